/*
 * Handles the save-as-XML action of the options dialog. It first checks that a source is set and
 * that a name is entered. It then opens a save dialog, suggesting a file in the remembered export
 * directory named from the name field and the selected frame rate. If a file is chosen, it stores
 * the path on the dialog's content pane, saves the name and folder to ExportSettings, marks the
 * dialog result OK and starts a DialogAutoCloser on the owner.
 */
package app.export.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import config.AppSettings;

import util.FileChooser;
import util.FileDialogMode;

import tasks.DialogAutoCloser;

import i18n.Labels;

final class XmlExportListener implements ActionListener {
	
	private EtlOptionsDialog owner;
	
	XmlExportListener(EtlOptionsDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void actionPerformed(ActionEvent ae) {
		if (owner.source == null) {
			JOptionPane.showMessageDialog(owner, Labels.missingSourceMessage, Labels.missingSourceTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// The name is trimmed first, so a name made only of spaces counts as empty and is
		// rejected.
		if (owner.nameField.getText().trim().equals("")) {
			JOptionPane.showMessageDialog(null, Labels.emptyNameMessage, Labels.emptyNameTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		String[] xmlFormat = { "xml" };
		// The frame rate box must hold Float items; any other selected type fails with a
		// ClassCastException here.
		File preFile = new File(ExportSettings.getInstance().getExportDirectory(), ExportFileNames.buildBaseName(owner.nameField.getText(), (Float) owner.frameRateBox.getSelectedItem()) + ".xml");
		
		// The parent is set only for this one dialog and cleared right after, so later FileChooser
		// dialogs are not attached to this owner.
		FileChooser.setParent(owner);
		preFile = FileChooser.showDialog(AppSettings.getInstance().useSystemFileDialog() ? FileDialogMode.SYSTEM : FileDialogMode.BUILT_IN, Labels.saveXmlTitle, preFile, xmlFormat, "XML " + Labels.files);
		FileChooser.setParent(null);
		
		// A null result means the dialog was cancelled. Choosing a directory is ignored in the
		// same way, leaving the options dialog open.
		if (preFile == null || preFile.isDirectory()) {
			return;
		}
		
		// The content pane name holds the chosen path whole; the export writes to it as it is.
		owner.getContentPane().setName(preFile.getAbsolutePath());
		
		ExportSettings.getInstance().setProjectName(owner.nameField.getText());
		// The chosen file's folder becomes the suggested directory for the next export.
		ExportSettings.getInstance().setExportDirectory(preFile.getParent());
		owner.setResult(JOptionPane.OK_OPTION);
		
		// The result is set before the closer starts, so the owner already reports OK when it
		// closes.
		new DialogAutoCloser(owner).start();
	}
	
}
