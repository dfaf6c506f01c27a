/*
 * Turns Show Original into a hold-to-view button: a press sets the editor's mousePressed, a
 * release clears it, and each repaints.
 */
package app.export.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PreviewMouseListener extends MouseAdapter {

	private PngTextEditor owner;

	PreviewMouseListener(PngTextEditor owner) {
		this.owner = owner;
	}

	@Override
	public final void mousePressed(MouseEvent e) {
		owner.mousePressed = true;
		owner.repaint();
	}

	@Override
	public final void mouseReleased(MouseEvent e) {
		owner.mousePressed = false;
		owner.repaint();
	}

}
