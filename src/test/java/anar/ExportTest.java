/*
 * Exports small models with ObjExporter, Autolisp and ModelicaBuildings into a fresh temporary
 * sketch folder made in setUp. It then reads each file back as text through TextIO, and loads the
 * OBJ output with OBJLoader to check that it round-trips. TextIO turns relative names such as
 * "one.obj" into paths under the sketch path of Anar.p5.
 */
package anar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

import processing.core.PApplet;

public class ExportTest {

	PApplet sketch;

	@Before
	public void setUp() throws Exception {
		sketch = Sketches.start(new PApplet());
	}

	/** Two triangles sharing an edge. */
	static Obj twoFaces(String name) {
		// a and c belong to both faces, and d is lifted to z = 1, so the two triangles do not
		// share a plane.
		Pt a = Anar.Pt(0, 0, 0), b = Anar.Pt(1, 0, 0), c = Anar.Pt(1, 1, 0), d = Anar.Pt(0, 1, 1);
		Face f1 = new Face(), f2 = new Face();
		f1.add(a);
		f1.add(b);
		f1.add(c);
		f2.add(a);
		f2.add(c);
		f2.add(d);
		Obj o = new Obj();
		o.add(f1);
		o.add(f2);
		o.tag(name);
		return o;
	}

	static String text(String path) {
		return PApplet.join(TextIO.read(path).toArray(new String[0]), "\n");
	}

	static int count(String text, String part) {
		// Quotes the part so it is matched literally, and uses limit -1 so trailing empty pieces
		// are kept; the piece count minus one is the number of occurrences, e.g. "a,b," split on
		// "," gives 3 pieces, a count of 2.
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void objFilesLoadBack() {
		Obj first = twoFaces("first");
		ObjExporter.export(first, "one");
		OBJLoader loaded = new OBJLoader("one.obj");
		// Only four vertices, because a and c are shared by the two faces.
		assertEquals(4, loaded.getAllVertices().size());
		Obj back = loaded.main.obj(0);
		assertEquals(2, back.numOfFaces());
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 3; j++)
				assertTrue(first.face(i).pt(j).equalsPt(back.face(i).pt(j)));

		Group group = new Group(), sub = new Group();
		Obj line = new Obj();
		line.add(new Pts(Anar.Pt(5, 5, 5), Anar.Pt(6, 6, 6)));
		line.tag("line");
		sub.add(line);
		group.add(sub);
		group.add(twoFaces("second"));
		// Given the test instance, the exporter names the file after the class, and the next line
		// reads that file back as ExportTest.obj.
		ObjExporter.export(group, this);
		String text = text("ExportTest.obj");
		// The top group's own object is written before the line object inside the nested group,
		// even though the nested group was added first.
		assertTrue(text.indexOf("o second") < text.indexOf("o line"));
		// The line points back at its two vertices with negative, relative indices.
		assertTrue(text.contains("l -2 -1"));
		Group main = new OBJLoader("ExportTest.obj").main;
		assertEquals(2, main.numOfObj());
		assertEquals(2, main.obj(0).numOfFaces());
		assertTrue(main.obj(0).face(1).pt(2).equalsPt(Anar.Pt(0, 1, 1)));
		assertTrue(main.obj(1).line(0).pt(1).equalsPt(Anar.Pt(6, 6, 6)));
	}

	@Test
	public void autolispDrawsEachFaceAndLine() {
		Obj o = twoFaces("t");
		o.add(new Pts(Anar.Pt(5, 5, 5), Anar.Pt(6, 6, 6)));
		Face pentagon = new Circle(1, 5);
		o.add(pentagon);
		Autolisp.export(o, "draw");
		String text = text("draw.lsp");
		assertTrue(text.contains("(defun c:draw ()"));
		assertTrue(text.contains("(Command  \"_3dface\"  '(0.0 0.0 0.0)  '(1.0 0.0 0.0)  '(1.0 1.0 0.0)  \"\"  \"\" )"));
		// The two triangles give two _3dface commands and the five-sided circle gives three more.
		assertEquals(2 + 3, count(text, "\"_3dface\""));
		assertTrue(text.contains("(Command  \"_3dpoly\"  '(5.0 5.0 5.0)  '(6.0 6.0 6.0)  \"\" )"));
		assertTrue(text.indexOf("_3dpoly") < text.lastIndexOf("(princ)\n)"));
	}

	@Test
	public void modelicaZonesAndCracks() {
		ModelicaBuildings.airflow = true;
		Obj box = new Extrude(Sketches.square(0), 2f);
		box.tag("room one");
		Obj shed = new Extrude(Sketches.square(0), 3f);
		shed.tag("shed");
		ModelicaBuildings.excludeAirflow(shed);
		Group site = new Group();
		site.add(box);
		site.add(shed);
		ModelicaBuildings.addFormattedInput("  Real heat;\n", "  heat = 1;\n");
		ModelicaBuildings.export(site, "site");
		ModelicaBuildings.airflow = false;
		String text = text("site.mo");
		// The space in a zone name becomes an underscore, so "room one" is listed as room_one.
		assertEquals(new ArrayList<String>(java.util.Arrays.asList("room_one", "shed")), ModelicaBuildings.zones);
		assertTrue(text.contains("MixingVolume room_one(redeclare package Medium = Medium, V=2.0,"));
		assertTrue(text.contains("MixingVolume shed(redeclare package Medium = Medium, V=3.0,"));
		assertTrue(text.contains("Crack room_one_crack(redeclare package Medium = Medium, k=0.001, m=0.667, TRef=293.15, pRef=101325.0"));
		// Only one crack is written, because shed was excluded from airflow.
		assertEquals(1, count(text, "Crack "));
		assertTrue(text.contains("  Real heat;\n"));
		assertTrue(text.indexOf("connect(room_one_crack.port_b,room_one.ports[1]);") > text.indexOf("equation"));
		assertTrue(text.indexOf("  heat = 1;\n") > text.indexOf("equation"));
		assertTrue(text.contains("end " + ModelicaBuildings.outputName + ";\n"));
		// Every line holds an even number of double quotes, so no string is left open across a
		// line.
		for (String line : text.split("\n"))
			assertEquals(line, 0, count(line, "\"") % 2);

		// The empty export holds no connect statements and no trace of the input added before the
		// first export.
		ModelicaBuildings.export(new Group(), "empty");
		String empty = text("empty.mo");
		assertEquals(0, count(empty, "connect("));
		assertEquals(0, count(empty, "heat"));
	}
}
