/*
 * Frame-count timer that takes its periods in milliseconds, assuming 30 frames per second.
 */
package anar;

public class ClockFCms extends ClockFC {
	static final float msPerFrame = 33.333333333333333333333333333333333333333f;

	public float getRatio(float period) {
		// For example, 1000 ms becomes 30 frames.
		float speed = period / msPerFrame;

		return super.getRatio(speed);
	}
	
	public float getRatioDelta(float period) {
		float speed = period / msPerFrame;
		return super.getRatioDelta(speed);
	}

}
