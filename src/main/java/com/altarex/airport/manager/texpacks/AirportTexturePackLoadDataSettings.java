/*
 * Loads the settings screen's three option icons and the on and off toggle frames from the
 * HUD_SETTINGS atlas. Fields hold regions only between loadTexturePack and unloadTexturePack.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.altarex.airport.model.type.AirportTexturePackType;

public class AirportTexturePackLoadDataSettings extends AirportTexturePackLoadData {

    public AtlasRegion iconSound;
    public AtlasRegion iconMusic;
    public AtlasRegion iconAutoTakeoff;

    public Array<AtlasRegion> toggleButtonOn;
    public Array<AtlasRegion> toggleButtonOff;

    public AirportTexturePackLoadDataSettings() {
        super(AirportTexturePackType.HUD_SETTINGS);
    }

    @Override
    protected void loadTexturePack() {
        loadTextureAtlasIfNeeded();
        iconMusic = textureAtlas.findRegion("settings_icon_music");
        iconSound = textureAtlas.findRegion("settings_icon_sound");
        iconAutoTakeoff = textureAtlas.findRegion("settings_auto_takeoff");
        // findRegions returns every region with the name, ordered by index, so each toggle state
        // is an Array of frames; it is empty, not null, when the name is absent.
        toggleButtonOff = textureAtlas.findRegions("settings_toggle_off");
        toggleButtonOn = textureAtlas.findRegions("settings_toggle_on");
    }

    @Override
    protected void unloadTexturePack() {
        // Needs a preceding load; the region and array fields are nulled after disposal because
        // their textures are freed.
        textureAtlas.dispose(); textureAtlas = null;
        iconMusic = null;
        iconSound = null;
        iconAutoTakeoff = null;
        toggleButtonOff = null;
        toggleButtonOn = null;
    }

}
