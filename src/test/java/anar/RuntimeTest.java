/*
 * Checks the clocks against Anar.frameCount and wall time. It then runs a real P3D sketch with
 * CameraQ, posts AWT mouse events to its canvas, and measures turning and zooming from the view
 * matrix captured each frame.
 */
package anar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import org.junit.Assume;
import org.junit.Test;

import processing.core.PApplet;
import processing.core.PMatrix3D;

public class RuntimeTest {

	@Test
	public void clocksFollowTheFrameCount() throws Exception {
		ClockFC frames = new ClockFC();
		ClockFCms millis = new ClockFCms();
		Clock wall = new Clock();
		Anar.frameCount = 90;
		// At frame 90 a 60-frame clock reads 30/60 = 0.5, and one frame later it reads 31/60.
		assertEquals(0.5f, frames.getRatio(60), 1e-6);
		assertEquals(0.5f, millis.getRatio(2000), 1e-6);
		float sampled = wall.getRatio(1e9f);
		Thread.sleep(20);
		Anar.frameCount = 91;
		assertEquals(31 / 60f, frames.getRatio(60), 1e-6);
		assertTrue(wall.getRatio(1e9f) > sampled);
		Thread.sleep(20);
		// With frameCount unchanged, two calls in a row return exactly the same wall ratio.
		assertEquals(wall.getRatio(1e9f), wall.getRatio(1e9f), 0);
	}

	public static class CameraSketch extends PApplet {
		CameraQ cam;
		/**
		 * volatile because draw writes the view on the animation thread while the test thread
		 * reads it.
		 */
		volatile PMatrix3D view;

		public void setup() {
			size(200, 200, P3D);
			Anar.init(this);
			cam = new CameraQ(Anar.Pt(0, 0, 300));
		}

		public void draw() {
			background(0);
			cam.feed();
			view = (PMatrix3D) getMatrix();
			box(20);
		}
	}

	static PMatrix3D nextView(CameraSketch sketch, int frames) throws InterruptedException {
		// Sleeps in 10 ms steps, with no time limit, until the sketch has drawn the given number
		// of frames, then returns the last view captured.
		int until = sketch.frameCount + frames;
		while (sketch.frameCount < until)
			Thread.sleep(10);
		return sketch.view;
	}

	static float scale(PMatrix3D m) {
		// The length of the first column, which is the view's uniform scale.
		return (float) Math.sqrt(m.m00 * m.m00 + m.m10 * m.m10 + m.m20 * m.m20);
	}

	/** The angle of the turn from one view to the other, both of the same scale. */
	static float turn(PMatrix3D a, PMatrix3D b) {
		float trace = a.m00 * b.m00 + a.m10 * b.m10 + a.m20 * b.m20 + a.m01 * b.m01 + a.m11 * b.m11 + a.m21 * b.m21
				+ a.m02 * b.m02 + a.m12 * b.m12 + a.m22 * b.m22;
		// The trace of aᵀb divided by both scales is the trace of the relative rotation, 1 + 2 cos
		// θ; min(1, …) keeps acos defined when rounding pushes the value past 1.
		return (float) Math.acos(Math.min(1, (trace / (scale(a) * scale(b)) - 1) / 2));
	}

	@Test
	public void cameraQTurnsAndZoomsInP3D() throws Exception {
		Assume.assumeFalse("JOGL 2.1.5 has no aarch64 natives", System.getProperty("os.arch").equals("aarch64"));
		CameraQ.useCameraQuat = true;
		CameraSketch sketch = new CameraSketch();
		PApplet.runSketch(new String[] { "CameraSketch" }, sketch);
		PMatrix3D before = nextView(sketch, 40);
		assertTrue(sketch.cam.zNear() > 0);

		EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		Component canvas = sketch.getComponent(0);
		long now = System.currentTimeMillis();
		queue.postEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON2_DOWN_MASK, 100, 100,
				1, false, MouseEvent.BUTTON2));
		nextView(sketch, 5);
		assertTrue(Anar.mouse.mouseButtonCENTER);
		queue.postEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, now, InputEvent.BUTTON2_DOWN_MASK, 160, 120,
				1, false, MouseEvent.BUTTON2));
		PMatrix3D turned = nextView(sketch, 40);
		// A middle-button drag of 60 by 20 pixels must turn the view without changing its scale.
		assertNotEquals(before.m00, turned.m00, 0.05f);
		assertEquals(scale(before), scale(turned), 0.01f);

		queue.postEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, now, 0, 160, 120, 1, false,
				MouseEvent.BUTTON2));
		queue.postEvent(new MouseWheelEvent(canvas, MouseEvent.MOUSE_WHEEL, now, 0, 160, 120, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 3));
		PMatrix3D zoomed = nextView(sketch, 60);
		assertTrue(!Anar.mouse.mouseButtonCENTER);
		// Three wheel units scale the view by 1.5.
		assertEquals(scale(turned) * 1.5f, scale(zoomed), 0.05f);
		// the drag threw the view, which goes on turning 0.01 radians a frame
		int frame = sketch.frameCount;
		PMatrix3D spun = nextView(sketch, 30);
		assertEquals(0.01f * (sketch.frameCount - frame), turn(zoomed, spun), 0.03f);
		// Stops the loop, closes the window and clears the static flag so that later tests start
		// without this sketch.
		sketch.noLoop();
		sketch.frame.dispose();
		CameraQ.useCameraQuat = false;
	}
}
