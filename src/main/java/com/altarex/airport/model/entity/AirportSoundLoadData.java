/*
 * Tracks a loaded libGDX Sound and when it was loaded and last used, so that idle sounds can be
 * found for release.
 */
package com.altarex.airport.model.entity;

import com.badlogic.gdx.audio.Sound;
import com.altarex.airport.manager.AirportSoundType;

public class AirportSoundLoadData {

    public final Sound loadedSound;
    public final AirportSoundType soundType;
    public final long loadedMs;
    public long lastUsedMs;

    public AirportSoundLoadData(final Sound loadedSound, final AirportSoundType soundType) {
        super();
        this.loadedSound = loadedSound;
        this.soundType = soundType;
        this.loadedMs = System.currentTimeMillis();
        // Starts the idle timer at load time, so a sound that is never played still becomes
        // releasable.
        setLastUsedNow();
    }

    public void setLastUsedNow() {
        lastUsedMs = System.currentTimeMillis();
    }

    /**
     * True once more than 10 × 1000 = 10000 ms have passed since the last setLastUsedNow. For
     * example, a sound last used at t=5000 becomes releasable after t=15000.
     */
    public boolean isReadyToBeReleased() {
        long SOULD_SPEND_SECONDS_WITHOUT_USE = 10 * 1000;
        return lastUsedMs + SOULD_SPEND_SECONDS_WITHOUT_USE < System.currentTimeMillis();
    }
}
