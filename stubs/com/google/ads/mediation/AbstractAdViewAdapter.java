/*
 * Keeps one rewarded-video listener per adapter, which is set and read only through the static zza
 * pair.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.reward.RewardItem;

// Stand-in for the Google Mobile Ads SDK's AbstractAdViewAdapter: only the members this project's files call.
public abstract class AbstractAdViewAdapter {

    public interface MediationRewardedVideoAdListener {
        void onRewarded(AbstractAdViewAdapter adapter, RewardItem rewardItem);

        void onAdClosed(AbstractAdViewAdapter adapter);

        void onAdFailedToLoad(AbstractAdViewAdapter adapter, int errorCode);

        void onAdLeftApplication(AbstractAdViewAdapter adapter);

        void onAdLoaded(AbstractAdViewAdapter adapter);

        void onAdOpened(AbstractAdViewAdapter adapter);

        void onVideoCompleted(AbstractAdViewAdapter adapter);

        void onVideoStarted(AbstractAdViewAdapter adapter);
    }

    private MediationRewardedVideoAdListener listener;

    public static MediationRewardedVideoAdListener zza(AbstractAdViewAdapter adapter) {
        return adapter.listener;
    }

    public static void zza(AbstractAdViewAdapter adapter, MediationRewardedVideoAdListener listener) {
        adapter.listener = listener;
    }
}
