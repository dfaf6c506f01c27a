/*
 * Holds the fixed English texts of the export dialogs and the main window's menus: dialog titles,
 * button captions, field labels and tips, notes shown under the options, menu entries and a few
 * status messages.
 */
package i18n;

/**
 * UI texts of the export dialogs and the main window.
 */
public final class Messages {

	public static final String emptyProject = "The project holds no subtitles.";
	public static final String errorTitle = "Error";
	public static final String ok = "OK";
	public static final String cancel = "Cancel";
	public static final String help = "Help";
	public static final String exportXmlTitle = "Export Premiere XML titles";
	public static final String exportFcpxmlTitle = "Export FCPXML";
	public static final String exportImageTitle = "Export PNG images";
	public static final String exportEtlTitle = "Export ETL titles";
	public static final String exportPrtlTitle = "Export PRTL titles";
	public static final String externalImportTitle = "Add subtitles to an external timeline";
	public static final String projectNameLabel = "Project name";
	public static final String projectNameTip = "The name of the project in the editing program";
	/**
	 * Same text as Labels.emptyNameMessage; the two are separate constants, so changing one leaves
	 * the other unchanged.
	 */
	public static final String projectNameEmptyMessage = "Enter a project name.";
	public static final String resolutionLabel = "Resolution";
	public static final String widthLabel = "Width";
	public static final String heightLabel = "Height";
	public static final String frameRateLabel = "Frame rate";
	public static final String versionLabel = "FCPXML version";
	public static final String modeLabel = "Title template";
	public static final String embedLabel = "Embed text and style";
	public static final String templateLabel = "Template";
	public static final String loadTemplate = "Load...";
	public static final String invalidTemplate = "This file is not a usable title template.";
	/**
	 * Labels the timeline file that an import reads; the import test builds such a file as an
	 * xmeml document.
	 */
	public static final String inputLabel = "Timeline (XML)";
	public static final String outputLabel = "Save as";
	public static final String browse = "Browse...";
	public static final String saveDialogTitle = "Save the export";
	public static final String openDialogTitle = "Open a file";
	public static final String exportNote = "The XML file holds one title a subtitle; import it into the editing program.";
	public static final String fcpxmlNewNote = "FCPXML 1.4 and later: each subtitle becomes a Basic Title.";
	/**
	 * Refers to the title template row above it, which the dialog test expects to be visible only
	 * while version 1.1 is selected.
	 */
	public static final String fcpxmlLegacyNote = "FCPXML 1.1: each subtitle is made with the title template chosen above.";
	public static final String menuExport = "Export";
	public static final String menuTools = "Tools";
	public static final String menuFcpxml = "FCPXML...";
	public static final String menuPremiere = "Premiere XML titles...";
	public static final String menuXmlPng = "PNG + XML...";
	public static final String menuFcpxmlPng = "PNG + FCPXML...";
	public static final String menuEtl = "ETL titles...";
	public static final String menuPrtl = "PRTL titles...";
	public static final String menuImport = "Add to an external timeline...";
	public static final String menuImportExchange = "Add to the exchange timeline...";
	public static final String menuEncorePal = "Encore text (PAL)";
	public static final String menuEncoreNtsc = "Encore text (NTSC)";
	public static final String menuPngEditor = "PNG text editor...";
	/**
	 * Ends in a space so that text appended to it reads apart from the label.
	 */
	public static final String encoreWritten = "Written: ";
	public static final String encoreFailed = "The Encore script could not be written.";
	public static final String noFileOpen = "No subtitle file is open.";
	/**
	 * Takes two integers in order, the number of subtitles and then the number of languages,
	 * giving for example "120 subtitles in 2 languages".
	 */
	public static final String subtitlesLoaded = "%d subtitles in %d languages";
}
