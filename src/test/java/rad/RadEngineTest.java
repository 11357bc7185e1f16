/*
 * Tests that RadEngine simulates light on measured geometry inside a scene and then calls a named
 * method on the sketch, leaving incident lux as properties on the measured faces and lines. Each
 * RadEngine test starts a sketch and builds the engine with the callback name "done". It then
 * simulates, blocks in await until the callback fires, and reads the output object. A last test
 * checks that Exe runs shell commands and passes the exit code to a named method.
 */
package rad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Test;

import anar.Anar;
import anar.Exe;
import anar.Face;
import anar.Obj;
import anar.Pts;
import anar.Sketches;
import processing.core.PApplet;

public class RadEngineTest {

	public static class RadSketch extends PApplet {
		public volatile int returned = -1;

		public void done(int code) {
			returned = code;
		}
	}

	/**
	 * Polls every 100 ms for at most 300 rounds (about 30 s) until done sets a non-negative code;
	 * a timeout leaves -1 and fails the check against 0.
	 */
	static void await(RadSketch sketch) throws InterruptedException {
		for (int i = 0; i < 300 && sketch.returned < 0; i++)
			Thread.sleep(100);
		assertEquals(0, sketch.returned);
	}

	static Obj measured() {
		Obj input = new Obj();
		input.add(Sketches.square(0));
		input.add(new Pts(Anar.Pt(0, 0, 5), Anar.Pt(0, 0, 4)));
		return input;
	}

	static Obj scene() {
		Obj scene = new Obj();
		scene.add(Sketches.square(3));
		return scene;
	}

	/** What the rtrace stand-in gives a ray from height z looking along dz, in lux. */
	static float lux(float z, float dz) {
		// Example: lux(1, -1) = 179 * (100 - 50 + 1) = 9129.
		return 179 * (100 + 50 * dz + z);
	}

	@After
	public void reset() {
		// measureBack is static, so it is cleared after each test to keep it from leaking into the
		// next.
		RadEngine.measureBack = false;
	}

	@Test
	public void simulationSetsTheMeasuredFacesAndLines() throws Exception {
		RadSketch sketch = Sketches.start(new RadSketch());
		new RadEngine(sketch, "unused");
		RadEngine engine = new RadEngine(sketch, "done");
		assertEquals(sketch.sketchPath("sim"), RadEngine.radDir);
		engine.simulate(measured(), scene());
		await(sketch);
		Face face = engine.getOutputObj().face(0);
		assertEquals(lux(1, -1), (Float) face.getProperty("incidentFront"), 1);
		assertEquals(0, (Float) face.getProperty("incidentFrontStd"), 1);
		assertEquals(0, (Float) face.getProperty("incidentBack"), 1);
		assertEquals(lux(5, 1), (Float) engine.getOutputObj().line(0).getProperty("incidentFront"), 1);
		assertEquals(2 + 1, engine.resultsPtsIndex);
		assertTrue(new File(RadEngine.radDir, "tmp/RadSketch_0.rad").exists());
		assertTrue(new File(RadEngine.radDir, "sky.rad").exists());
	}

	@Test
	public void measureBackReadsBothSides() throws Exception {
		RadSketch sketch = Sketches.start(new RadSketch());
		RadEngine.measureBack = true;
		RadEngine engine = new RadEngine(sketch, "done");
		engine.simulate(measured(), scene());
		await(sketch);
		Face face = engine.getOutputObj().face(0);
		assertEquals(lux(1, -1), (Float) face.getProperty("incidentFront"), 1);
		assertEquals(lux(-1, 1), (Float) face.getProperty("incidentBack"), 1);
		assertEquals(2 * 2 + 1, engine.resultsPtsIndex);
	}

	public static class Target {
		public volatile int code = -1;

		public void exited(int code) {
			this.code = code;
		}
	}

	@Test
	public void exeHandsTheExitCodeBack() throws Exception {
		// The name gets System.nanoTime so repeated runs never find an old file.
		File made = new File(File.createTempFile("exe", "").getParentFile(), "exe-made-" + System.nanoTime());
		Exe.cute("touch " + made);
		assertTrue(made.exists());
		Target target = new Target();
		// join waits on the returned thread, so the callback has set the code before the check.
		Exe.cute(target, "exited", "ls " + made + "-missing").join();
		assertEquals(2, target.code);
	}
}
