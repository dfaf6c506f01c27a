/*
 * Asks UiUtils.openUrl to open the export help page, with the current Language.code appended as
 * the client-lang query parameter.
 */
package app.export.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import lang.Language;
import util.UiUtils;

final class DialogHelpActionListener implements ActionListener {

	DialogHelpActionListener(ExportDialog dialog) {
	}

	public final void actionPerformed(ActionEvent e) {
		UiUtils.openUrl("http://help.example/zh/export-to-nles.html?client-lang=" + Language.code);
	}

}
