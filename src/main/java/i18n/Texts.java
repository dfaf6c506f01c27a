/*
 * Holds fixed English texts for the export part: default names, the resolution and title-template
 * choices, log lines, progress and error texts for the XML exports, and the captions of the PNG
 * text editor.
 */
package i18n;

/**
 * UI texts of the export part.
 */
public final class Texts {

	public static final String DEFAULT_OUTPUT_NAME = "Subtitles";
	public static final String DEFAULT_PROJECT_NAME = "Subtitle Project";
	/**
	 * Same text as TEMPLATE_CUSTOM, so matching on the text alone cannot tell a resolution choice
	 * from a template choice.
	 */
	public static final String RESOLUTION_DEFAULT = "Custom";
	/**
	 * The exporter test expects a version 1.6 document's effect to be named with this same text.
	 */
	public static final String TEMPLATE_BASIC_TITLE = "Basic Title";
	public static final String TEMPLATE_CUSTOM = "Custom";
	public static final String TEMPLATE_MIDDLE = "Middle (lower third)";
	public static final String TEMPLATE_BASIC_LOWER_THIRD = "Basic Lower Third";
	/**
	 * The exporter test expects this same text as the effect name when the mode is set to 4.
	 */
	public static final String TEMPLATE_RIGHT = "Right";
	public static final String TEMPLATE_FADE = "Fade";
	public static final String TEMPLATE_SCALE = "Scale";
	public static final String TEMPLATE_BOOGIE_LIGHTS = "Boogie Lights";
	public static final String EXPORT_FINISHED = "Export finished";
	public static final String LOG_EXPORT_PATH = "Export path: ";
	public static final String LOG_SUBTITLES_PREPARED = "Subtitles prepared";
	public static final String LOG_XML_EXPORT = "FCPXML export started";
	public static final String LOG_XML_EXPORT_FAILED = "FCPXML export failed";
	public static final String LOG_XML_WRITING = "Writing the FCPXML file";
	public static final String LOG_XML_WRITTEN = "FCPXML file written";
	public static final String LOG_TITLE_EXPORT = "Title XML export started";
	public static final String LOG_TITLE_EXPORT_FAILED = "Title XML export failed";
	public static final String LOG_TITLE_WRITING = "Writing the title XML file";
	public static final String LOG_TITLE_WRITTEN = "Title XML file written";
	public static final String XML_EXPORT_PROGRESS = "Exporting FCPXML...";
	public static final String XML_EXPORT_ERROR = "The FCPXML export failed.";
	public static final String TITLE_EXPORT_PROGRESS = "Exporting title XML...";
	public static final String TITLE_EXPORT_ERROR = "The title XML export failed.";
	public static final String PNG_EDITOR_TITLE = "PNG text editor";
	public static final String PNG_EDITOR_OPEN = "Open PNG...";
	public static final String PNG_EDITOR_SAVE = "Save";
	public static final String PNG_EDITOR_SHOW_ORIGINAL = "Original";
	public static final String PNG_EDITOR_SHOW_ORIGINAL_TIP = "Hold to show the image as saved";
	public static final String PNG_EDITOR_HINT = "Open or drop a PNG exported with its text and style";
	public static final String PNG_EDITOR_CHOOSE_FILE = "Choose a PNG file";
	public static final String PNG_EDITOR_DEFAULT_TEXT = "Type the subtitle text below";
	public static final String PNG_EDITOR_INVALID_FILE = "This PNG holds no subtitle text and style.";
	public static final String PNG_EDITOR_READ_ERROR = "The file could not be read.";
	/**
	 * This and the next begin with a space so that they can follow a name directly.
	 */
	public static final String PNG_EDITOR_SAVED = " saved";
	public static final String PNG_EDITOR_SAVE_ERROR = " could not be saved";

	/**
	 * Stands for a string that the code keeps behind a key; the key itself is handed back.
	 */
	public static String get(String key) {
		// Returns the key unchanged, so a caller sees the key text itself; a null key gives null.
		return key;
	}
}
