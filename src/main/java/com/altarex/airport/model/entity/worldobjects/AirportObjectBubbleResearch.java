/*
 * Shows a spinning research icon that floats up from a given point and removes itself from the
 * match when its lifetime in ticks ends. The constructor fixes the path, a random spin direction
 * and an icon size. tickUpdateObjectInner interpolates the centre each tick, while drawObjectInner
 * rotates the icon using the match's elapsed seconds rather than the bubble's own ticks.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.util.AirportConfigConstants;

public class AirportObjectBubbleResearch extends AirportObject {

    /**
     * Chosen once per bubble, +1 or -1 sets the sign of the rotation angle in drawObjectInner.
     */
    private final float randomSpinDirection = MathUtils.randomBoolean() ? 1f : -1f;

    private final float imageWidth, imageHeight;
    private final float startPosX;
    private final float startPosY;
    private final float endPosX;
    private final float endPosY;
    private final int startTimeTick;
    private final int endTimeTicks;

    public AirportObjectBubbleResearch(int startTimeTick, float bubblePosX, float bubblePosY) {
        super(AirportObjectType.BUBBLE_RESEARCH, AirportZOrderType.Z99_BUBBLE, -1);

        this.startTimeTick = startTimeTick;
        this.endTimeTicks = startTimeTick + AirportConfigConstants.ANIM_TIME_FOR_RESEARCH_BUBBLE_TICKS;

        this.startPosX = bubblePosX;
        this.startPosY = bubblePosY;

        // The end point drifts within [-50, 50) units sideways and rises about 120 units.
        this.endPosX = startPosX + ((MathUtils.random() - 0.5f) * 100);
        this.endPosY = startPosY + 120.00001f;

        setWorldSize(65, 65);

        setNextUpdateWorldCenterPos(startPosX, startPosY);

        // This reads worldWidth and worldHeight, so it must stay after setWorldSize; at 65 by 65
        // the icon is 26 by 26.
        this.imageWidth = worldWidth * 0.4f;
        this.imageHeight = worldHeight * 0.4f;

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

        // The icon rotates about its centre. The angle is 180 times the fractional part of
        // totalMatchTimeSeconds, so at 12.25 s it is 45 degrees, and it snaps back to 0 at each
        // whole second, giving a half turn per second.
        batch.draw(airportGame.texManager.matchWorldNewBubbleTech,
                animWorldPosCenterX - (imageWidth / 2f),
                animWorldPosCenterY - (imageHeight / 2f),
                imageWidth * 0.5f, 0.5f * imageHeight, imageWidth, imageHeight,
                1f, 1f, randomSpinDirection * 180 * (airportGame.currentMatch.totalMatchTimeSeconds - (int) airportGame.currentMatch.totalMatchTimeSeconds), true);

    }

    @Override
    protected void tickUpdateObjectInner() {
        // At or past the end tick the bubble is removed; otherwise its centre is interpolated
        // linearly between start and end by the elapsed share of the lifetime.
        if (currentMatch.currentTimeTicks >= endTimeTicks) {
            currentMatch.removeWorldObject(this);
        } else {
            float completionFactor = (currentMatch.currentTimeTicks * 1f - startTimeTick * 1f) / (endTimeTicks * 1f - startTimeTick * 1f);

            float newCenterX = startPosX + (endPosX - startPosX) * completionFactor;
            float newCenterY = startPosY + (endPosY - startPosY) * completionFactor;

            setNextUpdateWorldCenterPos(newCenterX, newCenterY);
        }


    }
}
