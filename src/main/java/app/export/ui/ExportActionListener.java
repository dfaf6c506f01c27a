package app.export.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import config.AppSettings;
import i18n.Messages;
import tasks.DialogAutoCloser;
import util.FileChooser;
import util.FileDialogMode;

/**
 * Asks for a target file with the dialog's extension (.fcpxml or .xml), then starts the export for the dialog.
 */
final class ExportActionListener implements ActionListener {

	private FcpxmlExportDialog owner;

	ExportActionListener(FcpxmlExportDialog dialog) {
		this.owner = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		String[] extensions = new String[] { owner.extension };
		// The suggested file is the last export directory joined with a base name built from the
		// project name and the frame rate.
		File xmlFile = new File(ExportSettings.getInstance().getExportDirectory(),
				ExportFileNames.buildBaseName(owner.nameField.getText(), (float) owner.frameRateBox.getSelectedItem()) + "." + owner.extension);
		FileChooser.setParent(owner);
		File file = FileChooser.showDialog(AppSettings.getInstance().useSystemFileDialog() ? FileDialogMode.SYSTEM : FileDialogMode.BUILT_IN, Messages.saveDialogTitle, xmlFile, extensions, "FinalCutProX - XML");
		FileChooser.setParent(null);
		// A cancelled save dialog or a chosen directory aborts the export before any settings are
		// saved.
		if (file == null || file.isDirectory()) {
			return;
		}
		ExportSettings.getInstance().setProjectName(owner.nameField.getText());
		ExportSettings.getInstance().setExportDirectory(file.getParent());
		// The output path travels to the export thread through the content pane's name.
		owner.getContentPane().setName(file.getAbsolutePath());
		// OK_OPTION is set before the task starts, so the task sees a confirmed dialog.
		owner.setResult(JOptionPane.OK_OPTION);
		new DialogAutoCloser(owner).start();
	}

}
