/*
 * Closes the export dialog after recording CANCEL_OPTION as its result, so a caller that reads
 * getResult after the modal dialog returns sees a cancellation.
 */
package app.export.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

final class CancelActionListener implements ActionListener {

	private ExportDialog owner;

	CancelActionListener(ExportDialog dialog) {
		this.owner = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.result = JOptionPane.CANCEL_OPTION;
		owner.dispose();
	}

}
