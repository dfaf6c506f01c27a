/*
 * Opens a file dialog filtered to the owner's extension, starting at its current source file if
 * there is one, and hands a chosen file to the owner's loadTemplate; a dismissed dialog changes
 * nothing.
 */
package app.export.ui;

import config.AppSettings;
import i18n.Messages;
import util.FileChooser;
import util.FileDialogMode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/**
 * Asks for a title template and loads it into the options dialog.
 */
final class TemplateLoadListener implements ActionListener {

	private EtlOptionsDialog owner;

	TemplateLoadListener(EtlOptionsDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// FileChooser keeps the parent in a static field, so it is cleared again right after the
		// call.
		FileChooser.setParent(owner);
		File file = FileChooser.choose(AppSettings.getInstance().useSystemFileDialog() ? FileDialogMode.SYSTEM : FileDialogMode.BUILT_IN, Messages.openDialogTitle,
				owner.source == null ? null : owner.source.getAbsolutePath(), new String[] { owner.extension }, owner.extension.toUpperCase());
		FileChooser.setParent(null);
		if (file != null) {
			owner.loadTemplate(file);
		}
	}
}
