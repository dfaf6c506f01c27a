package app.export.ui;

/**
 * File names built from the project.
 */
final class ExportFileNames {

	/**
	 * The project name and the frame rate, e.g. "Film_25fps" or "Film_29.97fps".
	 */
	static final String buildBaseName(String projectName, float frameRate) {
		// Whole rates drop the ".0": 25f gives "Film_25fps", 29.97f gives "Film_29.97fps".
		String rate = frameRate == Math.round(frameRate) ? String.valueOf(Math.round(frameRate)) : String.valueOf(frameRate);
		return projectName.trim() + "_" + rate + "fps";
	}
}
