package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.altarex.airport.model.entity.AirportAirplaneTemplate;
import com.altarex.airport.model.entity.AirportPointInterface;
import com.altarex.airport.model.entity.AirportRoute;
import com.altarex.airport.model.entity.AirportRouteSegment;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneGroundStuff;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacro;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates;
import com.altarex.airport.model.type.AirportAirplaneTemplateType;
import com.altarex.airport.model.type.AirportAirstripSide;
import com.altarex.airport.model.type.AirportFuelTankLevelGroup;
import com.altarex.airport.model.type.AirportLandingMode;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportReportGroup;
import com.altarex.airport.model.type.AirportRouteColorType;
import com.altarex.airport.model.type.AirportRouteType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

public class AirportObjectAirplane extends AirportObject {
    private static final float ROUTE_POINT_SIZE = 10f;
    private static final float BASE_ANGLE_CHANGE_SPEED_DEGREES_PER_SECOND = 180f;
    private static final float SHADOW_MAX_DELTA_Y = 50f;

    private AirportRoute idleRoute;
    private boolean isForceIdleRouteMode = false;
    private AirportRoute takeoffRoute;
    private AirportRoute landingRoute;
    private AirportRoute manualRoute;

    private float currentRouteHeightFactor = 1;
    public float currentRealHeightFactor = 1;
    private float currentRouteSpeedFactor = 1;
    private float currentRealSpeedFactor = 1;
    private float currentHeightDeltaPerTick;

    public AirportStateMachineAirplaneMacro macroStateMachine;
    public AirportStateMachineAirplaneGroundStuff groundStateMachine;

    public int startedCrashedStateTick;
    public int currentSmokePreFireTick;
    public boolean shouldBePlayingTurbineFireLoop;
    private int startedLowFuelAnimationTick;

    private int startedPreparingToTakeoffGroundStateTick;
    public int preferredTerminalCode = 0;
    public String preferredTerminalString = null;
    public int groundTargetPatioCode = 0;
    public int groundPatioPreferredSlot = -1;
    public float groundTargetX = -999999f;
    public float groundTargetY = -999999f;
    private float animDestParkedPositionX = -999999f;
    private float animDestParkedPositionY = -999999f;
    private float animDestParkedDirectionAngle = 0f;
    public int lastEmbarkDisembarkTick = 0;
    public int lastFuelRefillTick = 0;
    public int currentFuelTankLevel = 0;

    public int lastClickedToShowExtraIconsTick;

    public int lastMaintenanceTick = 0;
    public int currentMaintenanceLevel = 0;
    public float pendingCashToObtain = 0;
    public int currentFireValue = 0;
    private AirportFuelTankLevelGroup lastFuelTankLevel;
    private int lastFirefightingDecreaseTick;
    public AirportRoute groundPathfinding;
    public int lastArrivedAtGroundDestinationTick;
    private int lastIncreaseOnFireTick;
    private int lastReduceMaintenanceFlyingTick;
    private int lastReduceMaintenanceOnFireTick;
    public long lastSpeakOnMicrophoneDelayMs;
    public long lastSpeakOnMicrophoneStartMs;
    private long lastCheckTerminalLockMs;
    private ShapeRenderer debugDrawRouteShapeRenderer = null;


    private float randomAnimHeightFactor = 0;
    private float randomAnimSpeedFactor = 0;
    private long lastRandomAnimHeightFactorChangeMs;
    private long lastRandomSpeedFactorChangeMs;
    public boolean isPendingUpdateDestParkedAnimPosition = true;
    private TextureAtlas.AtlasRegion currentAirplaneTexture = null;
    private TextureAtlas.AtlasRegion currentLightsTexture = null;
    private int landingTouchedGroundTick = 0;


    private Animation<TextureRegion> turbineSmokeAnimation;
    private Animation<TextureRegion> turbineFireSmallAnimation;
    private Animation<TextureRegion> turbineFireBigAnimation;
    private Animation<TextureRegion> crashedExplosionAnimation;


    private int lastVultureExplosionAnimStartTick;
    private int currentStartedFireTick = 0;
    private AirportScreenMatch screenMatchCache;

    private AirportLandingMode currentLandingMode;
    private AirportAirstripSide lastLandingSide;

    private boolean isPendingPrepareExitingMapRoute = false;
    private AirportRoute exitingMapRoute;
    private boolean hasGivenTakeoffBonuses = false;
    public boolean isPendingUpdateGroupButtons = true;
    private long lastMaintenanceGroupCheckedMs;
    private boolean hasLoadedAirplaneExplosionAnim = false;
    public boolean isTutorialMode = false;
    public float exitingFadeOutAlpha = 1;

    private AirportRouteColorType routeColor = AirportRouteColorType.getRandomColor();
    public AirportAirplaneTemplate airplaneTemplate;

    private int lastFuelSpendTick;
    private int airSpeed;
    private int lowestMaintenanceLevel;
    public int totalPassengersToDisembark;
    public int currentPassengersDisembarked;
    public int totalPassengersToEmbark;
    public int currentPassengersEmbarked;
    private boolean isClockwiseIdleAirplane;
    public int fuelTankSize;
    public int maxMaintenanceLevel;

    public static AirportObjectAirplane buildNewAirplaneFromTemplate(int currentPosCenterX, int currentPosCenterY, AirportAirplaneTemplateType airplaneTemplateType, AirportPointInterface forceIdleRouteTo, int currentDayNumber) {
        int currentPassengersDisembarked = 0;
        int currentPassengersEmbarked = 0;
        // Fuel and maintenance are passed as 0 here and overwritten below. The -1 fuel spend tick
        // makes the constructor start the fuel timer at the current match tick.
        AirportObjectAirplane newAirplane = new AirportObjectAirplane(-1, currentPosCenterX, currentPosCenterY, forceIdleRouteTo, airplaneTemplateType, 0, 0, -1, currentPassengersDisembarked, currentPassengersEmbarked, false);
        int minFuelLevel = (int) (newAirplane.fuelTankSize * 0.76f);
        int maxFuelLevel = (int) (newAirplane.fuelTankSize * 0.99f);
        int minMaintenanceLevel = (int) (newAirplane.maxMaintenanceLevel * 0.73f);
        int maxMaintenanceLevel = (int) (newAirplane.maxMaintenanceLevel * 0.98f);

        float dayDifficultyFactor;
        // Later days start planes with less fuel and maintenance. Days 1-5 use 1, days 6-10 use
        // 0.98, days 11-15 use 0.96, days 16-20 use 0.93, and every later day uses 0.9.
        if (currentDayNumber <= 5) dayDifficultyFactor = 1;
        else if (currentDayNumber <= 10) dayDifficultyFactor = 0.98f;
        else if (currentDayNumber <= 15) dayDifficultyFactor = 0.96f;
        else if (currentDayNumber <= 20) dayDifficultyFactor = 0.93f;
        else dayDifficultyFactor = 0.9f;
        // Starting fuel is drawn from 76% to 99% of the tank, scaled by the day factor. With
        // fuelTankSize 100 on day 12 (factor 0.96) the range is 72.96 to 95.04, and the int cast
        // gives 72 to 95.
        newAirplane.currentFuelTankLevel = (int) MathUtils.random(minFuelLevel * dayDifficultyFactor, maxFuelLevel * dayDifficultyFactor);
        newAirplane.currentMaintenanceLevel = (int) MathUtils.random(minMaintenanceLevel * dayDifficultyFactor, maxMaintenanceLevel * dayDifficultyFactor);
        // The constructor seeded the lowest level from the 0 it was given, so it has to be reset
        // to the randomized value.
        newAirplane.lowestMaintenanceLevel = newAirplane.currentMaintenanceLevel;
        return newAirplane;
    }

    private AirportObjectAirplane(int objectIdParam, float currentPosCenterX, float currentPosCenterY, AirportPointInterface forceIdleRouteTo, AirportAirplaneTemplateType airplaneTemplateType, int currentFuelTankLevelParam, int currentMaintenanceLevelParam, int lastFuelSpendTickParam, int currentPassengersDisembarked, int currentPassengersEmbarked, boolean hasGivenTakeoffBonusesParam) {
        super(AirportObjectType.AIRPLANE, AirportZOrderType.Z20_AIRPLANE_FLYING_SHADOW, objectIdParam);
        this.airplaneTemplate = airportGame.airplaneTemplateManager.getTemplate(airplaneTemplateType);
        this.lastObjectPositionsX = new float[15];
        this.lastObjectPositionsY = new float[15];
        this.lastObjectPositionSaveCountPerSave = 3;
        this.hasGivenTakeoffBonuses = hasGivenTakeoffBonusesParam;

        int totalToDisembark = MathUtils.random(airplaneTemplate.disembarkMin, airplaneTemplate.disembarkMax);
        int totalToEmbark = MathUtils.random(airplaneTemplate.embarkMin, airplaneTemplate.embarkMax);
        // In the tutorial's first 20 ticks, each passenger count is capped at 40.
        if (airportGame.currentMatch.isTutorialActive()) {
            if (airportGame.currentMatch.currentTimeTicks <= 20) {
                if (totalToDisembark > 40) totalToDisembark = 40;
                if (totalToEmbark > 40) totalToEmbark = 40;
            }
        }

        float maintenanceModifierFactor = airplaneTemplate.maintenanceNeededModifierPercent / 100f;
        float tankSizeFactor = airplaneTemplate.tankSizePercent / 100f;
        float airSpeedFactor = airplaneTemplate.airSpeedPercent / 100f;
        float airplaneSizeFactor = airplaneTemplate.sizePercent / 100f;
        // Template percents scale fixed bases. A tankSizePercent of 150 gives a fuelTankSize of
        // 150, and a sizePercent of 50 gives a 35x35 world size.
        int fuelTankSizeParam = (int) (100 * tankSizeFactor);
        int maxMaintenanceLevelParam = (int) (100 * maintenanceModifierFactor);
        // The small excess over 120 keeps the int cast from dropping to the next lower integer
        // when float rounding leaves the product just under a whole number.
        int airSpeed = (int) (120.00001f * airSpeedFactor);
        int airplaneSizeParam = (int) (70f * airplaneSizeFactor);

        this.airSpeed = airSpeed;
        this.totalPassengersToDisembark = totalToDisembark;
        this.totalPassengersToEmbark = totalToEmbark;
        this.fuelTankSize = fuelTankSizeParam;
        this.maxMaintenanceLevel = maxMaintenanceLevelParam;

        this.setWorldSize(airplaneSizeParam, airplaneSizeParam);
        this.setNextUpdateWorldCenterPos(currentPosCenterX, currentPosCenterY);
        this.setNextUpdateDirectionAngle(0);

        // A forced idle route is a single-waypoint curve. The force flag stops
        // deleteFinishedAirRoutesIfNeeded from resetting it when it is near its end, so it only
        // resets once complete.
        if (forceIdleRouteTo != null) {
            List<AirportPointInterface> waypointsList = new ArrayList<>();
            waypointsList.add(forceIdleRouteTo);
            idleRoute = new AirportRoute(AirportRouteType.AIRPLANE_AIR_IDLE_ROUTE);
            idleRoute.addRouteSegments(buildIdleRouteSegmentsUsingBezier(waypointsList, true, true, true));
            isForceIdleRouteMode = true;
        }

        isClockwiseIdleAirplane = MathUtils.randomBoolean();
        macroStateMachine = new AirportStateMachineAirplaneMacro(this);
        groundStateMachine = new AirportStateMachineAirplaneGroundStuff(this);

        // A negative value means no saved fuel tick, so fuel spending is timed from now.
        if (lastFuelSpendTickParam >= 0) lastFuelSpendTick = lastFuelSpendTickParam;
        else lastFuelSpendTick = currentMatch.currentTimeTicks;

        this.currentFuelTankLevel = currentFuelTankLevelParam;

        this.currentMaintenanceLevel = currentMaintenanceLevelParam;
        this.lowestMaintenanceLevel = currentMaintenanceLevel;
        this.currentPassengersDisembarked = currentPassengersDisembarked;
        this.currentPassengersEmbarked = currentPassengersEmbarked;
    }

    @Override
    public void tickUpdateObjectInner() {
        addDrawLayerIfNeeded(AirportZOrderType.Z21_AIRPLANE_FLYING_BODY);

        updateRefreshGroupButtonsIfNeeded();

        lockToRandomTerminalIfNeeded();

        updateDestParkedAnimPositionIfNeeded();
        macroStateMachine.tickState();

        updateMaintenanceFireIfNeeded();

        updateTurbineFireSoundLoop();

        updateBuildExitingMapRouteIfPending();

        updateExitingFadeOutAlpha();
    }

    private void updateExitingFadeOutAlpha() {
        if (this.getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP) {
            // fades out over the first 4 seconds of exiting the map
            float timeExitingMapSecs = macroStateMachine.getTimeSecondsSinceLastStateChange();
            if (timeExitingMapSecs > 4f) timeExitingMapSecs = 4f;
            // Alpha falls linearly, for example to 0.5 at 2 seconds, and stays 0 after 4 seconds.
            // In other states, except the deletion state, the value is left as it was.
            this.exitingFadeOutAlpha = 1f - (timeExitingMapSecs / 4f);
        } else if (this.getMacroState() == AirportStateMachineAirplaneMacroStates.EXITED_WILL_DELETE) {
            this.exitingFadeOutAlpha = 0;
        }
    }

    private void updateBuildExitingMapRouteIfPending() {
        if (isPendingPrepareExitingMapRoute) {
            // The flag is cleared before preparing, so one request builds the exit route only
            // once. Setting it again during the call is handled on a later tick.
            isPendingPrepareExitingMapRoute = false;
            prepareFlyingToExitMapState();
        }
    }

    private void updateTurbineFireSoundLoop() {
        if (shouldBePlayingTurbineFireLoop) {
            airportGame.soundManager.refreshShouldBePlayingTurbineFire();
        }
    }

    private void updateMaintenanceFireIfNeeded() {
        // This check runs at most every 2000 ms of wall-clock time, not match ticks.
        if (lastMaintenanceGroupCheckedMs + 2000 <= System.currentTimeMillis()) {
            lastMaintenanceGroupCheckedMs = System.currentTimeMillis();
            // Smoke and fire only start during the approach and landing states. They are not
            // started on the ground or during other flight phases.
            if (getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING || getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING || getMacroState() == AirportStateMachineAirplaneMacroStates.ON_FIRE_LANDING) {
                switch (this.getMaintenanceGroup()) {
                    case LOW:
                    case MEDIUM_OK:
                    case PERFECT:
                        break;
                    case ALMOST_FIRE:
                        // A non-positive smoke tick means smoke has not started yet. The sound,
                        // the microphone timing and the hint therefore happen once, and the hint
                        // only shows above 0.15 height.
                        if (currentSmokePreFireTick <= 0) {
                            currentSmokePreFireTick = currentMatch.currentTimeTicks;
                            this.lastSpeakOnMicrophoneDelayMs = airportGame.soundManager.playSoundAirplaneFireProblem(false);
                            this.lastSpeakOnMicrophoneStartMs = System.currentTimeMillis();
                            if (this.currentRealHeightFactor > 0.15f) {
                                airportGame.hintManager.addHintStartedSmokeOnAir(this.animWorldPosCenterX, animWorldPosCenterY);
                            }
                        }
                        break;
                    // Every maintenance group not listed above starts a fire.
                    default:
                        // The fire start tick guards the siren, report counter, match fire count
                        // and hint, so each fire is counted once.
                        if (currentStartedFireTick <= 0) {
                            currentStartedFireTick = currentMatch.currentTimeTicks;
                            airportGame.soundManager.playSoundAirplaneFireSiren();
                            this.shouldBePlayingTurbineFireLoop = true;
                            airportGame.currentMatch.currentReportDataBeingBuilt.groupData[AirportReportGroup.EVENT_AIRPLANE_FIRES.ordinal()]++;
                            currentMatch.currentFiresCount++;
                            // A height of 0.02 or less is treated as on the ground for the choice
                            // of hint.
                            if (this.currentRealHeightFactor <= 0.02f) {
                                airportGame.hintManager.addHintStartedFireOnLanding(this.animWorldPosCenterX, animWorldPosCenterY);
                            } else {
                                airportGame.hintManager.addHintStartedFireOnAir(this.animWorldPosCenterX, animWorldPosCenterY);
                            }
                        }
                        break;
                }
            }
        }
    }

    private void lockToRandomTerminalIfNeeded() {
        // This check is throttled to every 2000 ms of wall-clock time, like the maintenance check.
        if (lastCheckTerminalLockMs + 2000 <= System.currentTimeMillis()) {
            lastCheckTerminalLockMs = System.currentTimeMillis();
            // The plane picks a new terminal when it has none or when its terminal no longer
            // exists. The group buttons are flagged because the shown terminal name changes.
            if (preferredTerminalCode <= 0 || currentMatch.getTerminalByCode(preferredTerminalCode) == null) {
                preferredTerminalCode = currentMatch.getRandomExistingTerminalCode();
                preferredTerminalString = AirportUtil.convertHeavyTerminalCodeToName(preferredTerminalCode);
                isPendingUpdateGroupButtons = true;
            }
        }
    }

    private void deleteFinishedAirRoutesIfNeeded() {
        // A normal idle route is renewed shortly before its end. A forced one runs until it is
        // complete.
        if (idleRoute != null && (idleRoute.isComplete() || (idleRoute.isNearIdleFinish() && !isForceIdleRouteMode))) {
            resetAirIdleRoute();
        }

        // A finished manual route is kept until its last manually added segment is old, not
        // dropped right away.
        if (manualRoute != null && manualRoute.isComplete() && manualRoute.isLastAddedManualSegmentLongAgo()) {
            resetAirManualRoute();
        }
    }

    private void tickUpdateRouteSegmentCompletion() {
        // With an empty tank, segment progress and height and speed targets stay frozen.
        if (currentFuelTankLevel <= 0) return;
        AirportRoute currentRoute = getCurrentActiveRoute();
        if (currentRoute == null || currentRoute.isComplete()) return;
        AirportRouteSegment currentRouteSegment = currentRoute.getCurrentRouteSegment();
        if (currentRouteSegment == null) {
            Gdx.app.log(this.getClass().getName(), "tickUpdateRouteSegment: currentRouteSegment null??");
            return;
        }
        // A start tick of 0 or less marks a segment not yet begun, so it is stamped on its first
        // processed tick.
        if (currentRouteSegment.startTick <= 0) currentRouteSegment.startTick = currentMatch.currentTimeTicks;
        float deltaToStartX = this.getNextUpdateWorldPosCenterX() - currentRouteSegment.worldStartPosX;
        float deltaToStartY = this.getNextUpdateWorldPosCenterY() - currentRouteSegment.worldStartPosY;
        float deltaToEndX = this.getNextUpdateWorldPosCenterX() - currentRouteSegment.worldEndPosX;
        float deltaToEndY = this.getNextUpdateWorldPosCenterY() - currentRouteSegment.worldEndPosY;
        float distanceToStart = (float) Math.sqrt(deltaToStartX * deltaToStartX + deltaToStartY * deltaToStartY);
        float distanceToEnd = (float) Math.sqrt(deltaToEndX * deltaToEndX + deltaToEndY * deltaToEndY);

        // the finish tolerance grows with the time spent on the segment, up to 2 seconds
        int maxDistanceToConsiderFinished = 50;
        int timeSinceStartedSegmentTicks = (currentMatch.currentTimeTicks - currentRouteSegment.startTick);
        float timeSinceStartedSegmentSeconds = AirportUtil.convertTicksToSeconds(timeSinceStartedSegmentTicks);
        if (timeSinceStartedSegmentSeconds > 2) timeSinceStartedSegmentSeconds = 2;
        // Below 1 second the tolerance stays at 50. At 1.5 seconds it is 75, and from 2 seconds on
        // it is capped at 100.
        if (timeSinceStartedSegmentSeconds >= 1) maxDistanceToConsiderFinished = (int) (maxDistanceToConsiderFinished * timeSinceStartedSegmentSeconds);

        // The landing route ignores the time-based growth and uses a fixed, tighter tolerance. It
        // tightens further to 10 once the plane is at or below 0.02 height.
        if (currentRoute == landingRoute) {
            maxDistanceToConsiderFinished = 25;
            if (this.currentRealHeightFactor <= 0.02f) maxDistanceToConsiderFinished = 10;
        }
        float completionFactor;
        if (distanceToEnd <= maxDistanceToConsiderFinished) completionFactor = 1f;
        else completionFactor = 1f * distanceToStart / (1f * distanceToStart + 1f * distanceToEnd);

        // Progress of 0.8 or more counts as finished in the air. On the ground the snap only
        // happens at 0.98, so taxiing gets close to the actual point.
        float minimumFactorToConsiderComplete = 0.8f;
        if (getMacroState() == AirportStateMachineAirplaneMacroStates.GROUND_STUFF) minimumFactorToConsiderComplete = 0.98f;
        if (completionFactor >= minimumFactorToConsiderComplete) completionFactor = 1f;

        if (getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP) {
            // While exiting the map, a segment ends after 1 second or within 200 units, whichever
            // comes first.
            if (timeSinceStartedSegmentSeconds >= 1 || distanceToEnd <= 200) completionFactor = 1f;
        }
        currentRouteSegment.segmentCompleteFactor = completionFactor;

        // The gap to the endpoint height is spread over the ticks needed to reach the endpoint at
        // the current speed. For example, going from 1 to 0.5 over 20 ticks gives 0.025 per tick.
        // With 1 tick or less left, the previous per-tick delta is kept.
        if (this.currentRealHeightFactor != currentRouteSegment.heightFactorOnEndpoint) {
            float distanceToSegmentEnd = AirportUtil.calculateDistance(currentRouteSegment.worldEndPosX, currentRouteSegment.worldEndPosY, this.animWorldPosCenterX, this.animWorldPosCenterY);
            int ticksToArriveAtTargetHeight = AirportUtil.convertSecondsToTicks(distanceToSegmentEnd / getCurrentFlightSpeed());
            if (ticksToArriveAtTargetHeight > 1) {
                float deltaHeightAbs = Math.abs(currentRouteSegment.heightFactorOnEndpoint - this.currentRealHeightFactor);
                this.currentHeightDeltaPerTick = deltaHeightAbs / ticksToArriveAtTargetHeight;
            }
        }

        this.currentRouteHeightFactor = currentRouteSegment.heightFactorOnEndpoint;
        this.currentRouteSpeedFactor = currentRouteSegment.speedFactorOnEndpoint;

        onSegmentProgressChangeStateIfNeeded(currentRouteSegment);
    }

}
