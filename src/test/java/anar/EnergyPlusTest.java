/*
 * Runs EnergyPlus.simulate in a temporary folder holding a copied shell script and a two-zone
 * house model, then polls the static results map until each run's row appears. The tests set the
 * static directory, climate and output name before each run, so runs go one at a time and each one
 * waits for the post-processing lock to clear.
 */
package anar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class EnergyPlusTest {

	/** A climate file: eight header lines, then rows whose 7th field is the dry bulb temperature. */
	static String climate(File dir, String name, int... temperatures) throws Exception {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < 8; i++)
			text.append("HEADER,").append(i).append('\n');
		// Six fixed fields come first, so the temperature lands in the 7th comma-separated field.
		for (int t : temperatures)
			text.append("1999,1,1,1,0,x,").append(t).append(",0\n");
		File f = new File(dir, name);
		Files.write(f.toPath(), text.toString().getBytes("UTF-8"));
		return f.getAbsolutePath();
	}

	static String[] run(String id) throws InterruptedException {
		EnergyPlus.simulate(id);
		// Polls at most 300 times at 100 ms, about 30 seconds; the row is read once the id is in
		// results and post-processing has finished, and callers take field 3 of row 1.
		for (int i = 0; i < 300 && (!EnergyPlus.results.containsKey(id) || EnergyPlus.postProcessingLock); i++)
			Thread.sleep(100);
		return EnergyPlus.results.get(id).get(1);
	}

	/** A folder with the stand-in and a house of two zones, set as EnergyPlus.directory. */
	static File house() throws Exception {
		File dir = Files.createTempDirectory("energyplus").toFile();
		Files.copy(Paths.get("stubs", "energyPlus.sh"), new File(dir, "energyPlus.sh").toPath());
		Files.write(new File(dir, "house.idf").toPath(), "Zone,\n  Kitchen;\nZone,\n  Hall;\n".getBytes("UTF-8"));
		EnergyPlus.directory = dir.getAbsolutePath();
		EnergyPlus.outputName = "house";
		return dir;
	}

	@Test
	public void eachRunIsPostProcessedIntoItsOwnFolder() throws Exception {
		File dir = house();

		EnergyPlus.climate = climate(dir, "cold.epw", 10, 12);
		// The expected figure depends on the climate: temperatures 10 and 12 give 1800, a lone 16
		// gives 800, and a lone 25 later gives 0.
		assertEquals("1800", run("a")[3]);
		EnergyPlus.climate = climate(dir, "mild.epw", 16);
		assertEquals("800", run("b")[3]);

		assertTrue(new File(dir, "SIM_a/house.csv").exists());
		assertTrue(new File(dir, "SIM_b/house.csv").exists());
		// Each run's output is moved into its own SIM_<id> folder, so none is left in the shared
		// directory, while the input model stays in place.
		assertFalse(new File(dir, "house.csv").exists());
		assertTrue(new File(dir, "house.idf").exists());
		assertFalse(EnergyPlus.postProcessingLock);
	}

	@Test
	public void aFailedRunLeavesNoResultsAndFreesTheLock() throws Exception {
		File dir = house();
		EnergyPlus.climate = new File(dir, "missing.epw").getAbsolutePath();
		EnergyPlus.simulate("broken");
		// A failed run never reaches results, so the wait is on its SIM_broken folder appearing
		// instead.
		for (int i = 0; i < 300 && !new File(dir, "SIM_broken").exists(); i++)
			Thread.sleep(100);
		EnergyPlus.climate = climate(dir, "summer.epw", 25);
		assertEquals("0", run("summer")[3]);
		assertFalse(EnergyPlus.results.containsKey("broken"));
		assertFalse(EnergyPlus.postProcessingLock);
	}
}
