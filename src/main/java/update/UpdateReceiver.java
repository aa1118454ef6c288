/*
 * Listens for DownloadManager broadcasts and, when a broadcast refers to the download whose id is
 * in downloadId, opens the package installer for the file at downloadPath. Both fields are static
 * and are set elsewhere, before the download ends.
 */
package update;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.File;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppService;

public class UpdateReceiver extends BroadcastReceiver{
	private String action;
	public static String downloadPath = "";
	public static long downloadId = -1;
	
	private void installApk(String path, Context context) {
		File file = new File(path);
		// Returns without doing anything when the file is missing.
		if (!file.exists()) {
			Log.e("Update", "download file not exists! path=" + path);
			return;
		}
		
		// インストール画面を呼び出す
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		// NEW_TASK lets the intent be started from the service or the receiver's context as well
		// as from an activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		
		// Tries the running activity first, then the service, and finally the broadcast's context.
		if (AppActivity.instance != null) {
			AppActivity.instance.startActivity(i);
		} else if (AppService.instance != null) {
			AppService.instance.startActivity(i);
		} else {
			if (context != null) {
				context.startActivity(i);
			}
		}
	}
	
	@SuppressLint("NewApi")
	public void onReceive(Context context, Intent intent) {
		Log.w("Update", "Receive Message");
		action = intent.getAction();
		if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
			Log.w("Update", "Receive Download Complete");
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			
			// Completion broadcasts for other downloads are ignored.
			if (id == downloadId) {
				installApk(downloadPath, context);
			}

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
			DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
			Log.w("Update", "Receive Notification Clicked");
			
			long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
			// Each id equal to downloadId starts the installer once.
			for (long id : ids) {
				if (id == downloadId) {
					installApk(downloadPath, context);
				}
			}
		}
	}
}
