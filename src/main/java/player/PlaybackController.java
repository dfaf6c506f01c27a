package player;

/**
 * Playback on or off; an export stops it first.
 */
public final class PlaybackController {

	private static final PlaybackController INSTANCE = new PlaybackController();

	private boolean playing = false;

	public static PlaybackController getInstance() {
		return INSTANCE;
	}

	public final void setPlaying(boolean playing) {
		this.playing = playing;
	}
}
