/*
 * Checks that GoogleMapOptions and StreetViewPanoramaOptions survive a write to a Parcel and a
 * read back through their CREATOR. It also checks that a parcel whose size header is made too
 * small is refused. write marshals an object to bytes, and parcel turns bytes back into a rewound
 * Parcel, so each round trip can be checked byte for byte.
 */
package com.google.android.gms.maps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsParcelTest {
	private static byte[] write(Parcelable options) {
		Parcel parcel = Parcel.obtain();
		options.writeToParcel(parcel, 0);
		return parcel.marshall();
	}

	private static Parcel parcel(byte[] bytes) {
		Parcel parcel = Parcel.obtain();
		parcel.unmarshall(bytes, 0, bytes.length);
		// unmarshall leaves the position at the end of the data, so it is reset to 0 before
		// anything is read.
		parcel.setDataPosition(0);
		return parcel;
	}

	/**
	 * Each argument has its own value, so a value read into the wrong slot changes the checked
	 * values or the rewritten bytes.
	 */
	private static final GoogleMapOptions MAP = new GoogleMapOptions(1, (byte) 2, (byte) 3, 4,
			new CameraPosition(new LatLng(52.5, 13.4), 15f), (byte) 6, (byte) 7, (byte) 8, (byte) 9,
			(byte) 10, (byte) 11, (byte) 12, (byte) 14);

	@Test
	public void mapOptionsReadBackEveryField() {
		byte[] bytes = write(MAP);
		GoogleMapOptions read = (GoogleMapOptions) GoogleMapOptions.CREATOR.createFromParcel(parcel(bytes));
		assertEquals(13.4, read.m().target.longitude, 0);
		assertEquals(14, read.k());
		// Written again, the copy gives the same bytes: no field was lost or moved.
		assertArrayEquals(bytes, write(read));
	}

	@Test
	public void streetViewOptionsReadBackEveryFieldAndMissingOnesAsNull() {
		StreetViewPanoramaOptions options = new StreetViewPanoramaOptions(1, null, "pano",
				new LatLng(1.5, 2.5), null, (byte) 6, (byte) 7, (byte) 8, (byte) 9, (byte) 10);
		byte[] bytes = write(options);
		StreetViewPanoramaOptions read = (StreetViewPanoramaOptions) StreetViewPanoramaOptions.CREATOR
				.createFromParcel(parcel(bytes));
		assertNull(read.g());
		assertNull(read.i());
		assertEquals("pano", read.j());
		assertEquals(2.5, read.h().longitude, 0);
		assertArrayEquals(bytes, write(read));
		// The same constructor with the camera and 50 filled in shows g() and i() carrying those
		// values when present, so the nulls above are real absences.
		StreetViewPanoramaOptions withCamera = new StreetViewPanoramaOptions(1,
				new StreetViewPanoramaCamera(2f, 30f, 90f), null, null, 50, (byte) 0, (byte) 0,
				(byte) 0, (byte) 0, (byte) 1);
		read = (StreetViewPanoramaOptions) StreetViewPanoramaOptions.CREATOR
				.createFromParcel(parcel(write(withCamera)));
		assertEquals(90f, read.g().bearing, 0);
		assertEquals(Integer.valueOf(50), read.i());
	}

	@Test
	public void fieldsRunningPastTheStatedSizeAreRefused() {
		// Skips the first int, takes the second as the stated size and writes it back at offset 4,
		// 4 smaller. For example, 200 becomes 196, so the last field runs past the stated end and
		// createFromParcel must throw.
		Parcel parcel = parcel(write(MAP));
		parcel.readInt();
		int size = parcel.readInt();
		parcel.setDataPosition(4);
		parcel.writeInt(size - 4);
		parcel.setDataPosition(0);
		assertThrows(com.google.android.gms.common.internal.safeparcel.zza.zza.class,
				() -> GoogleMapOptions.CREATOR.createFromParcel(parcel));
	}
}
