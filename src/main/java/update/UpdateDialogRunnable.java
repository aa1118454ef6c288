/*
 * Calls the Lua global showUpdateDialog with an empty string on the GL thread, printing any
 * exception.
 */
package update;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

class UpdateDialogRunnable implements Runnable {
	final LuaNotifyRunnable notifier;
	
	UpdateDialogRunnable(LuaNotifyRunnable notifier) {
		this.notifier = notifier;
	}
	
	public void run() {
		try {
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("showUpdateDialog", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
