package util;

import logging.ExportLog;

import java.awt.Desktop;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.commons.io.FileUtils;

/**
 * Files, folders and the placing of windows.
 */
public final class FileHelper {

	public static final void writeText(File file, String text, String charset) throws IOException {
		// Commons IO creates missing parent folders and overwrites the file; an unknown charset
		// name throws.
		FileUtils.writeStringToFile(file, text, charset);
	}

	/**
	 * Centres the window on the screen.
	 */
	public static final void setupWindow(Window window) {
		window.setLocationRelativeTo(null);
	}

	/**
	 * Opens the folder on the desktop; where this desktop cannot, the log says so.
	 */
	public static final void openDirectory(String directory) {
		// Every exception is caught, including a desktop that cannot open folders.
		try {
			Desktop.getDesktop().open(new File(directory));
		} catch (Exception e) {
			ExportLog.log("Cannot open " + directory + " here: " + e);
		}
	}

	/**
	 * Shows the folder that holds the file.
	 */
	public static final void showFile(File file) {
		openDirectory(file.getAbsoluteFile().getParent());
	}

	/**
	 * The folder that holds the program's jar (or its classes folder).
	 */
	public static final File getAppDirectory() {
		try {
			// For a jar this is its folder; for a classes folder, that folder's parent.
			return new File(FileHelper.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
		} catch (URISyntaxException e) {
			// Falls back to the working directory.
			return new File(".").getAbsoluteFile();
		}
	}
}
