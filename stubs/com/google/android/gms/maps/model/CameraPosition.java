// Stand-in for Google Play services' map camera position: where it looks and how near.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class CameraPosition implements Parcelable {
	public static final Parcelable.Creator<CameraPosition> CREATOR = new Parcelable.Creator<CameraPosition>() {
		public CameraPosition createFromParcel(Parcel parcel) {
			return new CameraPosition(LatLng.CREATOR.createFromParcel(parcel), parcel.readFloat());
		}

		public CameraPosition[] newArray(int size) {
			return new CameraPosition[size];
		}
	};

	public final LatLng target;
	public final float zoom;

	/**
	 * There is no tilt or bearing here, though Play services' CameraPosition also carries both.
	 */
	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		target.writeToParcel(parcel, flags);
		parcel.writeFloat(zoom);
	}
}
