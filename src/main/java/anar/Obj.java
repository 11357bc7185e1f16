package anar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An object: faces, lines, and pts, the points they share, each once.
 */
public class Obj extends Parametric {

	public Pts pts = new Pts();
	private ArrayList<Face> faces = new ArrayList<Face>();
	private ArrayList<Pts> lines = new ArrayList<Pts>();

	public Obj() {
	}

	/** A Face joins the faces, any other Pts the lines. */
	public void add(Pts element) {
		if (element instanceof Face)
			faces.add((Face) element);
		else
			lines.add(element);
		for (Pt p : element.ptList)
			add(p);
	}

	public void add(Pt p) {
		if (!pts.ptList.contains(p))
			pts.ptList.add(p);
	}

	public void addAllFaces(ArrayList faces) {
		for (Object f : faces)
			add((Face) f);
	}

	public Face face(int i) {
		return faces.get(i);
	}

	public int numOfFaces() {
		return faces.size();
	}

	public Pts line(int i) {
		return lines.get(i);
	}

	public int numOfLines() {
		return lines.size();
	}

	public void draw() {
		for (Face f : faces)
			f.draw();
		for (Pts l : lines)
			l.draw();
	}

	/**
	 * The object in OBJ: "o name", its points as v, its faces as f and its lines as l. Indices count
	 * back from the object's last v, so they stay right wherever the object stands in a file.
	 */
	public String toObjExporter(String name) {
		String text = "o " + name + "\n";
		for (Pt p : pts.ptList)
			text += "v " + p.toRadiance() + "\n";
		for (Face f : faces)
			text += objElement("f", f);
		for (Pts l : lines)
			text += objElement("l", l);
		return text;
	}

	private String objElement(String keyword, Pts element) {
		for (Pt p : element.ptList)
			keyword += " " + (pts.ptList.indexOf(p) - pts.numOfPts());
		return keyword + "\n";
	}

	public void toObjExporter(TextIO out) {
		out.print(toObjExporter(tag()));
	}

	/**
	 * The object as AutoCAD commands: a face of three or four points as one 3dface, a larger one as
	 * a fan of triangles, a line as a 3dpoly.
	 */
	public String toAutocad() {
		String text = "";
		for (Face f : faces) {
			if (f.numOfPts() <= 4)
				text += autocad("_3dface", f.ptList, f.numOfPts() == 3 ? "|$|$" : "|$");
			else
				for (int i = 1; i < f.numOfPts() - 1; i++)
					text += autocad("_3dface", Arrays.asList(f.pt(0), f.pt(i), f.pt(i + 1)), "|$|$");
		}
		for (Pts l : lines)
			text += autocad("_3dpoly", l.ptList, "|$");
		return text;
	}

	private static String autocad(String command, List<Pt> points, String end) {
		for (Pt p : points)
			command += "|$'(" + p.toRadiance() + ")";
		return Autolisp.buildCommand(command + end) + "\n";
	}

	public void toAutocad(TextIO out) {
		out.print(toAutocad());
	}

	/**
	 * The object as one thermal zone, a mixed air volume the size of the space its faces close,
	 * named from its tag. With airflow on, unless the object is excluded, a crack with the object's
	 * crack properties and the reference conditions joins the zone.
	 */
	public void toModelicaBuildings(TextIO out) {
		String name = tag().trim().replaceAll("\\W", "_");
		if (name.length() == 0)
			name = "zone" + ModelicaBuildings.zones.size();
		ModelicaBuildings.addZoneName(name);
		boolean crack = ModelicaBuildings.airflow && !(Boolean) getProperty("ModelicaBuildingsExcludeAirflow");
		out.print("  Buildings.Fluid.MixingVolumes.MixingVolume " + name
				+ "(redeclare package Medium = Medium, V=" + volume() + ", m_flow_nominal=0.001, nPorts="
				+ (crack ? 1 : 0) + ");\n");
		if (crack) {
			float coefficient = (Float) getProperty("ModelicaBuildingsOpeningCrackCoeff")
					* (Float) getProperty("ModelicaBuildingsOpeningCrackFactor");
			out.print("  Buildings.Airflow.Multizone.Crack " + name + "_crack(redeclare package Medium = Medium, k="
					+ coefficient + ", m=" + getProperty("ModelicaBuildingsCrackExp") + ", TRef="
					+ (ModelicaBuildings.crackRefTemperature + 273.15f) + ", pRef=" + ModelicaBuildings.crackRefPressure
					+ ", phiRef=" + ModelicaBuildings.crackRefHumidity + ");\n");
			ModelicaBuildings.addConnection(name + "_crack.port_b", name + ".ports[1]");
		}
	}

	/** The volume the faces close, by the divergence theorem. */
	float volume() {
		float sum = 0;
		for (Face f : faces)
			for (int i = 1; i < f.numOfPts() - 1; i++)
				sum += Vertex.dot(f.pt(0).vertex(), Vertex.cross(f.pt(i).vertex(), f.pt(i + 1).vertex()));
		return Math.abs(sum) / 6;
	}
}
