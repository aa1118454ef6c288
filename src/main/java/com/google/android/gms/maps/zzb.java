/*
 * Serializes StreetViewPanoramaOptions into a safe parcel and rebuilds it, following the same
 * writer and reader pattern as the map options creator. The writer emits ids 1 to 10 in order: a
 * panorama camera and a LatLng as nested parcelables, a String, a nullable Integer and five bytes.
 * The reader walks the headers up to the block end, fills one local per id, and passes them to the
 * constructor in id order. The Creator methods delegate to the a overloads.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

// Reads and writes StreetViewPanoramaOptions as a safe parcel.
public class zzb
  implements Parcelable.Creator
{
  static void a(StreetViewPanoramaOptions options, Parcel parcel, int flags)
  {
    int start = com.google.android.gms.common.internal.safeparcel.zzb.a(parcel);
    com.google.android.gms.common.internal.safeparcel.zzb.a(parcel, 1, options.a());
    com.google.android.gms.common.internal.safeparcel.zzb.a(parcel, 2, options.g(), flags, false);
    // The String and Integer writes pass false as their last argument.
    com.google.android.gms.common.internal.safeparcel.zzb.a(parcel, 3, options.j(), false);
    com.google.android.gms.common.internal.safeparcel.zzb.a(parcel, 4, options.h(), flags, false);
    com.google.android.gms.common.internal.safeparcel.zzb.a(parcel, 5, options.i(), false);
    com.google.android.gms.common.internal.safeparcel.zzb.a(parcel, 6, options.b());
    com.google.android.gms.common.internal.safeparcel.zzb.a(parcel, 7, options.c());
    com.google.android.gms.common.internal.safeparcel.zzb.a(parcel, 8, options.d());
    com.google.android.gms.common.internal.safeparcel.zzb.a(parcel, 9, options.e());
    com.google.android.gms.common.internal.safeparcel.zzb.a(parcel, 10, options.f());
    com.google.android.gms.common.internal.safeparcel.zzb.a(parcel, start);
  }
  
  public StreetViewPanoramaOptions a(Parcel parcel)
  {
    // The end offset is read from the block header before any field, and the loop below must stop
    // there.
    int end = zza.b(parcel);
    int field1 = 0;
    StreetViewPanoramaCamera camera = null;
    String field3 = null;
    LatLng position = null;
    // Field 5 is an Integer, so a parcel without id 5 yields null rather than 0.
    Integer field5 = null;
    // Unlike the map options reader, missing byte fields here default to 0, not -1.
    byte field6 = 0;
    byte field7 = 0;
    byte field8 = 0;
    byte field9 = 0;
    byte field10 = 0;
    while (parcel.dataPosition() < end)
    {
      int header = zza.a(parcel);
      switch (zza.a(header))
      {
      default: 
        // Unrecognized ids are skipped over using their header.
        zza.b(parcel, header);
        break;
      case 1: 
        field1 = zza.g(parcel, header);
        break;
      case 2: 
        camera = zza.a(parcel, header, StreetViewPanoramaCamera.CREATOR);
        break;
      case 3: 
        field3 = zza.o(parcel, header);
        break;
      case 4: 
        position = zza.a(parcel, header, LatLng.CREATOR);
        break;
      case 5: 
        field5 = zza.h(parcel, header);
        break;
      case 6: 
        field6 = zza.e(parcel, header);
        break;
      case 7: 
        field7 = zza.e(parcel, header);
        break;
      case 8: 
        field8 = zza.e(parcel, header);
        break;
      case 9: 
        field9 = zza.e(parcel, header);
        break;
      case 10: 
        field10 = zza.e(parcel, header);
      }
    }
    // Reading past the declared end is reported as an error instead of returning the options.
    if (parcel.dataPosition() != end) {
      throw new zza.zza("Overread allowed size end=" + end, parcel);
    }
    return new StreetViewPanoramaOptions(field1, camera, field3, position, field5, field6, field7, field8, field9, field10);
  }
  
  public StreetViewPanoramaOptions[] a(int size)
  {
    return new StreetViewPanoramaOptions[size];
  }
  
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return a(parcel);
  }
  
  @Override
  public Object[] newArray(int size)
  {
    return a(size);
  }
}
