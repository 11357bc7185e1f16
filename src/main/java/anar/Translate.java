package anar;

/**
 * Moves points by a vector, read from a point.
 */
public class Translate extends Transform {

	private Pt vector;

	public Translate(Pt vector) {
		this.vector = vector;
	}

	Vertex map(Vertex v) {
		return v.plus(vector.vertex());
	}
}
