/*
 * Tests the hardware subtitle export: buildExportText cuts the project into slices between
 * consecutive time points, and exportSubtitles writes them beside the opened file and returns the
 * path. Each test starts from two overlapping languages in the shared Project; timecode formatting
 * and language-name lookup are checked separately.
 */
package export;

import static org.junit.jupiter.api.Assertions.assertEquals;

import metadata.PngMetadataWriter;
import project.Cue;
import project.Project;
import project.TimeFormat;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HardwareSerialExporterTest {

	@BeforeEach
	void twoLanguagesOverlapping() {
		Project project = Project.getInstance();
		project.getCues().clear();
		project.languageEnabled = new boolean[1];
		project.getCues().add(new Cue(2000, 5000, 2, "你好"));
		project.getCues().add(new Cue(1000, 3000, 1, "Hello\nthere"));
		project.getCues().add(new Cue(6000, 7000, 1, "Bye"));
		project.refresh();
	}

	@Test
	void writesNumberedPalSlicesBesideTheOpenedFile(@TempDir Path dir) throws IOException {
		PngMetadataWriter.setTarget(new File(dir.toFile(), "film.srt"));
		HardwareSerialExporter.buildExportText(true, true);
		String path = HardwareSerialExporter.exportSubtitles();

		assertEquals(new File(dir.toFile(), "film.encore.txt").getAbsolutePath(), path);
		// Time points 1000, 2000, 3000, 5000, 6000, 7000 give these slices: 1000–2000 has only
		// English, 2000–3000 has both languages one per line, and 3000–5000 has only 你好. 5000–6000
		// has no cue, so it has no entry. Line breaks inside a cue are dropped.
		assertEquals("1 00:00:01:00 00:00:02:00 Hellothere\r\n\r\n" + "2 00:00:02:00 00:00:03:00 Hellothere\r\n你好\r\n\r\n" + "3 00:00:03:00 00:00:05:00 你好\r\n\r\n"
				+ "4 00:00:06:00 00:00:07:00 Bye\r\n\r\n", Files.readString(Path.of(path), StandardCharsets.UTF_8));
	}

	@Test
	void ntscWithoutNumbersAndWithoutHiddenCuesOrDisabledLanguages(@TempDir Path dir) throws IOException {
		// Index 2 is the Bye cue, so refresh has ordered the cues by start. Disabling language 2
		// drops 你好, which leaves the 3000–5000 slice empty and unwritten.
		Project.getInstance().getCues().get(2).hidden = true;
		Project.getInstance().languageEnabled[2] = false;
		PngMetadataWriter.setTarget(new File(dir.toFile(), "film.srt"));
		HardwareSerialExporter.buildExportText(false, false);

		assertEquals("00;00;01;00 00;00;02;00 Hellothere\r\n\r\n00;00;02;00 00;00;03;00 Hellothere\r\n\r\n",
				Files.readString(Path.of(HardwareSerialExporter.exportSubtitles()), StandardCharsets.UTF_8));
	}

	@Test
	void noOpenedFileWritesNothing() {
		PngMetadataWriter.setTarget(null);
		HardwareSerialExporter.buildExportText(true, true);
		// With no target file, nothing is written and the returned path is null.
		assertEquals(null, HardwareSerialExporter.exportSubtitles());
	}

	@Test
	void timecodesAtFrameAndHourBoundaries() {
		// At 25 fps each frame is 40 ms: 19 ms is still frame 0, 970 ms is frame 24, and 3599960
		// ms is the last frame before the hour.
		assertEquals("00:00:00:00", TimeFormat.format(19, 601, 25f));
		assertEquals("00:00:00:01", TimeFormat.format(40, 601, 25f));
		assertEquals("00:00:00:24", TimeFormat.format(970, 601, 25f));
		assertEquals("00:59:59:24", TimeFormat.format(3599960, 601, 25f));
		assertEquals("01:00:00:00", TimeFormat.format(3600000, 601, 25f));
		assertEquals("00;00;00;29", TimeFormat.format(968, 602, 29.97f));
		// Drop frame: frames 0 and 1 of minute 1 are skipped, not those of minute 10.
		assertEquals("00;00;59;29", TimeFormat.format(60027, 602, 29.97f));
		// At 29.97 fps, 60060 ms is frame 1800, labelled 00;01;00;02 because frames 0 and 1 of
		// minute 1 are dropped. 600000 ms is frame 17982, which is 18000 minus nine minutes' two
		// dropped frames each.
		assertEquals("00;01;00;02", TimeFormat.format(60060, 602, 29.97f));
		assertEquals("00;10;00;00", TimeFormat.format(600000, 602, 29.97f));
		assertEquals("01;00;00;00", TimeFormat.format(3600000, 602, 29.97f));
	}

	@Test
	void languageNamesOfKnownAndUnknownCodes() {
		HardwareSerialExporter exporter = new HardwareSerialExporter();
		assertEquals("English", exporter.getLanguageName("eng"));
		assertEquals("Russian", exporter.getLanguageName("rus"));
		// Codes not in the table, and null, both give "-".
		assertEquals("-", exporter.getLanguageName("xx"));
		assertEquals("-", exporter.getLanguageName(null));
	}
}
