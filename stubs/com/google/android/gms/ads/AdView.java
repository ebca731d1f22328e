// Stand-in for Google Mobile Ads' banner view: a plain View that loads a filled banner from the
// stand-in ad network and tells its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Ignores the request and ad size, and a missing unit id only yields onAdFailedToLoad, whereas
     * the real AdView throws IllegalStateException when size or unit id is unset.
     */
    public void loadAd(AdRequest request) {
        StubAdServer.answer(adUnitId, () -> {
            if (!destroyed && adListener != null) adListener.onAdLoaded();
        }, code -> {
            if (!destroyed && adListener != null) adListener.onAdFailedToLoad(code);
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density));
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
    }
}
