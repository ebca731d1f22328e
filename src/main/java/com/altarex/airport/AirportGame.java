/*
 * Central hub of a libGDX game: the constructor registers itself as the process-wide instance and
 * with the platform runtime, then builds every manager, passing itself so managers can reach each
 * other through it. create() builds a key handler for BACK and MENU and opens the splash screen;
 * later screen changes go through setCurrentScreen. Each frame, render() runs the active screen,
 * ticks the ads manager and maps ESC to back. It also holds state shared by screens and managers:
 * the current match, sound and takeoff flags, score tables, a route segment pool, a base font
 * scale and short-lived ad availability caches. Purchases take two steps:
 * checkPendingPurchasesOnServer marks owned items as pending, then
 * updateTickConsumePendingPurchases consumes them and credits gems.
 */
package com.altarex.airport;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.manager.AirportAdsManager;
import com.altarex.airport.manager.AirportAirplaneTemplateManager;
import com.altarex.airport.manager.AirportApiManager;
import com.altarex.airport.manager.AirportCommandManager;
import com.altarex.airport.manager.AirportDatabaseManager;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.manager.AirportGamesApiManager;
import com.altarex.airport.manager.AirportGemManager;
import com.altarex.airport.manager.AirportHintManager;
import com.altarex.airport.manager.AirportInterMatchManager;
import com.altarex.airport.manager.AirportLeaderboardManager;
import com.altarex.airport.manager.AirportPhotoShareManager;
import com.altarex.airport.manager.AirportPostcardManager;
import com.altarex.airport.manager.AirportPrefsManager;
import com.altarex.airport.manager.AirportQuestManager;
import com.altarex.airport.manager.AirportSoundManager;
import com.altarex.airport.manager.AirportTechnologyManager;
import com.altarex.airport.manager.AirportTextureManager;
import com.altarex.airport.manager.AirportTranslationManager;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.entity.AirportRouteSegment;
import com.altarex.airport.model.entity.raw.AirportHighScoreTableRawData;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportIapPurchasableItemType;
import com.altarex.airport.model.type.AirportLanguageType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportRateState;
import com.altarex.airport.model.type.AirportScoreTableType;
import com.altarex.airport.model.type.AirportScreenType;
import com.altarex.airport.model.type.AirportTipOfTheDayType;
import com.altarex.airport.screen.AirportBaseScreen;
import com.altarex.airport.screen.AirportScreenMainMenu;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.AirportScreenSplash;
import com.altarex.airport.screen.others.AirportDialogBase;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

public class AirportGame extends Game {

	/**
	 * Set by the constructor, so getInstance returns null until an AirportGame exists, and a later
	 * construction replaces the earlier one.
	 */
	private static AirportGame _INSTANCE = null;

	public long lastResumedAppMs = 0;
	public boolean isPendingUpdateMatchMusic = false;
	public boolean isSoundEffectsOn = false;
	public boolean isMusicOn = false;
	public boolean isAutoTakeoffOn = true;
	/**
	 * Recent daily tips used to avoid repeats; getRandomDailyTip trims it to five entries, oldest
	 * first, despite the initial capacity of 10.
	 */
	private final ArrayList<AirportTipOfTheDayType> lastShownTipsOfTheDay = new ArrayList<AirportTipOfTheDayType>(10);

	public final AirportRuntimeManager runtimeManager;
	public final AirportLanguageType langType;
	public final AirportTextureManager texManager;
	public final AirportInterMatchManager interMatchManager;
	public final AirportDatabaseManager databaseManager;
	public final AirportAdsManager adsManager;
	public final AirportPrefsManager prefsManager;
	public final AirportApiManager apiManager;
	public final AirportSoundManager soundManager;
	public final AirportCommandManager commandManager;
	public final AirportTranslationManager translationManager;
	public final AirportGamesApiManager gamesApiManager;

	public final AirportAirplaneTemplateManager airplaneTemplateManager;
	public final AirportTechnologyManager technologyManager;
	public final AirportPostcardManager postcardManager;
	public final AirportHintManager hintManager;
	public final AirportGemManager gemsManager;
	public final AirportLeaderboardManager leaderboardManager;
	public final AirportQuestManager questsManager;
	public final AirportPhotoShareManager photoShareManager;

	public AirportCurrentMatch currentMatch;

	public AirportScreenType currentScreenType;
	public AirportScreenType previousScreenType;

	/**
	 * Pool of route segments: getFreeSegment moves one from the free list to the used list,
	 * creating one if none is free, and releaseSegment moves it back, so segments are reused
	 * instead of reallocated.
	 */
	private final List<AirportRouteSegment> segmentsCacheFree = new ArrayList<AirportRouteSegment>(100);
	private final List<AirportRouteSegment> segmentsCacheUsed = new ArrayList<AirportRouteSegment>(100);

	public final AirportHighScoreTableRawData localPlayerScores = new AirportHighScoreTableRawData(AirportScoreTableType.SCORES_LOCAL_PLAYER);
	public final AirportHighScoreTableRawData downloadedWeekScores = new AirportHighScoreTableRawData(AirportScoreTableType.SCORES_WEEK);
	public final AirportHighScoreTableRawData downloadedMonthScores = new AirportHighScoreTableRawData(AirportScoreTableType.SCORES_MONTH);

	/**
	 * Timestamp for the 61-second throttle in updateTickConsumePendingPurchases; zero makes the
	 * next call run at once, which checkPendingPurchasesOnServer relies on.
	 */
	private long lastCheckConsumePendingPurchasesMs;
	/**
	 * Timestamps and cached results for the two 2-second ad availability caches below.
	 */
	private long lastUpdatedCachedInterstitialAvailableMs;
	private long lastUpdatedCachedVideoAvailableMs;
	private boolean lastCachedVideoAvailable;
	private boolean lastCachedInterstitialAvailable;

	/**
	 * Zero until buildBaseFontScale runs, so setLabelMaximumFontScale caps every label at zero
	 * before that.
	 */
	public float baseFontScale;
	public final GlyphLayout glyphLayout = new GlyphLayout();

	/**
	 * Created in create() and null before it; it sends BACK and MENU to the current screen and
	 * returns whether the key was consumed.
	 */
	public InputProcessor backKeyHandler;

	public boolean isPendingPauseGame = false;

	public static AirportDialogBase currentShownDialog = null;

	/**
	 * Time of the last ESC handled in render(); starting at zero lets the first press through.
	 */
	private long lastEscPressedMs;

	/**
	 * The instance and runtime are set before any manager is built, and getDeviceLanguage needs
	 * runtimeManager. A manager constructor that reads a field of this game sees null for every
	 * manager created after it, so the order of these lines matters.
	 */
	public AirportGame(final AirportRuntimeManager runtimeManager) {
		super();
		_INSTANCE = this;

		this.runtimeManager = runtimeManager;
		this.runtimeManager.setAirportGame(this);

		langType = getDeviceLanguage();
		texManager = new AirportTextureManager(this);
		interMatchManager = new AirportInterMatchManager(this);
		databaseManager = new AirportDatabaseManager(this);
		adsManager = new AirportAdsManager(this);
		prefsManager = new AirportPrefsManager(this);
		apiManager = new AirportApiManager(this);
		soundManager = new AirportSoundManager(this);
		commandManager = new AirportCommandManager(this);
		translationManager = new AirportTranslationManager(this);
		gamesApiManager = new AirportGamesApiManager(this);
		airplaneTemplateManager = new AirportAirplaneTemplateManager(this);
		technologyManager = new AirportTechnologyManager(this);
		postcardManager = new AirportPostcardManager(this);
		hintManager = new AirportHintManager(this);
		gemsManager = new AirportGemManager(this);
		leaderboardManager = new AirportLeaderboardManager(this);
		questsManager = new AirportQuestManager(this);
		photoShareManager = new AirportPhotoShareManager(this);
	}

	@Override
	public void create() {
		// Catching BACK and MENU stops the platform from acting on them, so the handler below
		// decides what they do.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		backKeyHandler = new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				boolean consumeBack;
				if (keycode == Keys.BACK) {
					consumeBack = onBackPressed();
				} else if (keycode == Keys.MENU) {
					consumeBack = onMenuKeyPressed();
				} else {
					// Other keys fall to InputAdapter's default, which does not consume them.
					consumeBack = super.keyDown(keycode);
				}
				return consumeBack;
			}
		};

		setCurrentScreen(AirportScreenType.SPLASH);
	}

	public static AirportGame getInstance() {
		return _INSTANCE;
	}

	/**
	 * The new screen is built while the old one is still alive, then the old one is disposed
	 * before setScreen, so libGDX's hide() on it comes after dispose(). A type not in the switch
	 * leaves newScreenElem null.
	 */
	public void setCurrentScreen(final AirportScreenType newScreenType) {
		previousScreenType = currentScreenType;
		currentScreenType = newScreenType;

		AirportBaseScreen newScreenElem = null;

		switch (newScreenType) {
			case SPLASH:
				newScreenElem = new AirportScreenSplash(this);
				break;
			case MAIN_MENU:
				newScreenElem = new AirportScreenMainMenu(this);
				break;
			case MATCH:
				newScreenElem = new AirportScreenMatch(this);
				break;
		}

		disposeCurrentScreenIfApplicable();

		setScreen(newScreenElem);
	}

	private void disposeCurrentScreenIfApplicable() {
		final Screen currentScreen = getScreen();
		if (currentScreen != null) {
			currentScreen.dispose();
		}
	}

	@Override
	public void render() {
		super.render();

		adsManager.tickUpdates();

		// ESC acts as back, at most once every 300 ms
		if (lastEscPressedMs + 300 < System.currentTimeMillis()) {
			// isKeyPressed polls the held state, so holding ESC fires back again once the window
			// passes: handled at 1000 ms, it fires next at 1301 ms or later.
			if (Gdx.input.isKeyPressed(Keys.ESCAPE)) {
				lastEscPressedMs = System.currentTimeMillis();
				onBackPressed();
			}
		}
	}

	public boolean hasInternetConnection() {
		return this.runtimeManager.hasInternetConnection();
	}

	/**
	 * Returns false when no screen is set; otherwise the screen decides. A screen that is not an
	 * AirportBaseScreen would make the cast throw.
	 */
	public boolean onBackPressed() {
		final Screen currentScreenLibgdx = getScreen();
		final boolean consumeBackEvent;
		if (currentScreenLibgdx == null) {
			consumeBackEvent = false;
		} else {
			final AirportBaseScreen currentScreenObj = (AirportBaseScreen) currentScreenLibgdx;
			consumeBackEvent = currentScreenObj.onBackPressed();
		}
		return consumeBackEvent;
	}

	public boolean onMenuKeyPressed() {
		final Screen currentScreenLibgdx = getScreen();
		final boolean consumeMenuEvent;
		if (currentScreenLibgdx == null) {
			consumeMenuEvent = false;
		} else {
			final AirportBaseScreen currentScreenObj = (AirportBaseScreen) currentScreenLibgdx;
			consumeMenuEvent = currentScreenObj.onMenuKeyPressed();
		}
		return consumeMenuEvent;
	}

	/**
	 * Null or empty text is ignored. Any exception, including a null or non-AirportBaseScreen
	 * current screen, is reported and logged instead of thrown.
	 */
	public void showToast(final String toastText) {
		if (toastText != null && toastText.length() != 0) {
			try {
				final AirportBaseScreen currentScreen = (AirportBaseScreen) getScreen();
				currentScreen.showToast(toastText);
			} catch (Exception e) {
				runtimeManager.reportException(e);
				AirportErrorManager.logHandledException("TOAST_EXCEPT", "Toast: " + toastText, e);
			}
		}
	}

	public void launchBrowserWithUrl(final String desiredUrl) {
		Gdx.net.openURI(desiredUrl);
	}

	/**
	 * The match is saved before prefs change and the store opens, because the app may go to the
	 * background.
	 */
	public void userAcceptedToRate() {
		interMatchManager.saveCurrentMatch();
		prefsManager.setRatingState(AirportRateState.RATE_ACCEPTED_FINISHED);
		runtimeManager.openNativeStoreToRate();
	}

	public void userAskedToRemindLaterRate() {
		prefsManager.setRatingState(AirportRateState.RATE_REMIND_ME_LATER);
		prefsManager.resetRateLastRemindMeLater();
		prefsManager.incrementRemindMeLater();
	}

	/**
	 * The save runs in pause(). isPendingPauseGame only raises a flag here, and this
	 * method never clears it.
	 */
	public void onMinimizeApp() {
		isPendingPauseGame = true;
		soundManager.stopAllMusics(true);
	}

	/**
	 * A missing screen is skipped, and exceptions thrown by the screen are reported and logged,
	 * not rethrown.
	 */
	public void onResumeApp() {
		try {
			final AirportBaseScreen currentScreen = (AirportBaseScreen) getScreen();
			if (currentScreen != null) {
				currentScreen.onAppResumed();
			}
		} catch (Exception e) {
			runtimeManager.reportException(e);
			AirportErrorManager.logHandledException("SCREEN_ON_APP_RESUMED", e);
		}
	}

	/**
	 * libGDX calls pause() on the render thread in the frame in which the app goes to the
	 * background, so the match is saved then.
	 */
	@Override
	public void pause() {
		// Saving comes before super.pause(), so the match is written before the active screen gets
		// its own pause call.
		saveGameOnMinimizeIfApplicable();
		super.pause();
	}

	/**
	 * Saves only an unfinished match (finished == null), and only while the match screen is shown.
	 */
	private void saveGameOnMinimizeIfApplicable() {
		if (currentMatch != null && currentMatch.finished == null) {
			final AirportBaseScreen currentScreen = (AirportBaseScreen) getScreen();
			if (currentScreen != null && currentScreen.screenType == AirportScreenType.MATCH) {
				interMatchManager.saveCurrentMatch();
			}
		}
	}

	/**
	 * A code that is null or shorter than two characters gives the default language. Otherwise the
	 * first enabled language in enum order that matches wins; if none matches, the default is
	 * used.
	 */
	private AirportLanguageType getDeviceLanguage() {
		final String systemLanguageISO = this.runtimeManager.getSystemLanguageCode();
		final AirportLanguageType type;
		if (systemLanguageISO == null || systemLanguageISO.length() < 2) {
			type = AirportLanguageType.getDefaultLang();
		} else {
			AirportLanguageType selectedLang = null;
			for (final AirportLanguageType l : AirportLanguageType.values()) {
				if (l.enabledLang) {
					if (l.isEqualToIsoString(systemLanguageISO)) {
						selectedLang = l;
						break;
					}
				}
			}

			if (selectedLang == null) {
				type = AirportLanguageType.getDefaultLang();
			} else {
				type = selectedLang;
			}
		}
		return type;
	}

	/**
	 * Runs the splash-time setup in a fixed order: databases, ads, IAP, textures, sounds, then the
	 * execution counter and the runtime's post-splash step. Each call increments the counter.
	 */
	public void initializeGameOnSplash() {
		databaseManager.openDatabasesAndInitializeIfNeeded();
		adsManager.initializeAds();
		runtimeManager.getIapRuntime().initializeOnSplash(this);
		texManager.initializeTextures();
		soundManager.initializeSounds();
		prefsManager.incrementExecutions();
		runtimeManager.initializeAfterSplash();
	}

	/**
	 * Returns the current screen only while it is the main menu, otherwise null; callers must
	 * check for null.
	 */
	public AirportScreenMainMenu getCurrentScreenMainMenu() {
		AirportScreenMainMenu menu = null;
		final Screen currentScreenLibgdx = getScreen();
		if (currentScreenLibgdx != null) {
			final AirportBaseScreen currentScreenAirport = (AirportBaseScreen) currentScreenLibgdx;
			if (currentScreenAirport.screenType == AirportScreenType.MAIN_MENU) {
				menu = (AirportScreenMainMenu) currentScreenAirport;
			}
		}
		return menu;
	}

	/**
	 * Returns the current screen only while it is the match screen, otherwise null.
	 */
	public AirportScreenMatch getCurrentScreenMatch() {
		AirportScreenMatch match = null;
		final Screen currentScreenLibgdx = getScreen();
		if (currentScreenLibgdx != null) {
			final AirportBaseScreen currentScreenAirport = (AirportBaseScreen) currentScreenLibgdx;
			if (currentScreenAirport.screenType == AirportScreenType.MATCH) {
				match = (AirportScreenMatch) currentScreenAirport;
			}
		}
		return match;
	}

	/**
	 * Takes the first free segment; the pool grows on demand and never shrinks. remove(Object)
	 * scans the list, so the cost grows with pool size.
	 */
	public AirportRouteSegment getFreeSegment() {
		if (segmentsCacheFree.size() == 0) {
			final AirportRouteSegment newSegment = new AirportRouteSegment();
			segmentsCacheFree.add(newSegment);
		}

		final AirportRouteSegment freeSeg = segmentsCacheFree.get(0);
		segmentsCacheFree.remove(freeSeg);
		segmentsCacheUsed.add(freeSeg);
		return freeSeg;
	}

	/**
	 * Null is ignored; the segment is reset through its own releaseSegment before it goes back to
	 * the free list.
	 */
	public void releaseSegment(final AirportRouteSegment refSegment) {
		if (refSegment != null) {
			refSegment.releaseSegment();
			segmentsCacheUsed.remove(refSegment);
			segmentsCacheFree.add(refSegment);
		}
	}

	/**
	 * Replaces only the local table with the database's top five; the week and month tables are
	 * left as they are.
	 */
	public void rebuildScoresTables() {
		localPlayerScores.scoreElements.clear();
		localPlayerScores.scoreElements.addAll(databaseManager.getTopFiveScores(AirportScoreTableType.SCORES_LOCAL_PLAYER));
	}

	/**
	 * Fits a fixed sample sentence into a label as wide as the screen and 20% as tall, then keeps
	 * the resulting scale. For a 1080x1920 screen the label is 1080x384. The label is only
	 * measured, never shown.
	 */
	public void buildBaseFontScale(final float screenWidth, final float screenHeight) {
		final Label.LabelStyle titleLabelStyle = new Label.LabelStyle(texManager.fontSmallRegular, Color.WHITE);
		final Label sizeCalculationLabel = new Label("Standard size phrase to check and calculate the font size. A bit more text.", titleLabelStyle);
		sizeCalculationLabel.setSize(screenWidth, screenHeight * 0.2f);
		sizeCalculationLabel.setAlignment(Align.center);
		AirportUtil.forceFontScaleToRect(sizeCalculationLabel, glyphLayout);
		baseFontScale = sizeCalculationLabel.getFontScaleX();
		sizeCalculationLabel.setVisible(false);
	}

	/**
	 * The cap is baseFontScale times the factor: with base 1.5 and factor 2 it is 3. Empty text
	 * gets the cap directly. Otherwise a fitted scale of 4 is clamped to 3, and 2.5 is kept. The
	 * negated comparison also replaces a NaN scale with the cap.
	 */
	public void setLabelMaximumFontScale(final Label refLabel, final float scaleExtraFactor) {
		final float maximumFontScale = baseFontScale * scaleExtraFactor;
		if (refLabel.getText().length <= 0) {
			refLabel.setFontScale(maximumFontScale);
		} else {
			AirportUtil.forceFontScaleToRect(refLabel, glyphLayout);
			if (!(refLabel.getFontScaleX() <= maximumFontScale)) {
				refLabel.setFontScale(maximumFontScale);
			}
		}
	}

	/**
	 * Needs a non-null currentMatch. It draws up to 50 random tips (MathUtils.random includes the
	 * upper bound), skipping tips invalid for the match mode or among the last five shown. An
	 * accepted tip is recorded and the history is trimmed to five. If all 50 draws are rejected,
	 * the last draw is returned without being recorded.
	 */
	public AirportTipOfTheDayType getRandomDailyTip() {
		AirportTipOfTheDayType randomTip = null;
		for (int i = 0; i < 50; i++) {
			final int randomIndex = MathUtils.random(AirportTipOfTheDayType.values().length - 1);
			randomTip = AirportTipOfTheDayType.values()[randomIndex];

			if (currentMatch.matchMode == AirportMatchMode.HARDCORE_MATCH && !randomTip.isValidOnHardcore) {
				continue;
			} else if (currentMatch.matchMode == AirportMatchMode.SANDBOX_MATCH && !randomTip.isValidOnSandbox) {
				continue;
			} else if (lastShownTipsOfTheDay.contains(randomTip)) {
				continue;
			}
			lastShownTipsOfTheDay.add(randomTip);
			if (lastShownTipsOfTheDay.size() > 5) {
				lastShownTipsOfTheDay.remove(0);
			}
			break;
		}
		return randomTip;
	}

	/**
	 * Runs at most once per 61000 ms; with the timestamp at zero it runs at once. A failed consume
	 * keeps the pending flag, so it is retried in the next window. On success the pack's gems are
	 * credited before the flag is cleared.
	 */
	public void updateTickConsumePendingPurchases() {
		if (lastCheckConsumePendingPurchasesMs + 61000 <= System.currentTimeMillis()) {
			lastCheckConsumePendingPurchasesMs = System.currentTimeMillis();
			if (runtimeManager.hasIapImplemented()) {
				for (final AirportIapPurchasableItemType p : AirportIapPurchasableItemType.values()) {
					if (prefsManager.isPendingConsumePurchase(p)) {

						if (!runtimeManager.getIapRuntime().consumePurchasedItem(p)) {
							Gdx.app.log(
									getClass().getName(),
									"updateTickConsumePendingPurchases: Failed to consume: " + p);
						} else {
							final int boughtDiamonds = p.gemsPack.numGems;
							gemsManager.incrementCountOfGemsBy(boughtDiamonds, true);
							prefsManager.resetPendingConsumePurchase(p);
						}
					}
				}
			}
		}
	}

	/**
	 * Each item the IAP runtime reports as owned is marked pending, and resetting the timestamp
	 * makes the next updateTickConsumePendingPurchases call consume it without waiting 61 seconds.
	 */
	public void checkPendingPurchasesOnServer() {
		if (runtimeManager.hasIapImplemented()) {
			for (final AirportIapPurchasableItemType p : AirportIapPurchasableItemType.values()) {

				final boolean isPurchased = runtimeManager.getIapRuntime().isItemPurchased(p);

				if (isPurchased) {
					Gdx.app.log(AirportGame.class.getName(), "checkPendingPurchasesOnServer: OWNED: " + p.name());
					prefsManager.setPendingConsumePurchase(p);
					lastCheckConsumePendingPurchasesMs = 0;
				}
			}
		}
	}

	/**
	 * Refreshes at most every 2000 ms: refreshed at 5000, calls up to 6999 return the cached value
	 * and a call at 7000 refreshes. Available means no seconds are left before the next
	 * interstitial.
	 */
	public boolean isInterstitialAvailableCached() {
		final boolean lastCachedInterstitialAvailable;
		if (lastUpdatedCachedInterstitialAvailableMs + 2000 > System.currentTimeMillis()) {
			lastCachedInterstitialAvailable = this.lastCachedInterstitialAvailable;
		} else {
			lastUpdatedCachedInterstitialAvailableMs = System.currentTimeMillis();
			this.lastCachedInterstitialAvailable = adsManager.getTimeSecondsForNextInterstitial() <= 0;
			lastCachedInterstitialAvailable = this.lastCachedInterstitialAvailable;
		}
		return lastCachedInterstitialAvailable;
	}

	/**
	 * Same 2-second cache; available needs both the video cooldown to be over and the ads
	 * runtime's cached loaded flag.
	 */
	public boolean isRewardedVideoAvailableCached() {
		final boolean lastCachedVideoAvailable;
		if (lastUpdatedCachedVideoAvailableMs + 2000 > System.currentTimeMillis()) {
			lastCachedVideoAvailable = this.lastCachedVideoAvailable;
		} else {
			lastUpdatedCachedVideoAvailableMs = System.currentTimeMillis();
			this.lastCachedVideoAvailable =
					adsManager.getTimeSecondsForNextVideo() <= 0 && runtimeManager.getAdsRuntime().isRewardedAdLoadedCached();
			lastCachedVideoAvailable = this.lastCachedVideoAvailable;
		}
		return lastCachedVideoAvailable;
	}

	/**
	 * The analytics event is always sent; the games-service event is sent only when the type maps
	 * to one.
	 */
	public void sendEvent(final AirportAnalyticsEventType refEventType) {
		runtimeManager.sendAnalyticsEvent(refEventType);

		if (refEventType.gameEventType != null) {
			runtimeManager.sendGooglePlayGamesEvent(refEventType.gameEventType);
		}
	}
}
