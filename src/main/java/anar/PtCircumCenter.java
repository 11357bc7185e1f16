package anar;

/**
 * The centre of the circle through three points.
 */
public class PtCircumCenter extends Pt {

	private Pt a, b, c;

	public PtCircumCenter(Pt a, Pt b, Pt c) {
		this.a = a;
		this.b = b;
		this.c = c;
		addParent(a);
		addParent(b);
		addParent(c);
	}

	/** c + ((|u|² v - |v|² u) x (u x v)) / (2 |u x v|²), with u = a - c and v = b - c. */
	Vertex base() {
		Vertex o = c.vertex();
		Vertex u = a.vertex().minus(o);
		Vertex v = b.vertex().minus(o);
		Vertex n = Vertex.cross(u, v);
		Vertex w = Vertex.minus(Vertex.multiply(v, u.lengthSq()), Vertex.multiply(u, v.lengthSq()));
		return o.plus(Vertex.multiply(Vertex.cross(w, n), 1 / (2 * n.lengthSq())));
	}
}
