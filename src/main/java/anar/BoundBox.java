package anar;

import java.util.ArrayList;

/**
 * The points of a list (Pt or Vertex) with the six faces of the box that spans them.
 */
public class BoundBox extends Obj {

	public BoundBox(ArrayList points) {
		float[] min = { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE };
		float[] max = { -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE };
		for (Object o : points) {
			XYZ p = (XYZ) o;
			add(Pt.pt(p));
			float[] c = { p.x(), p.y(), p.z() };
			for (int i = 0; i < 3; i++) {
				min[i] = Math.min(min[i], c[i]);
				max[i] = Math.max(max[i], c[i]);
			}
		}
		// corner i takes max on x, y, z where its bits 1, 2, 4 are set
		Pt[] corner = new Pt[8];
		for (int i = 0; i < 8; i++)
			corner[i] = Anar.Pt((i & 1) == 0 ? min[0] : max[0], (i & 2) == 0 ? min[1] : max[1],
					(i & 4) == 0 ? min[2] : max[2]);
		int[][] sides = { { 0, 2, 3, 1 }, { 4, 5, 7, 6 }, { 0, 1, 5, 4 }, { 2, 6, 7, 3 }, { 0, 4, 6, 2 }, { 1, 3, 7, 5 } };
		for (int[] side : sides) {
			Face f = new Face();
			for (int i : side)
				f.add(corner[i]);
			add(f);
		}
	}
}
