/*
 * When a mode entry is selected, stores its index in the export settings; the deselect event of
 * the previous entry is ignored, so each change writes only once.
 */
package app.export.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ProfileItemListener implements ItemListener {

	private FcpxmlExportDialog owner;

	ProfileItemListener(FcpxmlExportDialog dialog) {
		this.owner = dialog;
	}

	public final void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			ExportSettings.getInstance().setMode(owner.modeBox.getSelectedIndex());
		}

	}

}
