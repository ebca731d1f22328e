/*
 * Draws one street tile as a 100×100 world object centered on a given tile line and column. It has
 * no buttons and no per-tick behavior. Its position is set once in the constructor, and drawing
 * stacks the street texture twice at that center.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.util.AirportUtil;

public class AirportObjectCityRoad extends AirportObject {
    
    public AirportObjectCityRoad(int roadLine, int roadCol) {
        super(AirportObjectType.CITY_ROAD, AirportZOrderType.Z1_FLOOR_OBJECT, -1);
        
        
        // A fixed 100×100 size matches a single tile.
        setWorldSize(100, 100);
        
        // Line and column are turned into the tile's world center, which becomes the object's
        // center.
        float tileCenterX = AirportUtil.convertTileToWorldCenterX(roadLine, roadCol);
        float tileCenterY = AirportUtil.convertTileToWorldCenterY(roadLine, roadCol);
        
        setNextUpdateWorldCenterPos(tileCenterX, tileCenterY);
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
    
        // The first draw is 2 units wider and shifted 1 unit left, so adjacent road tiles overlap
        // by 1 unit on each side instead of meeting edge to edge.
        batch.draw(airportGame.texManager.matchWorldNewCityStreet, 
            (animWorldPosCenterX - 1f) - (worldWidth / 2f), 
            animWorldPosCenterY - (worldHeight / 2f), 
            (worldWidth + 2) , 
            worldHeight);
        
        // The second draw at exact tile size goes over the widened one.
        batch.draw(airportGame.texManager.matchWorldNewCityStreet, 
            animWorldPosCenterX - (worldWidth / 2f), 
            animWorldPosCenterY - (worldHeight / 2f), 
            worldWidth, 
            worldHeight);
    }

    @Override
    protected void tickUpdateObjectInner() {
    }

}
