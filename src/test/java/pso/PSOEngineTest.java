/*
 * Drives PSOEngine one particle at a time through computeCurrParticle. A Performance callback
 * scores each particle and hands the score back through updateCurrParticle. The loops treat
 * PSOEngine.size calls as one pass over the swarm.
 */
package pso;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PSOEngineTest {

	/** A sketch scoring each particle by its distance to (0.3, 0.7), and handing the score back. */
	static class Sketch implements Performance {
		PSOEngine engine;

		public void computePerformance(PsoParticle r) {
			float dx = r.pos.get(0).get() - 0.3f, dy = r.pos.get(1).get() - 0.7f;
			engine.updateCurrParticle(1 - dx * dx - dy * dy);
		}
	}

	static float bestDistance() {
		float dx = PSOEngine.globalBest.pos.get(0).get() - 0.3f, dy = PSOEngine.globalBest.pos.get(1).get() - 0.7f;
		return dx * dx + dy * dy;
	}

	@Test
	public void swarmClimbsToTheMaximum() {
		Sketch sketch = new Sketch();
		sketch.engine = new PSOEngine(2, sketch);
		// Scores every particle once before the baseline distance is taken.
		for (int i = 0; i < PSOEngine.size; i++)
			sketch.engine.computeCurrParticle();
		float first = bestDistance();
		for (int i = 0; i < 60 * PSOEngine.size; i++)
			sketch.engine.computeCurrParticle();
		assertTrue(bestDistance() < first);
		assertTrue(bestDistance() < 1e-3f);
		// After 60 passes of size calls, the static nStep counts at least 60 steps.
		assertTrue(PSOEngine.nStep >= 60);
	}

	@Test
	public void particlesMoveNoFasterThanTheLimit() {
		PsoParticle.maxSpeedVal = 0.01f;
		final java.util.ArrayList<float[]> scored = new java.util.ArrayList<float[]>();
		final PSOEngine[] engine = new PSOEngine[1];
		engine[0] = new PSOEngine(2, new Performance() {
			public void computePerformance(PsoParticle r) {
				scored.add(new float[] { r.pos.get(0).get(), r.pos.get(1).get() });
				engine[0].updateCurrParticle(r.pos.get(0).get());
			}
		});
		for (int i = 0; i < 3 * PSOEngine.size; i++)
			engine[0].computeCurrParticle();
		// The limit is reset before the asserts, so the static value is back at 2 even if an
		// assert fails.
		PsoParticle.maxSpeedVal = 2;
		for (int i = 0; i < 2 * PSOEngine.size; i++) {
			// Entries i and i + size are the same particle's positions in consecutive passes; the
			// first 2 × size entries follow the random start.
			float[] from = scored.get(i), to = scored.get(i + PSOEngine.size);
			assertTrue((float) Math.hypot(to[0] - from[0], to[1] - from[1]) <= 0.01f + 1e-6f);
		}
	}
}
