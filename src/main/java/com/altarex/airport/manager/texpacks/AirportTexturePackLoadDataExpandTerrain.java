/*
 * Supplies the expand-terrain panel regions from the HUD_EXPAND_TERRAIN pack: a slot bkg, a
 * terrain icon and three scroll bar parts. Loading makes sure the atlas exists and then looks up
 * each region by name with findRegion, so an absent name leaves its field null; unloading disposes
 * the atlas and sets all five fields to null.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.altarex.airport.model.type.AirportTexturePackType;

public class AirportTexturePackLoadDataExpandTerrain extends AirportTexturePackLoadData {

	public AtlasRegion slotBkg;
	
	public AtlasRegion terrainIcon;
	
	public AtlasRegion scrollBarOuterCenter;
	public AtlasRegion scrollBarOuterTop;
	public AtlasRegion scrollBarInnerKnob;
	
	
	public AirportTexturePackLoadDataExpandTerrain() {
		super(AirportTexturePackType.HUD_EXPAND_TERRAIN);
	}

	@Override
	protected void loadTexturePack() {
		this.loadTextureAtlasIfNeeded();
		
		slotBkg = this.textureAtlas.findRegion("terrainpanel_slot_bkg");
		terrainIcon = this.textureAtlas.findRegion("terrainpanel_main_icon_map");
		
		scrollBarOuterCenter = this.textureAtlas.findRegion("terrainpanel_scroll_handle_outer_center");
		scrollBarOuterTop = this.textureAtlas.findRegion("terrainpanel_scroll_handle_outer_top");
		scrollBarInnerKnob = this.textureAtlas.findRegion("terrainpanel_scroll_handle_inner");
	}

	@Override
	protected void unloadTexturePack() {
		// The fields are set to null after dispose so that no region outlives its texture, and the
		// next load reads the pack again.
		this.textureAtlas.dispose();
		this.textureAtlas = null;
		
		slotBkg = null;
		terrainIcon = null;
		scrollBarOuterCenter = null;
		scrollBarOuterTop = null;
		scrollBarInnerKnob = null;
	}

}
