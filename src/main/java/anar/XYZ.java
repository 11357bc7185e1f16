package anar;

/**
 * A position: a Pt or a Vertex. The float forms of the arithmetic are worked through the XYZ forms,
 * which each kind writes for itself.
 */
public interface XYZ extends iArithmetic {

	float x();

	float y();

	float z();

	default boolean equalsPt(XYZ p) {
		return x() == p.x() && y() == p.y() && z() == p.z();
	}

	default XYZ plus(float x) {
		return plus(x, x, x);
	}

	default XYZ plus(float x1, float y1) {
		return plus(x1, y1, 0);
	}

	default XYZ plus(float x1, float y1, float z1) {
		return plus(new Vertex(x1, y1, z1));
	}

	default XYZ minus(float x) {
		return minus(x, x, x);
	}

	default XYZ minus(float x1, float y1) {
		return minus(x1, y1, 0);
	}

	default XYZ minus(float x1, float y1, float z1) {
		return minus(new Vertex(x1, y1, z1));
	}

	default XYZ multiply(float factor) {
		return multiply(factor, factor, factor);
	}

	default XYZ multiply(float x1, float y1) {
		return multiply(x1, y1, 1);
	}

	default XYZ multiply(float x1, float y1, float z1) {
		return multiply(new Vertex(x1, y1, z1));
	}

	default XYZ divide(float x) {
		return divide(x, x, x);
	}

	default XYZ divide(float x1, float y1) {
		return divide(x1, y1, 1);
	}

	default XYZ divide(float x1, float y1, float z1) {
		return divide(new Vertex(x1, y1, z1));
	}
}
