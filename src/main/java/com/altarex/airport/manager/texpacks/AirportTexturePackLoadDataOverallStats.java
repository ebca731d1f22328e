/*
 * Loads the overall-stats panel's icons and dotted line region from the HUD_OVERALL_STATS atlas.
 * There is no lookup method, so callers read the public fields, which hold regions only between
 * loadTexturePack and unloadTexturePack.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.altarex.airport.model.type.AirportTexturePackType;

public class AirportTexturePackLoadDataOverallStats extends AirportTexturePackLoadData {

    public AtlasRegion iconScore;
    public AtlasRegion iconTotalCrashes;
    public AtlasRegion iconTotalFires;
    public AtlasRegion iconPassengersServed;
    public AtlasRegion iconEarnedCash;
    public AtlasRegion iconEarnedGems;
    public AtlasRegion iconTechsResearched;
    public AtlasRegion iconPurchasedPostcards;
    public AtlasRegion lineDot;

    public AirportTexturePackLoadDataOverallStats() {
        super(AirportTexturePackType.HUD_OVERALL_STATS);
    }

    @Override
    protected void loadTexturePack() {
        // Every findRegion call below reads textureAtlas, so this call has to come first.
        loadTextureAtlasIfNeeded();

        // findRegion yields null for a name missing from the atlas, so a mistyped name shows up
        // later as a null field, not here.
        iconScore = textureAtlas.findRegion("statspanel_icon_score");
        iconTotalCrashes = textureAtlas.findRegion("statspanel_icon_crashes");
        iconTotalFires = textureAtlas.findRegion("statspanel_icon_fires");
        iconPassengersServed = textureAtlas.findRegion("statspanel_icon_passengers");
        iconEarnedCash = textureAtlas.findRegion("statspanel_icon_earned_cash");
        iconEarnedGems = textureAtlas.findRegion("statspanel_icon_earned_gems");
        iconTechsResearched = textureAtlas.findRegion("statspanel_icon_total_techs");
        iconPurchasedPostcards = textureAtlas.findRegion("statspanel_icon_postcards");
        // The dotted line is stored as one region, lineDot, looked up under the name
        // statspanel_dots.
        lineDot = textureAtlas.findRegion("statspanel_dots");
    }

    @Override
    protected void unloadTexturePack() {
        // Needs a preceding load because the atlas is dereferenced; the nine regions are nulled
        // after disposal since their textures are freed.
        textureAtlas.dispose();
        textureAtlas = null;

        iconScore = null;
        iconTotalCrashes = null;
        iconTotalFires = null;
        iconPassengersServed = null;
        iconEarnedCash = null;
        iconEarnedGems = null;
        iconTechsResearched = null;
        iconPurchasedPostcards = null;
        lineDot = null;
    }

}
