package anar;

import java.util.ArrayList;

/**
 * Draws a measured face as its triangles, each in the colour of its simulated value (0 to 1); with
 * strokeOn, edged in the colour of the face's mean.
 */
public class RenderFaceSimulation extends Render {

	public static boolean strokeOn = false;

	private boolean colorMode;
	private ArrayList<Face> triangles = new ArrayList<Face>();
	private ArrayList<Float> values = new ArrayList<Float>();
	private ArrayList<Boolean> backs = new ArrayList<Boolean>();
	private float mean, backMean;

	public RenderFaceSimulation(boolean colorMode) {
		this.colorMode = colorMode;
	}

	/** One triangle a measure: with measureBack, the triangle again, flipped, for its back. */
	public void addTriangle(Face triangle, boolean measureBack) {
		triangles.add(triangle);
		values.add(0f);
		backs.add(false);
		if (measureBack) {
			triangles.add(triangle.copy().flip());
			values.add(0f);
			backs.add(true);
		}
	}

	/** Fixes the triangles' vertices where they stand, cutting their links to the subdivided face. */
	public void scrambleVertices() {
		for (int i = 0; i < triangles.size(); i++)
			triangles.set(i, triangles.get(i).orphaned());
	}

	public int numOfTriangles() {
		return triangles.size();
	}

	public Face getTriangle(int i) {
		return triangles.get(i);
	}

	public void setValue(int i, float value) {
		values.set(i, value);
	}

	public void setMean(float front, float back) {
		mean = front;
		backMean = back;
	}

	public void draw(Pts face) {
		Anar.p5.pushStyle();
		for (int i = 0; i < triangles.size(); i++) {
			Anar.p5.fill(colour(colorMode, values.get(i)));
			if (strokeOn)
				Anar.p5.stroke(colour(colorMode, backs.get(i) ? backMean : mean));
			else
				Anar.p5.noStroke();
			shape(triangles.get(i));
		}
		Anar.p5.popStyle();
	}
}
