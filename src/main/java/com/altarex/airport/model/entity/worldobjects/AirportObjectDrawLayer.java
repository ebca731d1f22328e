/*
 * Lets a parent object draw in an extra z-order layer by acting as a proxy registered at that
 * layer. Drawing and visibility are forwarded to the parent, and the layer being drawn is passed
 * along so the parent can choose what to draw for it. The proxy has no ticks and no buttons of its
 * own.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;

public class AirportObjectDrawLayer extends AirportObject {
    
    /**
     * The parent supplies all visibility and drawing for this layer object.
     */
    private final AirportObject parentObject;
    
    public AirportObjectDrawLayer(AirportObject parentObjectParam, AirportZOrderType layerZOrder) {
        super(AirportObjectType.DRAW_LAYER, layerZOrder, -1);
        parentObject = parentObjectParam;
    }

    @Override
    protected boolean isObjectVisibleAndInsideScreen () {
        // The proxy is visible exactly when its parent is.
        return parentObject.isObjectVisibleAndInsideScreen();
    }

    @Override
    protected void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) {
        // The layer passed in tells the parent which part of itself to draw for this layer.
        parentObject.drawObjectInner(batch, layerToDrawZOrder);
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
    protected void tickUpdateObjectInner() {
    }
    
}
