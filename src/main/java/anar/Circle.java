package anar;

import java.util.ArrayList;

/**
 * A regular polygon approximating a circle. Its points are derived points, so they follow the
 * radius and the angle step.
 */
public class Circle extends Face {

	/**
	 * One Param shared by every circle built without a side count, so changing it affects all of
	 * them.
	 */
	public static Param defaultNumOfSides = new Param(24);
	public Param radius;
	public Param nSides;
	private RotateZ rotation;
	private Param angleStep;

	public Circle(Param radius, Param numOfSides) {
		super();
		this.radius = radius;
		this.nSides = numOfSides;
		addParent(numOfSides);
		build();
	}

	public Circle(Pt center, Param radius, Param numOfSides) {
		this(radius, numOfSides);
		translate(center);
	}

	public Circle(Pt center, float radius, int numOfSides) {
		this(center, new Param(radius).tag("Radius"), new Param(numOfSides).tag("nSides"));
	}

	public Circle(Pt center, float radius) {
		this(center, new Param(radius).tag("Radius"), defaultNumOfSides);
	}

	/**
	 * circle with given center and a radius defined by parameter
	 * 
	 * @param center
	 * @param radius
	 *            a parameter
	 */
	public Circle(Pt center, Param radius) {
		this(center, radius, defaultNumOfSides);
	}

	public Circle(Pt center, Param radius, int numOfSides) {
		this(center, radius, new Param(numOfSides).tag("nSides"));
	}

	public Circle(float radius, int numOfSides) {
		this(new Param(radius).tag("Radius"), new Param(numOfSides).tag("nSides"));
	}

	/**
	 * a circle from 3 points defined by points
	 * 
	 * @param pt1
	 * @param pt2
	 * @param pt3
	 */
	public Circle(Pt pt1, Pt pt2, Pt pt3) {
		super();

		PtCircumCenter center = new PtCircumCenter(pt1, pt2, pt3);
		radius = new ParamLength(center, pt1);
		nSides = defaultNumOfSides;
		addParent(nSides);

		// Aligns the circle's plane with the centre, pt1 and pt3, so the built points lie on the
		// circle through all three points.
		Transform t = new Transform(center, pt1, pt3);
		t.postTransform = false;
		apply(t);
		build();
	}

	public Circle(float radius) {
		this(new Param(radius).tag("Radius"), defaultNumOfSides);
	}

	/**
	 * circle with radius defined by parameter
	 * 
	 * @param radius
	 *            a parameter
	 */
	public Circle(Param radius) {
		this(radius, defaultNumOfSides);
	}

	/**
	 * circle with radius defined by parameter
	 * 
	 * @param radius
	 *            a parameter
	 */
	public Circle(Param radius, int numOfSides) {
		this(radius, new Param(numOfSides).tag("nSides"));
	}

	public void build() {

		angleStep = new Param();
		rotation = new RotateZ(angleStep);

		// Each build discards the previous point list.
		ptList = new ArrayList<Pt>();

		// With 24 sides the step is 2π/24, which is 15 degrees.
		angleStep.set(TWO_PI / (int) nSides.get());
		Pt pt = new PtABS(); // 1st point
		pt.y(radius);
		add(pt);
		// Each point is the previous one rotated one step about Z, starting from (0, radius).
		for (int i = 1; i < nSides.get(); i++) {
			PtDER pt2 = Anar.Pt(pt);
			pt2.apply(rotation);
			add(pt2);
			pt = pt2;
		}

	}

}
