/*
 * Loads the water hose animation frames from the WORLD_WATER_HOSE_ANIM atlas, held only between
 * loadTexturePack and unloadTexturePack.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.altarex.airport.model.type.AirportTexturePackType;

public class AirportTexturePackLoadDataWaterHoseAnim extends AirportTexturePackLoadData {

    public Array<AtlasRegion> waterHoseAnim;

    public AirportTexturePackLoadDataWaterHoseAnim() {
        super(AirportTexturePackType.WORLD_WATER_HOSE_ANIM);
    }

    @Override
    protected void loadTexturePack() {
        loadTextureAtlasIfNeeded();
        // findRegions gathers every region of this name in index order, giving the frame sequence;
        // an absent name gives an empty Array.
        waterHoseAnim = textureAtlas.findRegions("waterhose_hose_water_anim");
    }

    @Override
    protected void unloadTexturePack() {
        textureAtlas.dispose();
        textureAtlas = null;
        waterHoseAnim = null;
    }
    
}
