/*
 * Keeps a list of interstitial ad units, preloads them about once a second while the runtime
 * reports an internet connection, and shows one when the game reaches a point where an
 * interstitial is allowed. A show is posted only when the configured interval since the last
 * interstitial has passed, and it runs 1200 ms later on the main looper after the interval is
 * checked again. From the ready units it picks the one with the highest relevance, so the rotation
 * target comes before priority units, and the unit shown last comes after all others. The
 * last-shown time is kept in the game's ads manager, and each show sets a pending reward flag on
 * the current match.
 */
package com.altarex.airport.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.altarex.airport.AirportAndroidActivity;
import com.altarex.airport.model.entity.AirportInterstitialUnit;
import com.altarex.airport.util.AirportConfigDebug;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AirportInterstitialManagerAndroid {
    private final AirportAndroidActivity baseActivity;

    private final List<AirportInterstitialUnit> unitsForBetweenLevel = new ArrayList<AirportInterstitialUnit>();
    private final Random rand = new Random(System.currentTimeMillis());
    private AirportInterstitialUnit lastShown;
    private AirportInterstitialUnit nextToShow;

    //--------------------------------------------------------------------------
    public AirportInterstitialManagerAndroid(AirportAndroidActivity baseActivity) {
        this.baseActivity = baseActivity;

        // Backdates the last-shown time by half the interval, so the first interstitial is allowed
        // half an interval after construction. For example, a 180000 ms interval would allow it
        // 90000 ms after startup.
        baseActivity.airportGame.adsManager.lastShownInterstitialMs = System.currentTimeMillis() - AirportConfigDebug.getTimeBetweenInterstitialsMs() / 2;
    }

    /**
     * Insertion order drives the rotation in getNextOf. It also settles relevance ties, because
     * the strict comparison in showInterstitialImmediatelly keeps the earlier unit.
     */
    public void addInterstitialOption(AirportInterstitialUnit interstitial) {
        unitsForBetweenLevel.add(interstitial);
    }

    //--------------------------------------------------------------------------
    /** variable used in method below */
    private long lastUpdateMs = 0;
    public void onUpdateTick() {
        // Throttles preloading to once per 1000 ms of wall-clock time, however often the tick
        // runs. Because lastUpdateMs starts at 0, the first tick preloads at once.
        if (lastUpdateMs + 1000 <= System.currentTimeMillis()) {
            lastUpdateMs = System.currentTimeMillis();

            preloadInterstitials();
        }
    }

    private void preloadInterstitials() {
        // When offline no unit is asked to preload, and each unit's own retry timers simply wait
        // for a later tick.
        if (baseActivity.airportGame.runtimeManager.hasInternetConnection()) {
            for (AirportInterstitialUnit i : unitsForBetweenLevel) {
                i.preloadIfNeeded();
            }
        }
    }


    //--------------------------------------------------------------------------
    public void onPointThatCanShowInterstitial() {
        final List<AirportInterstitialUnit> unitsList = getUnitsList();
        if (unitsList.size() == 0) return;

        // The interval is checked when the show is posted and again when the delayed
        // runnable runs.
        if (isTimeBetweenInterstitialsOver()) {
            // The runnable runs on the main thread whatever thread calls this. Several calls
            // within 1200 ms can post several runnables, but once one of them shows an ad, the
            // updated timestamp makes the others fail their recheck.
            final Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isTimeBetweenInterstitialsOver()) {
                        showInterstitialImmediatelly();
                    }
                }
            }, 1200);// show with a delay, on the main thread
        }
    }


    private boolean isTimeBetweenInterstitialsOver() {
        return baseActivity.airportGame.adsManager.lastShownInterstitialMs + AirportConfigDebug.getTimeBetweenInterstitialsMs() <= System.currentTimeMillis();
    }

    private void showInterstitialImmediatelly() {
        final List<AirportInterstitialUnit> unitsList = getUnitsList();
        if (unitsList.size() == 0) return;

        // Chosen lazily at random on the first show, so the rotation starts at a random unit.
        if (nextToShow == null) {
            nextToShow = unitsList.get(rand.nextInt(unitsList.size()));
        }

        // Ready units always score at least 1, so any ready unit beats the initial -1. If none is
        // ready, nothing is shown and the timestamp is left unchanged, so the next allowed point
        // tries again.
        int maxRelevance = -1;
        AirportInterstitialUnit maxRelevanceInterst = null;

        for (AirportInterstitialUnit i : unitsList) {
            if (i.isReadyToShow()) {
                final int relevance = getCurrentRelevance(i);
                if (relevance > maxRelevance) {
                    maxRelevance = relevance;
                    maxRelevanceInterst = i;
                }
            }
        }

        if (maxRelevanceInterst != null) {
            // An exception from the unit is only logged, and the bookkeeping below still runs, so
            // the interval restarts as if the ad had shown.
            try {
                maxRelevanceInterst.showInterstitial();
            }
            catch (Exception e) {
                Log.d(getClass().getName(), "showInterstitialImmediatelly - Exception ", e);
            }
            lastShown = maxRelevanceInterst;
            // Advances from the intended unit, not from the one actually shown. With units A, B
            // and C and nextToShow A, showing C because A was not ready still moves nextToShow to
            // B.
            nextToShow = getNextOf(nextToShow);
            baseActivity.airportGame.adsManager.lastShownInterstitialMs = System.currentTimeMillis();

            //give reward for the shown interstitial
            if (baseActivity.airportGame.currentMatch != null) {
                baseActivity.airportGame.currentMatch.isPendingGiveRewardFromInterstitial = true;
            }
        }
    }


    /**
     * Returns the element after interst in list order. It wraps to the first element when interst
     * is last or not in the list, and returns null only for an empty list.
     */
    private AirportInterstitialUnit getNextOf(AirportInterstitialUnit interst) {
        final List<AirportInterstitialUnit> unitsList = getUnitsList();
        if (unitsList.size() != 0) {
            boolean isNext = false;
            for (AirportInterstitialUnit unit : unitsList) {
                if (isNext) {
                    return unit;
                }
                else if (unit == interst) {
                    isNext = true;
                }
            }
            return unitsList.get(0);
        }
        return null;
    }

    private List<AirportInterstitialUnit> getUnitsList() {
        return unitsForBetweenLevel;
    }

    /**
     * Scores are 4 for the rotation target, 1 for the last shown, 3 for priority units, 2
     * otherwise, and -1 when not ready. The checks run in that order, so a unit that is both
     * target and last shown scores 4.
     */
    private int getCurrentRelevance(AirportInterstitialUnit interst) {
        if (!interst.isReadyToShow()) {
            return -1;
        }
        else if (nextToShow == interst) {
            return 4;
        }
        else if (lastShown == interst) {
            return 1;
        }
        else if (interst.isPriority()) {
            return 3;
        }
        else {
            return 2;
        }
    }

}
