/*
 * Loads the quest details panel's top icon, background rectangle and progress background from the
 * HUD_QUEST_DETAILS atlas, holding them only between loadTexturePack and unloadTexturePack.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.altarex.airport.model.type.AirportTexturePackType;

public class AirportTexturePackLoadDataQuestDetails extends AirportTexturePackLoadData {

    public AtlasRegion questTopIcon;
    public AtlasRegion questBkgRectangle;
    public AtlasRegion questProgressBkg;

    public AirportTexturePackLoadDataQuestDetails() {
        super(AirportTexturePackType.HUD_QUEST_DETAILS);
    }

    @Override
    protected void loadTexturePack() {
        loadTextureAtlasIfNeeded();
        questBkgRectangle = textureAtlas.findRegion("questpanel_rectangle");
        questProgressBkg = textureAtlas.findRegion("questpanel_progress_bkg");
        questTopIcon = textureAtlas.findRegion("questpanel_top_icon");
    }

    @Override
    protected void unloadTexturePack() {
        // Requires an earlier load; the regions are cleared after disposal because their textures
        // are freed.
        textureAtlas.dispose();
        textureAtlas = null;
        questBkgRectangle = null;
        questProgressBkg = null;
        questTopIcon = null;
    }

}
