// Stand-in for Google Play services' street view camera: zoom, tilt and bearing.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class StreetViewPanoramaCamera implements Parcelable {
	public static final Parcelable.Creator<StreetViewPanoramaCamera> CREATOR = new Parcelable.Creator<StreetViewPanoramaCamera>() {
		public StreetViewPanoramaCamera createFromParcel(Parcel parcel) {
			return new StreetViewPanoramaCamera(parcel.readFloat(), parcel.readFloat(), parcel.readFloat());
		}

		public StreetViewPanoramaCamera[] newArray(int size) {
			return new StreetViewPanoramaCamera[size];
		}
	};

	public final float zoom;
	public final float tilt;
	public final float bearing;

	/**
	 * Values are kept as given, whereas Play services restricts tilt to -90..90 and normalizes
	 * bearing into 0..360.
	 */
	public StreetViewPanoramaCamera(float zoom, float tilt, float bearing) {
		this.zoom = zoom;
		this.tilt = tilt;
		this.bearing = bearing;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeFloat(zoom);
		parcel.writeFloat(tilt);
		parcel.writeFloat(bearing);
	}
}
