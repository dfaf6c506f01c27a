package app.export.ui;

import config.AppSettings;
import i18n.Labels;
import i18n.Messages;
import util.FileChooser;
import util.FileDialogMode;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks for the external timeline to read and the project file to write. OK hands the output path
 * on through the content pane's name.
 */
final class FileChooserDialog extends JDialog {

	JTextField inputField = new JTextField(30);
	JTextField outputField = new JTextField(30);
	/**
	 * Only the listener's OK branch sets OK_OPTION; Cancel and closing leave CANCEL_OPTION.
	 */
	int result = JOptionPane.CANCEL_OPTION;

	FileChooserDialog() {
		JPanel form = DialogForm.create(this, Messages.externalImportTitle);
		// One listener serves all three buttons and tells them apart by action command.
		FileChooserActionListener listener = new FileChooserActionListener(this);
		DialogForm.row(form, Messages.inputLabel, withButton(inputField, listener, "input"));
		DialogForm.row(form, Messages.outputLabel, withButton(outputField, listener, "output"));
		JButton okButton = DialogForm.button(Messages.ok, listener);
		// The listener treats any command other than "input" or "output" as OK.
		okButton.setActionCommand("ok");
		DialogForm.finish(this, DialogForm.button(Messages.cancel, new CloseActionListener(this)), okButton);
	}

	private static JPanel withButton(JTextField field, FileChooserActionListener listener, String command) {
		JPanel panel = new JPanel(new BorderLayout(5, 0));
		panel.add(field, BorderLayout.CENTER);
		JButton button = DialogForm.button(Messages.browse, listener);
		button.setActionCommand(command);
		panel.add(button, BorderLayout.EAST);
		return panel;
	}

	/**
	 * Asks where to write the project file: with suggest, at a name built from the project in the
	 * export folder, otherwise at the path in the output field. Null when dismissed.
	 */
	final File chooseOutputFile(boolean suggest) {
		ExportSettings settings = ExportSettings.getInstance();
		// With suggest, e.g. export folder/Film_25fps.xml; without it, a blank field gives no
		// start.
		File start = suggest ? new File(settings.getExportDirectory(), ExportFileNames.buildBaseName(settings.getProjectName(), settings.getFrameRate()) + ".xml")
				: outputField.getText().isBlank() ? null : new File(outputField.getText());
		FileChooser.setParent(this);
		File file = FileChooser.showDialog(AppSettings.getInstance().useSystemFileDialog() ? FileDialogMode.SYSTEM : FileDialogMode.BUILT_IN, Messages.saveDialogTitle, start,
				new String[] { "xml" }, "XML " + Labels.files);
		FileChooser.setParent(null);
		// A chosen directory counts as dismissed.
		return file == null || file.isDirectory() ? null : file;
	}

	final File getInputFile() {
		// Built fresh from the field on each call and not checked here.
		return new File(inputField.getText());
	}

	final int getResult() {
		return result;
	}
}
