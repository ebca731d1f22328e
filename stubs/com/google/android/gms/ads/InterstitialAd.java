// Stand-in for Google Mobile Ads' InterstitialAd: loads from the stand-in ad network; show() opens
// the ad and, once the user is back, closes it, calling the listener as the real one does.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request) {
        StubAdServer.answer(adUnitId, () -> {
            loaded = true;
            if (adListener != null) adListener.onAdLoaded();
        }, code -> {
            if (adListener != null) adListener.onAdFailedToLoad(code);
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (adListener != null) adListener.onAdOpened();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) adListener.onAdClosed();
        });
    }
}
