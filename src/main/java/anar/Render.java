package anar;

import processing.core.PApplet;
import processing.core.PConstants;

/**
 * Draws a Pts in the sketch: a face as a closed shape, any other as an open line.
 */
public class Render {

	public float stroke = 0, strokeAlpha = 255;

	public void draw(Pts pts) {
		Anar.p5.pushStyle();
		Anar.p5.stroke(stroke, strokeAlpha);
		shape(pts);
		Anar.p5.popStyle();
	}

	static void shape(Pts pts) {
		PApplet p5 = Anar.p5;
		boolean closed = pts instanceof Face;
		if (!closed)
			p5.noFill();
		p5.beginShape();
		for (Pt p : pts.ptList) {
			Vertex v = p.vertex();
			p5.vertex(v.x, v.y, v.z);
		}
		p5.endShape(closed ? PConstants.CLOSE : PConstants.OPEN);
	}

	/** A value from 0 to 1: blue to red in colour mode, else black to white. */
	static int colour(boolean colorMode, float value) {
		return colorMode ? Anar.p5.color(255 * value, 0, 255 * (1 - value)) : Anar.p5.color(255 * value);
	}
}
