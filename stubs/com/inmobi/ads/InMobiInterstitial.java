// Stand-in for the InMobi SDK's interstitial ad: there is no ad network here. A blank ad loads
// whenever the device is online, and showing it sends the listener the events that the SDK sends
// (displayed, dismissed).
package com.inmobi.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Map;

public class InMobiInterstitial {
	public interface InterstitialAdListener {
		void onAdRewardActionCompleted(InMobiInterstitial ad, Map<Object, Object> rewards);

		void onUserLeftApplication(InMobiInterstitial ad);

		void onAdDismissed(InMobiInterstitial ad);

		void onAdInteraction(InMobiInterstitial ad, Map<Object, Object> rewards);

		void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status);

		void onAdDisplayed(InMobiInterstitial ad);

		void onAdLoadSucceeded(InMobiInterstitial ad);
	}

	private final Context context;
	private final InterstitialAdListener listener;
	private boolean ready = false;

	public InMobiInterstitial(Context context, long placementId, InterstitialAdListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * The listener is called before load returns; the SDK reports the load result later.
	 */
	public void load() {
		NetworkInfo network = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		ready = network != null && network.isConnected();
		if (ready) {
			listener.onAdLoadSucceeded(this);
		} else {
			listener.onAdLoadFailed(this, new InMobiAdRequestStatus("Network unreachable"));
		}
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (ready) {
			ready = false;
			listener.onAdDisplayed(this);
			listener.onAdDismissed(this);
		}
	}

	/**
	 * The animations are ignored here.
	 */
	public void show(int enterAnimationResourceId, int exitAnimationResourceId) {
		show();
	}
}
