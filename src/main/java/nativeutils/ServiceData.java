/*
 * Keeps an energy countdown in seconds: init seeds eneryTimeCount and starts a Timer that lowers
 * it once a second, and on reaching zero it saves zero and calls AppService.notifyEneryEvent.
 * setEneryStatus changes the count and saves it.
 */
package nativeutils;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppService;

public class ServiceData {

	/**
	 * Shared between the Timer thread and callers of the setters, hence volatile; zero or below
	 * means the countdown has ended, and ticks leave it unchanged.
	 */
	static volatile int eneryTimeCount = 0;

	private static final String TAG = "[ServiceData]";

	private ServiceData() {
	}

	public static void init(int time) {
		AppService.log(TAG, "init______");
		eneryTimeCount = time;

		Timer timer = new Timer();

		timer.schedule(new TimerTask() {

			@Override
			public void run() {

				AppService.log(TAG, "@debug" + "[timer.schedule___________]"
						+ "isRunAppActivity::"
						+ AppActivity.isRunAppActivity
						+ "__eneryTimeCount::" + eneryTimeCount);

				// A count of zero or less is skipped, so the save and event happen once per run
				// down to zero.
				if (eneryTimeCount > 0) {

					eneryTimeCount--;

					if (eneryTimeCount <= 0) {
						eneryTimeCount = 0;

						setEneryStatus(eneryTimeCount);
						AppService
								.log(TAG,
										"@debug[timer.schedule___________"
												+ "\u4f53\u529b\u56de\u6ee1\uff0c\u8fdb\u5165\u6e38\u620f\u5427]"
												+ "eneryTimeCount::"
												+ eneryTimeCount);
						AppService.notifyEneryEvent();

					}
				}
			}

		}, 1000, 1000);
	}

	/**
	 * Overwrites the count without saving it.
	 */
	public static void restoreEneryStatus(int _cEnery) {
		eneryTimeCount = _cEnery;
	}

	public static void setEneryStatus(int _cEnery) {
		eneryTimeCount = _cEnery;
		AppService.log(TAG, "eneryTime::" + _cEnery);
		AppService.saveEneryTime(_cEnery);

	}
}
