/*
 * Runs one airport match as a screen: each rendered frame first ticks game, HUD, ads, music,
 * tutorial and save logic, then draws the world with its own camera and sprite batch, and finally
 * draws the HUD stage on top. World coordinates and HUD coordinates are linked through flags that
 * are raised on zoom, pan or banner changes and resolved late in each tick in a fixed order:
 * world-per-pixel ratio, visible area between the HUD bars, camera pan bounds, then zoom limits.
 * Touches arrive through the input handler, which records what lies under each touch. Drag events
 * run a chain of start/continue handlers that stops at the first one to consume the event, and
 * touch-up either finishes the active drag type or falls through a click chain. Camera position is
 * always meant to pass through setCameraPosition so it stays within the bounds computed from the
 * terrain corner tiles.
 */
package com.altarex.airport.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.commands.list.AirportCommandAirplaneExploded;
import com.altarex.airport.model.commands.list.AirportCommandShootVulture;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.entity.AirportTutorialStepData;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates;
import com.altarex.airport.model.entity.worldobjects.AirportObject;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingAirstrip;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingTerminal;
import com.altarex.airport.model.entity.worldobjects.AirportObjectFloor;
import com.altarex.airport.model.type.AirportAirstripSide;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportBkgElementType;
import com.altarex.airport.model.type.AirportMatchDragType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportScreenType;
import com.altarex.airport.screen.match.AirportMatchGameInputHandler;
import com.altarex.airport.screen.match.AirportScreenMatchBkgElement;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.others.AirportDialogRateGame;
import com.altarex.airport.util.AirportConfigDebug;

import java.util.ArrayList;
import java.util.List;

/**
 * onScreenInitialized reads cameraMatch, hud and cameraMaxZoom, which only exist once showInner
 * has run, so it relies on showInner having been called first.
 */
public class AirportScreenMatch extends AirportBaseScreen {

	//utils
	private final SpriteBatch matchWorldBatch = new SpriteBatch();
	
	//game rendering
	public OrthographicCamera cameraMatch;
	/**
	 * Owns the per-touch state (last touch positions, the objects under the touch, dragType); the
	 * world handlers in this class read and reset its fields rather than receiving arguments.
	 */
	public AirportMatchGameInputHandler inputHandler;
	public AirportScreenMatchHud hud;
	/**
	 * Both start at 0 and are first set by recalculateMaxAndMinZoom, which setCameraZoom calls
	 * before clamping, so the first clamp already uses real limits.
	 */
	private float cameraMinZoom;
	private float cameraMaxZoom;
	
	/**
	 * Limits for the camera centre, in world units. They stay 0 until
	 * updateCameraDragBoundariesIfNeeded first runs, so a setCameraPosition call made before that
	 * clamps the camera to the origin.
	 */
	private float cameraMaxPosX;
	private float cameraMinPosX;
	private float cameraMaxPosY;
	private float cameraMinPosY;
	
	/**
	 * Height of the HUD bars expressed in world units, set together with the visible area and used
	 * to shift the vertical pan bounds.
	 */
	private float bottomBarHeightInWorldCoords;
	private float topBarHeightInWorldCoords; 
	
	/**
	 * World units covered by one screen pixel at the current zoom; screen dragging multiplies HUD
	 * deltas by these to move the camera.
	 */
	public float lastDeltaWorldPerPixelHeight;
	public float lastDeltaWorldPerPixelWidth;
	
	/**
	 * Offset added to the camera Y so the world centre appears in the middle of the gap between
	 * the HUD bars rather than the middle of the screen.
	 */
	private float deltaYToFixCameraCenter;
	
	/**
	 * Captured once at construction from the game; the code also reads airportGame.currentMatch
	 * directly in many places.
	 */
	private final AirportCurrentMatch currentMatch;
	
	//temps
	private final Vector3 tempProjectCoords1 = new Vector3();
	/**
	 * Scratch vectors reused by the projection helpers so the per-frame area and ratio updates
	 * allocate nothing.
	 */
	private final Vector3 tempProjectCoords2 = new Vector3();
	
	//background/terrain
	private static final Color BACKGROUND_COLOR = Color.valueOf("536E2D");
	/**
	 * Decorative trees and mountains, rebuilt randomly each time onScreenInitialized runs and
	 * drawn before all world objects.
	 */
	private final List<AirportScreenMatchBkgElement> backgroundElements = new ArrayList<AirportScreenMatchBkgElement>();
	
	//help camera movement
	private long cameraAnimStartMs;
	/**
	 * A cameraAnimStartMs of 0 means no animation is running; startCameraZoomAnimation sets it and
	 * the draw step clears it once the length has elapsed.
	 */
	private long cameraAnimLengthMs;
	private float cameraAnimStartX;
	private float cameraAnimStartY;
	private float cameraAnimStartZoom;
	private float cameraAnimDestX;
	private float cameraAnimDestY;
	private float cameraAnimDestZoom;
	
	/**
	 * Timestamp of the last refresh of needsToShowBanner from the ads manager; setting it to 0
	 * forces a refresh on the next tick.
	 */
	private long lastUpdatedAdsRemovedMs;
	/**
	 * Timestamp of the previous updateBannerVisibility call, used to measure how long the banner
	 * has been on screen between calls.
	 */
	private long lastUpdatedBannerVisibilityMs;
	/**
	 * needsToShowBanner is what the ads manager currently wants, lastBannerVisibility is what this
	 * screen last told it to do; a mismatch triggers showBanner or hideBanner.
	 */
	private boolean needsToShowBanner = false;
	private boolean lastBannerVisibility = false;

	/**
	 * Throttles the routing sound during manual route drags to at most one play every 70 ms.
	 */
	private long lastPlayedRoutingSoundMs;
	/**
	 * Timestamp of the last banner height poll; -1 makes the next poll run immediately.
	 */
	private long lastUpdateBannerPanelMs;
	/**
	 * Last polled banner height as a percent of screen height; -1 guarantees the next poll sees a
	 * change and re-lays out the HUD.
	 */
	public float lastBannerHeightPercent;
	
	/**
	 * All three start true so the first tick computes the ratio, visible area and pan bounds
	 * before any drag uses them.
	 */
	private boolean isPendingUpdateDragBoundaries = true;
	private boolean isPendingUpdateVisibleArea = true;
	private boolean isPendingUpdateWorldPerPixelRatio = true;
	/**
	 * Starts at 0, so the first tick after the screen opens always sends a screen-view event.
	 */
	private long lastSentMatchAnalyticsMs;

	private long lastChangedMusicMs;
	
	/**
	 * Rectangle in world coordinates between the bottom of the top HUD bar and the top of the
	 * bottom HUD bar; pan bounds and zoom limits are derived from its width and height.
	 */
	public float visibleAreaMaxX; 
	public float visibleAreaMinX; 
	public float visibleAreaWidth; 
	public float visibleAreaMaxY; 
	public float visibleAreaMinY; 
	public float visibleAreaHeight;

	/**
	 * Only created when the debug white-banner option is on; null otherwise, and every use checks
	 * for null.
	 */
	private Image bottomBannerFakeDraw;
	
	/**
	 * Airplane currently being routed or moved on the ground; cleared on every touch-up and
	 * whenever a drag is cancelled.
	 */
	private AirportObjectAirplane airplaneBeingDragged = null;
	
	/**
	 * Terrain size used for the last pan bound computation; -1 never matches a real size, so
	 * bounds are always computed on the first tick.
	 */
	private int lastTerrainSizeTiles = -1;
	
	/**
	 * Clears any pause request left over from before the match screen existed, so the first tick
	 * does not open the settings panel.
	 */
	public AirportScreenMatch(AirportGame game) {
		super(game, AirportScreenType.MATCH);
		currentMatch = game.currentMatch;
		game.isPendingPauseGame = false;
	}
	
	@Override
	public void showInner() {
		// World textures must be loaded before any world object or background element is drawn.
		airportGame.texManager.loadMatchTextures();
		
		//camera
		cameraMatch = new OrthographicCamera();
		// setToOrtho(false) sizes the viewport to the current window with Y pointing up.
		cameraMatch.setToOrtho(false);
		cameraMatch.zoom = 1;
		
		//huds
		hud = new AirportScreenMatchHud(airportGame, this);
		
		//input handling
		inputHandler = new AirportMatchGameInputHandler(airportGame, this);
		//input config
		final InputMultiplexer inputMultiplexer = new InputMultiplexer();
		// The multiplexer offers each event to processors in this order until one returns true:
		// the back key first, then the adapter that records touch positions (so it sees touches
		// before the stage can consume them), then the HUD stage, then pinch/scroll zoom, and
		// finally the world handler.
		inputMultiplexer.addProcessor(airportGame.backKeyHandler);
		inputMultiplexer.addProcessor(inputHandler.updateTouchVariablesAdapter);
		inputMultiplexer.addProcessor(mainStage);
		inputMultiplexer.addProcessor(inputHandler.zoomAdapter);
		inputMultiplexer.addProcessor(inputHandler);
		Gdx.input.setInputProcessor(inputMultiplexer);
		
		//debug stage
		mainStage.setDebugAll(false);
		
		//initialize camera position
		setCameraZoom(1f, true);
		// The zoom call above clamps the camera position to bounds that are still 0; this call
		// then places the camera directly, without clamping, at the world centre corrected for the
		// HUD bars.
		initializeCameraPositionToWorldCenter();
		
		//do other init
		airportGame.isPendingPauseGame = false;

		//debug creates the fake white banner
		if (AirportConfigDebug.is_DEBUG_SHOW_WHITE_BANNER(airportGame.runtimeManager.getRuntimeType())) {
			final float averageBannerHeight = 0.1f * getScreenHeight();
			bottomBannerFakeDraw = new Image(airportGame.texManager.commonWhiteSquare);
			bottomBannerFakeDraw.setSize(getScreenWidth(), averageBannerHeight);
			bottomBannerFakeDraw.setVisible(false);
			
			// Returning true from touchDown makes the stage consume touches on the fake banner, so
			// they never reach the world input handler.
			bottomBannerFakeDraw.addListener(new InputListener() {
				@Override
				public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
					return true;
				};
			});
			
			mainStage.addActor(bottomBannerFakeDraw);
		}
	}
	
	/**
	 * isInternalUpdate skips the modal-panel guard so code-driven zooms (initialisation, camera
	 * animation) still run while a panel is open. Zooming further past a limit the camera is
	 * already exactly at is ignored; otherwise limits are recomputed, the zoom clamped and the
	 * dependent values flagged for the next tick. Example with limits 0.9..12.2: zoom 12.2 asked
	 * for 13 returns unchanged, while zoom 5 asked for 13 becomes 12.2.
	 */
	public void setCameraZoom(float newZoom, boolean isInternalUpdate) {
		if (!isInternalUpdate && hud.hasVisibleModalPanel()) {
			//don't let zoom change with modal panel showing
			return;
		}
		if (cameraMatch.zoom == cameraMaxZoom && newZoom > cameraMatch.zoom) {
			return;
		}
		if (cameraMatch.zoom == cameraMinZoom && newZoom < cameraMatch.zoom) {
			return;
		}
		// Passing true stops recalculateMaxAndMinZoom from clamping and updating the camera
		// itself, because the clamp happens two lines below against the new limits.
		recalculateMaxAndMinZoom(true);
		isPendingUpdateWorldPerPixelRatio = true;
		isPendingUpdateDragBoundaries = true;
		isPendingUpdateVisibleArea = true;
		cameraMatch.zoom = MathUtils.clamp(newZoom, cameraMinZoom, cameraMaxZoom);
		cameraMatch.update();
		// Re-applies the position clamp; the pan bounds used here are the old ones until
		// updateCameraDragBoundariesIfNeeded recomputes them later in the tick.
		setCameraPosition(cameraMatch.position.x, cameraMatch.position.y);
	}

	//zoom limits are set so that between 6 and min(25, map width) tiles are visible horizontally
	private void recalculateMaxAndMinZoom(boolean isInternalUpdateFromSetZoom) {
		// With no usable visible area yet (width 0 before the first area update) fixed limits are
		// used instead of the tile ratio.
		if (this.visibleAreaWidth <= 100) {
			cameraMinZoom = 0.9f;
			cameraMaxZoom = 12.2f;
		} else {
			// Tiles are 100 world units wide, so visibleAreaWidth / 100 is the number of tiles in
			// view; since that count scales with the current zoom, multiplying the zoom by the
			// wanted/current tile ratio gives zoom values independent of the present zoom.
			// Example: zoom 2, visible width 2000 (20 tiles) and mapTiles length 30 gives 25 map
			// tiles, so min zoom is 2 * 6/20 = 0.6 and max zoom is 2 * 25/20 = 2.5.
			final int numTilesWidthMap = (currentMatch.mapTiles.length - 8) + 3;
			final float currentVisibleTilesWidth = this.visibleAreaWidth / 100;
			
			final float minVisibleTiles = 6;
			final float maxVisibleTiles = Math.min(25, numTilesWidthMap);
			
			cameraMinZoom = cameraMatch.zoom * (minVisibleTiles / currentVisibleTilesWidth);
			cameraMaxZoom = cameraMatch.zoom * (maxVisibleTiles / currentVisibleTilesWidth);
			// Only calls not coming from setCameraZoom clamp here, because setCameraZoom clamps
			// right after this returns.
			if (!isInternalUpdateFromSetZoom) {
				cameraMatch.zoom = MathUtils.clamp(cameraMatch.zoom, cameraMinZoom, cameraMaxZoom);
				cameraMatch.update();
			}
		}
	}
	
	private void initializeCameraPositionToWorldCenter() {
		// Both axes use the same world size, so the world is treated as a square centred at half
		// that size, shifted by 50 units.
		cameraMatch.position.x = (airportGame.currentMatch.getWorldSize() / 2f) - 50;
		cameraMatch.position.y = (airportGame.currentMatch.getWorldSize() / 2f) - 50;
		cameraMatch.update();
		
		float topHudVisibleY = hud.topBar.getY();
		float bottomHudVisibleY = hud.bottomBar.getTop();
		// The visiting mode shows different HUD bars, so the middle of the free area is measured
		// between those bars instead.
		if (currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
			topHudVisibleY = hud.visitingTopBar.getY();
			bottomHudVisibleY = hud.visitingBottomBar.getTop();
		}
		final float centerHudY = (topHudVisibleY + bottomHudVisibleY) / 2f;
		
		// The midpoint between the bars, in stage coordinates, is mapped to screen coordinates by
		// the stage camera and then to world coordinates by the match camera, giving the world Y
		// currently shown at that midpoint.
		final Vector3 screenCenterPos = new Vector3(0, centerHudY, 0);
		mainStage.getCamera().project(screenCenterPos);
		cameraMatch.unproject(screenCenterPos);
		final float worldYOnScreenCenter = screenCenterPos.y;
		// Shifting the camera by the difference moves the world centre to that midpoint; the value
		// is kept in a field.
		deltaYToFixCameraCenter = worldYOnScreenCenter - cameraMatch.position.y;
		cameraMatch.position.y += deltaYToFixCameraCenter;
		cameraMatch.update();
	}	

	@Override
	public int getBannerHeight() {
		// The banner height is based on the last polled percent, so it only changes after
		// updateCurrentBannerSizeIfNeeded runs. Example: 8% on a 1000-pixel-high screen gives (8.5
		// / 100) * 1000 = 85 pixels.
		if (!this.needsToShowBanner) {
			return 0;
		} else {
			//this keeps control over fluctuations on the banner height detection
			return (int) (((lastBannerHeightPercent + 0.5f) / 100f) * getScreenHeight());
		}
	}
	
	@Override
	public void renderInner(float delta) {
		// clear screen with background color
		Gdx.gl.glClearColor(BACKGROUND_COLOR.r, BACKGROUND_COLOR.g, BACKGROUND_COLOR.b, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Updates run before drawing so the world is drawn with this frame's camera and state, and
		// the stage is drawn last so the HUD sits over the world.
		tickUpdates(delta);
		tickDraws();
		
		/* draw stage */
		mainStage.act(delta);
		mainStage.draw();
		
		// Frame cap: 40 fps normally, 20 fps while the match is in optimisation mode.
		float currentMaxFPS = 40f;
		//under optimization control fps
		final boolean isUnderOptimizationMode = currentMatch.isUnderOptimizationMode;
		try {
			if (isUnderOptimizationMode) {
				currentMaxFPS = 20f;
			}
			
			// Sleeps for whatever is left of the frame budget after the last frame's delta.
			// Example at 40 fps: budget 25 ms, last delta 0.010 s gives a 15 ms sleep; a delta of
			// 30 ms gives a negative value and no sleep.
			final int sleepMs = (int) ((1000f / currentMaxFPS) - (Gdx.graphics.getDeltaTime() * 1000f));
			if (sleepMs > 0) {
				Thread.sleep(sleepMs);
			}
		} catch (Exception e) {
			//do nothing.. can't sleep
		}
	}
	
	@Override
	public void onScreenInitialized() {
		//unload menu textures
		airportGame.texManager.unloadMainMenuTextures();
		//stop other musics on match load
		airportGame.soundManager.stopAllMusics(false);
		
		// Raising the flag makes updateMatchMusicIfNeeded start match music on the first tick.
		airportGame.isPendingUpdateMatchMusic = true;
		
		// Seeds the banner decision now instead of waiting for the 3.5-second refresh in
		// updateBannerVisibility.
		needsToShowBanner = !airportGame.adsManager.isBannerCurrentlyDisabled();
		
		//send analytics event
		if (airportGame.currentMatch.currentTimeTicks < 100) {
			//means it is a new match that just started
			if (airportGame.currentMatch.matchMode == AirportMatchMode.SANDBOX_MATCH) {
				airportGame.sendEvent(AirportAnalyticsEventType.MATCH_START_NEW_MATCH_SANDBOX);
			} else if (airportGame.currentMatch.matchMode == AirportMatchMode.HARDCORE_MATCH) {
				airportGame.sendEvent(AirportAnalyticsEventType.MATCH_START_NEW_MATCH_HARDCORE);
			} else if (airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
				airportGame.sendEvent(AirportAnalyticsEventType.MATCH_START_VIEWING_AIRPORT);
			}
		} else {
			airportGame.sendEvent(AirportAnalyticsEventType.MATCH_LOAD_MATCH);
		}
		
		// Opens at 80% of the current maximum zoom, then recentres the camera because zooming
		// clamped the position to the pan bounds.
		setCameraZoom(this.cameraMaxZoom * 0.80f, true);
		initializeCameraPositionToWorldCenter();
		
		initializeBackgroundTreesAndMountains();
	}
	
	/**
	 * Places 200 trees and then 60 mountains at random points of the world square, retrying a
	 * point (the i-- repeats the iteration) when it lands near an existing element. numSkips is
	 * shared by both loops, so trees may retry up to 1000 times and mountains only until the
	 * combined count reaches 1500; once a cap is hit, overlapping points are accepted, so the list
	 * always ends with 260 elements.
	 */
	private void initializeBackgroundTreesAndMountains(){
		// Visibility is recomputed on the next draw so elements outside the terrain are hidden
		// from the first frame.
		currentMatch.isPendingUpdateBkgElementsVisibility = true;
		backgroundElements.clear();
		
		int numSkips = 0;
		final int MAX_SKIPS = 1000;
		
		//TREES
		for (int i = 0; i < 200; i++) {
			final float elemSizeFactor = MathUtils.random(0.7f, 1.4f);
			final float worldPosX = MathUtils.random(0, currentMatch.getWorldSize());
			final float worldPosY = MathUtils.random(0, currentMatch.getWorldSize());
			
			if (hasBackgroundElementNear(worldPosX, worldPosY) && numSkips < MAX_SKIPS) {
				numSkips++;
				i--;
			} else {
				final AirportScreenMatchBkgElement bkgElementTree = new AirportScreenMatchBkgElement(
						AirportBkgElementType.TREE, worldPosX, worldPosY, elemSizeFactor);
				backgroundElements.add(bkgElementTree);
			}
		}

		final int MAX_SKIPS_MOUNTAINS = 1500;
		
		//MOUNTAINS
		for (int i = 0; i < 60; i++) {
			final float elemSizeFactor = MathUtils.random(0.7f, 1.4f);
			final float worldPosX = MathUtils.random(0, currentMatch.getWorldSize());
			final float worldPosY = MathUtils.random(0, currentMatch.getWorldSize());
			
			if (hasBackgroundElementNear(worldPosX, worldPosY) && numSkips < MAX_SKIPS_MOUNTAINS) {
				numSkips++;
				i--;
			} else {
				final AirportScreenMatchBkgElement bkgElementTree = new AirportScreenMatchBkgElement(
						AirportBkgElementType.MOUNTAIN, worldPosX, worldPosY, elemSizeFactor);
				backgroundElements.add(bkgElementTree);
			}
		}
	}
	
	/**
	 * Square proximity test: a point counts as near when it is within 120 units of an element on
	 * both axes at once, with a tiny epsilon so exactly 120 still counts. Example: an element at
	 * (500, 500) blocks (610, 380) but not (630, 500). Linear scan over all placed elements.
	 */
	private boolean hasBackgroundElementNear(float worldPosX, float worldPosY) {
		for (int i = 0; i < backgroundElements.size(); i++) {
			final AirportScreenMatchBkgElement bkgElement = backgroundElements.get(i);
			
			final float deltaX = Math.abs(bkgElement.worldPosX - worldPosX);
			final float deltaY = Math.abs(bkgElement.worldPosY - worldPosY);
			final float minDeltaToConsiderAtSameSpot = 120;
			
			if (deltaX < (minDeltaToConsiderAtSameSpot + 0.00001f) && deltaY < (minDeltaToConsiderAtSameSpot + 0.00001f)) {
				return true;
			}
		}
		
		return false;
	}
	
	private void tickUpdates(float delta) {
		// Updates the camera matrices first so any position or zoom set by input since the last
		// frame is in effect for this tick.
		cameraMatch.update();
		airportGame.texManager.tickReleaseUnusedTexturePacks();

		//treat pending things
		airportGame.updateTickConsumePendingPurchases();

		
		airportGame.soundManager.updatePlayOrStopTurbineFireLoop();
		airportGame.soundManager.tickSoundCache();
		
		//update commands 
		airportGame.commandManager.tickUpdate(delta);
		
		//update hud stuff
		hud.updateHud();
		
		updateMatchAnalyticsIfApplicable();
		
		// Visibility is decided before the size poll so a show or hide in this tick resets the
		// size sentinels and the poll runs at once.
		updateBannerVisibility();
		updateCurrentBannerSizeIfNeeded();
		
		//music
		updateMatchMusicIfNeeded();
		
		// In the visiting mode only viewing logic runs; quests, tutorial, selection timeout,
		// research, match end, photo upload and hints all belong to a playable match.
		if (airportGame.currentMatch.matchMode != AirportMatchMode.VIEW_AIRPORT) {
			airportGame.questsManager.tickUpdateQuestProgress();
			updateTutorialIfApplicable();
			updateUnselectBuildingIfApplicable();
			updateRecalculateResearchTimeIfNeeded();
			updateShowMatchEndScreenIfNeeded();
			updateShowUploadPhotoIfNeeded();
			airportGame.hintManager.tickShowPendingHintIfApplicable();			
		}
		
		// Order matters: visible area uses the HUD layout, pan bounds use the visible area and bar
		// heights, and the zoom limit recalculation is flagged by the visible area update.
		updateWorldPerPixelRatioIfNeeded();
		updateWorldVisibleAreaIfNeeded();
		updateCameraDragBoundariesIfNeeded();
		updateRecalculateMaxAndMinZoomIfNeeded();
		
		//save if any changes happened
		if (currentMatch.isPendingSaveGame) {
			currentMatch.isPendingSaveGame = false;
			
			airportGame.interMatchManager.saveCurrentMatch();
		}
		
		
		if (airportGame.isPendingPauseGame) {
			airportGame.isPendingPauseGame = false;
			
			// Skips the settings panel when an interstitial was shown in the last 5 seconds, so
			// returning from an ad does not open it.
			final boolean wasLastInterstitialShownRecently = 
					(airportGame.adsManager.lastShownInterstitialMs + 5000) >= System.currentTimeMillis();
			if (!this.currentMatch.isMatchPaused() && !hud.hasVisibleModalPanel() && !wasLastInterstitialShownRecently) {
				hud.showPanelSettings();
			}
		}
		
		// Rating prompt check runs on any frame whose accumulated screen time falls between 2 and
		// 2.2 seconds.
		if (this.totalScreenTimeSeconds >= 2 && this.totalScreenTimeSeconds <= 2.2f) {
			//Rate request
			this.askForRatingIfApplicable();
		}
	}

	private void updateShowUploadPhotoIfNeeded() {
		// The flag is consumed even if the panel is not shown, so the request is dropped when the
		// match has finished or photo sharing is not available.
		if (currentMatch.isPendingShowUploadPhotoPanel) {
			currentMatch.isPendingShowUploadPhotoPanel = false;
			if (currentMatch.finished == null) {
				if (airportGame.currentMatch != null && airportGame.photoShareManager.isVisitAirportImplemented()) {
					hud.showPanelUploadPhoto();
				}
			}
		}
	}

	private void updateTutorialIfApplicable() {
		airportGame.currentMatch.tickTutorialIfApplicable();
		updateTutorialShowPanelIfNeeded();
	}

	/**
	 * The pending flag is only cleared when the panel is actually shown, so while a dialog is open
	 * or no step exists the request is retried on later frames.
	 */
	private void updateTutorialShowPanelIfNeeded() {
		if (airportGame.currentMatch.tutorialFlow != null && airportGame.currentMatch.tutorialFlow.isPendingShowTutorialPanel) {
			if (!hasShowingDialog()) {
				final AirportTutorialStepData currentStep = airportGame.currentMatch.tutorialFlow.getCurrentStep();
				if (currentStep != null) {
					airportGame.currentMatch.tutorialFlow.isPendingShowTutorialPanel = false;
					hud.showPanelTutorialFullscreen(currentStep);
				}
			}
		}
	}
	
	private void updateShowMatchEndScreenIfNeeded() {
		// hasShownMatchEndPanel makes the end panel appear once per finished match, even though
		// this runs every tick.
		if (currentMatch.finished != null && !currentMatch.finished.hasShownMatchEndPanel) {
			currentMatch.finished.hasShownMatchEndPanel = true;
			hud.showMatchEndPanel();
		}
	}
	
	private void updateRecalculateMaxAndMinZoomIfNeeded() {
		if (currentMatch.isPendingRecalculateMaxAndMinZoom) {
			currentMatch.isPendingRecalculateMaxAndMinZoom = false;
			recalculateMaxAndMinZoom(false);
		}
	}
	
	/**
	 * This method does not clear the flag; the recalculation is requested every tick for as long
	 * as the flag stays set.
	 */
	private void updateRecalculateResearchTimeIfNeeded() {
		if (currentMatch.isPendingRecalculateCurrentResearchTime) {
			airportGame.technologyManager.updateRecalculateCurrentResearchTime();
		}
	}

	private void updateUnselectBuildingIfApplicable() {
		// A selection lasts 2500 ms. A start time of 0 or less means no timed selection; after
		// expiry both the building and the timestamp are reset. The window is what lets
		// handleDoubleClickOnBuildingIfApplicable still see the first click's selection.
		final long currentTimeMs = System.currentTimeMillis();
		
		//if building is selected for too long, unselect it
		if (airportGame.currentMatch.selectedBuildingStartMs <= 0) {
			return;
		}
		
		final long difference = currentTimeMs - airportGame.currentMatch.selectedBuildingStartMs;
		final long timeToUnselectMs = 2500;
		if (difference < timeToUnselectMs) {
			return;
		}
		
		airportGame.currentMatch.selectedBuilding = null;
		airportGame.currentMatch.selectedBuildingStartMs = 0;
	}
	
	//this needs to be called only after updates to hud
	private void updateWorldVisibleAreaIfNeeded() {
		if (isPendingUpdateVisibleArea == true) {
			isPendingUpdateVisibleArea = false;
			
			//calculate visible area based on space between top and top bar and bottom and bottom bar
			float topHudVisibleY = hud.topBar.getY();
			float bottomHudVisibleY = hud.bottomBar.getTop();
			tempProjectCoords1.set(0, getScreenHeight() - bottomHudVisibleY, 0);
			tempProjectCoords2.set(getScreenWidth(), getScreenHeight() - topHudVisibleY, 0);
			
			mainStage.getCamera().project(tempProjectCoords1);
			mainStage.getCamera().project(tempProjectCoords2);
			
			cameraMatch.unproject(tempProjectCoords1);
			cameraMatch.unproject(tempProjectCoords2);
			
			this.visibleAreaMinY = Math.min(tempProjectCoords1.y, tempProjectCoords2.y); 
			this.visibleAreaMaxY = Math.max(tempProjectCoords1.y, tempProjectCoords2.y);
			this.visibleAreaHeight = Math.abs(visibleAreaMaxY - visibleAreaMinY);
			
			this.visibleAreaMinX = Math.min(tempProjectCoords1.x, tempProjectCoords2.x); 
			this.visibleAreaMaxX = Math.max(tempProjectCoords1.x, tempProjectCoords2.x);
			this.visibleAreaWidth = Math.abs(visibleAreaMaxX - visibleAreaMinX);

			//also update map bottom height
			tempProjectCoords1.set(0, 0, 0);
			tempProjectCoords2.set(0, getScreenHeight(), 0);
			
			mainStage.getCamera().project(tempProjectCoords1);
			mainStage.getCamera().project(tempProjectCoords2);
			
			cameraMatch.unproject(tempProjectCoords1);
			cameraMatch.unproject(tempProjectCoords2);
			
			this.bottomBarHeightInWorldCoords = visibleAreaMinY - tempProjectCoords2.y;
			this.topBarHeightInWorldCoords = tempProjectCoords1.y - visibleAreaMaxY;
			
			// Zoom limits depend on visibleAreaWidth, so they are recalculated on the next pass
			// through updateRecalculateMaxAndMinZoomIfNeeded.
			airportGame.currentMatch.isPendingRecalculateMaxAndMinZoom = true;
		}
	}
	
	private void updateCameraDragBoundariesIfNeeded() {
		// A terrain size change moves the corner tiles, so it also invalidates the bounds.
		if (lastTerrainSizeTiles != currentMatch.getInnerSizeTiles()) {
			isPendingUpdateDragBoundaries = true;
		}
		
		if (isPendingUpdateDragBoundaries == true) {
			lastTerrainSizeTiles = currentMatch.getInnerSizeTiles();
			
			isPendingUpdateDragBoundaries = false;
			
			// Tile size is 100 world units; the outer edges of the map are the centres of the
			// outside corner tiles plus or minus half a tile.
			final float sizeOfTile = 50 * 2;
			final AirportObjectFloor bottomRightTile = currentMatch.getMapOutsideBottomRightTile();
			final AirportObjectFloor topLeftTile = currentMatch.getMapOutsideTopLeftTile();
			
			final float worldRightmostPoint = bottomRightTile.getNextUpdateWorldPosCenterX() + (sizeOfTile / 2);
			final float worldBottommostPoint = bottomRightTile.getNextUpdateWorldPosCenterY() - (sizeOfTile / 2);
			final float worldLeftmostPoint = topLeftTile.getNextUpdateWorldPosCenterX() - (sizeOfTile / 2);
			final float worldTopmostPoint = topLeftTile.getNextUpdateWorldPosCenterY() + (sizeOfTile / 2);

			// The camera centre must stay half the visible width away from each map edge so the
			// view never shows past the map.
			this.cameraMaxPosX = worldRightmostPoint - (this.visibleAreaWidth / 2);  
			this.cameraMinPosX = (this.visibleAreaWidth / 2) + worldLeftmostPoint;  
			
			//same up and down
			this.cameraMaxPosY = worldTopmostPoint - (this.visibleAreaHeight / 2) - topBarHeightInWorldCoords;
			
			this.cameraMinPosY = (this.visibleAreaHeight / 2) + worldBottommostPoint - topBarHeightInWorldCoords;
			
			// When the map is narrower than the view, max falls below min and both collapse to
			// their midpoint, locking that axis. Example: edges 0 and 1000 with a visible width of
			// 1200 give max 400 and min 600, so the camera is held at 500.
			if (this.cameraMaxPosX < this.cameraMinPosX) {
				float totalBoundWidth = this.cameraMaxPosX + this.cameraMinPosX;
				float centerX = totalBoundWidth / 2.0f;
				this.cameraMaxPosX = centerX;
				this.cameraMinPosX = centerX;
			}
			
			if (this.cameraMaxPosY < this.cameraMinPosY) {
				float totalBoundHeight = this.cameraMaxPosY + this.cameraMinPosY;
				float centerY = totalBoundHeight / 2.0f;
				this.cameraMaxPosY = centerY;
				this.cameraMinPosY = centerY;
			}
		}
	}
	
	/**
	 * When the flag is raised, music restarts and the time is stamped. Otherwise, after 120
	 * seconds a change is requested if isCurrentMatchMusicSlow equals
	 * shouldCurrentMatchMusicBeFrenzy, i.e. the current tempo disagrees with what the match needs,
	 * and after 360 seconds a change is requested regardless.
	 */
	private void updateMatchMusicIfNeeded() {
		if (!airportGame.isPendingUpdateMatchMusic) {
			final long timeOfLastSongMs = 120000;
			//every two minutes tries to change the music, just to try it to get the correct one
			if ((lastChangedMusicMs + timeOfLastSongMs) < System.currentTimeMillis()) {
				//performance condition
				if (airportGame.soundManager.isCurrentMatchMusicSlow() == airportGame.soundManager.shouldCurrentMatchMusicBeFrenzy()) {
					airportGame.isPendingUpdateMatchMusic = true;
				}
			}
			
			final long maxTimeMusicPlayingNormally = 360000;
			if ((lastChangedMusicMs + maxTimeMusicPlayingNormally) < System.currentTimeMillis()) {
				airportGame.isPendingUpdateMatchMusic = true;
			}
			
		} else {
			airportGame.isPendingUpdateMatchMusic = false;
			lastChangedMusicMs = System.currentTimeMillis();
			airportGame.soundManager.startMusicMainChannelMatch();
		}
	}

	private void updateCurrentBannerSizeIfNeeded() {
		// Polls the banner height at most once every 1211 ms. A stamp of -1 makes the next call
		// poll immediately, and a percent of -1 makes any real value count as a change.
		final long updateRefreshTimeMs = 1211;
		if ((lastUpdateBannerPanelMs + updateRefreshTimeMs) > System.currentTimeMillis()) {
			return;
		}
		
		this.lastUpdateBannerPanelMs = System.currentTimeMillis();
		
		final float bannerHeightPercent = airportGame.adsManager.getVisibleBannerHeightPercent();
		if (bannerHeightPercent != lastBannerHeightPercent) {
			this.lastBannerHeightPercent = bannerHeightPercent;
			
			this.debugUpdateFakeBannerSizeIfApplicable(bannerHeightPercent);
			
			//re-layout elements
			hud.onBannerSizeChanged();
			
			//changed banner size change visible area
			this.isPendingUpdateVisibleArea = true;

			if (bottomBannerFakeDraw != null) {
				// The debug fake banner follows the HUD banner background's visibility.
				bottomBannerFakeDraw.setVisible(hud.bottomBannerBkg.isVisible());
			}
		}
	}
	
	//seems to be only used on debug
	private void debugUpdateFakeBannerSizeIfApplicable(float bannerHeightPercent) {
		if (bottomBannerFakeDraw != null) {
			// Converts the percent to pixels, e.g. 8% of 1000 pixels gives a height of 80.
			bottomBannerFakeDraw.setHeight((bannerHeightPercent / 100.0f) * getScreenHeight());
		}
	}
	
	private void updateBannerVisibility() {
		// The ads manager is asked whether banners are disabled at most every 3.5 seconds;
		// resetBannerVisibilityCheckNow zeroes the stamp to force the next check.
		if ((lastUpdatedAdsRemovedMs + 3500) < System.currentTimeMillis()) {
			this.lastUpdatedAdsRemovedMs = System.currentTimeMillis();
			this.needsToShowBanner = !airportGame.adsManager.isBannerCurrentlyDisabled();
		}
		
		//billboards have exhibition time based on time showing
		final long timeSinceLastBannerVisibilityCheckMs = System.currentTimeMillis() - lastUpdatedBannerVisibilityMs;
		this.lastUpdatedBannerVisibilityMs = System.currentTimeMillis();
		
		//don't let it add any more thn 15 seconds
		long timeToAddToExhibition = timeSinceLastBannerVisibilityCheckMs;
		if (timeToAddToExhibition > 15000) {
			timeToAddToExhibition = 15000;
		}
		
		// Time only counts while the banner is both wanted and actually shown, and the total is
		// kept between 0 and two game days' worth of seconds.
		if (needsToShowBanner && lastBannerVisibility) {
			currentMatch.billboardNumberOfSecondsOfBannerExhibition += (timeToAddToExhibition / 1000f);
			
			if (currentMatch.billboardNumberOfSecondsOfBannerExhibition < 0) {
				currentMatch.billboardNumberOfSecondsOfBannerExhibition = 0;
			}
			
			if (currentMatch.billboardNumberOfSecondsOfBannerExhibition > AirportConfigDebug.getSecondsPerDay() * 2) {
				currentMatch.billboardNumberOfSecondsOfBannerExhibition = AirportConfigDebug.getSecondsPerDay() * 2;
			}
		}
		
		// On a show or hide transition, both size sentinels are reset so the next tick polls the
		// new height at once and re-lays out the HUD.
		if (needsToShowBanner && !lastBannerVisibility) {
			airportGame.adsManager.showBanner();
			lastBannerVisibility = true;
			
			//let the banner shrink naturally to its correct size, starts from zero
			this.lastUpdateBannerPanelMs = -1;
			this.lastBannerHeightPercent = -1;
		} else if (!needsToShowBanner && lastBannerVisibility) {
			airportGame.adsManager.hideBanner();
			lastBannerVisibility = false;
			
			//let the banner shrink naturally to its correct size, starts from last banner size
			this.lastUpdateBannerPanelMs = -1;
			this.lastBannerHeightPercent = -1;
		}
	}
	
	/** Forces the banner visibility check now (in next loop) by forcing the check to be considered to be made long ago */
	public void resetBannerVisibilityCheckNow() {
		this.lastUpdatedAdsRemovedMs = 0;
	}
	
	/**
	 * The paused flag is read once per frame and passed to every object's draw.
	 */
	private void tickDraws() {
		final boolean isPaused = this.currentMatch.isMatchPaused();
		
		//update world
		matchWorldBatch.setProjectionMatrix(cameraMatch.combined);
		matchWorldBatch.begin();
		
		drawBackgroundElements();		
		
		//draws everything based on Z Order
		for (AirportObject worldObj : airportGame.currentMatch.getWorldObjectsSortedByZOrder()) {
			worldObj.drawObject(matchWorldBatch, isPaused);
		}
		
		drawAirplaneDragGhost();
		drawUpdateCameraAnimationIfNeeded();
		drawTutorialHandAnimationIfNeeded();

		//finish world update
		matchWorldBatch.end();
	}

	/**
	 * Textures are looked up lazily on first draw and cached on the element; each element is drawn
	 * centred on its world position.
	 */
	private void drawBackgroundElements() {
		updateBackgroundElementsVisibilityIfNeeded();
		
		matchWorldBatch.setColor(1, 1, 1, 1);
		for (AirportScreenMatchBkgElement elem : backgroundElements) {
			if (elem.visible) {
				if (elem.texture == null) {
					elem.texture = airportGame.texManager.getBackgroundElementTexture(elem.elemType);
				}
				matchWorldBatch.draw(elem.texture, 
						elem.worldPosX - elem.elemWidth / 2f, 
						elem.worldPosY - elem.elemHeight / 2f, 
						elem.elemWidth, elem.elemHeight);
			}
		}
	}
	
	/**
	 * An element is visible only if its position lies within the rectangle spanned by the centres
	 * of the two outside corner tiles, edges included; everything else stays hidden until the flag
	 * is raised again.
	 */
	private void updateBackgroundElementsVisibilityIfNeeded(){
		if (currentMatch.isPendingUpdateBkgElementsVisibility) {
			currentMatch.isPendingUpdateBkgElementsVisibility = false;
			final float leftPosX = currentMatch.getMapOutsideTopLeftTile().getNextUpdateWorldPosCenterX();
			final float rightPosX = currentMatch.getMapOutsideBottomRightTile().getNextUpdateWorldPosCenterX();
			final float topPosY = currentMatch.getMapOutsideTopLeftTile().getNextUpdateWorldPosCenterY();
			final float bottomPosY = currentMatch.getMapOutsideBottomRightTile().getNextUpdateWorldPosCenterY();
			
			for (AirportScreenMatchBkgElement elem : backgroundElements) {
				elem.visible = false;
				if (elem.worldPosX < leftPosX) continue;
				if (elem.worldPosX > rightPosX) continue;
				if (elem.worldPosY < bottomPosY) continue;
				if (elem.worldPosY > topPosY) continue;
				elem.visible = true;
			}
		}
	}
	
	/**
	 * The hand only draws for an active tutorial step that has a hand animation and while the flow
	 * asks for it. Its position interpolates linearly from the from point to the to point using
	 * the flow's progress factor.
	 */
	private void drawTutorialHandAnimationIfNeeded() {
		if (currentMatch.isTutorialActive()) {
			final AirportTutorialStepData currentStep = currentMatch.tutorialFlow.getCurrentStep();
			if (currentStep != null) {
				if (currentStep.hasHandAnimation) {
					if (currentMatch.tutorialFlow.isPendingShowHandAnim) {
						final float deltaX = currentMatch.tutorialFlow.handAnimToX - currentMatch.tutorialFlow.handAnimFromX;
						final float deltaY = currentMatch.tutorialFlow.handAnimToY - currentMatch.tutorialFlow.handAnimFromY;

						float progressFactorCurrent = currentMatch.tutorialFlow.getHandAnimFactor();
						final float currentPosX = currentMatch.tutorialFlow.handAnimFromX + deltaX * progressFactorCurrent;
						final float currentPosY = currentMatch.tutorialFlow.handAnimFromY + deltaY * progressFactorCurrent;
						
						TextureAtlas.AtlasRegion handTex = airportGame.texManager.getTutorialDataPack().handDown;
						
						//cycles between up and down
						if (currentMatch.tutorialFlow.isPendingCycleHandAnimation) {
							long currentTimeMs = System.currentTimeMillis();
							long cycleMs = 1100;
							final long hundredsOfMillis = (currentTimeMs % cycleMs) / 100;
							if (hundredsOfMillis == 1 || hundredsOfMillis == 3) {
								handTex = airportGame.texManager.getTutorialDataPack().handDown;
							} else {
								handTex = airportGame.texManager.getTutorialDataPack().handUp;
							}
						} else if (progressFactorCurrent > 0.03f && progressFactorCurrent < 0.97f) {
							handTex = airportGame.texManager.getTutorialDataPack().handDown;
						} else {
							handTex = airportGame.texManager.getTutorialDataPack().handUp;
						}

						
						if (handTex == null) {
							Gdx.app.log(AirportScreenMatch.class.getName(), "drawTutorialHandAnimationIfNeeded: ERROR hand not loaded");
						} else {
							// Drawn as a 60-unit square centred on the interpolated point.
							final float handDrawSize = 60;
							matchWorldBatch.draw(handTex, 
									currentPosX - (handDrawSize / 2f),
									currentPosY - (handDrawSize / 2f),
									handDrawSize, handDrawSize);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Linearly interpolates zoom and position from their start values toward their targets over
	 * the animation length. Example: length 1000 ms, 250 ms elapsed, zoom from 10 toward 2 gives
	 * 10 + (-8 * 0.25) = 8. Zoom goes through the internal path so modal panels do not block it,
	 * and both values still pass through the zoom and position clamps.
	 */
	private void drawUpdateCameraAnimationIfNeeded() {
		if (cameraAnimStartMs > 0) {
			final long cameraAnimTimeFinishMs = cameraAnimStartMs + cameraAnimLengthMs;
			// Once past the end time the animation is switched off; no further step is applied.
			if (System.currentTimeMillis() > cameraAnimTimeFinishMs) {
				cameraAnimStartMs = 0;
				return;
			}
			final float animProgressFactor = (System.currentTimeMillis() - cameraAnimStartMs) / (1.0f * cameraAnimLengthMs);
			final float deltaZoom = cameraAnimDestZoom - cameraAnimStartZoom;
			final float deltaX = cameraAnimDestX - cameraAnimStartX;
			final float deltaY = cameraAnimDestY - cameraAnimStartY;
			
			this.setCameraZoom(cameraAnimStartZoom + (deltaZoom * animProgressFactor), true);
			this.setCameraPosition(cameraAnimStartX + (deltaX * animProgressFactor), cameraAnimStartY + (deltaY * animProgressFactor));
		}
	}
	
	private void drawAirplaneDragGhost() {
		// The ghost is only drawn for ground drags; it uses the touch position and the terminal,
		// gate, patio and airstrip data the input handler recorded under the current touch.
		if (airplaneBeingDragged != null && inputHandler.dragType == AirportMatchDragType.DRAGGING_AIRPLANE_GROUND) {
			AirportObjectBuilding dragTerminal = inputHandler.lastTouchTerminal;
			final boolean dragOnPatioOfTerminal = inputHandler.lastTouchWasOnTerminalPatio;
			final int dragOnGateIndexOfTerminal = inputHandler.lastTouchWasOnTerminalGateIndex;
			final AirportObjectBuilding dragAirstrip = inputHandler.lastTouchAirstrip;
			final AirportAirstripSide dragAirwaySide = inputHandler.lastTouchAirwaySide;
			airplaneBeingDragged.drawAirplaneDragGhost(matchWorldBatch, inputHandler.lastTouchWorldX, inputHandler.lastTouchWorldY, 
					dragTerminal, dragOnPatioOfTerminal, dragOnGateIndexOfTerminal, dragAirstrip, dragAirwaySide);
		}
	}

	private void updateMatchAnalyticsIfApplicable() {
		// Sends at most one screen-view per minute. The name combines the mode and a block of ten
		// days: day index 0-9 gives block 1, day index 25 gives block 3 (e.g. Match_HC_DayBlock_3
		// in HARDCORE_MATCH, SB for the other playable modes).
		final long ANALYTICS_MATCH_UPDATE_MIN_TIME_MS = 60000;
		if (lastSentMatchAnalyticsMs + ANALYTICS_MATCH_UPDATE_MIN_TIME_MS > System.currentTimeMillis()) {
			return;
		}
		
		this.lastSentMatchAnalyticsMs = System.currentTimeMillis();
		
		try {
			String screenName;
			
			if (this.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
				screenName = "Match_Viewing_Airport";
			} else {
				String stringHCorSB = "SB";
				if (currentMatch.matchMode == AirportMatchMode.HARDCORE_MATCH) {
					stringHCorSB = "HC";
				}

				screenName = "Match_" + stringHCorSB + "_DayBlock_" + ((currentMatch.getCurrentDayIndex() / 10) + 1);
			}
			
			airportGame.runtimeManager.sendAnalyticsScreenView(screenName);
		} catch (Exception e) {
			// A failure here is reported and logged but never propagates into the render loop.
			airportGame.runtimeManager.reportException(e);
			AirportErrorManager.logHandledException("MATCH_TRACK_EXCEPT", e);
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
		// Disposes only the stage and the world batch created by this screen.
		mainStage.dispose();
		matchWorldBatch.dispose();
	}

	@Override
	public boolean onBackPressed() {
		// Back is resolved in priority order: close an open dialog, let the HUD handle it, clear a
		// selected building, or else save and open the settings panel. A failed save is ignored so
		// the panel still opens. Returning true always consumes the key.
		if (closeShowingDialogfIfOpen()) {
			//consume back
		} else if (hud.onBackPressed()) {
			//consume back
		} else if (airportGame.currentMatch.selectedBuilding != null) {
			airportGame.currentMatch.selectedBuilding = null;
		}
		else {
			try {
				airportGame.interMatchManager.saveCurrentMatch();
			} catch (Exception e) {
				//do nothing...
			}

			hud.showPanelSettings();
		}

		return true;
	}

	@Override
	public boolean onMenuKeyPressed() {
		return true;
	}

	@Override
	public void onIapPurchaseUpdated() {
	}

	/**
	 * Screen panning only starts when no other drag is active and the touch has moved more than 30
	 * HUD units (scaled by screenSizeFactor) on either axis from the touch-down point. The current
	 * point then becomes the baseline for incremental moves.
	 */
	private boolean startDraggingScreenIfApplicable() {
		if (inputHandler.dragType != AirportMatchDragType.NONE) {
			return false;
		}

		final float deltaY = Math.abs(inputHandler.lastTouchHudY - inputHandler.lastTouchDownHudY);
		final float deltaX = Math.abs(inputHandler.lastTouchHudX - inputHandler.lastTouchDownHudX);
		
		if (deltaY > 30 * screenSizeFactor || deltaX > 30 * screenSizeFactor) {
			//drag on earth won't be dragging by airplane or ghost, it will be screen dragging
			inputHandler.setDragModeStartDraggingScreen();
			inputHandler.lastTouchDragConsideredHudX = inputHandler.lastTouchHudX;
			inputHandler.lastTouchDragConsideredHudY = inputHandler.lastTouchHudY;
			return true;
		} else {
			return false;
		}
	}
	
	private boolean continueDraggingScreenIfApplicable() {
		if (inputHandler.dragType != AirportMatchDragType.DRAGGING_SCREEN) {
			return false;
		}

		// Movement is taken relative to the last considered point, not to the touch-down point, so
		// each event moves the camera only by the new motion.
		final float deltaY = inputHandler.lastTouchHudY - inputHandler.lastTouchDragConsideredHudY;
		final float deltaX = inputHandler.lastTouchHudX - inputHandler.lastTouchDragConsideredHudX;
		
		//always consider this delta, regardless if there is a bound change or not
		inputHandler.lastTouchDragConsideredHudX = inputHandler.lastTouchHudX;
		inputHandler.lastTouchDragConsideredHudY = inputHandler.lastTouchHudY;

		final float newPosX = cameraMatch.position.x - (lastDeltaWorldPerPixelWidth * deltaX); 
		final float newPosY = cameraMatch.position.y - (lastDeltaWorldPerPixelHeight * deltaY); 
		
		setCameraPosition(newPosX, newPosY);

		return true;
	}
	
	/**
	 * Single entry point for camera moves: clamps each axis to the current pan bounds, updates the
	 * matrices and flags the visible area, which in turn updates bounds and zoom limits on the
	 * next tick.
	 */
	public void setCameraPosition(float newPosX, float newPosY) {
		cameraMatch.position.x = newPosX;
		cameraMatch.position.x = MathUtils.clamp(cameraMatch.position.x, cameraMinPosX, cameraMaxPosX);
		
		cameraMatch.position.y = newPosY;
		cameraMatch.position.y = MathUtils.clamp(cameraMatch.position.y, cameraMinPosY, cameraMaxPosY);
		cameraMatch.update();
		
		isPendingUpdateVisibleArea = true;
	}
	
	/**
	 * Measures world units per pixel by unprojecting two screen points one pixel apart (right and
	 * up); the orthographic projection is linear, so the pixel chosen at 1000,1000 does not affect
	 * the result. It is only recomputed when zoom changes.
	 */
	private void updateWorldPerPixelRatioIfNeeded() {
		if (isPendingUpdateWorldPerPixelRatio) {
			isPendingUpdateWorldPerPixelRatio = false;
		} else {
			//no update needed
			return;
		}

		//adds one pixel at any location and checks the delta
		tempProjectCoords1.x = 1000;
		tempProjectCoords1.y = 1000;
		cameraMatch.unproject(tempProjectCoords1);
		
		final float startWorldCoordX = tempProjectCoords1.x;
		final float startWorldCoordY = tempProjectCoords1.y;

		tempProjectCoords1.x = 1001;
		tempProjectCoords1.y = 999;
		cameraMatch.unproject(tempProjectCoords1);
		lastDeltaWorldPerPixelWidth = tempProjectCoords1.x - startWorldCoordX;
		lastDeltaWorldPerPixelHeight = tempProjectCoords1.y - startWorldCoordY;
	}	
	
	/**
	 * Closes any open dialog first, then shows the rate dialog. Both buttons play the click sound,
	 * close the dialog and post the accept or remind-later action to the main thread.
	 */
	public boolean askForRatingIfApplicable() {
		if (!isAskForRatingPending()) {
			return false;
		}
		
		//close any visible panel
		this.closeShowingDialogfIfOpen();

		this.showDialog(AirportDialogRateGame.build(airportGame,
					new ClickListener() {
						public void clicked(InputEvent event, float x,float y) {
							//consider it closed
							airportGame.soundManager.playButtonSound();
							closeShowingDialogfIfOpen();
							airportGame.runtimeManager.postRunnableOnMainThread(new Runnable() {
								@Override
								public void run() {
									airportGame.userAcceptedToRate();
								}
							});
						};
					},
					new ClickListener() {
						public void clicked(InputEvent event, float x,float y) {
							//consider it closed
							airportGame.soundManager.playButtonSound();
							closeShowingDialogfIfOpen();
							airportGame.runtimeManager.postRunnableOnMainThread(new Runnable() {
								@Override
								public void run() {
									airportGame.userAskedToRemindLaterRate();
								}
							});
						};
					}));
		
		return true;
	}

	/**
	 * The prompt is forced by the debug option; otherwise it is never shown after rating is
	 * finished, and not before day 11 of play. After a remind-later it waits 29 hours, or 58 hours
	 * once remind-later has been chosen more than twice. Example: count 3, last remind 40 hours
	 * ago gives 40 < 58, so no prompt.
	 */
	private boolean isAskForRatingPending() {
		if (AirportConfigDebug.is_DEBUG_FORCE_SHOW_RATING()) {
			return true;
		}
		
		if (airportGame.prefsManager.isRatingFinished()) {
			//already rated, don't ask again
			return false;
		}
		
		final int numberOfDaysPlayed = airportGame.prefsManager.getNumberOfDaysPlayed();
		if (numberOfDaysPlayed < 11) {
			//only ask starting in day 11
			return false;
		}
		
		// 29 * 3600 * 1000 = 104,400,000, which fits in an int before being widened; the doubling
		// happens on the long.
		long delayForRemindMeLaterMs = 29 * 3600 * 1000; //29 hours
		
		final int remindMeLaterCount = airportGame.prefsManager.getRemindMeLaterCount();
		if (remindMeLaterCount > 2) {
			delayForRemindMeLaterMs *= 2;  
		}
		final long lastRemindMeLaterMs = airportGame.prefsManager.getRateLastRemindMeLater();
		
		if (lastRemindMeLaterMs + delayForRemindMeLaterMs > System.currentTimeMillis()) {
			//this user pressed remind me later too recently
			return false;
		}
		return true;
	}

	public boolean handleTouchDownOnWorld() {
		//NOTHING HERE FOR NOW
		return false;
	}

	/**
	 * With a modal panel showing, the touch-up does nothing and returns before the drag state
	 * reset below. Otherwise it completes the active drag type, treats a touch-up with no drag as
	 * a click, and then always resets dragType and airplaneBeingDragged so the next gesture starts
	 * fresh.
	 */
	public boolean handleTouchUpOnWorld() {
		if (hud.hasVisibleModalPanel()) {
			//consume all lastTouchUp, shouldn't do anything else
			return false;
		}
		
		
		switch (inputHandler.dragType) {
			case DRAGGING_AIRPLANE_AIR_MANUAL_ROUTE:
				this.finishDraggingAirplaneAirManualRoute();
				break;
			case DRAGGING_AIRPLANE_GROUND:
				this.finishDraggingAirplaneGround();
				break;
			case DRAGGING_GHOST:
				this.finishDraggingGhost();
				break;
			case NONE:
				this.handleTouchClickOnWorld();
				break;
			case DRAGGING_SCREEN:
				break;
			default:
				break;
		}

		//always clean the drag
		inputHandler.dragType = AirportMatchDragType.NONE;
		this.airplaneBeingDragged = null;
		return false;
	}
	
	/**
	 * Click handlers run in a chain where each one that returns true stops the rest: debug
	 * explode, double-click on a building, shoot vulture, show fuel of a flying airplane, and
	 * finally select a building. The debug maintenance reduction never stops the chain. Nothing
	 * runs when lastTouchUpWasDoubleTouchUp is set.
	 */
	private void handleTouchClickOnWorld() {
		//this consumes all clicks after double clicked
		if (!this.inputHandler.lastTouchUpWasDoubleTouchUp) {
			if (!this.handleDebugClickToKillAirplane()) {
				this.handleDebugClickToReduceAirplaneMaintenance();
				if (!this.handleTouchDoubleClickOnWorld()) { //order importance
					if (!this.handleClickToKillVulture()) {
						if (!this.handleClickToShowFuelOfFlyingAirplane()) {
							this.handleClickToSelectBuilding();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Debug only and not in the visiting mode; applies only to an airplane that is not deleted,
	 * has not started crashing and is not in the CRASHED state.
	 */
	private void handleDebugClickToReduceAirplaneMaintenance() {
		if (!AirportConfigDebug.is_DEBUG_CLICK_TO_REDUCE_MAINTENANCE_AIRPLANE()) {
			return;
		}
		
		if (this.airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
			//shouldn't allow changing airplane stuff in view airport mode
			return;
		}
		
		if (inputHandler.lastTouchUpAirplane != null 
				&& !inputHandler.lastTouchUpAirplane.deleted
				&& inputHandler.lastTouchUpAirplane.startedCrashedStateTick <= 0) {
			if (inputHandler.lastTouchUpAirplane.getMacroState() != AirportStateMachineAirplaneMacroStates.CRASHED) {
				inputHandler.lastTouchUpAirplane.reduceMaintenanceDueToVultureCollision();
			}
		}
	}
	
	/**
	 * Same checks as the maintenance debug; queues an explosion command instead of acting
	 * directly, and returns true so no other click handler runs.
	 */
	private boolean handleDebugClickToKillAirplane() {
		boolean killed = false;
		if (AirportConfigDebug.is_DEBUG_CLICK_TO_EXPLODE_AIRPLANE()) {
			if (this.airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
				//shouldn't allow changing airplane stuff in view airport mode
				return false;
			}
			
			if (inputHandler.lastTouchUpAirplane != null
					&& !inputHandler.lastTouchUpAirplane.deleted
					&& inputHandler.lastTouchUpAirplane.startedCrashedStateTick <= 0) {
				if (inputHandler.lastTouchUpAirplane.getMacroState() != AirportStateMachineAirplaneMacroStates.CRASHED) {
					airportGame.commandManager.addCommand(new AirportCommandAirplaneExploded(inputHandler.lastTouchUpAirplane, 
							false));
					killed = true;
				}
			}
		}
		return killed;
	}
	
	/**
	 * Any tap on an airplane that is flying before landing temporarily shows its extra info icons
	 * and consumes the click.
	 */
	private boolean handleClickToShowFuelOfFlyingAirplane() {
		if (inputHandler.lastTouchUpAirplaneFlyingBeforeLanding == null) {
			return false;
		}
		inputHandler.lastTouchUpAirplaneFlyingBeforeLanding.startForceShowTemporarilyExtraInfoIcons();
		return true;
	}

	/**
	 * Assigns whatever building was under the touch-up, including null, so tapping empty ground
	 * clears the selection. The timestamp starts the 2500 ms auto-unselect timer. Returns true
	 * only when a building was selected.
	 */
	private boolean handleClickToSelectBuilding() {
		boolean selected = false;
		if (airportGame.currentMatch.matchMode != AirportMatchMode.VIEW_AIRPORT) {
			airportGame.currentMatch.selectedBuilding = inputHandler.lastTouchUpBuilding;
			//set timestamp for unselection on next updates
			airportGame.currentMatch.selectedBuildingStartMs = System.currentTimeMillis();

			if (inputHandler.lastTouchUpBuilding != null) {
				selected = true;
			} 
		}
		
		return selected;
	}

	/**
	 * Only a live vulture under the touch-up counts; the shot is queued as a command and consumes
	 * the click.
	 */
	private boolean handleClickToKillVulture() {
		if (airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
			return false;
		}
		
		if (inputHandler.lastTouchUpVulture == null) {
			//nothing to kill
			return false;
		}
		
		if (inputHandler.lastTouchUpVulture.isDead) {
			//already dead
			return false;
		}
		
		airportGame.commandManager.addCommand(new AirportCommandShootVulture(
				inputHandler.lastTouchUpVulture, true));
		return true;
	}
	
	/**
	 * Only a touch-up flagged as a double click is considered, and only building double clicks are
	 * handled.
	 */
	private boolean handleTouchDoubleClickOnWorld() {
		if (airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
			return false;
		}
		if (!inputHandler.lastTouchUpWasDoubleClick) {
			return false;
		}
		
		if (handleDoubleClickOnBuildingIfApplicable()) {
			return true;
		} 
		return false;
	}
	
	/**
	 * The selection still holds the building from the previous click (it lasts 2500 ms), so a
	 * second click on that same building opens its info as if its info button was pressed. A click
	 * on another building returns false and falls through to selection.
	 */
	private boolean handleDoubleClickOnBuildingIfApplicable() {
		if (airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
			return false;
		}
		
		boolean handled = false;
		if (airportGame.currentMatch.selectedBuilding == null) {
			return false;
		}
		
		//has a selected building from a different handleTouchUp
		if (inputHandler.lastTouchUpBuilding == null) {
			return false;
		}
		
		//double click on the same building
		if (airportGame.currentMatch.selectedBuilding == inputHandler.lastTouchUpBuilding) {
			
			//execute the same click on the info button
			airportGame.currentMatch.selectedBuilding.handleClickedInfoButton();
			handled = true;
		} 
		
		return handled;
	}

	/**
	 * Handlers run in priority order (airplane drags, then the building ghost, then the screen),
	 * and the first that returns true consumes the event. Each start handler requires dragType
	 * NONE, so once a drag type is set only its continue handler keeps returning true.
	 */
	public void handleTouchDraggedOnWorld() {
		if (hud.hasVisibleModalPanel()) {
			//consume 
			return;
		}

		//stops at the first handler that consumes the drag
		if (this.startDraggingAirplaneIfApplicable()) { //can drag an airplane
			return;
		}
		if (this.continueDraggingAirplaneManualRouteIfApplicable()) { //continuing to drag an airplane
			return;
		}
		if (this.continueDraggingAirplaneGroundStuffIfApplicable()) { //while up
			return;
		}

		if (this.startDraggingGhostIfApplicable()) { //can drag a ghost
			return;
		}
		if (this.continueDraggingGhostIfApplicable()) { //continuing dragging ghost
			return;
		}

		if (this.startDraggingScreenIfApplicable()) { //can drag the screen
			return;
		}
		this.continueDraggingScreenIfApplicable(); //continue screen drag
	}

	/**
	 * A ghost drag starts only when the touch-down was on a visible ghost; a null ghost with a
	 * visible ghost handler is logged and ignored.
	 */
	private boolean startDraggingGhostIfApplicable() {
		if (airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
			return false;
		}
		
		if (inputHandler.dragType != AirportMatchDragType.NONE) {
			return false;
		}
		
		//check what was pressed
		if (!inputHandler.lastTouchDownWasOnGhost || !airportGame.currentMatch.ghostHandler.isGhostVisible()) {
			return false;
		}
		
		if (airportGame.currentMatch.buildingGhost == null) {
			Gdx.app.log(getClass().getName(), "startDraggingGhostIfApplicable: ERROR - ghost is null!?");
			return false;
		}
		
		//start dragging now: set this mode and move to new place when dragging...
		inputHandler.dragType = AirportMatchDragType.DRAGGING_GHOST;
		
		return true;
	}

	/**
	 * On the inconsistent states the drag is cancelled, but true is still returned so the event is
	 * not reused to pan the screen. Otherwise the ghost follows the touch in world coordinates.
	 */
	private boolean continueDraggingGhostIfApplicable() {
		if (airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
			return false;
		}
		
		if (inputHandler.dragType != AirportMatchDragType.DRAGGING_GHOST) {
			return false;
		}

		if (!inputHandler.lastTouchDownWasOnGhost) {
			Gdx.app.log(getClass().getName(), "continueDraggingGhostIfApplicable: ERROR - last touch not ghost");
			inputHandler.dragType = AirportMatchDragType.NONE;
			return true;
		}
		
		if (!airportGame.currentMatch.ghostHandler.isGhostVisible()) {
			Gdx.app.log(getClass().getName(), "continueDraggingGhostIfApplicable: ERROR - ghost not visible");
			inputHandler.dragType = AirportMatchDragType.NONE;
			return true;
		}
		
		airportGame.currentMatch.ghostHandler.setPosition(inputHandler.lastTouchWorldX, 
				inputHandler.lastTouchWorldY);
		
		return true;
	}
	
	private void finishDraggingGhost() {
	}

	/**
	 * Starting an airplane drag needs no ghost visible, an airplane recorded under the touch-down
	 * and more than 10 world units of drag so taps are not read as drags. Candidates are tried as
	 * exact, then far, then very far; very far only counts when zoomed out to at least (min + 2 *
	 * max) / 3. Example with limits 0.9 and 12.2: zoom must be at least 8.43.
	 */
	private boolean startDraggingAirplaneIfApplicable() {
		if (airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
			return false;
		}
		
		if (inputHandler.dragType != AirportMatchDragType.NONE) {
			return false;
		}

		//check what was pressed
		if (airportGame.currentMatch.ghostHandler.isGhostVisible()) {
			return false;
		}
		
		if (inputHandler.lastTouchDownAirplaneExact == null 
				&& inputHandler.lastTouchDownAirplaneFar == null
				&& inputHandler.lastTouchDownAirplaneVeryFar == null) {
			//nothing was pressed
			return false;
		}
		
		if (inputHandler.getCurrentDragDistanceWorld() <= 10) {
			//means dragged too little... ignore this drag
			return false;
		}
		
		//use exact, other if none
		AirportObjectAirplane refAirplane = inputHandler.lastTouchDownAirplaneExact;
		if (refAirplane == null) {
			refAirplane = inputHandler.lastTouchDownAirplaneFar;
		}
		
		//very far airplanes are only considered when zoomed out enough
		if (refAirplane == null && cameraMatch.zoom >= (cameraMinZoom + (cameraMaxZoom * 2f)) / 3f) {
			refAirplane = inputHandler.lastTouchDownAirplaneVeryFar;
		}
		
		
		if (refAirplane == null) {
			return false;
		}

		if (!refAirplane.canStartDraggingNewRoute()) {
			return false;
		}
		
		// The chosen airplane must also be one of the airplanes recorded for the current touch
		// point; otherwise the drag start is ignored.
		if (inputHandler.lastTouchAirplaneExact == refAirplane || inputHandler.lastTouchAirplaneFar == refAirplane
				|| inputHandler.lastTouchAirplaneVeryFar == refAirplane) {
		} else {
			//ignore this drag start
			return false;
		}
		
		AirportMatchDragType dragType = startDraggingAirplaneGetDragType(refAirplane);
		if (dragType == null) {
			return false;
		}
		
		handleStartDraggingAirplaneOfDragType(dragType, refAirplane);
		
		return true;
	}

	/**
	 * For an air route, all existing routes are cleared and the shared dragging route is reset for
	 * this airplane; a landing airplane is put back into flying before landing so the new route
	 * replaces the approach. For a ground drag, a landing airplane is moved into its ground state
	 * first.
	 */
	private void handleStartDraggingAirplaneOfDragType(AirportMatchDragType dragType, AirportObjectAirplane refAirplane) {
		
		inputHandler.dragType = dragType;
		airplaneBeingDragged = null;

		if (dragType == AirportMatchDragType.DRAGGING_AIRPLANE_AIR_MANUAL_ROUTE) {
			refAirplane.resetAirManualRoute();
			refAirplane.resetAirIdleRoute();
			refAirplane.resetLandingRoute();
			//start the airplane manual route
			currentMatch.draggingRoute.resetDraggingRoute(refAirplane);
			
			airplaneBeingDragged = refAirplane;
			
			if (refAirplane.getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING) {
				refAirplane.macroStateMachine.setState(AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING);
			}
		}
		else if (dragType == AirportMatchDragType.DRAGGING_AIRPLANE_GROUND) {
			if (refAirplane.getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING) {
				refAirplane.prepareGroundStuffState(false);
			}
			airplaneBeingDragged = refAirplane;
		}
		else {
			Gdx.app.log(getClass().getName(), "handleStartDraggingAirplaneOfDragType: unreachable code?");
		}

	}

	/** Returns null if the airplane can't be dragged in its current state */
	private AirportMatchDragType startDraggingAirplaneGetDragType(AirportObjectAirplane refAirplane) {
		// Decision table: a landing airplane gets an air route while still before its abortable
		// point, a ground drag once past that point and near the end of its landing brake, and
		// null otherwise. A GROUND_STUFF airplane gets a ground drag. TAKING_OFF and
		// FLYING_EXITING_MAP return null, and every other state gets an air route.
		AirportMatchDragType dragType = AirportMatchDragType.DRAGGING_AIRPLANE_AIR_MANUAL_ROUTE;
		if (refAirplane.getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING) {
			if (refAirplane.isBeforeLandingAbortablePoint()) {
				dragType = AirportMatchDragType.DRAGGING_AIRPLANE_AIR_MANUAL_ROUTE;
			} else {
				//if not before the landing abortable point, it will use following, as long as it is in end of brake
				if (refAirplane.isBeforeLandingAbortablePoint() == false && refAirplane.isNearEndOfLandingBrake()) {
					//can only start dragging airplane on ground while less then close to exit point
					dragType = AirportMatchDragType.DRAGGING_AIRPLANE_GROUND;
				} else {
					return null;
				}
			}
		} else {
			if (refAirplane.getMacroState() == AirportStateMachineAirplaneMacroStates.GROUND_STUFF) {
				dragType = AirportMatchDragType.DRAGGING_AIRPLANE_GROUND;
			}
			if (refAirplane.getMacroState() == AirportStateMachineAirplaneMacroStates.TAKING_OFF 
					|| refAirplane.getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP) {
				return null;
			}
		}
		return dragType;
	}
	
	/**
	 * Each drag event appends the touch point to the shared dragging route (as a non-final point)
	 * and converts the unprocessed points into the airplane's manual route. A null reference
	 * airplane cancels the drag.
	 */
	private boolean continueDraggingAirplaneManualRouteIfApplicable() {
		if (airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
			return false;
		}
		
		if (inputHandler.dragType != AirportMatchDragType.DRAGGING_AIRPLANE_AIR_MANUAL_ROUTE) {
			return false;
		}
				
		//continue adding points
		final AirportObjectAirplane draggingAirplane = currentMatch.draggingRoute.getRefAirplane();
		
		if (draggingAirplane == null) { 
			//cancel drag
			inputHandler.dragType = AirportMatchDragType.NONE;
			airplaneBeingDragged = null;
			return true;
		}

		currentMatch.draggingRoute.addDraggingManualRoutePoint(draggingAirplane, inputHandler.lastTouchWorldX, 
				inputHandler.lastTouchWorldY, false);
		draggingAirplane.addManualRouteFromUnprocessedPoints(false);
		
		if (lastPlayedRoutingSoundMs + 70 < System.currentTimeMillis()) {
			lastPlayedRoutingSoundMs = System.currentTimeMillis();
			airportGame.soundManager.playSoundRoutingAirplane();
		}

		return true;
	}

	/**
	 * No movement happens here; the ground drag is shown by the ghost drawn in tickDraws and
	 * applied on release. Returning true keeps the screen from panning during the drag. The drag
	 * is dropped if the airplane leaves GROUND_STUFF.
	 */
	private boolean continueDraggingAirplaneGroundStuffIfApplicable() {
		if (airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
			return false;
		}
		
		if (inputHandler.dragType != AirportMatchDragType.DRAGGING_AIRPLANE_GROUND) {
			return false;
		}
		
		if (airplaneBeingDragged == null) { 
			//cancel drag
			inputHandler.dragType = AirportMatchDragType.NONE;
			return true;
		}

		if (airplaneBeingDragged.getMacroState() != AirportStateMachineAirplaneMacroStates.GROUND_STUFF) {
			Gdx.app.log(getClass().getName(), "continueDraggingAirplaneGroundStuffIfApplicable: aborting drag - not ground stuff state");
			airplaneBeingDragged = null;
			inputHandler.dragType = AirportMatchDragType.NONE;
			return true;
		}
		
		return true;
	}
	
	/**
	 * The release point is added as the final point, which lets the airplane close its manual
	 * route.
	 */
	private void finishDraggingAirplaneAirManualRoute() {
		if (airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
			return;
		}
		
		if (inputHandler.dragType != AirportMatchDragType.DRAGGING_AIRPLANE_AIR_MANUAL_ROUTE) {
			return;
		}

		final AirportObjectAirplane draggingAirplane = currentMatch.draggingRoute.getRefAirplane();

		//flag the final point
		if (draggingAirplane == null) {
			return;
		}

		currentMatch.draggingRoute.addDraggingManualRoutePoint(draggingAirplane, inputHandler.lastTouchWorldX, 
				inputHandler.lastTouchWorldY, true);
		draggingAirplane.addManualRouteFromUnprocessedPoints(true);
		
		//all consumed, clean current
		airplaneBeingDragged = null;
	}
	
	/**
	 * Only a dragged airplane in LANDING or GROUND_STUFF is accepted. All release targets recorded
	 * by the input handler (terminal, patio slot, gate, airstrip side and the adjacent airstrip)
	 * go to the ground state machine, which decides what the airplane does.
	 */
	private void finishDraggingAirplaneGround() {
		if (airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
			return;
		}
		
		if (inputHandler.dragType != AirportMatchDragType.DRAGGING_AIRPLANE_GROUND) {
			return;
		}
		
		if (airplaneBeingDragged == null) {
			Gdx.app.log(getClass().getName(), "finishDraggingAirplaneGround: ERROR dragged airplane null");
			return;
		}
		
		if (airplaneBeingDragged.getMacroState() == AirportStateMachineAirplaneMacroStates.LANDING 
				|| airplaneBeingDragged.getMacroState() == AirportStateMachineAirplaneMacroStates.GROUND_STUFF) {
			//correct
		} else {
			Gdx.app.log(getClass().getName(), "finishDraggingAirplaneGround: invalid state "
					+ "on finish dragging. State: " + airplaneBeingDragged.getMacroState());
			return;
		}

		final AirportObjectBuildingTerminal releasedTerminal = inputHandler.lastTouchUpTerminal;
		final boolean releasedOnPatioOfTerminal = inputHandler.lastTouchUpWasOnTerminalPatio;
		final int releasedOnPatioPreferredSlot = inputHandler.lastTouchUpPatioPreferredSlot;
		final int releasedOnGateIndexOfTerminal = inputHandler.lastTouchUpWasOnTerminalGateIndex;
		final AirportObjectBuildingAirstrip releasedAirstrip = inputHandler.lastTouchUpAirstrip;
		final AirportAirstripSide releasedAirwaySide = inputHandler.lastTouchUpAirwaySide;
		final AirportObjectBuildingAirstrip releasedAirstripAdjacent = inputHandler.lastTouchUpAirstripAdjacentOneTile;
		final AirportAirstripSide releasedAirwaySideAdjacent = inputHandler.lastTouchUpAirwayAdjacentSide;
		airplaneBeingDragged.groundStateMachine.handleDragAirplaneOnGround(releasedTerminal, releasedOnPatioOfTerminal, 
				releasedOnPatioPreferredSlot, releasedOnGateIndexOfTerminal, releasedAirstrip, releasedAirwaySide, 
				inputHandler.lastTouchUpWorldX, inputHandler.lastTouchUpWorldY, releasedAirstripAdjacent, 
				releasedAirwaySideAdjacent);
	}

	/**
	 * Each scroll step changes zoom by 0.1; it uses the non-internal path, so it is blocked while
	 * a modal panel is open.
	 */
	public void zoomScreenDebugViaScroll(int amountScroll) {
		setCameraZoom(cameraMatch.zoom + (amountScroll / 10f), false);
	}

	@Override
	public void onAppResumed() {		
	}

	/**
	 * Example: a 1000-pixel screen with a banner at 8% gives 1000 - 85 = 915.
	 */
	public float getScreenHeightWithoutBanner() {
		final float fullHeight = (float) getScreenHeight();
		final float bannerHeight = (float) getBannerHeight();
		return fullHeight - bannerHeight;
	}

	/**
	 * The target zoom is always the current minimum zoom, i.e. fully zoomed in on the given point.
	 * The animation is advanced each frame by drawUpdateCameraAnimationIfNeeded until the length
	 * has passed.
	 */
	public void startCameraZoomAnimation(float zoomDestCenterX, float zoomDestCenterY, long animLengthMs) {
		this.cameraAnimStartMs = System.currentTimeMillis();
		this.cameraAnimLengthMs = animLengthMs;
		
		this.cameraAnimStartX = cameraMatch.position.x;
		this.cameraAnimStartY = cameraMatch.position.y ;
				
		this.cameraAnimDestX = zoomDestCenterX;
		this.cameraAnimDestY = zoomDestCenterY;
		
		this.cameraAnimStartZoom = cameraMatch.zoom;
		this.cameraAnimDestZoom = this.cameraMinZoom;
	}
}
