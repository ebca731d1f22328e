package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.altarex.airport.model.entity.AirportAirplaneTemplate;
import com.altarex.airport.model.entity.AirportPointInterface;
import com.altarex.airport.model.entity.AirportRoute;
import com.altarex.airport.model.entity.AirportRoutePoint;
import com.altarex.airport.model.entity.AirportRouteSegment;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates;
import com.altarex.airport.model.type.AirportRouteType;
import com.altarex.airport.model.type.AirportSegmentType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.util.AirportConfigConstants;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

public class AirportObjectAirplane extends AirportObject {
	
	private AirportRoute exitingMapRoute;
	public AirportRoute groundPathfinding;
	private AirportRoute landingRoute;
	private AirportRoute manualRoute;
	private AirportRoute takeoffRoute;
	private AirportRoute idleRoute;
	
	private float currentRouteHeightFactor = 1;
	public float currentRealHeightFactor = 1;
	private float currentRealSpeedFactor = 1;
	
	private TextureAtlas.AtlasRegion currentAirplaneTexture = null;//cache
	private TextureAtlas.AtlasRegion currentLightsTexture = null;//cache
	
	
    public int startedCrashedStateTick;
    private int lastVultureExplosionAnimStartTick;
    public boolean isTutorialMode = false;
    public AirportAirplaneTemplate airplaneTemplate;
    private int airSpeed;
	private boolean isClockwiseIdleAirplane;
	
	
	/**
	 * Returns null for crashed, exiting-to-delete and fire-landing states, which have no route to
	 * follow. Before landing, a manual route takes precedence over the idle route.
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
	
	
	
	private void tickUpdateAdjustAngleToCurrentRoute(boolean isInstantaneous) {
		AirportRoute currentActiveRoute = getCurrentActiveRoute();
		
		if (currentActiveRoute == null) return;//no current route? nothing to adjust
		
		
		AirportRouteSegment currentRouteSegment = currentActiveRoute.getCurrentRouteSegment();
		if (currentRouteSegment == null) return;
		
		//airplane do not have to instantly adjust to angle, can take time
		float targetRouteSegmentsAngle = AirportUtil.getDirectionAngleFromSegment(getNextUpdateWorldPosCenterX(), getNextUpdateWorldPosCenterY(), currentRouteSegment.worldEndPosX, currentRouteSegment.worldEndPosY);
		
		// -999 marks an angle that has never been set.
		if (getLastUpdateDirectionAngle() == -999) isInstantaneous = true;//no angle set yet, set it instantly
		
		// Java's % keeps the sign of the dividend, so 36000 is added first to keep the result in
		// 0..360 for any difference above -36000. For example, target 10 and last 350 give (10 -
		// 350 + 36000) % 360 = 20, a 20 degree turn. Target 350 and last 10 give 340, which the
		// next line turns into -20.
		float deltaAngleToDest = ((targetRouteSegmentsAngle - getLastUpdateDirectionAngle()) + 360 * 100) % 360;//module with 100 added, to avoid negative modulos
		//now we have angle between 0 and 360, convert it to a value between -180 and 180, whose sign gives the shorter turn direction (left or right)
		if (deltaAngleToDest >= 180) deltaAngleToDest -= 360;
		
		
		float deltaAngleWillMove = deltaAngleToDest;
		if (!isInstantaneous) {
			// Differences of 1 degree or less are applied in full in this tick.
			if (Math.abs(deltaAngleWillMove) > 1) {
				// The lower of the route height and the real height decides how sharply the
				// airplane may turn.
				float effectiveMinAirplaneHeightFactor = Math.min(currentRouteHeightFactor, currentRealHeightFactor);
				float angleSpeedReductionOnLandingAbort = 1;
				
				if (getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING) {
					//the lower the airplane is, the slower it can turn
					if 		(effectiveMinAirplaneHeightFactor < 0.3f)	angleSpeedReductionOnLandingAbort = 0.05f;
					else if (effectiveMinAirplaneHeightFactor < 0.55f)	angleSpeedReductionOnLandingAbort = 0.1f;
					else if (effectiveMinAirplaneHeightFactor < 0.8f)	angleSpeedReductionOnLandingAbort = 0.2f;
				}
				
				float angleSpeedAccelerationFactor = 1;
				if (getMacroState() == AirportStateMachineAirplaneMacroStates.GROUND_STUFF
						|| getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP
						|| getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING) {
					
					angleSpeedAccelerationFactor = 2;
				}
				
				
				float angleChangeSpeedAbs = 180 * angleSpeedAccelerationFactor * angleSpeedReductionOnLandingAbort;
				
				if (AirportConfigDebug.is_DEBUG_QUICK_MOVE_SPEED_AIR()) angleChangeSpeedAbs *= 3;//will turn faster for debugging purposes
				// 0.05 is the per-tick share of the per-second turn rate. At the base rate that is
				// 180 * 0.05 = 9 degrees per tick. Ground, exiting and landing states double it to
				// 18, and a low airplane before landing at factor 0.05 gets only 0.45 degrees.
				float angleCanChangeThisFrameAbs = angleChangeSpeedAbs * 0.05f;
				if (Math.abs(deltaAngleToDest) > angleCanChangeThisFrameAbs)  {//too much, must change less, according to turning speed
					//turn left or right according to the sign of the delta
					deltaAngleWillMove = (deltaAngleWillMove < 0) ? -angleCanChangeThisFrameAbs : angleCanChangeThisFrameAbs;
				}
			}//END turn speed adjustments
		}

		
		//now we get final angle
		float newAngle = getLastUpdateDirectionAngle() + deltaAngleWillMove;
		
		// The comparison uses the raw angle values and does not wrap them around 360.
		if (Math.abs(newAngle - targetRouteSegmentsAngle) < 1) {
			newAngle = targetRouteSegmentsAngle;//snap when within 1 degree
		}
		
		setNextUpdateDirectionAngle(newAngle);
	}
	
	
	private void buildIdleRouteIfNeeded() {
		// An idle route is built only when none of the idle, manual or exit routes exists.
		if (idleRoute == null && manualRoute == null && exitingMapRoute == null) {
			if (getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING) {
				buildIdleRouteForBeforeLanding();
			} else {
				Gdx.app.log(this.getClass().getName(), "buildIdleRouteIfNeeded: ERROR - idle route for state " + getMacroState());
			}
		}
	}
	
	
	private void buildIdleRouteForBeforeLanding() {
		//this method calculates an idle route for the first waypoint (of the many existing waypoints near the airplane)
		//it adds extra points (waypoints) after the first
		
		AirportPointInterface firstWaypoint = getFirstWaypointBasedOnIdleTrajectory();
		// Returning leaves idleRoute null, so the next call tries again.
		if (firstWaypoint == null) {Gdx.app.log(this.getClass().getName(), "buildIdleRouteIfNeeded: ????");return;}
		
		
		//in tutorial mode the first target is replaced by a random waypoint
		if (isTutorialMode) firstWaypoint = currentMatch.getRandomWaypoint();
		
		//extra waypoints are added into the route
		int countOfWaypointsToBuildRoute = 1;
		// With a count of 1 the list holds the first waypoint plus one following waypoint in this
		// airplane's circling direction.
		List<AirportPointInterface> nextWaypoints = getNextPointsForWaypoints(firstWaypoint, countOfWaypointsToBuildRoute);
		
		
		// This leaves a one-element list, so the idle route heads straight to the random waypoint.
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
	 * Builds one straight segment between each pair of consecutive points. A list of n points
	 * gives at most n - 1 segments.
	 */
	private List<AirportRouteSegment> buildRouteSegmentsWithNoInterpolation(List<AirportPointInterface> rawUnprocessedPoints) {
		
		//straight segments, not using any movement interpolation
		List<AirportRouteSegment> smallRouteSegments = new ArrayList<AirportRouteSegment>();
		
		AirportPointInterface currentPoint, nextPoint;
		AirportRoutePoint currentPointObj;
		AirportRouteSegment newSegment;
		
		int totalPoints = rawUnprocessedPoints.size();
		for (int pointIndex = 0 ; pointIndex < totalPoints - 1; pointIndex ++) {
			currentPoint = rawUnprocessedPoints.get(pointIndex);

			
			//prevent duplicated points
			if (currentPoint instanceof AirportRoutePoint) {
				currentPointObj = (AirportRoutePoint)currentPoint;
				// Points already marked are skipped and produce no segment. Marking happens before
				// building, so a point listed twice yields only one segment.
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
	
	private List<AirportRouteSegment> buildIdleRouteSegmentsUsingBezier(List<AirportPointInterface> waypointsList, boolean addRandomFactor, boolean addFinalPoint, boolean useAirplanePosAsFirstPoint) {
		List<AirportRouteSegment> smallRouteSegments = new ArrayList<AirportRouteSegment>();
		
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
		
		// Each bezier ends at waypoint index i, and index i + 1 only shapes its control point. The
		// last waypoint is reached only through the straight final segment. A single-waypoint
		// list, as in tutorial mode, skips this loop and yields just that one straight segment
		// from the airplane.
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
			
			currentDeltaX = currentPointX - lastPointX;
			currentDeltaY = currentPointY - lastPointY;
			
			//the +deltaX / 2 is to push the bezier away in the middle, creating therefore a curve in the middle too
			lastControlPointX = lastPointX + (currentDeltaX / 2);
			lastControlPointY = lastPointY + (currentDeltaY / 2);
			
			//first waypoint is different
			//the control point is offset along the airplane's current angle, to keep the route coherent with its heading
			if (waypointIndex == 0 && useAirplanePosAsFirstPoint) {
				airplaneCurrentAngle = getNextUpdateDirectionAngle();
				lastControlPointX = lastPointX + (AirportUtil.convertAngleToFactorX(airplaneCurrentAngle) * 300);
				lastControlPointY = lastPointY + (AirportUtil.convertAngleToFactorY(airplaneCurrentAngle) * 300);
			}
			
			
			nextWaypoint = waypointsList.get(waypointIndex + 1);
			nextPointX = nextWaypoint.getWorldX();
			nextPointY = nextWaypoint.getWorldY();
		
		
			nextDeltaX = nextPointX - currentPointX;
			nextDeltaY = nextPointY - currentPointY;
			
			//now calculate next last control point
			currentControlPointX = currentPointX - (nextDeltaX / 2);
			currentControlPointY = currentPointY - (nextDeltaY / 2);
			
			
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
			lastPointY = currentPointY;
		}
		
		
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
	 * Merges each pair of consecutive, not-yet-flown segments whose combined start-to-end span is
	 * below the threshold. The merged segment takes the type and airway factor of the second one.
	 */
	private void removeSmallerSegments(List<AirportRouteSegment> routeSegments, boolean isIdleRoute) {
		// 2500 squared means a combined span under 50 world units. With the idle multiplier it
		// becomes 7500, roughly 86.6 units.
		float minDistanceToRemove = 2500;//squared distance below which two consecutive segments are merged
		if (isIdleRoute) minDistanceToRemove *= 3;//idle routes use a bigger threshold
		
		AirportRouteSegment currentSegment, nextSegment;
		
		float distSquared, startX, startY, endX, endY;
		
		// Index 0 is never a merge candidate, and because i + 1 stays below size - 1, the last
		// segment is never absorbed either. The route's first and last segments therefore always
		// survive unchanged.
		for (int i = 1 ; i < routeSegments.size() - 2 ; i ++) {
			currentSegment = routeSegments.get(i);
			nextSegment = routeSegments.get(i + 1);
			
			// A segment with progress above 0 is being flown. Merging it would move its start
			// point under the airplane.
			if (currentSegment.segmentCompleteFactor > 0 || currentSegment.isComplete() || nextSegment.isComplete()) continue;//segment already in use, cannot collapse it to the next
			
			let: {
				
				startX = currentSegment.worldStartPosX;
				startY = currentSegment.worldStartPosY;
				endX = nextSegment.worldEndPosX;
				endY = nextSegment.worldEndPosY;
				
				distSquared = ((endX - startX) * (endX - startX)) + ((endY - startY) * (endY - startY));
				// Leaving the labeled block skips the merge for this pair.
				if (distSquared > minDistanceToRemove) break let;
				
				currentSegment.initializeSegment(startX, startY, endX, endY, nextSegment.segmentType, nextSegment.airwayFactorOnEndpoint);
				routeSegments.remove(nextSegment);
				// Together with the loop's i++, this steps back one index so the merged segment is
				// compared again with its new neighbour. The clamp keeps the next index at 1 or
				// above, so index 0 is never merged.
				i -= 2;//removed segment, rewind to recheck the merged segment
				if (i < 0) i = 0;
			}
		}
	}
	
	private void createBezierSegments(List<AirportRouteSegment> segmentsList, float anchorStartX, float anchorStartY, float controlStartX, float controlStartY, float controlEndX, float controlEndY, float anchorEndX, float anchorEndY, AirportSegmentType segType) {
		//	+---+---+---+---+---+   <-  division points
		//0	 .2  .4  .6  .8  1  <- factor
		
		float lastPointX  = 0;
		float lastPointY = 0;
		float currentPointX, currentPointY;
		// Ten steps of 0.09999 reach 0.9999, which is still <= 1. That gives 11 points and 10
		// segments. With exactly 0.1, accumulated float error can push the last t past 1 and lose
		// the end point. At 0.19999 there are 6 points and 5 segments. The final point sits at t =
		// 0.9999, so it lands very close to anchorEnd, not exactly on it.
		float deltaPerPoint = 0.09999f;//slightly below 0.1f to absorb cumulative precision errors
		if (currentMatch.isUnderOptimizationMode) deltaPerPoint = 0.19999f;//optimization halves the bezier quality points
		
		float t, u, tt, uu, uuu, ttt, uut, utt;
		AirportRouteSegment newSegment;
		
		for (t = 0 ; t <= 1f; t += deltaPerPoint) {
			//cubic bezier terms
			u = (1 - t);
			tt = t*t;
			uu = u*u;
			uuu = uu * u;
			ttt = tt * t;
			uut = uu * t;
			utt = u * tt;
			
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
				newSegment = airportGame.getFreeSegment();
				newSegment.initializeSegment(lastPointX, lastPointY, currentPointX, currentPointY, segType, 0);
				
				segmentsList.add(newSegment);
			}
				
			lastPointX = currentPointX;
			lastPointY = currentPointY;
		}
	}
	
	private List<AirportPointInterface> getNextPointsForWaypoints(AirportPointInterface firstWaypoint, int countOfNextWaypoints) {
		List<AirportPointInterface> nextWaypoints = new ArrayList<AirportPointInterface>();
		
		AirportPointInterface refWaypoint;
		for (int i = 0 ; i < countOfNextWaypoints ; i ++) {
			refWaypoint = currentMatch.getWaypointByIndex(firstWaypoint, isClockwiseIdleAirplane, i+1);
			
			nextWaypoints.add(refWaypoint);
		}
		
		return nextWaypoints;
	}
	
	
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
	
	
	private AirportPointInterface getBestIdleWaypointNearbyAirplane() {
		float airplaneCurrentX = getNextUpdateWorldPosCenterX();
		float airplaneCurrentY = getNextUpdateWorldPosCenterY();
		
		return currentMatch.getBestWaypointNearAirplane(airplaneCurrentX, airplaneCurrentY, isClockwiseIdleAirplane);
	}
	
	
	private AirportPointInterface getBestIdleWaypointForCurrentTangent() {
		float airplaneCurrentX = getNextUpdateWorldPosCenterX();
		float airplaneCurrentY = getNextUpdateWorldPosCenterY();
		float airplaneCurrentAngle = getNextUpdateDirectionAngle();

		return currentMatch.getBestIdleWaypointForCurrentTangent(airplaneCurrentX, airplaneCurrentY, airplaneCurrentAngle);
	}
	
	
	//moves the airplane forward along its current angle for one tick
	private void tickUpdateNextFlightPosition() {
		float moveSpeedTotalAbs = getCurrentFlightSpeed();
		
		float moveSpeedX = AirportUtil.convertAngleToFactorX(animDirectionAngle) * moveSpeedTotalAbs;
		float moveSpeedY = AirportUtil.convertAngleToFactorY(animDirectionAngle) * moveSpeedTotalAbs;
		
		
		// Speed is scaled by 0.05 per tick. An airSpeed of 100 at factor 1 moves 5 world units per
		// tick.
		float newPosX = getNextUpdateWorldPosCenterX() + (moveSpeedX * 0.05f);
		float newPosY = getNextUpdateWorldPosCenterY() + (moveSpeedY * 0.05f);
		
		
		setNextUpdateWorldCenterPos(newPosX, newPosY);
	}
	
	/**
	 * Debug mode doubles the speed before the global match slowdown and the airplane's own speed
	 * factor are applied.
	 */
	private float getCurrentFlightSpeed() {
		float baseSpeed = airSpeed;
		if (AirportConfigDebug.is_DEBUG_QUICK_MOVE_SPEED_AIR()) baseSpeed *= 2;
		
		baseSpeed *= airportGame.currentMatch.getGlobalSlowerAirplanesDecreaseSpeedFactor();
		
		
		return (currentRealSpeedFactor * baseSpeed);
	}
	
	
	@Override public void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) {
		initializeTexturesCacheIfNeeded();
		
		drawCurrentRouteIfNeeded(batch);
		
		if (layerToDrawZOrder == AirportZOrderType.Z20_AIRPLANE_FLYING_SHADOW) {
			// An airplane at ground height casts no flying shadow.
			if (currentRealHeightFactor <= 0.001f) return;
			
			drawAirplaneShadow(batch);
		} else {
			drawAirplaneBodyAndExtras(batch);
		}
		
	}
	
	
	private void initializeTexturesCacheIfNeeded() {
		// A random colour is picked once per airplane and reused, so its colour stays stable
		// between frames. Only the body texture is checked, which means both textures are always
		// set together.
		if (currentAirplaneTexture == null) {
			currentAirplaneTexture = airportGame.texManager.getAirplaneTextureRandomColor(airplaneTemplate.type, true);
			currentLightsTexture = airportGame.texManager.getAirplaneTextureRandomColor(airplaneTemplate.type, false);
		}
	}
	
	
	/**
	 * The call order sets the layering. Each step draws over the ones before it.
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

	
	private void drawAirplaneVultureExplosionIfApplicable(SpriteBatch batch) {
		// 0 or less means no vulture hit has happened.
		if (lastVultureExplosionAnimStartTick <= 0) return;
		
		float timeSinceExplosionTicks = currentMatch.currentTimeTicks - lastVultureExplosionAnimStartTick;
		if (timeSinceExplosionTicks > AirportConfigConstants.VULTURE_COLLISION_EXPLOSTION_ANIM_LENGTH_TICKS) return;
		
		// The seconds fraction accumulated since the last tick keeps the animation moving between
		// ticks.
		float timeSinceExplosionSeconds = AirportUtil.convertTicksToSeconds((int)timeSinceExplosionTicks) + currentMatch.accumSecondsFractionTimer;
		if (getCrashedExplosionAnimation().isAnimationFinished(timeSinceExplosionSeconds)) return;
		
		TextureRegion animTex = getCrashedExplosionAnimation().getKeyFrame(timeSinceExplosionSeconds);
		
		float crashExplosionSize = worldWidth * 0.4f;
		
		//explosion is behind plane, go behind
		double angleInRadians = Math.toRadians(animDirectionAngle - 180);
		
		//place anim offset behind the airplane body
		float posX = animWorldPosCenterX + (worldWidth * 0.35f) * (float)Math.cos(angleInRadians) - (crashExplosionSize / 2);
		float posY = animWorldPosCenterY + (worldHeight * 0.35f) * (float)Math.sin(angleInRadians) - (crashExplosionSize / 2);
		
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
	
	
	private void drawAirplaneAfterExplosionDebrisIfApplicable(SpriteBatch batch) {
		
		if (startedCrashedStateTick <= 0) return;
		
		float ticksSinceExplosion = currentMatch.currentTimeTicks - startedCrashedStateTick;
		if (ticksSinceExplosion < AirportConfigConstants.AIRPLANE_DRAW_AIRPLANE_AFTER_EXPLOSION_TICKS) return;
		
		// The alpha falls linearly with ticks since the crash and is clamped to 0..1. For example,
		// with a state length of 200 ticks and 50 elapsed, alpha is 0.75.
		float fadeOutAlpha = MathUtils.clamp(1 - (ticksSinceExplosion / AirportConfigConstants.AIRPLANE_CRASHED_STATE_LENGTH_TICKS), 0, 1);
		
		batch.setColor(1, 1, 1, fadeOutAlpha);
		batch.draw(airportGame.texManager.matchWorldNewAirplaneCrashedDebris,
				animWorldPosCenterX - worldWidth / 2,
				animWorldPosCenterY - worldHeight / 2,
				worldWidth,
				worldHeight
			);
		// This restores opaque white so later draws in the batch are not faded.
		batch.setColor(1, 1, 1, 1);
		
	}
}
