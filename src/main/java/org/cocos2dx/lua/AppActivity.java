/*
 * Publishes the activity in static fields and, in onCreate, sets up the nativeutils helpers,
 * billing through PayUtil and the update timer, then starts AppService. Its static methods forward
 * to PayUtil or PersonalData. Lifecycle callbacks and activity results go to PersonalData and
 * AdUtil, and a Google Play purchases-changed broadcast makes PayUtil query orders again.
 * onDestroy unregisters and shuts these down before clearing the statics.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.solbebex.purchase.PayCallbackHandler;
import com.solbebex.util.BroadcastListener;
import com.solbebex.util.IabBroadcastReceiver;

import nativeutils.AdUtil;
import nativeutils.Common;
import nativeutils.HTTPUtil;
import nativeutils.MessageHandler;
import nativeutils.PayUtil;
import nativeutils.PersonalData;

import org.cocos2dx.lib.Cocos2dxActivity;

import update.UpdateTimer;

/**
 * The game's activity: sets up the native helpers that the Lua scripts call and hands its
 * lifecycle and results on to them.
 */
public class AppActivity extends Cocos2dxActivity {
	private static final String TAG = "AppActivity";
	// Google Play public key that each purchase's signature is checked with: a placeholder, like
	// the ids in Common.
	private static final String GOOGLE_PLAY_PUBLIC_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";

	/**
	 * Set in onCreate and cleared in onDestroy, so static callers see null whenever no activity
	 * exists.
	 */
	public static AppActivity instance = null;
	public static Activity activity = null;
	// True only while the game is in front.
	public static boolean isRunAppActivity = false;

	private IabBroadcastReceiver billingReceiver;

	public static boolean isAppInstalled(String packageName) {
		return PayUtil.isApplicationExsit(activity, packageName);
	}

	// Price list: "" until billing is set up, then delivered to Lua
	public static String getPriceInfo() {
		return PayUtil.getInstance().getPriceJosn(GOOGLE_PLAY_PUBLIC_KEY);
	}

	public static void gotoGooglePlayPay(String sku) {
		PayUtil.getInstance().gotoGooglePlayPay(sku);
	}

	// Consume the purchases that were paid but not accepted
	public static void consumeOrderAll() {
		PayUtil.getInstance().consumeOrder1();
	}

	public static void notifyGooglePlayPayResult(String result) {
		PersonalData.notifyGooglePlayPayResult(result);
	}

	public static void notifyGooglePlayPaySuccess(String info) {
		PersonalData.notifyGooglePlayPaySuccess(info);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		activity = this;

		Common.initCommon(this);
		MessageHandler.getInstance(this);
		PersonalData.init(this);
		AdUtil.init(this);
		PayUtil.getInstance().init(this);
		PayUtil.getInstance().setPayCallback(PayCallbackHandler.getInstance());
		HTTPUtil.init();
		UpdateTimer.startTimer(this);
		startService(new Intent(this, AppService.class));

		// The receiver only asks PayUtil to query orders again; a PURCHASES_UPDATED broadcast
		// should therefore lead to another owned-items query.
		billingReceiver = new IabBroadcastReceiver(new BroadcastListener() {
			public void onBroadcastReceived() {
				PayUtil.getInstance().queryOrders();
			}
		});
		registerReceiver(billingReceiver, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
		Log.i(TAG, "onCreate: XGSDK app id " + Common.XGSDK_APP_ID + ", channel " + Common.CHANNEL_ID);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag goes true in onResume but false only in onStop, so it stays true while the
		// activity is paused but still visible.
		isRunAppActivity = true;
		PersonalData.onResume();
		AdUtil.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PersonalData.onPause();
		AdUtil.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		isRunAppActivity = false;
		PersonalData.onStop();
		AdUtil.onStop();
	}

	@Override
	protected void onDestroy() {
		// Unregistered first, so no purchases broadcast reaches PayUtil while it is being torn
		// down.
		unregisterReceiver(billingReceiver);
		UpdateTimer.cancelTimer();
		PersonalData.onDestroy();
		AdUtil.onDestroy();
		PayUtil.getInstance().onDestroy();
		MessageHandler.destroyInstance();
		HTTPUtil.destroy();
		instance = null;
		activity = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both PayUtil and PersonalData. IabHelper.handleActivityResult, for
		// one, returns false for any request code other than its pending flow's.
		PayUtil.getInstance().handResult(requestCode, resultCode, data);
		PersonalData.onResult(requestCode, resultCode, data);
	}
}
