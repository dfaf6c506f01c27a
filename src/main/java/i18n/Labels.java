/*
 * Holds fixed English texts for the export threads: progress steps, log lines, dialog titles,
 * failure prefixes for each export kind, and the names of the subtitle languages. They are plain
 * constants, read directly and never formatted here.
 */
package i18n;

/**
 * UI texts of the export threads and their dialogs.
 */
public final class Labels {

	public static final String files = "files";
	public static final String preparing = "Preparing...";
	public static final String dataPrepared = "Subtitles prepared";
	public static final String generatingProject = "Writing the project file...";
	public static final String writingProjectFile = "Writing the project file";
	public static final String projectFileWritten = "Project file written";
	public static final String writingFile = "Writing the file...";
	/**
	 * This and the other prefixes end in a space so that whatever is appended after them stays
	 * apart.
	 */
	public static final String processingPrefix = "Processing: ";
	public static final String targetFilePrefix = "Target file: ";
	public static final String exportFailed = "The export failed.";
	/**
	 * The image export test finds the finished progress dialog by this exact title.
	 */
	public static final String exportFinishedTitle = "Export finished";
	/**
	 * Takes two integers, the subtitle count and then the seconds; the image export test expects a
	 * run where one of two images fails to begin with "1 subtitles exported".
	 */
	public static final String exportSummaryFormat = "%d subtitles exported in %d s";
	public static final String etlExportTitle = "ETL title export";
	public static final String etlExportStarted = "ETL title export started";
	public static final String etlExportCancelled = "ETL title export cancelled";
	public static final String etlExportFinished = "ETL title export finished";
	public static final String etlWriteFailedPrefix = "ETL file not written: ";
	public static final String prtlExportTitle = "PRTL title export";
	public static final String prtlExportStarted = "PRTL title export started";
	public static final String prtlExportCancelled = "PRTL title export cancelled";
	public static final String prtlExportFinished = "PRTL title export finished";
	public static final String prtlWriteFailedPrefix = "PRTL file not written: ";
	/**
	 * The image export test waits for a dialog with this title to know that the export has gone
	 * past its options dialog.
	 */
	public static final String imageExportTitle = "PNG image export";
	public static final String imageExportStarted = "PNG image export started";
	public static final String imageExportCancelled = "PNG image export cancelled";
	public static final String imageExportFinished = "PNG image export finished";
	public static final String externalImportTitle = "External import";
	public static final String externalImportStarted = "External import started";
	public static final String externalDataLoaded = "External timeline loaded";
	public static final String missingSourceTitle = "No template";
	public static final String missingSourceMessage = "Load a title template first.";
	public static final String emptyNameTitle = "No project name";
	/**
	 * The text is the same as Messages.projectNameEmptyMessage, but the two are separate
	 * constants, so changing one leaves the other as it is.
	 */
	public static final String emptyNameMessage = "Enter a project name.";
	public static final String saveXmlTitle = "Save the project file";
	public static final String languageMandarin = "Mandarin";
	public static final String languageCantonese = "Cantonese";
	public static final String languageEnglish = "English";
	public static final String languageJapanese = "Japanese";
	public static final String languageKorean = "Korean";
	public static final String languageFrench = "French";
	public static final String languageGerman = "German";
	public static final String languageThai = "Thai";
	public static final String languageArabic = "Arabic";
	public static final String languageSpanish = "Spanish";
	public static final String languageHindi = "Hindi";
	public static final String languageRussian = "Russian";
}
