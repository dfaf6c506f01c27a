package app.export.ui;

import dialogs.ErrorDialogs;
import i18n.Messages;
import models.FrameRateModel;

import java.io.File;
import java.io.IOException;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.io.FileUtils;

/**
 * The options of the ETL title export: the project name, the frame rate and the .etl template.
 * OK is XmlExportListener.
 */
class EtlOptionsDialog extends JDialog {

	JTextField nameField;
	JComboBox frameRateBox;
	JTextField templateField = new JTextField(24);
	/**
	 * The loaded template file; null until one is loaded.
	 */
	File source;
	/**
	 * The extension of the template files offered.
	 */
	final String extension;
	private String template;
	/**
	 * Stays CANCEL_OPTION unless XmlExportListener sets OK_OPTION, so Cancel and closing the
	 * window both count as a cancel.
	 */
	private int result = JOptionPane.CANCEL_OPTION;

	EtlOptionsDialog() {
		this(Messages.exportEtlTitle, "etl");
	}

	/**
	 * Also used by PrtlOptionsDialog with its own title and extension.
	 */
	EtlOptionsDialog(String title, String extension) {
		this.extension = extension;
		JPanel form = DialogForm.create(this, title);
		nameField = new JTextField(ExportSettings.getInstance().getProjectName(), 24);
		nameField.setToolTipText(Messages.projectNameTip);
		DialogForm.row(form, Messages.projectNameLabel, nameField);
		frameRateBox = new JComboBox(new FrameRateModel());
		frameRateBox.setFocusable(false);
		// Selected before the listener is added, so the stored rate is not written back.
		frameRateBox.setSelectedItem(ExportSettings.getInstance().getFrameRate());
		frameRateBox.addItemListener(new OptionsFrameRateListener(this));
		DialogForm.row(form, Messages.frameRateLabel, frameRateBox);
		// Read-only; its text changes only when a template loads.
		templateField.setEditable(false);
		DialogForm.row(form, Messages.templateLabel, templateField);
		DialogForm.finish(this, DialogForm.button(Messages.loadTemplate, new TemplateLoadListener(this)), DialogForm.button(Messages.cancel, new CloseActionListener(this)),
				DialogForm.button(Messages.ok, new XmlExportListener(this)));
	}

	/**
	 * Reads the template as UTF-16LE text and shows its name.
	 */
	void loadTemplate(File file) {
		// The template, source and field change together. On IOException all three keep their
		// earlier values and an error is shown.
		try {
			template = FileUtils.readFileToString(file, "UTF-16LE");
			source = file;
			templateField.setText(file.getName());
		} catch (IOException e) {
			ErrorDialogs.show(Messages.invalidTemplate);
		}
	}

	/**
	 * Null until a template loads.
	 */
	final String getTemplate() {
		return template;
	}

	/**
	 * Sets the dialog's result; XmlExportListener sets OK_OPTION, the accepted export.
	 */
	final void setResult(int result) {
		this.result = result;
	}

	final int getResult() {
		return result;
	}
}
