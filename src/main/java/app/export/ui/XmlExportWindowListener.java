/*
 * Interrupts the given XML export worker when its progress dialog is being closed.
 */
package app.export.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class XmlExportWindowListener extends WindowAdapter {
	
	private XmlExportWorker owner;
	
	XmlExportWindowListener(XmlExportWorker owner) {
		this.owner = owner;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		owner.interrupt();
	}
}
