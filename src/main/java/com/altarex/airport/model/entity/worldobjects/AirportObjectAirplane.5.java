package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.altarex.airport.model.entity.AirportPointInterface;
import com.altarex.airport.model.entity.AirportRoute;
import com.altarex.airport.model.entity.AirportRouteSegment;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneGroundStuff;
import com.altarex.airport.model.type.AirportAirstripSide;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportRouteColorType;
import com.altarex.airport.model.type.AirportRouteType;
import com.altarex.airport.model.type.AirportSegmentType;
import com.altarex.airport.model.type.AirportTutorialStepType;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;
import java.util.List;

public class AirportObjectAirplane extends AirportObject {

	private AirportRoute exitingMapRoute;
	public AirportRoute groundPathfinding;
	
	private AirportRoute landingRoute;
	private AirportRoute manualRoute; //null=create new one, else dynamic route
	private AirportRoute takeoffRoute;
	private boolean isForceIdleRouteMode = false;
	private float currentRouteHeightFactor = 1;
	private float currentRouteSpeedFactor = 1;
	
	private ShapeRenderer debugDrawRouteShapeRenderer = null;
	
	public boolean isTutorialMode = false;
	
	private AirportRouteColorType routeColor = AirportRouteColorType.getRandomColor();
	private AirportRoute idleRoute;

	private AirportAirstripSide lastLandingSide;

	
    //========================================================================================
    // ROUTE
    //========================================================================================
	public AirportStateMachineAirplaneGroundStuff groundStateMachine;
	

	private void drawCurrentRouteIfNeeded(SpriteBatch batch) {
		AirportRoute currentRoute = getCurrentActiveRoute();
		if(currentRoute == null) {
			return;
		}
		
		drawDebugRouteIfNeeded(batch);
		
		if(!AirportConfigDebug.is_DEBUG_DRAW_IDLE_ROUTE()) {
			// Idle and exit routes are shown only with debug drawing enabled.
			if(getCurrentActiveRoute() == idleRoute || //is idle and not debug
					getCurrentActiveRoute() == exitingMapRoute //is exiting is not debug
					) {
				return;
			}
		}
		
		
		//setup
		TextureRegion routePointTex = airportGame.texManager.matchWorldNewRoutePoint;
		float distancePerPoint = 30.000002f;
		if(airportGame.currentMatch.isUnderOptimizationMode) {
			// Optimization mode spreads points to about 63 units apart, drawing fewer sprites.
			distancePerPoint *= 2.1f;
		}
		
		boolean isFirstPointFromRoute = true;
		float lastPointCenterX = 0;
		float lastPointCenterY = 0;

		// The tint is reset to white at the end so later sprites are not tinted.
		batch.setColor(routeColor.r, routeColor.g, routeColor.b, 1);
		List<AirportRouteSegment> currentRouteSegments = currentRoute.getRouteSegments();
		int routeSegmentsTotal = currentRouteSegments.size();
		for(int iSegment = 0; iSegment < routeSegmentsTotal; iSegment++) {
			AirportRouteSegment currentSeg = currentRouteSegments.get(iSegment);
			
			//first point from segment
			if(isFirstPointFromRoute){
				isFirstPointFromRoute = false;
				lastPointCenterX = currentSeg.worldStartPosX;
				lastPointCenterY = currentSeg.worldStartPosY;
				if(currentSeg.segmentCompleteFactor == 0) {
					// The route start is drawn only while the first segment has not started.
					batch.draw(routePointTex, lastPointCenterX - 5, lastPointCenterY - 5, 10, 10);
				}
			}

			//last segment of a finished route only tests its final point
            boolean blockDrawForThisSegment = (!currentRoute.isBeingConstructed && currentSeg == currentRouteSegments.get(routeSegmentsTotal - 1));
            
            //big segments -> more points
            int segmentPointsToTest = 5;
            // Example: a 200-unit segment gives 200 / 5 = 40 > 30, so it is tested at 10 points.
            if((currentSeg.totalDistance / segmentPointsToTest) > distancePerPoint) {
            	segmentPointsToTest = 10;
            }
            
            //skip points of completed part of segment
            int pointsFromSegmentToDraw1 = 1;
            if(!currentSeg.isComplete() && currentSeg.segmentCompleteFactor > 0) {
            	// Skips the already flown share of the segment. Example: 5 test points at factor
            	// 0.5 give (int)(6 * 0.5) = 3, so points 1 and 2 are not drawn.
            	pointsFromSegmentToDraw1 = (int) ((1 + segmentPointsToTest) * currentSeg.segmentCompleteFactor);
            }
            
			for(int iPoint = 1; iPoint <= segmentPointsToTest; iPoint++) {
				// On the last segment of a finished route, jump straight to the final point.
				if(blockDrawForThisSegment && iPoint < segmentPointsToTest) {
					iPoint = segmentPointsToTest;
				}

				float addDistanceSegment = iPoint * (currentSeg.totalDistance / segmentPointsToTest);
				float testPointCenterX = currentSeg.worldStartPosX + AirportUtil.convertAngleToFactorX(currentSeg.routeDirectionAngle) * addDistanceSegment;
				float testPointCenterY = currentSeg.worldStartPosY + AirportUtil.convertAngleToFactorY(currentSeg.routeDirectionAngle) * addDistanceSegment;
				float distanceTestedToLastPointX = (float) Math.sqrt(
						(testPointCenterX - lastPointCenterX) * (testPointCenterX - lastPointCenterX)
						+
						(testPointCenterY - lastPointCenterY) * (testPointCenterY - lastPointCenterY)
						);


				// Points closer than distancePerPoint to the last placed one are skipped. The last
				// point carries across segments, keeping the spacing even over corners.
				if(distanceTestedToLastPointX < distancePerPoint) {
					continue;
				}

				// The last point advances even when it is not drawn, so hidden completed points
				// still set the spacing for visible ones.
				lastPointCenterX = testPointCenterX;
				lastPointCenterY = testPointCenterY;

				//do not draw if segment is completed
				if(!currentSeg.isComplete() && iPoint >= pointsFromSegmentToDraw1) {
					batch.draw(routePointTex, lastPointCenterX - 5, lastPointCenterY - 5, 10, 10);
				}
			}
			
			
			
		}

		
		//restore
		batch.setColor(1, 1, 1, 1);
	}


	private void drawDebugRouteIfNeeded(SpriteBatch batch) {
    	if(!AirportConfigDebug.is_DEBUG_DRAW_IDLE_ROUTE()) {
    		return;
    	}
    	
    	AirportRoute currActiveRoute = getCurrentActiveRoute();
    	if(currActiveRoute == null) {
    		return;
    	}
    	
    	// Created lazily, only once debug drawing is on.
    	if(debugDrawRouteShapeRenderer == null) {
    		debugDrawRouteShapeRenderer = new ShapeRenderer();
    	}
    	// The batch is ended while the ShapeRenderer draws, then begun again so the caller can
    	// keep drawing with it.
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
	
	public boolean canStartDraggingNewRoute() {
		
		boolean toReturn = false;
		switch (getMacroState()) {
		case FLYING_BEFORE_LANDING:
            toReturn = true;
            // During tutorial step 03, once an airstrip is assigned, the player cannot draw a new
            // route.
            if(	currentMatch.isTutorialActive() 
            		&&
            	getTakeoffOrLandingAirstrip() != null
            		&&
    			currentMatch.tutorialFlow.getCurrentStep().stepType == AirportTutorialStepType.STEP_03_SEND_TO_GATE) {
            	toReturn = false;
            }
            
			break;
		case GROUND_STUFF:
			toReturn = groundStateMachine.canStartDraggingAirplane();
			break;
		case TAKING_OFF:
			toReturn = false;
			break;
		case LANDING:
			toReturn = false;
            
            if(	currentMatch.isTutorialActive() 
            		&&
            	getTakeoffOrLandingAirstrip() != null
            		&&
    			currentMatch.tutorialFlow.getCurrentStep().stepType == AirportTutorialStepType.STEP_03_SEND_TO_GATE) {
            	break;
            }

            // A landing can be redirected only while still high (height factor >= 0.2) or after
            // braking to speed factor <= 0.4. In between it is locked.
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
	

	public boolean isNearEndOfLandingBrake() {
		return currentRouteSpeedFactor <= 0.4f;
	}

	public boolean isBeforeLandingAbortablePoint() {
		return currentRouteHeightFactor >= 0.2f;
	}

	public void resetAllRoutes() {
		resetAirManualRoute();
		resetAirIdleRoute();
		resetLandingRoute();
		resetTakeoffRoute();
		resetExitingMapRoute();
		resetGroundPathfinding();
	}

	public void resetAirManualRoute() {
		if(manualRoute != null) {
			manualRoute.releaseSegments();
		}
		manualRoute = null;
		
		// A drag in progress bound to this airplane is reset as well, so it does not keep feeding
		// a route that was dropped.
		if(currentMatch.draggingRoute.getRefAirplane() == this) {
			currentMatch.draggingRoute.resetDraggingRoute(null);
		}
	}

	public void resetAirIdleRoute() {
		if(idleRoute != null) {
			idleRoute.releaseSegments();
		}
		idleRoute = null;
		// Dropping the idle route also ends forced idle mode.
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

	public void addManualRouteFromUnprocessedPoints(boolean isRouteEndPoint) {
		// Any idle route is dropped as soon as a manual route is drawn.
		resetAirIdleRoute();
		buildEmptyManualRouteIfNeeded();
		
		//process unprocessed points
		List<AirportPointInterface> rawUnprocessedPoints = currentMatch.draggingRoute.getUnprocessedPoints();
		// While dragging, this waits for at least 3 points. On the final call any non-empty set is
		// used. An empty set returns even on the final call, so the airstrip and loop passes do
		// not run.
		if(rawUnprocessedPoints.size() == 0 || (rawUnprocessedPoints.size() < 3 && !isRouteEndPoint)) {
			return;
		}

		//add segments from unprocessed points
		List<AirportRouteSegment> newRouteSegments = buildRouteSegmentsWithNoInterpolation(rawUnprocessedPoints);
		manualRoute.addRouteSegments(newRouteSegments);
		// While under construction, drawing tests every point of the last segment. Once the route
		// is finished, only its final point is tested.
		manualRoute.isBeingConstructed = true;
		
		if(isRouteEndPoint) {
			manualRoute.isBeingConstructed = false;
			
			// Order matters: landing heights are computed on the route already rebuilt to end on
			// the airstrip, and small segments are removed before loops are inserted.
			if(rebuildRouteToMatchAirstripIfNeeded(manualRoute)) {
				rebuildRouteEndAddingLandingHeights(manualRoute.getRouteSegments());
			}
			removeSmallerSegments(manualRoute.getRouteSegments(), false);
			addLoopsToRouteToAvoidHardReturns(manualRoute.getRouteSegments());
		}
	}

	private void rebuildRouteEndAddingLandingHeights(List<AirportRouteSegment> allRouteSegments) {
		
		int segmentIndexNearestToAirwayCenter = getNearestSegmentOfAirwayCenter(allRouteSegments);
		if(segmentIndexNearestToAirwayCenter < 0) {
			Gdx.app.log(getClass().getName(), "rebuildRouteEndAddingLandingHeights: ERROR index < 0");
			return;
		}
		
		AirportRouteSegment airwayCenterSeg = allRouteSegments.get(segmentIndexNearestToAirwayCenter);
		float segmentMidpointX = (airwayCenterSeg.worldStartPosX + airwayCenterSeg.worldEndPosX) / 2f;
		float segmentMidpointY = (airwayCenterSeg.worldStartPosY + airwayCenterSeg.worldEndPosY) / 2f;
		AirportObjectBuilding refAirway = currentMatch.getBuildingByWorldPosition(segmentMidpointX, segmentMidpointY, AirportBuildingType.AIRSTRIP);
		boolean isBigAirway = refAirway.getMainBuildingModuleLevel() >= 2;

		
		float airwaySizeFactor = 0.65f;
		if(isBigAirway) {
			airwaySizeFactor = 0.95f; //big airstrip
		}
		float airwaySize = Math.max(refAirway.worldWidth, refAirway.worldHeight);
		// Half-side of a square landing area around the airstrip center, using the longer side.
		// Example: a 200-unit small airstrip gives 0.65 / 2 * 200 = 65, so ±65 units.
		float validLandingAreaSize = airwaySizeFactor / 2f * airwaySize;
		float airwayMinPosX = refAirway.getNextUpdateWorldPosCenterX() - validLandingAreaSize;
		float airwayMaxPosX = refAirway.getNextUpdateWorldPosCenterX() + validLandingAreaSize;
		float airwayMinPosY = refAirway.getNextUpdateWorldPosCenterY() - validLandingAreaSize;
		float airwayMaxPosY = refAirway.getNextUpdateWorldPosCenterY() + validLandingAreaSize;
		
		boolean previousOutsideLandingArea = true;
		float lastLandingHeight = 0;
		int startLandingIndex = 0;
		// Walks the route backwards from its end. Every segment is first reset to
		// LANDING_OR_TAKEOFF with height 0. Segments at or after the one nearest the airstrip
		// center keep height 0 as the touchdown part.
		for(int iSegment = allRouteSegments.size() - 1; iSegment >= 0; iSegment--) {
			AirportRouteSegment refSegment = allRouteSegments.get(iSegment);
			refSegment.segmentType = AirportSegmentType.LANDING_OR_TAKEOFF;
			refSegment.heightFactorOnEndpoint = 0;
			
			if(iSegment >= segmentIndexNearestToAirwayCenter) {
				continue;
			}
            
			// The flag starts true and flips once, at the first segment (going backwards) whose
			// start lies outside the square landing area. Heights only accumulate from then on.
			if(previousOutsideLandingArea) {
				float posX = refSegment.worldStartPosX;
				float posY = refSegment.worldStartPosY;
				if(posX < airwayMinPosX || posX > airwayMaxPosX || posY < airwayMinPosY || posY > airwayMaxPosY) {
					previousOutsideLandingArea = false;
				}
			}
			
			
			if(!previousOutsideLandingArea) {
				// The endpoint takes the height reached before this segment is added, so the first
				// segment outside the area still ends at height 0.
				refSegment.heightFactorOnEndpoint = lastLandingHeight;
				
				// Height grows 0.15 per 30 world units of segment length, capped at 1. Example:
				// segments of 60 and 40 units give endpoints 0 and 0.3, and 0.5 for the next one.
				lastLandingHeight += (refSegment.totalDistance / 30.000002f) * 0.15f;
				if(lastLandingHeight > 1f) {
					lastLandingHeight = 1f;
				}
			}
			
			// The first segment whose endpoint reaches height 1 marks where landing starts. If
			// height never reaches 1, startLandingIndex stays 0 and no segment becomes a regular
			// one again.
			if(refSegment.heightFactorOnEndpoint >= 1f) {
				startLandingIndex = iSegment;
				break;
			}
		}
		
		//segments before the landing start are regular ones
		for(int iSegment = 0; iSegment < startLandingIndex; iSegment++) {
			AirportRouteSegment refSegment = allRouteSegments.get(iSegment);
			refSegment.segmentType = AirportSegmentType.REGULAR_SEGMENT;
		}
		
	}
	
	private void addLoopsToRouteToAvoidHardReturns(List<AirportRouteSegment> routeSegments) {
		
		// Starts at 1 and stops before the last two segments, so the first segment and the route
		// end are never replaced.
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
			
			float angleChangeBetweenSegments = Math.abs(currentSegmentAngle - nextSegmentAngle);
			// A direction change between 135 and 225 degrees is a near reversal. The two segments
			// are replaced by a four-segment loop around their shared corner, copying the current
			// segment's type and airway factor.
			if(	(angleChangeBetweenSegments >= 135 && angleChangeBetweenSegments <= 225)) {
				//create new loop to avoid too-sharp turn
				
				float midAngle = ((currentSegmentAngle + nextSegmentAngle) - 180) / 2f;
				
				float startX = currentSegment.worldStartPosX;
				float startY = currentSegment.worldStartPosY;
				
				float centerX = currentSegment.worldEndPosX;
				float centerY = currentSegment.worldEndPosY;
				
				float endX = nextSegment.worldEndPosX;
				float endY = nextSegment.worldEndPosY;

				// Loop points sit 70 units (100 * 0.7) from the corner: one in the mid direction
				// and one 90 degrees to each side. Example: angles 0 and 180 give midAngle 0, so
				// the points lie at 0, 90 and -90 degrees.
				float newLoopSize = 100f;
				float loopSizeFactor = 0.7f;
				int invertAngleSignal = (nextSegmentAngle < currentSegmentAngle ? -1 : 1);
				float newPointStraightX = centerX + invertAngleSignal * AirportUtil.convertAngleToFactorX(+midAngle) * newLoopSize * loopSizeFactor;
				float newPointStraightY = centerY + invertAngleSignal * AirportUtil.convertAngleToFactorY(+midAngle) * newLoopSize * loopSizeFactor;

				float newPointLeftX = centerX + invertAngleSignal * AirportUtil.convertAngleToFactorX(+midAngle + 90) * newLoopSize * loopSizeFactor;
				float newPointLeftY = centerY + invertAngleSignal * AirportUtil.convertAngleToFactorY(+midAngle + 90) * newLoopSize * loopSizeFactor;

				float newPointRightX = centerX + invertAngleSignal * AirportUtil.convertAngleToFactorX(+midAngle - 90) * newLoopSize * loopSizeFactor;
				float newPointRightY = centerY + invertAngleSignal * AirportUtil.convertAngleToFactorY(+midAngle - 90) * newLoopSize * loopSizeFactor;
				
				
				
				//build 4 loop segments
				AirportRouteSegment newSegmentToRight = airportGame.getFreeSegment();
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
				// Inserting at iSegment pushes the old pair to iSegment + 4 and + 5. They are then
				// removed by reference, not by index.
				routeSegments.add(iSegment + 1, newSegmentFromRightToStraight);
				routeSegments.add(iSegment + 2, newSegmentFromStraightToLeft);
				routeSegments.add(iSegment + 3, newSegmentFromLeft);
				
				//remove modified segments
				routeSegments.remove(currentSegment);
				routeSegments.remove(nextSegment);
				
				//only one loop per call
				return;
			}
			
			
		}
	}

	private boolean rebuildRouteToMatchAirstripIfNeeded(AirportRoute refRoute) {
		
		//check if have route end in airstrip
		List<AirportRouteSegment> routeSegments = manualRoute.getRouteSegments();
		if(routeSegments.size() <= 1) {
			return false;
		}
		
		AirportRouteSegment firstSegment = routeSegments.get(0);
		AirportRouteSegment lastSegment = routeSegments.get(routeSegments.size() - 1);

		//check if point is over any airstrip
		AirportObjectBuildingAirstrip targetAirstrip = airportGame.currentMatch.getAirstripExactByPosition(lastSegment.worldEndPosX, lastSegment.worldEndPosY);
		// Only a final point exactly over an airstrip triggers the landing rebuild.
		if(targetAirstrip == null) {
			return false;
		}
		
		int routeStartTileLine = AirportUtil.convertWorldPosToTileLine(firstSegment.worldStartPosX, firstSegment.worldStartPosY);
		int routeStartTileCol = AirportUtil.convertWorldPosToTileCol(firstSegment.worldStartPosX, firstSegment.worldStartPosY);
		AirportObjectBuilding startAirstrip = airportGame.currentMatch.getBuildingByTile(routeStartTileLine, routeStartTileCol, AirportBuildingType.AIRSTRIP);
		// Outside tutorial mode, a route that starts and ends on the same airstrip is left
		// unchanged.
		if(!isTutorialMode && startAirstrip == targetAirstrip) {
			return false;
		}
		
		//search airstrip side from the last route point outside the airstrip
		AirportAirstripSide airwaySide = null;
		int airwayBreakRouteIndexMax = -1;
		int airwayBreakRouteIndexMin = -1;
		// Walks backwards. Outside tutorial mode, segments starting over the target airstrip are
		// skipped. The first segment found outside fixes the approach side and the break index.
		for(int iSegment = routeSegments.size() - 1; iSegment >= 0; iSegment--) {
			AirportRouteSegment checkingSegment = routeSegments.get(iSegment);
			int checkingTileLine = AirportUtil.convertWorldPosToTileLine(checkingSegment.worldStartPosX, checkingSegment.worldStartPosY);
			int checkingTileCol = AirportUtil.convertWorldPosToTileCol(checkingSegment.worldStartPosX, checkingSegment.worldStartPosY);

			//check if is over same airstrip
			AirportObjectBuilding checkingAirstrip = airportGame.currentMatch.getBuildingByTile(checkingTileLine, checkingTileCol, AirportBuildingType.AIRSTRIP);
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
				continue;
			}
			if(iSegment < airwayBreakRouteIndexMax - 4) {
				continue;
			}
			
			airwayBreakRouteIndexMin = iSegment;
		}
		
		if(airwaySide == null) {
			Gdx.app.log(getClass().getName(), "rebuildRouteToMatchAirstripIfNeeded: airwaySide null");
			return false;
		}
		//remove end of route
		int airwayBreakRouteIndexEffective = airwayBreakRouteIndexMin;
		// At least one segment is kept, because the waypoint builders chain from the last
		// segment's end point.
		if(airwayBreakRouteIndexEffective < 1) {
			airwayBreakRouteIndexEffective = 1;
		}
		while(routeSegments.size() > airwayBreakRouteIndexEffective) {
			routeSegments.remove(routeSegments.size() - 1);
		}
		//add new segments to route to match airstrip
		
		//add new segments from current point to airstrip waypoints
		addLandingSegmentsFromCurrentPosToAirstripWaypoints(routeSegments, targetAirstrip, airwaySide);
		
		//add new segments from waypoints to end of airway
		addLandingOrTakeoffSegmentsFromWaypointsToAirwayEnd(routeSegments, targetAirstrip, airwaySide, true);

		this.lastLandingSide = airwaySide;
		
		return true;
	}
	
	private void addLandingOrTakeoffSegmentsFromWaypointsToAirwayEnd(List<AirportRouteSegment> routeSegments, AirportObjectBuildingAirstrip targetAirstrip, AirportAirstripSide airwaySide, boolean isLanding) {
		
		int TOTAL_WAYPOINTS_FROM_WAYPOINT_TO_END = 5;
		// Landing adds 6 segments with factors 0, 0.2 ... 1.0. Take-off starts at -1, adding a
		// seventh at -0.2.
		for(int iPoint = (isLanding ? 0 : -1); iPoint <= TOTAL_WAYPOINTS_FROM_WAYPOINT_TO_END; iPoint++) {
			
			//build new segment
			AirportRouteSegment previousSegment = routeSegments.get(routeSegments.size() - 1);
			float addHeightFactor = iPoint / (float) TOTAL_WAYPOINTS_FROM_WAYPOINT_TO_END;
			AirportRouteSegment newSegment = targetAirstrip.buildAirwaySegmentBySideAndFactor(
					airwaySide, 
					previousSegment.worldEndPosX, previousSegment.worldEndPosY,
					addHeightFactor,
					isLanding);
			routeSegments.add(newSegment);
		}
		
	}
	
	private void addLandingSegmentsFromCurrentPosToAirstripWaypoints(List<AirportRouteSegment> routeSegments, AirportObjectBuildingAirstrip targetAirstrip, AirportAirstripSide airwaySide) {
		
		int TOTAL_WAYPOINTS_FROM_CLICK_TO_WAYPOINT = 3;
		for(int iPoint = TOTAL_WAYPOINTS_FROM_CLICK_TO_WAYPOINT; iPoint >= 1; iPoint--) {
			
			//build new segment
			AirportRouteSegment previousSegment = routeSegments.get(routeSegments.size() - 1);
			float addHeightFactor = -(iPoint * 7) / 100f; //7 per waypoint
			AirportRouteSegment newSegment = targetAirstrip.buildAirwaySegmentBySideAndFactor(
					airwaySide, 
					previousSegment.worldEndPosX, previousSegment.worldEndPosY,
					addHeightFactor,
					true);
			routeSegments.add(newSegment);
		}
		
	}
	

	private void buildEmptyManualRouteIfNeeded() {
		if(manualRoute == null) {
			manualRoute = new AirportRoute(AirportRouteType.AIRPLANE_AIR_MANUAL_ROUTE);
			// A new route starts under construction. addManualRouteFromUnprocessedPoints clears
			// the flag on the final point.
			manualRoute.isBeingConstructed = true;
		}
	}
	
}
