/*
 * Builds and runs the main menu screen: showing it clears the finished match, swaps match textures
 * for menu ones, routes input to the back-key handler before the stage, and lays out a sky
 * background, drifting clouds, a logo and a bottom group holding the mode selector,
 * start/continue, delete-progress and tutorial controls. The selected menu mode lives in
 * prefsManager, and every change to it or to the ongoing-match state goes through
 * refreshButtonsVisibilities, which recomputes texts and visibility from those two sources. Each
 * frame acts and draws the stage, then polls a photo download that the visit-airports mode may
 * have started.
 */
package com.altarex.airport.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportGamesLoginDesireType;
import com.altarex.airport.model.type.AirportGooglePlayGamesLoginState;
import com.altarex.airport.model.type.AirportIapPurchasableItemType;
import com.altarex.airport.model.type.AirportMainMenuMode;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportPhotoShareGroupType;
import com.altarex.airport.model.type.AirportScreenType;
import com.altarex.airport.model.type.AirportTexturePackType;
import com.altarex.airport.screen.others.AirportButtonWithText;
import com.altarex.airport.screen.others.AirportDialogTwoButtons;
import com.altarex.airport.screen.others.AirportOnClickHandler;
import com.altarex.airport.screen.others.AirportScreenMainMenuTopBar;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen registered as MAIN_MENU; all actors are created in showInner, so the fields below stay
 * null until that first call.
 */
public class AirportScreenMainMenu extends AirportBaseScreen {

	/**
	 * Filled by initializeAddCloudsToBkg and read there to keep each new cloud vertically apart
	 * from those already placed.
	 */
	private final List<MainMenuCloud> mainMenuClouds;
	private Image mainMenuBkgSky;
	private Group layerBottomButtons;

	private Label gameModeTitleLabel;
	private Label gameModeDescriptionLabel;

	private AirportButtonWithText btnStart;
	private AirportButtonWithText btnContinue;

	private Image hardcoreButtonLockedIcon;
	private Button btnDeleteProgress;

	private Button btnShowTutorial;
	private Actor tutorialClickArea;
	private Label labelShowTutorial;

	private Button gameModeLeftBtn;
	private Button gameModeRightBtn;

	private AirportScreenMainMenuTopBar mainMenuTopBar;
	private Image imageLogo;

	/**
	 * Debounce timestamp shared by start and continue; it starts at 0, so the first click always
	 * passes the 1000 ms check.
	 */
	private long lastClickedStartOrContinueMs;
	/**
	 * Non-zero only while a visit-airports photo download is awaited; renderInner polls against it
	 * and resets it to 0 once resolved or timed out.
	 */
	private long lastPhotoLoadDownloadStartedMs;
	/**
	 * Snapshot of photoShareManager.currentLoadedPhotosMs taken when the download was requested;
	 * any later difference means new photo data arrived.
	 */
	private long lastPhotoLoadDownloadLastMs;

	public AirportScreenMainMenu(AirportGame airportGame) {
		super(airportGame, AirportScreenType.MAIN_MENU);
		this.mainMenuClouds = new ArrayList<>();

		this.airportGame.rebuildScoresTables();
	}

	@Override
	public void showInner() {
		// Computed first because every label below scales its font from baseFontScale.
		airportGame.buildBaseFontScale(getScreenWidth(), getScreenHeight());
		// The ghost is reset while the match reference still exists, since the next step drops it.
		if (airportGame.currentMatch != null) {
			airportGame.currentMatch.ghostHandler.resetGhost();
		}

		airportGame.currentMatch= null;
		// Match textures are unloaded before menu textures are loaded, so both sets are never
		// requested together by this screen.
		airportGame.texManager.unloadMatchTextures();
		airportGame.texManager.loadMainMenuTextures();
		airportGame.adsManager.hideBanner();

		// The back-key handler is added before the stage, so it sees each input event first.
		InputMultiplexer multiplexer= new InputMultiplexer();
		multiplexer.addProcessor(airportGame.backKeyHandler);
		multiplexer.addProcessor(mainStage);
		Gdx.input.setInputProcessor(multiplexer);

		// Covers the screen with a 5% margin while keeping the texture ratio: e.g. on 1000x2000
		// with ratio 1.5, width 1050 gives height 1575, which is too short, so height becomes 2100
		// and width 1400.
		float bkgImageWidth= getScreenWidth() * 1.05f;
		float bkgImageHeight= bkgImageWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuBkg);

		if (bkgImageHeight <= getScreenHeight()) {
			bkgImageHeight= getScreenHeight() * 1.05f;
			bkgImageWidth= bkgImageHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuBkg);
		}

		mainMenuBkgSky = new Image(airportGame.texManager.mainMenuBkg);
		mainMenuBkgSky.setSize(bkgImageWidth, bkgImageHeight);
		// Centering splits the overflow evenly on both sides, so equal amounts are cropped at each
		// edge.
		mainMenuBkgSky.setX(getScreenWidth() * 0.5f - mainMenuBkgSky.getWidth() * 0.5f);
		mainMenuBkgSky.setY(getScreenHeight() * 0.5f - mainMenuBkgSky.getHeight() * 0.5f);
		mainStage.addActor(mainMenuBkgSky);

		// Clouds are added after the sky and before the logo, so they draw between the two.
		initializeAddCloudsToBkg();

		// Vertical split: the logo area runs from 90% of the height down to 53%, and the bottom
		// area is everything below; e.g. height 2000 gives logo area 1800 to 1060 and bottom
		// height 1060.
		float topLogoAreaTopY = getScreenHeight() * 0.9f;
		float topLogoAreaHeight = getScreenHeight() * 0.37f;
		float bottomAreaTopY = topLogoAreaTopY - topLogoAreaHeight;
		float bottomAreaHeight = bottomAreaTopY;

		// The logo is first sized to 90% of its area height; if the width derived from the texture
		// ratio exceeds 99% of the screen, width is clamped and height recomputed from the same
		// ratio.
		float logoMaxHeight = topLogoAreaHeight * 0.9f;
		float logoMaxWidth = getScreenWidth() * 0.99f;
		float logoActualHeight= logoMaxHeight;
		float logoActualWidth= logoActualHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuAirportLogo);

		if (logoActualWidth > logoMaxWidth) {
			logoActualWidth= logoMaxWidth;
			logoActualHeight= logoActualWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuAirportLogo);
		}

		imageLogo = new Image(airportGame.texManager.mainMenuAirportLogo);
		imageLogo.setSize(logoActualWidth, logoActualHeight);
		imageLogo.setX(getScreenWidth() * 0.5f - imageLogo.getWidth() * 0.5f);
		// Centers the logo vertically on the middle of the logo area.
		imageLogo.setY((topLogoAreaTopY - 0.5f * topLogoAreaHeight) - imageLogo.getHeight() * 0.5f);
		imageLogo.addListener(new ClickListener() {
			public int numClicksOnLogo= 0;
			public void clicked(InputEvent event, float x, float y) {
			}
		});
		mainStage.addActor(imageLogo);

		//BOTTOM LAYER [ game modes / start / continue]
		layerBottomButtons = new Group();
		// The group stays at the stage origin, so child Y values below are measured from the
		// screen bottom up to bottomAreaTopY.
		layerBottomButtons.setSize(getScreenWidth(), bottomAreaHeight);
		mainStage.addActor(layerBottomButtons);

		// Bands stacked downward from the group top: start/continue 20%, lock icon 15%, mode title
		// and description 40%, tutorial 15%; e.g. height 1060 gives 1060→848, 848→689, 689→265 and
		// 265→106, leaving the lowest 10% empty.
		float bottomStartContinueButtonsTopY= layerBottomButtons.getHeight() * 1.0f;
		float bottomStartContinueButtonsHeight= bottomAreaHeight * 0.2f;
		float bottomLockedButtonTopY = bottomStartContinueButtonsTopY - bottomStartContinueButtonsHeight;
		float bottomLockedButtonHeight= bottomAreaHeight * 0.15f;
		float bottomGameModeDescriptionTopY= bottomLockedButtonTopY - bottomLockedButtonHeight;
		float bottomGameModeDescriptionHeight= bottomAreaHeight * 0.4f;
		float bottomTutorialTopY= bottomGameModeDescriptionTopY - bottomGameModeDescriptionHeight;
		float bottomTutorialHeight= bottomAreaHeight * 0.15f;

		// The lock icon is half the lock band height and centered both ways in that band.
		float iconLockedSize= bottomLockedButtonHeight * 0.5f;
		hardcoreButtonLockedIcon = new Image(airportGame.texManager.mainMenuLockedIcon);
		hardcoreButtonLockedIcon.setSize(iconLockedSize, iconLockedSize);
		hardcoreButtonLockedIcon.setX(getScreenWidth() * 0.5f - hardcoreButtonLockedIcon.getWidth() * 0.5f);
		hardcoreButtonLockedIcon.setY((bottomLockedButtonTopY - 0.5f * bottomLockedButtonHeight) - hardcoreButtonLockedIcon.getHeight() * 0.5f);
		layerBottomButtons.addActor(hardcoreButtonLockedIcon);

		// Initial texts come from the stored mode; refreshButtonsVisibilities rewrites them at the
		// end of showInner and after every mode change.
		AirportMainMenuMode selectedMainMenuMatchMode= airportGame.prefsManager.getSelectedMainMenuMatchMode();
		Label.LabelStyle gameModeLabelStyle= new Label.LabelStyle(airportGame.texManager.fontLargeBold, Color.WHITE);
		gameModeTitleLabel = new Label(airportGame.translationManager.getMainMenuMatchModeName(selectedMainMenuMatchMode), gameModeLabelStyle);
		gameModeTitleLabel.setSize(getScreenWidth() * 0.7f, 0.3f * bottomGameModeDescriptionHeight);
		gameModeTitleLabel.setX(getScreenWidth() * 0.5f - gameModeTitleLabel.getWidth() * 0.5f);
		// The title occupies the top 30% of the description band.
		gameModeTitleLabel.setY(bottomGameModeDescriptionTopY - gameModeTitleLabel.getHeight());
		gameModeTitleLabel.setAlignment(Align.center);
		gameModeTitleLabel.setFontScale(airportGame.baseFontScale * 1.2f);
		gameModeTitleLabel.setTouchable(Touchable.disabled);
		layerBottomButtons.addActor(gameModeTitleLabel);

		boolean isHardcoreUnlocked= airportGame.prefsManager.isUnlockedHardcoreMode();
		gameModeDescriptionLabel = new Label(airportGame.translationManager.getMainMenuMatchModeDescription(selectedMainMenuMatchMode, isHardcoreUnlocked), new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
		gameModeDescriptionLabel.setSize(getScreenWidth() * 0.7f, 0.5f * bottomGameModeDescriptionHeight);
		gameModeDescriptionLabel.setX(getScreenWidth() * 0.5f - gameModeDescriptionLabel.getWidth() * 0.5f);
		// The description sits under the title with a gap of 5% of its own height.
		gameModeDescriptionLabel.setY(gameModeTitleLabel.getY()-gameModeDescriptionLabel.getHeight() * 1.05f);
		gameModeDescriptionLabel.setAlignment(Align.center);
		gameModeDescriptionLabel.setWrap(true);
		gameModeDescriptionLabel.setFontScale(airportGame.baseFontScale * 1.2f);
		gameModeDescriptionLabel.setTouchable(Touchable.disabled);
		layerBottomButtons.addActor(gameModeDescriptionLabel);

		// Arrow width is 35% of the total side margin left by the 70%-wide description; e.g. width
		// 1000 gives a margin of 300 and arrows 105 wide.
		float modeArrowWidth = (getScreenWidth() - gameModeDescriptionLabel.getWidth()) * 0.35f;
		float modeArrowHeight = modeArrowWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuBtnRightArrow.get(0));

		// The left arrow reuses the right-arrow up/down textures and is rotated 180 degrees about
		// its center; setTransform(true) is needed because a Button is a Table, which does not
		// apply rotation unless transform is on.
		TextureRegionDrawable leftButtonUpTex= new TextureRegionDrawable(airportGame.texManager.mainMenuBtnRightArrow.get(0));
		TextureRegionDrawable leftButtonDownTex= new TextureRegionDrawable(airportGame.texManager.mainMenuBtnRightArrow.get(1));
		gameModeLeftBtn = new Button(leftButtonUpTex, leftButtonDownTex);
		gameModeLeftBtn.setSize(modeArrowWidth, modeArrowHeight);
		gameModeLeftBtn.setTransform(true);
		gameModeLeftBtn.setOrigin(0.5f * modeArrowWidth, 0.5f * modeArrowHeight);
		gameModeLeftBtn.setRotation(180f);
		// Centers the arrow in the middle of the left margin: with width 1000 the label starts at
		// 150, the arrow center lands at 75 and its X at 22.5.
		gameModeLeftBtn.setX(gameModeDescriptionLabel.getX() - ((getScreenWidth() - gameModeDescriptionLabel.getWidth()) * 0.25f) - (0.5f * modeArrowWidth));
		// Both arrows line up at 65% of the description label height.
		gameModeLeftBtn.setY(gameModeDescriptionLabel.getY() + gameModeDescriptionLabel.getHeight() * 0.65f - gameModeLeftBtn.getHeight() * 0.5f);
		gameModeLeftBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				airportGame.soundManager.playButtonSound();
				toggleGameMode(-1);
			}
		});
		layerBottomButtons.addActor(gameModeLeftBtn);

		gameModeRightBtn = new Button(new TextureRegionDrawable(airportGame.texManager.mainMenuBtnRightArrow.get(0)),
										new TextureRegionDrawable(airportGame.texManager.mainMenuBtnRightArrow.get(1)));
		gameModeRightBtn.setOrigin(Align.center);
		gameModeRightBtn.setSize(modeArrowWidth, modeArrowHeight);
		// Mirrors the left arrow position: centered in the middle of the right margin.
		gameModeRightBtn.setX(gameModeDescriptionLabel.getRight()+((getScreenWidth() - gameModeDescriptionLabel.getWidth()) * 0.25f) - (0.5f * modeArrowWidth));
		gameModeRightBtn.setY(gameModeLeftBtn.getY());
		gameModeRightBtn.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				airportGame.soundManager.playButtonSound();
				toggleGameMode(1);
			}
		});
		layerBottomButtons.addActor(gameModeRightBtn);

		float startButtonWidth = getScreenWidth() * 0.52f;
		float startButtonHeight = getScreenHeight() * 0.075f;

		btnStart= new AirportButtonWithText(airportGame.translationManager.getMainMenuStartButton(), null,
				airportGame.texManager.mainMenuBtnStartOrContinue, startButtonWidth, startButtonHeight,
				0.8f, 0.6f, airportGame.texManager.fontLargeBold, 0.5f, 0.5f, 0.5f);
		// Centered horizontally and vertically centered in the top band.
		btnStart.setPosition((getScreenWidth() - btnStart.getWidth()) / 2.0f, bottomStartContinueButtonsTopY - (0.5f * bottomStartContinueButtonsHeight) - (btnStart.getHeight() * 0.5f));
		btnStart.setClickHandler(new AirportOnClickHandler() {
			public void handleClick() {
				// Accepts a click only if at least 1000 ms passed since the last accepted one,
				// e.g. last at 5000 rejects a click at 5800 and accepts one at 6000.
				if (lastClickedStartOrContinueMs + 1000L <= System.currentTimeMillis()) {
					lastClickedStartOrContinueMs= System.currentTimeMillis();
					airportGame.soundManager.playButtonSound();

					AirportMainMenuMode selectedMainMenuMatchMode= airportGame.prefsManager.getSelectedMainMenuMatchMode();
					// A locked hardcore mode shows the unlock dialog instead of starting a match.
					if (selectedMainMenuMatchMode == AirportMainMenuMode.MAINMENU_HARDCORE
							&& !airportGame.prefsManager.isUnlockedHardcoreMode()) {												//BLOCKED MODE - SHOW UNLOCK DIALOG
						showPendingUnlockHardcoreMode();
					} else {																																		//LAUNCH MATCH
						// A mode with no difficulty is the visit-airports mode, which starts a
						// photo download instead of a match.
						if (selectedMainMenuMatchMode.difficulty != null) {
							airportGame.interMatchManager.startNewMatch(selectedMainMenuMatchMode.difficulty, airportGame.prefsManager.isTutorialEnabled());
						} else {																// VISIT AIRPORTS MODE
							handleClickVisitAirports();
						}

						// Stamped again after the launch call returns, so the 1 s window counts
						// from the end of a possibly slow start.
						lastClickedStartOrContinueMs= System.currentTimeMillis();
					}
				}
			}
		});
		airportGame.setLabelMaximumFontScale(btnStart.refLabel, 1.20f);
		layerBottomButtons.addActor(btnStart);

		btnContinue= new AirportButtonWithText(airportGame.translationManager.getMainMenuContinueButton(), null,
				airportGame.texManager.mainMenuBtnStartOrContinue, startButtonWidth, startButtonHeight,
				0.8f, 0.6f, airportGame.texManager.fontLargeBold, 0.5f, 0.5f, 0.5f);
		// Continue shares the start button position; refreshButtonsVisibilities shows exactly one
		// of the two.
		btnContinue.setPosition((getScreenWidth() - btnContinue.getWidth()) / 2.0f, btnStart.getY());
		btnContinue.setClickHandler(new AirportOnClickHandler() {
			public void handleClick() {
				if (lastClickedStartOrContinueMs + 1000L <= System.currentTimeMillis()) {
					lastClickedStartOrContinueMs= System.currentTimeMillis();
					airportGame.soundManager.playButtonSound();
					// Resumes the ongoing match for the difficulty of the currently selected mode.
					airportGame.interMatchManager.continueExistingMatch(airportGame.prefsManager.getSelectedMainMenuMatchMode().difficulty);
					lastClickedStartOrContinueMs= System.currentTimeMillis();
				}
			}
		});
		airportGame.setLabelMaximumFontScale(btnContinue.refLabel, 1.20f);
		layerBottomButtons.addActor(btnContinue);

		//DELETE BUTTON
		float deleteProgressBtnHeight = btnContinue.getHeight() * 0.85f;
		// Width follows the texture ratio from a height of 85% of the continue button.
		float deleteProgressBtnWidth = deleteProgressBtnHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuBtnDeleteProgress.get(0));
		btnDeleteProgress = new Button(new TextureRegionDrawable(airportGame.texManager.mainMenuBtnDeleteProgress.get(0)),
										new TextureRegionDrawable(airportGame.texManager.mainMenuBtnDeleteProgress.get(1)));
		btnDeleteProgress.setSize(deleteProgressBtnWidth, deleteProgressBtnHeight);
		// Placed right of the continue button; e.g. width 1000 puts continue at 240 with width
		// 520, and this button at 240 + 624 = 864.
		btnDeleteProgress.setX(btnContinue.getX() + btnContinue.getWidth() * 1.2f);
		btnDeleteProgress.setY(btnContinue.getY() + btnContinue.getHeight() * 0.56f - btnDeleteProgress.getHeight() * 0.5f);
		btnDeleteProgress.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				askDeleteProgressConfirmation();
			}
		});
		layerBottomButtons.addActor(btnDeleteProgress);

		//TUTORIAL
		//CHECKBOX
		btnShowTutorial= new Button(new TextureRegionDrawable(airportGame.texManager.mainMenuTutorialUnchecked),
									new TextureRegionDrawable(airportGame.texManager.mainMenuTutorialChecked),
									new TextureRegionDrawable(airportGame.texManager.mainMenuTutorialChecked));
		// The checked drawable serves as both the down and checked image, so after a click the
		// button shows checked until it is toggled again.
		btnShowTutorial.setSize(0.4f * bottomTutorialHeight, 0.4f * bottomTutorialHeight);
		btnShowTutorial.setX(btnStart.getX() + btnStart.getWidth() * 0.22f);
		btnShowTutorial.setY((bottomTutorialTopY - 0.5f * bottomTutorialHeight)  - btnShowTutorial.getHeight() * 0.5f);
		// Initial visibility only; refreshButtonsVisibilities overrides it at the end of
		// showInner.
		btnShowTutorial.setVisible(selectedMainMenuMatchMode.difficulty == AirportMatchMode.SANDBOX_MATCH);
		btnShowTutorial.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				airportGame.soundManager.playButtonSound();
				// The Button toggles its own checked state before this listener runs, so the
				// stored preference mirrors the new state.
				setTutorialEnabled(btnShowTutorial.isChecked());
			}
		});

		Label.LabelStyle tutorialLabelStyle= new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
		labelShowTutorial = new Label(airportGame.translationManager.getMainMenuShowTutorial(), tutorialLabelStyle);
		labelShowTutorial.setSize(getScreenWidth() * 0.7f, btnShowTutorial.getHeight() * 1.03f);
		labelShowTutorial.setX(btnShowTutorial.getRight() + btnShowTutorial.getWidth() * 0.5f);
		labelShowTutorial.setY(btnShowTutorial.getY() + (btnShowTutorial.getHeight() * 0.5f)  - (labelShowTutorial.getHeight() * 0.5f));
		labelShowTutorial.setAlignment(Align.left);
		airportGame.setLabelMaximumFontScale(labelShowTutorial, 1.30f);
		labelShowTutorial.setTouchable(Touchable.disabled);

		// Invisible actor that draws nothing and widens the tap target around the checkbox and its
		// label; it toggles from the stored preference rather than from the checkbox state.
		tutorialClickArea= new Actor();
		tutorialClickArea.setSize(getScreenWidth() * 0.5f, btnShowTutorial.getHeight() * 3.2f);
		tutorialClickArea.setX(getScreenWidth() * 0.5f - tutorialClickArea.getWidth() * 0.5f);
		tutorialClickArea.setY(btnShowTutorial.getY() + (btnShowTutorial.getHeight() * 0.5f)  - (tutorialClickArea.getHeight() * 0.5f));
		tutorialClickArea.setTouchable(Touchable.enabled);
		tutorialClickArea.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				airportGame.soundManager.playButtonSound();
				setTutorialEnabled(! airportGame.prefsManager.isTutorialEnabled());
			}
		});
		// Added before the label and checkbox so those draw and hit-test above it; the label is
		// not touchable, so taps on it fall through to this area.
		layerBottomButtons.addActor(tutorialClickArea);
		layerBottomButtons.addActor(labelShowTutorial);
		layerBottomButtons.addActor(btnShowTutorial);

		// Added last, so the top bar draws above and receives touches before everything else.
		mainMenuTopBar= new AirportScreenMainMenuTopBar(airportGame, this);
		mainStage.addActor(mainMenuTopBar);

		// Applies the final texts and visibilities for the stored mode and ongoing-match state.
		refreshButtonsVisibilities();
	}

	/**
	 * When visit airports is available, records the request time and the current photo timestamp,
	 * then requests the download; the result is picked up by
	 * updateCheckPhotoDownloadProgressIfApplicable each frame.
	 */
	private void handleClickVisitAirports() {
		if (airportGame.photoShareManager.isVisitAirportImplemented()) {
			lastPhotoLoadDownloadStartedMs= System.currentTimeMillis();
			lastPhotoLoadDownloadLastMs= airportGame.photoShareManager.currentLoadedPhotosMs;
			airportGame.photoShareManager.downloadPhotosOfAirports(AirportPhotoShareGroupType.SANDBOX_10);
		}
	}

	/**
	 * Called every frame; it does nothing unless a download is pending, and clears both fields
	 * before acting so each request ends in exactly one toast or one match start.
	 */
	private void updateCheckPhotoDownloadProgressIfApplicable() {
		if (lastPhotoLoadDownloadStartedMs > 0) {																//photos pending only right after the user asked
			// Times out after 6000 ms, e.g. started at 10000, a frame at 16001 shows the retry
			// toast.
			if (lastPhotoLoadDownloadStartedMs + 6000L < System.currentTimeMillis()) {
				lastPhotoLoadDownloadStartedMs= 0;
				lastPhotoLoadDownloadLastMs= 0;
				showToast(airportGame.translationManager.getErrorDownloadingAirportsTryAgain());
			} else if (lastPhotoLoadDownloadLastMs != airportGame.photoShareManager.currentLoadedPhotosMs) {			//For timestamp checks only to detect new data arriving
				lastPhotoLoadDownloadStartedMs= 0;
				lastPhotoLoadDownloadLastMs= 0;

				// A new timestamp with a null or empty list counts as a failure; otherwise the
				// airports view opens at index 0.
				if (airportGame.photoShareManager.currentLoadedPhotoList == null
						|| airportGame.photoShareManager.currentLoadedPhotoList.size() == 0) {
					showToast(airportGame.translationManager.getErrorDownloadingAirportsTryAgain());
				} else {
					airportGame.interMatchManager.startViewAirportsMatch(0);
				}
			}
		}
	}

	/**
	 * Tries to place 3 clouds between 40% and 95% of the screen height; each gets up to 200 random
	 * tries, and a cloud whose tries all fail is left out.
	 */
	private void initializeAddCloudsToBkg() {
		float cloudMinPosY = getScreenHeight() * 0.4f;
		float cloudMaxPosY = getScreenHeight() * 0.95f;
		float cloudSizeWidth= getCloudSizeWidth();
		float cloudSizeHeight= cloudSizeWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuCloud);

		for (int i = 0; i < 3; i++) {
			int numTries = 0;
			while (numTries < 200) {
				float cloudCenterPosY= MathUtils.random(cloudMinPosY, cloudMaxPosY);

				boolean shouldAdd= true;														//ensure clouds are not 'too close' vertically
				for (int j = 0; j < mainMenuClouds.size(); j++) {
					// An existing cloud's center is its Y plus half the shared cloud height; a
					// candidate within 17% of the screen height of any center is rejected.
					float deltaY= Math.abs(cloudCenterPosY - (mainMenuClouds.get(j).cloudImage.getY() + 0.5f * cloudSizeHeight));
					if (deltaY < getScreenHeight() * 0.17f) {
						shouldAdd= false;													//too close, will not add
					}
				}

				if (shouldAdd) {
					// The start center is random between 1.1 times the leftmost and 0.9 times the
					// rightmost travel center; with width 1000 that is -880 to 1620.
					float cloudCenterPosX= MathUtils.random(getCloudMinCenterPosX() * 1.1f, getCloudMaxCenterPosX() *0.9f);
					float scaleSign; //mirror alternative images
					if (MathUtils.randomBoolean()) {
						scaleSign = 1.0f;
					} else {
						scaleSign = -1.0f;
					}

					Image cloudImage = new Image(airportGame.texManager.mainMenuCloud);
					cloudImage.setSize(cloudSizeWidth, cloudSizeHeight);
					cloudImage.setX(cloudCenterPosX - (0.5f*cloudSizeWidth));
					cloudImage.setY(cloudCenterPosY - (0.5f*cloudSizeHeight));
					cloudImage.setOrigin(Align.center);
					// A -1 X scale about the center origin mirrors the cloud, giving two looks
					// from one texture.
					cloudImage.setScaleX(scaleSign);

					// The shadow is the same texture at 10% alpha, shifted down by 20% of the
					// cloud height and mirrored the same way.
					Image cloudShadowImage = new Image(airportGame.texManager.mainMenuCloud);
					cloudShadowImage.getColor().a= 0.1f;
					cloudShadowImage.setSize(cloudSizeWidth, cloudSizeHeight);
					cloudShadowImage.setX(cloudImage.getX());
					cloudShadowImage.setY(cloudImage.getY()-(0.2f*cloudSizeHeight));
					cloudShadowImage.setOrigin(Align.center);
					cloudShadowImage.setScaleX(scaleSign);

					// Shadow is added first so it draws under its cloud.
					mainStage.addActor(cloudShadowImage); 	//show below
					mainStage.addActor(cloudImage);			//show above

					// Speed is between 4% and 20% of the screen width per second.
					float cloudSpeed = MathUtils.random(getScreenWidth() * 0.04f, getScreenWidth() * 0.2f);
					mainMenuClouds.add(new MainMenuCloud(cloudImage, cloudShadowImage, cloudSpeed));

					// A full pass takes range / speed seconds, and the first leg only covers the
					// rest of the range from the start center; e.g. width 1000 gives range -800 to
					// 1800, speed 100 gives 26 s, and a start center of 500 makes the first leg
					// 0.5 of that, 13 s.
					float totalLoopTimeSeconds= (getCloudMaxCenterPosX() - getCloudMinCenterPosX()) / cloudSpeed;
					float fractionOfFirstLoop= (getCloudMaxCenterPosX() - cloudCenterPosX) / (getCloudMaxCenterPosX() - getCloudMinCenterPosX());

					// moveTo positions the left edge, so targets subtract half the width; after
					// the first leg the cloud jumps to the left end and crosses the full range
					// forever.
					cloudImage.addAction(Actions.sequence(
													Actions.moveTo(getCloudMaxCenterPosX() - 0.5f * cloudSizeWidth, cloudImage.getY(), (totalLoopTimeSeconds * fractionOfFirstLoop)),
													Actions.forever(Actions.sequence(
												Actions.moveTo(getCloudMinCenterPosX() - 0.5f * cloudSizeWidth, cloudImage.getY()),
												Actions.moveTo(getCloudMaxCenterPosX() - 0.5f * cloudSizeWidth, cloudImage.getY(), totalLoopTimeSeconds)))));
					// The shadow runs the same timed sequence at its own Y, so it stays under its
					// cloud.
					cloudShadowImage.addAction(
													Actions.sequence(
														Actions.moveTo(getCloudMaxCenterPosX() - 0.5f * cloudSizeWidth, cloudShadowImage.getY(), (totalLoopTimeSeconds * fractionOfFirstLoop)),
																		Actions.forever(Actions.sequence(
												Actions.moveTo(getCloudMinCenterPosX() - 0.5f * cloudSizeWidth, cloudShadowImage.getY()),
												Actions.moveTo(getCloudMaxCenterPosX() - 0.5f * cloudSizeWidth, cloudShadowImage.getY(), totalLoopTimeSeconds)))));
					// Stops retrying once this cloud is placed and moves on to the next.
					break;
				} else {
					++numTries;
				}
			}
		}
	}

	/**
	 * At the right end the cloud center is half a cloud width past the screen edge, so the whole
	 * cloud is off-screen.
	 */
	private float getCloudMaxCenterPosX() {
		return  getScreenWidth() + 0.5f * getCloudSizeWidth();
	}

	/**
	 * Mirror of the right end: the whole cloud is off-screen to the left.
	 */
	private float getCloudMinCenterPosX() {
		return 0f - 0.5f * getCloudSizeWidth();
	}

	/**
	 * Clouds are 1.6 times the screen width.
	 */
	private float getCloudSizeWidth() {
		return getScreenWidth() * 1.6f;
	}

	/**
	 * Steps the stored mode by delta with wrap-around; adding 5 times the mode count keeps the sum
	 * non-negative, e.g. with n modes ordinal 0 and delta -1 gives (0 - 1 + 5n) % n = n - 1.
	 */
	private void toggleGameMode(int delta) {
		int currentModeInt= airportGame.prefsManager.getSelectedMainMenuMatchMode().ordinal();

		int newModeInt= (currentModeInt + delta  + (AirportMainMenuMode.values().length * 5)) % AirportMainMenuMode.values().length;
		AirportMainMenuMode newMode= AirportMainMenuMode.values()[newModeInt];
		// If the step lands on visit airports while it is unavailable, one more step in the same
		// direction skips it.
		if (newMode == AirportMainMenuMode.MAINMENU_VISIT
					&& ! airportGame.photoShareManager.isVisitAirportImplemented()) {			//do not allow entering 'visit airports' if not implemented
			newModeInt= (newModeInt + delta + (AirportMainMenuMode.values().length * 5)) % AirportMainMenuMode.values().length;
			newMode= AirportMainMenuMode.values()[newModeInt];
		}

		// Persists the new mode, then rebuilds texts and visibilities from it.
		airportGame.prefsManager.setSelectedMainMenuMode(newMode);
		refreshButtonsVisibilities();
	}

	protected void showPendingUnlockHardcoreMode() {
		// Any open dialog is closed first, so this one replaces it.
		closeShowingDialogfIfOpen();

		AirportDialogTwoButtons newDialog= new AirportDialogTwoButtons(
												airportGame,
												airportGame.translationManager.getDialogPendingUnlockHardcoreTitle(),
												airportGame.translationManager.getDialogPendingUnlockHardcoreBody(),
												null,
												0f)
											.addCloseButton(new ClickListener() {
												public void clicked(InputEvent event, float x, float y) {
													airportGame.soundManager.playButtonSound();
													closeShowingDialogfIfOpen();
												}
											});
		showDialog(newDialog);
	}

	/**
	 * Derives every mode-dependent control from the stored mode and whether an ongoing match
	 * exists for that mode's difficulty.
	 */
	private void refreshButtonsVisibilities() {
		//start/continue button
		AirportMainMenuMode selectedMainMenuMode= airportGame.prefsManager.getSelectedMainMenuMatchMode();
		boolean canContinue= airportGame.interMatchManager.hasOngoingMatchToContinue(selectedMainMenuMode.difficulty);
		if (selectedMainMenuMode == AirportMainMenuMode.MAINMENU_VISIT) {
			// The start button reads as a visit button in the visit-airports mode.
			btnStart.refLabel.setText(airportGame.translationManager.getMainMenuVisitButton());
		} else {
			btnStart.refLabel.setText(airportGame.translationManager.getMainMenuStartButton());
		}
		// Start and continue are mutually exclusive; delete-progress is shown only alongside
		// continue.
		btnStart.setVisible(! canContinue);
		btnShowTutorial.setVisible(! canContinue);
		labelShowTutorial.setVisible(! canContinue);
		btnContinue.setVisible(canContinue);

		//others buttons
		btnDeleteProgress.setVisible(canContinue);

		boolean isModeLocked= false;
		// The lock icon shows only when hardcore is selected but not yet unlocked.
		if (selectedMainMenuMode == AirportMainMenuMode.MAINMENU_HARDCORE
				&& ! airportGame.prefsManager.isUnlockedHardcoreMode()) {
			isModeLocked= true;
		}

		hardcoreButtonLockedIcon.setVisible(isModeLocked);
		refreshTutorialCheckbox();

		//titles
		boolean isHardcoreUnlocked= airportGame.prefsManager.isUnlockedHardcoreMode();
		gameModeTitleLabel.setText(airportGame.translationManager.getMainMenuMatchModeName(selectedMainMenuMode));
		gameModeDescriptionLabel.setText(airportGame.translationManager.getMainMenuMatchModeDescription(selectedMainMenuMode, isHardcoreUnlocked));

		// Tutorial controls are shown only for MAINMENU_SANDBOX with no ongoing match; these last
		// three calls are what decide their final visibility.
		boolean isRegularMatch= false;
		if (selectedMainMenuMode == AirportMainMenuMode.MAINMENU_SANDBOX) {
			isRegularMatch= true;
		}

		labelShowTutorial.setVisible(isRegularMatch && ! canContinue);
		btnShowTutorial.setVisible(isRegularMatch && ! canContinue);
		tutorialClickArea.setVisible(isRegularMatch && ! canContinue);
	}

	/**
	 * Asks before deleting; yes closes the dialog and posts the deletion to the main thread, then
	 * refreshes so continue and delete hide again.
	 */
	protected void askDeleteProgressConfirmation() {
		closeShowingDialogfIfOpen();
		AirportDialogTwoButtons newDialog= new AirportDialogTwoButtons(
													airportGame,
													airportGame.translationManager.getDialogDeleteProgressTitle(),
													airportGame.translationManager.getDialogDeleteProgressBody(),
													null,
													0f)
												.addYesCancelButtons(
													new ClickListener() {
														public void clicked(InputEvent event, float x, float y) {
															airportGame.soundManager.playButtonSound();
															closeShowingDialogfIfOpen();

															airportGame.runtimeManager.postRunnableOnMainThread(new Runnable() {
																public void run() {
																	airportGame.interMatchManager.deleteOngoingMatch(airportGame.prefsManager.getSelectedMainMenuMatchMode().difficulty);

																	// Runs inside the posted runnable, after the
																	// deletion, so hasOngoingMatchToContinue already
																	// sees the match gone.
																	refreshButtonsVisibilities();
																}
															});
														}
													},
													new ClickListener() {
														public void clicked(InputEvent event, float x, float y) {
															airportGame.soundManager.playButtonSound();
															closeShowingDialogfIfOpen();
														}
													});
		showDialog(newDialog);
	}

	/**
	 * Stores the preference, then syncs the checkbox; setChecked does not fire the ClickListener,
	 * so this does not loop back.
	 */
	protected void setTutorialEnabled(boolean isEnabled) {
		airportGame.prefsManager.setTutorialEnabled(isEnabled);

		refreshTutorialCheckbox();
	}

	private void refreshTutorialCheckbox() {
		btnShowTutorial.setChecked(airportGame.prefsManager.isTutorialEnabled());
	}

	/**
	 * Clears to opaque black, advances and draws the stage, then runs the per-frame ticks and the
	 * photo download poll.
	 */
	@Override
	public void renderInner(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		mainStage.act(delta);
		mainStage.draw();

		airportGame.soundManager.stopTurbineFireLoopNow();
		airportGame.texManager.tickReleaseUnusedTexturePacks();
		airportGame.updateTickConsumePendingPurchases();
		updateCheckPhotoDownloadProgressIfApplicable();
	}

	public void resize(int width, int height) {
		// The true flag recenters the camera on the new viewport.
		mainStage.getViewport().update(width, height, true);
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Only the stage is disposed here; textures belong to texManager.
		mainStage.dispose();
	}

	/**
	 * Back closes an open dialog if there is one, otherwise exits the app; returning true marks
	 * the key as handled in every case.
	 */
	@Override
	public boolean onBackPressed() {
		if (! closeShowingDialogfIfOpen()) {
			Gdx.app.exit();
		}
		return true;
	}

	@Override
	public void onIapPurchaseUpdated() {
	}

	/**
	 * Runs once the screen is set up: restarts menu music, triggers login, remote params, an IAP
	 * price query and an analytics event, resets two animation texture packs and checks pending
	 * purchases.
	 */
	@Override
	public void onScreenInitialized() {
		airportGame.soundManager.stopAllMusics(false);
		airportGame.soundManager.startMusicMainChannelMainMenu();

		initializeGooglePlayGamesIfApplicable();
		airportGame.runtimeManager.loadRemoteParams();
		airportGame.runtimeManager.getIapRuntime().getPriceOfIap(AirportIapPurchasableItemType.airport_buy_diamonds_pack_small);
		airportGame.sendEvent(AirportAnalyticsEventType.SCREEN_MAIN_MENU);

		airportGame.texManager.unloadHeartAnimIfTimeElapsed(-1);
		airportGame.texManager.resetUseOfTexturePack(AirportTexturePackType.WORLD_AIRPLANE_EXPLOSION_ANIM);
		airportGame.texManager.resetUseOfTexturePack(AirportTexturePackType.WORLD_WATER_HOSE_ANIM);

		airportGame.checkPendingPurchasesOnServer();

		// Debug-only: shows one of two test toasts, chosen at random, to check short and long
		// toast layouts.
		if (AirportConfigDebug.is_DEBUG_SHOW_TOAST()) {
			if (MathUtils.randomBoolean()) { airportGame.showToast("Testing small toast, not very big"); }
			else { airportGame.showToast("Testing very very big toast, with a big text telling many interesting things and some not so interesting also. And an additional thing."); }
		}
	}

	/**
	 * Acts only when Play Games is available and the login state is LOADING_GAME or
	 * DISCONNECTED_RETRY_WHEN_POSSIBLE; a stored wish not to log in is copied into the state
	 * instead of logging in.
	 */
	private void initializeGooglePlayGamesIfApplicable() {
		if (airportGame.runtimeManager.hasGooglePlayGamesImplemented()
				&& (airportGame.gamesApiManager.getGooglePlayGamesLoginState() == AirportGooglePlayGamesLoginState.LOADING_GAME
						|| airportGame.gamesApiManager.getGooglePlayGamesLoginState() == AirportGooglePlayGamesLoginState.DISCONNECTED_RETRY_WHEN_POSSIBLE)) {

			AirportGamesLoginDesireType loginDesireType= airportGame.prefsManager.getGooglePlayGamesLoginDesire();
			if (loginDesireType == AirportGamesLoginDesireType.DONT_WANT_TO_LOGIN) {
				airportGame.gamesApiManager.setGooglePlayGamesLoginState(AirportGooglePlayGamesLoginState.DONT_WANT_TO_LOGIN);
			} else {
				airportGame.runtimeManager.loginToGooglePlayGames();
			}
		}
	}

	@Override
	public void onAppResumed() {
		airportGame.soundManager.resumeAllMusics();
	}

	/**
	 * Holds a cloud, its shadow and its speed, as created in initializeAddCloudsToBkg.
	 */
	class MainMenuCloud {
		private final float cloudSpeed;
		private final Image cloudImage;
		private final Image cloudShadowImage;

		public MainMenuCloud(Image cloudImage, Image cloudShadowImage, float cloudSpeed) {
			this.cloudImage= cloudImage;
			this.cloudShadowImage= cloudShadowImage;
			this.cloudSpeed = cloudSpeed;
		}
	}

}
