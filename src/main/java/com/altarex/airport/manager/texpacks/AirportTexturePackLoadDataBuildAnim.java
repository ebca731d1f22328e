/*
 * One holder class serves each build-animation pack type passed in. Loading uses every region of
 * that pack, in atlas order, as the animation frames, and unloading disposes the atlas and clears
 * them.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.altarex.airport.model.type.AirportTexturePackType;

public class AirportTexturePackLoadDataBuildAnim extends AirportTexturePackLoadData {

	public Array<AtlasRegion> buildAnim;
	
	public AirportTexturePackLoadDataBuildAnim(AirportTexturePackType packType) {
		super(packType);
	}

	@Override
	protected void loadTexturePack() {
		this.loadTextureAtlasIfNeeded();
		buildAnim = this.textureAtlas.getRegions();
	}

	@Override
	protected void unloadTexturePack() {
		this.textureAtlas.dispose();
		this.textureAtlas = null;
		buildAnim = null;
	}

}
