/*
 * Holds the gem shop's pack icons and scroll bar pieces, looked up by name from the atlas of the
 * HUD_GEM_SHOP pack type given to the superclass. loadTexturePack fills the fields and
 * unloadTexturePack clears them, so getIconOfType returns null before a load or after an unload.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.altarex.airport.model.type.AirportShopGemsPackType;
import com.altarex.airport.model.type.AirportTexturePackType;

public class AirportTexturePackLoadDataGemShop extends AirportTexturePackLoadData {

    public AtlasRegion packIconSmall;
    public AtlasRegion packIconBig;

    public AtlasRegion scrollBarOuterCenter;
    public AtlasRegion scrollBarOuterTop;
    public AtlasRegion scrollBarInnerKnob;

    public AirportTexturePackLoadDataGemShop() {
        super(AirportTexturePackType.HUD_GEM_SHOP);
    }

    @Override
    protected void loadTexturePack() {
        loadTextureAtlasIfNeeded();

        // findRegion returns null for a name absent from the atlas, so a renamed region leaves its
        // field null here instead of failing.
        packIconSmall = textureAtlas.findRegion("gemshop_icon_small_pack");
        packIconBig = textureAtlas.findRegion("gemshop_icon_large_pack");

        scrollBarOuterCenter = textureAtlas.findRegion("gemshop_scroll_handle_outer_center");
        scrollBarOuterTop = textureAtlas.findRegion("gemshop_scroll_handle_outer_top");
        scrollBarInnerKnob = textureAtlas.findRegion("gemshop_scroll_handle_inner");
    }

    @Override
    protected void unloadTexturePack() {
        // Needs a prior load, since the atlas is dereferenced; its regions are nulled after it
        // because they refer to the disposed textures.
        textureAtlas.dispose();
        textureAtlas = null;

        packIconSmall = null;
        packIconBig = null;

        scrollBarOuterCenter = null;
        scrollBarOuterTop = null;
        scrollBarInnerKnob = null;
    }

    public AtlasRegion getIconOfType(AirportShopGemsPackType gemsPackType) {
        final AtlasRegion iconTexture;
        switch (gemsPackType) {
            case GEMS_PACK_SMALL: iconTexture = packIconSmall; break;
            // The small and medium packs share the small icon, and only GEMS_PACK_BIG gets the
            // large one; a null type throws NullPointerException at the switch.
            case GEMS_PACK_MED: iconTexture = packIconSmall; break;
            case GEMS_PACK_BIG: iconTexture = packIconBig; break;
            default: iconTexture = null; break;
        }
        return iconTexture;
    }
}
