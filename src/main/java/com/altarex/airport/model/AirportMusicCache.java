/*
 * Holds one looping music track for a sound type. The track is loaded lazily, and its playback
 * position is kept across unloads, so a track that is stopped and reloaded resumes where it left
 * off.
 */
package com.altarex.airport.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.altarex.airport.manager.AirportSoundType;

public class AirportMusicCache
{
    private Music refMusic;
    private float lastPlayPositionSeconds = 0;
    private final AirportSoundType refMusicType;

    public AirportMusicCache(AirportSoundType refMusicType)
    {
        this.refMusicType = refMusicType;
    }

    public boolean isPlaying() {
        return refMusic == null ? false : refMusic.isPlaying();
    }

    public void loadMusicIfNeeded()
    {
        if (refMusic == null) {
            // The asset path is the sound type's soundFile with ".mp3" appended, read from
            // internal storage.
            refMusic = Gdx.audio.newMusic(Gdx.files.internal(refMusicType.soundFile + ".mp3"));
            refMusic.setLooping(true);
            refMusic.setPosition(lastPlayPositionSeconds);
        }
    }

    public void resumePlaying()
    {
        // Loading first guarantees refMusic is non-null for the checks below.
        loadMusicIfNeeded();

        if (!refMusic.isPlaying()) {
            refMusic.setPosition(lastPlayPositionSeconds);
            refMusic.play();
            refMusic.setPosition(lastPlayPositionSeconds);
        }
    }

    public void stopAndUnloadMusic()
    {
        if (refMusic != null) {
            // The position is read before disposal so that the next load can restore it.
            lastPlayPositionSeconds = refMusic.getPosition();
            refMusic.stop();
            refMusic.dispose();
            refMusic = null;
        }
    }
}
