package anar;

/**
 * Points sampled along a uniform cubic B-spline of control points: smoother than CSpline, it runs
 * near the inner points rather than through them, from the first point to the last.
 */
public class BSpline extends CSpline {

	public BSpline(Pts control) {
		super(control);
	}

	float[] weights(float t) {
		float t2 = t * t, t3 = t2 * t, u = 1 - t;
		return new float[] { u * u * u / 6, (3 * t3 - 6 * t2 + 4) / 6, (-3 * t3 + 3 * t2 + 3 * t + 1) / 6, t3 / 6 };
	}
}
