// Stand-in for Google Play services' Plus extras: none are sent here.
package com.google.android.gms.plus.internal;

public class PlusCommonExtras {
}
