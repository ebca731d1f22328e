package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.altarex.airport.model.commands.list.AirportCommandAirplaneExploded;
import com.altarex.airport.model.entity.AirportAirplaneTemplate;
import com.altarex.airport.model.entity.AirportRoute;
import com.altarex.airport.model.entity.AirportRouteSegment;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneGroundStuff;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneGroundStuffStates;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacro;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates;
import com.altarex.airport.model.type.AirportAirplaneType;
import com.altarex.airport.model.type.AirportAirstripSide;
import com.altarex.airport.model.type.AirportAirstripSize;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportCashTransactionType;
import com.altarex.airport.model.type.AirportLandingMode;
import com.altarex.airport.model.type.AirportReportGroup;
import com.altarex.airport.model.type.AirportRouteType;
import com.altarex.airport.model.type.AirportSegmentType;
import com.altarex.airport.model.type.AirportTexturePackType;
import com.altarex.airport.util.AirportConfigConstants;
import com.altarex.airport.util.AirportConfigDebug;

import java.util.ArrayList;
import java.util.List;

public class AirportObjectAirplane extends AirportObject  {

	
	public boolean shouldBePlayingTurbineFireLoop;
	public int startedCrashedStateTick;
	
	public float currentRealHeightFactor = 1.0f;
	private float currentRouteSpeedFactor = 1.0f;
	public int currentMaintenanceLevel = 0; // higher == better
	
	public float pendingCashToObtain = 0;
	
	//fire stuff
	public int currentFireValue = 0;
	private int currentStartedFireTick = 0;
	private int lastIncreaseOnFireTick;
	private int lastFirefightingDecreaseTick;
	
	private boolean hasGivenTakeoffBonuses = false;
	private boolean hasLoadedAirplaneExplosionAnim = false;
	
	public int totalPassengersToDisembark;
	public int totalPassengersToEmbark;
	public AirportAirplaneTemplate airplaneTemplate;
	public AirportStateMachineAirplaneMacro macroStateMachine;
	public AirportStateMachineAirplaneGroundStuff groundStateMachine;

	private AirportRoute landingRoute;
	private AirportRoute takeoffRoute;
	private AirportRoute exitingMapRoute;
	private AirportLandingMode currentLandingMode;



	private void onSegmentProgressChangeStateIfNeeded(AirportRouteSegment currentRouteSegment) {
		AirportSegmentType segmentType = currentRouteSegment.segmentType;
		float segmentCompleteFactor = currentRouteSegment.segmentCompleteFactor;

		boolean shouldAbortLanding = false;
		if (segmentType == AirportSegmentType.LANDING_OR_TAKEOFF && getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING) {
			// When maintenance will cause fire, the normal touchdown branch below is never
			// reached. The airplane stays in LANDING and rolls each progress update until an abort
			// succeeds.
			if(getMaintenanceGroup().willCauseFire) {
				//may abort landing once past the airway center (more likely the closer to the end)
				int airwayCenterSegmentIndex = getNearestSegmentOfAirwayCenter( getCurrentActiveRoute().getRouteSegments() );
				int refSegmentIndex = getCurrentActiveRoute().getRouteSegments().indexOf(currentRouteSegment);
				
				boolean isAirplaneAfterAirwayCenter = refSegmentIndex >= airwayCenterSegmentIndex;
				
				// The roll happens only once the route speed factor has dropped to 0.6 or below.
				if(isAirplaneAfterAirwayCenter && currentRouteSpeedFactor <= 0.6f) {
					//1: 5%, 2: 20%, 3:40%
					int chanceOfStopping = 5;
					// The odds rise with distance past the center segment: 5 at the center, 20 one
					// segment later, 40 from two segments on.
					if(refSegmentIndex >= airwayCenterSegmentIndex + 2) {
						chanceOfStopping = 40;
					}else if(refSegmentIndex >= airwayCenterSegmentIndex + 1) {
						chanceOfStopping = 20;
					}
					
					// MathUtils.random(100) returns 0 to 100 inclusive, so the odds are (chance +
					// 1) out of 101. For example, 5 gives 6/101, about 5.9%, and 40 gives 41/101,
					// about 40.6%.
					shouldAbortLanding = MathUtils.random(100) <= chanceOfStopping ? true : false;
				}
				
				if(shouldAbortLanding) {
					prepareOnFireLandingState();
					return;
				}
				
			}else if(currentRouteSpeedFactor <= 0.15f) {
				//normal airplane, landed
				//ensure speed factor is ZERO
				currentRouteSpeedFactor = 0.0f;
				
				// The speed factor is snapped to exactly zero before the ground state takes over.
				prepareGroundStuffState(false);
				return;
			}
				
		}

		// The airplane switches to LANDING once 80% of the first landing/takeoff segment is done.
		if (segmentType == AirportSegmentType.LANDING_OR_TAKEOFF && segmentCompleteFactor >= 0.8f
				&& getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING) {
			
			prepareLandingStateNew(getCurrentActiveRoute().getRouteSegments() );
			
			
		} else {
			// If the segment is not in the route, indexOf gives -1 and this is false.
			boolean isLastSegmentOfRoute = getCurrentActiveRoute().getRouteSegments().indexOf(currentRouteSegment) >= getCurrentActiveRoute().getRouteSegments().size() -1;
			
			if (segmentType == AirportSegmentType.LANDING_OR_TAKEOFF && segmentCompleteFactor >= 0.8f
					&& isLastSegmentOfRoute && getMacroState() == AirportStateMachineAirplaneMacroStates.TAKING_OFF) {
				
				prepareFlyingToExitMapState();
				
			}
		}

	}
	


	/**
	 * This mutates the list it is given. Every non-regular segment is moved out of it into a new
	 * landing route.
	 */
	private void prepareLandingStateNew(List<AirportRouteSegment> allRouteSegments) {
		List<AirportRouteSegment> landingRouteSegments = new ArrayList<>();
		for (int i = 0; i < allRouteSegments.size(); i++) {
			AirportRouteSegment refSegment = allRouteSegments.get(i);
			if (refSegment.segmentType != AirportSegmentType.REGULAR_SEGMENT) {
				landingRouteSegments.add(refSegment);
			}
		}

		for (AirportRouteSegment landingSeg : landingRouteSegments) {
			allRouteSegments.remove(landingSeg);
		}

		resetAllRoutes();
		landingRoute = new AirportRoute(AirportRouteType.AIRPLANE_LANDING_ROUTE);
		landingRoute.addRouteSegments(landingRouteSegments);
		landingRoute.isBeingConstructed = false;

		macroStateMachine.setState(AirportStateMachineAirplaneMacroStates.LANDING);
		
		//check if should crash or not when in first segment of airway
		currentLandingMode = calculateLandingModeSafety();
	}
	
	
	/**
	 * Landing mode by airplane and airstrip size. BIG gets MEDIUM_SAFETY on large and
	 * FORCED_LANDING otherwise. VIP gets SAFE on large and FORCED_LANDING otherwise. SMALL gets
	 * SAFE on large and MEDIUM_SAFETY otherwise. With no airway found it is FORCED_LANDING.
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
		switch (airplaneSizeType) {
			case BIG:
				switch (airstripSizeType) {
					case LARGE_AIRSTRIP: result = AirportLandingMode.MEDIUM_SAFETY;break;
					// Any other airstrip size falls through to the small-airstrip result.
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


	private AirportObjectBuildingAirstrip getLandingAirwayOnLandingRoute() {
		if(landingRoute == null) {
			Gdx.app.log(getClass().getName(), "getLandingAirwayOnLandingRoute: ??? null route");
			return null;
		}
		
		AirportRouteSegment seg = null;
		AirportObjectBuilding refAirway = null;
		// Only the last 10 segment endpoints are checked, walking backwards. The airstrip found
		// nearest the route end wins.
		for (int i = landingRoute.getRouteSegments().size() -1; i >= 0 && i >= landingRoute.getRouteSegments().size() - 10 ; i--) {
			seg = landingRoute.getRouteSegments().get(i);
			refAirway = currentMatch.getBuildingByWorldPosition(seg.worldEndPosX, seg.worldEndPosY, AirportBuildingType.AIRSTRIP);
			if(refAirway != null) {
				return (AirportObjectBuildingAirstrip) refAirway;
			}
		}
		
		return null;
	}


	private int getNearestSegmentOfAirwayCenter(List<AirportRouteSegment> allRouteSegments ) {
		int bestIndex = -1;
		// Squared distances are compared, so no square root is needed. The loop walks downward and
		// replaces only on a strictly smaller distance, so on a tie the higher index is kept.
		float bestDistance = 1000000000f;
		AirportObjectBuilding refAirway = null;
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
	
	public void tickCrashed() {
		// The comparison is strict, so removal happens on the first tick more than the configured
		// length after the crash started.
		if(startedCrashedStateTick + AirportConfigConstants.AIRPLANE_CRASHED_STATE_LENGTH_TICKS < currentMatch.currentTimeTicks) {
			//crashed state finished
			if(hasLoadedAirplaneExplosionAnim) {
				airportGame.texManager.finishedUseOfTexturePack(AirportTexturePackType.WORLD_AIRPLANE_EXPLOSION_ANIM);
			}
			
			airportGame.currentMatch.removeWorldObject(this);
		}
	}
	
	
	/**
	 * Speed drops to zero and all gate, patio and queue locks are freed. The starting fire then
	 * depends on maintenance, inclusive ranges: 50 or more gives 5-30, 35 or more gives 15-40, 20
	 * or more gives 25-50, below that 35-60.
	 */
	private void prepareOnFireLandingState() {
		currentRouteSpeedFactor = 0.0f;
		resetAllRoutes();

		currentMatch.releaseLockedGateForAirplane(this);
		currentMatch.releaseLockedPatioSlotForAirplane(this);
		currentMatch.releaseLockedAirstripQueueForAirplane(this);
		
		macroStateMachine.setState(AirportStateMachineAirplaneMacroStates.ON_FIRE_LANDING);
		
		//init fire stuff
		int startFireValue = 35;
		int endFireValue = 60;
		// A higher maintenance level means a weaker starting fire.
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
	
	
	public void tickOnFireLanding() {
		tickUpdateIncreaseFireValueIfApplicable();
		// The increase runs before the explosion check, so a value that hits 100 this tick
		// triggers the explosion this tick.
		tickUpdateCheckAirplaneExploded();
		tickUpdateReduceMaintenanceWhileOnFireIfApplicable();
	}
	


	private void tickUpdateCheckAirplaneExploded() {
		// A startedCrashedStateTick of 0 or less means not crashed yet. The command is queued on
		// every tick while the value is 100 or more, until that tick is set.
		if(currentFireValue >= 100 && startedCrashedStateTick <= 0) {
			airportGame.commandManager.addCommand( new AirportCommandAirplaneExploded(this, false) );
		}
	}


	private void tickUpdateIncreaseFireValueIfApplicable() {
		if(getMacroState() == AirportStateMachineAirplaneMacroStates.ON_FIRE_LANDING) {
			int timePerIncreaseTicks = AirportConfigConstants.AIRPLANE_FIRE_TIME_PER_FIRE_INCREASE_TICKS;
			
			if(AirportConfigDebug.is_DEBUG_QUICK_FIRE_SPREADING()) {
				timePerIncreaseTicks = 3;
			}
			
			// The comparison is strict, so one point is added per (interval + 1) ticks. With the
			// debug interval of 3, that is one point every 4 ticks. Going from 35 to 100 takes 65
			// increases.
			if(lastIncreaseOnFireTick + timePerIncreaseTicks < currentMatch.currentTimeTicks) {
				lastIncreaseOnFireTick = currentMatch.currentTimeTicks;
				
				currentFireValue = MathUtils.clamp(currentFireValue + 1, 0, 100);
			}
		}
	}


	public void tickUpdateDecreaseFireValueDueToFireFighting() {
		if(!deleted && startedCrashedStateTick <= 0 && getMacroState() != AirportStateMachineAirplaneMacroStates.CRASHED) {
			int timePerDecreaseTicks = AirportConfigConstants.FIRE_ENGINE_TIME_PER_FIRE_DECREASE_TICKS;
			// The global modifier scales the interval and the cast truncates. For example, 10 ×
			// 0.55 = 5.5 becomes 5.
			timePerDecreaseTicks = (int)(timePerDecreaseTicks * currentMatch.getGlobalSpeedModifierFireFightingDecrease());
			
			if(lastFirefightingDecreaseTick + timePerDecreaseTicks < currentMatch.currentTimeTicks) {
				lastFirefightingDecreaseTick = currentMatch.currentTimeTicks;
				
				reduceFireValueBy(2);
			}
		}
	}
	
	
	public void reduceFireValueBy(int valueToReduce) {
		if(!deleted && startedCrashedStateTick <= 0 && getMacroState() != AirportStateMachineAirplaneMacroStates.CRASHED) {
			currentFireValue = MathUtils.clamp(currentFireValue - valueToReduce, 0, 100);
			
			// Reaching zero ends the fire and sends the airplane to ground handling. This applies
			// to any caller, not just fire engines.
			if(currentFireValue <= 0) {
				//finished fire managing
				prepareGroundStuffState(false);
			}
		}
	}	

	
	public void prepareGroundStuffState(boolean skipToPreparingTakeOff) {
		if(!deleted && startedCrashedStateTick <= 0 && getMacroState() != AirportStateMachineAirplaneMacroStates.CRASHED) {
			currentStartedFireTick = 0;
			shouldBePlayingTurbineFireLoop = false;
			
			resetAllRoutes();

			//release any locked stuff
			currentMatch.releaseLockedGateForAirplane(this);
			currentMatch.releaseLockedPatioSlotForAirplane(this);
			currentMatch.releaseLockedAirstripQueueForAirplane(this);
			
			if(skipToPreparingTakeOff) {
				groundStateMachine.setState(AirportStateMachineAirplaneGroundStuffStates.PREPARING_TO_TAKEOFF);
			}else {
				groundStateMachine.setState(AirportStateMachineAirplaneGroundStuffStates.BEFORE_ARRIVING_ON_GATE);
			}
			
			macroStateMachine.setState(AirportStateMachineAirplaneMacroStates.GROUND_STUFF);
		}
	}
	

	public void prepareTakeoffState() {
		if(!deleted && startedCrashedStateTick <= 0 && getMacroState() != AirportStateMachineAirplaneMacroStates.CRASHED) {
			
			// The airstrip and queue side are read before the queue lock is released below. If
			// either lookup fails, nothing changes.
			AirportObjectBuildingAirstrip targetAirstrip = currentMatch.getAirstripForLockedTakeoffQueue(this);
			if (targetAirstrip == null) {
				Gdx.app.log(getClass().getName(), "prepareTakeoffState: invalid airstrip  ");
				return;
			}
	
			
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
	
			takeoffRoute = new AirportRoute(AirportRouteType.AIRPLANE_TAKEOFF_ROUTE);
	
			// The route starts with a zero-height segment from the last to the next position, so
			// it begins where the airplane currently is.
			AirportRouteSegment initialDummySegment = airportGame.getFreeSegment();
			initialDummySegment.initializeSegment(getLastUpdateWorldPosCenterX(),
					getLastUpdateWorldPosCenterY(), getNextUpdateWorldPosCenterX(),	getNextUpdateWorldPosCenterY(), AirportSegmentType.REGULAR_SEGMENT, 0);
			
			initialDummySegment.heightFactorOnEndpoint = 0;
			takeoffRoute.getRouteSegments().add(initialDummySegment);
	
			//add the segments along the airstrip side up to the airway end
			addLandingOrTakeoffSegmentsFromWaypointsToAirwayEnd(takeoffRoute.getRouteSegments(), targetAirstrip, airwaySide, false);
			
			float lastHeight = 0;
			// Each endpoint gets a speed and height from its airway factor. At 0 or below it taxis
			// at 0.4. Up to 0.6 it rolls on the ground at 0.8. Past 0.6 it climbs 0.2 per segment
			// at 1.1 speed, capped at 1.0, so the climbing segments go 0.2, 0.4, 0.6, 0.8, 1.0,
			// 1.0.
			for (int i = 0; i < takeoffRoute.getRouteSegments().size(); i++) {
				AirportRouteSegment refSegment = takeoffRoute.getRouteSegments().get(i);
				
				// Segments past 0.6 keep the type they were built with. The TAKING_OFF exit check
				// only fires on a LANDING_OR_TAKEOFF last segment.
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
					if(refSegment.heightFactorOnEndpoint >= 1.0f) {
						refSegment.heightFactorOnEndpoint = 1.0f;
					}
					
				}
	
				lastHeight = refSegment.heightFactorOnEndpoint;
			}
	
	
			takeoffRoute.isBeingConstructed = false;
		}
	}
	

	private void prepareFlyingToExitMapState() {
		resetAllRoutes();

		macroStateMachine.setState(AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP);
		
		exitingMapRoute = new AirportRoute(AirportRouteType.AIRPLANE_EXITING_MAP);
		exitingMapRoute.isBeingConstructed = false;

		//one random direction for both axes
		double exitAngleRad = Math.toRadians(MathUtils.random(359));
		// One random whole-degree heading from 0 to 359 is used. Each step is 200 world units
		// along it, and the first segment starts two steps (400 units) ahead of the current
		// position.
		float deltaPerStepX = 2.0f * (float)(100.0 * Math.cos(exitAngleRad));
		float deltaPerStepY = 2.0f * (float)(100.0 * Math.sin(exitAngleRad));

		float lastPosX = animWorldPosCenterX + (deltaPerStepX * 2);
		float lastPosY = animWorldPosCenterY + (deltaPerStepY * 2);
		float lastHeightFactor = currentRealHeightFactor;
		AirportRouteSegment newSegment;

		int breakOnSize = 0;
		do {
			newSegment = airportGame.getFreeSegment();
			newSegment.initializeSegment(lastPosX, lastPosY, lastPosX + deltaPerStepX, lastPosY + deltaPerStepY,
					AirportSegmentType.REGULAR_SEGMENT, 0);
			// Height rises 0.25 per segment, clamped to 1. From 0 it reaches full height after 4
			// segments.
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

		
		
		// Score, cash, stats and achievements are granted once per airplane, even if this state is
		// entered again.
		if(!hasGivenTakeoffBonuses) {
			hasGivenTakeoffBonuses = true;
			
			airportGame.prefsManager.incrementNumberOfServedAirplanesAndPassengers(airplaneTemplate.type.airplaneType, totalPassengersToEmbark + totalPassengersToDisembark);
			airportGame.gamesApiManager.updateAchievementsOverallServedAirplanes( airportGame.prefsManager.getCountOfServedAirplanesAll() );
			airportGame.gamesApiManager.updateAchievementsOverallServedBigs( airportGame.prefsManager.getCountOfServedAirplanesBigs() );
			airportGame.gamesApiManager.updateAchievementsOverallServedVips( airportGame.prefsManager.getCountOfServedAirplanesVips() );
			airportGame.gamesApiManager.updateAchievementsOverallServedPassengers( airportGame.prefsManager.getCountOfServedPassengers() );
			
			currentMatch.increaseScoreByTakeoff(airplaneTemplate.type.airplaneType);
			// The day index is passed as 1-based.
			airportGame.leaderboardManager.addScoreDayNumberOfAirplanesCount(currentMatch.matchMode, currentMatch.getTotalCountOfServedAirplanes(), currentMatch.getCurrentDayIndex() + 1);
			airportGame.hintManager.addHintOfLeaderboardIfApplicable(currentMatch.matchMode, currentMatch.getTotalCountOfServedAirplanes());
			
			
			if(airplaneTemplate.type.airplaneType == AirportAirplaneType.VIP) {
				currentMatch.increaseGemCountDueToVipTakeoffIfApplicable(this);
			}
			
			//check if big on small airwway: 30% less cash + hint
			float effectiveCashToObtain = pendingCashToObtain;
			// A BIG airplane taking off from a small airstrip at its current position gets 70% of
			// the cash, so 1000 becomes 700. With no airstrip exactly there, it gets the full
			// amount.
			if(airplaneTemplate.type.airplaneType == AirportAirplaneType.BIG) {
				AirportObjectBuildingAirstrip takeoffAirstrip = airportGame.currentMatch.getAirstripExactByPosition(animWorldPosCenterX, animWorldPosCenterY);
				if(takeoffAirstrip != null && takeoffAirstrip.getAirstripSize() == AirportAirstripSize.SMALL_AIRSTRIP) {
					effectiveCashToObtain *= 0.7f;
					airportGame.hintManager.addHintBigAirplaneOnSmallAirstrip(animWorldPosCenterX, animWorldPosCenterY);
				}
			}
			
			currentMatch.increaseCashByType(effectiveCashToObtain,  AirportCashTransactionType.POS_AIRPLANE_TAKEOFF, getNextUpdateWorldPosCenterX(), getNextUpdateWorldPosCenterY() );
			// Pending cash is cleared once paid so it cannot be paid twice.
			pendingCashToObtain = 0;
			
			// SMALL is the report group for any type not listed.
			AirportReportGroup reportGroup = AirportReportGroup.EVENT_AIRPLANE_SMALL_TAKEOFF;
			switch (airplaneTemplate.type.airplaneType) {
				case BIG: reportGroup = AirportReportGroup.EVENT_AIRPLANE_BIG_TAKEOFF;break;
				case VIP: reportGroup = AirportReportGroup.EVENT_AIRPLANE_VIP_TAKEOFF;break;
				case SMALL: reportGroup = AirportReportGroup.EVENT_AIRPLANE_SMALL_TAKEOFF;break;
			}
			currentMatch.addCurrentReportEventIncrement(reportGroup);
		}		
	}



}
