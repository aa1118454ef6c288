package com.solbebex.util;

/**
 * Told, on the main thread, how a purchase flow ended; the purchase is null when nothing was bought.
 */
public interface OnIabPurchaseFinishedListener {
	/**
	 * A failed signature check still passes the purchase, under a failing result.
	 */
	void onIabPurchaseFinished(IabResult result, Purchase info);
}
