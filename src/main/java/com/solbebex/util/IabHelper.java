/*
 * Binds to the Google Play billing service and keeps it in mService. queryInventoryAsync,
 * launchPurchaseFlow and consumeAsync then call it from a new thread each. A purchase is split
 * across two calls: launchPurchaseFlow stores the request code and listener, and the flow ends
 * only when the hosting activity passes its onActivityResult to handleActivityResult, which
 * matches that code and checks the signature with verify. Purchases are built from the JSON and
 * signature strings Google Play returns, and verify checks them against the Base64 key given at
 * construction. dispose unbinds and drops the service and any pending listener.
 */
package com.solbebex.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

/**
 * Google Play in-app billing v3 for one app. Calls to the billing service run off the main thread;
 * listeners are told on the main thread. Every purchase reported as bought or owned must carry a
 * signature that the app's public key verifies.
 */
public class IabHelper {
	private static final String TAG = "IabHelper";
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE_INAPP = "inapp";

	static final int BILLING_RESPONSE_RESULT_OK = 0;
	private static final int IABHELPER_REMOTE_EXCEPTION = -1001;
	private static final int IABHELPER_BAD_RESPONSE = -1002;
	private static final int IABHELPER_VERIFICATION_FAILED = -1003;
	private static final int IABHELPER_SEND_INTENT_FAILED = -1004;
	private static final int IABHELPER_USER_CANCELLED = -1005;

	private final Context mContext;
	private final String mSignatureBase64;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Null until onServiceConnected runs, and null again after a disconnect or dispose. A call
	 * made while it is null throws inside the worker and is reported as
	 * IABHELPER_REMOTE_EXCEPTION.
	 */
	private IInAppBillingService mService;
	private ServiceConnection mServiceConn;
	/**
	 * Written by launchPurchaseFlow and read by handleActivityResult. A non-null mPurchaseListener
	 * also marks a flow as pending, because it is cleared whenever a flow ends.
	 */
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public IabHelper(Context ctx, String base64PublicKey) {
		mContext = ctx.getApplicationContext();
		mSignatureBase64 = base64PublicKey;
	}

	public IInAppBillingService getBillingService() {
		return mService;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		// Setup finishes in this callback, not in startSetup: the listener hears nothing until
		// Google Play connects and isBillingSupported answers.
		mServiceConn = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mService = IInAppBillingService.Stub.asInterface(service);
				// isBillingSupported is a remote call, so it runs on its own thread and not on the
				// main thread, where onServiceConnected is delivered.
				new Thread(new Runnable() {
					public void run() {
						int response;
						try {
							response = mService.isBillingSupported(API_VERSION,
									mContext.getPackageName(), ITEM_TYPE_INAPP);
						} catch (Exception e) {
							response = IABHELPER_REMOTE_EXCEPTION;
						}
						final IabResult result = new IabResult(response, "In-app billing v3 setup");
						mHandler.post(new Runnable() {
							public void run() {
								listener.onIabSetupFinished(result);
							}
						});
					}
				}).start();
			}
		};
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		// bindService returns false when nothing answers the intent, for example when Google Play
		// is not installed. The connection is then dropped so dispose won't unbind it, and the
		// listener is called at once on the caller's thread rather than through mHandler.
		if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
			mServiceConn = null;
			listener.onIabSetupFinished(new IabResult(IABHELPER_REMOTE_EXCEPTION,
					"Billing service unavailable on device"));
		}
	}

	public void dispose() {
		if (mServiceConn != null) {
			mContext.unbindService(mServiceConn);
		}
		mServiceConn = null;
		mService = null;
		// With the listener gone, a later handleActivityResult returns false for a flow that was
		// still pending.
		mPurchaseListener = null;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		new Thread(new Runnable() {
			public void run() {
				Inventory inventory = new Inventory();
				IabResult result;
				try {
					Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(),
							ITEM_TYPE_INAPP, null);
					result = new IabResult(getResponseCode(owned), "Querying owned items");
					ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
					ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
					// result.isSuccess() is tested first, so the lists are never read after a
					// failed response. The loop stops at the first purchase that fails verify, and
					// the failing result then discards the whole inventory.
					for (int i = 0; result.isSuccess() && i < data.size(); i++) {
						Purchase p = new Purchase(data.get(i), signatures.get(i));
						if (verify(p)) {
							inventory.addPurchase(p);
						} else {
							result = new IabResult(IABHELPER_VERIFICATION_FAILED,
									"Querying owned items: signature verification failed");
						}
					}
				} catch (Exception e) {
					// Also catches a null service, a missing list or unparsable purchase JSON; all
					// of them are reported as IABHELPER_REMOTE_EXCEPTION.
					result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Querying owned items: " + e);
				}
				final IabResult done = result;
				final Inventory found = result.isSuccess() ? inventory : null;
				mHandler.post(new Runnable() {
					public void run() {
						listener.onQueryInventoryFinished(done, found);
					}
				});
			}
		}).start();
	}

	public void launchPurchaseFlow(final Activity act, final String sku, final int requestCode,
			final OnIabPurchaseFinishedListener listener) {
		// Only one flow is tracked: a later call overwrites the request code and listener of an
		// earlier one.
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		// Read once on the calling thread, so the worker uses the service as it was at launch even
		// if dispose clears mService in the meantime.
		final IInAppBillingService service = mService;
		new Thread(new Runnable() {
			public void run() {
				Bundle buy = null;
				try {
					buy = service.getBuyIntent(API_VERSION, mContext.getPackageName(), sku,
							ITEM_TYPE_INAPP, "");
				} catch (Exception e) {
					Log.e(TAG, "getBuyIntent failed for " + sku, e);
				}
				final Bundle answer = buy;
				mHandler.post(new Runnable() {
					public void run() {
						int response = answer == null ? IABHELPER_REMOTE_EXCEPTION : getResponseCode(answer);
						if (response == BILLING_RESPONSE_RESULT_OK) {
							try {
								PendingIntent pendingIntent = answer.getParcelable("BUY_INTENT");
								// The checkout's outcome comes back through the activity's
								// onActivityResult with this request code. So the method returns
								// without telling the listener; handleActivityResult does that
								// later.
								act.startIntentSenderForResult(pendingIntent.getIntentSender(),
										requestCode, new Intent(), 0, 0, 0);
								return;
							} catch (Exception e) {
								response = IABHELPER_SEND_INTENT_FAILED;
							}
						}
						// The flow ends here on failure, so the pending listener is cleared and
						// this request code is ignored from then on.
						mPurchaseListener = null;
						listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy " + sku), null);
					}
				});
			}
		}).start();
	}

	/**
	 * Ends the purchase flow started for requestCode; false for any other request.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		// Cleared before any callback, so each flow reports only once, even if the listener starts
		// another flow.
		mPurchaseListener = null;
		if (data == null) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Null data in purchase result"), null);
			return true;
		}
		int response = getResponseCode(data.getExtras());
		// A cancel takes priority over the bundle's code. RESULT_CANCELED gives
		// IABHELPER_USER_CANCELLED (-1005), while RESULT_OK with RESPONSE_CODE 7 hands 7 to the
		// listener.
		if (resultCode != Activity.RESULT_OK || response != BILLING_RESPONSE_RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(resultCode == Activity.RESULT_CANCELED
					? IABHELPER_USER_CANCELLED : response, "Purchase not completed"), null);
			return true;
		}
		Purchase purchase;
		try {
			purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"),
					data.getStringExtra("INAPP_DATA_SIGNATURE"));
		} catch (Exception e) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Bad purchase data"), null);
			return true;
		}
		if (!verify(purchase)) {
			// The purchase is still passed along with the failing result rather than dropped.
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_VERIFICATION_FAILED,
					"Signature verification failed for sku " + purchase.getSku()), purchase);
			return true;
		}
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		new Thread(new Runnable() {
			public void run() {
				int response;
				try {
					response = mService.consumePurchase(API_VERSION, mContext.getPackageName(),
							purchase.getToken());
				} catch (Exception e) {
					response = IABHELPER_REMOTE_EXCEPTION;
				}
				final IabResult result = new IabResult(response, "Consuming " + purchase.getSku());
				mHandler.post(new Runnable() {
					public void run() {
						listener.onConsumeFinished(purchase, result);
					}
				});
			}
		}).start();
	}

	/** A response code that is absent means OK, as Google Play leaves it out then. */
	private static int getResponseCode(Bundle b) {
		// Examples: an Integer 1 gives 1 and a Long 0 gives 0. A missing key, a null bundle or a
		// non-numeric value all give OK.
		Object o = b == null ? null : b.get("RESPONSE_CODE");
		return o instanceof Number ? ((Number) o).intValue() : BILLING_RESPONSE_RESULT_OK;
	}

	/**
	 * Checks the purchase's SHA1withRSA signature against the app's public key; a key or signature
	 * that can't be read fails. A failure is logged here.
	 */
	private boolean verify(Purchase p) {
		String reason = "signature does not match";
		try {
			// The key is decoded and parsed on every call. An unreadable key throws here and
			// counts as a failure, with the exception text logged as the reason.
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(mSignatureBase64, Base64.DEFAULT))));
			sig.update(p.getOriginalJson().getBytes("UTF-8"));
			if (sig.verify(Base64.decode(p.getSignature(), Base64.DEFAULT))) {
				return true;
			}
		} catch (Exception e) {
			reason = e.toString();
		}
		Log.w(TAG, "Purchase signature verification FAILED for sku " + p.getSku() + ": " + reason);
		return false;
	}
}
