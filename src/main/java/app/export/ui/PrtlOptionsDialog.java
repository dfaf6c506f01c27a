package app.export.ui;

import dialogs.ErrorDialogs;
import i18n.Messages;

import java.io.File;

/**
 * The options of the PRTL title export: those of the ETL dialog, with a .prtl template that is
 * taken only when valid and whose text is shown.
 */
final class PrtlOptionsDialog extends EtlOptionsDialog {

	private TitleDocument document;

	PrtlOptionsDialog() {
		super(Messages.exportPrtlTitle, "prtl");
	}

	@Override
	final void loadTemplate(File file) {
		TitleDocument read = TitleDocument.read(file);
		// A rejected file leaves the earlier document, source and field as they were.
		if (read == null || !read.isValid()) {
			ErrorDialogs.show(Messages.invalidTemplate);
			return;
		}
		document = read;
		source = file;
		// Shows the document's own text, not the file name as EtlOptionsDialog does.
		templateField.setText(read.toString());
	}

	final TitleDocument getEncoder() {
		return document;
	}
}
