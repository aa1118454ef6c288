// Stand-in for Google Play services' safe parcel writer. A safe parcel is an object header and its
// size, then fields, each an int id and an int size before its value, so that a reader can skip
// the fields it does not know.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public class zzb {
	static final int OBJECT_HEADER = 0x5AFE;

	/** Starts an object; returns where its fields start, for a(parcel, start). */
	public static int a(Parcel parcel) {
		return begin(parcel, OBJECT_HEADER);
	}

	/** Ends the object or field that starts at start by writing its size. */
	public static void a(Parcel parcel, int start) {
		int end = parcel.dataPosition();
		parcel.setDataPosition(start - 4);
		parcel.writeInt(end - start);
		parcel.setDataPosition(end);
	}

	private static int begin(Parcel parcel, int id) {
		// Writes the bare id; the library ORs 0xFFFF0000 into it to mark a separate size.
		parcel.writeInt(id);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}

	/** Writes an absent value as an empty field when writeNull is set, else leaves it out. */
	private static boolean absent(Parcel parcel, int id, Object value, boolean writeNull) {
		if (value == null && writeNull) {
			a(parcel, begin(parcel, id));
		}
		return value == null;
	}

	public static void a(Parcel parcel, int id, int value) {
		parcel.writeInt(id);
		parcel.writeInt(4);
		parcel.writeInt(value);
	}

	public static void a(Parcel parcel, int id, byte value) {
		a(parcel, id, (int) value);
	}

	public static void a(Parcel parcel, int id, Integer value, boolean writeNull) {
		if (!absent(parcel, id, value, writeNull)) {
			a(parcel, id, value.intValue());
		}
	}

	public static void a(Parcel parcel, int id, String value, boolean writeNull) {
		if (!absent(parcel, id, value, writeNull)) {
			int start = begin(parcel, id);
			parcel.writeString(value);
			a(parcel, start);
		}
	}

	public static void a(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
		if (!absent(parcel, id, value, writeNull)) {
			int start = begin(parcel, id);
			value.writeToParcel(parcel, flags);
			a(parcel, start);
		}
	}
}
