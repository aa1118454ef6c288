// Part of the safe parcel reader stand-in (zza): holds the reader's error, named zza.zza by its
// callers. Java names a nested class like its enclosing one only when it is inherited, so it
// stands here, in zza's superclass.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class ReaderErrors {
	public static class zza extends RuntimeException {
		public zza(String message, Parcel parcel) {
			super(message + " (parcel position " + parcel.dataPosition() + " of " + parcel.dataSize() + ")");
		}
	}
}
