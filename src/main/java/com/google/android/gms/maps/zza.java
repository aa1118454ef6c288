/*
 * Serializes GoogleMapOptions into a safe parcel and rebuilds it from one. The static writer emits
 * field ids 1 to 12 and 14 in order between an opening call, which returns a start position, and a
 * closing call that takes that position back. The reader loops over field headers until the end
 * offset, dispatches on each header's id, and passes the collected values to the GoogleMapOptions
 * constructor. The Parcelable.Creator methods only delegate to the two a overloads.
 */
package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;
import com.google.android.gms.maps.model.CameraPosition;

// Reads and writes GoogleMapOptions as a safe parcel.
public class zza
  implements Parcelable.Creator
{
  /**
   * Id 13 is never written, and the reader maps each id to a fixed constructor argument, so
   * renumbering a field means changing both the writer and the reader.
   */
  static void a(GoogleMapOptions options, Parcel parcel, int flags)
  {
    int start = zzb.a(parcel);
    zzb.a(parcel, 1, options.a());
    zzb.a(parcel, 2, options.b());
    zzb.a(parcel, 3, options.c());
    zzb.a(parcel, 4, options.l());
    // The camera position is written as a nested parcelable using the caller's flags.
    zzb.a(parcel, 5, options.m(), flags, false);
    zzb.a(parcel, 6, options.d());
    zzb.a(parcel, 7, options.e());
    zzb.a(parcel, 8, options.f());
    zzb.a(parcel, 9, options.g());
    zzb.a(parcel, 10, options.h());
    zzb.a(parcel, 11, options.i());
    zzb.a(parcel, 12, options.j());
    zzb.a(parcel, 14, options.k());
    // This must run after every field is written, because it uses the start position returned by
    // the opening call.
    zzb.a(parcel, start);
  }
  
  public GoogleMapOptions a(Parcel parcel)
  {
    int field1 = 0;
    int end = com.google.android.gms.common.internal.safeparcel.zza.b(parcel);
    // Byte fields start at -1, so a byte id missing from the parcel reaches the constructor as -1,
    // while the int fields default to 0 and the camera to null.
    byte field2 = -1;
    byte field3 = -1;
    int field4 = 0;
    CameraPosition cameraPosition = null;
    byte field6 = -1;
    byte field7 = -1;
    byte field8 = -1;
    byte field9 = -1;
    byte field10 = -1;
    byte field11 = -1;
    byte field12 = -1;
    byte field14 = -1;
    // The end offset comes from the block header, so reading stops at this object's end, not the
    // parcel's.
    while (parcel.dataPosition() < end)
    {
      int header = com.google.android.gms.common.internal.safeparcel.zza.a(parcel);
      switch (com.google.android.gms.common.internal.safeparcel.zza.a(header))
      {
      default: 
        // Unknown ids are skipped by their header, so a parcel carrying extra ids still reads.
        com.google.android.gms.common.internal.safeparcel.zza.b(parcel, header);
        break;
      case 1: 
        field1 = com.google.android.gms.common.internal.safeparcel.zza.g(parcel, header);
        break;
      case 2: 
        field2 = com.google.android.gms.common.internal.safeparcel.zza.e(parcel, header);
        break;
      case 3: 
        field3 = com.google.android.gms.common.internal.safeparcel.zza.e(parcel, header);
        break;
      case 4: 
        field4 = com.google.android.gms.common.internal.safeparcel.zza.g(parcel, header);
        break;
      case 5: 
        cameraPosition = com.google.android.gms.common.internal.safeparcel.zza.a(parcel, header, CameraPosition.CREATOR);
        break;
      case 6: 
        field6 = com.google.android.gms.common.internal.safeparcel.zza.e(parcel, header);
        break;
      case 7: 
        field7 = com.google.android.gms.common.internal.safeparcel.zza.e(parcel, header);
        break;
      case 8: 
        field8 = com.google.android.gms.common.internal.safeparcel.zza.e(parcel, header);
        break;
      case 9: 
        field9 = com.google.android.gms.common.internal.safeparcel.zza.e(parcel, header);
        break;
      case 10: 
        field10 = com.google.android.gms.common.internal.safeparcel.zza.e(parcel, header);
        break;
      case 11: 
        field11 = com.google.android.gms.common.internal.safeparcel.zza.e(parcel, header);
        break;
      case 12: 
        field12 = com.google.android.gms.common.internal.safeparcel.zza.e(parcel, header);
        break;
      case 14: 
        field14 = com.google.android.gms.common.internal.safeparcel.zza.e(parcel, header);
      }
    }
    // A reader that consumed past the block end throws here instead of returning partly read
    // options.
    if (parcel.dataPosition() != end) {
      throw new com.google.android.gms.common.internal.safeparcel.zza.zza("Overread allowed size end=" + end, parcel);
    }
    return new GoogleMapOptions(field1, field2, field3, field4, cameraPosition, field6, field7, field8, field9, field10, field11, field12, field14);
  }
  
  public GoogleMapOptions[] a(int size)
  {
    return new GoogleMapOptions[size];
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
