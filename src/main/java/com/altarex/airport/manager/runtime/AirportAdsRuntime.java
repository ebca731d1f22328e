/*
 * Declares the ad operations the game calls: setup, banner display and height, interstitials,
 * rewarded videos, and per-tick updates.
 */
package com.altarex.airport.manager.runtime;

public interface AirportAdsRuntime {

    void initializeAds();

    void refreshBanners();

    void showBanner();

    void hideBanner();

    void showInterstitialNow();

    boolean isAdRunningOnForeground();

    void showRewardedVideoNow();

    boolean isRewardedAdLoadedCached();

    float getVisibleBannerHeightPercent();

    void onUpdateTick();
}
