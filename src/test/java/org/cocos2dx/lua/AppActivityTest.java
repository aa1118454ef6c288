/*
 * Checks what onCreate visibly does and how the foreground flag tracks the lifecycle. It covers
 * the XGSDK app id read through PersonalData, AppService as the next started service, and
 * isRunAppActivity across pause, stop, start and resume.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import nativeutils.PersonalData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppActivityTest extends AppTestBase {
	@Test
	public void launchReadsManifestIdsStartsServiceAndTracksFront() {
		game = Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals("YOUR_XGSDK_APP_ID", PersonalData.getXGSDKAppId());
		assertEquals(AppService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedService().getComponent().getClassName());
		assertTrue(AppActivity.isRunAppActivity);
		// pause alone leaves the flag true; only stop clears it.
		game.pause().stop();
		assertFalse(AppActivity.isRunAppActivity);
		game.start().resume();
		assertTrue(AppActivity.isRunAppActivity);
	}
}
