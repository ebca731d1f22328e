// Stand-in for Google Analytics' Tracker: logs each hit with the screen name it was sent for.
package com.google.android.gms.analytics;

import android.util.Log;
import java.util.Map;

public final class Tracker {
    private String screenName;

    Tracker() {
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("GoogleAnalytics", "hit " + hit + " screen " + screenName);
    }
}
