/*
 * A point halfway between two others, recomputed from both each time it is read.
 */
package anar;

/**
 * The middle of two points.
 */
public class PtMid extends Pt {

	private Pt a, b;

	public PtMid(Pt a, Pt b) {
		this.a = a;
		this.b = b;
		addParent(a);
		addParent(b);
	}

	Vertex base() {
		// Averages the two current places: a at (0,0,0) and b at (2,4,6) give (1,2,3).
		return Vertex.multiply(a.vertex().plus(b.vertex()), 0.5f);
	}
}
