/*
 * Base for every world object in a match: it keeps a position and direction angle per simulation
 * tick and interpolates between them on each drawn frame. Each tick, tickUpdateObject copies the
 * "next" pose into "last", may record position history, then runs the subclass tick; setters
 * called between ticks write new "next" values. drawObject blends last toward next using the
 * match's factorToNextTickUpdate before calling the subclass draw. The class also answers tile
 * occupancy and screen visibility tests, lazily builds the object's button group, registers extra
 * draw layers with the match, and converts objects to and from raw save data.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Json;
import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.entity.raw.AirportObjectRawData;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectBaseCustomParamsRaw;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AirportObject {

    public final AirportObjectType objectType;

    /**
     * Animated center used while drawing; -999999 marks "not yet set", and
     * setNextUpdateWorldCenterPos overwrites it with the first real position.
     */
    protected float animWorldPosCenterX = -999999;
    protected float animWorldPosCenterY = -999999;
    public int worldWidth;
    public int worldHeight;
    /**
     * Interpolated angle in degrees; updateAnimationAngle keeps it in [0, 360) once both the last
     * and next angles are set.
     */
    protected float animDirectionAngle = -999999;
    public AirportZOrderType worldZOrder;
    /**
     * Tile coordinates come from the next position, not the animated one, and are recomputed on
     * every setNextUpdateWorldCenterPos call.
     */
    private int worldTileCol;
    private int worldTileLine;
    public final AirportGame airportGame;
    public final AirportCurrentMatch currentMatch;

    public final int objectId;

    public AirportObject(AirportObjectType objectType, AirportZOrderType currentZOrder, int refObjectId) {
        this.objectType = objectType;
        this.worldZOrder = currentZOrder;

        this.airportGame = AirportGame.getInstance();
        this.currentMatch = AirportCurrentMatch.getInstance();

        // A negative refObjectId asks the match for a fresh id; a non-negative one is kept as
        // given, as buildFromRaw does with the saved id.
        this.objectId = refObjectId < 0 ? this.currentMatch.getFreeObjectId() : refObjectId;
    }

    private AirportMatchObjectInteractionGroupBase buttonGroup;

    /**
     * Builds the group on first request. The object registers in the match cache of objects with
     * buttons only when a non-null group was built; a null result leaves the field null, so the
     * build is tried again on the next call.
     */
    public AirportMatchObjectInteractionGroupBase getButtonGroup() {
        if (this.buttonGroup == null) {
            this.buttonGroup = buildButtonGroup();
            if (this.buttonGroup != null) {
                this.currentMatch.addToCacheObjectWithButton(this);
            }
        }
        return this.buttonGroup;
    }

    protected abstract AirportMatchObjectInteractionGroupBase buildButtonGroup();

    public abstract void updateButtonGroupPosition();

    protected abstract void tickUpdateObjectInner();

    protected abstract void drawObjectInner(SpriteBatch mainBatch, AirportZOrderType refZOrderType);

    private List<AirportObjectDrawLayer> drawExtraLayers = null;
    public boolean deleted = false;

    /**
     * Button group position updates even while paused, but interpolation only advances when not
     * paused, so a paused frame redraws the last animated pose. Off-screen objects stop after
     * these updates; a selected building gets a faint green square, then a shadow pass, then the
     * normal pass.
     */
    public final void drawObject(SpriteBatch mainBatch, boolean paused) {
        if (this.deleted) {
            return;
        }

        updateButtonGroupPosition();

        if (!paused) {
            updateAnimationPosition();
            updateAnimationAngle();
        }

        if (!isObjectVisibleAndInsideScreen()) {
            return;
        }

        if (this.airportGame.currentMatch.selectedBuilding == this) {
            // Green at alpha 0.1, then the batch color goes back to opaque white so later draws
            // are not tinted.
            mainBatch.setColor(selectedBuildingColor.r, selectedBuildingColor.g, selectedBuildingColor.b, 0.1f);
            mainBatch.draw(this.airportGame.texManager.commonWhiteSquare, getLastUpdateWorldPosCenterX() - this.worldWidth / 2f, getLastUpdateWorldPosCenterY() - worldHeight / 2f, worldWidth, worldHeight);
            mainBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);

            // Once the shadow offset reaches its target, each axis gets a new target of 2 to 4
            // with the sign opposite to the previous target; a previous target of zero or less
            // gives a positive one. Example: old target X 3, random 0 gives 2, flipped to -2, so
            // the shadow swings back.
            if (this.currentSelectAnimX == this.targetSelectAnimX && this.currentSelectAnimY == this.targetSelectAnimY) {
                boolean originalXWasPositive = this.targetSelectAnimX > 0;
                boolean originalYWasPositive = this.targetSelectAnimY > 0;

                this.targetSelectAnimX = MathUtils.random(2) + 2;
                this.targetSelectAnimY = MathUtils.random(2) + 2;

                if (originalXWasPositive) {
                    this.targetSelectAnimX *= -1;
                }
                if (originalYWasPositive) {
                    this.targetSelectAnimY *= -1;
                }
            } else if (this.lastUpdateSelectAnimMs + 70L < System.currentTimeMillis()) {
                this.lastUpdateSelectAnimMs = System.currentTimeMillis();
                if (targetSelectAnimX > currentSelectAnimX) {
                    this.currentSelectAnimX++;
                } else if (targetSelectAnimX < currentSelectAnimX) {
                    this.currentSelectAnimX--;
                }

                if (targetSelectAnimY > currentSelectAnimY) {
                    this.currentSelectAnimY++;
                } else if (targetSelectAnimY < currentSelectAnimY) {
                    this.currentSelectAnimY--;
                }
            }

            //shadow
            mainBatch.setColor(0, 0, 0, 0.5f);
            // The shadow pass draws in black at half alpha with the center shifted by the current
            // offset, and the shift is undone right after so the field holds the interpolated
            // center again for the normal pass and any other reader.
            this.animWorldPosCenterX -= this.currentSelectAnimX;
            this.animWorldPosCenterY -= this.currentSelectAnimY;
            drawObjectInner(mainBatch, this.worldZOrder);
            this.animWorldPosCenterX += this.currentSelectAnimX;
            this.animWorldPosCenterY += this.currentSelectAnimY;
            mainBatch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        }

        drawObjectInner(mainBatch, this.worldZOrder);
    }

    private static final Color selectedBuildingColor = Color.valueOf("42ff00");
    private long lastUpdateSelectAnimMs;
    private int currentSelectAnimX;
    private int currentSelectAnimY;
    private int targetSelectAnimX;
    private int targetSelectAnimY;

    /**
     * Linear interpolation: the delta from last to next is scaled by the match factor and rounded
     * to whole units. Example: last X 100, next X 110, factor 0.46 gives round(4.6) = 5, so X is
     * 105.
     */
    private void updateAnimationPosition() {

        float deltaToNextPosX = this.nextUpdateWorldPosCenterX - this.lastUpdateWorldPosCenterX;
        float deltaToNextPosY = this.nextUpdateWorldPosCenterY - this.lastUpdateWorldPosCenterY;
        int deltaThisFrameX = Math.round(deltaToNextPosX * this.currentMatch.factorToNextTickUpdate);
        int deltaThisFrameY = Math.round(deltaToNextPosY * this.currentMatch.factorToNextTickUpdate);
        this.animWorldPosCenterX = this.lastUpdateWorldPosCenterX + deltaThisFrameX;
        this.animWorldPosCenterY = this.lastUpdateWorldPosCenterY + deltaThisFrameY;
    }

    /**
     * Changes under 0.5 degrees snap straight to the next angle, as does every change when the
     * debug flag disables angle animation.
     */
    private void updateAnimationAngle() {

        if (AirportConfigDebug.is_DEBUG_DISABLE_ANGLE_ANIMATION()) {
            this.animDirectionAngle = this.nextUpdateDirectionAngle;
        } else if (Math.abs(nextUpdateDirectionAngle - lastUpdateDirectionAngle) < 0.5f) {
            //if it barely changed, just jump to the new angle
            this.animDirectionAngle = this.nextUpdateDirectionAngle;
        } else {

            //use the smallest distance to get to next angle
            float deltaToNextAngleA = this.nextUpdateDirectionAngle - this.lastUpdateDirectionAngle;
            // B and C are the same turn taken the other way around the circle; the delta with the
            // smallest absolute value is used. Example: last 350, next 10 gives A -340, B 20, C
            // -700, so the object turns +20 instead of -340.
            float deltaToNextAngleB = (this.nextUpdateDirectionAngle - this.lastUpdateDirectionAngle) + 360;
            float deltaToNextAngleC = (this.nextUpdateDirectionAngle - this.lastUpdateDirectionAngle) - 360;

            // On ties the later check overwrites the earlier, so C beats B and B beats A; a turn
            // from 0 to 180 has A 180 and C -180, and C is used.
            float deltaToNextAngleToUse = 0;
            //pick A
            if (Math.abs(deltaToNextAngleA) <= Math.abs(deltaToNextAngleB) && Math.abs(deltaToNextAngleA) <= Math.abs(deltaToNextAngleC)) {
                deltaToNextAngleToUse = deltaToNextAngleA;
            }
            //pick B
            if (Math.abs(deltaToNextAngleB) <= Math.abs(deltaToNextAngleA) && Math.abs(deltaToNextAngleB) <= Math.abs(deltaToNextAngleC)) {
                deltaToNextAngleToUse = deltaToNextAngleB;
            }
            //pick C
            if (Math.abs(deltaToNextAngleC) <= Math.abs(deltaToNextAngleA) && Math.abs(deltaToNextAngleC) <= Math.abs(deltaToNextAngleB)) {
                deltaToNextAngleToUse = deltaToNextAngleC;
            }

            float deltaThisFrameAngle = deltaToNextAngleToUse * this.currentMatch.factorToNextTickUpdate;
            this.animDirectionAngle = this.lastUpdateDirectionAngle + deltaThisFrameAngle;

            // Wraps into [0, 360): in the 350 to 10 example with factor 0.5, 350 + 10 = 360
            // becomes 0.
            if (this.animDirectionAngle >= 360) {
                this.animDirectionAngle -= 360;
            }
            if (this.animDirectionAngle < 0) {
                this.animDirectionAngle += 360;
            }
        }
    }

    /**
     * The first call, found by the sentinel, also sets the last and animated positions, so the
     * object appears in place instead of sliding in from -999999.
     */
    public void setNextUpdateWorldCenterPos(float newCenterX, float newCenterY) {
        this.nextUpdateWorldPosCenterX = newCenterX;
        this.nextUpdateWorldPosCenterY = newCenterY;

        if (this.lastUpdateWorldPosCenterX == -999999) {
            this.lastUpdateWorldPosCenterX = this.nextUpdateWorldPosCenterX;
            this.lastUpdateWorldPosCenterY = this.nextUpdateWorldPosCenterY;

            this.animWorldPosCenterX = this.nextUpdateWorldPosCenterX;
            this.animWorldPosCenterY = this.nextUpdateWorldPosCenterY;
        }

        this.worldTileCol = AirportUtil.convertWorldPosToTileCol(this.nextUpdateWorldPosCenterX, this.nextUpdateWorldPosCenterY);
        this.worldTileLine = AirportUtil.convertWorldPosToTileLine(this.nextUpdateWorldPosCenterX, this.nextUpdateWorldPosCenterY);
    }

    /**
     * Same first-call snap for the angle, using the -999 sentinel.
     */
    public void setNextUpdateDirectionAngle(float newAngle) {
        this.nextUpdateDirectionAngle = newAngle;

        if (this.lastUpdateDirectionAngle == -999) {
            this.lastUpdateDirectionAngle = this.nextUpdateDirectionAngle;
            this.animDirectionAngle = this.nextUpdateDirectionAngle;
        }
    }

    /**
     * The casts truncate toward zero, so 99.9 becomes 99.
     */
    public void setWorldSize(float newWidth, float newHeight) {
        this.worldWidth = (int) newWidth;
        this.worldHeight = (int) newHeight;
    }

    public float getLastUpdateWorldPosCenterX() {
        return lastUpdateWorldPosCenterX;
    }

    public float getLastUpdateWorldPosCenterY() {
        return lastUpdateWorldPosCenterY;
    }

    public float getLastUpdateDirectionAngle() {
        return lastUpdateDirectionAngle;
    }

    public float getNextUpdateWorldPosCenterX() {
        return nextUpdateWorldPosCenterX;
    }

    public float getNextUpdateWorldPosCenterY() {
        return nextUpdateWorldPosCenterY;
    }

    public float getNextUpdateDirectionAngle() {
        return nextUpdateDirectionAngle;
    }

    public int getWorldTileCol() {
        return this.worldTileCol;
    }

    public int getWorldTileLine() {
        return this.worldTileLine;
    }

    /**
     * Only object types flagged blocksBuilding can block; for those the tile overlap test decides.
     */
    public boolean isBlocksBuildingOnTile(int refLine, int refCol) {
        if (!this.objectType.blocksBuilding) {
            return false;
        }
        return isObjectInterceptsTile(refLine, refCol);
    }

    /**
     * Objects up to 100 by 100 count as occupying only the tile of their next position; if either
     * side exceeds 100 the rectangle overlap test is used instead.
     */
    public boolean isObjectInterceptsTile(int refLine, int refCol) {
        boolean usingBigSquare = this.worldWidth > 100 || this.worldHeight > 100;
        if (!usingBigSquare) {
            return checkInterceptsSingleTile(refLine, refCol);
        } else {
            return checkInterceptsMultiTile(refLine, refCol);
        }
    }

    /**
     * Compares the object's rectangle at its next position with a square of half-size 49 around
     * the tile center; only a strict gap returns false, so touching edges count as overlap.
     * Example: width 200 at X 500 spans 400 to 600; a tile centered at 650 starts at 601 and
     * misses, one at 640 starts at 591 and passes the X checks.
     */
    private boolean checkInterceptsMultiTile(int refLine, int refCol) {
        float leftX = this.nextUpdateWorldPosCenterX - this.worldWidth / 2f;
        float rightX = this.nextUpdateWorldPosCenterX + this.worldWidth / 2f;
        float bottomY = this.nextUpdateWorldPosCenterY - this.worldHeight / 2f;
        float topY = this.nextUpdateWorldPosCenterY + this.worldHeight / 2f;

        float checkTileCenterX = AirportUtil.convertTileToWorldCenterX(refLine, refCol);
        float checkTileCenterY = AirportUtil.convertTileToWorldCenterY(refLine, refCol);
        if (checkTileCenterX + 49f < leftX) {
            return false;
        }
        if (checkTileCenterX - 49f > rightX) {
            return false;
        }

        if (checkTileCenterY + 49f < bottomY) {
            return false;
        }
        if (checkTileCenterY - 49f > topY) {
            return false;
        }

        return true;
    }

    /**
     * Uses the tile stored by setNextUpdateWorldCenterPos.
     */
    private boolean checkInterceptsSingleTile(int refLine, int refCol) {
        return refLine == this.worldTileLine && refCol == this.worldTileCol;
    }

    /**
     * "Last" is the pose at the start of the current tick and "next" the pose set during it;
     * tickUpdateObject copies next into last. Positions use -999999 and angles -999 as "not yet
     * set" markers.
     */
    private float lastUpdateWorldPosCenterX = -999999;
    private float lastUpdateWorldPosCenterY = -999999;
    private float nextUpdateWorldPosCenterX = -999999;
    private float nextUpdateWorldPosCenterY = -999999;
    private float lastUpdateDirectionAngle = -999;
    private float nextUpdateDirectionAngle = -999;
    protected final Vector3 tempScreenToCameraCoords = new Vector3();

    /**
     * Clears and detaches the group and drops the reference, so a later getButtonGroup call builds
     * a new one and registers the object again.
     */
    public void removeButtonGroup() {
        if (this.buttonGroup != null) {
            this.buttonGroup.clearChildren();
            this.buttonGroup.remove();
        }
        this.buttonGroup = null;
    }

    public abstract void handleButtonClicked(AirportHudMatchOverlayButtonType buttonType);

    /**
     * Defaults for objects without height; subclasses override them.
     */
    public boolean hasHeight() {
        return false;
    }

    public float getHeightOnY() {
        return 0;
    }

    /**
     * Airplanes always count as visible. Others are tested at their next position against the
     * screen's visible area widened by 100 units; half sizes use integer division, so a width of
     * 51 gives 25.
     */
    protected boolean isObjectVisibleAndInsideScreen() {
        if (this.deleted) {
            return false;
        }
        boolean visibleOnScreen;

        if (this.objectType == AirportObjectType.AIRPLANE) {
            visibleOnScreen = true;
        } else {
            AirportScreenMatch screenMatch = this.airportGame.getCurrentScreenMatch();
            if (this.nextUpdateWorldPosCenterX + this.worldWidth / 2 < screenMatch.visibleAreaMinX - 100) {
                visibleOnScreen = false;
            } else if (this.nextUpdateWorldPosCenterX - this.worldWidth / 2 > screenMatch.visibleAreaMaxX + 100) {
                visibleOnScreen = false;
            } else if (this.nextUpdateWorldPosCenterY + this.worldHeight / 2 < screenMatch.visibleAreaMinY - 100) {
                visibleOnScreen = false;
            } else if (this.nextUpdateWorldPosCenterY - this.worldHeight / 2 > screenMatch.visibleAreaMaxY + 100) {
                visibleOnScreen = false;
            } else {
                visibleOnScreen = true;
            }
        }

        return visibleOnScreen;
    }

    /**
     * Adds a layer only when the object has none, so repeated calls through this method leave a
     * single layer.
     */
    protected void addDrawLayerIfNeeded(AirportZOrderType layerZOrder) {
        int countOfExtraLayers = getCountOfDrawLayers();
        if (countOfExtraLayers <= 0) {
            addExtraDrawLayer(layerZOrder);
        }
    }

    /**
     * Each layer is kept in this object's list and also added to the match as a world object of
     * its own.
     */
    private void addExtraDrawLayer(AirportZOrderType layerZOrder) {
        if (this.drawExtraLayers == null) {
            this.drawExtraLayers = new ArrayList<>();
        }
        AirportObjectDrawLayer newDrawLayer = new AirportObjectDrawLayer(this, layerZOrder);
        this.drawExtraLayers.add(newDrawLayer);
        this.currentMatch.addWorldObject(newDrawLayer);
    }

    public int getCountOfDrawLayers() {
        return this.drawExtraLayers == null ? 0 : this.drawExtraLayers.size();
    }

    public List<AirportObjectDrawLayer> getDrawExtraLayers() {
        return this.drawExtraLayers;
    }

    /**
     * Ring buffer of past positions, active only when the arrays are non-null; both arrays need
     * the same length because the index wraps by the X array length.
     * lastObjectPositionSaveCountPerSave is the number of ticks between saves.
     */
    protected int currentIndexForLastPosition = 0;
    protected float[] lastObjectPositionsX = null;
    protected float[] lastObjectPositionsY = null;
    private int lastUpdatedTick;
    protected int lastObjectPositionSaveCountPerSave = 1;
    private int lastObjectPositionSaveCurrentCount;

    /**
     * A repeated call with the same tick count does nothing. Next is rolled into last before the
     * subclass update, so setters called inside tickUpdateObjectInner write the target for the
     * following interpolation.
     */
    public final void tickUpdateObject(int currentTickCount) {
        if (this.lastUpdatedTick == currentTickCount) {
            return;
        }
        this.lastUpdatedTick = currentTickCount;

        this.lastUpdateWorldPosCenterX = this.nextUpdateWorldPosCenterX;
        this.lastUpdateWorldPosCenterY = this.nextUpdateWorldPosCenterY;
        this.lastUpdateDirectionAngle = this.nextUpdateDirectionAngle;

        if (this.lastObjectPositionsX != null) {
            // Example: with a count per save of 3, every third tick is stored; with arrays of
            // length 5 the index runs 0 to 4 and then back to 0, overwriting the oldest entry.
            this.lastObjectPositionSaveCurrentCount++;
            if (this.lastObjectPositionSaveCurrentCount >= this.lastObjectPositionSaveCountPerSave) {
                this.lastObjectPositionSaveCurrentCount = 0;
                this.lastObjectPositionsX[this.currentIndexForLastPosition] = this.lastUpdateWorldPosCenterX;
                this.lastObjectPositionsY[this.currentIndexForLastPosition] = this.lastUpdateWorldPosCenterY;
                this.currentIndexForLastPosition = (this.currentIndexForLastPosition + 1) % this.lastObjectPositionsX.length;
            }
        }

        tickUpdateObjectInner();
    }

    /**
     * Subclasses return their extra state here; null means no custom params, and buildRawData then
     * saves an empty JSON string.
     */
    protected AirportObjectBaseCustomParamsRaw buildRawCustomParamsObject(Json jsonMapper) {
        return null;
    }

    /**
     * Saves the next pose, the latest target, not the animated one. A serialization failure is
     * reported and logged and null is returned, so callers must handle null.
     */
    public AirportObjectRawData buildRawData(Json jsonMapper) {
        AirportObjectBaseCustomParamsRaw customParamsRaw = buildRawCustomParamsObject(jsonMapper);
        String jsonParams = "";
        if (customParamsRaw != null) {
            try {
                jsonParams = jsonMapper.toJson(customParamsRaw);
            } catch (Exception e) {
                this.airportGame.runtimeManager.reportException(e);
                AirportErrorManager.logHandledException("SAVE_OBJECT_BUILD_JSON", e);
                return null;
            }
        }

        return new AirportObjectRawData(this.nextUpdateWorldPosCenterX, this.nextUpdateWorldPosCenterY, this.nextUpdateDirectionAngle, this.objectId, this.objectType.name(), jsonParams);
    }

    /**
     * Picks the loader by saved type name and passes it the id, pose and custom JSON; only
     * buildings also receive the current tick count. Types without a case are logged and give
     * null.
     */
    public static AirportObject buildFromRaw(AirportObjectRawData objectRawData, int matchCurrentTickCount, Json jsonMapper) {
        AirportObjectType objectType = AirportObjectType.fromName(objectRawData.rawObjectTypeName);
        String customDataJson = objectRawData.customDataJson;

        float objectAngle = objectRawData.rawAngle;
        float objectPosX = objectRawData.rawPosX;
        float objectPosY = objectRawData.rawPosY;
        int objectId = objectRawData.rawObjectId;
        AirportObject object;
        switch (objectType) {
            case FIRE_ENGINE:
                object = AirportObjectFireEngine.buildFireEngineOnLoad(objectId, objectPosX, objectPosY, objectAngle, customDataJson, jsonMapper);
                break;
            case FLYING_VULTURE:
                object = AirportObjectVulture.buildFlyingVultureOnLoad(objectId, objectPosX, objectPosY, objectAngle, customDataJson, jsonMapper);
                break;
            case BUILDING_REAL:
                object = AirportObjectBuilding.buildBuildingOnLoad(objectId, objectPosX, objectPosY, objectAngle, matchCurrentTickCount, customDataJson, jsonMapper);
                break;
            case MECHANIC:
                object = AirportObjectMechanic.buildMechanicOnLoad(objectId, objectPosX, objectPosY, objectAngle, customDataJson, jsonMapper);
                break;
            case BUS_GATE:
                object = AirportObjectGateBus.buildGateBusOnLoad(objectId, objectPosX, objectPosY, objectAngle, customDataJson, jsonMapper);
                break;
            case AIRPLANE:
                object = AirportObjectAirplane.buildAirplaneOnLoad(objectId, objectPosX, objectPosY, objectAngle, customDataJson, jsonMapper);
                break;
            default:
                Gdx.app.log(AirportObject.class.getName(), "buildFromRaw: invalid object type, shouldnt exist: " + objectType);
                object = null;
                break;
        }
        return object;
    }

    /**
     * Returns the gap from the point to the animated rectangle along the first axis found outside
     * it, X before Y, not a Euclidean distance; a point inside or on the edge gives 0. Example:
     * center (0, 0), 100 by 100, point (-80, 200) gives 30 from X although it is 150 above the
     * top.
     */
    public float getGreatestDistanceToPoint(int refWorldX, int refWorldY) {
        float leftmostPosX = this.animWorldPosCenterX - this.worldWidth * 0.5f;
        float rightmostPosX = this.animWorldPosCenterX + this.worldWidth * 0.5f;
        float bottommostPosY = this.animWorldPosCenterY - this.worldHeight * 0.5f;
        float topmostPosY = this.animWorldPosCenterY + this.worldHeight * 0.5f;

        if (refWorldX < leftmostPosX) {
            return leftmostPosX - refWorldX;
        } else if (refWorldX > rightmostPosX) {
            return refWorldX - rightmostPosX;
        } else if (refWorldY < bottommostPosY) {
            return bottommostPosY - refWorldY;
        } else if (refWorldY > topmostPosY) {
            return refWorldY - topmostPosY;
        }
        return 0;
    }
}
