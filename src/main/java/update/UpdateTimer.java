package update;

import android.app.Activity;

import java.util.Timer;
import java.util.TimerTask;

public class UpdateTimer {
	/**
	 * Created at class load; startTimer replaces both timer and task on every call.
	 */
	private static Timer timer = new Timer();
	private static TimerTask timerTask = new UpdateTimerTask();
	
	/**
	 * Read by the task on the timer thread; it is set before scheduling.
	 */
	static Activity activity;
	/**
	 * One-shot delay of 3000 ms, 3 seconds after startTimer.
	 */
	private static final long DELAY_MILLIS = 3000;

	// A cancelled timer can't run again, so each start cancels the old one and takes a new timer and task.
	public static void startTimer(Activity act) {
		activity = act;
		timer.cancel();
		timer = new Timer();
		timerTask = new UpdateTimerTask();
		timer.schedule(timerTask, DELAY_MILLIS);
	}
	
	public static void cancelTimer() {
		// A later startTimer still works because it creates a fresh timer.
		timer.cancel();
	}
}
