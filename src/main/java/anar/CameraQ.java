/*
 * Trackball camera that, while the static useCameraQuat switch is on, turns mouse drags into
 * quaternion rotations and eases the drawn view toward them; with the switch off, feed and update
 * fall through to Camera. Each frame update handles input: beginDrag snapshots targetOrientation,
 * updateDrag derives dragRotation between two hemisphere points, and combineDragRotation applies
 * it to the snapshot. A drag that changes the rotation also starts a small constant spin that
 * keeps compounding into targetOrientation until space is pressed. feed then moves
 * smoothedOrientation and smoothedZoom part of the way toward their targets and applies them about
 * the screen centre.
 */
package anar;

import processing.opengl.PGraphics3D;
import processing.core.PMatrix;

public class CameraQ extends Camera {

	private float sensitivity;
	private float rotationSpeed;
	private float depthScale;

	// sphere variables
	private float scaleX;
	/**
	 * scaleX and scaleY turn pixel coordinates into the range -1..1 for mouseToSphere; they are
	 * set once in the constructor from the sketch size.
	 */
	private float scaleY;
	/**
	 * Hemisphere point under the mouse when the drag began; it stays fixed for the whole drag.
	 */
	private Vertex dragStart = new Vertex(0, 0);
	private Vertex dragEnd = new Vertex(0, 0);

	/**
	 * Copy of targetOrientation taken at drag start; the drag rotation is applied to this snapshot
	 * each frame, not compounded onto the moving target.
	 */
	private Quaternion baseOrientation = new Quaternion();
	private Quaternion dragRotation;
	private Quaternion targetOrientation = new Quaternion(0, 1, 0, 0);
	/**
	 * Eased copy of targetOrientation that feed draws with.
	 */
	private Quaternion smoothedOrientation = new Quaternion(0, 1, 0, 0);

	/**
	 * Fixed 0.01 rad step about the latest drag axis, multiplied into the target every frame while
	 * throwing is set.
	 */
	private Quaternion throwRotation = new Quaternion();

	private Quaternion spareOrientation;

	private Vertex axes[];

	private int mode;

	private float zoom;
	private float smoothedZoom;

	/**
	 * Static, so it switches every CameraQ at once.
	 */
	static public boolean useCameraQuat = false;

	private boolean dragging = false;

	private float epsilon = 0.0001f;
	private boolean throwing = false;

	public CameraQ(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ) {
		this(Anar.Pt(eyeX, eyeY, eyeZ), Anar.Pt(centerX, centerY, centerZ));
	}

	public CameraQ(Pt eye) {
		this(eye, Anar.Pt(0, 0, 0), Anar.Pt(0, 0, -1));
	}

	public CameraQ(Pt eye, Pt center) {
		this(eye, center, Anar.Pt(0, 0, -1));
	}

	public CameraQ(Pt eye, Pt center, Pt up) {
		super(eye, center, up);
		dragRotation = new Quaternion();
		axes = new Vertex[] { new Vertex(1, 0, 0), new Vertex(0, 1, 0), new Vertex(0, 0, 1) };

		// Example: width 801 gives scaleX 1/400, so x values 0, 400 and 800 map to -1, 0 and 1.
		scaleX = 1.0f / ((p5.width - 1.0f) * 0.5f);
		scaleY = 1.0f / ((p5.height - 1.0f) * 0.5f);

		zoom = 1;
		smoothedZoom = zoom;

	}

	public CameraQ(CameraQ cam) {
		this(new PtABS(), new PtABS(), new PtABS());
		match(cam);
	}

	public void feed() {
		if (!useCameraQuat) {
			super.feed();
			return;
		}

		p5.translate(p5.width / 2, p5.height / 2);

		// Each component moves 1/(3*damp) of the remaining gap per frame; with damp 2 that is a
		// sixth.
		smoothedOrientation.x += (targetOrientation.x - smoothedOrientation.x) / (3 * damp);
		smoothedOrientation.y += (targetOrientation.y - smoothedOrientation.y) / (3 * damp);
		smoothedOrientation.z += (targetOrientation.z - smoothedOrientation.z) / (3 * damp);
		smoothedOrientation.w += (targetOrientation.w - smoothedOrientation.w) / (3 * damp);

		// The first element of toAxisAngle's result is used as the angle and the next three as the
		// axis, matching Processing's rotate(angle, x, y, z).
		float axis[] = smoothedOrientation.toAxisAngle();

		p5.rotate(axis[0], axis[1], axis[2], axis[3]);

		smoothedZoom += (zoom - smoothedZoom) / damp;

		p5.scale(smoothedZoom);

	}

	public float zNear() {
		return getGraphics().cameraNear;
	}

	private float getCameraFar() {
		return getGraphics().cameraFar;
	}

	private float getCameraAspect() {
		return getGraphics().cameraAspect;
	}

	/**
	 * The cast needs a 3D renderer; any other p5.g throws ClassCastException.
	 */
	private static PGraphics3D getGraphics() {
		return (PGraphics3D) p5.g;
	}

	/**
	 * Update the trackball camera from the mouse and keyboard state.
	 */
	protected void update() {

		if (!useCameraQuat) {
			super.update();
			return;
		}

		// Rotation mode lasts only while the key or button is held; combineDragRotation runs on
		// every frame of it, even without a press, reapplying the last dragRotation to the
		// snapshot.
		if ((p5.keyPressed && p5.key == '1') || Anar.mouse.mouseButtonCENTER) {

			if (p5.mousePressed) {

				if (!dragging) {
					dragging = true;
					beginDrag();
				} else {
					updateDrag();
				}
			}

			combineDragRotation();

		} else
			dragging = false;

		if (p5.keyPressed && p5.key == ' ') {
			throwing = false;
		}

		// Runs after combineDragRotation, so during a drag the spin is added once per frame on top
		// of the drag result; after release it accumulates.
		if (throwing) {
			applyThrow();
		}

		// zooming the camera with 2 and mouse drag
		if (p5.keyPressed && p5.key == '2') {
			// A mouse above mid-screen shrinks zoom and one below grows it; at the bottom edge the
			// step is (h - h/2)/h/6 = 1/12 per frame.
			zoom += (p5.mouseY - p5.height / 2.f) / p5.height / 6f;

		}

		// zoom with the mouse wheel
		zoom -= Anar.mouse.consumeWheelCount() / 6f;

		// scaling the camera with 2 and mouse drag
		if (p5.keyPressed && p5.key == '2') {
			sc.set(sc.get() + (p5.mouseY - p5.height / 2.f) / p5.height / 6f);

		}

		// changing FOV with 4 and mouse drag
		if (p5.keyPressed && p5.key == '4') {
			FOV.set(FOV.get() + (p5.mouseY - p5.height / 2.f) / p5.height / 20f);
		}

	}

	/**
	 * Records the start point and resets dragRotation to identity, so combineDragRotation yields
	 * the unchanged base until the mouse moves.
	 */
	private void beginDrag() {

		dragStart = mouseToSphere(p5.mouseX, p5.mouseY);

		baseOrientation.set(targetOrientation);
		dragRotation.setIdentity();
	}

	private void updateDrag() {

		dragEnd = mouseToSphere(p5.mouseX, p5.mouseY);

		Quaternion previousRotation = new Quaternion();
		previousRotation.set(dragRotation);

		Vertex normal = Vertex.cross(dragStart, dragEnd);

		// When the two points are nearly parallel the cross product vanishes and the previous
		// dragRotation is kept.
		if (normal.length() > epsilon)
			dragRotation.set(Vertex.dot(dragStart, dragEnd), normal);

		// Every drag rotation has norm one, so the change is measured on the rotations themselves.
		Quaternion change = new Quaternion(dragRotation.w - previousRotation.w,
				dragRotation.x - previousRotation.x, dragRotation.y - previousRotation.y,
				dragRotation.z - previousRotation.z);
		Anar.println(change.norm());

		// Any noticeable change in the drag rotation restarts the throw about the current drag
		// axis.
		if (change.norm() > 0.0000001) {

			float axisAngle[] = dragRotation.toAxisAngle();
			Vertex axis = new Vertex(axisAngle[1], axisAngle[2], axisAngle[3]);
			float angle = 0.01f;

			// Using cos and sin of half the angle makes throwRotation a unit quaternion that turns
			// 0.01 rad per frame.
			float w = (float) Math.cos(angle / 2);
			throwRotation = new Quaternion(w, axis.normalize((float) Math.sin(angle / 2)));
			throwing = true;
		}

	}

	private void applyThrow() {
		targetOrientation = Quaternion.multiply(throwRotation, targetOrientation);
		Anar.println("q_cam   " + targetOrientation);
		Anar.println("q_thr   " + throwRotation);
	}

	private void combineDragRotation() {
		targetOrientation = Quaternion.multiply(dragRotation, baseOrientation);
	}

	/**
	 * Points inside the unit disc are lifted onto the hemisphere, so (0.6, 0) gets z 0.8; points
	 * outside are normalized onto the rim. Screen y is not flipped, so it grows downward.
	 */
	private Vertex mouseToSphere(float x, float y) {
		Vertex v = new Vertex(0, 0);
		v.x = x * scaleX - 1.0f;
		v.y = y * scaleY - 1.0f;
		float lensq = v.lengthSq();
		if (lensq > 1)
			v.normalize();
		else
			v.z = (float) Math.sqrt(1 - lensq);
		return v;
	}

	/**
	 * Removes from w its component along v (v taken as unit) and normalizes the rest, giving the
	 * unit direction of w perpendicular to v.
	 */
	private static Vertex tangentComponent(Vertex w, Vertex v) {
		Vertex wt = Vertex.multiply(v, Vertex.dot(v, w));
		Vertex out = Vertex.minus(w, wt);
		out.normalize();
		return out;
	}

	private void applyRotation(Quaternion q) {
		targetOrientation = Quaternion.multiply(q, baseOrientation);
	}

	/**
	 * Returns m applied to the vector (1, 0, 0, 0), which is the first column of a 4x4 matrix.
	 */
	private static float[] matrixToQuat(PMatrix m) {
		float vec[] = new float[4];
		m.mult(new float[] { 1.0f, 0, 0, 0 }, vec);
		return vec;
	}

}
