// Stand-in for Google Play services' API client: a plain sign-in stand-in with the two callback
// types that an API's client builder takes. Nothing connects here.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
	/**
	 * Empty here; the library's has onConnected and onConnectionSuspended.
	 */
	public interface ConnectionCallbacks {
	}

	public interface OnConnectionFailedListener {
	}
}
