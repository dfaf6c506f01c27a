package heartbeat;

import i18n.Texts;

/**
 * Runs forever, renaming itself every two seconds to a localized label plus the current time in
 * milliseconds.
 */
public final class HeartbeatThread extends Thread {
	
	@Override
	public final void run() {
		while (true) {
			this.setName(Texts.get("ct.stt") + "@" + System.currentTimeMillis());
			
			try {
				sleep(2000L);
			} catch (InterruptedException iex) { }
		}
	}
	
}
