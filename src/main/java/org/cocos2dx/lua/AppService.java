/*
 * Keeps an energy-time value and an alert on/off flag in the private "ppl_service" preferences,
 * and posts or cancels one notification, id 1, that opens AppActivity. The static methods work
 * through the static instance set in onCreate, and most do nothing while it is null. Each start
 * command reloads the saved values into the static fields, hands the time to ServiceData and
 * clears the notification. notifyEneryEvent posts only while the flag is 1 and AppActivity is not
 * running.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import nativeutils.ServiceData;

public class AppService extends Service {
	/**
	 * Assigned in onCreate and never cleared here; it is the Context every static helper needs for
	 * preferences and system services.
	 */
	public static AppService instance = null;
	
	/**
	 * In-memory copy of the saved "eneryTime". In a fresh process it is still 0 when onCreate
	 * passes it to ServiceData.init, because readPreferences runs only later, from onStartCommand.
	 */
	private static int preEneryTime = 0;  // 0 is no data.
	/**
	 * 1 turns notifications on; notifyEneryEvent treats any other value as off.
	 */
	private static int eneryTimeAlertTag = 1;

	/**
	 * The order matters: saved values are restored into the fields and ServiceData first, then any
	 * notification still showing is removed.
	 */
	public static void restartGameInitData() {
		log("pplService", "PPL_Service reStarGameInitData___AppActivity.isRunAppActivity::" + AppActivity.isRunAppActivity);
		
		log("pplService", "PPL_Service reStarGameInitData___Start_______preEneryTime::" + preEneryTime);
		readPreferences();
		log("pplService", "PPL_Service reStarGameInitData___End_______preEneryTime::" + preEneryTime);
		
		// 起動時に通知を消す
		cancelNotification();
	}

	// ゲーム本体からデータを受け取り、保存 
	public static void saveEneryTime(int saveEneryTime) {
		// Without a live service there is no Context, so the value is dropped and nothing is
		// stored.
		if (instance != null) {
			SharedPreferences sharedPreferences = instance.getSharedPreferences("ppl_service", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("eneryTime", saveEneryTime);
			// commit writes synchronously, so a readPreferences that follows sees the new value.
			editor.commit();
			log("pplService", "preEneryTime::" + saveEneryTime);
		}
	}
	//初期化
	public static void readPreferences() {
		if (instance != null) {
			SharedPreferences sharedPreferences = instance.getSharedPreferences("ppl_service", Context.MODE_PRIVATE);
			// The defaults match the fields' initial values, so with nothing saved the time is 0
			// and alerts are on.
			preEneryTime = sharedPreferences.getInt("eneryTime", 0);
			eneryTimeAlertTag = sharedPreferences.getInt("eneryTimeAlertTag", 1);
	
			log("pplService", "readPreferences____preEneryTime::" + preEneryTime);
			log("pplService", "readPreferences____eneryTimeAlertTag::" + eneryTimeAlertTag);
			
			// Reached only when instance is set; otherwise ServiceData is not told and the fields
			// keep their old values.
			ServiceData.restoreEneryStatus(preEneryTime);
		}
	}

	//Save AlertTag
	public static void setEneryTimeAlertTag(int tTag) {
		if (instance != null) {
			eneryTimeAlertTag = tTag;  // アラートのON/OFFの値保存

			SharedPreferences sharedPreferences = instance.getSharedPreferences("ppl_service", Context.MODE_PRIVATE); 
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putInt("eneryTimeAlertTag", tTag);
			editor.commit();

			// Reads back what commit stored, so the field ends up holding the persisted value.
			eneryTimeAlertTag = sharedPreferences.getInt("eneryTimeAlertTag", 1);

			log("pplService", "setEneryTimeAlertTag___eneryTimeAlertTag::" + tTag);
		}
	}

	public static PendingIntent getDefaultIntent(int flags) { 
		// Callers in notifyEneryEvent pass this result straight to the builder.
		if (instance == null) { return null; }
		
		log("pplService", "PendingIntent getDefalutIntent(int flags)");
		Intent resultIntent = new Intent(instance, AppActivity.class);
		// Both callers use request code 1 and the same intent, so they address one PendingIntent,
		// and the flag decides whether an existing one is cancelled or updated.
		return PendingIntent.getActivity(instance, 1, resultIntent, flags);
	}
	
	/**
	 * Refreshes only the flag; the energy time and ServiceData are left alone.
	 */
	public static void loadEneryTimeAlertTag() {
		if (instance != null) {
			SharedPreferences sharedPreferences = instance.getSharedPreferences("ppl_service", Context.MODE_PRIVATE);

		    eneryTimeAlertTag = sharedPreferences.getInt("eneryTimeAlertTag", 1);  // 無ければデフォルト値=1
		}
	}
	

	@SuppressLint("NewApi")
	public static void notifyEneryEvent() {
		log("pplService", "eneryNotifyEvent()__Start");
		log("pplService", "eneryNotifyEvent()__eneryTimeAlertTag" + eneryTimeAlertTag);
		log("pplService", "eneryNotifyEvent()__AppActivity.isRunAppActivity" + AppActivity.isRunAppActivity);
	    
	    // check alert tag
		if (eneryTimeAlertTag != 1 || AppActivity.isRunAppActivity) {return;}  // eneryTimeAlertTag==1:ON
		
		String package_name = instance.getPackageName();
		Resources resources = instance.getResources();
		
		// Resources are looked up by name in the app package; getIdentifier returns 0 when a name
		// is not found.
		int icon = resources.getIdentifier("icon", "drawable", package_name);
		int smallicon = resources.getIdentifier("smallicon", "drawable", package_name);
		int android_ticker = resources.getIdentifier("noti_enery_ticker", "string", package_name);
		int android_title = resources.getIdentifier("noti_enery_title", "string", package_name);
		int android_text = resources.getIdentifier("noti_enery_contenttext", "string", package_name);
		
		// Notification Manager 
		NotificationManager manager = (NotificationManager) instance.getSystemService(Service.NOTIFICATION_SERVICE);
		
		// Notification 設定
		Notification.Builder builder = new Notification.Builder(instance);
		builder.setTicker(resources.getString(android_ticker));
		builder.setContentTitle(resources.getString(android_title));
		builder.setContentText(resources.getString(android_text));
		builder.setWhen(System.currentTimeMillis());  // 通知を行う時刻 
		
		builder.setPriority(Notification.PRIORITY_HIGH);
		builder.setAutoCancel(true);  // 通達バーから通知クリック時、applicationを起動し、通知バーから削除
		builder.setOngoing(false);  // 常駐させるか　手動で消すことが出来る 
		
		builder.setDefaults(Notification.DEFAULT_ALL);  // DEFAULT_SOUND等
		builder.setSmallIcon(smallicon);  // アイコン 
		builder.setLargeIcon(BitmapFactory.decodeResource(resources, icon));

		// Combined with high priority, this asks the system to show the notification prominently
		// and to open AppActivity.
		builder.setFullScreenIntent(getDefaultIntent(PendingIntent.FLAG_CANCEL_CURRENT), true);
		
		builder.setContentIntent(getDefaultIntent(PendingIntent.FLAG_UPDATE_CURRENT));  // 起動インテントを設定
		
		// 上で設定した通知設定をNotificationオブジェクトに渡す 
        Notification nt = builder.build();
		
		// Id 1 replaces any earlier energy notification and is the id cancelNotification removes.
		manager.notify(1, nt);
		
		log("pplService", "eneryNotifyEvent()__End");
	}

	public static void cancelNotification() 
	{
		if (instance == null) { return; }
		
		NotificationManager nm = 
				(NotificationManager) instance.getSystemService(Service.NOTIFICATION_SERVICE);
		if (nm != null) {
			nm.cancel(1);
		}
	}

	/*
	 * ここからインスタンスライフサイクル 
	 */
	public static void log(String tag, String msg) {
		// ログ出力は無効
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		// Hands ServiceData whatever is in the static field at creation time.
		ServiceData.init(preEneryTime);

		log("pplService", "onCreate!!!");
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		log("pplService", "onBind!!!");
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		log("pplService", "onDestroy!!!");
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		log("pplService", "onStartCommand!!!");

		// Every start, including a repeated start of a running service, reloads preferences and
		// clears the notification.
		restartGameInitData();

		return super.onStartCommand(intent, flags, startId);
	}
}
