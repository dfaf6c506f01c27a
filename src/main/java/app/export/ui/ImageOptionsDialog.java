package app.export.ui;

import i18n.Messages;

import javax.swing.JCheckBox;

/**
 * The options of the PNG export: those of the FCPXML dialog that images need, and whether each
 * PNG embeds its text and style. OK asks for the project file, .fcpxml for FCPXML_PNG and .xml
 * otherwise.
 */
final class ImageOptionsDialog extends FcpxmlExportDialog {

	private JCheckBox embedBox = new JCheckBox(Messages.embedLabel, true);

	ImageOptionsDialog(ExportFormat format) {
		super(Messages.exportImageTitle, format);
		// XML_PNG writes .xml; only FCPXML_PNG keeps the inherited fcpxml.
		if (format != ExportFormat.FCPXML_PNG) {
			extension = "xml";
		}
		// Added before finish(), which packs the dialog.
		DialogForm.row(form, "", embedBox);
		finish();
	}

	final boolean isEmbedMetadata() {
		return embedBox.isSelected();
	}

	/**
	 * The chosen FCPXML version: "1.6", "1.4" or "1.1".
	 */
	final String getFcpxmlOption() {
		// Drops the six characters "FCPXML" and turns _ into a dot: FCPXML1_4 gives "1.4".
		return getVersion().name().substring(6).replace('_', '.');
	}
}
