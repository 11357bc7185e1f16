/*
 * Builds an AutoLISP script that wraps exported geometry in one AutoCAD command. The header opens
 * a `defun` for the command and saves `blipmode` and `Cmdecho`. Each object is then written
 * through its own `toAutocad` output. The footer closes that `defun`, restores the saved settings
 * and defines the `mlayer` helper. The static `export` overloads pick the command name
 * (`defaultName`, a given string, or an instance's simple class name) and hand off to
 * `exportInstance`.
 */
package anar;

import processing.core.PApplet;

public class Autolisp  extends Exporter {

	private final static String EXT = "lsp";
	private String commandName;

	String output = "";
	Layer[] commands = new Layer[0];
	int commandIndex = -1;

	@Override
	protected String getEXT() {
		return EXT;
	}

	@Override
	protected String getHeader(String fileName) {
		String str = banner("(prompt \"", "\\n\")");
		str += ";*" + fileName + "\n\n\n";
		str += "\n";
		str += "\n";
		str += "(prompt " + "\"\\nPlease type [" + commandName
				+ "]  to run\")" + "\n";
		str += "(prompt " + "\"\\n--Please remove OSNAP from your settings\")"
				+ "\n";
		str += "(setenv " + "\"CmdHistLines\"" + " " + "\"4096\"" + ")" + "\n";
		str += "\n";
		// This `defun` stays open until the lone ")" near the end of the footer, so every object
		// written between header and footer becomes part of the command body.
		str += "(defun c:" + commandName + " ()" + "\n";
		// saved for the footer, which sets them back
		str += "(setq old_blipmode (getvar \"blipmode\"))" + "\n";
		str += "(setq old_cmdecho (getvar \"Cmdecho\"))" + "\n";
		str += "\n";

		return str;
	}

	@Override
	protected String getFooter() {
		String str = "\n";
		str += "(mlayer" + " \"x --(" + commandName + ")--(studio.k)--(2004)--\""
				+ " \"1\"" + " \"continuous\"" + " )" + "\n";
		str += "\n";
		str += ";*--( Exit )--" + "\n";
		str += "\n";
		str += "(command \"_zoom\" \"E\" )" + "\n";
		str += "\n";
		str += "" + "\n";
		str += "; ---------- ReInitze ----------" + "\n";
		str += "\n";
		str += "(prompt \"\\n[" + commandName + "]- Commande Effectu\u00e9e\" )"
				+ "\n";
		// Restores the values captured in the header, so the user's settings survive running the
		// command.
		str += "(setvar " + "\"blipmode\"" + " old_blipmode)" + "\n";
		str += "(setvar " + "\"Cmdecho\"" + " old_cmdecho)" + "\n";
		str += "(setenv " + "\"CmdHistLines\"" + " " + "\"4096\"" + ")" + "\n";
		str += "(princ)" + "\n";
		str += ")" + "\n";
		str += "\n";
		str += "; ---------- Fonctions ----------" + "\n";
		str += "\n";
		// `mlayer` is defined after the command body, which is safe because it is only called when
		// the command runs, once the whole file has loaded.
		str += "(defun mlayer (name color ltype)" + "\n";
		str += "\t(command \"_-layer\" \"M\" name )" + "\n";
		str += "\t(if color (command \"c\" color name ))" + "\n";
		str += "\t(if ltype (command \"lt\" ltype name ))" + "\n";
		str += "\t(command \"\")" + "\n";
		str += "(princ)" + "\n";
		str += ")" + "\n";

		return str;
	}

	@Override
	final void writeObj(Obj obj, TextIO io) {
		obj.toAutocad(io);
	}

	@Override
	protected String exportStr(Obj obj) {
		return obj.toAutocad();
	}

	/**
	 * `commandName` is set only here, and both header and footer embed it.
	 */
	private static Autolisp create(String cmdName) {
		Autolisp out = new Autolisp();
		out.commandName = cmdName;
		return out;
	}

	private static String toLisp(Obj obj) {
		return create(defaultName).exportStr(obj);
	}

	public static void export(Obj obj) {
		create(defaultName).exportInstance(obj, defaultName);
	}

	public static void export(Obj obj, String cmdName) {
		create(cmdName).exportInstance(obj, cmdName);
	}

	/**
	 * The command takes the instance's simple class name, so an instance of class `Sketch` yields
	 * the command `c:Sketch`.
	 */
	public static void export(Obj obj, Object instance) {
		create(instance.getClass().getSimpleName()).exportInstance(obj,
				instance);
	}

	public static void export(Group group) {
		create(defaultName).exportInstance(group, defaultName);
	}

	public static void export(Group group, String cmdName) {
		create(cmdName).exportInstance(group, cmdName);
	}

	public static void export(Group group, Object instance) {
		create(instance.getClass().getSimpleName()).exportInstance(group,
				instance);
	}

	private void appendText(String txt) {
		output += txt;
	}

	private void appendLine(String txt) {
		output += txt + "\n";
	}

	private static void noOp() {
	}

	/**
	 * Each call copies the array into one a slot larger, leaving `commandIndex` on the new
	 * `Layer`.
	 */
	void addCommand(String command) {
		// Grow the array by one slot
		if (commands != null) {
			commandIndex = commands.length;
			Layer[] temp = new Layer[commandIndex + 1];
			
			// Copy the initial values
			for (int i = 0; i < commands.length; i++) {
				temp[i] = commands[i];
			}
			
			commands = temp;
		} else {
			commandIndex = 0;
			commands = new Layer[commandIndex + 1];
		}

		commands[commandIndex] = new Layer(this, command);
	}

	/**
	 * Tokens split on '|': a lone "$" becomes "" (an Enter), "$x" emits x unquoted, others are
	 * quoted. For example "line|$pt|$" gives `(Command  "line"  pt  "" )`. Every token must be
	 * non-empty, since `charAt(0)` throws otherwise.
	 */
	static String buildCommand(String txt) {
		String[] command = PApplet.split(txt, '|');
		txt = "(Command ";

		for (int i = 0; i < command.length; i++) {
			if (command[i].charAt(0) == '$' && command[i].length() == 1) {
				txt += " \"\" ";

			} else if (command[i].charAt(0) == '$') {
				txt += " " + command[i].substring(1) + " ";

			} else {
				txt += " \"" + command[i] + "\" ";
			}
		}

		txt += ")";

		return txt;
	}
	
}
