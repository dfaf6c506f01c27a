/*
 * Holds the export options shared across the application in one eagerly created instance: frame
 * rate, frame size, subtitle style, project name, export folder, output name and a mode number.
 * Callers reach it through getInstance, so a value set by one dialog is what every later export
 * reads. Project name and export folder are filled lazily on first read, and the style is built
 * once in the constructor.
 */
package app.export.ui;

import i18n.Texts;
import style.SubtitleStyle;
import util.FileHelper;
import util.OsCheck;

import java.io.File;

import org.apache.commons.io.FilenameUtils;

public final class ExportSettings {

	/**
	 * Created at class load, so the constructor's style parsing has run before the first
	 * getInstance returns.
	 */
	private static final ExportSettings INSTANCE = new ExportSettings();

	public static ExportSettings getInstance() {
		return INSTANCE;
	}

	/**
	 * Defaults used until a caller sets them: 25 frames per second at 1920 by 1080. The setters
	 * below store any value as given.
	 */
	private float frameRate = 25f;
	private int width = 1920;
	private int height = 1080;
	private SubtitleStyle style = new SubtitleStyle("ForXmlExportStyle");
	private String projectName;
	private String exportDirectory;
	private String outputName = Texts.DEFAULT_OUTPUT_NAME;

	/**
	 * The first entry is a localized label rather than a size. The rest are width x height
	 * strings, ordered from widest down.
	 */
	public static final String[] RESOLUTIONS = { Texts.RESOLUTION_DEFAULT, "4096x2160", "3840x2160", "2560x1440", "2048x1152", "2048x1080", "2048x1024", "1920x1080", "1280x720", "1024x576",
			"960x540", "720x576", "720x480", "640x480", "640x360" };

	/**
	 * A new array is built on each call, so a caller may change its copy without affecting others.
	 * Each row holds five strings, and the fourth comes from Texts.
	 */
	public static String[][] getTitleTemplates() {
		return new String[][] { { "r10", "Basic Title", ".../Titles.localized/Bumper:Opener.localized/Basic Title.localized/Basic Title.moti", Texts.TEMPLATE_BASIC_TITLE, "no" },
				{ "r11", "Custom", ".../Titles.localized/Build In:Out.localized/Custom.localized/Custom.moti", Texts.TEMPLATE_CUSTOM, "no" },
				{ "r12", "Middle", ".../Titles.localized/Lower Thirds.localized/Middle.localized/Middle.moti", Texts.TEMPLATE_MIDDLE, "yes" },
				{ "r13", "Basic Lower Third", ".../Titles.localized/Lower Thirds.localized/Basic Lower Third.localized/Basic Lower Third.moti", Texts.TEMPLATE_BASIC_LOWER_THIRD, "yes" },
				{ "r14", "Right", ".../Titles.localized/Lower Thirds.localized/Right.localized/Right.moti", Texts.TEMPLATE_RIGHT, "no" },
				{ "r15", "Fade", ".../Titles.localized/Build In:Out.localized/Fade.localized/Fade.moti", Texts.TEMPLATE_FADE, "no" },
				{ "r16", "Scale", ".../Titles.localized/Build In:Out.localized/Scale.localized/Scale.moti", Texts.TEMPLATE_SCALE, "no" },
				{ "r17", "Boogie Lights", ".../Titles.localized/Build In:Out.localized/Boogie Lights.localized/Boogie Lights.moti", Texts.TEMPLATE_BOOGIE_LIGHTS, "no" } };
	}

	/**
	 * Starts at 2 and changes only through setMode.
	 */
	private int mode = 2;

	private ExportSettings() {
		style.parse(
				"Style: ForXmlExportStyle,Hiragino Sans GB,48,&H00FFFFFF,&H000000FF,&H0F141414,&H870A0A0A,0,0,0,0,100.0,100.0,0.0,0.0,1,2.3983738,2.0325203,2,200,200,110,1",
				false);
		// This runs after parse. On Windows and Linux the font name is then set to a fixed value,
		// while other systems keep the one from the parsed line.
		if (OsCheck.isWindows()) {
			style.setFontName("微软雅黑");
		} else if (OsCheck.isLinux()) {
			style.setFontName("Droid Sans Fallback");
		}
	}

	public final float getFrameRate() {
		return frameRate;
	}

	public final void setFrameRate(float frameRate) {
		this.frameRate = frameRate;
	}

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final SubtitleStyle getStyle() {
		return style;
	}

	public final void setStyle(SubtitleStyle style) {
		this.style = style;
	}

	public final String getOutputName() {
		return outputName;
	}

	public final void setOutputName(String outputName) {
		this.outputName = outputName;
	}

	public final String getProjectName() {
		// A null name, whether initial or from setProjectName(null), is replaced by the default
		// text on this read and kept.
		if (projectName == null) {
			projectName = Texts.DEFAULT_PROJECT_NAME;
		}
		return projectName;

	}

	public final void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public final String getExportDirectory() {
		// Derived from the application directory on first read and cached. Setting null makes the
		// next read derive it again.
		if (exportDirectory == null) {
			exportDirectory = FilenameUtils.getFullPath(new File(FileHelper.getAppDirectory(), "XML-Export").getAbsolutePath());
		}
		return exportDirectory;
	}

	public final void setExportDirectory(String exportDirectory) {
		this.exportDirectory = exportDirectory;
	}

	public final int getMode() {
		return mode;
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}
}
