/*
 * When a resolution entry containing "x" is selected, splits it into width and height and writes
 * them to the two spinners with syncing set. The spinner listeners then store the values but do
 * not re-match a preset.
 */
package app.export.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ResolutionItemListener implements ItemListener {

	private ExportDialog owner;

	ResolutionItemListener(ExportDialog dialog) {
		this.owner = dialog;
	}

	public final void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED && owner.resolutionBox.getSelectedItem().toString().contains("x")) {
			String resolution = owner.resolutionBox.getSelectedItem().toString();
			// The entry is split at its first "x", so "1920x1080" gives "1920" and "1080"; a part
			// that is not a number makes parseInt throw NumberFormatException.
			String video_width = resolution.substring(0, resolution.indexOf("x"));
			String video_height = resolution.substring(resolution.indexOf("x") + 1);
			owner.syncing = true;
			owner.widthSpinner.setValue(Integer.parseInt(video_width));
			owner.heightSpinner.setValue(Integer.parseInt(video_height));
			owner.syncing = false;
		}
	}

}
