/*
 * Builds each cone as a Pyramid of the given height over a circle centred at the origin, with 16
 * sides unless a side count is given.
 */
package anar;

public class Cone extends Pyramid {

	static public int defaultNSides = 16;

	public Cone(Param radius, Param height) {
		super(new Circle(Pt.nul, radius, defaultNSides), height);
	}

	public Cone(Param radius, Param height, Param nSides) {
		super(new Circle(Pt.nul, radius, nSides), height);
	}

	public Cone(int radius, int height, int nSides) {
		super(new Circle(Pt.nul, radius, nSides), height);
	}

	public Cone(int radius, int height) {
		super(new Circle(Pt.nul, radius, defaultNSides), height);
	}

}
