/*
 * A plain three-float vector that implements XYZ. The static forms and plus, minus, multiply and
 * divide each build a new Vertex. normalize instead scales this vertex in place and returns it, so
 * a chain such as p.minus(o).normalize() changes only the fresh copy.
 */
package anar;

/**
 * A plain float vector, with no parents.
 */
public class Vertex implements XYZ {

	public float x, y, z;

	/**
	 * Places the vertex on the z = 0 plane.
	 */
	public Vertex(float x, float y) {
		this(x, y, 0);
	}

	public Vertex(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float x() {
		return x;
	}

	public float y() {
		return y;
	}

	public float z() {
		return z;
	}

	public static Vertex cross(Vertex a, Vertex b) {
		return new Vertex(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	public static float dot(Vertex a, Vertex b) {
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	public static Vertex multiply(Vertex v, float factor) {
		return new Vertex(v.x * factor, v.y * factor, v.z * factor);
	}

	public static Vertex minus(Vertex a, Vertex b) {
		return new Vertex(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	public float length() {
		return (float) Math.sqrt(lengthSq());
	}

	public float lengthSq() {
		return x * x + y * y + z * z;
	}

	public Vertex normalize() {
		return normalize(1);
	}

	/** Scales this vertex, in place, to the given length. */
	public Vertex normalize(float len) {
		// Multiplies each component by len over the current length, e.g. (3, 4, 0).normalize(10)
		// has length 5 and factor 2, giving (6, 8, 0); a zero vector gets an infinite factor and
		// comes back with NaN components.
		float factor = len / length();
		x *= factor;
		y *= factor;
		z *= factor;
		return this;
	}

	public Vertex plus(XYZ v) {
		return new Vertex(x + v.x(), y + v.y(), z + v.z());
	}

	public Vertex minus(XYZ v) {
		return new Vertex(x - v.x(), y - v.y(), z - v.z());
	}

	/**
	 * Multiplies component by component, not as a dot or cross product: (1, 2, 3) times (2, 2, 2)
	 * gives (2, 4, 6), which is how Scale applies separate axis factors.
	 */
	public Vertex multiply(XYZ v) {
		return new Vertex(x * v.x(), y * v.y(), z * v.z());
	}

	/**
	 * Float division, so a zero component in v yields an infinite or NaN component rather than an
	 * exception.
	 */
	public Vertex divide(XYZ v) {
		return new Vertex(x / v.x(), y / v.y(), z / v.z());
	}

	public String toString() {
		return x + " " + y + " " + z;
	}
}
