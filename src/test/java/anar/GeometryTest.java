/*
 * Builds shapes from Param and Pt inputs, changes those inputs after construction, and checks that
 * the shapes' points follow. Positions are compared within the tolerance EPS.
 */
package anar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeometryTest {

	static final float EPS = 1e-3f;

	static float dist(Pt a, Pt b) {
		// The Euclidean distance between the two points' current positions.
		return Vertex.minus(a.vertex(), b.vertex()).length();
	}

	static void assertAt(float x, float y, float z, Pt p) {
		assertEquals(x, p.x(), EPS);
		assertEquals(y, p.y(), EPS);
		assertEquals(z, p.z(), EPS);
	}

	@Test
	public void shapesFollowTheirParams() {
		Param radius = new Param(10), height = new Param(30);
		Cylinder cylinder = new Cylinder(radius, height);
		// The base and the cap are the last two faces, after the 24 sides; they are fetched before
		// the params change and read afterwards.
		Face base = cylinder.face(cylinder.numOfFaces() - 2), cap = cylinder.face(cylinder.numOfFaces() - 1);
		assertEquals(24 + 2, cylinder.numOfFaces());
		// Two rings of 24 points, one at the bottom and one at the top.
		assertEquals(2 * 24, cylinder.pts.numOfPts());
		radius.set(20);
		height.set(50);
		for (Pt p : base.ptList)
			assertEquals(20, dist(p, Pt.nul), EPS);
		assertAt(0, 0, 50, cap.center());
		// At radius 20 the cap is a 24-gon inscribed in a circle of radius 20: 24 × 400 × sin(15°)
		// / 2 ≈ 1242.3.
		assertEquals(polygonArea(20, 24), cap.area(), 0.01f);

		Cone cone = new Cone(radius, height);
		assertEquals(1 + Cone.defaultNSides, cone.numOfFaces());
		height.set(70);
		assertAt(0, 0, 70, cone.face(1).pt(2));

		Ellipse ellipse = new Ellipse(4, 2);
		assertEquals(24, ellipse.numOfPts());
		assertAt(-4, 0, 0, ellipse.pt(0));
		// The points start at (-4, 0); point 6 of 24 is a quarter turn on, at (0, -2).
		assertAt(0, -2, 0, ellipse.pt(6));
	}

	/** The area of a regular polygon of n sides inscribed in a circle of radius r. */
	static float polygonArea(float r, int n) {
		return (float) (n * r * r * Math.sin(2 * Math.PI / n) / 2);
	}

	@Test
	public void circlesFromACentreAndFromThreePoints() {
		Circle centred = new Circle(Anar.Pt(5, -3, 2), 10, 12);
		assertEquals(12, centred.numOfPts());
		assertAt(5, 7, 2, centred.pt(0));
		assertAt(5, -3, 2, centred.center());

		Param ax = new Param(4);
		Pt a = new PtABS(ax, new Param(0), new Param(0)), b = Anar.Pt(0, 3, 1), c = Anar.Pt(-2, -1, 2);
		Circle through = new Circle(a, b, c);
		// Runs twice; the second pass comes after ax has moved a from x = 4 to x = 6, to check
		// that the circle follows its points.
		for (int move = 0; move < 2; move++) {
			Pt centre = new PtCircumCenter(a, b, c);
			float r = dist(centre, a);
			assertEquals(r, dist(centre, b), EPS);
			assertEquals(r, dist(centre, c), EPS);
			assertAt(a.x(), a.y(), a.z(), through.pt(0));
			Vertex normal = Vertex.cross(b.vertex().minus(a.vertex()), c.vertex().minus(a.vertex())).normalize();
			for (Pt p : through.ptList) {
				assertEquals(r, dist(p, centre), EPS);
				// A zero dot product with the normal of abc keeps every circle point in the plane
				// of the three points.
				assertEquals(0, Vertex.dot(normal, p.vertex().minus(a.vertex())), EPS);
			}
			ax.set(6);
		}
	}

	@Test
	public void extrudeAlongAPathAndBetweenTwoLines() {
		Face square = new Face();
		square.add(Anar.Pt(-1, -1, 0));
		square.add(Anar.Pt(1, -1, 0));
		square.add(Anar.Pt(1, 1, 0));
		square.add(Anar.Pt(-1, 1, 0));
		Pts path = new Pts(Anar.Pt(0, 0, 0), Anar.Pt(0, 0, 5));
		path.add(Anar.Pt(3, 0, 10));
		Extrude extrude = new Extrude(square, path);
		// Each of the two path segments adds four side faces, and the two end faces make ten in
		// all.
		assertEquals(2 * 4 + 2, extrude.numOfFaces());
		assertAt(3, 0, 10, extrude.face(extrude.numOfFaces() - 1).center());
		// The end face keeps the area of the 2 by 2 square, which is 4.
		assertEquals(4, extrude.face(extrude.numOfFaces() - 1).area(), EPS);

		Extrude byNormal = new Extrude(square, 2f);
		assertAt(0, 0, 2, byNormal.face(byNormal.numOfFaces() - 1).center());

		Pts right = new Pts(Anar.Pt(0, 0, 0), Anar.Pt(0, 1, 0));
		right.add(Anar.Pt(0, 2, 0));
		Pts left = new Pts(Anar.Pt(1, 0, 0), Anar.Pt(1, 1, 0));
		ObjFacesFromTwoLines strip = new ObjFacesFromTwoLines(right, left);
		assertEquals(1, strip.numOfFaces());
		assertEquals(1, strip.face(0).area(), EPS);
		// The face's fourth point is right's second point, so of the three-point line only its
		// first segment makes a face.
		assertEquals(right.pt(1), strip.face(0).pt(3));
	}
}
