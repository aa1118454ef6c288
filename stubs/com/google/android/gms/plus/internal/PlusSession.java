// Stand-in for Google Play services' Plus session (sign-in stand-in): who asks, for what.
package com.google.android.gms.plus.internal;

public class PlusSession {
	public final String accountName;
	public final String[] scopes;
	public final String[] visibleActions;
	public final String[] requiredFeatures;
	public final String packageName;
	public final String callingPackageName;
	public final String clientId;
	public final PlusCommonExtras extras;

	public PlusSession(String accountName, String[] scopes, String[] visibleActions,
			String[] requiredFeatures, String packageName, String callingPackageName,
			String clientId, PlusCommonExtras extras) {
		this.accountName = accountName;
		this.scopes = scopes;
		this.visibleActions = visibleActions;
		this.requiredFeatures = requiredFeatures;
		this.packageName = packageName;
		this.callingPackageName = callingPackageName;
		this.clientId = clientId;
		this.extras = extras;
	}
}
