package app.export.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import lang.Labels;
import lang.Messages;
import settings.AppSettings;
import tasks.ExportTask;
import util.DialogStyle;
import util.FileDialogs;
import util.UiUtils;

/**
 * Checks the name, asks for a target file, then starts the XML export.
 */
final class ConfirmActionListener implements ActionListener {

	private ExportDialog owner;

	ConfirmActionListener(ExportDialog dialog) {
		this.owner = dialog;
	}

	public final void actionPerformed(ActionEvent e1) {
		// A blank or whitespace-only project name stops here with an error message.
		if (owner.nameField.getText().trim().equals("")) {
			JOptionPane.showMessageDialog(null, Messages.projectNameEmptyMessage, Messages.errorTitle,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		String[] xmlFilterv = new String[] { "xml" };
		File xmlFile = new File(ExportSettings.getInstance().getExportDirectory(),
				ExportFileNames.buildBaseName(owner.nameField.getText(), (float) owner.frameRateBox.getSelectedItem()) + "_PR.xml");
		FileDialogs.setParent(owner);
		File file = FileDialogs.showSaveDialog(AppSettings.getInstance().prefersNativeDialogs() ? DialogStyle.NATIVE : DialogStyle.SWING, Messages.saveDialogTitle, xmlFile, xmlFilterv, "XML " + Labels.files);
		FileDialogs.setParent(null);
		// A cancelled save dialog or a chosen directory aborts, and nothing is saved.
		if (file == null || file.isDirectory()) {
			System.out.println("[XML] no selected file");
			return;
		}
		// The path is passed on without its ".xml" ending, matched in any case; for example
		// "a/B.XML" becomes "a/B".
		if (!file.getName().toLowerCase().endsWith(".xml")) {
			owner.getContentPane().setName(file.getAbsolutePath());
		} else {
			owner.getContentPane().setName(UiUtils.removeSuffix(file.getAbsolutePath(), ".xml"));
		}
		ExportSettings.getInstance().setProjectName(owner.nameField.getText());
		ExportSettings.getInstance().setExportDirectory(file.getParent());
		// OK_OPTION is set before the task starts, so getResult reports a confirmed export.
		owner.result = JOptionPane.OK_OPTION;
		new ExportTask(owner).start();
	}

}
