/*
 * Reference-counts one texture atlas pack per AirportTexturePackType, so the pack loads when its
 * first user arrives and is freed later, once no user remains. buildFromType maps a pack type to
 * the subclass that knows which named regions to pull from that pack. incrementUseCount triggers
 * the subclass loadTexturePack, which calls loadTextureAtlasIfNeeded and then fills its region
 * fields. decrementUseCount only lowers the count, and the dispose waits for tickUnloadIfNeeded,
 * so a pack released and taken again between ticks keeps its atlas.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectSet;
import com.altarex.airport.model.type.AirportTexturePackType;

public abstract class AirportTexturePackLoadData {

    /**
     * Number of current users; zero means tickUnloadIfNeeded may dispose the pack, and
     * decrementUseCount keeps it at zero or above.
     */
    private int currentUseCount = 0;

    public final AirportTexturePackType packType;
    /**
     * Null while unloaded; subclasses set it back to null after disposing so that
     * loadTextureAtlasIfNeeded reads the pack again on the next load.
     */
    protected TextureAtlas textureAtlas;

    protected AirportTexturePackLoadData(AirportTexturePackType packType) {
        this.packType = packType;
    }

    /**
     * Reads the atlas from gfx/packs/ plus the type's packName in internal files, only when none
     * is held, so a second call on a loaded pack keeps the existing textures.
     */
    protected final void loadTextureAtlasIfNeeded() {
        if(textureAtlas == null) {
            textureAtlas = new TextureAtlas(Gdx.files.internal("gfx/packs/" + packType.packName));
            //LINEAR FILTERS --------------------------------------------------------------------------------------------------------------------------------------
            ObjectSet<Texture> packTextures = textureAtlas.getTextures();
            // An atlas can span several page textures, so each one gets linear min and mag
            // filtering for smoother scaling.
            for(Texture tex : packTextures) {
                tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        }
    }

    /**
     * Builds a new, unloaded holder on each call; every build-animation type shares one subclass
     * that keeps the passed type, so each reads its own pack. A type not listed is logged and null
     * is returned, with no exception thrown.
     */
    public static AirportTexturePackLoadData buildFromType(AirportTexturePackType packType) {
        AirportTexturePackLoadData airportTexturePackData = null;
        switch (packType) {
            case HUD_SETTINGS: airportTexturePackData = new AirportTexturePackLoadDataSettings(); break;
            case HUD_DAY_REPORT: airportTexturePackData = new AirportTexturePackLoadDataDayReport(); break;
            case HUD_POSTCARD_INFO: airportTexturePackData = new AirportTexturePackLoadDataPostcardInfo(); break;
            case HUD_EXPAND_TERRAIN: airportTexturePackData = new AirportTexturePackLoadDataExpandTerrain(); break;
            case HUD_GEM_SHOP: airportTexturePackData = new AirportTexturePackLoadDataGemShop(); break;
            case HUD_BUILDING_PANEL: airportTexturePackData = new AirportTexturePackLoadDataBuildingPanels(); break;
            case HUD_HELP_BUILDINGS: airportTexturePackData = new AirportTexturePackLoadDataHelpBuildings(); break;
            case HUD_HELP_MAIN_BUTTONS: airportTexturePackData = new AirportTexturePackLoadDataHelpMainButtons(); break;
            case HUD_OVERALL_STATS: airportTexturePackData = new AirportTexturePackLoadDataOverallStats(); break;
            case WORLD_AIRPLANE_EXPLOSION_ANIM: airportTexturePackData = new AirportTexturePackLoadDataAirplaneExplosionAnim(); break;
            case WORLD_WATER_HOSE_ANIM: airportTexturePackData = new AirportTexturePackLoadDataWaterHoseAnim(); break;
            case GLOBAL_DIALOG: airportTexturePackData = new AirportTexturePackLoadDataDialog(); break;
            case HUD_TUTORIAL: airportTexturePackData = new AirportTexturePackLoadDataTutorial(); break;
            case HUD_QUEST_DETAILS: airportTexturePackData = new AirportTexturePackLoadDataQuestDetails(); break;
            case HUD_UPLOAD_PHOTO_PANEL: airportTexturePackData = new AirportTexturePackLoadDataUploadPanel(); break;
            case HUD_BUILD_ANIM_POST_OFFICE: case HUD_BUILD_ANIM_FUEL_TANK: case HUD_BUILD_ANIM_FIRE_DEPARTMENT: case HUD_BUILD_ANIM_RESEARCH_LAB:
            case HUD_BUILD_ANIM_TOWER: case HUD_BUILD_ANIM_TERMINAL: case HUD_BUILD_ANIM_AIRSTRIP: case HUD_BUILD_ANIM_BILLBOARD:
                airportTexturePackData = new AirportTexturePackLoadDataBuildAnim(packType); break;
            default:
                Gdx.app.log(AirportTexturePackLoadData.class.getName(), "buildFromType: xxxxxxxxxx PACK NOT IMPLEMENTED!!!! " + packType.name()); break;
        }
        return airportTexturePackData;
    }


    public int getCurrentUseCount() {
        return currentUseCount;
    }

    /**
     * Example: the first call sees 0, loads, and the count becomes 1; a second call skips loading
     * and the count becomes 2. After resetCountUse with the atlas still held, the next call runs
     * loadTexturePack again, which keeps the atlas and only looks up the regions again.
     */
    public void incrementUseCount() {
        if(this.currentUseCount == 0) this.loadTexturePack(); //load when the first user arrives
        this.currentUseCount++;
    }

    /**
     * Never unloads by itself; an extra call that would take the count to -1 is logged and the
     * count is set back to 0.
     */
    public void decrementUseCount() {
        this.currentUseCount--;
        if(this.currentUseCount < 0) {
            Gdx.app.log(AirportTexturePackLoadData.class.getName(), "decrementUseCount: ERROR - use count negative - " + packType);
            this.currentUseCount = 0;
        }
    }

    /**
     * Unloads only when an atlas is held and no user remains; for example, a count of 2 lowered
     * twice to 0 frees the pack on the following tick.
     */
    public void tickUnloadIfNeeded() {
        if(textureAtlas != null && currentUseCount <= 0) {
            if(textureAtlas == null) {
                Gdx.app.log(AirportTexturePackLoadData.class.getName(), "unloadTexturePack: ERROR - ALREADY UNLOADED");
            }else {
                this.unloadTexturePack();
            }
        }
    }

    /**
     * Sets the count to zero without unloading; a held atlas is then freed on the next
     * tickUnloadIfNeeded unless a user increments first.
     */
    public void resetCountUse() {
        this.currentUseCount = 0;
    }

    /**
     * Subclasses must call loadTextureAtlasIfNeeded before reading regions; unloadTexturePack is
     * reached only with a non-null atlas and must dispose it and set it to null.
     */
    protected abstract void loadTexturePack();
    protected abstract void unloadTexturePack();

}
