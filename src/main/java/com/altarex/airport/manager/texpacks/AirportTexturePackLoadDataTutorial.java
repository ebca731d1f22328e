/*
 * Loads the tutorial's hand pointer images and fourteen numbered step icons from the HUD_TUTORIAL
 * atlas, and maps tutorial steps to those icons. The fields are null until loadTexturePack runs
 * and again after unloadTexturePack, so getIconTexture returns regions only in between. The step
 * enum names and the icon numbers do not follow the same numbering, so the mapping in
 * getIconTexture, not the field names, decides which icon a step shows.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.altarex.airport.model.type.AirportTexturePackType;
import com.altarex.airport.model.type.AirportTutorialStepType;

public class AirportTexturePackLoadDataTutorial extends AirportTexturePackLoadData {

    public AtlasRegion iconStep1;
    public AtlasRegion iconStep2;
    public AtlasRegion iconStep3;
    public AtlasRegion iconStep4;
    public AtlasRegion iconStep5;
    public AtlasRegion iconStep6;
    public AtlasRegion iconStep7;
    public AtlasRegion iconStep8;
    public AtlasRegion iconStep9;
    public AtlasRegion iconStep10;
    public AtlasRegion iconStep11;
    public AtlasRegion iconStep12;
    public AtlasRegion iconStep13;
    public AtlasRegion iconStep14;

    public AtlasRegion handDown;
    public AtlasRegion handUp;

    public AirportTexturePackLoadDataTutorial() {
        super(AirportTexturePackType.HUD_TUTORIAL);
    }

    @Override
    protected void loadTexturePack() {
        // All lookups below read textureAtlas, so this call must come first.
        loadTextureAtlasIfNeeded();

        // The hand is kept as two separate regions, one pointing down and one pointing up.
        handDown = textureAtlas.findRegion("tutorial_hand_down");
        handUp = textureAtlas.findRegion("tutorial_hand_up");

        // The step icons are numbered from 1 to 14 following the step number in each atlas region
        // name.
        iconStep1 = textureAtlas.findRegion("tutorial_step1_icon_welcome");
        iconStep2 = textureAtlas.findRegion("tutorial_step2_icon_landing");
        iconStep3 = textureAtlas.findRegion("tutorial_step3_icon_send_gate");
        iconStep4 = textureAtlas.findRegion("tutorial_step4_icon_gate_activs");
        iconStep5 = textureAtlas.findRegion("tutorial_step5_icon_ready_takeoff");
        iconStep6 = textureAtlas.findRegion("tutorial_step6_icon_chaching");
        iconStep7 = textureAtlas.findRegion("tutorial_step7_icon_build_gate");
        iconStep8 = textureAtlas.findRegion("tutorial_step8_icon_building");
        iconStep9 = textureAtlas.findRegion("tutorial_step9_icon_research");
        iconStep10 = textureAtlas.findRegion("tutorial_step10_icon_start_research");
        iconStep11 = textureAtlas.findRegion("tutorial_step11_icon_airplane_types");
        iconStep12 = textureAtlas.findRegion("tutorial_step12_icon_gems");
        iconStep13 = textureAtlas.findRegion("tutorial_step13_icon_crashing");
        iconStep14 = textureAtlas.findRegion("tutorial_step14_icon_good_luck");
    }

    @Override
    protected void unloadTexturePack() {
        // Needs a preceding load, since the atlas is dereferenced; every hand and step region is
        // nulled after disposal because their textures are freed.
        textureAtlas.dispose(); textureAtlas = null;

        handDown = null;
        handUp = null;

        iconStep1 = null;
        iconStep2 = null;
        iconStep3 = null;
        iconStep4 = null;
        iconStep5 = null;
        iconStep6 = null;
        iconStep7 = null;
        iconStep8 = null;
        iconStep9 = null;
        iconStep10 = null;
        iconStep11 = null;
        iconStep12 = null;
        iconStep13 = null;
        iconStep14 = null;
    }

    /**
     * The mapping is explicit rather than by position: STEP_06B_BUILD_SECOND_GATE returns
     * iconStep7, STEP_08_BUILD_RESEARCH_LAB returns iconStep9, and STEP_13_GOOD_LUCK returns
     * iconStep14. A null step throws NullPointerException at the switch.
     */
    public AtlasRegion getIconTexture(AirportTutorialStepType step) {
        final AtlasRegion texture;
        switch (step) {
            case STEP_01_WELCOME: texture = iconStep1; break;
            case STEP_02_FIRST_AIRPLANE: texture = iconStep2; break;
            case STEP_03_SEND_TO_GATE: texture = iconStep3; break;
            case STEP_04_ARRIVED_AT_GATE: texture = iconStep4; break;
            case STEP_05_SEND_TO_TAKEOFF: texture = iconStep5; break;
            case STEP_06_AFTER_TAKEOFF_COMMAND: texture = iconStep6; break;
            case STEP_06B_BUILD_SECOND_GATE: texture = iconStep7; break;
            case STEP_08_BUILD_RESEARCH_LAB: texture = iconStep9; break;
            case STEP_09_RESEARCH_CHEAPER_FUEL: texture = iconStep10; break;
            case STEP_10_EXPLAIN_OTHER_AIRPLANE_TYPES: texture = iconStep11; break;
            case STEP_12_CRASHING_AIRPLANES: texture = iconStep13; break;
            case STEP_13_GOOD_LUCK: texture = iconStep14; break;
            // Any step not listed above is logged with its name and gets null, so callers must
            // handle steps without an icon.
            default:
                Gdx.app.log(AirportTexturePackLoadDataTutorial.class.getName(), "getIconTexture: unknown step " + step);
                texture = null;
                break;
        }
        return texture;
    }

}
