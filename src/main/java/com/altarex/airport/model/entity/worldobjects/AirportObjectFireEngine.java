/*
 * Simulates one fire engine vehicle that waits at a garage slot, drives to a burning airplane,
 * sprays it, and returns. The per-tick entry point runs a fixed sequence: refresh the route,
 * advance the position along it, turn toward the target angle, check arrival, then run the state
 * logic. Movement is driven by the currentTargetX/Y pair, which both the route rebuild and the
 * arrival checks read. Other objects start a fire response only by storing an airplane id through
 * setTargetFire; the garage-state logic notices that id on a later tick. The state and targets are
 * saved to and restored from JSON custom params.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.entity.AirportRoute;
import com.altarex.airport.model.entity.AirportRouteSegment;
import com.altarex.airport.model.entity.pathfinding.AirportPathfindingInputParameters;
import com.altarex.airport.model.entity.pathfinding.AirportPathfindingOutputResult;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectBaseCustomParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectFireEngineCustomParamsRaw;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates;
import com.altarex.airport.model.type.AirportFireEngineState;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportRouteType;
import com.altarex.airport.model.type.AirportSegmentType;
import com.altarex.airport.model.type.AirportTexturePackType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

public class AirportObjectFireEngine extends AirportObject {

	/**
	 * Object id of the owning fire department; zero or negative marks a city engine, which idles
	 * at the match's outside position instead of a department slot.
	 */
	public final int parentFireDepartmentId;
	/**
	 * Cleared on the first tick after the engine is placed at its garage slot, and cleared at load
	 * so a restored position is not overwritten.
	 */
	private boolean isPendingInitialization = true;
	
	/**
	 * Current destination in world coordinates; the pair (0,0) is treated as having no
	 * destination, and no route is built for it.
	 */
	private float currentTargetX;
	private float currentTargetY;

	private static final float BASE_ANGLE_CHANGE_SPEED_DEGREES_PER_SECOND = 360;
	/**
	 * Angle the engine turns toward by at most a capped step per tick; it is not wrapped into
	 * 0-360.
	 */
	private float targetAngle;

	private AirportFireEngineState currentState;

	private AirportRoute currentRoute;
	
	/**
	 * Zero means no fire assigned; any other value is the object id of the airplane to fight.
	 */
	private int currentFireTargetAirplaneId;
	/**
	 * Lookup cache for currentFireTargetAirplaneId, dropped whenever the cached object's id no
	 * longer matches.
	 */
	private AirportObjectAirplane currentFireTargetAirplaneCached;
	private AirportScreenMatch screenMatchCache;
	/**
	 * Non-null only while in FIGHTING_FIRE, built and released together with the hose texture pack
	 * in setCurrentState.
	 */
	private Animation<TextureRegion> hoseFireAnim;
	private AirportObjectBuildingFireDepartment cachedParentFireDepartment;
	/**
	 * Starts at zero, so the first siren request always plays.
	 */
	private long lastPlayedSirenSoundMs;
	

	public AirportObjectFireEngine(int refObjectId, int parentFireDepartmentIdParam) {
		super(AirportObjectType.FIRE_ENGINE, AirportZOrderType.Z5_GROUND_VEHICLES, refObjectId);
		parentFireDepartmentId = parentFireDepartmentIdParam;
		final float newFireEngineWorldSize = 60.000004f;
		setWorldSize(newFireEngineWorldSize, newFireEngineWorldSize);
	}
	
	private void updateTickCurrentState() {
		updateInitializeIfNeeded();
		
		// Only FIGHTING_FIRE and the two garage states have per-tick logic; MOVING_TO_FIRE is
		// handled entirely in the arrival check.
		switch (currentState) {
			case FIGHTING_FIRE: updateTickFightingFire(); break;
			case MOVING_TO_GARAGE:
			case IDLE_AT_GARAGE: 			
				// Runs before the fire check so a newly assigned fire in the same tick overrides
				// the garage target and state.
				updateMoveToGarageIfNeeded();
				updateCheckForNewFire();
			break; 
			default: break;
		}
	}
	
	private void updateInitializeIfNeeded() {
		if (isPendingInitialization) {
			isPendingInitialization = false;
			// Places the engine directly on its garage slot and makes that slot the current
			// target, so the first route check finds it already arrived.
			setNextUpdateWorldCenterPos(getIdleGaragePos(true), getIdleGaragePos(false));
			currentTargetX = getNextUpdateWorldPosCenterX();
			currentTargetY = getNextUpdateWorldPosCenterY();
			setCurrentTarget(false);
			setCurrentState(AirportFireEngineState.MOVING_TO_GARAGE);
		}
	}
	
	private AirportObjectBuildingFireDepartment getParentFireDepartment() {
		if (cachedParentFireDepartment == null) {
			// Only a non-null result is cached; if the department is missing, the lookup is
			// repeated on every call.
			cachedParentFireDepartment = (AirportObjectBuildingFireDepartment) currentMatch.getObjectById(parentFireDepartmentId); 
		}
		return cachedParentFireDepartment;
	}
	
	private void updateMoveToGarageIfNeeded() {
		// Acts only when no fire is assigned and the engine is not already on a live route home.
		// The target is reset to the garage, and the state switches to MOVING_TO_GARAGE only when
		// the engine is 50 or more Manhattan units away; for example, at 30 units the current
		// state is kept.
		if (currentFireTargetAirplaneId == 0 && (currentState != AirportFireEngineState.MOVING_TO_GARAGE || currentRoute == null)) {
			setCurrentTarget(false);
			final float destMhDistance = AirportUtil.calculateManhattanDistance(currentTargetX, currentTargetY, animWorldPosCenterX, animWorldPosCenterY);
			final boolean alreadyAtGarage = (destMhDistance < 50f);
			if (alreadyAtGarage == false) {
				setCurrentState(AirportFireEngineState.MOVING_TO_GARAGE);
			}
		}
	}


	private void updateTickFightingFire() {
		final boolean isCurrentTargetFireNotValid = isCurrentFireTargetNotValid();
		if (isCurrentTargetFireNotValid) {
			setCurrentTarget(false);
			setCurrentState(AirportFireEngineState.MOVING_TO_GARAGE);
		} else {
			final AirportObjectAirplane targetAirplaneFire = getTargetFire();
			// Each tick spent in this state lowers the airplane's fire value once.
			targetAirplaneFire.tickUpdateDecreaseFireValueDueToFireFighting();
			final float directAngleToFire = AirportUtil.getDirectionAngleFromSegment(animWorldPosCenterX, animWorldPosCenterY, targetAirplaneFire.animWorldPosCenterX, targetAirplaneFire.animWorldPosCenterY);
			// The draw code subtracts 90 again, so the sprite ends up drawn at the raw direction
			// to the fire, turned 90 degrees from how it is drawn when driving that way.
			targetAngle = 90f + directAngleToFire;
		}
	}
	
	private boolean isCurrentFireTargetNotValid() {
		boolean isNotValid = true;
		if (currentFireTargetAirplaneId > 0) {
			final AirportObjectAirplane targetFire = getTargetFire();
			if (targetFire != null && !targetFire.deleted) {
				// A fire is fightable only when the airplane exists, is not deleted, has not
				// started crashing, still has a positive fire value, and is in the on-fire landing
				// macro state; any other case sends the engine home.
				final boolean fireFightable = (targetFire.startedCrashedStateTick <= 0 && targetFire.currentFireValue > 0 && targetFire.getMacroState() == AirportStateMachineAirplaneMacroStates.ON_FIRE_LANDING);
				if (fireFightable) isNotValid = false;
			}
		}
		return isNotValid;
	}

	@Override
	protected void tickUpdateObjectInner() {
		// Order matters: the route must exist before the position advances along it, and the state
		// logic runs last so it sees this tick's position.
		updateCurrentRouteIfNeeded();
		updateCurrentPosition();
		updateMoveAngle();
		updateCheckIfArrivedAtDestination();
		updateTickCurrentState();
	}
	
	private void updateCheckIfArrivedAtDestination() {
		if (currentState == AirportFireEngineState.MOVING_TO_GARAGE) {
			//check if already arrived at current target
			final float garagePosX = getIdleGaragePos(true);
			final float garagePosY = getIdleGaragePos(false);
			
			final float deltaX = Math.abs(garagePosX - animWorldPosCenterX);
			final float deltaY = Math.abs(garagePosY - animWorldPosCenterY);
			// Arrival home uses the larger of the two axis distances, not Manhattan distance, with
			// a 10 unit tolerance; for example, deltas of 8 and 9 count as arrived, while 8 and 11
			// do not.
			final float longerDaltaBetweenXY = Math.max(deltaX, deltaY);
			final boolean arrived = (longerDaltaBetweenXY <= 10f);
			if (arrived) {
				setCurrentState(AirportFireEngineState.IDLE_AT_GARAGE);
			}
		} else if (currentState == AirportFireEngineState.MOVING_TO_FIRE) {
			final boolean isCurrentFireTargetNotValid = isCurrentFireTargetNotValid();
			if (isCurrentFireTargetNotValid) {
				setCurrentTarget(false);
				setCurrentState(AirportFireEngineState.MOVING_TO_GARAGE);
			} else {
				final AirportObjectAirplane targetFire = getTargetFire();
				final float firePosX = targetFire.animWorldPosCenterX;
				final float firePosY = targetFire.animWorldPosCenterY;
				
				// The target was chosen near the airplane when the fire was assigned; more than
				// 150 Manhattan units between them only produces a log line, and the engine keeps
				// driving to the old target.
				final float targetManhattanDistance = AirportUtil.calculateManhattanDistance(currentTargetX, currentTargetY, firePosX, firePosY);
				if (targetManhattanDistance > 150f) Gdx.app.log(getClass().getName(), "updateCheckIfArrivedAtDestination: ERROR? target coords no matching fire coords");
				
				final boolean finishedRoute = isAtTargetDestination();
				if (finishedRoute) {
					setCurrentState(AirportFireEngineState.FIGHTING_FIRE);
				}
			}
		}
	}

	private void updateCurrentRouteIfNeeded() {
		// Being within 10 Manhattan units of the target discards the route, so
		// updateCurrentPosition stops moving the engine.
		if (isAtTargetDestination()) {
			currentRoute = null;
		} else if (currentTargetX != 0f || currentTargetY != 0f) {
			final boolean needsToRecreateRoute = currentRoute == null;
			// Endpoint checks use exact float equality, so any change to currentTargetX or
			// currentTargetY forces a rebuild, as does an empty or finished route.
			if (needsToRecreateRoute || currentRoute.getRouteSegments().size() <= 0 
					|| currentRoute.getEndpoint(true) != currentTargetX
					|| currentRoute.getEndpoint(false) != currentTargetY
					|| currentRoute.isComplete()) {
				currentRoute = null;
				//need to redo destination
				buildGroundPathfindingToCurrentTargetNew();
			}
		}
	}

	private boolean isAtTargetDestination() {
		final float destMhDistance = AirportUtil.calculateManhattanDistance(currentTargetX, currentTargetY, animWorldPosCenterX, animWorldPosCenterY);
		return destMhDistance <= 10f;
	}

	private void setCurrentState(AirportFireEngineState newState) {
		
		if (currentState != AirportFireEngineState.FIGHTING_FIRE && newState == AirportFireEngineState.FIGHTING_FIRE) {
			// Acquiring the hose texture pack on entering FIGHTING_FIRE and releasing it on
			// leaving must stay paired; a direct transition from FIGHTING_FIRE to FIGHTING_FIRE
			// does neither.
			airportGame.texManager.startUseOfTexturePack(AirportTexturePackType.WORLD_WATER_HOSE_ANIM);
			hoseFireAnim = new Animation<TextureRegion>(0.07f, airportGame.texManager.getWaterHoseAnimDataPack().waterHoseAnim, Animation.PlayMode.LOOP);
		}
		
		if (currentState == AirportFireEngineState.FIGHTING_FIRE && newState != AirportFireEngineState.FIGHTING_FIRE) {
			airportGame.texManager.finishedUseOfTexturePack(AirportTexturePackType.WORLD_WATER_HOSE_ANIM);
			hoseFireAnim = null;
		}
		
		currentState = newState;
	}
	
	private float getIdleGaragePos(boolean isX) {
		final AirportObjectBuildingFireDepartment parentFireDepartment = getParentFireDepartment();
		
		float idleGaragePos;
		if (parentFireDepartment == null) {
			idleGaragePos = currentMatch.getOutsideFireDepartmentIdlePos(isX);
		} else {
			final int slotIndex = parentFireDepartment.getFireEngineSlotIndex(this);
			// Slot index 1 selects the department's second slot position; any other index gets the
			// first.
			idleGaragePos = parentFireDepartment.getFireEngineSlotPosition(isX, slotIndex == 1);
		}

		return idleGaragePos;
	}
	
	@Override
	protected void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) {
		TextureAtlas.AtlasRegion waterHoseBaseTex = airportGame.texManager.matchWorldNewFireEngineLevel1;
		final AirportObjectBuildingFireDepartment parentFireDept = getParentFireDepartment();
		// Departments whose main building module is at level 2 or higher use the level 2 engine
		// texture.
		if (parentFireDept != null && parentFireDept.getMainBuildingModuleLevel() >= 2) {
			waterHoseBaseTex = airportGame.texManager.matchWorldNewFireEngineLevel2;
		}
		
		final float drawAngle = animDirectionAngle - 90;
		
		//Draw actual sprite
		batch.draw(waterHoseBaseTex, animWorldPosCenterX - worldWidth/2, animWorldPosCenterY - worldHeight/2, 
				worldWidth/2, worldHeight/2, worldWidth, worldHeight, 1f, 1f, drawAngle, false);

		drawHoseWaterIfApplicable(batch);
	}
		
	private void drawHoseWaterIfApplicable(SpriteBatch batch) {
		if (currentState == AirportFireEngineState.FIGHTING_FIRE && hoseFireAnim != null) {
			final AirportObjectAirplane targetFire = getTargetFire();
			final float targetX = targetFire.animWorldPosCenterX;
			final float targetY = targetFire.animWorldPosCenterY;

			final float fireImageCenterX = animWorldPosCenterX;
			final float fireImageCenterY = animWorldPosCenterY;
			
			// The hose image is a square whose side is 1.8 times the engine-to-airplane distance,
			// centered on the engine, so it reaches 0.9 of that distance toward the airplane.
			final double totalDistance = Math.sqrt((fireImageCenterX-targetX)*(fireImageCenterX-targetX) + (fireImageCenterY-targetY)*(fireImageCenterY-targetY));
			final float imageSize = (float) (1.8f * totalDistance);
			float fireRotationAngle = AirportUtil.getDirectionAngleFromSegment(fireImageCenterX, fireImageCenterY, targetX, targetY);
			final float currentTimeFloat = airportGame.currentMatch.totalMatchTimeSeconds;
			final int currentTimeInt = (int) currentTimeFloat;
			// Sways the spray within plus or minus 8 degrees on a two-second cycle: even seconds
			// sweep from -8 to +8 and odd seconds sweep back. For example, t=2.25 gives -4, and
			// t=3.25 gives +4.
			if (currentTimeInt % 2 == 0) {
				fireRotationAngle = fireRotationAngle - 8f + 16 * (currentTimeFloat - currentTimeInt);
			} else {
				fireRotationAngle = fireRotationAngle + 8f - 16 * (currentTimeFloat - currentTimeInt);
			}
			
	        final TextureRegion waterHoseTextureRegion = hoseFireAnim.getKeyFrame(airportGame.currentMatch.totalMatchTimeSeconds, true);
	        batch.draw(waterHoseTextureRegion, fireImageCenterX - 0.5f*imageSize, fireImageCenterY - 0.5f*imageSize, 
	        		imageSize * 0.5f, imageSize * 0.5f, imageSize, imageSize, 1f, 1f, fireRotationAngle, false);
		}
	}
	
	private void updateCurrentPosition() {
		if (currentRoute != null) {
			final AirportRouteSegment currentRouteSegment = currentRoute.getCurrentRouteSegment();
			if (currentRouteSegment != null) {
				// Heading is measured from the last committed position to the segment end, while
				// the remaining distance uses the animated position.
				final float currentMoveAngle = AirportUtil.getDirectionAngleFromSegment(getLastUpdateWorldPosCenterX(), getLastUpdateWorldPosCenterY(), currentRouteSegment.worldEndPosX, currentRouteSegment.worldEndPosY);
				targetAngle = currentMoveAngle;
				
				final float distanceAbs = AirportUtil.calculateDistance(currentRouteSegment.worldEndPosX, currentRouteSegment.worldEndPosY, animWorldPosCenterX, animWorldPosCenterY);

				final float fireEngineBaseMoveSpeedPerSecond = 7.5f;
				float totalToMoveAbs = fireEngineBaseMoveSpeedPerSecond;

				// Base speed is 7.5 units per tick, divided by the match's fire-fighting modifier;
				// a modifier of 1.5 gives 5 units.
				totalToMoveAbs /= currentMatch.getGlobalSpeedModifierFireFightingDecrease();
				
				if (AirportConfigDebug.is_DEBUG_QUICK_GROUND_BUS()) totalToMoveAbs *= 2f;
				
				// If this tick's step reaches the segment end, the segment is marked complete and
				// the position is not stepped here. Only the final segment snaps the engine onto
				// its end point and sets the state to FIGHTING_FIRE or IDLE_AT_GARAGE. For
				// example, 20 units away means a 7.5 unit step, and 5 units away completes the
				// segment.
				if (totalToMoveAbs >= distanceAbs) {
					currentRouteSegment.segmentCompleteFactor = 1f;
					if (currentRoute.isComplete()) {
						if (currentFireTargetAirplaneId != 0) {
							setCurrentState(AirportFireEngineState.FIGHTING_FIRE);
						} else {
							setCurrentState(AirportFireEngineState.IDLE_AT_GARAGE);
						}
						setNextUpdateWorldCenterPos(currentRouteSegment.worldEndPosX, currentRouteSegment.worldEndPosY);
					}
				} else {
					final float nextX = getLastUpdateWorldPosCenterX() + AirportUtil.convertAngleToFactorX(currentMoveAngle) * totalToMoveAbs;
					final float nextY = getLastUpdateWorldPosCenterY() + AirportUtil.convertAngleToFactorY(currentMoveAngle) * totalToMoveAbs;
					setNextUpdateWorldCenterPos(nextX, nextY);
				}
			}
		}
	}

	private void updateCheckForNewFire() {
		final boolean alreadyGoingToFire = currentFireTargetAirplaneId != 0;
		if (alreadyGoingToFire) {
			// The siren plays only on the change into MOVING_TO_FIRE, and is further limited by
			// the five-second gate.
			if (currentState != AirportFireEngineState.MOVING_TO_FIRE) playSirenSoundIfAllowed();
			setCurrentTarget(true);
			setCurrentState(AirportFireEngineState.MOVING_TO_FIRE);
		}
	}
	
	private void playSirenSoundIfAllowed() {
		// Uses wall-clock time, so the 5000 ms gap is unaffected by match speed.
		if (lastPlayedSirenSoundMs + 5000L <= System.currentTimeMillis()) {
			lastPlayedSirenSoundMs = System.currentTimeMillis();
			airportGame.soundManager.playSoundFireEngineSiren();
		}
	}

	private void setCurrentTarget(boolean isTargetFire) {
		// The garage slot is the default target; calling with false also clears the assigned fire
		// id, which is how every path back home drops the fire.
		currentTargetX = getIdleGaragePos(true);
		currentTargetY = getIdleGaragePos(false);
		
		if (isTargetFire) {
			if (currentFireTargetAirplaneId != 0) {
				final AirportObjectAirplane targetFire = getTargetFire();
				// Picks a random stopping point near the airplane: X in [-40, +40) and Y in [+40,
				// +70) relative to its center. For example, random values of 0.5 and 0.5 give
				// offsets of 0 and +55.
				currentTargetX = targetFire.animWorldPosCenterX - 40f + MathUtils.random() * 0.8f * 100f;
				currentTargetY = targetFire.animWorldPosCenterY + 40f + MathUtils.random() * 0.3f * 100f;
			}
		} else {
			currentFireTargetAirplaneId = 0;
		}
	}
	
	private void buildGroundPathfindingToCurrentTargetNew() {
		final List<AirportRouteSegment> groundInitialSegments = new ArrayList<>();
		final List<AirportRouteSegment> groundFinalSegments = new ArrayList<>();
		
		float startX = animWorldPosCenterX;
		float startY = animWorldPosCenterY;
		float targetPathfindingX = currentTargetX;
		float targetPathfindingY = currentTargetY;
		
		AirportRouteSegment newSegment;
		// All ground routes cross the portal X line through two fixed points, an entrance below
		// the portal center and an exit above it.
		final float portalPosX = currentMatch.getPortalCenterPos(true);
		float portalEntrancePosY = currentMatch.getPortalCenterPos(false) - 30.000002f;
		float portalExitPosY = currentMatch.getPortalCenterPos(false) + 30.000002f;
		
		// Starting west of the portal: drive vertically to entrance height if needed, then
		// horizontally to the portal, and pathfind from there. The second branch applies only when
		// the start is east of the portal and the target is west of it.
		if (startX < portalPosX) {
			//next ideal point is portal entrace
			if (portalEntrancePosY != startY) {
				//need to move vertically till the entrance
				newSegment = airportGame.getFreeSegment().initializeSegment(startX, startY, startX, portalEntrancePosY, AirportSegmentType.REGULAR_SEGMENT, 0f);
				groundInitialSegments.add(newSegment);
			}
			//need to move towards portal 
			newSegment = airportGame.getFreeSegment().initializeSegment(startX, portalEntrancePosY, portalPosX, portalEntrancePosY, AirportSegmentType.REGULAR_SEGMENT, 0f);
			groundInitialSegments.add(newSegment);
			startX =  portalPosX;
			startY = portalEntrancePosY;
			
		} else if (currentTargetX < portalPosX) {
			//next ideal point is portal exit
			currentTargetY = portalExitPosY; //needs to be portal exit
			//need to move from portal exit to target
			newSegment = airportGame.getFreeSegment().initializeSegment(portalPosX, portalExitPosY, currentTargetX, currentTargetY, AirportSegmentType.REGULAR_SEGMENT, 0f);
			groundFinalSegments.add(newSegment);
			targetPathfindingX =  portalPosX;
			targetPathfindingY = portalExitPosY;
		}
		
		final List<AirportRouteSegment> groundMiddlePathfindingSegments = new ArrayList<>();
		final AirportPathfindingInputParameters pathfindingInputParams = new AirportPathfindingInputParameters(AirportObjectType.FIRE_ENGINE, startX, startY, targetPathfindingX, targetPathfindingY);
		final AirportPathfindingOutputResult pathfindingResultData = currentMatch.pathfindingExecutor.executePathfinding(pathfindingInputParams);
		
		if (pathfindingResultData != null && pathfindingResultData.success) {
			
			for (Vector2 point : pathfindingResultData.worldIntermDest) {
				// Skips intermediate points equal to the current chain position, so no zero-length
				// segment is created.
				if (startX ==  point.x && startY == point.y) continue;
				newSegment = airportGame.getFreeSegment().initializeSegment(startX, startY, point.x, point.y, AirportSegmentType.REGULAR_SEGMENT, 0f);
				groundMiddlePathfindingSegments.add(newSegment);
				startX =  point.x;
				startY = point.y;
			}
		} else {
			// With no pathfinding result, the middle of the route becomes one straight segment to
			// the current target.
			newSegment = airportGame.getFreeSegment().initializeSegment(startX, startY, currentTargetX, currentTargetY, AirportSegmentType.REGULAR_SEGMENT, 0f);
			groundMiddlePathfindingSegments.add(newSegment);
		}
		
		currentRoute = new AirportRoute(AirportRouteType.FIRE_ENGINE);
		// Segment order is initial portal approach, pathfinding middle, then the final leg from
		// the portal exit.
		currentRoute.addRouteSegments(groundInitialSegments);
		currentRoute.addRouteSegments(groundMiddlePathfindingSegments);
		currentRoute.addRouteSegments(groundFinalSegments);
	}

	private void updateMoveAngle() {
		// Within 1 degree the target is adopted exactly, which prevents endless small oscillation.
		if (Math.abs(getLastUpdateDirectionAngle() - targetAngle) <= 1f) {
			setNextUpdateDirectionAngle(targetAngle);
		} else {
			// Adding 36000 keeps the float remainder non-negative, and the 180 fold picks the
			// shorter turn. For example, from 350 toward 10 the result is 20, so the engine turns
			// clockwise instead of by -340.
			float deltaAngleToDest = ( targetAngle - getLastUpdateDirectionAngle() + 36000f ) % 360f;
			if (deltaAngleToDest >= 180f) deltaAngleToDest -= 360f;
			
			float angleChangeSpeedAbs = BASE_ANGLE_CHANGE_SPEED_DEGREES_PER_SECOND;  
			if (AirportConfigDebug.is_DEBUG_QUICK_GROUND_BUS()) angleChangeSpeedAbs *= 3f;
			
			// The per-second rate is scaled by a fixed 0.05 step, allowing 18 degrees per tick, or
			// 54 in the quick debug mode. In the example above, 20 is clamped to 18, giving 368.
			final float angleCanChangeThisFrameAbs = angleChangeSpeedAbs * 0.05f;
			if (Math.abs(deltaAngleToDest) > angleCanChangeThisFrameAbs) {
				if (deltaAngleToDest < 0) deltaAngleToDest = -angleCanChangeThisFrameAbs;
				else deltaAngleToDest = angleCanChangeThisFrameAbs;
			}

			float newAngle = getLastUpdateDirectionAngle() + deltaAngleToDest;
			if (Math.abs(newAngle - targetAngle) < 1f) newAngle = targetAngle;
			setNextUpdateDirectionAngle(newAngle);
		}
	}

	@Override
	protected AirportMatchObjectInteractionGroupBase buildButtonGroup() {
		// Returns no button group, so the engine exposes no interaction buttons.
		return null;
	}

	public void setTargetFire(AirportObjectAirplane destFireAirplane) {
		// Only stores the id; the route and state change happen on later ticks through
		// updateCheckForNewFire.
		if (destFireAirplane == null) {
			currentFireTargetAirplaneId = 0;
		} else {
			currentFireTargetAirplaneId = destFireAirplane.objectId;
		}
	}
	
	public AirportObjectAirplane getTargetFire() {
		AirportObjectAirplane airplane = null;
		if (currentFireTargetAirplaneId > 0) {
			//update cache if needed
			if (currentFireTargetAirplaneCached != null && currentFireTargetAirplaneId != currentFireTargetAirplaneCached.objectId) {
				currentFireTargetAirplaneCached = null;
			}
			if (currentFireTargetAirplaneCached == null) {
				currentFireTargetAirplaneCached = (AirportObjectAirplane) currentMatch.getObjectById(currentFireTargetAirplaneId);
			}
			airplane = currentFireTargetAirplaneCached;
		}
		return airplane;
	}

	@Override
	public void updateButtonGroupPosition() {
		//nothing
	}

	private AirportScreenMatch getScreenMatch() {
		if (screenMatchCache == null) screenMatchCache = airportGame.getCurrentScreenMatch();
		return screenMatchCache;
	}

	@Override
	public void handleButtonClicked(AirportHudMatchOverlayButtonType buttonType) {
		//can't click on fireEngine 
	}

	public boolean isAvailableForNewFire() {
		// A null state, before the first tick or after an unknown loaded name, also counts as
		// available.
		return currentState != AirportFireEngineState.FIGHTING_FIRE && currentState != AirportFireEngineState.MOVING_TO_FIRE;
	}
	
	@Override
	protected AirportObjectBaseCustomParamsRaw buildRawCustomParamsObject(Json jsonMapper) {
		String currentStateName = "";
		// A null state is saved as an empty name.
		if (currentState != null) currentStateName = currentState.name();
		return new AirportObjectFireEngineCustomParamsRaw(parentFireDepartmentId, currentTargetX, currentTargetY, targetAngle, currentStateName, currentFireTargetAirplaneId);
	}

	public static AirportObject buildFireEngineOnLoad(int objectId, float objectPosX, float objectPosY, float objectAngle, String customDataJson, Json jsonMapper) {
		final AirportObjectFireEngineCustomParamsRaw customRawParams;
		try {
			// A parse failure is logged and the method returns null, so callers get no engine for
			// that record.
			customRawParams = jsonMapper.fromJson(AirportObjectFireEngineCustomParamsRaw.class, customDataJson);
		} catch (Exception e) {
			AirportErrorManager.logHandledException("LOAD_ERROR_PARSING_JSON_FIRE_ENGINE", e);
			return null;
		}

		final AirportObjectFireEngine engine = new AirportObjectFireEngine(objectId, customRawParams.parentFireDepartmentId);
		engine.setNextUpdateWorldCenterPos(objectPosX, objectPosY);
		engine.setNextUpdateDirectionAngle(objectAngle);
		// Prevents the first tick from teleporting the loaded engine back to its garage slot.
		engine.isPendingInitialization = false;

		engine.targetAngle = customRawParams.targetAngle;
		engine.currentTargetX = customRawParams.currentTargetX;
		engine.currentTargetY = customRawParams.currentTargetY;
		
		engine.currentFireTargetAirplaneId = customRawParams.currentFireTargetAirplaneId;

		AirportFireEngineState newState = AirportFireEngineState.fromName(customRawParams.currentStateName);
		// setCurrentState runs with currentState still null, so a loaded FIGHTING_FIRE state
		// acquires the hose texture pack and animation like a live transition.
		engine.setCurrentState(newState);

		return engine;
	}
	
	public boolean isCityFireEngine() {
		// Zero or negative department ids mark engines without a parent building.
		return parentFireDepartmentId <= 0;
	}

	public AirportFireEngineState getCurrentState() {
		return currentState;
	}

}
