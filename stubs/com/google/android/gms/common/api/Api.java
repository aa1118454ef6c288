// Stand-in for Google Play services' API description: its client builder, zza, makes an API's
// client from the client settings and the API's options.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.zzf;

public final class Api {
	public static abstract class zza<C, O> {
		/** The builder's priority. */
		public abstract int a();

		public abstract C a(Context context, Looper looper, zzf settings, O options,
				GoogleApiClient.ConnectionCallbacks callbacks,
				GoogleApiClient.OnConnectionFailedListener listener);
	}
}
