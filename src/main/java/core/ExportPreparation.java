package core;

import project.Project;

/**
 * The step before an export.
 */
public final class ExportPreparation {

	/**
	 * Sorts the cues and recounts time points and languages before an export reads them.
	 */
	public static final void prepare() {
		Project.getInstance().refresh();
	}
}
