package anar;

import processing.core.PApplet;
import processing.core.PConstants;

/**
 * A camera at eye looking at center, with up. The view eases towards them, a 1/damp part of the
 * way each frame, in update(), which the library runs once a frame.
 */
public class Camera {

	public static PApplet p5;

	public Pt eye, center, up;
	public float damp = 4;
	/** The scale of the scene. */
	public Param sc = new Param(1);
	/** The vertical field of view, in radians. */
	public Param FOV = new Param(PConstants.PI / 3);

	/** Where eye, center and up stand in the view now. */
	private Vertex[] view;

	public Camera(Pt eye, Pt center, Pt up) {
		this.eye = eye;
		this.center = center;
		this.up = up;
		view = new Vertex[] { eye.vertex(), center.vertex(), up.vertex() };
		Anar.cameras.add(this);
	}

	/** Places the applet's camera and perspective, then the scale. */
	public void feed() {
		p5.camera(view[0].x, view[0].y, view[0].z, view[1].x, view[1].y, view[1].z, view[2].x, view[2].y, view[2].z);
		float cameraZ = (p5.height / 2f) / PApplet.tan(FOV.get() / 2);
		p5.perspective(FOV.get(), p5.width / (float) p5.height, cameraZ / 10, cameraZ * 10);
		p5.scale(sc.get());
	}

	protected void update() {
		Pt[] target = { eye, center, up };
		for (int i = 0; i < 3; i++)
			view[i] = view[i].plus(Vertex.multiply(target[i].vertex().minus(view[i]), 1 / damp));
	}

	/** Takes the other camera's eye, center, up, view and settings. */
	public void match(Camera cam) {
		eye = cam.eye;
		center = cam.center;
		up = cam.up;
		view = cam.view.clone();
		damp = cam.damp;
		sc.set(cam.sc.get());
		FOV.set(cam.FOV.get());
	}
}
