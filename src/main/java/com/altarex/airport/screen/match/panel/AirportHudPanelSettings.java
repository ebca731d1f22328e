/*
 * Builds the in-match settings panel with three rows (sound effects, music, auto takeoff) and a
 * button that leaves the match for the main menu. Each row has an icon, a label, and an on/off
 * pair of buttons stacked at the same spot. Only one button of each pair should be visible.
 * Clicking either one flips the stored preference through the prefs manager and then calls
 * refreshToggles. That method passes the preferences to the sound manager and shows the button
 * matching each stored value. Building the panel also marks the current match as pending a save,
 * and in airport-viewing mode it hides the auto-takeoff row. Closing the panel resumes all music.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportScreenType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.others.AirportButtonWithText;
import com.altarex.airport.screen.others.AirportOnClickHandler;
import com.altarex.airport.screen.others.AirportTitleBlueWithBackground;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPanelSettings extends AirportHudPanel {

    private final AirportTitleBlueWithBackground topBlockTitle;

    private final Image iconToggleSound;
    private final Label labelToggleSound;
    private final Button btnToggleSoundOff;
    private final Button btnToggleSoundOn;

    private final Image iconToggleMusic;
    private final Label labelToggleMusic;
    private final Button btnToggleMusicOff;
    private final Button btnToggleMusicOn;

    private final Image iconToggleAutoTakeoff;
    private final Label labelToggleAutoTakeoff;
    private final Button btnToggleAutoTakeoffOff;
    private final Button btnToggleAutoTakeoffOn;

    private final AirportButtonWithText btnExitMatch;

    public AirportHudPanelSettings(AirportScreenMatchHud screenMatchHudParam, AirportScreenMatch screenMatchParam) {
        super(screenMatchHudParam, screenMatchParam, AirportHudPanelType.SETTINGS);

        // One label style is shared by all three row labels, so changing its font or colour
        // affects every row.
        final Label.LabelStyle toggleLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);

        topBlockTitle = new AirportTitleBlueWithBackground(airportGame, screenMatch, airportGame.translationManager.getSettingsPanelTitle(), 0, getHeight());
        addActor(topBlockTitle);

        // Layout grid as fractions of the panel: toggle buttons are centred at 80% of the width
        // and icons at 15%. The rows sit at 70%, 60% and 50% of the height, 10% apart, and the
        // exit button sits at 20%.
        final float rightButtonsPosX = getWidth() * 0.8f;
        final float leftIconsCenterX = getWidth() * 0.15f;
        final float firstLineCenterY = getHeight() * 0.7f;
        final float secondLineCenterY = getHeight() * 0.6f;
        final float thirdLineCenterY = getHeight() * 0.5f;
        final float exitMatchLineCenterY = getHeight() * 0.2f;

        final float toggleButtonWidth = getWidth() * 0.17f;
        // The toggle height is scaled from the first "off" texture's proportions, so the art is
        // not stretched. For example, a 1000-wide panel gives a 170-wide button, and a 0.5 ratio
        // makes it 85 tall.
        final float toggleButtonHeight = toggleButtonWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.getSettingsDataPack().toggleButtonOff.first());
        final float exitMatchBtnWidth = getWidth() * 0.5f;
        final float exitMatchBtnHeight = exitMatchBtnWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.commonNewTextButton.get(0));

        // Icons are square, and icons and labels share the same height: half the toggle height, so
        // 42.5 in the example above.
        float iconAndLabelSize = toggleButtonHeight * 0.5f;

        //SOUND ROW
        iconToggleSound = new Image(airportGame.texManager.getSettingsDataPack().iconSound);
        iconToggleSound.setSize(iconAndLabelSize, iconAndLabelSize);
        iconToggleSound.setX(leftIconsCenterX - (iconToggleSound.getWidth() * 0.5f));
        iconToggleSound.setY(firstLineCenterY - (iconToggleSound.getHeight() * 0.5f));
        addActor(iconToggleSound);

        labelToggleSound = new Label(airportGame.translationManager.getSettingsPanelToggleSound(), toggleLabelStyle);
        labelToggleSound.setSize(getWidth() * 0.5f, iconAndLabelSize);
        // The label starts 0.7 icon widths to the right of the icon's right edge. This keeps a gap
        // that scales with the icon.
        labelToggleSound.setX(iconToggleSound.getRight() + (iconToggleSound.getWidth() * 0.7f));
        labelToggleSound.setY(firstLineCenterY - (labelToggleSound.getHeight() * 0.5f));
        labelToggleSound.setAlignment(Align.left);
        // A label's height equals the icon's height, and its maximum font scale (1.2 for the row
        // labels) is applied after setSize has fixed that height.
        airportGame.setLabelMaximumFontScale(labelToggleSound, 1.2f);
        addActor(labelToggleSound);

        // Each Button receives two drawables, index 0 as the up state and index 1 as the pressed
        // state. Both textures in each Off/On pair are shared across all three rows.
        btnToggleSoundOff = new Button(new TextureRegionDrawable(airportGame.texManager.getSettingsDataPack().toggleButtonOff.get(0)), new TextureRegionDrawable(airportGame.texManager.getSettingsDataPack().toggleButtonOff.get(1)));
        btnToggleSoundOff.setSize(toggleButtonWidth, toggleButtonHeight);
        // The On and Off buttons get identical size and position. refreshToggles then picks which
        // one is visible, so both must be moved together if the layout changes.
        btnToggleSoundOff.setPosition(rightButtonsPosX - (btnToggleSoundOff.getWidth() * 0.5f), firstLineCenterY - (btnToggleSoundOff.getHeight() * 0.5f));
        btnToggleSoundOff.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike the music and auto-takeoff buttons, this listener plays no button sound
                // before toggling.
                toggleSoundAndSaveToPrefs();
            }
        });
        addActor(btnToggleSoundOff);

        btnToggleSoundOn = new Button(new TextureRegionDrawable(airportGame.texManager.getSettingsDataPack().toggleButtonOn.get(0)), new TextureRegionDrawable(airportGame.texManager.getSettingsDataPack().toggleButtonOn.get(1)));
        btnToggleSoundOn.setSize(toggleButtonWidth, toggleButtonHeight);
        btnToggleSoundOn.setPosition(rightButtonsPosX - (btnToggleSoundOn.getWidth() * 0.5f), firstLineCenterY - (btnToggleSoundOn.getHeight() * 0.5f));
        btnToggleSoundOn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                toggleSoundAndSaveToPrefs();
            }
        });
        addActor(btnToggleSoundOn);

        //MUSIC ROW
        iconToggleMusic = new Image(airportGame.texManager.getSettingsDataPack().iconMusic);
        iconToggleMusic.setSize(iconAndLabelSize, iconAndLabelSize);
        iconToggleMusic.setX(leftIconsCenterX - (iconToggleMusic.getWidth() * 0.5f));
        iconToggleMusic.setY(secondLineCenterY - (iconToggleMusic.getHeight() * 0.5f));
        addActor(iconToggleMusic);

        labelToggleMusic = new Label(airportGame.translationManager.getSettingsPanelToggleMusic(), toggleLabelStyle);
        labelToggleMusic.setSize((getWidth() * 0.5f), iconAndLabelSize);
        labelToggleMusic.setX(iconToggleMusic.getRight() + (iconToggleMusic.getWidth() * 0.7f));
        labelToggleMusic.setY(secondLineCenterY - (labelToggleMusic.getHeight() * 0.5f));
        labelToggleMusic.setAlignment(Align.left);
        airportGame.setLabelMaximumFontScale(labelToggleMusic, 1.2f);
        addActor(labelToggleMusic);

        btnToggleMusicOff = new Button(new TextureRegionDrawable(airportGame.texManager.getSettingsDataPack().toggleButtonOff.get(0)), new TextureRegionDrawable(airportGame.texManager.getSettingsDataPack().toggleButtonOff.get(1)));
        btnToggleMusicOff.setSize(toggleButtonWidth, toggleButtonHeight);
        btnToggleMusicOff.setPosition(rightButtonsPosX - (btnToggleMusicOff.getWidth() * 0.5f), secondLineCenterY - (btnToggleMusicOff.getHeight() * 0.5f));
        btnToggleMusicOff.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The button sound is played before the music preference flips, so it is requested
                // under the settings as they were before the click.
                airportGame.soundManager.playButtonSound();
                toggleMusicAndSaveToPrefs();
            }
        });
        addActor(btnToggleMusicOff);

        btnToggleMusicOn = new Button(new TextureRegionDrawable(airportGame.texManager.getSettingsDataPack().toggleButtonOn.get(0)), new TextureRegionDrawable(airportGame.texManager.getSettingsDataPack().toggleButtonOn.get(1)));
        btnToggleMusicOn.setSize(toggleButtonWidth, toggleButtonHeight);
        btnToggleMusicOn.setPosition(rightButtonsPosX - (btnToggleMusicOn.getWidth() * 0.5f), secondLineCenterY - (btnToggleMusicOn.getHeight() * 0.5f));
        btnToggleMusicOn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                airportGame.soundManager.playButtonSound();
                toggleMusicAndSaveToPrefs();
            }
        });
        addActor(btnToggleMusicOn);

        //AUTO TAKEOFF ROW
        iconToggleAutoTakeoff = new Image(airportGame.texManager.getSettingsDataPack().iconAutoTakeoff);
        iconToggleAutoTakeoff.setSize(iconAndLabelSize, iconAndLabelSize);
        iconToggleAutoTakeoff.setX(leftIconsCenterX - (iconToggleAutoTakeoff.getWidth() * 0.5f));
        iconToggleAutoTakeoff.setY(thirdLineCenterY - (iconToggleAutoTakeoff.getHeight() * 0.5f));
        addActor(iconToggleAutoTakeoff);

        labelToggleAutoTakeoff = new Label(airportGame.translationManager.getSettingsPanelToggleAutoTakeoff(), toggleLabelStyle);
        labelToggleAutoTakeoff.setSize((getWidth() * 0.5f), iconAndLabelSize);
        labelToggleAutoTakeoff.setX(iconToggleAutoTakeoff.getRight() + (iconToggleAutoTakeoff.getWidth() * 0.7f));
        labelToggleAutoTakeoff.setY(thirdLineCenterY - (labelToggleAutoTakeoff.getHeight() * 0.5f));
        labelToggleAutoTakeoff.setAlignment(Align.left);
        airportGame.setLabelMaximumFontScale(labelToggleAutoTakeoff, 1.2f);
        addActor(labelToggleAutoTakeoff);

        btnToggleAutoTakeoffOff = new Button(new TextureRegionDrawable(airportGame.texManager.getSettingsDataPack().toggleButtonOff.get(0)), new TextureRegionDrawable(airportGame.texManager.getSettingsDataPack().toggleButtonOff.get(1)));
        btnToggleAutoTakeoffOff.setSize(toggleButtonWidth, toggleButtonHeight);
        btnToggleAutoTakeoffOff.setPosition(rightButtonsPosX - (btnToggleAutoTakeoffOff.getWidth() * 0.5f), thirdLineCenterY - (btnToggleAutoTakeoffOff.getHeight() * 0.5f));
        btnToggleAutoTakeoffOff.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                airportGame.soundManager.playButtonSound();
                toggleAutoTakeoffAndSaveToPrefs();
            }
        });
        addActor(btnToggleAutoTakeoffOff);

        btnToggleAutoTakeoffOn = new Button(new TextureRegionDrawable(airportGame.texManager.getSettingsDataPack().toggleButtonOn.get(0)), new TextureRegionDrawable(airportGame.texManager.getSettingsDataPack().toggleButtonOn.get(1)));
        btnToggleAutoTakeoffOn.setSize(toggleButtonWidth, toggleButtonHeight);
        btnToggleAutoTakeoffOn.setPosition(rightButtonsPosX - (btnToggleAutoTakeoffOn.getWidth() * 0.5f), thirdLineCenterY - (btnToggleAutoTakeoffOn.getHeight() * 0.5f));
        btnToggleAutoTakeoffOn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                airportGame.soundManager.playButtonSound();
                toggleAutoTakeoffAndSaveToPrefs();
            }
        });
        addActor(btnToggleAutoTakeoffOn);

        // Switches the exit button's text between the normal match and airport-viewing mode. A
        // null current match counts as not visiting.
        boolean isVisitingAirport = false;
        if (airportGame.currentMatch != null && airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
            isVisitingAirport = true;
        }
        btnExitMatch = new AirportButtonWithText(airportGame.translationManager.getSettingsPanelExitMatch(isVisitingAirport), null, airportGame.texManager.commonNewTextButton,
                exitMatchBtnWidth, exitMatchBtnHeight, 0.8f, 0.8f, airportGame.texManager.fontLargeBold, 0.5f, 0.5f, 0.5f);
        btnExitMatch.setX((getWidth() * 0.5f) - (btnExitMatch.getWidth() * 0.5f));
        btnExitMatch.setY(exitMatchLineCenterY - (btnExitMatch.getHeight() * 0.5f));
        // The handler first tries to save the match, then switches to the main menu. The screen
        // change happens even if the save throws.
        btnExitMatch.setClickHandler(new AirportOnClickHandler() {
            @Override
            public void handleClick() {
                airportGame.soundManager.playButtonSound();
                try {
                    airportGame.interMatchManager.saveCurrentMatch();
                } catch (Exception e) {
                    //a failed save does not block leaving the match
                }
                airportGame.setCurrentScreen(AirportScreenType.MAIN_MENU);
            }
        });
        AirportGame.getInstance().setLabelMaximumFontScale(btnExitMatch.refLabel, 1.1f);
        addActor(btnExitMatch);

        // Scene2d actors start visible, so without this call both buttons of every pair would be
        // drawn on top of each other. Passing false asks the sound manager not to resume music
        // when the panel opens. Only the sound and music toggles pass true.
        refreshToggles(false);

        //flags the current match as pending a save
        airportGame.currentMatch.isPendingSaveGame = true;

        // This check runs after refreshToggles(false), because that call sets the auto-takeoff
        // buttons' visibility from preferences and would override the hiding if it ran later.
        if (airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
            //hide the autotakeoff toggle when visiting an airport
            labelToggleAutoTakeoff.setVisible(false);
            iconToggleAutoTakeoff.setVisible(false);
            btnToggleAutoTakeoffOn.setVisible(false);
            btnToggleAutoTakeoffOff.setVisible(false);
        }
    }

    /**
     * Reads the current value, writes its negation back, then refreshes with false, since this
     * setting has nothing to do with music.
     */
    private void toggleAutoTakeoffAndSaveToPrefs() {
        airportGame.prefsManager.setAutoSendAirplanesToTakeoffOn(!airportGame.prefsManager.isAutoSendAirplanesToTakeoffOn());
        refreshToggles(false);
    }

    /**
     * Flips the music preference, then refreshes with true so the sound manager may resume music
     * when it is turned back on.
     */
    protected void toggleMusicAndSaveToPrefs() {
        airportGame.prefsManager.setMusicOn(!airportGame.prefsManager.isMusicOn());
        refreshToggles(true);
    }

    /**
     * Sound effects also gate the music toggle's display (see refreshToggles), so this flip can
     * change which music button is shown.
     */
    protected void toggleSoundAndSaveToPrefs() {
        airportGame.prefsManager.setSoundEffectsOn(!airportGame.prefsManager.isSoundEffectsOn());
        refreshToggles(true);
    }

    private void refreshToggles(boolean resumeMusicIfApplicable) {
        // The sound manager applies the freshly written preferences before the buttons are
        // updated. The flag only decides whether resuming music is allowed.
        airportGame.soundManager.readSoundPrefAndPauseOrResumeMusics(resumeMusicIfApplicable);
        // The music "on" button appears only when both sound effects and music are on. For
        // example, with sound off and music on, the music Off button shows. Clicking it sets music
        // to false, so after sound is re-enabled music still shows as off.
        btnToggleMusicOn.setVisible(airportGame.prefsManager.isSoundEffectsOn() && airportGame.prefsManager.isMusicOn());
        // Each Off button's visibility is the inverse of its On button's, so exactly one button of
        // each pair is visible after every refresh.
        btnToggleMusicOff.setVisible(!btnToggleMusicOn.isVisible());
        btnToggleSoundOn.setVisible(airportGame.prefsManager.isSoundEffectsOn());
        btnToggleSoundOff.setVisible(!btnToggleSoundOn.isVisible());
        btnToggleAutoTakeoffOn.setVisible(airportGame.prefsManager.isAutoSendAirplanesToTakeoffOn());
        btnToggleAutoTakeoffOff.setVisible(!btnToggleAutoTakeoffOn.isVisible());
    }

    @Override
    protected void onPanelClosedInner() {
        airportGame.soundManager.resumeAllMusics();
    }
}
