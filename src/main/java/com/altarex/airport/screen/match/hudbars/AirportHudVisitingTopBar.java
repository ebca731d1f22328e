/*
 * Builds the top HUD strip shown while visiting another player's airport: a background image sized
 * from its texture's proportions, the visiting airport's name, left and right arrows that step
 * through the photo share manager's loaded list, and a settings button. Every label and button
 * position is a fraction of the background's width and height, so the layout scales with the
 * screen. Every click handler ignores input while a modal panel is visible or the match is paused.
 * The arrows are shown only when that list holds more than one entry, checked at construction and
 * again on each arrow click.
 */
package com.altarex.airport.screen.match.hudbars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.util.AirportUtil;

public class AirportHudVisitingTopBar extends Group {

    /**
     * Public, and the reference every other element is placed against: the label and buttons take
     * their x from its left edge and their sizes from its width and height.
     */
    public final Image bkgImage;
    private final Label playerNameLabel;
    private final Button btnRightArrow;
    private final Button btnLeftArrow;
    private final Button btnSettings;

    private final AirportScreenMatch screenMatch;
    private final AirportGame airportGame;
    private final AirportCurrentMatch currentMatch;

    /**
     * Order matters here: the background must be sized and placed before the label and buttons,
     * whose coordinates derive from it, and both arrows must exist before refreshLeftRightButtons
     * runs at the end.
     */
    public AirportHudVisitingTopBar(AirportScreenMatch screenMatchParam, AirportGame airportGameParam, AirportCurrentMatch currentMatchParam) {

        screenMatch = screenMatchParam;
        airportGame = airportGameParam;
        currentMatch = currentMatchParam;

        //SIZE AND Y
        setSize(screenMatch.getScreenWidth(), screenMatch.getScreenHeight() * 0.11f);
        // Pins the bar to the top edge: y is the screen height minus the bar height, which is 11%
        // of the screen height.
        setY(screenMatch.getScreenHeight() - getHeight());
        setTouchable(Touchable.enabled);


        //BKG
        float bkgImageHeight = getHeight();
        // The width is derived as if the image were 80% of the bar height, while the height stays
        // at the full bar, so the image is stretched vertically by 1.25. For example, with a bar
        // 100 high and a ratio of 0.25 the width is 0.8 * 100 / 0.25 = 320.
        float bkgImageWidth = 0.8f * bkgImageHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudVisitingTopBarBkg);
        if(bkgImageWidth > getWidth() * 0.990f) {
            bkgImageWidth = getWidth() * 0.990f;
            // When clamped to 99% of the bar width, the height is recomputed with the same 1.25
            // stretch. For example, with a 300-wide bar, 320 is clamped to 297 and the height
            // becomes 1.25 * 297 * 0.25 = 92.8, which is shorter than the bar.
            bkgImageHeight = 1.25f * bkgImageWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudVisitingTopBarBkg);
        }

        bkgImage = new Image(airportGame.texManager.matchHudVisitingTopBarBkg);
        bkgImage.setSize(bkgImageWidth, bkgImageHeight);
        bkgImage.setX(getWidth() * 0.5f - bkgImage.getWidth() * 0.5f);
        // The image is centred horizontally and aligned to the top, so a clamped, shorter image
        // leaves empty space at the bottom of the bar.
        bkgImage.setY(getHeight() - bkgImage.getHeight());
        bkgImage.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                if(!screenMatch.hud.hasVisibleModalPanel() && !currentMatch.isMatchPaused()) {

                    // Click coordinates are normalised to 0..1 of the image size, where scene2d
                    // local y grows upward. Clicks with a y factor below 0.05 or above 0.52 are
                    // ignored. In the band between, any click plays the sound, and the right 13%
                    // also opens settings. For example, a click at (290, 30) on a 320x100 image
                    // gives factors 0.906 and 0.3, so it opens settings.
                    float clickFactorX = 1f * x / bkgImage.getWidth();
                    float clickFactorY = 1f * y / bkgImage.getHeight();
                    boolean isHalfVerticalBar = (clickFactorY < 0.05f);
                    boolean isBottomBar = (clickFactorY > 0.52f);

                    if(!isHalfVerticalBar && !isBottomBar) {
                        airportGame.soundManager.playButtonSound();
                        if(clickFactorX >= 0.87f) {
                            handleClickSettings();
                        }
                    }
                }
            }
        });
        addActor(bkgImage);


        //CENTER
        float topBarElementsCenterY = bkgImage.getY() + bkgImageHeight * 0.3133333333f;

        // This size is shared by all three buttons and is also the label's height.
        float settingsBtnSize = bkgImageHeight * 0.4f;


        // The name comes from airportGame.currentMatch, read through the game object rather than
        // the currentMatch field stored above.
        playerNameLabel = new Label(airportGame.translationManager.getVisitingAirportName(airportGame.currentMatch.visitPlayerName),
                                    new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
        playerNameLabel.setSize(0.6037735849f * bkgImageWidth, settingsBtnSize);
        // The label spans 60.4% of the image width and is centred at 45.8%, so it runs from about
        // 15.6% to 75.9%. That places it between the left arrow, centred at 8.7%, and the right
        // arrow, centred at 83.0%.
        playerNameLabel.setX(bkgImage.getX() + 0.4575471698f * bkgImageWidth - playerNameLabel.getWidth() * 0.5f);
        playerNameLabel.setY(topBarElementsCenterY - playerNameLabel.getHeight() * 0.5f);
        playerNameLabel.setAlignment(Align.center);
        airportGame.setLabelMaximumFontScale(playerNameLabel, 1.2f);
        addActor(playerNameLabel);

        // The two drawables are the button's up and down states, taken from frames 0 and 1 of the
        // texture list.
        btnRightArrow = new Button(new TextureRegionDrawable(airportGame.texManager.matchHudVisitingTopBtnNext.get(0)),
                                   new TextureRegionDrawable(airportGame.texManager.matchHudVisitingTopBtnNext.get(1)));
        btnRightArrow.setSize(settingsBtnSize, settingsBtnSize);
        btnRightArrow.setX(bkgImage.getX() + 0.8301886792f * bkgImageWidth - btnRightArrow.getWidth() * 0.5f);
        btnRightArrow.setY(topBarElementsCenterY - btnRightArrow.getHeight() * 0.5f);
        btnRightArrow.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                if(!screenMatch.hud.hasVisibleModalPanel() && !currentMatch.isMatchPaused()) {
                    airportGame.soundManager.playButtonSound();
                    handleClickedNextOrPrevAirport(1);
                }
            }
        });
        addActor(btnRightArrow);

        // The left arrow reuses the right arrow's textures and turns them 180 degrees about the
        // button's centre. setTransform(true) is needed because a Button, being a group, ignores
        // its rotation when drawing without it.
        btnLeftArrow = new Button(new TextureRegionDrawable(airportGame.texManager.matchHudVisitingTopBtnNext.get(0)),
                new TextureRegionDrawable(airportGame.texManager.matchHudVisitingTopBtnNext.get(1)));
        btnLeftArrow.setSize(settingsBtnSize, settingsBtnSize);
        btnLeftArrow.setTransform(true);
        btnLeftArrow.setOrigin(settingsBtnSize * 0.5f, settingsBtnSize * 0.5f);
        btnLeftArrow.setRotation(180f);
        btnLeftArrow.setX(bkgImage.getX() + 0.0867924528f * bkgImageWidth - btnLeftArrow.getWidth() * 0.5f);
        btnLeftArrow.setY(topBarElementsCenterY - btnLeftArrow.getHeight() * 0.5f);
        btnLeftArrow.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                if(!screenMatch.hud.hasVisibleModalPanel() && !currentMatch.isMatchPaused()) {
                    airportGame.soundManager.playButtonSound();
                    handleClickedNextOrPrevAirport(-1);
                }
            }
        });
        addActor(btnLeftArrow);


        btnSettings = new Button(new TextureRegionDrawable(airportGame.texManager.matchHudTopBarBtnMenu.get(0)),
                                 new TextureRegionDrawable(airportGame.texManager.matchHudTopBarBtnMenu.get(1)));
        btnSettings.setSize(settingsBtnSize, settingsBtnSize);
        // Centred at 92.7% of the width, inside the background's own settings hotspot that starts
        // at 87%.
        btnSettings.setX(bkgImage.getX() + 0.9273584906f * bkgImageWidth - btnSettings.getWidth() * 0.5f);
        btnSettings.setY(topBarElementsCenterY - btnSettings.getHeight() * 0.5f);
        btnSettings.addListener(new ClickListener() {
            @Override public void clicked(InputEvent event, float x, float y) {
                if(!screenMatch.hud.hasVisibleModalPanel() && !currentMatch.isMatchPaused()) {
                    airportGame.soundManager.playButtonSound();
                    screenMatch.hud.showPanelSettings();
                }
            }
        });
        addActor(btnSettings);


        // Sets the initial arrow visibility; both arrows stay hidden until the list has at least
        // two entries.
        refreshLeftRightButtons();
    }

    /**
     * Re-checks arrow visibility first, so a list that has shrunk hides the arrows. It then moves
     * only when at least two entries exist. With zero or one entry, the click does nothing more.
     */
    private void handleClickedNextOrPrevAirport(int deltaAirport) {
        refreshLeftRightButtons();

        if(airportGame.photoShareManager.currentLoadedPhotoList != null && airportGame.photoShareManager.currentLoadedPhotoList.size() > 1) {
            int listSize = airportGame.photoShareManager.currentLoadedPhotoList.size();
            // Wraps around both ends. For example, with 4 entries, index 0 and delta -1 gives (0 -
            // 1 + 20) % 4 = 3, and index 3 with delta +1 gives 24 % 4 = 0.
            int newIndex = (airportGame.currentMatch.visitIndexInBlock + deltaAirport + listSize * 5) % listSize; //+listSize*5 ensures never negative
            airportGame.interMatchManager.startViewAirportsMatch(newIndex);
        }
    }

    private void refreshLeftRightButtons() {
        // A null list, an empty list and a single-entry list all hide both arrows; the two arrows
        // always share one visibility.
        if(airportGame.photoShareManager.currentLoadedPhotoList != null && airportGame.photoShareManager.currentLoadedPhotoList.size() > 1) {
            btnLeftArrow.setVisible(true);
            btnRightArrow.setVisible(true);
        } else {
            btnLeftArrow.setVisible(false);
            btnRightArrow.setVisible(false);
        }
    }

    /**
     * The same action as btnSettings. The modal and pause guard and the button sound are applied
     * by the background's click handler before this is called.
     */
    private void handleClickSettings() {
        screenMatch.hud.showPanelSettings();
    }
}
