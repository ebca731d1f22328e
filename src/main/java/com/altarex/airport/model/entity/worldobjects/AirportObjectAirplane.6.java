package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.altarex.airport.model.commands.list.AirportCommandAirplaneExploded;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneGroundStuff;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneGroundStuffStates;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacro;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates;
import com.altarex.airport.model.type.AirportAirplaneMaintenanceLevelGroup;
import com.altarex.airport.model.type.AirportAirstripSide;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportFuelTankLevelGroup;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportLandingMode;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupAirplane;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.util.AirportConfigConstants;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;

public class AirportObjectAirplane extends AirportObject {

	public float currentRealHeightFactor = 1;
	private float currentRealSpeedFactor = 1;
	public int groundTargetPatioCode = 0;
	public int groundPatioPreferredSlot = -1;

	public int currentFuelTankLevel = 0;
	public int currentMaintenanceLevel = 0;

	public int currentFireValue = 0;
	public boolean isPendingUpdateGroupButtons = true;

	public float exitingFadeOutAlpha = 1f;

	//config, cache
	public int maxMaintenanceLevel;

	//state maneging
	public AirportStateMachineAirplaneMacro macroStateMachine;
	public AirportStateMachineAirplaneGroundStuff groundStateMachine;
	private int lastFuelSpendTick;
	private AirportFuelTankLevelGroup lastFuelTankLevel;
	private long lastMaintenanceGroupCheckedMs;
	private int lastReduceMaintenanceFlyingTick;
	private int lastReduceMaintenanceOnFireTick;
	private int lowestMaintenanceLevel;
	private AirportLandingMode currentLandingMode;

	//animation starters
	public int startedCrashedStateTick;
	private int startedLowFuelAnimationTick;
	public long lastSpeakOnMicrophoneDelayMs;
	public long lastSpeakOnMicrophoneStartMs;
	private int startedPreparingToTakeoffGroundStateTick;

	private AirportScreenMatch screenMatchCache;

	@Override protected AirportMatchObjectInteractionGroupBase buildButtonGroup() { return new AirportMatchObjectInteractionGroupAirplane(this); }

	@Override public void updateButtonGroupPosition() {
		tempScreenToCameraCoords.x = animWorldPosCenterX;
		tempScreenToCameraCoords.y = animWorldPosCenterY;
		getScreenMatch().cameraMatch.project(tempScreenToCameraCoords);
		float hudX = tempScreenToCameraCoords.x;
		float hudY = tempScreenToCameraCoords.y;

		// Centers the button group on the airplane's projected screen position.
		getButtonGroup().setPosition(hudX - (getButtonGroup().getWidth()/2f), hudY - (getButtonGroup().getHeight()/2f));
	}

	/**
	 * The screen is fetched once and the first non-null result is reused afterwards.
	 */
	private AirportScreenMatch getScreenMatch() {
		if(screenMatchCache == null)
			screenMatchCache = airportGame.getCurrentScreenMatch();
		return screenMatchCache;
	}

	@Override public void handleButtonClicked(AirportHudMatchOverlayButtonType buttonType) {
		if(buttonType == AirportHudMatchOverlayButtonType.AIRPLANE_FIRE_CALL_FIREFIGHTERS_INTERNAL || buttonType == AirportHudMatchOverlayButtonType.AIRPLANE_FIRE_CALL_FIREFIGHTERS_EXTERNAL) handleCallFirefightersPressed();
		else Gdx.app.log(getClass().getName(), "handleButtonClicked: implementar!!! " + buttonType);
	}

	private void handleCallFirefightersPressed() { currentMatch.handleCallFirefighters(this); }

	public void onMacroStateChanged(AirportStateMachineAirplaneMacroStates lastState) {
		// The hint is added only on a real change into ON_FIRE_LANDING, not on a repeated set of
		// the same state.
		if(lastState != getMacroState() && getMacroState() == AirportStateMachineAirplaneMacroStates.ON_FIRE_LANDING) {
			airportGame.hintManager.addHintStartedFireOnLanding(animWorldPosCenterX, animWorldPosCenterY);
		}
		isPendingUpdateGroupButtons = true;
	}

	public void reduceMaintenanceDueToVultureCollision() {
		reduceMaintenance(20);
		// After the flat 20, any level still above ALMOST_FIRE.maxValue is cut to exactly that
		// max. A vulture hit therefore always leaves the airplane at or below the almost-fire
		// group, down to the clamp floor of 1.
		if(currentMaintenanceLevel > AirportAirplaneMaintenanceLevelGroup.ALMOST_FIRE.maxValue) reduceMaintenance(currentMaintenanceLevel - AirportAirplaneMaintenanceLevelGroup.ALMOST_FIRE.maxValue);
	}

	private void reduceMaintenanceWhileOnFire() {
		reduceMaintenance(1);
	}

	private void reduceMaintenanceWhileFlying() {
		reduceMaintenance(1);
		if(AirportConfigDebug.is_DEBUG_QUICK_FIRE_SPREADING()) reduceMaintenance(3);
	}

	private void reduceMaintenanceDueToLanding() {
		if(currentLandingMode == null) currentLandingMode = calculateLandingModeSafety();
		int maintenanceBaseValue;
		if(currentLandingMode == null) {
			Gdx.app.log(getClass().getName(), "reduceMaintenanceDueToLanding: ERROR - current landing mode null!!");
			maintenanceBaseValue = AirportLandingMode.SAFE.maintenancePenalty;
		} else maintenanceBaseValue = currentLandingMode.maintenancePenalty;
		// MathUtils.random() is in [0,1) and the cast truncates, so a penalty of 10 gives 8 to 11,
		// never 12.
		int maintenanceToReduce = (int) ((0.8f * maintenanceBaseValue) + (0.4f * maintenanceBaseValue * MathUtils.random()));//between 80% and 120% of the penalty
		if(AirportConfigDebug.is_DEBUG_FORCE_FIRE_ON_LANDING()) maintenanceToReduce = 50;
		reduceMaintenance(maintenanceToReduce);
		if(currentLandingMode == AirportLandingMode.FORCED_LANDING) airportGame.hintManager.addHintForcedLandingBigOnSmall(animWorldPosCenterX, animWorldPosCenterY);
	}

	private void reduceMaintenance(int maintenanceToReduce) {
		// The clamp floor is 1, so maintenance never reaches 0 here, however large the reduction.
		currentMaintenanceLevel = MathUtils.clamp(currentMaintenanceLevel - maintenanceToReduce, 1, maxMaintenanceLevel);
		lowestMaintenanceLevel = Math.min(lowestMaintenanceLevel, currentMaintenanceLevel);
		lastMaintenanceGroupCheckedMs = 0;
	}

	public void onGroundStateChanged() {
		// Only the first entry into PREPARING_TO_TAKEOFF is recorded. Later re-entries keep the
		// original tick while it stays above 0.
		if(groundStateMachine.getState() == AirportStateMachineAirplaneGroundStuffStates.PREPARING_TO_TAKEOFF) if(startedPreparingToTakeoffGroundStateTick<=0) startedPreparingToTakeoffGroundStateTick = currentMatch.currentTimeTicks;
		isPendingUpdateGroupButtons = true;
	}

	public void updateRefreshGroupButtonsIfNeeded() {
		if(isPendingUpdateGroupButtons) {
			isPendingUpdateGroupButtons = false;
			getButtonGroup().refreshElements();
		}
	}

	public void tickRouteAir() {
		deleteFinishedAirRoutesIfNeeded();
		buildIdleRouteIfNeeded();
		tickUpdateAdjustAngleToCurrentRoute(false);
		tickUpdateNextFlightPosition();
		tickUpdateRouteSegmentCompletion();
		tickUpdateCheckAndSpendFuel();
		tickUpdateReduceMaintenanceWhileFlyingIfApplicable();
		// Random cruising height applies to every air state except exiting the map.
		boolean useRandomHeight = (getMacroState() != AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP);
		updateHeightToTargetHeight(useRandomHeight);
		updateSpeedToTargetSpeed(true);
		// An exiting airplane is removed once it leaves the map or its fade-out alpha reaches 0,
		// whichever comes first.
		if(getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP && (isAirplaneOutsideOfMap() || exitingFadeOutAlpha <= 0)) {
			macroStateMachine.setState(AirportStateMachineAirplaneMacroStates.EXITED_WILL_DELETE);
		}
	}

	private void tickUpdateReduceMaintenanceWhileFlyingIfApplicable() {
		if(getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING || getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING)
			if(airportGame.currentMatch.matchMode != AirportMatchMode.VIEW_AIRPORT)
				if(lastReduceMaintenanceFlyingTick + AirportConfigConstants.AIRPLANE_MAINTENANCE_REDUCTION_PERIODICALY_WHILE_FLYING_TICKS < currentMatch.currentTimeTicks) {
					lastReduceMaintenanceFlyingTick = currentMatch.currentTimeTicks;
					// The fire flag is read before the reduction, so the fire-problem call plays
					// only on the tick the group first turns to fire, not on every later period.
					boolean lastGroupWasFire = getMaintenanceGroup().willCauseFire;
					reduceMaintenanceWhileFlying();
					if(!lastGroupWasFire) if(getMaintenanceGroup().willCauseFire) {
						lastSpeakOnMicrophoneDelayMs = airportGame.soundManager.playSoundAirplaneFireProblem(false);
						lastSpeakOnMicrophoneStartMs = System.currentTimeMillis();
					}
				}
	}

	private void tickUpdateReduceMaintenanceWhileOnFireIfApplicable() {
		if(lastReduceMaintenanceOnFireTick + AirportConfigConstants.AIRPLANE_MAINTENANCE_REDUCTION_PERIODICALY_WHILE_ONFIRE_TICKS < currentMatch.currentTimeTicks) {
			lastReduceMaintenanceOnFireTick = currentMatch.currentTimeTicks;
			reduceMaintenanceWhileOnFire();
		}
	}

	private boolean isAirplaneOutsideOfMap() {
		int minValidOuterTile = airportGame.currentMatch.getMapOuterBottomLeftWorldLineOrCol();
		int maxValidOuterTile = airportGame.currentMatch.getMapOuterTopRightWorldLineOrCol();
		// One tile beyond the outer ring on each end. The same scalar bounds are applied to both X
		// and Y.
		float minOuterWorld = AirportUtil.convertTileToWorldCenterX(minValidOuterTile-1, minValidOuterTile-1);
		float maxOuterWorld = AirportUtil.convertTileToWorldCenterX(maxValidOuterTile+1, maxValidOuterTile+1);
		return getNextUpdateWorldPosCenterX() < minOuterWorld || getNextUpdateWorldPosCenterY() < minOuterWorld || getNextUpdateWorldPosCenterX() > maxOuterWorld || getNextUpdateWorldPosCenterY() > maxOuterWorld;
	}

	private void tickUpdateCheckAndSpendFuel() {
		if(lastFuelSpendTick + getTicksPerFuelSpend() <= currentMatch.currentTimeTicks) {
			// The spend tick advances even in VIEW_AIRPORT mode, so no backlog of fuel spends
			// builds up while fuel is frozen.
			lastFuelSpendTick = currentMatch.currentTimeTicks;
			if(airportGame.currentMatch.matchMode != AirportMatchMode.VIEW_AIRPORT) {
				if(currentFuelTankLevel > 0) {
					int fuelLevelToReduce = 1;
					if(getMaintenanceGroup().willCauseFire) fuelLevelToReduce*=2;
					currentFuelTankLevel -= fuelLevelToReduce;
					// lastFuelTankLevel starts null, so the first spend that lands in LOW also
					// triggers the warning. After that it fires only on the change into LOW.
					if(getFuelTankLevelGroup() != lastFuelTankLevel) if(getFuelTankLevelGroup() == AirportFuelTankLevelGroup.LOW) {
						lastSpeakOnMicrophoneDelayMs = airportGame.soundManager.playSoundAirplaneLowFuel();
						lastSpeakOnMicrophoneStartMs = System.currentTimeMillis();
						startLowFuelAnimation();
						airportGame.hintManager.addHintLowFuel(animWorldPosCenterX, animWorldPosCenterY);
					}
					lastFuelTankLevel = getFuelTankLevelGroup();
					//FALL DOWN!
					if(currentFuelTankLevel <= 0) {
						// Doubled spending can take a level of 1 to -1, so it is pinned at 0. The
						// guard above keeps this falling-down branch to a single run.
						currentFuelTankLevel = 0;
						airportGame.soundManager.playSoundAirplaneFallingDown();
						airportGame.hintManager.addHintFallingEmptyFuel(animWorldPosCenterX, animWorldPosCenterY);
					}
				}
			}
		}
	}

	private void startLowFuelAnimation() {
		startedLowFuelAnimationTick = currentMatch.currentTimeTicks;
	}

	public void tickLanding() {
		float startHeight = currentRealHeightFactor;
		tickUpdateAdjustAngleToCurrentRoute(false);
		tickUpdateNextFlightPosition();
		tickUpdateRouteSegmentCompletion();
		updateHeightToTargetHeight(false);
		updateSpeedToTargetSpeed(false);
		tickUpdateCheckLandingOrTakeoffCollision();
		//play landing sound when descending below 0.8 height
		if(startHeight >= 0.8f && currentRealHeightFactor < 0.8f) {
			airportGame.soundManager.playSoundAirplaneLanding();
		}
	}

	private void tickUpdateCheckLandingOrTakeoffCollision() {
		// Collisions are only checked at or below half height and only over an airstrip.
		if(currentRealHeightFactor > 0.5f) return;
		AirportObjectBuildingAirstrip landingAirway = (AirportObjectBuildingAirstrip) currentMatch.getBuildingByWorldPosition(animWorldPosCenterX, animWorldPosCenterY, AirportBuildingType.AIRSTRIP);
		if(landingAirway == null) return;
		boolean isThisAirplaneOnGround = currentRealHeightFactor <= 0.02f;
		for(AirportObjectAirplane refAirplane : currentMatch.getAirplanesCache()) {
			// Airplanes that have already started crashing are ignored as collision partners.
			if(refAirplane != this && refAirplane.startedCrashedStateTick<=0) {
				//both on air or both on ground
				boolean isRefAirplaneOnGround = refAirplane.currentRealHeightFactor <= 0.02f;
				// An airplane on the ground (height <= 0.02) and one in the air never collide.
				// Only same-level pairs go on.
				if((isRefAirplaneOnGround && !isThisAirplaneOnGround) || (!isRefAirplaneOnGround && isThisAirplaneOnGround)) continue;
				//close enough
				float deltaHeight = (Math.abs(refAirplane.currentRealHeightFactor - currentRealHeightFactor));
				float deltaX= (Math.abs(refAirplane.animWorldPosCenterX - animWorldPosCenterX));
				float deltaY = (Math.abs(refAirplane.animWorldPosCenterY - animWorldPosCenterY));
				// Close means within 0.15 height and within half of this airplane's own width and
				// height on each axis.
				if(deltaHeight > 0.15f || deltaX > worldWidth*.5f || deltaY > worldHeight*.5f) continue;
				//ON LANDING AIRWAY?
				if(isRefAirplaneOnGround && isThisAirplaneOnGround) if(!landingAirway.isOnInnerAirway(animWorldPosCenterX, animWorldPosCenterY, 0)) continue;//if both on ground, only collide on the airway

				//collided, whaaat?
				boolean bothAirplanesNotOnFire = currentFireValue <= 0 && refAirplane.currentFireValue <= 0;
				boolean bothAirplanesAtLowSpeed = currentRealSpeedFactor <= 0.3f && refAirplane.currentRealSpeedFactor <= 0.3f;
				// Two slow airplanes that are not on fire both turn into on-fire landings. Any
				// other pair is queued to explode, this one with false and the other with true.
				if(bothAirplanesNotOnFire && bothAirplanesAtLowSpeed) {
					//no crash, but a smaller explosion
					airportGame.soundManager.playSoundAirplaneExplosion();
					prepareOnFireLandingState();
					refAirplane.prepareOnFireLandingState();
				} else {
					//Big explosion!
					airportGame.commandManager.addCommand(new AirportCommandAirplaneExploded(this, false));
					airportGame.commandManager.addCommand(new AirportCommandAirplaneExploded(refAirplane, true));
					airportGame.hintManager.addHintAirplanesCollisionLanding(animWorldPosCenterX, animWorldPosCenterY);
				}
				// Only the first colliding pair is handled per tick.
				return;
			}
		}
	}

	public void tickTakingOff() {
		float startHeight = currentRealHeightFactor;
		tickUpdateAdjustAngleToCurrentRoute(true);
		tickUpdateNextFlightPosition();
		tickUpdateRouteSegmentCompletion();
		updateHeightToTargetHeight(false);
		updateSpeedToTargetSpeed(false);
		tickUpdateCheckLandingOrTakeoffCollision();
		tickUpdateCheckAbortTakeOffIfApplicable();
		//play takeoff sound when leaving the ground
		if(startHeight <= 0 && currentRealHeightFactor > 0) {
			airportGame.soundManager.playSoundAirplaneTakingOff();
		}
	}

	private void tickUpdateCheckAbortTakeOffIfApplicable() {
		// Aborting is only considered while still on the ground. An airplane that has left the
		// inner airway keeps taking off.
		if(currentRealHeightFactor >= 0.02f) return;
		AirportObjectBuildingAirstrip takeoffAirstrip = getTakeoffOrLandingAirstrip();
		if(takeoffAirstrip == null) return;
		if(takeoffAirstrip.isOnInnerAirway(animWorldPosCenterX, animWorldPosCenterY, 0)) return;

		boolean hasAirplaneLandingOnTakeoffAirway = takeoffAirstrip.hasAnyAirplaneOnAirstripOrLandingOrTakingOff(this);
		boolean hasAirplaneLandingOnCrossingAirway = false;
		if(takeoffAirstrip.overlappedAirstripCached != null) hasAirplaneLandingOnCrossingAirway = takeoffAirstrip.overlappedAirstripCached.hasAnyAirplaneOnAirstripOrLandingOrTakingOff(this);	
		// Takeoff is aborted only when this airstrip or its crossing one has other traffic.
		if(!hasAirplaneLandingOnTakeoffAirway && !hasAirplaneLandingOnCrossingAirway) return;

		// Room in either side's queue counts. The side nearest the airplane is tried first, then
		// the other.
		boolean hasEmptyQueueSlots = takeoffAirstrip.getCountOfEmptySpots(AirportAirstripSide.FROM_BOTTOM_LEFT) + takeoffAirstrip.getCountOfEmptySpots(AirportAirstripSide.FROM_TOP_RIGHT) > 0;
		if(hasEmptyQueueSlots) {//WAIT ON QUEUE!!!!!!
			AirportAirstripSide queueSide = takeoffAirstrip.getNearestAirwaySide(animWorldPosCenterX, animWorldPosCenterY);
			int queueIndex = takeoffAirstrip.setLockedAirplaneOnAirwaySide(this, queueSide);
			if(queueIndex < 0) {
				queueSide = queueSide == AirportAirstripSide.FROM_BOTTOM_LEFT ? AirportAirstripSide.FROM_TOP_RIGHT : AirportAirstripSide.FROM_BOTTOM_LEFT;
				queueIndex = takeoffAirstrip.setLockedAirplaneOnAirwaySide(this, queueSide);
				if(queueIndex < 0) {
					Gdx.app.log(getClass().getName(), "tickUpdateCheckAbortTakeOffIfApplicable: ??? ERROR");
					return;
				}
			}
			prepareGroundStuffState(true);
			// The first lock only finds a side with room. The lock is applied again on the chosen
			// side after the switch to ground state.
			takeoffAirstrip.setLockedAirplaneOnAirwaySide(this, queueSide);
			// A queued airplane has no patio target, so the code and slot are cleared.
			groundTargetPatioCode = 0;
			groundPatioPreferredSlot = -1;
		} else {//WAIT AT TERMINAL
			AirportObjectBuildingTerminal targetTerminalWithPatioSlot = currentMatch.getRandomTerminalWithEmptyPatioSlot();
			// With no free terminal slot nothing changes this tick, and the check runs again next
			// tick.
			if(targetTerminalWithPatioSlot != null) {
				int targetPatioSlotIndex = targetTerminalWithPatioSlot.setLockedAirplaneToAnyPatioSlotIfAvailable(this, -1);
				if(targetPatioSlotIndex >= 0) {
					prepareGroundStuffState(true);
					groundTargetPatioCode = targetTerminalWithPatioSlot.terminalCode;
					groundPatioPreferredSlot = targetPatioSlotIndex;
				}
			}
		}
	}

	public void tickGroundStuff() {
		// The ground state machine ticks before the path is rebuilt, so a state change this tick
		// is seen by pathfinding in the same tick.
		groundStateMachine.tickState();
		tickUpdateRebuildPathfinding();
		tickUpdateAdjustAngleToCurrentRoute(false);
		tickUpdatePathfindingPositionAndCompletion();
		updateHeightToTargetHeight(false);
		updateSpeedToTargetSpeed(false);
	}


}
