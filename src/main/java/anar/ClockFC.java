/*
 * Frame-count timer whose phase is the current frame number wrapped by speed and divided by speed.
 */
package anar;

public class ClockFC {

	protected static int lastFrame;

	public float getRatio(float speed) {
		long val = getClock();
		return speed != 0 ? ((val % speed) / speed) : 1;
	}
	
	public float getRatioDelta(float speed) {
		// One frame expressed as a fraction of speed.
		return speed != 0 ? ((1 % speed) / speed) : 1;
	}

	protected long getClock() {

		if (lastFrame != Anar.frameCount) {
			lastFrame = Anar.frameCount;
		}

		return lastFrame;
	}

}
