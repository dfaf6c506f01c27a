/*
 * Runs the editor's Open button: it asks for a PNG through the system or built-in chooser, as the
 * app setting picks, and passes a chosen file to the editor's loadFile.
 */
package app.export.ui;

import config.AppSettings;
import i18n.Texts;
import util.FileChooser;
import util.FileDialogMode;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class OpenFileAction implements ActionListener {

	private PngTextEditor owner;

	OpenFileAction(PngTextEditor owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String[] extensions = { "png" };
		String currentDirectory = null;
		if (owner.file != null) {
			currentDirectory = owner.file.getAbsolutePath();
		}

		// The static chooser parent is cleared afterwards so it does not keep pointing at this
		// editor.
		FileChooser.setParent(owner);
		File file = FileChooser.choose(AppSettings.getInstance().useSystemFileDialog() ? FileDialogMode.SYSTEM : FileDialogMode.BUILT_IN,
				Texts.PNG_EDITOR_CHOOSE_FILE, currentDirectory, extensions, "PNG");
		FileChooser.setParent(null);
		if (file != null) {
			owner.loadFile(file);
		}
	}

}
