// Stand-in for Google Play services' scope helper: the scopes as an array of strings.
package com.google.android.gms.internal;

import java.util.Collection;

public final class zzly {
	public static String[] a(Collection<String> scopes) {
		return scopes.toArray(new String[0]);
	}
}
