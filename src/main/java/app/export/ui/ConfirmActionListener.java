/*
 * Confirms the export dialog: it checks the project name, asks for an XML file to save to, and on
 * a valid choice stores the path and settings, marks the dialog as OK and starts the task that
 * closes it. Each failed check returns early, leaving the dialog open and its result unchanged.
 */
package app.export.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import config.AppSettings;
import i18n.Labels;
import i18n.Messages;
import tasks.DialogAutoCloser;
import util.FileChooser;
import util.FileDialogMode;

final class ConfirmActionListener implements ActionListener {

	private ExportDialog owner;

	ConfirmActionListener(ExportDialog dialog) {
		this.owner = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		// The text is trimmed before the comparison, so a name of only spaces also counts as
		// empty.
		if (owner.nameField.getText().trim().equals("")) {
			JOptionPane.showMessageDialog(null, Messages.projectNameEmptyMessage, Messages.errorTitle,
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		String[] extensions = new String[] { "xml" };
		// The suggested file lies in the last export directory and is named from the project name
		// and the selected frame rate, plus "_PR.xml".
		File xmlFile = new File(ExportSettings.getInstance().getExportDirectory(),
				ExportFileNames.buildBaseName(owner.nameField.getText(), (float) owner.frameRateBox.getSelectedItem()) + "_PR.xml");
		// The chooser's parent is set only for this call and cleared straight after it.
		FileChooser.setParent(owner);
		File file = FileChooser.showDialog(AppSettings.getInstance().useSystemFileDialog() ? FileDialogMode.SYSTEM : FileDialogMode.BUILT_IN, Messages.saveDialogTitle, xmlFile, extensions, "XML " + Labels.files);
		FileChooser.setParent(null);
		// A cancelled chooser gives null; a directory is refused as well.
		if (file == null || file.isDirectory()) {
			System.out.println("[XML] no selected file");
			return;
		}
		// The chosen path is passed on whole; the export writes to it as it is.
		owner.getContentPane().setName(file.getAbsolutePath());
		// The untrimmed name is saved, and the chosen file's folder becomes the directory for the
		// next suggestion.
		ExportSettings.getInstance().setProjectName(owner.nameField.getText());
		ExportSettings.getInstance().setExportDirectory(file.getParent());
		owner.result = JOptionPane.OK_OPTION;
		new DialogAutoCloser(owner).start();
	}

}
