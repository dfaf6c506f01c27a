package app.export.ui;

import project.Cue;
import project.Project;
import style.SubtitleStyle;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.text.StringEscapeUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * Builds the project files of the exports (FCPXML and FCP7 XML, "xmeml") from the project's cues
 * and ExportSettings' name, size, frame rate and style.
 */
final class FcpxmlExporter {

	/**
	 * One entry a shown cue, in time order: [0] the text, [1] the base file name, [2] the start
	 * frame, [3] the end frame, and, when prepared for FCPXML, [4] the offset and [5] the duration
	 * as FCPXML times.
	 */
	static List<String[]> subtitles = new ArrayList<>();
	/**
	 * The last document built, replaced by each export or import and read by the caller
	 * afterwards. It is static, so one export runs at a time.
	 */
	static String content;

	/**
	 * Fills subtitles from the cues that are not hidden and whose language is enabled. The project
	 * is taken as ExportPreparation.prepare() left it.
	 */
	static final void prepare(String prefix, boolean fcpxml) {
		Project project = Project.getInstance();
		// A fresh list, so entries never carry over from a previous export. Names count kept cues
		// only: Subtitle_TEXT_1, Subtitle_TEXT_2 and so on.
		subtitles = new ArrayList<>();
		for (Cue cue : project.getCues()) {
			// Indexed by the cue's language, which load() numbers from 1.
			if (cue.isHidden() || !project.languageEnabled[cue.getLanguage()]) {
				continue;
			}
			// Rounded to the nearest frame: 1500 ms at 25 fps is 37.5, so frame 38.
			long start = frames(cue.start);
			long end = frames(cue.end);
			String name = prefix + (subtitles.size() + 1);
			if (fcpxml) {
				subtitles.add(new String[] { cue.getText(true, ""), name, start + "", end + "", time(start), time(end - start) });
			} else {
				subtitles.add(new String[] { cue.getText(true, ""), name, start + "", end + "" });
			}
		}
	}

	static final boolean exportFcpxml16() {
		prepare("Subtitle_TEXT_", true);
		// 1.6 and 1.4 always use the first title template; only 1.1 follows the chosen mode.
		return titles("1.6", ExportSettings.getTitleTemplates()[0]);
	}

	static final boolean exportFcpxml14() {
		prepare("Subtitle_TEXT_", true);
		return titles("1.4", ExportSettings.getTitleTemplates()[0]);
	}

	/**
	 * FCPXML 1.1 of the prepared subtitles, each made with the template that the mode picks. The
	 * caller writes content to the file.
	 */
	static final boolean exportToFile(File file) {
		// Does not call prepare. The entries must already hold [4] and [5], so prepare(..., true)
		// has to run first.
		return titles("1.1", ExportSettings.getTitleTemplates()[ExportSettings.getInstance().getMode()]);
	}

	/**
	 * FCPXML of that version with each prepared subtitle's PNG placed at its time.
	 */
	static final boolean exportFcpxml(String version) {
		// Like exportToFile, this needs entries prepared with fcpxml true.
		StringBuilder assets = new StringBuilder();
		StringBuilder clips = new StringBuilder();
		for (int i = 0; i < subtitles.size(); i++) {
			String[] subtitle = subtitles.get(i);
			File image = new File(ExportSettings.getInstance().getExportDirectory(), subtitle[1] + ".png");
			// Asset and clip share the 1-based index, so clip i refers to asset i. The file URI is
			// escaped for the attribute.
			assets.append(String.format("<asset id=\"a%d\" name=\"%s\" src=\"%s\" start=\"0s\" duration=\"0s\" hasVideo=\"1\" format=\"r1\"/>", i + 1, subtitle[1], escape(image.toPath().toUri().toString())));
			clips.append(String.format("<video ref=\"a%d\" lane=\"1\" offset=\"%s\" name=\"%s\" start=\"0s\" duration=\"%s\"/>", i + 1, subtitle[4], subtitle[1], subtitle[5]));
		}
		return fcpxml(version, assets.toString(), clips.toString());
	}

	/**
	 * An xmeml sequence with one text generator clip a prepared subtitle.
	 */
	static final boolean exportTitles() {
		// Reads only entries [0] to [3], so either kind of prepare works.
		return xmeml(titleTrack());
	}

	static final boolean exportSubtitles() {
		return export(".png");
	}

	/**
	 * An xmeml sequence with one clip a prepared subtitle, of the file
	 * "export folder/name + suffix".
	 */
	static final boolean export(String suffix) {
		StringBuilder track = new StringBuilder("<track>");
		for (int i = 0; i < subtitles.size(); i++) {
			String[] subtitle = subtitles.get(i);
			File file = new File(ExportSettings.getInstance().getExportDirectory(), subtitle[1] + suffix);
			track.append(String.format("<clipitem id=\"clipitem-%d\"><name>%s</name>%s<file id=\"file-%d\"><name>%s</name><pathurl>file://localhost%s</pathurl>%s<media><video>%s</video></media></file></clipitem>", i + 1,
					file.getName(), clipTimes(subtitle), i + 1, file.getName(), escape(file.toURI().getRawPath()), rate(), sampleCharacteristics()));
		}
		return xmeml(track.append("</track>").toString());
	}

	/**
	 * Reads an external xmeml timeline and puts into content that timeline with the project's
	 * subtitles added as one more video track of text clips. The exchange flag tells that the file
	 * is the one an editing program left in the app directory; it is read the same way.
	 */
	static final void importFrom(File file, boolean exchange) throws IOException {
		// jsoup's XML parser keeps tag case and adds no html or body wrappers.
		Document document = Jsoup.parse(file, "UTF-8", "", Parser.xmlParser());
		// Only the first matching sequence gets the new track.
		Element video = document.selectFirst("sequence > media > video");
		if (video == null) {
			throw new IOException("No xmeml sequence in " + file);
		}
		// Non-FCPXML entries suffice, since the track uses the start and end frames only.
		prepare("Subtitle_TEXT_", false);
		video.append(titleTrack());
		content = document.outerHtml();
	}

	private static String titleTrack() {
		SubtitleStyle style = ExportSettings.getInstance().getStyle();
		StringBuilder track = new StringBuilder("<track>");
		for (int i = 0; i < subtitles.size(); i++) {
			String[] subtitle = subtitles.get(i);
			track.append(String.format("<generatoritem id=\"generatoritem-%d\"><name>%s</name><enabled>TRUE</enabled>%s<effect><name>Text</name><effectid>Text</effectid><effectcategory>Text</effectcategory>"
					+ "<effecttype>generator</effecttype><mediatype>video</mediatype><parameter><parameterid>str</parameterid><name>Text</name><value>%s</value></parameter>"
					+ "<parameter><parameterid>font</parameterid><name>Font</name><value>%s</value></parameter><parameter><parameterid>fontsize</parameterid><name>Size</name><value>%s</value></parameter></effect></generatoritem>",
					i + 1, subtitle[1], clipTimes(subtitle), escape(subtitle[0]), escape(style.getFontName()), style.getFontSize()));
		}
		return track.append("</track>").toString();
	}

	private static boolean titles(String version, String[] template) {
		SubtitleStyle style = ExportSettings.getInstance().getStyle();
		Color colour = style.getPrimaryColour();
		// Each channel scaled to 0 to 1: opaque white gives "1.0 1.0 1.0 1.0".
		String fontColor = colour.getRed() / 255f + " " + colour.getGreen() / 255f + " " + colour.getBlue() / 255f + " " + colour.getAlpha() / 255f;
		StringBuilder clips = new StringBuilder();
		for (int i = 0; i < subtitles.size(); i++) {
			String[] subtitle = subtitles.get(i);
			// Each title defines its own style, ts1, ts2 and so on, numbered like the clips so ids
			// never repeat.
			clips.append(String.format("<title ref=\"%s\" lane=\"1\" offset=\"%s\" name=\"%s\" start=\"0s\" duration=\"%s\"><text><text-style ref=\"ts%d\">%s</text-style></text>"
					+ "<text-style-def id=\"ts%d\"><text-style font=\"%s\" fontSize=\"%s\" fontColor=\"%s\" alignment=\"center\"/></text-style-def></title>",
					template[0], subtitle[4], subtitle[1], subtitle[5], i + 1, escape(subtitle[0]), i + 1, escape(style.getFontName()), style.getFontSize(), fontColor));
		}
		// One effect resource: [0] is the id every title refers to, [1] the name, [2] the uid.
		return fcpxml(version, String.format("<effect id=\"%s\" name=\"%s\" uid=\"%s\"/>", template[0], template[1], template[2]), clips.toString());
	}

	/**
	 * The document: its format, then the project in a library and an event (from 1.4) or alone
	 * (1.1), with the clips over a gap as long as the subtitles.
	 */
	private static boolean fcpxml(String version, String resources, String clips) {
		ExportSettings settings = ExportSettings.getInstance();
		String name = escape(settings.getProjectName());
		// %2$s reuses the second argument, so the gap lasts as long as the sequence, up to the
		// greatest end frame. With no subtitles both are "0s".
		String project = String.format("<project name=\"%s\"><sequence format=\"r1\" duration=\"%s\" tcStart=\"0s\"><spine><gap name=\"Gap\" offset=\"0s\" start=\"0s\" duration=\"%2$s\">%s</gap></spine></sequence></project>", name,
				time(lastFrame()), clips);
		// 1.4 and 1.6 wrap the project in a library and event; 1.1 keeps it bare.
		if (!version.equals("1.1")) {
			project = "<library><event name=\"" + name + "\">" + project + "</event></library>";
		}
		// frameDuration is one frame, e.g. 100/2500s at 25 fps.
		content = String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE fcpxml>\n<fcpxml version=\"%s\"><resources><format id=\"r1\" frameDuration=\"%s\" width=\"%d\" height=\"%d\"/>%s</resources>%s</fcpxml>\n", version, time(1),
				settings.getWidth(), settings.getHeight(), resources, project);
		return true;
	}

	private static boolean xmeml(String track) {
		content = String.format("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE xmeml>\n<xmeml version=\"4\"><sequence id=\"sequence-1\"><name>%s</name><duration>%d</duration>%s<media><video><format>%s</format>%s</video></media></sequence></xmeml>\n",
				escape(ExportSettings.getInstance().getProjectName()), lastFrame(), rate(), sampleCharacteristics(), track);
		return true;
	}

	private static String clipTimes(String[] subtitle) {
		// Length in frames; in 0 and out equal to that length, so the whole clip plays.
		long duration = Long.parseLong(subtitle[3]) - Long.parseLong(subtitle[2]);
		return String.format("<duration>%d</duration>%s<start>%s</start><end>%s</end><in>0</in><out>%d</out>", duration, rate(), subtitle[2], subtitle[3], duration);
	}

	private static String sampleCharacteristics() {
		return String.format("<samplecharacteristics>%s<width>%d</width><height>%d</height></samplecharacteristics>", rate(), ExportSettings.getInstance().getWidth(), ExportSettings.getInstance().getHeight());
	}

	/**
	 * The xmeml rate: the whole frame rate as timebase, NTSC for 23.976, 29.97 and 59.94.
	 */
	private static String rate() {
		float fps = ExportSettings.getInstance().getFrameRate();
		// The timebase is the rounded rate: 29.97 gives 30 with ntsc TRUE, 25 gives 25 with FALSE.
		return String.format("<rate><timebase>%d</timebase><ntsc>%s</ntsc></rate>", Math.round(fps), fps == Math.round(fps) ? "FALSE" : "TRUE");
	}

	private static long lastFrame() {
		long last = 0;
		// The greatest end frame rather than the last entry's, since an earlier cue may end later;
		// 0 when there are no entries.
		for (String[] subtitle : subtitles) {
			last = Math.max(last, Long.parseLong(subtitle[3]));
		}
		return last;
	}

	private static long frames(long ms) {
		// Worked in double before rounding: 1000 ms at 29.97 fps is 29.97, so frame 30.
		return Math.round(ms * (double) ExportSettings.getInstance().getFrameRate() / 1000);
	}

	/**
	 * A frame count as FCPXML time: 100/2500s a frame at 25, 1001/30000s at 29.97.
	 */
	private static String time(long frames) {
		float fps = ExportSettings.getInstance().getFrameRate();
		long base = Math.round(fps);
		// Zero is written plainly as "0s".
		if (frames == 0) {
			return "0s";
		}
		// Whole rates use a denominator of rate × 100. NTSC rates use 1001/(rate × 1000), so 30
		// frames at 29.97 is 30030/30000s.
		return fps == base ? frames * 100 + "/" + base * 100 + "s" : frames * 1001 + "/" + base * 1000 + "s";
	}

	private static String escape(String text) {
		// XML 1.0 escaping, usable in element text and in double-quoted attributes.
		return StringEscapeUtils.escapeXml10(text);
	}
}
