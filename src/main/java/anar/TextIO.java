package anar;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * A text file: a path relative to the sketch folder, or absolute. It is written as a stream (open,
 * print, close) or from lines gathered with add (write), and read whole.
 */
public class TextIO {

	private File file;
	private PrintWriter writer;
	private ArrayList<String> lines = new ArrayList<String>();

	public TextIO(String path) {
		file = file(path);
	}

	public void open() {
		try {
			file.getAbsoluteFile().getParentFile().mkdirs();
			writer = new PrintWriter(file, "UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void print(String text) {
		writer.print(text);
	}

	public void close() {
		writer.close();
	}

	public void add(String line) {
		lines.add(line);
	}

	public void write() {
		open();
		for (String line : lines)
			print(line + "\n");
		close();
	}

	public static ArrayList<String> read(String path) {
		try {
			return new ArrayList<String>(Files.readAllLines(file(path).toPath(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static void makeDir(String path) {
		file(path).mkdirs();
	}

	private static File file(String path) {
		File f = new File(path);
		return f.isAbsolute() || Anar.p5 == null ? f : new File(Anar.p5.sketchPath(path));
	}
}
