package tasks;

import java.awt.Window;

/**
 * Disposes a window from its own thread, so that a modal setVisible(true) returns.
 */
public final class DialogAutoCloser extends Thread {

	private Window window;

	/**
	 * The window is fixed when the thread is made; start() disposes it once.
	 */
	public DialogAutoCloser(Window window) {
		this.window = window;
	}

	@Override
	public final void run() {
		window.dispose();
	}
}
