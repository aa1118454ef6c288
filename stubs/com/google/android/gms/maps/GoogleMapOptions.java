// Stand-in for Google Play services' map options: the fields that its safe parcel creator (zza)
// writes and reads, by field number.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;

public final class GoogleMapOptions implements Parcelable {
	public static final zza CREATOR = new zza();

	private final int field1;
	private final int field4;
	private final CameraPosition cameraPosition;
	// fields 2, 3, 6 to 12 and 14
	private final byte[] flags;

	/**
	 * The only constructor is package-private and takes every field, whereas Play services'
	 * GoogleMapOptions has a public no-argument constructor and builder setters.
	 */
	GoogleMapOptions(int field1, byte field2, byte field3, int field4, CameraPosition cameraPosition,
			byte field6, byte field7, byte field8, byte field9, byte field10, byte field11,
			byte field12, byte field14) {
		this.field1 = field1;
		this.field4 = field4;
		this.cameraPosition = cameraPosition;
		this.flags = new byte[] { field2, field3, field6, field7, field8, field9, field10, field11,
				field12, field14 };
	}

	int a() { return field1; }
	byte b() { return flags[0]; }
	byte c() { return flags[1]; }
	int l() { return field4; }
	CameraPosition m() { return cameraPosition; }
	byte d() { return flags[2]; }
	byte e() { return flags[3]; }
	byte f() { return flags[4]; }
	byte g() { return flags[5]; }
	byte h() { return flags[6]; }
	byte i() { return flags[7]; }
	byte j() { return flags[8]; }
	byte k() { return flags[9]; }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		zza.a(this, parcel, flags);
	}
}
