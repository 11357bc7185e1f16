/*
 * Runs shell commands either blocking (the static cute) or on a thread of their own (an instance
 * via exeCmd). Both paths log the command, drain the process's error and output streams through
 * StreamGobbler threads, wait for exit and log the exit code. A threaded Exe built with a target
 * and method name then passes the exit code to that method by reflection.
 */
package anar;

import java.lang.reflect.Method;

import processing.core.PApplet;

public class Exe extends Thread {
	static public boolean debug = true;
	/**
	 * Static, so any callback constructor turns callbacks on for every Exe.
	 */
	static public boolean callback = false;

	private Method callbackMethod;
	private String command;
	private Object callbackTarget;

	public Exe() {
	}

	public Exe(Object callBackTarget, String callbackMethodName) {
		this.callbackTarget = callBackTarget;
		callbackMethod = Anar.registerMethodInteger(callbackTarget, callbackMethodName);
		callback = true;
		Anar.println(callbackMethod);
	}

	public Exe(Object callBackTarget, String callbackMethodName, String command) {
		this(callBackTarget, callbackMethodName);
		exeCmd(command);
	}

	static public Exe cute(Object callBackTarget, String callbackMethodName, String command) {
		return new Exe(callBackTarget, callbackMethodName, command);
	}

	static public void cute(String command) {

		// On Windows, commands go through cmd /c so shell built-ins and quoting work.
		if (PApplet.platform == PApplet.WINDOWS) {
			command = "cmd /c \"" + command + "\"";
		}

		try {

			int exitVal;

			log("[CMD] '" + command + "'");
			Process proc = Runtime.getRuntime().exec(command);

			// error stream
			StreamGobbler errorGobbler = new StreamGobbler(proc.getErrorStream(), "[ERR]");

			// input stream
			StreamGobbler outputGobbler = new StreamGobbler(proc.getInputStream(), "[OUT]");

			// start gobblers
			errorGobbler.start();
			// Both streams are drained on their own threads before waitFor, so the child process
			// cannot stall on a full output pipe.
			outputGobbler.start();

			// Blocks the calling thread until the process exits.
			exitVal = proc.waitFor();
			log("[EXIT " + exitVal + "]");

		} catch (Exception e) {
			Anar.println("[execution failure]");

			e.printStackTrace();
		}

	}

	/**
	 * On Windows, names are quoted so paths with spaces survive cmd /c.
	 */
	static public String path(String filename) {
		if (PApplet.platform == PApplet.WINDOWS) {
			return "\"" + filename + "\"";
		} else
			return filename;
	}

	/**
	 * execute the command passed in argument
	 * 
	 * @param command
	 */
	public void exeCmd(String command) {

		if (PApplet.platform == PApplet.WINDOWS) {
			command = "cmd /c \"" + command + "\"";
		}

		this.command = command;

		// start runs run() on a new thread; a Thread can be started only once, so each Exe runs
		// one command.
		this.start();
	}

	public void run() {

		try {

			int exitVal;

			log("[CMD] '" + command + "'");
			Process proc = Runtime.getRuntime().exec(command);

			// error stream
			StreamGobbler errorGobbler = new StreamGobbler(proc.getErrorStream(), "[ERR]");

			// input stream
			StreamGobbler outputGobbler = new StreamGobbler(proc.getInputStream(), "[OUT]");

			// start gobblers
			errorGobbler.start();
			outputGobbler.start();

			exitVal = proc.waitFor();
			log("[EXIT " + exitVal + "]");

			// The callback receives the process exit code.
			if (callbackMethod != null && callback) {
				callbackMethod.invoke(callbackTarget, exitVal);
			}

		} catch (Exception e) {
			Anar.println("[execution failure]");

			e.printStackTrace();
		}
	}

	private static void log(String msg) {

		if (Exe.debug) {
			Anar.println(msg);
		}
	}

	/**
	 * this function is to redirect the stream output of the command in question
	 * 
	 * @param opt
	 *            true or false
	 */
	static public void megaDebug(boolean opt) {
		StreamGobbler.verbose = opt;
	}
}
