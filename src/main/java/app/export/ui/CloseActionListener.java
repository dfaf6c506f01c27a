package app.export.ui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the dialog; its result stays a cancel.
 */
final class CloseActionListener implements ActionListener {

	private Window owner;

	CloseActionListener(Window owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Result is left untouched, so the owner's CANCEL_OPTION stands.
		owner.dispose();
	}
}
