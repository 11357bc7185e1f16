package anar;

import java.io.File;
import java.nio.file.Files;

import processing.core.PApplet;

/** Test helper: a sketch in a folder of its own, started with Anar.init but not run. */
public class Sketches {

	public static <T extends PApplet> T start(T sketch) throws Exception {
		File dir = Files.createTempDirectory("sketch").toFile();
		sketch.sketchPath = dir.getAbsolutePath();
		Anar.init(sketch);
		return sketch;
	}

	public static Face square(float z) {
		Face f = new Face();
		f.add(Anar.Pt(0, 0, z));
		f.add(Anar.Pt(1, 0, z));
		f.add(Anar.Pt(1, 1, z));
		f.add(Anar.Pt(0, 1, z));
		return f;
	}
}
