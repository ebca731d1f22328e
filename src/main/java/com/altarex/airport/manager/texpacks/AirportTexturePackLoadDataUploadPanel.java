/*
 * Loads the upload panel's single share icon from the HUD_UPLOAD_PHOTO_PANEL atlas, held only
 * between loadTexturePack and unloadTexturePack.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.altarex.airport.model.type.AirportTexturePackType;

public class AirportTexturePackLoadDataUploadPanel extends AirportTexturePackLoadData {

    public AtlasRegion uploadPhotoIcon;

    public AirportTexturePackLoadDataUploadPanel() {
        super(AirportTexturePackType.HUD_UPLOAD_PHOTO_PANEL);
    }

    @Override
    protected void loadTexturePack() {
        loadTextureAtlasIfNeeded();
        uploadPhotoIcon = textureAtlas.findRegion("upload_icon_share");
    }

    @Override
    protected void unloadTexturePack() {
        // Requires an earlier load; the icon is nulled because its texture is freed.
        textureAtlas.dispose(); textureAtlas = null;
        uploadPhotoIcon = null;
    }

}
