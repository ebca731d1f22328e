/*
 * Builds the bottom bar of the visiting HUD as a scene2d group with two rows, each holding a label
 * between left and right arrow buttons. The upper row switches the photo group between sandbox and
 * hardcore mode, and the lower row steps through day blocks. Each click records a start time and a
 * snapshot of photoShareManager.currentLoadedPhotosMs, then asks photoShareManager to download the
 * new group. Every draw polls that request: after 3000 ms it shows an error toast, and when the
 * timestamp changes it either retries lastValidGroupType or posts startViewAirportsMatch(0).
 */
package com.altarex.airport.screen.match.hudbars;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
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
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportPhotoShareGroupType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.util.AirportUtil;

public class AirportHudVisitingBottomBar extends Group {

    private final AirportScreenMatch screenMatch;
    private final AirportGame airportGame;
    private final AirportCurrentMatch currentMatch;

    public final Image overallPanelInactiveBkgImage;

    private final Image difficultyLineBkg;
    private final Label difficultyLabel;
    private final Button btnRightArrowDifficulty;
    private final Button btnLeftArrowDifficulty;

    private final Image dayBlockLineBkg;
    private final Label dayBlockLabel;
    private final Button btnRightArrowDayBlock;
    private final Button btnLeftArrowDayBlock;

    public AirportHudVisitingBottomBar(final AirportScreenMatch screenMatchParam, final AirportGame airportGameParam, final AirportCurrentMatch currentMatchParam) {
        this.screenMatch = screenMatchParam;
        this.airportGame = airportGameParam;
        this.currentMatch = currentMatchParam;
        // The bar spans the full screen width, and its height is a fixed fraction of screen
        // height; on a 1920 px tall screen that gives 1920 * 0.0885417 = 170 px.
        setSize(screenMatch.getScreenWidth(), screenMatch.getScreenHeight() * 0.088541666666666666666666666666667f);
        setTouchable(Touchable.enabled);

        //BKG
        overallPanelInactiveBkgImage = new Image(airportGame.texManager.matchHudBottomInactiveBarBkg);
        // Height is width times the texture's height-to-width ratio, so the inactive background
        // keeps its aspect ratio at any screen width.
        overallPanelInactiveBkgImage.setSize(getWidth(), getWidth() * AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudBottomInactiveBarBkg));
        overallPanelInactiveBkgImage.setX(getWidth() * 0.5f - overallPanelInactiveBkgImage.getWidth() * 0.5f);
        // Setting Y to the bar height minus half the image height centres this image on the bar's
        // top edge, so half of it extends above the group's bounds.
        overallPanelInactiveBkgImage.setY(getHeight() - overallPanelInactiveBkgImage.getHeight() * 0.5f);
        overallPanelInactiveBkgImage.setVisible(true);
        addActor(overallPanelInactiveBkgImage);

        Image overallBkgImage = new Image(airportGame.texManager.matchHudBottomBlueBkg);
        // The blue background is 2.5 bar heights tall, and the Y on the next line aligns its top
        // with the bar's top, so it reaches 1.5 bar heights below the group's origin.
        overallBkgImage.setSize(getWidth(), getHeight() * 2.5f);
        overallBkgImage.setY(getHeight() - overallBkgImage.getHeight());
        addActor(overallBkgImage);

        // Both rows share this height and are centred at 70% and 24% of the bar height. With a 170
        // px bar, each row is 68 px tall, the upper row spans 85 to 153 and the lower row spans
        // 6.8 to 74.8.
        final float LINE_HEIGHT = getHeight() * 0.4f;
        final float FIRST_POS_Y = getHeight() * 0.7f;
        final float SECOND_POS_Y = getHeight() * 0.24f;

        //DIFFICULTY
        difficultyLineBkg = new Image(airportGameParam.texManager.matchHudVisitingBottomBlackRect);
        // The row background covers 0.7962963 of the bar width and is centred horizontally; the
        // arrow buttons are positioned from its X and width.
        difficultyLineBkg.setSize(getWidth() * 0.7962963f, LINE_HEIGHT);
        difficultyLineBkg.setX(getWidth() * 0.5f - difficultyLineBkg.getWidth() * 0.5f);
        difficultyLineBkg.setY(FIRST_POS_Y - difficultyLineBkg.getHeight() * 0.5f);
        addActor(difficultyLineBkg);

        // The text comes from the group that is loaded when the bar is built; this class sets the
        // label text only here.
        difficultyLabel = new Label(airportGame.translationManager.getVisitingDifficultyFromBlock(airportGame.photoShareManager.currentLoadedPhotoGroupType)
                , new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
        difficultyLabel.setColor(Color.WHITE);
        difficultyLabel.setSize(0.5f * getWidth(), LINE_HEIGHT);
        difficultyLabel.setX(getWidth() * 0.5f - difficultyLabel.getWidth() * 0.5f);
        difficultyLabel.setY(FIRST_POS_Y - difficultyLabel.getHeight() * 0.5f);
        difficultyLabel.setAlignment(Align.center);
        airportGame.setLabelMaximumFontScale(difficultyLabel, 1.2f);
        addActor(difficultyLabel);
        
        btnRightArrowDifficulty = new Button(new TextureRegionDrawable(airportGame.texManager.matchHudVisitingTopBtnNext.get(0))
                , new TextureRegionDrawable(airportGame.texManager.matchHudVisitingTopBtnNext.get(1)));
        btnRightArrowDifficulty.setColor(Color.WHITE);
        btnRightArrowDifficulty.setSize(LINE_HEIGHT, LINE_HEIGHT);
        // The right arrow sits flush with the row's right end, less 0.2 of its own width. With a
        // 68 px button, its right edge lies 13.6 px inside the row background.
        btnRightArrowDifficulty.setX(difficultyLineBkg.getX() + difficultyLineBkg.getWidth() - btnRightArrowDifficulty.getWidth() * 1.2f);
        btnRightArrowDifficulty.setY(FIRST_POS_Y - btnRightArrowDifficulty.getHeight() * 0.5f);
        // Each arrow listener ignores clicks while a modal panel is visible or the match is
        // paused, so no sound plays and no download starts in those states.
        btnRightArrowDifficulty.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(screenMatch.hud.hasVisibleModalPanel()) return;
                if (currentMatch.isMatchPaused()) return;
                airportGame.soundManager.playButtonSound();
                handleClickedNextOrPrevDifficulty(1);
            }
        });
        addActor(btnRightArrowDifficulty);

        btnLeftArrowDifficulty = new Button(new TextureRegionDrawable(airportGame.texManager.matchHudVisitingTopBtnNext.get(0))
                , new TextureRegionDrawable(airportGame.texManager.matchHudVisitingTopBtnNext.get(1)));
        btnLeftArrowDifficulty.setColor(Color.WHITE);
        btnLeftArrowDifficulty.setSize(LINE_HEIGHT, LINE_HEIGHT);
        // Buttons are groups, and their rotation only takes effect when drawn if transform is
        // enabled. The 180° turn around the button's centre makes the next-arrow texture point
        // left without a separate image.
        btnLeftArrowDifficulty.setTransform(true);
        btnLeftArrowDifficulty.setOrigin(0.5f * LINE_HEIGHT, 0.5f * LINE_HEIGHT);
        btnLeftArrowDifficulty.setRotation(180f);
        // The left arrow's X is the row start plus 0.2 of the button width, which mirrors the
        // right arrow's 0.2 inset.
        btnLeftArrowDifficulty.setX(difficultyLineBkg.getX() + btnRightArrowDifficulty.getWidth() * 0.2f);
        btnLeftArrowDifficulty.setY(FIRST_POS_Y - btnLeftArrowDifficulty.getHeight() * 0.5f);
        btnLeftArrowDifficulty.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(screenMatch.hud.hasVisibleModalPanel()) return;
                if (currentMatch.isMatchPaused()) return;
                airportGame.soundManager.playButtonSound();
                handleClickedNextOrPrevDifficulty(-1);
            }
        });
        addActor(btnLeftArrowDifficulty);

        //DAY BLOCK
        dayBlockLineBkg = new Image(airportGameParam.texManager.matchHudVisitingBottomBlackRect);
        dayBlockLineBkg.setSize(getWidth() * 0.7962963f, LINE_HEIGHT);
        dayBlockLineBkg.setX(getWidth() * 0.5f - dayBlockLineBkg.getWidth() * 0.5f);
        dayBlockLineBkg.setY(SECOND_POS_Y - dayBlockLineBkg.getHeight() * 0.5f);
        addActor(dayBlockLineBkg);

        dayBlockLabel = new Label(airportGame.translationManager.getVisitingDayBlockFromBlock(airportGame.photoShareManager.currentLoadedPhotoGroupType)
                 , new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
        dayBlockLabel.setColor(Color.WHITE);
        dayBlockLabel.setSize(0.5f * getWidth(), LINE_HEIGHT);
        dayBlockLabel.setX(getWidth() * 0.5f - dayBlockLabel.getWidth() * 0.5f);
        dayBlockLabel.setY(SECOND_POS_Y - dayBlockLabel.getHeight() * 0.5f);
        dayBlockLabel.setAlignment(Align.center);
        airportGame.setLabelMaximumFontScale(dayBlockLabel, 1.2f);
        addActor(dayBlockLabel);

        btnRightArrowDayBlock = new Button(new TextureRegionDrawable(airportGame.texManager.matchHudVisitingTopBtnNext.get(0))
                , new TextureRegionDrawable(airportGame.texManager.matchHudVisitingTopBtnNext.get(1)));
        btnRightArrowDayBlock.setColor(Color.WHITE);
        btnRightArrowDayBlock.setSize(LINE_HEIGHT, LINE_HEIGHT);
        // This uses the difficulty row's X and width; both rows are built with the same width and
        // centring, so the day-block arrows line up under the difficulty arrows.
        btnRightArrowDayBlock.setX(difficultyLineBkg.getX() + difficultyLineBkg.getWidth() - btnRightArrowDayBlock.getWidth() * 1.2f);
        btnRightArrowDayBlock.setY(SECOND_POS_Y - btnRightArrowDayBlock.getHeight() * 0.5f);
        btnRightArrowDayBlock.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(screenMatch.hud.hasVisibleModalPanel()) return;
                if (currentMatch.isMatchPaused()) return;
                airportGame.soundManager.playButtonSound();
                handleClickedNextOrPrevDayBlock(1);
            }
        });
        addActor(btnRightArrowDayBlock);

        btnLeftArrowDayBlock = new Button(new TextureRegionDrawable(airportGame.texManager.matchHudVisitingTopBtnNext.get(0))
                , new TextureRegionDrawable(airportGame.texManager.matchHudVisitingTopBtnNext.get(1)));
        btnLeftArrowDayBlock.setColor(Color.WHITE);
        btnLeftArrowDayBlock.setSize(LINE_HEIGHT, LINE_HEIGHT);
        btnLeftArrowDayBlock.setTransform(true);
        btnLeftArrowDayBlock.setOrigin(0.5f * LINE_HEIGHT, 0.5f * LINE_HEIGHT);
        btnLeftArrowDayBlock.setRotation(180f);
        // The width read from the difficulty arrow equals LINE_HEIGHT, which is the same size used
        // for this button.
        btnLeftArrowDayBlock.setX(difficultyLineBkg.getX() + btnRightArrowDifficulty.getWidth() * 0.2f);
        btnLeftArrowDayBlock.setY(SECOND_POS_Y - btnLeftArrowDayBlock.getHeight() * 0.5f);
        btnLeftArrowDayBlock.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(screenMatch.hud.hasVisibleModalPanel()) return;
                if (currentMatch.isMatchPaused()) return;
                airportGame.soundManager.playButtonSound();
                handleClickedNextOrPrevDayBlock(-1);
            }
        });
        addActor(btnLeftArrowDayBlock);

    }

    /**
     * Moves by ten days per click while keeping the current match mode; for example, day 20 with
     * delta -1 requests day 10.
     */
    private void handleClickedNextOrPrevDayBlock(final int delta) {
        // A start time above zero means a download is still pending, so further clicks are ignored
        // until polling clears it.
        if (lastPhotoLoadDownloadStartedMs <= 0) {

            AirportPhotoShareGroupType currentGroup = airportGame.photoShareManager.currentLoadedPhotoGroupType;
            AirportMatchMode matchMode = currentGroup.getMatchMode();
            int dayNumber = currentGroup.getDay();

            AirportPhotoShareGroupType newGroup;
            int newDayNumber = dayNumber + (delta * 10);

            newGroup = AirportPhotoShareGroupType.getGroup(matchMode, newDayNumber);
            // When getGroup returns the current group for the shifted day, the request instead
            // uses day 0 going forward or day 9999 going backward.
            if (newGroup != currentGroup) {
                // The previous load timestamp is captured before the download call, so polling can
                // detect a change even if the call updates currentLoadedPhotosMs immediately.
                lastPhotoLoadDownloadStartedMs = System.currentTimeMillis();
                lastPhotoLoadDownloadLastMs = airportGame.photoShareManager.currentLoadedPhotosMs;
                airportGame.photoShareManager.downloadPhotosOfAirports(newGroup);
            } else {
                // Already at the edge: wrap around to the other end
                if (delta > 0) newDayNumber = 0;
                else newDayNumber = 9999;

                newGroup = AirportPhotoShareGroupType.getGroup(matchMode, newDayNumber);

                lastPhotoLoadDownloadStartedMs = System.currentTimeMillis();
                lastPhotoLoadDownloadLastMs = airportGame.photoShareManager.currentLoadedPhotosMs;
                airportGame.photoShareManager.downloadPhotosOfAirports(newGroup);
            }
        }
    }

    /**
     * Toggles between the two modes: sandbox becomes hardcore, and any other mode becomes sandbox.
     * The request always asks for day 10 of the new mode, so the current day is not carried over.
     */
    private void handleClickedNextOrPrevDifficulty(final int delta) {
        if (lastPhotoLoadDownloadStartedMs <= 0) {

            AirportPhotoShareGroupType currentGroup = airportGame.photoShareManager.currentLoadedPhotoGroupType;
            AirportMatchMode matchMode = currentGroup.getMatchMode();

            AirportMatchMode newMatchMode;
            if (matchMode == AirportMatchMode.SANDBOX_MATCH) newMatchMode = AirportMatchMode.HARDCORE_MATCH;
            else newMatchMode = AirportMatchMode.SANDBOX_MATCH;

            int newDayNumber = 10;
            AirportPhotoShareGroupType newGroup = AirportPhotoShareGroupType.getGroup(newMatchMode, newDayNumber);

            lastPhotoLoadDownloadStartedMs = System.currentTimeMillis();
            lastPhotoLoadDownloadLastMs = airportGame.photoShareManager.currentLoadedPhotosMs;
            airportGame.photoShareManager.downloadPhotosOfAirports(newGroup);
        }
    }

    /**
     * Zero means no pending request. Otherwise these fields hold the click time and the value of
     * currentLoadedPhotosMs just before the download began.
     */
    private long lastPhotoLoadDownloadStartedMs;
    private long lastPhotoLoadDownloadLastMs;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Polling runs after the children are drawn, once per frame, and only while this bar is
        // being drawn.
        super.draw(batch, parentAlpha);
        updateCheckPhotoDownloadProgressIfApplicable();
    }

    private void updateCheckPhotoDownloadProgressIfApplicable() {
        if (lastPhotoLoadDownloadStartedMs > 0) {
            // The timeout is checked before the completion check. A request started at time t
            // shows the error toast on the first frame after t + 3000 ms and returns to idle, and
            // later load results are then not acted on here.
            if (lastPhotoLoadDownloadStartedMs + 3000 < System.currentTimeMillis()) {
                lastPhotoLoadDownloadStartedMs = 0;
                lastPhotoLoadDownloadLastMs = 0;
                airportGame.showToast(airportGame.translationManager.getErrorDownloadingAirportsTryAgain());
            }
            else if (lastPhotoLoadDownloadLastMs != airportGame.photoShareManager.currentLoadedPhotosMs) {
                lastPhotoLoadDownloadStartedMs = 0;
                lastPhotoLoadDownloadLastMs = 0;

                // When the load produced a null or empty list, the bar re-arms the timer and
                // requests lastValidGroupType instead, so the poll keeps watching that retry.
                if (airportGame.photoShareManager.currentLoadedPhotoList == null || airportGame.photoShareManager.currentLoadedPhotoList.size() == 0) {
                    lastPhotoLoadDownloadStartedMs = System.currentTimeMillis();
                    lastPhotoLoadDownloadLastMs = airportGame.photoShareManager.currentLoadedPhotosMs;
                    airportGame.photoShareManager.downloadPhotosOfAirports(airportGame.photoShareManager.lastValidGroupType);
                    airportGame.showToast(airportGame.translationManager.getErrorDownloadingAirportsTryAgain());
                } else {
                    // The switch is posted as a runnable, so it runs on the render thread in a
                    // later frame rather than inside this draw call.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                        airportGame.interMatchManager.startViewAirportsMatch(0);
                        }
                    });
                }
            }
        }
    }
}
