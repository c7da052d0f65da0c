/*
 * Forwards each rewarded video event to the listener that AbstractAdViewAdapter.zza returns for
 * the stored adapter. The adapter is passed as the event source, and the reward item and error
 * code are passed through unchanged.
 */
package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Forwards rewarded video events to the listener held by the adapter.
 */
public final class RewardedVideoListenerAdapter implements RewardedVideoAdListener {
    public final AbstractAdViewAdapter adapter;

    public RewardedVideoListenerAdapter(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onRewarded(RewardItem rewardItem) {
        AbstractAdViewAdapter.zza(this.adapter).onRewarded(this.adapter, rewardItem);
    }

    @Override
    public final void onRewardedVideoAdClosed() {
        AbstractAdViewAdapter.zza(this.adapter).onAdClosed(this.adapter);
        // The closed event is forwarded first, and only then is the two-argument zza called with
        // null, so the listener is fetched before that call.
        AbstractAdViewAdapter.zza(this.adapter, null);
    }

    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        // The load failure's error code reaches the listener exactly as received.
        AbstractAdViewAdapter.zza(this.adapter).onAdFailedToLoad(this.adapter, errorCode);
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {
        AbstractAdViewAdapter.zza(this.adapter).onAdLeftApplication(this.adapter);
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        AbstractAdViewAdapter.zza(this.adapter).onAdLoaded(this.adapter);
    }

    @Override
    public final void onRewardedVideoAdOpened() {
        AbstractAdViewAdapter.zza(this.adapter).onAdOpened(this.adapter);
    }

    @Override
    public final void onRewardedVideoCompleted() {
        AbstractAdViewAdapter.zza(this.adapter).onVideoCompleted(this.adapter);
    }

    @Override
    public final void onRewardedVideoStarted() {
        AbstractAdViewAdapter.zza(this.adapter).onVideoStarted(this.adapter);
    }
}
