/*
 * Generic holder with one package-visible Tracker field.
 */
package com.google.android.gms.vision;

class c<T>
{
  Tracker<T> a;
}
