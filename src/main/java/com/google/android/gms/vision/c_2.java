package com.google.android.gms.vision;

class c_2<T>
{
  Tracker<T> a;
}
