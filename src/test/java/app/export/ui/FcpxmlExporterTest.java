/*
 * Drives the exporter against a three-cue project written to a temporary folder, with the third
 * cue hidden, and parses the text it last produced to check each output: version 1.6, 1.4 and 1.1
 * title documents, an xmeml title sequence, project files pointing at rendered files, and merging
 * into an external timeline. It also checks how title templates are recognised and that the image
 * export thread counts only the images it wrote.
 */
package app.export.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import i18n.Labels;
import project.Project;

import java.awt.BorderLayout;
import java.awt.Window;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class FcpxmlExporterTest {

	@TempDir
	Path dir;

	@BeforeEach
	void twoCuesAndAHiddenOne() throws IOException {
		// The first cue's text holds &, quotes and <, so the checks below show that it is escaped
		// on output and read back unchanged.
		MainTest.loadProject(dir, "1\n00:00:01,000 --> 00:00:03,500\nTom & \"Jerry\" <b>\n\n2\n00:00:04,000 --> 00:00:06,000\nBye\n\n3\n00:00:07,000 --> 00:00:08,000\nHidden\n");
		Project.getInstance().getCues().get(2).hidden = true;
		// Exporter settings are process-wide, so each test starts from 25 fps, this project name
		// and this folder.
		ExportSettings.getInstance().setFrameRate(25f);
		ExportSettings.getInstance().setProjectName("Film & Co");
		ExportSettings.getInstance().setExportDirectory(dir.toString());
	}

	private static Document parse() throws Exception {
		// Reads the exporter's content field, the text of its latest output, rather than a written
		// file.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(FcpxmlExporter.content.getBytes(StandardCharsets.UTF_8)));
	}

	private static String attribute(NodeList nodes, int index, String name) {
		return ((Element) nodes.item(index)).getAttribute(name);
	}

	@Test
	void fcpxml16PlacesEachShownCueAsABasicTitleOnFrames() throws Exception {
		assertTrue(FcpxmlExporter.exportFcpxml16());
		Document document = parse();
		assertEquals("1.6", document.getDocumentElement().getAttribute("version"));
		// At 25 fps one frame is 100/2500 s.
		assertEquals("100/2500s", attribute(document.getElementsByTagName("format"), 0, "frameDuration"));
		assertEquals("Film & Co", attribute(document.getElementsByTagName("project"), 0, "name"));
		assertEquals("Basic Title", attribute(document.getElementsByTagName("effect"), 0, "name"));
		NodeList titles = document.getElementsByTagName("title");
		// Two titles, not three, because the hidden cue is left out.
		assertEquals(2, titles.getLength());
		assertEquals("2500/2500s", attribute(titles, 0, "offset"));
		// The cue runs from 1000 to 3500 ms, frames 25 to 88 once 87.5 is rounded up, so 63 frames
		// of 100 units each give 6300.
		assertEquals("6300/2500s", attribute(titles, 0, "duration"));
		// The second cue starts at 4000 ms, frame 100, so 100 × 100 = 10000.
		assertEquals("10000/2500s", attribute(titles, 1, "offset"));
		assertEquals("Tom & \"Jerry\" <b>", titles.item(0).getTextContent());
	}

	@Test
	void fcpxml14AtNtscRate() throws Exception {
		ExportSettings.getInstance().setFrameRate(29.97f);
		assertTrue(FcpxmlExporter.exportFcpxml14());
		Document document = parse();
		assertEquals("1.4", document.getDocumentElement().getAttribute("version"));
		assertEquals("1001/30000s", attribute(document.getElementsByTagName("format"), 0, "frameDuration"));
		NodeList titles = document.getElementsByTagName("title");
		// 1000 ms is frame 30, 3500 ms frame 105.
		assertEquals("30030/30000s", attribute(titles, 0, "offset"));
		// The duration is 105 − 30 = 75 frames of 1001 units each.
		assertEquals("75075/30000s", attribute(titles, 0, "duration"));
	}

	@Test
	void fcpxml11UsesTheTemplateThatTheModePicks() throws Exception {
		ExportSettings.getInstance().setMode(4);
		FcpxmlExporter.prepare("Subtitle_TEXT_", true);
		assertTrue(FcpxmlExporter.exportToFile(new File(dir.toFile(), "out.fcpxml")));
		Document document = parse();
		assertEquals("1.1", document.getDocumentElement().getAttribute("version"));
		assertEquals("Right", attribute(document.getElementsByTagName("effect"), 0, "name"));
		assertEquals("r14", attribute(document.getElementsByTagName("title"), 1, "ref"));
		// Title names are the prefix followed by the cue's number counted from 1.
		assertEquals("Subtitle_TEXT_2", attribute(document.getElementsByTagName("title"), 1, "name"));
	}

	@Test
	void xmemlTitlesHoldOneTextClipPerShownCue() throws Exception {
		FcpxmlExporter.prepare("Subtitle_TEXT_", false);
		assertTrue(FcpxmlExporter.exportTitles());
		Document document = parse();
		NodeList clips = document.getElementsByTagName("generatoritem");
		assertEquals(2, clips.getLength());
		Element first = (Element) clips.item(0);
		assertEquals("25", first.getElementsByTagName("start").item(0).getTextContent());
		// 3500 ms at 25 fps is frame 87.5, which the expected end rounds to 88.
		assertEquals("88", first.getElementsByTagName("end").item(0).getTextContent());
		assertEquals("Tom & \"Jerry\" <b>", first.getElementsByTagName("value").item(0).getTextContent());
	}

	@Test
	void projectFilesNameEachRenderedFileAtItsTime() throws Exception {
		FcpxmlExporter.prepare("Subtitle_ETL_", false);
		assertTrue(FcpxmlExporter.export(".etl"));
		NodeList clips = parse().getElementsByTagName("clipitem");
		assertEquals(2, clips.getLength());
		Element second = (Element) clips.item(1);
		// Clip times here are whole frames: 4000 ms at 25 fps is 100.
		assertEquals("100", second.getElementsByTagName("start").item(0).getTextContent());
		assertEquals("file://localhost" + new File(dir.toFile(), "Subtitle_ETL_2.etl").toURI().getRawPath(), second.getElementsByTagName("pathurl").item(0).getTextContent());

		FcpxmlExporter.prepare("Subtitle_IMG_", true);
		assertTrue(FcpxmlExporter.exportFcpxml("1.4"));
		Document document = parse();
		assertEquals(new File(dir.toFile(), "Subtitle_IMG_1.png").toPath().toUri().toString(), attribute(document.getElementsByTagName("asset"), 0, "src"));
		// The second shown cue's video element is expected to refer to a2 and to start at
		// 10000/2500 s, its 4000 ms.
		assertEquals("a2", attribute(document.getElementsByTagName("video"), 1, "ref"));
		assertEquals("10000/2500s", attribute(document.getElementsByTagName("video"), 1, "offset"));
	}

	@Test
	void importKeepsTheExternalTracksAndAddsOneOfTheCues() throws Exception {
		File timeline = new File(dir.toFile(), "timeline.xml");
		// A minimal xmeml timeline with one video track holding one clip and one empty audio
		// track.
		Files.writeString(timeline.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE xmeml>\n<xmeml version=\"4\"><sequence><name>Cut</name><media><video>"
				+ "<track><clipitem id=\"c1\"><name>shot.mov</name></clipitem></track></video><audio><track/></audio></media></sequence></xmeml>");
		FcpxmlExporter.importFrom(timeline, false);
		Document document = parse();
		NodeList tracks = ((Element) document.getElementsByTagName("video").item(0)).getElementsByTagName("track");
		// The original track stays first, and one new track with the shown cues follows it.
		assertEquals(2, tracks.getLength());
		assertEquals("shot.mov", tracks.item(0).getTextContent());
		NodeList texts = ((Element) tracks.item(1)).getElementsByTagName("generatoritem");
		assertEquals(2, texts.getLength());
		assertTrue(texts.item(1).getTextContent().contains("Bye"));
		// The audio part is kept as a single element.
		assertEquals(1, document.getElementsByTagName("audio").getLength());
	}

	@Test
	void titleDocumentTellsAValidPrtlTemplateAndGivesItsText() throws IOException {
		File valid = new File(dir.toFile(), "valid.prtl");
		// A UTF-16LE file with a byte-order mark, a blank text run and one holding Sample;
		// toString is expected to give Sample.
		Files.writeString(valid.toPath(), "\uFEFF<?xml version=\"1.0\" encoding=\"UTF-16\" ?><Adobe_Root><TRString> </TRString><TRString>Sample</TRString><X RunCount=\"7\"/></Adobe_Root>",
				StandardCharsets.UTF_16LE);
		TitleDocument document = TitleDocument.read(valid);
		assertTrue(document.isValid());
		assertEquals("Sample", document.toString());
		File lines = new File(dir.toFile(), "lines.prtl");
		// Without the mark and with CRLF line breaks the template is still accepted.
		Files.writeString(lines.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-16\" ?>\r\n<Adobe_Root>\r\n<TRString>Sample</TRString>\r\n</Adobe_Root>\r\n", StandardCharsets.UTF_16LE);
		assertTrue(TitleDocument.read(lines).isValid());

		File invalid = new File(dir.toFile(), "invalid.prtl");
		Files.writeString(invalid.toPath(), "<?xml version=\"1.0\" encoding=\"UTF-16\"?><Root/>", StandardCharsets.UTF_16LE);
		assertFalse(TitleDocument.read(invalid).isValid());
		// A file that does not exist reads as null rather than as an invalid document.
		assertEquals(null, TitleDocument.read(new File(dir.toFile(), "missing.prtl")));
	}

	/**
	 * Returns the first JDialog among all the process's windows whose title matches exactly, or
	 * null.
	 */
	private static JDialog window(String title) {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && title.equals(((JDialog) window).getTitle())) {
				return (JDialog) window;
			}
		}
		return null;
	}

	@Test
	void imageExportSummaryCountsOnlyTheImagesWritten() throws Exception {
		// A folder in the way of the first image makes its write fail.
		Files.createDirectories(dir.resolve("Subtitle_IMG_1.png").resolve("keep"));
		File project = new File(dir.toFile(), "images.xml");
		ImageExportThread export = new ImageExportThread(ExportFormat.XML_PNG);
		export.start();
		ImageOptionsDialog options = null;
		// Polls every 20 ms until the export thread shows its options dialog or ends.
		while (options == null && export.isAlive()) {
			for (Window window : Window.getWindows()) {
				if (window instanceof ImageOptionsDialog && window.isShowing()) {
					options = (ImageOptionsDialog) window;
				}
			}
			Thread.sleep(20);
		}
		// The test passes the project file's path to the dialog through its content pane's name.
		options.getContentPane().setName(project.getPath());
		// 0 is the value of JOptionPane.OK_OPTION.
		options.setResult(0);
		// The options dialog is modal: it is closed again until the export has gone past it.
		while (export.isAlive() && window(Labels.imageExportTitle) == null) {
			// Disposing on the event thread makes the modal setVisible call in the export thread
			// return.
			SwingUtilities.invokeAndWait(options::dispose);
			export.join(20);
		}
		export.join();
		assertTrue(project.isFile());
		assertTrue(new File(dir.toFile(), "Subtitle_IMG_2.png").isFile());
		JDialog progress = window(Labels.exportFinishedTitle);
		// The summary is the label at the north of the finished dialog's BorderLayout.
		String summary = ((JLabel) ((BorderLayout) progress.getContentPane().getLayout()).getLayoutComponent(BorderLayout.NORTH)).getText();
		// Image 1 could not be written over the folder and image 2 was, so the summary counts one.
		assertTrue(summary.startsWith("1 subtitles exported"), summary);
	}
}
