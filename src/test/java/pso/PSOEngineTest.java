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
		for (int i = 0; i < PSOEngine.size; i++)
			sketch.engine.computeCurrParticle();
		float first = bestDistance();
		for (int i = 0; i < 60 * PSOEngine.size; i++)
			sketch.engine.computeCurrParticle();
		assertTrue(bestDistance() < first);
		assertTrue(bestDistance() < 1e-3f);
		assertTrue(PSOEngine.nStep >= 60);
	}
}
