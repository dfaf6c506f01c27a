package i18n;

/**
 * Width first, then height: 1920 and 1080 give "1920 x 1080".
 */
public final class Formats {

	/**
	 * Width and height.
	 */
	public static final String RESOLUTION = "%d x %d";
}
