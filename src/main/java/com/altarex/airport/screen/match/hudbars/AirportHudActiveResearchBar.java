/*
 * Shows the technology currently being researched as a strip holding an icon, its translated name
 * and a fill bar that grows with research progress. The constructor lays out a background, a
 * progress fill, a square icon holder on the left and a name label on the right, all sized from
 * the screen width and the bottom bar's height, so the bottom bar must already be sized. Each call
 * to update() hides the strip in airport-view mode or when nothing is being researched. Otherwise
 * it stacks the strip above the bottom bar and any selected-building panel, widens the fill, and
 * rebuilds the name and icon only when the researched technology changes.
 */
package com.altarex.airport.screen.match.hudbars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.others.AirportHudTechIcon;

public class AirportHudActiveResearchBar extends Group {

    private final AirportScreenMatch screenMatch;
    private final AirportGame airportGame;
    private final AirportCurrentMatch currentMatch;
    private final AirportHudBottomBar bottomBar;

    private final Image bkgImage;
    private final Image progressBkgImage;

    private final Group techIconGroup;
    private final AirportHudTechIcon techIcon;
    private final Label techNameLabel;

    /**
     * Technology last shown, starting null; it is compared by reference with the match's current
     * research so the label and icon are rebuilt only on a change.
     */
    private AirportTechnologyType currentShowingTech;

    public AirportHudActiveResearchBar(AirportScreenMatch screenMatchParam, AirportGame airportGameParam, AirportCurrentMatch currentMatchParam, AirportHudBottomBar bottomBarParam) {
        super();
        this.screenMatch = screenMatchParam;
       this.airportGame = airportGameParam;
        this.currentMatch = currentMatchParam;
        this.bottomBar = bottomBarParam;

        // settings
        setSize(screenMatch.getScreenWidth() * .6527778f, bottomBar.getHeight() * .39f);

        // Centres the strip horizontally: with a 1080-wide screen the width is about 705, so x is
        // 540 - 352.5 = 187.5.
        setX(screenMatch.getScreenWidth() * .5f - getWidth() * .5f);
        setY(0);
        setTouchable(Touchable.disabled);

        // bkg
        bkgImage = new Image(airportGame.texManager.commonWhiteSquare);
        bkgImage.setSize(getWidth(), getHeight());
        bkgImage.setColor(Color.valueOf("cde3ed"));
        addActor(bkgImage);

        // progress bar
        progressBkgImage = new Image(airportGame.texManager.commonWhiteSquare);
        // Starts at zero width and is widened by update(); it is added after the background so it
        // draws over it.
        progressBkgImage.setSize(0, getHeight());
        progressBkgImage.getColor().a = .8f;
        addActor(progressBkgImage);

        // icon
        final float squareSize = getHeight();
        techIconGroup = new Group();
        techIconGroup.setSize(squareSize, squareSize);
        addActor(techIconGroup);

        // The icon is 92% of the square, and the next two lines centre it inside the holder.
        techIcon = new AirportHudTechIcon(airportGame, screenMatch, null, squareSize * .92f, true, .5f);
        techIcon.setX(techIconGroup.getWidth() * .5f - techIcon.getWidth() * .5f);
        techIcon.setY(techIconGroup.getHeight() * .5f - techIcon.getHeight() * .5f);
        techIconGroup.addActor(techIcon);

        // text labels
        final Label.LabelStyle titleLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);

        techNameLabel = new Label("", titleLabelStyle);
        techNameLabel.setColor(Color.valueOf("2f383d"));
        // The label takes 90% of the space right of the icon square and is placed so its right
        // edge sits 5% of its own width in from the strip's right edge.
        techNameLabel.setSize((getWidth() - getHeight()) * .9f, getHeight() * .7f);
        techNameLabel.setX(getWidth() - techNameLabel.getWidth() * 1.05f);
        techNameLabel.setY(getHeight() * .5f - techNameLabel.getHeight() * .5f);
        techNameLabel.setAlignment(Align.left);
        addActor(techNameLabel);
    }

    public void update () {
        if (currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
            setVisible(false);
        }
        else {
            setVisible(airportGame.currentMatch.getCurrentTechBeingResearched() != null);

            // Stacked above the bottom bar with a gap of 15% of the bar's height plus the height
            // of the selected-building panel, so the strip moves up when that panel is open.
            setY(bottomBar.getTop() + bottomBar.getHeight() * 0.15f + bottomBar.getSelectedBuildingPanelHeight());

            // Runs even when the strip is hidden, so a switch to no research is recorded and the
            // next technology is seen as a change.
            updateTechNameAndIconIfNeeded();
            if (isVisible()) {
                final float headerWidth = techIconGroup.getWidth();
                final float realWidth = getWidth() - headerWidth;
                // Width is header plus progress times the remaining width: with width 705, header
                // 60 and factor .5 this gives 60 + 322.5 = 382.5, so the icon area is covered even
                // at zero progress.
                progressBkgImage.setWidth(airportGame.currentMatch.getCurrentResearchProgressFactor() * realWidth + headerWidth);
            }
        }
    }

    private void updateTechNameAndIconIfNeeded() {
        if (currentShowingTech != airportGame.currentMatch.getCurrentTechBeingResearched()) {
            currentShowingTech = airportGame.currentMatch.getCurrentTechBeingResearched();
            if (currentShowingTech != null) {
                techNameLabel.setText(airportGame.translationManager.getTechnologyName(currentShowingTech));
                // The font scale is capped again after each text change because the new name may
                // be longer.
                AirportGame.getInstance().setLabelMaximumFontScale(techNameLabel, 1.2f);

                techIcon.updateTech(currentShowingTech);
            }
        }
    }

}
