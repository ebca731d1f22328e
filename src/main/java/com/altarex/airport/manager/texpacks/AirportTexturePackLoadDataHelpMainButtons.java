/*
 * Loads the main-help screen's button icons, slot background and scroll bar pieces from the
 * HUD_HELP_MAIN_BUTTONS atlas, and maps each help button type to its icon. Fields stay null until
 * loadTexturePack runs and become null again after unloadTexturePack, so getElementIcon and direct
 * field reads only see regions in between.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.altarex.airport.model.type.AirportHelpMainButtonsElementType;
import com.altarex.airport.model.type.AirportTexturePackType;

public class AirportTexturePackLoadDataHelpMainButtons extends AirportTexturePackLoadData {

    public AtlasRegion iconBuild;
    public AtlasRegion iconTerrain;
    public AtlasRegion iconResearch;
    public AtlasRegion iconTowers;
    public AtlasRegion iconPostcards;
    public AtlasRegion slotBkg;

    public AtlasRegion scrollBarOuterCenter;
    public AtlasRegion scrollBarOuterTop;
    public AtlasRegion scrollBarInnerKnob;

    public AirportTexturePackLoadDataHelpMainButtons() {
        super(AirportTexturePackType.HUD_HELP_MAIN_BUTTONS);
    }

    @Override
    protected void loadTexturePack() {
        // The region lookups below all read textureAtlas, so they depend on this call leaving it
        // set.
        loadTextureAtlasIfNeeded();

        iconBuild = textureAtlas.findRegion("mainhelp_icon_build");
        iconPostcards = textureAtlas.findRegion("mainhelp_icon_postcards");
        iconResearch = textureAtlas.findRegion("mainhelp_icon_research");
        iconTerrain = textureAtlas.findRegion("mainhelp_icon_terrain");
        iconTowers = textureAtlas.findRegion("mainhelp_icon_towers");
        slotBkg = textureAtlas.findRegion("mainhelp_slot_bkg");

        // The scroll bar is drawn from three separate regions: the outer center piece, the outer
        // top piece and the inner knob.
        scrollBarOuterCenter = textureAtlas.findRegion("mainhelp_scroll_handle_outer_center");
        scrollBarOuterTop = textureAtlas.findRegion("mainhelp_scroll_handle_outer_top");
        scrollBarInnerKnob = textureAtlas.findRegion("mainhelp_scroll_handle_inner");
    }

    @Override
    protected void unloadTexturePack() {
        // Requires an earlier load because the atlas is dereferenced; every region is cleared
        // after disposal since it points at the freed textures.
        textureAtlas.dispose();
        textureAtlas = null;

        iconBuild = null;
        iconPostcards = null;
        iconResearch = null;
        iconTerrain = null;
        iconTowers = null;
        slotBkg = null;

        scrollBarOuterCenter = null;
        scrollBarOuterTop = null;
        scrollBarInnerKnob = null;
    }

    /**
     * Five button types map to icons, for example BUTTON_POSTCARD to the postcards icon and
     * BUTTON_TOWER to the towers icon; slotBkg and the scroll bar pieces are only reachable as
     * fields. A null type throws NullPointerException at the switch.
     */
    public AtlasRegion getElementIcon(AirportHelpMainButtonsElementType helpElementType) {
        final AtlasRegion texture;
        switch (helpElementType) {
            case BUTTON_BUILD: texture = iconBuild; break;
            case BUTTON_TERRAIN: texture = iconTerrain; break;
            case BUTTON_RESEARCH: texture = iconResearch; break;
            case BUTTON_POSTCARD: texture = iconPostcards; break;
            case BUTTON_TOWER: texture = iconTowers; break;
            // An unlisted element type is logged and yields null, so callers must check the
            // result.
            default:
                Gdx.app.log(AirportTexturePackLoadDataHelpMainButtons.class.getName(),
                        "getElementIcon: unknown type " + helpElementType);
                texture = null;
                break;
        }
        return texture;
    }
}
