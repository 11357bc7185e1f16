package anar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * EnergyPlus runs: simulate(id) runs directory/energyPlus.sh on the input directory/outputName.idf
 * with the climate file, on a thread (Simulation). When it returns, its output moves to
 * directory/SIM_id, and unless simulateOnly its outputName.csv is read into results, under the id.
 */
public class EnergyPlus {

	public static String directory = ".";
	public static String outputName = "out";
	public static String climate = "climate.epw";
	public static String folder = "";
	public static volatile boolean postProcessingLock = false;
	public static boolean simulateOnly = false;
	/** Each run's output table by run id: rows of comma separated fields, the header first. */
	public static HashMap<String, ArrayList<String[]>> results = new HashMap<String, ArrayList<String[]>>();

	private static String url, runId;

	public static void simulate(String id) {
		new Simulation(new EnergyPlus(), id);
	}

	/** Points the post-processing at the run's folder. */
	static void initURL(String id) {
		runId = id;
		url = directory + File.separator + folder;
	}

	/** Moves the run's output, every outputName.* file but the input, into the run's folder. */
	static void postProcess() {
		new File(url).mkdirs();
		for (File f : new File(directory).listFiles())
			if (f.getName().startsWith(outputName + ".") && !f.getName().endsWith(".idf"))
				f.renameTo(new File(url, f.getName()));
	}

	/** Reads the run's outputName.csv; a run that left none, a failed one, stores nothing. */
	static void processResults() {
		File csv = new File(url, outputName + ".csv");
		if (!csv.exists()) {
			System.out.println("[E+ SIM]: thread " + runId + " left no output " + csv);
			return;
		}
		ArrayList<String[]> rows = new ArrayList<String[]>();
		for (String line : TextIO.read(csv.getAbsolutePath()))
			rows.add(line.split(","));
		results.put(runId, rows);
	}
}
