/*
 * Tests the guidance around a match: settings toggles and leaving a saved match, the rate dialog,
 * paged help and one-time hint balloons. startSandboxMatch sets game, match and hud for tests that
 * begin inside a match. The rate dialog tests launch on their own and add days played before
 * starting, so the dialog comes up as the match starts. Private panel buttons are found by field
 * name through AirportDevice.field.
 */
package com.altarex.airport;

import android.content.Intent;
import com.altarex.airport.device.AirportDevice;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportHintEventNotificationType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportScreenType;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.match.panel.AirportHudPanelHelpBuildings;
import com.altarex.airport.screen.match.panel.AirportHudPanelHelpMainButtons;
import com.altarex.airport.screen.match.panel.AirportHudPanelSettings;
import com.altarex.airport.screen.others.AirportDialogTwoButtons;
import com.altarex.airport.screen.others.AirportHintBalloon;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.altarex.airport.device.AirportDevice.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AirportGuidanceJobsTest {

    private final AirportDevice device = new AirportDevice(System.out);
    private AirportGame game;
    private AirportCurrentMatch match;
    private AirportScreenMatchHud hud;

    private void startSandboxMatch() {
        game = device.launchToMainMenu().game();
        device.startSandboxMatch(false);
        device.frames(30);
        match = game.currentMatch;
        hud = game.getCurrentScreenMatch().hud;
    }

    /**
     * Each setting has an On and an Off button of which one is visible, and tapping the visible
     * one flips the setting.
     */
    private void tapToggle(AirportHudPanelSettings panel, String name) {
        Actor off = field(panel, "btnToggle" + name + "Off");
        device.tap(off.isVisible() ? off : (Actor) field(panel, "btnToggle" + name + "On"));
    }

    @Test
    public void settingsToggleSoundMusicAndAutoTakeoffAndLeaveTheMatchSaved() {
        startSandboxMatch();
        device.tap((Actor) field(hud.topBar, "btnSettings"));
        AirportHudPanelSettings panel = device.visible(AirportHudPanelSettings.class);
        boolean sound = game.prefsManager.isSoundEffectsOn();
        boolean music = game.prefsManager.isMusicOn();
        boolean autoTakeoff = game.prefsManager.isAutoSendAirplanesToTakeoffOn();
        tapToggle(panel, "Sound");
        tapToggle(panel, "Music");
        tapToggle(panel, "AutoTakeoff");
        assertEquals(!sound, game.prefsManager.isSoundEffectsOn());
        assertEquals(!music, game.prefsManager.isMusicOn());
        assertEquals(!autoTakeoff, game.prefsManager.isAutoSendAirplanesToTakeoffOn());
        // The game's isAutoTakeoffOn follows the preference at once.
        assertEquals(!autoTakeoff, game.isAutoTakeoffOn);

        device.frames(60);
        device.tap((Actor) field(panel, "btnExitMatch"));
        device.frames(2);
        assertEquals(AirportScreenType.MAIN_MENU, game.currentScreenType);
        // Leaving through the settings panel returns to the main menu and keeps the sandbox match
        // to continue.
        assertTrue(game.interMatchManager.hasOngoingMatchToContinue(AirportMatchMode.SANDBOX_MATCH));
    }

    private void playElevenDays() {
        // Counts eleven days played in prefs before a match starts.
        for (int i = 0; i < 11; i++) game.prefsManager.incrementNumberOfDaysPlayed();
    }

    @Test
    public void theRateDialogOpensTheStoreOnYes() {
        game = device.launchToMainMenu().game();
        playElevenDays();
        device.startSandboxMatch(false);
        device.frames(40);
        // After those days the rate dialog opens within 40 frames of the match start.
        assertNotNull(device.visible(AirportDialogTwoButtons.class));
        device.tapButton(game.translationManager.getDialogButtonTextYes());
        device.frames(2);
        assertTrue(game.prefsManager.isRatingFinished());
        // Yes marks rating as finished and starts an activity whose data is the store page of the
        // app.
        Intent store = shadowOf(device.activity).getNextStartedActivity();
        assertEquals("market://details?id=com.altarex.airport", store.getDataString());
    }

    @Test
    public void laterPutsTheRateDialogOffFor29Hours() {
        game = device.launchToMainMenu().game();
        playElevenDays();
        device.startSandboxMatch(false);
        device.frames(40);
        // No keeps rating unfinished and only puts the dialog off.
        device.tapButton(game.translationManager.getDialogButtonTextNo());
        device.frames(2);
        assertFalse(game.prefsManager.isRatingFinished());
        hud = game.getCurrentScreenMatch().hud;
        // Closing a panel straight away brings no dialog; 30 hours later the same close does, so
        // the wait ends between those two times.
        hud.showPanelOverallStats();
        device.back();
        assertNull(device.visible(AirportDialogTwoButtons.class));
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(30));
        hud.showPanelOverallStats();
        device.back();
        assertNotNull(device.visible(AirportDialogTwoButtons.class));
    }

    @Test
    public void helpShowsTheMainButtonsOrTheBuildingsPageByPage() {
        startSandboxMatch();
        Actor help = field(hud.bottomBar, "bottomHelpButton");
        device.tap(help);
        assertNotNull(device.visible(AirportHudPanelHelpMainButtons.class));
        device.back();
        device.pickBuilding("buildButtonTower");
        // With a tower picked in build mode, help opens the buildings pages at the tower.
        device.tap(help);
        AirportHudPanelHelpBuildings page = device.visible(AirportHudPanelHelpBuildings.class);
        assertEquals(AirportBuildingType.TOWER, field(page, "buildingType"));
        device.tap((Actor) field(page, "btnNext"));
        device.frames(10);
        // Next moves to the constant after TOWER in AirportBuildingType, so TOWER must not be the
        // last constant.
        assertEquals(AirportBuildingType.values()[AirportBuildingType.TOWER.ordinal() + 1], field(device.visible(AirportHudPanelHelpBuildings.class), "buildingType"));
    }

    @Test
    public void aHintBalloonShowsOnceAndPausesTheMatchUntilClosed() {
        startSandboxMatch();
        match.currentCash = 100000;
        device.pickBuilding("buildButtonTower");
        device.moveGhostToAFreePlace();
        device.tap(device.ghostButtons().acceptBtn);
        device.frames(5);
        // The first tower placed raises a hint balloon that pauses the match until closed, and
        // closing it records the hint as notified.
        assertNotNull(device.visible(AirportHintBalloon.class));
        assertTrue(match.isMatchPaused());
        device.closeHints();
        assertFalse(match.isMatchPaused());
        assertTrue(game.prefsManager.isHintAlreadyNotified(AirportHintEventNotificationType.HINT_CREATED_TOWER));

        // A second tower brings no balloon, since the hint is already recorded.
        device.build("buildButtonTower");
        device.frames(5);
        assertNull(device.visible(AirportHintBalloon.class));
    }
}
