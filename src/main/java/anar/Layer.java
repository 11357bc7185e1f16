package anar;

/**
 * The Layer class is used by the autolisp class to create a layer object for
 * meta information.
 * 
 */
final class Layer {

	/**
	 * The name of this layer.
	 */
	private String name;

	/**
	 * The line weight of this layer.
	 */
	private float lineWeight;

	/**
	 * The layer number is passed to the mlayer command.
	 */
	private int unusedIndex, layerNumber;

	/**
	 * The number of commands when the layer was created, used to set the
	 * command index.
	 */
	private int count;

	/**
	 * The parent autolisp object.
	 */
	private Autolisp autolisp;

	/**
	 * Layer state flags.
	 */
	private boolean visible, dirty, frozen, locked;

	/**
	 * This creates a layer object, which is needed to host basic meta data.
	 * 
	 * @param autolisp
	 *            the parent autolisp object.
	 * @param layerName
	 *            the name of this current layer, non numeric layer names
	 */
	Layer(Autolisp autolisp, String layerName) {

		this.autolisp = autolisp;

		layerNumber = 1;
		visible = true;

		count = 0;

		name = layerName;

		// Both values become the command count before this layer's own commands are added. For
		// example, 3 existing commands give layer number 3 and commandIndex 2.
		count = autolisp.commands.length;

		layerNumber = autolisp.commands.length;

		autolisp.addCommand("(mlayer \"" + this.name + "\" \"" + layerNumber
				+ "\" \"continuous\" )");

		// commandIndex marks the command just before this layer's mlayer; turnOff compares against
		// it to choose its command.
		autolisp.commandIndex = (count - 1);

		// The trailing empty string ends the -layer prompt after Set.
		autolisp.addCommand("(command \"-layer\" \"Set\" \"" + name + "\" \"\")");

	}

	/**
	 * Makes the layer visible.
	 */
	private void show() {

		visible = true;

	}

	/**
	 * Activates the layer.
	 */
	private void activate() {

		// Repeats the constructor's definition and Set commands, reusing the layer number and
		// count from creation.
		autolisp.addCommand("(mlayer \"" + name + "\" \"" + layerNumber
				+ "\" \"continuous\" )");
		autolisp.commandIndex = (count - 1);
		autolisp.addCommand("(command \"-layer\" \"Set\" \"" + name + "\" \"\")");

	}

	/**
	 * Makes the layer current.
	 */
	private void makeCurrent() {

		autolisp.commandIndex = (count - 1);
		autolisp.addCommand("(command \"-layer\" \"Set\" \"" + name + "\" \"\")");

	}

	/**
	 * Turns the layer off if it is visible.
	 */
	private void turnOff() {

		if (visible) {

			// When commandIndex still marks this layer as the one last set, the OFF command
			// carries an extra Y answer.
			if (autolisp.commandIndex == count - 1) {

				autolisp.addCommand(Autolisp.buildCommand("-layer|OFF|" + name + "|Y|$"));

			}

			else {

				autolisp.addCommand(Autolisp.buildCommand("-layer|OFF|" + name + "|$"));

			}

		}

	}

	/**
	 * Turns the layer on if it is not visible.
	 */
	private void turnOn() {

		// Emits ON only while visible is false; otherwise nothing is added.
		if (!visible) {

			autolisp.addCommand(Autolisp.buildCommand("-layer|ON|" + name + "|$"));

		}

	}

}
