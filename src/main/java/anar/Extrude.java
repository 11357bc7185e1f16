/*
 * Builds a solid by sweeping a face along a path of points. Each path segment becomes a
 * translation, and chained copies of the face are placed along the path. A flipped quad is added
 * for every edge between neighbouring copies, and the original face and the flipped last copy cap
 * the ends. The shorter constructors reduce a distance, two points or a parameter to such a path.
 */
package anar;

import java.util.ArrayList;

public class Extrude extends Obj {

	public Extrude(Face face, Pts path) {
		addParent(face);
		addParent(path);

		// Reads the face and path back from the parent list, which assumes they sit at indexes 0
		// and 1.
		Face f = (Face) (parent.get(0));
		Pts path2 = (Pts) (parent.get(1));

		ArrayList<Face> faces = new ArrayList<Face>();

		// One translation per path segment; a path with no points would give a negative array
		// size.
		Translate[] dts = new Translate[path2.numOfPts() - 1];

		Scale invS = new Scale(Param.INV);

		for (int i = 0; i < dts.length; i++) {
			PtDER p1 = Anar.Pt(path2.pt(i), invS);
			PtDER p2 = Anar.Pt(path2.pt(i + 1), new Translate(p1));
			dts[i] = new Translate(p2);
		}

		ArrayList<Face> copies = new ArrayList<Face>();
		copies.add(f);

		for (int i = 0; i < dts.length; i++) {
			// Copy i+1 is copy i moved by segment i, so the copies chain along the path.
			copies.add(new Face(copies.get(i), dts[i]));
		}

		for (int i = 0; i < dts.length; i++) {
			for (int j = 0; j < f.numOfPts(); j++) {
				Face nf = new Face();
				nf.add(copies.get(i).pt(j));
				// The modulo closes the ring, so the last edge joins point n-1 back to point 0. A
				// triangle on a two-point path gives 3 side quads plus 2 caps.
				nf.add(copies.get(i).pt((j + 1) % f.numOfPts()));
				nf.add(copies.get(i + 1).pt((j + 1) % f.numOfPts()));
				nf.add(copies.get(i + 1).pt((j)));
				nf.flip();

				faces.add(nf);
			}
		}

		// The caps are the original face and the flipped last copy, so the far end faces the other
		// way.
		faces.add(f);
		faces.add(copies.get(copies.size() - 1).flip());

		addAllFaces(faces);

	}

	public Extrude(Face face, Pt distance) {
		this(face, new Pts(Anar.PtNull(0f, 0f, 0f), distance));
	}

	public Extrude(Face face, Pt path1, Pt path2) {
		this(face, new Pts(path1, path2));

	}

	public Extrude(Face face, Param distance) {
		// Extrudes toward a point that PtNormal builds from the first three face points and the
		// distance.
		this(face, face.pt(0), new PtNormal(face.pt(1), face.pt(0), face.pt(2), distance));
	}

	public Extrude(Face face, float distance) {
		this(face, new Param(distance));

	}

	/**
	 * Rebuilds the faces from the stored parents, using the same steps as the path constructor.
	 */
	private void buildFaces() {
		
		Face f = (Face) (parent.get(0));
		Pts path2 = (Pts) (parent.get(1));

		ArrayList<Face> faces = new ArrayList<Face>();

		Translate[] dts = new Translate[path2.numOfPts() - 1];

		Scale invS = new Scale(Param.INV);

		for (int i = 0; i < dts.length; i++) {
			PtDER p1 = Anar.Pt(path2.pt(i), invS);
			PtDER p2 = Anar.Pt(path2.pt(i + 1), new Translate(p1));
			dts[i] = new Translate(p2);
		}

		ArrayList<Face> copies = new ArrayList<Face>();
		copies.add(f);

		for (int i = 0; i < dts.length; i++) {
			copies.add(new Face(copies.get(i), dts[i]));
		}

		for (int i = 0; i < dts.length; i++) {
			for (int j = 0; j < f.numOfPts(); j++) {
				Face nf = new Face();
				nf.add(copies.get(i).pt(j));
				nf.add(copies.get(i).pt((j + 1) % f.numOfPts()));
				nf.add(copies.get(i + 1).pt((j + 1) % f.numOfPts()));
				nf.add(copies.get(i + 1).pt((j)));
				nf.flip();

				faces.add(nf);
			}
		}

		faces.add(f);
		faces.add(copies.get(copies.size() - 1).flip());

		addAllFaces(faces);
	}
	
}
