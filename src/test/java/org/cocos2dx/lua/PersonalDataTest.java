/*
 * Runs the static PersonalData calls against a launched AppActivity under Robolectric. It covers
 * device facts, play-time counting, the exit alert, the installed-app lookup, the channel id and
 * the location-settings round trip. Every test calls launch() before using PersonalData. Calls to
 * Lua are checked either through luaCalls or, in order, through the log lines tagged
 * Cocos2dxLuaJavaBridge.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;

import nativeutils.Common;
import nativeutils.PersonalData;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The PersonalData calls that the game's Lua scripts make, after the start. */
public class PersonalDataTest extends AppTestBase {
	@Test
	public void deviceFactsAreRead() {
		launch();
		assertEquals(Build.VERSION.RELEASE, PersonalData.getAndroidVersion());
		// The expected "35" holds only while these tests run at SDK level 35.
		assertEquals("35", PersonalData.getSDKVersion());
		assertEquals(Build.MANUFACTURER, PersonalData.getDeviceBrand());
		assertEquals(Build.MODEL, PersonalData.getDeviceModel());
		// The path is read once a run, and each test has its own storage root: compare its name.
		assertEquals(Environment.getExternalStorageDirectory().getName(),
				new File(PersonalData.getSDCardRootPath()).getName());
		// The UUID must be lowercase hex in the 8-4-4-4-12 form.
		assertTrue(PersonalData.getUUID().matches("[0-9a-f]{8}(-[0-9a-f]{4}){3}-[0-9a-f]{12}"));
		// getMemTotal returns a string, and only a leading 0 is rejected.
		assertFalse(PersonalData.getMemTotal().startsWith("0"));
		assertTrue(PersonalData.isNetworkConnected());
		assertFalse(PersonalData.getDeviceIp().isEmpty());
		// This is compared verbatim, so changing the configured id means changing this line too.
		assertEquals("YOUR_XGSDK_APP_ID", PersonalData.getXGSDKAppId());
	}

	@Test
	public void playTimeCountsSecondsAfterARelaunchAndStopsWhenRead() throws InterruptedException {
		launch();
		// The close and relaunch come before initGameTime, so the count is measured on a second
		// launch.
		closeGame();
		launch();
		PersonalData.initGameTime();
		Thread.sleep(2500);
		int seconds = PersonalData.getServiceBackGroundTime();
		// 2.5 s of sleep must read as 2 or 3 whole seconds; the range allows for truncation or
		// rounding and for scheduling delay.
		assertTrue("counted " + seconds, seconds >= 2 && seconds <= 3);
		Thread.sleep(1500);
		// A further 1.5 s must not change the figure, because the first read stops the count.
		assertEquals(seconds, PersonalData.getServiceBackGroundTime());
	}

	@Test
	public void exitShowsAlertAndTellsLuaOnStop() {
		AppActivity activity = launch();
		PersonalData.setGameExitCallBack();
		// The test waits for any toast to appear before comparing its text with game_exit_alert.
		await("exit toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(activity.getString(com.ks.bubblesaga.R.string.game_exit_alert),
				ShadowToast.getTextOfLatestToast());
		game.pause().stop();
		// Stopping the activity after setGameExitCallBack must call the Lua function
		// gameExitDistory with "true" exactly once.
		assertEquals(1, luaCalls("gameExitDistory", "true"));
	}

	@Test
	public void installedAppsAndChannelId() {
		// Google Play is installed first so that getIsHasMiSoft finds com.android.vending (1),
		// while an absent package gives 0.
		AppStart.installGooglePlay();
		launch();
		assertEquals(1, PersonalData.getIsHasMiSoft("com.android.vending"));
		assertEquals(0, PersonalData.getIsHasMiSoft("com.example.not.installed"));
		PersonalData.onInitChannelId("GooglePlay");
		// onInitChannelId writes its argument into the static Common.CHANNEL_ID.
		assertEquals("GooglePlay", Common.CHANNEL_ID);
	}

	@Test
	public void locationSettingsAnswerTheLuaCallbackOnce() {
		AppActivity activity = launch();
		// 7 is the Lua function handle that the bridge retains, calls once and then releases.
		PersonalData.startLocationService(7);
		ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
		assertEquals(Common.RESULT_SETTING_LOCATION, settings.requestCode);
		// Even a cancelled result must answer the callback; the expected string below is built
		// from isGPSLocationEnabled() at assert time.
		shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, new Intent());
		// The bridge's log lines, in order: retain, one call with the GPS state as a string, then
		// release.
		String[] calls = ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").stream()
				.map(log -> log.msg).toArray(String[]::new);
		assertEquals("retainLuaFunction 7", calls[0]);
		assertEquals("callLuaFunctionWithString 7 " + PersonalData.isGPSLocationEnabled(), calls[1]);
		assertEquals("releaseLuaFunction 7", calls[2]);
	}
}
