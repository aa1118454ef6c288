package com.solbebex.util;

/**
 * Told when Google Play reports that the purchases changed.
 */
public interface BroadcastListener {
	/**
	 * Called with no details, so the listener must query the purchases itself.
	 */
	void onBroadcastReceived();
}
