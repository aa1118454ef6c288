// Stand-in for Google Play services' safe parcel reader: reads what zzb writes, field by field,
// and throws zza.zza (see ReaderErrors) where the parcel does not hold what it should.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;
import android.os.Parcelable;

public class zza extends ReaderErrors {
	/** Reads a field header. */
	public static int a(Parcel parcel) {
		return parcel.readInt();
	}

	/** The field id of a header. */
	public static int a(int header) {
		return header & 0xFFFF;
	}

	/** Reads an object header; returns where the object's fields end. */
	public static int b(Parcel parcel) {
		int header = a(parcel);
		// Always reads the size as a separate int; the library also takes a size packed in the
		// header's high bits.
		int size = parcel.readInt();
		if (a(header) != zzb.OBJECT_HEADER) {
			throw new zza("Expected object header, got 0x" + Integer.toHexString(header), parcel);
		}
		int start = parcel.dataPosition();
		int end = start + size;
		if (size < 0 || end > parcel.dataSize()) {
			throw new zza("Object size " + size + " runs past the parcel", parcel);
		}
		return end;
	}

	/** Skips a field that the reader does not know. */
	public static void b(Parcel parcel, int header) {
		int size = parcel.readInt();
		parcel.setDataPosition(parcel.dataPosition() + size);
	}

	private static int size(Parcel parcel, int header, boolean nullable) {
		int size = parcel.readInt();
		if (size != 4 && !(nullable && size == 0)) {
			throw new zza("Field " + a(header) + " holds " + size + " bytes, not 4", parcel);
		}
		return size;
	}

	public static int g(Parcel parcel, int header) {
		size(parcel, header, false);
		return parcel.readInt();
	}

	public static byte e(Parcel parcel, int header) {
		return (byte) g(parcel, header);
	}

	public static Integer h(Parcel parcel, int header) {
		return size(parcel, header, true) == 0 ? null : parcel.readInt();
	}

	public static String o(Parcel parcel, int header) {
		int size = parcel.readInt();
		if (size == 0) {
			return null;
		}
		int start = parcel.dataPosition();
		String value = parcel.readString();
		parcel.setDataPosition(start + size);
		return value;
	}

	public static <T> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		int size = parcel.readInt();
		if (size == 0) {
			return null;
		}
		int start = parcel.dataPosition();
		T value = creator.createFromParcel(parcel);
		parcel.setDataPosition(start + size);
		return value;
	}
}
