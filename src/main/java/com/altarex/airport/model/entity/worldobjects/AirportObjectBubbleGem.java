/*
 * Shows a floating bubble with a gem count that rises from a given point with random sideways
 * drift, and removes itself from the match when its lifetime in ticks ends. The constructor fixes
 * the start point, end point and timing. tickUpdateObjectInner interpolates the centre each tick,
 * and drawObjectInner draws the gem texture with the number on top. There is no button group and
 * no click handling.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.util.AirportConfigConstants;

public class AirportObjectBubbleGem extends AirportObject {

    private final float startPosX;
    private final float startPosY;
    private final float endPosX;
    private final float endPosY;
    private final int startTimeTick;
    private final int endTimeTicks;
    private final int gemsValueInt;
    private final String gemsValueString;

    public AirportObjectBubbleGem(int startTimeTick, float bubblePosX, float bubblePosY, int gemsValue) {
        super(AirportObjectType.BUBBLE_GEM, AirportZOrderType.Z99_BUBBLE, -1);

        this.gemsValueInt = gemsValue;
        this.gemsValueString = gemsValueInt + "";

        this.startTimeTick = startTimeTick;
        // The end tick is the start tick plus the gem-specific animation length, and both stay
        // fixed for the object's life.
        this.endTimeTicks = startTimeTick + AirportConfigConstants.ANIM_TIME_FOR_GEM_BUBBLE_TICKS;

        this.startPosX = bubblePosX;
        this.startPosY = bubblePosY;

        // The sideways drift lies within [-50, 50) units because MathUtils.random() returns [0,
        // 1), and the climb is about 120 units.
        this.endPosX = startPosX + ((MathUtils.random() - 0.5f) * 100);
        this.endPosY = startPosY + 120.00001f;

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

        batch.draw(airportGame.texManager.matchWorldNewBubbleGem,
                animWorldPosCenterX - (worldWidth * 0.5f),
                animWorldPosCenterY - (worldHeight * 0.5f),
                worldWidth, worldHeight);


        // The shared bold font is set to black for the number and reset to white afterwards.
        airportGame.texManager.fontSmallBold.setColor(0, 0, 0, 1);
        // A nudge based on digit count keeps the number centred: with width 74, counts up to 9
        // shift about 6.7 units right, counts up to 99 about 2.2 units, and larger counts do not
        // shift.
        float rightShift = 0;
        if (gemsValueInt <= 9) {
            rightShift = worldWidth * 0.09f;
        } else if (gemsValueInt <= 99) {
            rightShift = worldWidth * 0.03f;
        }
        airportGame.texManager.fontSmallBold.draw(batch, gemsValueString, animWorldPosCenterX - worldWidth * 0.001f + rightShift, animWorldPosCenterY + worldHeight * 0.18f);
        airportGame.texManager.fontSmallBold.setColor(1, 1, 1, 1);

    }

    @Override
    protected void tickUpdateObjectInner() {
        // Because removal happens at or past the end tick, the interpolation factor stays under 1
        // while the bubble is moving.
        if (currentMatch.currentTimeTicks >= endTimeTicks) {
            currentMatch.removeWorldObject(this);
        } else {
            // Progress is linear: a start of 0 and an end of 40 at tick 10 give 0.25, a quarter of
            // the way along the path.
            float completionFactor = (currentMatch.currentTimeTicks * 1f - startTimeTick * 1f) / (endTimeTicks * 1f - startTimeTick * 1f);

            float newCenterX = startPosX + (endPosX - startPosX) * completionFactor;
            float newCenterY = startPosY + (endPosY - startPosY) * completionFactor;

            setNextUpdateWorldCenterPos(newCenterX, newCenterY);
        }


    }
}
