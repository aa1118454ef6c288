/*
 * Wraps a Google Play in-app billing helper as a process-wide singleton: it checks that the store
 * app is installed, sets up billing with a public key, reads owned purchases, fetches sorted
 * prices, launches purchases and consumes them, and reports each step to a PayCallbackHandler.
 * getPriceJosn starts setup through initInApp. onIabSetupFinished then marks billing ready and
 * queries inventory, and onQueryInventoryFinished records and consumes owned SKUs. Once ready,
 * getPriceJosn fetches prices on a worker thread, while gotoGooglePlayPay launches a purchase
 * whose result flows through onIabPurchaseFinished and onConsumeFinished. init must receive an
 * Activity before purchasing, and the activity must forward results to handResult.
 */
package nativeutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.solbebex.purchase.PayCallbackHandler;
import com.solbebex.util.IabHelper;
import com.solbebex.util.IabResult;
import com.solbebex.util.Inventory;
import com.solbebex.util.OnConsumeFinishedListener;
import com.solbebex.util.OnIabPurchaseFinishedListener;
import com.solbebex.util.OnIabSetupFinishedListener;
import com.solbebex.util.Purchase;
import com.solbebex.util.QueryInventoryFinishedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public class PayUtil implements OnConsumeFinishedListener, OnIabPurchaseFinishedListener,
		OnIabSetupFinishedListener, QueryInventoryFinishedListener {
	private final static String TAG = "PayUtil";
	/**
	 * Null until initInApp runs, and reset to null by onDestroy; a null helper makes getPriceJosn
	 * and gotoGooglePlayPay treat billing as not ready.
	 */
	IabHelper mInAppHelper;
	IInAppBillingService billingservice;
	/**
	 * Filled by the inventory query and by successful purchases; entries are never removed here,
	 * so the same SKU can appear more than once.
	 */
	private ArrayList<Purchase> purchases = new ArrayList<Purchase>();
	/**
	 * Holds purchases whose flow reported failure but still returned a Purchase; consumeOrder1
	 * consumes them all without clearing the list.
	 */
	private ArrayList<Purchase> purchases_unConsume = new ArrayList<Purchase>();
	/**
	 * Passed to launchPurchaseFlow; handResult hands the activity's request code back so the
	 * helper can match it.
	 */
	private static final int REQUEST_CODE = 101;
	public static final int BILLING_RESPONSE_RESULT_OK = 0;

	private static PayUtil instance = null;

	/**
	 * Becomes true only in a successful onIabSetupFinished, and is forced false whenever the
	 * helper is null.
	 */
	private boolean iap_is_ok = false;
	private String mGasPrice;
	private String mPremiumUpgradePrice;
	PayCallbackHandler mPayCallback;
	/**
	 * Busy flag, set when a purchase is launched and cleared by a failed launch, a failed
	 * purchase, any finished consume, or the end of the price thread.
	 */
	boolean mIsProcessAsynInApp;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Context mContext;

	/**
	 * The same SKU list drives both the price query and the inventory scan.
	 */
	String[] mProductSku = { "gpleaf_001", "gpleaf_002", "gpleaf_003",
			"gpleaf_004", "gpleaf_005" };

	/**
	 * Creates the instance on first call and returns that same object afterwards.
	 */
	public static PayUtil getInstance() {
		if (instance == null) {
			instance = new PayUtil();

		}
		return instance;
	}

	public void init(Context context) {
		mContext = context;
	}

	final Context getContext() {
		return mContext;
	}

	/**
	 * Returns true only when getPackageInfo succeeds; a null context or name, or any exception
	 * such as an unknown package, yields false.
	 */
	public static boolean isApplicationExsit(Context mContext,
			String packageName) {
		// 获取packagemanager
		boolean isExist = false;
		if (mContext != null && packageName != null) {

			PackageManager packageManager = mContext.getPackageManager();

			try {
				packageManager.getPackageInfo(packageName,
						PackageManager.GET_SHARED_LIBRARY_FILES);
				isExist = true;
			} catch (Exception e) {
			}

		}
		if (isExist) {
			Log.i(TAG, "GooglePlay应用已安装^_^");
		} else {
			Log.i(TAG, "您还没有安装GooglePlay应用哦-_-");
		}
		return isExist;
	}

	public static boolean isExistGoogleMarket(Context mContext) {
		return isApplicationExsit(mContext, "com.android.vending");
	}

	public void addUnSumPurchase(Purchase purchase) {
		purchases_unConsume.add(purchase);
		Log.i(TAG,
				"-------------------addUnSumPurchase----1--------------------------"+purchase.getSku());
	}

	/**
	 * Only the first matching entry is consumed, and the consume is posted to the UI thread
	 * through AppActivity.activity.
	 */
	public void consumeOrder(final String payKey) {
		// Consume the first purchase whose SKU matches payKey
		try {
			for (final Purchase purchase : purchases) {
				Log.i(TAG,
						"-------------------consumeOrder------------------------------");
				Log.i(TAG, purchase.getSku());

				if (purchase.getSku().equals(payKey)) {
					AppActivity.activity.runOnUiThread(new Runnable() {
						public void run() {
							mInAppHelper.consumeAsync(purchase,PayUtil.this);
						}
					});
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Posts one consume per stored entry; calling it twice consumes the same entries again.
	 */
	public void consumeOrder1() {
		Log.i(TAG,
				"-------------------consumeOrder1----1--------------------------"+purchases_unConsume.size());
		try {
			for (final Purchase purchase : purchases_unConsume) {
				// consume purchase
				Log.i(TAG, purchase.getSku());

				AppActivity.activity.runOnUiThread(new Runnable() {
					public void run() {
						mInAppHelper.consumeAsync(purchase,PayUtil.this);
					}
				});
			}
		} catch (Exception e) {
		}
	}

	public void setPayCallback(PayCallbackHandler payCallback) {
		mPayCallback = payCallback;
	}

		/**
		 * Returns "0" at once; the real result reaches the callback's onConsumeEvent from the
		 * worker thread as the sorted details list's toString, or "" when the list is missing or
		 * any step throws.
		 */
		private String getAllPrice() {
			new Thread(new Runnable() {
				public void run() {
					Log.i(TAG, "new Thread(new Runnable()  run");
					String s = "";
					ArrayList<String> skuList = new ArrayList<String>();
					for (int i = 0; i < mProductSku.length; i++) {
						Log.i(TAG, "getAllPrice::"+mProductSku[i]);
						skuList.add(mProductSku[i]);
					}

					billingservice=mInAppHelper.getBillingService();
					Log.i(TAG, "getAllPrice_billingservice::"+billingservice);
					Bundle querySkus = new Bundle();
					querySkus.putStringArrayList("ITEM_ID_LIST",
							skuList);
					Log.i(TAG, "getAllPrice_billingservice_querySkus_End"+querySkus);
					try {

						Log.i(TAG, "responseList___0");
						// Queries billing API version 3 for "inapp" items; a null service or
						// remote failure lands in the catch and gives "".
						Bundle skuDetails = billingservice
								.getSkuDetails(3, getContext()
										.getPackageName(),
										"inapp", querySkus);
						Log.i(TAG, "responseList___1"+skuDetails);
						ArrayList<String> responseList = skuDetails
								.getStringArrayList("DETAILS_LIST");
						Log.i(TAG, "responseList"+responseList);
						if (responseList != null) {
							// Sorts ascending by price, so the cheapest product comes first in the
							// string.
							Collections.sort(responseList,new PriceComparator());
							s = responseList.toString();
							// every entry must be valid JSON, otherwise the result is discarded
							for (String thisResponse : responseList) {
								new JSONObject(thisResponse);
							}
						}
					} catch (Exception e) {
						s = "";
						e.printStackTrace();
					}

					if(mPayCallback!=null)
					{
						mPayCallback.onConsumeEvent(s);
					}
					// Cleared even though this thread never set the flag, so a price fetch can end
					// a pending busy state.
					mIsProcessAsynInApp = false;
					
				}
			}).start();
			return "0";
	}
		
		/**
		 * Compares by price_amount_micros, treating a missing field as 0; for example 990000
		 * against 4990000 gives -1, so the first sorts earlier. Unparsable JSON leaves the result
		 * at 0.
		 */
		class PriceComparator implements Comparator {
			public int compare(Object a, Object b) {
				if (a == null || b == null) {
					return 0;
				}

				String json1 = (String) a;
				String json2 = (String) b;

				int valueToReturn = 0;
				long price1 = 0;
				long price2 = 0;
				try {
					JSONObject object1 = new JSONObject(json1);
					if (object1.has("price_amount_micros")) {
						price1 = object1.getLong("price_amount_micros");

					}
					JSONObject object2 = new JSONObject(json2);

					if (object2.has("price_amount_micros")) {
						price2 = object2.getLong("price_amount_micros");
					}
					if (price1 == price2) {
						return 0;
					}

					valueToReturn = price1 > price2 ? 1 : -1;
				} catch (Exception e) {
					e.printStackTrace();
				}

				return valueToReturn;
			}
		}
		
	/**
	 * When billing is not ready it returns "" and also sends "" to the callback, because setup is
	 * asynchronous; the caller must ask again after setup to get prices. When ready it returns "0"
	 * and prices arrive later.
	 */
	public String getPriceJosn(final String pubKey) {
		Log.i("PayUtil:getPriceJosn", "_PublicKey");
		Log.i("PayUtil:getPriceJosn", "mInAppHelper::"+mInAppHelper);
		String s = "";
		if (mInAppHelper==null)
		{
			iap_is_ok =false;
		}
		if (!iap_is_ok) {
			Log.i("PayUtil:getPriceJosn", "iap_is_ok_false::"+iap_is_ok);
			// Without the Play Store app, setup is not attempted at all.
			if (!isExistGoogleMarket(getContext())) {
				if(mPayCallback!=null)
				{
					mPayCallback.onConsumeEvent(s);
				}
				return s;
			}
			
			try {
				initInApp(pubKey);
					
			} catch (Exception e) {
			}
			
			if(mPayCallback!=null)
			{
				mPayCallback.onConsumeEvent(s);
			}
		} else {
			Log.i("PayUtil:getPriceJosn", "iap_is_ok::"+iap_is_ok);
			s=getAllPrice();
		}

		return s;
	}
		
	public void gotoGooglePlayPay(final String index) {

		Log.i(TAG, "gotoGooglePlayPay__index"+index);
		if (mInAppHelper == null) {
			iap_is_ok = false;
		}
		Log.i(TAG, "gotoGooglePlayPay__iap_is_ok"+iap_is_ok);
		// The not-ready report does not return; execution still reaches the busy check, so a busy
		// state adds a second "0" one second later.
		if (!iap_is_ok) {
			if (mPayCallback != null) {
				mPayCallback.notifyConsumed("0");
			}
		}

		Log.i(TAG, "gotoGooglePlayPay__mIsProcessAsynInApp"+mIsProcessAsynInApp);
		// While a purchase is in progress, no new flow starts; the caller gets "0" after one
		// second on the main thread.
		if (mIsProcessAsynInApp) {

			mHandler.postDelayed(new Runnable() {
				public void run() {
					if (mPayCallback != null) {
						Log.i(TAG, "gotoGooglePlayPay__mPayCallback@@@"+mPayCallback);
						mPayCallback.notifyConsumed("0");
					}

				}
			}, 1000);

		} else {
			Log.i(TAG, "gotoGooglePlayPay__iap_is_ok::"+iap_is_ok+"index::"+index+"TextUtils.isEmpty(index)"+TextUtils.isEmpty(index));
			// An empty SKU or unready billing does nothing further.
			if (iap_is_ok && !TextUtils.isEmpty(index)) {
				mIsProcessAsynInApp = true;

				try {
					// Every owned purchase is consumed first, directly on the calling thread, so a
					// previously bought consumable SKU can be bought again.
					for (final Purchase purchase : purchases) {
						Log.i(TAG, "mInAppHelper.加一个已拥有商品自动消耗的方法"+purchase.getSku());
						mInAppHelper.consumeAsync(purchase,PayUtil.this);
					}
				} catch (Exception e2) {
				}

				boolean isLaunched = false;
				try {
					Log.i(TAG, "mInAppHelper.launchPurchaseFlow_index"+index);
					// The stored context must be an Activity; otherwise the cast throws, the flag
					// is cleared and "0" is reported.
					mInAppHelper.launchPurchaseFlow((Activity) getContext(),
							index, REQUEST_CODE, this);
					isLaunched = true;
				} catch (Exception ex) {
					ex.printStackTrace();
					isLaunched = false;
				}

				if (!isLaunched) {
					mIsProcessAsynInApp = false;
					if (mPayCallback != null) {
						mPayCallback.notifyConsumed("0");
					}
				}

			}

		}

	}

	public boolean handResult(int requestCode, int resultCode, Intent data) {
		if (mInAppHelper != null) {
			return mInAppHelper.handleActivityResult(requestCode, resultCode, data);
		}
		return false;
	}

	/**
	 * Replaces any existing helper; the setup result arrives in onIabSetupFinished.
	 */
	public void initInApp(String _publicKey) {
		Log.i(TAG, "initInApp");
		if (isExistGoogleMarket(getContext())) {
			try {
				mInAppHelper = new IabHelper(getContext(), _publicKey);
				mInAppHelper.startSetup(this);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Any exception, including one from a null helper, is swallowed.
	 */
	public void queryOrders() {
		try {
			mInAppHelper.queryInventoryAsync(this);
		} catch (Exception e) {
		}
	}

	public void onDestroy() {
		if (mInAppHelper != null) {
			mInAppHelper.dispose();
			mInAppHelper = null;
		}
	}

	/*
	 * 付款结果
	 */
	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) // 付款结果
	{
		Log.i(TAG, "onIabPurchaseFinished__result.isFailure()::"+result.isFailure());

		// On failure the caller gets "0" and status "14", and any returned purchase is kept for
		// consumeOrder1.
		if(result.isFailure())
		{
			if (mPayCallback != null) {
				mPayCallback.notifyConsumed("0");
				if(info!=null)
				{
					mPayCallback.handleConsumeInfo("14", info.getDeveloperPayload());
					addUnSumPurchase(info);
				}
				
				
			}
			mIsProcessAsynInApp = false;
			return;
		}
		
		
		// Success records the purchase, passes its JSON and payload to checkOrderJson, reports "4"
		// and consumes it by SKU; without a callback nothing is consumed, so the busy flag stays
		// set.
		purchases.add(info);
		if (mPayCallback != null) {
			mPayCallback.checkOrderJson(info.getOriginalJson(), info.getDeveloperPayload());
			mPayCallback.handleConsumeInfo("4", info.getDeveloperPayload());
			consumeOrder(info.getSku());
		}
		
	}

	// Called when consumption is complete
	@Override
	public void onConsumeFinished(final Purchase info, IabResult result) {
		// Reports "12" on success and "13" on failure, then clears the busy flag either way.
		if (mPayCallback != null) {
			if (result.isSuccess()) {
				mPayCallback.handleConsumeInfo("12", info.getDeveloperPayload());
			} else {
				mPayCallback.handleConsumeInfo("13", info.getDeveloperPayload());
			}

		}
		mIsProcessAsynInApp = false;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		Log.i(TAG, "onIabSetupFinished_result.isSuccess()::"+result.isSuccess());
		// A setup failure reports "" as the price result, so a waiting price request still gets an
		// answer.
		if (!result.isSuccess()) {
			if (mPayCallback != null) {
				mPayCallback.onConsumeEvent("");
			}
		} else {
			iap_is_ok = true;
			try {
				mInAppHelper.queryInventoryAsync(this);
			} catch (Exception e) {
				e.printStackTrace();
				if (mPayCallback != null) {
					mPayCallback.onConsumeEvent("");
				}
			}
			
		}
		
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
		Log.i(TAG, "onQueryInventoryFinished_result::"+result);
		// The result status is not checked; only a null inventory skips the scan. Each owned SKU
		// is recorded and, when a callback exists, verified and consumed.
		if (inventory != null) {

			try {
				Log.i(TAG, "onQueryInventoryFinished_mProductSku.length::"+mProductSku.length);
				for (int i = 0; i < mProductSku.length; i++) {
					Purchase premiumPurchase = inventory
							.getPurchase(mProductSku[i]);
					Log.i(TAG, "onQueryInventoryFinished_premiumPurchase::__::"+premiumPurchase);
					if (premiumPurchase != null) {
						Log.i(TAG, "onQueryInventoryFinished_premiumPurchase::"+premiumPurchase);
						purchases.add(premiumPurchase);
						if (mPayCallback != null) {
							mPayCallback.checkOrderJson(
									premiumPurchase.getOriginalJson(),
									premiumPurchase.getDeveloperPayload());
							consumeOrder(premiumPurchase.getSku());
						}
					}
				}
			} catch (Exception exx) {
			}

		}
	}
}
