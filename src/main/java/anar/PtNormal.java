package anar;

/**
 * The point at dist from b along the normal of the plane a, b, c: the direction of (a - b) x (c - b).
 */
public class PtNormal extends Pt {

	private Pt a, b, c;
	private Param dist;

	public PtNormal(Pt a, Pt b, Pt c, Param dist) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.dist = dist;
		addParent(a);
		addParent(b);
		addParent(c);
		addParent(dist);
	}

	Vertex base() {
		Vertex o = b.vertex();
		Vertex n = Vertex.cross(a.vertex().minus(o), c.vertex().minus(o));
		return o.plus(n.normalize(dist.get()));
	}
}
