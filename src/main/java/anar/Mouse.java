/*
 * Tracks mouse button state for a Processing sketch. The constructor registers with the applet,
 * which then calls mouseEvent; press and release events set or clear flags based on the applet's
 * mouseButton, and wheel events go to a WheelListener built with this Mouse. consumeWheelCount
 * returns wheelCount and zeroes it.
 */
package anar;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import processing.core.PApplet;
import processing.core.PConstants;

public class Mouse implements PConstants {
	private PApplet applet;
	int wheelCount = 0;
	private final WheelListener wheelListener = new WheelListener(this);

	/**
	 * Single flag for all buttons, so releasing one of two held buttons already sets it false.
	 */
	public boolean press = false;

	public boolean mouseButtonLEFT = false;
	public boolean mouseButtonRIGHT = false;
	public boolean mouseButtonCENTER = false;


	public Mouse(PApplet applet) {
		this.applet = applet;
		// Processing then calls the public mouseEvent method for each mouse event, the wheel's too,
		// from whichever component the sketch draws on.
		applet.registerMouseEvent(this);
	}

	public void mouseEvent(MouseEvent event) {
		// Event IDs other than press, release and wheel fall through and are ignored; the cast is
		// valid because wheel events are MouseWheelEvent instances.
		switch (event.getID()) {
		case MouseEvent.MOUSE_PRESSED:
			handlePress();
			break;

		case MouseEvent.MOUSE_RELEASED:
			handleRelease();
			break;

		case MouseEvent.MOUSE_WHEEL:
			wheelListener.mouseWheelMoved((MouseWheelEvent) event);
			break;
		}
	}


	/**
	 * Returns the accumulated wheel count and resets it.
	 */
	final int consumeWheelCount() {
		// A count of 3 returns 3 and leaves 0, so each call sees only what accumulated since the
		// previous one.
		int temp = wheelCount;
		wheelCount = 0;
		return temp;
	}


	private void handlePress() {
		press = true;
		// Button values other than these three leave all flags unchanged.
		if (applet.mouseButton == LEFT) {
			mouseButtonLEFT = true;
		} else if (applet.mouseButton == RIGHT) {
			mouseButtonRIGHT = true;
		} else if (applet.mouseButton == CENTER) {
			mouseButtonCENTER = true;
		}
	}


	private void handleRelease() {
		press = false;
		if (applet.mouseButton == LEFT) {
			mouseButtonLEFT = false;
		} else if (applet.mouseButton == RIGHT) {
			mouseButtonRIGHT = false;
		} else if (applet.mouseButton == CENTER) {
			mouseButtonCENTER = false;
		}
	}


	private static void doNothing() {}

}
