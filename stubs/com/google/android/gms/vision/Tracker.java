// Stand-in for Google Play services' vision tracker, which vision.c holds: nothing here detects.
package com.google.android.gms.vision;

public class Tracker<T> {
}
