/*
 * Runs a fire department building that keeps a set of fire engines in the match and draws its
 * floor and roof on separate layers. Each tick, after the base building update, it registers the
 * ceiling layer. At most once per two seconds of ticks it reconciles the engines: it needs one, or
 * two when module level index 1 is at least 1, removes the oldest ids first and creates new
 * engines tied to this building's id. The id list is saved to and restored from raw params in
 * order, and that order gives each engine's slot, which getFireEngineSlotPosition turns into world
 * coordinates.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectBuildingBaseParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.buildingextra.AirportObjectBuildingExtraFireDeptParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.buildingextra.AirportObjectBuildingExtraParamsRaw;
import com.altarex.airport.model.type.AirportBuildingRotation;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

public class AirportObjectBuildingFireDepartment extends AirportObjectBuilding {

    /**
     * These are the ids of this department's engines, and list position is the engine's slot:
     * index 0 is the first and index 1 the second.
     */
    public final List<Integer> fireEnginesIds = new ArrayList<>();

    /**
     * Match tick of the last reconciliation, saved and restored with the raw params so the
     * two-second cadence carries over a load.
     */
    private int lastCheckCreateFireEngineTick;

    /**
     * Wall-clock milliseconds, not match ticks, used to throttle texture lookups.
     */
    private long lastUpdatedTextureCachesMs;
    private TextureAtlas.AtlasRegion buildingBase;
    private TextureAtlas.AtlasRegion buildingRoof;


    public AirportObjectBuildingFireDepartment(int refObjectId, int posTileColLeft, int posTileLineBottom, AirportBuildingRotation rotationParam, boolean isLoadingFromRaw) {
        super(refObjectId, AirportBuildingType.FIREDEPARTMENT, posTileColLeft, posTileLineBottom, rotationParam, isLoadingFromRaw);

    }

    @Override
    protected void tickUpdateObjectInner() {
        super.tickUpdateObjectInner();

        // Adds the ceiling layer that the roof branch of drawObjectInner draws on.
        addDrawLayerIfNeeded(AirportZOrderType.Z6_BUILDING_CEILING);

        updateAddOrRemoveFireEngineIfNeeded();

    }

    @Override
    protected void drawObjectInner(SpriteBatch batch, final AirportZOrderType layerToDrawZOrder) {

        // When a building animation is drawn for this layer, the normal floor and roof are
        // skipped.
        if (drawBuildingAnimationIfApplicable(batch, layerToDrawZOrder)) return;


        buildFloorAndRoofTexCaches();

        // Floor and roof are both drawn as a square with the larger side, rotated about their
        // centre by the building rotation minus 90 degrees.
        final int drawSize = Math.max(worldWidth, worldHeight);

        if (layerToDrawZOrder == AirportZOrderType.Z3_BUILDING_FLOOR) {
            batch.draw(buildingBase,
                    animWorldPosCenterX - (drawSize * 0.5f),
                    animWorldPosCenterY - (drawSize * 0.5f),
                    0.5f * drawSize, 0.5f * drawSize,
                    drawSize, drawSize,
                    1f, 1f, rotation.angleDegrees - 90, false);


        } else if (layerToDrawZOrder == AirportZOrderType.Z6_BUILDING_CEILING) {
            batch.draw(buildingRoof,
                    animWorldPosCenterX - (drawSize * 0.5f),
                    animWorldPosCenterY - (drawSize * 0.5f),
                    0.5f * drawSize, 0.5f * drawSize,
                    drawSize, drawSize,
                    1f, 1f, rotation.angleDegrees - 90, false);
        }
    }


    private void buildFloorAndRoofTexCaches() {
        // The first call, with no cached base texture, always fetches. Later calls refetch only
        // once 1500 ms have passed; because the timestamp starts at 0 and is only set in this
        // branch, the second call also refetches and starts the timer.
        if (buildingBase != null) {
            //limit the maximum number of queries for the texture
            if (lastUpdatedTextureCachesMs + 1500 > System.currentTimeMillis()) {
                return;
            }
            lastUpdatedTextureCachesMs = System.currentTimeMillis();
        }

        // The textures depend on currentModuleLevels, so the periodic refetch picks up changed
        // module levels.
        buildingBase = airportGame.texManager.getBuildingTextureFromType(buildingType, currentModuleLevels);
        buildingRoof = airportGame.texManager.getBuildingRoofTextureFromType(buildingType, currentModuleLevels);
    }

    private void updateAddOrRemoveFireEngineIfNeeded() {
        int ticksBetweenCheck = AirportUtil.convertSecondsToTicks(2);

        // The comparison is strict: if 2 seconds were 60 ticks, a check at tick 100 would allow
        // the next one at tick 161 at the earliest.
        if (lastCheckCreateFireEngineTick + ticksBetweenCheck < currentMatch.currentTimeTicks) {
            lastCheckCreateFireEngineTick = currentMatch.currentTimeTicks;

            int countOfFireEnginesNeeded = 1;
            if (currentModuleLevels.moduleLevel[1] >= 1) {
                countOfFireEnginesNeeded++;
            }

            //remove to only have the number of fire engines needed.
            while (fireEnginesIds.size() > countOfFireEnginesNeeded) {
                int fireEngineIdToDelete = fireEnginesIds.get(0);
                AirportObjectFireEngine fireEngineToDelete = (AirportObjectFireEngine) currentMatch.getObjectById(fireEngineIdToDelete);
                currentMatch.removeWorldObject(fireEngineToDelete);
                // Integer.valueOf makes List.remove delete by value; passing the plain int would
                // remove by index instead.
                fireEnginesIds.remove(Integer.valueOf(fireEngineIdToDelete));
            }

            while (fireEnginesIds.size() < countOfFireEnginesNeeded) {
                // Each new engine gets a fresh match object id and this department's objectId, and
                // its id is recorded only after it has been added to the world.
                AirportObjectFireEngine newFireEngine = new AirportObjectFireEngine(currentMatch.getFreeObjectId(), objectId);
                currentMatch.addWorldObject(newFireEngine);
                fireEnginesIds.add(newFireEngine.objectId);
            }
        }


    }

    public static AirportObjectBuildingFireDepartment buildFireDeptFromRaw(int objectId,
                                                                           float objectPosX,
                                                                           float objectPosY,
                                                                           float objectAngle,

                                                                           AirportObjectBuildingBaseParamsRaw buildingBaseRawParams,
                                                                           AirportObjectBuildingExtraFireDeptParamsRaw buildingFireDeptRaw,
                                                                           int currentTimeTicks) {

        AirportBuildingRotation rotationType = AirportBuildingRotation.fromName(buildingBaseRawParams.rotationTypeName);
        // The tile position is passed as 0,0 with isLoadingFromRaw set, and world position and
        // angle are then applied by loadRawDataIntoBuilding.
        AirportObjectBuildingFireDepartment newFireDept = new AirportObjectBuildingFireDepartment(objectId, 0, 0, rotationType, true);

        newFireDept.lastCheckCreateFireEngineTick = currentTimeTicks;
        newFireDept.loadRawDataIntoBuilding(objectPosX, objectPosY, objectAngle, buildingBaseRawParams);

        for (int i = 0; i < buildingFireDeptRaw.rawFireEnginesIds.length; i++) {
            // Entries of 0 or below are skipped, so only positive ids are restored, in their saved
            // order, which is also the slot order.
            if (buildingFireDeptRaw.rawFireEnginesIds[i] > 0) {
                newFireDept.fireEnginesIds.add(buildingFireDeptRaw.rawFireEnginesIds[i]);
            }
        }

        // The saved tick replaces the currentTimeTicks value set above, so the reconciliation
        // timer resumes from the saved state.
        newFireDept.lastCheckCreateFireEngineTick = buildingFireDeptRaw.rawLastCheckCreateFireEngineTick;

        return newFireDept;
    }


    @Override
    protected AirportObjectBuildingExtraParamsRaw buildBuildingCustomParams() {

        // Copies the ids in list order into a plain array for the raw params, matching the order
        // buildFireDeptFromRaw reads back.
        int[] fireEnginesIdsArray = new int[this.fireEnginesIds.size()];
        for (int i = 0; i < this.fireEnginesIds.size(); i++) {
            fireEnginesIdsArray[i] = this.fireEnginesIds.get(i);
        }


        return new AirportObjectBuildingExtraFireDeptParamsRaw(
                fireEnginesIdsArray,
                lastCheckCreateFireEngineTick);
    }

    public float getFireEngineSlotPosition(boolean isX, boolean isSecondEngine) {

        // The position starts from the left or bottom edge of the animated bounds. X adds 31% of
        // the width for the first slot and 67% for the second, while Y adds 37% of the height for
        // both; a centre X of 500 and a width of 100 give 481 and 517.
        float innerPos = animWorldPosCenterX - worldWidth * 0.5f;
        if (!isX) {
            innerPos = animWorldPosCenterY - worldHeight * 0.5f;
        }

        float extraFactorForSecondEngine = 0.36f;
        if (!isSecondEngine) {
            extraFactorForSecondEngine = 0;
        }

        if (isX) {
            innerPos += (0.31f + extraFactorForSecondEngine) * worldWidth;
        } else {
            innerPos += 0.37f * worldHeight;
        }

        return innerPos;
    }


    public int getFireEngineSlotIndex(AirportObjectFireEngine refFireEngine) {
        for (int i = 0; i < this.fireEnginesIds.size(); i++) {
            // The Integer from the list is unboxed and compared numerically with the engine's
            // objectId, and -1 means the engine is not listed here.
            if (this.fireEnginesIds.get(i) == refFireEngine.objectId) {
                return i;
            }
        }
        return -1;
    }



}
