package com.google.android.gms.ads.reward;

// Stand-in for the Google Mobile Ads SDK's RewardItem: only a type to pass on.
public interface RewardItem {
}
