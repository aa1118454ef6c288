// Stand-in for Google Play services' Plus API (sign-in stand-in): its options, the visible
// activity types that the client asks for.
package com.google.android.gms.plus;

import java.util.ArrayList;

public final class Plus {
	public static final class PlusOptions {
		final ArrayList<String> b = new ArrayList<String>();
	}
}
