/*
 * Loads the building-help screen's eight building icons and its text panel background from the
 * HUD_HELP_BUILDINGS atlas, and maps each building type to its icon. The icon fields are null
 * until loadTexturePack runs, so getBuildingIcon only returns regions between a load and the next
 * unloadTexturePack, which disposes the atlas and nulls every field again.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportTexturePackType;

public class AirportTexturePackLoadDataHelpBuildings extends AirportTexturePackLoadData {

    public AtlasRegion iconAirway;
    public AtlasRegion iconTerminal;
    public AtlasRegion iconPostOffice;
    public AtlasRegion iconGasTank;
    public AtlasRegion iconResearchLab;
    public AtlasRegion iconFireDepartment;
    public AtlasRegion iconTower;
    public AtlasRegion iconBillboard;

    public AtlasRegion textPanelBkg;

    public AirportTexturePackLoadDataHelpBuildings() {
        super(AirportTexturePackType.HUD_HELP_BUILDINGS);
    }

    @Override
    protected void loadTexturePack() {
        // Every lookup below reads textureAtlas, so the order matters: this call must come first
        // and leave the atlas set.
        loadTextureAtlasIfNeeded();

        iconAirway = textureAtlas.findRegion("buildinghelp_icon_airway");
        iconFireDepartment = textureAtlas.findRegion("buildinghelp_icon_firedept");
        iconGasTank = textureAtlas.findRegion("buildinghelp_icon_gastank");
        iconPostOffice = textureAtlas.findRegion("buildinghelp_icon_postoffice");
        iconResearchLab = textureAtlas.findRegion("buildinghelp_icon_research");
        iconTerminal = textureAtlas.findRegion("buildinghelp_icon_terminal");
        iconTower = textureAtlas.findRegion("buildinghelp_icon_tower");
        iconBillboard = textureAtlas.findRegion("buildinghelp_icon_billboard");

        textPanelBkg = textureAtlas.findRegion("buildinghelp_text_rect");
    }

    @Override
    protected void unloadTexturePack() {
        // The atlas is disposed before the fields are nulled, because each region refers to the
        // atlas textures; no field may keep one once they are freed. A second call without a load
        // in between would dereference the nulled atlas.
        textureAtlas.dispose();
        textureAtlas = null;

        iconAirway = null;
        iconFireDepartment = null;
        iconGasTank = null;
        iconPostOffice = null;
        iconResearchLab = null;
        iconTerminal = null;
        iconTower = null;
        iconBillboard = null;

        textPanelBkg = null;
    }

    /**
     * Eight building types have icons; for example AIRSTRIP returns the airway icon and FUELTANK
     * the gas tank icon. A null type throws NullPointerException at the switch rather than
     * reaching the default.
     */
    public AtlasRegion getBuildingIcon(AirportBuildingType buildingType) {
        final AtlasRegion texture;
        switch (buildingType) {
            case AIRSTRIP: texture = iconAirway; break;
            case TERMINAL: texture = iconTerminal; break;
            case RESEARCHLAB: texture = iconResearchLab; break;
            case POSTOFFICE: texture = iconPostOffice; break;
            case TOWER: texture = iconTower; break;
            case FIREDEPARTMENT: texture = iconFireDepartment; break;
            case FUELTANK: texture = iconGasTank; break;
            case BILLBOARD: texture = iconBillboard; break;
            // Any other building type is logged by name and answered with null, so callers must
            // handle a missing icon.
            default:
                Gdx.app.log(AirportTexturePackLoadDataHelpBuildings.class.getName(),
                        "getBuildingIcon: error unimplemented: " + buildingType);
                texture = null; break;
        }
        return texture;
    }

}
