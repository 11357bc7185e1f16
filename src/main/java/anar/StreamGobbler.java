/*
 * A thread reads a stream line by line until it ends. It prints each line with the prefix only
 * while the static verbose flag is set, and otherwise reads the line and drops it.
 */
package anar;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

final class StreamGobbler extends Thread {

	private InputStream stream;
	private String prefix;
	/**
	 * verbose is checked for each line, so changing it affects output partway through a stream.
	 */
	public static boolean verbose = false;

	StreamGobbler(InputStream is, String prefix) {

		stream = is;

		this.prefix = prefix;

	}

	public final void run() {

		try {
			InputStreamReader isr = new InputStreamReader(stream);
			BufferedReader br = new BufferedReader(isr);

			String line = null;

			while ((line = br.readLine()) != null)

				if (verbose)
					Anar.println(prefix + "\t((" + line + "))");

		} catch (IOException ioe) {

			ioe.printStackTrace();

		}

	}
}
