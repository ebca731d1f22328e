/*
 * Abstract contract for a unit that subclasses make ready, preload, show and report foreground
 * state for.
 */
package com.altarex.airport.model.entity;

public abstract class AirportInterstitialUnit {

    public abstract boolean isReadyToShow();
    public abstract void showInterstitial();
    public abstract void preloadIfNeeded();
    public abstract boolean isRunningOnForeground();

    /**
     * Defaults to false; subclasses override it to claim priority.
     */
    public boolean isPriority() {
        return false;
    }

}
