/*
 * Static helpers that give device, locale, storage and network facts and start payment, ad and
 * settings-screen actions, and whose notify methods push results into Lua by posting a Lua global
 * call to the GL thread through Cocos2dxHelper.runOnGLThread. Many queries need the Activity held
 * in context, which init stores and onDestroy clears, so they belong between those two calls. init
 * also starts a once-a-second timer that counts only while isStartSerTime is set, so initGameTime
 * and getServiceBackGroundTime bracket a measured span in seconds. A location callback is a Lua
 * function handle kept in a static field until onResult answers and releases it.
 */
package nativeutils;

import channel.ChannelHelper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.AppService;

public class PersonalData {
	private PersonalData() {
	}

	/**
	 * Holds the last pay result so the GL-thread runnable reads it when it runs; a second call
	 * before that runnable runs overwrites it, and both runnables then send the newer value.
	 */
	public static String _GooglePlayPayResult = "";
	/**
	 * Same shared-field pattern as the pay result, read by the runnable posted in
	 * notifyGooglePlayPaySuccess.
	 */
	public static String _GooglePlayPaySuccess = "";

	private static final String TAG = "[PersonalData]";

	/**
	 * Seconds counted by the timer from startServiceBackGround; volatile because the Timer thread
	 * increments it while other threads reset and read it.
	 */
	static volatile int serverTimeCount = 0;

	private static Activity context;

	/**
	 * Gate for the counter: initGameTime sets it, getServiceBackGroundTime clears it, and the
	 * timer only adds while it is true.
	 */
	static volatile boolean isStartSerTime = false;

	private static Timer serviceTimer;

	private static int locationCallback;

	/**
	 * Handle of the Lua function given to startLocationService, retained there and released in
	 * onResult; -1 until a request is made.
	 */
	private static int luaLocationCallback = -1;

	private static int networkCallback;

	private static BroadcastReceiver receiver;

	public final static String GPSLOCATION_BROADCAST_ACTION = "bubbleDragon.location.broadcast";

	/**
	 * 获取Android版本号，如"2.3.3"
	 * 
	 * @return
	 */
	public static String getAndroidVersion() {
		// Returns an empty string until init has stored an Activity, and again after onDestroy.
		return context == null ? "" : android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获取当前国家代码
	 * 
	 * @return
	 */
	public static String getCountry() {
		// Country of the JVM default locale, such as "US"; empty when that locale has no country.
		return Locale.getDefault().getCountry();
	}

	/**
	 * 获取设备厂商
	 * 
	 * @return
	 */
	public static String getDeviceBrand() {
		return android.os.Build.MANUFACTURER;
	}

	/**
	 * 获取设备IP，如"192.168.2.2"
	 * 
	 * @return
	 */
	public static String getDeviceIp() {
		// Stays empty when wifi is off and no non-loopback address is found, or when listing
		// interfaces throws SocketException.
		String ip = "";

		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// 判断wifi是否开启
		if (wifiManager.isWifiEnabled()) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			// Bytes are read from the lowest up, so an ipAddress of 0x0202A8C0 yields 192.168.2.2.
			ip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "."
					+ ((ipAddress >> 16) & 0xFF) + "."
					+ (ipAddress >> 24 & 0xFF);
			return ip;
		} else {
			try {
				// With wifi off, the first non-loopback address of any interface in enumeration
				// order is returned; it can be an IPv6 string, since both address families are
				// accepted.
				Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces();
				for (; en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					// 获取一个网络端口
					Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses();
					for (; enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()) {
							return inetAddress.getHostAddress();
						}
					}
				}
			} catch (SocketException ex) {
			}
		}

		return ip;
	}

	/**
	 * 获取设备Mac地址
	 * 
	 * @return
	 */
	public static String getDeviceMacAddr() {
		// Needs init to have run, since context is used here without a null check.
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * 获取设备型号，如"GT-I9505"
	 * 
	 * @return
	 */
	public static String getDeviceModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * 获取system root路径（即MicroSD Card）
	 * 
	 * @return
	 */
	private static final String SDCARD_ROOT = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	/**
	 * The path was read once when the class was initialised, so a later storage change is not
	 * reflected.
	 */
	public static String getSDCardRootPath() {
		return SDCARD_ROOT;
	}

	/**
	 * 获取Android-SDK版本，如18
	 * 
	 * @return
	 */
	public static String getSDKVersion() {
		// SDK level as a decimal string, such as "18".
		return String.valueOf(android.os.Build.VERSION.SDK_INT);
	}

	/**
	 * 获取手机的UUID
	 * 
	 * @return
	 */
	public static String getUUID() {
		if (context == null) {
			return "";
		}

		final TelephonyManager tm = (TelephonyManager) context
				.getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// String concatenation turns a null from the telephony or settings lookup into the text
		// "null", so the hashes below never see null.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(context
						.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);

		// The ANDROID_ID hash fills the high 64 bits; the low 64 bits combine, by OR, the
		// device-id hash shifted into the top half with the SIM serial hash. The same three values
		// always give the same UUID string, built from hashes rather than random bits.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		return deviceUuid.toString();
	}

	/**
	 * 获得Google_Playpay订单信息
	 * 
	 * @return
	 */

	public static String getPriceInfo() {
		return AppActivity.getPriceInfo();
	}

	/**
	 * 获得XGSdk所需的AppId
	 * 
	 * @return
	 */
	public static String getXGSDKAppId() {
		return Common.XGSDK_APP_ID;
	}

	/**
	 * 获取GPS位置开关状态
	 * 
	 * @return
	 */
	public static boolean isGPSLocationEnabled() {
		// Both location checks read the secure setting for one provider and need context set;
		// onResult uses this GPS one to answer the Lua callback.
		return Settings.Secure.isLocationProviderEnabled(
				context.getContentResolver(),
				LocationManager.GPS_PROVIDER);
	}

	/**
	 * 获取网络位置开关状态
	 * 
	 * @return
	 */
	public static boolean isNetworkLocationEnabled() {
		return Settings.Secure.isLocationProviderEnabled(
				context.getContentResolver(),
				LocationManager.NETWORK_PROVIDER);
	}

	/**
	 * 获取网络状态
	 * 
	 * @return
	 */
	public static boolean isNetworkConnected() {
		if (context == null) {
			return false;
		}
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		// No active network gives null, which is reported as false.
		if (info != null) {
			return info.isAvailable();
		}
		return false;
	}

	/**
	 * 获取网络状态名，如：WIFI、GPRS
	 * 
	 * @return
	 */
	public static String getNetworkState() {
		if (context == null) {
			return "";
		}

		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cManager.getActiveNetworkInfo();
		if (info != null) {
			// Type name of the active network, such as "WIFI" or "MOBILE"; empty when there is
			// none or before init.
			return info.getTypeName();
		}

		return "";
	}

	public static int getServiceBackGroundTime() {
		// Reading the count also stops counting, so later reads return the same value until
		// initGameTime restarts from zero.
		isStartSerTime = false;
		return serverTimeCount;
	}

	/**
	 * Every call starts a new Timer thread that ticks once a second; onDestroy cancels the last one.
	 * Calling it twice makes the counter advance twice per second.
	 */
	public static void startServiceBackGround() {
		serviceTimer = new Timer();

		// First tick after one second, then every second; the task runs on the Timer's own thread,
		// not the UI or GL thread.
		serviceTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				if (isStartSerTime)
					serverTimeCount++;
			}
		}, 1000, 1000);
	}

	public static void initGameTime() {
		// Starts a new span: counting resumes and the count goes back to zero.
		isStartSerTime = true;
		serverTimeCount = 0;
	}

	public static void getExitTime() {
		AppService.log(TAG, "getExitTime!!");
		// Posted to the GL thread, where Cocos2d-x Lua calls run; it is fired from both onStop and
		// onDestroy, so gameExitDistory can be called more than once.
		Cocos2dxHelper.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				AppService.log(TAG,
						"onDestroy() \u9000\u51fa\u6e38\u620f\u65f6\u4ecejava\u8c03lua");
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
						"gameExitDistory", "true");
			}
		});
	}

	public static void notifyGooglePlayPayResult(String result) {

		Log.i(TAG, "notifyGooglePlayPayResult!!");

		_GooglePlayPayResult = result;

		Cocos2dxHelper.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				//支付完成后，在java调用lua
				Log.i(TAG,
						"notifyGooglePlayPayResult() \u4ed8\u8d39\u6210\u529f\u540e\u4ecejava\u8c03lua");
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
						"notifyGooglePlayPayResult", _GooglePlayPayResult);
			}
		});
	}

	public static void notifyGooglePlayPayResultFaild() {

		// Failure carries no details, only the fixed text "false".
		Cocos2dxHelper.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				// 支付完成后，在java调用lua
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
						"notifyGooglePlayPayResultFaild", "false");
			}
		});
	}

	public static void notifyGooglePlayPaySuccess(String success) {

		_GooglePlayPaySuccess = success;

		Cocos2dxHelper.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				// 支付完成后，在java调用lua
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
						"notifyGooglePlayPaySuccess", _GooglePlayPaySuccess);
			}
		});
	}

	public static void gotoGooglePlayPay(String payInfo) {
		Log.i(TAG, "gotoGooglePlayPay");
		// Hands the order data to AppActivity, which starts the purchase.
		AppActivity.gotoGooglePlayPay(payInfo);
	}

	public static void onInitChannelId(String strChannelId) {
		ChannelHelper.setChannelId(strChannelId);
	}

	// 向消息处理器发送游戏退出消息
	public static void setGameExitCallBack() {
		// Before init or after onDestroy nothing is sent; otherwise MessageHandler receives
		// MAKE_TOAST_EXIT and handles it on its side.
		if (context != null) {
			Message msg = new Message();
			msg.what = MessageHandler.MAKE_TOAST_EXIT;
			MessageHandler.sendMsg(msg);
		}
	}

	// activity 消息响应
	public static void onResult(int requestCode, int resultCode, Intent data) {

		// Matched against the request codes passed to startActivityForResult, such as
		// RESULT_SETTING_LOCATION from startLocationService; other codes are ignored.
		switch (requestCode) {
		// Answers the location-settings callback with the GPS state and then releases
		// the Lua function. The callback must have been retained, and it cannot be used again.
		case Common.RESULT_SETTING_LOCATION:
			// The value is the state after the user leaves the settings screen, sent as "true" or
			// "false"; resultCode and data are not read.
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaLocationCallback,
					""
							+ isGPSLocationEnabled());
			Cocos2dxLuaJavaBridge.releaseLuaFunction(luaLocationCallback);
			break;

		// Does the same for the network callback, using the connectivity state.
		case Common.RESULT_SETTING_NETWORK:
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(networkCallback, ""
					+ isNetworkConnected());
			Cocos2dxLuaJavaBridge.releaseLuaFunction(networkCallback);
			break;
		default:
			break;
		}
	}

	public static void onDestroy() {
		// getExitTime runs first so Lua hears of the exit; unregisterReceiver throws for a
		// receiver that is not registered, which the empty catch absorbs, and the timer and
		// context are still cleared after it.
		if (context != null) {
			try {
				getExitTime();
				context.unregisterReceiver(receiver);
			} catch (Exception ex) {

			}

		}
		if (serviceTimer != null)
			serviceTimer.cancel();

		// With context cleared, the null-checked queries return their empty or false defaults.
		context = null;
	}

	public static void init(Activity activity) {
		// Stores the Activity used by every context-based query, then starts the seconds timer.
		context = activity;
		startServiceBackGround();
	}

	public static void onStop() {
		AppService.log(TAG, "onStop!!");
		getExitTime();
	}

	public static void onPause() {

	}

	public static void onResume() {
		AppService.log(TAG, "PersonalData__onResume!!!");

		// Reloads the stored energy alert tag before clearing local notifications.
		AppService.loadEneryTimeAlertTag();

		// 清除本地通知，取消本地广播
		AppService.cancelNotification();

	}

	public static String getMemTotal() {
		long total = 0;
		BufferedReader reader = null;
		try {
			// Only the first line is read, which in /proc/meminfo is MemTotal: "MemTotal: 2048000
			// kB" splits into "MemTotal:", "2048000" and "kB", and 2048000 * 1024 = 2097152000
			// bytes.
			reader = new BufferedReader(
					new FileReader("/proc/meminfo"), 8192);
			String[] meminfo = reader.readLine()
					.split("\\s+");
			// MemTotal 以 kB 为单位
			total = Integer.valueOf(meminfo[1]) * 1024L;
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// On IOException total stays 0, so the size of zero is formatted; formatFileSize renders
		// the byte count in a readable unit.
		return android.text.format.Formatter.formatFileSize(context, total);
	}

	public static int getIsHasMiSoft(String packageName) {
		// Maps the boolean to 1 or 0, the same convention as isAdPlayableVungle.
		if (AppActivity.isAppInstalled(packageName))
		{
			return 1;
		}
		return 0;
	}

	public static int isAdPlayableVungle() {

		if (AdUtil.isAdPlayableVungle()) {
			return 1;
		}
		return 0;
	}

	public static void AdVungleVideo_Init() {
		AdUtil.AdVungleVideo_Init();
	}

	public static void playAdType(int adType) {

		Log.i(TAG, "____playAdType" + adType);
		// The type number goes unchanged to AdUtil.onSelect, which decides what it selects.
		AdUtil.onSelect(adType);
		
	}

	public static void notifyisAdPlayableVungle(final String _isPlayable) {

		// The value is captured as a final parameter, so each runnable sends its own call's value,
		// unlike the pay notifications that read shared fields.
		Cocos2dxHelper.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
						"notifyisAdPlayableVungle", _isPlayable);
			}
		});
	}

	public static void startLocationService(int callback) {

		luaLocationCallback = callback;
		// Retained so the Lua function stays valid until onResult calls and releases it; the
		// request code routes the settings screen's return to that case, and context must be set.
		Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
		context.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
				Common.RESULT_SETTING_LOCATION);
	}

	public static void notifyGooglePlayPriceInfo(final String priceInfo) {

		Cocos2dxHelper.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
						"notifyGooglePlayPriceInfo", priceInfo);
			}
		});
	}

	public static void notifyisAdPlayableVungleResult(final String _result) {

		Cocos2dxHelper.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
						"notifyisAdPlayableVungleResult", _result);
			}
		});
	}

	public static void notifyisAdPlayableVungleAdEnd() {

		Cocos2dxHelper.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				// Sends the fixed text "true" to mark the end of the ad.
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
						"notifyisAdPlayableVungleAdEnd", "true");
			}
		});
	}

	public static void notifyisAdPlayableVungleRemoveUILoading() {

		Cocos2dxHelper.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
						"notifyisAdPlayableVungleRemoveUILoading", "true");
			}
		});
	}

	public static void consumeOrderAll() {
		AppActivity.consumeOrderAll();
	}

	public static void setExitGameTime(int _ETimeValue) {

		AppService.log(TAG, "setExitGameTime(int _ETimeValue)"
				+ "_ETimeValue::" + _ETimeValue);

		// Saving goes through ServiceData, which also overwrites its running countdown with this
		// value.
		ServiceData.setEneryStatus(_ETimeValue);

	}

	public static void eneryTimeAlertTag(int tag) {
		AppService.log(TAG, "eneryTimeAlertTag::" + tag);
		AppService.setEneryTimeAlertTag(tag);
	}
}
