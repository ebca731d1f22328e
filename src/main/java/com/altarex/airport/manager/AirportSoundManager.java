/*
 * Plays the game's sound effects and background music through libGDX, loading each effect from the
 * sfx folder the first time it is needed. One-shot effects go through playSound, which checks the
 * game's sound-effects flag and posts the actual play call to the render thread. If a play fails,
 * the sound is kept in a single pending slot and retried from tickSoundCache. Effects live in two
 * caches kept for the manager's lifetime, plus one temporary cache for tower speech and quest
 * sounds, whose entries tickSoundCache disposes once they report they may be released. Music uses
 * two channel slots, main music and the turbine-fire loop, holding AirportMusicCache objects that
 * are swapped, paused and resumed by the music and sound-effects flags. tickSoundCache and
 * updatePlayOrStopTurbineFireLoop act only when called, so retries, cache release and the fire
 * loop follow time only through repeated calls.
 */
package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.AirportMusicCache;
import com.altarex.airport.model.entity.AirportSoundLoadData;
import com.altarex.airport.model.type.AirportAirplaneTemplateType;
import com.altarex.airport.model.type.AirportAirplaneType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class AirportSoundManager {

    private final AirportGame airportGame;

    /**
     * Indexed by the CHANNEL_ constants; a slot is null until a track is assigned, and it keeps
     * its track after a pause so resumeAllMusics can restart it.
     */
    private final AirportMusicCache[] musicChannels;
    private final AirportMusicCache musicLoopFireTurbine;
    private final AirportMusicCache musicMainMenu;
    private final AirportMusicCache musicGameOver;
    /**
     * Two variants each for calm and busy matches; one is picked at random whenever match music
     * starts.
     */
    private final AirportMusicCache[] musicMatchSlow;
    private final AirportMusicCache[] musicMatchFrenzy;

    private static final int CHANNEL_MAIN_MUSIC = 0;
    private static final int CHANNEL_MUSICLOOP_TURBINE_FIRE = CHANNEL_MAIN_MUSIC + 1;
    /**
     * Two channels, so loops over musicChannels visit the main music first and then the
     * turbine-fire loop.
     */
    private static final int TOTAL_MUSIC_CHANNELS = CHANNEL_MUSICLOOP_TURBINE_FIRE + 1;

    private final Random rand = new Random(System.currentTimeMillis());
    /**
     * Sounds kept for the manager's lifetime: soundMap is keyed by type for single-file effects,
     * and soundMapArray by keys such as "CLICK_BUTTON_2" for numbered variants.
     */
    private final HashMap<AirportSoundType, Sound> soundMap = new HashMap<>();
    private final HashMap<String, Sound> soundMapArray = new HashMap<>();
    /**
     * Same key format as soundMapArray, but tickSoundCache disposes and removes an entry once its
     * AirportSoundLoadData reports it can be released.
     */
    private final HashMap<String, AirportSoundLoadData> soundTemporaryCache = new HashMap<>();

    /**
     * Throttle timestamps start at 0, so the first call of each throttled method always passes its
     * check.
     */
    private long lastPlayedButtonSoundMs;
    private long lastPlayedLowFuelBeepMs;
    private long lastPlayedAirplaneLowFuelMs;
    private long lastPlayedAirplaneFireProblemMs;

    /**
     * Time of the last refreshShouldBePlayingTurbineFire call; the fire loop plays while this is
     * less than 500 ms old.
     */
    private long shouldBePlayingTurbineFireMs;

    private long lastTryPlaySoundMs;
    /**
     * Holds at most one effect whose play returned a negative id; a newer failure replaces an
     * older one.
     */
    private Sound pendingPlaySfx = null;

    /**
     * Builds all music caches up front; the channels start empty, so no music plays until a
     * startMusic method or the fire loop assigns a track.
     */
    public AirportSoundManager(AirportGame airportGame) {
        this.airportGame = airportGame;

        musicChannels = new AirportMusicCache[TOTAL_MUSIC_CHANNELS];
        musicMatchSlow = new AirportMusicCache[2];
        musicMatchFrenzy = new AirportMusicCache[2];

        musicLoopFireTurbine = new AirportMusicCache(AirportSoundType.MUSIC_SFX_TURBINE_FIRE);
        musicMainMenu = new AirportMusicCache(AirportSoundType.MUSIC_MAIN_MENU_1);
        musicGameOver = new AirportMusicCache(AirportSoundType.MUSIC_GAME_OVER);
        musicMatchSlow[0] = new AirportMusicCache(AirportSoundType.MUSIC_MATCH_SLOW_1);
        musicMatchSlow[1] = new AirportMusicCache(AirportSoundType.MUSIC_MATCH_SLOW_2);
        musicMatchFrenzy[0] = new AirportMusicCache(AirportSoundType.MUSIC_MATCH_FRENZY_1);
        musicMatchFrenzy[1] = new AirportMusicCache(AirportSoundType.MUSIC_MATCH_FRENZY_2);
    }

    /**
     * The return values of both pref calls are not used here; playback decisions read
     * airportGame.isSoundEffectsOn and isMusicOn instead.
     */
    public void initializeSounds() {
        airportGame.prefsManager.isSoundEffectsOn();
        airportGame.prefsManager.isMusicOn();
    }

    ////////////////
    //// SOUND FX
    ////////////////
    public void playButtonSound() {
        // Allows at most one click per 500 ms; a click exactly 500 ms after the last one still
        // plays.
        if (lastPlayedButtonSoundMs + 500 <= System.currentTimeMillis()) {
            lastPlayedButtonSoundMs = System.currentTimeMillis();

            // MathUtils.random with ints is inclusive, so with totalSounds 2 this picks file 1 or
            // 2.
            int soundNumber = MathUtils.random(1, AirportSoundType.CLICK_BUTTON.totalSounds);
            playSound(getOrLoadSoundOfArray(AirportSoundType.CLICK_BUTTON, soundNumber));
        }
    }

    /**
     * Returns the fixed 3000 ms estimate even when effects are off and nothing plays, so callers
     * that wait on it keep the same timing either way.
     */
    private long playSound(Sound soundObj) {
        long soundDurationMs = getDurationOfSoundMs(soundObj);

        readSoundPrefIfNeeded(false);
        if (airportGame.isSoundEffectsOn) {
            playSoundWithVolume(soundObj, 1f);
        }

        return soundDurationMs;
    }

    // Fixed estimate; the real length of the sound is not measured.
    private long getDurationOfSoundMs(Sound soundObj) {
        return 3000;
    }

    /**
     * The play call runs later on the render thread through postRunnable. A negative return means
     * libGDX could not start the sound, and it is then queued for a retry, unless it belongs to
     * the temporary cache, whose entries tickSoundCache may dispose.
     */
    private void playSoundWithVolume(final Sound soundObj, final float volume) {
        if(soundObj == null) {
            Gdx.app.log(this.getClass().getName(), "playSoundWithVolume: Sound null??");
            return;
        }

        readSoundPrefIfNeeded(false);
        if (airportGame.isSoundEffectsOn) {
            Gdx.app.postRunnable(new Runnable() {
                @Override public void run() {
                    if (soundObj.play(volume) < 0) {
                        if(!soundTemporaryCache.containsValue(soundObj)) {
                            pendingPlaySfx = soundObj;
                        }
                    }
                }
            });
        }
    }

    ////////////////
    //// MUSIC
    ////////////////
    private void readSoundPrefIfNeeded(boolean resumeMusicIfApplicable) {
        readSoundPrefAndPauseOrResumeMusics(resumeMusicIfApplicable);
    }

    /**
     * Music needs both flags on. Turning either one off pauses all channels and keeps their
     * tracks, and with resumeMusicIfApplicable those tracks restart once both flags are on again.
     */
    public void readSoundPrefAndPauseOrResumeMusics(boolean resumeMusicIfApplicable) {
        airportGame.prefsManager.isSoundEffectsOn();
        airportGame.prefsManager.isMusicOn();
        if(!airportGame.isSoundEffectsOn || !airportGame.isMusicOn) {
            stopAllMusics(true);
        }

        if (resumeMusicIfApplicable && airportGame.isSoundEffectsOn && airportGame.isMusicOn) {
            resumeAllMusics();
        }
    }

    /**
     * Does nothing without a running match. The track is picked at random on each call and
     * compared by identity, so a call made while one calm track plays can switch to the other calm
     * track.
     */
    public void startMusicMainChannelMatch() {
        if(airportGame.currentMatch==null || airportGame.currentMatch.finished!=null) return;

        AirportMusicCache refMusic = getMatchMusicByMatchFrenzyStatus();
        refMusic.loadMusicIfNeeded();

        if(musicChannels[CHANNEL_MAIN_MUSIC]!=refMusic || !musicChannels[CHANNEL_MAIN_MUSIC].isPlaying()) {
            playMusic(CHANNEL_MAIN_MUSIC, refMusic, false);
        }
    }

    public void startMusicMainChannelMainMenu() {
        AirportMusicCache refMusic = musicMainMenu;
        refMusic.loadMusicIfNeeded();

        // Restarts only if the main channel holds another track or this one has stopped; otherwise
        // the menu music keeps playing uninterrupted.
        if(musicChannels[CHANNEL_MAIN_MUSIC]!=refMusic || !musicChannels[CHANNEL_MAIN_MUSIC].isPlaying()) {
            playMusic(CHANNEL_MAIN_MUSIC, refMusic, false);
        }
    }

    public void startMusicMainChannelGameOver() {
        AirportMusicCache refMusic = musicGameOver;
        refMusic.loadMusicIfNeeded();

        if(musicChannels[CHANNEL_MAIN_MUSIC]!=refMusic || !musicChannels[CHANNEL_MAIN_MUSIC].isPlaying()) {
            playMusic(CHANNEL_MAIN_MUSIC, refMusic, false);
        }
    }


    /**
     * Compares the main channel by identity with the calm tracks; a paused channel still holds its
     * track, so this stays true while music is paused.
     */
    public boolean isCurrentMatchMusicSlow() {
        boolean isMatchSlowMusic = false;
        for(int i = 0; i < musicMatchSlow.length; i++) {
            if(musicChannels[CHANNEL_MAIN_MUSIC] == musicMatchSlow[i]) {
                isMatchSlowMusic = true;
                break;
            }
        }
        return isMatchSlowMusic;
    }

    public boolean isCurrentMatchMusicFrenzy() {
        boolean isMatchFrenzyMusic = false;
        for(int i = 0; i < musicMatchFrenzy.length; i++) {
            if(musicChannels[CHANNEL_MAIN_MUSIC] == musicMatchFrenzy[i]) {
                isMatchFrenzyMusic = true;
                break;
            }
        }
        return isMatchFrenzyMusic;
    }

    /**
     * Needs a non-null currentMatch. More than 10 airborne unfinished airplanes, for example 11,
     * select the frenzy tracks, while exactly 10 stays calm.
     */
    public boolean shouldCurrentMatchMusicBeFrenzy() {
        return airportGame.currentMatch.getCountOfFlyingNonFinishedAirplanes() > 10;
    }

    private AirportMusicCache getMatchMusicByMatchFrenzyStatus() {
        if(!shouldCurrentMatchMusicBeFrenzy()) {
            return musicMatchSlow[MathUtils.random(0, musicMatchSlow.length -1)];
        } else {
            return musicMatchFrenzy[MathUtils.random(0, musicMatchFrenzy.length -1)];
        }
    }

    /**
     * With isPause true the tracks are unloaded but stay in their channels for resumeAllMusics;
     * with false the channels are cleared.
     */
    public void stopAllMusics(boolean isPause) {
        for(int i = 0; i < TOTAL_MUSIC_CHANNELS; i++) {
            if(musicChannels[i]!=null) {
                stopMusic(i, null, isPause);
            }
        }
    }

    public void resumeAllMusics() {
        if (airportGame.isMusicOn && airportGame.isSoundEffectsOn) {
            for(int i = 0; i < TOTAL_MUSIC_CHANNELS; i++) {
                if(musicChannels[i]!=null) {
                    musicChannels[i].resumePlaying();
                }
            }
        }
    }

    /**
     * A null refMusic stops whatever the channel holds; otherwise the channel is stopped only if
     * it still holds that track, so a late stop leaves a newer track alone. Exceptions from
     * unloading are printed and ignored.
     */
    private void stopMusic(int channelMusic, AirportMusicCache refMusic, boolean isPause) {
        if(musicChannels[channelMusic]==null) return;

        if(refMusic==null || musicChannels[channelMusic] == refMusic) {
            try {
                musicChannels[channelMusic].stopAndUnloadMusic();
            } catch(Exception e) {
                e.printStackTrace();
            }

            if (!isPause) {
                musicChannels[channelMusic] = null;
            }
        }
    }

    /**
     * Removes the previous track from the channel before assigning the new one. Sound effects such
     * as the fire loop ignore the music flag, but like music they need sound effects on. The pref
     * read at the start may pause all channels when a flag is off.
     */
    private void playMusic(int channelMusic, AirportMusicCache refMusic, boolean isSoundEffect) {
        readSoundPrefIfNeeded(false);

        if (musicChannels[channelMusic] != null && musicChannels[channelMusic] != refMusic) {
            try {
                musicChannels[channelMusic].stopAndUnloadMusic();
            } catch(Exception e) {
                e.printStackTrace();
            }
            musicChannels[channelMusic] = null;
        }

        musicChannels[channelMusic] = refMusic;
        if (isSoundEffect || airportGame.isMusicOn) {
            if (airportGame.isSoundEffectsOn) {
                musicChannels[channelMusic].resumePlaying();
            }
        }
    }

    /////////////////////////////////////////////
    ///// SFX
    /////////////////////////////////////////////
    public void playSoundTowerDetectVulture() {
        playSound(getOrLoadSound(AirportSoundType.VULTURE_DETECTED));
    }

    public void playSoundTowerSniperShot(boolean isHit) {
        playSound(getOrLoadSound(AirportSoundType.SNIPER_SHOT_HIT));
    }

    /**
     * Loads on the first request and keeps the result; if loading throws, nothing is stored and
     * the next call tries again.
     */
    private Sound getOrLoadSound(AirportSoundType soundType) {
        Sound cachedSound = soundMap.get(soundType);

        if (cachedSound == null) {
            soundMap.put(soundType, loadSound(soundType));
            cachedSound = soundMap.get(soundType);
        }

        return cachedSound;
    }

    /**
     * A type with only one file is logged as an error but still loaded under its numbered name.
     */
    private Sound getOrLoadSoundOfArray(AirportSoundType soundType, int soundNumber) {
        if(soundType.totalSounds <=1) {
            Gdx.app.log(AirportSoundManager.class.getName(), "getOrLoadSoundOfArray: XXXX ERROR SOUND TYPE");
        }
        // Keys use the enum name, so CLICK_BUTTON with number 2 gives "CLICK_BUTTON_2".
        Sound cachedSound = soundMapArray.get(soundType + "_"+soundNumber);
        if (cachedSound == null) {
            soundMapArray.put(soundType + "_"+soundNumber, loadSoundWithNumber(soundType, soundNumber));
            cachedSound = soundMapArray.get(soundType + "_"+soundNumber);
        }
        return cachedSound;
    }

    private Sound loadSound(AirportSoundType soundType) {
        // FIRE_SIREN, for example, loads sfx/sirensmall.mp3.
        return Gdx.audio.newSound(Gdx.files.internal("sfx/"+ soundType.soundFile +".mp3"));
    }

    private Sound loadSoundWithNumber(AirportSoundType soundType, int soundNumber) {
        // The number follows soundFile directly, so CLICK_BUTTON with number 2 loads
        // sfx/click_airport_guy_sfx_2.mp3.
        return Gdx.audio.newSound(Gdx.files.internal("sfx/"+ soundType.soundFile + soundNumber + ".mp3"));
    }

    /**
     * Plays a random low-fuel beep with no throttle, unlike playSoundAirplaneLowFuel.
     */
    public void playSoundError() {
        int soundNumber = MathUtils.random(1, AirportSoundType.LOW_FUEL_BEEP.totalSounds);

        Sound sound = getOrLoadSoundOfArray(AirportSoundType.LOW_FUEL_BEEP, soundNumber);
        playSound(sound);
    }

    /**
     * Returns how long the caller should wait: 3000 ms after speaking, or 1000 ms while the 3000
     * ms speech window is still open. For example, a call at 10000 ms speaks and returns 3000, a
     * call at 11500 returns 1000, and a call at 13000 speaks again.
     */
    public long playSoundAirplaneLowFuel() {
        //beep always
        if (lastPlayedLowFuelBeepMs + 500 < System.currentTimeMillis()) {
            lastPlayedLowFuelBeepMs = System.currentTimeMillis();

            int soundNumber = MathUtils.random(1, AirportSoundType.LOW_FUEL_BEEP.totalSounds);
            Sound sound = getOrLoadSoundOfArray(AirportSoundType.LOW_FUEL_BEEP, soundNumber);
            playSound(sound);
        }

        //speak sometimes
        long delayMs;
        if (lastPlayedAirplaneLowFuelMs + 3000 > System.currentTimeMillis()) {
            delayMs = 1000;
        } else {
            lastPlayedAirplaneLowFuelMs = System.currentTimeMillis();
            int soundNumber;

            soundNumber = MathUtils.random(1, AirportSoundType.TOWER_SPEAK_LOW_FUEL.totalSounds);
            // Speech clips go to the temporary cache, which tickSoundCache can empty.
            Sound sound = getOrLoadTemporarySound(AirportSoundType.TOWER_SPEAK_LOW_FUEL, soundNumber);
            delayMs = playSound(sound);
        }

        return delayMs;
    }

    /**
     * Uses the same 3000 ms window and 1000 ms fallback as the low-fuel speech, but with its own
     * timestamp, so fire speech and low-fuel speech do not block each other.
     */
    public long playSoundAirplaneFireProblem(boolean isBirdStrike) {
        long delayMs;
        if (lastPlayedAirplaneFireProblemMs + 3000 > System.currentTimeMillis()) {
            delayMs = 1000;
        } else {
            lastPlayedAirplaneFireProblemMs = System.currentTimeMillis();
            int soundNumber;

            // random(0, 1000) has 1001 outcomes and 401 of them are at most 400, so a bird strike
            // uses bird-strike speech about 40% of the time and the generic problem speech
            // otherwise.
            if(isBirdStrike && MathUtils.random(0, 1000) <= 400) {
                soundNumber = MathUtils.random(1, AirportSoundType.TOWER_SPEAK_BIRD_STRIKE.totalSounds);
                Sound sound = getOrLoadTemporarySound(AirportSoundType.TOWER_SPEAK_BIRD_STRIKE, soundNumber);
                delayMs = playSound(sound);
            } else {
                soundNumber = MathUtils.random(1, AirportSoundType.TOWER_SPEAK_PROBLEM.totalSounds);
                Sound sound = getOrLoadTemporarySound(AirportSoundType.TOWER_SPEAK_PROBLEM, soundNumber);
                delayMs = playSound(sound);
            }
        }

        return delayMs;
    }

    /**
     * Returns 0 for non-VIP templates and for VIP templates not listed in the switch. With effects
     * off it returns a fixed 2000 ms without reading prefs; with effects on, the chosen group's
     * clip gives the usual 3000 ms estimate.
     */
    public long playSoundVipEntering(AirportAirplaneTemplateType airplaneTemplateType) {
        long durationMs = 0;
        if(airplaneTemplateType.airplaneType != AirportAirplaneType.VIP) return durationMs;

        if(!airportGame.isSoundEffectsOn) {
            durationMs = 2000;

        } else {
            switch (airplaneTemplateType) {
                case VIP_AIRFORCEONE_TYPE_1:
                case VIP_AIRFORCEONE_TYPE_2:
                case VIP_AIRFORCEONE_TYPE_3:
                    durationMs = playSoundVipEnteringAirForceOne();
                    break;
                case VIP_POPSTAR_TYPE_1:
                case VIP_POPSTAR_TYPE_2:
                case VIP_POPSTAR_TYPE_3:
                case VIP_POPSTAR_TYPE_4:
                    durationMs = playSoundVipEnteringPopstar();
                    break;
                case VIP_POPSTAR_POLITIC_TYPE_1:
                case VIP_POPSTAR_POLITIC_TYPE_2:
                case VIP_POPSTAR_POLITIC_TYPE_3:
                case VIP_POPSTAR_POLITIC_TYPE_4:
                    durationMs = playSoundVipEnteringPolitical();
                    break;
                default:
                    break;
            }
        }

        return durationMs;
    }

    private long playSoundVipEnteringPolitical() {
        int soundNumber = MathUtils.random(1, AirportSoundType.TOWER_SPEAK_VIP_POLITICAL.totalSounds);
        Sound sound = getOrLoadTemporarySound(AirportSoundType.TOWER_SPEAK_VIP_POLITICAL, soundNumber);
        return playSound(sound);
    }

    /**
     * A hit marks the entry as used now before returning its sound; a miss loads the numbered file
     * and stores it wrapped with its type.
     */
    private Sound getOrLoadTemporarySound(AirportSoundType soundType, int soundNumber) {
        AirportSoundLoadData soundCacheElement = soundTemporaryCache.get(soundType + "_"+soundNumber);
        Sound loadedSound;
        if (soundCacheElement != null) {
            soundCacheElement.setLastUsedNow();
            loadedSound = soundCacheElement.loadedSound;
        } else {
            Sound newSound = loadSoundWithNumber(soundType, soundNumber);
            AirportSoundLoadData newCacheElement = new AirportSoundLoadData(newSound, soundType);
            soundTemporaryCache.put(soundType + "_"+soundNumber, newCacheElement);

            loadedSound = newSound;
        }

        return loadedSound;
    }

    /**
     * Retries the pending effect first, then disposes released entries; removal goes through the
     * iterator so the map is not changed behind the loop.
     */
    public void tickSoundCache() {
        updatePlaySoundIfPending();

        Iterator<Map.Entry<String, AirportSoundLoadData>> iterator = soundTemporaryCache.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry<String, AirportSoundLoadData> entry = iterator.next();
            if(entry.getValue().isReadyToBeReleased()) {
                entry.getValue().loadedSound.dispose();
                iterator.remove();
            }
        }
    }

    /**
     * Retries at most every 200 ms. A negative id keeps the sound pending for the next try, while
     * success or an exception clears the slot, so a sound that throws is not retried.
     */
    private void updatePlaySoundIfPending() {
        if(lastTryPlaySoundMs + 200 <= System.currentTimeMillis()) {
            lastTryPlaySoundMs =  System.currentTimeMillis();

            if(pendingPlaySfx!=null) {
                try {
                    if(pendingPlaySfx.play() < 0) { //could not play again
                        return;
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }

                pendingPlaySfx = null;
            }
        }
    }

    private long playSoundVipEnteringAirForceOne() {
        int soundNumber = MathUtils.random(1, AirportSoundType.TOWER_SPEAK_AIRFORCEONE.totalSounds);
        Sound sound = getOrLoadTemporarySound(AirportSoundType.TOWER_SPEAK_AIRFORCEONE, soundNumber);
        return playSound(sound);
    }

    private long playSoundVipEnteringPopstar() {
        int soundNumber = MathUtils.random(1, AirportSoundType.TOWER_SPEAK_VIP_POPBAND.totalSounds);
        Sound sound = getOrLoadTemporarySound(AirportSoundType.TOWER_SPEAK_VIP_POPBAND, soundNumber);
        return playSound(sound);
    }

    public void playSoundVultureCollision() {
        playSound(getOrLoadSound(AirportSoundType.VULTURE_COLLISION));
    }

    public void playSoundAirplaneFireSiren() {
        playSound(getOrLoadSound(AirportSoundType.FIRE_SIREN));
    }

    public void playSoundAirplaneFallingDown() {
        playSound(getOrLoadSound(AirportSoundType.FALLING_DOWN));
    }

    /**
     * Needs repeated calls while a fire is shown; the loop stops about 500 ms after the last call.
     */
    public void refreshShouldBePlayingTurbineFire() {
        this.shouldBePlayingTurbineFireMs = System.currentTimeMillis();
    }

    /**
     * If the last refresh was at 1000 ms, an update at 1400 starts or keeps the loop and an update
     * at 1500 stops it.
     */
    public void updatePlayOrStopTurbineFireLoop() {
        if(shouldBePlayingTurbineFireMs + 500 > System.currentTimeMillis()) {
            startMusicLoopTurbineFire();
        } else {
            stopMusicLoopTurbineFire();
        }
    }

    /**
     * Starts only when the channel is empty or stopped; passing isSoundEffect true lets the loop
     * play with music off.
     */
    private void startMusicLoopTurbineFire() {
        if(musicChannels[CHANNEL_MUSICLOOP_TURBINE_FIRE] == null || !musicChannels[CHANNEL_MUSICLOOP_TURBINE_FIRE].isPlaying()) {
            playMusic(CHANNEL_MUSICLOOP_TURBINE_FIRE, musicLoopFireTurbine, true);
        }
    }

    /**
     * Stopping with isPause false empties the channel, so the next start assigns the loop again.
     */
    private void stopMusicLoopTurbineFire() {
        if(musicChannels[CHANNEL_MUSICLOOP_TURBINE_FIRE] != null && musicChannels[CHANNEL_MUSICLOOP_TURBINE_FIRE].isPlaying()) {
            stopMusic(CHANNEL_MUSICLOOP_TURBINE_FIRE, musicLoopFireTurbine, false);
        }
    }

    /**
     * Zeroing the timestamp keeps the next update from restarting the loop.
     */
    public void stopTurbineFireLoopNow() {
        this.shouldBePlayingTurbineFireMs = 0;
        stopMusicLoopTurbineFire();
    }

    public void playSoundAirplaneBraking() {
        playSound(getOrLoadSound(AirportSoundType.LANDING_BRAKE));
    }

    public void playSoundAirplaneLanding() {
        playSound(getOrLoadSound(AirportSoundType.AIRPLANE_LANDING));
    }

    public void playSoundAirplaneTakingOff() {
        playSound(getOrLoadSound(AirportSoundType.AIRPLANE_TAKEOFF));
    }

    public void playSoundConstruction() {
        playSound(getOrLoadSound(AirportSoundType.CONSTRUCTION));
    }

    public void playSoundAirplaneExplosion() {
        playSound(getOrLoadSound(AirportSoundType.AIRPLANE_EXPLOSION));
    }

    public void playSoundFireEngineSiren() {
        playSound(getOrLoadSound(AirportSoundType.FIRE_ENGINE_SIREN));
    }

    public void playSoundResearchStart() {
        playSound(getOrLoadSound(AirportSoundType.RESEARCH_STARTED_FINISHED));
    }

    /**
     * Sound.stop without an id stops all playing instances of the bubbles effect, and loads that
     * effect first if it was never played.
     */
    public void playSoundResearchFinish() {
        playSound(getOrLoadSound(AirportSoundType.RESEARCH_STARTED_FINISHED));

        getOrLoadSound(AirportSoundType.TECH_BUBBLES).stop();
    }

    public void playSoundResearchBubblesRandom() {
        playSound(getOrLoadSound(AirportSoundType.TECH_BUBBLES));
    }

    public void playPanelClosedSound() {
        playSound(getOrLoadSound(AirportSoundType.CLICK_CANCEL));
    }

    public void playCancelSound() {
        playSound(getOrLoadSound(AirportSoundType.CLICK_CANCEL));
    }

    public void playSoundUpgradeModule() {
        playSound(getOrLoadSound(AirportSoundType.UPGRADE_MODULE));
    }

    public void playSoundRoutingAirplane() {
        playSound(getOrLoadSound(AirportSoundType.ROUTING_AIRPLANE));
    }

    /**
     * Unlike the click and single-file effect methods, this uses the temporary cache.
     */
    public void playSoundQuestFinished() {
        int soundNumber = MathUtils.random(1, AirportSoundType.QUEST_FINISHED.totalSounds);
        Sound sound = getOrLoadTemporarySound(AirportSoundType.QUEST_FINISHED, soundNumber);
        playSound(sound);
    }
}
