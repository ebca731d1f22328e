/*
 * Shows a square postcard button for one day's report, labelled with the day number and a
 * translated day title. startEnterScreenAnimation() makes it visible, places it just past the
 * right screen edge below the top bar, and slides it in over half a second. A click marks the
 * match's lastVisibleReportData as shown, detaches the button from its parent and opens the day
 * report panel; if that data is null the click only logs. After a successful click the button is
 * gone from the stage, so each instance serves one report.
 */
package com.altarex.airport.screen.match.hudbars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.screen.AirportScreenMatch;

public class AirportHudDayReportButton extends Group {

    private final AirportScreenMatch screenMatch;
    private final AirportGame airportGame;

    /**
     * Zero-based day; the label shows dayIndex + 1, so 0 displays "1".
     */
    private final int dayIndex;

    private final Button postcardBkgImage;
    private final Label dayNumberLabel;
    private final Label dayTitleLabel;

    public AirportHudDayReportButton(AirportScreenMatch screenMatchParam, AirportGame airportGameParam, int dayIndexParam) {
        super();
        this.screenMatch = screenMatchParam;
        this.airportGame = airportGameParam;
        this.dayIndex = dayIndexParam;

        // The side is 9.5% of the screen width, for example about 102.6 on a 1080-wide screen.
        final float buttonSize = screenMatch.getScreenWidth() * .095f;
        setSize(buttonSize, buttonSize);
        setVisible(false);

        // The first texture region is the button's up look and the second its pressed look.
        postcardBkgImage = new Button( new TextureRegionDrawable(airportGame.texManager.matchHudNewDayReportBtn.get(0)),
                new TextureRegionDrawable(airportGame.texManager.matchHudNewDayReportBtn.get(1)));
        postcardBkgImage.setSize(buttonSize, buttonSize);
        postcardBkgImage.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                handleClicked();
            }
        });
        addActor(postcardBkgImage);


        dayNumberLabel = new Label(""+(dayIndex+1), new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
        dayNumberLabel.setSize(getWidth() * .9f, getHeight() * .4f);
        dayNumberLabel.setPosition(getWidth() * .5f - dayNumberLabel.getWidth() * .5f, getHeight() * .75f - dayNumberLabel.getHeight() * .5f);
        dayNumberLabel.setAlignment(Align.center);
        // Labels ignore touches so presses on the text still reach the button beneath.
        dayNumberLabel.setTouchable(Touchable.disabled);
        dayNumberLabel.setColor(Color.valueOf("cde3ed"));
        AirportGame.getInstance().setLabelMaximumFontScale(dayNumberLabel, 1.3f);
        addActor(dayNumberLabel);

        dayTitleLabel = new Label(airportGame.translationManager.getDayReportDayName(), new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
        dayTitleLabel.setSize(getWidth() * .9f, getHeight() * .3f);
        dayTitleLabel.setPosition(getWidth() * .5f - dayTitleLabel.getWidth() * .5f, getHeight() * .35f - dayTitleLabel.getHeight() * .5f);
        dayTitleLabel.setAlignment(Align.center);
        dayTitleLabel.setTouchable(Touchable.disabled);
        dayTitleLabel.setColor(Color.valueOf("cde3ed"));
        AirportGame.getInstance().setLabelMaximumFontScale(dayTitleLabel, .9f);
        addActor(dayTitleLabel);


    }

    protected void handleClicked() {
        // Without report data there is nothing to open, so the button stays in place.
        if (airportGame.currentMatch.lastVisibleReportData == null) {
            Gdx.app.log(getClass().getName(), "handleClicked: report data null!!");
        }
        else {
            // Marks the report as shown before removing the button and opening the panel.
            airportGame.currentMatch.lastVisibleReportData.hasShownPanel = true;
            setVisible(false);
            remove();
            screenMatch.hud.showPanelDayReport();
        }
    }

    public void startEnterScreenAnimation() {
        setVisible(true);
        // Starts 20% of its width past the right screen edge, then slides to 1.3 widths left of
        // the top bar's right edge, 1.3 heights below the top bar.
        setX(screenMatch.getScreenWidth() + getWidth()*.2f);
        setY(screenMatch.hud.topBar.getY() - getHeight() * 1.3f);
        addAction(Actions.moveTo(screenMatch.hud.topBar.getRight() - getWidth() * 1.3f, getY(), .5f));
    }
}
