/*
 * Writes small OBJ and RAD texts to temporary files and loads them with OBJLoader and RADLoader.
 * The tests check the tree of groups and objects, which points are shared, and the effect of the
 * loader flags. The three OBJLoader flags are static, so resetFlags turns them off after each test
 * to keep one test's settings out of the next.
 */
package anar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import rad.RADLoader;

public class LoaderTest {

	static String write(String... lines) throws Exception {
		File f = File.createTempFile("loader", ".txt");
		Files.write(f.toPath(), String.join("\n", lines).getBytes("UTF-8"));
		return f.getAbsolutePath();
	}

	static void assertAt(float x, float y, float z, XYZ p) {
		// The comparison is exact, and the point's toString is the failure message.
		assertTrue(p + "", p.equalsPt(new Vertex(x, y, z)));
	}

	@After
	public void resetFlags() {
		OBJLoader.encodingXZY = OBJLoader.mergeIdenticalPoints = OBJLoader.producePointCloud = false;
	}

	@Test
	public void objGroupsObjectsFacesLinesAndCurves() throws Exception {
		// The text covers slash indices with and without a texture index, a backslash
		// continuation, negative indices, a line, a point, and a degree-3 B-spline curve.
		OBJLoader loader = new OBJLoader(write("v 0 0 0", "v 1 0 0", "v 1 1 0", "v 0 1 0", "vn 0 0 1", "vt 0 0",
				"g walls", "o first", "f 1/1/1 2/2/1 3//1 \\", " 4", "o second", "f -4 -2 -1", "l 1 2 3", "p 4",
				"cstype bspline", "deg 3", "curv 0.0 1.0 1 2 3 4"));
		Group walls = loader.main.group(0);
		// The tag keeps the space that follows the keyword.
		assertEquals(" walls", walls.tag());
		assertEquals(0, loader.main.numOfObj());
		Obj first = walls.obj(0), second = walls.obj(1);
		assertEquals(" first", first.tag());
		assertEquals(4, first.face(0).numOfPts());
		// The continued line supplies the first face's fourth index.
		assertAt(0, 1, 0, first.face(0).pt(3));
		// Negative indices count back from the four vertices, so -4 is the first vertex, -2 the
		// third and -1 the last.
		assertAt(0, 0, 0, second.face(0).pt(0));
		assertAt(0, 1, 0, second.face(0).pt(2));
		assertEquals(3, second.line(0).numOfPts());
		assertTrue(second.line(1) instanceof BSpline);
		assertAt(0, 1, 0, second.pts.pt(second.pts.numOfPts() - 1));
		assertEquals(4, loader.getAllPts().numOfPts());
		assertEquals(2, walls.numOfObj());
	}

	@Test
	public void objPointsMergedSwappedOrBoxed() throws Exception {
		String points = write("v 1 2 3", "v 4 5 6", "v 1 2 3");
		OBJLoader plain = new OBJLoader(points);
		// Vertices that belong to no object are gathered into one object tagged "all points".
		assertEquals("all points", plain.main.obj(0).tag());
		assertEquals(3, plain.main.obj(0).pts.numOfPts());

		OBJLoader.mergeIdenticalPoints = true;
		OBJLoader.encodingXZY = true;
		OBJLoader.producePointCloud = true;
		OBJLoader merged = new OBJLoader(points);
		assertEquals(2, merged.getAllVertices().size());
		Obj box = merged.main.obj(0);
		assertTrue(box instanceof BoundBox);
		assertEquals(6, box.numOfFaces());
		assertEquals(2 + 8, box.pts.numOfPts());
		// encodingXZY swaps y and z, so (1, 2, 3) is read as (1, 3, 2); merging leaves two points,
		// and the point cloud adds a six-face box with eight corners.
		assertAt(1, 3, 2, box.face(0).pt(0));
		assertAt(4, 6, 5, box.face(1).pt(2));
	}

	@Test
	public void splinesFollowTheirControlPoints() {
		Param y = new Param(1);
		Pts control = new Pts(Anar.Pt(0, 0, 0), new PtABS(new Param(1), y, new Param(0)));
		control.add(Anar.Pt(2, 0, 0));
		control.add(Anar.Pt(3, 1, 0));
		CSpline cardinal = new CSpline(control);
		BSpline uniform = new BSpline(control);
		// Four control points give three spans of CSpline.detail points each, plus the final
		// point.
		assertEquals(3 * CSpline.detail + 1, cardinal.numOfPts());
		y.set(2);
		for (int i = 0; i < 4; i++)
			assertTrue(cardinal.pt(i * CSpline.detail).equalsPt(control.pt(i)));
		// at a knot a uniform B-spline stands at (P0 + 4 P1 + P2) / 6
		assertAt(1, 2 * 4 / 6f, 0, uniform.pt(CSpline.detail));
		// The uniform spline's first point is at the first control point.
		assertAt(0, 0, 0, uniform.pt(0));
	}

	@Test
	public void radPolygonsShareTheirPoints() throws Exception {
		// The three polygons carry 12, 9 and 9 numbers, that is 4, 3 and 3 points, spread over
		// lines padded with spaces and tabs.
		Obj obj = RADLoader.loadRAD(write("# scene", "DefaultMaterial polygon a", "0", "0", "12 0 0 0", " 1 0 0",
				" 1 1 0", " 0 1 0", "", "DefaultMaterial polygon b", "0", "0", "9 1 0 0", " 1 1 0", " 2 0 0",
				"DefaultMaterial  polygon c", "0", "0", "9  2 0 0", "\t\t1  1 0", "    1 0 0"));
		assertEquals(3, obj.numOfFaces());
		// Corners with the same coordinates are the same object, so the 10 corners reduce to 5
		// points.
		assertSame(obj.face(1).pt(2), obj.face(2).pt(0));
		assertEquals(5, obj.pts.numOfPts());
		assertSame(obj.face(0).pt(1), obj.face(1).pt(0));
		assertSame(obj.face(0).pt(2), obj.face(1).pt(1));
		assertAt(2, 0, 0, obj.face(1).pt(2));
	}

	@Test
	public void emptyLinesAndCommentsAreSkipped() throws Exception {
		// The commented-out vertex line is skipped along with the blank line.
		String text = write("# only a comment", "", "#v 9 9 9 9");
		assertEquals(0, new OBJLoader(text).main.obj(0).pts.numOfPts());
		assertEquals(0, RADLoader.loadRAD(text).numOfFaces());
	}
}
