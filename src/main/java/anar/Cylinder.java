/*
 * Builds each cylinder by extruding a circle around the origin; Extrude's Param constructor moves
 * the circle along the face normal by the height.
 */
package anar;

public class Cylinder extends Extrude {

	public Cylinder(Param radius, Param nSides, Param height) {
		super(new Circle(radius, nSides), height);
	}

	public Cylinder(Param radius, Param height) {
		super(new Circle(radius), height);
	}

	/**
	 * Float arguments are wrapped in tagged Params.
	 */
	public Cylinder(float radius, float nSides, float height) {
		this(new Param(radius).tag("Radius"), new Param(nSides).tag("nSides"), new Param(height).tag("Height"));
	}

	public Cylinder(float radius, float height) {
		this(new Param(radius).tag("Radius"), new Param(height).tag("Height"));
	}

}
