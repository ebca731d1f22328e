package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.altarex.airport.model.commands.list.AirportCommandAirplaneExploded;
import com.altarex.airport.model.entity.AirportAirplaneTemplate;
import com.altarex.airport.model.entity.AirportRoute;
import com.altarex.airport.model.entity.AirportRoutePoint;
import com.altarex.airport.model.entity.AirportRouteSegment;
import com.altarex.airport.model.entity.pathfinding.AirportPathfindingInputParameters;
import com.altarex.airport.model.entity.pathfinding.AirportPathfindingOutputResult;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneGroundStuff;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneGroundStuffStates;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacro;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates;
import com.altarex.airport.model.type.AirportAirplaneType;
import com.altarex.airport.model.type.AirportAirstripSide;
import com.altarex.airport.model.type.AirportDirectionType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportRouteType;
import com.altarex.airport.model.type.AirportSegmentType;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Airplane world object. Its behaviour is split between a macro state machine and a ground state
 * machine. On the ground it follows a route rebuilt toward groundTargetX/Y.
 */
public class AirportObjectAirplane extends AirportObject {


    public AirportStateMachineAirplaneMacro macroStateMachine;
    public AirportStateMachineAirplaneGroundStuff groundStateMachine;

    private float currentHeightDeltaPerTick;

    private float currentRouteHeightFactor = 1.0f;
    public float currentRealHeightFactor = 1.0f;

    private float currentRouteSpeedFactor = 1.0f;
    private float currentRealSpeedFactor = 1.0f;

    public AirportRoute groundPathfinding;
    /**
     * -999999.0f marks "no ground target". It is checked with ==, so it must be assigned exactly
     * this value.
     */
    public float groundTargetX = -999999.0f;
    public float groundTargetY = -999999.0f;

    /**
     * Same sentinel. It is cleared on arrival and whenever the plane is not locked to exactly one
     * gate, patio slot or takeoff queue.
     */
    private float animDestParkedPositionX = -999999.0f;
    private float animDestParkedPositionY = -999999.0f;
    private float animDestParkedDirectionAngle = 0f;

    public boolean isPendingUpdateDestParkedAnimPosition = true;

    public int currentFuelTankLevel = 0;

    private AirportAirstripSide lastLandingSide;

    //random stuff
    private long lastRandomAnimHeightFactorChangeMs;
    private long lastRandomSpeedFactorChangeMs;
    private float randomAnimHeightFactor = 0f;
    private float randomAnimSpeedFactor = 0f;

    private int landingTouchedGroundTick = 0;

    public AirportAirplaneTemplate airplaneTemplate;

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
        if (AirportConfigDebug.is_DEBUG_QUICK_MOVE_SPEED_GROUND()) {
            totalToMoveAbs *= 3.5f;
        }
        float currentDestX, currentDestY;

        //second, move the whole thing in segments if needed
        while (totalToMoveAbs >= 0.1f && currentRouteSegment != null && !groundPathfinding.isComplete()) {
            float deltaToSegmentEndX = (currentRouteSegment.worldEndPosX - getNextUpdateWorldPosCenterX());
            float deltaToSegmentEndY = (currentRouteSegment.worldEndPosY - getNextUpdateWorldPosCenterY());
            float distanceToSegmentEndSquared = (deltaToSegmentEndX * deltaToSegmentEndX + deltaToSegmentEndY * deltaToSegmentEndY);

            // Movement follows the segment's fixed direction angle, not a fresh aim at its end
            // point, so any sideways drift is never corrected within the segment.
            float angleToSegmentEnd = currentRouteSegment.routeDirectionAngle;

            //remember, small deltas might be negative, if on the way we went too fast and passed the following segment's end
            float distanceWillMoveThisStepAbs = totalToMoveAbs;
            // Squared values are compared so sqrt is only taken when capping. Example: 2.0 to move
            // with 1.5 left on the segment gives 4.0 >= 2.25, so this step moves 1.5 and 0.5
            // carries into the next segment.
            if (((totalToMoveAbs) * (totalToMoveAbs)) >= distanceToSegmentEndSquared) {
                //if it already reached the end of the segment, then just move remaining to end
                distanceWillMoveThisStepAbs = (float) Math.sqrt(distanceToSegmentEndSquared);
            }

            currentDestX = (getNextUpdateWorldPosCenterX()) + AirportUtil.convertAngleToFactorX(angleToSegmentEnd) * distanceWillMoveThisStepAbs;
            currentDestY = getNextUpdateWorldPosCenterY() + AirportUtil.convertAngleToFactorY(angleToSegmentEnd) * distanceWillMoveThisStepAbs;

            setNextUpdateWorldCenterPos(currentDestX, currentDestY);
            totalToMoveAbs -= distanceWillMoveThisStepAbs;
            if(totalToMoveAbs >= 0.1f) {
                currentRouteSegment.segmentCompleteFactor = 1.0f;
            } else {
                float deltaToSegmentStartX = (getNextUpdateWorldPosCenterX() - currentRouteSegment.worldStartPosX);
                float deltaToSegmentStartY = (getNextUpdateWorldPosCenterY() - currentRouteSegment.worldStartPosY);
                float elapsedSegDistanceSquared = (deltaToSegmentStartX * deltaToSegmentStartX + deltaToSegmentStartY * deltaToSegmentStartY);
                float totalSegmentDistanceSquared = currentRouteSegment.totalDistance * currentRouteSegment.totalDistance;

                // This is a ratio of squared distances, so it grows as the square of the linear
                // progress. Halfway along a segment of length 10, the elapsed squared distance is
                // 25 against 100, which gives 0.25, not 0.5.
                currentRouteSegment.segmentCompleteFactor = elapsedSegDistanceSquared / totalSegmentDistanceSquared;
            }

            //if stil has left segments
            currentRouteSegment = groundPathfinding.getCurrentRouteSegment();

        }

        if (groundPathfinding.isComplete()) {
            // Arrival within 1.0 on both axes of the parked spot snaps the plane to the parked
            // angle.
            if (Math.abs(animDestParkedPositionX - getNextUpdateWorldPosCenterX()) < 1.0f
                    && Math.abs(animDestParkedPositionY - getNextUpdateWorldPosCenterY()) < 1.0f) {
                //if destined to a parked position, set the parked position angle
                this.setNextUpdateDirectionAngle(animDestParkedDirectionAngle);
            }

            lastArrivedAtGroundDestinationTick = currentMatch.currentTimeTicks;
            // The parked spot is cleared so that later routes to other places do not reapply its
            // angle.
            animDestParkedPositionX = -999999.0f;
            animDestParkedPositionY = -999999.0f;
        }

    }

    public int lastArrivedAtGroundDestinationTick;

    private void tickUpdateRebuildPathfinding() {
        boolean needsRebuildPathfinding = false;
        if (groundPathfinding == null) {
            needsRebuildPathfinding = true;
        } else {
            // A completed route is rebuilt each time this runs. rebuildGroundPathfinding then
            // returns early if the plane is already at the target.
            if (groundPathfinding.isComplete()) {
                needsRebuildPathfinding = true;
            }

            if(groundTargetX == -999999.0f || groundTargetY == -999999.0f) {
                needsRebuildPathfinding = true;
            }

            //finally, check if is same target
            if(groundPathfinding.getEndpoint(true) != groundTargetX || groundPathfinding.getEndpoint(false) != groundTargetY) {
                needsRebuildPathfinding = true;
            }
        }

        if(needsRebuildPathfinding) {
            //if theres no pathfinding, or the current pathfinding is complete or outdated, build current dest
            rebuildGroundPathfinding();
        }
    }

    private void rebuildGroundPathfinding() {
        // The reset happens before the early returns, so with no target, or when already within
        // 0.5 of it, the plane is left without a route.
        resetGroundPathfinding();
        if(groundTargetX == -999999.0f || groundTargetY == -999999.0f) {
            return;
        }

        float currentX = getNextUpdateWorldPosCenterX();
        float currentY = getNextUpdateWorldPosCenterY();
        float destX = groundTargetX;
        float destY = groundTargetY;

        //if current position equals dest, then dont do anything
        if(Math.abs(currentX - destX) < 0.5f && Math.abs(currentY - destY) < 0.5f) {
            return;
        }

        buildGroundPathfindingToDest();
    }

    /**
     * Builds the route in three stages. Each stage starts where the previous one ended: leave the
     * current building, path outside, then enter the target building.
     */
    private void buildGroundPathfindingToDest() {
        groundPathfinding = new AirportRoute(AirportRouteType.AIRPLANE_GROUND_PATHFINDING);

        // 1. exit the current building ONLY if its needed to
        groundPathfinding.addRouteSegments(buildGroundPathfindingExitCurrentBuilding());

        //2. then path to outside entry point of destination building
        float currentX = getNextUpdateWorldPosCenterX();
        float currentY = getNextUpdateWorldPosCenterY();
        // The outside path must start from the end of the exit segment, not the plane's position,
        // or the two would overlap.
        if(groundPathfinding.getRouteSegments().size() > 0) {
            AirportRouteSegment lastSegment = groundPathfinding.getRouteSegments().get(groundPathfinding.getRouteSegments().size() - 1);
            currentX = lastSegment.worldEndPosX;
            currentY = lastSegment.worldEndPosY;
        }

        AirportRoutePoint buildingEntryPoint = getBuildingEntryPointOfTarget(groundTargetX, groundTargetY);
        groundPathfinding.addRouteSegments(buildGroundPathfindingOutsidePath(
                currentX,currentY,
                buildingEntryPoint.worldPosX, buildingEntryPoint.worldPosY)
        );

        //3. then, if needed, complete the path with a segment to enter the destination that was the last remaining
        groundPathfinding.addRouteSegments(buildGroundPathfindingEnterDestBuilding(
                buildingEntryPoint.worldPosX, buildingEntryPoint.worldPosY,
                groundTargetX, groundTargetY
        ));

        // The point is pooled. Its coordinates are used only before this release and must not be
        // read afterwards.
        buildingEntryPoint.releasePoint();
    }

    /**
     * Returns a pooled point that the caller must release. With no building at the reference tile,
     * the point is the reference itself.
     */
    private AirportRoutePoint getBuildingEntryPointOfTarget(float refX, float refY) {
        int refLine = AirportUtil.convertWorldPosToTileLine(refX, refY);
        int refCol = AirportUtil.convertWorldPosToTileCol(refX, refY);
        AirportObjectBuilding refBuilding = currentMatch.getBuildingByTile(refLine, refCol, null);

        //if there is no building in destination, then just dest is = exit point
        AirportRoutePoint entryPoint = AirportRoutePoint.getFreePoint();
        if (refBuilding == null) {
            entryPoint.initializePoint(refX, refY);
        } else {
            //if has building but is going to takeoff queue, then need to know which airstrip side is desired
            AirportAirstripSide refLandingSide = lastLandingSide;
            // Going to the takeoff queue ignores the last landing side, so an entry on any side
            // may be chosen.
            if(getMacroState() == AirportStateMachineAirplaneMacroStates.GROUND_STUFF && groundStateMachine.getState() == AirportStateMachineAirplaneGroundStuffStates.PREPARING_TO_TAKEOFF) {
                refLandingSide = null;
            }

            //if destine building, just distance to the closest entry point +- change from the border itself
            float leftX = refBuilding.getEntryPointDistanceToDirection(refX, refY, refLandingSide, AirportDirectionType.LEFT) + 25.0f;
            float rightX = refBuilding.getEntryPointDistanceToDirection(refX, refY, refLandingSide, AirportDirectionType.RIGHT) + 25.0f;
            float topY = refBuilding.getEntryPointDistanceToDirection(refX, refY, refLandingSide, AirportDirectionType.TOP) + 25.0f;
            float bottomY = refBuilding.getEntryPointDistanceToDirection(refX, refY, refLandingSide, AirportDirectionType.BOTTOM) + 25.0f;

            float deltaX = 0f;
            float deltaY = 0f;

            // Later checks overwrite earlier ones, so on a tie bottom wins over top, top over
            // right, and right over left. Top moves +Y and bottom moves -Y.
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

            entryPoint.initializePoint(refX + deltaX, refY + deltaY);
        }

        return entryPoint;
    }


    private List<AirportRouteSegment> buildGroundPathfindingOutsidePath(float currentX, float currentY, float destX, float destY) {
        List<AirportRouteSegment> groundPathfindingSegments = new ArrayList<AirportRouteSegment>();

        AirportPathfindingOutputResult pathfindingResultData;
        pathfindingResultData = currentMatch.pathfindingExecutor.executePathfinding(
                new AirportPathfindingInputParameters(AirportObjectType.AIRPLANE, currentX, currentY, destX, destY));

        //add all pathfinding points
        if (pathfindingResultData == null || !pathfindingResultData.success) {
            Gdx.app.log(getClass().getName(), "buildGroundPathfindingOutsidePath: Failed pathfinding!!! xxxxxxxxxxxxxxxxx ");
            //if pathfinding has failed, just use the current destination as the only way
            AirportRouteSegment dummySegment = airportGame.getFreeSegment();
            dummySegment.initializeSegment(currentX, currentY, destX, destY, AirportSegmentType.REGULAR_SEGMENT, 0f);
            groundPathfindingSegments.add(dummySegment);
        } else {
            // Segments chain from point to point, with each one starting where the previous ended.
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
        List<AirportRouteSegment> enterBuildingSegments = new ArrayList<AirportRouteSegment>();
        // Exact equality check. A target with no building yields an entry point equal to the
        // target, so no enter segment is added.
        if(fromX != toX || fromY != toY) {
            AirportRouteSegment enterSegment = airportGame.getFreeSegment();
            enterSegment.initializeSegment(fromX, fromY, toX, toY, AirportSegmentType.REGULAR_SEGMENT, 0f);
            enterBuildingSegments.add(enterSegment);
        }
        return enterBuildingSegments;
    }

    //if currently stuck in a building, leave the building!
    private List<AirportRouteSegment> buildGroundPathfindingExitCurrentBuilding() {
        List<AirportRouteSegment> exitBuildingSegments = new ArrayList<AirportRouteSegment>();

        AirportRoutePoint buildingEntryPointOfTarget = getBuildingEntryPointOfTarget(getNextUpdateWorldPosCenterX(), getNextUpdateWorldPosCenterY());
        // Exact equality check. The exit segment exists only when the entry point was shifted,
        // meaning the plane stands on a building tile.
        if(buildingEntryPointOfTarget.worldPosX != getNextUpdateWorldPosCenterX() || buildingEntryPointOfTarget.worldPosY != getNextUpdateWorldPosCenterY()) {
            AirportRouteSegment exitSegment = airportGame.getFreeSegment();
            exitSegment.initializeSegment(getNextUpdateWorldPosCenterX(), getNextUpdateWorldPosCenterY(),
                    buildingEntryPointOfTarget.worldPosX, buildingEntryPointOfTarget.worldPosY,
                    AirportSegmentType.REGULAR_SEGMENT, 0f);
            exitBuildingSegments.add(exitSegment);
        }

        buildingEntryPointOfTarget.releasePoint();

        return exitBuildingSegments;
    }

    private void updateHeightToTargetHeight(boolean addRandomDelta) {
        boolean lastTickHadHeight = false;
        //if fuel tank is empty, make it go lower and lower
        if (currentFuelTankLevel <= 0) {
            //make it go down
            float heightToReduce = (1f / AirportUtil.convertSecondsToTicks(2.5f));
            currentRealHeightFactor = MathUtils.clamp(currentRealHeightFactor - heightToReduce, 0f, 1f);

            if(currentRealHeightFactor <= 0f) {
                airportGame.commandManager.addCommand(new AirportCommandAirplaneExploded(this, false));
            }
        } else {
            if(addRandomDelta) {
                //choose randon modifier if needed
                if (lastRandomAnimHeightFactorChangeMs + 3000L < System.currentTimeMillis()) {
                    lastRandomAnimHeightFactorChangeMs = System.currentTimeMillis();
                    // The offset is in [-0.3, 0.3) and is re-rolled at most every 3000 ms of
                    // wall-clock time, not match ticks.
                    randomAnimHeightFactor = -0.3f + 0.6f * MathUtils.random();
                }
            } else {
                randomAnimHeightFactor = 0f;
            }


            // The random offset can push the target above 1 or below 0. This branch does not clamp
            // it.
            float targetHeight = currentRouteHeightFactor + randomAnimHeightFactor;
            if (targetHeight != currentRealHeightFactor) {
                //move real factor toward the target
                if (currentRealHeightFactor > 0.05f) {
                    lastTickHadHeight = true;
                }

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

                if (currentRealHeightFactor <= 0.05f && lastTickHadHeight) {
                    //on touch ground, reduce maintenance stats and play sound
                    handleLandingTouchedGround();
                }
            }
        }
    }

    /**
     * Records the touchdown tick and applies landing wear once per touchdown.
     */
    private void handleLandingTouchedGround() {
        //on touch ground, reduce maintenance stats and play sound
        landingTouchedGroundTick = currentMatch.currentTimeTicks;
        reduceMaintenanceDueToLanding();
        airportGame.soundManager.playSoundAirplaneBraking();
    }

    private void updateSpeedToTargetSpeed(boolean addRandomDelta) {
        //choose randon modifier if needed
        if(addRandomDelta) {
            if(lastRandomSpeedFactorChangeMs + 3000L < System.currentTimeMillis()) {
                lastRandomSpeedFactorChangeMs = System.currentTimeMillis();
                // The offset is in [-0.2, 0.2) and is re-rolled at most every 3000 ms of
                // wall-clock time.
                randomAnimSpeedFactor = -0.2f + 0.4f * MathUtils.random();
            }
        } else {
            randomAnimSpeedFactor = 0f;
        }

        float targetSpeed = currentRouteSpeedFactor + randomAnimSpeedFactor;
        if (targetSpeed != currentRealSpeedFactor) {
            //move real factor toward the target
            float stepFactor = 0.001f;

            //fast acceleration on takeoff/landing
            if(getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING || getMacroState() == AirportStateMachineAirplaneMacroStates.TAKING_OFF) {
                stepFactor = 0.005f;
            }

            //quickspeed near the ground during landing
            if (getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING && currentRealHeightFactor <= 0.02f) {
                stepFactor = 0.05f;
            }

            if (getMacroState() == AirportStateMachineAirplaneMacroStates.GROUND_STUFF || getMacroState() == AirportStateMachineAirplaneMacroStates.TAKING_OFF) {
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
                    stepFactor *= 2.5f;
                }
                currentRealSpeedFactor -= stepFactor;
                if (currentRealSpeedFactor < targetSpeed) {
                    currentRealSpeedFactor = targetSpeed;
                }
            }
        }
    }


    public AirportStateMachineAirplaneMacroStates getMacroState() {
        return macroStateMachine.getState();
    }

    private void updateDestParkedAnimPositionIfNeeded() {
        if(!isPendingUpdateDestParkedAnimPosition) {
            return;
        }
        // The flag is cleared first, so the lock lookups run once until someone sets it again.
        isPendingUpdateDestParkedAnimPosition = false;
        AirportObjectBuildingTerminal lockedTerminalForGate = currentMatch.getTerminalForLockedGate(this);
        AirportObjectBuildingTerminal lockedTerminalForPatio = currentMatch.getTerminalForLockedPatioSlot(this);
        AirportObjectBuildingAirstrip lockedAirstripForQueue = currentMatch.getAirstripForLockedTakeoffQueue(this);

        int lockedGateIndex = -1;
        int lockedPatioSlotIndex = -1;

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

        // A parked destination requires exactly one lock. With none or with conflicting locks, the
        // destination is cleared.
        if(countOfLockedElements != 1) {
            animDestParkedPositionX = -999999.0f;
            animDestParkedPositionY = -999999.0f;
            animDestParkedDirectionAngle = 0f;

            if(countOfLockedElements >= 2) {
                Gdx.app.log(getClass().getName(), "updateDestParkedAnimPosition: ERROR - airplane locked on gate and/or patio and/or airstrip??");
            }
        } else {
            // Priority is gate, then patio slot, then queue. A negative index from the terminal
            // falls through to the next branch.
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

    public boolean isNearGroundTarget() {
        // Uses a square box of 0.3 per axis on the last-update position, while route building uses
        // the next-update position.
        return Math.abs(groundTargetX - getLastUpdateWorldPosCenterX()) <= 0.3f
                && Math.abs(groundTargetY - getLastUpdateWorldPosCenterY()) <= 0.3f;
    }

    public boolean isNearGroundTargetByMaxDist(float maxDistance) {
        return Math.abs(groundTargetX - getLastUpdateWorldPosCenterX()) <= maxDistance
                && Math.abs(groundTargetY - getLastUpdateWorldPosCenterY()) <= maxDistance;
    }

    public int getTicksPerEmbarkDisembarkBlock() {
        return airportGame.currentMatch.getTicksPerEmbarkDisembarkBlock();
    }

    public int getPassengersPerEmbarkDisembarkBlock() {
        float modifierFactor = 1f;
        if(airplaneTemplate.type.airplaneType == AirportAirplaneType.BIG) {
            modifierFactor *= 1.5f;
        }

        // Example: 6 passengers per block, or 9 for BIG planes (6 * 1.5).
        return (int) (6.0f * modifierFactor);
    }
}
