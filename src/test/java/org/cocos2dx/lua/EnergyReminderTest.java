/*
 * Checks the energy reminder as seen from Android's notification manager. With the game stopped
 * and reminders on, setting an exit time posts one notification with the energy title that opens
 * AppActivity, and bringing the game back clears it. The second test expects no notification when
 * the game is still in front or reminders are off.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import nativeutils.PersonalData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class EnergyReminderTest extends AppTestBase {
	/**
	 * The shadow is looked up on each call, so size() reports what is posted at that moment.
	 */
	private static ShadowNotificationManager notifications() {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void fullEnergyIsNotifiedWhileTheGameIsAwayAndClearedOnReturn() {
		AppActivity activity = launch();
		game.pause().stop();
		PersonalData.eneryTimeAlertTag(1);
		PersonalData.setExitGameTime(2);
		// setExitGameTime must have stored its argument in the ppl_service preferences under
		// eneryTime.
		assertEquals(2, activity.getSharedPreferences("ppl_service", Context.MODE_PRIVATE)
				.getInt("eneryTime", -1));
		await("energy notification", () -> notifications().size() == 1);
		Notification n = notifications().getAllNotifications().get(0);
		assertEquals(activity.getString(com.ks.bubblesaga.R.string.noti_enery_title),
				n.extras.getString(Notification.EXTRA_TITLE));
		// The notification's tap intent, read back through the PendingIntent's shadow, must target
		// AppActivity.
		assertEquals(AppActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		game.start().resume();
		assertEquals(0, notifications().size());
	}

	@Test
	public void noNotificationWhenRemindersAreOffOrTheGameIsInFront() throws InterruptedException {
		launch();
		PersonalData.eneryTimeAlertTag(1);
		PersonalData.setExitGameTime(1);
		// Sleeps 2200 ms with the game still in front, long enough for a one-unit reminder to have
		// posted if one were scheduled.
		Thread.sleep(2200);
		game.pause().stop();
		// Second case: the game is stopped, but tag 0 switches reminders off.
		PersonalData.eneryTimeAlertTag(0);
		PersonalData.setExitGameTime(1);
		Thread.sleep(2200);
		assertTrue(notifications().getAllNotifications().isEmpty());
	}
}
