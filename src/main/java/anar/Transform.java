package anar;

/**
 * Moves points; they read it each time they are placed. This form maps the XY plane onto the plane
 * of three points: the origin goes to origin, local +y towards p1, and local +z along the normal
 * (p1 - origin) x (p3 - origin).
 */
public class Transform {

	/** On, the transform moves the points an object holds; off, the points it is given later. */
	public boolean postTransform = true;

	private Pt origin, p1, p3;

	Transform() {
	}

	public Transform(Pt origin, Pt p1, Pt p3) {
		this.origin = origin;
		this.p1 = p1;
		this.p3 = p3;
	}

	Vertex map(Vertex v) {
		Vertex o = origin.vertex();
		Vertex y = p1.vertex().minus(o).normalize();
		Vertex z = Vertex.cross(y, p3.vertex().minus(o)).normalize();
		Vertex x = Vertex.cross(y, z);
		return o.plus(Vertex.multiply(x, v.x)).plus(Vertex.multiply(y, v.y)).plus(Vertex.multiply(z, v.z));
	}
}
