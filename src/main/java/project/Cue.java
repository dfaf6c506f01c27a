package project;

/**
 * One subtitle: its time in milliseconds, its language (numbered from 1) and its text, lines
 * split by "\n".
 */
public final class Cue {

	/**
	 * Public so that sorting and tests reach them directly; times are in milliseconds.
	 */
	public long start;
	public long end;
	public boolean hidden = false;
	private int language;
	private String text;

	public Cue(long start, long end, int language, String text) {
		this.start = start;
		this.end = end;
		this.language = language;
		this.text = text;
	}

	public final boolean isHidden() {
		return hidden;
	}

	public final int getLanguage() {
		return language;
	}

	/**
	 * The text as it is with line breaks, or its lines joined by the separator on one line.
	 */
	public final String getText(boolean lineBreaks, String separator) {
		// With lineBreaks off, "Hi\nthere" and " / " give "Hi / there".
		return lineBreaks ? text : String.join(separator, text.split("\n"));
	}
}
