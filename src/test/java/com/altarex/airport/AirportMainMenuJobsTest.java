/*
 * Drives the main menu and the match lifecycle through an AirportDevice, which launches the app
 * under Robolectric on a 360x640dp xxhdpi screen, taps actors found by private field name, steps
 * frames, presses back and restarts the app. JUnit 4 builds a new instance of the class for each
 * test, so every test starts from launchToMainMenu on its own device. Within a test, calls run in
 * order against one game instance until restart() replaces it, after which device.game() must be
 * read again. The tests cover mode cycling, the tutorial setting, saving on pause and on back,
 * continuing after a restart, deleting progress, back-key handling and rebuilding local high
 * scores.
 */
package com.altarex.airport;

import com.altarex.airport.device.AirportDevice;
import com.altarex.airport.model.entity.raw.AirportHighScoreElementRawData;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportScreenType;
import com.altarex.airport.screen.match.panel.AirportHudPanelSettings;
import com.altarex.airport.screen.others.AirportDialogTwoButtons;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AirportMainMenuJobsTest {

    /**
     * A field initializer, so each test method gets a new device and no game state passes between
     * tests through it.
     */
    private final AirportDevice device = new AirportDevice(System.out);

    /**
     * Reads the actor stored under buttonField on whichever screen is current, so it only works
     * while that screen declares such a field; the tap goes through the device like a user touch.
     */
    private void tapMenu(String buttonField) {
        device.tap(ReflectionHelpers.<Actor>getField(device.screen(), buttonField));
    }

    /**
     * Text of the current screen's gameModeTitleLabel, which the mode arrows change; used to tell
     * which mode the arrows selected.
     */
    private String modeTitle() {
        return ReflectionHelpers.<com.badlogic.gdx.scenes.scene2d.ui.Label>getField(device.screen(), "gameModeTitleLabel").getText().toString();
    }

    @Test
    public void modeArrowsCycleTheModesAndStartOnLockedHardcoreShowsItsDialog() {
        AirportGame game = device.launchToMainMenu().game();
        // One right tap from the menu's opening mode lands on hardcore, which is still locked at
        // this point.
        tapMenu("gameModeRightBtn");
        assertEquals(game.translationManager.getMainMenuMatchModeName(com.altarex.airport.model.type.AirportMainMenuMode.MAINMENU_HARDCORE), modeTitle());

        // Start on the locked mode opens a two-button dialog instead of a match, so the screen
        // type stays MAIN_MENU.
        device.tapButton(game.translationManager.getMainMenuStartButton());
        assertNotNull(device.visible(AirportDialogTwoButtons.class));
        assertEquals(AirportScreenType.MAIN_MENU, game.currentScreenType);
        // Back closes only the dialog; the activity does not finish, unlike back on the bare menu
        // in backOnTheMainMenuLeavesTheApp.
        device.back();
        assertNull(device.visible(AirportDialogTwoButtons.class));
        assertFalse(device.activity.isFinishing());

        // The button label tells the modes apart: visit follows hardcore, a start-button mode
        // follows visit, and a left tap from there returns to visit.
        tapMenu("gameModeRightBtn");
        assertNotNull(device.label(game.translationManager.getMainMenuVisitButton()));
        tapMenu("gameModeRightBtn");
        assertNotNull(device.label(game.translationManager.getMainMenuStartButton()));
        tapMenu("gameModeLeftBtn");
        assertNotNull(device.label(game.translationManager.getMainMenuVisitButton()));
    }

    @Test
    public void tutorialCheckboxAndItsTapAreaToggleTheSetting() {
        AirportGame game = device.launchToMainMenu().game();
        // The tutorial is on by default, so the first checkbox tap turns it off.
        assertTrue(game.prefsManager.isTutorialEnabled());
        tapMenu("btnShowTutorial");
        assertFalse(game.prefsManager.isTutorialEnabled());
        // Converts the point (40, 20) in the tutorial label's own coordinates to stage and then
        // screen coordinates, so the tap lands on the label text rather than the checkbox and
        // exercises the wider tap area.
        com.badlogic.gdx.math.Vector2 label = device.screen().mainStage.stageToScreenCoordinates(
                device.label(game.translationManager.getMainMenuShowTutorial()).localToStageCoordinates(new com.badlogic.gdx.math.Vector2(40, 20)));
        device.tap(label.x, label.y);
        assertTrue(game.prefsManager.isTutorialEnabled());

        // The screen point is kept from the first mode's layout; after moving to hardcore, a tap
        // there must leave the setting on.
        tapMenu("gameModeRightBtn");
        device.tap(label.x, label.y);
        assertTrue("no tap area without the checkbox", game.prefsManager.isTutorialEnabled());
    }

    @Test
    public void startsNewSandboxAndHardcoreMatchesOnceDay15InSandboxUnlocksHardcore() {
        AirportGame game = device.launchToMainMenu().game();
        device.startSandboxMatch(false);
        assertEquals(AirportScreenType.MATCH, game.currentScreenType);
        assertEquals(AirportMatchMode.SANDBOX_MATCH, game.currentMatch.matchMode);

        // The flow slider at its lowest keeps the airspace light while the days pass.
        device.tapAt(AirportDevice.field(game.getCurrentScreenMatch().hud.topFlowSlider, "flowSliderBkg"), 0.02f, 0.5f);
        com.altarex.airport.model.entity.AirportCurrentMatch sandbox = game.currentMatch;
        // Plays in steps of 100 until day 15, with at most 250 steps, so a clock that stops moving
        // fails the equality check below instead of looping forever.
        for (int i = 0; i < 250 && sandbox.getCurrentDayIndex() < 15; i++) {
            device.play(100);
            // The player closes the offer to share the airport that comes on day 9.
            if (device.visible(com.altarex.airport.screen.match.panel.AirportHudPanelUploadPhotoAirport.class) != null) device.back();
        }
        assertEquals(15, sandbox.getCurrentDayIndex());
        // Back during a match opens the settings panel, and its exit button returns to the menu
        // after two frames.
        device.back();
        device.tap((Actor) AirportDevice.field(device.visible(AirportHudPanelSettings.class), "btnExitMatch"));
        device.frames(2);
        assertEquals(AirportScreenType.MAIN_MENU, game.currentScreenType);
        tapMenu("gameModeRightBtn");
        // Reaching day 15 in sandbox hides hardcore's lock icon, so start now opens a hardcore
        // match instead of the dialog.
        assertFalse(((Actor) AirportDevice.field(device.screen(), "hardcoreButtonLockedIcon")).isVisible());
        device.tapButton(game.translationManager.getMainMenuStartButton());
        assertEquals(AirportScreenType.MATCH, game.currentScreenType);
        assertEquals(AirportMatchMode.HARDCORE_MATCH, game.currentMatch.matchMode);
        // A new hardcore match begins with five lives and no tutorial flow, even though the
        // tutorial setting was left on.
        assertEquals(5, game.currentMatch.currentHardcoreLives);
        assertNull(game.currentMatch.tutorialFlow);
    }

    @Test
    public void minimisingAMatchSavesItAndShowsThePausePanelOnReturn() {
        AirportGame game = device.launchToMainMenu().game();
        device.startSandboxMatch(false);
        // After 120 frames no settings panel is open, so the panel checked after resume comes from
        // the pause itself.
        device.frames(120);
        assertNull(device.visible(AirportHudPanelSettings.class));
        // A whole number, because the saved header checked after the pause holds cash as
        // currentCashInt.
        game.currentMatch.currentCash = 1234;

        // Pausing writes the sandbox match to the database, and resuming shows the settings panel
        // two frames later.
        device.pause();
        assertEquals(1234, game.databaseManager.loadCurrentMatch(AirportMatchMode.SANDBOX_MATCH).saveHeader.currentCashInt);
        device.resume();
        device.frames(2);
        assertNotNull(device.visible(AirportHudPanelSettings.class));
    }

    @Test
    public void backInAMatchSavesAndOpensSettingsThenClosesIt() {
        AirportGame game = device.launchToMainMenu().game();
        device.startSandboxMatch(false);
        device.frames(10);
        // Back saves the match, so the latest saved sequence number for sandbox then equals the
        // running match's matchSeqNum; a second back closes the panel and stays in the match.
        device.back();
        assertNotNull(device.visible(AirportHudPanelSettings.class));
        assertEquals(game.currentMatch.matchSeqNum, game.prefsManager.getLatestSavedMatchSeqNumByMode(AirportMatchMode.SANDBOX_MATCH));
        device.back();
        assertNull(device.visible(AirportHudPanelSettings.class));
        assertEquals(AirportScreenType.MATCH, game.currentScreenType);
    }

    @Test
    public void continueRestoresTheSavedMatchAfterTheAppRestarts() {
        AirportGame game = device.launchToMainMenu().game();
        device.startSandboxMatch(false);
        // By frame 300 the match has two buildings; this count is compared again after the
        // restore.
        device.frames(300);
        int buildings = game.currentMatch.getBuildingsCache().size();
        assertEquals(2, buildings);
        // A cash value with a fractional part; the restored match must keep it within 0.001, not
        // rounded to a whole number.
        game.currentMatch.currentCash = 1234.1f;
        // Another 51 frames run before back, whose save stores this cash.
        device.frames(51);
        device.back();

        // restart() replaces the game, so the local game variable is read from the device again
        // once the new instance reaches the main menu.
        device.restart();
        device.waitUntil(() -> device.game().currentScreenType == AirportScreenType.MAIN_MENU, 30);
        game = device.game();
        device.tapButton(game.translationManager.getMainMenuContinueButton());
        assertEquals(AirportScreenType.MATCH, game.currentScreenType);
        assertEquals(buildings, game.currentMatch.getBuildingsCache().size());
        assertEquals("the cents come back too", 1234.1f, game.currentMatch.currentCash, 0.001f);
        // The restored match is still on day 0.
        assertEquals(0, game.currentMatch.getCurrentDayIndex());
    }

    @Test
    public void savingIsDroppedWithinFiveSecondsOfTheLastSave() {
        AirportGame game = device.launchToMainMenu().game();
        device.startSandboxMatch(false);
        device.frames(10);
        game.currentMatch.currentCash = 1111;
        // Two saves back to back: the second comes right after the first, writes nothing, and the
        // stored header keeps 1111.
        game.interMatchManager.saveCurrentMatch();
        game.currentMatch.currentCash = 2222;
        game.interMatchManager.saveCurrentMatch();
        assertEquals(1111, (int) game.databaseManager.loadCurrentMatch(AirportMatchMode.SANDBOX_MATCH).saveHeader.currentCashInt);
    }

    @Test
    public void deleteProgressAsksThenShowsStartInsteadOfContinue() {
        AirportGame game = device.launchToMainMenu().game();
        device.startSandboxMatch(false);
        device.frames(10);
        // Saving and then returning to the menu leaves an ongoing sandbox match, so the menu
        // offers continue instead of start.
        game.interMatchManager.saveCurrentMatch();
        game.setCurrentScreen(AirportScreenType.MAIN_MENU);
        device.frames(2);
        assertNotNull(device.label(game.translationManager.getMainMenuContinueButton()));

        // Delete asks first through a two-button dialog; only yes clears the saved match, after
        // which the menu shows start and hasOngoingMatchToContinue returns false.
        tapMenu("btnDeleteProgress");
        assertNotNull(device.visible(AirportDialogTwoButtons.class));
        device.tapButton(game.translationManager.getDialogButtonTextYes());
        device.frames(2);
        assertNull(device.label(game.translationManager.getMainMenuContinueButton()));
        assertNotNull(device.label(game.translationManager.getMainMenuStartButton()));
        assertFalse(game.interMatchManager.hasOngoingMatchToContinue(AirportMatchMode.SANDBOX_MATCH));
    }

    @Test
    public void backOnTheSplashIsSwallowed() {
        // launch() stops on the splash screen, unlike launchToMainMenu(); back there is ignored,
        // and the app still moves on to the main menu.
        device.launch();
        device.back();
        assertFalse(device.activity.isFinishing());
        device.waitUntil(() -> device.game().currentScreenType == AirportScreenType.MAIN_MENU, 30);
    }

    @Test
    public void backOnTheMainMenuLeavesTheApp() {
        device.launchToMainMenu();
        device.back();
        assertTrue(device.activity.isFinishing());
    }

    @Test
    public void localHighScoresAreRebuiltFromTheDatabase() {
        AirportGame game = device.launchToMainMenu().game();
        // Six scores are stored with the same remaining arguments; after the restart the list
        // comes back sorted from high to low with five entries, so 10, the lowest, is dropped.
        for (int score : new int[]{50, 700, 300, 10, 900, 400}) game.leaderboardManager.addLocalHardcoreScore(score, 3, 10, 100);
        // Any line logged under the FirebaseCrash tag while adding the scores fails this check.
        assertTrue("each score closes its connection", org.robolectric.shadows.ShadowLog.getLogsForTag("FirebaseCrash").isEmpty());
        device.restart();
        device.waitUntil(() -> device.game().currentScreenType == AirportScreenType.MAIN_MENU, 30);
        // Reads the rebuilt list from the new game instance, not from the one that added the
        // scores.
        int[] scores = device.game().localPlayerScores.scoreElements.stream().mapToInt((AirportHighScoreElementRawData row) -> row.score).toArray();
        org.junit.Assert.assertArrayEquals(new int[]{900, 700, 400, 300, 50}, scores);
    }
}
