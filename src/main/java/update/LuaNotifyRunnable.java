/*
 * Posts UpdateDialogRunnable to the cocos2d-x GL thread; runs on the UI thread after
 * UpdateTimerTask fires.
 */
package update;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;

class LuaNotifyRunnable implements Runnable {
	final UpdateTimerTask timerTask;
	
	LuaNotifyRunnable(UpdateTimerTask timerTask) {
		this.timerTask = timerTask;
	}
	
	public void run() {
		Log.w("Update", "send to lua");
		Cocos2dxHelper.runOnGLThread(new UpdateDialogRunnable(this));
	}

}
