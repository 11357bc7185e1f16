package anar;

import java.io.File;

import processing.core.PApplet;
import processing.core.PConstants;

final class Simulation {

	private EnergyPlus energyPlus;
	private String threadId;

	Simulation(EnergyPlus energyPlus, String id) {

		threadId = id;

		// Windows runs energyPlus.bat with paths passed through Exe.path. Other platforms run
		// energyPlus.sh through bash with the raw directory. Both take -s, -f outputName, -c
		// climate, then the directory.
		if (PApplet.platform == PConstants.WINDOWS) {
			System.out.println("[E+ SIM]: windows thread system call");
			Exe.cute(this, "returnMethod", Exe.path(EnergyPlus.directory
					+ File.separator
					+ "energyPlus.bat")
					+ " -s"
					+ " -f "
					+ EnergyPlus.outputName
					+ " -c "
					+ EnergyPlus.climate
					+ " "
					+ Exe.path(EnergyPlus.directory));

		} else {
			System.out.println("[E+ SIM]: unix thread system call");
			Exe.cute(this, "returnMethod", "bash "
					+ EnergyPlus.directory
					+ File.separator
					+ "energyPlus.sh" + " -s"
					+ " -f " + EnergyPlus.outputName
					+ " -c " + EnergyPlus.climate + " "
					+ EnergyPlus.directory);
		}
	}

	public void returnMethod(int exitCode) {
		waitAndPostProcess();
	}

	private void waitAndPostProcess() {
/*
	waits, polling once a second, while another thread holds the static
	post processing lock of the energy class, then takes the lock, post
	processes this thread's results and releases the lock again.
*/
		System.out.println("[E+ SIM]: threaded simulation returned");

		// Polls once a second while another thread holds the shared static flag.
		while (EnergyPlus.postProcessingLock) {

			try {

				Thread.sleep(1000L);

			} catch (Exception ex) {

				System.out.println("[E+ SIM]: thread " + threadId + " fails to sleep");

			}

		}

		// If the flag was taken again after the loop ended, the else branch recurses to wait once
		// more. Testing and taking the flag is one step, so two threads cannot both take it.
		if (takeLock()) {

			System.out.println("[E+ SIM]: thread " + threadId
					+ " locking for post processing");

			try {

				// The folder and URL are static and written by every thread, so they are set only
				// after taking the lock.
				EnergyPlus.folder = "SIM_" + threadId;

				EnergyPlus.initURL(threadId);

				EnergyPlus.postProcess();

				// simulateOnly skips result processing but still post processes.
				if (!EnergyPlus.simulateOnly) {

					EnergyPlus.processResults();

				}

			} finally {

				System.out.println("[E+ SIM]: thread " + threadId + " releasing lock");

				// Waiting threads poll this flag; leaving it true keeps them sleeping forever, so
				// it is released even when post processing throws.
				EnergyPlus.postProcessingLock = false;

			}

		}

		else

			waitAndPostProcess();

	}

	private static synchronized boolean takeLock() {
		if (EnergyPlus.postProcessingLock)
			return false;
		EnergyPlus.postProcessingLock = true;
		return true;
	}

}
