/*
 * Fires once, then notifies Lua through LuaNotifyRunnable on the UI thread.
 */
package update;

import java.util.TimerTask;

final class UpdateTimerTask extends TimerTask {
	
	@Override
	public void run() {
		// UIスレッド経由でLuaに通知する
		UpdateTimer.activity.runOnUiThread(new LuaNotifyRunnable(this));
	}
}
