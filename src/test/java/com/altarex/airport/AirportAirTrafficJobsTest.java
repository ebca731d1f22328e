/*
 * Drives sandbox matches through the device helper to check air traffic: landing, serving and
 * taking off, auto takeoff, vultures and bird strikes, fires, fuel crashes in hardcore mode and
 * camera gestures. Each test calls startMatch first, which sets game and match; the helpers
 * firstAirplane, airstrip, vulture and struckAirplane read match and so need that call. Tests
 * reach the game both through device gestures and by writing match and airplane fields directly to
 * force a case, and they read private fields back through AirportDevice.field. Waiting is done
 * with playUntil, which takes a named condition and a limit.
 */
package com.altarex.airport;

import com.altarex.airport.device.AirportDevice;
import com.altarex.airport.model.commands.list.AirportCommandShootVulture;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneGroundStuffStates;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates;
import com.altarex.airport.model.entity.worldobjects.AirportObject;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.entity.worldobjects.AirportObjectVulture;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.altarex.airport.device.AirportDevice.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AirportAirTrafficJobsTest {

    /**
     * JUnit 4 builds a new test object for each test method, so every test gets its own device.
     */
    private final AirportDevice device = new AirportDevice(System.out);
    /**
     * game and match stay null until startMatch runs.
     */
    private AirportGame game;
    private AirportCurrentMatch match;

    /**
     * Launches to the menu, optionally picks hardcore, starts a sandbox match with auto takeoff
     * off and plays 250 frames before caching currentMatch, so the cached match is the one the
     * sandbox start created.
     */
    private void startMatch(boolean hardcore) {
        game = device.launchToMainMenu().game();
        // The menu draws for real time; the match's chances start from one seed.
        MathUtils.random.setSeed(7);
        if (hardcore) {
            // Hardcore is unlocked in prefs before the right mode button is tapped, so the tap can
            // select it.
            game.prefsManager.setUnlockedHardcoreMode();
            device.tap(field(device.screen(), "gameModeRightBtn"));
        }
        // With auto takeoff off, a served airplane stays in PREPARING_TO_TAKEOFF until a test
        // drags it to the airstrip.
        game.prefsManager.setAutoSendAirplanesToTakeoffOn(false);
        device.startSandboxMatch(false);
        device.frames(250);
        match = game.currentMatch;
    }

    private AirportScreenMatch screen() {
        return game.getCurrentScreenMatch();
    }

    /**
     * get(0) throws on an empty cache, so this relies on the frames played in startMatch having
     * brought in an airplane.
     */
    private AirportObjectAirplane firstAirplane() {
        return match.getAirplanesCache().get(0);
    }

    private AirportObjectBuilding airstrip() {
        return match.getFirstBuildingOfType(AirportBuildingType.AIRSTRIP);
    }

    /**
     * Routes the plane to the airstrip, waits until it is on the ground, then waits for ground
     * service to reach PREPARING_TO_TAKEOFF.
     */
    private void landAndPrepareForTakeoff(AirportObjectAirplane plane) {
        device.dragWorld(plane, airstrip());
        device.playUntil("landed", () -> plane.macroStateMachine.getState() == AirportStateMachineAirplaneMacroStates.GROUND_STUFF, 400);
        device.playUntil("served", () -> plane.groundStateMachine.getState() == AirportStateMachineAirplaneGroundStuffStates.PREPARING_TO_TAKEOFF, 1200);
    }

    @Test
    public void anAirplaneRoutedToTheAirstripLands() {
        startMatch(false);
        AirportObjectAirplane plane = firstAirplane();
        assertEquals(AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING, plane.macroStateMachine.getState());
        assertNotNull("its lights draw over it", field(plane, "currentLightsTexture"));
        device.dragWorld(plane, airstrip());
        device.playUntil("landing", () -> plane.macroStateMachine.getState() == AirportStateMachineAirplaneMacroStates.LANDING, 200);
        device.playUntil("landed", () -> plane.macroStateMachine.getState() == AirportStateMachineAirplaneMacroStates.GROUND_STUFF, 400);
        // On the ground the airplane's height factor is zero, within 0.001.
        assertEquals(0f, plane.currentRealHeightFactor, 0.001f);
    }

    @Test
    public void aServedAirplaneSentToTheAirstripTakesOffAndEarnsCash() {
        startMatch(false);
        AirportObjectAirplane plane = firstAirplane();
        // Fixing the disembark count before landing makes the served total predictable: 20 plus
        // the embark count.
        plane.totalPassengersToDisembark = 20;
        landAndPrepareForTakeoff(plane);
        assertEquals("each passenger counts once", 20 + plane.totalPassengersToEmbark, match.currentPassengersServed);
        float cash = match.currentCash;
        device.dragWorld(plane, airstrip());
        // Both exit states are accepted, because the plane can already be past FLYING_EXITING_MAP
        // when the condition is checked.
        device.playUntil("taken off", () -> plane.macroStateMachine.getState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP
                || plane.macroStateMachine.getState() == AirportStateMachineAirplaneMacroStates.EXITED_WILL_DELETE, 1200);
        assertTrue(match.currentCash > cash);
    }

    @Test
    public void autoTakeoffQueuesAReadyAirplaneByItself() {
        startMatch(false);
        // Turned on only after startMatch, which turned it off; no drag follows, so only the
        // setting can send the plane.
        game.prefsManager.setAutoSendAirplanesToTakeoffOn(true);
        AirportObjectAirplane plane = firstAirplane();
        landAndPrepareForTakeoff(plane);
        device.playUntil("sent to take off", () -> plane.macroStateMachine.getState() != AirportStateMachineAirplaneMacroStates.GROUND_STUFF, 600);
    }

    /**
     * Returns the first living vulture in z order, or null when none is alive.
     */
    private AirportObjectVulture vulture() {
        for (AirportObject object : match.getWorldObjectsSortedByZOrder()) {
            if (object instanceof AirportObjectVulture && !((AirportObjectVulture) object).isDead) return (AirportObjectVulture) object;
        }
        return null;
    }

    /**
     * Returns the first airplane whose private vulture explosion start tick is above zero, or
     * null.
     */
    private AirportObjectAirplane struckAirplane() {
        for (AirportObjectAirplane plane : match.getAirplanesCache()) {
            if (AirportDevice.<Integer>field(plane, "lastVultureExplosionAnimStartTick") > 0) return plane;
        }
        return null;
    }

    @Test
    public void theSandboxBringsVulturesFromDay2ThatATapShootsAndBirdStrikesAfterDay7() {
        startMatch(false);
        // Vultures show up only after some days, hence the long limit; the next assert checks it
        // came on day 2 or later.
        device.playUntil("a vulture", () -> vulture() != null, 3000);
        assertTrue(match.getCurrentDayIndex() >= 2);
        AirportObjectVulture vulture = vulture();
        float cash = match.currentCash;
        // At most 30 taps; the vulture's position is converted to screen coordinates again for
        // each shot because it moves, and hints raised between shots are closed.
        for (int shots = 0; shots < 30 && !vulture.isDead; shots++) {
            com.badlogic.gdx.math.Vector2 at = device.onScreen(vulture.getLastUpdateWorldPosCenterX(), vulture.getLastUpdateWorldPosCenterY());
            device.tap(at.x, at.y);
            device.closeHints();
        }
        assertTrue(vulture.isDead);
        assertEquals(1, match.countOfVulturesKilled);
        assertTrue(match.currentCash > cash);

        // A tower sniper's shot that takes exactly the hit points left kills as well.
        AirportObjectVulture probe = new AirportObjectVulture(-1, 0, 0, vulture.vultureType, 1000, 0, 0);
        MathUtils.random.setSeed(1);
        new AirportCommandShootVulture(probe, false).executeAndSendResponse();
        // Damage is what the shot took off, e.g. 940 points left gives 60.
        int shotDamage = 1000 - AirportDevice.<Integer>field(probe, "vultureHitPoints");
        // This vulture has exactly that damage as hit points; resetting the seed to 1 before
        // shooting repeats the same damage, so its points reach exactly zero.
        AirportObjectVulture lastHit = new AirportObjectVulture(-1, 0, 0, vulture.vultureType, shotDamage, match.currentTimeTicks, match.currentTimeTicks + 600);
        match.addWorldObject(lastHit);
        MathUtils.random.setSeed(1);
        new AirportCommandShootVulture(lastHit, false).executeAndSendResponse();
        assertTrue(lastHit.isDead);
        assertEquals(2, match.countOfVulturesKilled);

        // Plays in steps of 100 until an airplane is struck or the match ends, with at most 300
        // steps.
        for (int i = 0; i < 300 && struckAirplane() == null && match.finished == null; i++) {
            device.play(100);
            // The player closes the offer to share the airport that comes on day 9.
            if (device.visible(com.altarex.airport.screen.match.panel.AirportHudPanelUploadPhotoAirport.class) != null) device.back();
        }
        assertNotNull("a bird strike", struckAirplane());
        assertTrue(match.getCurrentDayIndex() > 7);
        // A bird strike drops the airplane's maintenance to at most the ALMOST_FIRE group's
        // maximum.
        assertTrue(struckAirplane().currentMaintenanceLevel <= com.altarex.airport.model.type.AirportAirplaneMaintenanceLevelGroup.ALMOST_FIRE.maxValue);
        assertEquals("a bird strike is no kill", 2, match.countOfVulturesKilled);
    }

    @Test
    public void aBurningAirplaneGetsTheFireEngineItCalls() {
        startMatch(false);
        AirportObjectAirplane plane = firstAirplane();
        device.dragWorld(plane, airstrip());
        // Maintenance is zeroed after routing so the landing turns into ON_FIRE_LANDING.
        plane.currentMaintenanceLevel = 0;
        device.playUntil("a fire on landing", () -> plane.macroStateMachine.getState() == AirportStateMachineAirplaneMacroStates.ON_FIRE_LANDING, 600);
        device.closeHints();
        device.frames(6);
        // Only one of the two call buttons is expected to be set, so the internal one is tried
        // first and then the external one.
        Actor callButton = field(plane.getButtonGroup(), "btnOnFireCallFirefightersInternal");
        if (callButton == null) callButton = field(plane.getButtonGroup(), "btnOnFireCallFirefightersExternal");
        assertNotNull(callButton);
        device.tap(callButton);
        device.frames(2);
        // The tap assigns a fire engine to this airplane within two frames.
        assertNotNull(match.getFireEngineOnTargetFire(plane));
        // Stopping on a crash too makes a crash fail the next assert instead of using up the whole
        // limit.
        device.playUntil("the fire out", () -> plane.currentFireValue == 0 || plane.macroStateMachine.getState() == AirportStateMachineAirplaneMacroStates.CRASHED, 2400);
        assertNotEquals(AirportStateMachineAirplaneMacroStates.CRASHED, plane.macroStateMachine.getState());
        assertEquals(0, plane.currentFireValue, 0);
    }

    @Test
    public void anAirplaneOutOfFuelCrashesCostingAHardcoreLifeAndTheLastLifeEndsTheMatch() {
        startMatch(true);
        AirportObjectAirplane plane = firstAirplane();
        // One life left, a score to save and an empty tank, so this single crash uses the last
        // life and ends the match.
        match.currentHardcoreLives = 1;
        match.currentScore = 500;
        plane.currentFuelTankLevel = 0;
        device.playUntil("the crash", () -> plane.macroStateMachine.getState() == AirportStateMachineAirplaneMacroStates.CRASHED, 1200);
        device.play(5);
        assertEquals(0, match.currentHardcoreLives);
        assertEquals(1, match.currentCrashesCount);
        assertNotNull(match.finished);
        assertNotNull(device.visible(com.altarex.airport.screen.match.panel.AirportHudPanelMatchFinished.class));
        // After the finish the local player's score table holds exactly one entry.
        assertEquals(1, game.databaseManager.getTopFiveScores(com.altarex.airport.model.type.AirportScoreTableType.SCORES_LOCAL_PLAYER).size());
    }

    @Test
    public void theCameraPansWithADragAndZoomsWithTwoFingersOrTheWheel() {
        startMatch(false);
        // cpy keeps the start position, since the camera's position vector is changed in place
        // when it moves.
        Vector3 position = screen().cameraMatch.position.cpy();
        device.drag(900, 1300, 700, 1100);
        // Only x is checked, with a tolerance of 1.
        assertNotEquals(position.x, screen().cameraMatch.position.x, 1f);
        float zoom = screen().cameraMatch.zoom;
        // A scroll of 1 must raise the camera's zoom value, which shows more of the world.
        Gdx.input.getInputProcessor().scrolled(0, 1);
        assertTrue(screen().cameraMatch.zoom > zoom);
        zoom = screen().cameraMatch.zoom;
        device.pinch(540, 900, 200, 700);
        // A lower zoom value after the pinch means the view zoomed in.
        assertTrue("spreading two fingers zooms in", screen().cameraMatch.zoom < zoom);
    }
}
