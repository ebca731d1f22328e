/*
 * The bottom HUD strip of the match screen, a libGDX Group holding three pages, of which only one
 * is shown at a time: main buttons, a horizontally scrolling row of build buttons, and a
 * horizontally scrolling row of postcard buttons. bottomBarState records which page is visible and
 * decides what the help button does. Main buttons either open HUD panels or switch the bar into
 * build or postcards mode. Choosing a building type goes through setCurrentSelectedBuildingType,
 * which keeps the highlighted button, the match's ghost handler and the selected-building name
 * panel in step. update() is meant to be called repeatedly; it syncs the moving-building panel,
 * the tutorial and selected-building panel visibility, and a pulsing tutorial hint on the build
 * button.
 */
package com.altarex.airport.screen.match.hudbars;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportHudBottomBarState;
import com.altarex.airport.model.type.AirportHudButtonType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportPostOfficePanelTab;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.model.type.AirportResearchLabPanelTab;
import com.altarex.airport.model.type.AirportTutorialStepType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportBottomHudBuildButton;
import com.altarex.airport.screen.match.AirportBottomHudMainButton;
import com.altarex.airport.screen.match.AirportBottomHudPostcardButton;
import com.altarex.airport.screen.others.AirportOnClickHandler;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sized to the full screen width and a fixed fraction of screen height; most children are laid out
 * from this group's width and height, and several of them reach above its top edge.
 */
public class AirportHudBottomBar extends Group {

    private final List<AirportBottomHudMainButton> mainButtonsList = new ArrayList<>();
    /**
     * Insertion order sets the left-to-right order of the build row, and the first entry's width
     * is the reference size for that row.
     */
    private final List<AirportBottomHudBuildButton> buildButtonsList = new ArrayList<>();
    /**
     * Rebuilt each time the postcards page opens: a back button first, then one button per owned
     * postcard type, then the shop button last, so a size of 2 means no postcards are owned.
     */
    private final List<AirportBottomHudPostcardButton> postcardButtonsList = new ArrayList<>();

    private final AirportScreenMatch screenMatch;
    private final AirportGame airportGame;
    private final AirportCurrentMatch currentMatch;
    /**
     * Starts in MAIN; MAIN, BUILD and POSTCARDS are the values set here, and help-button
     * visibility and behaviour depend on it.
     */
    private AirportHudBottomBarState bottomBarState = AirportHudBottomBarState.MAIN;
    /**
     * Null when nothing is selected; only setCurrentSelectedBuildingType assigns it, and
     * refreshBuildButtons highlights the button whose building type matches it.
     */
    private AirportBuildingType currentBuildingType;
    /**
     * Read on each update; when true the tutorial panel is shown and it wins over the
     * selected-building panel.
     */
    public boolean shouldShowTutorial = false;
    public boolean shouldShowSelectedBuilding = false;
    /**
     * Last value seen by updateMovingBuildingPanel, so the panel is only changed when moving
     * starts or stops rather than on every update.
     */
    private boolean lastMovingBuildingPanelVisible = false;
    /**
     * Starts at 0, so the first tutorial-animation check in step 08 runs immediately.
     */
    private long lastCheckTutorialAnimationMs;
    /**
     * Non-null while the pulse action is attached to the build button; it prevents a second pulse
     * being stacked and marks that one must be removed.
     */
    private RepeatAction lastTutorialMainBuildAction;
    public final Image overallPanelInactiveBkgImage;
    /**
     * Shown only while the selected-building panel is visible; the inactive image stays visible
     * underneath.
     */
    public final Image overallPanelActiveBkgImage;

    private final Button bottomHelpButton;

    private final Group pageMainButtons;
    private final AirportBottomHudMainButton mainButtonBuild;
    private final AirportBottomHudMainButton mainButtonExpandTerrain;
    private final AirportBottomHudMainButton mainButtonResearch;
    private final AirportBottomHudMainButton mainButtonPostcards;
    private final AirportBottomHudMainButton mainButtonTowers;

    private final Group pagePostcardsButtons;

    private final Group pageBuildButtons;
    private final AirportBottomHudBuildButton buildButtonCancel;
    private final AirportBottomHudBuildButton buildButtonAirstrip;
    private final AirportBottomHudBuildButton buildButtonTerminal;
    private final AirportBottomHudBuildButton buildButtonResearchLab;
    private final AirportBottomHudBuildButton buildButtonBillboard;
    private final AirportBottomHudBuildButton buildButtonTower;
    private final AirportBottomHudBuildButton buildButtonFireDepartment;
    private final AirportBottomHudBuildButton buildButtonPostOffice;
    private final AirportBottomHudBuildButton buildButtonGasTank;

    private final Table pagePostcardButtonsScrollDataTable;
    private final ScrollPane pagePostcardButtonsScrollContainer;

    private final Table pageBuildButtonsScrollDataTable;
    private final ScrollPane pageBuildButtonsScrollContainer;

    private final AirportHudBottomSelectedBuilding bottomPanelSelectedBuilding;
    private final AirportHudBottomTutorialMessage bottomPanelTutorial;

    public AirportHudBottomBar(final AirportScreenMatch screenMatchParam, final AirportGame airportGameParam, final AirportCurrentMatch currentMatchParam) {
        screenMatch = screenMatchParam;
        airportGame = airportGameParam;
        currentMatch = currentMatchParam;
        // Bar height is 0.11770833 of screen height; for a 1920-pixel-tall screen that is about
        // 226 pixels.
        setSize(screenMatch.getScreenWidth(), screenMatch.getScreenHeight() * 0.11770833f);

        // The touchable group with a do-nothing ClickListener makes a touch on the bar count as
        // handled by the stage, so it is not treated as unhandled input.
        this.setTouchable(Touchable.enabled);
        this.addListener(new ClickListener() {
            @Override public void clicked(final InputEvent event, final float x, final float y) {
            }
        });

        overallPanelInactiveBkgImage = new Image(airportGame.texManager.matchHudBottomInactiveBarBkg);
        // Height follows the texture's aspect ratio at full bar width, so the strip is never
        // stretched vertically.
        overallPanelInactiveBkgImage.setSize(getWidth(), getWidth() * AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudBottomInactiveBarBkg));
        overallPanelInactiveBkgImage.setX(getWidth() * 0.5f - overallPanelInactiveBkgImage.getWidth() * 0.5f);
        // Bottom at height minus half its own height, so the strip straddles the bar's top edge
        // with half of it above the bar.
        overallPanelInactiveBkgImage.setY(getHeight() - overallPanelInactiveBkgImage.getHeight() * 0.5f);
        overallPanelInactiveBkgImage.setVisible(true);
        addActor(overallPanelInactiveBkgImage);

        overallPanelActiveBkgImage = new Image(airportGame.texManager.matchHudBottomActiveBarBkg);
        overallPanelActiveBkgImage.setSize(getWidth(), getWidth() * AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudBottomActiveBarBkg));
        overallPanelActiveBkgImage.setX(getWidth() * 0.5f - overallPanelActiveBkgImage.getWidth() * 0.5f);
        // Bottom sits only a fifth of its height below the bar's top, so this strip rises higher
        // above the bar than the inactive one.
        overallPanelActiveBkgImage.setY(getHeight() - overallPanelActiveBkgImage.getHeight() * 0.2f);
        overallPanelActiveBkgImage.setVisible(false);
        addActor(overallPanelActiveBkgImage);

        final Image overallBkgImage = new Image(airportGame.texManager.matchHudBottomBlueBkg);
        // The blue background is 2.5 bar heights tall with its top aligned to the bar's top, so it
        // reaches 1.5 bar heights below y = 0; it is added after both strips and draws over their
        // lower parts.
        overallBkgImage.setSize(getWidth(), getHeight() * 2.5f);
        overallBkgImage.setY(getHeight() - overallBkgImage.getHeight());
        addActor(overallBkgImage);

        final float helpButtonHeight = getHeight() * 0.65f;
        // Width comes from the up texture's aspect ratio at 65% of bar height; the second texture
        // is the pressed look.
        final float helpButtonWidth = helpButtonHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudBottomBarHelpButton.get(0));
        bottomHelpButton = new Button(
                new TextureRegionDrawable(airportGame.texManager.matchHudBottomBarHelpButton.get(0)),
                new TextureRegionDrawable(airportGame.texManager.matchHudBottomBarHelpButton.get(1)));
        bottomHelpButton.setSize(helpButtonWidth, helpButtonHeight);
        // Centered at 94% of the width with its bottom at 76% of the bar height, so with a 65%
        // height the button sticks out above the bar top.
        bottomHelpButton.setPosition(getWidth() * 0.94f - bottomHelpButton.getWidth() * 0.5f, getHeight() * 0.76f);
        bottomHelpButton.addListener(new ClickListener() {
            @Override
            public void clicked (final InputEvent event, final float x, final float y) {
                airportGame.soundManager.playButtonSound();
                // What happens next depends on bottomBarState, which is read at click time.
                handleHelpButtonPressed();
            }
        });
        addActor(bottomHelpButton);

        pageMainButtons = new Group();
        pageMainButtons.setSize(getWidth(), getHeight());
        // childrenOnly keeps the empty area of the page from taking touches, while its buttons
        // still receive them.
        pageMainButtons.setTouchable(Touchable.childrenOnly);
        addActor(pageMainButtons);
        final float mainButtonsHeight = getMainButtonsHeight();
        // Width derives from the blue button texture's aspect ratio; postcardsListPopulate repeats
        // this formula so postcard buttons match main buttons.
        final float mainButtonsWidth = mainButtonsHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudBottomButtonBlue.get(0));
        // Button centers sit at 5% of screen height; with a bar of about 11.8% of screen height
        // that is a little below the bar's middle.
        final float mainButtonsCenterY = screenMatch.getScreenHeight() * 0.05f;
        // Every x position is a fraction of the background width; the outer separators sit at
        // fixed fractions, while inner separators are placed at the midpoint between neighbouring
        // button centers.
        final float mainButtonFirstSeparatorCenterX = overallBkgImage.getX() + overallBkgImage.getWidth() * 0.14166667f;
        final float mainButtonBuildCenterX = overallBkgImage.getX() + overallBkgImage.getWidth() * 0.21574074f;
        final float mainButtonExpandCenterX = overallBkgImage.getX() + overallBkgImage.getWidth() * 0.3611111f;
        final float mainButtonResearchCenterX = overallBkgImage.getX() + overallBkgImage.getWidth() * 0.5009259f;
        final float mainButtonPostcardCenterX = overallBkgImage.getX() + overallBkgImage.getWidth() * 0.6435185f;
        final float mainButtonTowersCenterX = overallBkgImage.getX() + overallBkgImage.getWidth() * 0.7907407f;
        final float mainButtonLastSeparatorCenterX = overallBkgImage.getX() + overallBkgImage.getWidth() * 0.86388886f;

        Image vertSeparator = new Image(airportGame.texManager.matchHudBottomVerticalSeparator);
        // Each separator spans the full bar height, with its width taken from the texture's aspect
        // ratio.
        vertSeparator.setSize(getHeight() / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudBottomVerticalSeparator), getHeight());
        vertSeparator.setX(mainButtonFirstSeparatorCenterX - vertSeparator.getWidth() * 0.5f);
        pageMainButtons.addActor(vertSeparator);

        mainButtonBuild = new AirportBottomHudMainButton(airportGame, AirportHudButtonType.MAIN_BUILD, mainButtonsWidth, mainButtonsHeight);
        // Each main button gets its own handler from the shared factory, which checks modal panels
        // and pause before dispatching on the button type.
        mainButtonBuild.setOnClickHandler(createClickHandlerForMainButtons(mainButtonBuild));
        mainButtonBuild.setX(mainButtonBuildCenterX - 0.5f * mainButtonsWidth);
        mainButtonBuild.setY(mainButtonsCenterY - 0.5f * mainButtonsHeight);
        pageMainButtons.addActor(mainButtonBuild);
        mainButtonsList.add(mainButtonBuild);

        vertSeparator = new Image(airportGame.texManager.matchHudBottomVerticalSeparator);
        vertSeparator.setSize(getHeight() / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudBottomVerticalSeparator), getHeight());
        // Midpoint of the build and expand centers: (0.21574074 + 0.3611111) / 2 ≈ 0.2884 of the
        // background width.
        vertSeparator.setX((mainButtonBuildCenterX + mainButtonExpandCenterX) * 0.5f - vertSeparator.getWidth() * 0.5f);
        pageMainButtons.addActor(vertSeparator);

        mainButtonExpandTerrain = new AirportBottomHudMainButton(airportGame, AirportHudButtonType.MAIN_EXPANDTERRAIN, mainButtonsWidth, mainButtonsHeight);
        mainButtonExpandTerrain.setOnClickHandler(createClickHandlerForMainButtons(mainButtonExpandTerrain));
        mainButtonExpandTerrain.setX(mainButtonExpandCenterX - 0.5f * mainButtonsWidth);
        mainButtonExpandTerrain.setY(mainButtonsCenterY - 0.5f * mainButtonsHeight);
        pageMainButtons.addActor(mainButtonExpandTerrain);
        mainButtonsList.add(mainButtonExpandTerrain);

        vertSeparator = new Image(airportGame.texManager.matchHudBottomVerticalSeparator);
        vertSeparator.setSize(getHeight() / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudBottomVerticalSeparator), getHeight());
        vertSeparator.setX((mainButtonExpandCenterX + mainButtonResearchCenterX) * 0.5f - vertSeparator.getWidth() * 0.5f);
        pageMainButtons.addActor(vertSeparator);

        mainButtonResearch = new AirportBottomHudMainButton(airportGame, AirportHudButtonType.MAIN_RESEARCH, mainButtonsWidth, mainButtonsHeight);
        mainButtonResearch.setOnClickHandler(createClickHandlerForMainButtons(mainButtonResearch));
        mainButtonResearch.setX(mainButtonResearchCenterX - 0.5f * mainButtonsWidth);
        mainButtonResearch.setY(mainButtonsCenterY - 0.5f * mainButtonsHeight);
        pageMainButtons.addActor(mainButtonResearch);
        mainButtonsList.add(mainButtonResearch);

        vertSeparator = new Image(airportGame.texManager.matchHudBottomVerticalSeparator);
        vertSeparator.setSize(getHeight() / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudBottomVerticalSeparator), getHeight());
        vertSeparator.setX((mainButtonResearchCenterX + mainButtonPostcardCenterX) * 0.5f - vertSeparator.getWidth() * 0.5f);
        pageMainButtons.addActor(vertSeparator);

        mainButtonPostcards = new AirportBottomHudMainButton(airportGame, AirportHudButtonType.MAIN_POSTCARDS, mainButtonsWidth, mainButtonsHeight);
        mainButtonPostcards.setOnClickHandler(createClickHandlerForMainButtons(mainButtonPostcards));
        mainButtonPostcards.setX(mainButtonPostcardCenterX - 0.5f * mainButtonsWidth);
        mainButtonPostcards.setY(mainButtonsCenterY - 0.5f * mainButtonsHeight);
        pageMainButtons.addActor(mainButtonPostcards);
        mainButtonsList.add(mainButtonPostcards);

        vertSeparator = new Image(airportGame.texManager.matchHudBottomVerticalSeparator);
        vertSeparator.setSize(getHeight() / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudBottomVerticalSeparator), getHeight());
        vertSeparator.setX((mainButtonPostcardCenterX + mainButtonTowersCenterX) * 0.5f - vertSeparator.getWidth() * 0.5f);
        pageMainButtons.addActor(vertSeparator);

        mainButtonTowers = new AirportBottomHudMainButton(airportGame, AirportHudButtonType.MAIN_TOWER, mainButtonsWidth, mainButtonsHeight);
        mainButtonTowers.setOnClickHandler(createClickHandlerForMainButtons(mainButtonTowers));
        mainButtonTowers.setX(mainButtonTowersCenterX - 0.5f * mainButtonsWidth);
        mainButtonTowers.setY(mainButtonsCenterY - 0.5f * mainButtonsHeight);
        pageMainButtons.addActor(mainButtonTowers);
        mainButtonsList.add(mainButtonTowers);

        vertSeparator = new Image(airportGame.texManager.matchHudBottomVerticalSeparator);
        vertSeparator.setSize(getHeight() / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudBottomVerticalSeparator), getHeight());
        vertSeparator.setX(mainButtonLastSeparatorCenterX - vertSeparator.getWidth() * 0.5f);
        pageMainButtons.addActor(vertSeparator);

        pagePostcardsButtons = new Group();
        pagePostcardsButtons.setSize(getWidth(), getHeight());
        // Both secondary pages start hidden, matching the initial MAIN state.
        pagePostcardsButtons.setVisible(false);
        pagePostcardsButtons.setTouchable(Touchable.childrenOnly);
        addActor(pagePostcardsButtons);

        pageBuildButtons = new Group();
        pageBuildButtons.setSize(getWidth(), getHeight());
        pageBuildButtons.setVisible(false);
        pageBuildButtons.setTouchable(Touchable.childrenOnly);
        addActor(pageBuildButtons);

        //These buttons will go into the scroll pane
        buildButtonCancel = new AirportBottomHudBuildButton(airportGame, false, AirportHudButtonType.BUILD_CANCEL, mainButtonsWidth, mainButtonsHeight);
        // Cancel gets its own handler with no modal or pause check, so it can always leave build
        // mode.
        buildButtonCancel.setOnClickHandler(new AirportOnClickHandler() {
            public void handleClick() {
                handleClickedBuildCancel();
            }
        });
        buildButtonsList.add(buildButtonCancel);

        // The build buttons other than cancel share one factory handler that applies the modal,
        // pause and tutorial checks.
        buildButtonAirstrip = new AirportBottomHudBuildButton(airportGame, true, AirportHudButtonType.BUILD_AIRSTRIP, mainButtonsWidth, mainButtonsHeight);
        buildButtonAirstrip.setOnClickHandler(createClickHandlerForBuildButtons(buildButtonAirstrip));
        buildButtonsList.add(buildButtonAirstrip);

        buildButtonTerminal = new AirportBottomHudBuildButton(airportGame, true, AirportHudButtonType.BUILD_TERMINAL, mainButtonsWidth, mainButtonsHeight);
        buildButtonTerminal.setOnClickHandler(createClickHandlerForBuildButtons(buildButtonTerminal));
        buildButtonsList.add(buildButtonTerminal);

        buildButtonResearchLab = new AirportBottomHudBuildButton(airportGame, true, AirportHudButtonType.BUILD_RESEARCHLAB, mainButtonsWidth, mainButtonsHeight);
        buildButtonResearchLab.setOnClickHandler(createClickHandlerForBuildButtons(buildButtonResearchLab));
        buildButtonsList.add(buildButtonResearchLab);

        buildButtonBillboard = new AirportBottomHudBuildButton(airportGame, true, AirportHudButtonType.BUILD_BILLBOARD, mainButtonsWidth, mainButtonsHeight);
        buildButtonBillboard.setOnClickHandler(createClickHandlerForBuildButtons(buildButtonBillboard));
        buildButtonsList.add(buildButtonBillboard);

        buildButtonTower = new AirportBottomHudBuildButton(airportGame, true, AirportHudButtonType.BUILD_TOWER, mainButtonsWidth, mainButtonsHeight);
        buildButtonTower.setOnClickHandler(createClickHandlerForBuildButtons(buildButtonTower));
        buildButtonsList.add(buildButtonTower);

        buildButtonFireDepartment = new AirportBottomHudBuildButton(airportGame, true, AirportHudButtonType.BUILD_FIREDEPARTMENT, mainButtonsWidth, mainButtonsHeight);
        buildButtonFireDepartment.setOnClickHandler(createClickHandlerForBuildButtons(buildButtonFireDepartment));
        buildButtonsList.add(buildButtonFireDepartment);

        buildButtonPostOffice = new AirportBottomHudBuildButton(airportGame, true, AirportHudButtonType.BUILD_POSTOFFICE, mainButtonsWidth, mainButtonsHeight);
        buildButtonPostOffice.setOnClickHandler(createClickHandlerForBuildButtons(buildButtonPostOffice));
        buildButtonsList.add(buildButtonPostOffice);

        buildButtonGasTank = new AirportBottomHudBuildButton(airportGame, true, AirportHudButtonType.BUILD_GASTANK, mainButtonsWidth, mainButtonsHeight);
        buildButtonGasTank.setOnClickHandler(createClickHandlerForBuildButtons(buildButtonGasTank));
        buildButtonsList.add(buildButtonGasTank);

        pagePostcardButtonsScrollDataTable = new Table();
        pagePostcardButtonsScrollContainer = new ScrollPane(pagePostcardButtonsScrollDataTable);
        pagePostcardButtonsScrollContainer.setSize(getWidth(), getHeight());
        // Scroll bars stay visible instead of fading out, and scrolling is horizontal only (the y
        // axis is disabled).
        pagePostcardButtonsScrollContainer.setFadeScrollBars(false);
        pagePostcardButtonsScrollContainer.setScrollingDisabled(false, true);
        // Desktop only: each press clears the stage's scroll focus so the mouse wheel does not
        // stay routed to this pane; returning false means this listener does not claim the touch.
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            pagePostcardButtonsScrollContainer.addListener(new InputListener() {
                @Override public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    screenMatch.mainStage.setScrollFocus(null);
                    return false;
                }
            });
        }
        pagePostcardsButtons.addActor(pagePostcardButtonsScrollContainer);

        final int numBuildElements = buildButtonsList.size();
        // Provisional table width using a 1.4 factor; populateBuildingsDataList, called below,
        // resets it with its own per-button factor.
        final float sizePerBuildElem = buildButtonsList.get(0).getWidth() * 1.4f;
        pageBuildButtonsScrollDataTable = new Table();
        pageBuildButtonsScrollDataTable.setSize(numBuildElements * sizePerBuildElem, getHeight());
        pageBuildButtonsScrollContainer = new ScrollPane(pageBuildButtonsScrollDataTable);
        pageBuildButtonsScrollContainer.setSize(getWidth(), getHeight());
        pageBuildButtonsScrollContainer.setFadeScrollBars(false);
        pageBuildButtonsScrollContainer.setScrollingDisabled(false, true);
        pageBuildButtonsScrollContainer.setTouchable(Touchable.childrenOnly);
        if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
            pageBuildButtonsScrollContainer.addListener(new InputListener() {
                @Override public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
                    screenMatch.mainStage.setScrollFocus(null);
                    return false;
                }
            });
        }
        pageBuildButtons.addActor(pageBuildButtonsScrollContainer);
        // Fills the build row now; it is rebuilt on every switch to build mode so hidden buttons
        // reflect current building counts.
        populateBuildingsDataList();

        // Both panels are added last so they draw above the pages and backgrounds; they receive
        // this bar as a back-reference.
        bottomPanelSelectedBuilding = new AirportHudBottomSelectedBuilding(airportGame, screenMatch, this);
        addActor(bottomPanelSelectedBuilding);

        bottomPanelTutorial = new AirportHudBottomTutorialMessage(screenMatch, airportGame, currentMatch, this);
        addActor(bottomPanelTutorial);
    }

    /**
     * Rebuilds the build row as a leading wide separator followed by pairs of button and
     * separator. Post office and billboard buttons are left out once one of them exists. The table
     * width is the count of shown buttons times 1.002 button widths, which matches the 0.1%
     * padding on each side; for example, with 9 buttons and a post office built, that is 8 × 1.002
     * × width.
     */
    private void populateBuildingsDataList() {
        final float widthOfBuildElem = buildButtonsList.get(0).getWidth();
        final float sizePerBuildElem = widthOfBuildElem * 1.002f;
        int numBuildElements = buildButtonsList.size();

        // Each decrement mirrors one skip in the loop below, so the width matches the buttons
        // actually added.
        if (airportGame.currentMatch.getCountOfBuildings(AirportBuildingType.POSTOFFICE) >= 1) numBuildElements--;
        if (airportGame.currentMatch.getCountOfBuildings(AirportBuildingType.BILLBOARD) >= 1) numBuildElements--;

        pageBuildButtonsScrollDataTable.setSize(numBuildElements * sizePerBuildElem, getHeight());
        // Removes the previous buttons and separators so repeated rebuilds don't duplicate them;
        // the same button instances are re-added, while separators are newly created.
        pageBuildButtonsScrollDataTable.clearChildren();

        Image vertSeparator = new Image(airportGame.texManager.matchHudBottomVerticalSeparatorWide);
        vertSeparator.setSize(getHeight() / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudBottomVerticalSeparatorWide), getHeight());
        pageMainButtons.addActor(vertSeparator);
        pageBuildButtonsScrollDataTable.add(vertSeparator);

        for (int i = 0; i < buildButtonsList.size(); i++) {
            final AirportBottomHudBuildButton btn = buildButtonsList.get(i);

            // The skip condition must stay in step with the decrements above, or the table width
            // and contents would disagree.
            if ((airportGame.currentMatch.getCountOfBuildings(AirportBuildingType.POSTOFFICE) >= 1 && btn.buttonType.buildingType == AirportBuildingType.POSTOFFICE) ||
                    (airportGame.currentMatch.getCountOfBuildings(AirportBuildingType.BILLBOARD) >= 1 && btn.buttonType.buildingType == AirportBuildingType.BILLBOARD)) {
                continue;
            }

            pageBuildButtonsScrollDataTable.add(btn)
                    .padLeft(0.001f * widthOfBuildElem).padRight(0.001f * widthOfBuildElem);

            vertSeparator = new Image(airportGame.texManager.matchHudBottomVerticalSeparatorWide);
            vertSeparator.setSize(getHeight() / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudBottomVerticalSeparatorWide), getHeight());
            pageMainButtons.addActor(vertSeparator);
            pageBuildButtonsScrollDataTable.add(vertSeparator);
        }
    }

    private void handleHelpButtonPressed() {
        // In MAIN, help is blocked while a modal panel is shown or the match is paused; in
        // POSTCARDS the button is hidden and nothing happens.
        if (bottomBarState == AirportHudBottomBarState.MAIN) {
            if (!screenMatch.hud.hasVisibleModalPanel() && !currentMatch.isMatchPaused()) {
                screenMatch.hud.showPanelMainButtonsHelp();
            }
        } else if (bottomBarState == AirportHudBottomBarState.BUILD) {
            // The type is saved first because initializePanelToMainButtons clears
            // currentBuildingType to null before the help panel is opened.
            final AirportBuildingType showHelpOfBuildingType = currentBuildingType;
            initializePanelToMainButtons();
            screenMatch.hud.showPanelBuildingsHelp(showHelpOfBuildingType);
        }
    }

    private float getMainButtonsHeight() {
        // For a 1920-pixel-tall screen this gives 147 pixels; main, build and postcard buttons all
        // use this height.
        return screenMatch.getScreenHeight() * 0.0765625f;
    }

    private AirportOnClickHandler createClickHandlerForMainButtons(final AirportBottomHudMainButton refMainButton) {
        return new AirportOnClickHandler() {
            public void handleClick() {
                // Modal and pause state are checked at click time, not when the handler is
                // created.
                if (!screenMatch.hud.hasVisibleModalPanel() && !currentMatch.isMatchPaused()) {
                    handleClickedMain(refMainButton.buttonType);
                }
            }
        };
    }

    private AirportOnClickHandler createClickHandlerForPostcardButtons(final AirportBottomHudPostcardButton refPostcardButton) {
        return new AirportOnClickHandler() {
            public void handleClick() {
                if (!screenMatch.hud.hasVisibleModalPanel() && !currentMatch.isMatchPaused()) {
                    handleClickedPostcard(refPostcardButton);
                }
            }
        };
    }

    private AirportOnClickHandler createClickHandlerForBuildButtons(final AirportBottomHudBuildButton refBuildButton) {
        return new AirportOnClickHandler() {
            public void handleClick() {
                if (!screenMatch.hud.hasVisibleModalPanel() && !currentMatch.isMatchPaused()) {
                    if (currentMatch.isTutorialActive()) {
                        // While the tutorial runs, only the building types it allows can be
                        // selected; any other type shows a toast and leaves the selection
                        // unchanged.
                        if (currentMatch.isAllowedToBuildDueToTutorial(refBuildButton.buttonType.buildingType)) {
                            handleClickedBuild(refBuildButton.buttonType.buildingType);
                        } else {
                            airportGame.showToast(airportGame.translationManager.getBuildingErrorWaitTutorialFinish());
                        }
                    } else {
                        handleClickedBuild(refBuildButton.buttonType.buildingType);
                    }
                }
            }
        };
    }

    public void handleClickedBuild(final AirportBuildingType buildingType) {
        airportGame.soundManager.playButtonSound();
        // Passing true lets the ghost handler move the ghost if its current spot is invalid for
        // the new type.
        setCurrentSelectedBuildingType(buildingType, true);
    }

    protected void handleClickedPostcard(final AirportBottomHudPostcardButton clickedPostcardButton) {
        airportGame.soundManager.playButtonSound();
        // BACK returns to the main page, OPEN_SHOP opens the post office panel on its TEMPORARY
        // tab, and USE opens the info panel for that button's postcard type; other types do
        // nothing.
        switch (clickedPostcardButton.buttonType) {
            case POSTCARD_BACK:
                initializePanelToMainButtons();
                break;
            case POSTCARD_OPEN_SHOP:
                screenMatch.hud.showPanelBuildingPostOffice(AirportPostOfficePanelTab.TEMPORARY, null);
                break;
            case POSTCARD_USE:
                screenMatch.hud.showPanelPostcardInfo(clickedPostcardButton.postcardType, clickedPostcardButton, false);
                break;
        }
    }

    /**
     * Plays the cancel sound instead of the button sound, then goes back to main, which also
     * deselects the building and the ghost type.
     */
    public void handleClickedBuildCancel() {
        airportGame.soundManager.playCancelSound();
        initializePanelToMainButtons();
    }

    protected void handleClickedMain(final AirportHudButtonType buttonType) {
        airportGame.soundManager.playButtonSound();
        // Build and postcard types only log an error here, since they have their own handlers.
        switch (buttonType) {
            case BUILD_AIRSTRIP:
            case BUILD_CANCEL:
            case BUILD_FIREDEPARTMENT:
            case BUILD_GASTANK:
            case BUILD_POSTOFFICE:
            case BUILD_RESEARCHLAB:
            case BUILD_TERMINAL:
            case BUILD_TOWER:
            case POSTCARD_BACK:
            case POSTCARD_OPEN_SHOP:
            case POSTCARD_USE:
                Gdx.app.log(this.getClass().getName(), "handleClickedMain: ERROR - main handler on non-main button");
                break;
            case MAIN_BUILD:
                // During the tutorial, build mode opens only if a research lab is allowed, and
                // then the research lab replaces the default preselection made by
                // initializeBuildingGhost.
                if (airportGame.currentMatch.isTutorialActive()) {
                    if (currentMatch.isAllowedToBuildDueToTutorial(AirportBuildingType.RESEARCHLAB)) {
                        initializeBottomBarToBuildMode();
                        handleClickedBuild(AirportBuildingType.RESEARCHLAB);
                    } else {
                        airportGame.showToast(airportGame.translationManager.getBuildingErrorWaitTutorialFinish());
                    }
                } else {
                    initializeBottomBarToBuildMode();
                }
                break;
            case MAIN_EXPANDTERRAIN:
                screenMatch.hud.showPanelExpandTerrain();
                break;
            case MAIN_POSTCARDS:
                showPanelBuyPostcards();
                break;
            case MAIN_RESEARCH:
                // The stored research panel scroll factor is reset to 0 before the panel opens on
                // the available-techs tab.
                airportGame.currentMatch.hudHelperReturnToResearchLabPanelScrollFactorY = 0f;
                screenMatch.hud.showPanelResearch(null, AirportResearchLabPanelTab.AVAILABLE_TECHS, null);
                break;
            case MAIN_TOWER: showPanelTowers(); break;
        }
    }

    /**
     * With no tower yet, this goes to build mode with the tower preselected, unless the tutorial
     * forbids towers; otherwise it opens the info panel of the first tower found.
     */
    private void showPanelTowers() {
        final AirportObjectBuilding refBuilding = airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.TOWER);
        if (refBuilding == null) {
            if (airportGame.currentMatch.isTutorialActive() && !currentMatch.isAllowedToBuildDueToTutorial(AirportBuildingType.TOWER)) {
                airportGame.showToast(airportGame.translationManager.getBuildingErrorWaitTutorialFinish());
            } else {
                initializeBottomBarToBuildMode();
                handleClickedBuild(AirportBuildingType.TOWER);
            }
        } else {
            screenMatch.hud.showPanelBuildingInfo(refBuilding);
        }
    }

    /**
     * With a post office built, this opens the postcards page if any owned count is positive, and
     * otherwise opens the post office info panel. Without a post office it goes to build mode with
     * the post office preselected, subject to the tutorial check.
     */
    private void showPanelBuyPostcards() {
        AirportObjectBuilding refBuilding;
        refBuilding = airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.POSTOFFICE);
        if (refBuilding != null) {
            boolean hasPostcardsToUse = false;
            for (final AirportPostcardType postcardType : AirportPostcardType.values()) {
                final Integer ownedCount = airportGame.currentMatch.ownedPostcards.get(postcardType);
                // A missing map entry counts as none owned; the loop stops at the first positive
                // count.
                if (ownedCount != null) {
                    if (ownedCount > 0) hasPostcardsToUse = true;
                    if (hasPostcardsToUse) break;
                }
            }

            if (hasPostcardsToUse) {
                // false keeps the postcards page open even if the rebuilt list ends up with only
                // back and shop.
                initializeBottomBarToPostcardsMode(false);
            } else {
                screenMatch.hud.showPanelBuildingInfo(refBuilding);
            }
        } else {
            if (airportGame.currentMatch.isTutorialActive() && !currentMatch.isAllowedToBuildDueToTutorial(AirportBuildingType.POSTOFFICE)) {
                airportGame.showToast(airportGame.translationManager.getBuildingErrorWaitTutorialFinish());
            } else {
                initializeBottomBarToBuildMode();
                handleClickedBuild(AirportBuildingType.POSTOFFICE);
            }
        }
    }

    /**
     * Resets to the main page: other pages are hidden, postcard buttons are discarded, and the
     * building selection is cleared, which also clears the ghost's type and hides the name panel.
     */
    public void initializePanelToMainButtons() {
        bottomBarState = AirportHudBottomBarState.MAIN;
        pageBuildButtons.setVisible(false);
        pagePostcardsButtons.setVisible(false);
        postcardsListClear();
        pageMainButtons.setVisible(true);
        setCurrentSelectedBuildingType(null, false);

        // A tech queued in helperShowTechWhenLabBuilt opens the research panel only if a research
        // lab now exists; the queue is cleared either way, so it shows at most once.
        if (airportGame.currentMatch.helperShowTechWhenLabBuilt != null && airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.RESEARCHLAB) != null) {
            airportGame.currentMatch.hudHelperReturnToResearchLabPanelScrollFactorY = 0f;
            screenMatch.hud.showPanelResearch(airportGame.currentMatch.helperShowTechWhenLabBuilt, null, null);
        }
        airportGame.currentMatch.helperShowTechWhenLabBuilt = null;
        refreshHelpButtonVisibility();
    }

    private void refreshHelpButtonVisibility() {
        // Help is shown in MAIN and BUILD and hidden in POSTCARDS.
        bottomHelpButton.setVisible(bottomBarState == AirportHudBottomBarState.MAIN || bottomBarState == AirportHudBottomBarState.BUILD);
    }

    private void postcardsListClear() {
        postcardButtonsList.clear();
        // Clears the table's actors and cells as well as the list, so the next populate starts
        // empty.
        pagePostcardButtonsScrollDataTable.clear();
    }

    /**
     * Rebuilds the postcard row in order: back, one USE button per owned type in enum order, then
     * shop. Width per button is 1.2 widths, which matches the 10% padding on each side; for 3
     * owned types that gives 5 buttons and a table 6 button widths wide.
     */
    private void postcardsListPopulate() {
        postcardsListClear();

        final float mainButtonsHeight = getMainButtonsHeight();
        final float mainButtonsWidth = mainButtonsHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudBottomButtonBlue.get(0));

        AirportBottomHudPostcardButton postcardButton = new AirportBottomHudPostcardButton(airportGame, screenMatch, AirportHudButtonType.POSTCARD_BACK, mainButtonsWidth, mainButtonsHeight, null);
        postcardButton.setOnClickHandler(createClickHandlerForPostcardButtons(postcardButton));
        postcardButtonsList.add(postcardButton);

        for (final AirportPostcardType postcardType : AirportPostcardType.values()) {
            // Counts come from postcardManager here, whereas showPanelBuyPostcards reads
            // currentMatch.ownedPostcards.
            final int countOfPoscards = airportGame.postcardManager.getCountOfOwnedPostcards(postcardType);
            if (countOfPoscards > 0) {
                postcardButton = new AirportBottomHudPostcardButton(airportGame, screenMatch, AirportHudButtonType.POSTCARD_USE, mainButtonsWidth, mainButtonsHeight, postcardType);
                postcardButton.setOnClickHandler(createClickHandlerForPostcardButtons(postcardButton));
                postcardButtonsList.add(postcardButton);
            }
        }

        postcardButton = new AirportBottomHudPostcardButton(airportGame, screenMatch, AirportHudButtonType.POSTCARD_OPEN_SHOP, mainButtonsWidth, mainButtonsHeight, null);
        postcardButton.setOnClickHandler(createClickHandlerForPostcardButtons(postcardButton));
        postcardButtonsList.add(postcardButton);

        final int numElements = postcardButtonsList.size();
        final float widthOfElem = postcardButtonsList.get(0).getWidth();
        final float sizePerElem = widthOfElem * 1.2f;
        pagePostcardButtonsScrollDataTable.setSize(numElements * sizePerElem, getHeight());

        for (int i = 0; i < postcardButtonsList.size(); i++) {
            final AirportBottomHudPostcardButton btn = postcardButtonsList.get(i);
            pagePostcardButtonsScrollDataTable.add(btn)
                    .padLeft(0.1f * widthOfElem).padRight(0.1f * widthOfElem);
        }
    }

    public void initializeBottomBarToPostcardsMode(final boolean goToMainButtonsIfEmptyList) {
        // Entering postcards mode drops any queued tech, so it will not open later on return to
        // main.
        airportGame.currentMatch.helperShowTechWhenLabBuilt = null;
        bottomBarState = AirportHudBottomBarState.POSTCARDS;
        pageMainButtons.setVisible(false);
        pageBuildButtons.setVisible(false);
        postcardsListPopulate();
        pagePostcardsButtons.setVisible(true);
        // Scrolls the row back to its left edge.
        pagePostcardButtonsScrollContainer.scrollTo(0, 0, 1, 1);
        refreshHelpButtonVisibility();

        // Only the back and shop buttons are present when no postcards are owned
        if (goToMainButtonsIfEmptyList && postcardButtonsList.size() == 2) {
            initializePanelToMainButtons();
        }
    }

    public void initializeBottomBarToBuildMode() {
        // Rebuilt first so the post office and billboard buttons reflect current counts before the
        // page is shown.
        populateBuildingsDataList();
        bottomBarState = AirportHudBottomBarState.BUILD;
        pageMainButtons.setVisible(false);
        pagePostcardsButtons.setVisible(false);
        postcardsListClear();
        pageBuildButtons.setVisible(true);
        pageBuildButtonsScrollContainer.scrollTo(0, 0, 1, 1);
        // Preselects a default type and places the ghost; callers that want another type call
        // handleClickedBuild afterwards, which overrides it.
        initializeBuildingGhost();
        refreshHelpButtonVisibility();
    }

    /**
     * Null always deselects. A non-null type is refused when its maximum is positive and already
     * reached, for example a maximum of 1 with 1 built; the refusal only refreshes highlights and
     * shows a toast, leaving the previous selection and ghost unchanged. A maximum of 0 or less is
     * never treated as reached here.
     */
    public void setCurrentSelectedBuildingType(final AirportBuildingType buildingType, final boolean repositionGhostIfInvalid) {
        if (buildingType != null) {
            final int currentBuiltCount = airportGame.currentMatch.getCountOfBuildings(buildingType);
            final int maxBuildingsOfType = airportGame.currentMatch.getMaximumBuildingsOfType(buildingType);
            if (maxBuildingsOfType > 0 && maxBuildingsOfType <= currentBuiltCount) {
                refreshBuildButtons();
                airportGame.showToast(airportGame.translationManager.getBottomBarMaximumBuildingsOfType(buildingType));
                return;
            }
        }
        currentBuildingType = buildingType;
        refreshBuildButtons();
        // The ghost handler receives the same type, including null.
        airportGame.currentMatch.ghostHandler.setBuildingType(currentBuildingType, repositionGhostIfInvalid);
        if (currentBuildingType != null) {
            bottomPanelSelectedBuilding.showBuildingName(currentBuildingType);
        } else {
            bottomPanelSelectedBuilding.hideBuildingName();
        }
    }

    /**
     * Null hides the name panel, the same call used for deselection.
     */
    public void setShowingMovingBuilding(final AirportObjectBuilding refBuilding) {
        if (refBuilding != null) {
            bottomPanelSelectedBuilding.showMovingBuilding(refBuilding);
        } else {
            bottomPanelSelectedBuilding.hideBuildingName();
        }
    }

    /**
     * Resets the ghost, then preselects AIRSTRIP unless there is exactly one terminal and at least
     * two airstrips, in which case TERMINAL is chosen; with 2 terminals it stays AIRSTRIP. If the
     * chosen type is at its maximum, the refusal in setCurrentSelectedBuildingType keeps the
     * earlier type. The ghost then starts at the camera center, truncated to int, and is snapped
     * to the nearest valid position.
     */
    private void initializeBuildingGhost() {
        airportGame.currentMatch.ghostHandler.resetGhost();

        AirportBuildingType preSelectedBuildingType = AirportBuildingType.AIRSTRIP;
        if (airportGame.currentMatch.getCountOfBuildings(AirportBuildingType.TERMINAL) == 1
                && airportGame.currentMatch.getCountOfBuildings(AirportBuildingType.AIRSTRIP) >= 2) {
            preSelectedBuildingType = AirportBuildingType.TERMINAL;
        }
        setCurrentSelectedBuildingType(preSelectedBuildingType, false);

        final int startingX = (int) screenMatch.cameraMatch.position.x;
        final int startingY = (int) screenMatch.cameraMatch.position.y;
        airportGame.currentMatch.ghostHandler.setPosition(startingX, startingY);
        airportGame.currentMatch.ghostHandler.repositionGhostToNearestValidPosition();
    }

    public void refreshBuildButtons() {
        for (final AirportBottomHudBuildButton buildBtn : buildButtonsList) {
            // Exactly the buttons whose building type equals currentBuildingType are highlighted;
            // all others are drawn unselected.
            buildBtn.refreshButtonSelectionGraphic(buildBtn.buttonType.buildingType == currentBuildingType);
        }
    }

    /**
     * Searches cyclically from the given type in the chosen direction for the nearest other type
     * with owned postcards, checking every other type once. The given type itself is not checked,
     * and it is returned when no other type is owned.
     */
    public AirportPostcardType getNextOrPrevPostcardOf(final AirportPostcardType postcardType, final boolean isNext) {
        final int directionInt;
        if (isNext) {
            directionInt = 1;
        } else {
            directionInt = -1;
        }

        AirportPostcardType type;
        for (int i = 1; i < AirportPostcardType.values().length; i++) {
            // Adding twice the length keeps the sum non-negative before the modulo when moving
            // backward; with 5 types, ordinal 0 and direction -1, (0 - 1 + 10) % 5 = 4.
            final int checkIndex = (postcardType.ordinal() + (i * directionInt) + AirportPostcardType.values().length * 2) % AirportPostcardType.values().length;
            type = AirportPostcardType.values()[checkIndex];
            if (airportGame.postcardManager.getCountOfOwnedPostcards(type) > 0) return type;
        }

        return postcardType;
    }

    public void update() {
        // In VIEW_AIRPORT mode the whole bar is hidden and none of the sub-updates run.
        if (this.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
            this.setVisible(false);
        } else {
            bottomPanelSelectedBuilding.update();
            if (bottomPanelTutorial != null) bottomPanelTutorial.update();

            updateMovingBuildingPanel();

            // Visibility is set after the panels have updated, and the tutorial animation is
            // handled last.
            updatePanelsTutorialAndSelectedBuildingVisibilities();
            updateTutorialAnimationIfNeeded();
        }
    }

    private void updateMovingBuildingPanel() {
        final boolean shouldBeVisible = airportGame.currentMatch.ghostHandler.isMovingAnyBuilding();
        // Acts only on transitions: starting to move shows the moved building, stopping hides the
        // name panel.
        if (shouldBeVisible != lastMovingBuildingPanelVisible) {
            lastMovingBuildingPanelVisible = shouldBeVisible;

            if (shouldBeVisible) {
                setShowingMovingBuilding(airportGame.currentMatch.ghostHandler.getMovingBuilding());
            } else {
                setShowingMovingBuilding(null);
            }
        }
    }

    private void updateTutorialAnimationIfNeeded() {
        if (airportGame.currentMatch.isTutorialActive()) {
            // Outside step 08 the pulse is removed. In step 08 the check runs at most every 300 ms
            // and adds the pulse only on the main page when none is attached: scale to 1.05 over
            // 0.4 s, then to 0.95 over 0.2 s, repeated forever.
            if (airportGame.currentMatch.tutorialFlow.getCurrentStep().stepType != AirportTutorialStepType.STEP_08_BUILD_RESEARCH_LAB) {
                disableTutorialAnimationIfApplicable();
            } else {
                if (lastCheckTutorialAnimationMs + 300 <= System.currentTimeMillis()) {
                    lastCheckTutorialAnimationMs = System.currentTimeMillis();

                    if (bottomBarState == AirportHudBottomBarState.MAIN && lastTutorialMainBuildAction == null) {
                        lastTutorialMainBuildAction = Actions.forever(Actions.sequence(
                                Actions.scaleTo(1.05f, 1.05f, 0.4f),
                                Actions.scaleTo(0.95f, 0.95f, 0.2f)));
                        mainButtonBuild.addAction(lastTutorialMainBuildAction);
                    }
                }
            }
        }
    }

    private void disableTutorialAnimationIfApplicable() {
        if (lastTutorialMainBuildAction != null) {
            try {
                // clearActions removes every action on the build button, not just the pulse, and
                // the scale is reset to 1.
                mainButtonBuild.clearActions();
                mainButtonBuild.setScale(1f);
                lastTutorialMainBuildAction = null;
            } catch (Exception e) {
                // A failure is reported under a fixed key and not rethrown, so the update keeps
                // running.
                airportGame.runtimeManager.reportFirebaseError("ERROR_FINISH_ANIM_BOTTOM_BUILD", e);
            }
        }
    }

    private void updatePanelsTutorialAndSelectedBuildingVisibilities() {
        //TUTORIAL
        bottomPanelTutorial.showOrHidePanel(shouldShowTutorial);

        // The selected-building panel shows only when requested and no tutorial is showing.
        bottomPanelSelectedBuilding.setVisible(shouldShowSelectedBuilding && !shouldShowTutorial);
        bottomPanelSelectedBuilding.updateBkgPanelSizeIfVisible();

        //BKG
        overallPanelActiveBkgImage.setVisible(bottomPanelSelectedBuilding.isVisible());
    }

    public AirportHudBottomBarState getBottomBarState() {
        return bottomBarState;
    }

    public float getSelectedBuildingPanelHeight() {
        // Returns 0 while the panel is hidden, otherwise the panel's current height.
        if (!bottomPanelSelectedBuilding.isVisible()) {
            return 0;
        } else {
            return bottomPanelSelectedBuilding.getHeight();
        }
    }
}
