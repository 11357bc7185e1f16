/*
 * A float quaternion w, x, y, z used for rotations. fromAxisAngle builds a unit rotation from an
 * angle and an axis, multiply composes two quaternions, toAxisAngle recovers the angle and axis,
 * and toMatrix yields a 4x4 Processing matrix. norm returns the squared length.
 */
package anar;

import processing.core.PMatrix;
import processing.core.PMatrix3D;

final class Quaternion {

	float w, x, y, z;

	final float norm() {

		return w * w + x * x + y * y + z * z;

	}

	Quaternion() {

		setIdentity();

	}

	Quaternion(float w, float x, float y, float z) {

		this.w = w;
		this.x = x;
		this.y = y;
		this.z = z;

	}

	Quaternion(float w, Vertex vector) {

		set(w, vector);

	}

	final void setIdentity() {

		w = 1.0F;
		x = 0.0F;
		y = 0.0F;
		z = 0.0F;

	}

	final void set(float w, Vertex vector) {

		this.w = w;
		x = vector.x;
		y = vector.y;
		z = vector.z;

	}

	final void set(Quaternion q) {

		w = q.w;
		x = q.x;
		y = q.y;
		z = q.z;

	}

	/**
	 * Hamilton product into a new object; order matters, so multiply(a, b) generally differs from
	 * multiply(b, a).
	 */
	static Quaternion multiply(Quaternion q1, Quaternion q2) {
		Quaternion q = new Quaternion();
		q.w = q1.w * q2.w - q1.x * q2.x - q1.y * q2.y - q1.z * q2.z;
		q.x = q1.w * q2.x + q1.x * q2.w + q1.y * q2.z - q1.z * q2.y;
		q.y = q1.w * q2.y + q1.y * q2.w + q1.z * q2.x - q1.x * q2.z;
		q.z = q1.w * q2.z + q1.z * q2.w + q1.x * q2.y - q1.y * q2.x;
		return q;
	}

	private static Quaternion conjugate(Quaternion q) {

		return new Quaternion(q.w, -q.x, -q.y, -q.z);

	}

	/**
	 * The fourth slot is 0.
	 */
	private float[] toVector() {

		float[] vector = new float[4];

		vector[0] = x;
		vector[1] = y;
		vector[2] = z;
		vector[3] = 0.0F;

		return vector;

	}

	static Quaternion fromAxisAngle(float angle,
			Vertex vector) {

		// s is cos(angle/2) and l is sin(angle/2), so the quaternion has unit length. For example,
		// angle = PI gives s = 0 and l = 1.
		float s = (float) Math.cos(angle / 2.0F);

		float l = (float) Math.sin(angle / 2.0F);

		return new Quaternion(s, vector.normalize(l));

	}

	/**
	 * Expects a unit quaternion. When sin(angle/2) is below 1e-5 (angle near 0), the axis is
	 * returned unscaled to avoid dividing by almost zero. For example, w = 0 and x = 1 give angle
	 * PI and axis (1, 0, 0).
	 */
	final float[] toAxisAngle() {

		float[] axisAngle = new float[4];

		float l = (float) Math.sqrt(1.0F - w * w);

		if (l < 1E-5)
			l = 1.0F;

		axisAngle[0] = (float) Math.acos(w) * 2.0F;
		axisAngle[1] = x / l;
		axisAngle[2] = y / l;
		axisAngle[3] = z / l;

		return axisAngle;

	}

	private PMatrix toMatrix() {

		float norm = x * x + y * y + z * z + w * w;
		// Scaling by 2/norm keeps the matrix a rotation for non-unit quaternions, and an all-zero
		// quaternion gives s = 0 and so the identity.
		float s = norm > 0.0F ? 2.0F / norm : 0.0F;

		float xs = x * s;
		float ys = y * s;
		float zs = z * s;
		float wx = w * xs;
		float wy = w * ys;
		float wz = w * zs;
		float xx = x * xs;
		float xy = x * ys;
		float xz = x * zs;
		float yy = y * ys;
		float yz = y * zs;
		float zz = z * zs;

		return new PMatrix3D(1.0F - (yy + zz), xy - wz, xz + wy, 0.0F,
				xy + wz, 1.0F - (xx + zz), yz - wx, 0.0F,
				xz - wy, yz + wx, 1.0F - (xx + yy), 0.0F,
				0.0F, 0.0F, 0.0F, 1.0F);

	}

	public final String toString() {

		return w + " " + x + " " + y + " " + z;

	}

}
