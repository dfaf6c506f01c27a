package app.export.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Marks the dialog as cancelled with CANCEL_OPTION and then closes it.
 */
final class DialogCancelActionListener implements ActionListener {

	private FcpxmlExportDialog owner;

	DialogCancelActionListener(FcpxmlExportDialog dialog) {
		this.owner = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.setResult(JOptionPane.CANCEL_OPTION);
		owner.dispose();
	}

}
