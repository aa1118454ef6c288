/*
 * Drives billing from start to end against a PlayStore registered as Google Play's billing
 * service. setUpBilling installs it with five priced SKUs, launches the game and waits for the
 * first owned-items query, which the initial getPriceInfo sets off. Tests act through PersonalData
 * and read the outcomes from the Lua bridge log, with lastLuaCall picking the newest call to a
 * function.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayStore;

import java.time.Duration;

import nativeutils.PersonalData;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Prices, purchases and consumption, through PersonalData as the game calls them. */
public class BillingTest extends AppTestBase {
	private static final String[] SKUS = { "gpleaf_001", "gpleaf_002", "gpleaf_003", "gpleaf_004", "gpleaf_005" };

	/** Starts the game on a device with Google Play and lets the first getPriceInfo set billing up. */
	private PlayStore setUpBilling() {
		PlayStore store = AppStart.installGooglePlay();
		// Micros are millionths of the price, so 4990000 gives the price text $4.99 and 990000
		// gives $0.99. The SKUs are not listed in price order.
		long[] micros = { 4990000, 990000, 19990000, 1990000, 9990000 };
		for (int i = 0; i < SKUS.length; i++) {
			store.addProduct(SKUS[i], "$" + micros[i] / 1e6, micros[i]);
		}
		launch();
		// Billing is not set up yet, so the first call returns the empty string, and that empty
		// list is also sent to Lua once.
		assertEquals("", PersonalData.getPriceInfo());
		await("billing setup", () -> logs("PayUtil", "onQueryInventoryFinished_result") == 1);
		return store;
	}

	private static ShadowLog.LogItem lastLuaCall(String function) {
		ShadowLog.LogItem last = null;
		for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			if (log.msg.startsWith("callLuaGlobalFunctionWithString " + function + " ")) {
				last = log;
			}
		}
		return last;
	}

	@Test
	public void pricesReachLuaCheapestFirst() throws Exception {
		setUpBilling();
		assertEquals(1, luaCalls("notifyGooglePlayPriceInfo", ""));
		PersonalData.getPriceInfo();
		// The second call answers through Lua; the wait ends once the message holds a JSON array.
		await("price list", () -> lastLuaCall("notifyGooglePlayPriceInfo").msg.contains("["));
		JSONArray prices = new JSONArray(lastLuaCall("notifyGooglePlayPriceInfo").msg
				.substring("callLuaGlobalFunctionWithString notifyGooglePlayPriceInfo ".length()));
		// Sorted by micros, 990000, 1990000, 4990000, 9990000 and 19990000 belong to SKUs 002,
		// 004, 001, 005 and 003.
		String[] cheapestFirst = { "gpleaf_002", "gpleaf_004", "gpleaf_001", "gpleaf_005", "gpleaf_003" };
		assertEquals(5, prices.length());
		for (int i = 0; i < 5; i++) {
			assertEquals(cheapestFirst[i], prices.getJSONObject(i).getString("productId"));
		}
	}

	@Test
	public void withoutGooglePlayThereIsNoSetup() {
		launch();
		assertEquals("", PersonalData.getPriceInfo());
		assertEquals(1, luaCalls("notifyGooglePlayPriceInfo", ""));
		// No bound connection shows that bindService failed and setup stopped there.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void unpaidPurchaseAnswersZero() {
		setUpBilling();
		PersonalData.gotoGooglePlayPay("gpleaf_001");
		await("pay result", () -> luaCalls("notifyGooglePlayPayResult", "0") == 1);
	}

	@Test
	public void secondPurchaseWhileOneRunsIsAnsweredZeroAfterASecond() {
		PlayStore store = setUpBilling();
		store.setPaid(true);
		PersonalData.gotoGooglePlayPay("gpleaf_001");
		await("checkout", () -> shadowOf(game.get()).peekNextStartedActivityForResult() != null);
		PersonalData.gotoGooglePlayPay("gpleaf_002");
		// The second purchase is answered with 0 only after a full second: there is nothing at 900
		// ms and one answer by 1000 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		assertEquals(0, luaCalls("notifyGooglePlayPayResult", "0"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(1, luaCalls("notifyGooglePlayPayResult", "0"));
	}

	@Test
	public void purchaseFailingTheSignatureCheckIsRefusedQueuedAndConsumedByConsumeOrderAll() {
		PlayStore store = setUpBilling();
		store.setPaid(true);
		PersonalData.gotoGooglePlayPay("gpleaf_003");
		await("checkout", () -> shadowOf(game.get()).peekNextStartedActivityForResult() != null);
		// The store's checkout answers with its purchase data, as the device hands it back.
		Intent checkout = shadowOf(game.get()).getNextStartedActivityForResult().intent;
		assertNotNull(checkout.getStringExtra("INAPP_PURCHASE_DATA"));
		// The checkout intent is fed back as its own result. Its signature does not verify, so Lua
		// gets 0 and no success call.
		shadowOf(game.get()).receiveResult(checkout, Activity.RESULT_OK, checkout);
		assertEquals(1, luaCalls("notifyGooglePlayPayResult", "0"));
		assertEquals(null, lastLuaCall("notifyGooglePlayPaySuccess"));
		PersonalData.consumeOrderAll();
		// An empty owned list at the store shows that consumeOrderAll consumed the refused
		// purchase.
		await("consumed at the store", () -> store.getPurchases(3, "", "inapp", null)
				.getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
	}

	@Test
	public void billingBroadcastQueriesOwnedPurchasesAgain() {
		setUpBilling();
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
		// AppActivity's receiver handles the broadcast, so a second query result gets logged.
		await("second owned-items query", () -> logs("PayUtil", "onQueryInventoryFinished_result") == 2);
	}
}
