/*
 * Subtitles are parsed into project cues before any window exists, then a heartbeat thread starts
 * and the main window is built on the event thread. The window's title comes from the PNG metadata
 * target that loading sets, and its label counts the loaded cues and languages, so load must
 * finish before the constructor runs.
 */
package app.export.ui;

import heartbeat.HeartbeatThread;
import i18n.Messages;
import metadata.PngMetadataWriter;
import project.Cue;
import project.Project;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * The start: loads the .srt files named on the command line, one language each, and opens the
 * main window, whose menus start the exports.
 */
public final class Main extends JFrame {

	public static void main(String[] args) throws IOException {
		load(args);
		new HeartbeatThread().start();
		EventQueue.invokeLater(() -> new Main().setVisible(true));
	}

	/**
	 * Reads each .srt file (UTF-8) into the project: the first is language 1, the next language 2,
	 * and so on. The first file is the opened file.
	 */
	static final void load(String... paths) throws IOException {
		for (int i = 0; i < paths.length; i++) {
			// Byte order marks and carriage returns are dropped first, so files with Windows line
			// endings split into blocks the same way as Unix ones.
			String srt = Files.readString(new File(paths[i]).toPath(), StandardCharsets.UTF_8).replace("\uFEFF", "").replace("\r", "");
			// Cue blocks are separated by an empty line, which may still hold spaces or tabs.
			for (String block : srt.split("\n\\s*\n")) {
				String[] lines = block.strip().split("\n", 3);
				// Only a block with an index line, a timing line containing "-->" and some text
				// becomes a cue; any other block is skipped without error. The third split part
				// keeps all further lines, so text over several lines stays in one cue.
				if (lines.length == 3 && lines[1].contains("-->")) {
					String[] times = lines[1].split("-->");
					Project.getInstance().getCues().add(new Cue(millis(times[0]), millis(times[1]), i + 1, lines[2]));
				}
			}
		}
		if (paths.length > 0) {
			PngMetadataWriter.setTarget(new File(paths[0]));
		}
		Project.getInstance().refresh();
	}

	/**
	 * "HH:MM:SS,mmm" in milliseconds.
	 */
	private static long millis(String time) {
		// Example: "00:01:02,500" splits into 0, 1, 2 and 500 and gives ((0*60+1)*60+2)*1000+500 =
		// 62500; a dot before the milliseconds is accepted as well.
		String[] parts = time.trim().split("[:,.]");
		return ((Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 60 + Long.parseLong(parts[2])) * 1000 + Long.parseLong(parts[3]);
	}

	Main() {
		setTitle(PngMetadataWriter.isTargetSelected() ? PngMetadataWriter.getTargetName() : Messages.noFileOpen);
		setIconImage(Icons.INSTANCE.appIcon);
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		MenuActionListener listener = new MenuActionListener(this);
		JMenuBar menuBar = new JMenuBar();
		JMenu exportMenu = new JMenu(Messages.menuExport);
		// MenuActionListener tells the items apart by these same texts, so every text must differ
		// from the others.
		for (String item : new String[] { Messages.menuFcpxml, Messages.menuPremiere, Messages.menuXmlPng, Messages.menuFcpxmlPng, Messages.menuEtl, Messages.menuPrtl, Messages.menuImport,
				Messages.menuImportExchange, Messages.menuEncorePal, Messages.menuEncoreNtsc }) {
			exportMenu.add(new JMenuItem(item)).addActionListener(listener);
		}
		menuBar.add(exportMenu);
		JMenu toolsMenu = new JMenu(Messages.menuTools);
		toolsMenu.add(new JMenuItem(Messages.menuPngEditor)).addActionListener(listener);
		menuBar.add(toolsMenu);
		setJMenuBar(menuBar);
		Project project = Project.getInstance();
		add(new JLabel(String.format(Messages.subtitlesLoaded, project.getCues().size(), project.getLanguageCount()), SwingConstants.CENTER), BorderLayout.CENTER);
		setSize(480, 240);
		setLocationRelativeTo(null);
	}
}
