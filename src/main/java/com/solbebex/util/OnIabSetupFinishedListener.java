package com.solbebex.util;

/**
 * Told, on the main thread, whether billing setup succeeded.
 */
public interface OnIabSetupFinishedListener {
	/**
	 * Called on the calling thread instead when the service can't be bound.
	 */
	void onIabSetupFinished(IabResult result);
}
