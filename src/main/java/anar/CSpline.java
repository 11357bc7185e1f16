package anar;

/**
 * Points sampled along a cardinal (Catmull-Rom) spline through control points, following them. Past
 * either end, the end point mirrored through its neighbour stands in, so the curve runs from the
 * first point to the last.
 */
public class CSpline extends Pts {

	/** Samples a segment. */
	public static int detail = 8;

	public CSpline(Pts control) {
		addParent(control);
		int segments = control.numOfPts() - 1;
		for (int i = 0; i < segments; i++)
			for (int s = 0; s < detail; s++)
				add(sample(control, i, s / (float) detail));
		add(sample(control, segments - 1, 1));
	}

	private Pt sample(final Pts control, final int segment, float t) {
		final float[] w = weights(t);
		return new Pt() {
			Vertex base() {
				Vertex sum = new Vertex(0, 0, 0);
				for (int k = 0; k < 4; k++) {
					int i = segment - 1 + k, j = Math.max(0, Math.min(control.numOfPts() - 1, i));
					Vertex v = control.pt(j).vertex();
					if (i != j)
						v = Vertex.minus(Vertex.multiply(v, 2), control.pt(j == 0 ? 1 : j - 1).vertex());
					sum = sum.plus(Vertex.multiply(v, w[k]));
				}
				return sum;
			}
		};
	}

	/** The weights of the four control points around a segment at t in [0, 1]. */
	float[] weights(float t) {
		float t2 = t * t, t3 = t2 * t;
		return new float[] { 0.5f * (-t3 + 2 * t2 - t), 0.5f * (3 * t3 - 5 * t2 + 2), 0.5f * (-3 * t3 + 4 * t2 + t),
				0.5f * (t3 - t2) };
	}
}
