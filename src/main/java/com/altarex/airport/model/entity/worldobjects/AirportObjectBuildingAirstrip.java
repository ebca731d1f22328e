/*
 * Models an airstrip building: it draws the runway floor, the takeoff queue slot markings and a
 * dotted centre line, and it keeps two fixed three-slot takeoff queues of airplane ids, one for
 * each runway end. Airplanes lock into the first free usable slot, and releasing one shifts the
 * rest toward slot 0, the head. On each update tick the building refreshes its cached overlapping
 * airstrip every 2 s, which shrinks the usable queue lengths. It also alternates between the two
 * queues, letting a head airplane take off once both runways are clear. Queue spot positions,
 * parked angles, runway route segments and side choices all derive from the rotation and the
 * building's world bounds. Raw save data carries both queues and the last takeoff check tick.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.altarex.airport.model.entity.AirportRouteSegment;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectBuildingBaseParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.buildingextra.AirportObjectBuildingExtraAirstripParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.buildingextra.AirportObjectBuildingExtraParamsRaw;
import com.altarex.airport.model.type.AirportAirstripSide;
import com.altarex.airport.model.type.AirportAirstripSize;
import com.altarex.airport.model.type.AirportBuildingRotation;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportSegmentType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.util.AirportUtil;

/**
 * Besides drawing and the queues, the building answers geometry queries used for routing: which
 * runway end is nearer, whether a point lies on the inner runway, and random crossing points away
 * from the queues.
 */
public class AirportObjectBuildingAirstrip extends AirportObjectBuilding {

    /**
     * Airplane object ids for the queue entered from the bottom or left end; 0 marks an empty slot
     * and index 0 is the head that takes off. The array length of 3 is also the usable length for
     * both sides when no airstrip overlaps.
     */
    private final int[] airplaneIdsTakeoffQueueBottomLeft = new int[3];
    /**
     * Same layout for the queue entered from the top or right end.
     */
    private final int[] airplaneIdsTakeoffQueueTopRight = new int[3];

    /**
     * buildAirstripFromRaw passes tile 0,0 with isLoadingFromRaw true and then sets the real
     * position from the raw data.
     */
    public AirportObjectBuildingAirstrip(int refObjectId, int posTileColLeft, int posTileLineBottom, AirportBuildingRotation rotationParam, boolean isLoadingFromRaw) {
        super(refObjectId, AirportBuildingType.AIRSTRIP, posTileColLeft, posTileLineBottom, rotationParam, isLoadingFromRaw);
    }

    /*
     * ------------------------------------------------
     * DRAW METHODS
     * ------------------------------------------------
     */

    private TextureAtlas.AtlasRegion buildingBaseTex;
    /**
     * Filled on the first draw and never swapped afterwards, unlike buildingBaseTex, which
     * switches with the airstrip size.
     */
    private TextureAtlas.AtlasRegion airwayDotsTex;

    /**
     * While the building animation is drawn nothing else is. The floor layer gets the base and the
     * slot markings, and every other layer requested gets the dots, so the dots sit above the
     * markings.
     */
    @Override
    protected void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) {
        if(drawBuildingAnimationIfApplicable(batch, layerToDrawZOrder)) return;

        // Must run before any draw helper, since they read the cached textures.
        initializeTexturesCacheIfNeeded();

        if(layerToDrawZOrder == AirportZOrderType.Z3_BUILDING_FLOOR) {
            drawAirstripBase(batch);
            drawAirstripQueueSlotMarkings(batch);
        } else {
            drawAirstripDots(batch);
        }
    }

    /**
     * Only buildingBaseTex is tested, yet both fields are set together, so either both are null or
     * neither is. The base always starts as the small texture here; updateAirstripTextureIfNeeded
     * swaps in the big one.
     */
    private void initializeTexturesCacheIfNeeded() {
        if(buildingBaseTex == null) {
            buildingBaseTex = airportGame.texManager.matchWorldNewBuildingAirstripSmall;
            airwayDotsTex= airportGame.texManager.matchWorldNewAirstripDot;
        }
    }

    /**
     * Draws one marking per usable slot on each side, so an overlapped airstrip shows 1 or 2
     * markings per end instead of 3.
     */
    private void drawAirstripQueueSlotMarkings(SpriteBatch batch) {
        for (int sideIndex = 0; sideIndex < AirportAirstripSide.values().length; sideIndex++) {
            AirportAirstripSide currentSide = AirportAirstripSide.values()[sideIndex];

            //draw markings
            for (int i = 0; i < getCurrentUsableQueueLength(currentSide); i++) {
                float posX = getAirstripQueueSpotPositionBySideAndIndex(i, currentSide, true);
                float posY = getAirstripQueueSpotPositionBySideAndIndex(i, currentSide, false);
                // The 100x100 sprite is offset by 50 on each axis and rotated around its own
                // centre, so it stays centred on the spot; the -90 matches the offset used by
                // every other draw here.
                batch.draw(airportGame.texManager.matchWorldNewParkingSlot,
                        posX - 50,                                          //X
                        posY - 50,                                          //Y
                        50,                                                 //ORIGIN X
                        50,                                                 //ORIGIN Y
                        100,                                                //WIDTH
                        100,                                                //HEIGHT
                        1, 1,                                               //SCALE X AND Y
                        rotation.angleDegrees -90,                          //ROTATION in DEGREES
                        false                                               //TO ATLAS OR NOT
                );
            }
        }
    }

    private void drawAirstripBase(SpriteBatch batch) {
        // A square of the larger dimension is drawn so that, once rotated, it spans the long side.
        // For example, worldWidth 300 and worldHeight 100 draw a 300x300 texture centred on the
        // animated position.
        int drawSize = Math.max(worldWidth,worldHeight);
        // Must precede the draw, because it may replace buildingBaseTex with the big texture.
        updateAirstripTextureIfNeeded();

        batch.draw(buildingBaseTex,
                animWorldPosCenterX - (drawSize / 2f),      //X
                animWorldPosCenterY - (drawSize / 2f),      //Y
                drawSize / 2f,                              //ORIGIN X
                drawSize / 2f,                              //ORIGIN Y
                drawSize, drawSize,                         //WIDTH AND HEIGHT
                1,1,                                        //SCALE X AND Y
                rotation.angleDegrees -90,                  //ROTATION in DEGREES
                false                                       //TO ATLAS OR NOT
        );
    }

    private void drawAirstripDots(SpriteBatch batch) {
        int drawSize = Math.max(worldWidth,worldHeight);
        // Each dot is 6% of the draw size; a 300 draw size gives 18-unit dots.
        float dotSize = (drawSize * 0.06f);

        // The dotted line reaches this fraction of the draw size on each side of the centre: 0.33
        // for a small airstrip and 0.49 for a large one.
        float airwaySizeFactor = 0.33f;
        if(getAirstripSize() == AirportAirstripSize.LARGE_AIRSTRIP) {
            airwaySizeFactor = 0.49f;
        }

        float startX, endX;
        float startY, endY;
        // Along a vertical runway X is fixed and Y spans the line; a horizontal runway is the
        // reverse. Only the fixed axis is shifted by half a dot, centring the dots across the
        // line.
        if(rotation.isVertical) {
            startX = animWorldPosCenterX - dotSize / 2f;
            endX = animWorldPosCenterX - dotSize / 2f;
            startY = animWorldPosCenterY - drawSize * airwaySizeFactor;
            endY = animWorldPosCenterY + drawSize * airwaySizeFactor;
        } else {
            startX = animWorldPosCenterX - drawSize * airwaySizeFactor;
            endX = animWorldPosCenterX + drawSize * airwaySizeFactor;
            startY = animWorldPosCenterY - dotSize / 2f;
            endY = animWorldPosCenterY - dotSize / 2f;
        }
        // One of the two deltas is always 0, so the max is the line length. Example: draw size
        // 300, small airstrip: length 2*0.33*300 = 198, dot 18, so 11 steps, one dot every 18
        // units. Since i stops before totalSteps, no dot starts at the far end.
        float totalDelta = Math.max(endX - startX, endY - startY);
        int totalSteps = (int) (totalDelta / dotSize);

        for(int i = 0; i < totalSteps; i++) {
            float currentX = startX + ((float) i / (float) totalSteps) * (endX - startX);
            float currentY = startY + ((float) i / (float) totalSteps) * (endY - startY);

            batch.draw(airwayDotsTex,
                    currentX,                               //X
                    currentY,                               //Y
                    dotSize / 2f,                           //ORIGIN X
                    dotSize / 2f,                           //ORIGIN Y
                    dotSize, dotSize,                       //WIDTH and HEIGHT
                    1,1,                                    //SCALE X AND Y
                    rotation.angleDegrees -90,              //ROTATION in DEGREES
                    false                                   //TO ATLAS OR NOT
            );
        }
    }

    /**
     * Re-chooses the base texture at most once every 2000 ms, so a change of airstrip size appears
     * within about 2 s. The small texture is assigned first and replaced when the size is
     * LARGE_AIRSTRIP.
     */
    private void updateAirstripTextureIfNeeded() {
        if(lastBuildingTextureUpdateMs + 2000 <= System.currentTimeMillis()) {
            lastBuildingTextureUpdateMs = System.currentTimeMillis();
            buildingBaseTex = airportGame.texManager.matchWorldNewBuildingAirstripSmall;
            if(getAirstripSize() == AirportAirstripSize.LARGE_AIRSTRIP) {
                buildingBaseTex = airportGame.texManager.matchWorldNewBuildingAirstripBig;
            }
        }
    }


    /*
     * ------------------------------------------------
     * AIRPLANE QUEUE
     * ------------------------------------------------
     */

    public boolean hasLockedAirplaneOnAnyQueue(AirportObjectAirplane refAirplane) {
        // A null airplane returns false. All three slots of both arrays are scanned, including
        // slots beyond the current usable length.
        if(refAirplane != null) {
            for(int lockedAirplaneId : airplaneIdsTakeoffQueueBottomLeft) {
                if(lockedAirplaneId == refAirplane.objectId) return true;
            }
            for(int lockedAirplaneId : airplaneIdsTakeoffQueueTopRight) {
                if(lockedAirplaneId == refAirplane.objectId) return true;
            }
        }
        return false;
    }

    /**
     * An airplane in neither queue gets 0 on the requested axis and an error is logged, so callers
     * should check getQueueSideForAirplane first.
     */
    public float getAirstripQueueSpotPositionForAirplane(AirportObjectAirplane refAirplane, boolean axisX) {
        AirportAirstripSide queueSide = getQueueSideForAirplane(refAirplane);
        float spotPos;
        if(queueSide == null) {
            Gdx.app.log(getClass().getName(), "getAirstripQueuePositionByAirplane: ERROR airplane not on queue!!");
            spotPos = 0;
        } else {
            int queueIndex = getQueuePositionIndex(refAirplane, queueSide);
            spotPos = getAirstripQueueSpotPositionBySideAndIndex(queueIndex, queueSide, axisX);
        }

        return spotPos;
    }

    /**
     * Uses the next-update centre rather than the animated one. The spot is the bottom-left corner
     * plus a start factor of the size, plus queueIndex times the per-slot delta. Example,
     * ROTATION_0, bottom-left side, left X 1000, width 400: start X = 1000 + 0.12*400 = 1048, and
     * index 2 gives 1048 + 2*68 = 1184. Only the coordinate for the requested axis is returned.
     */
    public float getAirstripQueueSpotPositionBySideAndIndex(int queueIndex, AirportAirstripSide queueSide, boolean axisX) {
        float buildingLeftX = getNextUpdateWorldPosCenterX() - (worldWidth / 2f);
        float buildingBottomY = getNextUpdateWorldPosCenterY() - (worldHeight / 2f);

        float queueStartX = buildingLeftX + getQueueStartPositionFactor(true, queueSide) * worldWidth;
        float queueStartY = buildingBottomY + getQueueStartPositionFactor(false, queueSide) * worldHeight;

        float deltaPerSlotX = getDeltaPerQueueSpot(true, queueSide);
        float deltaPerSlotY = getDeltaPerQueueSpot(false, queueSide);

        float airplaneQueueSpotX = queueStartX + (queueIndex * deltaPerSlotX);
        float airplaneQueueSpotY = queueStartY + (queueIndex * deltaPerSlotY);

        if(!axisX) {
            airplaneQueueSpotX = airplaneQueueSpotY;
        }

        return airplaneQueueSpotX;
    }

    //factor on the building space
    private float getQueueStartPositionFactor(boolean axisX, AirportAirstripSide queueSide) {
        // Spots start 12% in from an edge; each case picks the near edge (0.12) or the far edge
        // (0.88) per axis and side. ROTATION_0 and ROTATION_90 put bottom-left at 0.12 on both
        // axes and top-right at 0.88. ROTATION_180 flips only Y, and ROTATION_270 flips only X.
        // Any other rotation logs and uses the centre, 0.5.
        float factor = 0.12f;

        switch (rotation) {
            case ROTATION_0:
                if(axisX) {
                    factor = queueSide == AirportAirstripSide.FROM_BOTTOM_LEFT? factor : 1 - factor;
                } else {
                    factor = queueSide == AirportAirstripSide.FROM_BOTTOM_LEFT? factor : 1 - factor;
                }
                break;
            case ROTATION_90:
                if(axisX) {
                    factor = queueSide == AirportAirstripSide.FROM_BOTTOM_LEFT? factor : 1 - factor;
                } else {
                    factor = queueSide == AirportAirstripSide.FROM_BOTTOM_LEFT? factor : 1 - factor;
                }
                break;
            case ROTATION_180:
                if(axisX) {
                    factor = queueSide == AirportAirstripSide.FROM_BOTTOM_LEFT? factor : 1 - factor;
                } else {
                    factor = queueSide == AirportAirstripSide.FROM_BOTTOM_LEFT? 1 - factor : factor;
                }
                break;
            case ROTATION_270:
                if(axisX) {
                    factor = queueSide == AirportAirstripSide.FROM_BOTTOM_LEFT? 1 - factor : factor;
                } else {
                    factor = queueSide == AirportAirstripSide.FROM_BOTTOM_LEFT? factor : 1 - factor;
                }
                break;
            default:
                Gdx.app.log(getClass().getName(), "getQueueStartPositionFactor: unreachable code, unknown rotation: " + rotation);
                factor = 0.5f;
        }

        return factor;
    }

    //world distance between consecutive queue spots
    private float getDeltaPerQueueSpot(boolean axisX, AirportAirstripSide airwaySide) {
        // Spots are 68 world units apart and move only along one axis: X for ROTATION_0 and
        // ROTATION_180, Y for ROTATION_90 and ROTATION_270, with the other axis at 0. Bottom-left
        // queues step positive and top-right queues step negative. An unknown rotation logs and
        // keeps 68 on both axes.
        float delta = 68f;

        switch (rotation) {
            case ROTATION_0:
                if(axisX) {
                    delta = airwaySide == AirportAirstripSide.FROM_BOTTOM_LEFT? delta : -delta;
                } else { //axis Y
                    delta = 0;
                }
                break;
            case ROTATION_90:
                if(axisX) {
                    delta = 0;
                } else { //axis Y
                    delta = airwaySide == AirportAirstripSide.FROM_BOTTOM_LEFT? delta : -delta;
                }
                break;
            case ROTATION_180:
                if(axisX) {
                    delta = airwaySide == AirportAirstripSide.FROM_BOTTOM_LEFT? delta : -delta;
                } else { //axis Y
                    delta = 0;
                }
                break;
            case ROTATION_270:
                if(axisX) {
                    delta = 0;
                } else { //axis Y
                    delta = airwaySide == AirportAirstripSide.FROM_BOTTOM_LEFT? delta : -delta;
                }
                break;
            default:
                Gdx.app.log(getClass().getName(), "getDeltaPerQueueSpot: unreachable code, unknown rotation: " + rotation);
        }

        return delta;
    }

    /**
     * Any side other than FROM_TOP_RIGHT, null included, searches the bottom-left array. It
     * returns the slot index, or -1 when the airplane is null or absent, and it scans all slots,
     * not just the usable ones.
     */
    public int getQueuePositionIndex(AirportObjectAirplane refAirplane, AirportAirstripSide airwaySide)  {
        if(refAirplane != null) {
            int[] refIdsArray = this.airplaneIdsTakeoffQueueBottomLeft;
            if(airwaySide == AirportAirstripSide.FROM_TOP_RIGHT) refIdsArray = this.airplaneIdsTakeoffQueueTopRight;
            for(int i = 0; i < refIdsArray.length; i++) {
                if(refIdsArray[i] == refAirplane.objectId) return i;
            }
        }
        return -1;
    }

    /**
     * Returns null when the airplane is in neither queue. If it is found in both, the error is
     * logged and bottom-left wins.
     */
    public AirportAirstripSide getQueueSideForAirplane(AirportObjectAirplane refAirplane) {
        int bottomLeftIndex = getQueuePositionIndex(refAirplane, AirportAirstripSide.FROM_BOTTOM_LEFT);
        int topRightIndex = getQueuePositionIndex(refAirplane, AirportAirstripSide.FROM_TOP_RIGHT);

        AirportAirstripSide side;
        if(bottomLeftIndex < 0 && topRightIndex < 0) {
            side = null;
        } else {
            if(bottomLeftIndex >= 0 && topRightIndex >= 0) {
                Gdx.app.log(getClass().getName(), "getQueueSideForAirplane: ERROR, airplane on both sides!!!");
            }
            side =  bottomLeftIndex >= 0? AirportAirstripSide.FROM_BOTTOM_LEFT : AirportAirstripSide.FROM_TOP_RIGHT;
        }

        return side;
    }

    /**
     * Counts zero slots only within the usable length. For example, on a horizontal airstrip with
     * an overlap, the bottom-left side has one usable slot, so the result is 0 or 1.
     */
    public int getCountOfEmptySpots(AirportAirstripSide airwaySide) {
        int[] refIdArray = airplaneIdsTakeoffQueueBottomLeft;
        if(airwaySide == AirportAirstripSide.FROM_TOP_RIGHT) refIdArray = airplaneIdsTakeoffQueueTopRight;
        int emptySpots = 0;
        for(int i = 0; i < getCurrentUsableQueueLength(airwaySide); i++) {
            if(refIdArray[i] == 0) emptySpots++;
        }
        return emptySpots;
    }

    //full queue without an overlapped airstrip, otherwise one or two spots depending on side and rotation
    private int getCurrentUsableQueueLength(AirportAirstripSide refSide) {
        // Depends on overlappedAirstripCached, which is refreshed only every 2 s, so the usable
        // length can change between calls while ids in slots beyond it stay in the array.
        int length = 1;
        if(overlappedAirstripCached == null) {
            length = airplaneIdsTakeoffQueueBottomLeft.length;
        } else {
            //with an overlapped airstrip, the top side of a vertical airstrip and the left side of a horizontal one only have ONE usable spot
            if((refSide == AirportAirstripSide.FROM_TOP_RIGHT && rotation.isVertical)
                    ||
               (refSide ==  AirportAirstripSide.FROM_BOTTOM_LEFT && !rotation.isVertical)) {
                length = 1;
            } else {
                length = 2;
            }
        }
        return length;
    }

    /**
     * Locks the airplane into the first free usable slot of the chosen side and returns that
     * index, or -1 when all usable slots are taken. The patio, gate and airstrip-queue releases
     * through currentMatch run only once a free slot is found, so a full queue leaves the
     * airplane's current locks untouched. They also run before the id is written. A null airplane
     * still gets an index back but leaves the slot at 0.
     */
    public int setLockedAirplaneOnAirwaySide(AirportObjectAirplane refAirplane, AirportAirstripSide airwaySide) {
        int[] refIdArray = airplaneIdsTakeoffQueueBottomLeft;
        if(airwaySide == AirportAirstripSide.FROM_TOP_RIGHT) refIdArray = airplaneIdsTakeoffQueueTopRight;
        //set for takeoff queue
        for(int i = 0; i < getCurrentUsableQueueLength(airwaySide); i++) {
            if(refIdArray[i] != 0) continue;
            currentMatch.releaseLockedPatioSlotForAirplane(refAirplane);
            currentMatch.releaseLockedGateForAirplane(refAirplane);
            currentMatch.releaseLockedAirstripQueueForAirplane(refAirplane);
            if(refAirplane != null)  {
                refIdArray[i] = refAirplane.objectId;
            } else {
                refIdArray[i] = 0;
            }

            // Tells the airplane to recompute its parked destination, since its spot has just
            // changed.
            if(refAirplane != null) refAirplane.isPendingUpdateDestParkedAnimPosition = true;
            return i;
        }
        return -1;
    }

    /**
     * Clears the airplane from whichever side holds it, compacts that queue so the airplanes
     * behind move forward, and flags the airplane itself to recompute its destination. A null
     * airplane does nothing.
     */
    public void releaseLockedQueueForAirplane(AirportObjectAirplane refAirplane) {
        if(refAirplane == null) return;

        int bottomLeftIndex = getQueuePositionIndex(refAirplane, AirportAirstripSide.FROM_BOTTOM_LEFT);
        if(bottomLeftIndex >= 0) {
            airplaneIdsTakeoffQueueBottomLeft[bottomLeftIndex] = 0;
            shrinkQueueRemoveEmptySlots(airplaneIdsTakeoffQueueBottomLeft);
        }
        int topRightIndex = getQueuePositionIndex(refAirplane, AirportAirstripSide.FROM_TOP_RIGHT);
        if(topRightIndex >= 0) {
            airplaneIdsTakeoffQueueTopRight[topRightIndex] = 0;
            shrinkQueueRemoveEmptySlots(airplaneIdsTakeoffQueueTopRight);
        }

        refAirplane.isPendingUpdateDestParkedAnimPosition = true;
    }

    /**
     * Moves each airplane into the hole before it, then sets i to -1 so the loop restarts at 0
     * after the increment. Example: [0,0,7] becomes [0,7,0] and then [7,0,0]. The order of the
     * airplanes is kept.
     */
    private void shrinkQueueRemoveEmptySlots(int[] refIdQueue) {
        //removes the empty spaces by shifting airplane holes
        for(int i = 0; i < refIdQueue.length-1; i++) {
            if(refIdQueue[i] == 0) {
                if(refIdQueue[i+1] != 0) {
                    refIdQueue[i] = refIdQueue[i+1];
                    refIdQueue[i+1] = 0;
                    i = -1; //recheck queue
                }
            }
        }

        //updates airplane destParkedAnimPosition
        for(int refAirplaneId : refIdQueue) {
            if(refAirplaneId == 0) continue;
            // Every remaining id is flagged, because the compaction may have moved its spot. Ids
            // with no object are skipped.
            AirportObjectAirplane refAirplane = (AirportObjectAirplane) currentMatch.getObjectById(refAirplaneId);
            if(refAirplane != null) {
                refAirplane.isPendingUpdateDestParkedAnimPosition = true;
            }
        }
    }

    /**
     * Angle for an airplane parked in a queue, chosen by rotation and side; the two ends of a
     * runway always differ by 180 degrees. An airplane in neither queue has a null side and so
     * gets the top-right value. An unknown rotation logs and returns 0.
     */
    public float getAirstripQueueParkedAngle(AirportObjectAirplane refAirplane) {
        float angle = 125;
        AirportAirstripSide queueSide = getQueueSideForAirplane(refAirplane);

        switch (rotation) {
            case ROTATION_0:
                angle = queueSide == AirportAirstripSide.FROM_BOTTOM_LEFT? 125 : 305;
                break;
            case ROTATION_90:
                angle = queueSide == AirportAirstripSide.FROM_BOTTOM_LEFT? 35 : 215;
                break;
            case ROTATION_180:
                angle = queueSide == AirportAirstripSide.FROM_BOTTOM_LEFT? 305 : 125;
                break;
            case ROTATION_270:
                angle = queueSide == AirportAirstripSide.FROM_BOTTOM_LEFT? 215 : 35;
                break;
            default:
                Gdx.app.log(AirportObjectBuildingAirstrip.class.getName(), "getAirstripQueueParkedAngle: unknown rotation! " + rotation);
                angle = 0;
        }

        return angle;
    }

    /*
     * ------------------------------------------------
     * FLOW/UPDATE METHODS
     * ------------------------------------------------
     */

    @Override
    protected void tickUpdateObjectInner() {
        // The parent update runs first. The takeoff check then reads overlappedAirstripCached as
        // it stood from the previous refresh, because the refresh comes after it.
        super.tickUpdateObjectInner();

        addDrawLayerIfNeeded(AirportZOrderType.Z4_BUILDING_ABOVE_FLOOR);

        takeoffFromQueueIfApplicable();

        updateOverlappedAirstripIfApplicable();
    }

    /**
     * The airstrip overlapping this one, or null, as reported by the match. Public, and read by
     * getCurrentUsableQueueLength and by the takeoff check.
     */
    public AirportObjectBuildingAirstrip overlappedAirstripCached;
    private long lastUpdateOverlappedAirstripMs;
    private void updateOverlappedAirstripIfApplicable() {
        // The timestamp starts at 0, so the first tick refreshes immediately; later refreshes come
        // at least 2000 ms apart.
        if(lastUpdateOverlappedAirstripMs + 2000 <= System.currentTimeMillis()) {
            lastUpdateOverlappedAirstripMs = System.currentTimeMillis();
            overlappedAirstripCached = airportGame.currentMatch.getOverlappedAirstrip(this);
        }
    }

    private void takeoffFromQueueIfApplicable() {
        // Runs only when at least one queue has a head and at least 0.4 s worth of ticks have
        // passed since the last check. Each check examines a single queue, chosen by the
        // alternation.
        if((airplaneIdsTakeoffQueueBottomLeft[0] != 0 || airplaneIdsTakeoffQueueTopRight[0] != 0) && lastTakeoffCheckTick + AirportUtil.convertSecondsToTicks(0.4f) <= airportGame.currentMatch.currentTimeTicks) {
            lastTakeoffCheckTick = airportGame.currentMatch.currentTimeTicks;
            int[] currentTakeoffQueue = getCurrentTakeoffQueueAndAlternate();
            // Compacts the queue and frees slots held by deleted airplanes before the head is
            // read, so a deleted airplane cannot stay at the head.
            fixQueueIfNeeded(currentTakeoffQueue);
            if(currentTakeoffQueue[0] != 0) {
                AirportObjectAirplane refAirplane = (AirportObjectAirplane) currentMatch.getObjectById(currentTakeoffQueue[0]);
                if(refAirplane != null) {
                    // Takeoff needs no other airplane on this runway, none on the overlapping
                    // runway, the airplane near its ground target, and its next position inside
                    // this very building.
                    if (!hasAnyAirplaneOnAirstripOrLandingOrTakingOff(refAirplane)
                            && (overlappedAirstripCached == null || !overlappedAirstripCached.hasAnyAirplaneOnAirstripOrLandingOrTakingOff(refAirplane))
                            && refAirplane.isNearGroundTarget()) {
                        if (currentMatch.getBuildingByWorldPosition(refAirplane.getNextUpdateWorldPosCenterX(), refAirplane.getNextUpdateWorldPosCenterY(), null) == this) {
                            refAirplane.prepareTakeoffState();
                        }
                    }
                }
            }
        }
    }

    /**
     * After compacting, each remaining airplane whose object is marked deleted is released through
     * releaseLockedQueueForAirplane, which compacts again. Ids whose object is missing are left in
     * place.
     */
    private void fixQueueIfNeeded(int[] refIdsQueue) {
        shrinkQueueRemoveEmptySlots(refIdsQueue);

        //iterates the airplanes on this queue, and looks if any was deleted, and then correctly frees its space from the queue.
        for(int i = 0; i < refIdsQueue.length; i++) {
            if(refIdsQueue[i] == 0) continue;
            AirportObjectAirplane refAirplane = (AirportObjectAirplane) currentMatch.getObjectById(refIdsQueue[i]);
            if(refAirplane == null || !refAirplane.deleted) continue;
            releaseLockedQueueForAirplane(refAirplane);
        }
    }

    /**
     * Saved and restored with the raw data, so the 0.4 s spacing carries over a load.
     * nextTakeoffQueue is not saved and starts as null.
     */
    private int lastTakeoffCheckTick;
    private int nextTakeoffQueue[];
    /**
     * Returns the queue to check and advances the alternation. Starting from null, the sequence is
     * top-right, top-right, bottom-left, top-right, bottom-left, and so on: the first call sets
     * next to top-right and returns it, and after that each call returns the previous next.
     */
    private int[] getCurrentTakeoffQueueAndAlternate() {
        int[] currentTakeoffQueue = nextTakeoffQueue;

        if(nextTakeoffQueue != airplaneIdsTakeoffQueueBottomLeft && nextTakeoffQueue != null) {
            nextTakeoffQueue = airplaneIdsTakeoffQueueBottomLeft;
        } else {
            nextTakeoffQueue = airplaneIdsTakeoffQueueTopRight;
        }

        if(currentTakeoffQueue == null) {
            currentTakeoffQueue = nextTakeoffQueue;
        }

        return currentTakeoffQueue;
    }

    /**
     * Delegates to the match, passing this airstrip as the runway to test.
     */
    public boolean hasAnyAirplaneOnAirstripOrLandingOrTakingOff(AirportObjectAirplane excludeAirplane) {
        return currentMatch.hasAnyAirplaneOnAirstripOrLandingOrTakingOff(excludeAirplane, this);
    }

    /**
     * Picks the runway end whose edge midpoint is closer by squared distance, which avoids a
     * square root. The halves use integer division by 2, so an odd width or height rounds down. A
     * tie goes to FROM_TOP_RIGHT.
     */
    public AirportAirstripSide getAirwaySideFromNearestPoint(float worldPosX, float worldPosY) {
        float airwayLeftX = getNextUpdateWorldPosCenterX() - (worldWidth / 2);
        float airwayBottomY = getNextUpdateWorldPosCenterY() - (worldHeight / 2);
        float airwayRightX = getNextUpdateWorldPosCenterX() + (worldWidth / 2);
        float airwayTopY = getNextUpdateWorldPosCenterY() + (worldHeight / 2);

        float refBottomLeftPointX;
        float refBottomLeftPointY;
        float refTopRightPointX;
        float refTopRightPointY;
        if(rotation.isVertical) {
            refBottomLeftPointX = getNextUpdateWorldPosCenterX();
            refBottomLeftPointY = airwayBottomY;
            refTopRightPointX = getNextUpdateWorldPosCenterX();
            refTopRightPointY = airwayTopY;
        } else {
            refBottomLeftPointX = airwayLeftX;
            refBottomLeftPointY = getNextUpdateWorldPosCenterY();
            refTopRightPointX = airwayRightX;
            refTopRightPointY = getNextUpdateWorldPosCenterY();
        }

        float bottomLeftDeltaX = Math.abs(worldPosX - refBottomLeftPointX);
        float bottomLeftDeltaY = Math.abs(worldPosY - refBottomLeftPointY);
        float bottomLeftDistSquared = (bottomLeftDeltaX * bottomLeftDeltaX) + (bottomLeftDeltaY * bottomLeftDeltaY);

        float topRightDeltaX = Math.abs(worldPosX - refTopRightPointX);
        float topRightDeltaY = Math.abs(worldPosY - refTopRightPointY);
        float topRightDistSquared = (topRightDeltaX * topRightDeltaX) + (topRightDeltaY * topRightDeltaY);

        return bottomLeftDistSquared < topRightDistSquared? AirportAirstripSide.FROM_BOTTOM_LEFT : AirportAirstripSide.FROM_TOP_RIGHT;
    }

    /**
     * The runway runs from the entry edge of the given side to the opposite edge: bottom to top or
     * left to right for FROM_BOTTOM_LEFT, reversed for FROM_TOP_RIGHT. airwayFactor interpolates
     * along it, with 0 at the entry edge and 1 at the far edge; values outside that range reach
     * beyond the building.
     */
    public AirportRouteSegment buildAirwaySegmentBySideAndFactor(AirportAirstripSide airwaySide, float sourcePosX, float sourcePosY, float airwayFactor, boolean isLanding) {
        float leftmostX = getNextUpdateWorldPosCenterX() - (worldWidth / 2);
        float rightmostX = getNextUpdateWorldPosCenterX() + (worldWidth / 2);
        float bottommostY = getNextUpdateWorldPosCenterY() - (worldHeight / 2);
        float topmostY = getNextUpdateWorldPosCenterY() + (worldHeight / 2);

        float airwayStartPosX;
        float airwayStartPosY;
        float airwayEndPosX;
        float airwayEndPosY;
        if(rotation.isVertical) {
            if(airwaySide == AirportAirstripSide.FROM_BOTTOM_LEFT) {
                airwayStartPosX = getNextUpdateWorldPosCenterX();
                airwayStartPosY = bottommostY;
                airwayEndPosX = getNextUpdateWorldPosCenterX();
                airwayEndPosY = topmostY;
            } else {
                airwayStartPosX = getNextUpdateWorldPosCenterX();
                airwayStartPosY = topmostY;
                airwayEndPosX = getNextUpdateWorldPosCenterX();
                airwayEndPosY = bottommostY;
            }
        } else {
            if(airwaySide == AirportAirstripSide.FROM_BOTTOM_LEFT) {
                airwayStartPosX = leftmostX;
                airwayStartPosY = getNextUpdateWorldPosCenterY();
                airwayEndPosX = rightmostX;
                airwayEndPosY = getNextUpdateWorldPosCenterY();
            } else {
                airwayStartPosX = rightmostX;
                airwayStartPosY = getNextUpdateWorldPosCenterY();
                airwayEndPosX = leftmostX;
                airwayEndPosY = getNextUpdateWorldPosCenterY();
            }
        }

        float deltaX = airwayEndPosX - airwayStartPosX;
        float deltaY = airwayEndPosY - airwayStartPosY;

        // Example: horizontal runway from X 1000 to 1400 on side FROM_BOTTOM_LEFT with factor 0.5
        // ends at X 1200 on the centre line; with FROM_TOP_RIGHT the same factor also ends at
        // 1200, but measured from the right edge.
        float airwayMidPosX = airwayStartPosX + deltaX * airwayFactor;
        float airwayMidPosY = airwayStartPosY + deltaY * airwayFactor;

        AirportRouteSegment newSegment = airportGame.getFreeSegment();
        AirportSegmentType segType = AirportSegmentType.LANDING_OR_TAKEOFF;
        // Factors from -0.22 to 1.02 inclusive make a landing or takeoff segment; anything further
        // out becomes a regular segment.
        if(airwayFactor < -0.22f || airwayFactor > 1.02f) {
            segType = AirportSegmentType.REGULAR_SEGMENT;
        }
        newSegment.initializeSegment(sourcePosX, sourcePosY, airwayMidPosX, airwayMidPosY, segType, airwayFactor);

        if(isLanding) {
            // When landing, speed falls as the airplane gets further along the runway. An endpoint
            // factor of 0.5 gives 0.5, while 0.9 gives 0.1, which is raised to the 0.135 floor.
            newSegment.speedFactorOnEndpoint = 1 - newSegment.airwayFactorOnEndpoint;
            //lock minimum speed
            if(newSegment.speedFactorOnEndpoint < 0.135f) {
                newSegment.speedFactorOnEndpoint = 0.135f;
            }
        }

        return newSegment;
    }


    @Override
    protected float getWorldPositionForButtonGroupCenterY() {
        // A vertical airstrip keeps the parent's position; a horizontal one puts the button group
        // a quarter of its height above its centre.
        return rotation.isVertical? super.getWorldPositionForButtonGroupCenterY() : getNextUpdateWorldPosCenterY() + (worldHeight * 0.25f);
    }

    public AirportAirstripSize getAirstripSize() {
        // Main module level 1 or lower means small; any higher level means large, which also
        // changes the base texture and the dot line length.
        return getMainBuildingModuleLevel() <= 1 ? AirportAirstripSize.SMALL_AIRSTRIP : AirportAirstripSize.LARGE_AIRSTRIP;
    }

    /**
     * Normalises the point to 0..1 across the animated bounds. The inner runway is 30%–70% across
     * and 18%–82% along its length, and extraBorderFactor widens all four limits. Example,
     * vertical: factorY 0.1 is outside even with 0.06 extra, since the limit becomes 0.12.
     */
    public boolean isOnInnerAirway(float posX, float posY, float extraBorderFactor) {
        float buildingLeftX = animWorldPosCenterX - (worldWidth * 0.5f);
        float buildingBottomY = animWorldPosCenterY - (worldHeight * 0.5f);

        float factorX = (posX - buildingLeftX) / worldWidth;
        float factorY = (posY - buildingBottomY) / worldHeight;

        return rotation.isVertical?
                (factorX >= 0.30f - extraBorderFactor && factorX <= 0.70f + extraBorderFactor && factorY >= 0.18f - extraBorderFactor && factorY <= 0.82f + extraBorderFactor)
                :
                (factorY >= 0.30f - extraBorderFactor && factorY <= 0.70f + extraBorderFactor && factorX >= 0.18f - extraBorderFactor && factorX <= 0.82f + extraBorderFactor);
    }

    /**
     * Compares Manhattan distances to slot 0 of each queue. A tie goes to FROM_BOTTOM_LEFT, unlike
     * getAirwaySideFromNearestPoint, where a tie goes to the other end.
     */
    public AirportAirstripSide getNearestAirwaySide(float posX, float posY) {
        float bottomLeftX = getAirstripQueueSpotPositionBySideAndIndex(0, AirportAirstripSide.FROM_BOTTOM_LEFT, true);
        float bottomLeftY = getAirstripQueueSpotPositionBySideAndIndex(0, AirportAirstripSide.FROM_BOTTOM_LEFT, false);
        float topRightX = getAirstripQueueSpotPositionBySideAndIndex(0, AirportAirstripSide.FROM_TOP_RIGHT, true);
        float topRightY = getAirstripQueueSpotPositionBySideAndIndex(0, AirportAirstripSide.FROM_TOP_RIGHT, false);

        float destToBottomLeft = AirportUtil.calculateManhattanDistance(bottomLeftX, bottomLeftY, posX, posY);
        float destToTopRight = AirportUtil.calculateManhattanDistance(topRightX, topRightY, posX, posY);
        return destToBottomLeft <= destToTopRight ? AirportAirstripSide.FROM_BOTTOM_LEFT : AirportAirstripSide.FROM_TOP_RIGHT;
    }

    /*
     * ------------------------------------------------
     * RAW/SAVE MANIPULATION
     * ------------------------------------------------
     */

    public static AirportObjectBuildingAirstrip buildAirstripFromRaw(int objectId, float objectPosX, float objectPosY, float objectAngle, AirportObjectBuildingBaseParamsRaw buildingBaseRawParams, AirportObjectBuildingExtraAirstripParamsRaw buildingAirstripRaw) {
        // The rotation comes from its saved name, and the building is built at tile 0,0 before
        // loadRawDataIntoBuilding places it. Three slots of each queue are copied, so each raw
        // array needs at least three entries.
        AirportBuildingRotation rotationType = AirportBuildingRotation.fromName(buildingBaseRawParams.rotationTypeName);
        AirportObjectBuildingAirstrip newAirstrip = new AirportObjectBuildingAirstrip(objectId, 0,0, rotationType, true);
        newAirstrip.loadRawDataIntoBuilding(objectPosX, objectPosY, objectAngle, buildingBaseRawParams);


        for(int i = 0; i < newAirstrip.airplaneIdsTakeoffQueueBottomLeft.length; i++) {
            newAirstrip.airplaneIdsTakeoffQueueBottomLeft[i] = buildingAirstripRaw.rawAirplaneIdsTakeoffQueueBottomLeft[i];
            newAirstrip.airplaneIdsTakeoffQueueTopRight[i] = buildingAirstripRaw.rawAirplaneIdsTakeoffQueueTopRight[i];
        }

        newAirstrip.lastTakeoffCheckTick = buildingAirstripRaw.lastTakeoffCheckTick;


        return newAirstrip;
    }

    @Override
    protected AirportObjectBuildingExtraParamsRaw buildBuildingCustomParams() {
        // The live queue arrays and the last takeoff check tick go into the raw params;
        // nextTakeoffQueue and the cached overlap are not saved.
        AirportObjectBuildingExtraAirstripParamsRaw extraParams = new AirportObjectBuildingExtraAirstripParamsRaw(airplaneIdsTakeoffQueueBottomLeft, airplaneIdsTakeoffQueueTopRight, lastTakeoffCheckTick);
        return extraParams;
    }

    /*
     * ------------------------------------------------
     * MISC/HELPER METHODS
     * ------------------------------------------------
     */

    public void getRandomCrossPosition(Vector2 crossPos) {
        // Tries up to 200 random points inside the animated bounds. A point is rejected if it lies
        // on the inner runway with a 0.06 margin, or inside a square around any usable queue spot
        // whose half-size is 12% of the larger dimension (48 units for a 400-wide building).
        float minCrossPosX = animWorldPosCenterX - (worldWidth * 0.5f);
        float maxCrossPosX = animWorldPosCenterX + (worldWidth * 0.5f);
        float minCrossPosY = animWorldPosCenterY - (worldHeight * 0.5f);
        float maxCrossPosY = animWorldPosCenterY + (worldHeight * 0.5f);

        float maxBuildingSize = Math.max(worldWidth, worldHeight);
        float maxDistanceToQueueCenter = 0.12f * maxBuildingSize;

        for (int i = 0; i < 200; i++) {
            float randX = MathUtils.random(minCrossPosX, maxCrossPosX);
            float randY = MathUtils.random(minCrossPosY, maxCrossPosY);

            if(isOnInnerAirway(randX, randY, 0.06f)) {
                continue;
            }

            boolean isValidPosition = true;

            //check distance to airstrip queue
            for (int queueIndex = 0; queueIndex < getCurrentUsableQueueLength(AirportAirstripSide.FROM_BOTTOM_LEFT); queueIndex++) {
                float queueX = getAirstripQueueSpotPositionBySideAndIndex(queueIndex, AirportAirstripSide.FROM_BOTTOM_LEFT, true);
                float queueY = getAirstripQueueSpotPositionBySideAndIndex(queueIndex, AirportAirstripSide.FROM_BOTTOM_LEFT, false);

                float deltaX = Math.abs(queueX - randX);
                float deltaY = Math.abs(queueY - randY);
                if (deltaX <= maxDistanceToQueueCenter && deltaY <= maxDistanceToQueueCenter) {
                    isValidPosition = false;
                }
            }
            for (int queueIndex = 0; queueIndex < getCurrentUsableQueueLength(AirportAirstripSide.FROM_TOP_RIGHT); queueIndex++) {
                float queueX = getAirstripQueueSpotPositionBySideAndIndex(queueIndex, AirportAirstripSide.FROM_TOP_RIGHT, true);
                float queueY = getAirstripQueueSpotPositionBySideAndIndex(queueIndex, AirportAirstripSide.FROM_TOP_RIGHT, false);

                float deltaX = Math.abs(queueX - randX);
                float deltaY = Math.abs(queueY - randY);
                if (deltaX <= maxDistanceToQueueCenter && deltaY <= maxDistanceToQueueCenter) {
                    isValidPosition = false;
                }
            }

            if (isValidPosition) {
                crossPos.set(randX, randY);
                return;
            }
        }

        // When all 200 tries fail, the building's centre is used, which lies on the runway.
        crossPos.set(animWorldPosCenterX, animWorldPosCenterY);
    }
}
