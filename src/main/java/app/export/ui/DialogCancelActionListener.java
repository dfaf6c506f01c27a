package app.export.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Marks the dialog as cancelled with result 2 and then closes it.
 */
final class DialogCancelActionListener implements ActionListener {

	private FcpxmlExportDialog owner;

	DialogCancelActionListener(FcpxmlExportDialog dialog) {
		this.owner = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		owner.setResult(2);
		owner.dispose();
	}

}
