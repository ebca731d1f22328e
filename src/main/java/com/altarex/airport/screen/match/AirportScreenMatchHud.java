/*
 * Builds and drives the in-match heads-up display on the match screen's stage. Three stacked
 * layers hold the world button groups, the always-present bars, and at most one modal panel at a
 * time over a dark backdrop. The screen is expected to call updateHud regularly. Each call
 * refreshes the bars, limits the button-group sync to once every 500 ms, spawns a day-report
 * button once per report and copies panel visibility into the match's isModalPanelBeingShown flag.
 * Every show method follows the same order: close the current panel, build the new one into
 * currentShowingHudPanel, add it to the panel layer, then send an analytics event; back presses
 * unwind panels, hints and the bottom bar in a fixed priority.
 */
package com.altarex.airport.screen.match;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.entity.AirportHintData;
import com.altarex.airport.model.entity.AirportPostcardInfo;
import com.altarex.airport.model.entity.AirportSingleQuestData;
import com.altarex.airport.model.entity.AirportTutorialStepData;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingAirstrip;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingTerminal;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportHudBottomBarState;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportPostOfficePanelTab;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.model.type.AirportResearchLabPanelTab;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.model.type.AirportTutorialStepType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.hudbars.AirportHudActiveEffectsBar;
import com.altarex.airport.screen.match.hudbars.AirportHudActiveResearchBar;
import com.altarex.airport.screen.match.hudbars.AirportHudBottomBar;
import com.altarex.airport.screen.match.hudbars.AirportHudDayReportButton;
import com.altarex.airport.screen.match.hudbars.AirportHudQuestsBar;
import com.altarex.airport.screen.match.hudbars.AirportHudTopBar;
import com.altarex.airport.screen.match.hudbars.AirportHudTopSandboxFlowSlider;
import com.altarex.airport.screen.match.hudbars.AirportHudVisitingBottomBar;
import com.altarex.airport.screen.match.hudbars.AirportHudVisitingTopBar;
import com.altarex.airport.screen.match.panel.AirportHudPanel;
import com.altarex.airport.screen.match.panel.AirportHudPanelDayReport;
import com.altarex.airport.screen.match.panel.AirportHudPanelExpandTerrain;
import com.altarex.airport.screen.match.panel.AirportHudPanelGemsShop;
import com.altarex.airport.screen.match.panel.AirportHudPanelHelpBuildings;
import com.altarex.airport.screen.match.panel.AirportHudPanelHelpMainButtons;
import com.altarex.airport.screen.match.panel.AirportHudPanelMatchFinished;
import com.altarex.airport.screen.match.panel.AirportHudPanelOverallStats;
import com.altarex.airport.screen.match.panel.AirportHudPanelPostcardInfo;
import com.altarex.airport.screen.match.panel.AirportHudPanelQuestFullscreenDetails;
import com.altarex.airport.screen.match.panel.AirportHudPanelSettings;
import com.altarex.airport.screen.match.panel.AirportHudPanelTutorialFullscreen;
import com.altarex.airport.screen.match.panel.AirportHudPanelUploadPhotoAirport;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingAirstripNew;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingBillboard;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingFireDepartment;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingFuelTank;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingPostOffice;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingResearchLab;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingTerminalNew;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingTower;
import com.altarex.airport.screen.others.AirportHintBalloon;

/**
 * Owns the HUD actors for one match screen and writes flags on the shared match object
 * (isModalPanelBeingShown, isHintBalloonVisible, report and tutorial flags), which
 * hasVisibleModalPanel and onBackPressed read back to decide whether the HUD is blocking input.
 */
public class AirportScreenMatchHud {

    ////##################################################################
    //	fields
    ////##################################################################
    public AirportHudDayReportButton currentDayReportButton;
    /**
     * Set each time a panel is actually added to the panel layer and never cleared on close, so
     * after closing it still holds the type of the most recent panel.
     */
    public AirportHudPanelType lastOpenedPanelType;

    private final GlyphLayout glyphLayout = new GlyphLayout();

    private final AirportGame airportGame;
    /**
     * Captured once in the constructor; methods that read airportGame.currentMatch instead see
     * whatever match the game holds at call time, and several of those null-check it.
     */
    private final AirportCurrentMatch currentMatch;
    private final AirportScreenMatch screenMatch;

    /**
     * The layers are added to the stage in this order, so button groups draw lowest, bars above
     * them and panels on top; scene2d hit-tests children from last added to first, so a visible
     * panel layer gets touches before the bars.
     */
    private final Group layerButtonGroups;
    private final Group layerHud;
    private final Group layerPanels;

    /**
     * Full-screen tint behind panels; because it is touchable, while it is visible, taps outside a
     * panel land on it and never reach the bars or world beneath.
     */
    private final Image darkBkgForLayerPanels;

    public final AirportHudTopBar topBar;
    public final AirportHudTopSandboxFlowSlider topFlowSlider;
    public final AirportHudBottomBar bottomBar;
    /**
     * The visiting bars exist only in VIEW_AIRPORT mode and are null in every other mode, so each
     * use needs a null check like the one in onBannerSizeChanged.
     */
    public final AirportHudVisitingTopBar visitingTopBar;
    public final AirportHudVisitingBottomBar visitingBottomBar;
    /**
     * Fully transparent strip (alpha 0) that draws nothing; its height follows the banner and its
     * top edge is the anchor for the bottom bars.
     */
    public final Image bottomBannerBkg;

    /**
     * The single open panel, or null; each show method closes the previous one before assigning,
     * so the panel layer holds the backdrop plus at most one panel.
     */
    private AirportHudPanel currentShowingHudPanel;
    private AirportHudActiveResearchBar currentResearchBar;
    public final AirportHudActiveEffectsBar activePostcardsBar;
    public final AirportHudQuestsBar questsBar;

    /**
     * Created by the first showHint call and reused for every later hint.
     */
    public AirportHintBalloon hintElem;

    /**
     * Starts at 0, so the very first updateHud call passes the 500 ms check and syncs at once.
     */
    private long lastCheckAddButtonGroupsToScreenMs;

    ////##################################################################
    //	INITIALIZE
    ////##################################################################
    public AirportScreenMatchHud(final AirportGame newAirportGame, final AirportScreenMatch newScreenMatch) {
        airportGame = newAirportGame;
        currentMatch = airportGame.currentMatch;
        screenMatch = newScreenMatch;

        // Each layer covers the screen and uses childrenOnly, so the empty group area never
        // catches touches; only the actors inside it can.
        layerButtonGroups = new Group();
        layerButtonGroups.setSize(screenMatch.getScreenWidth(), screenMatch.getScreenHeight());
        layerButtonGroups.setTouchable(Touchable.childrenOnly);
        screenMatch.mainStage.addActor(layerButtonGroups);

        layerHud = new Group();
        layerHud.setSize(screenMatch.getScreenWidth(), screenMatch.getScreenHeight());
        layerHud.setTouchable(Touchable.childrenOnly);
        screenMatch.mainStage.addActor(layerHud);

        layerPanels = new Group();
        layerPanels.setSize(screenMatch.getScreenWidth(), screenMatch.getScreenHeight());
        layerPanels.setTouchable(Touchable.childrenOnly);
        // The panel layer starts hidden and becomes visible only through showLayerPanels when a
        // panel is added.
        layerPanels.setVisible(false);
        screenMatch.mainStage.addActor(layerPanels);

        darkBkgForLayerPanels = new Image(airportGame.texManager.commonWhiteSquare);
        // The backdrop is 10% larger than the layer and centred, overhanging 5% on each side; e.g.
        // a 1000x600 screen gives a 1100x660 image placed at (-50, -30).
        darkBkgForLayerPanels.setSize(layerPanels.getWidth() * 1.1f, layerPanels.getHeight() * 1.1f);
        darkBkgForLayerPanels.setPosition(layerPanels.getWidth() * .5f - darkBkgForLayerPanels.getWidth() * .5f, layerPanels.getHeight() * .5f - darkBkgForLayerPanels.getHeight() * .5f);
        // Tints the shared white texture to black at 90% opacity.
        darkBkgForLayerPanels.setColor(0f, 0f, 0f, .9f);
        darkBkgForLayerPanels.setTouchable(Touchable.enabled);
        layerPanels.addActor(darkBkgForLayerPanels);

        topBar = new AirportHudTopBar(screenMatch, airportGame, currentMatch);
        layerHud.addActor(topBar);

        // Built after topBar because it takes topBar as an argument; the research, effects and
        // quests bars below likewise come after the bar they receive.
        topFlowSlider = new AirportHudTopSandboxFlowSlider(screenMatch, airportGame, currentMatch, topBar);
        layerHud.addActor(topFlowSlider);

        bottomBar = new AirportHudBottomBar(screenMatch, airportGame, currentMatch);
        layerHud.addActor(bottomBar);

        // Mode is read once here, so the visiting bars are fixed for the life of this HUD.
        if (currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
            visitingTopBar = new AirportHudVisitingTopBar(screenMatch, airportGame, currentMatch);
            layerHud.addActor(visitingTopBar);
            visitingBottomBar = new AirportHudVisitingBottomBar(screenMatch, airportGame, currentMatch);
            layerHud.addActor(visitingBottomBar);
        } else {
            visitingTopBar = null;
            visitingBottomBar = null;
        }

        bottomBannerBkg = new Image(airportGame.texManager.commonWhiteSquare);
        bottomBannerBkg.setWidth(screenMatch.getScreenWidth());
        bottomBannerBkg.setVisible(false);
        bottomBannerBkg.setColor(0, 0, 0, 0);
        layerHud.addActor(bottomBannerBkg);

        currentResearchBar = new AirportHudActiveResearchBar(screenMatch, airportGame, currentMatch, bottomBar);
        layerHud.addActor(currentResearchBar);

        activePostcardsBar = new AirportHudActiveEffectsBar(screenMatch, airportGame, currentMatch, bottomBar);
        layerHud.addActor(activePostcardsBar);

        questsBar = new AirportHudQuestsBar(screenMatch, airportGame, currentMatch, topBar);
        layerHud.addActor(questsBar);
    }

    ////##################################################################
    //	UPDATE
    ////##################################################################
    //updates the hud bars with the current match data
    public void updateHud() {
        // Runs first on every update but does real work at most every 500 ms.
        updateAddButtonGroupsToScreen();

        topBar.updateData(false);
        activePostcardsBar.update();
        currentResearchBar.update();

        bottomBar.update();

        questsBar.updateCurrentQuestData();

        createDayReportButtonIfNeeded();

        // Rewritten on every update from the layer's visibility, so any other value written to
        // this flag lasts only until the next updateHud.
        airportGame.currentMatch.isModalPanelBeingShown = layerPanels.isVisible();
    }

    /**
     * Spawns the day-report button once per report: only outside VIEW_AIRPORT, only when a report
     * exists, and only if neither its button nor its panel has been shown yet. A previous button
     * is removed first, so at most one is in the HUD.
     */
    private void createDayReportButtonIfNeeded() {
        if (currentMatch.matchMode != AirportMatchMode.VIEW_AIRPORT && currentMatch.lastVisibleReportData != null && !currentMatch.lastVisibleReportData.hasShownButton && !currentMatch.lastVisibleReportData.hasShownPanel) {
            if (currentDayReportButton != null) {
                currentDayReportButton.remove();
                currentDayReportButton = null;
            }
            // Marked before the button is built so the next updateHud, which runs this check
            // again, sees the flag and does not create a duplicate.
            currentMatch.lastVisibleReportData.hasShownButton = true;

            currentDayReportButton = new AirportHudDayReportButton(screenMatch, airportGame, currentMatch.lastVisibleReportData.dayIndex);
            layerHud.addActor(currentDayReportButton);
            currentDayReportButton.startEnterScreenAnimation();
        }
    }

    /**
     * Hands layerButtonGroups to the match for syncing, gated by time; e.g. with the last sync at
     * 10000 ms, a call at 10300 skips and a call at 10500 syncs and moves the mark to 10500.
     */
    private void updateAddButtonGroupsToScreen() {
        //check every 500 millis
        if (lastCheckAddButtonGroupsToScreenMs + 500 <= System.currentTimeMillis()) {
            lastCheckAddButtonGroupsToScreenMs = System.currentTimeMillis();
            currentMatch.updateAddButtonGroupsToScreen(layerButtonGroups);
        }
    }

    public void onMatchDragTypeChanged() {
    }

    /**
     * Called when the banner height changes; the transparent strip takes the banner height and
     * both bottom bars are moved onto its top edge.
     */
    public void onBannerSizeChanged() {
        float currentBannerHeight = screenMatch.getBannerHeight();
        bottomBannerBkg.setHeight(currentBannerHeight);
        // The strip is shown only for banners of 10 units or more, but the bars move regardless;
        // its y is never set and stays 0, so getTop equals the banner height, e.g. a 50-unit
        // banner puts bottomBar at y 50.
        bottomBannerBkg.setVisible(currentBannerHeight >= 10f);

        bottomBar.setY(bottomBannerBkg.getTop());
        if (visitingBottomBar != null) {
            visitingBottomBar.setY(bottomBannerBkg.getTop());
        }

        // Lets the open panel react to the new banner height as well.
        if (currentShowingHudPanel != null) {
            currentShowingHudPanel.onBannerSizeChanged();
        }
    }

    ////##################################################################
    //	PANELS LOGIC
    ////##################################################################

    public void showPanelExpandTerrain() {
        // The previous panel is closed first so its onPanelClosed runs before the new panel
        // replaces the field.
        closeVisibleModalPanel();
        currentShowingHudPanel = new AirportHudPanelExpandTerrain(this, screenMatch);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);

        airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_EXPAND_TERRAIN);
    }

    /**
     * Updates the modal flag immediately instead of waiting for the next updateHud to copy it.
     */
    private void showLayerPanels() {
        layerPanels.setVisible(true);
        if (airportGame.currentMatch != null) {
            airportGame.currentMatch.isModalPanelBeingShown = layerPanels.isVisible();
        }
    }

    /**
     * Hides and detaches the current panel, hides the panel layer and clears the modal flag; with
     * no panel open it still hides the layer and clears the flag. The saved panel's onPanelClosed
     * runs last, after the field is null and the layer hidden, so a panel opened from that
     * callback is not wiped by this method.
     */
    public void closeVisibleModalPanel() {
        final AirportHudPanel refPanelBeingClosed = currentShowingHudPanel;
        if (currentShowingHudPanel != null) {
            currentShowingHudPanel.setVisible(false);
            currentShowingHudPanel.remove();
            currentShowingHudPanel = null;
        }

        layerPanels.setVisible(false);
        if (airportGame.currentMatch != null) {
            airportGame.currentMatch.isModalPanelBeingShown = false;
        }

        if (refPanelBeingClosed != null) {
            refPanelBeingClosed.onPanelClosed();
        }
    }

    /**
     * True if any of four sources reports a blocker, including a visible hint balloon, so callers
     * treat a hint like a panel; requires airportGame.currentMatch to be non-null.
     */
    public boolean hasVisibleModalPanel() {
        return currentShowingHudPanel != null || layerPanels.isVisible() || airportGame.currentMatch.isModalPanelBeingShown || airportGame.currentMatch.isHintBalloonVisible;
    }

    public void showPanelBuildingsHelp(final AirportBuildingType selectedBuildingType) {
        closeVisibleModalPanel();
        final AirportBuildingType auxBuildingType;
        // A null type falls back to the first declared constant of AirportBuildingType, so the
        // help panel always opens on some building.
        if (selectedBuildingType == null) {
            auxBuildingType = AirportBuildingType.values()[0];
        } else {
            auxBuildingType = selectedBuildingType;
        }
        currentShowingHudPanel = new AirportHudPanelHelpBuildings(this, screenMatch, auxBuildingType);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);

        airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_BUILDINGS_HELP);
    }

    /**
     * When the game has no current match the panel is never added to the stage and
     * currentShowingHudPanel is reset to null. Otherwise it plays the button sound, adds the
     * panel, shows the layer, records the panel type and shows the backdrop only for types whose
     * showDarkBkg is set.
     */
    private void addPanelToLayerAndShowLayer(AirportHudPanel refPanel) {
        if (airportGame.currentMatch == null) {
            currentShowingHudPanel = null;
        } else {
            airportGame.soundManager.playButtonSound();
            // Added after the backdrop, which was the layer's first child, so the panel draws
            // above it.
            layerPanels.addActor(refPanel);
            showLayerPanels();
            lastOpenedPanelType = refPanel.panelType;
            darkBkgForLayerPanels.setVisible(refPanel.panelType.showDarkBkg);
        }
    }

    /**
     * Resets the bottom bar to its main buttons, then dispatches on the building type to the
     * matching panel; a type with no case here opens nothing.
     */
    public void showPanelBuildingInfo(AirportObjectBuilding refBuilding) {
        bottomBar.initializePanelToMainButtons();

        switch (refBuilding.buildingType) {
            case AIRSTRIP:
                showPanelBuildingAirstrip(refBuilding);
                break;
            case FIREDEPARTMENT:
                showPanelBuildingFireDepartment(refBuilding);
                break;
            case FUELTANK:
                showPanelBuildingGasTank(refBuilding);
                break;
            case POSTOFFICE:
                // Tapping a post office always opens it on the TEMPORARY tab.
                showPanelBuildingPostOffice(AirportPostOfficePanelTab.TEMPORARY, refBuilding);
                break;
            case RESEARCHLAB:
                // Opening from a building clears the stored research-lab scroll factor;
                // showPanelResearch leaves it unchanged.
                airportGame.currentMatch.hudHelperReturnToResearchLabPanelScrollFactorY = 0f;
                showPanelBuildingResearchLab(null, AirportResearchLabPanelTab.AVAILABLE_TECHS, refBuilding, null);
                break;
            case TERMINAL:
                showPanelBuildingTerminal(refBuilding);
                break;
            case TOWER:
                showPanelBuildingTower(refBuilding);
                break;
            case BILLBOARD:
                showPanelBuildingBillboard(refBuilding);
                break;
        }
    }

    private void showPanelBuildingFireDepartment(final AirportObjectBuilding refBuilding) {
        closeVisibleModalPanel();
        currentShowingHudPanel = new AirportHudPanelBuildingFireDepartment(this, screenMatch, refBuilding);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);

        airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_BUILDING_FIRE_DEPT);
    }

    private void showPanelBuildingGasTank(final AirportObjectBuilding refBuilding) {
        closeVisibleModalPanel();
        currentShowingHudPanel = new AirportHudPanelBuildingFuelTank(this, screenMatch, refBuilding);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);

        airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_BUILDING_GAS_TANK);
    }

    public void showPanelBuildingPostOffice(AirportPostOfficePanelTab tabToShow, AirportObjectBuilding refBuilding) {
        if (refBuilding == null) {
            // A null building is replaced by the first post office the match finds; that lookup
            // result goes to the panel as is.
            refBuilding = airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.POSTOFFICE);
        }
        bottomBar.initializePanelToMainButtons();

        closeVisibleModalPanel();
        currentShowingHudPanel = new AirportHudPanelBuildingPostOffice(this, screenMatch, tabToShow, refBuilding);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);

        airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_BUILDING_POST_OFFICE);
    }

    private void showPanelBuildingTerminal(AirportObjectBuilding refBuilding) {
        closeVisibleModalPanel();
        // A TERMINAL building must be an AirportObjectBuildingTerminal instance, otherwise this
        // cast throws ClassCastException; the airstrip panel has the same rule.
        currentShowingHudPanel = new AirportHudPanelBuildingTerminalNew(this, screenMatch, (AirportObjectBuildingTerminal) refBuilding);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);

        airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_BUILDING_TERMINAL);
    }

    private void showPanelBuildingBillboard(AirportObjectBuilding refBuilding) {
        closeVisibleModalPanel();
        currentShowingHudPanel = new AirportHudPanelBuildingBillboard(this, screenMatch, refBuilding);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);

        airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_BUILDING_BILLBOARD);
    }

    private void showPanelBuildingTower(AirportObjectBuilding refBuilding) {
        closeVisibleModalPanel();
        currentShowingHudPanel = new AirportHudPanelBuildingTower(this, screenMatch, refBuilding);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);

        airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_BUILDING_TOWER);
    }

    private void showPanelBuildingAirstrip(AirportObjectBuilding refBuilding) {
        closeVisibleModalPanel();
        currentShowingHudPanel = new AirportHudPanelBuildingAirstripNew(this, screenMatch, (AirportObjectBuildingAirstrip) refBuilding);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);

        airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_BUILDING_AIRSTRIP);
    }

    /**
     * Opens the research lab panel when a lab exists. Without one, no panel opens: the bottom bar
     * switches to build mode with the lab selected, or a toast explains that the tutorial must
     * finish first.
     */
    public void showPanelResearch(AirportTechnologyType showOnlyMissingTech, AirportResearchLabPanelTab selectedTab, AirportTechnologyType showOnlyClickedTech) {
        final AirportObjectBuilding refBuilding = airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.RESEARCHLAB);
        if (refBuilding == null) {
            closeVisibleModalPanel();

            //while the tutorial is active, only the buildings it allows can be built
            boolean isAllowToBuild = !airportGame.currentMatch.isTutorialActive() || currentMatch.isAllowedToBuildDueToTutorial(AirportBuildingType.RESEARCHLAB);
            if (isAllowToBuild) {
                // Stored on the match before build mode starts, together with the bottom-bar
                // switch, so the requested tech travels with the build request.
                airportGame.currentMatch.helperShowTechWhenLabBuilt = showOnlyMissingTech;
                bottomBar.initializeBottomBarToBuildMode();
                bottomBar.handleClickedBuild(AirportBuildingType.RESEARCHLAB);
            } else {
                airportGame.showToast(airportGame.translationManager.getBuildingErrorWaitTutorialFinish());
            }
        } else {
            showPanelBuildingResearchLab(showOnlyMissingTech, selectedTab, refBuilding, showOnlyClickedTech);
        }
    }

    private void showPanelBuildingResearchLab(AirportTechnologyType showOnlyMissingTech, AirportResearchLabPanelTab selectedTab, AirportObjectBuilding refBuilding, AirportTechnologyType showOnlyClickedTech) {
        closeVisibleModalPanel();
        // A requested missing tech overrides the tab choice; e.g. passing AVAILABLE_TECHS together
        // with a tech opens ALL_TECHS.
        AirportResearchLabPanelTab useSelectedTab = showOnlyMissingTech != null ? AirportResearchLabPanelTab.ALL_TECHS : selectedTab;
        currentShowingHudPanel = new AirportHudPanelBuildingResearchLab(this, screenMatch, showOnlyMissingTech, useSelectedTab, refBuilding, showOnlyClickedTech);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);

        airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_BUILDING_RESEARCH_LAB);
    }

    public void showPanelPostcardInfo(AirportPostcardType postcardType, Actor animStartButton, boolean isPostcardBeingBought) {
        AirportObjectBuilding refBuilding = airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.POSTOFFICE);
        // Without a post office the call turns into a build request, like showPanelResearch but
        // with no tutorial check and nothing stored on the match.
        if (refBuilding == null) {
            closeVisibleModalPanel();
            bottomBar.initializeBottomBarToBuildMode();
            bottomBar.handleClickedBuild(AirportBuildingType.POSTOFFICE);
        } else {
            closeVisibleModalPanel();
            final AirportPostcardInfo postcardInfo = airportGame.postcardManager.getPostcardInfo(postcardType);
            // Tab choice: BOOST is checked before PERMANENT, so a postcard reporting both opens on
            // BOOST; one reporting neither stays on TEMPORARY.
            AirportPostOfficePanelTab postcardTab = AirportPostOfficePanelTab.TEMPORARY;
            if (postcardInfo.isBoost()) {
                postcardTab = AirportPostOfficePanelTab.BOOST;
            } else if (postcardInfo.isPermanent()) {
                postcardTab = AirportPostOfficePanelTab.PERMANENT;
            }
            currentShowingHudPanel = new AirportHudPanelPostcardInfo(this, screenMatch, postcardType, isPostcardBeingBought, postcardTab);
            addPanelToLayerAndShowLayer(currentShowingHudPanel);

            airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_POSTCARD_INFO);
        }
    }

    public void showPanelGemsShop(boolean wasOpenedOnPostOffice) {
        // On app stores without in-app purchases the call does nothing and any open panel stays
        // open.
        if (airportGame.runtimeManager.getAppStoreType().hasIapImplemented) {
            closeVisibleModalPanel();
            currentShowingHudPanel = new AirportHudPanelGemsShop(this, screenMatch, wasOpenedOnPostOffice);
            addPanelToLayerAndShowLayer(currentShowingHudPanel);

            airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_BUY_GEMS);
        }
    }

    public void showPanelMainButtonsHelp() {
        closeVisibleModalPanel();
        currentShowingHudPanel = new AirportHudPanelHelpMainButtons(this, screenMatch);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);

        airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_BOTTOM_BAR_HELP);
    }

    public void showPanelUploadPhoto() {
        // Needs both a current match and visit support; if either is missing, nothing changes and
        // no event is sent.
        if (airportGame.currentMatch != null && airportGame.photoShareManager.isVisitAirportImplemented()) {
            closeVisibleModalPanel();
            currentShowingHudPanel = new AirportHudPanelUploadPhotoAirport(this, screenMatch);
            addPanelToLayerAndShowLayer(currentShowingHudPanel);

            airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_UPLOAD_PHOTO);
        }
    }

    public void showPanelQuestInfo(AirportSingleQuestData questStepToShow) {
        closeVisibleModalPanel();
        currentShowingHudPanel = new AirportHudPanelQuestFullscreenDetails(this, screenMatch, questStepToShow);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);

        airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_QUEST_DETAILS);
    }

    public void showPanelDayReport() {
        // Without a stored report nothing happens, and the current panel is left open.
        if (airportGame.currentMatch.lastVisibleReportData != null) {
            closeVisibleModalPanel();
            currentShowingHudPanel = new AirportHudPanelDayReport(this, screenMatch);
            addPanelToLayerAndShowLayer(currentShowingHudPanel);

            airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_DAY_REPORT);
        }
    }

    public void showPanelOverallStats() {
        closeVisibleModalPanel();
        currentShowingHudPanel = new AirportHudPanelOverallStats(this, screenMatch);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);

        airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_OVERALL_STATS);
    }

    public void showPanelSettings() {
        closeVisibleModalPanel();
        currentShowingHudPanel = new AirportHudPanelSettings(this, screenMatch);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);

        airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_CONFIG);
    }

    public void showMatchEndPanel() {
        closeVisibleModalPanel();
        currentShowingHudPanel = new AirportHudPanelMatchFinished(this, screenMatch);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);

        airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_MATCH_END);
    }

    public void showHint(final AirportHintData hintData) {
        // Added straight to the stage after the three layers built in the constructor, so the
        // balloon draws above them, including the panel layer.
        if (hintElem == null) {
            hintElem = new AirportHintBalloon(airportGame, currentMatch, screenMatch);
            screenMatch.mainStage.addActor(hintElem);
        }
        hintElem.showHint(hintData);

        // Showing a hint also returns the bottom bar to its main buttons.
        bottomBar.initializePanelToMainButtons();
        currentMatch.isHintBalloonVisible = true;
    }

    public void hideCurrentHint() {
        // The flag is cleared even when no balloon was ever created, so hasVisibleModalPanel stops
        // reporting a hint either way.
        currentMatch.isHintBalloonVisible = false;
        if (hintElem != null) {
            hintElem.hideHint();
        }
    }

    public void showPanelTutorialFullscreen(AirportTutorialStepData refStep) {
        closeVisibleModalPanel();
        currentShowingHudPanel = new AirportHudPanelTutorialFullscreen(this, screenMatch, refStep);
        addPanelToLayerAndShowLayer(currentShowingHudPanel);
        airportGame.currentMatch.tutorialFlow.hasShownPanel = true;

        // A null refStep skips both analytics checks; the panel is still built and the tutorial
        // flow is still marked.
        if (refStep != null) {
            if (refStep.stepType == AirportTutorialStepType.STEP_01_WELCOME) {
                airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_TUTORIAL_START);
            }
            if (refStep.stepType == AirportTutorialStepType.STEP_13_GOOD_LUCK) {
                airportGame.sendEvent(AirportAnalyticsEventType.MATCH_PANEL_TUTORIAL_FINISH);
            }
        }
    }

    ////##################################################################
    //	ACTIONS
    ////##################################################################
    public boolean onBackPressed() {
        // Priority: an open panel decides for itself, then a visible hint is hidden, then a
        // non-main bottom bar is reset; only when none applies does this return false, leaving the
        // press unhandled.
        boolean handled = true;
        // A non-null panel already makes hasVisibleModalPanel true, so this branch runs exactly
        // when a panel object exists; a visible layer with no panel falls through to the hint
        // check.
        if (hasVisibleModalPanel() && currentShowingHudPanel != null) {
            handled = currentShowingHudPanel.onBackPressed();
        } else if (currentMatch.isHintBalloonVisible) {
            hideCurrentHint();
        } else if (bottomBar.getBottomBarState() != AirportHudBottomBarState.MAIN) {
            bottomBar.initializePanelToMainButtons();
        } else {
            handled = false;
        }
        return handled;
    }

    public void onPanelClosed() {
        // The rating prompt takes precedence; an interstitial is considered only when no rating
        // was requested.
        boolean askedForRating = screenMatch.askForRatingIfApplicable();
        if (!askedForRating) {
            airportGame.adsManager.showInterstitialIfApplicable();
        }
    }


}
