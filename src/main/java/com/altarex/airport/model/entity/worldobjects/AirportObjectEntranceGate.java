/*
 * Places a 150×150 world object at the match's portal center on the ceiling layer. It draws
 * nothing, does nothing on ticks and has no buttons. Its position is set once in the constructor.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;

public class AirportObjectEntranceGate extends AirportObject {

    public AirportObjectEntranceGate() {
    	super(AirportObjectType.ENTRANCE_GATE, AirportZOrderType.Z6_BUILDING_CEILING, -1);
    
        setWorldSize(150, 150);
        // The portal center is read only here, and the empty tick method never updates it.
        setNextUpdateWorldCenterPos(currentMatch.getPortalCenterPos(true), currentMatch.getPortalCenterPos(false));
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
    public void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) {
    
    }

    @Override
    public void tickUpdateObjectInner() {
    	
    }

}
