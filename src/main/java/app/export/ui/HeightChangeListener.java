/*
 * Stores the height spinner's value in the export settings and, unless a preset is being applied,
 * selects the resolution entry matching the current width and height.
 */
package app.export.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class HeightChangeListener implements ChangeListener {

	private FcpxmlExportDialog owner;

	HeightChangeListener(FcpxmlExportDialog dialog) {
		this.owner = dialog;
	}

	public final void stateChanged(ChangeEvent e) {
		ExportSettings.getInstance().setHeight(Integer.parseInt(owner.heightSpinner.getValue().toString()));
		// While syncing is true, width and height are being set one after the other from a preset,
		// so the mixed pair must not reset the box.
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
