package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.PlayStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (Robolectric here) launches the game's activity and does the device's part,
 * no more: Google Play installed with its billing service (the PlayStore stand-in) answering the
 * bind intent, and AppService started from the intent that the activity sends. The app's log goes
 * to the console. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	private static final String TAG = "AppStart";

	/** Installs Google Play on the device, its billing service served by the returned store. */
	static PlayStore installGooglePlay() {
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo vending = new PackageInfo();
		vending.packageName = "com.android.vending";
		shadowOf(app.getPackageManager()).installPackage(vending);
		PlayStore store = new PlayStore(app);
		// Must match IabHelper's bind intent, action and package both, or the bind isn't answered.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND")
				.setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "InAppBillingService"), store);
		return store;
	}

	/** Launches AppActivity to the front and starts the service that it asks for. */
	static ActivityController<AppActivity> launch() {
		ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		Log.i(TAG, "starting service " + service.getComponent().getClassName());
		// The activity only asks for the service; the test creates it and delivers start id 1.
		Robolectric.buildService(AppService.class, service).create().startCommand(0, 1);
		return game;
	}

	@Test
	public void start() throws InterruptedException {
		ShadowLog.stream = System.out;
		PlayStore store = installGooglePlay();
		String[] skus = { "gpleaf_001", "gpleaf_002", "gpleaf_003", "gpleaf_004", "gpleaf_005" };
		for (int i = 0; i < skus.length; i++) {
			store.addProduct(skus[i], "$" + (i + 1) + ".99", (i + 1) * 990000L);
		}
		ActivityController<AppActivity> game = launch();
		// The game runs for a few seconds, long enough for the update prompt.
		for (int i = 0; i < 40; i++) {
			// Worker threads post back to the main looper, which runs only when idled.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		// Closed fully so onDestroy's teardown runs too.
		game.pause().stop().destroy();
		Log.i(TAG, "game closed");
	}
}
