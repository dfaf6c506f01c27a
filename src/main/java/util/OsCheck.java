/*
 * Lower-cases the os.name property once when the class loads and tests it for each platform's
 * substring.
 */
package util;

/**
 * Which OS the program runs on.
 */
public final class OsCheck {

	private static final String OS = System.getProperty("os.name").toLowerCase();

	public static final boolean isMac() {
		return OS.contains("mac");
	}

	public static final boolean isWindows() {
		return OS.contains("win");
	}

	public static final boolean isLinux() {
		return OS.contains("linux");
	}
}
