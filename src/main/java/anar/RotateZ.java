package anar;

/**
 * Turns points about the Z axis by an angle in radians, counter-clockwise seen from +z.
 */
public class RotateZ extends Transform {

	private Param angle;

	public RotateZ(Param angle) {
		this.angle = angle;
	}

	Vertex map(Vertex v) {
		float cos = (float) Math.cos(angle.get()), sin = (float) Math.sin(angle.get());
		return new Vertex(v.x * cos - v.y * sin, v.x * sin + v.y * cos, v.z);
	}
}
