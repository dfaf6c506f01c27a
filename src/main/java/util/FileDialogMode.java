package util;

/**
 * The system's file dialog (AWT FileDialog) or the built-in one (Swing JFileChooser).
 */
public enum FileDialogMode {
	/**
	 * Picked per call; AppSettings starts with SYSTEM on a Mac only.
	 */
	SYSTEM, BUILT_IN;
}
