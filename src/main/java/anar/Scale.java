package anar;

/**
 * Scales points about the origin: by one factor, or axis by axis by the coordinates of a point,
 * which divide instead when inverse is on.
 */
public class Scale extends Transform {

	private Pt factors;
	private boolean inverse;

	public Scale(Param factor) {
		this(new PtABS(factor, factor, factor), false);
	}

	public Scale(Pt factors, boolean inverse) {
		this.factors = factors;
		this.inverse = inverse;
	}

	Vertex map(Vertex v) {
		return inverse ? v.divide(factors.vertex()) : v.multiply(factors.vertex());
	}
}
