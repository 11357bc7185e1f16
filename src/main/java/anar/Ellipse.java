/*
 * Builds an ellipse face whose points are computed from the width and height parameters, which act
 * as semi-axes.
 */
package anar;

import java.util.ArrayList;

public class Ellipse extends Face {
	public static Param defaultNumOfSides = new Param(24);
	/**
	 * This is the shared default Param, and it is not registered as a parent.
	 */
	private Param sideCount = defaultNumOfSides;
	private Param widthParam, heightParam;

	public Ellipse(Param widthParam, Param heightParam) {
		this.widthParam = widthParam;
		this.heightParam = heightParam;
		addParent(widthParam);
		addParent(heightParam);
		build();
	}
	
	public Ellipse(float w, float h) {
		this(new Param(w).tag("W"), new Param(h).tag("H"));
	}
	
	public void build() {
		ptList = new ArrayList<Pt>();
		int nFacePts = sideCount.toInt();
		for (int i = 0; i < nFacePts; i++) {
			// Angles start at -PI, so point 0 is (-w, 0); with 24 sides each step is 15 degrees.
			float currAngle = ((float) i / nFacePts) * TWO_PI - PI;
			float x_pos = widthParam.get() * (float) Math.cos(currAngle);
			float y_pos = heightParam.get() * (float) Math.sin(currAngle);
			this.add(Anar.Pt(x_pos, y_pos, 0));
		}
	}
	
	private void rebuild() {
		build();
	}
}
