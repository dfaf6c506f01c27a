/*
 * Export formats; ImageExportThread takes one, with XML_PNG as its default.
 */
package app.export.ui;

public enum ExportFormat {
   XML_TEXT, XML_TEXT_AE, XML_TEXT_PR, XML_PNG, XML_PRTL, XML_ETL, FCPXML, FCPXML1_1, FCPXML1_4, FCPXML1_6, FCPXML_PNG;
}
