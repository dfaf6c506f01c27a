package lang;

import java.util.Locale;

/**
 * Read once at class load from the JVM's default locale, e.g. "en"; public, so it may be
 * reassigned later.
 */
public final class Language {

	/**
	 * The client's language code.
	 */
	public static String code = Locale.getDefault().getLanguage();
}
