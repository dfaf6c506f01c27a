package project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;

/**
 * The open subtitle project.
 */
public final class Project {

	private static final Project INSTANCE = new Project();

	private final List<Cue> cues = new ArrayList<>();
	private final List<Long> timePoints = new ArrayList<>();
	private int languageCount = 0;

	/**
	 * Indexed by language number; index 0 is not a language.
	 */
	public boolean[] languageEnabled = new boolean[1];

	public static Project getInstance() {
		return INSTANCE;
	}

	/**
	 * All cues.
	 */
	public final List<Cue> getSubtitles() {
		return getCues();
	}

	public final List<Cue> getCues() {
		// The live list; after changing it, call refresh so that time points and languages match.
		return cues;
	}

	/**
	 * Sorts the cues by time and counts the time points and the languages. Languages keep their
	 * enabled state; new ones are enabled.
	 */
	public final void refresh() {
		// Ties on start are broken by end, so the order is the same every time.
		cues.sort(Comparator.comparingLong((Cue cue) -> cue.start).thenComparingLong(cue -> cue.end));
		TreeSet<Long> points = new TreeSet<>();
		languageCount = 0;
		for (Cue cue : cues) {
			points.add(cue.start);
			points.add(cue.end);
			// The highest number seen, not a count of distinct ones: languages 1 and 3 give 3; no
			// cues give 0.
			languageCount = Math.max(languageCount, cue.getLanguage());
		}
		timePoints.clear();
		timePoints.addAll(points);
		int known = languageEnabled.length;
		// The array only grows, so languages no longer used keep their state; index 0 stays false.
		// Length 1 and languages up to 2 give length 3, with 1 and 2 set true.
		languageEnabled = Arrays.copyOf(languageEnabled, Math.max(known, languageCount + 1));
		Arrays.fill(languageEnabled, known, languageEnabled.length, true);
	}

	/**
	 * Every distinct start and end, sorted.
	 */
	public final List<Long> getTimePoints() {
		// Stale until the next refresh after cues change.
		return timePoints;
	}

	public final int getLanguageCount() {
		return languageCount;
	}
}
