/*
 * Shows a modal save or open dialog and returns the chosen file, or null when it is dismissed.
 * Both entry points run one routine, which uses the AWT dialog in SYSTEM mode and Swing's chooser
 * otherwise, owned by a parent that callers set before and clear after.
 */
package util;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The file dialogs: save (showDialog) and open (choose).
 */
public final class FileChooser {

	private static Component parent;

	public static final void setParent(Component component) {
		parent = component;
	}

	/**
	 * Asks where to save, starting at the suggested file. Null when dismissed.
	 */
	public static final File showDialog(FileDialogMode mode, String title, File suggested, String[] extensions, String description) {
		return ask(mode, title, suggested, extensions, description, true);
	}

	/**
	 * Asks for a file to open, starting at the given path (may be null). Null when dismissed.
	 */
	public static final File choose(FileDialogMode mode, String title, String currentDirectory, String[] extensions, String description) {
		return ask(mode, title, currentDirectory == null ? null : new File(currentDirectory), extensions, description, false);
	}

	private static File ask(FileDialogMode mode, String title, File start, String[] extensions, String description, boolean save) {
		if (mode == FileDialogMode.SYSTEM) {
			int kind = save ? FileDialog.SAVE : FileDialog.LOAD;
			// Only a Dialog parent becomes the AWT dialog's owner; any other parent, a Frame
			// included, gives a dialog with no owner.
			FileDialog dialog = parent instanceof Dialog ? new FileDialog((Dialog) parent, title, kind) : new FileDialog((Frame) null, title, kind);
			if (start != null) {
				dialog.setDirectory(start.getParent());
				dialog.setFile(start.getName());
			}
			dialog.setVisible(true);
			// A null file name means the dialog was dismissed; the extensions and the description
			// are not applied on this path.
			return dialog.getFile() == null ? null : new File(dialog.getDirectory(), dialog.getFile());
		}
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(title);
		chooser.setFileFilter(new FileNameExtensionFilter(description, extensions));
		if (start != null) {
			chooser.setSelectedFile(start);
		}
		// Only the approve button yields a file; cancelling or closing returns null.
		int answer = save ? chooser.showSaveDialog(parent) : chooser.showOpenDialog(parent);
		return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}
}
