/*
 * Checks that Main.load fills the shared Project from .srt files: each file becomes one language
 * in argument order, cues from all files are merged by start time, and the first file sets the
 * export target name and directory. loadProject resets the singleton first, because its cue list
 * outlives each test.
 */
package app.export.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import project.Cue;
import project.Project;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest {

	/**
	 * Empties the project and loads the given .srt texts as languages 1, 2, ...
	 */
	static void loadProject(Path dir, String... srts) throws IOException {
		Project.getInstance().getCues().clear();
		Project.getInstance().languageEnabled = new boolean[1];
		String[] paths = new String[srts.length];
		for (int i = 0; i < srts.length; i++) {
			// Files are named film0, film1, ..., so the first one gives the target name film0
			// checked below.
			paths[i] = Files.writeString(dir.resolve("film" + i + ".srt"), srts[i], StandardCharsets.UTF_8).toString();
		}
		Main.load(paths);
	}

	@Test
	void loadsTwoSrtFilesAsTwoLanguagesInTimeOrder(@TempDir Path dir) throws IOException {
		// The first text starts with a byte order mark, uses CRLF and lists its cues out of order,
		// while the second uses bare LF, so parsing must handle both.
		loadProject(dir, "\uFEFF1\r\n00:00:04,000 --> 00:00:06,500\r\nLater\r\n\r\n2\r\n00:00:01,000 --> 00:00:03,000\r\nFirst\r\nline two\r\n", "1\n00:00:02,000 --> 00:01:00,250\n你好\n");

		List<Cue> cues = Project.getInstance().getCues();
		assertEquals(3, cues.size());
		assertEquals(1000, cues.get(0).start);
		assertEquals(3000, cues.get(0).end);
		assertEquals("First\nline two", cues.get(0).getText(true, ""));
		assertEquals(1, cues.get(0).getLanguage());
		assertEquals(2000, cues.get(1).start);
		assertEquals(60250, cues.get(1).end);
		assertEquals("你好", cues.get(1).getText(true, ""));
		assertEquals(2, cues.get(1).getLanguage());
		assertEquals("Later", cues.get(2).getText(true, ""));
		assertEquals(2, Project.getInstance().getLanguageCount());
		// Time points are the distinct start and end times, sorted; for example 00:01:00,250 gives
		// 60000 + 250 = 60250 ms.
		assertEquals(List.of(1000L, 2000L, 3000L, 4000L, 6500L, 60250L), Project.getInstance().getTimePoints());
		assertEquals("film0", metadata.PngMetadataWriter.getTargetName());
		assertEquals(dir.toFile().getAbsoluteFile(), metadata.PngMetadataWriter.getTargetDirectory());
	}
}
