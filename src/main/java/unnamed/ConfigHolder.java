/*
 * Groups the app settings with the banner, interstitial, rewarded and native ad configs, built
 * either empty or from the five parts, with a getter for each.
 */
package unnamed;

public class ConfigHolder {
    public AppSettings settings;
    public BannerConfig bannerConfig;
    public InterstitialConfig interstitialConfig;
    public RewardedConfig rewardedConfig;
    public NativeConfig nativeConfig;

    public ConfigHolder() {}

    public ConfigHolder(BannerConfig bannerConfig, InterstitialConfig interstitialConfig, RewardedConfig rewardedConfig,
                 NativeConfig nativeConfig, AppSettings settings) {
        // Fields start out null, so a null argument leaves that config null; settings is assigned
        // as given, null included.
        if(bannerConfig != null) {
            this.bannerConfig = bannerConfig;
        }
        if(interstitialConfig != null) {
            this.interstitialConfig = interstitialConfig;
        }
        if(rewardedConfig != null) {
            this.rewardedConfig = rewardedConfig;
        }
        if(nativeConfig != null) {
            this.nativeConfig = nativeConfig;
        }
        this.settings = settings;
    }

    public RewardedConfig getRewardedConfig() {
        return rewardedConfig;
    }

    public InterstitialConfig getInterstitialConfig() {
        return interstitialConfig;
    }

    public BannerConfig getBannerConfig() {
        return bannerConfig;
    }

    public AppSettings getSettings() {
        return settings;
    }

    public NativeConfig getNativeConfig() {
        return nativeConfig;
    }
}
