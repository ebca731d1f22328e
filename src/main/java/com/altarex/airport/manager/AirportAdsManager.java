/*
 * Decides when to show banners and interstitial ads and hands the display work to the runtime's
 * ads object. Once initializeAds has run, tickUpdates forwards each tick and refreshes banners
 * when 45 seconds have passed since the last timed refresh. Interstitials wait for a minimum
 * interval after the last one and for any delay set after rewarded videos. Banners are suppressed
 * while a billboard building exists with its banner option off.
 */
package com.altarex.airport.manager;

import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.runtime.AirportAdsRuntime;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.util.AirportConfigDebug;

public class AirportAdsManager {

    public long interstitialDelayDueToVideoUntilMs = 0;
    public long lastShownInterstitialMs;
    private boolean isAdsInitialized;
    private long lastRefreshBannersMs;

    private final AirportGame airportGame;

    public AirportAdsManager(AirportGame airportGame) {
        this.isAdsInitialized = false;
        this.airportGame = airportGame;
    }

    public void initializeAds() {
        isAdsInitialized = true;
        getAdsRuntime().initializeAds();
        // The banner starts hidden after initialization until showBanner is called.
        hideBanner();
    }

    private AirportAdsRuntime getAdsRuntime() {
        return airportGame.runtimeManager.getAdsRuntime();
    }

    public void showInterstitialIfApplicable() {
        long timeOfNextInterstitialMs = getTimeMsOfNextInterstitial();
        if(timeOfNextInterstitialMs <= System.currentTimeMillis()) {
            getAdsRuntime().showInterstitialNow();
        }
    }

    public void requestBannerUpdate() {
        getAdsRuntime().refreshBanners();
    }

    public void showBanner() {
        if(!isBannerCurrentlyDisabled()) {
            getAdsRuntime().showBanner();
        }
    }

    public void hideBanner() {
        getAdsRuntime().hideBanner();
    }

    public void tickUpdates() {
        if(isAdsInitialized) {
            getAdsRuntime().onUpdateTick();
            refreshBannersIfNeeded();
        }
    }

    private void refreshBannersIfNeeded() {
        // lastRefreshBannersMs starts at 0, so the first tick refreshes at once; later refreshes
        // wait 45000 ms.
        if (lastRefreshBannersMs + 45 * 1000 <= System.currentTimeMillis()) {
            lastRefreshBannersMs = System.currentTimeMillis();
            requestBannerUpdate();
        }
    }

    public float getVisibleBannerHeightPercent() {
        float visibleBannerHeightPct;
        if(isBannerCurrentlyDisabled()) {
            visibleBannerHeightPct = 0;
        } else {
            visibleBannerHeightPct = getAdsRuntime().getVisibleBannerHeightPercent();
            // Runtime heights of 2 percent or less, such as 0, are replaced by a fixed 8 percent.
            if(visibleBannerHeightPct <= 2f) {
                visibleBannerHeightPct = 8f;
            }
        }
        return visibleBannerHeightPct;
    }

    public boolean isBannerCurrentlyDisabled() {
        return airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.BILLBOARD) != null
                && !airportGame.currentMatch.isBillboardBannerEnabled;
    }

    private long getTimeMsOfNextInterstitial() {
        long timeOfNextInterstitialMs = (lastShownInterstitialMs + AirportConfigDebug.getTimeBetweenInterstitialsMs());
        // The later of the two times wins. A last showing at 100000 plus a 60000 interval gives
        // 160000, but a video delay until 200000 pushes it to 200000.
        if(timeOfNextInterstitialMs <= interstitialDelayDueToVideoUntilMs) {
            timeOfNextInterstitialMs = interstitialDelayDueToVideoUntilMs;
        }
        return timeOfNextInterstitialMs;
    }

    public int getTimeSecondsForNextInterstitial() {
        long timeToNextInterstitialMs = getTimeMsOfNextInterstitial() - System.currentTimeMillis();
        // Rounded up to whole seconds, so 1500 ms gives 2; times already past give 0.
        return timeToNextInterstitialMs <= 0? 0 : (int) Math.ceil((timeToNextInterstitialMs / 1000f));
    }

    public int getTimeSecondsForNextVideo() {
        long lastShownVideoMs = airportGame.prefsManager.getLastWatchedRewardedVideoMs();
        // Uses the same rounding as interstitials, measured from the last rewarded video time kept
        // in preferences.
        long timeToNextVideoMs = lastShownVideoMs + AirportConfigDebug.getTimeBetweenVideosMs() - System.currentTimeMillis();
        return timeToNextVideoMs <= 0? 0 : (int) Math.ceil((timeToNextVideoMs / 1000f));
    }

}
