package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.entity.AirportAirplaneTemplate;
import com.altarex.airport.model.entity.AirportRoute;
import com.altarex.airport.model.entity.AirportRouteSegment;
import com.altarex.airport.model.entity.raw.AirportRouteSegmentRawData;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectAirplaneCustomParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectBaseCustomParamsRaw;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneGroundStuff;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacro;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates;
import com.altarex.airport.model.type.AirportAirplaneMaintenanceLevelGroup;
import com.altarex.airport.model.type.AirportAirstripSide;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportFireEngineState;
import com.altarex.airport.model.type.AirportFuelTankLevelGroup;
import com.altarex.airport.model.type.AirportRouteColorType;
import com.altarex.airport.model.type.AirportRouteType;
import com.altarex.airport.util.AirportConfigConstants;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

public class AirportObjectAirplane extends AirportObject {

	public AirportStateMachineAirplaneMacro macroStateMachine;

	public AirportStateMachineAirplaneGroundStuff groundStateMachine;
	public AirportRoute groundPathfinding;
	private AirportRoute manualRoute;
	private AirportRoute landingRoute; //should have a LANDING_ROUTE type always...
	private AirportRoute takeoffRoute; //should have a TAKEOFF_ROUTE type always...
	private AirportAirstripSide lastLandingSide; //only used in landing routes.
	private boolean isForceIdleRouteMode = false; //needed to keep the same route info on load...
	private boolean isPendingPrepareExitingMapRoute = false; //pending create an EXITING_MAP route...

	private float currentRouteHeightFactor = 1f;
	public float currentRealHeightFactor = 1f;
	private float currentRouteSpeedFactor = 1f;
	private float currentRealSpeedFactor = 1f;
	private boolean isClockwiseIdleAirplane;

	/**
	 * A value of 0 is the default before any destination is chosen.
	 */
	public int preferredTerminalCode = 0; //only used to decide flight destination.
	public String preferredTerminalString = null; //used in 2 ways. only used to decide flight destination and then match the terminal filter when landing.

	public int groundTargetPatioCode = 0;
	public int groundPatioPreferredSlot = -1;
	/**
	 * -999999 marks the target as unset.
	 */
	public float groundTargetX = -999999;
	public float groundTargetY = -999999;
	private float animDestParkedPositionX = -999999; //the dest for the parked to finish and walk entity.
	private float animDestParkedPositionY = -999999; //the dest for the parked to finish and walk entity.
	private float animDestParkedDirectionAngle = 0;

	public int lastEmbarkDisembarkTick = 0;

	public int lastFuelRefillTick = 0;
	public int currentFuelTankLevel = 0;

	public int lastMaintenanceTick = 0;
	public int currentMaintenanceLevel = 0;

	public float pendingCashToObtain = 0;

	public int currentFireValue = 0;
	private int currentStartedFireTick = 0;
	public int currentSmokePreFireTick;

	private int startedPreparingToTakeoffGroundStateTick;

	public long lastSpeakOnMicrophoneStartMs;
	public long lastSpeakOnMicrophoneDelayMs;

	public int lastClickedToShowExtraIconsTick;
	private int lastVultureExplosionAnimStartTick;

	private boolean hasGivenTakeoffBonuses = false;

	public AirportAirplaneTemplate airplaneTemplate;
	private AirportRouteColorType routeColor = AirportRouteColorType.getRandomColor();
	private int airSpeed;
	public int totalPassengersToDisembark;
	public int totalPassengersToEmbark;
	public int fuelTankSize;
	public int maxMaintenanceLevel;
	public int currentPassengersDisembarked; //disembarked means that the passengers already arrived at the terminal
	public int currentPassengersEmbarked; //embarked means that the passengers are waiting inside the airplane
	private int lastFuelSpendTick;

	public int getTicksPerFuelRefillBlock() {
		int result = AirportConfigConstants.GROUND_TICKS_PER_FUEL_REFILL_BLOCK;
		if (AirportConfigDebug.is_DEBUG_QUICK_GROUND_STUFF()) {
			// The compound assignment casts the float product back to int, so each factor
			// truncates. For example, 41 * 0.25f = 10.25 becomes 10.
			result *= 0.25f;
		}
		// During the first seven days (index 0 to 6), refill blocks take 25% fewer ticks. For
		// example, 40 becomes 30.
		if (currentMatch.getCurrentDayIndex() <= 6)
			result *= 0.75f;

		// Truncation happens after every factor, so applying them in a different order can change
		// the result by a tick.
		result *= airportGame.currentMatch.getGlobalSpeedModifierFuelRefill();
		return result;
	}

	public int getFuelTankRefillValuePerBlock() {
		return 3;
	}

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

	private int getTicksPerFuelSpend() {
		int result = AirportConfigConstants.TICKS_PER_GAS_SPEND;
		if (AirportConfigDebug.is_DEBUG_QUICK_GAS_SPEND())
			result *= 0.3f;

		result *= airportGame.currentMatch.getGlobalSlowerAirplanesIncreaseTimePerFuelSpendFactor();

		return result;
	}


	public AirportFuelTankLevelGroup getFuelTankLevelGroup() {
		return AirportFuelTankLevelGroup.convertValueToGroup(currentFuelTankLevel);
	}

	public float getProgressFactorGroundEmbark() {
		// This is float division, so a zero total yields NaN (0/0) or Infinity instead of
		// throwing.
		return 1f * currentPassengersEmbarked / totalPassengersToEmbark;
	}

	public float getProgressFactorGroundDisembark() {
		return 1f * currentPassengersDisembarked / totalPassengersToDisembark;
	}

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

	/**
	 * The airplane counts as being at the gate only if it is near its ground target, its locked
	 * terminal is the building at that target, and it is within 50 units of its gate on both axes.
	 */
	public boolean isAtDestinationGate() { //this is for passenger movement planning. if the airplane is there, the passengers decide to move to the assigned terminal instead of the unassigned left/right corridors
		boolean result = false;
		if (isNearGroundTarget()) {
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
						// The check is inclusive and per axis, so it uses a 100x100 box centred on
						// the gate, not a circle.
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
		// Converts the 0..1 height factor into a Y offset. For example, factor 0.5 gives 25.
		return 50 * currentRealHeightFactor;
	}


	public AirportAirplaneMaintenanceLevelGroup getMaintenanceGroup() {
		return AirportAirplaneMaintenanceLevelGroup.convertValueToGroup(currentMaintenanceLevel);
	}

	private boolean shouldDrawSmokeAnim() {
		//whenever the smoke or fire is on, the smoke appears, no matter what is happening, except DEATH!!
		return ((currentStartedFireTick > 0 || currentSmokePreFireTick > 0) && getMacroState() != AirportStateMachineAirplaneMacroStates.CRASHED);
	}

	public void startForceShowTemporarilyExtraInfoIcons() {
		this.lastClickedToShowExtraIconsTick = currentMatch.currentTimeTicks;
	}


	public float getProgressFactorLandingFire() {
		// Maps fire 0..100 onto 0..1. For example, 45 gives 0.45.
		return currentFireValue / 100.0f; //max fire level is 100%. there is no overflow
	}

	public int getMissingPassengersToEmbark() {
		return totalPassengersToEmbark - currentPassengersEmbarked;
	}

	public int getMissingPassengersToDisembark() {
		return totalPassengersToDisembark - currentPassengersDisembarked;
	}


	public AirportObjectBuildingAirstrip getTakeoffOrLandingAirstrip() {
		AirportObjectBuildingAirstrip resultAirstrip = null;
		// Idle routes never point at an airstrip, and an empty or still-building route has no
		// segments to scan.
		if (getCurrentActiveRoute() != null && getCurrentActiveRoute().getRouteSegments().size() != 0 && getCurrentActiveRoute().routeType != AirportRouteType.AIRPLANE_AIR_IDLE_ROUTE) {
			if (!getCurrentActiveRoute().isBeingConstructed) {
				int startIndex;
				int endIndex;
				int segmentIncrementFactor;
				if (getMacroState() == AirportStateMachineAirplaneMacroStates.TAKING_OFF) {
					// For takeoff the airstrip is searched from the first segment forward.
					startIndex = 0;
					endIndex = getCurrentActiveRoute().getRouteSegments().size() - 1;
					segmentIncrementFactor = 1;
				} else if (getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING) {
					// For landing the search starts at the last segment and walks backward.
					startIndex = getCurrentActiveRoute().getRouteSegments().size() - 1;
					endIndex = 0;
					segmentIncrementFactor = -1;
				} else if (getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING) {
					startIndex = getCurrentActiveRoute().getRouteSegments().size() - 1;
					// Only the last segment is examined here. With a single segment, start and end
					// are both 0, so the loop does not run and null is returned.
					endIndex = Math.max(0, startIndex - 1);
					segmentIncrementFactor = -1;
				} else {
					return null;
				}
				// endIndex is exclusive, so the segment at endIndex is never checked.
				for (int index = startIndex; index != endIndex; index += segmentIncrementFactor) {
					AirportRouteSegment runwayRouteSegment = getCurrentActiveRoute().getRouteSegments().get(index);
					// Only each segment's start point is tested against airstrip positions. The
					// first hit wins.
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

	public void startVultureExplosionAnim() {
		lastVultureExplosionAnimStartTick = currentMatch.currentTimeTicks;
	}

	public boolean isIdlePreparingToTakeoffForManySeconds() {
		// A tick of 0 means the preparation phase never started. The 22-second wait only counts
		// while the airplane is at its ground target and outside any takeoff queue.
		return startedPreparingToTakeoffGroundStateTick > 0 && isNearGroundTarget() && currentMatch.getAirstripForLockedTakeoffQueue(this) == null &&
			startedPreparingToTakeoffGroundStateTick + AirportUtil.convertSecondsToTicks(22) <= currentMatch.currentTimeTicks;
	}

	public boolean isSpeakingOnMicrophone() { //to show red microphone icon
		// This uses the wall clock in milliseconds, not match ticks. The end time is inclusive.
		return lastSpeakOnMicrophoneStartMs > 0 && (lastSpeakOnMicrophoneStartMs + lastSpeakOnMicrophoneDelayMs >= System.currentTimeMillis());
	}


	@Override
	protected AirportObjectBaseCustomParamsRaw buildRawCustomParamsObject(Json jsonMapper) {
		List<AirportRouteSegmentRawData> rawNextRoutePoints = new ArrayList<>();
		AirportRoute currentActiveRoute = getCurrentActiveRoute();
		if (currentActiveRoute != null) {
			AirportRouteSegment currentRouteSegment = currentActiveRoute.getCurrentRouteSegment();
			List<AirportRouteSegment> routeSegments = currentActiveRoute.getRouteSegments();
			int currentSegmentIndex = routeSegments.indexOf(currentRouteSegment);
			// Only the current segment and the segments after it are saved, capped at 20. If the
			// current segment is not in the list, indexOf returns -1 and nothing is saved.
			for (int i = currentSegmentIndex; i >= 0 && i < routeSegments.size() && rawNextRoutePoints.size() < 20; i++) {
				AirportRouteSegment refSegment = routeSegments.get(i);
				AirportRouteSegmentRawData newElem = refSegment.buildRawCustomObj(refSegment);
				rawNextRoutePoints.add(newElem);
			}
		}
		String currentActiveRouteTypeName = null;
		if (getCurrentActiveRoute() != null)
			currentActiveRouteTypeName = getCurrentActiveRoute().routeType.name();

		String lastLandingSideTypeName = null;
		if (lastLandingSide != null)
			lastLandingSideTypeName = lastLandingSide.name();

		// The argument order must match the raw params constructor exactly, because many fields
		// share types and a swap would compile silently.
		AirportObjectAirplaneCustomParamsRaw customRawParams = new AirportObjectAirplaneCustomParamsRaw(isClockwiseIdleAirplane, routeColor.name(), airplaneTemplate.type.name(), macroStateMachine.getStateNameForSave(), macroStateMachine.lastStateChangedTick,
			groundStateMachine.getStateNameForSave(), totalPassengersToDisembark, totalPassengersToEmbark, fuelTankSize, maxMaintenanceLevel, airSpeed,
			currentActiveRouteTypeName, rawNextRoutePoints, isForceIdleRouteMode, currentRouteHeightFactor, currentRealHeightFactor, currentRouteSpeedFactor, currentRealSpeedFactor,
			preferredTerminalCode, preferredTerminalString, groundTargetPatioCode, groundPatioPreferredSlot, groundTargetX, groundTargetY,
			lastLandingSideTypeName, animDestParkedPositionX, animDestParkedPositionY, animDestParkedDirectionAngle, lastEmbarkDisembarkTick,
			currentPassengersDisembarked, currentPassengersEmbarked, lastFuelRefillTick, currentFuelTankLevel, lastMaintenanceTick, currentMaintenanceLevel, lastFuelSpendTick,
			pendingCashToObtain, currentFireValue, hasGivenTakeoffBonuses);
		return customRawParams;
	}


	public static AirportObjectAirplane buildAirplaneOnLoad(int objectId, float objectPosX, float objectPosY, float objectAngle, String customDataJson, Json jsonMapper) {

		AirportObjectAirplaneCustomParamsRaw airplaneRawParams;
		try {
			// Any parse failure is logged and null is returned, so callers must handle a missing
			// airplane.
			airplaneRawParams = jsonMapper.fromJson(AirportObjectAirplaneCustomParamsRaw.class, customDataJson);
		} catch (Exception e) {
			AirportErrorManager.logHandledException("LOAD_ERROR_PARSING_JSON_AIRPLANE", e);
			return null;
		}


		// The constructor receives the values that affect fuel, maintenance, passengers and
		// bonuses directly. The rest is assigned field by field below.
		AirportObjectAirplane newObject = new AirportObjectAirplane(objectId, objectPosX, objectPosY, null, airplaneRawParams.getAirplaneTemplate(), airplaneRawParams.currentFuelTankLevel, airplaneRawParams.currentMaintenanceLevel, airplaneRawParams.lastFuelSpendTick, airplaneRawParams.currentPassengersDisembarked, airplaneRawParams.currentPassengersEmbarked, airplaneRawParams.hasGivenTakeoffBonuses);
		newObject.setNextUpdateWorldCenterPos(objectPosX, objectPosY);
		newObject.setNextUpdateDirectionAngle(objectAngle);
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

		// The state machines are built only after every saved field is copied onto the new object,
		// which is passed to them.
		newObject.macroStateMachine = AirportStateMachineAirplaneMacro.buildForLoad(newObject, airplaneRawParams.macroStateMachineStateName, airplaneRawParams.macroStateMachineLastChangedTick);
		newObject.groundStateMachine = AirportStateMachineAirplaneGroundStuff.buildForLoad(newObject, airplaneRawParams.groundStateMachineStateName);

		if (airplaneRawParams.getCurrentActiveRouteType() != null) {
			switch (airplaneRawParams.getCurrentActiveRouteType()) {
				case AIRPLANE_EXITING_MAP:
					// The exiting-map route is not rebuilt from saved points. Only a pending flag
					// is set here.
					newObject.isPendingPrepareExitingMapRoute = true;
					break;
				case AIRPLANE_AIR_MANUAL_ROUTE:
				case AIRPLANE_TAKEOFF_ROUTE:
				case AIRPLANE_LANDING_ROUTE:
				case AIRPLANE_GROUND_PATHFINDING:
					// A rebuilt route holds only the saved segments, at most 20, starting from the
					// segment that was current at save time.
					AirportRoute newRoute = new AirportRoute(airplaneRawParams.getCurrentActiveRouteType());

					for (int i = 0; i < airplaneRawParams.nextRoutePoints.size(); i++) {
						AirportRouteSegment newSegment = AirportRouteSegment.buildFromRaw(airplaneRawParams.nextRoutePoints.get(i));
						newRoute.addSegmentOnLoad(newSegment);
					}
					// Each route type goes to its own field, so only one of the four route fields
					// is set on load.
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
				default:
					//other route types (like the idle route) are not rebuilt on load
					break;
			}
		}

		return newObject;
	}

	public void makeSureAirplaneIsOnGround() {
		// Only the real height is zeroed. The route height factor keeps its value.
		currentRealHeightFactor = 0;
	}

	public boolean hasRouteToAirstrip() {
		AirportRoute refRoute = getCurrentActiveRoute();
		// Only a landing route counts as a route to an airstrip, even though a takeoff route also
		// uses one.
		return refRoute != null && refRoute.routeType == AirportRouteType.AIRPLANE_LANDING_ROUTE;
	}

	public boolean isLockedToAnyGate() {
		AirportObjectBuildingTerminal terminal = airportGame.currentMatch.getTerminalForLockedGate(this);
		return terminal != null;
	}
	public boolean hasFirefighterActing() {
		AirportObjectFireEngine fireEngine = airportGame.currentMatch.getFireEngineOnTargetFire(this);
		// An engine assigned to this fire only counts while it is in the FIGHTING_FIRE state.
		return fireEngine != null && fireEngine.getCurrentState() == AirportFireEngineState.FIGHTING_FIRE;
	}

	public boolean hasMechanicWorking() {
		AirportObjectBuildingTerminal terminal = airportGame.currentMatch.getTerminalForLockedGate(this);
		if (terminal == null) {
			return false;
		} else {
			// The gate index comes from the terminal that owns the lock, not from the terminal
			// nearest the airplane.
			int gateIndex = terminal.getGateIndexForLockedAirplane(this);
			return terminal.hasAttachedMechanicGuy(gateIndex);
		}
	}
}
