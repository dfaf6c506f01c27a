package config;

import util.OsCheck;

/**
 * One shared instance; the file dialog choice starts from the OS.
 */
public final class AppSettings {

	private static final AppSettings INSTANCE = new AppSettings();

	/**
	 * The system's file dialog is the usual one on a Mac; elsewhere the built-in one is.
	 */
	private boolean systemFileDialog = OsCheck.isMac();

	public static AppSettings getInstance() {
		return INSTANCE;
	}

	public final boolean useSystemFileDialog() {
		return systemFileDialog;
	}
}
