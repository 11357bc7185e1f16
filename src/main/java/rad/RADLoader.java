package rad;

import anar.Face;
import anar.Obj;
import anar.Param;
import anar.Pt;
import anar.PtABS;
import anar.Pts;
import anar.TextIO;

import java.util.ArrayList;
import java.util.ListIterator;

/**
 * RAD Loader
 * 
 * Loads polygons from a *.rad file into an Obj.
 * 
 * Lines that are empty or start with '#' are skipped. Lines with three
 * tokens are headers, lines with four tokens describe a vertex; the first
 * token, when present, gives the number of coordinates of the face.
 *
 * Following procedure is used to derive points and faces
 * 1. check if point exists already in list of inputted points 
 * 2. Link to existing point
 *  - requires to iterate over all points of object (or change data structure)
 */
public class RADLoader {

	public static boolean debug = false;

	/**
	 * Points are shared between faces. A vertex read twice with identical coordinates becomes a
	 * single Pt in obj.pts.ptList.
	 */
	static public Obj loadRAD(String path) {
		Obj obj = new Obj();
		int currentVertexCount = 0;
		// vertex describes the currently processed face
		ArrayList vertices = new ArrayList();
		for (ListIterator i = TextIO.read(path).listIterator(); i.hasNext();) {
			String lineString = (String) i.next();
			if (RADLoader.debug)
				System.out.println("[RADLoader] process line : [" + lineString + "]");
			if (lineString.equals("") || lineString.charAt(0) == '#') {
			} else {
				// Splitting is on runs of whitespace. Leading blanks give one empty first token,
				// which marks a vertex line that continues a face.
				String[] splitString = lineString.split("\\s+");
				if (RADLoader.debug) {
					System.out.println("[RADLoader] split line : ");
					for (int j = 0; j < splitString.length; j++)
						System.out.println("   " + splitString[j]);
				}
				if (splitString.length == 3) {
					// vertex header information
					// for now no output
					if (splitString[1].equals("polygon")) {
						vertices.clear();
					}
				} else if (splitString.length == 4) {
					// vertex description that belongs to a face
					// vertex count tells us if reached all vertices
					if (!splitString[0].equals("")) {
						// The first token counts coordinates, three per vertex, and the minus one
						// accounts for this line. For "12" there are 4 vertices: the count starts
						// at 3, and each following line with an empty first token lowers it to 0.
						currentVertexCount = Integer.valueOf(splitString[0]).intValue() / 3 - 1;
					} else
						currentVertexCount--;
					Param x = new Param(Float.valueOf(splitString[1]).floatValue());
					Param y = new Param(Float.valueOf(splitString[2]).floatValue());
					Param z = new Param(Float.valueOf(splitString[3]).floatValue());
					PtABS p = new PtABS(x, y, z);
					if (RADLoader.debug)
						System.out.println("[RADLoader] point to be added " + currentVertexCount);
					// p is the pt extracted read in text doc, not the Pt in obj
					/*
					 * point loaded need to be compared to point list of object
					 * first if vertex exists YES => retrieve pt NO => created
					 * Pt
					 * 
					 * store pt in in temporary list of vertices
					 */
					Pt pt = findMatchingPoint(p, obj);
					if (!obj.pts.ptList.contains(pt)) {
						obj.pts.ptList.add(pt);
						if (RADLoader.debug)
							System.out.println("[RADLoader] point added to object: " + pt);
					}
					// Vertices beyond the declared count still join the point list but no face.
					if (currentVertexCount >= 0)
						vertices.add(pt);
				}
			}
			if (RADLoader.debug)
				System.out.println("[RADLoader] list of points :" + vertices);
			/*
			 * once the vertex count reaches zero, create the face with
			 * the list of collected vertices
			 */
			if (currentVertexCount == 0 && vertices.size() > 0) {
				Pts v = new Pts();
				for (ListIterator j = vertices.listIterator(); j.hasNext();) {
					v.add((Pt) j.next());
				}
				Face f = new Face(v);
				obj.add(f);
				if (RADLoader.debug)
					System.out.println("[RADLoader] face added to object: \n(----)\n" + f + "(----)\n");
				vertices.clear();
			}
		}
		return obj;
	}

	private static Pt findMatchingPoint(Pt p, Obj obj) {
		Pt pt = p;
		for (ListIterator k = obj.pts.ptList.listIterator(); k.hasNext();) {
			Pt existingPt = (Pt) k.next();
			// Comparison is on exact float values, and without a break the last equal point wins.
			// Every lookup scans all points, so loading grows quadratically with the point count.
			if (p.x() == existingPt.x()
					&& p.y() == existingPt.y()
					&& p.z() == existingPt.z())
				pt = existingPt;
		}
		return pt;
	}

}
