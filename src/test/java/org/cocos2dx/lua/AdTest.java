/*
 * Each test launches the game through AppTestBase, starts the video setup with AdVungleVideo_Init
 * and plays ad types through PersonalData. It then counts what reached the Lua bridge or the
 * AdUtil log.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import nativeutils.PersonalData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Vungle videos (types 1-3) and the InMobi interstitial (type 4), as Lua asks for them. */
public class AdTest extends AppTestBase {
	@Test
	public void videosPlayOnceAnAdIsReady() {
		launch();
		PersonalData.AdVungleVideo_Init();
		await("ad ready", () -> luaCalls("notifyisAdPlayableVungle", "true") == 1);
		assertEquals(1, PersonalData.isAdPlayableVungle());
		for (int type = 1; type <= 3; type++) {
			PersonalData.playAdType(type);
		}
		assertEquals(3, luaCalls("notifyisAdPlayableVungleResult", "true"));
		// Six remove-loading calls for three plays means two per play.
		assertEquals(6, luaCalls("notifyisAdPlayableVungleRemoveUILoading", "true"));
	}

	@Test
	public void interstitialShowsTheLoadedAdAndLoadsTheNext() {
		launch();
		PersonalData.AdVungleVideo_Init();
		PersonalData.playAdType(4);
		await("interstitial shown", () -> logs("[AdUtil]", "InterstitialAd__onAdDisplayed") == 1);
		// Two load successes: the ad that was shown and the next one, loaded after display.
		assertEquals(2, logs("[AdUtil]", "InterstitialAd__onAdLoadSucceeded::"));
	}

	@Test
	public void offlineNothingPlays() {
		// With no active network the fetch reports not playable, and neither a video nor the
		// interstitial may be shown.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		launch();
		PersonalData.AdVungleVideo_Init();
		await("ad fetch", () -> luaCalls("notifyisAdPlayableVungle", "false") == 1);
		assertEquals(0, PersonalData.isAdPlayableVungle());
		PersonalData.playAdType(1);
		PersonalData.playAdType(4);
		// Runs pending main-thread work, so any late play callback would be counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, luaCalls("notifyisAdPlayableVungleRemoveUILoading", "true"));
		assertEquals(0, logs("[AdUtil]", "InterstitialAd__onAdDisplayed"));
	}
}
