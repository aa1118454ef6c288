// Stand-in for Google Play services' Plus client (sign-in stand-in): it holds its session and
// callbacks, and connects to nothing.
package com.google.android.gms.plus.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;

public class zze {
	public final PlusSession session;

	/**
	 * Callbacks are never called here.
	 */
	public zze(Context context, Looper looper, zzf settings, PlusSession session,
			GoogleApiClient.ConnectionCallbacks callbacks,
			GoogleApiClient.OnConnectionFailedListener listener) {
		this.session = session;
	}
}
