/*
 * Holds the explosion animation frames: loading takes every region named explosionanim from the
 * pack, ordered by index, and unloading disposes the atlas and drops the frame list so frames with
 * disposed textures are not drawn.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.altarex.airport.model.type.AirportTexturePackType;

public class AirportTexturePackLoadDataAirplaneExplosionAnim extends AirportTexturePackLoadData {

	public Array<AtlasRegion> explosionAnim;
	
	public AirportTexturePackLoadDataAirplaneExplosionAnim() {
		super(AirportTexturePackType.WORLD_AIRPLANE_EXPLOSION_ANIM);
	}

	@Override
	protected void loadTexturePack() {
		this.loadTextureAtlasIfNeeded();
		explosionAnim = this.textureAtlas.findRegions("explosionanim");
	}

	@Override
	protected void unloadTexturePack() {
		this.textureAtlas.dispose();
		this.textureAtlas = null;
		explosionAnim = null;
	}
	
	
	
	
}
