package com.google.android.gms.common.annotation;

// Stand-in for Google Play services' KeepForSdk: marks code kept for SDK callers.
public @interface KeepForSdk {
}
