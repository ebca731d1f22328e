/*
 * Splash screen that draws the menu background, logo and an animated loading label, then runs game
 * initialization and switches to the main menu. showInner sets two deadlines: loading may start
 * after 100 ms and the screen may leave only after 1000 ms. Each renderInner draws the stage,
 * starts loading once its deadline passes, and switches screens once the loaded flag is set and
 * the minimum time has elapsed. Loading is posted through runtimeManager, and the posted runnable
 * sets the flag when initialization returns.
 */
package com.altarex.airport.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportScreenType;
import com.altarex.airport.util.AirportUtil;

public class AirportScreenSplash extends AirportBaseScreen {

	private long minSplashEndMs = 0;
	private boolean finishedLoadingGame = false;
	private boolean hasStartedLoadingStuff = false;
	/**
	 * 0 means loading has already been started.
	 */
	private long timeToStartLoadingMs;

	public AirportScreenSplash(AirportGame airportGame) {
		super(airportGame, AirportScreenType.SPLASH);
	}

	@Override
	public void showInner() {
		Gdx.input.setInputProcessor(mainStage);

		minSplashEndMs = System.currentTimeMillis() + 1000;
		// The short delay gives the stage frames to draw before initialization runs; the splash
		// lasts at least one second.
		timeToStartLoadingMs = System.currentTimeMillis() + 100;
		finishedLoadingGame = false;

		//load only until the main menu
		airportGame.texManager.initializeTextures();
		airportGame.texManager.loadMainMenuTextures();

		float bkgImageWidth;
		float bkgImageHeight;
		// Cover fit: try 105% of the width, and if that leaves the height short, size by 105% of
		// the height instead. Example: 480x800 with ratio 1.5 gives 504x756, too short, so
		// 560x840.
		bkgImageWidth = getScreenWidth() * 1.05f;
		bkgImageHeight = bkgImageWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuBkg);
		if (bkgImageHeight <= getScreenHeight()) {
			bkgImageHeight = getScreenHeight() * 1.05f;
			bkgImageWidth = bkgImageHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuBkg);
		}
		final Image mainMenuBkgSky = new Image(airportGame.texManager.mainMenuBkg);
		mainMenuBkgSky.setSize(bkgImageWidth, bkgImageHeight);
		mainMenuBkgSky.setX(getScreenWidth() * 0.5f - mainMenuBkgSky.getWidth() * 0.5f);
		mainMenuBkgSky.setY(getScreenHeight() * 0.5f - mainMenuBkgSky.getHeight() * 0.5f);
		mainStage.addActor(mainMenuBkgSky);

		//logo
		final float topLogoAreaTopY = 0.90f * getScreenHeight();
		final float topLogoAreaHeight = 0.37f * getScreenHeight();
		final float logoMaxHeight = topLogoAreaHeight * 0.9f;
		final float logoMaxWidth = getScreenWidth() * 0.99f;

		float logoActualHeight = logoMaxHeight;
		// The logo starts at the maximum height; if that makes it too wide, it is shrunk to the
		// width limit with its aspect kept.
		float logoActualWidth = logoActualHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuAirportLogo);
		if (logoActualWidth > logoMaxWidth) {
			logoActualWidth = logoMaxWidth;
			logoActualHeight = logoActualWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuAirportLogo);
		}
		final Image imageLogo = new Image(airportGame.texManager.mainMenuAirportLogo);
		imageLogo.setSize(logoActualWidth, logoActualHeight);
		imageLogo.setX(getScreenWidth() * 0.5f - imageLogo.getWidth() * 0.5f);
		// Centred in the band from 90% down to 53% of the screen height.
		imageLogo.setY(topLogoAreaTopY - 0.5f * topLogoAreaHeight - imageLogo.getHeight() * 0.5f);
		mainStage.addActor(imageLogo);

		final Label.LabelStyle labelStyle = new Label.LabelStyle(airportGame.texManager.fontLargeBold, Color.WHITE);
		final Label loadingLabel = new Label(airportGame.translationManager.getSplashLoadingText(), labelStyle);
		loadingLabel.setFontScale(0.8f * screenSizeFactor);
		loadingLabel.setPosition(25 * screenSizeFactor, 15 * screenSizeFactor);
		mainStage.addActor(loadingLabel);

		final float loadingLabelSpeed = 0.2f;
		loadingLabel.addAction(Actions.forever(Actions.sequence(Actions.delay(loadingLabelSpeed), Actions.run(new Runnable() {
			@Override
			public void run() {
				// Dot count follows wall-clock seconds, cycling 1, 2, 3; at 7000 ms, 7 % 3 = 1
				// gives two dots. The text refreshes every 0.2 s.
				final int numberOfDots = (int) (1 + (System.currentTimeMillis() / 1000) % 3);
				final String dotsBasedOnTime = "...".substring(0, numberOfDots);
				loadingLabel.setText(airportGame.translationManager.getSplashLoadingText() + dotsBasedOnTime);
			}
		}))));
	}

	@Override
	public void renderInner(float delta) {

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		mainStage.act(delta);
		mainStage.draw();

		// Stops matching once startLoadingStuff zeroes the deadline.
		if (timeToStartLoadingMs > 0 && timeToStartLoadingMs < System.currentTimeMillis()) {
			startLoadingStuff();
		}

		if (finishedLoadingGame && minSplashEndMs > 0 && minSplashEndMs <= System.currentTimeMillis()) {
			// Zeroed so the switch to the main menu happens only once.
			minSplashEndMs = 0;
			airportGame.setCurrentScreen(AirportScreenType.MAIN_MENU);
		}
	}

	@Override
	public void onScreenInitialized() {
	}

	@Override
	public boolean onBackPressed() {
		//back is ignored on the splash
		return true;
	}

	@Override
	public void onAppResumed() {
	}

	@Override
	public void onIapPurchaseUpdated() {
	}

	private void startLoadingStuff() {
		if (!hasStartedLoadingStuff) {
			hasStartedLoadingStuff = true;
			timeToStartLoadingMs = 0;

			airportGame.runtimeManager.postRunnableOnMainThread(new Runnable() {
				@Override
				public void run() {
					AirportScreenSplash.this.airportGame.initializeGameOnSplash();
					// Set only after initialization returns; renderInner waits on this flag.
					finishedLoadingGame = true;
				}
			});
		}
	}

	@Override
	public void resize(int width, int height) {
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
		// Only the stage is disposed here.
		mainStage.dispose();
	}


}
