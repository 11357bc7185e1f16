/*
 * Subtracts each wheel rotation from the mouse's wheelCount, so turning toward the user (positive
 * notches) lowers it.
 */
package anar;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class WheelListener implements MouseWheelListener {

	private Mouse mouse;

	WheelListener(Mouse mouse) {

		this.mouse = mouse;

	}

	public final void mouseWheelMoved(MouseWheelEvent event) {

		int notches = event.getWheelRotation();

		if (notches != 0)

			mouse.wheelCount -= notches;

	}

}
