/*
 * Places an 18×22 crash marker at a world position and lets it remove itself later. The deletion
 * tick is fixed at construction from the match's current tick. Each later tick compares the
 * current tick against it and takes the object out of the match once that tick is reached. The
 * marker has no buttons.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.util.AirportConfigConstants;

/**
 * cross that marks a crash position, removed after some time 
 */
public class AirportObjectCrashedCross extends AirportObject {
    
    /**
     * Absolute match tick at which the cross removes itself.
     */
    private final int crossWillBeDeletedTick;

    public AirportObjectCrashedCross(float crossPosX, float crossPosY) {
        super(AirportObjectType.CRASHED_CROSS, AirportZOrderType.Z4_BUILDING_ABOVE_FLOOR, -1);
        
        setWorldSize(18, 22);
        setNextUpdateWorldCenterPos(crossPosX, crossPosY);
        
        // For example, a cross made at tick 1000 with a delay of D ticks is removed on the first
        // tick at or after 1000+D.
        crossWillBeDeletedTick = currentMatch.currentTimeTicks + AirportConfigConstants.CROSS_TICKS_TO_DELETE;
    }
 
    @Override
    protected AirportMatchObjectInteractionGroupBase buildButtonGroup() {
        return null;
    }

    @Override
    public void updateButtonGroupPosition() {
        
    }

    @Override
    public void handleButtonClicked(AirportHudMatchOverlayButtonType buttonType) {
        
    }
    
    @Override
    protected void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) { 
        batch.draw(airportGame.texManager.matchWorldNewCrashCross, 
            animWorldPosCenterX - (worldWidth / 2f), 
            animWorldPosCenterY - (worldHeight / 2f), 
            worldWidth, 
            worldHeight);
    }

    @Override
    protected void tickUpdateObjectInner() {
        // Using <= means removal still happens if that exact tick is skipped.
        if (crossWillBeDeletedTick <= currentMatch.currentTimeTicks) {
            this.currentMatch.removeWorldObject(this);
        }
    }

}
