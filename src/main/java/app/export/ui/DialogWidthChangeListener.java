/*
 * Stores the width spinner's value in the export settings and, unless a preset is being applied,
 * selects the resolution entry matching the current width and height.
 */
package app.export.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class DialogWidthChangeListener implements ChangeListener {

	private ExportDialog owner;

	DialogWidthChangeListener(ExportDialog dialog) {
		this.owner = dialog;
	}

	public final void stateChanged(ChangeEvent e) {
		ExportSettings.getInstance().setWidth(Integer.parseInt(owner.widthSpinner.getValue().toString()));
		// Skipped while syncing, because during a preset change the width is updated before the
		// height and the pair would not match yet.
		if (!owner.syncing) {
			for (int i = 0; i < ExportSettings.RESOLUTIONS.length; i++) {
				if (ExportSettings.RESOLUTIONS[i].equals(owner.widthSpinner.getValue() + "x" + owner.heightSpinner.getValue())) {
					owner.resolutionBox.setSelectedIndex(i);
					return;
				}
			}
			// With no match, for example 1000x720, the box falls back to entry 0.
			owner.resolutionBox.setSelectedIndex(0);
		}
	}

}
