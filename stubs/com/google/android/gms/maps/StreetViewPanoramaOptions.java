// Stand-in for Google Play services' street view options: the fields that its safe parcel creator
// (zzb) writes and reads, by field number.
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public final class StreetViewPanoramaOptions implements Parcelable {
	public static final zzb CREATOR = new zzb();

	private final int field1;
	private final StreetViewPanoramaCamera camera;
	private final String field3;
	private final LatLng position;
	private final Integer field5;
	// fields 6 to 10
	private final byte[] flags;

	/**
	 * The only constructor is package-private and takes every field, whereas Play services'
	 * StreetViewPanoramaOptions has a public no-argument constructor and builder setters.
	 */
	StreetViewPanoramaOptions(int field1, StreetViewPanoramaCamera camera, String field3,
			LatLng position, Integer field5, byte field6, byte field7, byte field8, byte field9,
			byte field10) {
		this.field1 = field1;
		this.camera = camera;
		this.field3 = field3;
		this.position = position;
		this.field5 = field5;
		this.flags = new byte[] { field6, field7, field8, field9, field10 };
	}

	int a() { return field1; }
	StreetViewPanoramaCamera g() { return camera; }
	String j() { return field3; }
	LatLng h() { return position; }
	Integer i() { return field5; }
	byte b() { return flags[0]; }
	byte c() { return flags[1]; }
	byte d() { return flags[2]; }
	byte e() { return flags[3]; }
	byte f() { return flags[4]; }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		zzb.a(this, parcel, flags);
	}
}
