/*
 * Shows a floating bubble marking an obtained life, using the same tick-driven rise-and-remove
 * animation as the cash and gem bubbles but with no number drawn. Its start point is given
 * directly or, through the -999999 sentinel, derived from the HUD top bar. The end point is 140
 * units higher with random sideways drift. tickUpdateObjectInner moves the centre linearly by
 * elapsed ticks and removes the object from the match at the end tick.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.util.AirportConfigConstants;

public class AirportObjectBubbleObtainedLife extends AirportObject {

    private final float startPosX;
    private final float startPosY;
    private final float endPosX;
    private final float endPosY;
    private final int startTimeTick;
    private final int endTimeTicks;


    public AirportObjectBubbleObtainedLife(int startTimeTick, float bubblePosX, float bubblePosY) {
        super(AirportObjectType.BUBBLE_OBTAINED_LIFE, AirportZOrderType.Z99_BUBBLE, -1);

        this.startTimeTick = startTimeTick;
        this.endTimeTicks = startTimeTick + AirportConfigConstants.ANIM_TIME_FOR_LIFE_BUBBLE_TICKS;

        // sentinel position: place the bubble below the HUD top bar, converted to world coordinates
        if (bubblePosX == -999999) {
            AirportScreenMatch screenMatch = airportGame.getCurrentScreenMatch();
            // Without a current match screen, the sentinel values are kept as the start position.
            if (screenMatch != null) {

                // A screen point at 15% of the screen width and twice the top bar height goes
                // through the stage camera's project and the match camera's unproject, giving a
                // world point below the bar that lies further right than the cash bubble's 10%.
                Vector3 tempProjectCoords = new Vector3();
                tempProjectCoords.set(screenMatch.getScreenWidth() * 0.15f, screenMatch.hud.topBar.getHeight() * 2, 0);
                screenMatch.mainStage.getCamera().project(tempProjectCoords);
                screenMatch.cameraMatch.unproject(tempProjectCoords);

                bubblePosX = tempProjectCoords.x;
                bubblePosY = tempProjectCoords.y;
            }
        }
        this.startPosX = bubblePosX;
        this.startPosY = bubblePosY;

        // MathUtils.random() is in [0, 1), so the horizontal drift stays within [-50, 50) units of
        // the start.
        this.endPosX = startPosX + ((MathUtils.random() - 0.5f) * 100);
        this.endPosY = startPosY + 140;

        setWorldSize(74, 45.5f);

        setNextUpdateWorldCenterPos(startPosX, startPosY);
    }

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
    protected void drawObjectInner(SpriteBatch batch, final AirportZOrderType layerToDrawZOrder) {

        // The texture fills the whole object size, centred on the animated position.
        batch.draw(airportGame.texManager.matchWorldNewBubbleObtainedLife,
                animWorldPosCenterX - (worldWidth * 0.5f),
                animWorldPosCenterY - (worldHeight * 0.5f),
                worldWidth, worldHeight);

    }

    @Override
    protected void tickUpdateObjectInner() {
        // Once the match clock reaches the end tick, the bubble is removed instead of moved.
        if (currentMatch.currentTimeTicks >= endTimeTicks) {
            currentMatch.removeWorldObject(this);
        } else {
            // Progress runs from 0 at the start tick toward 1 at the end tick; halfway through the
            // span gives 0.5, which puts the centre midway along the path.
            float completionFactor = (currentMatch.currentTimeTicks * 1f - startTimeTick * 1f) / (endTimeTicks * 1f - startTimeTick * 1f);

            float newCenterX = startPosX + (endPosX - startPosX) * completionFactor;
            float newCenterY = startPosY + (endPosY - startPosY) * completionFactor;

            setNextUpdateWorldCenterPos(newCenterX, newCenterY);
        }


    }
}
