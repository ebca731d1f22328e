/*
 * Builds the research lab panel of the match HUD. It shows either a scrollable list of technology
 * slots for one of three tabs, or a detail view of one technology. The constructor picks the mode:
 * when a filter tech, a single tech or a research in progress exists, showSingleTech fills a
 * separate group and hides the list. Otherwise buildResearchElemSlots fills a table inside a
 * ScrollPane, and a custom scroll bar is added beside it. Switching tabs, closing the detail view
 * and jumping to a missing prerequisite all reopen the panel through
 * screenMatchHud.showPanelResearch rather than changing this one in place. draw moves the scroll
 * knob to follow the pane on every frame, and starting a research goes through the technology
 * manager with an async callback.
 */
package com.altarex.airport.screen.match.panel.buildings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandResponseType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.entity.AirportTechnologyInfo;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.model.type.AirportResearchLabPanelTab;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.others.AirportButtonWithText;
import com.altarex.airport.screen.others.AirportHudTechIcon;
import com.altarex.airport.screen.others.AirportOnClickHandler;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own tab callback: the three tabs are created with this instance, and
 * handleTabSelected turns a tab index into a reopened panel.
 */
public class AirportHudPanelBuildingResearchLab extends AirportHudPanelBuildingBase implements AirportTabClickedCallback {

    /**
     * Fixed at construction. It decides which tech list is built and which tab is drawn as
     * selected, and it is passed back when the detail view closes so the list returns on the same
     * tab.
     */
    public final AirportResearchLabPanelTab selectedTab;
    /**
     * Null until showSingleTech runs. It is read by handleClickedResearchTech, which only logs an
     * error while it is still null.
     */
    private AirportTechnologyInfo currentShowingTech;

    /**
     * When non-null, this or singleTech forces single tech mode; this one takes priority over
     * singleTech when choosing what to show.
     */
    private final AirportTechnologyType filterTech;
    private final AirportTechnologyType singleTech;
    /**
     * Snapshot of the research in progress, taken once in the constructor. It ranks first when
     * choosing the tech to show, turns on the progress view in showSingleTech, and stops
     * onBackPressed from going back to the list. isSingleTechMode instead asks the match on each
     * call.
     */
    private final AirportTechnologyType beingResearchedTech;

    /**
     * First unresearched prerequisite found by showSingleTech. It is a field because the go-to
     * button's click handler reads it later, after showSingleTech has returned.
     */
    private AirportTechnologyType lastMissingPreReq;

    /**
     * Scroll position saved in the match before the panel was reopened, where 0 means none. A
     * positive value makes the constructor scroll the list back to it.
     */
    private final float scrollToFactorY;

    /**
     * The money label and icon take the place of the base panel's cash label and icon, which the
     * constructor hides.
     */
    private final Label moneyValueLabel;
    private final Image moneyIcon;

    private final Image horizSeparator;

    private final Label titleTotalTechsLabel;
    private final Label titleResearchTeamLabel;

    private final AirportHudTabElement tabAvailableTechs;
    private final AirportHudTabElement tabResearchedTechs;
    private final AirportHudTabElement tabAllTechs;

    /**
     * Slots built once by buildResearchElemSlots, already sorted; when empty, labelNoTechs is
     * shown instead.
     */
    private final List<Group> researchElemsSlots;

    private final Table researchListDataTable;
    public final ScrollPane researchListScrollContainer;

    /**
     * Holds the detail view of one tech. It covers the same area as the scroll pane and is shown
     * in its place.
     */
    private final Group researchShowSingleElementGroup;
    /**
     * Null unless the slot list is empty.
     */
    private final Label labelNoTechs;

    /**
     * Parts of the custom scroll bar. All five stay null in single tech mode, and
     * updateScrollBarPosition checks for that before touching them.
     */
    private final Image scrollBarOuterCenterBkg;
    private final Group scrollBarClickArea;
    private final Image scrollBarInnerKnob;
    private final Image scrollBarOuterTopBkg;
    private final Image scrollBarOuterBottomBkg;

    /**
     * Lays the panel out top-down, placing each element relative to the one above it, so the order
     * of the steps matters: money row, separator, header labels, tabs, list, then either the
     * detail view or the scroll bar.
     */
    public AirportHudPanelBuildingResearchLab(final AirportScreenMatchHud screenMatchHudParam, final AirportScreenMatch screenMatchParam,
            final AirportTechnologyType filterTechParam, final AirportResearchLabPanelTab selectedTabParam,
            final AirportObjectBuilding refBuildingParam, final AirportTechnologyType singleTechToShow) {
        super(screenMatchHudParam, screenMatchParam, refBuildingParam, AirportHudPanelType.RESEARCH_LAB, AirportBuildingType.RESEARCHLAB);

        this.filterTech = filterTechParam;
        this.singleTech = singleTechToShow;
        // Read once here; later checks of this field see the state at the time the panel opened.
        beingResearchedTech = airportGame.currentMatch.getCurrentTechBeingResearched();

        this.selectedTab = selectedTabParam;
        scrollToFactorY = airportGame.currentMatch.hudHelperReturnToResearchLabPanelScrollFactorY;

        this.moneyValueLabel = new Label(airportGame.currentMatch.getCurrentCashString(),
                                         new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
        moneyValueLabel.setColor(Color.WHITE);
        moneyValueLabel.setSize(0.30f * getWidth(), getHeight() * 0.04f);
        moneyValueLabel.setX(getWidth() * 0.48f);
        // Sits 5.5% of the panel height below the title block.
        moneyValueLabel.setY(topBlockTitle.getY() - getHeight() * 0.055f);
        moneyValueLabel.setAlignment(Align.left);
        airportGame.setLabelMaximumFontScale(moneyValueLabel, 1.2f);
        addActor(moneyValueLabel);

        this.moneyIcon = new Image(airportGame.texManager.matchHudNewMoneyIconWithoutShadow);
        moneyIcon.setSize(moneyValueLabel.getHeight(), moneyValueLabel.getHeight());
        // A square icon of the label's height, placed left of the label with half an icon of gap
        // (1.5 icon widths from the label's left edge) and centred vertically on it.
        moneyIcon.setPosition(moneyValueLabel.getX() - (moneyIcon.getWidth() * 1.5f),
                              moneyValueLabel.getY() + (moneyValueLabel.getHeight() * 0.5f) - (moneyIcon.getHeight() * 0.5f));
        addActor(moneyIcon);

        currentCashLabel.setVisible(false);
        currentCashIcon.setVisible(false);

        final float horizSepWidth = getWidth() * 0.80f;
        final float horizSepHeight = getHeight() * 0.002f;
        this.horizSeparator = new Image(airportGame.texManager.matchHudHorizSeparator);
        horizSeparator.setSize(horizSepWidth, horizSepHeight);
        horizSeparator.setX((getWidth() * 0.5f) - (horizSeparator.getWidth() * 0.5f));
        // One percent of the panel height below the icon row; the header labels hang directly
        // under it.
        horizSeparator.setY(moneyIcon.getY() - (getHeight() * 0.010f) - horizSeparator.getHeight());
        addActor(horizSeparator);

        final float titleLabelsWidth = horizSepWidth * 0.5f;
        final float titleLabelsHeight = getHeight() * 0.04f;

        // This initial text is overwritten by refreshHeaderInfo at the end of the constructor with
        // the researched count from the match and the number of tech enum constants.
        titleTotalTechsLabel = new Label(airportGame.translationManager.getResearchLabResearchedAndTotalTechs(5, AirportTechnologyType.values().length),
                                         new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
        titleTotalTechsLabel.setSize(titleLabelsWidth, titleLabelsHeight);
        titleTotalTechsLabel.setX(horizSeparator.getX());
        titleTotalTechsLabel.setY(horizSeparator.getY() - titleTotalTechsLabel.getHeight());
        titleTotalTechsLabel.setAlignment(Align.left);
        airportGame.setLabelMaximumFontScale(titleTotalTechsLabel, 0.9f);
        addActor(titleTotalTechsLabel);

        // Also replaced by refreshHeaderInfo, with the match's engineer team size.
        titleResearchTeamLabel = new Label(airportGame.translationManager.getResearchLabTeamSize(20),
                                           new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
        titleResearchTeamLabel.setSize(titleLabelsWidth, titleLabelsHeight);
        // Right-aligned so its right edge meets the separator's right edge; each header label
        // takes half the separator width.
        titleResearchTeamLabel.setX(horizSeparator.getX() + horizSeparator.getWidth() - titleLabelsWidth);
        titleResearchTeamLabel.setY(horizSeparator.getY() - titleResearchTeamLabel.getHeight());
        titleResearchTeamLabel.setAlignment(Align.right);
        airportGame.setLabelMaximumFontScale(titleResearchTeamLabel, 0.9f);
        addActor(titleResearchTeamLabel);

        final float tabsButtonsAreaHeight = getHeight() * 0.052083332f;

        final String buttonAvailableTechsString = airportGame.translationManager.getResearchLabTabNameAvailableTechs();
        final String buttonResearchedTechsString = airportGame.translationManager.getResearchLabTabNameResearchedTechs();
        final String buttonAllTechsString = airportGame.translationManager.getResearchLabTabNameAllTechs();
        String largestButtonText = buttonAvailableTechsString;
        if (buttonResearchedTechsString.length() > largestButtonText.length()) {
            largestButtonText = buttonResearchedTechsString;
        }
        if (buttonAllTechsString.length() > largestButtonText.length()) {
        }

        final float tabsTotalWidth = getWidth() * 0.80f;
        // The tabs split 80% of the panel width into three equal slots, and the row is centred
        // horizontally.
        final float tabButtonSlotWidth = tabsTotalWidth / 3f;
        final float tabButtonHeight = tabsButtonsAreaHeight * 0.90f;
        // The tab row sits under the header labels: 0.6 of the tab area height, plus half a
        // button, below the labels' y. For example, with an area of 100 and a button of 90, that
        // is 60 + 45 = 105 below.
        final float tabStartY = titleResearchTeamLabel.getY() - (0.6f * tabsButtonsAreaHeight) - (0.5f * tabButtonHeight);
        final float tabStartX = (getWidth() - tabsTotalWidth) * 0.5f;

        // Indices 0, 1 and 2 must match the switch in handleTabSelected, which maps them back to
        // tab values.
        tabAvailableTechs = createTab(this, 0, tabStartX, tabStartY, buttonAvailableTechsString, tabButtonSlotWidth, tabButtonHeight);
        addActor(tabAvailableTechs);

        tabResearchedTechs = createTab(this, 1, tabStartX, tabStartY, buttonResearchedTechsString, tabButtonSlotWidth, tabButtonHeight);
        addActor(tabResearchedTechs);

        tabAllTechs = createTab(this, 2, tabStartX, tabStartY, buttonAllTechsString, tabButtonSlotWidth, tabButtonHeight);
        addActor(tabAllTechs);

        // Only the tab that matches selectedTab is refreshed with true.
        switch (selectedTab) {
            case AVAILABLE_TECHS:
                tabAvailableTechs.refreshTab(true);
                break;
            case RESEARCHED_TECHS:
                tabResearchedTechs.refreshTab(true);
                break;
            case ALL_TECHS:
                tabAllTechs.refreshTab(true);
                break;
        }

        final float elementWidth = getWidth() * 0.8f;
        // Slots have a fixed 4.5:1 aspect ratio; for example, 720 wide gives 160 tall.
        final float elementHeight = elementWidth / 4.5f;
        researchElemsSlots = buildResearchElemSlots(elementWidth, elementHeight);

        this.researchListDataTable = new Table();
        // Starts as slot count times slot height, before the row padding is added.
        this.researchListDataTable.setSize(elementWidth, researchElemsSlots.size() * elementHeight);

        this.researchListScrollContainer = new ScrollPane(researchListDataTable);
        // The pane keeps y at 0, so it runs from the panel's bottom edge up to just below the tab
        // row (99.9% of tabStartY).
        researchListScrollContainer.setSize(elementWidth, tabStartY * 0.999f);
        researchListScrollContainer.setX((getWidth() * 0.5f) - (researchListScrollContainer.getWidth() * 0.5f));
        // Scroll bars never fade, and only vertical scrolling is allowed.
        researchListScrollContainer.setFadeScrollBars(false);
        researchListScrollContainer.setScrollingDisabled(true, false);
        addActor(researchListScrollContainer);

        // Restores the saved position through a delayed action, which only runs once the pane is
        // on stage and acting, not during construction.
        if (scrollToFactorY > 0f) { //change scroll to previous position
            researchListScrollContainer.addAction(Actions.sequence(Actions.delay(0.02f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // Converts the saved factor into a y in the table's y-up space and scrolls so
                    // a pane-sized rectangle from there is visible. For example, factor 0.25,
                    // table 1000 and pane 400 give 750 - 120 = 630.
                    researchListScrollContainer.scrollTo(0f, ((1f - scrollToFactorY) * researchListDataTable.getHeight())
                            - (researchListScrollContainer.getHeight() * 0.3f), 10f, researchListScrollContainer.getHeight());
                    // Makes the visible scroll jump straight to the new amount instead of
                    // animating toward it.
                    researchListScrollContainer.updateVisualScroll();
                }
            })));
        }

        this.researchShowSingleElementGroup = new Group();
        // Given the same bounds as the scroll pane so the detail view fills exactly the list's
        // area.
        researchShowSingleElementGroup.setSize(researchListScrollContainer.getWidth(), researchListScrollContainer.getHeight());
        researchShowSingleElementGroup.setX(researchListScrollContainer.getX());
        researchShowSingleElementGroup.setVisible(false);
        researchShowSingleElementGroup.setTouchable(Touchable.enabled);
        addActor(researchShowSingleElementGroup);

        // Each slot gets 5% of its height as padding above and below, except the first slot, which
        // gets 70% above, and the last, which gets 70% below. For example, with a height of 160,
        // slots are 16 apart and 112 of space sits above the first. A lone slot gets both large
        // paddings.
        for (int i = 0; i < researchElemsSlots.size(); i++) {
            final Group slot = researchElemsSlots.get(i);
            float paddingTop = 0.05f * elementHeight;
            float paddingBottom = 0.05f * elementHeight;
            if (i == 0) {
                paddingTop = elementHeight * 0.7f;
            }
            if (i == researchElemsSlots.size() - 1) {
                paddingBottom = elementHeight * 0.7f;
            }
            researchListDataTable.add(slot).padBottom(paddingBottom).padTop(paddingTop).row();
        }

        // With no techs for the tab, a large centred message is placed at 65% of the pane's
        // height.
        if (researchElemsSlots.size() == 0) {
            this.labelNoTechs = new Label(airportGame.translationManager.getResearchLabNoTechs(),
                                          new Label.LabelStyle(airportGame.texManager.fontLargeBold, Color.WHITE));
            labelNoTechs.setColor(Color.WHITE);
            labelNoTechs.setSize(getWidth() * 0.8f, labelNoTechs.getWidth() * 0.4f);
            labelNoTechs.setX((researchListScrollContainer.getX()) + (researchListScrollContainer.getWidth() * 0.5f) - (labelNoTechs.getWidth() * 0.5f));
            labelNoTechs.setY(researchListScrollContainer.getY() + (researchListScrollContainer.getHeight() * 0.65f) - (labelNoTechs.getHeight() * 0.5f));
            labelNoTechs.setAlignment(Align.center);
            airportGame.setLabelMaximumFontScale(labelNoTechs, 1.4f);
            addActor(labelNoTechs);
        }
        else {
            this.labelNoTechs = null;
        }

        // Puts the real researched count and team size into the header labels.
        refreshHeaderInfo();

        // The tech shown in single mode is chosen in this order: the research in progress, then
        // filterTech, then singleTech.
        if (isSingleTechMode()) {
            AirportTechnologyType techTypeToShow = beingResearchedTech;
            if (techTypeToShow == null) {
                techTypeToShow = filterTech;
            }
            if (techTypeToShow == null) {
                techTypeToShow = singleTech;
            }
            final AirportTechnologyInfo techInfoToShow = airportGame.technologyManager.getTechInfo(techTypeToShow);
            showSingleTech(techInfoToShow);

            // No scroll bar exists in single tech mode; updateScrollBarPosition relies on these
            // nulls.
            scrollBarOuterCenterBkg = null;
            scrollBarClickArea = null;
            scrollBarInnerKnob = null;
            scrollBarOuterTopBkg = null;
            scrollBarOuterBottomBkg = null;
        }
        else {
            this.scrollBarOuterCenterBkg = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelScrollHandleOuterCenter);
            scrollBarOuterCenterBkg.setSize(getWidth() * 0.024f, researchListScrollContainer.getHeight() * 0.99f);
            // Centres the bar a quarter of the way from the list's right edge to the panel's right
            // edge. For example, a right edge of 900 and a panel width of 1000 give a centre at
            // 925.
            scrollBarOuterCenterBkg.setX(((researchListScrollContainer.getRight() * 3f) + (getWidth())) * 0.25f - (scrollBarOuterCenterBkg.getWidth() * 0.5f));
            scrollBarOuterCenterBkg.setY(researchListScrollContainer.getY() + (researchListScrollContainer.getHeight() * 0.5f) -
                                         (scrollBarOuterCenterBkg.getHeight() * 0.5f));
            scrollBarOuterCenterBkg.setTouchable(Touchable.disabled);
            addActor(scrollBarOuterCenterBkg);

            this.scrollBarOuterTopBkg = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelScrollHandleOuterTop);
            // End caps take about 2% of the bar height. The bottom cap reuses the top texture,
            // mirrored.
            scrollBarOuterTopBkg.setSize(scrollBarOuterCenterBkg.getWidth(), scrollBarOuterCenterBkg.getHeight() * 0.020335985f);
            scrollBarOuterTopBkg.setX(scrollBarOuterCenterBkg.getX());
            scrollBarOuterTopBkg.setY(scrollBarOuterCenterBkg.getTop() - scrollBarOuterTopBkg.getHeight());
            scrollBarOuterTopBkg.setTouchable(Touchable.disabled);
            addActor(scrollBarOuterTopBkg);

            this.scrollBarOuterBottomBkg = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelScrollHandleOuterTop);
            scrollBarOuterBottomBkg.setSize(scrollBarOuterCenterBkg.getWidth(), scrollBarOuterCenterBkg.getHeight() * 0.020335985f);
            scrollBarOuterBottomBkg.setX(scrollBarOuterCenterBkg.getX());
            scrollBarOuterBottomBkg.setY(scrollBarOuterCenterBkg.getY());
            // Flipping around the centre keeps the mirrored cap inside its own bounds at the bar's
            // bottom.
            scrollBarOuterBottomBkg.setOrigin(Align.center);
            scrollBarOuterBottomBkg.setScaleY(-1f);
            scrollBarOuterBottomBkg.setTouchable(Touchable.disabled);
            addActor(scrollBarOuterBottomBkg);

            scrollBarClickArea = new Group();
            // The touch area spans from the list's right edge to the panel's right edge and is 10%
            // taller than the bar, centred on it, so it is easier to hit than the thin bar.
            scrollBarClickArea.setSize(getWidth() - researchListScrollContainer.getRight(), scrollBarOuterCenterBkg.getHeight() * 1.1f);
            scrollBarClickArea.setX(researchListScrollContainer.getRight());
            scrollBarClickArea.setY(scrollBarOuterCenterBkg.getY() + (scrollBarOuterCenterBkg.getHeight() / 2f) - (scrollBarClickArea.getHeight() / 2f));
            scrollBarClickArea.addListener(new ClickListener() {
                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    super.touchDragged(event, x, y, pointer);
                    scrollContainerByTouchFactor(y);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    airportGame.soundManager.playButtonSound();
                    scrollContainerByTouchFactor(y);
                }

                // Maps a touch y inside the click area to a fraction of its height. It does
                // nothing while the bar is hidden, that is, when the list fits in the pane.
                private void scrollContainerByTouchFactor(final float y) {
                    if (scrollBarOuterCenterBkg.isVisible()) {
                        float clickedScrollFactor = (y / scrollBarClickArea.getHeight());
                        // Touches in the bottom or top 15% snap to the very ends of the list.
                        if (clickedScrollFactor < 0.15f) {
                            clickedScrollFactor = 0.0001f;
                        }
                        if (clickedScrollFactor > 0.85f) {
                            clickedScrollFactor = 0.9999f;
                        }
                        // Centres the pane on that fraction of the table height; both are y-up, so
                        // touching near the top shows the top. For example, table 2000, pane 500
                        // and factor 0.5 give 1000 - 250 = 750.
                        researchListScrollContainer.scrollTo(0f, (researchListDataTable.getHeight() * clickedScrollFactor) -
                                (researchListScrollContainer.getHeight() / 2f), 10f, researchListScrollContainer.getHeight());
                    }
                }
            });
            addActor(scrollBarClickArea);

            scrollBarInnerKnob = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelScrollHandleInnerKnob);
            // The knob is half the bar's width and 12% of its height. It starts at the bar's
            // bottom and is moved each frame by updateScrollBarPosition.
            scrollBarInnerKnob.setSize(scrollBarOuterCenterBkg.getWidth() * 0.5f, scrollBarOuterCenterBkg.getHeight() * 0.120f);
            scrollBarInnerKnob.setX((scrollBarOuterCenterBkg.getX() + (scrollBarOuterCenterBkg.getWidth() * 0.5f)) - (scrollBarInnerKnob.getWidth() * 0.5f));
            scrollBarInnerKnob.setY(scrollBarOuterCenterBkg.getY());
            scrollBarInnerKnob.setTouchable(Touchable.disabled);
            addActor(scrollBarInnerKnob);

            // The whole bar shows only when the table is taller than the pane.
            scrollBarInnerKnob.setVisible(researchListDataTable.getHeight() > researchListScrollContainer.getHeight());
            scrollBarOuterCenterBkg.setVisible(scrollBarInnerKnob.isVisible());
            scrollBarOuterTopBkg.setVisible(scrollBarInnerKnob.isVisible());
            scrollBarOuterBottomBkg.setVisible(scrollBarInnerKnob.isVisible());
        }
    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {
        super.draw(batch, parentAlpha);
        updateScrollBarPosition();
    }

    private void updateScrollBarPosition() {
        // Skipped in single tech mode, where the bar parts are null; that mode is checked live
        // through the match.
        if (scrollBarInnerKnob != null && researchListScrollContainer != null && !isSingleTechMode()) {
            scrollBarInnerKnob.setVisible(researchListDataTable.getHeight() > researchListScrollContainer.getHeight());
            scrollBarOuterCenterBkg.setVisible(scrollBarInnerKnob.isVisible());
            scrollBarOuterTopBkg.setVisible(scrollBarInnerKnob.isVisible());
            scrollBarOuterBottomBkg.setVisible(scrollBarInnerKnob.isVisible());

            if (scrollBarInnerKnob.isVisible()) {
                final float scrollPositionFactor = researchListScrollContainer.getScrollPercentY(); //value between 0 and 1
                // Keeps the knob's centre half a knob plus 3 screen-size units inside each end of
                // the bar.
                final float minScrollPosY = scrollBarOuterCenterBkg.getY() + (scrollBarInnerKnob.getHeight() / 2f) + (screenMatch.screenSizeFactor * 3f);
                final float maxScrollPosY = scrollBarOuterCenterBkg.getTop() - (scrollBarInnerKnob.getHeight() / 2f) - (screenMatch.screenSizeFactor * 3f);
                //reversed: scroll top maps to the top of the bar
                final float scrollBarCenterY = minScrollPosY + ((1f - scrollPositionFactor) * (maxScrollPosY - minScrollPosY));
                // For example, min 100, max 500 and scroll percent 0.25 put the knob centre at 100
                // + 0.75 × 400 = 400.
                scrollBarInnerKnob.setY(scrollBarCenterY - (scrollBarInnerKnob.getHeight() / 2f));
            }
        }
    }

    /**
     * True when a filter or single tech was given, or when the match reports a research in
     * progress at the moment of the call.
     */
    private boolean isSingleTechMode() {
        return (filterTech != null) || (singleTech != null) || (airportGame.currentMatch.getCurrentTechBeingResearched() != null);
    }

    /**
     * Reads the current counts from the match; the total shown is the number of tech enum
     * constants.
     */
    private void refreshHeaderInfo() {
        final int alreadyResearchedCount = airportGame.currentMatch.getCountOfResearchedTechs();
        final int teamSizeEngineers = airportGame.currentMatch.getCurrentTeamSizeEngineers();
        titleTotalTechsLabel
                .setText(airportGame.translationManager.getResearchLabResearchedAndTotalTechs(alreadyResearchedCount, AirportTechnologyType.values().length));
        titleResearchTeamLabel.setText(airportGame.translationManager.getResearchLabTeamSize(teamSizeEngineers));
    }

    /**
     * Collects the techs for selectedTab, creates one slot per tech with its prerequisite and
     * researched flags, then sorts the slots. The returned list is what the constructor puts into
     * the table, one row per slot.
     */
    private List<Group> buildResearchElemSlots(final float elementWidth, final float elementHeight) {
        final List<Group> researchElems = new ArrayList<Group>();
        final List<AirportTechnologyType> techsToShow = new ArrayList<AirportTechnologyType>();

        switch (selectedTab) {
            case AVAILABLE_TECHS:
                techsToShow.addAll(airportGame.technologyManager.getListOfAllAvailableTechs());
                break;
            case RESEARCHED_TECHS:
                techsToShow.addAll(airportGame.technologyManager.getListOfResearchedTechs());
                break;
            case ALL_TECHS:
                // The all-techs tab lists every enum constant in declaration order before sorting.
                techsToShow.addAll(Arrays.asList(AirportTechnologyType.values()));
                break;
        }

        for (final AirportTechnologyType techType : techsToShow) {
            final boolean isTechResearchable = airportGame.technologyManager.arePrerequisitesMet(techType);
            final boolean isAlreadyResearched = airportGame.technologyManager.isTechResearched(techType);
            final AirportHudPanelBuildingResearchLabTechSlot newElem =
                    new AirportHudPanelBuildingResearchLabTechSlot(this, isTechResearchable, isAlreadyResearched,
                            airportGame.technologyManager.getTechInfo(techType), elementWidth, elementHeight);
            researchElems.add(newElem);
        }

        // Slots whose isAvailable is true come first, then each group is ordered by price,
        // ascending. Collections.sort is stable, so equal prices keep the tab's source order. For
        // example, available slots at 300 and 100 become 100, 300, and an unavailable slot at 50
        // goes after both.
        Collections.sort(researchElems, new Comparator<Group>() {
            @Override
            public int compare(final Group o1, final Group o2) {
                final AirportHudPanelBuildingResearchLabTechSlot o1Elem = (AirportHudPanelBuildingResearchLabTechSlot) o1;
                final AirportHudPanelBuildingResearchLabTechSlot o2Elem = (AirportHudPanelBuildingResearchLabTechSlot) o2;
                if (o1Elem.isAvailable && !o2Elem.isAvailable) {
                    return -1;
                }
                if (!o1Elem.isAvailable && o2Elem.isAvailable) {
                    return 1;
                }
                // Sorts by price difference, so lower prices come first.
                return o1Elem.researchPriceInt - o2Elem.researchPriceInt;
            }
        });

        return researchElems;
    }

    @Override
    protected void refreshCenterImage() {
        //nothing to do here
    }

    @Override
    public void handleTabSelected(final int tabIndex) {
        AirportResearchLabPanelTab tabClicked = null;
        switch (tabIndex) {
            case 0:
                tabClicked = AirportResearchLabPanelTab.AVAILABLE_TECHS;
                break;
            case 1:
                tabClicked = AirportResearchLabPanelTab.RESEARCHED_TECHS;
                break;
            case 2:
                tabClicked = AirportResearchLabPanelTab.ALL_TECHS;
                break;
        }
        if (tabClicked == null) {
            Gdx.app.log(AirportHudPanelBuildingResearchLab.class.getName(), "handleTabSelected: ERROR unknown tab " + tabIndex);
        }
        else {
            airportGame.soundManager.playButtonSound();
            airportGame.currentMatch.hudHelperReturnToResearchLabPanelScrollFactorY = 0f;
            screenMatchHud.showPanelResearch(null, tabClicked, null);
        }
    }

    /**
     * Rebuilds the detail view from scratch. Clearing the group first keeps repeated calls from
     * stacking actors, and the list pane is hidden in its place.
     */
    private void showSingleTech(final AirportTechnologyInfo techInfo) {

        lastMissingPreReq = null;
        researchShowSingleElementGroup.clear();
        researchShowSingleElementGroup.setVisible(true);
        researchListScrollContainer.setVisible(false);
        currentShowingTech = techInfo;

        final Image singleTechBkgPanel = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelResearchSingleTechBkg);
        // The background fills the top 70.6% of the group; the space below it holds the research
        // button, the prerequisite hint or the progress bar.
        singleTechBkgPanel.setSize(researchShowSingleElementGroup.getWidth(), researchShowSingleElementGroup.getHeight() * 0.7058824f);
        singleTechBkgPanel.setY(researchShowSingleElementGroup.getHeight() - singleTechBkgPanel.getHeight());
        researchShowSingleElementGroup.addActor(singleTechBkgPanel);

        final float returnBtnWidth = researchShowSingleElementGroup.getWidth() * 0.09f;
        final float returnBtnHeight = returnBtnWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.commonNewBtnLeftArrow.get(0));
        final Button singleTechReturnButton =
                new Button(new TextureRegionDrawable(airportGame.texManager.commonNewBtnLeftArrow.get(0)),
                        new TextureRegionDrawable(airportGame.texManager.commonNewBtnLeftArrow.get(1)));
        singleTechReturnButton.setSize(returnBtnWidth, returnBtnHeight);
        // The negative x puts the return button just outside the group's left edge, overlapping it
        // by 2% of the button's width.
        singleTechReturnButton.setX(-returnBtnWidth * 0.98f);
        singleTechReturnButton.setY(singleTechBkgPanel.getY() + (singleTechBkgPanel.getHeight() * 0.5f) -
                                    (singleTechReturnButton.getHeight() * 0.5f));
        singleTechReturnButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                airportGame.soundManager.playButtonSound();
                handleCloseSingleTech();
            }
        });
        researchShowSingleElementGroup.addActor(singleTechReturnButton);

        final float iconSize = researchShowSingleElementGroup.getWidth() * 0.22222222f;
        final Image singleTechIconBkg = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelResearchSlotLeftSquare);
        singleTechIconBkg.setSize(iconSize, iconSize);
        singleTechIconBkg.setX((researchShowSingleElementGroup.getWidth() * 0.5f) - (singleTechIconBkg.getWidth() * 0.5f));
        // Vertical positions are fractions of the background height: icon centre at 0.82, name at
        // 0.56, cost row at 0.45, separator at 0.36, and the description filling from 0.02 upward.
        singleTechIconBkg.setY(singleTechBkgPanel.getY() + (singleTechBkgPanel.getHeight() * 0.8194444f) - (singleTechIconBkg.getHeight() * 0.5f));
        researchShowSingleElementGroup.addActor(singleTechIconBkg);

        final AirportHudTechIcon techIcon = new AirportHudTechIcon(airportGame, screenMatch, techInfo.techType, iconSize, false, 0.60f);
        techIcon.setX((singleTechIconBkg.getX() + (singleTechIconBkg.getWidth() * 0.5f)) - (techIcon.getWidth() * 0.5f));
        techIcon.setY((singleTechIconBkg.getY() + (singleTechIconBkg.getHeight() * 0.5f)) - (techIcon.getHeight() * 0.5f));
        techIcon.setTouchable(Touchable.disabled);
        researchShowSingleElementGroup.addActor(techIcon);

        final Label singleTechName = new Label(airportGame.translationManager.getTechnologyName(techInfo.techType),
                                               new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
        singleTechName.setSize(researchShowSingleElementGroup.getWidth() * 0.80f, singleTechIconBkg.getHeight() * 0.5f);
        singleTechName.setX((researchShowSingleElementGroup.getWidth() * 0.5f) - (singleTechName.getWidth() * 0.5f));
        singleTechName.setY(singleTechBkgPanel.getY() + (singleTechBkgPanel.getHeight() * 0.5555556f) - (singleTechName.getHeight() * 0.5f));
        singleTechName.setAlignment(Align.center);
        airportGame.setLabelMaximumFontScale(singleTechName, 1.2f);
        researchShowSingleElementGroup.addActor(singleTechName);

        final float attribsLineHeight = researchShowSingleElementGroup.getHeight() * 0.097222224f;

        final Image singleTechMoneyIcon = new Image(airportGame.texManager.matchHudNewMoneyIconWithoutShadow);
        singleTechMoneyIcon.setSize(0.60f * attribsLineHeight, 0.60f * attribsLineHeight);
        singleTechMoneyIcon.setX((researchShowSingleElementGroup.getWidth() * 0.26f) - (singleTechMoneyIcon.getWidth() * 0.5f));
        singleTechMoneyIcon.setY(singleTechBkgPanel.getY() + (singleTechBkgPanel.getHeight() * 0.4486111f) - (singleTechMoneyIcon.getHeight() * 0.5f));
        researchShowSingleElementGroup.addActor(singleTechMoneyIcon);

        // Price and time are truncated to ints. The cost shows in red when the price is above the
        // match's current cash; for example, 1500.7 becomes 1500, which is red with 1400 cash.
        final int researchPriceInt = (int) airportGame.technologyManager.getTechPriceModified(techInfo.techType);
        final int researchTimeSecondsInt = (int) airportGame.technologyManager.getResearchTimeSeconds(techInfo.techType);

        boolean hasEnoughMoney = true;
        if (researchPriceInt > airportGame.currentMatch.currentCash) {
            hasEnoughMoney = false;
        }

        final Label singleTechMoneyCostLabel = new Label("" + researchPriceInt, new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
        singleTechMoneyCostLabel.setSize(0.22222222f * singleTechBkgPanel.getWidth(), attribsLineHeight);
        singleTechMoneyCostLabel.setX(singleTechMoneyIcon.getRight() + (singleTechMoneyIcon.getWidth() * 0.1f));
        singleTechMoneyCostLabel.setY((singleTechMoneyIcon.getY() + (singleTechMoneyIcon.getHeight() * 0.5f)) - (singleTechMoneyCostLabel.getHeight() * 0.5f));
        singleTechMoneyCostLabel.setAlignment(Align.left);
        singleTechMoneyCostLabel.setFontScale(airportGame.baseFontScale * 1f);
        if (!hasEnoughMoney) {
            singleTechMoneyCostLabel.setColor(Color.RED);
        }
        researchShowSingleElementGroup.addActor(singleTechMoneyCostLabel);

        final Label singleTechTimeLengthLabel = new Label(airportGame.translationManager.getTechResearchTimeLength(researchTimeSecondsInt),
                                                          new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
        singleTechTimeLengthLabel.setSize(0.22222222f * singleTechBkgPanel.getWidth(), singleTechMoneyCostLabel.getHeight());
        // Starts after the measured width of the cost text plus a gap of 2.5% of the panel width,
        // so it follows the number however many digits it has. The level label below is chained
        // the same way and is added only for levels above 0.
        singleTechTimeLengthLabel.setX(singleTechMoneyCostLabel.getX() +
                                       AirportUtil.getSizeOfText(singleTechMoneyCostLabel, screenMatch.glyphLayout) + (getWidth() * 0.025f));
        singleTechTimeLengthLabel.setY(singleTechMoneyCostLabel.getY());
        singleTechTimeLengthLabel.setAlignment(Align.left);
        singleTechTimeLengthLabel.setFontScale(airportGame.baseFontScale * 1f);
        researchShowSingleElementGroup.addActor(singleTechTimeLengthLabel);

        if (techInfo.techVisualLevel > 0) {
            final Label singleTechLevelLabel = new Label(airportGame.translationManager.getTechSlotLevel(techInfo.techVisualLevel),
                                                         new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
            singleTechLevelLabel.setSize(0.22222222f * singleTechBkgPanel.getWidth(), singleTechMoneyCostLabel.getHeight());
            singleTechLevelLabel.setX(singleTechTimeLengthLabel.getX() +
                                      AirportUtil.getSizeOfText(singleTechTimeLengthLabel, screenMatch.glyphLayout) + (getWidth() * 0.025f));
            singleTechLevelLabel.setY(singleTechMoneyCostLabel.getY());
            singleTechLevelLabel.setAlignment(Align.left);
            singleTechLevelLabel.setFontScale(airportGame.baseFontScale * 1f);
            researchShowSingleElementGroup.addActor(singleTechLevelLabel);
        }

        final Image singleTechHorizSeparator = new Image(airportGame.texManager.matchHudHorizSeparator);
        singleTechHorizSeparator.setSize(researchShowSingleElementGroup.getWidth() * 0.16666667f, researchShowSingleElementGroup.getHeight() * 0.008333334f);
        singleTechHorizSeparator.setX((researchShowSingleElementGroup.getWidth() * 0.5f) - (singleTechHorizSeparator.getWidth() * 0.5f));
        singleTechHorizSeparator.setY(singleTechBkgPanel.getY() + 0.35833332f * singleTechBkgPanel.getHeight());
        researchShowSingleElementGroup.addActor(singleTechHorizSeparator);

        final Label singleTechDescriptionLabel = new Label(airportGame.translationManager.getTechnologyDescription(techInfo),
                new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
        // The description takes 90% of the height between the background's bottom and the
        // separator, and wraps inside 87.8% of the width.
        singleTechDescriptionLabel.setSize(0.87777776f * singleTechBkgPanel.getWidth(),
                                           0.9f * (singleTechHorizSeparator.getY() - singleTechBkgPanel.getY()));
        singleTechDescriptionLabel.setX((singleTechBkgPanel.getWidth() * 0.5f) - (singleTechDescriptionLabel.getWidth() * 0.5f));
        singleTechDescriptionLabel.setY(singleTechBkgPanel.getY() + (singleTechBkgPanel.getHeight() * 0.02f));
        singleTechDescriptionLabel.setAlignment(Align.center);
        singleTechDescriptionLabel.setFontScale(airportGame.baseFontScale * 1f);
        singleTechDescriptionLabel.setWrap(true);
        researchShowSingleElementGroup.addActor(singleTechDescriptionLabel);

        final float actionBtnWidth = researchShowSingleElementGroup.getWidth() * 0.62777776f;
        // The button height comes from the text button texture's aspect ratio, so the texture is
        // not stretched.
        final float actionBtnHeight = actionBtnWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.commonNewTextButton.first());

        final boolean isTechPreRequisitesMet = airportGame.technologyManager.arePrerequisitesMet(techInfo.techType);
        final boolean isTechAlreadyResearched = airportGame.technologyManager.isTechResearched(techInfo.techType);
        boolean hasResearchButton = false;
        boolean hasResearchProgress = false;
        boolean hasMissingPreReq = false;
        // Decides what goes under the background. A research in progress shows only progress. An
        // unresearched tech with met prerequisites gets the research button. An unresearched tech
        // with unmet prerequisites gets the missing-prerequisite hint. A researched tech gets none
        // of these.
        if (beingResearchedTech != null) {
            hasResearchProgress = true;
        }
        if (!isTechAlreadyResearched) {
            if (isTechPreRequisitesMet) {
                hasResearchButton = true;
            }
            if (!isTechPreRequisitesMet) {
                hasMissingPreReq = true;
            }
        }

        // Progress wins over both other flags, and a missing prerequisite removes the research
        // button.
        if (hasResearchProgress) {
            hasResearchButton = false;
            hasMissingPreReq = false;
        }
        else if (hasMissingPreReq) {
            hasResearchButton = false;
        }

        if (hasResearchButton) {
            final AirportButtonWithText singleTechResearchButton =
                    new AirportButtonWithText(airportGame.translationManager.getResearchLabPanelButtonResearch(), null,
                            airportGame.texManager.commonNewTextButton, actionBtnWidth, actionBtnHeight, 0.9f, 0.9f,
                            airportGame.texManager.fontLargeBold, 0.5f, 0.5f, 0.5f);
            singleTechResearchButton.setX((researchShowSingleElementGroup.getWidth() * 0.5f) - (singleTechResearchButton.getWidth() * 0.5f));
            // Centred in the strip below the background, at half the background's y.
            singleTechResearchButton.setY((singleTechBkgPanel.getY() * 0.5f) - (singleTechResearchButton.getHeight() * 0.5f));
            singleTechResearchButton.refLabel.setFontScale(airportGame.baseFontScale * 1f);
            singleTechResearchButton.setClickHandler(new AirportOnClickHandler() {
                @Override
                public void handleClick() {
                    handleClickedResearchTech();
                }
            });
            researchShowSingleElementGroup.addActor(singleTechResearchButton);
        }

        if (hasMissingPreReq) {

            //picks the first prereq that is not researched yet

            for (int i = 0; i < techInfo.preReqsArray.length; i++) {
                lastMissingPreReq = techInfo.preReqsArray[i];
                if (lastMissingPreReq != null && !airportGame.technologyManager.isTechResearched(lastMissingPreReq)) {
                    break;
                }
            }
            // Null here means the array was empty or the loop stopped on a null entry; in that
            // case the hint is only logged and no button appears.
            if (lastMissingPreReq == null) {
                Gdx.app.log(AirportHudPanelBuildingResearchLab.class.getName(), "showSingleTech: null tech last missing prereq");
            }
            else {
                final Label singleTechMissingPreReqLabel =
                        new Label(airportGame.translationManager.getResearchLabMissingPreReq(lastMissingPreReq),
                                new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
                singleTechMissingPreReqLabel.setColor(Color.WHITE);
                singleTechMissingPreReqLabel.setSize(researchShowSingleElementGroup.getWidth() * 0.80f, researchShowSingleElementGroup.getHeight() * 0.07f);
                singleTechMissingPreReqLabel.setX((researchShowSingleElementGroup.getWidth() * 0.5f) - (singleTechMissingPreReqLabel.getWidth() * 0.5f));
                singleTechMissingPreReqLabel.setY(singleTechBkgPanel.getY() - singleTechMissingPreReqLabel.getHeight() * 1.1f);
                singleTechMissingPreReqLabel.setAlignment(Align.center);
                airportGame.setLabelMaximumFontScale(singleTechMissingPreReqLabel, 1.2f);
                researchShowSingleElementGroup.addActor(singleTechMissingPreReqLabel);

                final float missingTechBtnHeight = singleTechMissingPreReqLabel.getHeight() * 1.30f;
                // The width is derived from the chosen height through the texture's aspect ratio.
                final float missingTechBtnWidth = missingTechBtnHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.commonNewTextButton.get(0));
                btnGoToMissingTech =
                        new AirportButtonWithText(airportGame.translationManager.getResearchLabMissingPreReqButton(), null,
                                airportGame.texManager.commonNewTextButton, missingTechBtnWidth, missingTechBtnHeight, 0.8f, 0.8f,
                                airportGame.texManager.fontSmallRegular, 0.5f, 0.5f, 0.5f);
                btnGoToMissingTech.setX((researchShowSingleElementGroup.getWidth() * 0.5f) - (btnGoToMissingTech.getWidth() * 0.5f));
                btnGoToMissingTech.setY(singleTechMissingPreReqLabel.getY() - btnGoToMissingTech.getHeight() * 1.08f);
                btnGoToMissingTech.refLabel.setFontScale(airportGame.baseFontScale * 1.7f);
                btnGoToMissingTech.setClickHandler(new AirportOnClickHandler() {
                    @Override
                    public void handleClick() {
                        if (lastMissingPreReq != null) {
                            // Reopens on the all-techs tab with the prerequisite as the filter
                            // tech, so the new panel starts in single mode on that prerequisite.
                            airportGame.currentMatch.hudHelperReturnToResearchLabPanelScrollFactorY = 0f;
                            screenMatchHud.showPanelResearch(lastMissingPreReq, AirportResearchLabPanelTab.ALL_TECHS, null);
                        }
                    }
                });

                final Image missingTechArrow = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelRightArrow);
                missingTechArrow.setHeight(missingTechBtnHeight * 0.90f);
                missingTechArrow.setWidth(
                        missingTechArrow.getHeight() / AirportUtil.getHeightToWidthRatio(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelRightArrow));
                // The arrow sits just right of the button, overlapping it by 1% of the arrow's
                // width.
                missingTechArrow.setX(btnGoToMissingTech.getRight() - (missingTechArrow.getWidth() * 0.01f));
                missingTechArrow.setY((btnGoToMissingTech.getY() + (btnGoToMissingTech.getHeight() * 0.5f)) - (missingTechArrow.getHeight() * 0.5f));
                researchShowSingleElementGroup.addActor(missingTechArrow);

                //added after the arrow so the button is drawn on top of it
                researchShowSingleElementGroup.addActor(btnGoToMissingTech);
            }
        }

        // With research running, the tabs and the return button are hidden, because reopening the
        // list would land back in single mode. onBackPressed closes the whole panel in this case.
        if (hasResearchProgress) {
            tabAvailableTechs.setVisible(false);
            tabResearchedTechs.setVisible(false);
            tabAllTechs.setVisible(false);
            singleTechReturnButton.setVisible(false);

            final Label singleTechResearchInProgressLabel =
                    new Label(airportGame.translationManager.getResearchLabResearchInProgress(),
                              new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
            singleTechResearchInProgressLabel.setColor(Color.WHITE);
            singleTechResearchInProgressLabel.setSize(researchShowSingleElementGroup.getWidth() * 0.80f, researchShowSingleElementGroup.getHeight() * 0.08f);
            singleTechResearchInProgressLabel.setX((researchShowSingleElementGroup.getWidth() * 0.5f) - (singleTechResearchInProgressLabel.getWidth() * 0.5f));
            singleTechResearchInProgressLabel.setY(singleTechBkgPanel.getY() - singleTechResearchInProgressLabel.getHeight() * 1.1f);
            singleTechResearchInProgressLabel.setAlignment(Align.left);
            airportGame.setLabelMaximumFontScale(singleTechResearchInProgressLabel, 1.2f);
            researchShowSingleElementGroup.addActor(singleTechResearchInProgressLabel);

            final float progressRectWidth = researchShowSingleElementGroup.getWidth() * 0.80f;
            final float progressRectHeight = researchShowSingleElementGroup.getHeight() * 0.08f;

            final Image singleTechResearchBkgImage = new Image(airportGame.texManager.commonWhiteSquare);
            singleTechResearchBkgImage.setSize(progressRectWidth, progressRectHeight);
            singleTechResearchBkgImage.setX((researchShowSingleElementGroup.getWidth() * 0.5f) - (singleTechResearchBkgImage.getWidth() * 0.5f));
            singleTechResearchBkgImage.setY(singleTechResearchInProgressLabel.getY() - singleTechResearchBkgImage.getHeight() * 1.1f);
            // A translucent white track; the fill bar drawn over it is slightly more opaque.
            singleTechResearchBkgImage.getColor().a = 0.70f;
            researchShowSingleElementGroup.addActor(singleTechResearchBkgImage);

            final Image singleTechResearchProgressBkgImage = new Image(airportGame.texManager.commonWhiteSquare);
            // The fill width is the progress factor times 99% of the track, and its left edge
            // lines up with a centred full-length fill, so it grows rightward. For example, factor
            // 0.5 and a track of 400 give a width of 198 starting 2 from the track's left.
            singleTechResearchProgressBkgImage.setSize(airportGame.currentMatch.getCurrentResearchProgressFactor() * progressRectWidth * 0.99f,
                                                       progressRectHeight * 0.92f);
            singleTechResearchProgressBkgImage
                    .setX((singleTechResearchBkgImage.getX() + (singleTechResearchBkgImage.getWidth() * 0.5f)) - (0.99f * progressRectWidth * 0.5f));
            singleTechResearchProgressBkgImage
                    .setY((singleTechResearchBkgImage.getY() + (singleTechResearchBkgImage.getHeight() * 0.5f)) -
                          (singleTechResearchProgressBkgImage.getHeight() * 0.5f));
            singleTechResearchProgressBkgImage.getColor().a = 0.80f;
            researchShowSingleElementGroup.addActor(singleTechResearchProgressBkgImage);
        }
    }

    /**
     * Reopens the panel on the same tab with no filter, which shows the list unless a research is
     * in progress.
     */
    private void handleCloseSingleTech() {
        airportGame.soundManager.playButtonSound();
        screenMatchHud.showPanelResearch(null, selectedTab, null);
    }

    /**
     * Asks the technology manager to start researching the shown tech; the result arrives through
     * the callback.
     */
    private void handleClickedResearchTech() {
        if (currentShowingTech == null) {
            Gdx.app.log(AirportHudPanelBuildingResearchLab.class.getName(), "handleClickedResearchTech: error null tech");
        }
        else {
            airportGame.soundManager.playButtonSound();
            airportGame.technologyManager.startResearchCommandIfPossible(currentShowingTech.techType, new AirportResponseCallback() {
                @Override
                public void processResponseAsync(final AirportCommandAsyncResponse response) {
                    // Success closes the modal panel. A lack of money shows a toast. An invalid
                    // params or state response stays silent. Any other failure shows a generic
                    // toast naming the response type.
                    if (response.isSuccess) {
                        screenMatchHud.closeVisibleModalPanel();
                    }
                    else if (response.responseType == AirportCommandResponseType.ERROR_FAILED_NO_MONEY) {
                        airportGame.showToast(airportGame.translationManager.getErrorNoMoney());
                    }
                    else if (response.responseType != AirportCommandResponseType.EXCEPTION_INVALID_PARAMS_OR_STATE) {
                        airportGame.showToast(airportGame.translationManager.getUnknownCommandError(response.responseType));
                    }
                }
            });
        }
    }

    @Override
    public boolean onBackPressed() {
        if (isSingleTechMode() && beingResearchedTech == null) {
            handleCloseSingleTech(); //single tech view without research in progress goes back to the list
        }
        else {
            closePanel();
        }
        return true;
    }
}
