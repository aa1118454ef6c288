/*
 * Routes in-app purchase callbacks to the game layer through one shared instance.
 * handleConsumeInfo logs by result code and, for code "4", forwards the purchase JSON to
 * AppActivity as both success and result. Other methods forward purchase or price strings, or only
 * parse JSON.
 */
package com.solbebex.purchase;

import android.util.Log;

import nativeutils.PersonalData;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public class PayCallbackHandler {

	private static PayCallbackHandler instance = null;
	private static String tag = "IPayCallback";
	/**
	 * Created lazily on the first call, then the same instance is returned.
	 */
	public static PayCallbackHandler getInstance() {
		if (instance == null) {
			instance = new PayCallbackHandler();
		}

		return instance;
	}

	/**
	 * Code must be non-null, since equals is called on it; codes other than 12, 13, 14 and 4 only
	 * reach the parse below.
	 */
	public void handleConsumeInfo(String code, String consumeInfo)
	{
		if (code.equals("12")){
			Log.i(tag, "onSendConsumeInfo::消耗成功！");
		}
		else if (code.equals("13")){
			Log.i(tag, "onSendConsumeInfo::消耗失败！");
		}
		else if (code.equals("14")){
			Log.i(tag, "onSendConsumeInfo::购买失败后，有未消耗的商品！");
		}
		else if (code.equals("4")){
			
			Log.i(tag, "onSendConsumeInfo::消耗购买的商品！");
			AppActivity.notifyGooglePlayPaySuccess(consumeInfo);
			AppActivity.notifyGooglePlayPayResult(consumeInfo);
		}
		
		// Reads the expected purchase fields; parse errors are only logged.
		try
		{
			
			// Values are read but discarded, so this only checks that the JSON parses and has each
			// key; any failure is printed, not thrown.
			JSONObject orderInfo = new JSONObject(consumeInfo);
			
			orderInfo.getString("orderId");
			orderInfo.getString("packageName");
			orderInfo.getString("productId");
			orderInfo.getString("purchaseTime");
			orderInfo.getString("purchaseState");
			orderInfo.getString("purchaseToken");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void notifyConsumed(String purchaseData) {
		AppActivity.notifyGooglePlayPayResult(purchaseData);
	}
	
	
	public void onConsumeEvent(String priceInfo)
	{
		PersonalData.notifyGooglePlayPriceInfo(priceInfo);
	}
	
	public void checkOrderJson(String purchaseData, String signature)
	{
		try
		{			
			new JSONObject(purchaseData);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
}
