/*
 * Loads the postcard info panel's background, coin and gem icons and vertical separator from the
 * HUD_POSTCARD_INFO atlas. The public fields hold regions only between loadTexturePack and
 * unloadTexturePack.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.altarex.airport.model.type.AirportTexturePackType;

public class AirportTexturePackLoadDataPostcardInfo extends AirportTexturePackLoadData {

    public AtlasRegion postcardBkg;
    public AtlasRegion moneyIconWithShadow;
    public AtlasRegion gemIconWithShadow;
    public AtlasRegion moneyIconWithoutShadow;
    public AtlasRegion gemIconWithoutShadow;
    public AtlasRegion vertSeparator;

    public AirportTexturePackLoadDataPostcardInfo() {
        super(AirportTexturePackType.HUD_POSTCARD_INFO);
    }

    @Override
    protected void loadTexturePack() {
        loadTextureAtlasIfNeeded();
        postcardBkg = textureAtlas.findRegion("postcardinfo_bkg");
        moneyIconWithShadow = textureAtlas.findRegion("postcardinfo_icon_coin_with_shadow");
        gemIconWithShadow = textureAtlas.findRegion("postcardinfo_icon_gem_with_shadow");
        // The fields without shadow are filled from the button icon regions, while the fields with
        // shadow use the postcardinfo_icon regions.
        moneyIconWithoutShadow = textureAtlas.findRegion("postcardinfo_button_icon_coin");
        gemIconWithoutShadow = textureAtlas.findRegion("postcardinfo_button_icon_gem");
        vertSeparator = textureAtlas.findRegion("postcardinfo_button_vert_separator");
    }

    @Override
    protected void unloadTexturePack() {
        // Needs a preceding load, since the atlas is dereferenced; the six regions are nulled
        // after disposal because their textures are freed.
        textureAtlas.dispose();
        textureAtlas = null;
        postcardBkg = null;
        moneyIconWithShadow = null;
        gemIconWithShadow = null;
        moneyIconWithoutShadow = null;
        gemIconWithoutShadow = null;
        vertSeparator = null;
    }

}
