package metadata;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

/**
 * The file that the program opened; the exports that write beside it are named after it.
 */
public final class PngMetadataWriter {

	private static File target;

	public static final void setTarget(File file) {
		target = file;
	}

	public static final boolean isTargetSelected() {
		return target != null;
	}

	/**
	 * Call only after isTargetSelected; both getters dereference target.
	 */
	public static final File getTargetDirectory() {
		return target.getAbsoluteFile().getParentFile();
	}

	/**
	 * Drops the folder and the last extension only: "Film.en.srt" gives "Film.en".
	 */
	public static final String getTargetName() {
		return FilenameUtils.getBaseName(target.getName());
	}
}
