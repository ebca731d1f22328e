/*
 * Builds the HUD panel for a terminal building: three module buttons over the building picture
 * (index 0 base, 1 left gate, 2 right gate), a picture of the terminal with its built gates, and a
 * pulsing hint during one tutorial step. Each button's click plays a sound and opens the info
 * block for its module index through the base class. refreshCenterImage rebuilds the picture from
 * the building's module levels, then rebuilds each button's style for its index. The tutorial
 * pulse is kept in lastTutorialAnimAction so that a gate click can stop it and return both gate
 * buttons to normal scale.
 */
package com.altarex.airport.screen.match.panel.buildings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingTerminal;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.model.type.AirportTutorialStepType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.util.AirportUtil;

/**
 * Module slots are fixed by index: the base button uses 0, the left gate 1 and the right gate 2.
 * The click handlers, the tutorial check and refreshCenterImage all read refBuilding's moduleLevel
 * array with these same indices.
 */
public class AirportHudPanelBuildingTerminalNew extends AirportHudPanelBuildingBase {

    private final Button centerBlockBuildOrInfoBtnLeftGate;
    private final Image centerBlockBuildOrInfoBtnLeftGateBkg;

    private final Button centerBlockBuildOrInfoBtnRightGate;
    private final Image centerBlockBuildOrInfoBtnRightGateBkg;

    private final Button centerBlockBuildOrInfoBtnBase;
    private final Image centerBlockBuildOrInfoBtnBaseBkg;

    /**
     * Gate textures are read once from the texture manager here; refreshCenterImage draws the
     * ground markings and fixed finger ones.
     */
    private final TextureAtlas.AtlasRegion gateGroundMarkingsTex;
    private final TextureAtlas.AtlasRegion gateFixedFingerTex;
    private final TextureAtlas.AtlasRegion gateFingerConnectorTex;
    private final TextureAtlas.AtlasRegion gateFuelHoleClosedTex;
    private final TextureAtlas.AtlasRegion gateFuelHoleOpenTex;

    /**
     * Non-null only while a tutorial pulse is running on a gate button, which tells
     * disableTutorialAnimationIfApplicable there is something to stop.
     */
    private RepeatAction lastTutorialAnimAction;

    public AirportHudPanelBuildingTerminalNew(AirportScreenMatchHud screenMatchHud, AirportScreenMatch screenMatch, AirportObjectBuilding building) {
        super(screenMatchHud, screenMatch, building, AirportHudPanelType.TERMINAL, AirportBuildingType.TERMINAL);

        // Factors are fractions of centerCenterImageSize, measured from the image group's origin.
        // The right gate mirrors the left across the middle (1 - 0.15333334 = 0.84666666) at the
        // same height.
        final float LEFT_GATE_BUTTON_FACTOR_X = 0.15333334f; //relative to center block, not to the panel
        final float LEFT_GATE_BUTTON_FACTOR_Y = 0.81f;

        final float RIGHT_GATE_BUTTON_FACTOR_X = 1f - LEFT_GATE_BUTTON_FACTOR_X; //relative to center block, not to the panel
        final float RIGHT_GATE_BUTTON_FACTOR_Y = LEFT_GATE_BUTTON_FACTOR_Y;

        final float BASE_BUTTON_FACTOR_X = 0.5f;
        final float BASE_BUTTON_FACTOR_Y = 0.38333333f; //relative to center block, not to the panel

        //-----------------------------------------------------------------------------------------
        //--------------------------------------left gate----------------------------------------------
        //-----------------------------------------------------------------------------------------
        centerBlockBuildOrInfoBtnLeftGate = new Button(buildModuleButtonStyle(1));
        centerBlockBuildOrInfoBtnLeftGate.setSize(infoButtonSize, infoButtonSize);
        // The factor gives the button's centre, so half the button size is subtracted to get its
        // corner. With centerCenterImageSize 300 and infoButtonSize 40, x is group x + 46 - 20 =
        // group x + 26.
        centerBlockBuildOrInfoBtnLeftGate.setX(centerBlockBuildingImageGroup.getX() + (centerCenterImageSize * LEFT_GATE_BUTTON_FACTOR_X) - infoButtonSize * 0.5f);
        centerBlockBuildOrInfoBtnLeftGate.setY(centerBlockBuildingImageGroup.getY() + (centerCenterImageSize * LEFT_GATE_BUTTON_FACTOR_Y) - infoButtonSize * 0.5f);
        // Clicking a gate button also ends the tutorial pulse, so the hint stops once the player
        // opens the info of either gate.
        centerBlockBuildOrInfoBtnLeftGate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                airportGame.soundManager.playButtonSound();
                showInfoBlockForModule(1, centerBlockBuildOrInfoBtnLeftGate);

                disableTutorialAnimationIfApplicable();
            }
        });
        // Transform and a centred origin let the tutorial scale actions grow and shrink the button
        // around its middle rather than its bottom-left corner.
        centerBlockBuildOrInfoBtnLeftGate.setTransform(true);
        centerBlockBuildOrInfoBtnLeftGate.setOrigin(Align.center);
        // The base class helper creates the selected-state image for this button before the button
        // itself is added to the panel.
        centerBlockBuildOrInfoBtnLeftGateBkg = addModuleSelectedBkgImageFor(centerBlockBuildOrInfoBtnLeftGate);
        addActor(centerBlockBuildOrInfoBtnLeftGate);

        //-----------------------------------------------------------------------------------------
        //--------------------------------------right gate----------------------------------------------
        //-----------------------------------------------------------------------------------------
        centerBlockBuildOrInfoBtnRightGate = new Button(buildModuleButtonStyle(2));
        centerBlockBuildOrInfoBtnRightGate.setSize(infoButtonSize, infoButtonSize);
        // Same formula as the left gate with the mirrored factor; with the example sizes, x is
        // group x + 254 - 20 = group x + 234.
        centerBlockBuildOrInfoBtnRightGate.setX(centerBlockBuildingImageGroup.getX() + (centerCenterImageSize * RIGHT_GATE_BUTTON_FACTOR_X) - infoButtonSize * 0.5f);
        centerBlockBuildOrInfoBtnRightGate.setY(centerBlockBuildingImageGroup.getY() + (centerCenterImageSize * RIGHT_GATE_BUTTON_FACTOR_Y) - infoButtonSize * 0.5f);
        centerBlockBuildOrInfoBtnRightGate.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                airportGame.soundManager.playButtonSound();
                showInfoBlockForModule(2, centerBlockBuildOrInfoBtnRightGate);

                disableTutorialAnimationIfApplicable();
            }
        });
        centerBlockBuildOrInfoBtnRightGate.setTransform(true);
        centerBlockBuildOrInfoBtnRightGate.setOrigin(Align.center);
        centerBlockBuildOrInfoBtnRightGateBkg = addModuleSelectedBkgImageFor(centerBlockBuildOrInfoBtnRightGate);
        addActor(centerBlockBuildOrInfoBtnRightGate);

        //-----------------------------------------------------------------------------------------
        //--------------------------------------base button----------------------------------------------
        //-----------------------------------------------------------------------------------------
        centerBlockBuildOrInfoBtnBase = new Button(buildModuleButtonStyle(0));
        centerBlockBuildOrInfoBtnBase.setSize(infoButtonSize, infoButtonSize);
        // Centred horizontally at 0.5. With a 300 image and a 40 button, y is group y + 115 - 20 =
        // group y + 95.
        centerBlockBuildOrInfoBtnBase.setX(centerBlockBuildingImageGroup.getX() + (centerCenterImageSize * BASE_BUTTON_FACTOR_X) - infoButtonSize * 0.5f);
        centerBlockBuildOrInfoBtnBase.setY(centerBlockBuildingImageGroup.getY() + (centerCenterImageSize * BASE_BUTTON_FACTOR_Y) - infoButtonSize * 0.5f);
        // The base button's click leaves the tutorial pulse alone, since the pulse is only ever
        // put on a gate button.
        centerBlockBuildOrInfoBtnBase.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                airportGame.soundManager.playButtonSound();
                showInfoBlockForModule(0, centerBlockBuildOrInfoBtnBase);
            }
        });
        centerBlockBuildOrInfoBtnBaseBkg = addModuleSelectedBkgImageFor(centerBlockBuildOrInfoBtnBase);
        addActor(centerBlockBuildOrInfoBtnBase);

        gateGroundMarkingsTex = airportGame.texManager.matchWorldNewBuildingTerminalGateGroundMarkings;
        gateFixedFingerTex = airportGame.texManager.matchWorldNewBuildingTerminalFixedFinger;
        gateFingerConnectorTex = airportGame.texManager.matchWorldNewBuildingTerminalFingerConnector;
        gateFuelHoleClosedTex = airportGame.texManager.matchWorldNewBuildingTerminalFuelHoleClosed;
        gateFuelHoleOpenTex = airportGame.texManager.matchWorldNewBuildingTerminalFuelHoleOpen;

        // Called last, once both gate buttons exist, because it may pick either one to animate.
        refreshTutorialAnimation();
    }

    /**
     * Does nothing unless a pulse was started. It clears every action on both gate buttons, not
     * just the pulse, and sets their scale back to 1, because the loop can be stopped at any scale
     * between 0.8 and 1.2. Failures are reported rather than thrown.
     */
    private void disableTutorialAnimationIfApplicable() {
        if (lastTutorialAnimAction != null) {
            try {
                lastTutorialAnimAction = null;
                centerBlockBuildOrInfoBtnRightGate.clearActions();
                centerBlockBuildOrInfoBtnLeftGate.clearActions();
                centerBlockBuildOrInfoBtnRightGate.setScale(1f);
                centerBlockBuildOrInfoBtnLeftGate.setScale(1f);
            } catch (Exception ex) {
                airportGame.runtimeManager.reportFirebaseError("ERROR_FINISH_ANIM_BUILD_GATE", ex);
            }
        }
    }

    /**
     * Starts a pulse only while the tutorial is on STEP_06B_BUILD_SECOND_GATE. The right gate
     * (moduleLevel[2]) is checked first and animated while unbuilt; the left gate (moduleLevel[1])
     * is animated only when the right one is built. If both are built, no button is chosen and
     * nothing changes.
     */
    private void refreshTutorialAnimation() {
        try {
            if (airportGame.currentMatch.isTutorialActive() && airportGame.currentMatch.tutorialFlow.getCurrentStep().stepType == AirportTutorialStepType.STEP_06B_BUILD_SECOND_GATE) {

                Button refAnimButton = null;
                if (refBuilding.currentModuleLevels.moduleLevel[2] == 0) {
                    refAnimButton = centerBlockBuildOrInfoBtnRightGate;
                } else if (refBuilding.currentModuleLevels.moduleLevel[1] == 0) {
                    refAnimButton = centerBlockBuildOrInfoBtnLeftGate;
                }

                if (refAnimButton != null) {
                    // Any earlier pulse is cleared first, so two loops never run on the gate
                    // buttons at once.
                    disableTutorialAnimationIfApplicable();

                    // One cycle grows to 1.2 over 0.4 s, then shrinks to 0.8 over 0.2 s, repeating
                    // until disableTutorialAnimationIfApplicable clears it.
                    lastTutorialAnimAction = Actions.forever(Actions.sequence(
                        Actions.scaleTo(1.2f, 1.2f, 0.4f),
                        Actions.scaleTo(0.8f, 0.8f, 0.2f)
                    ));

                    refAnimButton.addAction(lastTutorialAnimAction);
                }
            }
        } catch (Exception ex) {
            // Any exception, including one raised while reading the tutorial state, is reported
            // and the panel is left without a pulse.
            airportGame.runtimeManager.reportFirebaseError("ERROR_ANIM_BUILD_GATE", ex);
        }
    }

    @Override
    protected void refreshCenterImage() {
        // Removes every actor from the group, so each call rebuilds the picture from the current
        // module levels without stacking copies.
        centerBlockBuildingImageGroup.clear();

        TextureAtlas.AtlasRegion centerImageTex = airportGame.texManager.matchWorldNewBuildingTerminalBasic;
        // The modern picture is used once the main module reaches level 2; below that the basic
        // one is shown.
        if (refBuilding.getMainBuildingModuleLevel() >= 2) {
            centerImageTex = airportGame.texManager.matchWorldNewBuildingTerminalModern;
        }

        // Fits the texture inside the group while keeping its aspect: start from full height, and
        // if that is too wide, use full width instead. With a 300 x 200 group and a
        // height-to-width ratio of 0.5, the width would be 400, so it becomes 300 and the height
        // 150.
        float imageHeight = centerBlockBuildingImageGroup.getHeight();
        float imageWidth = imageHeight / AirportUtil.getHeightToWidthRatio(centerImageTex);

        if (imageWidth > centerBlockBuildingImageGroup.getWidth()) {
            imageWidth = centerBlockBuildingImageGroup.getWidth();
            imageHeight = imageWidth * AirportUtil.getHeightToWidthRatio(centerImageTex);
        }

        Image centerImage = new Image(centerImageTex);
        centerImage.setSize(imageWidth, imageHeight);
        // Centres the image in the group; in that example x is 0 and y is 100 - 75 = 25.
        centerImage.setX(centerBlockBuildingImageGroup.getWidth() * 0.5f - (0.5f * imageWidth));
        centerImage.setY(centerBlockBuildingImageGroup.getHeight() * 0.5f - (0.5f * imageHeight));

        //*******************************************************************************************
        //****************************************left gate****************************************
        //*******************************************************************************************
        int gateLevelSlot6 = refBuilding.currentModuleLevels.moduleLevel[1];
        // A gate at level 1 or more draws ground markings, and level 2 adds the fixed finger on
        // the same spot. Sizes follow the fitted image width, while positions follow the group
        // size, placing the gates at 13% and 87% of the width and 67% of the height.
        if (gateLevelSlot6 > 0) {
            Image groundMarkingsImage = new Image(gateGroundMarkingsTex);
            groundMarkingsImage.setSize(imageWidth * 0.2f, imageWidth * 0.2f * AirportUtil.getHeightToWidthRatio(gateGroundMarkingsTex));
            groundMarkingsImage.setX((centerBlockBuildingImageGroup.getWidth() * 0.13f) - (groundMarkingsImage.getWidth() * 0.5f));
            groundMarkingsImage.setY((centerBlockBuildingImageGroup.getHeight() * 0.67f) - (groundMarkingsImage.getHeight() * 0.5f));
            centerBlockBuildingImageGroup.addActor(groundMarkingsImage);

            if (gateLevelSlot6 == 2) {
                Image fixedFingerImage = new Image(gateFixedFingerTex);
                fixedFingerImage.setSize(imageWidth * 0.2f, imageWidth * 0.2f * AirportUtil.getHeightToWidthRatio(gateGroundMarkingsTex));
                fixedFingerImage.setX((centerBlockBuildingImageGroup.getWidth() * 0.13f) - (fixedFingerImage.getWidth() * 0.5f));
                fixedFingerImage.setY((centerBlockBuildingImageGroup.getHeight() * 0.67f) - (fixedFingerImage.getHeight() * 0.5f));
                centerBlockBuildingImageGroup.addActor(fixedFingerImage);
            }
        }

        //*******************************************************************************************
        //---------------------------------------right gate-----------------------------------------------
        //*******************************************************************************************
        int gateLevelSlot7 = refBuilding.currentModuleLevels.moduleLevel[2];
        if (gateLevelSlot7 > 0) {
            Image groundMarkingsImage = new Image(gateGroundMarkingsTex);
            groundMarkingsImage.setSize(imageWidth * 0.2f, imageWidth * 0.2f * AirportUtil.getHeightToWidthRatio(gateGroundMarkingsTex));
            groundMarkingsImage.setX((centerBlockBuildingImageGroup.getWidth() * 0.87f) - (groundMarkingsImage.getWidth() * 0.5f));
            groundMarkingsImage.setY((centerBlockBuildingImageGroup.getHeight() * 0.67f) - (groundMarkingsImage.getHeight() * 0.5f));
            // Scaling X by -1 around the centred origin mirrors the left gate's art for the right
            // side without moving its position.
            groundMarkingsImage.setOrigin(Align.center);
            groundMarkingsImage.setScaleX(-1f);
            centerBlockBuildingImageGroup.addActor(groundMarkingsImage);

            if (gateLevelSlot7 == 2) {
                Image fixedFingerImage = new Image(gateFixedFingerTex);
                fixedFingerImage.setSize(imageWidth * 0.2f, imageWidth * 0.2f * AirportUtil.getHeightToWidthRatio(gateGroundMarkingsTex));
                fixedFingerImage.setX((centerBlockBuildingImageGroup.getWidth() * 0.87f) - (fixedFingerImage.getWidth() * 0.5f));
                fixedFingerImage.setY((centerBlockBuildingImageGroup.getHeight() * 0.67f) - (fixedFingerImage.getHeight() * 0.5f));
                fixedFingerImage.setOrigin(Align.center);
                fixedFingerImage.setScaleX(-1f);
                centerBlockBuildingImageGroup.addActor(fixedFingerImage);
            }
        }

        //*******************************************************************************************
        //----------------------------------letra do terminal---------------------------------------------
        //*******************************************************************************************
        AirportObjectBuildingTerminal refTerminal = (AirportObjectBuildingTerminal) refBuilding;
        // The terminal image is added after the gate pieces, so it draws over them where they
        // overlap. The label is added after the image, so it stays visible on the building.
        centerBlockBuildingImageGroup.addActor(centerImage);

        // Shows the terminal's code string, centred in the middle of the group in a box 7% wide
        // and 5% high.
        Label terminalLetter = new Label(refTerminal.terminalCodeString, new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
        terminalLetter.setSize(centerBlockBuildingImageGroup.getWidth() * 0.07f, centerBlockBuildingImageGroup.getHeight() * 0.05f);
        terminalLetter.setX((centerBlockBuildingImageGroup.getWidth() * 0.5f) - (terminalLetter.getWidth() * 0.5f));
        terminalLetter.setY((centerBlockBuildingImageGroup.getHeight() * 0.50f) - (terminalLetter.getHeight() * 0.5f));
        // The actor colour tints the white style colour, so the text is drawn in this colour.
        terminalLetter.setColor(Color.valueOf("17427c"));
        terminalLetter.setFontScale(airportGame.baseFontScale * 1f);
        terminalLetter.setAlignment(Align.center);
        centerBlockBuildingImageGroup.addActor(terminalLetter);

        // Each button's style is rebuilt with its module index on every refresh, so the buttons
        // are regenerated together with the picture.
        centerBlockBuildOrInfoBtnBase.setStyle(buildModuleButtonStyle(0));
        centerBlockBuildOrInfoBtnLeftGate.setStyle(buildModuleButtonStyle(1));
        centerBlockBuildOrInfoBtnRightGate.setStyle(buildModuleButtonStyle(2));
    }

    @Override
    protected String getBuildingPanelTitleString() {
        // Casts refBuilding to a terminal and returns the translated panel title for its code
        // string.
        AirportObjectBuildingTerminal refTerminal = (AirportObjectBuildingTerminal) refBuilding;
        return airportGame.translationManager.getTerminalBuildingPanelTitle(refTerminal.terminalCodeString);
    }
}
