/*
 * Runs PSO on a Scored sketch whose Params x and y are rated by a method named in a string. The
 * tests check that the search approaches (0.3, 0.7) when it maximises or minimises, and that
 * particles keep to PSO.maxSpeedVal. maximize and maxSpeedVal are static, so reset restores them
 * after each test.
 */
package anar;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

public class PSOTest {

	/** A sketch scoring its two Params by their distance to (0.3, 0.7). */
	public static class Scored {
		Param x = new Param(), y = new Param();

		float squaredDistance() {
			return (x.get() - 0.3f) * (x.get() - 0.3f) + (y.get() - 0.7f) * (y.get() - 0.7f);
		}

		public float peak() {
			return 1 - squaredDistance();
		}

		public float pit() {
			return squaredDistance();
		}

		ArrayList<float[]> scored = new ArrayList<float[]>();

		public float tracked() {
			// Records each position it rates, in order, so that step lengths can be measured
			// afterwards.
			scored.add(new float[] { x.get(), y.get() });
			return peak();
		}
	}

	static void assertConverges(String score) {
		Scored sketch = new Scored();
		PSO pso = new PSO(sketch, score, new ArrayList<Param>(Arrays.asList(sketch.x, sketch.y)), 10);
		pso.step();
		pso.best();
		float first = sketch.squaredDistance();
		for (int i = 0; i < 60; i++)
			pso.step();
		pso.best();
		assertTrue(sketch.squaredDistance() < first);
		// A squared distance under 1e-4 puts the result within 0.01 of (0.3, 0.7).
		assertTrue(sketch.squaredDistance() < 1e-4f);
	}

	@After
	public void reset() {
		PSO.maximize = true;
		PSO.maxSpeedVal = 2;
	}

	@Test
	public void maximises() {
		assertConverges("peak");
	}

	@Test
	public void minimises() {
		PSO.maximize = false;
		assertConverges("pit");
	}

	@Test
	public void particlesMoveNoFasterThanTheLimit() {
		PSO.maxSpeedVal = 0.01f;
		Scored sketch = new Scored();
		PSO pso = new PSO(sketch, "tracked", new ArrayList<Param>(Arrays.asList(sketch.x, sketch.y)), 10);
		for (int i = 0; i < 4; i++)
			pso.step();
		// the first move is the random start velocity; the later ones are limited
		for (int i = 10; i < 30; i++) {
			// With 10 particles, entries i and i + 10 are the same particle one step apart;
			// starting at 10 skips the first move.
			float[] from = sketch.scored.get(i), to = sketch.scored.get(i + 10);
			assertTrue((float) Math.hypot(to[0] - from[0], to[1] - from[1]) <= 0.01f + 1e-6f);
		}
	}
}
