// Stand-in for the Vungle publisher SDK: there is no ad network here. After init it fetches a blank
// ad, which is ready whenever the device is online; playing it shows nothing and sends the
// listeners the events that the SDK sends (start, view to the end, end).
package com.vungle.publisher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VunglePub {
	private static final VunglePub instance = new VunglePub();
	private static final int BLANK_AD_MILLIS = 15000;

	private final List<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();
	private boolean playable = false;

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(final Context context, String appId) {
		// The fetch ends on the main thread, after the listeners are set.
		new Handler(context.getMainLooper()).post(new Runnable() {
			public void run() {
				NetworkInfo network = ((ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				playable = network != null && network.isConnected();
				for (EventListener listener : listeners) {
					listener.onAdPlayableChanged(playable);
				}
			}
		});
	}

	public void setEventListeners(EventListener... eventListeners) {
		listeners.clear();
		listeners.addAll(Arrays.asList(eventListeners));
	}

	public void removeEventListeners(EventListener... eventListeners) {
		listeners.removeAll(Arrays.asList(eventListeners));
	}

	public boolean isAdPlayable() {
		return playable;
	}

	public void playAd() {
		playAd(new AdConfig());
	}

	/**
	 * Each listener gets every event before playAd returns; the SDK sends them as its video plays.
	 */
	public void playAd(AdConfig config) {
		for (EventListener listener : listeners) {
			if (playable) {
				listener.onAdStart();
				listener.onVideoView(true, BLANK_AD_MILLIS, BLANK_AD_MILLIS);
				listener.onAdEnd(true);
			} else {
				listener.onAdUnavailable("No ad is ready");
			}
		}
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
