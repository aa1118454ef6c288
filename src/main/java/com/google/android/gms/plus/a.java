/*
 * Builds the Plus client: when the options are null it substitutes default PlusOptions, then wraps
 * the account name from the settings, the options' string list and the app's package name in a
 * PlusSession passed to zze.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.internal.zzly;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.PlusSession;
import com.google.android.gms.plus.internal.zze;

final class a
  extends Api.zza<zze, Plus.PlusOptions>
{
  @Override
  public int a()
  {
    // Returns the constant 2 for every instance.
    return 2;
  }
  
  @Override
  public zze a(Context context, Looper looper, zzf settings, Plus.PlusOptions options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener)
  {
    if (options == null) {
      options = new Plus.PlusOptions();
    }
    // The package name is passed for two session arguments, and the second string array is always
    // empty.
    return new zze(context, looper, settings, new PlusSession(settings.c().name, zzly.a(settings.f()), options.b.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()), callbacks, listener);
  }
}
