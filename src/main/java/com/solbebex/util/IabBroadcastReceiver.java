/*
 * Forwards every received broadcast to the listener given at construction, ignoring the context
 * and intent; with a null listener each broadcast is dropped.
 */
package com.solbebex.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for the billing broadcast event
 * 
 *
 */
public class IabBroadcastReceiver extends BroadcastReceiver {


	private BroadcastListener listener;

	public IabBroadcastReceiver(BroadcastListener listener) {
		this.listener = listener;
	}
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	if(listener!=null){
    		listener.onBroadcastReceived();
    	}
    	
    }
}
