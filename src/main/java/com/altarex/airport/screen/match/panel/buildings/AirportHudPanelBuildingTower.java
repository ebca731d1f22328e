/*
 * Builds the HUD panel for a tower building: a header with three columns showing the match's
 * expected airplanes per day for small, big and VIP airplanes, and three buttons laid over the
 * center tower picture for module indices 0, 1 and 2. The constructor adds the header title label
 * first and then calls rebuildTopStats, which reads that label's Y to place the columns.
 * refreshCenterImage, an override of the base panel, picks the tower picture from the building's
 * module levels, restyles the three buttons and rebuilds the header columns. The three height
 * factors split the panel height 30/30/40.
 */
package com.altarex.airport.screen.match.panel.buildings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportAirplaneType;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPanelBuildingTower extends AirportHudPanelBuildingBase {

    /**
     * Header column groups, detached and recreated on each rebuildTopStats call; they are null
     * only before the first call.
     */
    private Group topBigBlock;
    private Group topSmallBlock;
    private Group topVipBlock;
    private Label topBlockOverallStatsLabel;

    /**
     * The module buttons are final and are restyled in place by refreshCenterImage rather than
     * replaced; each keeps the background image that addModuleSelectedBkgImageFor returned for it.
     */
    private final Button centerBlockBuildOrInfoBtnSniper;
    private final Image centerBlockBuildOrInfoBtnSniperBkg;
    private final Button centerBlockBuildOrInfoBtnAntenna;
    private final Image centerBlockBuildOrInfoBtnAntennaBkg;
    private final Button centerBlockBuildOrInfoBtnBase;
    private final Image centerBlockBuildOrInfoBtnBaseBkg;

    public AirportHudPanelBuildingTower(AirportScreenMatchHud screenMatchHudParam, AirportScreenMatch screenMatchParam, AirportObjectBuilding refBuildingParam) {
        super(screenMatchHudParam, screenMatchParam, refBuildingParam, AirportHudPanelType.TOWER, AirportBuildingType.TOWER);

        //------------------------------------------------------------------------------------------------------------------------------------------
        //--  TOP OVERALL STATS (airplanes per day they expect)
        float heightForTopHeader = getHeight() * getHeightFactorForTopHeader();
        float topHeaderHeightForBlocks = 0.25f * heightForTopHeader;
        float topHeaderHeightForTitleOverallStats = 0.15f * heightForTopHeader;

        Label.LabelStyle titleLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
        topBlockOverallStatsLabel = new Label(airportGame.translationManager.getTowerPanelOverallFlowTitle(), titleLabelStyle);
        // The title spans the middle 80% of the panel width (x from 10% to 90%) and 80% of a title
        // strip that is 15% of the header; with a panel height of 1000 the header is 300, the
        // strip 45 and the label 36 tall.
        topBlockOverallStatsLabel.setSize(0.8f * getWidth(), 0.8f * topHeaderHeightForTitleOverallStats);
        topBlockOverallStatsLabel.setX(0.1f * getWidth());
        // Placed just under the base class's topBlockTitle, leaving a gap of 10% of the label's
        // own height.
        topBlockOverallStatsLabel.setY(topBlockTitle.getY() - topBlockOverallStatsLabel.getHeight() * 1.1f);
        // Alignment value 1 is libGDX Align.center.
        topBlockOverallStatsLabel.setAlignment(1);
        airportGame.setLabelMaximumFontScale(topBlockOverallStatsLabel, 1.2f);
        addActor(topBlockOverallStatsLabel);

        // This call must come after the title label is positioned, because the flow columns are
        // placed from the label's Y.
        rebuildTopStats();

        //------------------------------------------------------------------------------------------------------------------------------------------
        //--  CENTER BUTTONS TO SHOW MODULE INFO BLOCKS

        float sniperFactorX = 0.22f;
        // Button centers are fractions of centerCenterImageSize measured from the image group's
        // lower-left corner: module 2 sits upper left, module 1 near the middle and module 0 at
        // bottom center.
        float sniperFactorY = 0.72f;
        float antennaFactorX = 0.42f;
        float antennaFactorY = 0.42f;
        float baseFactorX = 0.5f;
        float baseFactorY = 0.10f;

        // With centerCenterImageSize 300 and infoButtonSize 40, this button's X is the group X
        // plus 300*0.22 - 20 = 46, which puts its center at 66.
        centerBlockBuildOrInfoBtnSniper = new Button(buildModuleButtonStyle(2));
        centerBlockBuildOrInfoBtnSniper.setSize(infoButtonSize, infoButtonSize);
        centerBlockBuildOrInfoBtnSniper.setX(centerBlockBuildingImageGroup.getX() + centerCenterImageSize * sniperFactorX - infoButtonSize * 0.5f);
        centerBlockBuildOrInfoBtnSniper.setY(centerBlockBuildingImageGroup.getY() + centerCenterImageSize * sniperFactorY - infoButtonSize * 0.5f);
        centerBlockBuildOrInfoBtnSniper.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                airportGame.soundManager.playButtonSound();
                // Index 2 ties this button to moduleLevel[2], the same slot refreshCenterImage
                // reads to choose the sniper picture.
                showInfoBlockForModule(2, centerBlockBuildOrInfoBtnSniper);
            }
        });
        centerBlockBuildOrInfoBtnSniperBkg = addModuleSelectedBkgImageFor(centerBlockBuildOrInfoBtnSniper);
        addActor(centerBlockBuildOrInfoBtnSniper);

        centerBlockBuildOrInfoBtnAntenna = new Button(buildModuleButtonStyle(1));
        centerBlockBuildOrInfoBtnAntenna.setSize(infoButtonSize, infoButtonSize);
        centerBlockBuildOrInfoBtnAntenna.setX(centerBlockBuildingImageGroup.getX() + centerCenterImageSize * antennaFactorX - infoButtonSize * 0.5f);
        centerBlockBuildOrInfoBtnAntenna.setY(centerBlockBuildingImageGroup.getY() + centerCenterImageSize * antennaFactorY - infoButtonSize * 0.5f);
        centerBlockBuildOrInfoBtnAntenna.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                airportGame.soundManager.playButtonSound();
                showInfoBlockForModule(1, centerBlockBuildOrInfoBtnAntenna);
            }
        });
        centerBlockBuildOrInfoBtnAntennaBkg = addModuleSelectedBkgImageFor(centerBlockBuildOrInfoBtnAntenna);
        addActor(centerBlockBuildOrInfoBtnAntenna);

        centerBlockBuildOrInfoBtnBase = new Button(buildModuleButtonStyle(0));
        centerBlockBuildOrInfoBtnBase.setSize(infoButtonSize, infoButtonSize);
        centerBlockBuildOrInfoBtnBase.setX(centerBlockBuildingImageGroup.getX() + centerCenterImageSize * baseFactorX - infoButtonSize * 0.5f);
        centerBlockBuildOrInfoBtnBase.setY(centerBlockBuildingImageGroup.getY() + centerCenterImageSize * baseFactorY - infoButtonSize * 0.5f);
        centerBlockBuildOrInfoBtnBase.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                airportGame.soundManager.playButtonSound();
                showInfoBlockForModule(0, centerBlockBuildOrInfoBtnBase);
            }
        });
        centerBlockBuildOrInfoBtnBaseBkg = addModuleSelectedBkgImageFor(centerBlockBuildOrInfoBtnBase);
        addActor(centerBlockBuildOrInfoBtnBase);

    }

    private void rebuildTopStats() {

        // Old columns are detached before new ones are built, so repeated calls from
        // refreshCenterImage do not stack duplicate groups.
        if (topSmallBlock != null) {
            topSmallBlock.remove();
            topSmallBlock = null;
        }
        if (topBigBlock != null) {
            topBigBlock.remove();
            topBigBlock = null;
        }
        if (topVipBlock != null) {
            topVipBlock.remove();
            topVipBlock = null;
        }

        float heightForTopHeader = getHeight() * getHeightFactorForTopHeader();
        // Columns take 60% of the header: with a header of 300, each column is 180 tall and ends
        // directly below the title label.
        float topHeaderHeightForBlocks = 0.60f * heightForTopHeader;
        float blockAirplanesStartY = topBlockOverallStatsLabel.getY() - topHeaderHeightForBlocks;

        // Expected flows are rounded to the nearest int, so 12.5 shows as 13 and 0.4 as 0.
        int flowForSmallAirplanes = Math.round(airportGame.currentMatch.getAirplaneExpectedFlowPerDay(AirportAirplaneType.SMALL));
        int flowForBigAirplanes = Math.round(airportGame.currentMatch.getAirplaneExpectedFlowPerDay(AirportAirplaneType.BIG));
        int flowForVipAirplanes = Math.round(airportGame.currentMatch.getAirplaneExpectedFlowPerDay(AirportAirplaneType.VIP));

        // Each column is a third of the panel width; the icon factors 0.78, 1.04 and 0.94 only
        // scale the icon inside its column.
        topSmallBlock = buildCurrentFlowGroup(airportGame.texManager.getBuildingPanelsDataPack().towerIconSmall, 0.78f,
                airportGame.translationManager.getTowerPanelAirplaneNameSmall(), flowForSmallAirplanes, getWidth() / 3f, topHeaderHeightForBlocks);
        topSmallBlock.setPosition(0, blockAirplanesStartY);
        addActor(topSmallBlock);

        topBigBlock = buildCurrentFlowGroup(airportGame.texManager.getBuildingPanelsDataPack().towerIconBig, 1.04f,
                airportGame.translationManager.getTowerPanelAirplaneNameBig(), flowForBigAirplanes, getWidth() / 3f, topHeaderHeightForBlocks);
        // Columns start at 0, one third and two thirds of the width, running small, big, VIP from
        // left to right.
        topBigBlock.setPosition(getWidth() / 3f, blockAirplanesStartY);
        addActor(topBigBlock);

        topVipBlock = buildCurrentFlowGroup(airportGame.texManager.getBuildingPanelsDataPack().towerIconVip, 0.94f,
                airportGame.translationManager.getTowerPanelAirplaneNameVip(), flowForVipAirplanes, getWidth() / 3f, topHeaderHeightForBlocks);
        topVipBlock.setPosition(getWidth() * 2f / 3f, blockAirplanesStartY);
        addActor(topVipBlock);

    }

    private Group buildCurrentFlowGroup(TextureAtlas.AtlasRegion refIcon, float refIconSizeFactor, String refNameString, int refCount, float blockWidth, float blockHeight) {
        Label.LabelStyle titleLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
        // The icon's base size is limited by both width and height: for a 120 by 180 block it is
        // min(48, 126) = 48.
        float actualAirplaneIconSize = Math.min(0.4f * blockWidth, 0.7f * blockHeight);

        Group flowBlock = new Group();
        flowBlock.setSize(blockWidth, blockHeight);

        Image blockIcon = new Image(refIcon);
        blockIcon.setSize(actualAirplaneIconSize * refIconSizeFactor, actualAirplaneIconSize * refIconSizeFactor);
        // The X and Y offsets use the unscaled size, so the size factor grows or shrinks the icon
        // from its lower-left corner rather than about the block center.
        blockIcon.setX(0.5f * blockWidth - 0.5f * actualAirplaneIconSize);
        blockIcon.setY(0.7f * blockHeight - 0.5f * actualAirplaneIconSize);
        flowBlock.addActor(blockIcon);

        Label blockNameLabel = new Label(refNameString, titleLabelStyle);
        // The name and value labels are as wide as the unscaled icon and stack downward below it,
        // each a quarter of the icon size tall with a 10% gap.
        blockNameLabel.setSize(0.99f * actualAirplaneIconSize, 0.25f * actualAirplaneIconSize);
        blockNameLabel.setX(0.5f * blockWidth - blockNameLabel.getWidth() * 0.5f);
        blockNameLabel.setY(blockIcon.getY() - blockNameLabel.getHeight() * 1.1f);
        blockNameLabel.setAlignment(1);
        airportGame.setLabelMaximumFontScale(blockNameLabel, 1.2f);
        flowBlock.addActor(blockNameLabel);

        // The text is the rounded count, a space, then the translated per-day suffix.
        Label blockValueLabel = new Label(refCount + " " + airportGame.translationManager.getPerDay(), titleLabelStyle);
        blockValueLabel.setSize(0.99f * actualAirplaneIconSize, 0.25f * actualAirplaneIconSize);
        blockValueLabel.setX(0.5f * blockWidth - blockValueLabel.getWidth() * 0.5f);
        blockValueLabel.setY(blockNameLabel.getY() - blockValueLabel.getHeight() * 1.1f);
        blockValueLabel.setAlignment(1);
        airportGame.setLabelMaximumFontScale(blockValueLabel, 1.2f);
        flowBlock.addActor(blockValueLabel);

        return flowBlock;
    }

    @Override
    protected void refreshCenterImage() {

        // A main module level of 2 or more selects the advanced picture over the basic one.
        boolean hasAdvancedTower = false;
        if (refBuilding.getMainBuildingModuleLevel() >= 2) {
            hasAdvancedTower = true;
        }

        boolean hasModuleAntenna = false;
        if (refBuilding.currentModuleLevels.moduleLevel[1] >= 1) {
            hasModuleAntenna = true;
        }

        boolean hasModuleSniper = false;
        if (refBuilding.currentModuleLevels.moduleLevel[2] >= 1) {
            hasModuleSniper = true;
        }

        // The old picture is removed first, so the group holds only the newly chosen one.
        centerBlockBuildingImageGroup.clear();

        TextureAtlas.AtlasRegion centerImageTex = airportGame.texManager.getBuildingPanelsDataPack().buildingPanelTowerBasic;
        if (hasAdvancedTower) {
            centerImageTex = airportGame.texManager.getBuildingPanelsDataPack().buildingPanelTowerAdvanced;
        }

        // A sniper level of at least 1 wins over the antenna, and either one replaces the basic or
        // advanced picture whatever the main level is; for example, main level 1, antenna 1 and
        // sniper 0 gives the antenna picture.
        if (hasModuleSniper) {
            centerImageTex = airportGame.texManager.getBuildingPanelsDataPack().buildingPanelTowerAdvancedSniper;
        } else if (hasModuleAntenna) {
            centerImageTex = airportGame.texManager.getBuildingPanelsDataPack().buildingPanelTowerAdvancedAntenna;
        }

        // The picture is fitted inside the group with its aspect ratio kept, starting from full
        // height and switching to full width on overflow; for a 200x100 group and a
        // height-to-width ratio of 0.25, the width of 400 exceeds 200, so the size becomes 200x50.
        float imageHeight = centerBlockBuildingImageGroup.getHeight();
        float imageWidth = imageHeight / AirportUtil.getHeightToWidthRatio(centerImageTex);
        if (imageWidth > centerBlockBuildingImageGroup.getWidth()) {
            imageWidth = centerBlockBuildingImageGroup.getWidth();
            imageHeight = imageWidth * AirportUtil.getHeightToWidthRatio(centerImageTex);
        }

        Image centerImage = new Image(centerImageTex);
        centerImage.setSize(imageWidth, imageHeight);
        // Centered on both axes within the group.
        centerImage.setX(centerBlockBuildingImageGroup.getWidth() * 0.5f - imageWidth * 0.5f);
        centerImage.setY(centerBlockBuildingImageGroup.getHeight() * 0.5f - imageHeight * 0.5f);
        centerBlockBuildingImageGroup.addActor(centerImage);

        // Button styles are rebuilt from buildModuleButtonStyle on every refresh, and the header
        // columns are rebuilt as well, so the flow numbers are read again from the current match.
        centerBlockBuildOrInfoBtnBase.setStyle(buildModuleButtonStyle(0));
        centerBlockBuildOrInfoBtnAntenna.setStyle(buildModuleButtonStyle(1));
        centerBlockBuildOrInfoBtnSniper.setStyle(buildModuleButtonStyle(2));

        rebuildTopStats();
    }

    @Override
    protected float getHeightFactorForTopHeader() {
        // Header share of the panel height; with the center at 0.30 and the bottom at 0.40, the
        // three factors sum to 1.0, and the header and column layouts above scale from this value.
        return 0.30f;
    }

    @Override
    protected float getHeightFactorForCenterImage() {
        return 0.30f;
    }

    @Override
    protected float getHeightFactorForBottomPanel() {
        return 0.40f;
    }
}
