package com.altarex.airport;

import com.altarex.airport.device.AirportDevice;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.entity.AirportTutorialFlowData;
import com.altarex.airport.model.entity.worldobjects.AirportObject;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.model.type.AirportTutorialStepType;
import com.altarex.airport.screen.match.panel.AirportHudPanelTutorialFullscreen;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingTerminalNew;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.altarex.airport.device.AirportDevice.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AirportTutorialJobTest {

    private final AirportDevice device = new AirportDevice(System.out);
    private AirportGame game;
    private AirportCurrentMatch match;
    private AirportTutorialFlowData tutorial;

    private AirportTutorialStepType step() {
        return tutorial.getCurrentStep() == null ? null : tutorial.getCurrentStep().stepType;
    }

    private void playUntil(String what, BooleanSupplier condition, int maxFrames) {
        device.playUntil(what + " (tutorial at " + step() + ")", condition, maxFrames);
    }

    /** Waits for the step's full-screen panel and presses its button once it shows. */
    private void readPanel(AirportTutorialStepType expected) {
        assertEquals(expected, step());
        playUntil("panel of " + expected, () -> device.visible(AirportHudPanelTutorialFullscreen.class) != null, 300);
        AirportHudPanelTutorialFullscreen panel = device.visible(AirportHudPanelTutorialFullscreen.class);
        Actor button = field(panel, "tutorialButton");
        playUntil("button of " + expected, button::isVisible, 100);
        device.tap(button);
        device.frames(5);
    }

    private void dragWorld(AirportObject from, float toX, float toY) {
        device.dragWorld(from.getLastUpdateWorldPosCenterX(), from.getLastUpdateWorldPosCenterY(), toX, toY);
    }

    @Test
    public void theSandboxTutorialRunsFromWelcomeToGoodLuck() {
        game = device.launchToMainMenu().game();
        device.startSandboxMatch(true);
        match = game.currentMatch;
        tutorial = match.tutorialFlow;
        AirportObjectBuilding airstrip;
        AirportObjectBuilding terminal;

        readPanel(AirportTutorialStepType.STEP_01_WELCOME);
        playUntil("first airplane", () -> step() == AirportTutorialStepType.STEP_02_FIRST_AIRPLANE, 600);
        readPanel(AirportTutorialStepType.STEP_02_FIRST_AIRPLANE);
        AirportObjectAirplane plane = match.getAirplanesCache().get(0);
        airstrip = match.getFirstBuildingOfType(AirportBuildingType.AIRSTRIP);
        // The step's message slides in over the world first; the player drags the airplane where it shows.
        device.frames(30);
        playUntil("a clear view of the airplane", () -> device.inClearView(plane), 900);
        dragWorld(plane, airstrip.getLastUpdateWorldPosCenterX(), airstrip.getLastUpdateWorldPosCenterY());

        playUntil("landed", () -> step() == AirportTutorialStepType.STEP_03_SEND_TO_GATE, 800);
        readPanel(AirportTutorialStepType.STEP_03_SEND_TO_GATE);
        terminal = match.getFirstBuildingOfType(AirportBuildingType.TERMINAL);
        playUntil("stopped", () -> plane.macroStateMachine.getState() == com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates.GROUND_STUFF, 400);
        com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingTerminal gates = (com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingTerminal) terminal;
        int gate = 0;
        while (!gates.isGateExists(gate)) gate++;
        dragWorld(plane, gates.getGatePositionByIndex(gate, true), gates.getGatePositionByIndex(gate, false));

        playUntil("at the gate", () -> step() == AirportTutorialStepType.STEP_04_ARRIVED_AT_GATE, 800);
        readPanel(AirportTutorialStepType.STEP_04_ARRIVED_AT_GATE);
        playUntil("ready", () -> step() == AirportTutorialStepType.STEP_05_SEND_TO_TAKEOFF, 2400);
        readPanel(AirportTutorialStepType.STEP_05_SEND_TO_TAKEOFF);
        dragWorld(plane, airstrip.getLastUpdateWorldPosCenterX(), airstrip.getLastUpdateWorldPosCenterY());

        playUntil("took off", () -> step() == AirportTutorialStepType.STEP_06_AFTER_TAKEOFF_COMMAND, 1200);
        readPanel(AirportTutorialStepType.STEP_06_AFTER_TAKEOFF_COMMAND);
        playUntil("second gate", () -> step() == AirportTutorialStepType.STEP_06B_BUILD_SECOND_GATE, 600);
        readPanel(AirportTutorialStepType.STEP_06B_BUILD_SECOND_GATE);
        match.currentCash = 10000;
        device.tapWorld(terminal.getLastUpdateWorldPosCenterX(), terminal.getLastUpdateWorldPosCenterY());
        device.tap((Actor) field(terminal.getButtonGroup(), "buttonInfo"));
        AirportHudPanelBuildingTerminalNew terminalPanel = device.visible(AirportHudPanelBuildingTerminalNew.class);
        // The player builds the gate that the terminal does not have yet (module 1 is the left gate).
        device.tap((Actor) field(terminalPanel, terminal.currentModuleLevels.moduleLevel[1] == 0 ? "centerBlockBuildOrInfoBtnLeftGate" : "centerBlockBuildOrInfoBtnRightGate"));
        device.tap(device.panelActionButton(terminalPanel));
        device.frames(5);

        playUntil("research lab", () -> step() == AirportTutorialStepType.STEP_08_BUILD_RESEARCH_LAB, 600);
        readPanel(AirportTutorialStepType.STEP_08_BUILD_RESEARCH_LAB);
        device.tap(field(game.getCurrentScreenMatch().hud.bottomBar, "mainButtonBuild"));
        device.frames(5);
        device.moveGhostToAFreePlace();
        device.tap(device.ghostButtons().acceptBtn);
        device.frames(5);

        playUntil("research", () -> step() == AirportTutorialStepType.STEP_09_RESEARCH_CHEAPER_FUEL, 600);
        readPanel(AirportTutorialStepType.STEP_09_RESEARCH_CHEAPER_FUEL);
        AirportObjectBuilding lab = match.getFirstBuildingOfType(AirportBuildingType.RESEARCHLAB);
        device.tapWorld(lab.getLastUpdateWorldPosCenterX(), lab.getLastUpdateWorldPosCenterY());
        device.tap((Actor) field(lab.getButtonGroup(), "buttonInfo"));
        device.frames(3);
        for (Actor actor : device.visibleActors()) {
            if (actor instanceof com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingResearchLabTechSlot
                    && ((com.altarex.airport.model.entity.AirportTechnologyInfo) field(actor, "techInfo")).techType == AirportTechnologyType.CHEAPER_FUEL_1) {
                device.tap(actor);
                break;
            }
        }
        device.tapButton(game.translationManager.getResearchLabPanelButtonResearch());
        device.frames(5);

        playUntil("airplane types", () -> step() == AirportTutorialStepType.STEP_10_EXPLAIN_OTHER_AIRPLANE_TYPES, 600);
        readPanel(AirportTutorialStepType.STEP_10_EXPLAIN_OTHER_AIRPLANE_TYPES);
        playUntil("crashes", () -> step() == AirportTutorialStepType.STEP_12_CRASHING_AIRPLANES, 600);
        readPanel(AirportTutorialStepType.STEP_12_CRASHING_AIRPLANES);
        playUntil("good luck", () -> step() == AirportTutorialStepType.STEP_13_GOOD_LUCK, 600);
        readPanel(AirportTutorialStepType.STEP_13_GOOD_LUCK);
        playUntil("the end", () -> step() == null, 600);
        assertTrue(tutorial.isFinished());
    }
}
