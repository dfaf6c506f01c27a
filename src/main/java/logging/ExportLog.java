package logging;

/**
 * The export log, printed.
 */
public final class ExportLog {

	/**
	 * Goes to standard output with a "[Export] " prefix; nothing is kept or written to a file.
	 */
	public static final void log(String message) {
		System.out.println("[Export] " + message);
	}
}
