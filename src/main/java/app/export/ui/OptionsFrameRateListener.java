package app.export.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Stores the frame rate chosen in the ETL or PRTL options.
 */
final class OptionsFrameRateListener implements ItemListener {

	private EtlOptionsDialog owner;

	OptionsFrameRateListener(EtlOptionsDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void itemStateChanged(ItemEvent e) {
		// Fires on deselect as well as select. Both store the current selection, so the last write
		// wins.
		ExportSettings.getInstance().setFrameRate((Float) owner.frameRateBox.getSelectedItem());
	}
}
