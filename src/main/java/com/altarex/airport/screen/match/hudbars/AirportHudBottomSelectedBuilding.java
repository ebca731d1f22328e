/*
 * Shows a centred label inside the bottom bar's active panel that names the building being placed
 * or moved. The size and position come from bottomBar.overallPanelActiveBkgImage, so that image
 * must be laid out before construction. The show and hide methods only set the text and the bar's
 * shouldShowSelectedBuilding flag; they do not change this group's own visibility, which starts
 * false. update() keeps the group at the panel's height, and updateBkgPanelSizeIfVisible() resets
 * the panel's height from its texture proportions while the group is visible.
 */
package com.altarex.airport.screen.match.hudbars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.util.AirportUtil;

public class AirportHudBottomSelectedBuilding extends Group {

    private final AirportGame airportGame;
    private final AirportScreenMatch screenMatch;
    private final AirportHudBottomBar bottomBar;

    private final Label buildingNameLabel;

    public AirportHudBottomSelectedBuilding(AirportGame airportGameParam, AirportScreenMatch screenMatchParam, AirportHudBottomBar bottomBarParam) {
        super();
        this.airportGame = airportGameParam;
        this.screenMatch = screenMatchParam;
        this.bottomBar = bottomBarParam;

        // settings
        setSize(bottomBar.overallPanelActiveBkgImage.getWidth() * .8f, bottomBar.overallPanelActiveBkgImage.getHeight() * .7f);
        // Centres the group across the panel's width; the panel's own x is not added, only its y
        // is used below.
        setX(bottomBar.overallPanelActiveBkgImage.getWidth() * .5f - getWidth() * .5f);
        setY(bottomBar.overallPanelActiveBkgImage.getY());
        setVisible(false);
        setTouchable(Touchable.disabled);

        // labels
        final Label.LabelStyle buildingNameStyle = new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE);
        buildingNameLabel = new Label("", buildingNameStyle);
        buildingNameLabel.setColor(Color.WHITE);
        buildingNameLabel.setSize(getWidth() * .9f, getHeight() * .5f);
        buildingNameLabel.setX(getWidth() * .5f - buildingNameLabel.getWidth() * .5f);
        // The label's centre sits at 82% of the group height, near the top of the panel.
        buildingNameLabel.setY(getHeight() * .82f - buildingNameLabel.getHeight() * .5f);
        buildingNameLabel.setAlignment(Align.center);
        // Caps the font scale so a short text is not drawn larger than 1.2 times.
        airportGame.setLabelMaximumFontScale(buildingNameLabel, 1.2f);
        addActor(buildingNameLabel);

    }

    public void showBuildingName(AirportBuildingType refBuildingType) {
        String selectedBuildingString = airportGame.translationManager.getBottomBarSelectedBuilding(refBuildingType);
        buildingNameLabel.setText(selectedBuildingString);
        airportGame.setLabelMaximumFontScale(buildingNameLabel, 1.2f);
        // Sets the flag on the bottom bar so the bar knows a building name is showing.
        bottomBar.shouldShowSelectedBuilding = true;
    }

    public void showMovingBuilding(AirportObjectBuilding refBuilding) {
        String selectedBuildingString = airportGame.translationManager.getBottomBarMovingBuilding(refBuilding.buildingType);
        buildingNameLabel.setText(selectedBuildingString);
        airportGame.setLabelMaximumFontScale(buildingNameLabel, 1.2f);
        bottomBar.shouldShowSelectedBuilding = true;
    }

    /**
     * Clears the text and the flag together so no stale name remains for the next selection.
     */
    public void hideBuildingName() {
        buildingNameLabel.setText("");
        bottomBar.shouldShowSelectedBuilding = false;
    }

    public void update() {
        // Re-reads the panel's y on each call so the group follows the panel if it moves.
        setY(bottomBar.overallPanelActiveBkgImage.getY());
    }

    public void updateBkgPanelSizeIfVisible() {
        if (isVisible()) {
            // Panel height is the panel width times the ratio AirportUtil returns for the
            // active-bar texture; a width of 900 and a ratio of .25 give 225.
            final float baseActivePanelHeight = (bottomBar.overallPanelActiveBkgImage.getWidth() * AirportUtil.getHeightToWidthRatio(
                    airportGame.texManager.matchHudBottomActiveBarBkg));
            bottomBar.overallPanelActiveBkgImage.setHeight(baseActivePanelHeight * 1f);
        }
    }
}
