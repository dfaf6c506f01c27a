package util;

import logging.ExportLog;

import java.awt.Desktop;
import java.awt.Dimension;
import java.net.URI;

import javax.swing.JButton;

public final class UiUtils {

	/**
	 * Gives the button the height and its text's width plus the extra width.
	 */
	public static final void sizeButton(JButton button, int height, int extraWidth) {
		// Call after the text is set; each call adds extraWidth again to the current preferred
		// width.
		button.setPreferredSize(new Dimension(button.getPreferredSize().width + extraWidth, height));
	}

	/**
	 * Opens the page in the browser; where this desktop cannot, the log says so.
	 */
	public static final void openUrl(String url) {
		try {
			// A malformed URL is caught and logged like an unsupported desktop.
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			ExportLog.log("Cannot open " + url + " here: " + e);
		}
	}
}
