/*
 * Models one airplane in a match. The airplane is created from a template or from saved JSON,
 * moves each tick through macro states (flying before landing, landing, ground handling, on fire,
 * taking off, exiting the map, crashed), and draws its shadow, body, lights, smoke, fire,
 * explosions and route dots. Each state reads one route chosen by getCurrentActiveRoute. The
 * prepare methods build those routes, and resetAllRoutes hands their pooled segments back. Height
 * and speed are each a pair of factors: the route sets a target per segment, and the real value
 * steps toward it every tick. Gate, patio and airstrip-queue locks live in the match; the prepare
 * methods for ground handling, takeoff and fire landing release them.
 */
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
import com.altarex.airport.model.commands.list.AirportCommandAirplaneExploded;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneGroundStuffStates;
import com.altarex.airport.model.type.AirportAirplaneType;
import com.altarex.airport.model.type.AirportAirstripSize;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportCashTransactionType;
import com.altarex.airport.model.type.AirportSegmentType;
import com.altarex.airport.model.type.AirportTexturePackType;
import com.altarex.airport.util.AirportConfigConstants;
import com.altarex.airport.util.AirportConfigDebug;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.altarex.airport.model.entity.AirportRoutePoint;
import com.altarex.airport.model.type.AirportTutorialStepType;
import com.altarex.airport.model.type.AirportAirplaneMaintenanceLevelGroup;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupAirplane;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.badlogic.gdx.math.Vector2;
import com.altarex.airport.model.entity.pathfinding.AirportPathfindingInputParameters;
import com.altarex.airport.model.entity.pathfinding.AirportPathfindingOutputResult;
import com.altarex.airport.model.type.AirportDirectionType;
import com.badlogic.gdx.utils.Json;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.entity.raw.AirportRouteSegmentRawData;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectAirplaneCustomParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectBaseCustomParamsRaw;
import com.altarex.airport.model.type.AirportFireEngineState;

/**
 * Uses two draw layers. The constructor registers the Z20 shadow layer through super, and
 * tickUpdateObjectInner adds the Z21 body layer. drawObjectInner picks what to paint from the
 * layer it is called with.
 */
public class AirportObjectAirplane extends AirportObject {
    private static final float ROUTE_POINT_SIZE = 10f;
    private static final float BASE_ANGLE_CHANGE_SPEED_DEGREES_PER_SECOND = 180f;
    private static final float SHADOW_MAX_DELTA_Y = 50f;

    /**
     * Holds the idle circuit between waypoints while no manual route exists.
     * deleteFinishedAirRoutesIfNeeded drops it, and buildIdleRouteIfNeeded makes a fresh one on
     * the same tick.
     */
    private AirportRoute idleRoute;
	/**
	 * Set when the constructor forces an idle route to a given point. While true, the idle route
	 * survives the near-finish check and is dropped only once it is complete. resetAirIdleRoute
	 * clears it, and it is saved and restored with the airplane.
	 */
	private boolean isForceIdleRouteMode = false; //needed to keep the same route info on load...
	/**
	 * Built from scratch by prepareTakeoffState: a dummy segment at the current position, then the
	 * airway segments, each with its own height and speed targets.
	 */
	private AirportRoute takeoffRoute; //should have a TAKEOFF_ROUTE type always...
	/**
	 * Built by prepareLandingStateNew from the non-regular segments that it moves out of the route
	 * being flown.
	 */
	private AirportRoute landingRoute; //should have a LANDING_ROUTE type always...
	/**
	 * Grows piece by piece through addManualRouteFromUnprocessedPoints while the player drags. A
	 * manual route wins over the idle route in FLYING_BEFORE_LANDING.
	 */
	private AirportRoute manualRoute; //null=create new one, else dynamic route

    /**
     * Target height copied each tick from the current segment's heightFactorOnEndpoint. 0 is the
     * ground and 1 is the highest the routes ask for.
     */
    private float currentRouteHeightFactor = 1.0f;
    /**
     * Height actually drawn and tested. It moves toward the route target by
     * currentHeightDeltaPerTick, and other airplanes read it in the collision check.
     */
    public float currentRealHeightFactor = 1.0f;

    /**
     * Target speed copied from the current segment. The real factor steps toward it in
     * updateSpeedToTargetSpeed and scales airSpeed in getCurrentFlightSpeed.
     */
    private float currentRouteSpeedFactor = 1.0f;
    private float currentRealSpeedFactor = 1.0f;

    /**
     * Recomputed in tickUpdateRouteSegmentCompletion so the real height reaches the segment target
     * at about the time the airplane reaches the segment end. It starts at 0, so the height does
     * not move until the first segment is processed.
     */
    private float currentHeightDeltaPerTick;

	//state maneging
	public AirportStateMachineAirplaneMacro macroStateMachine;

	
    //========================================================================================
    // ROUTE
    //========================================================================================
	public AirportStateMachineAirplaneGroundStuff groundStateMachine;

	//animation starters
	public int startedCrashedStateTick;
    /**
     * Tick when pre-fire smoke began, or 0 if none. It is set once, when the maintenance group
     * reaches ALMOST_FIRE, and any positive value turns on the smoke drawing.
     */
    public int currentSmokePreFireTick;
    /**
     * Set when a fire starts and cleared by prepareGroundStuffState. Each tick while it is true,
     * the sound manager is asked to keep the turbine-fire loop alive.
     */
    public boolean shouldBePlayingTurbineFireLoop;
    private int startedLowFuelAnimationTick;

    /**
     * Recorded the first time the ground state machine enters PREPARING_TO_TAKEOFF and never reset
     * here. isIdlePreparingToTakeoffForManySeconds measures its 22-second wait from this tick.
     */
    private int startedPreparingToTakeoffGroundStateTick;

	/**
	 * Re-chosen at random by lockToRandomTerminalIfNeeded whenever it is 0 or less, or names a
	 * terminal that no longer exists.
	 */
	public int preferredTerminalCode = 0; //only used to decide flight destination.
	public String preferredTerminalString = null; //used in 2 ways. only used to decide flight destination and then match the terminal filter when landing.
    /**
     * Patio target chosen when an aborted takeoff sends the airplane to a terminal patio. 0 and -1
     * mean no patio target, and the queue branch of the abort resets them to those values.
     */
    public int groundTargetPatioCode = 0;
    public int groundPatioPreferredSlot = -1;
    /**
     * -999999 is the "no ground target" sentinel. rebuildGroundPathfinding builds no route while
     * either coordinate holds it, and isNearGroundTarget then never matches.
     */
    public float groundTargetX = -999999.0f;
    public float groundTargetY = -999999.0f;

    /**
     * Parked pose for the ghost drawing and the final heading, filled by
     * updateDestParkedAnimPositionIfNeeded. -999999 marks it as unset, and
     * tickUpdatePathfindingPositionAndCompletion puts the sentinel back once the ground path
     * completes.
     */
    private float animDestParkedPositionX = -999999.0f;
	private float animDestParkedPositionY = -999999; //the dest for the parked to finish and walk entity.
    private float animDestParkedDirectionAngle = 0f;
    public int lastEmbarkDisembarkTick = 0;
    public int lastFuelRefillTick = 0;

    /**
     * Ranges from 0 to fuelTankSize. tickUpdateCheckAndSpendFuel removes 1 each fuel period, or 2
     * while maintenance is in a fire-causing group. At 0 the airplane sinks and explodes on
     * touching the ground.
     */
    public int currentFuelTankLevel = 0;

    public int lastClickedToShowExtraIconsTick;

    public int lastMaintenanceTick = 0;
	/**
	 * reduceMaintenance keeps it between 1 and maxMaintenanceLevel. getMaintenanceGroup maps it to
	 * the group that drives smoke, fire and doubled fuel use.
	 */
	public int currentMaintenanceLevel = 0; // higher == better
    /**
     * Added to by incrementPendingCashToObtain and paid out once in prepareFlyingToExitMapState,
     * cut by 30% for a BIG airplane leaving from a small airstrip, then set back to 0.
     */
    public float pendingCashToObtain = 0;
	
	//fire stuff
	public int currentFireValue = 0;
    /**
     * Fuel group seen on the previous spend. The low-fuel sound, animation and hint fire only on
     * the spend where the group changes to LOW.
     */
    private AirportFuelTankLevelGroup lastFuelTankLevel;
    private int lastFirefightingDecreaseTick;

    /**
     * Ground route rebuilt by tickUpdateRebuildPathfinding whenever it is missing, complete, or
     * ends somewhere other than groundTargetX/Y.
     */
    public AirportRoute groundPathfinding;

    /**
     * Stamped when a ground path completes.
     */
    public int lastArrivedAtGroundDestinationTick;
    private int lastIncreaseOnFireTick;
    private int lastReduceMaintenanceFlyingTick;
    private int lastReduceMaintenanceOnFireTick;
    /**
     * Length in ms of the last radio message, as returned by the sound manager. With the start
     * time below it defines the window in which isSpeakingOnMicrophone is true.
     */
    public long lastSpeakOnMicrophoneDelayMs;
    public long lastSpeakOnMicrophoneStartMs;
    /**
     * Wall-clock throttle, so the terminal check runs at most once every 2000 ms whatever the tick
     * rate.
     */
    private long lastCheckTerminalLockMs;
    private ShapeRenderer debugDrawRouteShapeRenderer = null;


    /**
     * Random offsets added to the route targets. Height is drawn from [-0.3, 0.3) and speed from
     * [-0.2, 0.2). Each is re-rolled at most every 3000 ms of wall-clock time, and both are forced
     * to 0 wherever random deltas are off.
     */
    private float randomAnimHeightFactor = 0;
    private float randomAnimSpeedFactor = 0f;

    //random stuff
    private long lastRandomAnimHeightFactorChangeMs;
    private long lastRandomSpeedFactorChangeMs;

    /**
     * Starts true so the first tick computes the parked pose. It is public so that other code can
     * ask for a recompute.
     */
    public boolean isPendingUpdateDestParkedAnimPosition = true;
	
	/**
	 * Both textures are picked once, in initializeTexturesCacheIfNeeded, which only tests this
	 * field for null, so the body and lights colours are fixed for the airplane's life.
	 */
	private TextureAtlas.AtlasRegion currentAirplaneTexture = null;//cache
	private TextureAtlas.AtlasRegion currentLightsTexture = null;//cache

    /**
     * Tick of the last touchdown. getCountOfTireMarksToDraw uses it to let tire marks appear
     * gradually after the wheels hit the airstrip.
     */
    private int landingTouchedGroundTick = 0;


    /**
     * Built lazily by their getters on first draw. Fire and smoke loop; the explosion plays once.
     */
    private Animation<TextureRegion> turbineSmokeAnimation;
    private Animation<TextureRegion> turbineFireSmallAnimation; //for less than 40 fire value
    private Animation<TextureRegion> turbineFireBigAnimation; //for 40 or more fire value
    private Animation<TextureRegion> crashedExplosionAnimation;


    /**
     * Start tick of the vulture-hit explosion, or 0. The explosion drawing and
     * releaseVultureExplosionAnimIfFinished both time it against
     * VULTURE_COLLISION_EXPLOSTION_ANIM_LENGTH_TICKS.
     */
    private int lastVultureExplosionAnimStartTick;
    /**
     * Tick the fire started, or 0. It guards the one-time fire events in
     * updateMaintenanceFireIfNeeded, and prepareGroundStuffState resets it.
     */
    private int currentStartedFireTick = 0;
    private AirportScreenMatch screenMatchCache;

    /**
     * Set when landing begins, from the airplane and airstrip sizes. reduceMaintenanceDueToLanding
     * reads its maintenancePenalty at touchdown, and computes it late if it is still null.
     */
    private AirportLandingMode currentLandingMode;
	private AirportAirstripSide lastLandingSide; //only used in landing routes.
	/**
	 * Only set on load. updateBuildExitingMapRouteIfPending consumes it on the next tick by
	 * building a fresh exit route.
	 */
	private boolean isPendingPrepareExitingMapRoute = false; //pending create an EXITING_MAP route...
    private AirportRoute exitingMapRoute;
    /**
     * Stops the score, cash, gem, achievement and report awards from being given twice, for
     * example when the exit route is rebuilt after loading. It is saved with the airplane.
     */
    private boolean hasGivenTakeoffBonuses = false;
    public boolean isPendingUpdateGroupButtons = true;
    /**
     * Wall-clock throttle for the fire check. reduceMaintenance sets it to 0 so the next tick
     * rechecks at once after any maintenance loss.
     */
    private long lastMaintenanceGroupCheckedMs;

    /**
     * True once getCrashedExplosionAnimation has started use of the explosion texture pack. The
     * two places that finish use of the pack test it first, so finish only follows a start.
     */
    private boolean hasLoadedAirplaneExplosionAnim = false;
    public boolean isTutorialMode = false;

    /**
     * 1 is opaque and 0 is invisible. It falls over the first 4 seconds of exiting the map, and
     * reaching 0 lets tickRouteAir move the airplane to EXITED_WILL_DELETE.
     */
    public float exitingFadeOutAlpha = 1;

    /**
     * Colour of the route dots. It is random for new airplanes and restored from the save on load.
     */
    private AirportRouteColorType routeColor = AirportRouteColorType.getRandomColor();

    public AirportAirplaneTemplate airplaneTemplate;

    private int lastFuelSpendTick;
    /**
     * 120 scaled by the template's airSpeedPercent and truncated, so a template at 150 gives 180.
     */
    private int airSpeed;
    private int lowestMaintenanceLevel;
    /**
     * Passenger totals are drawn from the template's min..max range, both ends inclusive, and
     * replaced by the saved values on load. The progress getters divide by them.
     */
    public int totalPassengersToDisembark;
	public int currentPassengersDisembarked; //disembarked means that the passengers already arrived at the terminal
    public int totalPassengersToEmbark;
	public int currentPassengersEmbarked; //embarked means that the passengers are waiting inside the airplane
    /**
     * Random per airplane. It tells the match which way to step from one waypoint to the next when
     * building idle routes.
     */
    private boolean isClockwiseIdleAirplane;
    /**
     * 100 scaled by tankSizePercent and truncated, so a template at 80 gives 80 fuel units.
     */
    public int fuelTankSize;

	//config, cache
	public int maxMaintenanceLevel;

    /**
     * Creates a spawning airplane. The constructor gets 0 fuel and 0 maintenance and -1 as
     * lastFuelSpendTick (meaning "start counting now"), then both levels are randomised below.
     * forceIdleRouteTo, when not null, makes the airplane fly straight to that point first.
     */
    public static AirportObjectAirplane buildNewAirplaneFromTemplate(int currentPosCenterX, int currentPosCenterY, AirportAirplaneTemplateType airplaneTemplateType, AirportPointInterface forceIdleRouteTo, int currentDayNumber) {
        int currentPassengersDisembarked = 0;
        int currentPassengersEmbarked = 0;
        AirportObjectAirplane newAirplane = new AirportObjectAirplane(-1, currentPosCenterX, currentPosCenterY, forceIdleRouteTo, airplaneTemplateType, 0, 0, -1, currentPassengersDisembarked, currentPassengersEmbarked, false);
        // Fuel starts at 76% to 99% of the tank and maintenance at 73% to 98% of the maximum, both
        // truncated to ints before the day factor is applied.
        int minFuelLevel = (int) (newAirplane.fuelTankSize * 0.76f);
        int maxFuelLevel = (int) (newAirplane.fuelTankSize * 0.99f);
        int minMaintenanceLevel = (int) (newAirplane.maxMaintenanceLevel * 0.73f);
        int maxMaintenanceLevel = (int) (newAirplane.maxMaintenanceLevel * 0.98f);

        // Later days scale both ranges down. Days up to 5 use 1, then 0.98, 0.96, 0.93, and 0.9
        // from day 21 on.
        float dayDifficultyFactor;
        if (currentDayNumber <= 5) dayDifficultyFactor = 1;
        else if (currentDayNumber <= 10) dayDifficultyFactor = 0.98f;
        else if (currentDayNumber <= 15) dayDifficultyFactor = 0.96f;
        else if (currentDayNumber <= 20) dayDifficultyFactor = 0.93f;
        else dayDifficultyFactor = 0.9f;
        // MathUtils.random(float, float) returns a value in [min, max), cast down to int. With a
        // 100 tank on day 12 the bounds are 76·0.96 = 72.96 and 99·0.96 = 95.04, so fuel ends
        // between 72 and 95.
        newAirplane.currentFuelTankLevel = (int) MathUtils.random(minFuelLevel * dayDifficultyFactor, maxFuelLevel * dayDifficultyFactor);
        newAirplane.currentMaintenanceLevel = (int) MathUtils.random(minMaintenanceLevel * dayDifficultyFactor, maxMaintenanceLevel * dayDifficultyFactor);
        // The constructor set the lowest level from the 0 it was given, so it must follow the
        // randomised value here.
        newAirplane.lowestMaintenanceLevel = newAirplane.currentMaintenanceLevel;
        return newAirplane;
    }

    /**
     * Shared by the spawn factory and the loader. Passing -1 as lastFuelSpendTickParam starts the
     * fuel clock at the current tick.
     */
    private AirportObjectAirplane(int objectIdParam, float currentPosCenterX, float currentPosCenterY, AirportPointInterface forceIdleRouteTo, AirportAirplaneTemplateType airplaneTemplateType, int currentFuelTankLevelParam, int currentMaintenanceLevelParam, int lastFuelSpendTickParam, int currentPassengersDisembarked, int currentPassengersEmbarked, boolean hasGivenTakeoffBonusesParam) {
        // Registers the shadow layer first; the body layer is added on every tick.
        super(AirportObjectType.AIRPLANE, AirportZOrderType.Z20_AIRPLANE_FLYING_SHADOW, objectIdParam);
        this.airplaneTemplate = airportGame.airplaneTemplateManager.getTemplate(airplaneTemplateType);
        // Position history of 15 slots. The tire mark drawing walks it as a ring buffer from
        // currentIndexForLastPosition.
        this.lastObjectPositionsX = new float[15];
        this.lastObjectPositionsY = new float[15];
        this.lastObjectPositionSaveCountPerSave = 3;
        this.hasGivenTakeoffBonuses = hasGivenTakeoffBonusesParam;

        // MathUtils.random(int, int) includes both ends. In a tutorial match, airplanes created in
        // the first 20 ticks are capped at 40 passengers each way.
        int totalToDisembark = MathUtils.random(airplaneTemplate.disembarkMin, airplaneTemplate.disembarkMax);
        int totalToEmbark = MathUtils.random(airplaneTemplate.embarkMin, airplaneTemplate.embarkMax);
        if (airportGame.currentMatch.isTutorialActive()) {
            if (airportGame.currentMatch.currentTimeTicks <= 20) {
                if (totalToDisembark > 40) totalToDisembark = 40;
                if (totalToEmbark > 40) totalToEmbark = 40;
            }
        }

        // Template values are percentages. A sizePercent of 120 gives a 70·1.2 = 84 world-unit
        // square airplane, and maintenanceNeededModifierPercent 100 gives a maximum maintenance of
        // 100.
        float maintenanceModifierFactor = airplaneTemplate.maintenanceNeededModifierPercent / 100f;
        float tankSizeFactor = airplaneTemplate.tankSizePercent / 100f;
        float airSpeedFactor = airplaneTemplate.airSpeedPercent / 100f;
        float airplaneSizeFactor = airplaneTemplate.sizePercent / 100f;
        int fuelTankSizeParam = (int) (100 * tankSizeFactor);
        int maxMaintenanceLevelParam = (int) (100 * maintenanceModifierFactor);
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

        // With one waypoint the Bezier loop in buildIdleRouteSegmentsUsingBezier runs zero times.
        // Only the final straight segment from the current position to the point is produced, and
        // removeSmallerSegments leaves a single segment alone.
        if (forceIdleRouteTo != null) {
            List<AirportPointInterface> waypointsList = new ArrayList<>();
            waypointsList.add(forceIdleRouteTo);
            idleRoute = new AirportRoute(AirportRouteType.AIRPLANE_AIR_IDLE_ROUTE);
            idleRoute.addRouteSegments(buildIdleRouteSegmentsUsingBezier(waypointsList, true, true, true));
            isForceIdleRouteMode = true;
        }

        // The state machines are built after the route fields because they are given this
        // airplane.
        isClockwiseIdleAirplane = MathUtils.randomBoolean();
        macroStateMachine = new AirportStateMachineAirplaneMacro(this);
        groundStateMachine = new AirportStateMachineAirplaneGroundStuff(this);

        // A saved tick keeps the fuel clock running from where it stopped. Otherwise the first
        // fuel spend comes one full period after creation.
        if (lastFuelSpendTickParam >= 0) lastFuelSpendTick = lastFuelSpendTickParam;
        else lastFuelSpendTick = currentMatch.currentTimeTicks;

        // The loader passes its saved levels here. The spawn factory passes 0 and then replaces
        // both levels.
        this.currentFuelTankLevel = currentFuelTankLevelParam;

        this.currentMaintenanceLevel = currentMaintenanceLevelParam;
        this.lowestMaintenanceLevel = currentMaintenanceLevel;
        this.currentPassengersDisembarked = currentPassengersDisembarked;
        this.currentPassengersEmbarked = currentPassengersEmbarked;
    }

    /**
     * Runs once per match tick. Button refresh and terminal locking happen before the state
     * machine acts, while fire checks, the pending exit route and the fade read the state it
     * leaves behind.
     */
    @Override
    public void tickUpdateObjectInner() {
        // Added each tick so the body layer is present whatever layers the base class holds.
        addDrawLayerIfNeeded(AirportZOrderType.Z21_AIRPLANE_FLYING_BODY);

        updateRefreshGroupButtonsIfNeeded();

        lockToRandomTerminalIfNeeded();

        // Must run before the state tick so the parked ghost and arrival heading match the current
        // locks.
        updateDestParkedAnimPositionIfNeeded();
        macroStateMachine.tickState();

        updateMaintenanceFireIfNeeded();

        updateTurbineFireSoundLoop();

        // A route restored as pending is built here, after the state tick, so the next tick's exit
        // flight already has segments.
        updateBuildExitingMapRouteIfPending();

        updateExitingFadeOutAlpha();

        releaseVultureExplosionAnimIfFinished();
    }

    /**
     * Frees the explosion pack after a vulture hit once its animation time has passed. A crashed
     * airplane keeps the pack, because tickCrashed frees it when the crash ends.
     */
    private void releaseVultureExplosionAnimIfFinished() {
        if (hasLoadedAirplaneExplosionAnim && startedCrashedStateTick <= 0 && lastVultureExplosionAnimStartTick > 0
                && currentMatch.currentTimeTicks - lastVultureExplosionAnimStartTick > AirportConfigConstants.VULTURE_COLLISION_EXPLOSTION_ANIM_LENGTH_TICKS) {
            hasLoadedAirplaneExplosionAnim = false;
            crashedExplosionAnimation = null;
            airportGame.texManager.finishedUseOfTexturePack(AirportTexturePackType.WORLD_AIRPLANE_EXPLOSION_ANIM);
        }
    }

    private void updateExitingFadeOutAlpha() {
        if (this.getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP) {
            // fades out over the first 4 seconds of exiting the map
            float timeExitingMapSecs = macroStateMachine.getTimeSecondsSinceLastStateChange();
            if (timeExitingMapSecs > 4f) timeExitingMapSecs = 4f;
            // Two seconds into the exit the alpha is 1 − 2/4 = 0.5. From 4 seconds on it stays 0.
            this.exitingFadeOutAlpha = 1f - (timeExitingMapSecs / 4f);
        } else if (this.getMacroState() == AirportStateMachineAirplaneMacroStates.EXITED_WILL_DELETE) {
            this.exitingFadeOutAlpha = 0;
        }
    }

    private void updateBuildExitingMapRouteIfPending() {
        if (isPendingPrepareExitingMapRoute) {
            // The flag is cleared before building, so the exit route is built once even though the
            // method runs every tick.
            isPendingPrepareExitingMapRoute = false;
            prepareFlyingToExitMapState();
        }
    }

    /**
     * Keeps the loop alive by refreshing it every tick rather than starting a sound once.
     */
    private void updateTurbineFireSoundLoop() {
        if (shouldBePlayingTurbineFireLoop) {
            airportGame.soundManager.refreshShouldBePlayingTurbineFire();
        }
    }

    /**
     * At most once per 2000 ms, and only in the flying-before-landing, landing and fire-landing
     * states. It reacts to the maintenance group: ALMOST_FIRE starts smoke once, and any group not
     * named in the switch starts the fire once.
     */
    private void updateMaintenanceFireIfNeeded() {
        if (lastMaintenanceGroupCheckedMs + 2000 <= System.currentTimeMillis()) {
            lastMaintenanceGroupCheckedMs = System.currentTimeMillis();
            if (getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING || getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING || getMacroState() == AirportStateMachineAirplaneMacroStates.ON_FIRE_LANDING) {
                switch (this.getMaintenanceGroup()) {
                    case LOW:
                    case MEDIUM_OK:
                    case PERFECT:
                        break;
                    // currentSmokePreFireTick doubles as a "done once" flag, so the radio warning
                    // and hint are not repeated on later checks.
                    case ALMOST_FIRE:
                        if (currentSmokePreFireTick <= 0) {
                            currentSmokePreFireTick = currentMatch.currentTimeTicks;
                            this.lastSpeakOnMicrophoneDelayMs = airportGame.soundManager.playSoundAirplaneFireProblem(false);
                            this.lastSpeakOnMicrophoneStartMs = System.currentTimeMillis();
                            // The airborne smoke hint is only shown above 0.15 height.
                            if (this.currentRealHeightFactor > 0.15f) {
                                airportGame.hintManager.addHintStartedSmokeOnAir(this.animWorldPosCenterX, animWorldPosCenterY);
                            }
                        }
                        break;
                    // currentStartedFireTick keeps the siren, the report counter and the match
                    // fire count from being raised more than once per fire.
                    // prepareGroundStuffState resets it.
                    default:
                        if (currentStartedFireTick <= 0) {
                            currentStartedFireTick = currentMatch.currentTimeTicks;
                            airportGame.soundManager.playSoundAirplaneFireSiren();
                            this.shouldBePlayingTurbineFireLoop = true;
                            airportGame.currentMatch.currentReportDataBeingBuilt.groupData[AirportReportGroup.EVENT_AIRPLANE_FIRES.ordinal()]++;
                            currentMatch.currentFiresCount++;
                            // A height of 0.02 or less counts as on the ground here, matching the
                            // ground test used in the collision and abort checks.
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

    /**
     * Makes sure the airplane always has a destination terminal code and its display name. A
     * change asks for the button group to be refreshed.
     */
    private void lockToRandomTerminalIfNeeded() {
        if (lastCheckTerminalLockMs + 2000 <= System.currentTimeMillis()) {
            lastCheckTerminalLockMs = System.currentTimeMillis();
            if (preferredTerminalCode <= 0 || currentMatch.getTerminalByCode(preferredTerminalCode) == null) {
                preferredTerminalCode = currentMatch.getRandomExistingTerminalCode();
                preferredTerminalString = AirportUtil.convertHeavyTerminalCodeToName(preferredTerminalCode);
                isPendingUpdateGroupButtons = true;
            }
        }
    }

    /**
     * Drops finished air routes so buildIdleRouteIfNeeded can replace them on the same tick. An
     * idle route is dropped near its end unless it was forced. A manual route is dropped only when
     * it is complete and its last dragged segment is old, so one still being drawn is kept.
     */
    private void deleteFinishedAirRoutesIfNeeded() {
        if (idleRoute != null && (idleRoute.isComplete() || (idleRoute.isNearIdleFinish() && !isForceIdleRouteMode))) {
            resetAirIdleRoute();
        }

        if (manualRoute != null && manualRoute.isComplete() && manualRoute.isLastAddedManualSegmentLongAgo()) {
            resetAirManualRoute();
        }
    }

    /**
     * Measures progress on the current segment and copies its height and speed targets. The
     * progress is distanceToStart / (distanceToStart + distanceToEnd), so 30 units from the start
     * and 70 from the end gives 0.3. With no fuel it returns early and the targets stay as they
     * were.
     */
    private void tickUpdateRouteSegmentCompletion() {
        // An empty tank skips progress entirely, and updateHeightToTargetHeight then makes the
        // airplane sink.
        if (currentFuelTankLevel <= 0) return;
        AirportRoute currentRoute = getCurrentActiveRoute();
        if (currentRoute == null || currentRoute.isComplete()) return;
        AirportRouteSegment currentRouteSegment = currentRoute.getCurrentRouteSegment();
        if (currentRouteSegment == null) {
            Gdx.app.log(this.getClass().getName(), "tickUpdateRouteSegment: currentRouteSegment null??");
            return;
        }
        // The start tick is stamped the first time a segment is current, and the finish tolerance
        // grows from it.
        if (currentRouteSegment.startTick <= 0) currentRouteSegment.startTick = currentMatch.currentTimeTicks;
        float deltaToStartX = this.getNextUpdateWorldPosCenterX() - currentRouteSegment.worldStartPosX;
        float deltaToStartY = this.getNextUpdateWorldPosCenterY() - currentRouteSegment.worldStartPosY;
        float deltaToEndX = this.getNextUpdateWorldPosCenterX() - currentRouteSegment.worldEndPosX;
        float deltaToEndY = this.getNextUpdateWorldPosCenterY() - currentRouteSegment.worldEndPosY;
        float distanceToStart = (float) Math.sqrt(deltaToStartX * deltaToStartX + deltaToStartY * deltaToStartY);
        float distanceToEnd = (float) Math.sqrt(deltaToEndX * deltaToEndX + deltaToEndY * deltaToEndY);

        // the finish tolerance grows with the time spent on the segment, up to 2 seconds
        int maxDistanceToConsiderFinished = 50;
        // Under 1 second the tolerance stays 50. At 1.5 seconds it becomes 50·1.5 = 75, and it
        // tops out at 100 after 2 seconds.
        int timeSinceStartedSegmentTicks = (currentMatch.currentTimeTicks - currentRouteSegment.startTick);
        float timeSinceStartedSegmentSeconds = AirportUtil.convertTicksToSeconds(timeSinceStartedSegmentTicks);
        if (timeSinceStartedSegmentSeconds > 2) timeSinceStartedSegmentSeconds = 2;
        if (timeSinceStartedSegmentSeconds >= 1) maxDistanceToConsiderFinished = (int) (maxDistanceToConsiderFinished * timeSinceStartedSegmentSeconds);

        // Landing routes ignore the time-based tolerance: 25 units in the air and 10 once height
        // is 0.02 or less, so the touchdown path is followed tightly.
        if (currentRoute == landingRoute) {
            maxDistanceToConsiderFinished = 25;
            if (this.currentRealHeightFactor <= 0.02f) maxDistanceToConsiderFinished = 10;
        }
        // A distance to the end within tolerance counts as finished, whatever the ratio says.
        float completionFactor;
        if (distanceToEnd <= maxDistanceToConsiderFinished) completionFactor = 1f;
        else completionFactor = 1f * distanceToStart / (1f * distanceToStart + 1f * distanceToEnd);

        // In the air, 80% progress is enough to move on. On the ground it needs 98%, so the taxi
        // path is followed almost to each corner.
        float minimumFactorToConsiderComplete = 0.8f;
        if (getMacroState() == AirportStateMachineAirplaneMacroStates.GROUND_STUFF) minimumFactorToConsiderComplete = 0.98f;
        if (completionFactor >= minimumFactorToConsiderComplete) completionFactor = 1f;

        // Exit segments finish after 1 second or within 200 units, so the airplane keeps heading
        // outward without turning back toward passed points.
        if (getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP) {
            if (timeSinceStartedSegmentSeconds >= 1 || distanceToEnd <= 200) completionFactor = 1f;
        }
        currentRouteSegment.segmentCompleteFactor = completionFactor;

        // The height step is the height gap divided by the ticks left to reach the segment end at
        // the current speed. A 0.5 gap over 20 ticks gives 0.025 per tick. With 1 tick or fewer
        // left, the old step is kept.
        if (this.currentRealHeightFactor != currentRouteSegment.heightFactorOnEndpoint) {
            float distanceToSegmentEnd = AirportUtil.calculateDistance(currentRouteSegment.worldEndPosX, currentRouteSegment.worldEndPosY, this.animWorldPosCenterX, this.animWorldPosCenterY);
            int ticksToArriveAtTargetHeight = AirportUtil.convertSecondsToTicks(distanceToSegmentEnd / getCurrentFlightSpeed());
            if (ticksToArriveAtTargetHeight > 1) {
                float deltaHeightAbs = Math.abs(currentRouteSegment.heightFactorOnEndpoint - this.currentRealHeightFactor);
                this.currentHeightDeltaPerTick = deltaHeightAbs / ticksToArriveAtTargetHeight;
            }
        }

        // These targets are taken from the segment endpoint on every tick, not only when a segment
        // changes.
        this.currentRouteHeightFactor = currentRouteSegment.heightFactorOnEndpoint;
        this.currentRouteSpeedFactor = currentRouteSegment.speedFactorOnEndpoint;

        onSegmentProgressChangeStateIfNeeded(currentRouteSegment);
    }



	/**
	 * Reacts to segment progress with state changes. During landing it either aborts into a fire
	 * landing or ends the landing once the target speed is low. A manual route reaching its
	 * landing segments starts the landing. The final takeoff segment starts the exit.
	 */
	private void onSegmentProgressChangeStateIfNeeded(AirportRouteSegment currentRouteSegment) {
		AirportSegmentType segmentType = currentRouteSegment.segmentType;
		float segmentCompleteFactor = currentRouteSegment.segmentCompleteFactor;

		boolean shouldAbortLanding = false;
		// Only landing segments in the LANDING state take part in the abort and stop checks.
		if (segmentType == AirportSegmentType.LANDING_OR_TAKEOFF && getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING) {
			// An airplane whose maintenance group causes fire may stop on the airstrip instead of
			// finishing normally.
			if(getMaintenanceGroup().willCauseFire) {
				//may abort landing once past the airway center (more likely the closer to the end)
				int airwayCenterSegmentIndex = getNearestSegmentOfAirwayCenter( getCurrentActiveRoute().getRouteSegments() );
				int refSegmentIndex = getCurrentActiveRoute().getRouteSegments().indexOf(currentRouteSegment);
				
				// Segments at or past the one closest to the airstrip centre count as after the
				// centre.
				boolean isAirplaneAfterAirwayCenter = refSegmentIndex >= airwayCenterSegmentIndex;
				
				// The abort is only rolled once the route is braking, with a target speed of 0.6
				// or less.
				if(isAirplaneAfterAirwayCenter && currentRouteSpeedFactor <= 0.6f) {
					//1: 5%, 2: 20%, 3:40%
					int chanceOfStopping = 5;
					// Two or more segments past the centre gives 40, one past gives 20, and
					// otherwise 5.
					if(refSegmentIndex >= airwayCenterSegmentIndex + 2) {
						chanceOfStopping = 40;
					}else if(refSegmentIndex >= airwayCenterSegmentIndex + 1) {
						chanceOfStopping = 20;
					}
					
					// MathUtils.random(100) returns 0..100 inclusive, so a chance of 20 passes on
					// 21 of 101 values. The roll is repeated on every tick that meets the
					// conditions.
					shouldAbortLanding = MathUtils.random(100) <= chanceOfStopping ? true : false;
				}
				
				// Aborting resets all routes, so the rest of the method must not run on the old
				// route.
				if(shouldAbortLanding) {
					prepareOnFireLandingState();
					return;
				}
				
			}else if(currentRouteSpeedFactor <= 0.15f) {
				//normal airplane, landed
				//ensure speed factor is ZERO
				currentRouteSpeedFactor = 0.0f;
				
				// A healthy airplane that has braked to a 0.15 target speed moves to ground
				// handling and heads for a gate.
				prepareGroundStuffState(false);
				return;
			}
				
		}

		// Reaching 80% of a landing-type segment while flying the manual route switches into the
		// LANDING state.
		if (segmentType == AirportSegmentType.LANDING_OR_TAKEOFF && segmentCompleteFactor >= 0.8f
				&& getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING) {
			
			prepareLandingStateNew(getCurrentActiveRoute().getRouteSegments() );
			
			
		} else {
			// Index comparison on the active route, so a segment that is not in the list (index
			// -1) never counts as last.
			boolean isLastSegmentOfRoute = getCurrentActiveRoute().getRouteSegments().indexOf(currentRouteSegment) >= getCurrentActiveRoute().getRouteSegments().size() -1;
			
			// Completing the last takeoff segment starts the exit flight.
			if (segmentType == AirportSegmentType.LANDING_OR_TAKEOFF && segmentCompleteFactor >= 0.8f
					&& isLastSegmentOfRoute && getMacroState() == AirportStateMachineAirplaneMacroStates.TAKING_OFF) {
				
				prepareFlyingToExitMapState();
				
			}
		}

	}
	


	/**
	 * Splits a route into the part already flown and a new landing route. Every non-regular
	 * segment moves to the landing list, in order.
	 */
	private void prepareLandingStateNew(List<AirportRouteSegment> allRouteSegments) {
		List<AirportRouteSegment> landingRouteSegments = new ArrayList<>();
		for (int i = 0; i < allRouteSegments.size(); i++) {
			AirportRouteSegment refSegment = allRouteSegments.get(i);
			if (refSegment.segmentType != AirportSegmentType.REGULAR_SEGMENT) {
				landingRouteSegments.add(refSegment);
			}
		}

		// The moved segments are taken out of the source list first, so resetAllRoutes, which
		// releases the old routes' segments, no longer holds them.
		for (AirportRouteSegment landingSeg : landingRouteSegments) {
			allRouteSegments.remove(landingSeg);
		}

		resetAllRoutes();
		landingRoute = new AirportRoute(AirportRouteType.AIRPLANE_LANDING_ROUTE);
		landingRoute.addRouteSegments(landingRouteSegments);
		// Marked as finished so drawing treats its last segment as a completed route end.
		landingRoute.isBeingConstructed = false;

		// The state is set after landingRoute is assigned because calculateLandingModeSafety looks
		// the airstrip up on that route.
		macroStateMachine.setState(AirportStateMachineAirplaneMacroStates.LANDING);
		
		//check if should crash or not when in first segment of airway
		currentLandingMode = calculateLandingModeSafety();
	}
	
	
	/**
	 * Rates the touchdown from airplane size and airstrip size. BIG gets MEDIUM_SAFETY on a large
	 * strip, VIP and SMALL get SAFE on a large strip, and SMALL gets MEDIUM_SAFETY on a small one.
	 * Every other pair, including a missing airstrip, gives FORCED_LANDING.
	 */
	private AirportLandingMode calculateLandingModeSafety() {
		AirportObjectBuildingAirstrip refAirway = getLandingAirwayOnLandingRoute();
		if(refAirway == null) {
			Gdx.app.log(getClass().getName(), "calculateLandingModeSafety: airway not found!! maybe deleted during landing!!");
			return AirportLandingMode.FORCED_LANDING;
		}
		
		
		AirportAirstripSize airstripSizeType = refAirway.getAirstripSize();
		AirportAirplaneType airplaneSizeType = airplaneTemplate.type.airplaneType;
		
		AirportLandingMode result = AirportLandingMode.FORCED_LANDING;
		// Inside each case the default label shares the SMALL_AIRSTRIP branch, so unlisted
		// airstrip sizes fall to that result.
		switch (airplaneSizeType) {
			case BIG:
				switch (airstripSizeType) {
					case LARGE_AIRSTRIP: result = AirportLandingMode.MEDIUM_SAFETY;break;
					default: 
					case SMALL_AIRSTRIP: result = AirportLandingMode.FORCED_LANDING; break;
				}
				break;
			case VIP:
				switch (airstripSizeType) {
					case LARGE_AIRSTRIP: result = AirportLandingMode.SAFE;break;
					default: 
					case SMALL_AIRSTRIP: result = AirportLandingMode.FORCED_LANDING; break;
				}
				break;
			case SMALL:
				switch (airstripSizeType) {
					case LARGE_AIRSTRIP: result = AirportLandingMode.SAFE;break;
					default:
					case SMALL_AIRSTRIP: result = AirportLandingMode.MEDIUM_SAFETY; break;
				}
				break;
			
			default: 
				Gdx.app.log(getClass().getName(), "calculateLandingModeSafety: unreachable code");
				result = AirportLandingMode.FORCED_LANDING;
		}
		
		return result;
	}


	/**
	 * Finds the airstrip under the end of the landing route. It checks segment end points from the
	 * last one backwards and returns the first airstrip hit. Returns null when no landing route
	 * exists or no airstrip is found.
	 */
	private AirportObjectBuildingAirstrip getLandingAirwayOnLandingRoute() {
		if(landingRoute == null) {
			Gdx.app.log(getClass().getName(), "getLandingAirwayOnLandingRoute: ??? null route");
			return null;
		}
		
		AirportRouteSegment seg = null;
		AirportObjectBuilding refAirway = null;
		// The loop stops at size − 10, so at most the last ten segments are checked.
		for (int i = landingRoute.getRouteSegments().size() -1; i >= 0 && i >= landingRoute.getRouteSegments().size() - 10 ; i--) {
			seg = landingRoute.getRouteSegments().get(i);
			refAirway = currentMatch.getBuildingByWorldPosition(seg.worldEndPosX, seg.worldEndPosY, AirportBuildingType.AIRSTRIP);
			if(refAirway != null) {
				return (AirportObjectBuildingAirstrip) refAirway;
			}
		}
		
		return null;
	}


	/**
	 * Index of the segment whose midpoint is closest to the centre of the airstrip under it, or -1
	 * when no midpoint is over an airstrip. Distances are compared squared, which keeps the same
	 * order without a square root.
	 */
	private int getNearestSegmentOfAirwayCenter(List<AirportRouteSegment> allRouteSegments ) {
		int bestIndex = -1;
		float bestDistance = 1000000000f;
		AirportObjectBuilding refAirway = null;
		// Walks from the end. With a strict "less than" test, a tie keeps the higher index found
		// first.
		for (int i = allRouteSegments.size() -1; i >= 0 ; i--) {
			AirportRouteSegment refSegment = allRouteSegments.get(i);

			float segmentMidpointX = (refSegment.worldStartPosX + refSegment.worldEndPosX) / 2.0f;
			float segmentMidpointY = (refSegment.worldStartPosY + refSegment.worldEndPosY) / 2.0f;
			refAirway = currentMatch.getBuildingByWorldPosition(segmentMidpointX, segmentMidpointY, AirportBuildingType.AIRSTRIP);
			
			if(refAirway != null) {
				float distanceX = Math.abs(segmentMidpointX - refAirway.getNextUpdateWorldPosCenterX());
				float distanceY = Math.abs(segmentMidpointY - refAirway.getNextUpdateWorldPosCenterY());
				float distanceToCenter = (distanceX * distanceX) + (distanceY * distanceY);
				
				if(distanceToCenter < bestDistance) {
					bestDistance = distanceToCenter;
					bestIndex = i;
				}
			}
		}
		
		return bestIndex;
	}	
	
	/**
	 * Called while crashed. Once the crash length has passed, it frees the explosion pack if it
	 * was loaded and removes the airplane from the world.
	 */
	public void tickCrashed() {
		if(startedCrashedStateTick + AirportConfigConstants.AIRPLANE_CRASHED_STATE_LENGTH_TICKS < currentMatch.currentTimeTicks) {
			//crashed state finished
			if(hasLoadedAirplaneExplosionAnim) {
				airportGame.texManager.finishedUseOfTexturePack(AirportTexturePackType.WORLD_AIRPLANE_EXPLOSION_ANIM);
			}
			
			airportGame.currentMatch.removeWorldObject(this);
		}
	}
	
	
	/**
	 * Stops the airplane where it is, drops all routes and locks, and gives it a starting fire
	 * value that depends on maintenance.
	 */
	private void prepareOnFireLandingState() {
		currentRouteSpeedFactor = 0.0f;
		resetAllRoutes();

		// Gate, patio and queue locks are released so other airplanes can use them while this one
		// burns.
		currentMatch.releaseLockedGateForAirplane(this);
		currentMatch.releaseLockedPatioSlotForAirplane(this);
		currentMatch.releaseLockedAirstripQueueForAirplane(this);
		
		macroStateMachine.setState(AirportStateMachineAirplaneMacroStates.ON_FIRE_LANDING);
		
		//init fire stuff
		int startFireValue = 35;
		int endFireValue = 60;
		// Better maintenance gives a smaller fire. At 50 or more the value is 5..30, at 35..49 it
		// is 15..40, at 20..34 it is 25..50, and below 20 it is 35..60, with both ends inclusive.
		// Maintenance 40 gives 15..40.
		if(currentMaintenanceLevel >= 50) {
			startFireValue = 5;
			endFireValue = 30;
		}else if(currentMaintenanceLevel >= 35) {
			startFireValue = 15;
			endFireValue = 40;
		}else if(currentMaintenanceLevel >= 20) {
			startFireValue = 25;
			endFireValue = 50;
		}
		
		currentFireValue = MathUtils.random(startFireValue, endFireValue);
	}
	
	
	/**
	 * Per-tick work while burning on the ground: the fire grows, the explosion threshold is
	 * checked, and maintenance drops periodically.
	 */
	public void tickOnFireLanding() {
		tickUpdateIncreaseFireValueIfApplicable();
		tickUpdateCheckAirplaneExploded();
		tickUpdateReduceMaintenanceWhileOnFireIfApplicable();
	}
	


	/**
	 * Queued on each tick from when the fire reaches 100 until the crash has started and
	 * startedCrashedStateTick is positive.
	 */
	private void tickUpdateCheckAirplaneExploded() {
		if(currentFireValue >= 100 && startedCrashedStateTick <= 0) {
			airportGame.commandManager.addCommand( new AirportCommandAirplaneExploded(this, false) );
		}
	}


	/**
	 * Adds 1 after each full fire period. The debug switch shortens the period to 3 ticks, so the
	 * fire goes from 0 to 100 in a little over 300 ticks.
	 */
	private void tickUpdateIncreaseFireValueIfApplicable() {
		if(getMacroState() == AirportStateMachineAirplaneMacroStates.ON_FIRE_LANDING) {
			int timePerIncreaseTicks = AirportConfigConstants.AIRPLANE_FIRE_TIME_PER_FIRE_INCREASE_TICKS;
			
			if(AirportConfigDebug.is_DEBUG_QUICK_FIRE_SPREADING()) {
				timePerIncreaseTicks = 3;
			}
			
			// The strict "less than" means an increase needs one tick more than the period since
			// the last increase.
			if(lastIncreaseOnFireTick + timePerIncreaseTicks < currentMatch.currentTimeTicks) {
				lastIncreaseOnFireTick = currentMatch.currentTimeTicks;
				
				currentFireValue = MathUtils.clamp(currentFireValue + 1, 0, 100);
			}
		}
	}


	/**
	 * Called while a fire engine works on this airplane. It removes 2 fire points per period, and
	 * the period is scaled by the match's firefighting modifier, so 0.5 halves it. Crashed or
	 * deleted airplanes are ignored.
	 */
	public void tickUpdateDecreaseFireValueDueToFireFighting() {
		if(!deleted && startedCrashedStateTick <= 0 && getMacroState() != AirportStateMachineAirplaneMacroStates.CRASHED) {
			int timePerDecreaseTicks = AirportConfigConstants.FIRE_ENGINE_TIME_PER_FIRE_DECREASE_TICKS;
			// The period is truncated to whole ticks after scaling.
			timePerDecreaseTicks = (int)(timePerDecreaseTicks * currentMatch.getGlobalSpeedModifierFireFightingDecrease());
			
			if(lastFirefightingDecreaseTick + timePerDecreaseTicks < currentMatch.currentTimeTicks) {
				lastFirefightingDecreaseTick = currentMatch.currentTimeTicks;
				
				reduceFireValueBy(2);
			}
		}
	}
	
	
	/**
	 * Lowers the fire, clamped to 0..100. Reaching 0 hands the airplane to ground handling in the
	 * BEFORE_ARRIVING_ON_GATE ground state.
	 */
	public void reduceFireValueBy(int valueToReduce) {
		if(!deleted && startedCrashedStateTick <= 0 && getMacroState() != AirportStateMachineAirplaneMacroStates.CRASHED) {
			currentFireValue = MathUtils.clamp(currentFireValue - valueToReduce, 0, 100);
			
			if(currentFireValue <= 0) {
				//finished fire managing
				prepareGroundStuffState(false);
			}
		}
	}	

	
	/**
	 * Moves a live, uncrashed airplane into ground handling. It clears the fire markers, drops all
	 * routes and releases every lock, then sets the ground state before the macro state. With
	 * skipToPreparingTakeOff it goes straight to waiting for takeoff instead of heading to a gate.
	 */
	public void prepareGroundStuffState(boolean skipToPreparingTakeOff) {
		if(!deleted && startedCrashedStateTick <= 0 && getMacroState() != AirportStateMachineAirplaneMacroStates.CRASHED) {
			// Resetting the fire start lets the next fire trigger its one-time events again.
			currentStartedFireTick = 0;
			shouldBePlayingTurbineFireLoop = false;
			
			resetAllRoutes();

			//release any locked stuff
			currentMatch.releaseLockedGateForAirplane(this);
			currentMatch.releaseLockedPatioSlotForAirplane(this);
			currentMatch.releaseLockedAirstripQueueForAirplane(this);
			
			// Both callers that pass true re-lock a queue slot or patio slot right after this
			// call, because the lock release above frees them.
			if(skipToPreparingTakeOff) {
				groundStateMachine.setState(AirportStateMachineAirplaneGroundStuffStates.PREPARING_TO_TAKEOFF);
			}else {
				groundStateMachine.setState(AirportStateMachineAirplaneGroundStuffStates.BEFORE_ARRIVING_ON_GATE);
			}
			
			macroStateMachine.setState(AirportStateMachineAirplaneMacroStates.GROUND_STUFF);
		}
	}
	

	/**
	 * Builds the takeoff run. It needs a locked queue airstrip and a side for this airplane, and
	 * logs and leaves everything unchanged when either is missing.
	 */
	public void prepareTakeoffState() {
		if(!deleted && startedCrashedStateTick <= 0 && getMacroState() != AirportStateMachineAirplaneMacroStates.CRASHED) {
			
			AirportObjectBuildingAirstrip targetAirstrip = currentMatch.getAirstripForLockedTakeoffQueue(this);
			if (targetAirstrip == null) {
				Gdx.app.log(getClass().getName(), "prepareTakeoffState: invalid airstrip  ");
				return;
			}
	
			
			// The side is read while the queue lock is still held. The lock is released just
			// below.
			AirportAirstripSide airwaySide = targetAirstrip.getQueueSideForAirplane(this);
			if (airwaySide == null) {
				Gdx.app.log(getClass().getName(), "prepareTakeoffState: invalid airstrip side!");
				return;
			}
	
			
			resetAllRoutes();

			//release any locked stuff
			currentMatch.releaseLockedGateForAirplane(this);
			currentMatch.releaseLockedPatioSlotForAirplane(this);
			currentMatch.releaseLockedAirstripQueueForAirplane(this);
			
			macroStateMachine.setState(AirportStateMachineAirplaneMacroStates.TAKING_OFF);
			groundStateMachine.resetState();
	
			// The takeoff route is built whole, then marked as finished at the end of the method.
			takeoffRoute = new AirportRoute(AirportRouteType.AIRPLANE_TAKEOFF_ROUTE);
	
			// A first segment from the last to the next position keeps the route list non-empty,
			// which the airway builder needs because it chains from the last segment's end.
			AirportRouteSegment initialDummySegment = airportGame.getFreeSegment();
			initialDummySegment.initializeSegment(getLastUpdateWorldPosCenterX(),
					getLastUpdateWorldPosCenterY(), getNextUpdateWorldPosCenterX(),	getNextUpdateWorldPosCenterY(), AirportSegmentType.REGULAR_SEGMENT, 0);
			
			// Held on the ground so the run starts at height 0.
			initialDummySegment.heightFactorOnEndpoint = 0;
			takeoffRoute.getRouteSegments().add(initialDummySegment);
	
			//add the segments along the airstrip side up to the airway end
			addLandingOrTakeoffSegmentsFromWaypointsToAirwayEnd(takeoffRoute.getRouteSegments(), targetAirstrip, airwaySide, false);
			
			// Sets targets from how far along the airway each segment ends. Before the airstrip
			// the speed is 0.4 and the height 0. Up to 0.6 of the airway the speed is 0.8 and the
			// height 0. Beyond that the speed is 1.1 and the height climbs 0.2 per segment.
			float lastHeight = 0;
			for (int i = 0; i < takeoffRoute.getRouteSegments().size(); i++) {
				AirportRouteSegment refSegment = takeoffRoute.getRouteSegments().get(i);
				
				if(refSegment.airwayFactorOnEndpoint <= 0) {
					//normal segment
					refSegment.heightFactorOnEndpoint = 0;
					refSegment.speedFactorOnEndpoint = 0.4f;
					refSegment.segmentType = AirportSegmentType.REGULAR_SEGMENT;
				}else if(refSegment.airwayFactorOnEndpoint > 0 && refSegment.airwayFactorOnEndpoint <= 0.6f) {
					//inside airstrip, speeding up
					refSegment.heightFactorOnEndpoint = 0;
					refSegment.speedFactorOnEndpoint = 0.8f;
					refSegment.segmentType = AirportSegmentType.REGULAR_SEGMENT;
				}else {
					//out of airstrip, finalize taking off
					refSegment.speedFactorOnEndpoint = 1.1f;
					
					//increase watever last height was
					refSegment.heightFactorOnEndpoint = 0.2f + lastHeight;
					// Heights after leaving the airstrip go 0.2, 0.4, 0.6, 0.8, 1.0 and then stay
					// at 1.0.
					if(refSegment.heightFactorOnEndpoint >= 1.0f) {
						refSegment.heightFactorOnEndpoint = 1.0f;
					}
					
				}
	
				// Carried forward so each climbing segment adds to the one before it.
				lastHeight = refSegment.heightFactorOnEndpoint;
			}
	
	
			takeoffRoute.isBeingConstructed = false;
		}
	}
	

	/**
	 * Builds a straight exit in one random direction, climbing as it goes, and pays the one-time
	 * takeoff rewards.
	 */
	private void prepareFlyingToExitMapState() {
		// Routes are cleared before the state changes, so the exit route built below is the only
		// one left.
		resetAllRoutes();

		macroStateMachine.setState(AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP);
		
		exitingMapRoute = new AirportRoute(AirportRouteType.AIRPLANE_EXITING_MAP);
		exitingMapRoute.isBeingConstructed = false;

		//one random direction for both axes
		double exitAngleRad = Math.toRadians(MathUtils.random(359));
		// Each step is 200 world units along an integer angle from 0 to 359 degrees.
		float deltaPerStepX = 2.0f * (float)(100.0 * Math.cos(exitAngleRad));
		float deltaPerStepY = 2.0f * (float)(100.0 * Math.sin(exitAngleRad));

		// The first exit segment starts two steps (400 units) ahead of the airplane rather than at
		// its position.
		float lastPosX = animWorldPosCenterX + (deltaPerStepX * 2);
		float lastPosY = animWorldPosCenterY + (deltaPerStepY * 2);
		float lastHeightFactor = currentRealHeightFactor;
		AirportRouteSegment newSegment;

		// 0 means the border has not been crossed yet. Once the border is crossed, or 50 segments
		// exist, it is set to the size plus 3, and three more segments are added before the loop
		// ends. A crossing at 7 segments stops the loop at 10.
		int breakOnSize = 0;
		do {
			newSegment = airportGame.getFreeSegment();
			newSegment.initializeSegment(lastPosX, lastPosY, lastPosX + deltaPerStepX, lastPosY + deltaPerStepY,
					AirportSegmentType.REGULAR_SEGMENT, 0);
			// Each step adds 0.25 height, clamped to 0..1, so a cruising airplane stays at 1 and
			// one at 0.2 reaches 1 after four segments.
			newSegment.heightFactorOnEndpoint = MathUtils.clamp(0.25f + lastHeightFactor, 0, 1);
			
			exitingMapRoute.getRouteSegments().add(newSegment);

			//update last stuff
			lastPosX = newSegment.worldEndPosX;
			lastPosY = newSegment.worldEndPosY;
			lastHeightFactor = newSegment.heightFactorOnEndpoint;
			
			//break conditionals
			if(breakOnSize <= 0 && (currentMatch.isPositionOutsideOuterBorder(lastPosX, lastPosY) || exitingMapRoute.getRouteSegments().size() >= 50 )) {
				breakOnSize = exitingMapRoute.getRouteSegments().size() + 3;
			}
			
		}while(breakOnSize <= 0 || breakOnSize > exitingMapRoute.getRouteSegments().size());

		
		
		// Everything below runs once per airplane, even if the exit route is rebuilt later.
		if(!hasGivenTakeoffBonuses) {
			hasGivenTakeoffBonuses = true;
			
			// Lifetime counters are raised first, because the achievement updates read them back
			// right away.
			airportGame.prefsManager.incrementNumberOfServedAirplanesAndPassengers(airplaneTemplate.type.airplaneType, totalPassengersToEmbark + totalPassengersToDisembark);
			airportGame.gamesApiManager.updateAchievementsOverallServedAirplanes( airportGame.prefsManager.getCountOfServedAirplanesAll() );
			airportGame.gamesApiManager.updateAchievementsOverallServedBigs( airportGame.prefsManager.getCountOfServedAirplanesBigs() );
			airportGame.gamesApiManager.updateAchievementsOverallServedVips( airportGame.prefsManager.getCountOfServedAirplanesVips() );
			airportGame.gamesApiManager.updateAchievementsOverallServedPassengers( airportGame.prefsManager.getCountOfServedPassengers() );
			
			// The leaderboard uses a 1-based day number, hence the +1 on the day index.
			currentMatch.increaseScoreByTakeoff(airplaneTemplate.type.airplaneType);
			airportGame.leaderboardManager.addScoreDayNumberOfAirplanesCount(currentMatch.matchMode, currentMatch.getTotalCountOfServedAirplanes(), currentMatch.getCurrentDayIndex() + 1);
			airportGame.hintManager.addHintOfLeaderboardIfApplicable(currentMatch.matchMode, currentMatch.getTotalCountOfServedAirplanes());
			
			
			if(airplaneTemplate.type.airplaneType == AirportAirplaneType.VIP) {
				currentMatch.increaseGemCountDueToVipTakeoffIfApplicable(this);
			}
			
			//check if big on small airwway: 30% less cash + hint
			float effectiveCashToObtain = pendingCashToObtain;
			if(airplaneTemplate.type.airplaneType == AirportAirplaneType.BIG) {
				AirportObjectBuildingAirstrip takeoffAirstrip = airportGame.currentMatch.getAirstripExactByPosition(animWorldPosCenterX, animWorldPosCenterY);
				if(takeoffAirstrip != null && takeoffAirstrip.getAirstripSize() == AirportAirstripSize.SMALL_AIRSTRIP) {
					effectiveCashToObtain *= 0.7f;
					airportGame.hintManager.addHintBigAirplaneOnSmallAirstrip(animWorldPosCenterX, animWorldPosCenterY);
				}
			}
			
			// The cash is credited at the airplane's position, and the pending amount is then set
			// to 0 so it cannot be paid twice.
			currentMatch.increaseCashByType(effectiveCashToObtain,  AirportCashTransactionType.POS_AIRPLANE_TAKEOFF, getNextUpdateWorldPosCenterX(), getNextUpdateWorldPosCenterY() );
			pendingCashToObtain = 0;
			
			// Starts at SMALL so that a type the switch does not list still counts as a small
			// takeoff.
			AirportReportGroup reportGroup = AirportReportGroup.EVENT_AIRPLANE_SMALL_TAKEOFF;
			switch (airplaneTemplate.type.airplaneType) {
				case BIG: reportGroup = AirportReportGroup.EVENT_AIRPLANE_BIG_TAKEOFF;break;
				case VIP: reportGroup = AirportReportGroup.EVENT_AIRPLANE_VIP_TAKEOFF;break;
				case SMALL: reportGroup = AirportReportGroup.EVENT_AIRPLANE_SMALL_TAKEOFF;break;
			}
			currentMatch.addCurrentReportEventIncrement(reportGroup);
		}		
	}
	
	
	/**
	 * Maps the macro state to the route that drives movement, drawing and saving. Fire landing,
	 * crashed and exited states have no route. Before landing, the manual route wins over the idle
	 * one.
	 */
	private AirportRoute getCurrentActiveRoute() {
		AirportRoute route = null;
		switch (getMacroState()) {
			case TAKING_OFF:	route = takeoffRoute;break;
			case ON_FIRE_LANDING:
			case EXITED_WILL_DELETE:
			case CRASHED:
									break;//NO ROUTE
			case FLYING_BEFORE_LANDING:	
										//first manual, then idle
										route = ((manualRoute != null) ? manualRoute : idleRoute);
										break;
			case LANDING:		route = landingRoute;break;
			case FLYING_EXITING_MAP:route = exitingMapRoute;break;
			case GROUND_STUFF:route = groundPathfinding;break;
			default:			Gdx.app.log(this.getClass().getName(), "getCurrentActiveRoute: ERROR unreachable code " + getMacroState()); break;
		}
		
		return route;
	}
	
	
	
	/**
	 * Turns the heading toward the current segment end, limited by a turn rate unless
	 * isInstantaneous is set. The base rate is 180 degrees per second; one tick allows 5% of it,
	 * which is 9 degrees.
	 */
	private void tickUpdateAdjustAngleToCurrentRoute(boolean isInstantaneous) {
		AirportRoute currentActiveRoute = getCurrentActiveRoute();
		
		if (currentActiveRoute == null) return;//no current route? nothing to adjust
		
		
		AirportRouteSegment currentRouteSegment = currentActiveRoute.getCurrentRouteSegment();
		if (currentRouteSegment == null) return;
		
		//airplane do not have to instantly adjust to angle, can take time
		float targetRouteSegmentsAngle = AirportUtil.getDirectionAngleFromSegment(getNextUpdateWorldPosCenterX(), getNextUpdateWorldPosCenterY(), currentRouteSegment.worldEndPosX, currentRouteSegment.worldEndPosY);
		
		// A heading of -999 means no angle has been set yet, so the first turn is applied in full.
		if (getLastUpdateDirectionAngle() == -999) isInstantaneous = true;//no angle set yet, set it instantly
		
		// Adding 36000 before the modulo keeps the result positive. From 350 to a target of 10
		// gives (−340 + 36000) % 360 = 20. From 10 to 350 gives 340, which the next step turns
		// into −20.
		float deltaAngleToDest = ((targetRouteSegmentsAngle - getLastUpdateDirectionAngle()) + 360 * 100) % 360;//module with 100 added, to avoid negative modulos
		//now we have angle between 0 and 360, convert it to a value between -180 and 180, whose sign gives the shorter turn direction (left or right)
		if (deltaAngleToDest >= 180) deltaAngleToDest -= 360;
		
		
		// Differences of 1 degree or less are applied in full even when turning is limited.
		float deltaAngleWillMove = deltaAngleToDest;
		if (!isInstantaneous) {
			if (Math.abs(deltaAngleWillMove) > 1) {
				// When flying before landing, low altitude cuts the turn rate: 5% below 0.3
				// height, 10% below 0.55, 20% below 0.8. The lower of the target and real heights
				// is used.
				float effectiveMinAirplaneHeightFactor = Math.min(currentRouteHeightFactor, currentRealHeightFactor);
				float angleSpeedReductionOnLandingAbort = 1;
				
				if (getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING) {
					//the lower the airplane is, the slower it can turn
					if 		(effectiveMinAirplaneHeightFactor < 0.3f)	angleSpeedReductionOnLandingAbort = 0.05f;
					else if (effectiveMinAirplaneHeightFactor < 0.55f)	angleSpeedReductionOnLandingAbort = 0.1f;
					else if (effectiveMinAirplaneHeightFactor < 0.8f)	angleSpeedReductionOnLandingAbort = 0.2f;
				}
				
				// Ground, exit and landing double the rate, so they turn 18 degrees per tick.
				float angleSpeedAccelerationFactor = 1;
				if (getMacroState() == AirportStateMachineAirplaneMacroStates.GROUND_STUFF
						|| getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP
						|| getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING) {
					
					angleSpeedAccelerationFactor = 2;
				}
				
				
				// A low airplane before landing turns 180 · 1 · 0.05 = 9 degrees per second, which
				// is 0.45 degrees per tick.
				float angleChangeSpeedAbs = 180 * angleSpeedAccelerationFactor * angleSpeedReductionOnLandingAbort;
				
				if (AirportConfigDebug.is_DEBUG_QUICK_MOVE_SPEED_AIR()) angleChangeSpeedAbs *= 3;//will turn faster for debugging purposes
				float angleCanChangeThisFrameAbs = angleChangeSpeedAbs * 0.05f;
				// A larger wanted turn is cut to the allowed amount, keeping its sign.
				if (Math.abs(deltaAngleToDest) > angleCanChangeThisFrameAbs)  {//too much, must change less, according to turning speed
					//turn left or right according to the sign of the delta
					deltaAngleWillMove = (deltaAngleWillMove < 0) ? -angleCanChangeThisFrameAbs : angleCanChangeThisFrameAbs;
				}
			}//END turn speed adjustments
		}

		
		//now we get final angle
		float newAngle = getLastUpdateDirectionAngle() + deltaAngleWillMove;
		
		// Snapping within 1 degree stops small alternating corrections around the target.
		if (Math.abs(newAngle - targetRouteSegmentsAngle) < 1) {
			newAngle = targetRouteSegmentsAngle;//snap when within 1 degree
		}
		
		setNextUpdateDirectionAngle(newAngle);
	}
	
	
	/**
	 * Makes an idle route only when the airplane has no idle, manual or exit route. An idle route
	 * outside FLYING_BEFORE_LANDING is only logged.
	 */
	private void buildIdleRouteIfNeeded() {
		if (idleRoute == null && manualRoute == null && exitingMapRoute == null) {
			if (getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING) {
				buildIdleRouteForBeforeLanding();
			} else {
				Gdx.app.log(this.getClass().getName(), "buildIdleRouteIfNeeded: ERROR - idle route for state " + getMacroState());
			}
		}
	}
	
	
	/**
	 * Builds the idle circuit. It starts at the best waypoint near the airplane, or the one
	 * matching its heading, and goes on to the next waypoint in the airplane's circling direction,
	 * joined by Bezier curves.
	 */
	private void buildIdleRouteForBeforeLanding() {
		//this method calculates an idle route for the first waypoint (of the many existing waypoints near the airplane)
		//it adds extra points (waypoints) after the first
		
		AirportPointInterface firstWaypoint = getFirstWaypointBasedOnIdleTrajectory();
		// With no waypoint found the airplane keeps no idle route and tries again on the next
		// tick.
		if (firstWaypoint == null) {Gdx.app.log(this.getClass().getName(), "buildIdleRouteIfNeeded: ????");return;}
		
		
		//in tutorial mode the first target is replaced by a random waypoint
		if (isTutorialMode) firstWaypoint = currentMatch.getRandomWaypoint();
		
		//extra waypoints are added into the route
		int countOfWaypointsToBuildRoute = 1;
		// One following waypoint is requested, giving a two-waypoint route: a curve to the first
		// waypoint and a straight run to the second.
		List<AirportPointInterface> nextWaypoints = getNextPointsForWaypoints(firstWaypoint, countOfWaypointsToBuildRoute);
		
		
		// In tutorial mode only the random first waypoint is used, so the route is a single
		// straight segment to it.
		if (isTutorialMode) nextWaypoints.clear();//TUTORIAL => to a specific waypoint only
		
		
		//build the route
		List<AirportPointInterface> waypointsList = new ArrayList<AirportPointInterface>();
		waypointsList.add(firstWaypoint);
		waypointsList.addAll(nextWaypoints);
		
		idleRoute = new AirportRoute(AirportRouteType.AIRPLANE_AIR_IDLE_ROUTE);
		
		//bezier curves give a less geometric movement
		idleRoute.addRouteSegments(buildIdleRouteSegmentsUsingBezier(waypointsList, true, true, true));
	}

	
	
	/**
	 * Joins consecutive dragged points with straight segments. A point already marked as processed
	 * is skipped, so a point handed in again does not add a second segment.
	 */
	private List<AirportRouteSegment> buildRouteSegmentsWithNoInterpolation(List<AirportPointInterface> rawUnprocessedPoints) {
		
		//straight segments, not using any movement interpolation
		List<AirportRouteSegment> smallRouteSegments = new ArrayList<AirportRouteSegment>();
		
		AirportPointInterface currentPoint, nextPoint;
		AirportRoutePoint currentPointObj;
		AirportRouteSegment newSegment;
		
		int totalPoints = rawUnprocessedPoints.size();
		// The last point is not marked as processed here, because no segment starts at it yet.
		for (int pointIndex = 0 ; pointIndex < totalPoints - 1; pointIndex ++) {
			currentPoint = rawUnprocessedPoints.get(pointIndex);

			
			//prevent duplicated points
			if (currentPoint instanceof AirportRoutePoint) {
				currentPointObj = (AirportRoutePoint)currentPoint;
				if (currentPointObj.isProcessedAlready) continue;
				currentPointObj.isProcessedAlready = true;
			}
			
			
			nextPoint = rawUnprocessedPoints.get(pointIndex + 1);
			
			newSegment = airportGame.getFreeSegment();
			newSegment.initializeSegment(currentPoint.getWorldX(), currentPoint.getWorldY(), 
					nextPoint.getWorldX(), 
					nextPoint.getWorldY(),
					AirportSegmentType.REGULAR_SEGMENT,
					0
				);
			smallRouteSegments.add(newSegment);
			
		}
		
		return smallRouteSegments;
	}
	
	/**
	 * Builds curved segments through the waypoints. For each pair it makes a cubic Bezier from the
	 * previous point to the current waypoint, moved up to ±50 units on each axis when randomness
	 * is on. An optional straight segment to the last waypoint follows, and close segments are
	 * then merged. useAirplanePosAsFirstPoint bends the first curve along the current heading.
	 */
	private List<AirportRouteSegment> buildIdleRouteSegmentsUsingBezier(List<AirportPointInterface> waypointsList, boolean addRandomFactor, boolean addFinalPoint, boolean useAirplanePosAsFirstPoint) {
		List<AirportRouteSegment> smallRouteSegments = new ArrayList<AirportRouteSegment>();
		
		// The first curve starts at the airplane's next position.
		float lastPointX = getNextUpdateWorldPosCenterX();
		float lastPointY = getNextUpdateWorldPosCenterY();
		
		int totalPoints = waypointsList.size();
		
		AirportPointInterface currentWaypoint, nextWaypoint, finalWaypoint;
		float randomFactorX, randomFactorY;
		float currentPointX, currentPointY;
		float currentDeltaX, currentDeltaY, currentControlPointX, currentControlPointY, lastControlPointX, lastControlPointY;
		float nextPointX, nextPointY, nextDeltaX,nextDeltaY;
		float finalPointX, finalPointY;
		boolean hasNextPointAlreadyBeenProcessed;
		float airplaneCurrentAngle;
		
		AirportRoutePoint nextRoutePoint;
		AirportRouteSegment finalSegment;
		
		// Runs once per consecutive pair, so one waypoint produces no curve and two waypoints
		// produce one.
		for (int waypointIndex = 0 ; waypointIndex < totalPoints - 1; waypointIndex ++) {
		
			currentWaypoint = waypointsList.get(waypointIndex);
			
			
			//add some randomness on targeting point, so they do not repeat same path
			randomFactorX = (MathUtils.random() - 0.5f) * 100;
			randomFactorY = (MathUtils.random() - 0.5f) * 100;
			if (addRandomFactor == false) {
				randomFactorX = 0;
				randomFactorY = 0;
			}
			currentPointX = currentWaypoint.getWorldX() + randomFactorX;
			currentPointY = currentWaypoint.getWorldY() + randomFactorY;
			
			// By default the start control point lies halfway toward the current waypoint, which
			// bends the middle of the curve.
			currentDeltaX = currentPointX - lastPointX;
			currentDeltaY = currentPointY - lastPointY;
			
			//the +deltaX / 2 is to push the bezier away in the middle, creating therefore a curve in the middle too
			lastControlPointX = lastPointX + (currentDeltaX / 2);
			lastControlPointY = lastPointY + (currentDeltaY / 2);
			
			//first waypoint is different
			//the control point is offset along the airplane's current angle, to keep the route coherent with its heading
			if (waypointIndex == 0 && useAirplanePosAsFirstPoint) {
				// The first curve instead puts its start control point 300 units ahead along the
				// heading, so the path leaves in the direction the airplane already faces.
				airplaneCurrentAngle = getNextUpdateDirectionAngle();
				lastControlPointX = lastPointX + (AirportUtil.convertAngleToFactorX(airplaneCurrentAngle) * 300);
				lastControlPointY = lastPointY + (AirportUtil.convertAngleToFactorY(airplaneCurrentAngle) * 300);
			}
			
			
			nextWaypoint = waypointsList.get(waypointIndex + 1);
			nextPointX = nextWaypoint.getWorldX();
			nextPointY = nextWaypoint.getWorldY();
		
		
			// The end control point sits half of the next leg back from the waypoint, so the curve
			// arrives lined up with the leg that follows.
			nextDeltaX = nextPointX - currentPointX;
			nextDeltaY = nextPointY - currentPointY;
			
			//now calculate next last control point
			currentControlPointX = currentPointX - (nextDeltaX / 2);
			currentControlPointY = currentPointY - (nextDeltaY / 2);
			
			
			// The next waypoint is marked as processed here, and a waypoint that was already
			// marked gets no curve, avoiding duplicate segments.
			hasNextPointAlreadyBeenProcessed = false;
			//if next waypoint has already been processed, do not create its segments again
			if (nextWaypoint instanceof AirportRoutePoint) {
				nextRoutePoint = (AirportRoutePoint)nextWaypoint;
				hasNextPointAlreadyBeenProcessed = nextRoutePoint.isProcessedAlready;
				nextRoutePoint.isProcessedAlready = true;
			}
			
			
			if (hasNextPointAlreadyBeenProcessed == false) {
				//now create segments using last and current points and control points
				createBezierSegments(smallRouteSegments, 
						lastPointX, 
						lastPointY, 
						lastControlPointX, 
						lastControlPointY, 
						currentControlPointX, 
						currentControlPointY, 
						currentPointX, 
						currentPointY, 
						AirportSegmentType.REGULAR_SEGMENT);
			}
			
			
			//prepare for next iteration
			lastPointX = currentPointX;
			// The next curve starts at the jittered waypoint, not at the raw one.
			lastPointY = currentPointY;
		}
		
		
		// The final straight segment ends on the unjittered last waypoint.
		if (addFinalPoint && waypointsList.size() > 0) {
			//add final raw segment, which is last -> destiny
			finalWaypoint = waypointsList.get(waypointsList.size() - 1);
			finalPointX = finalWaypoint.getWorldX();
			finalPointY = finalWaypoint.getWorldY();
			
			finalSegment = airportGame.getFreeSegment();
			finalSegment.initializeSegment(lastPointX, lastPointY, finalPointX, finalPointY, AirportSegmentType.REGULAR_SEGMENT, 0);
			smallRouteSegments.add(finalSegment);
		}
			
		//when there are too close points in the route, collapse them into one
		removeSmallerSegments(smallRouteSegments, true);
		
		return smallRouteSegments;
	}
	
	
	 
	/**
	 * Merges two neighbouring segments into one when the first one's start and the second one's
	 * end lie close together. The limit is a squared distance of 2500 (50 units), or 7500 (about
	 * 87 units) for idle routes. Segments already in progress are left alone.
	 */
	private void removeSmallerSegments(List<AirportRouteSegment> routeSegments, boolean isIdleRoute) {
		float minDistanceToRemove = 2500;//squared distance below which two consecutive segments are merged
		if (isIdleRoute) minDistanceToRemove *= 3;//idle routes use a bigger threshold
		
		AirportRouteSegment currentSegment, nextSegment;
		
		float distSquared, startX, startY, endX, endY;
		
		// Starts at 1 and stops two short of the end, so the first and last segments are never
		// merged.
		for (int i = 1 ; i < routeSegments.size() - 2 ; i ++) {
			currentSegment = routeSegments.get(i);
			nextSegment = routeSegments.get(i + 1);
			
			// A segment with any progress, or next to a completed one, is skipped so the
			// airplane's current position stays valid.
			if (currentSegment.segmentCompleteFactor > 0 || currentSegment.isComplete() || nextSegment.isComplete()) continue;//segment already in use, cannot collapse it to the next
			
			// The labelled block lets the distance test leave with "break let" and skip the merge.
			let: {
				
				startX = currentSegment.worldStartPosX;
				startY = currentSegment.worldStartPosY;
				endX = nextSegment.worldEndPosX;
				endY = nextSegment.worldEndPosY;
				
				// The distance is taken from the first segment's start to the second segment's
				// end. Two 20-unit legs folding back (squared distance 400) are merged, but a
				// straight 30 + 30 run (squared distance 3600) is merged only on an idle route.
				distSquared = ((endX - startX) * (endX - startX)) + ((endY - startY) * (endY - startY));
				if (distSquared > minDistanceToRemove) break let;
				
				// The merged segment takes the second segment's type and airway factor.
				currentSegment.initializeSegment(startX, startY, endX, endY, nextSegment.segmentType, nextSegment.airwayFactorOnEndpoint);
				routeSegments.remove(nextSegment);
				// After a merge the index goes back two (not below 0), and the loop's ++ then
				// rechecks the merged segment against its earlier neighbour. A merge at index 3
				// resumes at index 2.
				i -= 2;//removed segment, rewind to recheck the merged segment
				if (i < 0) i = 0;
			}
		}
	}
	
	/**
	 * Samples a cubic Bezier curve between two anchors and two control points, adding one straight
	 * segment between each pair of samples.
	 */
	private void createBezierSegments(List<AirportRouteSegment> segmentsList, float anchorStartX, float anchorStartY, float controlStartX, float controlStartY, float controlEndX, float controlEndY, float anchorEndX, float anchorEndY, AirportSegmentType segType) {
		//	+---+---+---+---+---+   <-  division points
		//0	 .2  .4  .6  .8  1  <- factor
		
		float lastPointX  = 0;
		float lastPointY = 0;
		float currentPointX, currentPointY;
		float deltaPerPoint = 0.09999f;//slightly below 0.1f to absorb cumulative precision errors
		if (currentMatch.isUnderOptimizationMode) deltaPerPoint = 0.19999f;//optimization halves the bezier quality points
		
		float t, u, tt, uu, uuu, ttt, uut, utt;
		AirportRouteSegment newSegment;
		
		// Steps of 0.09999 give t = 0, 0.09999, ... up to 0.9999: 11 samples and 10 segments. In
		// optimization mode the step is 0.19999, giving 6 samples and 5 segments. The last sample
		// sits just short of the end anchor.
		for (t = 0 ; t <= 1f; t += deltaPerPoint) {
			//cubic bezier terms
			u = (1 - t);
			tt = t*t;
			uu = u*u;
			uuu = uu * u;
			ttt = tt * t;
			uut = uu * t;
			utt = u * tt;
			
			// Standard cubic Bezier weights (1−t)³, 3(1−t)²t, 3(1−t)t² and t³ applied to the four
			// points.
			currentPointX = uuu * anchorStartX; 
			currentPointX += 3 * uut * controlStartX;
			currentPointX += 3 * utt * controlEndX;
			currentPointX += + ttt * anchorEndX;
			
			currentPointY = uuu * anchorStartY; 
			currentPointY += 3 * uut * controlStartY;
			currentPointY += 3 * utt * controlEndY;
			currentPointY += + ttt * anchorEndY;
			
			//create new segment (only after the first point)
			if (t > 0) {
				// The sample at t = 0 only seeds lastPoint, so every segment joins two samples.
				newSegment = airportGame.getFreeSegment();
				newSegment.initializeSegment(lastPointX, lastPointY, currentPointX, currentPointY, segType, 0);
				
				segmentsList.add(newSegment);
			}
				
			lastPointX = currentPointX;
			lastPointY = currentPointY;
		}
	}
	
	/**
	 * Asks the match for the waypoints 1..count steps away from the first one, in this airplane's
	 * circling direction. The list may contain whatever the match returns for each step.
	 */
	private List<AirportPointInterface> getNextPointsForWaypoints(AirportPointInterface firstWaypoint, int countOfNextWaypoints) {
		List<AirportPointInterface> nextWaypoints = new ArrayList<AirportPointInterface>();
		
		AirportPointInterface refWaypoint;
		for (int i = 0 ; i < countOfNextWaypoints ; i ++) {
			// The step index is i + 1 because step 0 is the first waypoint itself.
			refWaypoint = currentMatch.getWaypointByIndex(firstWaypoint, isClockwiseIdleAirplane, i+1);
			
			nextWaypoints.add(refWaypoint);
		}
		
		return nextWaypoints;
	}
	
	
	/**
	 * Picks the waypoint near the airplane first, falling back to the one matching the current
	 * heading, and returns null when both lookups fail.
	 */
	private AirportPointInterface getFirstWaypointBasedOnIdleTrajectory() {
		AirportPointInterface bestWaypointForTangentObject = null;
		AirportPointInterface bestWaypointNearbyObject = null;
		
		bestWaypointNearbyObject = getBestIdleWaypointNearbyAirplane();
		
		if (bestWaypointNearbyObject == null) {
			bestWaypointForTangentObject = getBestIdleWaypointForCurrentTangent();
			if (bestWaypointForTangentObject != null) {
				bestWaypointNearbyObject = bestWaypointForTangentObject; 
			} else {
				Gdx.app.log(this.getClass().getName(), "getSegmentToFirstWaypoint: WAYPOINT NOT FOUND!!! BUG");
				
				bestWaypointNearbyObject = null;//no waypoint found
			}
		}
		
		return bestWaypointNearbyObject;
	}
	
	
	/**
	 * Uses the next-update position so the choice matches where the airplane will be drawn this
	 * tick.
	 */
	private AirportPointInterface getBestIdleWaypointNearbyAirplane() {
		float airplaneCurrentX = getNextUpdateWorldPosCenterX();
		float airplaneCurrentY = getNextUpdateWorldPosCenterY();
		
		return currentMatch.getBestWaypointNearAirplane(airplaneCurrentX, airplaneCurrentY, isClockwiseIdleAirplane);
	}
	
	
	/**
	 * Falls back on the heading so the new route starts in a direction the airplane can follow
	 * smoothly.
	 */
	private AirportPointInterface getBestIdleWaypointForCurrentTangent() {
		float airplaneCurrentX = getNextUpdateWorldPosCenterX();
		float airplaneCurrentY = getNextUpdateWorldPosCenterY();
		float airplaneCurrentAngle = getNextUpdateDirectionAngle();

		return currentMatch.getBestIdleWaypointForCurrentTangent(airplaneCurrentX, airplaneCurrentY, airplaneCurrentAngle);
	}
	
	
	//moves the airplane forward along its current angle for one tick
	private void tickUpdateNextFlightPosition() {
		// Moves along the drawn heading, with one tick covering 5% of the per-second speed. At
		// airSpeed 120 and a real speed factor of 1, that is 6 units per tick.
		float moveSpeedTotalAbs = getCurrentFlightSpeed();
		
		float moveSpeedX = AirportUtil.convertAngleToFactorX(animDirectionAngle) * moveSpeedTotalAbs;
		float moveSpeedY = AirportUtil.convertAngleToFactorY(animDirectionAngle) * moveSpeedTotalAbs;
		
		
		// Adds to the next position, which the angle and completion steps of the same tick read
		// afterwards.
		float newPosX = getNextUpdateWorldPosCenterX() + (moveSpeedX * 0.05f);
		float newPosY = getNextUpdateWorldPosCenterY() + (moveSpeedY * 0.05f);
		
		
		setNextUpdateWorldCenterPos(newPosX, newPosY);
	}
	
	/**
	 * airSpeed times the real speed factor. The debug switch doubles the base and the match
	 * modifier scales it, so 120 with a 0.8 modifier and a 0.5 factor gives 48.
	 */
	private float getCurrentFlightSpeed() {
		float baseSpeed = airSpeed;
		if (AirportConfigDebug.is_DEBUG_QUICK_MOVE_SPEED_AIR()) baseSpeed *= 2;
		
		baseSpeed *= airportGame.currentMatch.getGlobalSlowerAirplanesDecreaseSpeedFactor();
		
		
		return (currentRealSpeedFactor * baseSpeed);
	}
	
	
	/**
	 * Called once for each registered layer. Each call draws the route dots, then the shadow layer
	 * paints the shadow and the other layer the body and its effects.
	 */
	@Override public void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) {
		initializeTexturesCacheIfNeeded();
		
		drawCurrentRouteIfNeeded(batch);
		
		if (layerToDrawZOrder == AirportZOrderType.Z20_AIRPLANE_FLYING_SHADOW) {
			// On the ground (height 0.001 or less) the shadow would sit under the body, so it is
			// skipped.
			if (currentRealHeightFactor <= 0.001f) return;
			
			drawAirplaneShadow(batch);
		} else {
			drawAirplaneBodyAndExtras(batch);
		}
		
	}
	
	
	/**
	 * The body and lights colours are picked together the first time the airplane is drawn.
	 */
	private void initializeTexturesCacheIfNeeded() {
		if (currentAirplaneTexture == null) {
			currentAirplaneTexture = airportGame.texManager.getAirplaneTextureRandomColor(airplaneTemplate.type, true);
			currentLightsTexture = airportGame.texManager.getAirplaneTextureRandomColor(airplaneTemplate.type, false);
		}
	}
	
	
	/**
	 * The steps run back to front: tire marks, smoke and fire sit below the body, and the
	 * destination ghost, debris and crash explosion sit above it.
	 */
	private void drawAirplaneBodyAndExtras(SpriteBatch batch) {
		//tire marks
		drawAirplaneTireMarksIfApplicable(batch);
		
		//draw smoke (beneath airplane)
		drawAirplaneSmokeAnimIfApplicable(batch, true);
		
		//draw fire in turbine engines
		drawAirplaneTurbineFire(batch);
		
		//draw vulture impact explosion (behind airplane body)
		drawAirplaneVultureExplosionIfApplicable(batch);
		
		//draw airplane
		drawAirplaneBodyOnly(batch);
		
		//ghost airplane on destination
		drawAirplaneBodyGhostOnDestinationIfApplicable(batch);
		
		//crash debris
		drawAirplaneAfterExplosionDebrisIfApplicable(batch);
		
		//draw impact explosion
		drawAirplaneCrashedExplosionIfApplicable(batch);
	}

	
	/**
	 * Draws the vulture-hit explosion behind the airplane, at 40% of its width, during the
	 * explosion's tick window and until the animation ends.
	 */
	private void drawAirplaneVultureExplosionIfApplicable(SpriteBatch batch) {
		if (lastVultureExplosionAnimStartTick <= 0) return;
		
		float timeSinceExplosionTicks = currentMatch.currentTimeTicks - lastVultureExplosionAnimStartTick;
		if (timeSinceExplosionTicks > AirportConfigConstants.VULTURE_COLLISION_EXPLOSTION_ANIM_LENGTH_TICKS) return;
		
		// The match's fractional-second timer is added so frames change smoothly between ticks.
		float timeSinceExplosionSeconds = AirportUtil.convertTicksToSeconds((int)timeSinceExplosionTicks) + currentMatch.accumSecondsFractionTimer;
		if (getCrashedExplosionAnimation().isAnimationFinished(timeSinceExplosionSeconds)) return;
		
		TextureRegion animTex = getCrashedExplosionAnimation().getKeyFrame(timeSinceExplosionSeconds);
		
		float crashExplosionSize = worldWidth * 0.4f;
		
		//explosion is behind plane, go behind
		double angleInRadians = Math.toRadians(animDirectionAngle - 180);
		
		//place anim offset behind the airplane body
		float posX = animWorldPosCenterX + (worldWidth * 0.35f) * (float)Math.cos(angleInRadians) - (crashExplosionSize / 2);
		// The explosion is moved 35% of the airplane's size opposite the heading and centred on
		// that point.
		float posY = animWorldPosCenterY + (worldHeight * 0.35f) * (float)Math.sin(angleInRadians) - (crashExplosionSize / 2);
		
		// Raised by getHeightOnY so it stays attached to an airplane in flight.
		batch.draw(animTex,
				posX,
				
				getHeightOnY() + posY,//raised by the airplane's height
				
				crashExplosionSize / 2, 
				crashExplosionSize / 2, 
				crashExplosionSize, 
				crashExplosionSize,
				
				1, 
				1, 
				animDirectionAngle - 180, 
				
				false);
	}
	
	
	/**
	 * After the explosion phase, draws the wreck fading out linearly over the crash length.
	 * Halfway through the crash the alpha is 0.5.
	 */
	private void drawAirplaneAfterExplosionDebrisIfApplicable(SpriteBatch batch) {
		
		if (startedCrashedStateTick <= 0) return;
		
		float ticksSinceExplosion = currentMatch.currentTimeTicks - startedCrashedStateTick;
		// Before the body-drawing window ends the body itself is still shown, so the debris waits.
		if (ticksSinceExplosion < AirportConfigConstants.AIRPLANE_DRAW_AIRPLANE_AFTER_EXPLOSION_TICKS) return;
		
		float fadeOutAlpha = MathUtils.clamp(1 - (ticksSinceExplosion / AirportConfigConstants.AIRPLANE_CRASHED_STATE_LENGTH_TICKS), 0, 1);
		
		batch.setColor(1, 1, 1, fadeOutAlpha);
		batch.draw(airportGame.texManager.matchWorldNewAirplaneCrashedDebris,
				animWorldPosCenterX - worldWidth / 2,
				animWorldPosCenterY - worldHeight / 2,
				worldWidth,
				worldHeight
			);
		// The batch colour is shared, so it is reset to opaque white for later draws.
		batch.setColor(1, 1, 1, 1);
		
	}


    /**
     * Plays the crash explosion at 1.5 times the airplane's width, raised by its height, until the
     * animation finishes.
     */
    private void drawAirplaneCrashedExplosionIfApplicable(SpriteBatch batch) {
        if (startedCrashedStateTick > 0) {

            batch.setColor(1, 1, 1, 1);
            float timeSinceCrashedStartSeconds = AirportUtil.convertTicksToSeconds(currentMatch.currentTimeTicks - startedCrashedStateTick) + currentMatch.accumSecondsFractionTimer;
            if(!getCrashedExplosionAnimation().isAnimationFinished(timeSinceCrashedStartSeconds)) {
                TextureRegion animTex = getCrashedExplosionAnimation().getKeyFrame(timeSinceCrashedStartSeconds);
                float crashExplosionSize = worldWidth * 1.5f;
                float drawX = animWorldPosCenterX - crashExplosionSize / 2;
                float drawY = animWorldPosCenterY - crashExplosionSize / 2;
                batch.draw(animTex, drawX, drawY + getHeightOnY(), crashExplosionSize / 2, crashExplosionSize / 2, crashExplosionSize, crashExplosionSize, 1, 1, animDirectionAngle - 180, false);
            }
        }
    }

    /**
     * Draws marks at past positions from the position history, fading each older mark.
     */
    private void drawAirplaneTireMarksIfApplicable(SpriteBatch batch) {
        int tireMarksToDraw = getCountOfTireMarksToDraw();
        if (tireMarksToDraw > 0) {
            // Marks are 0.8/1.5 of the airplane width, so a 70-unit airplane leaves marks about 37
            // units wide.
            float tireMarksSize = worldWidth * (0.80f / 1.5f);
            float currentAlpha = 1;

            // Draws count − 1 marks, newest first, so a count of 15 draws 14.
            for (int i=currentIndexForLastPosition-1; i>currentIndexForLastPosition-tireMarksToDraw; i--) {
                batch.setColor(1,1,1, currentAlpha);
                // The alpha falls by 5% per mark, and by a further 10% once it drops to 0.65 or
                // below, so the oldest marks fade faster.
                currentAlpha *= 0.95f;
                if (currentAlpha <= 0.65f) {
                    currentAlpha *= 0.9f;
                }

                // Adding twice the length before the modulo keeps negative indices in range. For
                // length 15 and i = −3 this gives (30 − 3) % 15 = 12.
                int effectiveIndex = (lastObjectPositionsX.length*2 + i) % lastObjectPositionsX.length;
                batch.draw(airportGame.texManager.matchWorldAirplaneTireMarks, lastObjectPositionsX[effectiveIndex] - tireMarksSize/2, lastObjectPositionsY[effectiveIndex] - tireMarksSize/2, tireMarksSize/2, tireMarksSize/2, tireMarksSize, tireMarksSize, 1, 1, animDirectionAngle - 90, false);
            }
        }
    }

    /**
     * Draws turbine smoke whenever smoke or fire has started, unless the airplane has crashed. A
     * second plume is added when maintenance is 25 or less. drawOnAir false puts the smoke at
     * ground level for the shadow pass.
     */
    private void drawAirplaneSmokeAnimIfApplicable(SpriteBatch batch, boolean drawOnAir) {
        if (shouldDrawSmokeAnim()) {
            double airplaneDirectionRads = Math.toRadians(animDirectionAngle);

            // Frames are keyed to total match seconds, so the loop keeps running between ticks.
            TextureRegion currentAnimFrame = getTurbineSmokeAnimation().getKeyFrame(currentMatch.totalMatchTimeSeconds);
            float smokeCenterPosX = getTurbineSmokePosition(true, true);
            float smokeCenterPosY = getTurbineSmokePosition(true, false);
            // The plume is moved half of its 55-unit size backward along the heading, then by the
            // turbine's offset from the airplane centre.
            float deltaX = (float) ((-Math.cos(airplaneDirectionRads) * 55 * 0.5) + (smokeCenterPosX - animWorldPosCenterX));
            float deltaY = (float) ((-Math.sin(airplaneDirectionRads) * 55 * 0.5) + (smokeCenterPosY - animWorldPosCenterY));
            // The shadow pass draws smoke on the ground under whatever tint the caller set.
            float heightOnY = drawOnAir ? getHeightOnY() : 0;
            batch.draw(currentAnimFrame, smokeCenterPosX - (55f / 2) + (deltaX), smokeCenterPosY + heightOnY - (55f / 2) + (deltaY), (55f / 2), (55f / 2), 55, 55, 1, 1, animDirectionAngle - 90, false);

            // The second plume plays 0.123 seconds ahead so the two do not pulse together.
            if(currentMaintenanceLevel <= 25) {
                currentAnimFrame = getTurbineSmokeAnimation().getKeyFrame(currentMatch.totalMatchTimeSeconds + 0.123f);
                smokeCenterPosX = getTurbineSmokePosition(false, true);
                smokeCenterPosY = getTurbineSmokePosition(false, false);
                deltaX = (float) ((-Math.cos(airplaneDirectionRads) * 55 * 0.5) + (smokeCenterPosX - animWorldPosCenterX));
                deltaY = (float) ((-Math.sin(airplaneDirectionRads) * 55 * 0.5) + (smokeCenterPosY - animWorldPosCenterY));
                batch.draw(currentAnimFrame, smokeCenterPosX - (55f / 2) + (deltaX), smokeCenterPosY + heightOnY - (55f / 2) + (deltaY),  (55f / 2), (55f / 2), 55, 55, 1, 1, animDirectionAngle - 90, false);
            }
        }
    }

    /**
     * Draws turbine fire once a fire start is recorded, and never for a crashed airplane. At a
     * fire value of 40 or more, the big animation plus a second, smaller flame are used.
     */
    private void drawAirplaneTurbineFire(SpriteBatch batch) {

        // Both flags require a recorded fire start. The floor case also needs a positive fire
        // value.
        boolean isFireOnFloor = currentFireValue > 0 && (currentStartedFireTick > 0);
        boolean isSmokeOnAir = (currentStartedFireTick > 0) && (currentSmokePreFireTick > 0);
        if ((isFireOnFloor || isSmokeOnAir) && getMacroState() != AirportStateMachineAirplaneMacroStates.CRASHED) {

            batch.setColor(1,1,1,1);

            // The base size is 30% of the airplane width. For a 70-unit airplane that is 21,
            // becoming 27.3 with the big flame or 19.95 with the small one.
            float turbineFireSize = worldWidth * 0.30f;
            TextureRegion turbineFireFrameTex;

            if (currentFireValue >= 40) {
                turbineFireFrameTex = getTurbineFireBigAnimation().getKeyFrame(currentMatch.totalMatchTimeSeconds);
                turbineFireSize *= 1.3f;
            }
            else {
                turbineFireFrameTex = getTurbineFireSmallAnimation().getKeyFrame(currentMatch.totalMatchTimeSeconds);
                turbineFireSize *= 0.95f;
                // A small flame that is not on the floor is drawn a further 35% larger.
                if (!isFireOnFloor) {
                    turbineFireSize *= 1.35f;
                }
            }

            // The flame is centred on the turbine and raised by the airplane's height.
            float firstFirePosX = getTurbineFirePosition(true, true) - turbineFireSize/2;
            float firstFirePosY = getTurbineFirePosition(true, false) - turbineFireSize/2 + getHeightOnY();

            batch.draw(turbineFireFrameTex, firstFirePosX, firstFirePosY, turbineFireSize/2, turbineFireSize/2, turbineFireSize, turbineFireSize, 1, 1, 0, false);

            // The second flame scales the big flame's size to 45% below 52 and to 75% from 52 up.
            // At 27.3 that gives 12.3 or 20.5.
            if (currentFireValue >= 40) {
                turbineFireFrameTex = getTurbineFireSmallAnimation().getKeyFrame(currentMatch.totalMatchTimeSeconds + 0.123f);

                // Only reached with a fire value of 40 or more, so the 45% size covers fire values
                // 40 to 51.
                if (currentFireValue < 52) {
                    turbineFireSize *= 0.45f;
                }
                else {
                    turbineFireSize *= 0.75f;
                }

                float secondFirePosX = getTurbineFirePosition(false, true) - turbineFireSize/2;
                float secondFirePosY = getTurbineFirePosition(false, false) - turbineFireSize/2 + getHeightOnY();

                batch.draw(turbineFireFrameTex, secondFirePosX, secondFirePosY, turbineFireSize/2, turbineFireSize/2, turbineFireSize, turbineFireSize, 1, 1, 0, false);
            }
        }
    }

    /**
     * Turbine point for smoke: 14% of the airplane size from the centre, along the line at heading
     * − 180, on the side set by isLeftTurbine. isX chooses which coordinate to return.
     */
    private float getTurbineSmokePosition(boolean isLeftTurbine, boolean isX) {
        double angleInRadians = Math.toRadians(animDirectionAngle - 180);
        float leftRightMultiplier = isLeftTurbine ? 1 : -1;
        float posX = animWorldPosCenterX + (worldWidth * leftRightMultiplier * 0.14f * (float)Math.cos(angleInRadians));
        float posY = animWorldPosCenterY + (worldHeight * leftRightMultiplier * 0.14f * (float)Math.sin(angleInRadians));
        return isX? posX : posY;
    }

    /**
     * Turbine point for fire: 25% of the size from the centre, along the line at heading − 90, on
     * the side set by isLeftTurbine.
     */
    private float getTurbineFirePosition(boolean isLeftTurbine, boolean isX) {
        double angleInRadians = Math.toRadians(animDirectionAngle - 90);
        float leftRightMultiplier = isLeftTurbine ? 1 : -1;
        float posX = animWorldPosCenterX + (worldWidth * leftRightMultiplier * 0.25f * (float)Math.cos(angleInRadians));
        float posY = animWorldPosCenterY + (worldHeight * leftRightMultiplier * 0.25f * (float)Math.sin(angleInRadians));
        return isX? posX : posY;
    }

    /**
     * Draws the body and then the navigation lights. Nothing is drawn once fully faded, or after
     * the body-drawing window of a crash.
     */
    private void drawAirplaneBodyOnly(SpriteBatch batch) {
        if (!(exitingFadeOutAlpha <= 0) && (startedCrashedStateTick <= 0 || currentMatch.currentTimeTicks - startedCrashedStateTick <= AirportConfigConstants.AIRPLANE_DRAW_AIRPLANE_AFTER_EXPLOSION_TICKS)) {

            // Higher airplanes look bigger: at height 1 the body is 1.35 times its size.
            float sizeCorrectionByHeight = 1 + currentRealHeightFactor * 0.35f;
            float correctedWidth = worldWidth * sizeCorrectionByHeight;
            float correctedHeight = worldHeight * sizeCorrectionByHeight;

            batch.setColor(1, 1, 1, 1);
            // The exit fade only changes the alpha while leaving the map.
            if (getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP) {
                if (exitingFadeOutAlpha < 1) {
                    batch.setColor(1, 1, 1, exitingFadeOutAlpha);
                }
            }
            TextureAtlas.AtlasRegion currentAirplaneTexture = this.currentAirplaneTexture;
            float drawX = animWorldPosCenterX - correctedWidth / 2;
            float drawY = animWorldPosCenterY - correctedHeight / 2;
            batch.draw(currentAirplaneTexture, drawX, drawY + getHeightOnY(), correctedWidth / 2, correctedHeight / 2, correctedWidth, correctedHeight, 1, 1, animDirectionAngle - 180, false);


            batch.setColor(1, 1, 1, 1);
            // Lights are skipped while the exit fade is under way.
            if (getMacroState() != AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP || !(exitingFadeOutAlpha < 1)) {
                if (currentLightsTexture != null) {
                    // Sets the batch colour that tints the lights texture for this frame.
                    updateBatchForLightsAnimation(batch);

                    TextureAtlas.AtlasRegion currentLightsTexture = this.currentLightsTexture;
                    float lightsDrawX = animWorldPosCenterX - correctedWidth / 2;
                    float lightsDrawY = animWorldPosCenterY - correctedHeight / 2;
                    batch.draw(currentLightsTexture, lightsDrawX, lightsDrawY + getHeightOnY(), correctedWidth / 2, correctedHeight / 2, correctedWidth, correctedHeight, 1, 1, animDirectionAngle - 180, false);

                    batch.setColor(1, 1, 1, 1);
                }
            }
        }
    }

    /**
     * Sets the lights colour. They are hidden on the ground and during the exit. With low fuel
     * they blink red. Otherwise they blink blue while landing and yellow in all other states.
     */
    private void updateBatchForLightsAnimation(SpriteBatch batch) {
        // objectId · 731 seconds shifts each airplane's blink phase so they do not flash in step.
        float totalSecsForAnim = (objectId * 731) + currentMatch.totalMatchTimeSeconds + currentMatch.accumSecondsFractionTimer;
        long totalMillisecs = (long) (1000 * totalSecsForAnim);

        // An alpha of 0 hides the lights while the texture is still drawn.
        if (currentRealHeightFactor <= 0.02f || getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP) {
            batch.setColor(1, 0, 0, 0);
        }
        else if (getFuelTankLevelGroup() == AirportFuelTankLevelGroup.LOW) {
            // Low fuel blinks faster: visible for the first 700 ms of every 1200 ms.
            if (totalMillisecs % 1200 > 700) {
                batch.setColor(1, 0, 0, 0);
            }
            else {
                batch.setColor(1, 0, 0, 1);
            }
        }
        else {
            // Other states use a 2000 ms cycle, lit for the first 700 ms.
            if (getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING) {
                if (totalMillisecs % 2000 > 700) {
                    batch.setColor(1, 0, 0, 0);
                }
                else {
                    batch.setColor(0, 0, 1, 1);
                }
            }
            else {
                if (totalMillisecs % 2000 > 700) {
                    batch.setColor(1, 0, 0, 0);
                }
                else {
                    batch.setColor(1, 1, 0, 1);
                }
            }
        }
    }

    /**
     * Shows a 40%-opaque copy of the airplane at its parked destination, in the parked heading,
     * while it is still on its way there.
     */
    private void drawAirplaneBodyGhostOnDestinationIfApplicable(SpriteBatch batch) {
        if (hasAnimDestGroundParkedPosition()) {
            batch.setColor(1, 1, 1, 0.4f);
            batch.draw(currentAirplaneTexture, animDestParkedPositionX - worldWidth / 2, animDestParkedPositionY - worldHeight / 2, worldWidth / 2, worldHeight / 2, worldWidth, worldHeight, 1, 1, animDestParkedDirectionAngle - 180, false);
            batch.setColor(1, 1, 1, 1);
        }
    }

    /**
     * Built once with 0.15 seconds per frame, looping forward.
     */
    private Animation<TextureRegion> getTurbineFireSmallAnimation() {
        if (turbineFireSmallAnimation == null) {
            turbineFireSmallAnimation = new Animation<TextureRegion>(0.15f, airportGame.texManager.matchWorldNewAirplaneFireSmallAnim, Animation.PlayMode.LOOP);
        }
        return turbineFireSmallAnimation;
    }

    /**
     * Built once with 0.15 seconds per frame, looping back and forth.
     */
    private Animation<TextureRegion> getTurbineFireBigAnimation() {
        if (turbineFireBigAnimation == null) {
            turbineFireBigAnimation = new Animation<TextureRegion>(0.15f, airportGame.texManager.matchWorldNewAirplaneFireBigAnim, Animation.PlayMode.LOOP_PINGPONG);
        }
        return turbineFireBigAnimation;
    }

    /**
     * Built once with 0.1 seconds per frame.
     */
    private Animation<TextureRegion> getTurbineSmokeAnimation() {
        if (turbineSmokeAnimation == null) {
            turbineSmokeAnimation = new Animation<TextureRegion>(0.1f, airportGame.texManager.matchWorldNewAirplaneSmokeAnim, Animation.PlayMode.LOOP);
        }
        return turbineSmokeAnimation;
    }

    /**
     * The first call loads the explosion texture pack and plays it once.
     */
    private Animation<TextureRegion> getCrashedExplosionAnimation() {
        if (crashedExplosionAnimation == null) {
            // The flag is set before the pack is started, so the cleanup in tickCrashed and
            // releaseVultureExplosionAnimIfFinished knows a finish is due.
            hasLoadedAirplaneExplosionAnim = true;
            airportGame.texManager.startUseOfTexturePack(AirportTexturePackType.WORLD_AIRPLANE_EXPLOSION_ANIM);
            crashedExplosionAnimation = new Animation<TextureRegion>(0.1f, airportGame.texManager.getAirplaneExplosionDataPack().explosionAnim, Animation.PlayMode.NORMAL);
        }
        return crashedExplosionAnimation;
    }

    /**
     * Draws a 70%-black copy of the body on the ground, not raised by height. Ground smoke is
     * drawn in 30% black.
     */
    private void drawAirplaneShadow(SpriteBatch batch) {
        if (!(exitingFadeOutAlpha <= 0) && (startedCrashedStateTick <= 0 || currentMatch.currentTimeTicks - startedCrashedStateTick <= AirportConfigConstants.AIRPLANE_DRAW_AIRPLANE_AFTER_EXPLOSION_TICKS)) {
            // The shadow grows faster with height than the body does: 1.45 times the size at
            // height 1.
            float sizeCorrectionByHeight = 1 + currentRealHeightFactor * 0.45f;
            float correctedWidth = worldWidth * sizeCorrectionByHeight;
            float correctedHeight = worldHeight * sizeCorrectionByHeight;
            batch.setColor(0, 0, 0, 0.7f);

            if (getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP) {
                if (exitingFadeOutAlpha < 1) {
                    batch.setColor(0, 0, 0, 0.7f * exitingFadeOutAlpha);
                }
            }
            // Drawn at the ground position, so the gap to the raised body shows the height.
            batch.draw(currentAirplaneTexture, animWorldPosCenterX - correctedWidth / 2, animWorldPosCenterY - correctedHeight / 2, correctedWidth / 2, correctedHeight / 2, correctedWidth, correctedHeight, 1, 1, animDirectionAngle - 180, false);

            // The smoke method draws under the current colour, which tints the ground smoke black.
            batch.setColor(0, 0, 0, 0.3f);
            drawAirplaneSmokeAnimIfApplicable(batch, false);

            batch.setColor(1, 1, 1, 1);
        }
    }

    /**
     * Decides how many tire marks to draw. It is the full history while landing. On the ground it
     * is allowed only over an airstrip, shrinking from the last state change. It is 0 whenever
     * height is over 0.05, and is limited after touchdown.
     */
    private int getCountOfTireMarksToDraw() {
        int tireMarksToDraw = lastObjectPositionsX.length;
        if (getMacroState() != AirportStateMachineAirplaneMacroStates.LANDING) {
            if (getMacroState() != AirportStateMachineAirplaneMacroStates.GROUND_STUFF
                    || currentMatch.getBuildingByWorldPosition(getNextUpdateWorldPosCenterX(), getNextUpdateWorldPosCenterY(), AirportBuildingType.AIRSTRIP) == null) {
                return 0;
            }
            // On the ground the count falls by one per tick after the state change. Five ticks in,
            // 15 + change − now = 10.
            tireMarksToDraw = macroStateMachine.lastStateChangedTick + lastObjectPositionsX.length - currentMatch.currentTimeTicks;
        }
        // The target or the real height above 0.05 means the wheels are off the ground.
        if (currentRealHeightFactor > 0.05f || currentRouteHeightFactor > 0.05f)  {
            return 0;
        }
        // Half a mark per tick since touchdown: 8 ticks after touchdown allows at most 4.
        if (landingTouchedGroundTick > 0) {
            tireMarksToDraw = Math.min(tireMarksToDraw, (currentMatch.currentTimeTicks - landingTouchedGroundTick) / 2); //limit the marks by the time since touchdown
        }
        return tireMarksToDraw;
    }

    /**
     * True when a parked destination is set and the airplane is more than 0.5 units from it on
     * either axis.
     */
    private boolean hasAnimDestGroundParkedPosition() {
        return    (animDestParkedPositionX != -999999)
                && (animDestParkedPositionY != -999999)
                && (
                   !(Math.abs(animDestParkedPositionX - getNextUpdateWorldPosCenterX()) < 0.5f)
                || !(Math.abs(animDestParkedPositionY - getNextUpdateWorldPosCenterY()) < 0.5f)
                )
                ;
    }

    /**
     * Draws the airplane tinted blue at its real position, and a 40%-opaque copy under the
     * pointer. Nothing is drawn before the body texture has been picked.
     */
    public void drawAirplaneDragGhost(SpriteBatch batch, int refWorldX, int refWorldY, AirportObjectBuilding dragTerminal, boolean dragOnPatioOfTerminal, int dragOnGateIndexOfTerminal, AirportObjectBuilding dragAirstrip, AirportAirstripSide dragAirwaySide) {
        if (currentAirplaneTexture != null) {
            // The dragged airplane is highlighted while the copy shows where it would go.
            batch.setColor(0.20f, 0.40f, 1.0f, 0.6f);
            batch.draw(currentAirplaneTexture, animWorldPosCenterX - worldWidth / 2, animWorldPosCenterY - worldHeight / 2, worldWidth / 2, worldHeight / 2, worldWidth, worldHeight, 1, 1, animDirectionAngle - 180, false);

            batch.setColor(1, 1, 1, 0.4f);
            batch.draw(currentAirplaneTexture, refWorldX - worldWidth / 2, refWorldY - worldHeight / 2, worldWidth / 2, worldHeight / 2, worldWidth, worldHeight, 1, 1, animDirectionAngle - 180, false);

            batch.setColor(1, 1, 1, 1);
        }
    }
	

	/**
	 * Draws the route as dots about 30 units apart, 63 in optimization mode. Points already passed
	 * are hidden. Idle and exit routes are only drawn with the debug switch on.
	 */
	private void drawCurrentRouteIfNeeded(SpriteBatch batch) {
		AirportRoute currentRoute = getCurrentActiveRoute();
		if(currentRoute == null) {
			return;
		}
		
		drawDebugRouteIfNeeded(batch);
		
		// Idle and exit routes are drawn only while debugging.
		if(!AirportConfigDebug.is_DEBUG_DRAW_IDLE_ROUTE()) {
			if(getCurrentActiveRoute() == idleRoute || //is idle and not debug
					getCurrentActiveRoute() == exitingMapRoute //is exiting is not debug
					) {
				return;
			}
		}
		
		
		//setup
		TextureRegion routePointTex = airportGame.texManager.matchWorldNewRoutePoint;
		// The spacing is roughly doubled in optimization mode to halve the dots drawn.
		float distancePerPoint = 30.000002f;
		if(airportGame.currentMatch.isUnderOptimizationMode) {
			distancePerPoint *= 2.1f;
		}
		
		boolean isFirstPointFromRoute = true;
		float lastPointCenterX = 0;
		float lastPointCenterY = 0;

		// The dots use the airplane's route colour, and the batch is reset to white at the end.
		batch.setColor(routeColor.r, routeColor.g, routeColor.b, 1);
		List<AirportRouteSegment> currentRouteSegments = currentRoute.getRouteSegments();
		int routeSegmentsTotal = currentRouteSegments.size();
		// The last drawn or skipped point is carried across segments, so the spacing stays even
		// along the whole route.
		for(int iSegment = 0; iSegment < routeSegmentsTotal; iSegment++) {
			AirportRouteSegment currentSeg = currentRouteSegments.get(iSegment);
			
			//first point from segment
			if(isFirstPointFromRoute){
				isFirstPointFromRoute = false;
				lastPointCenterX = currentSeg.worldStartPosX;
				lastPointCenterY = currentSeg.worldStartPosY;
				// The route's first point is drawn only when its segment has not started.
				if(currentSeg.segmentCompleteFactor == 0) {
					batch.draw(routePointTex, lastPointCenterX - 5, lastPointCenterY - 5, 10, 10);
				}
			}

			//last segment of a finished route only tests its final point
            boolean blockDrawForThisSegment = (!currentRoute.isBeingConstructed && currentSeg == currentRouteSegments.get(routeSegmentsTotal - 1));
            
            //big segments -> more points
            int segmentPointsToTest = 5;
            // Segments longer than 150 units (30 · 5) are sampled at 10 points instead of 5.
            if((currentSeg.totalDistance / segmentPointsToTest) > distancePerPoint) {
            	segmentPointsToTest = 10;
            }
            
            //skip points of completed part of segment
            int pointsFromSegmentToDraw1 = 1;
            // Points behind the airplane are hidden. With 5 samples and a factor of 0.5, the
            // threshold is (1 + 5) · 0.5 = 3, so points 1 and 2 are skipped.
            if(!currentSeg.isComplete() && currentSeg.segmentCompleteFactor > 0) {
            	pointsFromSegmentToDraw1 = (int) ((1 + segmentPointsToTest) * currentSeg.segmentCompleteFactor);
            }
            
			// On a finished route's last segment, the loop jumps straight to the final sample.
			for(int iPoint = 1; iPoint <= segmentPointsToTest; iPoint++) {
				if(blockDrawForThisSegment && iPoint < segmentPointsToTest) {
					iPoint = segmentPointsToTest;
				}

				// Samples are taken along the segment's direction angle at equal steps.
				float addDistanceSegment = iPoint * (currentSeg.totalDistance / segmentPointsToTest);
				float testPointCenterX = currentSeg.worldStartPosX + AirportUtil.convertAngleToFactorX(currentSeg.routeDirectionAngle) * addDistanceSegment;
				float testPointCenterY = currentSeg.worldStartPosY + AirportUtil.convertAngleToFactorY(currentSeg.routeDirectionAngle) * addDistanceSegment;
				float distanceTestedToLastPointX = (float) Math.sqrt(
						(testPointCenterX - lastPointCenterX) * (testPointCenterX - lastPointCenterX)
						+
						(testPointCenterY - lastPointCenterY) * (testPointCenterY - lastPointCenterY)
						);


				// Samples closer than the spacing are skipped without updating the last point, so
				// the spacing is measured from the last kept sample.
				if(distanceTestedToLastPointX < distancePerPoint) {
					continue;
				}

				// A kept sample moves the reference point even when it is not drawn, keeping the
				// spacing even along hidden parts.
				lastPointCenterX = testPointCenterX;
				lastPointCenterY = testPointCenterY;

				//do not draw if segment is completed
				if(!currentSeg.isComplete() && iPoint >= pointsFromSegmentToDraw1) {
					// 10×10 dot centred on the sample.
					batch.draw(routePointTex, lastPointCenterX - 5, lastPointCenterY - 5, 10, 10);
				}
			}
			
			
			
		}

		
		//restore
		batch.setColor(1, 1, 1, 1);
	}


	/**
	 * Debug only: draws every segment of the active route as a red line.
	 */
	private void drawDebugRouteIfNeeded(SpriteBatch batch) {
    	if(!AirportConfigDebug.is_DEBUG_DRAW_IDLE_ROUTE()) {
    		return;
    	}
    	
    	AirportRoute currActiveRoute = getCurrentActiveRoute();
    	if(currActiveRoute == null) {
    		return;
    	}
    	
    	if(debugDrawRouteShapeRenderer == null) {
    		debugDrawRouteShapeRenderer = new ShapeRenderer();
    	}
    	// The batch is ended while the ShapeRenderer draws, as libGDX requires, and restarted
    	// before returning.
    	batch.end();
    	
    	debugDrawRouteShapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
    	debugDrawRouteShapeRenderer.begin(ShapeRenderer.ShapeType.Line);
    	debugDrawRouteShapeRenderer.setColor(1, 0, 0, 1);
    	
		for(AirportRouteSegment refSegment : currActiveRoute.getRouteSegments()) {
			debugDrawRouteShapeRenderer.line(refSegment.worldStartPosX, refSegment.worldStartPosY, refSegment.worldEndPosX, refSegment.worldEndPosY);
		}
		
		debugDrawRouteShapeRenderer.end();
    	
    	batch.begin();
		
	}
	
	/**
	 * Tells whether the player may drag a new route for this airplane in its current state.
	 */
	public boolean canStartDraggingNewRoute() {
		
		boolean toReturn = false;
		switch (getMacroState()) {
		// Flying before landing always allows it, except in tutorial step 3 once the route already
		// ends on an airstrip.
		case FLYING_BEFORE_LANDING:
            toReturn = true;
            if(	currentMatch.isTutorialActive() 
            		&&
            	getTakeoffOrLandingAirstrip() != null
            		&&
    			currentMatch.tutorialFlow.getCurrentStep().stepType == AirportTutorialStepType.STEP_03_SEND_TO_GATE) {
            	toReturn = false;
            }
            
			break;
		// On the ground the ground state machine decides.
		case GROUND_STUFF:
			toReturn = groundStateMachine.canStartDraggingAirplane();
			break;
		case TAKING_OFF:
			toReturn = false;
			break;
		// During landing a reroute is allowed while the route height is still 0.2 or more, or once
		// the target speed has fallen to 0.4 or less. Tutorial step 3 blocks it once an airstrip
		// is targeted.
		case LANDING:
			toReturn = false;
            
            if(	currentMatch.isTutorialActive() 
            		&&
            	getTakeoffOrLandingAirstrip() != null
            		&&
    			currentMatch.tutorialFlow.getCurrentStep().stepType == AirportTutorialStepType.STEP_03_SEND_TO_GATE) {
            	break;
            }

            if(isBeforeLandingAbortablePoint() || isNearEndOfLandingBrake()) {
            	toReturn = true;
            }
            
            
			break;
		case FLYING_EXITING_MAP:
			toReturn = false;
			break;
		case CRASHED:
			toReturn = false;
			break;
		case EXITED_WILL_DELETE:
			toReturn = false;
			break;
		case ON_FIRE_LANDING:
			toReturn = false;
			break;
		// States not listed allow dragging.
		default:
			toReturn = true;
			break;
		}
		
		return toReturn;
		
	}
	

	/**
	 * True once the landing route's target speed has fallen to 0.4 or less.
	 */
	public boolean isNearEndOfLandingBrake() {
		return currentRouteSpeedFactor <= 0.4f;
	}

	/**
	 * True while the route still targets a height of 0.2 or more.
	 */
	public boolean isBeforeLandingAbortablePoint() {
		return currentRouteHeightFactor >= 0.2f;
	}

	/**
	 * Drops all six route fields and returns their pooled segments. Every state change that builds
	 * a new route calls this first.
	 */
	public void resetAllRoutes() {
		resetAirManualRoute();
		resetAirIdleRoute();
		resetLandingRoute();
		resetTakeoffRoute();
		resetExitingMapRoute();
		resetGroundPathfinding();
	}

	/**
	 * Also clears the match's drag-in-progress when it belongs to this airplane, so the dragging
	 * route and the manual route drop together.
	 */
	public void resetAirManualRoute() {
		if(manualRoute != null) {
			manualRoute.releaseSegments();
		}
		manualRoute = null;
		
		if(currentMatch.draggingRoute.getRefAirplane() == this) {
			currentMatch.draggingRoute.resetDraggingRoute(null);
		}
	}

	/**
	 * Clearing the forced flag here means any new idle route follows the normal near-finish rule.
	 */
	public void resetAirIdleRoute() {
		if(idleRoute != null) {
			idleRoute.releaseSegments();
		}
		idleRoute = null;
		isForceIdleRouteMode = false;
	}

	public void resetLandingRoute() {
		if(landingRoute != null) {
			landingRoute.releaseSegments();
		}
		landingRoute = null;
	}
	
	private void resetExitingMapRoute() {
		if(exitingMapRoute != null) {
			exitingMapRoute.releaseSegments();
		}
		exitingMapRoute = null;
	}
	
	private void resetGroundPathfinding() {
		if(groundPathfinding != null) {
			groundPathfinding.releaseSegments();
		}
		groundPathfinding = null;
	}

	private void resetTakeoffRoute() {
		if(takeoffRoute != null) {
			takeoffRoute.releaseSegments();
		}
		takeoffRoute = null;
	}

	/**
	 * Called as the player drags. It adds straight segments from the match's unprocessed points to
	 * the manual route, waiting for at least 3 points unless this is the end of the drag. At the
	 * end it turns a finish on an airstrip into an approach with landing heights, merges close
	 * segments and adds one loop for a sharp reversal.
	 */
	public void addManualRouteFromUnprocessedPoints(boolean isRouteEndPoint) {
		// Dragging replaces the idle circuit at once, even before any segment is added.
		resetAirIdleRoute();
		buildEmptyManualRouteIfNeeded();
		
		//process unprocessed points
		List<AirportPointInterface> rawUnprocessedPoints = currentMatch.draggingRoute.getUnprocessedPoints();
		// No points do nothing, and fewer than 3 points wait until more arrive or the drag ends.
		if(rawUnprocessedPoints.size() == 0 || (rawUnprocessedPoints.size() < 3 && !isRouteEndPoint)) {
			return;
		}

		//add segments from unprocessed points
		List<AirportRouteSegment> newRouteSegments = buildRouteSegmentsWithNoInterpolation(rawUnprocessedPoints);
		// isBeingConstructed stays true while dragging, so drawing keeps the route's last segment
		// open.
		manualRoute.addRouteSegments(newRouteSegments);
		manualRoute.isBeingConstructed = true;
		
		// The end of the drag marks the route finished before it is reshaped.
		if(isRouteEndPoint) {
			manualRoute.isBeingConstructed = false;
			
			// Heights are only added when the route was rebuilt to end on an airstrip.
			if(rebuildRouteToMatchAirstripIfNeeded(manualRoute)) {
				rebuildRouteEndAddingLandingHeights(manualRoute.getRouteSegments());
			}
			// Merging runs after the airstrip rebuild, so the new approach segments are included
			// in it.
			removeSmallerSegments(manualRoute.getRouteSegments(), false);
			// The loop is added last, after merging, so its four short segments are not merged
			// away.
			addLoopsToRouteToAvoidHardReturns(manualRoute.getRouteSegments());
		}
	}

	/**
	 * Works backward from the airstrip centre to assign the descent. Every segment becomes a
	 * landing segment at height 0. Before the centre, once a segment starts outside a square
	 * around the airstrip, heights rise 0.15 per 30 units of length up to 1. Segments before the
	 * one that reaches 1 become regular again.
	 */
	private void rebuildRouteEndAddingLandingHeights(List<AirportRouteSegment> allRouteSegments) {
		
		int segmentIndexNearestToAirwayCenter = getNearestSegmentOfAirwayCenter(allRouteSegments);
		// With no segment over an airstrip, the route is left unchanged.
		if(segmentIndexNearestToAirwayCenter < 0) {
			Gdx.app.log(getClass().getName(), "rebuildRouteEndAddingLandingHeights: ERROR index < 0");
			return;
		}
		
		AirportRouteSegment airwayCenterSeg = allRouteSegments.get(segmentIndexNearestToAirwayCenter);
		float segmentMidpointX = (airwayCenterSeg.worldStartPosX + airwayCenterSeg.worldEndPosX) / 2f;
		float segmentMidpointY = (airwayCenterSeg.worldStartPosY + airwayCenterSeg.worldEndPosY) / 2f;
		AirportObjectBuilding refAirway = currentMatch.getBuildingByWorldPosition(segmentMidpointX, segmentMidpointY, AirportBuildingType.AIRSTRIP);
		// Module level 2 or more counts as a big airstrip.
		boolean isBigAirway = refAirway.getMainBuildingModuleLevel() >= 2;

		
		// The landing square is 65% of the airstrip's longer side, or 95% on a big one.
		float airwaySizeFactor = 0.65f;
		if(isBigAirway) {
			airwaySizeFactor = 0.95f; //big airstrip
		}
		float airwaySize = Math.max(refAirway.worldWidth, refAirway.worldHeight);
		// Half of the square's side around the centre. A big 200-unit airstrip gives 0.95/2 · 200
		// = 95 units each way.
		float validLandingAreaSize = airwaySizeFactor / 2f * airwaySize;
		float airwayMinPosX = refAirway.getNextUpdateWorldPosCenterX() - validLandingAreaSize;
		float airwayMaxPosX = refAirway.getNextUpdateWorldPosCenterX() + validLandingAreaSize;
		float airwayMinPosY = refAirway.getNextUpdateWorldPosCenterY() - validLandingAreaSize;
		float airwayMaxPosY = refAirway.getNextUpdateWorldPosCenterY() + validLandingAreaSize;
		
		// Despite its name, this stays true while segment starts are still inside the landing
		// square, and turns false at the first start outside it.
		boolean previousOutsideLandingArea = true;
		float lastLandingHeight = 0;
		int startLandingIndex = 0;
		// Walks from the route end backward, so heights grow with distance from the touchdown.
		for(int iSegment = allRouteSegments.size() - 1; iSegment >= 0; iSegment--) {
			AirportRouteSegment refSegment = allRouteSegments.get(iSegment);
			// Set before the skip below, so segments from the centre onward stay landing segments
			// at height 0.
			refSegment.segmentType = AirportSegmentType.LANDING_OR_TAKEOFF;
			refSegment.heightFactorOnEndpoint = 0;
			
			if(iSegment >= segmentIndexNearestToAirwayCenter) {
				continue;
			}
            
			// Once a start point is outside the square, every earlier segment climbs.
			if(previousOutsideLandingArea) {
				float posX = refSegment.worldStartPosX;
				float posY = refSegment.worldStartPosY;
				if(posX < airwayMinPosX || posX > airwayMaxPosX || posY < airwayMinPosY || posY > airwayMaxPosY) {
					previousOutsideLandingArea = false;
				}
			}
			
			
			if(!previousOutsideLandingArea) {
				refSegment.heightFactorOnEndpoint = lastLandingHeight;
				
				// A 30-unit segment adds 0.15, so with 30-unit segments the heights go 0, 0.15,
				// 0.30 ... and the eighth climbing segment is capped at 1.
				lastLandingHeight += (refSegment.totalDistance / 30.000002f) * 0.15f;
				if(lastLandingHeight > 1f) {
					lastLandingHeight = 1f;
				}
			}
			
			// The first segment at full height marks where the descent begins, and the walk stops
			// there. If height 1 is never reached, the index stays 0 and no segment is set back to
			// regular.
			if(refSegment.heightFactorOnEndpoint >= 1f) {
				startLandingIndex = iSegment;
				break;
			}
		}
		
		//segments before the landing start are regular ones
		for(int iSegment = 0; iSegment < startLandingIndex; iSegment++) {
			// Segments flown before the descent become regular again, so the landing trigger fires
			// only at the descent.
			AirportRouteSegment refSegment = allRouteSegments.get(iSegment);
			refSegment.segmentType = AirportSegmentType.REGULAR_SEGMENT;
		}
		
	}
	
	/**
	 * Replaces the first near-reversal in a route with a four-segment loop so the airplane can
	 * turn around. Segments already in progress are left alone.
	 */
	private void addLoopsToRouteToAvoidHardReturns(List<AirportRouteSegment> routeSegments) {
		
		// Like the merge pass, it skips the first segment and never uses the final one as the
		// current segment.
		for(int iSegment = 1; iSegment < routeSegments.size() - 2; iSegment++) {
			AirportRouteSegment currentSegment = routeSegments.get(iSegment);
			AirportRouteSegment nextSegment = routeSegments.get(iSegment + 1);
			//check if already progress in both
			if(currentSegment.segmentCompleteFactor > 0 || 
					currentSegment.isComplete() || 
					nextSegment.isComplete()) {
				continue;
			}
			
			float currentSegmentAngle = currentSegment.routeDirectionAngle;
			float nextSegmentAngle = nextSegment.routeDirectionAngle;
			
			// A reversal is any angle difference from 135 to 225 degrees.
			float angleChangeBetweenSegments = Math.abs(currentSegmentAngle - nextSegmentAngle);
			// Angles 0 and 180 give a difference of 180, a midAngle of (180 − 180) / 2 = 0 and a
			// sign of +1, so the loop is built around heading 0.
			if(	(angleChangeBetweenSegments >= 135 && angleChangeBetweenSegments <= 225)) {
				//create new loop to avoid too-sharp turn
				
				float midAngle = ((currentSegmentAngle + nextSegmentAngle) - 180) / 2f;
				
				float startX = currentSegment.worldStartPosX;
				float startY = currentSegment.worldStartPosY;
				
				float centerX = currentSegment.worldEndPosX;
				float centerY = currentSegment.worldEndPosY;
				
				float endX = nextSegment.worldEndPosX;
				float endY = nextSegment.worldEndPosY;

				// Loop points sit 70 units (100 · 0.7) from the joint between the two segments.
				float newLoopSize = 100f;
				float loopSizeFactor = 0.7f;
				// The sign follows which angle is larger, mirroring the loop to the matching side.
				int invertAngleSignal = (nextSegmentAngle < currentSegmentAngle ? -1 : 1);
				// One point lies along midAngle, and the other two at ±90 degrees from it.
				float newPointStraightX = centerX + invertAngleSignal * AirportUtil.convertAngleToFactorX(+midAngle) * newLoopSize * loopSizeFactor;
				float newPointStraightY = centerY + invertAngleSignal * AirportUtil.convertAngleToFactorY(+midAngle) * newLoopSize * loopSizeFactor;

				float newPointLeftX = centerX + invertAngleSignal * AirportUtil.convertAngleToFactorX(+midAngle + 90) * newLoopSize * loopSizeFactor;
				float newPointLeftY = centerY + invertAngleSignal * AirportUtil.convertAngleToFactorY(+midAngle + 90) * newLoopSize * loopSizeFactor;

				float newPointRightX = centerX + invertAngleSignal * AirportUtil.convertAngleToFactorX(+midAngle - 90) * newLoopSize * loopSizeFactor;
				float newPointRightY = centerY + invertAngleSignal * AirportUtil.convertAngleToFactorY(+midAngle - 90) * newLoopSize * loopSizeFactor;
				
				
				
				//build 4 loop segments
				AirportRouteSegment newSegmentToRight = airportGame.getFreeSegment();
				// The path runs start → right point → straight point → left point → end, taking
				// over the original segments' type and airway factor.
				newSegmentToRight.initializeSegment(
						startX, startY, 
						newPointRightX, newPointRightY,
						currentSegment.segmentType,
						currentSegment.airwayFactorOnEndpoint);
				
				AirportRouteSegment newSegmentFromRightToStraight = airportGame.getFreeSegment();
				newSegmentFromRightToStraight.initializeSegment(
						newPointRightX, newPointRightY, 
						newPointStraightX, newPointStraightY,
						currentSegment.segmentType,
						currentSegment.airwayFactorOnEndpoint);


				AirportRouteSegment newSegmentFromStraightToLeft = airportGame.getFreeSegment();
				newSegmentFromStraightToLeft.initializeSegment(
						newPointStraightX, newPointStraightY, 
						newPointLeftX, newPointLeftY,
						currentSegment.segmentType,
						currentSegment.airwayFactorOnEndpoint);

				AirportRouteSegment newSegmentFromLeft = airportGame.getFreeSegment();
				newSegmentFromLeft.initializeSegment(
						newPointLeftX, newPointLeftY, 
						endX, endY,
						currentSegment.segmentType,
						currentSegment.airwayFactorOnEndpoint);
				
				
				
				//add new segments to route
				routeSegments.add(iSegment, newSegmentToRight);
				// The four new segments are inserted at the current index, ahead of the two old
				// ones, which are then removed by reference.
				routeSegments.add(iSegment + 1, newSegmentFromRightToStraight);
				routeSegments.add(iSegment + 2, newSegmentFromStraightToLeft);
				routeSegments.add(iSegment + 3, newSegmentFromLeft);
				
				//remove modified segments
				routeSegments.remove(currentSegment);
				// Ends after one loop, so later reversals keep their sharp turn.
				routeSegments.remove(nextSegment);
				
				//only one loop per call
				return;
			}
			
			
		}
	}

	/**
	 * When a finished manual route ends exactly on an airstrip and did not start on that same
	 * airstrip (the tutorial allows it), the route's end is cut off. In its place go three
	 * approach segments and the airway run on the side the route came from. Returns whether the
	 * route was rebuilt.
	 */
	private boolean rebuildRouteToMatchAirstripIfNeeded(AirportRoute refRoute) {
		
		//check if have route end in airstrip
		List<AirportRouteSegment> routeSegments = manualRoute.getRouteSegments();
		// Routes of one segment or fewer are left alone.
		if(routeSegments.size() <= 1) {
			return false;
		}
		
		AirportRouteSegment firstSegment = routeSegments.get(0);
		AirportRouteSegment lastSegment = routeSegments.get(routeSegments.size() - 1);

		//check if point is over any airstrip
		AirportObjectBuildingAirstrip targetAirstrip = airportGame.currentMatch.getAirstripExactByPosition(lastSegment.worldEndPosX, lastSegment.worldEndPosY);
		// Only an end point exactly on an airstrip counts.
		if(targetAirstrip == null) {
			return false;
		}
		
		// The start is tested by tile, so a start on any tile of the target airstrip counts as
		// starting there.
		int routeStartTileLine = AirportUtil.convertWorldPosToTileLine(firstSegment.worldStartPosX, firstSegment.worldStartPosY);
		int routeStartTileCol = AirportUtil.convertWorldPosToTileCol(firstSegment.worldStartPosX, firstSegment.worldStartPosY);
		AirportObjectBuilding startAirstrip = airportGame.currentMatch.getBuildingByTile(routeStartTileLine, routeStartTileCol, AirportBuildingType.AIRSTRIP);
		// Starting and ending on the same airstrip is not treated as a landing outside the
		// tutorial.
		if(!isTutorialMode && startAirstrip == targetAirstrip) {
			return false;
		}
		
		//search airstrip side from the last route point outside the airstrip
		AirportAirstripSide airwaySide = null;
		// The cut point is between the last segment starting off the airstrip (max) and up to four
		// segments before it, but not below index 2 (min).
		int airwayBreakRouteIndexMax = -1;
		int airwayBreakRouteIndexMin = -1;
		// Segments whose start is on the target airstrip are skipped. The first one off it,
		// counting from the end, fixes the approach side from its start point.
		for(int iSegment = routeSegments.size() - 1; iSegment >= 0; iSegment--) {
			AirportRouteSegment checkingSegment = routeSegments.get(iSegment);
			int checkingTileLine = AirportUtil.convertWorldPosToTileLine(checkingSegment.worldStartPosX, checkingSegment.worldStartPosY);
			int checkingTileCol = AirportUtil.convertWorldPosToTileCol(checkingSegment.worldStartPosX, checkingSegment.worldStartPosY);

			//check if is over same airstrip
			AirportObjectBuilding checkingAirstrip = airportGame.currentMatch.getBuildingByTile(checkingTileLine, checkingTileCol, AirportBuildingType.AIRSTRIP);
			// In tutorial mode no segment is skipped, so the last segment sets the side.
			if(!isTutorialMode && checkingAirstrip == targetAirstrip) {
				continue;
			}
			
			if(airwayBreakRouteIndexMax < 0) {
				airwaySide = targetAirstrip.getAirwaySideFromNearestPoint(checkingSegment.worldStartPosX, checkingSegment.worldStartPosY);
				airwayBreakRouteIndexMax = iSegment;
				airwayBreakRouteIndexMin = iSegment;
			}
			
			//no more than 5
			if(iSegment < 2) {
				// Indices 0 and 1 are never taken as the lower cut.
				continue;
			}
			// Only the four segments before the first outside one can lower the cut, so with max
			// 20 the cut can go down to 16.
			if(iSegment < airwayBreakRouteIndexMax - 4) {
				continue;
			}
			
			// Moves the cut down as long as the conditions allow, ending at the lowest valid
			// index.
			airwayBreakRouteIndexMin = iSegment;
		}
		
		// Without a side the route stays as drawn.
		if(airwaySide == null) {
			Gdx.app.log(getClass().getName(), "rebuildRouteToMatchAirstripIfNeeded: airwaySide null");
			return false;
		}
		//remove end of route
		int airwayBreakRouteIndexEffective = airwayBreakRouteIndexMin;
		// At least one segment is always kept, because the builders below chain from the last
		// segment's end.
		if(airwayBreakRouteIndexEffective < 1) {
			airwayBreakRouteIndexEffective = 1;
		}
		// Removes from the tail until the cut index equals the size. A cut at 16 keeps segments 0
		// to 15.
		while(routeSegments.size() > airwayBreakRouteIndexEffective) {
			routeSegments.remove(routeSegments.size() - 1);
		}
		//add new segments to route to match airstrip
		
		//add new segments from current point to airstrip waypoints
		addLandingSegmentsFromCurrentPosToAirstripWaypoints(routeSegments, targetAirstrip, airwaySide);
		
		//add new segments from waypoints to end of airway
		addLandingOrTakeoffSegmentsFromWaypointsToAirwayEnd(routeSegments, targetAirstrip, airwaySide, true);

		// Saved for ground pathfinding, which picks the airstrip entry point from it.
		this.lastLandingSide = airwaySide;
		
		return true;
	}
	
	/**
	 * Adds the airway run, each segment starting at the previous segment's end. A landing gets 6
	 * segments with factors 0, 0.2 … 1.0; a takeoff starts at −1 and gets 7 segments, the first at
	 * −0.2. The list must not be empty.
	 */
	private void addLandingOrTakeoffSegmentsFromWaypointsToAirwayEnd(List<AirportRouteSegment> routeSegments, AirportObjectBuildingAirstrip targetAirstrip, AirportAirstripSide airwaySide, boolean isLanding) {
		
		// Five steps split the factor range into fifths.
		int TOTAL_WAYPOINTS_FROM_WAYPOINT_TO_END = 5;
		for(int iPoint = (isLanding ? 0 : -1); iPoint <= TOTAL_WAYPOINTS_FROM_WAYPOINT_TO_END; iPoint++) {
			
			//build new segment
			AirportRouteSegment previousSegment = routeSegments.get(routeSegments.size() - 1);
			// Cast to float, so step 2 gives 0.4 rather than an integer 0.
			float addHeightFactor = iPoint / (float) TOTAL_WAYPOINTS_FROM_WAYPOINT_TO_END;
			// The airstrip builds each segment from the side, the start point and the factor.
			AirportRouteSegment newSegment = targetAirstrip.buildAirwaySegmentBySideAndFactor(
					airwaySide, 
					previousSegment.worldEndPosX, previousSegment.worldEndPosY,
					addHeightFactor,
					isLanding);
			routeSegments.add(newSegment);
		}
		
	}
	
	/**
	 * Adds three approach segments toward the chosen airstrip side, with factors −0.21, −0.14 and
	 * −0.07 in that order, each chained from the previous end.
	 */
	private void addLandingSegmentsFromCurrentPosToAirstripWaypoints(List<AirportRouteSegment> routeSegments, AirportObjectBuildingAirstrip targetAirstrip, AirportAirstripSide airwaySide) {
		
		int TOTAL_WAYPOINTS_FROM_CLICK_TO_WAYPOINT = 3;
		for(int iPoint = TOTAL_WAYPOINTS_FROM_CLICK_TO_WAYPOINT; iPoint >= 1; iPoint--) {
			
			//build new segment
			AirportRouteSegment previousSegment = routeSegments.get(routeSegments.size() - 1);
			// The factor is negative and shrinks by 0.07 per step toward the airway.
			float addHeightFactor = -(iPoint * 7) / 100f; //7 per waypoint
			AirportRouteSegment newSegment = targetAirstrip.buildAirwaySegmentBySideAndFactor(
					airwaySide, 
					previousSegment.worldEndPosX, previousSegment.worldEndPosY,
					addHeightFactor,
					true);
			routeSegments.add(newSegment);
		}
		
	}
	

	/**
	 * A new manual route starts out unfinished so drawing keeps its end open while the player
	 * drags.
	 */
	private void buildEmptyManualRouteIfNeeded() {
		if(manualRoute == null) {
			manualRoute = new AirportRoute(AirportRouteType.AIRPLANE_AIR_MANUAL_ROUTE);
			manualRoute.isBeingConstructed = true;
		}
	}

	@Override protected AirportMatchObjectInteractionGroupBase buildButtonGroup() { return new AirportMatchObjectInteractionGroupAirplane(this); }

	/**
	 * Projects the airplane's world centre to screen space and centres the button group on it.
	 */
	@Override public void updateButtonGroupPosition() {
		tempScreenToCameraCoords.x = animWorldPosCenterX;
		tempScreenToCameraCoords.y = animWorldPosCenterY;
		// The camera projection writes into the shared temporary vector.
		getScreenMatch().cameraMatch.project(tempScreenToCameraCoords);
		float hudX = tempScreenToCameraCoords.x;
		float hudY = tempScreenToCameraCoords.y;

		getButtonGroup().setPosition(hudX - (getButtonGroup().getWidth()/2f), hudY - (getButtonGroup().getHeight()/2f));
	}

	/**
	 * The match screen is looked up once and reused.
	 */
	private AirportScreenMatch getScreenMatch() {
		if(screenMatchCache == null)
			screenMatchCache = airportGame.getCurrentScreenMatch();
		return screenMatchCache;
	}

	/**
	 * Only the two call-firefighters buttons are handled here. Any other button is logged.
	 */
	@Override public void handleButtonClicked(AirportHudMatchOverlayButtonType buttonType) {
		if(buttonType == AirportHudMatchOverlayButtonType.AIRPLANE_FIRE_CALL_FIREFIGHTERS_INTERNAL || buttonType == AirportHudMatchOverlayButtonType.AIRPLANE_FIRE_CALL_FIREFIGHTERS_EXTERNAL) handleCallFirefightersPressed();
		else Gdx.app.log(getClass().getName(), "handleButtonClicked: implementar!!! " + buttonType);
	}

	private void handleCallFirefightersPressed() { currentMatch.handleCallFirefighters(this); }

	/**
	 * Called after a macro state change. Entering ON_FIRE_LANDING from another state shows the
	 * fire hint, and any change asks for the buttons to be refreshed.
	 */
	public void onMacroStateChanged(AirportStateMachineAirplaneMacroStates lastState) {
		if(lastState != getMacroState() && getMacroState() == AirportStateMachineAirplaneMacroStates.ON_FIRE_LANDING) {
			airportGame.hintManager.addHintStartedFireOnLanding(animWorldPosCenterX, animWorldPosCenterY);
		}
		isPendingUpdateGroupButtons = true;
	}

	/**
	 * A vulture hit costs 20 maintenance, then more if needed to bring the level down to
	 * ALMOST_FIRE's maxValue, so a strike always leaves the airplane at least smoking. The clamp
	 * in reduceMaintenance still keeps it at 1 or more.
	 */
	public void reduceMaintenanceDueToVultureCollision() {
		reduceMaintenance(20);
		if(currentMaintenanceLevel > AirportAirplaneMaintenanceLevelGroup.ALMOST_FIRE.maxValue) reduceMaintenance(currentMaintenanceLevel - AirportAirplaneMaintenanceLevelGroup.ALMOST_FIRE.maxValue);
	}

	private void reduceMaintenanceWhileOnFire() {
		reduceMaintenance(1);
	}

	/**
	 * Takes 1 per period, or 4 in total with the debug switch on.
	 */
	private void reduceMaintenanceWhileFlying() {
		reduceMaintenance(1);
		if(AirportConfigDebug.is_DEBUG_QUICK_FIRE_SPREADING()) reduceMaintenance(3);
	}

	/**
	 * Applies the touchdown penalty from the landing mode, at 80% to 120% of its value. A penalty
	 * of 10 gives 8 to 11, since MathUtils.random() never returns 1. Forced landings also show a
	 * hint.
	 */
	private void reduceMaintenanceDueToLanding() {
		// Computed late if touchdown happens before the landing mode was set.
		if(currentLandingMode == null) currentLandingMode = calculateLandingModeSafety();
		int maintenanceBaseValue;
		if(currentLandingMode == null) {
			Gdx.app.log(getClass().getName(), "reduceMaintenanceDueToLanding: ERROR - current landing mode null!!");
			maintenanceBaseValue = AirportLandingMode.SAFE.maintenancePenalty;
		} else maintenanceBaseValue = currentLandingMode.maintenancePenalty;
		int maintenanceToReduce = (int) ((0.8f * maintenanceBaseValue) + (0.4f * maintenanceBaseValue * MathUtils.random()));//between 80% and 120% of the penalty
		// Debug override forcing a 50-point drop on every touchdown.
		if(AirportConfigDebug.is_DEBUG_FORCE_FIRE_ON_LANDING()) maintenanceToReduce = 50;
		reduceMaintenance(maintenanceToReduce);
		if(currentLandingMode == AirportLandingMode.FORCED_LANDING) airportGame.hintManager.addHintForcedLandingBigOnSmall(animWorldPosCenterX, animWorldPosCenterY);
	}

	/**
	 * Lowers maintenance within 1..maxMaintenanceLevel and tracks the lowest value reached. The
	 * fire check timer is zeroed so smoke or fire can start on the next tick.
	 */
	private void reduceMaintenance(int maintenanceToReduce) {
		// The lower bound of 1 means maintenance losses never reach 0.
		currentMaintenanceLevel = MathUtils.clamp(currentMaintenanceLevel - maintenanceToReduce, 1, maxMaintenanceLevel);
		lowestMaintenanceLevel = Math.min(lowestMaintenanceLevel, currentMaintenanceLevel);
		lastMaintenanceGroupCheckedMs = 0;
	}

	/**
	 * Called after a ground state change. The first time the airplane starts waiting for takeoff,
	 * that tick is recorded, and the buttons are always marked for refresh.
	 */
	public void onGroundStateChanged() {
		if(groundStateMachine.getState() == AirportStateMachineAirplaneGroundStuffStates.PREPARING_TO_TAKEOFF) if(startedPreparingToTakeoffGroundStateTick<=0) startedPreparingToTakeoffGroundStateTick = currentMatch.currentTimeTicks;
		isPendingUpdateGroupButtons = true;
	}

	/**
	 * Refreshes the button group at most once per tick, when something has flagged it.
	 */
	public void updateRefreshGroupButtonsIfNeeded() {
		if(isPendingUpdateGroupButtons) {
			isPendingUpdateGroupButtons = false;
			getButtonGroup().refreshElements();
		}
	}

	/**
	 * Per-tick flight outside landing and takeoff. It drops finished routes and builds an idle
	 * one, turns, moves, updates progress, burns fuel and loses maintenance, then moves height and
	 * speed toward their targets. Exit flights end once outside the map or fully faded.
	 */
	public void tickRouteAir() {
		// Routes are swapped before steering, so the turn and move below already follow the fresh
		// route.
		deleteFinishedAirRoutesIfNeeded();
		buildIdleRouteIfNeeded();
		// Turning is rate-limited here, unlike during takeoff.
		tickUpdateAdjustAngleToCurrentRoute(false);
		tickUpdateNextFlightPosition();
		tickUpdateRouteSegmentCompletion();
		tickUpdateCheckAndSpendFuel();
		tickUpdateReduceMaintenanceWhileFlyingIfApplicable();
		// Exit flights climb without random bobbing.
		boolean useRandomHeight = (getMacroState() != AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP);
		updateHeightToTargetHeight(useRandomHeight);
		updateSpeedToTargetSpeed(true);
		// Either condition ends the exit, so an airplane that fades before leaving the map is
		// still removed.
		if(getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP && (isAirplaneOutsideOfMap() || exitingFadeOutAlpha <= 0)) {
			macroStateMachine.setState(AirportStateMachineAirplaneMacroStates.EXITED_WILL_DELETE);
		}
	}

	/**
	 * Flying or landing airplanes lose maintenance once per period, except in VIEW_AIRPORT mode.
	 * Crossing into a fire-causing group plays the radio warning once.
	 */
	private void tickUpdateReduceMaintenanceWhileFlyingIfApplicable() {
		if(getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING || getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING)
			if(airportGame.currentMatch.matchMode != AirportMatchMode.VIEW_AIRPORT)
				if(lastReduceMaintenanceFlyingTick + AirportConfigConstants.AIRPLANE_MAINTENANCE_REDUCTION_PERIODICALY_WHILE_FLYING_TICKS < currentMatch.currentTimeTicks) {
					lastReduceMaintenanceFlyingTick = currentMatch.currentTimeTicks;
					// The group is read before the loss so only the crossing triggers the warning.
					boolean lastGroupWasFire = getMaintenanceGroup().willCauseFire;
					reduceMaintenanceWhileFlying();
					if(!lastGroupWasFire) if(getMaintenanceGroup().willCauseFire) {
						lastSpeakOnMicrophoneDelayMs = airportGame.soundManager.playSoundAirplaneFireProblem(false);
						lastSpeakOnMicrophoneStartMs = System.currentTimeMillis();
					}
				}
	}

	/**
	 * Burning airplanes lose 1 maintenance per fire period.
	 */
	private void tickUpdateReduceMaintenanceWhileOnFireIfApplicable() {
		if(lastReduceMaintenanceOnFireTick + AirportConfigConstants.AIRPLANE_MAINTENANCE_REDUCTION_PERIODICALY_WHILE_ONFIRE_TICKS < currentMatch.currentTimeTicks) {
			lastReduceMaintenanceOnFireTick = currentMatch.currentTimeTicks;
			reduceMaintenanceWhileOnFire();
		}
	}

	/**
	 * Treats the map as a square from one tile beyond the lowest outer line/column to one tile
	 * beyond the highest. The same bounds apply to X and Y.
	 */
	private boolean isAirplaneOutsideOfMap() {
		int minValidOuterTile = airportGame.currentMatch.getMapOuterBottomLeftWorldLineOrCol();
		int maxValidOuterTile = airportGame.currentMatch.getMapOuterTopRightWorldLineOrCol();
		// The same index is passed as line and column to get a corner, and its X is used as the
		// bound.
		float minOuterWorld = AirportUtil.convertTileToWorldCenterX(minValidOuterTile-1, minValidOuterTile-1);
		float maxOuterWorld = AirportUtil.convertTileToWorldCenterX(maxValidOuterTile+1, maxValidOuterTile+1);
		return getNextUpdateWorldPosCenterX() < minOuterWorld || getNextUpdateWorldPosCenterY() < minOuterWorld || getNextUpdateWorldPosCenterX() > maxOuterWorld || getNextUpdateWorldPosCenterY() > maxOuterWorld;
	}

	/**
	 * Burns fuel once per fuel period outside VIEW_AIRPORT mode. Entering LOW triggers the sound,
	 * animation and hint once; reaching 0 plays the falling sound and shows the empty-tank hint.
	 */
	private void tickUpdateCheckAndSpendFuel() {
		// The clock advances even in VIEW_AIRPORT, so fuel use does not catch up afterwards.
		if(lastFuelSpendTick + getTicksPerFuelSpend() <= currentMatch.currentTimeTicks) {
			lastFuelSpendTick = currentMatch.currentTimeTicks;
			if(airportGame.currentMatch.matchMode != AirportMatchMode.VIEW_AIRPORT) {
				if(currentFuelTankLevel > 0) {
					int fuelLevelToReduce = 1;
					// A fire-causing maintenance group burns fuel twice as fast.
					if(getMaintenanceGroup().willCauseFire) fuelLevelToReduce*=2;
					currentFuelTankLevel -= fuelLevelToReduce;
					// Compared with the group from the previous spend, so the warnings fire once
					// per entry into LOW.
					if(getFuelTankLevelGroup() != lastFuelTankLevel) if(getFuelTankLevelGroup() == AirportFuelTankLevelGroup.LOW) {
						lastSpeakOnMicrophoneDelayMs = airportGame.soundManager.playSoundAirplaneLowFuel();
						lastSpeakOnMicrophoneStartMs = System.currentTimeMillis();
						startLowFuelAnimation();
						airportGame.hintManager.addHintLowFuel(animWorldPosCenterX, animWorldPosCenterY);
					}
					// Saved after the check so the next spend compares against this one.
					lastFuelTankLevel = getFuelTankLevelGroup();
					//FALL DOWN!
					if(currentFuelTankLevel <= 0) {
						// Clamped because a double spend can take the level below 0.
						currentFuelTankLevel = 0;
						airportGame.soundManager.playSoundAirplaneFallingDown();
						airportGame.hintManager.addHintFallingEmptyFuel(animWorldPosCenterX, animWorldPosCenterY);
					}
				}
			}
		}
	}

	/**
	 * Only records the start tick.
	 */
	private void startLowFuelAnimation() {
		startedLowFuelAnimationTick = currentMatch.currentTimeTicks;
	}

	/**
	 * Per tick during landing: steers with a limited turn rate, moves, updates progress, moves
	 * height and speed without random deltas, and checks for collisions on the airstrip.
	 */
	public void tickLanding() {
		float startHeight = currentRealHeightFactor;
		tickUpdateAdjustAngleToCurrentRoute(false);
		tickUpdateNextFlightPosition();
		tickUpdateRouteSegmentCompletion();
		updateHeightToTargetHeight(false);
		updateSpeedToTargetSpeed(false);
		// Runs after movement so positions and heights match this tick.
		tickUpdateCheckLandingOrTakeoffCollision();
		//play landing sound when descending below 0.8 height
		if(startHeight >= 0.8f && currentRealHeightFactor < 0.8f) {
			// The landing sound plays once, on the tick the height crosses below 0.8.
			airportGame.soundManager.playSoundAirplaneLanding();
		}
	}

	/**
	 * Checks this airplane against the others while it is low (0.5 or less) over an airstrip. A
	 * slow collision without fire puts both airplanes into fire landing, and any other collision
	 * queues explosions for both. Only the first collision found is handled.
	 */
	private void tickUpdateCheckLandingOrTakeoffCollision() {
		// Above half height no airstrip collision is possible.
		if(currentRealHeightFactor > 0.5f) return;
		AirportObjectBuildingAirstrip landingAirway = (AirportObjectBuildingAirstrip) currentMatch.getBuildingByWorldPosition(animWorldPosCenterX, animWorldPosCenterY, AirportBuildingType.AIRSTRIP);
		if(landingAirway == null) return;
		// 0.02 or less counts as on the ground.
		boolean isThisAirplaneOnGround = currentRealHeightFactor <= 0.02f;
		for(AirportObjectAirplane refAirplane : currentMatch.getAirplanesCache()) {
			// Crashed airplanes are ignored.
			if(refAirplane != this && refAirplane.startedCrashedStateTick<=0) {
				//both on air or both on ground
				boolean isRefAirplaneOnGround = refAirplane.currentRealHeightFactor <= 0.02f;
				// One airplane on the ground and one in the air never collide.
				if((isRefAirplaneOnGround && !isThisAirplaneOnGround) || (!isRefAirplaneOnGround && isThisAirplaneOnGround)) continue;
				//close enough
				float deltaHeight = (Math.abs(refAirplane.currentRealHeightFactor - currentRealHeightFactor));
				float deltaX= (Math.abs(refAirplane.animWorldPosCenterX - animWorldPosCenterX));
				float deltaY = (Math.abs(refAirplane.animWorldPosCenterY - animWorldPosCenterY));
				// A hit needs heights within 0.15 and centres within half of this airplane's size
				// on both axes.
				if(deltaHeight > 0.15f || deltaX > worldWidth*.5f || deltaY > worldHeight*.5f) continue;
				//ON LANDING AIRWAY?
				if(isRefAirplaneOnGround && isThisAirplaneOnGround) if(!landingAirway.isOnInnerAirway(animWorldPosCenterX, animWorldPosCenterY, 0)) continue;//if both on ground, only collide on the airway

				//collided, whaaat?
				boolean bothAirplanesNotOnFire = currentFireValue <= 0 && refAirplane.currentFireValue <= 0;
				// Both at 30% speed or less and neither burning counts as a minor bump.
				boolean bothAirplanesAtLowSpeed = currentRealSpeedFactor <= 0.3f && refAirplane.currentRealSpeedFactor <= 0.3f;
				// A minor bump sets both airplanes on fire where they stand instead of destroying
				// them.
				if(bothAirplanesNotOnFire && bothAirplanesAtLowSpeed) {
					//no crash, but a smaller explosion
					airportGame.soundManager.playSoundAirplaneExplosion();
					prepareOnFireLandingState();
					refAirplane.prepareOnFireLandingState();
				} else {
					//Big explosion!
					airportGame.commandManager.addCommand(new AirportCommandAirplaneExploded(this, false));
					// The true flag is passed only for the other airplane, so the two commands
					// differ.
					airportGame.commandManager.addCommand(new AirportCommandAirplaneExploded(refAirplane, true));
					airportGame.hintManager.addHintAirplanesCollisionLanding(animWorldPosCenterX, animWorldPosCenterY);
				}
				// Returns after the first hit, so at most one pair is handled per tick.
				return;
			}
		}
	}

	/**
	 * Per tick during takeoff: the heading snaps to the route, the airplane moves and updates
	 * progress, height and speed follow the targets, and collisions and the abort check run.
	 */
	public void tickTakingOff() {
		float startHeight = currentRealHeightFactor;
		// Takeoff snaps the heading so the run stays straight along the airway.
		tickUpdateAdjustAngleToCurrentRoute(true);
		tickUpdateNextFlightPosition();
		tickUpdateRouteSegmentCompletion();
		updateHeightToTargetHeight(false);
		updateSpeedToTargetSpeed(false);
		tickUpdateCheckLandingOrTakeoffCollision();
		tickUpdateCheckAbortTakeOffIfApplicable();
		//play takeoff sound when leaving the ground
		if(startHeight <= 0 && currentRealHeightFactor > 0) {
			// The takeoff sound plays once, on the tick the height first rises above 0.
			airportGame.soundManager.playSoundAirplaneTakingOff();
		}
	}

	/**
	 * Stops a takeoff that has not yet left the ground, has not reached the inner airway, and
	 * finds another airplane using this airstrip or one crossing it. The airplane goes back to a
	 * queue slot when any exists, otherwise to a free terminal patio slot.
	 */
	private void tickUpdateCheckAbortTakeOffIfApplicable() {
		// Already airborne airplanes continue.
		if(currentRealHeightFactor >= 0.02f) return;
		AirportObjectBuildingAirstrip takeoffAirstrip = getTakeoffOrLandingAirstrip();
		if(takeoffAirstrip == null) return;
		// Once on the inner airway, the takeoff is committed.
		if(takeoffAirstrip.isOnInnerAirway(animWorldPosCenterX, animWorldPosCenterY, 0)) return;

		boolean hasAirplaneLandingOnTakeoffAirway = takeoffAirstrip.hasAnyAirplaneOnAirstripOrLandingOrTakingOff(this);
		boolean hasAirplaneLandingOnCrossingAirway = false;
		if(takeoffAirstrip.overlappedAirstripCached != null) hasAirplaneLandingOnCrossingAirway = takeoffAirstrip.overlappedAirstripCached.hasAnyAirplaneOnAirstripOrLandingOrTakingOff(this);	
		if(!hasAirplaneLandingOnTakeoffAirway && !hasAirplaneLandingOnCrossingAirway) return;

		// Counts empty spots on both sides of the airstrip.
		boolean hasEmptyQueueSlots = takeoffAirstrip.getCountOfEmptySpots(AirportAirstripSide.FROM_BOTTOM_LEFT) + takeoffAirstrip.getCountOfEmptySpots(AirportAirstripSide.FROM_TOP_RIGHT) > 0;
		if(hasEmptyQueueSlots) {//WAIT ON QUEUE!!!!!!
			// The nearest side is tried first, then the other side.
			AirportAirstripSide queueSide = takeoffAirstrip.getNearestAirwaySide(animWorldPosCenterX, animWorldPosCenterY);
			int queueIndex = takeoffAirstrip.setLockedAirplaneOnAirwaySide(this, queueSide);
			// A negative index means that side has no free slot.
			if(queueIndex < 0) {
				queueSide = queueSide == AirportAirstripSide.FROM_BOTTOM_LEFT ? AirportAirstripSide.FROM_TOP_RIGHT : AirportAirstripSide.FROM_BOTTOM_LEFT;
				queueIndex = takeoffAirstrip.setLockedAirplaneOnAirwaySide(this, queueSide);
				if(queueIndex < 0) {
					Gdx.app.log(getClass().getName(), "tickUpdateCheckAbortTakeOffIfApplicable: ??? ERROR");
					return;
				}
			}
			// prepareGroundStuffState releases every lock, including the queue slot just taken.
			prepareGroundStuffState(true);
			// So the queue slot is locked again on the same side.
			takeoffAirstrip.setLockedAirplaneOnAirwaySide(this, queueSide);
			// Queue waiting clears any patio target.
			groundTargetPatioCode = 0;
			groundPatioPreferredSlot = -1;
		} else {//WAIT AT TERMINAL
			// With no free patio, nothing changes and the check runs again next tick.
			AirportObjectBuildingTerminal targetTerminalWithPatioSlot = currentMatch.getRandomTerminalWithEmptyPatioSlot();
			if(targetTerminalWithPatioSlot != null) {
				// -1 lets the terminal pick any free slot.
				int targetPatioSlotIndex = targetTerminalWithPatioSlot.setLockedAirplaneToAnyPatioSlotIfAvailable(this, -1);
				if(targetPatioSlotIndex >= 0) {
					prepareGroundStuffState(true);
					groundTargetPatioCode = targetTerminalWithPatioSlot.terminalCode;
					groundPatioPreferredSlot = targetPatioSlotIndex;
				}
			}
		}
	}

	/**
	 * Per tick on the ground: the ground state machine picks the target first, the path is rebuilt
	 * if needed, then the airplane turns, moves along the path, and updates height and speed.
	 */
	public void tickGroundStuff() {
		groundStateMachine.tickState();
		// Runs after the ground state tick so a target changed this tick gets a path at once.
		tickUpdateRebuildPathfinding();
		tickUpdateAdjustAngleToCurrentRoute(false);
		tickUpdatePathfindingPositionAndCompletion();
		updateHeightToTargetHeight(false);
		updateSpeedToTargetSpeed(false);
	}

    /**
     * Moves a fixed ground distance each tick along the path, carrying leftover distance into the
     * next segments. When the path ends, it takes the parked heading if it is at the parked spot,
     * stamps the arrival tick and clears the parked destination.
     */
    private void tickUpdatePathfindingPositionAndCompletion() {
        if (groundPathfinding == null || groundPathfinding.isComplete()) {
            return;
        }

        if (groundPathfinding.isComplete()) {
            return;
        }

        AirportRouteSegment currentRouteSegment = groundPathfinding.getCurrentRouteSegment();
        if (currentRouteSegment == null) {
            Gdx.app.log(getClass().getName(), "tickUpdateRouteSegment: currentRouteSegment null??");
            return;
        }

        //first, check how much distance can move
        float totalToMoveAbs = currentMatch.getAirplaneGroundSpeed() * 0.05f;
        // The debug switch makes ground moves 3.5 times faster.
        if (AirportConfigDebug.is_DEBUG_QUICK_MOVE_SPEED_GROUND()) {
            totalToMoveAbs *= 3.5f;
        }
        // The loop below stops when less than 0.1 units are left to move.
        float currentDestX, currentDestY;

        //second, move the whole thing in segments if needed
        while (totalToMoveAbs >= 0.1f && currentRouteSegment != null && !groundPathfinding.isComplete()) {
            // Compared squared against the move length, so no square root is needed unless the
            // segment end is reached.
            float deltaToSegmentEndX = (currentRouteSegment.worldEndPosX - getNextUpdateWorldPosCenterX());
            float deltaToSegmentEndY = (currentRouteSegment.worldEndPosY - getNextUpdateWorldPosCenterY());
            float distanceToSegmentEndSquared = (deltaToSegmentEndX * deltaToSegmentEndX + deltaToSegmentEndY * deltaToSegmentEndY);

            float angleToSegmentEnd = currentRouteSegment.routeDirectionAngle;

            //remember, small deltas might be negative, if on the way we went too fast and passed the following segment's end
            float distanceWillMoveThisStepAbs = totalToMoveAbs;
            // A move that reaches the segment end is cut to the remaining distance, so it never
            // overshoots a corner.
            if (((totalToMoveAbs) * (totalToMoveAbs)) >= distanceToSegmentEndSquared) {
                //if it already reached the end of the segment, then just move remaining to end
                distanceWillMoveThisStepAbs = (float) Math.sqrt(distanceToSegmentEndSquared);
            }

            // Moves along the segment's own angle, not toward its end point.
            currentDestX = (getNextUpdateWorldPosCenterX()) + AirportUtil.convertAngleToFactorX(angleToSegmentEnd) * distanceWillMoveThisStepAbs;
            currentDestY = getNextUpdateWorldPosCenterY() + AirportUtil.convertAngleToFactorY(angleToSegmentEnd) * distanceWillMoveThisStepAbs;

            // Position is updated inside the loop so the next segment starts from it.
            setNextUpdateWorldCenterPos(currentDestX, currentDestY);
            totalToMoveAbs -= distanceWillMoveThisStepAbs;
            // Distance left over means the segment end was reached, so the segment is marked
            // complete.
            if(totalToMoveAbs >= 0.1f) {
                currentRouteSegment.segmentCompleteFactor = 1.0f;
            } else {
                float deltaToSegmentStartX = (getNextUpdateWorldPosCenterX() - currentRouteSegment.worldStartPosX);
                float deltaToSegmentStartY = (getNextUpdateWorldPosCenterY() - currentRouteSegment.worldStartPosY);
                float elapsedSegDistanceSquared = (deltaToSegmentStartX * deltaToSegmentStartX + deltaToSegmentStartY * deltaToSegmentStartY);
                float totalSegmentDistanceSquared = currentRouteSegment.totalDistance * currentRouteSegment.totalDistance;

                // Progress is the squared ratio, so halfway along a segment gives 0.25.
                currentRouteSegment.segmentCompleteFactor = elapsedSegDistanceSquared / totalSegmentDistanceSquared;
            }

            //if stil has left segments
            currentRouteSegment = groundPathfinding.getCurrentRouteSegment();

        }

        // The arrival handling runs on the tick the path finishes.
        if (groundPathfinding.isComplete()) {
            if (Math.abs(animDestParkedPositionX - getNextUpdateWorldPosCenterX()) < 1.0f
                    && Math.abs(animDestParkedPositionY - getNextUpdateWorldPosCenterY()) < 1.0f) {
                //if destined to a parked position, set the parked position angle
                this.setNextUpdateDirectionAngle(animDestParkedDirectionAngle);
            }

            // Clearing the parked destination hides the ghost once the airplane has arrived.
            lastArrivedAtGroundDestinationTick = currentMatch.currentTimeTicks;
            animDestParkedPositionX = -999999.0f;
            animDestParkedPositionY = -999999.0f;
        }

    }

    /**
     * Rebuilds the ground path when there is none, when it is finished, when no target is set, or
     * when its end differs from the current target.
     */
    private void tickUpdateRebuildPathfinding() {
        boolean needsRebuildPathfinding = false;
        if (groundPathfinding == null) {
            needsRebuildPathfinding = true;
        } else {
            if (groundPathfinding.isComplete()) {
                needsRebuildPathfinding = true;
            }

            // With no target the rebuild just clears the path.
            if(groundTargetX == -999999.0f || groundTargetY == -999999.0f) {
                needsRebuildPathfinding = true;
            }

            //finally, check if is same target
            if(groundPathfinding.getEndpoint(true) != groundTargetX || groundPathfinding.getEndpoint(false) != groundTargetY) {
                // Comparing the end point with the target means any target change gives a new path
                // on the next ground tick.
                needsRebuildPathfinding = true;
            }
        }

        // Runs on every tick while the airplane sits at its target, because the path stays missing
        // or complete.
        if(needsRebuildPathfinding) {
            //if theres no pathfinding, or the current pathfinding is complete or outdated, build current dest
            rebuildGroundPathfinding();
        }
    }

    /**
     * Clears the old path, then builds one only when a target exists and the airplane is at least
     * 0.5 units from it on an axis.
     */
    private void rebuildGroundPathfinding() {
        resetGroundPathfinding();
        if(groundTargetX == -999999.0f || groundTargetY == -999999.0f) {
            return;
        }

        // Uses the next-update position, which may already include this tick's movement.
        float currentX = getNextUpdateWorldPosCenterX();
        float currentY = getNextUpdateWorldPosCenterY();
        float destX = groundTargetX;
        float destY = groundTargetY;

        //if current position equals dest, then dont do anything
        if(Math.abs(currentX - destX) < 0.5f && Math.abs(currentY - destY) < 0.5f) {
            // Already at the target: the path stays null.
            return;
        }

        // Only reached with a valid target that is some distance away.
        buildGroundPathfindingToDest();
    }

    /**
     * Builds the ground path in three parts: out of the building the airplane stands in, around
     * obstacles to the target building's entry point, and into the target.
     */
    private void buildGroundPathfindingToDest() {
        // Each part adds only the segments it needs.
        groundPathfinding = new AirportRoute(AirportRouteType.AIRPLANE_GROUND_PATHFINDING);

        // 1. exit the current building ONLY if its needed to
        groundPathfinding.addRouteSegments(buildGroundPathfindingExitCurrentBuilding());

        //2. then path to outside entry point of destination building
        float currentX = getNextUpdateWorldPosCenterX();
        // The outside part starts where the exit segment ends, or at the airplane when no exit was
        // needed.
        float currentY = getNextUpdateWorldPosCenterY();
        if(groundPathfinding.getRouteSegments().size() > 0) {
            AirportRouteSegment lastSegment = groundPathfinding.getRouteSegments().get(groundPathfinding.getRouteSegments().size() - 1);
            currentX = lastSegment.worldEndPosX;
            currentY = lastSegment.worldEndPosY;
        }

        // The entry point is a pooled point and is released at the end.
        AirportRoutePoint buildingEntryPoint = getBuildingEntryPointOfTarget(groundTargetX, groundTargetY);
        // The pathfinder handles the open ground between buildings.
        groundPathfinding.addRouteSegments(buildGroundPathfindingOutsidePath(
                currentX,currentY,
                buildingEntryPoint.worldPosX, buildingEntryPoint.worldPosY)
        );

        //3. then, if needed, complete the path with a segment to enter the destination that was the last remaining
        groundPathfinding.addRouteSegments(buildGroundPathfindingEnterDestBuilding(
                buildingEntryPoint.worldPosX, buildingEntryPoint.worldPosY,
                groundTargetX, groundTargetY
        ));

        // Returned to its pool once its coordinates have been copied into segments.
        buildingEntryPoint.releasePoint();
    }

    /**
     * Point just outside the building on the tile at (refX, refY). It is the point itself when no
     * building is there. Otherwise it is the nearest of the four directions, 25 units past the
     * entry distance. The returned point is pooled, and the caller must release it.
     */
    private AirportRoutePoint getBuildingEntryPointOfTarget(float refX, float refY) {
        int refLine = AirportUtil.convertWorldPosToTileLine(refX, refY);
        int refCol = AirportUtil.convertWorldPosToTileCol(refX, refY);
        // The tile, not the exact position, decides which building is used.
        AirportObjectBuilding refBuilding = currentMatch.getBuildingByTile(refLine, refCol, null);

        //if there is no building in destination, then just dest is = exit point
        AirportRoutePoint entryPoint = AirportRoutePoint.getFreePoint();
        // Open ground is its own entry point.
        if (refBuilding == null) {
            entryPoint.initializePoint(refX, refY);
        } else {
            //if has building but is going to takeoff queue, then need to know which airstrip side is desired
            AirportAirstripSide refLandingSide = lastLandingSide;
            // The landing side only guides the entry point while not heading for takeoff. Waiting
            // for takeoff passes no side.
            if(getMacroState() == AirportStateMachineAirplaneMacroStates.GROUND_STUFF && groundStateMachine.getState() == AirportStateMachineAirplaneGroundStuffStates.PREPARING_TO_TAKEOFF) {
                refLandingSide = null;
            }

            //if destine building, just distance to the closest entry point +- change from the border itself
            float leftX = refBuilding.getEntryPointDistanceToDirection(refX, refY, refLandingSide, AirportDirectionType.LEFT) + 25.0f;
            // Each direction adds a 25-unit margin so the point sits clear of the building edge.
            float rightX = refBuilding.getEntryPointDistanceToDirection(refX, refY, refLandingSide, AirportDirectionType.RIGHT) + 25.0f;
            float topY = refBuilding.getEntryPointDistanceToDirection(refX, refY, refLandingSide, AirportDirectionType.TOP) + 25.0f;
            float bottomY = refBuilding.getEntryPointDistanceToDirection(refX, refY, refLandingSide, AirportDirectionType.BOTTOM) + 25.0f;

            float deltaX = 0f;
            float deltaY = 0f;

            // Later checks overwrite earlier ones on ties, so bottom wins over top, top over
            // right, and right over left. With left 55, right 105, top 80 and bottom 90, the point
            // ends 55 units to the left.
            if (leftX <= rightX && leftX <= topY && leftX <= bottomY) {
                deltaX = -leftX;
                deltaY = 0f;
            }
            if (rightX <= leftX && rightX <= topY && rightX <= bottomY) {
                deltaX = rightX;
                deltaY = 0f;
            }
            if (topY <= leftX && topY <= rightX && topY <= bottomY) {
                deltaX = 0f;
                deltaY = topY;
            }
            if (bottomY <= leftX && bottomY <= rightX && bottomY <= topY) {
                deltaX = 0f;
                deltaY = -bottomY;
            }

            // The offset is applied to the input point.
            entryPoint.initializePoint(refX + deltaX, refY + deltaY);
        }

        return entryPoint;
    }


    /**
     * Asks the match's pathfinder for intermediate points and chains them into segments. If it
     * fails or returns null, a single straight segment to the destination is used.
     */
    private List<AirportRouteSegment> buildGroundPathfindingOutsidePath(float currentX, float currentY, float destX, float destY) {
        List<AirportRouteSegment> groundPathfindingSegments = new ArrayList<AirportRouteSegment>();

        AirportPathfindingOutputResult pathfindingResultData;
        // The AIRPLANE type tells the pathfinder which kind of object is moving.
        pathfindingResultData = currentMatch.pathfindingExecutor.executePathfinding(
                new AirportPathfindingInputParameters(AirportObjectType.AIRPLANE, currentX, currentY, destX, destY));

        //add all pathfinding points
        if (pathfindingResultData == null || !pathfindingResultData.success) {
            // The fallback still lets the airplane move, ignoring obstacles.
            Gdx.app.log(getClass().getName(), "buildGroundPathfindingOutsidePath: Failed pathfinding!!! xxxxxxxxxxxxxxxxx ");
            //if pathfinding has failed, just use the current destination as the only way
            AirportRouteSegment dummySegment = airportGame.getFreeSegment();
            // Straight line from start to destination.
            dummySegment.initializeSegment(currentX, currentY, destX, destY, AirportSegmentType.REGULAR_SEGMENT, 0f);
            groundPathfindingSegments.add(dummySegment);
        } else {
            // Each point becomes the start of the next segment.
            for (Vector2 point : pathfindingResultData.worldIntermDest) {
                AirportRouteSegment newSegment = airportGame.getFreeSegment();
                newSegment.initializeSegment(currentX, currentY, point.x, point.y, AirportSegmentType.REGULAR_SEGMENT, 0f);
                groundPathfindingSegments.add(newSegment);
                currentX = point.x;
                currentY = point.y;
            }
        }

        return groundPathfindingSegments;
    }

    //if needs to enter a destination building, create a segment from the last calculated pathfinding entry point to the final destination
    private List<AirportRouteSegment> buildGroundPathfindingEnterDestBuilding(float fromX, float fromY, float toX, float toY) {
        // An exact-equality test, so any difference adds the segment.
        List<AirportRouteSegment> enterBuildingSegments = new ArrayList<AirportRouteSegment>();
        if(fromX != toX || fromY != toY) {
            AirportRouteSegment enterSegment = airportGame.getFreeSegment();
            enterSegment.initializeSegment(fromX, fromY, toX, toY, AirportSegmentType.REGULAR_SEGMENT, 0f);
            enterBuildingSegments.add(enterSegment);
        }
        return enterBuildingSegments;
    }

    //if currently stuck in a building, leave the building!
    private List<AirportRouteSegment> buildGroundPathfindingExitCurrentBuilding() {
        // The airplane's own position is run through the entry-point lookup. Inside a building,
        // this gives the exit point, and a segment to it is added. On open ground the point
        // matches the position and nothing is added.
        List<AirportRouteSegment> exitBuildingSegments = new ArrayList<AirportRouteSegment>();

        AirportRoutePoint buildingEntryPointOfTarget = getBuildingEntryPointOfTarget(getNextUpdateWorldPosCenterX(), getNextUpdateWorldPosCenterY());
        // Exact float comparison against the position the point was built from.
        if(buildingEntryPointOfTarget.worldPosX != getNextUpdateWorldPosCenterX() || buildingEntryPointOfTarget.worldPosY != getNextUpdateWorldPosCenterY()) {
            AirportRouteSegment exitSegment = airportGame.getFreeSegment();
            exitSegment.initializeSegment(getNextUpdateWorldPosCenterX(), getNextUpdateWorldPosCenterY(),
                    buildingEntryPointOfTarget.worldPosX, buildingEntryPointOfTarget.worldPosY,
                    AirportSegmentType.REGULAR_SEGMENT, 0f);
            exitBuildingSegments.add(exitSegment);
        }

        // The pooled point is released in both cases.
        buildingEntryPointOfTarget.releasePoint();

        return exitBuildingSegments;
    }

    /**
     * Moves the real height toward the route target plus an optional random offset, by at most
     * currentHeightDeltaPerTick per tick. With an empty tank the airplane instead loses full
     * height over 2.5 seconds and queues an explosion at 0. Dropping from above 0.05 to 0.05 or
     * less counts as touchdown.
     */
    private void updateHeightToTargetHeight(boolean addRandomDelta) {
        boolean lastTickHadHeight = false;
        //if fuel tank is empty, make it go lower and lower
        if (currentFuelTankLevel <= 0) {
            //make it go down
            float heightToReduce = (1f / AirportUtil.convertSecondsToTicks(2.5f));
            // The step is 1 / ticks(2.5 s), so an airplane at full height reaches the ground in
            // 2.5 seconds.
            currentRealHeightFactor = MathUtils.clamp(currentRealHeightFactor - heightToReduce, 0f, 1f);

            // Queued on every tick this runs at height 0.
            if(currentRealHeightFactor <= 0f) {
                airportGame.commandManager.addCommand(new AirportCommandAirplaneExploded(this, false));
            }
        } else {
            // Random bobbing is used only where the caller asks for it. Landing, takeoff, ground
            // and exit pass false.
            if(addRandomDelta) {
                //choose randon modifier if needed
                if (lastRandomAnimHeightFactorChangeMs + 3000L < System.currentTimeMillis()) {
                    lastRandomAnimHeightFactorChangeMs = System.currentTimeMillis();
                    // Re-rolled at most every 3000 ms to an offset in [−0.3, 0.3).
                    randomAnimHeightFactor = -0.3f + 0.6f * MathUtils.random();
                }
            } else {
                // Cleared so landing and ground heights follow the route exactly.
                randomAnimHeightFactor = 0f;
            }


            // The target is not clamped, so a low route target plus a negative offset can go below
            // 0.
            float targetHeight = currentRouteHeightFactor + randomAnimHeightFactor;
            if (targetHeight != currentRealHeightFactor) {
                //move real factor toward the target
                if (currentRealHeightFactor > 0.05f) {
                    // Recorded before the step, so the touchdown test sees whether the airplane
                    // was airborne at the start of this tick.
                    lastTickHadHeight = true;
                }

                // Stepping is clamped at the target in both directions, so the height never
                // overshoots.
                if (targetHeight > currentRealHeightFactor) {
                    currentRealHeightFactor += currentHeightDeltaPerTick;
                    if (currentRealHeightFactor > targetHeight) {
                        currentRealHeightFactor = targetHeight;
                    }
                } else {
                    currentRealHeightFactor -= currentHeightDeltaPerTick;
                    if (currentRealHeightFactor < targetHeight) {
                        currentRealHeightFactor = targetHeight;
                    }
                }

                // Fires once per descent, on the tick height crosses 0.05 from above.
                if (currentRealHeightFactor <= 0.05f && lastTickHadHeight) {
                    //on touch ground, reduce maintenance stats and play sound
                    handleLandingTouchedGround();
                }
            }
        }
    }

    /**
     * Stamps the touchdown tick for the tire marks, applies the landing maintenance penalty and
     * plays the braking sound.
     */
    private void handleLandingTouchedGround() {
        //on touch ground, reduce maintenance stats and play sound
        landingTouchedGroundTick = currentMatch.currentTimeTicks;
        // The penalty depends on currentLandingMode, set when landing started.
        reduceMaintenanceDueToLanding();
        airportGame.soundManager.playSoundAirplaneBraking();
    }

    /**
     * Moves the real speed factor toward the route target plus an optional random offset. The step
     * size depends on the state, and hard braking is faster.
     */
    private void updateSpeedToTargetSpeed(boolean addRandomDelta) {
        //choose randon modifier if needed
        if(addRandomDelta) {
            // Re-rolled at most every 3000 ms to an offset in [−0.2, 0.2).
            if(lastRandomSpeedFactorChangeMs + 3000L < System.currentTimeMillis()) {
                lastRandomSpeedFactorChangeMs = System.currentTimeMillis();
                // Only flights outside landing and takeoff pass true.
                randomAnimSpeedFactor = -0.2f + 0.4f * MathUtils.random();
            }
        } else {
            randomAnimSpeedFactor = 0f;
        }

        // Not clamped, so it can be slightly negative or above the route value.
        float targetSpeed = currentRouteSpeedFactor + randomAnimSpeedFactor;
        if (targetSpeed != currentRealSpeedFactor) {
            //move real factor toward the target
            float stepFactor = 0.001f;

            //fast acceleration on takeoff/landing
            if(getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING || getMacroState() == AirportStateMachineAirplaneMacroStates.TAKING_OFF) {
                // Landing and takeoff step 0.005 per tick instead of 0.001.
                stepFactor = 0.005f;
            }

            //quickspeed near the ground during landing
            if (getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING && currentRealHeightFactor <= 0.02f) {
                // Landing on the ground steps 0.05, so braking on the airstrip is quick.
                stepFactor = 0.05f;
            }

            if (getMacroState() == AirportStateMachineAirplaneMacroStates.GROUND_STUFF || getMacroState() == AirportStateMachineAirplaneMacroStates.TAKING_OFF) {
                // Ground and takeoff end up at 0.25, overriding the takeoff value set above.
                stepFactor = 0.25f;
            }

            if (targetSpeed > currentRealSpeedFactor) {
                //gas
                currentRealSpeedFactor += stepFactor;
                if (currentRealSpeedFactor > targetSpeed) {
                    currentRealSpeedFactor = targetSpeed;
                }
            } else {
                //braking. increase step to avoid ease out breaking in case of big speed gaps
                if(targetSpeed <= 0.2f && currentRealSpeedFactor >= 0.3f) {
                    // Braking from 0.3 or more toward 0.2 or less steps 2.5 times faster. Landing
                    // on the ground brakes 0.125 per tick.
                    stepFactor *= 2.5f;
                }
                currentRealSpeedFactor -= stepFactor;
                if (currentRealSpeedFactor < targetSpeed) {
                    currentRealSpeedFactor = targetSpeed;
                }
            }
        }
    }


    /**
     * The macro state machine holds the state, so every state check here reads from it.
     */
    public AirportStateMachineAirplaneMacroStates getMacroState() {
        return macroStateMachine.getState();
    }

    /**
     * Recomputes the parked ghost pose when flagged, from whichever single gate, patio slot or
     * airstrip queue lock this airplane holds. No lock, or more than one, clears the pose.
     */
    private void updateDestParkedAnimPositionIfNeeded() {
        if(!isPendingUpdateDestParkedAnimPosition) {
            return;
        }
        // The flag is cleared first, so each request is handled once.
        isPendingUpdateDestParkedAnimPosition = false;
        // All three lock lookups go through the match, which owns the locks.
        AirportObjectBuildingTerminal lockedTerminalForGate = currentMatch.getTerminalForLockedGate(this);
        AirportObjectBuildingTerminal lockedTerminalForPatio = currentMatch.getTerminalForLockedPatioSlot(this);
        AirportObjectBuildingAirstrip lockedAirstripForQueue = currentMatch.getAirstripForLockedTakeoffQueue(this);

        int lockedGateIndex = -1;
        int lockedPatioSlotIndex = -1;

        // Counts how many kinds of lock exist. A lock whose index lookup fails still counts.
        int countOfLockedElements = 0;

        if(lockedTerminalForGate != null) {
            lockedGateIndex = lockedTerminalForGate.getGateIndexForLockedAirplane(this);
            countOfLockedElements++;
        }

        if(lockedTerminalForPatio != null) {
            lockedPatioSlotIndex = lockedTerminalForPatio.getPatioSlotIndexForLockedAirplane(this);
            countOfLockedElements++;
        }

        if(lockedAirstripForQueue != null) {
            countOfLockedElements++;
        }

        // Anything but exactly one lock leaves no parked pose. Two or more is also logged.
        if(countOfLockedElements != 1) {
            animDestParkedPositionX = -999999.0f;
            animDestParkedPositionY = -999999.0f;
            animDestParkedDirectionAngle = 0f;

            // Only an overlap is logged; having no lock is normal.
            if(countOfLockedElements >= 2) {
                Gdx.app.log(getClass().getName(), "updateDestParkedAnimPosition: ERROR - airplane locked on gate and/or patio and/or airstrip??");
            }
        } else {
            // The gate, patio and queue branches are tried in that order, each using its owner's
            // position and parked angle.
            if(lockedGateIndex >= 0) {
                float gatePosX = lockedTerminalForGate.getGatePositionByIndex(lockedGateIndex, true);
                float gatePosY = lockedTerminalForGate.getGatePositionByIndex(lockedGateIndex, false);
                float gateParkedAngle = lockedTerminalForGate.getGateParkedAngleByIndex(lockedGateIndex);

                animDestParkedPositionX = gatePosX;
                animDestParkedPositionY = gatePosY;
                animDestParkedDirectionAngle = gateParkedAngle;
            } else if(lockedPatioSlotIndex >= 0) {
                float patioSlotPosX = lockedTerminalForPatio.getPatioSlotPositionByIndex(lockedPatioSlotIndex, true);
                float patioSlotPosY = lockedTerminalForPatio.getPatioSlotPositionByIndex(lockedPatioSlotIndex, false);
                float patioParkedAngle = lockedTerminalForPatio.getPatioSlotParkedAngleByIndex(lockedPatioSlotIndex);

                animDestParkedPositionX = patioSlotPosX;
                animDestParkedPositionY = patioSlotPosY;
                animDestParkedDirectionAngle = patioParkedAngle;
            } else if(lockedAirstripForQueue != null) {
                float queueSlotPosX = lockedAirstripForQueue.getAirstripQueueSpotPositionForAirplane(this, true);
                float queueSlotPosY = lockedAirstripForQueue.getAirstripQueueSpotPositionForAirplane(this, false);
                float queueParkedAngle = lockedAirstripForQueue.getAirstripQueueParkedAngle(this);

                animDestParkedPositionX = queueSlotPosX;
                animDestParkedPositionY = queueSlotPosY;
                animDestParkedDirectionAngle = queueParkedAngle;
            }
        }
    }

    /**
     * Within 0.3 units on both axes (a square, not a circle) of the ground target, measured from
     * the last drawn position. The sentinel target is never matched by a real position.
     */
    public boolean isNearGroundTarget() {
        return Math.abs(groundTargetX - getLastUpdateWorldPosCenterX()) <= 0.3f
                && Math.abs(groundTargetY - getLastUpdateWorldPosCenterY()) <= 0.3f;
    }

    /**
     * Same square test with a caller-chosen half-width.
     */
    public boolean isNearGroundTargetByMaxDist(float maxDistance) {
        return Math.abs(groundTargetX - getLastUpdateWorldPosCenterX()) <= maxDistance
                && Math.abs(groundTargetY - getLastUpdateWorldPosCenterY()) <= maxDistance;
    }

    public int getTicksPerEmbarkDisembarkBlock() {
        return airportGame.currentMatch.getTicksPerEmbarkDisembarkBlock();
    }

    /**
     * BIG airplanes move 6 · 1.5 = 9 passengers per block; others move 6.
     */
    public int getPassengersPerEmbarkDisembarkBlock() {
        float modifierFactor = 1f;
        if(airplaneTemplate.type.airplaneType == AirportAirplaneType.BIG) {
            modifierFactor *= 1.5f;
        }

        return (int) (6.0f * modifierFactor);
    }

	/**
	 * Ticks per fuel refill block, starting from the config value. Each "*=" on an int truncates.
	 * A base of 100 becomes 25 with the debug switch and 75 on day indices 0 to 6, before the
	 * match modifier.
	 */
	public int getTicksPerFuelRefillBlock() {
		int result = AirportConfigConstants.GROUND_TICKS_PER_FUEL_REFILL_BLOCK;
		if (AirportConfigDebug.is_DEBUG_QUICK_GROUND_STUFF()) {
			// The debug switch cuts it to a quarter.
			result *= 0.25f;
		}
		// Early days refill faster.
		if (currentMatch.getCurrentDayIndex() <= 6)
			result *= 0.75f;

		// The match modifier is applied last, after the earlier truncations.
		result *= airportGame.currentMatch.getGlobalSpeedModifierFuelRefill();
		return result;
	}

	public int getFuelTankRefillValuePerBlock() {
		return 3;
	}

	/**
	 * Same pattern for maintenance: the config base, a quarter with the debug switch, then the
	 * match modifier, truncated at each step.
	 */
	public int getTicksPerMaintenanceBlock() {
		int result = AirportConfigConstants.GROUND_TICKS_PER_MAINTENANCE_BLOCK;
		if (AirportConfigDebug.is_DEBUG_QUICK_GROUND_STUFF())
			result *= 0.25f;
		result *= airportGame.currentMatch.getGlobalSpeedModifierMaintenanceTimeReducingFactor();
		return result;
	}

	public int getMaintenanceRefillValuePerBlock() {
		return 3;
	}

	/**
	 * Ticks between fuel spends. The debug switch cuts it to 30%, and the match modifier lengthens
	 * or shortens it, truncated each time.
	 */
	private int getTicksPerFuelSpend() {
		int result = AirportConfigConstants.TICKS_PER_GAS_SPEND;
		if (AirportConfigDebug.is_DEBUG_QUICK_GAS_SPEND())
			result *= 0.3f;

		result *= airportGame.currentMatch.getGlobalSlowerAirplanesIncreaseTimePerFuelSpendFactor();

		return result;
	}


	/**
	 * The group is derived from the level on every call, never stored.
	 */
	public AirportFuelTankLevelGroup getFuelTankLevelGroup() {
		return AirportFuelTankLevelGroup.convertValueToGroup(currentFuelTankLevel);
	}

	/**
	 * With a total of 0, float division yields NaN or Infinity.
	 */
	public float getProgressFactorGroundEmbark() {
		return 1f * currentPassengersEmbarked / totalPassengersToEmbark;
	}

	public float getProgressFactorGroundDisembark() {
		return 1f * currentPassengersDisembarked / totalPassengersToDisembark;
	}

	/**
	 * Goes from 1/max up to 1, since reduceMaintenance never goes below 1.
	 */
	public float getProgressFactorGroundMaintenance() {
		return 1f * currentMaintenanceLevel / maxMaintenanceLevel;
	}

	public float getProgressFactorGroundFuelLevel() {
		return 1f * currentFuelTankLevel / fuelTankSize;
	}

	public float getAirplaneHeight() {
		return currentRealHeightFactor;
	}

	public void incrementPendingCashToObtain(float valueToAdd) {
		pendingCashToObtain += valueToAdd;
	}

	public boolean isAtDestinationGate() { //this is for passenger movement planning. if the airplane is there, the passengers decide to move to the assigned terminal instead of the unassigned left/right corridors
		boolean result = false;
		if (isNearGroundTarget()) {
			// Checks that the airplane is close to its target, that the target lies on the
			// terminal owning its locked gate, and that it is within 50 units of that gate on both
			// axes.
			AirportObjectBuildingTerminal myTerminal = currentMatch.getTerminalForLockedGate(this); //this is not the "terminal closest to airplane" but the "owner terminal"
			if (myTerminal != null) {
				AirportObjectBuilding currentBuildingForAirplane = currentMatch.getBuildingByWorldPosition(groundTargetX, groundTargetY, AirportBuildingType.TERMINAL);
				if (currentBuildingForAirplane == myTerminal) { //now we know that we're close to OUR terminal, not just to any terminal!
					int gateIndexForMe = myTerminal.getGateIndexForLockedAirplane(this);
					if (gateIndexForMe >= 0) {
						float myGateXCenter = myTerminal.getGatePositionByIndex(gateIndexForMe, true);
						float myGateYCenter = myTerminal.getGatePositionByIndex(gateIndexForMe, false);
						float distX = Math.abs(getNextUpdateWorldPosCenterX() - myGateXCenter);
						float distY = Math.abs(getNextUpdateWorldPosCenterY() - myGateYCenter);
						// The gate test is a 50-unit square around the gate centre.
						if (!(distX > 50) && !(distY > 50)) {
							result = true;
						}
					}
				}
			}
		}
		return result;
	}

	@Override
	public boolean hasHeight() {
		return true;
	}

	@Override
	public float getHeightOnY() {
		// Full height raises the body 50 world units on screen, which every raised drawing uses.
		return 50 * currentRealHeightFactor;
	}


	/**
	 * Derived from the level each call.
	 */
	public AirportAirplaneMaintenanceLevelGroup getMaintenanceGroup() {
		return AirportAirplaneMaintenanceLevelGroup.convertValueToGroup(currentMaintenanceLevel);
	}

	private boolean shouldDrawSmokeAnim() {
		//whenever the smoke or fire is on, the smoke appears, no matter what is happening, except DEATH!!
		return ((currentStartedFireTick > 0 || currentSmokePreFireTick > 0) && getMacroState() != AirportStateMachineAirplaneMacroStates.CRASHED);
	}

	/**
	 * Only stamps the tick; whatever shows the icons decides how long they stay.
	 */
	public void startForceShowTemporarilyExtraInfoIcons() {
		this.lastClickedToShowExtraIconsTick = currentMatch.currentTimeTicks;
	}


	public float getProgressFactorLandingFire() {
		return currentFireValue / 100.0f; //max fire level is 100%. there is no overflow
	}

	/**
	 * A negative result is possible if more passengers were counted than planned.
	 */
	public int getMissingPassengersToEmbark() {
		return totalPassengersToEmbark - currentPassengersEmbarked;
	}

	public int getMissingPassengersToDisembark() {
		return totalPassengersToDisembark - currentPassengersDisembarked;
	}


	/**
	 * Finds the airstrip the active route uses, by testing segment start points. Takeoff searches
	 * from the first segment forward, landing from the last backward, and flying before landing
	 * checks only the last segment. Idle routes, empty routes and routes still being built return
	 * null.
	 */
	public AirportObjectBuildingAirstrip getTakeoffOrLandingAirstrip() {
		AirportObjectBuildingAirstrip resultAirstrip = null;
		// Idle routes never lead to an airstrip.
		if (getCurrentActiveRoute() != null && getCurrentActiveRoute().getRouteSegments().size() != 0 && getCurrentActiveRoute().routeType != AirportRouteType.AIRPLANE_AIR_IDLE_ROUTE) {
			if (!getCurrentActiveRoute().isBeingConstructed) {
				int startIndex;
				int endIndex;
				int segmentIncrementFactor;
				// The loop stops before endIndex, so takeoff checks up to the second-to-last
				// segment and landing down to index 1.
				if (getMacroState() == AirportStateMachineAirplaneMacroStates.TAKING_OFF) {
					startIndex = 0;
					endIndex = getCurrentActiveRoute().getRouteSegments().size() - 1;
					segmentIncrementFactor = 1;
				} else if (getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING) {
					startIndex = getCurrentActiveRoute().getRouteSegments().size() - 1;
					endIndex = 0;
					segmentIncrementFactor = -1;
				} else if (getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING) {
					// Start is the last index and end the one before it, so exactly one segment is
					// checked. With a single segment, start equals end and nothing is checked.
					startIndex = getCurrentActiveRoute().getRouteSegments().size() - 1;
					endIndex = Math.max(0, startIndex - 1);
					segmentIncrementFactor = -1;
				} else {
					return null;
				}
				for (int index = startIndex; index != endIndex; index += segmentIncrementFactor) {
					AirportRouteSegment runwayRouteSegment = getCurrentActiveRoute().getRouteSegments().get(index);
					// Start points are tested, so a segment that only ends on the airstrip does
					// not count.
					AirportObjectBuilding buildingFound = currentMatch.getBuildingByWorldPosition(runwayRouteSegment.worldStartPosX, runwayRouteSegment.worldStartPosY, AirportBuildingType.AIRSTRIP);
					if (buildingFound != null) {
						resultAirstrip = (AirportObjectBuildingAirstrip) buildingFound;
						break;
					}
				}
			}
		}
		return resultAirstrip;
	}

	/**
	 * Starts the explosion drawn behind the airplane. The pack is loaded on first draw and freed
	 * after the animation's length.
	 */
	public void startVultureExplosionAnim() {
		lastVultureExplosionAnimStartTick = currentMatch.currentTimeTicks;
	}

	/**
	 * True when the airplane has waited at its target for 22 seconds or more since first preparing
	 * to take off, without getting an airstrip queue slot.
	 */
	public boolean isIdlePreparingToTakeoffForManySeconds() {
		return startedPreparingToTakeoffGroundStateTick > 0 && isNearGroundTarget() && currentMatch.getAirstripForLockedTakeoffQueue(this) == null &&
			startedPreparingToTakeoffGroundStateTick + AirportUtil.convertSecondsToTicks(22) <= currentMatch.currentTimeTicks;
	}

	/**
	 * True from the message start for as long as the sound manager said it would last. 0 means no
	 * message has played yet.
	 */
	public boolean isSpeakingOnMicrophone() { //to show red microphone icon
		return lastSpeakOnMicrophoneStartMs > 0 && (lastSpeakOnMicrophoneStartMs + lastSpeakOnMicrophoneDelayMs >= System.currentTimeMillis());
	}


	/**
	 * Builds the saved form: scalar state, both state machine names and up to 20 segments of the
	 * active route, from the current one onward.
	 */
	@Override
	protected AirportObjectBaseCustomParamsRaw buildRawCustomParamsObject(Json jsonMapper) {
		List<AirportRouteSegmentRawData> rawNextRoutePoints = new ArrayList<>();
		AirportRoute currentActiveRoute = getCurrentActiveRoute();
		if (currentActiveRoute != null) {
			AirportRouteSegment currentRouteSegment = currentActiveRoute.getCurrentRouteSegment();
			List<AirportRouteSegment> routeSegments = currentActiveRoute.getRouteSegments();
			// Saving starts at the current segment, so passed segments are dropped. An index of -1
			// saves none.
			int currentSegmentIndex = routeSegments.indexOf(currentRouteSegment);
			// The limit of 20 keeps saves small. The load side rebuilds only these upcoming
			// segments.
			for (int i = currentSegmentIndex; i >= 0 && i < routeSegments.size() && rawNextRoutePoints.size() < 20; i++) {
				AirportRouteSegment refSegment = routeSegments.get(i);
				AirportRouteSegmentRawData newElem = refSegment.buildRawCustomObj(refSegment);
				rawNextRoutePoints.add(newElem);
			}
		}
		// The route type tells the loader which field to rebuild, or whether to rebuild the exit
		// route.
		String currentActiveRouteTypeName = null;
		if (getCurrentActiveRoute() != null)
			currentActiveRouteTypeName = getCurrentActiveRoute().routeType.name();

		String lastLandingSideTypeName = null;
		if (lastLandingSide != null)
			lastLandingSideTypeName = lastLandingSide.name();

		// The argument order must match the raw class constructor. The loader below reads the same
		// fields back by name.
		AirportObjectAirplaneCustomParamsRaw customRawParams = new AirportObjectAirplaneCustomParamsRaw(isClockwiseIdleAirplane, routeColor.name(), airplaneTemplate.type.name(), macroStateMachine.getStateNameForSave(), macroStateMachine.lastStateChangedTick,
			groundStateMachine.getStateNameForSave(), totalPassengersToDisembark, totalPassengersToEmbark, fuelTankSize, maxMaintenanceLevel, airSpeed,
			currentActiveRouteTypeName, rawNextRoutePoints, isForceIdleRouteMode, currentRouteHeightFactor, currentRealHeightFactor, currentRouteSpeedFactor, currentRealSpeedFactor,
			preferredTerminalCode, preferredTerminalString, groundTargetPatioCode, groundPatioPreferredSlot, groundTargetX, groundTargetY,
			lastLandingSideTypeName, animDestParkedPositionX, animDestParkedPositionY, animDestParkedDirectionAngle, lastEmbarkDisembarkTick,
			currentPassengersDisembarked, currentPassengersEmbarked, lastFuelRefillTick, currentFuelTankLevel, lastMaintenanceTick, currentMaintenanceLevel, lastFuelSpendTick,
			pendingCashToObtain, currentFireValue, hasGivenTakeoffBonuses);
		return customRawParams;
	}


	/**
	 * Rebuilds an airplane from saved JSON. It returns null after logging when parsing fails. The
	 * constructor runs with the saved levels, then every saved field overwrites its random or
	 * default value. The state machines are replaced, and the saved route is restored or
	 * scheduled.
	 */
	public static AirportObjectAirplane buildAirplaneOnLoad(int objectId, float objectPosX, float objectPosY, float objectAngle, String customDataJson, Json jsonMapper) {

		AirportObjectAirplaneCustomParamsRaw airplaneRawParams;
		// Any parse failure is caught, so a bad entry loses only this airplane.
		try {
			airplaneRawParams = jsonMapper.fromJson(AirportObjectAirplaneCustomParamsRaw.class, customDataJson);
		} catch (Exception e) {
			AirportErrorManager.logHandledException("LOAD_ERROR_PARSING_JSON_AIRPLANE", e);
			return null;
		}


		// null skips the forced idle route. The saved lastFuelSpendTick keeps the fuel clock's
		// phase.
		AirportObjectAirplane newObject = new AirportObjectAirplane(objectId, objectPosX, objectPosY, null, airplaneRawParams.getAirplaneTemplate(), airplaneRawParams.currentFuelTankLevel, airplaneRawParams.currentMaintenanceLevel, airplaneRawParams.lastFuelSpendTick, airplaneRawParams.currentPassengersDisembarked, airplaneRawParams.currentPassengersEmbarked, airplaneRawParams.hasGivenTakeoffBonuses);
		// Position and angle are set again because the constructor sets angle 0.
		newObject.setNextUpdateWorldCenterPos(objectPosX, objectPosY);
		newObject.setNextUpdateDirectionAngle(objectAngle);
		// The saved values replace the random direction, colour and passenger totals drawn by the
		// constructor.
		newObject.isClockwiseIdleAirplane = airplaneRawParams.isClockwiseIdleAirplane;

		newObject.routeColor = airplaneRawParams.getAirplaneColor();

		newObject.totalPassengersToDisembark = airplaneRawParams.totalPassengersToDisembark;
		newObject.totalPassengersToEmbark = airplaneRawParams.totalPassengersToEmbark;
		newObject.fuelTankSize = airplaneRawParams.fuelTankSize;
		newObject.maxMaintenanceLevel = airplaneRawParams.maxMaintenanceLevel;
		newObject.airSpeed = airplaneRawParams.airSpeed;
		newObject.isForceIdleRouteMode = airplaneRawParams.isForceIdleRouteMode;
		newObject.currentRouteHeightFactor = airplaneRawParams.currentRouteHeightFactor;
		newObject.currentRealHeightFactor = airplaneRawParams.currentRealHeightFactor;
		newObject.currentRouteSpeedFactor = airplaneRawParams.currentRouteSpeedFactor;
		newObject.currentRealSpeedFactor = airplaneRawParams.currentRealSpeedFactor;
		newObject.preferredTerminalCode = airplaneRawParams.preferredTerminalCode;
		newObject.preferredTerminalString = airplaneRawParams.preferredTerminalString;
		newObject.groundTargetPatioCode = airplaneRawParams.groundTargetPatioCode;
		newObject.groundPatioPreferredSlot = airplaneRawParams.groundPatioPreferredSlot;
		newObject.groundTargetX = airplaneRawParams.groundTargetX;
		newObject.groundTargetY = airplaneRawParams.groundTargetY;

		newObject.lastLandingSide = airplaneRawParams.getLastLandingSide();
		newObject.animDestParkedPositionX = airplaneRawParams.animDestParkedPositionX;
		newObject.animDestParkedPositionY = airplaneRawParams.animDestParkedPositionY;
		newObject.animDestParkedDirectionAngle = airplaneRawParams.animDestParkedDirectionAngle;

		newObject.lastEmbarkDisembarkTick = airplaneRawParams.lastEmbarkDisembarkTick;
		newObject.lastFuelRefillTick = airplaneRawParams.lastFuelRefillTick;
		newObject.lastMaintenanceTick = airplaneRawParams.lastMaintenanceTick;
		newObject.pendingCashToObtain = airplaneRawParams.pendingCashToObtain;

		newObject.currentFireValue = airplaneRawParams.currentFireValue;

		// These replace the machines the constructor created, restoring the saved state and its
		// change tick.
		newObject.macroStateMachine = AirportStateMachineAirplaneMacro.buildForLoad(newObject, airplaneRawParams.macroStateMachineStateName, airplaneRawParams.macroStateMachineLastChangedTick);
		newObject.groundStateMachine = AirportStateMachineAirplaneGroundStuff.buildForLoad(newObject, airplaneRawParams.groundStateMachineStateName);

		// No saved route type means the airplane needs no route, or will build an idle one.
		if (airplaneRawParams.getCurrentActiveRouteType() != null) {
			switch (airplaneRawParams.getCurrentActiveRouteType()) {
				case AIRPLANE_EXITING_MAP:
					// Exit routes are rebuilt from scratch on the next tick instead of being
					// loaded. hasGivenTakeoffBonuses keeps the rewards from being paid again.
					newObject.isPendingPrepareExitingMapRoute = true;
					break;
				case AIRPLANE_AIR_MANUAL_ROUTE:
				case AIRPLANE_TAKEOFF_ROUTE:
				case AIRPLANE_LANDING_ROUTE:
				case AIRPLANE_GROUND_PATHFINDING:
					// The other route types are rebuilt from their saved upcoming segments.
					AirportRoute newRoute = new AirportRoute(airplaneRawParams.getCurrentActiveRouteType());

					// Segments are added in saved order through the load-specific adder.
					for (int i = 0; i < airplaneRawParams.nextRoutePoints.size(); i++) {
						AirportRouteSegment newSegment = AirportRouteSegment.buildFromRaw(airplaneRawParams.nextRoutePoints.get(i));
						newRoute.addSegmentOnLoad(newSegment);
					}
					if (airplaneRawParams.getCurrentActiveRouteType() == AirportRouteType.AIRPLANE_TAKEOFF_ROUTE) {
						newObject.takeoffRoute = newRoute;
					} else if (airplaneRawParams.getCurrentActiveRouteType() == AirportRouteType.AIRPLANE_LANDING_ROUTE) {
						newObject.landingRoute = newRoute;
					} else if (airplaneRawParams.getCurrentActiveRouteType() == AirportRouteType.AIRPLANE_GROUND_PATHFINDING) {
						newObject.groundPathfinding = newRoute;
					} else if (airplaneRawParams.getCurrentActiveRouteType() == AirportRouteType.AIRPLANE_AIR_MANUAL_ROUTE) {
						newObject.manualRoute = newRoute;
					} else {
						Gdx.app.log(AirportObjectAirplane.class.getName(), "buildAirplane: ??? unknown route type: " + airplaneRawParams.getCurrentActiveRouteType());
					}
					break;
				// Idle routes are not restored; buildIdleRouteIfNeeded makes a new one when flying
				// resumes.
				default:
					//other route types (like the idle route) are not rebuilt on load
					break;
			}
		}

		return newObject;
	}

	/**
	 * Forces the real height to 0 without touching the route target or triggering touchdown
	 * handling.
	 */
	public void makeSureAirplaneIsOnGround() {
		currentRealHeightFactor = 0;
	}

	/**
	 * True only while the landing route is active.
	 */
	public boolean hasRouteToAirstrip() {
		AirportRoute refRoute = getCurrentActiveRoute();
		return refRoute != null && refRoute.routeType == AirportRouteType.AIRPLANE_LANDING_ROUTE;
	}

	public boolean isLockedToAnyGate() {
		AirportObjectBuildingTerminal terminal = airportGame.currentMatch.getTerminalForLockedGate(this);
		return terminal != null;
	}
	/**
	 * True only when a fire engine targets this airplane and is actually fighting the fire.
	 */
	public boolean hasFirefighterActing() {
		AirportObjectFireEngine fireEngine = airportGame.currentMatch.getFireEngineOnTargetFire(this);
		return fireEngine != null && fireEngine.getCurrentState() == AirportFireEngineState.FIGHTING_FIRE;
	}

	/**
	 * Checks the gate this airplane has locked for an attached mechanic. Without a gate lock it is
	 * false.
	 */
	public boolean hasMechanicWorking() {
		AirportObjectBuildingTerminal terminal = airportGame.currentMatch.getTerminalForLockedGate(this);
		if (terminal == null) {
			return false;
		} else {
			int gateIndex = terminal.getGateIndexForLockedAirplane(this);
			return terminal.hasAttachedMechanicGuy(gateIndex);
		}
	}
}
