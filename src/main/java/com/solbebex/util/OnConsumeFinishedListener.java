package com.solbebex.util;

/**
 * Told, on the main thread, whether a purchase was consumed.
 */
public interface OnConsumeFinishedListener {
	/**
	 * The purchase is the one passed to consumeAsync, even when consuming failed.
	 */
	void onConsumeFinished(Purchase info, IabResult result);
}
