package anar;

import java.lang.reflect.Method;
import java.util.ArrayList;

import processing.core.PApplet;
import processing.core.PGraphics;

/**
 * The library's start: a sketch calls Anar.init(this) in its setup. Also the factories of points
 * that the geometry uses.
 */
public class Anar {

	public static PApplet p5;
	public static Mouse mouse;
	/** The applet's frame count, taken before each frame is drawn. */
	public static int frameCount;

	static ArrayList<Camera> cameras = new ArrayList<Camera>();
	private static final Anar frameHook = new Anar();

	/**
	 * Keeps the sketch and its mouse, and before every frame takes the frame count and runs each
	 * camera's update.
	 */
	public static void init(PApplet applet) {
		p5 = applet;
		Camera.p5 = applet;
		// Processing 2 stops an OpenGL sketch that asks for AWT mouse events while its renderer is
		// set, though it still hands those events on: the mouse registers with no renderer set.
		PGraphics renderer = applet.g;
		applet.g = null;
		mouse = new Mouse(applet);
		applet.g = renderer;
		applet.registerMethod("pre", frameHook);
		frameCount = applet.frameCount;
	}

	public void pre() {
		frameCount = p5.frameCount;
		for (Camera camera : cameras)
			camera.update();
	}

	public static void println(Object what) {
		PApplet.println(what);
	}

	public static void println() {
		PApplet.println();
	}

	public static void print(Object what) {
		PApplet.print(what);
	}

	public static Pt Pt(float x, float y, float z) {
		return new PtABS(new Param(x), new Param(y), new Param(z));
	}

	public static PtDER Pt(Pt parent) {
		return new PtDER(parent);
	}

	public static PtDER Pt(Pt parent, Transform transform) {
		return new PtDER(parent, transform);
	}

	/** An absolute point at the place of a Pt or Vertex. */
	public static Pt Pt(XYZ position) {
		return Pt(position.x(), position.y(), position.z());
	}

	/** An absolute point, such as the start of a path. */
	public static Pt PtNull(float x, float y, float z) {
		return Pt(x, y, z);
	}

	/**
	 * The public method name(int) of target, or null, with a message, when it has none.
	 */
	public static Method registerMethodInteger(Object target, String name) {
		try {
			return target.getClass().getMethod(name, int.class);
		} catch (NoSuchMethodException e) {
			println("[Anar] " + target.getClass().getName() + " has no public method " + name + "(int)");
			return null;
		}
	}
}
