/*
 * Checks that the export dialog keeps its resolution preset box, size spinners, frame-rate box and
 * version box in step with the shared ExportSettings singleton, and that the image options dialog
 * takes its version and file extension from the export format.
 */
package app.export.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FcpxmlExportDialogTest {

	@Test
	void presetAndSpinnersKeepEachOtherInStep() {
		ExportSettings.getInstance().setWidth(1920);
		ExportSettings.getInstance().setHeight(1080);
		FcpxmlExportDialog dialog = new FcpxmlExportDialog();
		// The dialog takes its starting size from the settings and selects the matching preset.
		assertEquals("1920x1080", dialog.resolutionBox.getSelectedItem());

		dialog.resolutionBox.setSelectedItem("1280x720");
		assertEquals(1280, dialog.widthSpinner.getValue());
		assertEquals(720, dialog.heightSpinner.getValue());
		assertEquals("1280x720", dialog.resolutionBox.getSelectedItem());
		assertEquals(720, ExportSettings.getInstance().getHeight());

		dialog.widthSpinner.setValue(1000);
		// A size that matches no preset moves the box back to its first entry.
		assertEquals(0, dialog.resolutionBox.getSelectedIndex());
		assertEquals(1000, ExportSettings.getInstance().getWidth());
		dialog.widthSpinner.setValue(640);
		dialog.heightSpinner.setValue(480);
		assertEquals("640x480", dialog.resolutionBox.getSelectedItem());

		dialog.frameRateBox.setSelectedItem(29.97f);
		assertEquals(29.97f, ExportSettings.getInstance().getFrameRate());
		// The settings are shared with the other tests, so the frame rate goes back to 25.
		dialog.frameRateBox.setSelectedItem(25f);
		dialog.dispose();
	}

	@Test
	void versionListenerShowsTheTemplateRowFor11Only() {
		FcpxmlExportDialog dialog = new FcpxmlExportDialog();
		assertEquals(ExportFormat.FCPXML1_6, dialog.getVersion());
		dialog.versionBox.setSelectedIndex(2);
		assertEquals(ExportFormat.FCPXML1_1, dialog.getVersion());
		assertTrue(dialog.modeBox.isVisible());
		assertTrue(dialog.modeLabel.isVisible());
		dialog.modeBox.setSelectedIndex(5);
		assertEquals(5, ExportSettings.getInstance().getMode());
		dialog.versionBox.setSelectedIndex(1);
		assertEquals(ExportFormat.FCPXML1_4, dialog.getVersion());
		assertFalse(dialog.modeBox.isVisible());
		// The dialog was never confirmed, so its result stays at the cancel value.
		assertEquals(javax.swing.JOptionPane.CANCEL_OPTION, dialog.getResult());
		dialog.dispose();

		ImageOptionsDialog images = new ImageOptionsDialog(ExportFormat.FCPXML_PNG);
		images.versionBox.setSelectedIndex(1);
		// Index 1 of the version box stands for 1.4 in the image dialog as well.
		assertEquals("1.4", images.getFcpxmlOption());
		assertEquals("fcpxml", images.extension);
		assertEquals("xml", new ImageOptionsDialog(ExportFormat.XML_PNG).extension);
		images.dispose();
	}
}
