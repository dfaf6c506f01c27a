/*
 * Interrupts the export thread it was given when the progress dialog's close button is used.
 */
package app.export.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WorkerWindowListener extends WindowAdapter {

	private WorkerExportThread owner;

	WorkerWindowListener(WorkerExportThread owner) {
		this.owner = owner;
	}

	@Override
	public final void windowClosing(WindowEvent e) {
		owner.interrupt();
	}

}
