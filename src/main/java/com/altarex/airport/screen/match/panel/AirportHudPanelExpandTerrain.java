/*
 * Builds and runs a HUD panel for buying more terrain. The top part shows the current size, the
 * next expansion offer, a total price and an expand button; below them is a vertical list of
 * maintenance slots, one for owned land and one per building type with nonzero maintenance. The
 * constructor lays out every actor top to bottom, each placed relative to the one above, then
 * calls refreshDynamicData to fill in live match values. Each draw re-syncs a custom scroll bar
 * with the scroll pane, and the expand button queues an expand command whose response either
 * closes the panel or shows a no-money toast.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandResponseType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.commands.list.AirportCommandExpandTerrain;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.others.AirportButtonWithText;
import com.altarex.airport.screen.others.AirportOnClickHandler;
import com.altarex.airport.screen.others.AirportTitleBlueWithBackground;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

public class AirportHudPanelExpandTerrain extends AirportHudPanel {

    //dynamic elements
    private AirportHudPanelExpandTerrainScrollSlot expandTerrainSlot;

    //UI related elements
    private final AirportTitleBlueWithBackground topBlockTitle;
    private final Label currentSizeLineLabel;
    private final Image mapIcon;
    private final Label nextUpgradeLineLabel;

    private final Image horizontalSeparator;

    private final Label totalUpgradePriceTitleLabel;
    private final Image totalUpgradePriceMoneyIcon;
    private final Label totalUpgradePriceValueLabel;
    private final AirportButtonWithText topButtonExpand;

    //upgrade details table
    private final List<AirportHudPanelExpandTerrainScrollSlot> expandTerrainSlots;
    /**
     * Holds one slot per row; its height is compared against the scroll pane's height to decide
     * whether the custom scroll bar is shown.
     */
    private final Table buildingsInfoDataTable;
    private final ScrollPane buildingsInfoScrollContainer;

    private final Image scrollBarOuterCenterBkg;
    private final Image scrollBarOuterTopBkg;
    private final Image scrollBarOuterBottomBkg;
    /**
     * Invisible touch target for the custom scroll bar; it is wider and taller than the drawn bar
     * so drags near the bar still scroll the list.
     */
    private final Group scrollBarClickArea;
    private final Image scrollBarInnerKnob;

    /**
     * Layout order matters: each block reads the position of the block above it, and the list's
     * scroll pane takes its height from the expand button's Y, so blocks cannot be reordered
     * without reworking the coordinates.
     */
    public AirportHudPanelExpandTerrain(AirportScreenMatchHud refHudParam, AirportScreenMatch refScreenMatchParam) {
        super(refHudParam, refScreenMatchParam, AirportHudPanelType.EXPAND_TERRAIN);

        final Label.LabelStyle titleLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);

        topBlockTitle = new AirportTitleBlueWithBackground(airportGame, screenMatch,
                airportGame.translationManager.getExpandPanelTitle(), 0.0f, getHeight());
        addActor(topBlockTitle);

        // Shared base height for the text rows; every small row and icon is sized as a multiple of
        // it, so it scales with panel height.
        float smallElementsHeights = getHeight() * 0.05f;

        // --------------- current size line --------------
        currentSizeLineLabel = new Label(airportGame.translationManager.getExpandPanelCurrentSizeAcres(
                airportGame.currentMatch.getCurrentSizeAcres()), titleLabelStyle);
        currentSizeLineLabel.setSize(getWidth() * 0.8f, smallElementsHeights * 1.5f);
        currentSizeLineLabel.setX(getWidth() * 0.5f - currentSizeLineLabel.getWidth() * 0.5f);
        currentSizeLineLabel.setY(topBlockTitle.getY() - (currentSizeLineLabel.getHeight() * 1.5f));
        currentSizeLineLabel.setAlignment(Align.center);
        airportGame.setLabelMaximumFontScale(currentSizeLineLabel, 1.2f);
        addActor(currentSizeLineLabel);

        //position the map icon next to the "current size" text
        final float startOfCurrentSizeTextX = currentSizeLineLabel.getX() +
                (currentSizeLineLabel.getWidth()*0.5f) -
                AirportUtil.getSizeOfText(currentSizeLineLabel, screenMatch.glyphLayout) * 0.5f;

        final float mapIconHeight = smallElementsHeights * 1.2f;
        // Width is derived from the texture's height-to-width ratio so the icon keeps its aspect;
        // the icon is then placed 1.4 icon widths left of the text start, leaving a small gap.
        final float mapIconWidth = mapIconHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.getExpandTerrainDataPack().terrainIcon);
        mapIcon = new Image(airportGame.texManager.getExpandTerrainDataPack().terrainIcon);
        mapIcon.setSize(mapIconWidth, mapIconHeight);
        mapIcon.setPosition(startOfCurrentSizeTextX - mapIcon.getWidth()*1.4f,
                currentSizeLineLabel.getY());
        addActor(mapIcon);
        // -----------------------------

        // ------------- Next upgrade line --------------
        nextUpgradeLineLabel = new Label(airportGame.translationManager.getExpandPanelNextUpgradeLine(999,8), titleLabelStyle);
        nextUpgradeLineLabel.setSize(getWidth() * 0.9f, smallElementsHeights );
        nextUpgradeLineLabel.setX(getWidth() * 0.5f - nextUpgradeLineLabel.getWidth() * 0.5f);
        nextUpgradeLineLabel.setY(currentSizeLineLabel.getY() - nextUpgradeLineLabel.getHeight());
        nextUpgradeLineLabel.setAlignment(Align.center);
        airportGame.setLabelMaximumFontScale(nextUpgradeLineLabel, 1.2f);
        addActor(nextUpgradeLineLabel);
        // -----------------------------

        // --------------- Horiz line separator ----------------
        horizontalSeparator = new Image(airportGame.texManager.matchHudHorizSeparator);
        horizontalSeparator.setSize(getWidth() * (1.0f/6.0f), getHeight() * (1.0f/320.0f));
        horizontalSeparator.setX(getWidth() * 0.5f - horizontalSeparator.getWidth() * 0.5f);
        // Drops by one label height below the next-upgrade row, giving a gap of that size above
        // the separator.
        horizontalSeparator.setY(nextUpgradeLineLabel.getY() - nextUpgradeLineLabel.getHeight());
        addActor(horizontalSeparator);
        // -----------------------------

        // -------------- Total Upgrade priceLabel title --------------
        totalUpgradePriceTitleLabel = new Label(airportGame.translationManager.getExpandTerrainTotal(), titleLabelStyle);
        totalUpgradePriceTitleLabel.setSize(getWidth() * 0.5f, smallElementsHeights);
        totalUpgradePriceTitleLabel.setX(getWidth() * 0.4f);
        totalUpgradePriceTitleLabel.setY(horizontalSeparator.getY() - (totalUpgradePriceTitleLabel.getHeight()*1.2f) );
        totalUpgradePriceTitleLabel.setAlignment(Align.left);
        airportGame.setLabelMaximumFontScale(totalUpgradePriceTitleLabel, 1.2f);
        addActor(totalUpgradePriceTitleLabel);

        // The money icon starts right where the measured title text ends, so the icon follows the
        // text and not the wider label box.
        final float endOfTotalTitleTextX = totalUpgradePriceTitleLabel.getX() +
                AirportUtil.getSizeOfText(totalUpgradePriceTitleLabel, screenMatch.glyphLayout);
        totalUpgradePriceMoneyIcon = new Image(airportGame.texManager.matchHudNewMoneyIconWithoutShadow);
        totalUpgradePriceMoneyIcon.setSize(smallElementsHeights*0.65f, smallElementsHeights*0.65f);
        totalUpgradePriceMoneyIcon.setX(endOfTotalTitleTextX);
        // Centres the icon vertically on half a base height above the label's bottom.
        totalUpgradePriceMoneyIcon.setY(totalUpgradePriceTitleLabel.getY() + smallElementsHeights*0.5f - totalUpgradePriceMoneyIcon.getHeight()*0.5f);
        addActor(totalUpgradePriceMoneyIcon);

        // The value label begins at the icon's right edge; the leading space keeps the number off
        // the icon, and refreshDynamicData keeps that space.
        totalUpgradePriceValueLabel = new Label(" 999", titleLabelStyle);
        totalUpgradePriceValueLabel.setSize(getWidth() * 0.5f, smallElementsHeights);
        totalUpgradePriceValueLabel.setX(totalUpgradePriceMoneyIcon.getRight());
        totalUpgradePriceValueLabel.setY(totalUpgradePriceTitleLabel.getY());
        totalUpgradePriceValueLabel.setAlignment(Align.left);
        airportGame.setLabelMaximumFontScale(totalUpgradePriceValueLabel, 1.2f);
        addActor(totalUpgradePriceValueLabel);
        // ----------------

        // -------------- top button: expand --------------
        float topButtonWidth = getWidth() * 0.52314814814815f;
        // Height follows the button texture's aspect ratio, so only the width fraction needs
        // tuning.
        float topButtonHeight = topButtonWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.commonNewTextButton.get(0));
        topButtonExpand = new AirportButtonWithText(
                airportGame.translationManager.getExpandTerrainButtonText(), null,
                airportGame.texManager.commonNewTextButton,
                topButtonWidth, topButtonHeight,
                0.9f, 0.85f, airportGame.texManager.fontSmallBold,
                0.5f, 0.5f, 0.5f);
        topButtonExpand.setX(getWidth() * 0.5f - topButtonExpand.getWidth() * 0.5f);
        // Sits 0.6 base heights below the total-price row, measured down to the button's bottom
        // edge.
        topButtonExpand.setY(totalUpgradePriceTitleLabel.getY() - smallElementsHeights * 0.6f - topButtonExpand.getHeight());
        topButtonExpand.refLabel.setFontScale(airportGame.baseFontScale * 1.8f);
        topButtonExpand.setClickHandler(new AirportOnClickHandler() {
            @Override
            public void handleClick() {
                handleClickedExpandTerrain();
            }
        });
        addActor(topButtonExpand);
        //------

        // ------------------ The whole buildings scroll -------------------
        float floorUpgradeDataWidth = getWidth() * 0.8f;
        // Each slot row is 4.5 times wider than tall.
        float floorUpgradeDataHeight = floorUpgradeDataWidth / 4.5f;

        // Also assigns expandTerrainSlot, which refreshDynamicData needs, so this must run before
        // that call.
        expandTerrainSlots = buildExpandTerrainSlots(floorUpgradeDataWidth, floorUpgradeDataHeight);

        buildingsInfoDataTable = new Table();
        // Table height is set to slot count × slot height; e.g. 5 slots at height 40 give 200,
        // which decides whether the scroll bar is shown.
        buildingsInfoDataTable.setSize(floorUpgradeDataWidth, expandTerrainSlots.size() * floorUpgradeDataHeight);

        buildingsInfoScrollContainer = new ScrollPane(buildingsInfoDataTable);
        // Y is left at the actor default of zero, so the pane fills 95% of the space from the
        // panel's bottom up to the expand button.
        buildingsInfoScrollContainer.setSize(floorUpgradeDataWidth, topButtonExpand.getY() * 0.95f);
        buildingsInfoScrollContainer.setX(getWidth() * 0.5f - buildingsInfoScrollContainer.getWidth() * 0.5f);
        buildingsInfoScrollContainer.setFadeScrollBars(false);
        // Only vertical scrolling is allowed; the pane's own bars stay unfaded, while the custom
        // bar below gives the visible position.
        buildingsInfoScrollContainer.setScrollingDisabled(true, false);
        addActor(buildingsInfoScrollContainer);

        for (int i = 0; i < expandTerrainSlots.size(); i++) {
            final AirportHudPanelExpandTerrainScrollSlot actor = expandTerrainSlots.get(i);
            // Each row gets 5% of a slot height padding above and below, so adjacent slots are 10%
            // of a slot height apart.
            buildingsInfoDataTable.add(actor)
                    .padBottom(floorUpgradeDataHeight * 0.05f)
                    .padTop(floorUpgradeDataHeight * 0.05f)
                    .row();
        }
        // ----------------

        // ----------- custom vertical scroll bar -----------------
        {//outer center part
            // Places the bar a quarter of the way from the pane's right edge to the panel's right
            // edge; e.g. right edge 90, width 100 gives (270 + 100) × 0.25 = 92.5.
            final float middleX = (buildingsInfoScrollContainer.getRight() * 3.0f + getWidth()) * 0.25f;
            scrollBarOuterCenterBkg = new Image(airportGame.texManager.getExpandTerrainDataPack().scrollBarOuterCenter);
            scrollBarOuterCenterBkg.setSize(getWidth() * 0.024f, buildingsInfoScrollContainer.getHeight() * 0.99f);
            scrollBarOuterCenterBkg.setX(middleX - scrollBarOuterCenterBkg.getWidth() * 0.5f);
            scrollBarOuterCenterBkg.setY(buildingsInfoScrollContainer.getY() + buildingsInfoScrollContainer.getHeight() * 0.5f - scrollBarOuterCenterBkg.getHeight() * 0.5f);
            // Bar images ignore touches so input reaches the click area laid over them.
            scrollBarOuterCenterBkg.setTouchable(Touchable.disabled);
            addActor(scrollBarOuterCenterBkg);
        }
        {//outer top part
            scrollBarOuterTopBkg = new Image(airportGame.texManager.getExpandTerrainDataPack().scrollBarOuterTop);
            scrollBarOuterTopBkg.setSize(scrollBarOuterCenterBkg.getWidth(), scrollBarOuterCenterBkg.getHeight() * 0.020335985f);
            scrollBarOuterTopBkg.setX(scrollBarOuterCenterBkg.getX());
            scrollBarOuterTopBkg.setY(scrollBarOuterCenterBkg.getTop() - scrollBarOuterTopBkg.getHeight());
            scrollBarOuterTopBkg.setTouchable(Touchable.disabled);
            addActor(scrollBarOuterTopBkg);
        }
        {//outer bottom part (top texture mirrored vertically)
            // Reuses the top cap texture; with origin at centre, scaleY -1 flips it within its own
            // box, so it stays at the bar's bottom.
            scrollBarOuterBottomBkg = new Image(airportGame.texManager.getExpandTerrainDataPack().scrollBarOuterTop);
            scrollBarOuterBottomBkg.setSize(scrollBarOuterCenterBkg.getWidth(), scrollBarOuterCenterBkg.getHeight() * 0.020335985f);
            scrollBarOuterBottomBkg.setX(scrollBarOuterCenterBkg.getX());
            scrollBarOuterBottomBkg.setY(scrollBarOuterCenterBkg.getY());
            scrollBarOuterBottomBkg.setOrigin(Align.center);
            scrollBarOuterBottomBkg.setScaleY(-1.0f);
            scrollBarOuterBottomBkg.setTouchable(Touchable.disabled);
            addActor(scrollBarOuterBottomBkg);
        }

        //implement vertical RECT inner shape, that will have an Touch Input (to enable raw scroll by touch)
        {
            scrollBarClickArea = new Group();
            // Spans from the pane's right edge to the panel's right edge and is 1.1 times the bar
            // height, centred on the bar.
            scrollBarClickArea.setSize(getWidth() - buildingsInfoScrollContainer.getRight(), scrollBarOuterCenterBkg.getHeight() * 1.1f);
            scrollBarClickArea.setX(buildingsInfoScrollContainer.getRight());
            scrollBarClickArea.setY(scrollBarOuterCenterBkg.getY() + ((scrollBarOuterCenterBkg.getHeight()) / 2) - scrollBarClickArea.getHeight() / 2);
            scrollBarClickArea.addListener(new ClickListener() {
                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    super.touchDragged(event, x, y, pointer);
                    // Dragging scrolls continuously with the same mapping as a click.
                    scrollContainerByTouchFactor(y);
                }

                @Override
                public void clicked(InputEvent event, float x, float y) {
                    airportGame.soundManager.playButtonSound();
                    scrollContainerByTouchFactor(y);
                }

                // Maps the touch Y inside the click area to a point in the table and scrolls so
                // that point sits mid-pane. Factors under 0.05 or over 0.95 snap to the ends so
                // the list can reach its extremes. E.g. area height 200, y 100 gives factor 0.5;
                // with table 1000 and pane 300 it asks to show 350..650, centred on 500. Does
                // nothing when the bar is hidden, meaning all content already fits.
                private void scrollContainerByTouchFactor(float y) {
                    if (scrollBarOuterCenterBkg.isVisible()) {
                        float clickedScrollFactor = y / scrollBarClickArea.getHeight();
                        if (clickedScrollFactor < 0.05f) {
                            clickedScrollFactor = 0.0001f;
                        }
                        if (clickedScrollFactor > 0.95f) {
                            clickedScrollFactor = 0.9999f;
                        }
                        buildingsInfoScrollContainer.scrollTo(0,
                                (buildingsInfoDataTable.getHeight() * clickedScrollFactor) - (buildingsInfoScrollContainer.getHeight() / 2),
                                10, buildingsInfoScrollContainer.getHeight());
                    }
                }
            });
            addActor(scrollBarClickArea);
        }

        //custom vertical scroll knob
        {
            scrollBarInnerKnob = new Image(airportGame.texManager.getExpandTerrainDataPack().scrollBarInnerKnob);
            // The knob is half the bar's width and 12% of its height, centred horizontally on the
            // bar.
            scrollBarInnerKnob.setSize(scrollBarOuterCenterBkg.getWidth() * 0.5f,
                    scrollBarOuterCenterBkg.getHeight() * 0.12f);
            scrollBarInnerKnob.setX(scrollBarOuterCenterBkg.getX() + (scrollBarOuterCenterBkg.getWidth() * 0.5f) - (scrollBarInnerKnob.getWidth() * 0.5f));
            scrollBarInnerKnob.setY(scrollBarOuterCenterBkg.getY());
            scrollBarInnerKnob.setTouchable(Touchable.disabled);
            addActor(scrollBarInnerKnob);
            // The bar and knob are shown only when the table is taller than the pane; draw
            // recomputes this every frame.
            scrollBarInnerKnob.setVisible(buildingsInfoDataTable.getHeight() > buildingsInfoScrollContainer.getHeight());
            scrollBarOuterCenterBkg.setVisible(scrollBarInnerKnob.isVisible());
            scrollBarOuterTopBkg.setVisible(scrollBarInnerKnob.isVisible());
            scrollBarOuterBottomBkg.setVisible(scrollBarInnerKnob.isVisible());
        }

        // ---------- Initial dynamic data setup --------------
        refreshDynamicData();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Runs after the children are drawn, so a knob move made here shows on the next frame.
        updateScrollBarPosition();
    }

    /**
     * Moves the knob to match the pane's scroll percent. Percent 0 means the top of the list, so
     * the knob centre goes to the upper limit; both limits keep half a knob plus a small
     * screen-scaled margin inside the bar. E.g. bar Y 100, top 400, knob height 40, size factor 1:
     * min 123, max 377; percent 0.25 puts the centre at 123 + 0.75 × 254 = 313.5, so the knob Y is
     * 293.5.
     */
    private void updateScrollBarPosition() {
        // Skips all work while these fields are still unassigned.
        if (scrollBarInnerKnob != null && buildingsInfoScrollContainer != null) {
            scrollBarInnerKnob.setVisible(buildingsInfoDataTable.getHeight() > buildingsInfoScrollContainer.getHeight());
            scrollBarOuterCenterBkg.setVisible(scrollBarInnerKnob.isVisible());
            scrollBarOuterTopBkg.setVisible(scrollBarInnerKnob.isVisible());
            scrollBarOuterBottomBkg.setVisible(scrollBarInnerKnob.isVisible());

            if (scrollBarInnerKnob.isVisible()) {
                final float scrollPositionFactor = buildingsInfoScrollContainer.getScrollPercentY();
                final float minScrollPosY = scrollBarOuterCenterBkg.getY() + scrollBarInnerKnob.getHeight() / 2.0f + screenMatch.screenSizeFactor * 3.0f ;
                final float maxScrollPosY = scrollBarOuterCenterBkg.getTop() - scrollBarInnerKnob.getHeight() / 2.0f - screenMatch.screenSizeFactor * 3.0f;
                float scrollBarCenterY = minScrollPosY + (1 - scrollPositionFactor) * (maxScrollPosY - minScrollPosY);
                scrollBarInnerKnob.setY(scrollBarCenterY - scrollBarInnerKnob.getHeight()/2);
            }
        }
    }


    /**
     * Reads current match values into the labels, the land slot and button visibility;
     * building-type slots keep the values they were built with.
     */
    private void refreshDynamicData() {
        final float priceModifierToUse = airportGame.currentMatch.getGlobalPriceModifiersForTerrainExpandAndMaintenance();
        int totalSizeToBuy = airportGame.currentMatch.getExpansionTotalAcresToBuy();
        // The modifier scales both prices before rounding; e.g. modifier 1.5 gives round(12.0) =
        // 12 for the offer line, and base 200 gives a total of round(300.0) = 300.
        int priceToBuyThisSize = Math.round(8.0f * priceModifierToUse);
        int totalPriceForAllExpansion = Math.round(airportGame.currentMatch.getExpansionPriceBase() * priceModifierToUse);

        currentSizeLineLabel.setText(airportGame.translationManager.getExpandPanelCurrentSizeAcres(airportGame.currentMatch.getCurrentSizeAcres()));
        nextUpgradeLineLabel.setText(airportGame.translationManager.getExpandPanelNextUpgradeLine(totalSizeToBuy, priceToBuyThisSize));

        // Only the land slot is refreshed here.
        expandTerrainSlot.updateMaintenance(airportGame.currentMatch.getTotalMaintenanceForOwnedLand());

        totalUpgradePriceValueLabel.setText(" " + totalPriceForAllExpansion);

        //hide the expansion offer once the terrain is at its maximum size
        if (airportGame.currentMatch.isCurrentTerrainSizeMaximum()) {
            // At maximum size both the offer line and the button are hidden, while the total-price
            // row stays visible.
            nextUpgradeLineLabel.setVisible(false);
            topButtonExpand.setVisible(false);
        } else {
            nextUpgradeLineLabel.setVisible(true);
            topButtonExpand.setVisible(true);
        }

        // Reapplied because the label texts changed, and with them the width the text needs.
        airportGame.setLabelMaximumFontScale(currentSizeLineLabel, 1.2f);
        airportGame.setLabelMaximumFontScale(nextUpgradeLineLabel, 1.2f);
        airportGame.setLabelMaximumFontScale(topButtonExpand.refLabel, 1.2f);
    }

    /**
     * Builds the list with the land slot first, passing a null building type and a true flag. It
     * then adds one slot per building type in enum order, skipping types with zero or negative
     * maintenance. Every slot gets the same width and height so the table height can be computed
     * from the count.
     */
    private List<AirportHudPanelExpandTerrainScrollSlot> buildExpandTerrainSlots(float floorUpgradeDataWidth, float floorUpgradeDataHeight) {
        List<AirportHudPanelExpandTerrainScrollSlot> allExpandTerrainSlots = new ArrayList<>();

        final int terrainMaintenance = airportGame.currentMatch.getTotalMaintenanceForOwnedLand();
        // Kept in a field as well as in the list so refreshDynamicData can update it.
        expandTerrainSlot = new AirportHudPanelExpandTerrainScrollSlot(this, null, true, terrainMaintenance, floorUpgradeDataWidth, floorUpgradeDataHeight);
        allExpandTerrainSlots.add(expandTerrainSlot);

        for (AirportBuildingType refBuildingType : AirportBuildingType.values()) {
            final int currentMaintenanceValue = airportGame.currentMatch.getTotalMaintenanceForBuildingsOfType(refBuildingType);
            if (currentMaintenanceValue > 0) {
                allExpandTerrainSlots.add(new AirportHudPanelExpandTerrainScrollSlot(this, refBuildingType, false, currentMaintenanceValue, floorUpgradeDataWidth, floorUpgradeDataHeight));
            }
        }

        return allExpandTerrainSlots;
    }

    /**
     * Plays the click sound and queues an expand command instead of changing the match here; the
     * panel reacts only when the response arrives.
     */
    protected void handleClickedExpandTerrain() {
        airportGame.soundManager.playButtonSound();

        airportGame.commandManager.addCommand(new AirportCommandExpandTerrain(new AirportResponseCallback() {
            @Override
            public void processResponseAsync(AirportCommandAsyncResponse response) {
                // Success closes the panel. A no-money failure shows a toast. Any other failure
                // leaves the panel open with no message.
                if (response.isSuccess) {
                    closePanel();
                } else if (response.responseType == AirportCommandResponseType.ERROR_FAILED_NO_MONEY) {
                    airportGame.showToast(airportGame.translationManager.getErrorNoMoney());
                }
            }
        }));
    }
}
