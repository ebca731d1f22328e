/*
 * Lays out the shared part of a building's HUD panel and drives its module detail block. The
 * constructor splits the panel height into a header band (title, help button, cash readout), a
 * center band holding a square group for the building image, and a bottom band holding a detail
 * group that starts empty and hidden. showInfoBlockForModule rebuilds that detail group from the
 * building's module info: title, bullets, then either a go-to-missing button or a build/upgrade
 * action with costs. The action queues an upgrade command whose async reply hides the block or
 * shows a toast. The center image is redrawn lazily on the next draw after
 * isPendingRefreshCenterImage is set.
 */
package com.altarex.airport.screen.match.panel.buildings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandResponseType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.commands.list.AirportCommandUpgradeBuildingModule;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.model.type.AirportResearchLabPanelTab;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.match.panel.AirportHudHelperBuildModuleInfo;
import com.altarex.airport.screen.match.panel.AirportHudPanel;
import com.altarex.airport.screen.others.AirportButtonWithText;
import com.altarex.airport.screen.others.AirportOnClickHandler;
import com.altarex.airport.screen.others.AirportTitleBlueWithBackground;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;

import java.util.IdentityHashMap;

public abstract class AirportHudPanelBuildingBase extends AirportHudPanel {

    //game state
    protected final AirportObjectBuilding refBuilding;
    /**
     * Used only to open the matching help panel; the title text comes from
     * refBuilding.buildingType instead.
     */
    private final AirportBuildingType refBuildingType;

    //buttons
    private final Button btnHelp;

    //header
    protected final AirportTitleBlueWithBackground topBlockTitle;
    /**
     * Sized and placed against the title's right edge, and is the anchor for currentCashLabel.
     */
    protected final Image currentCashIcon;
    /**
     * Text is set at construction and again in each clearAndShowBottomGroup call, so it can lag
     * behind the real cash between those calls.
     */
    protected final Label currentCashLabel;

    //center
    protected float centerCenterImageSize, infoButtonSize;
    /**
     * Square of side centerCenterImageSize, centered horizontally and on the middle of the center
     * band; children are left to refreshCenterImage.
     */
    protected final Group centerBlockBuildingImageGroup;

    //bottom
    protected final Group bottomBlockGroup;
    /**
     * Recreated by each buildBottomBlockTitleLabel call; holds the label of the latest build.
     */
    protected Label bottomBlockTitleLabel;
    /**
     * Made once in the constructor and re-added to bottomBlockGroup after every clear, so both
     * survive each rebuild of the bottom block.
     */
    private final Image bottomBlockTopHorizSeparator, bottomBlockCenterHorizSeparator;
    /**
     * Recreated on each bottom block build that shows a missing prerequisite module; the field
     * keeps only the latest one.
     */
    protected AirportButtonWithText btnGoToMissingModule;
    protected AirportButtonWithText btnGoToMissingTech;
    /**
     * -1 means no missing module; read when the go-to-module button is clicked, not when it is
     * built.
     */
    protected int lastMissingModuleShown;
    /**
     * null means no missing technology; read when the go-to-tech button is clicked, so the handler
     * always uses the latest shown value.
     */
    protected AirportTechnologyType lastMissingTechShown;

    //module info
    protected AirportHudHelperBuildModuleInfo showingModuleInfo;

    //module button bkg
    private final IdentityHashMap<Button, Image> moduleBkgImageMap = new IdentityHashMap<>();

    //others
    protected boolean isPendingRefreshCenterImage = true;


    /**
     * The getHeightFactor... methods are called here, before any subclass field is set, so
     * overrides must return values that don't rely on subclass state. With the defaults and a
     * height of 1000: header 200, center 300, bottom 500; the center band spans y 800 to 500 and
     * the bottom band y 500 to 0.
     */
    public AirportHudPanelBuildingBase(AirportScreenMatchHud screenMatchHudParam, AirportScreenMatch screenMatchParam, AirportObjectBuilding refBuildingParam, AirportHudPanelType refPanelType, AirportBuildingType refBuildingTypeParam) {
        super(screenMatchHudParam, screenMatchParam, refPanelType);

        refBuilding = refBuildingParam;
        refBuildingType = refBuildingTypeParam;

        // The three factors are expected to sum to 1 so the bands fill the panel; the defaults
        // give 0.20 + 0.30 + 0.50.
        float heightForTopHeader = getHeight() * getHeightFactorForTopHeader();
        float heightForCenterImage = getHeight() * getHeightFactorForCenterImage();
        float heightForBottomPanel = getHeight() * getHeightFactorForBottomPanel();

        float blockTopHeaderMaxY = getHeight();
        float blockCenterImageMaxY = blockTopHeaderMaxY - heightForTopHeader;
        float blockBottomPanelMaxY = blockCenterImageMaxY - heightForCenterImage;

        //DEBUG
        if (AirportConfigDebug.is_DEBUG_SHOW_BUILDING_PANEL_LEFT_BARS()) {
            Image debugImage0 = new Image(airportGame.texManager.commonWhiteSquare);
            debugImage0.setColor(Color.RED);
            debugImage0.setSize(10, heightForTopHeader);
            debugImage0.setY(blockTopHeaderMaxY - heightForTopHeader);
            addActor(debugImage0);

            Image debugImage1 = new Image(airportGame.texManager.commonWhiteSquare);
            debugImage1.setColor(Color.GREEN);
            debugImage1.setSize(10, heightForCenterImage);
            debugImage1.setY(blockCenterImageMaxY - heightForCenterImage);
            addActor(debugImage1);

            Image debugImage2 = new Image(airportGame.texManager.commonWhiteSquare);
            debugImage2.setColor(Color.BLUE);
            debugImage2.setSize(10, heightForBottomPanel);
            debugImage2.setY(blockBottomPanelMaxY - heightForBottomPanel);
            addActor(debugImage2);
        }

        //center building image
        float blockCenterImageCenterY = (blockCenterImageMaxY + blockBottomPanelMaxY) / 2f;

        //top title
        float maxTopTitleHeight = getHeight() * 0.104166667f;
        // The title is built before the help button and cash icon because both are placed from its
        // bounds.
        topBlockTitle = new AirportTitleBlueWithBackground(airportGame, screenMatch, getBuildingPanelTitleString(), maxTopTitleHeight, getHeight());
        addActor(topBlockTitle);

        //help button
        float helpBtnWidth = getWidth() * 0.11f;
        // Height follows the up texture's aspect ratio so the button keeps its shape at any panel
        // width.
        float helpBtnHeight = helpBtnWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudBottomBarHelpButton.get(0));
        btnHelp = new Button(new TextureRegionDrawable(airportGame.texManager.matchHudBottomBarHelpButton.get(0)), new TextureRegionDrawable(airportGame.texManager.matchHudBottomBarHelpButton.get(1)));
        btnHelp.setSize(helpBtnWidth, helpBtnHeight);
        // Half of the title's X centers the button in the gap between the panel's left edge and
        // the title.
        btnHelp.setX(topBlockTitle.getX() / 2f - (btnHelp.getWidth() * 0.5f));
        // Centers the button vertically on the title.
        btnHelp.setY(topBlockTitle.getY() + (topBlockTitle.getHeight() * 0.5f) - (btnHelp.getHeight() * 0.5f));
        btnHelp.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                airportGame.soundManager.playButtonSound();
                screenMatchHud.showPanelBuildingsHelp(refBuildingType);

            }
        });
        addActor(btnHelp);

        //top cash label
        currentCashIcon = new Image(airportGame.texManager.matchHudNewMoneyIconWithoutShadow);
        currentCashIcon.setSize(getWidth() * 0.05f, getWidth() * 0.05f);
        // Starts at 70% of the icon width before the title's right edge, so the icon overlaps the
        // title's corner.
        currentCashIcon.setX(topBlockTitle.getRight() - currentCashIcon.getWidth() * 0.7f);
        // Icon center sits at 15% of the title height, near the title's bottom edge.
        currentCashIcon.setY(topBlockTitle.getY() + topBlockTitle.getHeight() * 0.15f - currentCashIcon.getHeight() * 0.5f);
        currentCashIcon.setTouchable(Touchable.disabled);
        addActor(currentCashIcon);

        Label.LabelStyle labelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE);
        currentCashLabel = new Label(airportGame.currentMatch.getCurrentCashString(), labelStyle);
        currentCashLabel.setColor(Color.valueOf("cde3ed"));
        // Width is 90% of the space from the icon's right edge to the panel's right edge.
        currentCashLabel.setSize((getWidth() - currentCashIcon.getRight()) * 0.9f, currentCashIcon.getHeight() * 1.0f);
        currentCashLabel.setX(currentCashIcon.getRight() + (currentCashIcon.getWidth() * 0.3f));
        currentCashLabel.setY(currentCashIcon.getY() + (currentCashIcon.getHeight() * 0.5f) - (currentCashLabel.getHeight() * 0.5f));
        currentCashLabel.setAlignment(Align.left);
        currentCashLabel.setTouchable(Touchable.disabled);
        airportGame.setLabelMaximumFontScale(currentCashLabel, 1.4f);
        addActor(currentCashLabel);

        //center image group
        centerCenterImageSize = Math.min(getHeight() * getHeightFactorForCenterImage() * 0.99f, getWidth() * 0.70555556f);
        infoButtonSize = centerCenterImageSize * 0.16f;

        centerBlockBuildingImageGroup = new Group();
        centerBlockBuildingImageGroup.setSize(centerCenterImageSize, centerCenterImageSize);
        centerBlockBuildingImageGroup.setX(getWidth() * 0.5f - centerBlockBuildingImageGroup.getWidth() * 0.5f);
        centerBlockBuildingImageGroup.setY(blockCenterImageCenterY - centerBlockBuildingImageGroup.getHeight() * 0.5f);
        addActor(centerBlockBuildingImageGroup);

        //bottom group
        bottomBlockGroup = new Group();
        // Example with width 600 and bottom band 500: group 540 by 460, placed at y = 250 - 230 =
        // 20 so it is centered in the bottom band.
        bottomBlockGroup.setSize(getWidth() * 0.90f, heightForBottomPanel * 0.92f);
        bottomBlockGroup.setX((getWidth() * 0.5f) - (bottomBlockGroup.getWidth() * 0.5f));
        bottomBlockGroup.setY(heightForBottomPanel * 0.5f - bottomBlockGroup.getHeight() * 0.5f);
        addActor(bottomBlockGroup);

        //bottom group top separator
        float horizSeparatorWidth = getWidth() * 0.1314814815f;
        // Separator height follows the texture's aspect ratio from a width tied to the panel
        // width.
        float horizSeparatorHeight = horizSeparatorWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudHorizSeparator);
        bottomBlockTopHorizSeparator = new Image(airportGame.texManager.matchHudHorizSeparator);
        bottomBlockTopHorizSeparator.setSize(horizSeparatorWidth, horizSeparatorHeight);
        bottomBlockTopHorizSeparator.setX(bottomBlockGroup.getWidth() * 0.5f - horizSeparatorWidth * 0.5f);
        // Placed at the group's top edge, so it draws just above the bottom block's content.
        bottomBlockTopHorizSeparator.setY(bottomBlockGroup.getHeight() * 1.0f);

        //bottom group center separator
        bottomBlockCenterHorizSeparator = new Image(airportGame.texManager.matchHudHorizSeparator);
        bottomBlockCenterHorizSeparator.setSize(horizSeparatorWidth, horizSeparatorHeight);
        bottomBlockCenterHorizSeparator.setX(bottomBlockGroup.getWidth() * 0.5f - horizSeparatorWidth * 0.5f);
        // Sits at 54% of the group height, roughly between the bullet area and the action area
        // below it.
        bottomBlockCenterHorizSeparator.setY(bottomBlockGroup.getHeight() * 0.54f);

        // The separators are not added here; clearAndShowBottomGroup adds them each time the block
        // is shown.
        bottomBlockGroup.clear();
        bottomBlockGroup.setVisible(false);
    }

    protected String getBuildingPanelTitleString() {
        return airportGame.translationManager.getBuildingPanelTitle(refBuilding.buildingType);
    }

    /**
     * Share of the panel height for the bottom band; used in the constructor only.
     */
    protected float getHeightFactorForBottomPanel() {
        return 0.50f;
    }

    protected float getHeightFactorForCenterImage() {
        return 0.30f;
    }

    protected float getHeightFactorForTopHeader() {
        return 0.20f;
    }

    //region draw
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (isPendingRefreshCenterImage) {
            isPendingRefreshCenterImage = false;
            refreshCenterImage();
        }
    }

    /**
     * Called from draw whenever isPendingRefreshCenterImage is set; the flag starts true, so it
     * also runs on the first draw.
     */
    protected abstract void refreshCenterImage();
    //endregion

    //region module button build/info
    protected Image addModuleSelectedBkgImageFor(Button refModuleButton) {
        Image moduleWhiteBkg = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelModuleButtonSelectedBkg);
        moduleWhiteBkg.setSize(refModuleButton.getWidth() * 1.05f, refModuleButton.getHeight() * 1.05f);
        moduleWhiteBkg.setX(refModuleButton.getX() + refModuleButton.getWidth() * 0.5f - moduleWhiteBkg.getWidth() * 0.5f);
        moduleWhiteBkg.setY(refModuleButton.getY() + refModuleButton.getHeight() * 0.5f - moduleWhiteBkg.getHeight() * 0.5f);
        moduleWhiteBkg.setVisible(false);
        addActor(moduleWhiteBkg);

        moduleBkgImageMap.put(refModuleButton, moduleWhiteBkg);
        return moduleWhiteBkg;
    }

    /**
     * Picks the button's up (index 0) and down (index 1) textures from the module's current state;
     * the style has no checked image. Example: a module below max level whose prerequisite module
     * is missing gets isMissingPrereq true and canBuild true, so both textures come from the
     * locked set.
     */
    protected Button.ButtonStyle buildModuleButtonStyle(int moduleIndex) {

        AirportHudHelperBuildModuleInfo moduleInfo = refBuilding.createBuildModuleInfo(moduleIndex);
        // A module counts as locked if either its prerequisite module or its needed technology is
        // missing.
        boolean isMissingPrereq = !moduleInfo.hasNeededPrereqModule || !moduleInfo.hasNeededTech;
        boolean canBuild = !moduleInfo.isMaximumLevel;
        Button.ButtonStyle buttonStyle = new Button.ButtonStyle(
            new TextureRegionDrawable(getBuildButtonOrInfoIcon(0, isMissingPrereq, canBuild)),
            new TextureRegionDrawable(getBuildButtonOrInfoIcon(1, isMissingPrereq, canBuild)),
            null
        );
        return buttonStyle;
    }

    /**
     * Three outcomes. A non-build button (module at max level) gets the info icon whatever its
     * lock state. A locked build button gets the locked icon. Any other build button gets the
     * build icon. textureIndex picks the up or down image from the chosen set.
     */
    protected TextureRegion getBuildButtonOrInfoIcon(int textureIndex, boolean isUpgradeLocked, boolean isBuildButton) {
        return (!isBuildButton) ? airportGame.texManager.getBuildingPanelsDataPack().buildingPanelModuleButtonInfo.get(textureIndex) :
            (isUpgradeLocked) ?
            airportGame.texManager.getBuildingPanelsDataPack().buildingPanelModuleButtonLocked.get(textureIndex) :
            airportGame.texManager.getBuildingPanelsDataPack().buildingPanelModuleButtonBuild.get(textureIndex);
    }

    /**
     * Rebuilds the bottom block for one module, in the order title, bullets, action area,
     * highlight. A null refButton hides every module highlight, since no mapped button equals
     * null. The go-to-missing-module button uses this.
     */
    protected void showInfoBlockForModule(final int moduleIndex, Button refButton) {

        // Must run first: it empties the group, re-adds the separators and shows it before the new
        // actors are added.
        clearAndShowBottomGroup();

        // Kept in a field so that handleClickedUpgradeOrBuild later acts on the module shown last.
        showingModuleInfo = refBuilding.createBuildModuleInfo(moduleIndex);
        buildBottomBlockTitleLabel(showingModuleInfo.moduleTitle, airportGame.baseFontScale * 1.5f);

        buildBottomBlockBullets(showingModuleInfo.infoBullets);

        AirportTechnologyType missingTech = showingModuleInfo.neededTech;
        // A missing technology is reported only once the prerequisite module is present. When both
        // are missing, the panel points to the module first.
        if (showingModuleInfo.hasNeededTech || !showingModuleInfo.hasNeededPrereqModule) {
            missingTech = null;
        }

        int missingModuleIndex = showingModuleInfo.preRequisiteModuleIndex;
        // -1 tells buildBottomBlockActionArea that no module is missing.
        if (showingModuleInfo.hasNeededPrereqModule) {
            missingModuleIndex = -1;
        }
        buildBottomBlockActionArea(missingTech, showingModuleInfo.resultString, showingModuleInfo.buttonActionString, showingModuleInfo.buildOrUpgradeCost, showingModuleInfo.addedTaxCost, missingModuleIndex);

        showSelectedModuleButton(refButton);
    }

    /**
     * Shows the highlight of refButton and hides all others. Buttons without a registered
     * highlight are not affected.
     */
    private void showSelectedModuleButton(Button refButton) {
        for (Button b : moduleBkgImageMap.keySet()) {
            moduleBkgImageMap.get(b).setVisible(b == refButton);
        }
    }
    //endregion

    //region bottom block
    protected void clearAndShowBottomGroup() {

        // Refreshes the cash readout here because this runs on every module selection and after
        // each successful upgrade.
        currentCashLabel.setText(airportGame.currentMatch.getCurrentCashString());

        bottomBlockGroup.clear();
        bottomBlockGroup.addActor(bottomBlockTopHorizSeparator);
        bottomBlockGroup.addActor(bottomBlockCenterHorizSeparator);
        bottomBlockGroup.setVisible(true);

        // The center image is redrawn on the next draw, since showing a module or upgrading it may
        // change what it shows.
        isPendingRefreshCenterImage = true;
    }

    /**
     * Bullets share the band from 81% down to 62% of the group height, split evenly. Example with
     * group height 460 and three bullets: band 87.4, 29.13 per bullet; bullet 0 is centered at
     * 372.6 - 14.57 = 358.0. An empty array adds no labels.
     */
    protected void buildBottomBlockBullets(String[] bulletsString) {
        float bulletsAreaHeight = bottomBlockGroup.getHeight() * 0.19f;
        float heightPerBullet = bulletsAreaHeight / bulletsString.length;

        Label.LabelStyle titleLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);

        for (int i = 0; i < bulletsString.length; i++) {

            Label bulletLabel = new Label(bulletsString[i], titleLabelStyle);
            bulletLabel.setSize(bottomBlockGroup.getWidth() * 0.75f, heightPerBullet * 0.999f);
            bulletLabel.setX(bottomBlockGroup.getWidth() * 0.10f);
            // Centers bullet i at 81% of the group height minus (i + 0.5) bullet heights, so
            // bullets stack downward from the top of the band.
            bulletLabel.setY((bottomBlockGroup.getHeight() * 0.81f - ((i + 0.5f) * heightPerBullet)) - (bulletLabel.getHeight() * 0.5f));
            bulletLabel.setAlignment(Align.center);
            bottomBlockGroup.addActor(bulletLabel);
            airportGame.setLabelMaximumFontScale(bulletLabel, 1.1f);
        }
    }

    /**
     * The action area is the lower half of the bottom group. A non-null missingOrBuiltString shows
     * that status text and, if something is missing, one go-to button, with technology taking
     * precedence over the module index. A null string shows the build/upgrade button with cost and
     * added daily tax instead. The last-missing fields are stored first because the click handlers
     * read them at click time.
     */
    protected void buildBottomBlockActionArea(AirportTechnologyType missingTech, String missingOrBuiltString, String buttonString, int buildCost, int addedTaxCost, final int missingModuleIndex) {

        lastMissingTechShown = missingTech;
        lastMissingModuleShown = missingModuleIndex;
        float actionAreaHeight = bottomBlockGroup.getHeight() * 0.5f;

        if (missingOrBuiltString != null) {

            Label.LabelStyle titleLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
            Label alreadyBuiltOrMissingLabel = new Label(missingOrBuiltString, titleLabelStyle);
            alreadyBuiltOrMissingLabel.setSize(bottomBlockGroup.getWidth() * 0.75f, actionAreaHeight * 0.45f);
            alreadyBuiltOrMissingLabel.setX(bottomBlockGroup.getWidth() * 0.50f - alreadyBuiltOrMissingLabel.getWidth() * 0.5f);
            // Status text is centered at 77% of the action area, leaving room for a go-to button
            // beneath it.
            alreadyBuiltOrMissingLabel.setY(actionAreaHeight * 0.77f - alreadyBuiltOrMissingLabel.getHeight() * 0.5f);
            alreadyBuiltOrMissingLabel.setAlignment(Align.center);
            bottomBlockGroup.addActor(alreadyBuiltOrMissingLabel);
            airportGame.setLabelMaximumFontScale(alreadyBuiltOrMissingLabel, 1.10f);

            if (missingTech != null) {
                float missingTechBtnHeight = actionAreaHeight * 0.35f;
                // Width is 1.2 times the width the texture's aspect ratio gives for this height.
                // Example with action area 230: height 80.5; at a texture ratio of 0.25, width is
                // 80.5 * 1.2 / 0.25 = 386.4.
                float missingTechBtnWidth = missingTechBtnHeight * 1.20f / AirportUtil.getHeightToWidthRatio(airportGame.texManager.commonNewTextButton.get(0));
                btnGoToMissingTech = new AirportButtonWithText(
                    airportGame.translationManager.getBuildingPanelMissingTechActionButton(), null, airportGame.texManager.commonNewTextButton,
                    missingTechBtnWidth, missingTechBtnHeight,
                    0.80f, 0.80f,
                    airportGame.texManager.fontLargeBold, 0.5f, 0.50f, 0.5f
                );
                btnGoToMissingTech.setX(bottomBlockGroup.getWidth() * 0.50f - btnGoToMissingTech.getWidth() * 0.5f);
                // Top of the button sits 8% of its height below the status label.
                btnGoToMissingTech.setY(alreadyBuiltOrMissingLabel.getY() - (btnGoToMissingTech.getHeight() * 1.08f));
                btnGoToMissingTech.refLabel.setFontScale(airportGame.baseFontScale * 0.90f);
                btnGoToMissingTech.setClickHandler(new AirportOnClickHandler() {
                    @Override
                    public void handleClick() {
                        if (lastMissingTechShown != null) {
                            airportGame.soundManager.playButtonSound();
                            // Resets the research panel's stored vertical scroll before opening
                            // it, so the research view opens without an earlier scroll position.
                            airportGame.currentMatch.hudHelperReturnToResearchLabPanelScrollFactorY = 0f;
                            screenMatchHud.showPanelResearch(lastMissingTechShown, AirportResearchLabPanelTab.ALL_TECHS, null);
                        }
                    }
                });

                Image missingTechArrow = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelRightArrow);
                missingTechArrow.setHeight(missingTechBtnHeight * 0.90f);
                missingTechArrow.setWidth(missingTechArrow.getHeight() / AirportUtil.getHeightToWidthRatio(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelRightArrow));
                // The arrow starts at the button's right edge, overlapping it by 1% of the arrow's
                // width.
                missingTechArrow.setX(btnGoToMissingTech.getRight() - missingTechArrow.getWidth() * 0.01f);
                missingTechArrow.setY(btnGoToMissingTech.getY() + btnGoToMissingTech.getHeight() * 0.5f - missingTechArrow.getHeight() * 0.5f);

                bottomBlockGroup.addActor(missingTechArrow);
                bottomBlockGroup.addActor(btnGoToMissingTech);


            } else if (missingModuleIndex >= 0) {

                float missingTechBtnHeight = actionAreaHeight * 0.35f;
                float missingTechBtnWidth = missingTechBtnHeight * 1.20f / AirportUtil.getHeightToWidthRatio(airportGame.texManager.commonNewTextButton.get(0));

                btnGoToMissingModule = new AirportButtonWithText(
                    airportGame.translationManager.getBuildingPanelMissingModuleActionButton(), null, airportGame.texManager.commonNewTextButton,
                    missingTechBtnWidth, missingTechBtnHeight,
                    0.80f, 0.80f,
                    airportGame.texManager.fontLargeBold, 0.5f, 0.50f, 0.5f
                );
                btnGoToMissingModule.setX(bottomBlockGroup.getWidth() * 0.5f  - btnGoToMissingModule.getWidth() * 0.5f);
                btnGoToMissingModule.setY(alreadyBuiltOrMissingLabel.getY() - (btnGoToMissingModule.getHeight() * 1.08f));
                // This label scale (0.80) is smaller than the missing-tech button's (0.90).
                btnGoToMissingModule.refLabel.setFontScale(airportGame.baseFontScale * 0.80f);

                btnGoToMissingModule.setClickHandler(new AirportOnClickHandler() {
                    @Override
                    public void handleClick() {
                        if (lastMissingModuleShown >= 0) {
                            airportGame.soundManager.playButtonSound();
                            // Shows the prerequisite module's own details with a null button, so
                            // every module highlight is hidden.
                            showInfoBlockForModule(lastMissingModuleShown, null);
                        }
                    }
                });

                Image missingModuleArrow = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelRightArrow);
                missingModuleArrow.setHeight(missingTechBtnHeight * 0.90f);
                missingModuleArrow.setWidth(missingModuleArrow.getHeight() / AirportUtil.getHeightToWidthRatio(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelRightArrow));
                missingModuleArrow.setX(btnGoToMissingModule.getRight() - missingModuleArrow.getWidth() * 0.01f);
                missingModuleArrow.setY(btnGoToMissingModule.getY() + btnGoToMissingModule.getHeight() * 0.5f - missingModuleArrow.getHeight() * 0.5f);

                bottomBlockGroup.addActor(missingModuleArrow);
                bottomBlockGroup.addActor(btnGoToMissingModule);
            }

        } else {

            float buttonHeightToWidthRatio = AirportUtil.getHeightToWidthRatio(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelActionButton.get(0));
            float buttonWidth = bottomBlockGroup.getWidth() * 0.61f;
            // Starts at 61% of the group width with the texture's aspect ratio, then is shrunk
            // below if taller than half the action area. Example: width 540 gives 329.4; ratio 0.5
            // gives 164.7 > 115 (area 230), factor 0.698, so 115 by 230.
            float buttonHeight = buttonWidth * buttonHeightToWidthRatio;

            if (buttonHeight > actionAreaHeight * 0.5f) {
                // Width and height are scaled by the same factor, so the texture's aspect ratio is
                // kept.
                float reductionFactor = ((actionAreaHeight * 0.5f) / buttonHeight);
                buttonHeight = buttonHeight * reductionFactor;
                buttonWidth = buttonWidth * reductionFactor;
            }

            //action button
            AirportButtonWithText actionBtn = new AirportButtonWithText(
                buttonString, null, airportGame.texManager.getBuildingPanelsDataPack().buildingPanelActionButton,
                buttonWidth, buttonHeight,
                0.90f, 0.90f,
                airportGame.texManager.fontLargeBold, 0.5f, 0.50f, 0.5f
            );

            actionBtn.setX(bottomBlockGroup.getWidth() * 0.5f - actionBtn.getWidth() * 0.5f);
            // The button is centered at 25% of the action area, in its lower part.
            actionBtn.setY(actionAreaHeight * 0.25f - actionBtn.getHeight() * 0.5f);
            airportGame.setLabelMaximumFontScale(actionBtn.refLabel, 1.4f);
            actionBtn.refLabel.setColor(Color.valueOf("81949d"));

            actionBtn.setClickHandler(new AirportOnClickHandler() {
                @Override
                public void handleClick() {
                    // Acts on showingModuleInfo at click time, not on the arguments this area was
                    // built from.
                    handleClickedUpgradeOrBuild();
                }
            });
            bottomBlockGroup.addActor(actionBtn);

            //build cost
            Label.LabelStyle titleLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
            // A cost equal to the current cash counts as affordable; only a higher cost turns the
            // label red.
            boolean affordable = buildCost <= airportGame.currentMatch.currentCash;
            Label buildCostLabel = new Label(airportGame.translationManager.getBuildingUpgradeModuleCost(buildCost), titleLabelStyle);
            buildCostLabel.setSize(bottomBlockGroup.getWidth() * 0.8f, actionAreaHeight * 0.10f);
            buildCostLabel.setX(bottomBlockGroup.getWidth() * 0.5f - buildCostLabel.getWidth() * 0.5f);
            buildCostLabel.setY(actionAreaHeight * 0.92f - buildCostLabel.getHeight() * 0.5f);
            buildCostLabel.setAlignment(Align.center);
            if (!affordable) {
                buildCostLabel.setColor(Color.RED);
            }
            // Applied before measuring so the glyph width below matches the scale the label will
            // use.
            airportGame.setLabelMaximumFontScale(buildCostLabel, 1.10f);
            bottomBlockGroup.addActor(buildCostLabel);


            // Measures the rendered width of the centered cost text, so the coin can sit right
            // after the text rather than after the wide label box.
            GlyphLayout glyphLayout = new GlyphLayout();
            glyphLayout.setText(buildCostLabel.getStyle().font, buildCostLabel.getText());
            float buildCostLabelActualWidth = glyphLayout.width * buildCostLabel.getFontScaleX();

            float coinIconSize = buildCostLabel.getHeight() * 1.1f;

            Image buildCostCoinIcon = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelCoin);
            buildCostCoinIcon.setSize(coinIconSize, coinIconSize);
            // Label center plus half the text width is the right edge of the centered text.
            // Example: label x 60, width 432, text 150 wide gives coin x = 60 + 216 + 75 = 351.
            buildCostCoinIcon.setX(buildCostLabel.getX() + buildCostLabel.getWidth() * 0.5f + buildCostLabelActualWidth * 0.5f);
            buildCostCoinIcon.setY(buildCostLabel.getY() + buildCostLabel.getHeight() * 0.5f - buildCostCoinIcon.getHeight() * 0.5f);
            bottomBlockGroup.addActor(buildCostCoinIcon);

            //maintenance cost
            Label secondMaintenancePrefixLabel = new Label(airportGame.translationManager.getBuildingUpgradeAddedTaxPrefix(addedTaxCost), titleLabelStyle);
            secondMaintenancePrefixLabel.setSize(bottomBlockGroup.getWidth() * 0.8f, actionAreaHeight * 0.10f);
            // Starts at the left edge of the centered cost text, so the tax row lines up with the
            // cost row above it.
            secondMaintenancePrefixLabel.setX(buildCostLabel.getX() + buildCostLabel.getWidth() * 0.5f - buildCostLabelActualWidth * 0.5f);
            secondMaintenancePrefixLabel.setY(actionAreaHeight * 0.74f - secondMaintenancePrefixLabel.getHeight() * 0.5f);
            secondMaintenancePrefixLabel.setAlignment(Align.left);
            airportGame.setLabelMaximumFontScale(secondMaintenancePrefixLabel, 1.10f);
            bottomBlockGroup.addActor(secondMaintenancePrefixLabel);

            glyphLayout.setText(secondMaintenancePrefixLabel.getStyle().font, secondMaintenancePrefixLabel.getText());
            float maintenanceCostLabelActualWidth = glyphLayout.width * secondMaintenancePrefixLabel.getFontScaleX();

            Image maintenanceCostCoinIcon = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelCoin);
            maintenanceCostCoinIcon.setSize(coinIconSize, coinIconSize);
            // The coin follows the prefix text's measured width, and the per-day suffix then
            // follows the coin.
            maintenanceCostCoinIcon.setX(secondMaintenancePrefixLabel.getX() + maintenanceCostLabelActualWidth);
            maintenanceCostCoinIcon.setY(secondMaintenancePrefixLabel.getY() + secondMaintenancePrefixLabel.getHeight() * 0.5f - maintenanceCostCoinIcon.getHeight() * 0.5f);
            bottomBlockGroup.addActor(maintenanceCostCoinIcon);

            Label secondMaintenanceSuffixLabel = new Label(" " + airportGame.translationManager.getPerDay(), titleLabelStyle);
            secondMaintenanceSuffixLabel.setSize(bottomBlockGroup.getWidth() * 0.8f, actionAreaHeight * 0.10f);
            secondMaintenanceSuffixLabel.setX(maintenanceCostCoinIcon.getRight());
            secondMaintenanceSuffixLabel.setY(secondMaintenancePrefixLabel.getY());
            secondMaintenanceSuffixLabel.setAlignment(Align.left);
            bottomBlockGroup.addActor(secondMaintenanceSuffixLabel);

            // Reapplied after positioning; the coin positions above were computed from the scales
            // in effect when they were measured.
            airportGame.setLabelMaximumFontScale(buildCostLabel, 1.10f);
            airportGame.setLabelMaximumFontScale(secondMaintenancePrefixLabel, 1.10f);
            airportGame.setLabelMaximumFontScale(secondMaintenanceSuffixLabel, 1.10f);
        }
    }

    /**
     * Sits in the top 15% of the group and fills its upper 10% band. A positive fontScaleToUse is
     * applied as given; zero or a negative value applies the game's maximum-scale routine with a
     * limit of 1.4 instead.
     */
    protected void buildBottomBlockTitleLabel(String bottomTitleString, float fontScaleToUse) {
        bottomBlockTitleLabel = new Label(bottomTitleString, new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
        bottomBlockTitleLabel.setSize(bottomBlockGroup.getWidth() * 0.8f, bottomBlockGroup.getHeight() * 0.1f);
        bottomBlockTitleLabel.setX(bottomBlockGroup.getWidth() * 0.5f - bottomBlockTitleLabel.getWidth() * 0.5f);
        bottomBlockTitleLabel.setY(bottomBlockGroup.getHeight() * 0.95f - bottomBlockTitleLabel.getHeight());
        bottomBlockTitleLabel.setAlignment(Align.center);
        bottomBlockGroup.addActor(bottomBlockTitleLabel);

        if (fontScaleToUse > 0) {
            bottomBlockTitleLabel.setFontScale(fontScaleToUse);
        } else {
            airportGame.setLabelMaximumFontScale(bottomBlockTitleLabel, 1.4f);
        }
    }

    /**
     * Does nothing until a module has been shown. The target level is one above the current level,
     * or the current level itself when the module is already at maximum. The command carries the
     * building, module index and level; the reply arrives through the callback.
     */
    protected void handleClickedUpgradeOrBuild() {

        if (showingModuleInfo != null) {
            airportGame.soundManager.playButtonSound();

            int newLevel = showingModuleInfo.currentModuleLevel;
            if (!showingModuleInfo.isMaximumLevel) {
                newLevel++;
            }

            airportGame.commandManager.addCommand(new AirportCommandUpgradeBuildingModule(refBuilding, showingModuleInfo.moduleIndex, newLevel, new AirportResponseCallback() {
                @Override
                public void processResponseAsync(AirportCommandAsyncResponse response) {
                    if (response.isSuccess) {
                        // Rebuilding and then hiding the block updates the cash readout and flags
                        // the center image, while leaving the stale module details empty and out
                        // of view.
                        clearAndShowBottomGroup();
                        bottomBlockGroup.setVisible(false);
                    } else if (response.responseType == AirportCommandResponseType.ERROR_FAILED_NO_MONEY) {
                        airportGame.showToast(airportGame.translationManager.getErrorNoMoney());
                    } else if (response.responseType != AirportCommandResponseType.EXCEPTION_INVALID_PARAMS_OR_STATE) {
                        airportGame.showToast(airportGame.translationManager.getUnknownCommandError(response.responseType));
                    }
                }
            }));
        }
    }
    //endregion

    //region tabs
    protected AirportHudTabElement createTab(AirportTabClickedCallback refClickHandler, final int tabIndex, float tabStartX, float tabStartY, String tabTitleString, float tabButtonSlotWidth, float tabButtonHeight) {
        AirportHudTabElement newTab = new AirportHudTabElement(refClickHandler, tabIndex, tabTitleString, tabButtonSlotWidth, tabButtonHeight);
        newTab.setPosition((tabIndex * tabButtonSlotWidth) + tabStartX, tabStartY);
        newTab.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                airportGame.soundManager.playButtonSound();
                AirportHudTabElement refTab = (AirportHudTabElement) event.getListenerActor();
                refTab.clickHandler.handleTabSelected(refTab.tabIndex);
            }
        });

        return newTab;
    }
    //endregion
}
