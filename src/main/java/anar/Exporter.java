/*
 * Base class for text exporters. A subclass supplies the file extension, header, footer and
 * per-object writer. exportInstance opens name.ext and writes the header (preExport), writes one
 * object or a whole group tree, then writes the footer and closes the file (postExport). The
 * shared out field links these steps, so they must run in that order and one export at a time.
 */
package anar;

import processing.core.PApplet;

public abstract class Exporter {

	public static String defaultName = "out";

	protected TextIO out;
	/**
	 * Scratch buffer of 14 rows reused by banner.
	 */
	private String[] lines = new String[14];

	abstract protected String getEXT();

	abstract protected String getHeader(String name);

	abstract protected String getFooter();

	abstract protected String exportStr(Obj obj);

	abstract void writeObj(Obj obj, TextIO out);

	/**
	 * Walks depth-first, writing a group's own objects before any of its subgroups.
	 */
	protected void export(Group group, TextIO out) {

		for (int i = 0; i < group.numOfObj(); i++) {
			writeObj(group.obj(i), out);
		}

		for (int i = 0; i < group.numOfGroup(); i++) {
			export(group.group(i), out);
		}

	}

	/**
	 * Sets the shared out field that exportInstance then passes on, so this must run before the
	 * writing step and postExport.
	 */
	protected TextIO preExport(String name) {
		out = new TextIO(name + "." + getEXT());
		out.open();

		out.print(getHeader("OBJ: " + name));
		return out;
	}

	protected void postExport(TextIO outStream) {
		outStream.print(getFooter());
		outStream.close();
	}

	protected void exportInstance(Obj obj, String path) {
		preExport(path);
		writeObj(obj, out);
		postExport(out);
	}

	protected void exportInstance(Obj t, Object o) {
		exportInstance(t, createNameFromClass(o));
	}

	protected void exportInstance(Group t, String path) {
		preExport(path);
		export(t, out);
		postExport(out);
	}

	protected void exportInstance(Group t, Object o) {
		exportInstance(t, createNameFromClass(o));
	}

	/**
	 * An instance of a class named Tower, for example, gives the name Tower, so the file becomes
	 * Tower.ext.
	 */
	protected String createNameFromClass(Object o) {
		return o.getClass().getSimpleName();
	}

	static public void export(Obj obj) {

	}

	static public void export(Obj obj, String path) {

	}

	static public void export(Obj obj, Object object) {

	}

	static public void export(Group group) {
	}

	static public void export(Group t, String path) {

	}

	static public void export(Group t, Object object) {

	}

	/**
	 * Returns 14 fixed rows of text art, each wrapped in front and back (for example a format's
	 * comment markers) and joined with newlines.
	 */
	final String banner(String front, String back) {
		lines[0] = front
				+ "                                                o       "
				+ back;
		lines[1] = front
				+ "             oooo               oooo     oo    oo       "
				+ back;
		lines[2] = front
				+ "            ooooooo   oooo    ooooooo     oo  oo        "
				+ back;
		lines[3] = front
				+ "           oo   oooo ooooooo oooo  ooo     ooooo        "
				+ back;
		lines[4] = front
				+ "           oo    oooooo  ooooooo    oo      oooo        "
				+ back;
		lines[5] = front
				+ "           ooo   ooooo     oooooo  ooo      ooooo       "
				+ back;
		lines[6] = front
				+ "            ooooooooooo   ooooooooooo      oo  oooo     "
				+ back;
		lines[7] = front
				+ "              oooooo oooooooo  oooo    o   oo    oo     "
				+ back;
		lines[8] = front
				+ "                ooo   oooo                              "
				+ back;
		lines[9] = front
				+ "   --( Alexandra  ooo  Winters )--       anar.example   "
				+ back;
		lines[10] = front
				+ "          oo     oo                                     "
				+ back;
		lines[11] = front
				+ "          ooo   ooo                                     "
				+ back;
		lines[12] = front
				+ "          oooooooo                                      "
				+ back;
		lines[13] = front
				+ "            oooo                                        "
				+ back;

		return PApplet.join(lines, "\n");
	}

}
