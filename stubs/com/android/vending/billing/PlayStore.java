// Stand-in for the Google Play store behind the in-app billing v3 service. It sells the products
// that its caller adds (as the store's console would) and keeps what is owned; it takes no money,
// so every purchase is answered unpaid unless a test's own call to setPaid lets it through. Its
// checkout answers with the purchase data unsigned: it holds no key.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayStore extends IInAppBillingService.Stub {
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;
	public static final int RESULT_ITEM_UNAVAILABLE = 4;
	public static final int RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int RESULT_ITEM_NOT_OWNED = 8;

	private final Context context;
	private final Map<String, JSONObject> products = new LinkedHashMap<String, JSONObject>();
	// purchase token -> purchase data
	private final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();
	private boolean paid = false;

	public PlayStore(Context context) {
		this.context = context;
	}

	public void addProduct(String sku, String price, long priceMicros) {
		try {
			// Currency is fixed at USD and the title is the sku itself, whereas Play gives the
			// product's own title and the buyer's currency.
			products.put(sku, new JSONObject().put("productId", sku).put("type", "inapp")
					.put("price", price).put("price_amount_micros", priceMicros)
					.put("price_currency_code", "USD").put("title", sku));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	private static Bundle response(int code) {
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", code);
		return bundle;
	}

	private static boolean supported(int apiVersion, String type) {
		return apiVersion >= 3 && "inapp".equals(type);
	}

	@Override
	public int isBillingSupported(int apiVersion, String packageName, String type) {
		return supported(apiVersion, type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
	}

	@Override
	public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type,
			Bundle skusBundle) {
		if (!supported(apiVersion, type)) {
			return response(RESULT_BILLING_UNAVAILABLE);
		}
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			if (products.containsKey(sku)) {
				details.add(products.get(sku).toString());
			}
		}
		Bundle bundle = response(RESULT_OK);
		bundle.putStringArrayList("DETAILS_LIST", details);
		return bundle;
	}

	@Override
	public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku,
			String type, String developerPayload) {
		if (!supported(apiVersion, type)) {
			return response(RESULT_BILLING_UNAVAILABLE);
		}
		if (!products.containsKey(sku)) {
			return response(RESULT_ITEM_UNAVAILABLE);
		}
		for (JSONObject purchase : owned.values()) {
			if (sku.equals(purchase.optString("productId"))) {
				return response(RESULT_ITEM_ALREADY_OWNED);
			}
		}
		if (!paid) {
			return response(RESULT_USER_CANCELED);
		}
		String token = UUID.randomUUID().toString();
		JSONObject purchase;
		try {
			purchase = new JSONObject().put("orderId", "GPA." + token).put("packageName", packageName)
					.put("productId", sku).put("purchaseTime", System.currentTimeMillis())
					.put("purchaseState", 0).put("developerPayload", developerPayload)
					.put("purchaseToken", token);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		// The purchase counts as owned as soon as the buy intent is made, before any checkout
		// runs; Play records it only once the buyer completes checkout.
		owned.put(token, purchase);
		// The checkout's answer, which comes back to the app as its activity result.
		Intent checkout = new Intent("com.android.vending.billing.PURCHASE")
				.putExtra("RESPONSE_CODE", RESULT_OK).putExtra("INAPP_PURCHASE_DATA", purchase.toString())
				.putExtra("INAPP_DATA_SIGNATURE", "");
		Bundle bundle = response(RESULT_OK);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, checkout,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	@Override
	public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
			String continuationToken) {
		if (!supported(apiVersion, type)) {
			return response(RESULT_BILLING_UNAVAILABLE);
		}
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		// continuationToken is ignored, and all purchases come back at once, with no
		// INAPP_PURCHASE_ITEM_LIST or INAPP_CONTINUATION_TOKEN, both of which Play's service
		// returns.
		for (JSONObject purchase : owned.values()) {
			data.add(purchase.toString());
			signatures.add("");
		}
		Bundle bundle = response(RESULT_OK);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
		return bundle;
	}

	@Override
	public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}
}
