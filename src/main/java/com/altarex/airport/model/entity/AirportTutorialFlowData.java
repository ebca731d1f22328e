/*
 * Runs an in-game tutorial as an ordered list of steps read from a CSV config, moving one step at
 * a time through a per-step state machine that is ticked each frame. The constructor loads the
 * steps and takes a hold on the tutorial HUD texture pack; the pack is released once no step is
 * left incomplete. Each tick first advances the current step's state, then fills in hand-animation
 * targets if a rebuild was requested, then checks whether the player has done the step's action.
 * The public flags are a handshake with outside code: this class raises flags such as
 * isPendingShowTutorialPanel, and only outside code ever sets hasShownPanel and
 * hasClosedTutorialPanel to true.
 */
package com.altarex.airport.model.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneGroundStuffStates;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingTerminal;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportButtonType;
import com.altarex.airport.model.type.AirportTexturePackType;
import com.altarex.airport.model.type.AirportTutorialHandAnimType;
import com.altarex.airport.model.type.AirportTutorialStepState;
import com.altarex.airport.model.type.AirportTutorialStepType;
import com.altarex.airport.util.AirportUtil;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class AirportTutorialFlowData {

    /**
     * Each config line must split into exactly six fields: step number, step type name, panel
     * height percent, button type name, hand animation type name and delay in seconds.
     */
    private static final int NUM_FIELDS = 6;

    private final AirportGame airportGame;
    private final AirportCurrentMatch currentMatch;

    /**
     * Kept in file order. The current step is the first one that is not COMPLETE, so the order of
     * lines in the config decides play order, not the step numbers.
     */
    public final List<AirportTutorialStepData> stepsData = new ArrayList<>();

    public boolean shouldBottomPanelBeVisible = false;
    public boolean hasClosedTutorialPanel;
    public boolean hasCompletedTutorialAction;
    /**
     * Raised when a step starts waiting for an action, and again each time a hand animation cycle
     * runs out. tickTutorialBuildHandAnimation consumes it.
     */
    private boolean isPendingBuildTutorialHandAnimationParams;
    public boolean isPendingShowHandAnim;
    public boolean isPendingShowTutorialPanel;
    public boolean hasShownPanel;
    /**
     * Wall-clock start of the current hand animation cycle. Both getHandAnimFactor and the
     * periodic rebuild in tickTutorialCheckCompletedHandAction measure time from it.
     */
    private long handAnimStartMs;

    /**
     * The pause is applied at both ends of a cycle, so the hand moves for 1900 - 2 * 350 = 1200 ms
     * of each cycle.
     */
    private final int HAND_ANIM_PAUSE_PERIOD_MS = 350;
    private final int HAND_ANIM_TOTAL_TIME_MS = 1900;
    /**
     * Object ids and world coordinates that the hand animation starts and ends at, filled by
     * tickTutorialBuildHandAnimation.
     */
    public int handAnimFromObjectId;
    public int handAnimToObjectId;
    public float handAnimFromX;
    public float handAnimFromY;
    public float handAnimToX;
    public float handAnimToY;
    /**
     * Count of researched techs, captured when the STEP_08 trigger fires. Later checks compare
     * against it to detect a newly researched tech.
     */
    private int initialCountOfTechs = 0;
    /**
     * Set to true only for the double-touch animations, where the start and end point are the same
     * building.
     */
    public boolean isPendingCycleHandAnimation;
    /**
     * Guards against releasing the HUD_TUTORIAL pack more than once.
     */
    private boolean isDataPackLoaded = false;

    public AirportTutorialFlowData(final AirportGame airportGame, final AirportCurrentMatch currentMatch) {
        this.airportGame = airportGame;
        this.currentMatch = currentMatch;
        // If loading yields no steps, isFinished is already true, and the first tick releases the
        // texture pack taken below.
        loadSteps();
        isDataPackLoaded = true;
        airportGame.texManager.startUseOfTexturePack(AirportTexturePackType.HUD_TUTORIAL);
    }

    /**
     * Reads configs/tutorial.cfg line by line and skips empty lines. Any exception, such as a
     * non-numeric number field, is printed and ends loading. Either way, the steps added so far
     * are kept.
     */
    private void loadSteps() {
        BufferedReader buffReader = null;
        Reader streamReader = null;
        try {
            FileHandle fileHandle = Gdx.files.internal("configs/tutorial.cfg");
            streamReader = fileHandle.reader();
            buffReader = new BufferedReader(streamReader);
            String line = buffReader.readLine();
            // Counts every line read, including empty ones, starting at zero. The logged line
            // number is therefore the zero-based line in the file.
            int lineNum = 0;
            while (line != null) {

                if (line.length() > 0) {
                    String fields[] = AirportUtil.splitCSV(line);
                    // The return below still runs the finally block, so the readers are closed.
                    if (fields == null || fields.length != NUM_FIELDS) {
                        AirportErrorManager.logHandledException("TUTORIAL_INVALID_FIELDS", "TutorialStepData "
                                + "Invalid number of fields! Line: " + lineNum + " Expected[" + NUM_FIELDS + "] " + "Found[" + fields.length + "]");
                        // an invalid line stops the loading of further steps
                        return;
                    } else {
                        AirportTutorialStepData tutorialStepContents = readTutorialStepFromFields(fields);
                        if (tutorialStepContents != null) {
                            stepsData.add(tutorialStepContents);
                        }
                    }
                }

                line = buffReader.readLine();
                lineNum++;
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            try {
                // Closing the BufferedReader also closes the reader it wraps. If
                // fileHandle.reader() threw, buffReader is null, and the resulting exception is
                // swallowed here.
                buffReader.close();
            } catch (Exception ignored) {
            }

            try {
                streamReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses one six-field line into step data and looks up the step's translated texts at load
     * time. A non-numeric number field throws NumberFormatException, which reaches loadSteps'
     * catch and ends loading.
     */
    private AirportTutorialStepData readTutorialStepFromFields(final String[] fields) {
        final int stepNum = Integer.parseInt(fields[0]);
        // A step number of zero or less drops only this line; loading goes on with the next one.
        if (stepNum <= 0) {
            return null;
        }
        final AirportTutorialStepType stepType = AirportTutorialStepType.fromName(fields[1]);
        // The percent field becomes a factor: for example, "40" gives 0.4f.
        final float panelHeightFactor = Integer.parseInt(fields[2]) / 100f;
        final AirportButtonType buttonType = AirportButtonType.fromName(fields[3]);
        final AirportTutorialHandAnimType handAnimType = AirportTutorialHandAnimType.fromName(fields[4]);
        final int secondsDelay = Integer.parseInt(fields[5]);

        final String panelTitle = airportGame.translationManager.getTutorialStepTitle(stepType);
        final String fullscreenPanelTextBody = airportGame.translationManager.getTutorialFullscreenPanelStepBody(stepType);
        final String fullscreenPanelSubtitle = airportGame.translationManager.getTutorialFullscreenPanelStepSubtitle(stepType).toUpperCase();
        final String bottomPanelTextBody = airportGame.translationManager.getTutorialBottomPanelStepBody(stepType);
        final boolean hasButton = (buttonType != null);
        final String buttonLabel = airportGame.translationManager.getButtonLabel(buttonType);
        // This decides whether the step waits for a player action after its panel is closed, or
        // completes as soon as the panel closes.
        final boolean hasHandAnimation = (handAnimType != AirportTutorialHandAnimType.NONE);

        return new AirportTutorialStepData(stepNum, stepType, panelHeightFactor, panelTitle, fullscreenPanelTextBody, fullscreenPanelSubtitle,
                bottomPanelTextBody, hasButton, buttonType, buttonLabel, hasHandAnimation, handAnimType, secondsDelay);
    }

    /**
     * Linear scan in list order. It returns null once every step is COMPLETE, which is what
     * isFinished tests.
     */
    public AirportTutorialStepData getCurrentStep() {
        for (AirportTutorialStepData refStep : stepsData) {
            if (refStep.stepState != AirportTutorialStepState.COMPLETE) {
                return refStep;
            }
        }
        return null;
    }

    /**
     * Marks as COMPLETE every step listed before the first step whose stepNum matches; the
     * matching step and later ones are left as they are. For example, with steps 1, 2, 3 and
     * target 3, steps 1 and 2 become COMPLETE. If no step matches, all steps become COMPLETE and
     * the tutorial finishes.
     */
    public void advaceTutorialToStepNumber(final int newStepNumber) {
        for (AirportTutorialStepData refStep : stepsData) {
            if (refStep.stepNum == newStepNumber) {
                return;
            }
            refStep.stepState = AirportTutorialStepState.COMPLETE;
        }
    }

    /**
     * The order matters. The flow pass can move a step into ONGOING_WAITING_ACTION and request a
     * build, so the build runs in the same tick and sets handAnimStartMs before the check reads
     * it. The check only sets hasCompletedTutorialAction; the step becomes COMPLETE on the next
     * tick's flow pass.
     */
    public void tickTutorial() {
        if (isFinished()) {
            unloadDataPackIfNeeded();
            return;
        }

        tickTutorialFlowState();
        tickTutorialBuildHandAnimation();
        tickTutorialCheckCompletedHandAction();
        // A second test releases the textures in the same tick that the last step completes.
        if (isFinished()) {
            unloadDataPackIfNeeded();
        }
    }

    private void unloadDataPackIfNeeded() {
        if (isDataPackLoaded) {
            isDataPackLoaded = false;
            airportGame.texManager.finishedUseOfTexturePack(AirportTexturePackType.HUD_TUTORIAL);
        }
    }

    /**
     * Checks the game state that matches the current hand animation type. On success it raises
     * hasCompletedTutorialAction. Otherwise, once a full cycle has passed, it requests a rebuild
     * so the hand repeats with fresh object positions.
     */
    private void tickTutorialCheckCompletedHandAction() {
        final AirportTutorialStepData currentStep = getCurrentStep();
        if (currentStep == null) {
            return;
        }

        if (currentStep.stepState != AirportTutorialStepState.ONGOING_WAITING_ACTION) {
            return;
        }

        // has completed tutorial action?
        boolean isCompleted = false;
        switch (currentStep.handAnimType) {
        case FROM_AIRPLANE_TO_AIRWAY:
            final AirportObjectAirplane refAirplane2 = airportGame.currentMatch.getFirstNonCrashedAirplane();
            if (refAirplane2 != null) {
                // Done once the airplane either has a takeoff or landing airstrip, or sits in a
                // locked takeoff queue.
                if (refAirplane2.getTakeoffOrLandingAirstrip() != null || currentMatch.getAirstripForLockedTakeoffQueue(refAirplane2) != null) {
                    isCompleted = true;
                }
            }
            break;

        case FROM_AIRPLANE_TO_GATE:
            final AirportObjectAirplane refAirplane = airportGame.currentMatch.getFirstNonCrashedAirplane();
            if (refAirplane != null) {
                if (refAirplane.isLockedToAnyGate()) {
                    isCompleted = true;
                }
            }
            break;

        case BUILD_LAB:
            final AirportObjectBuilding firstResearchLab = airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.RESEARCHLAB);
            if (firstResearchLab != null) {
                isCompleted = true;
            }
            break;

        case WAIT_EMBARK:
            final AirportObjectAirplane refAirplane3 = airportGame.currentMatch.getFirstNonCrashedAirplane();
            if (refAirplane3 != null) {
                if (refAirplane3.groundStateMachine.getState() == AirportStateMachineAirplaneGroundStuffStates.PREPARING_TO_TAKEOFF) {
                    isCompleted = true;
                }
            }
            break;

        case DOUBLE_TOUCH_TERMINAL:
            // The cast assumes that the first TERMINAL building is an
            // AirportObjectBuildingTerminal.
            AirportObjectBuildingTerminal firstTerminal = (AirportObjectBuildingTerminal) airportGame.currentMatch.getFirstBuildingOfType
                    (AirportBuildingType.TERMINAL);
            if (firstTerminal != null) {
                // Both gate 0 and gate 1 must exist.
                if (firstTerminal.isGateExists(0) && firstTerminal.isGateExists(1)) {
                    isCompleted = true;
                }
            }
            break;

        case DOUBLE_TOUCH_RESEARCHLAB:
            // Done if a tech has finished since the snapshot, or if a research is in progress.
            if (currentMatch.getCountOfResearchedTechs() > initialCountOfTechs || currentMatch.getCurrentTechBeingResearched() != null) {
                isCompleted = true;
            }
            break;

        case NONE:
            // Steps with NONE have hasHandAnimation false, so they complete when the panel closes
            // and never wait here.
            return;
        }

        if (isCompleted) {
            hasCompletedTutorialAction = true;
            return;
        }

        // how long since hand animation started?
        if (handAnimStartMs + (HAND_ANIM_TOTAL_TIME_MS) < System.currentTimeMillis()) {
            isPendingBuildTutorialHandAnimationParams = true;
        }
    }

    /**
     * Fills the start and end ids and positions for the current animation type and restarts the
     * cycle clock. The flag is cleared before the switch. If a target object is missing, no field
     * changes and handAnimStartMs stays old, so the next check raises the flag again and the build
     * is retried on the following tick.
     */
    private void tickTutorialBuildHandAnimation() {
        if (!isPendingBuildTutorialHandAnimationParams) {
            return;
        }

        final AirportTutorialStepData currentStep = getCurrentStep();
        // Returning here leaves the flag set, so the build is tried again on later ticks.
        if (currentStep.stepState != AirportTutorialStepState.ONGOING_WAITING_ACTION) {
            return;
        }
        isPendingBuildTutorialHandAnimationParams = false;


        switch (currentStep.handAnimType) {
        case FROM_AIRPLANE_TO_AIRWAY:
            final AirportObjectAirplane refAirplane = airportGame.currentMatch.getFirstNonCrashedAirplane();
            if (refAirplane != null) {
                final AirportObjectBuilding refAirstrip = airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.AIRSTRIP);
                if (refAirstrip != null) {
                    handAnimFromObjectId = refAirplane.objectId;
                    handAnimFromX = refAirplane.getNextUpdateWorldPosCenterX();
                    handAnimFromY = refAirplane.getNextUpdateWorldPosCenterY();
                    handAnimToObjectId = refAirstrip.objectId;
                    handAnimToX = refAirstrip.getNextUpdateWorldPosCenterX();
                    handAnimToY = refAirstrip.getNextUpdateWorldPosCenterY();
                    handAnimStartMs = System.currentTimeMillis();
                    isPendingShowHandAnim = true;
                    isPendingCycleHandAnimation = false;
                }
            }
            break;

        case FROM_AIRPLANE_TO_GATE:
            final AirportObjectAirplane refAirplane2 = airportGame.currentMatch.getFirstNonCrashedAirplane();
            if (refAirplane2 != null) {
                final AirportObjectBuildingTerminal refTerminal = (AirportObjectBuildingTerminal) airportGame.currentMatch.getFirstBuildingOfType
                        (AirportBuildingType.TERMINAL);
                if (refTerminal != null) {
                    handAnimFromObjectId = refAirplane2.objectId;
                    handAnimFromX = refAirplane2.getNextUpdateWorldPosCenterX();
                    handAnimFromY = refAirplane2.getNextUpdateWorldPosCenterY();
                    handAnimToObjectId = refTerminal.objectId;
                    // Points at gate 0, or at gate 1 if gate 0 does not exist. The boolean
                    // argument picks the x (true) or y (false) coordinate.
                    int gateIndex = 0;
                    if (!refTerminal.isGateExists(gateIndex)) {
                        gateIndex = 1;
                    }
                    handAnimToX = refTerminal.getGatePositionByIndex(gateIndex, true);
                    handAnimToY = refTerminal.getGatePositionByIndex(gateIndex, false);

                    handAnimStartMs = System.currentTimeMillis();
                    isPendingShowHandAnim = true;
                    isPendingCycleHandAnimation = false;
                }
            }
            break;

        case WAIT_EMBARK:
            // WAIT_EMBARK and BUILD_LAB show no hand. Restarting the clock still matters, because
            // without it the elapsed-time test would request a rebuild on every tick.
            handAnimStartMs = System.currentTimeMillis();
            isPendingShowHandAnim = false;
            isPendingCycleHandAnimation = false;
            break;

        case BUILD_LAB:
            handAnimStartMs = System.currentTimeMillis();
            isPendingShowHandAnim = false;
            isPendingCycleHandAnimation = false;
            break;

        case DOUBLE_TOUCH_TERMINAL:
            // For a double touch, the start and end are the same building centre, and the cycle
            // flag is set.
            final AirportObjectBuilding refTerminal = airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.TERMINAL);
            if (refTerminal != null) {
                handAnimFromObjectId = refTerminal.objectId;
                handAnimToObjectId = refTerminal.objectId;
                handAnimFromX = refTerminal.getNextUpdateWorldPosCenterX();
                handAnimFromY = refTerminal.getNextUpdateWorldPosCenterY();
                handAnimToX = refTerminal.getNextUpdateWorldPosCenterX();
                handAnimToY = refTerminal.getNextUpdateWorldPosCenterY();
                handAnimStartMs = System.currentTimeMillis();
                isPendingShowHandAnim = true;
                isPendingCycleHandAnimation = true;
            }
            break;

        case DOUBLE_TOUCH_RESEARCHLAB:
            final AirportObjectBuilding refLab = airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.RESEARCHLAB);
            if (refLab != null) {
                handAnimFromObjectId = refLab.objectId;
                handAnimToObjectId = refLab.objectId;
                handAnimFromX = refLab.getNextUpdateWorldPosCenterX();
                handAnimFromY = refLab.getNextUpdateWorldPosCenterY();
                handAnimToX = refLab.getNextUpdateWorldPosCenterX();
                handAnimToY = refLab.getNextUpdateWorldPosCenterY();
                handAnimStartMs = System.currentTimeMillis();
                isPendingShowHandAnim = true;
                isPendingCycleHandAnimation = true;
            }
            break;

        case NONE:
            Gdx.app.log(getClass().getName(), "tickTutorialBuildHandAnimation: NONE?");
            break;
        }
    }

    /**
     * Advances the current step's state. Cases fall through on purpose, so one tick can go from
     * NOT_STARTED through WAITING_TRIGGER and DELAY_BEFORE_SHOW to ONGOING_WILL_SHOW_PANEL when
     * the trigger holds and the delay is zero. Each return stops at a state that is waiting for
     * its condition.
     */
    private void tickTutorialFlowState() {
        final AirportTutorialStepData currentStep = getCurrentStep();
        if (currentStep == null) {
            return;
        }

        switch (currentStep.stepState) {
        case NOT_STARTED:
            // Entering a new step resets every per-step UI flag, so flags left by the previous
            // step do not carry over.
            currentStep.stepState = AirportTutorialStepState.WAITING_TRIGGER;

            shouldBottomPanelBeVisible = false;
            hasClosedTutorialPanel = false;
            hasCompletedTutorialAction = false;
            isPendingBuildTutorialHandAnimationParams = false;
            isPendingShowHandAnim = false;
            isPendingShowTutorialPanel = false;
            hasShownPanel = false;

            // no break here

        case WAITING_TRIGGER:
            final boolean stateCompleted = hasTriggerFinished(currentStep.stepType);
            if (stateCompleted) {
                currentStep.stepState = AirportTutorialStepState.DELAY_BEFORE_SHOW;
                currentStep.stepStartedMs = System.currentTimeMillis();
            } else {
                return;
            }

            // no break here

        case DELAY_BEFORE_SHOW:
            // Example: with secondsDelay 3 and a start at 20000 ms, the panel is requested once
            // the clock reaches 23000 ms.
            if (currentStep.stepStartedMs + (currentStep.secondsDelay * 1000) <= System.currentTimeMillis()) {
                currentStep.stepState = AirportTutorialStepState.ONGOING_WILL_SHOW_PANEL;
                isPendingShowTutorialPanel = true;
            } else {
                return;
            }

            // no break here

        case ONGOING_WILL_SHOW_PANEL:
            // hasShownPanel is set only from outside this class.
            if (hasShownPanel) {
                currentStep.stepState = AirportTutorialStepState.ONGOING_SHOWING_PANEL;
            } else {
                return;
            }
            break;

        case ONGOING_SHOWING_PANEL:
            if (hasClosedTutorialPanel) {
                // Steps with a hand animation then wait for the player's action and show the
                // bottom panel.
                if (currentStep.hasHandAnimation) {
                    currentStep.stepState = AirportTutorialStepState.ONGOING_WAITING_ACTION;
                    isPendingBuildTutorialHandAnimationParams = true;
                    hasCompletedTutorialAction = false;
                    shouldBottomPanelBeVisible = true;
                } else {
                    currentStep.stepState = AirportTutorialStepState.COMPLETE;
                }
            } else {
                return;
            }
            break;

        case ONGOING_WAITING_ACTION:
            if (hasCompletedTutorialAction) {
                currentStep.stepState = AirportTutorialStepState.COMPLETE;
                isPendingBuildTutorialHandAnimationParams = false;
                isPendingShowHandAnim = false;
                shouldBottomPanelBeVisible = false;
            } else {
                return;
            }
            break;

        case COMPLETE:
            isPendingShowHandAnim = false;
            break;
        }
    }

    /**
     * Decides when each step type may begin. The checks use the first non-crashed airplane or the
     * first building of a type. Types not listed fall to the default, which logs and returns true,
     * so they never block.
     */
    private boolean hasTriggerFinished(final AirportTutorialStepType stepType) {

        switch (stepType) {
        case STEP_01_WELCOME:
            return true;

        case STEP_02_FIRST_AIRPLANE:
            return airportGame.currentMatch.getFirstNonCrashedAirplane() != null;

        case STEP_03_SEND_TO_GATE:
            final AirportObjectAirplane refAirplane = airportGame.currentMatch.getFirstNonCrashedAirplane();
            if (refAirplane == null) {
                return false;
            } else {
                // True once the airplane's height factor is at most 0.02.
                return !(refAirplane.currentRealHeightFactor > 0.02f);
            }

        case STEP_04_ARRIVED_AT_GATE:
            final AirportObjectAirplane refAirplane2 = airportGame.currentMatch.getFirstNonCrashedAirplane();
            if (refAirplane2 == null) {
                return false;
            }

            // The airplane must be locked to a terminal's gate, stand over that same terminal, and
            // be within 100 Manhattan units of its gate. Example: a gate at (500,300) and an
            // airplane at (560,330) are 60 + 30 = 90 apart, so this returns true.
            final AirportObjectBuildingTerminal terminalForLockedGate = airportGame.currentMatch.getTerminalForLockedGate(refAirplane2);
            if (terminalForLockedGate == null) {
                return false;
            }

            AirportObjectBuilding buildingAtAirplanePosition = currentMatch.getBuildingByWorldPosition(refAirplane2
                    .getNextUpdateWorldPosCenterX(), refAirplane2.getNextUpdateWorldPosCenterY(), AirportBuildingType.TERMINAL);
            if (buildingAtAirplanePosition == null) {
                return false;
            }

            if (buildingAtAirplanePosition != terminalForLockedGate) {
                return false;
            }

            int lockedGateIndex = terminalForLockedGate.getGateIndexForLockedAirplane(refAirplane2);
            float gatePosX = terminalForLockedGate.getGatePositionByIndex(lockedGateIndex, true);
            float gatePosY = terminalForLockedGate.getGatePositionByIndex(lockedGateIndex, false);
            final float distToGate = AirportUtil.calculateManhattanDistance(gatePosX, gatePosY, refAirplane2.getNextUpdateWorldPosCenterX(),
                    refAirplane2.getNextUpdateWorldPosCenterY());
            return !(distToGate > 100);

        case STEP_05_SEND_TO_TAKEOFF:
            final AirportObjectAirplane refAirplane3 = airportGame.currentMatch.getFirstNonCrashedAirplane();
            if (refAirplane3 != null) {
                return refAirplane3.groundStateMachine.getState() == AirportStateMachineAirplaneGroundStuffStates.PREPARING_TO_TAKEOFF;
            } else {
                return false;
            }

        case STEP_06_AFTER_TAKEOFF_COMMAND:
            final AirportObjectAirplane refAirplane4 = airportGame.currentMatch.getFirstNonCrashedAirplane();
            if (refAirplane4 == null) {
                return false;
            } else {
                // True once the height factor reaches 0.3.
                return !(refAirplane4.currentRealHeightFactor < 0.3f);
            }

        case STEP_06B_BUILD_SECOND_GATE:
            return true;

        case STEP_08_BUILD_RESEARCH_LAB:
            AirportObjectBuildingTerminal firstTerminal = (AirportObjectBuildingTerminal) airportGame.currentMatch.getFirstBuildingOfType
                    (AirportBuildingType.TERMINAL);
            if (firstTerminal == null) {
                return false;
            } else {
                if (firstTerminal.isGateExists(0) && firstTerminal.isGateExists(1)) {
                    // The snapshot is taken only when this trigger fires, so techs researched
                    // earlier do not count for the later research checks.
                    initialCountOfTechs = currentMatch.getCountOfResearchedTechs();
                    return true;
                } else {
                    return false;
                }
            }

        case STEP_09_RESEARCH_CHEAPER_FUEL:
            final AirportObjectBuilding firstResearchLab = airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.RESEARCHLAB);
            return firstResearchLab != null;

        case STEP_10_EXPLAIN_OTHER_AIRPLANE_TYPES:
            // This is the same condition that the DOUBLE_TOUCH_RESEARCHLAB action check uses.
            return currentMatch.getCountOfResearchedTechs() > initialCountOfTechs || currentMatch.getCurrentTechBeingResearched() != null;

        case STEP_12_CRASHING_AIRPLANES:
        case STEP_13_GOOD_LUCK:
            return true;

        default:
            Gdx.app.log(getClass().getName(), "hasTriggerFinished: unreachable code");
            return true;
        }
    }

    /**
     * Also true when no steps were loaded.
     */
    public boolean isFinished() {
        return (getCurrentStep() == null);
    }

    /**
     * Returns 0 for the first 350 ms of a cycle, then rises linearly to 1 over the next 1200 ms,
     * then stays at 1 until a rebuild restarts the clock. Example: 950 ms after the start, (950 -
     * 350) / 1200 = 0.5.
     */
    public float getHandAnimFactor() {
        float progressFactor = (System.currentTimeMillis() - handAnimStartMs - HAND_ANIM_PAUSE_PERIOD_MS) / (HAND_ANIM_TOTAL_TIME_MS - 2f * HAND_ANIM_PAUSE_PERIOD_MS);
        if (progressFactor < 0) {
            progressFactor = 0;
        }
        if (progressFactor > 1) {
            progressFactor = 1;
        }
        return progressFactor;
    }
}
