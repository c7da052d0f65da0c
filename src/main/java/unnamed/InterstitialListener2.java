package unnamed;

public interface InterstitialListener2 {
    void onInterstitialAdLoadFailed(ErrorInfo error);
}
