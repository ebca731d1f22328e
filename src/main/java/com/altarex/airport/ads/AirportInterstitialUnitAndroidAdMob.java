/*
 * Wraps an AdMob interstitial as a unit that the manager polls to preload, check readiness and
 * show. The InterstitialAd and its listener are built inside runOnUiThread, so until that runnable
 * runs adMobInterstitial is null and the public methods return early. The listener callbacks and
 * the preload runnable update shared fields. hasInterstitialReadyToShow follows the loaded state,
 * while canLoadNextInterstitial and timeToLoadNextInterstitialMs decide when the next load request
 * may start. The unit reports itself as priority, so the manager ranks it above non-priority
 * units.
 */
package com.altarex.airport.ads;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.altarex.airport.AirportAndroidActivity;
import com.altarex.airport.model.entity.AirportInterstitialUnit;

public class AirportInterstitialUnitAndroidAdMob extends AirportInterstitialUnit {
    private final AirportAndroidActivity baseActivity;
    private InterstitialAd adMobInterstitial;

    private boolean hasInterstitialReadyToShow = false;
    /**
     * Cleared when a request starts and set again by the failure or close callback, or by the
     * two-minute timeout in preloadIfNeeded. This keeps one request outstanding at a time.
     */
    private boolean canLoadNextInterstitial = true;
    /**
     * Stays 0 until the first request, and while it is 0 the two-minute timeout check is disabled.
     */
    private long lastRequestedOrShownInterstitialMs = 0;
    private long timeToLoadNextInterstitialMs = 0;

    public AirportInterstitialUnitAndroidAdMob(AirportAndroidActivity baseActiv) {
        baseActivity = baseActiv;

        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adMobInterstitial = new InterstitialAd(baseActivity);
                // set the ad unit ID
                adMobInterstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                AdListener listener = new AdListener() {
                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        Gdx.app.log(AirportInterstitialUnitAndroidAdMob.class.getName(), "onAdOpened: ");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        super.onAdLeftApplication();
                        Gdx.app.log(AirportInterstitialUnitAndroidAdMob.class.getName(), "onAdLeftApplication: ");
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Gdx.app.log(AirportInterstitialUnitAndroidAdMob.class.getName(), "onAdLoaded: ");
                        hasInterstitialReadyToShow = true;
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);

                        hasInterstitialReadyToShow = false;
                        canLoadNextInterstitial = true;
                        // A failed load is retried no sooner than 20 seconds later.
                        timeToLoadNextInterstitialMs = System.currentTimeMillis() + 20000;
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        hasInterstitialReadyToShow = false;
                        canLoadNextInterstitial = true;
                        // After the ad is closed, a replacement may be requested 1 second later.
                        timeToLoadNextInterstitialMs = System.currentTimeMillis() + 1000;
                    }
                };
                adMobInterstitial.setAdListener(listener);
            }
        });

    }

    @Override
    public void preloadIfNeeded() {
        if (adMobInterstitial == null) return;

        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each pass resyncs readiness with the SDK, so the flag is cleared once the SDK
                // stops reporting the ad as loaded.
                hasInterstitialReadyToShow = adMobInterstitial.isLoaded();

                if (!adMobInterstitial.isLoaded()) {
                    // Re-enables loading when no callback has done so within 2 minutes of the last
                    // request or show. For example, a request at t=0 that gets no callback allows
                    // a new request on the first pass after t=120000.
                    if (lastRequestedOrShownInterstitialMs > 0 && lastRequestedOrShownInterstitialMs + 2 * 60000 < System.currentTimeMillis()) {
                        canLoadNextInterstitial = true;
                    }

                    if (canLoadNextInterstitial && timeToLoadNextInterstitialMs <= System.currentTimeMillis()) {
                        canLoadNextInterstitial = false;
                        // Moves the earliest next request 20 seconds out, in addition to clearing
                        // the flag above.
                        timeToLoadNextInterstitialMs = System.currentTimeMillis() + 20000;
                        lastRequestedOrShownInterstitialMs = System.currentTimeMillis();

                        AdRequest adRequest = new AdRequest.Builder()
                                .addTestDevice("E5FE942B76548BED31EE6C4D05067EF1")
                                .addTestDevice("FE8C5F5B0EF81D99E002FB900F19AE2B")
                                .build();

                        adMobInterstitial.loadAd(adRequest);

                    }
                }
            }
        });
    }

    @Override
    public boolean isReadyToShow() {
        if (adMobInterstitial == null) return false;

        return hasInterstitialReadyToShow;
    }

    @Override
    public void showInterstitial() {
        // Readiness is checked on the caller's thread. The show itself runs on the UI thread,
        // where the null check is repeated.
        if (adMobInterstitial == null || !hasInterstitialReadyToShow) return;

        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adMobInterstitial != null) {
                    // Stamping the show time restarts the two-minute window that re-enables
                    // loading.
                    lastRequestedOrShownInterstitialMs = System.currentTimeMillis();
                    adMobInterstitial.show();
                }
            }
        });

    }

    @Override
    public boolean isPriority() {
        return true;
    }

    @Override
    public boolean isRunningOnForeground() {
        return false;
    }

}
