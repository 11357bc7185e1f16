/*
 * Wall-clock timer that reads System.currentTimeMillis once per frame and turns the elapsed
 * milliseconds into a repeating 0..1 phase.
 */
package anar;

public class Clock extends ClockFC {

	protected static final long baseClock = System.currentTimeMillis();
	protected static long clock;
	protected static long previousClock;
	/** The frame of the last sample, apart from ClockFC's frame, which the frame clocks move. */
	protected static int sampledFrame;

	public float getRatio(float speed) {
		long c = getClock() - getBaseCount();
		// Milliseconds since class load, wrapped by speed: speed 1000 at 2500 ms gives 0.5. A
		// speed of 0 returns 1.
		return speed != 0 ? ((c % speed) / speed) : 1;
	}

	public float getRatioDelta(float speed) {
		long c = getClock() - previousClock;
		return speed != 0 ? ((c % speed) / speed) : 1;
	}

	protected long getClock() {
		// Only the first call in a new frame reads the clock and shifts the old sample into
		// previousClock, so all callers in that frame see the same time and getRatioDelta measures
		// one frame.
		if (sampledFrame != Anar.frameCount) {
			previousClock = clock;
			clock = System.currentTimeMillis();
			sampledFrame = Anar.frameCount;
		}

		return clock;
	}

	protected long getBaseCount() {
		return baseClock;
	}

}
