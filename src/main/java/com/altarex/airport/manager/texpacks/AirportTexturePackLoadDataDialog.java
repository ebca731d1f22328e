/*
 * Holds the single dialog bkg region of the GLOBAL_DIALOG pack. Loading makes sure the atlas
 * exists and looks the region up by name, leaving it null if the name is absent; unloading
 * disposes the atlas and clears both references.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.altarex.airport.model.type.AirportTexturePackType;

public class AirportTexturePackLoadDataDialog extends AirportTexturePackLoadData {

	public AtlasRegion dialogBkg;
	
	public AirportTexturePackLoadDataDialog() {
		super(AirportTexturePackType.GLOBAL_DIALOG);
	}

	@Override
	protected void loadTexturePack() {
		this.loadTextureAtlasIfNeeded();
		dialogBkg = this.textureAtlas.findRegion("dialog_bkg");
	}

	@Override
	protected void unloadTexturePack() {
		this.textureAtlas.dispose();
		this.textureAtlas = null;
		dialogBkg = null;
	}
	
	

}
