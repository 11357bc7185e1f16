package anar;

/**
 * The distance between two points, following both.
 */
public class ParamLength extends Param {

	private Pt a, b;

	public ParamLength(Pt a, Pt b) {
		this.a = a;
		this.b = b;
		addParent(a);
		addParent(b);
	}

	public float get() {
		return Vertex.minus(a.vertex(), b.vertex()).length();
	}
}
