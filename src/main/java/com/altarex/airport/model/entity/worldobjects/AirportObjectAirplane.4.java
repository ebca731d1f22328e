package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacro;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates;
import com.altarex.airport.model.type.AirportAirstripSide;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportFuelTankLevelGroup;
import com.altarex.airport.model.type.AirportTexturePackType;
import com.altarex.airport.util.AirportConfigConstants;
import com.altarex.airport.util.AirportUtil;

public class AirportObjectAirplane extends AirportObject {

    private float currentRouteHeightFactor = 1;
    public float currentRealHeightFactor = 1;
    private float animDestParkedPositionX = -999999;
    private float animDestParkedPositionY = -999999;
    private float animDestParkedDirectionAngle = 0;

    public int currentMaintenanceLevel = 0;
    public int currentFireValue = 0;
    private TextureAtlas.AtlasRegion currentAirplaneTexture = null;
    private TextureAtlas.AtlasRegion currentLightsTexture = null;

    private int landingTouchedGroundTick = 0;
    private int currentStartedFireTick = 0;
    public int currentSmokePreFireTick;
    public int startedCrashedStateTick;

    private Animation<TextureRegion> turbineSmokeAnimation;
    private Animation<TextureRegion> turbineFireSmallAnimation; //for less than 40 fire value
    private Animation<TextureRegion> turbineFireBigAnimation; //for 40 or more fire value
    private Animation<TextureRegion> crashedExplosionAnimation;

    private boolean hasLoadedAirplaneExplosionAnim = false;

    public float exitingFadeOutAlpha = 1;

    public AirportStateMachineAirplaneMacro macroStateMachine;


    private void drawAirplaneCrashedExplosionIfApplicable(SpriteBatch batch) {
        // A crash tick of zero or less means the plane has not crashed. The NORMAL play mode makes
        // the explosion stop once its last frame has passed.
        if (startedCrashedStateTick > 0) {

            batch.setColor(1, 1, 1, 1);
            // The fraction accumulator is added so the explosion advances smoothly between whole
            // ticks.
            float timeSinceCrashedStartSeconds = AirportUtil.convertTicksToSeconds(currentMatch.currentTimeTicks - startedCrashedStateTick) + currentMatch.accumSecondsFractionTimer;
            if(!getCrashedExplosionAnimation().isAnimationFinished(timeSinceCrashedStartSeconds)) {
                TextureRegion animTex = getCrashedExplosionAnimation().getKeyFrame(timeSinceCrashedStartSeconds);
                // The explosion is a square 1.5 times the plane's width, centered on the plane and
                // raised by the same height offset as the body.
                float crashExplosionSize = worldWidth * 1.5f;
                float drawX = animWorldPosCenterX - crashExplosionSize / 2;
                float drawY = animWorldPosCenterY - crashExplosionSize / 2;
                batch.draw(animTex, drawX, drawY + getHeightOnY(), crashExplosionSize / 2, crashExplosionSize / 2, crashExplosionSize, crashExplosionSize, 1, 1, animDirectionAngle - 180, false);
            }
        }
    }

    private void drawAirplaneTireMarksIfApplicable(SpriteBatch batch) {
        int tireMarksToDraw = getCountOfTireMarksToDraw();
        if (tireMarksToDraw > 0) {
            float tireMarksSize = worldWidth * (0.80f / 1.5f);
            float currentAlpha = 1;

            // Walks back from the newest stored position and draws tireMarksToDraw - 1 marks,
            // newest first, each fainter than the last.
            for (int i=currentIndexForLastPosition-1; i>currentIndexForLastPosition-tireMarksToDraw; i--) {
                batch.setColor(1,1,1, currentAlpha);
                currentAlpha *= 0.95f;
                // Alpha falls by 5% per mark: 0.95 to the ninth power is about 0.63, so from the
                // ninth mark on each step multiplies by 0.855 and the trail fades faster.
                if (currentAlpha <= 0.65f) {
                    currentAlpha *= 0.9f;
                }

                // Adding twice the buffer length keeps the index non-negative while i is at least
                // minus twice the length. For example, with length 20 and i = -5 this gives (40 -
                // 5) % 20 = 15.
                int effectiveIndex = (lastObjectPositionsX.length*2 + i) % lastObjectPositionsX.length;
                batch.draw(airportGame.texManager.matchWorldAirplaneTireMarks, lastObjectPositionsX[effectiveIndex] - tireMarksSize/2, lastObjectPositionsY[effectiveIndex] - tireMarksSize/2, tireMarksSize/2, tireMarksSize/2, tireMarksSize, tireMarksSize, 1, 1, animDirectionAngle - 90, false);
            }
        }
    }

    private void drawAirplaneSmokeAnimIfApplicable(SpriteBatch batch, boolean drawOnAir) {
        if (shouldDrawSmokeAnim()) {
            double airplaneDirectionRads = Math.toRadians(animDirectionAngle);

            TextureRegion currentAnimFrame = getTurbineSmokeAnimation().getKeyFrame(currentMatch.totalMatchTimeSeconds);
            float smokeCenterPosX = getTurbineSmokePosition(true, true);
            float smokeCenterPosY = getTurbineSmokePosition(true, false);
            // Shifts the smoke half its 55-unit size opposite the heading and adds the turbine's
            // offset from the center a second time.
            float deltaX = (float) ((-Math.cos(airplaneDirectionRads) * 55 * 0.5) + (smokeCenterPosX - animWorldPosCenterX));
            float deltaY = (float) ((-Math.sin(airplaneDirectionRads) * 55 * 0.5) + (smokeCenterPosY - animWorldPosCenterY));
            // The shadow pass passes false so the smoke is drawn at ground level.
            float heightOnY = drawOnAir ? getHeightOnY() : 0;
            batch.draw(currentAnimFrame, smokeCenterPosX - (55f / 2) + (deltaX), smokeCenterPosY + heightOnY - (55f / 2) + (deltaY), (55f / 2), (55f / 2), 55, 55, 1, 1, animDirectionAngle - 90, false);

            // The second turbine only smokes at maintenance 25 or below. The 0.123 s offset keeps
            // its frames out of step with the first.
            if(currentMaintenanceLevel <= 25) {
                currentAnimFrame = getTurbineSmokeAnimation().getKeyFrame(currentMatch.totalMatchTimeSeconds + 0.123f);
                smokeCenterPosX = getTurbineSmokePosition(false, true);
                smokeCenterPosY = getTurbineSmokePosition(false, false);
                deltaX = (float) ((-Math.cos(airplaneDirectionRads) * 55 * 0.5) + (smokeCenterPosX - animWorldPosCenterX));
                deltaY = (float) ((-Math.sin(airplaneDirectionRads) * 55 * 0.5) + (smokeCenterPosY - animWorldPosCenterY));
                batch.draw(currentAnimFrame, smokeCenterPosX - (55f / 2) + (deltaX), smokeCenterPosY + heightOnY - (55f / 2) + (deltaY),  (55f / 2), (55f / 2), 55, 55, 1, 1, animDirectionAngle - 90, false);
            }
        }
    }

    private void drawAirplaneTurbineFire(SpriteBatch batch) {

        // Fire needs a start tick; airborne smoke also needs the pre-fire tick. Nothing is drawn
        // once the plane has crashed.
        boolean isFireOnFloor = currentFireValue > 0 && (currentStartedFireTick > 0);
        boolean isSmokeOnAir = (currentStartedFireTick > 0) && (currentSmokePreFireTick > 0);
        if ((isFireOnFloor || isSmokeOnAir) && getMacroState() != AirportStateMachineAirplaneMacroStates.CRASHED) {

            batch.setColor(1,1,1,1);

            float turbineFireSize = worldWidth * 0.30f;
            TextureRegion turbineFireFrameTex;

            // Big fire uses 0.30 * 1.3 = 0.39 of the width. Small fire uses 0.285, or about 0.385
            // when only the airborne smoke case applies.
            if (currentFireValue >= 40) {
                turbineFireFrameTex = getTurbineFireBigAnimation().getKeyFrame(currentMatch.totalMatchTimeSeconds);
                turbineFireSize *= 1.3f;
            }
            else {
                turbineFireFrameTex = getTurbineFireSmallAnimation().getKeyFrame(currentMatch.totalMatchTimeSeconds);
                turbineFireSize *= 0.95f;
                if (!isFireOnFloor) {
                    turbineFireSize *= 1.35f;
                }
            }

            float firstFirePosX = getTurbineFirePosition(true, true) - turbineFireSize/2;
            float firstFirePosY = getTurbineFirePosition(true, false) - turbineFireSize/2 + getHeightOnY();

            batch.draw(turbineFireFrameTex, firstFirePosX, firstFirePosY, turbineFireSize/2, turbineFireSize/2, turbineFireSize, turbineFireSize, 1, 1, 0, false);

            if (currentFireValue >= 40) {
                turbineFireFrameTex = getTurbineFireSmallAnimation().getKeyFrame(currentMatch.totalMatchTimeSeconds + 0.123f);

                // The second, smaller flame is 0.39 * 0.45, about 0.18 of the width, below 52, and
                // 0.39 * 0.75, about 0.29, from 52 up.
                if (currentFireValue < 52) {
                    turbineFireSize *= 0.45f;
                }
                else {
                    turbineFireSize *= 0.75f;
                }

                float secondFirePosX = getTurbineFirePosition(false, true) - turbineFireSize/2;
                float secondFirePosY = getTurbineFirePosition(false, false) - turbineFireSize/2 + getHeightOnY();

                batch.draw(turbineFireFrameTex, secondFirePosX, secondFirePosY, turbineFireSize/2, turbineFireSize/2, turbineFireSize, turbineFireSize, 1, 1, 0, false);
            }
        }
    }

    /**
     * The left turbine uses +1 and the right uses -1, at 14% of the size along the reversed
     * heading. X scales by width and Y by height.
     */
    private float getTurbineSmokePosition(boolean isLeftTurbine, boolean isX) {
        double angleInRadians = Math.toRadians(animDirectionAngle - 180);
        float leftRightMultiplier = isLeftTurbine ? 1 : -1;
        float posX = animWorldPosCenterX + (worldWidth * leftRightMultiplier * 0.14f * (float)Math.cos(angleInRadians));
        float posY = animWorldPosCenterY + (worldHeight * leftRightMultiplier * 0.14f * (float)Math.sin(angleInRadians));
        return isX? posX : posY;
    }

    /**
     * Fire sits 25% of the size out along the axis perpendicular to the heading, one side per
     * turbine.
     */
    private float getTurbineFirePosition(boolean isLeftTurbine, boolean isX) {
        double angleInRadians = Math.toRadians(animDirectionAngle - 90);
        float leftRightMultiplier = isLeftTurbine ? 1 : -1;
        float posX = animWorldPosCenterX + (worldWidth * leftRightMultiplier * 0.25f * (float)Math.cos(angleInRadians));
        float posY = animWorldPosCenterY + (worldHeight * leftRightMultiplier * 0.25f * (float)Math.sin(angleInRadians));
        return isX? posX : posY;
    }

    private void drawAirplaneBodyOnly(SpriteBatch batch) {
        // The body is hidden once fully faded out, or once more than
        // AIRPLANE_DRAW_AIRPLANE_AFTER_EXPLOSION_TICKS have passed since a crash.
        if (!(exitingFadeOutAlpha <= 0) && (startedCrashedStateTick <= 0 || currentMatch.currentTimeTicks - startedCrashedStateTick <= AirportConfigConstants.AIRPLANE_DRAW_AIRPLANE_AFTER_EXPLOSION_TICKS)) {

            // The sprite grows with height: at factor 1 it is drawn 1.35 times its size.
            float sizeCorrectionByHeight = 1 + currentRealHeightFactor * 0.35f;
            float correctedWidth = worldWidth * sizeCorrectionByHeight;
            float correctedHeight = worldHeight * sizeCorrectionByHeight;

            batch.setColor(1, 1, 1, 1);
            if (getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP) {
                if (exitingFadeOutAlpha < 1) {
                    batch.setColor(1, 1, 1, exitingFadeOutAlpha);
                }
            }
            TextureAtlas.AtlasRegion currentAirplaneTexture = this.currentAirplaneTexture;
            float drawX = animWorldPosCenterX - correctedWidth / 2;
            float drawY = animWorldPosCenterY - correctedHeight / 2;
            batch.draw(currentAirplaneTexture, drawX, drawY + getHeightOnY(), correctedWidth / 2, correctedHeight / 2, correctedWidth, correctedHeight, 1, 1, animDirectionAngle - 180, false);


            batch.setColor(1, 1, 1, 1);
            // Lights are skipped while the plane is fading out on exit.
            if (getMacroState() != AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP || !(exitingFadeOutAlpha < 1)) {
                if (currentLightsTexture != null) {
                    updateBatchForLightsAnimation(batch);

                    TextureAtlas.AtlasRegion currentLightsTexture = this.currentLightsTexture;
                    float lightsDrawX = animWorldPosCenterX - correctedWidth / 2;
                    float lightsDrawY = animWorldPosCenterY - correctedHeight / 2;
                    batch.draw(currentLightsTexture, lightsDrawX, lightsDrawY + getHeightOnY(), correctedWidth / 2, correctedHeight / 2, correctedWidth, correctedHeight, 1, 1, animDirectionAngle - 180, false);

                    batch.setColor(1, 1, 1, 1);
                }
            }
        }
    }

    private void updateBatchForLightsAnimation(SpriteBatch batch) {
        // objectId * 731 shifts each plane's blink phase so planes do not flash in unison.
        float totalSecsForAnim = (objectId * 731) + currentMatch.totalMatchTimeSeconds + currentMatch.accumSecondsFractionTimer;
        long totalMillisecs = (long) (1000 * totalSecsForAnim);

        // An alpha of 0 hides the lights on the ground (height 0.02 or less) or while exiting.
        if (currentRealHeightFactor <= 0.02f || getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP) {
            batch.setColor(1, 0, 0, 0);
        }
        else if (getFuelTankLevelGroup() == AirportFuelTankLevelGroup.LOW) {
            // With low fuel, red is on for the first 700 ms of every 1200 ms cycle and off for 500
            // ms.
            if (totalMillisecs % 1200 > 700) {
                batch.setColor(1, 0, 0, 0);
            }
            else {
                batch.setColor(1, 0, 0, 1);
            }
        }
        else {
            // Otherwise lights show for 700 ms of every 2000 ms: blue while landing, yellow in
            // other states.
            if (getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING) {
                if (totalMillisecs % 2000 > 700) {
                    batch.setColor(1, 0, 0, 0);
                }
                else {
                    batch.setColor(0, 0, 1, 1);
                }
            }
            else {
                if (totalMillisecs % 2000 > 700) {
                    batch.setColor(1, 0, 0, 0);
                }
                else {
                    batch.setColor(1, 1, 0, 1);
                }
            }
        }
    }

    private void drawAirplaneBodyGhostOnDestinationIfApplicable(SpriteBatch batch) {
        // The ghost is drawn at base size with no height offset, at 40% alpha, using the
        // destination heading.
        if (hasAnimDestGroundParkedPosition()) {
            batch.setColor(1, 1, 1, 0.4f);
            batch.draw(currentAirplaneTexture, animDestParkedPositionX - worldWidth / 2, animDestParkedPositionY - worldHeight / 2, worldWidth / 2, worldHeight / 2, worldWidth, worldHeight, 1, 1, animDestParkedDirectionAngle - 180, false);
            batch.setColor(1, 1, 1, 1);
        }
    }

    private Animation<TextureRegion> getTurbineFireSmallAnimation() {
        if (turbineFireSmallAnimation == null) {
            // Small fire loops at 0.15 s per frame; big fire (below) ping-pongs at the same rate.
            turbineFireSmallAnimation = new Animation<TextureRegion>(0.15f, airportGame.texManager.matchWorldNewAirplaneFireSmallAnim, Animation.PlayMode.LOOP);
        }
        return turbineFireSmallAnimation;
    }

    private Animation<TextureRegion> getTurbineFireBigAnimation() {
        if (turbineFireBigAnimation == null) {
            turbineFireBigAnimation = new Animation<TextureRegion>(0.15f, airportGame.texManager.matchWorldNewAirplaneFireBigAnim, Animation.PlayMode.LOOP_PINGPONG);
        }
        return turbineFireBigAnimation;
    }

    private Animation<TextureRegion> getTurbineSmokeAnimation() {
        if (turbineSmokeAnimation == null) {
            turbineSmokeAnimation = new Animation<TextureRegion>(0.1f, airportGame.texManager.matchWorldNewAirplaneSmokeAnim, Animation.PlayMode.LOOP);
        }
        return turbineSmokeAnimation;
    }

    /**
     * The first call loads the explosion texture pack and records it in
     * hasLoadedAirplaneExplosionAnim.
     */
    private Animation<TextureRegion> getCrashedExplosionAnimation() {
        if (crashedExplosionAnimation == null) {
            hasLoadedAirplaneExplosionAnim = true;
            airportGame.texManager.startUseOfTexturePack(AirportTexturePackType.WORLD_AIRPLANE_EXPLOSION_ANIM);
            crashedExplosionAnimation = new Animation<TextureRegion>(0.1f, airportGame.texManager.getAirplaneExplosionDataPack().explosionAnim, Animation.PlayMode.NORMAL);
        }
        return crashedExplosionAnimation;
    }

    private void drawAirplaneShadow(SpriteBatch batch) {
        if (!(exitingFadeOutAlpha <= 0) && (startedCrashedStateTick <= 0 || currentMatch.currentTimeTicks - startedCrashedStateTick <= AirportConfigConstants.AIRPLANE_DRAW_AIRPLANE_AFTER_EXPLOSION_TICKS)) {
            // The shadow scales faster than the body (1.45 against 1.35 at full height) and is not
            // raised, so it stays at the ground position.
            float sizeCorrectionByHeight = 1 + currentRealHeightFactor * 0.45f;
            float correctedWidth = worldWidth * sizeCorrectionByHeight;
            float correctedHeight = worldHeight * sizeCorrectionByHeight;
            batch.setColor(0, 0, 0, 0.7f);

            if (getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP) {
                if (exitingFadeOutAlpha < 1) {
                    // The shadow fades in proportion to the body, from a base alpha of 0.7.
                    batch.setColor(0, 0, 0, 0.7f * exitingFadeOutAlpha);
                }
            }
            batch.draw(currentAirplaneTexture, animWorldPosCenterX - correctedWidth / 2, animWorldPosCenterY - correctedHeight / 2, correctedWidth / 2, correctedHeight / 2, correctedWidth, correctedHeight, 1, 1, animDirectionAngle - 180, false);

            // Smoke shadows are black at 30% alpha.
            batch.setColor(0, 0, 0, 0.3f);
            drawAirplaneSmokeAnimIfApplicable(batch, false);

            batch.setColor(1, 1, 1, 1);
        }
    }

    private int getCountOfTireMarksToDraw() {
        int tireMarksToDraw = lastObjectPositionsX.length;
        if (getMacroState() != AirportStateMachineAirplaneMacroStates.LANDING) {
            if (getMacroState() != AirportStateMachineAirplaneMacroStates.GROUND_STUFF
                    || currentMatch.getBuildingByWorldPosition(getNextUpdateWorldPosCenterX(), getNextUpdateWorldPosCenterY(), AirportBuildingType.AIRSTRIP) == null) {
                return 0;
            }
            // On an airstrip outside landing, the count starts at the buffer length when the state
            // changes and drops by one per tick. It can go negative, which the caller's > 0 check
            // treats as no marks.
            tireMarksToDraw = macroStateMachine.lastStateChangedTick + lastObjectPositionsX.length - currentMatch.currentTimeTicks;
        }
        // Marks are only drawn while both height factors are at most 0.05, so an airborne plane
        // leaves none.
        if (currentRealHeightFactor > 0.05f || currentRouteHeightFactor > 0.05f)  {
            return 0;
        }
        if (landingTouchedGroundTick > 0) {
            // For example, 10 ticks after touchdown at most 5 marks are drawn.
            tireMarksToDraw = Math.min(tireMarksToDraw, (currentMatch.currentTimeTicks - landingTouchedGroundTick) / 2); //limit the marks by the time since touchdown
        }
        return tireMarksToDraw;
    }

    /**
     * -999999 marks no destination. The ghost shows until the next position is within 0.5 units of
     * the destination on both axes.
     */
    private boolean hasAnimDestGroundParkedPosition() {
        return    (animDestParkedPositionX != -999999)
                && (animDestParkedPositionY != -999999)
                && (
                   !(Math.abs(animDestParkedPositionX - getNextUpdateWorldPosCenterX()) < 0.5f)
                || !(Math.abs(animDestParkedPositionY - getNextUpdateWorldPosCenterY()) < 0.5f)
                )
                ;
    }

    /**
     * Draws a blue-tinted copy at the current position and a faint copy centered on the reference
     * point, both with the current heading.
     */
    public void drawAirplaneDragGhost(SpriteBatch batch, int refWorldX, int refWorldY, AirportObjectBuilding dragTerminal, boolean dragOnPatioOfTerminal, int dragOnGateIndexOfTerminal, AirportObjectBuilding dragAirstrip, AirportAirstripSide dragAirwaySide) {
        if (currentAirplaneTexture != null) {
            batch.setColor(0.20f, 0.40f, 1.0f, 0.6f);
            batch.draw(currentAirplaneTexture, animWorldPosCenterX - worldWidth / 2, animWorldPosCenterY - worldHeight / 2, worldWidth / 2, worldHeight / 2, worldWidth, worldHeight, 1, 1, animDirectionAngle - 180, false);

            batch.setColor(1, 1, 1, 0.4f);
            batch.draw(currentAirplaneTexture, refWorldX - worldWidth / 2, refWorldY - worldHeight / 2, worldWidth / 2, worldHeight / 2, worldWidth, worldHeight, 1, 1, animDirectionAngle - 180, false);

            batch.setColor(1, 1, 1, 1);
        }
    }
}
