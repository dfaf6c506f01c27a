/*
 * Copies the selected frame rate into the export settings on each item event; the box already
 * holds the new item during both deselect and select, so both writes store the new rate.
 */
package app.export.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class DialogFrameRateItemListener implements ItemListener {

	private ExportDialog owner;

	DialogFrameRateItemListener(ExportDialog dialog) {
		this.owner = dialog;
	}

	public final void itemStateChanged(ItemEvent e) {
		ExportSettings.getInstance().setFrameRate((Float) owner.frameRateBox.getSelectedItem());
	}

}
