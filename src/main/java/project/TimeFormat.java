package project;

/**
 * Timecodes of an Encore subtitle script.
 */
public final class TimeFormat {

	/**
	 * 601 (PAL): HH:MM:SS:FF at 25 frames a second. 602 (NTSC): drop-frame HH;MM;SS;FF at 29.97,
	 * where frames 0 and 1 of each minute but every tenth are skipped.
	 */
	public static final String format(long ms, int mode, float fps) {
		long frames = Math.round(ms * (double) fps / 1000);
		int base = Math.round(fps);
		String separator = ":";
		if (mode == 602) {
			// Ten minutes are 17982 frames, each later minute 1798; frame 1800 becomes 1802,
			// printed 00;01;00;02.
			long tens = frames / 17982;
			long rest = frames % 17982;
			frames += 18 * tens + (rest > 1 ? 2 * ((rest - 2) / 1798) : 0);
			separator = ";";
		}
		return String.format("%02d%s%02d%s%02d%s%02d", frames / (3600L * base), separator, frames / (60L * base) % 60, separator, frames / base % 60, separator, frames % base);
	}
}
