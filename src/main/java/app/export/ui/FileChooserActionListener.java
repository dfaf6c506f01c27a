/*
 * Handles the buttons of FileChooserDialog by action command: "input" and "output" fill their
 * fields from a file dialog, and any other command, which is the OK button's "ok", checks both
 * fields before accepting the dialog.
 */
package app.export.ui;

import config.AppSettings;
import i18n.Labels;
import i18n.Messages;
import tasks.DialogAutoCloser;
import util.FileChooser;
import util.FileDialogMode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * The buttons of FileChooserDialog: pick the input, pick the output, and OK.
 */
final class FileChooserActionListener implements ActionListener {

	private FileChooserDialog owner;

	FileChooserActionListener(FileChooserDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().equals("input")) {
			// The chooser's parent is this dialog only for this call and is reset to null right
			// after.
			FileChooser.setParent(owner);
			File file = FileChooser.choose(AppSettings.getInstance().useSystemFileDialog() ? FileDialogMode.SYSTEM : FileDialogMode.BUILT_IN, Messages.openDialogTitle,
					owner.inputField.getText().isBlank() ? null : owner.inputField.getText(), new String[] { "xml" }, "XML " + Labels.files);
			FileChooser.setParent(null);
			if (file != null) {
				owner.inputField.setText(file.getAbsolutePath());
			}
		} else if (e.getActionCommand().equals("output")) {
			File file = owner.chooseOutputFile(false);
			if (file != null) {
				owner.outputField.setText(file.getAbsolutePath());
			}
		} else if (!owner.getInputFile().isFile() || owner.outputField.getText().isBlank()) {
			// Reached when the input path is not an existing file or the output field is blank;
			// the dialog stays open for correction.
			JOptionPane.showMessageDialog(owner, Messages.inputLabel + " / " + Messages.outputLabel, Messages.errorTitle, JOptionPane.ERROR_MESSAGE);
		} else {
			// A relative path typed into the field is made absolute against the working directory
			// before it is handed on.
			owner.getContentPane().setName(new File(owner.outputField.getText()).getAbsolutePath());
			owner.result = JOptionPane.OK_OPTION;
			new DialogAutoCloser(owner).start();
		}
	}
}
