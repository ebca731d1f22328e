/*
 * Draws one tab button as two stacked layers of the same size, an inactive background with a
 * regular-font label and an active background with a bold label, and shows exactly one layer at a
 * time. The owner supplies the callback and index and switches the look through refreshTab; a new
 * tab starts unselected.
 */
package com.altarex.airport.screen.match.panel.buildings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;

public class AirportHudTabElement extends Group {

    /**
     * The callback and index are exposed publicly and are not used inside this class.
     */
    public final AirportTabClickedCallback clickHandler;
    public final int tabIndex;

    private final Image inactiveBkg;
    private final Label inactiveLabel;
    private final Image activeBkg;
    private final Label activeLabel;

    public AirportHudTabElement(AirportTabClickedCallback refClickHandler, int tabIndex, String tabTitleString, float tabButtonWidth, float tabButtonHeight) {

        clickHandler = refClickHandler;
        this.tabIndex = tabIndex;

        setSize(tabButtonWidth, tabButtonHeight);
        final AirportGame airportGame = AirportGame.getInstance();

        inactiveBkg = new Image(airportGame.texManager.matchHudTabInactiveBkg);
        inactiveBkg.setSize(getWidth(), getHeight());
        addActor(inactiveBkg);

        inactiveLabel = new Label(tabTitleString, new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
        // Both labels fill the whole tab and use the game's base font scale, so the text sits
        // centered the same way in either state.
        inactiveLabel.setFontScale(airportGame.baseFontScale * 1f);
        inactiveLabel.setSize(getWidth(), getHeight());
        inactiveLabel.setAlignment(Align.center);
        addActor(inactiveLabel);

        // The active pair is added after the inactive one and would draw on top if both were
        // visible; refreshTab keeps only one pair visible.
        activeBkg = new Image(airportGame.texManager.matchHudTabActiveBkg);
        activeBkg.setSize(getWidth(), getHeight());
        addActor(activeBkg);

        activeLabel = new Label(tabTitleString, new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
        activeLabel.setSize(getWidth(), getHeight());
        activeLabel.setFontScale(airportGame.baseFontScale * 1f);
        activeLabel.setAlignment(Align.center);
        addActor(activeLabel);

        refreshTab(false);
    }

    public void refreshTab(boolean isSelected) {
        // The two pairs always have opposite visibility: true shows the bold active look and false
        // shows the regular inactive look.
        inactiveBkg.setVisible(!isSelected);
        inactiveLabel.setVisible(!isSelected);
        activeBkg.setVisible(isSelected);
        activeLabel.setVisible(isSelected);
    }

}
