package com.adcolony.sdk;

// Stand-in for the AdColony SDK's AdColonyNativeAdView: only a type to test and cast to.
public interface AdColonyNativeAdView {
}
