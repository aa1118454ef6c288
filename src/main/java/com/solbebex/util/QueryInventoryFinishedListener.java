package com.solbebex.util;

/**
 * Told, on the main thread, the owned purchases; the inventory is null when the query failed.
 */
public interface QueryInventoryFinishedListener {
	/**
	 * A failed signature check also fails the query and nulls the inventory.
	 */
	void onQueryInventoryFinished(IabResult result, Inventory inventory);
}
