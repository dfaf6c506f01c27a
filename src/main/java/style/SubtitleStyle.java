package style;

import java.awt.Color;

/**
 * A subtitle style in the 23 fields of an ASS "Style:" line: Name, Fontname, Fontsize,
 * PrimaryColour, SecondaryColour, OutlineColour, BackColour, Bold, Italic, Underline, StrikeOut,
 * ScaleX, ScaleY, Spacing, Angle, BorderStyle, Outline, Shadow, Alignment, MarginL, MarginR,
 * MarginV, Encoding.
 */
public final class SubtitleStyle {

	/**
	 * Defaults: Arial 48, white text, black outline 2, bottom centre, margins 10.
	 */
	private final String[] fields = "Default,Arial,48,&H00FFFFFF,&H000000FF,&H00000000,&H00000000,0,0,0,0,100,100,0,0,1,2,0,2,10,10,10,1".split(",");

	public SubtitleStyle(String name) {
		fields[0] = name;
	}

	/**
	 * Reads an ASS style line, with or without its "Style:" prefix. With keepName this style keeps
	 * its own name; otherwise it takes the line's. A line of fewer than 23 fields is refused.
	 */
	public final void parse(String line, boolean keepName) {
		// Limit -1 keeps trailing empty fields in the count; fields past the 23rd are ignored.
		String[] values = line.replaceFirst("^\\s*Style:\\s*", "").split(",", -1);
		if (values.length < fields.length) {
			throw new IllegalArgumentException("Not an ASS style line: " + line);
		}
		// Starting at 1 leaves the name in field 0 untouched.
		for (int i = keepName ? 1 : 0; i < fields.length; i++) {
			// Only trimmed; numbers are parsed in the getters, so a bad value throws there.
			fields[i] = values[i].trim();
		}
	}

	public final void setFontName(String fontName) {
		fields[1] = fontName;
	}

	public final String getFontName() {
		return fields[1];
	}

	public final float getFontSize() {
		return Float.parseFloat(fields[2]);
	}

	public final Color getPrimaryColour() {
		return colour(fields[3]);
	}

	public final Color getOutlineColour() {
		return colour(fields[5]);
	}

	public final boolean isBold() {
		// Any value but "0" counts, so ASS's -1 means bold.
		return !fields[7].equals("0");
	}

	public final boolean isItalic() {
		return !fields[8].equals("0");
	}

	public final float getOutline() {
		return Float.parseFloat(fields[16]);
	}

	/**
	 * Numpad position: 1 to 3 bottom, 4 to 6 middle, 7 to 9 top; left, centre, right.
	 */
	public final int getAlignment() {
		return Integer.parseInt(fields[18]);
	}

	public final int getMarginL() {
		return Integer.parseInt(fields[19]);
	}

	public final int getMarginR() {
		return Integer.parseInt(fields[20]);
	}

	public final int getMarginV() {
		return Integer.parseInt(fields[21]);
	}

	/**
	 * &HAABBGGRR, where alpha 00 is opaque.
	 */
	private static Color colour(String value) {
		// Parsed as a long because eight hex digits overflow an int; &H800000FF gives red at alpha
		// 127.
		long abgr = Long.parseLong(value.replaceFirst("^&H", "").replace("&", ""), 16);
		return new Color((int) (abgr & 0xFF), (int) (abgr >> 8 & 0xFF), (int) (abgr >> 16 & 0xFF), 255 - (int) (abgr >> 24 & 0xFF));
	}

	/**
	 * The ASS "Style:" line.
	 */
	@Override
	public final String toString() {
		return "Style: " + String.join(",", fields);
	}
}
