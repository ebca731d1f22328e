/*
 * Models a ground mechanic tied to one terminal: it stands near the terminal's idle spot, walks to
 * a gate when an airplane locked there still needs maintenance, and walks back when that work is
 * done or the airplane is gone. Each tick runs tickUpdateObjectInner, which applies a destination
 * restored from saved JSON, places a new mechanic at the idle spot once, re-chooses the
 * destination, steps the position toward it, re-rolls a small idle offset every 12 seconds, and
 * sets the facing angle last. Drawing picks a walk or work frame from match time. Saving and
 * loading go through a raw params object that holds the parent terminal id and the destination
 * name.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectBaseCustomParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectMechanicCustomParamsRaw;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportMechanicDestinationType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.util.AirportUtil;

public class AirportObjectMechanic extends AirportObject {

    /**
     * Starts true for mechanics built in the game; buildMechanicOnLoad clears it so a loaded
     * mechanic keeps its saved position instead of being placed at the idle spot.
     */
    private boolean isPendingInitialization = true;
    private AirportObjectBuildingTerminal cachedParentTerminal;
    /**
     * Random offsets within ±20 world units, added to the idle target so the mechanic does not
     * always stand on the same point, plus an angle of 0 to 360 used while standing idle.
     */
    private float drawDudeDeltaX, drawDudeDeltaY, drawDudeIdleAngle;
    private AirportMechanicDestinationType currentDestination;
    /**
     * Holds the loaded destination until the first tick rather than applying it in
     * buildMechanicOnLoad, so the parent terminal is only looked up through currentMatch once the
     * object is ticking.
     */
    private AirportMechanicDestinationType pendingSetDestinationOnLoad = null;
    private float currentDestX, currentDestY;
    /**
     * Wall-clock millisecond stamps that start at 0, so the first check in each throttled method
     * refreshes at once.
     */
    private long lastUpdateDrawDudeDeltaMs, lastUpdateMechanicSpeedMs;
    private float currentCachedMechanicSpeed;
    private Animation<TextureRegion> mechanicWalkAnim, mechanicWorkAnim;
    private final int parentTerminalId;

    public AirportObjectMechanic(int refObjectId, int parentTerminalIdParam) {
        super(AirportObjectType.MECHANIC, AirportZOrderType.Z5_GROUND_VEHICLES, refObjectId);
        parentTerminalId = parentTerminalIdParam;
        setWorldSize(35, 35);
    }

    public int getParentTerminalId() {
        return parentTerminalId;
    }

    /**
     * Returns null, after logging, when the JSON cannot be parsed. Otherwise the position and
     * angle go through the next-update setters.
     */
    public static AirportObjectMechanic buildMechanicOnLoad(int objectId, float objectPosX, float objectPosY, float objectAngle, String customDataJson, Json jsonMapper) {
        AirportObjectMechanicCustomParamsRaw customRawParams;

        try {
            customRawParams = jsonMapper.fromJson(AirportObjectMechanicCustomParamsRaw.class, customDataJson);
        } catch (Exception e) {
            AirportErrorManager.logHandledException("LOAD_ERROR_PARSING_JSON_MECHANIC", e);
            return null;
        }

        AirportObjectMechanic mechanic = new AirportObjectMechanic(objectId, customRawParams.parentTerminalId);
        mechanic.setNextUpdateWorldCenterPos(objectPosX, objectPosY);
        mechanic.setNextUpdateDirectionAngle(objectAngle);
        mechanic.isPendingInitialization = false;
        // The name comes from buildRawCustomParamsObject, which writes an empty string when no
        // destination was set.
        AirportMechanicDestinationType currentDest = AirportMechanicDestinationType.fromName(customRawParams.currentDest);
        mechanic.pendingSetDestinationOnLoad = currentDest;

        return mechanic;
    }

    /**
     * The IDLE target adds the current draw offsets, and updateChangeDestinationIfNeeded calls
     * this with IDLE on every idle tick, so the idle target follows each new offset roll. Gate
     * targets are asked from the terminal each time the method runs.
     */
    private void setCurrentDestination(AirportMechanicDestinationType refDest) {
        currentDestination = refDest;

        switch (refDest) {
            case IDLE:
                currentDestX = getParentTerminal().getMechanicIdlePos(true, true) + drawDudeDeltaX;
                currentDestY = getParentTerminal().getMechanicIdlePos(false, true) + drawDudeDeltaY;
                break;
            case GATE_LEFT:
                currentDestX = getParentTerminal().getRandomMechanicGatePos(0, true);
                currentDestY = getParentTerminal().getRandomMechanicGatePos(0, false);
                break;
            case GATE_RIGHT:
                currentDestX = getParentTerminal().getRandomMechanicGatePos(1, true);
                currentDestY = getParentTerminal().getRandomMechanicGatePos(1, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) {
        TextureRegion currentMechanicTex = getCurrentMechanicTexture();

        batch.draw(
                currentMechanicTex,
                animWorldPosCenterX - worldWidth / 2f,
                animWorldPosCenterY - worldHeight / 2f,
                worldWidth / 2f,
                worldHeight / 2f,
                worldWidth,
                worldHeight,
                1,
                1,
                animDirectionAngle);
    }

    private TextureRegion getCurrentMechanicTexture() {
        // Whole match seconds plus the fractional accumulator give a continuous time, so animation
        // frames advance smoothly between whole seconds.
        float timeScaleFinal = currentMatch.totalMatchTimeSeconds + currentMatch.accumSecondsFractionTimer;

        if (hasArrivedAtDestination()) {

            // An idle mechanic that has arrived is drawn with the first walk frame as a standing
            // pose, while one at a gate plays the work animation.
            if (currentDestination == AirportMechanicDestinationType.IDLE) {
                return getMechanicWalkAnim().getKeyFrame(0);
            }

            return getMechanicWorkAnim().getKeyFrame(timeScaleFinal);

        } else {
            return getMechanicWalkAnim().getKeyFrame(timeScaleFinal);
        }
    }

    /**
     * Built lazily on first use and cached; each frame lasts 0.14 seconds and the animation loops.
     */
    private Animation<TextureRegion> getMechanicWalkAnim() {
        if (mechanicWalkAnim != null) {
            return mechanicWalkAnim;
        }

        mechanicWalkAnim = new Animation<>(0.14f, airportGame.texManager.matchWorldNewMechanicWalkAnim, Animation.PlayMode.LOOP);
        return mechanicWalkAnim;
    }

    private Animation<TextureRegion> getMechanicWorkAnim() {
        if (mechanicWorkAnim != null) {
            return mechanicWorkAnim;
        }

        mechanicWorkAnim = new Animation<>(0.14f, airportGame.texManager.matchWorldNewMechanicWorkAnim, Animation.PlayMode.LOOP);
        return mechanicWorkAnim;
    }

    /**
     * Mechanics have no interaction buttons, so no group is built and the click and position
     * handlers do nothing.
     */
    @Override
    protected AirportMatchObjectInteractionGroupBase buildButtonGroup() {
        return null;
    }

    @Override
    public void handleButtonClicked(AirportHudMatchOverlayButtonType buttonType) {
    }

    @Override
    public void updateButtonGroupPosition() {
    }

    @Override
    protected void tickUpdateObjectInner() {

        // Runs before the initialization check; a loaded mechanic has the flag already cleared, so
        // only this restored destination applies to it.
        if (pendingSetDestinationOnLoad != null) {
            setCurrentDestination(pendingSetDestinationOnLoad);
            pendingSetDestinationOnLoad = null;
        }

        // The destination is chosen before moving so the step uses this tick's target, and the
        // angle is set last so it replaces the angle updateMoveToDestination sets.
        updateInitializeIfNeeded();
        updateChangeDestinationIfNeeded();
        updateMoveToDestination();
        updateDrawDudeDeltasIfNeeded();

        updateMechanicAngle();
    }

    private void updateMechanicAngle() {

        if (!hasArrivedAtDestination()) {
            // A 90-degree offset is added here and in getMechanicWorkAngle but not in
            // updateMoveToDestination; that earlier angle is overwritten here in the same tick.
            setNextUpdateDirectionAngle(90f + AirportUtil.getDirectionAngleFromSegment(animWorldPosCenterX, animWorldPosCenterY, currentDestX, currentDestY));
        } else {

            if (currentDestination == AirportMechanicDestinationType.IDLE) {
                setNextUpdateDirectionAngle(drawDudeIdleAngle);
            } else {
                setNextUpdateDirectionAngle(getMechanicWorkAngle(currentDestination == AirportMechanicDestinationType.GATE_LEFT ? 0 : 1));
            }

        }

    }

    private void updateDrawDudeDeltasIfNeeded() {

        // Re-rolls at most once every 12 seconds; for example a roll of 0.15 gives an offset of 15
        // world units.
        if (lastUpdateDrawDudeDeltaMs + 12_000 <= System.currentTimeMillis()) {
            lastUpdateDrawDudeDeltaMs = System.currentTimeMillis();

            drawDudeDeltaX = MathUtils.random(-0.2f, 0.2f) * 100f;
            drawDudeDeltaY = MathUtils.random(-0.2f, 0.2f) * 100f;
            // The integer overload of MathUtils.random gives a whole-degree angle from 0 to 360
            // inclusive.
            drawDudeIdleAngle = MathUtils.random(0, 360);
        }

    }

    private void updateInitializeIfNeeded() {

        if (isPendingInitialization) {
            isPendingInitialization = false;

            //INIT
            float newPosX = getParentTerminal().getMechanicIdlePos(true, true) + drawDudeDeltaX;
            float newPosY = getParentTerminal().getMechanicIdlePos(false, true) + drawDudeDeltaY;
            setNextUpdateWorldCenterPos(newPosX, newPosY);
            setCurrentDestination(AirportMechanicDestinationType.IDLE);
        }

    }

    /**
     * The terminal is cached after the first non-null lookup; a null result is not cached and is
     * looked up again on the next call. The cast requires the id to refer to a terminal.
     */
    private AirportObjectBuildingTerminal getParentTerminal() {

        if (cachedParentTerminal == null) {
            cachedParentTerminal = (AirportObjectBuildingTerminal) currentMatch.getObjectById(parentTerminalId);
        }

        return cachedParentTerminal;
    }

    public boolean isIdle() {
        return currentDestination == AirportMechanicDestinationType.IDLE;
    }

    /**
     * Arrival is a 2-unit box test on each axis, not a circle; with dx 1.5 and dy 2.5 the mechanic
     * has not arrived.
     */
    private boolean hasArrivedAtDestination() {
        float checkPosX = getLastUpdateWorldPosCenterX();
        float checkPosY = getLastUpdateWorldPosCenterY();

        return !(Math.abs(checkPosX - currentDestX) > 2 || Math.abs(checkPosY - currentDestY) > 2);
    }

    private void updateMoveToDestination() {

        if (!hasArrivedAtDestination()) {
            float currentAngle = AirportUtil.getDirectionAngleFromSegment(
                    getLastUpdateWorldPosCenterX(),
                    getLastUpdateWorldPosCenterY(),
                    currentDestX,
                    currentDestY
            );

            setNextUpdateDirectionAngle(currentAngle);
            float totalDistanceAbs = AirportUtil.calculateDistance(currentDestX, currentDestY, animWorldPosCenterX, animWorldPosCenterY);
            // distance covered in one fixed update step
            float totalToMoveAbs = getMechanicSpeed() * 0.05f;

            // Snaps onto the target when one step would reach or pass it; at speed 40 a step is 2
            // units, so with 1.8 units left the position becomes the target.
            if (totalToMoveAbs >= totalDistanceAbs) {
                setNextUpdateWorldCenterPos(currentDestX, currentDestY);
            } else {
                float nextX = getLastUpdateWorldPosCenterX() + AirportUtil.convertAngleToFactorX(currentAngle) * totalToMoveAbs;
                float nextY = getLastUpdateWorldPosCenterY() + AirportUtil.convertAngleToFactorY(currentAngle) * totalToMoveAbs;
                setNextUpdateWorldCenterPos(nextX, nextY);
            }

        }

    }

    private float getMechanicSpeed() {

        // Recomputed at most every 5 seconds. Base 40 becomes 60 once the main module is level 2
        // or above, then is divided by the match factor; with a factor of 2 that gives 30, or 1.5
        // units per step.
        if (lastUpdateMechanicSpeedMs + 5_000 < System.currentTimeMillis()) {
            lastUpdateMechanicSpeedMs = System.currentTimeMillis();

            currentCachedMechanicSpeed = 40f;
            if (getParentTerminal().getMainBuildingModuleLevel() >= 2) {
                currentCachedMechanicSpeed *= 1.5f;
            }

            currentCachedMechanicSpeed /= airportGame.currentMatch.getGlobalSpeedModifierMaintenanceTimeReducingFactor();
        }

        return currentCachedMechanicSpeed;
    }

    private void updateChangeDestinationIfNeeded() {

        // While idle the gate choice is made again every tick. When both gates have a waiting
        // airplane one is picked at random, and that choice then holds because the destination is
        // no longer IDLE on the next tick.
        if (currentDestination == AirportMechanicDestinationType.IDLE) {
            boolean hasAirplaneWaitingOnLeftGate = hasAirplaneWaitingMechanicOnGate(true);
            boolean hasAirplaneWaitingOnRightGate = hasAirplaneWaitingMechanicOnGate(false);

            if (!hasAirplaneWaitingOnLeftGate && !hasAirplaneWaitingOnRightGate) {
                //stay idle

                setCurrentDestination(AirportMechanicDestinationType.IDLE);
            } else {

                boolean destIsLeftGate;

                if (hasAirplaneWaitingOnLeftGate && hasAirplaneWaitingOnRightGate) {
                    destIsLeftGate = MathUtils.randomBoolean();
                } else {
                    destIsLeftGate = hasAirplaneWaitingOnLeftGate;
                }

                setCurrentDestination(destIsLeftGate ? AirportMechanicDestinationType.GATE_LEFT : AirportMechanicDestinationType.GATE_RIGHT);
            }
        } else {
            // At a gate, the mechanic returns to idle once the locked airplane is gone, is not at
            // its gate, or its maintenance progress has reached 1.
            int gateIndex = currentDestination == AirportMechanicDestinationType.GATE_LEFT ? 0 : 1;
            AirportObjectAirplane lockedAirplane = getParentTerminal().getLockedAirplaneOnGateIndex(gateIndex);

            if (lockedAirplane == null || !lockedAirplane.isAtDestinationGate() || lockedAirplane.getProgressFactorGroundMaintenance() >= 1) {
                setCurrentDestination(AirportMechanicDestinationType.IDLE);
            }

        }

    }

    /**
     * Returns 0 when the terminal is not found; otherwise faces from the mechanic's drawn position
     * toward the gate centre.
     */
    private float getMechanicWorkAngle(int gateIndex) {
        AirportObjectBuildingTerminal parentTerminal = getParentTerminal();

        if (parentTerminal == null) {
            return 0;
        }

        //calculate direction angle from dude to gate
        float gateCenterX = parentTerminal.getGatePositionByIndex(gateIndex, true);
        float gateCenterY = parentTerminal.getGatePositionByIndex(gateIndex, false);

        return 90f + AirportUtil.getDirectionAngleFromSegment(animWorldPosCenterX, animWorldPosCenterY, gateCenterX, gateCenterY);
    }

    private boolean hasAirplaneWaitingMechanicOnGate(boolean isLeft) {
        // The left gate reads module 1 and gate index 0, the right gate module 2 and gate index 1.
        // A module level of 0 or less means no airplane there is counted as waiting.
        int moduleIndex = isLeft ? 1 : 2;
        int gateIndex = isLeft ? 0 : 1;

        int gateLevel = getParentTerminal().currentModuleLevels.moduleLevel[moduleIndex];

        if (gateLevel <= 0) {
            return false;
        }

        AirportObjectAirplane lockedAirplane = getParentTerminal().getLockedAirplaneOnGateIndex(gateIndex);

        return lockedAirplane != null && lockedAirplane.isAtDestinationGate() && !(lockedAirplane.getProgressFactorGroundMaintenance() >= 1);
    }

    @Override
    protected AirportObjectBaseCustomParamsRaw buildRawCustomParamsObject(Json jsonMapper) {
        // A null destination is saved as an empty string.
        String currentDestinationName = "";
        if (currentDestination != null) {
            currentDestinationName = currentDestination.name();
        }

        return new AirportObjectMechanicCustomParamsRaw(parentTerminalId, currentDestinationName);
    }

}
