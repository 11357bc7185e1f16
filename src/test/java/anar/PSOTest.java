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
		assertTrue(sketch.squaredDistance() < 1e-4f);
	}

	@After
	public void reset() {
		PSO.maximize = true;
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
}
