/*
 * Does two separate jobs. First, it reads machine identifiers: the baseboard serial and processor
 * ID through OSHI, and a system serial number through platform tools, with each public getter
 * catching any exception and logging a fixed code. Second, it builds a plain-text subtitle listing
 * from the Project's cues and writes it beside the PngMetadataWriter target. buildExportText must
 * run before exportSubtitles, because it fills the static output buffer that exportSubtitles
 * writes. Calling exportSubtitles first throws a NullPointerException. Both buffers are static, so
 * each build replaces the previous one for all callers.
 */
package export;

import project.Project;
import project.TimeFormat;

import util.OsCheck;
import util.FileHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Scanner;

import metadata.PngMetadataWriter;

import i18n.Labels;

import oshi.SystemInfo;
import oshi.hardware.Baseboard;
import oshi.hardware.CentralProcessor;
import oshi.hardware.ComputerSystem;
import oshi.hardware.HardwareAbstractionLayer;

public class HardwareSerialExporter {
	
	/**
	 * This array and languageNames are parallel: the code at index i names the language at index i
	 * in languageNames. getLanguageName relies on both keeping the same order.
	 */
	public String[] languageCodes = { "cmn", "yue", "eng", "jpn", "kor", "fra", "deu", "tha", "ara", "spa", "hin", "rus" };
	public String[] languageNames = { Labels.languageMandarin, Labels.languageCantonese, Labels.languageEnglish, Labels.languageJapanese, Labels.languageKorean, Labels.languageFrench, Labels.languageGerman, Labels.languageThai, Labels.languageArabic, Labels.languageSpanish, Labels.languageHindi, Labels.languageRussian };
	
	/**
	 * Has one row per cue, in the Project's cue order. Each row holds start, end, language number
	 * and text as strings, or null when the cue is left out.
	 */
	private static String[][] cueTable;
	private static StringBuilder output;
	
	public static final String getBaseboardSerial() {
		String ret = "-";
		
		try {
			// When the JVM vendor contains "apple", OSHI is not called and the method returns "-".
			if (!System.getProperty("java.vendor").toLowerCase().contains("apple")) {
				SystemInfo si = new SystemInfo();
				HardwareAbstractionLayer hal = si.getHardware();
				ComputerSystem csys = hal.getComputerSystem();
				
				Baseboard board = csys.getBaseboard();
				ret = board.getSerialNumber();
			}
		} catch (Exception ierr) {
			System.err.println("[Misc] IERR=0x01");
		}
		
		return ret;
	}
	
	public static final String getProcessorId() {
		String ret = "-";
		
		try {
			if (!System.getProperty("java.vendor").toLowerCase().contains("apple")) {
				SystemInfo si = new SystemInfo();
				HardwareAbstractionLayer hal = si.getHardware();
				CentralProcessor processor = hal.getProcessor();
				
				CentralProcessor.ProcessorIdentifier id = processor.getProcessorIdentifier();
				ret = id.getProcessorID();
			}
		} catch (Exception ierr) {
			System.err.println("[Misc] IERR=0x02");
		}
		
		return ret;
	}
	
	public static final String getSerialNumber2() {
		String ret = "-";
		
		try {
			// On Mac this uses system_profiler and on Windows it uses wmic. Elsewhere it tries
			// dmidecode, then lshal. If both give null, the thrown exception is caught and "-" is
			// returned. On Mac or Windows, a null result from the reader is returned as it is.
			if (OsCheck.isMac()) {
				ret = readMacSerial();
			} else if (OsCheck.isWindows()) {
				ret = readWindowsSerial();
			} else {
				String sn = readDmidecodeSerial();
				if (sn == null) {
					sn = readLshalSerial();
				}
				if (sn == null) {
					throw new RuntimeException("NO SN");
				}
				ret = sn;
			}
		} catch (Exception ierr) {
			System.err.println("[Misc] IERR=0x03");
		}
		
		return ret;
	}
	
	private static String readMacSerial() {
		
		String ret = null;
		
		Runtime r = Runtime.getRuntime();
		Process process = null;
		
		try {
			process = r.exec(new String[] { "/usr/sbin/system_profiler", "SPHardwareDataType" });
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		// Closing the child's stdin means the command receives no input.
		OutputStream out = process.getOutputStream();
		InputStream in = process.getInputStream();
		
		try {
			out.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String keyword = "Serial Number";
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				if (line.contains(keyword)) {
					String[] sline = line.split(":");
					
					// Takes the text between the first and second colon. For example, "Serial
					// Number (system): ABC" gives "ABC".
					ret = sline[1].trim();
					break;
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		
		return ret;
	}
	
	private static String readWindowsSerial() {
		
		String ret = null;
		
		Runtime r = Runtime.getRuntime();
		Process process = null;
		
		try {
			process = r.exec(new String[] { "wmic", "bios", "get", "serialnumber" });
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		OutputStream out = process.getOutputStream();
		InputStream in = process.getInputStream();
		
		try {
			out.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		Scanner sc = new Scanner(in);
		try {
			// Scanner splits on whitespace, so the token right after the "SerialNumber" token is
			// taken as the value. A value with spaces is cut at the first space. If the header is
			// the last token, next() throws, and getSerialNumber2 returns "-".
			while (sc.hasNext()) {
				String current = sc.next();
				if ("SerialNumber".equals(current)) {
					ret = sc.next().trim();
					break;
				}
			}
		} finally {
			try {
				sc.close();
				in.close();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		
		return ret;
	}
	
	private static String readDmidecodeSerial() {
		
		String ret = null;
		
		BufferedReader reader = null;
		try {
			// runCommand splits on single spaces, so each word becomes one argument.
			reader = runCommand("dmidecode -t system");
			
			String line;
			String keyword = "Serial Number:";
			while ((line = reader.readLine()) != null) {
				if (line.indexOf(keyword) != -1) {
					// Returns the first match only. For example, "Serial Number: XYZ" gives "XYZ".
					String dmiSN = line.split(keyword)[1].trim();
					return dmiSN;
				}
			}
			
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e2) {
					throw new RuntimeException(e2);
				}
			}
		}
		
		return ret;
	}
	
	private static String readLshalSerial() {
		
		String ret = null;
		
		BufferedReader reader = null;
		try {
			reader = runCommand("lshal");
			
			String line;
			String keyword = "system.hardware.serial =";
			while ((line = reader.readLine()) != null) {
				if (line.indexOf(keyword) != -1) {
					// Strips "(string)" and single quotes. For example, "system.hardware.serial =
					// 'ABC'  (string)" gives "ABC".
					String sn = line.split(keyword)[1].replaceAll("\\(string\\)|(\\')", "").trim();
					return sn;
				}
			}
			
		} catch (IOException e) {
			throw new RuntimeException(e);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e2) {
					throw new RuntimeException(e2);
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * The caller owns the returned reader and must close it. The process's error stream is not
	 * read.
	 */
	private static BufferedReader runCommand(String command) {
		Runtime r = Runtime.getRuntime();
		Process process = null;
		
		try {
			process = r.exec(command.split(" "));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		OutputStream out = process.getOutputStream();
		InputStream in = process.getInputStream();
		
		try {
			out.close();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		
		return new BufferedReader(new InputStreamReader(in));
	}
	
	/**
	 * Uses a linear search; a code that is not in the list gives "-".
	 */
	public String getLanguageName(String languageCode) {
		int i;
		for (i = 0; i < languageCodes.length; i++) {
			if (languageCodes[i].equals(languageCode)) {
				return languageNames[i];
			}
		}
		return "-";
	}
	
	// TEXT-BASED EXPORTS
	
	// SUBTITLE EXPORT
	
	public static String exportSubtitles() {
		File exportFile = null;
		
		// Returns null when no target is selected or the write fails; otherwise it returns the
		// written file's absolute path.
		if (!PngMetadataWriter.isTargetSelected()) {
			return null;
		}
		
		try {
			exportFile = new File(PngMetadataWriter.getTargetDirectory(), PngMetadataWriter.getTargetName() + ".encore.txt");
			// Line feeds are turned into CR LF pairs before writing as UTF-8.
			FileHelper.writeText(exportFile, output.toString().replace("\n", "\r\n"), "UTF-8");
		} catch (IOException e) {
			return null;
		}
		
		return exportFile.getAbsolutePath();
	}
	
	public static void buildExportText(boolean num, boolean pal) {
		
		int cueCount;
		
		// build cue table for export
		cueTable = new String[Project.getInstance().getCues().size()][4];
		Project.getInstance().refresh();
		
		output = new StringBuilder();
		
		for (cueCount = 0; cueCount < Project.getInstance().getCues().size(); cueCount++) {
			
			// A cue is kept only when it is not hidden and its language is enabled.
			if (!Project.getInstance().getCues().get(cueCount).isHidden() && Project.getInstance().languageEnabled[Project.getInstance().getCues().get(cueCount).getLanguage()]) {
				cueTable[cueCount][0] = Project.getInstance().getCues().get(cueCount).start + "";
				cueTable[cueCount][1] = Project.getInstance().getCues().get(cueCount).end + "";
				cueTable[cueCount][2] = Project.getInstance().getCues().get(cueCount).getLanguage() + "";
				cueTable[cueCount][3] = Project.getInstance().getCues().get(cueCount).getText(false, "");
			} else {
				cueTable[cueCount] = null;
			}
		}
		
		int writeCount = 1;
		// Consecutive time points form slices, so n points give n-1 slices.
		for (cueCount = 0; cueCount < Project.getInstance().getTimePoints().size() - 1; cueCount++) {
			// Indexed by language number. Index 0 is never printed, because the output loop starts
			// at 1.
			String[] textLine = new String[Project.getInstance().getLanguageCount() + 1];
			long start = Project.getInstance().getTimePoints().get(cueCount);
			long end = Project.getInstance().getTimePoints().get(cueCount + 1);
			for (int cueTableRow = 0; cueTableRow < Project.getInstance().getCues().size(); cueTableRow++) {
				if (cueTable[cueTableRow] == null) {
					continue;
				}
				// A cue covers a slice when start+1 lies strictly between the cue's start and end.
				// For a cue from 100 to 200, a slice starting at 100 is included (101), but one
				// starting at 199 is not (200 is not below 200). A later cue in the same language
				// replaces an earlier one.
				if (start + 1 > Long.parseLong(cueTable[cueTableRow][0]) && start + 1 < Long.parseLong(cueTable[cueTableRow][1])) {
					textLine[Integer.parseInt(cueTable[cueTableRow][2])] = cueTable[cueTableRow][3];
				}
			}
			
			StringBuilder sliceText = new StringBuilder();
			for (int langNo = 1; langNo < textLine.length; langNo++) {
				if (textLine[langNo] != null) {
					sliceText.append(textLine[langNo]).append("\n");
				}
			}
			
			// Slices without text are skipped and use no number, so writeCount counts only written
			// slices.
			if (!sliceText.toString().trim().equals("")) {
				if (num) {
					output.append(writeCount).append(" ");
				}
				// pal picks 25 fps with format code 601; otherwise it uses 29.97 fps with code
				// 602. Each entry gives the optional number, the start and end times, each
				// language's text on its own line, and then a blank line.
				if (pal) {
					output.append(TimeFormat.format(start, 601, 25f)).append(" ").append(TimeFormat.format(end, 601, 25f)).append(" ").append(sliceText.toString() + "\n");
				} else {
					output.append(TimeFormat.format(start, 602, 29.97f)).append(" ").append(TimeFormat.format(end, 602, 29.97f)).append(" ").append(sliceText.toString() + "\n");
				}
				writeCount++;
			}
		}
	}
	
}
