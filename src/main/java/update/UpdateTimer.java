package update;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateTimer {
	private static Timer timer = new Timer();
	private static TimerTask timerTask = new UpdateTimerTask();
	
	static Activity activity;
	
	public static void cancelTimer() {
		timer.cancel();
	}
}
