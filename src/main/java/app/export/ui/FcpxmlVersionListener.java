/*
 * When a version entry is selected, sets the owning dialog's format and shows the matching
 * controls and note. Entries 0 and 1 pick FCPXML1_6 and FCPXML1_4 and hide the mode label and box.
 * Every other index picks FCPXML1_1, shows the mode controls and switches to the legacy note.
 */
package app.export.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import i18n.Messages;

final class FcpxmlVersionListener implements ItemListener {
	
	private FcpxmlExportDialog owner;

	FcpxmlVersionListener(FcpxmlExportDialog dialog) {
		this.owner = dialog;
	}

	public final void itemStateChanged(ItemEvent e) {
		// Only SELECTED counts, so the deselect event of the old item is ignored.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			if (this.owner.versionBox.getSelectedIndex() == 0) {
	    		this.owner.version = ExportFormat.FCPXML1_6;
	    		this.owner.modeLabel.setVisible(false);
	    		this.owner.modeBox.setVisible(false);
	    		this.owner.noteField.setText(Messages.fcpxmlNewNote);
	    		// setCaretPosition(1) needs the note text to be at least one character long, or
	    		// Swing throws IllegalArgumentException.
	    		this.owner.noteField.setCaretPosition(1);
	    	}else if (this.owner.versionBox.getSelectedIndex() == 1) {
	    		this.owner.version = ExportFormat.FCPXML1_4;
	    		this.owner.modeLabel.setVisible(false);
	    		this.owner.modeBox.setVisible(false);
	    		this.owner.noteField.setText(Messages.fcpxmlNewNote);
	    		this.owner.noteField.setCaretPosition(1);
	    	}else {
	    		this.owner.version = ExportFormat.FCPXML1_1;
	    		this.owner.modeLabel.setVisible(true);
	    		this.owner.modeBox.setVisible(true);
	    		this.owner.noteField.setText(Messages.fcpxmlLegacyNote);
	    		this.owner.noteField.setCaretPosition(1);
	    	}
		}
	}
}
