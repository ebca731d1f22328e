/*
 * Turns raw screen touches into HUD and match-world coordinates, records which airplanes,
 * buildings, airstrips, terminal spots and vultures lie under them, and passes touch events on to
 * the match screen. Three input processors share the state: updateTouchVariablesAdapter refreshes
 * the public lastTouch fields and never consumes an event, zoomAdapter handles pinch zoom, and
 * this class forwards down, drag and up to screenMatch. Zooming sets dragType to ZOOMING, which
 * blocks forwarded touch-down and drag events until something else changes dragType. The match
 * reference is captured once in the constructor, so a handler built without a match records
 * nothing and forwards nothing.
 */
package com.altarex.airport.screen.match;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingAirstrip;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingTerminal;
import com.altarex.airport.model.entity.worldobjects.AirportObjectVulture;
import com.altarex.airport.model.type.AirportAirplaneTouchDistance;
import com.altarex.airport.model.type.AirportAirstripSide;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportMatchDragType;
import com.altarex.airport.model.type.AirportTouchType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.util.AirportUtil;

public class AirportMatchGameInputHandler implements InputProcessor {

	/**
	 * Pinch-zoom detector; its zoom callback is the only one that returns true, so other gestures
	 * fall through to the next processor.
	 */
	public final InputProcessor zoomAdapter;
	/**
	 * Records touch state for down, drag and up, and always returns false so the same event still
	 * reaches the other processors.
	 */
	public final InputAdapter updateTouchVariablesAdapter;

	/**
	 * Refreshed on every touch event from the latest position; lookups leave null, and the
	 * terminal fields -1, when nothing is there.
	 */
	public AirportObjectAirplane lastTouchAirplaneExact;
	public AirportObjectAirplane lastTouchAirplaneFar;
	public AirportObjectAirplane lastTouchAirplaneVeryFar;
	public AirportObjectAirplane lastTouchAirplaneFlyingBeforeLanding;
	public AirportObjectBuilding lastTouchBuilding;
	public AirportObjectVulture lastTouchVulture;
	public AirportObjectBuildingTerminal lastTouchTerminal;
	public AirportObjectBuildingAirstrip lastTouchAirstrip;
	public AirportObjectBuildingAirstrip lastTouchAirstripAdjacentOneTile;
	public AirportAirstripSide lastTouchAirwaySide;
	public AirportAirstripSide lastTouchAirwayAdjacentSide;

	public int lastTouchPatioPreferredSlot;
	public int lastTouchWasOnTerminalGateIndex;
	public boolean lastTouchWasOnTerminalPatio;
	public float lastTouchHudX;
	public float lastTouchHudY;
	public int lastTouchWorldX;
	public int lastTouchWorldY;
	public int lastTouchWorldTileLine;
	public int lastTouchWorldTileCol;
	public long lastTouchMs = 0;

	/**
	 * Snapshot taken only on touch down, kept until the next press.
	 */
	public AirportObjectAirplane lastTouchDownAirplaneExact;
	public AirportObjectAirplane lastTouchDownAirplaneFar;
	public AirportObjectAirplane lastTouchDownAirplaneVeryFar;
	public int lastTouchDownWorldX;
	public int lastTouchDownWorldY;
	public float lastTouchDownHudX;
	public float lastTouchDownHudY;
	public long lastTouchDownMs = 0;
	public boolean lastTouchDownWasOnGhost;

	/**
	 * Snapshot taken only on touch up, so it describes the most recent release.
	 */
	public int lastTouchUpPatioPreferredSlot;
	public int lastTouchUpWasOnTerminalGateIndex;
	public boolean lastTouchUpWasOnTerminalPatio;
	public boolean lastTouchUpWasDoubleClick;
	public boolean lastTouchUpWasDoubleTouchUp;
	public float lastTouchUpHudX;
	public float lastTouchUpHudY;
	public int lastTouchUpWorldX;
	public int lastTouchUpWorldY;
	public long lastTouchUpMs = 0;
	public AirportObjectBuildingTerminal lastTouchUpTerminal;
	public AirportObjectBuilding lastTouchUpBuilding;
	public AirportObjectBuildingAirstrip lastTouchUpAirstrip;
	public AirportObjectBuildingAirstrip lastTouchUpAirstripAdjacentOneTile;
	public AirportAirstripSide lastTouchUpAirwayAdjacentSide;
	public AirportAirstripSide lastTouchUpAirwaySide;
	public AirportObjectVulture lastTouchUpVulture;
	public AirportObjectAirplane lastTouchUpAirplaneFlyingBeforeLanding;
	public AirportObjectAirplane lastTouchUpAirplane;
	private int lastTouchUpId = 1;
	public float lastTouchDragConsideredHudX;
	public float lastTouchDragConsideredHudY;

	/**
	 * Set to ZOOMING by pinch and to DRAGGING_SCREEN by setDragModeStartDraggingScreen; the HUD is
	 * notified on each change.
	 */
	public AirportMatchDragType dragType = AirportMatchDragType.NONE;
	private final AirportScreenMatch screenMatch;
	private final AirportGame airportGame;
	private final AirportCurrentMatch currentMatch;
	/**
	 * One reused vector for both unprojections, which write their result back into it.
	 */
	private final Vector3 tempScreenToCameraCoords = new Vector3();


	public AirportMatchGameInputHandler(AirportGame airportGame, AirportScreenMatch screenMatch) {
		this.airportGame = airportGame;
		this.currentMatch = airportGame.currentMatch;
		this.screenMatch = screenMatch;

		// Zoom is measured from the zoom and finger distance captured when a pinch starts, not
		// from the previous frame.
		zoomAdapter = new GestureDetector(new GestureDetector.GestureListener() {
			private float lastZoomChangeInitialZoom;
			private float lastZoomChangeInitialDistance;

			@Override
			public boolean touchDown(float x, float y, int pointer, int button) {
				return false;
			}

			@Override
			public boolean tap(float x, float y, int count, int button) {
				return false;
			}

			@Override
			public boolean longPress(float x, float y) {
				return false;
			}

			@Override
			public boolean fling(float velocityX, float velocityY, int button) {
				return false;
			}

			@Override
			public boolean pan(float x, float y, float deltaX, float deltaY) {

				return false;
			}

			@Override
			public boolean panStop(float x, float y, int pointer, int button) {
				return false;
			}

			@Override
			public boolean zoom(float initialDistance, float distance) {

				if (currentMatch == null) {
					return false;
				}

				// Called on every zoom callback, so the HUD is notified repeatedly during a pinch.
				setDragModeStartZoom();

				// A new pinch reports a new initialDistance, which is when the camera's current
				// zoom becomes the base.
				if (lastZoomChangeInitialDistance != initialDistance) {
					lastZoomChangeInitialZoom = screenMatch.cameraMatch.zoom;
					lastZoomChangeInitialDistance = initialDistance;
				}

				// Example: base zoom 1.0, initial distance 200, fingers now 400 apart gives 1.0 *
				// 200 / 400 = 0.5; pinching together raises the value.
				float newZoom = lastZoomChangeInitialZoom * (lastZoomChangeInitialDistance / distance);
				screenMatch.setCameraZoom(newZoom, false);

				return true;
			}

			@Override
			public boolean pinch(Vector2 initialFirstPointer, Vector2 initialSecondPointer, Vector2 firstPointer, Vector2 secondPointer) {
				return false;
			}

			@Override
			public void pinchStop() {
				
			}

		});
		
		this.updateTouchVariablesAdapter = new InputAdapter() {
			
			@Override
			public boolean touchDown(int screenPixelX, int screenPixelY, int pointer, int button) {
				updateTouchVariables(screenPixelX, screenPixelY, AirportTouchType.TOUCH_DOWN);
				return false;
			}

			@Override
			public boolean touchUp(int screenPixelX, int screenPixelY, int pointer, int button) {
				updateTouchVariables(screenPixelX, screenPixelY, AirportTouchType.TOUCH_UP);
				return false;
			}

			@Override
			public boolean touchDragged(int screenPixelX, int screenPixelY, int pointer) {
				updateTouchVariables(screenPixelX, screenPixelY, AirportTouchType.TOUCH_MOVE);
				return false;
			}
			
		};

	}

	/**
	 * Unprojects the same pixel twice: through the stage viewport for HUD coordinates, then
	 * through the match camera for world coordinates.
	 */
	public void updateTouchVariables(float screenPixelX, float screenPixelY, AirportTouchType touchType) {

		tempScreenToCameraCoords.x = screenPixelX;
		tempScreenToCameraCoords.y = screenPixelY;
		screenMatch.mainStage.getViewport().unproject(tempScreenToCameraCoords);
		float hudX = tempScreenToCameraCoords.x;
		float hudY = tempScreenToCameraCoords.y;

		// unproject overwrote x and y in place, so they are reset before the second conversion.
		tempScreenToCameraCoords.x = screenPixelX;
		tempScreenToCameraCoords.y = screenPixelY;
		screenMatch.cameraMatch.unproject(tempScreenToCameraCoords);
		float worldX = tempScreenToCameraCoords.x;
		float worldY = tempScreenToCameraCoords.y;

		updateLastTouch(worldX, worldY, hudX, hudY, touchType);
	}


	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenPixelX, int screenPixelY, int pointer, int button) {

		// A touch down is forwarded only with a match, no foreground ad and no zoom in progress;
		// the screen's result decides whether it is consumed.
		if (currentMatch != null && !airportGame.runtimeManager.isAdRunningOnForeground() && dragType != AirportMatchDragType.ZOOMING) {
			return screenMatch.handleTouchDownOnWorld();
		}

		return false;
	}

	@Override
	public boolean touchUp(int screenPixelX, int screenPixelY, int pointer, int button) {

		// Unlike down and drag, touch up is not blocked by ZOOMING, so the release that ends a
		// pinch still reaches the screen.
		if (currentMatch != null && !airportGame.runtimeManager.isAdRunningOnForeground()) {
			return screenMatch.handleTouchUpOnWorld();
		}

		return false;
	}

	@Override
	public boolean touchDragged(int screenPixelX, int screenPixelY, int pointer) {

		if (currentMatch != null && !airportGame.runtimeManager.isAdRunningOnForeground() && dragType != AirportMatchDragType.ZOOMING) {
			screenMatch.handleTouchDraggedOnWorld();
		}

		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {

		// The scroll amount is cast to int, so fractional deltas such as 0.5 become 0; the event
		// is always consumed.
		screenMatch.zoomScreenDebugViaScroll((int) amountY);

		return true;
	}

	private void updateLastTouch(float worldX, float worldY, float hudX, float hudY, AirportTouchType touchType) {

		if (currentMatch == null) {
			return;
		}

		lastTouchMs = System.currentTimeMillis();
		// World coordinates are truncated to int before all lookups, and tile line and column are
		// derived from the truncated values.
		lastTouchWorldX = (int) worldX;
		lastTouchWorldY = (int) worldY;
		lastTouchWorldTileLine = AirportUtil.convertWorldPosToTileLine(lastTouchWorldX, lastTouchWorldY);
		lastTouchWorldTileCol = AirportUtil.convertWorldPosToTileCol(lastTouchWorldX, lastTouchWorldY);
		lastTouchHudX = hudX;
		lastTouchHudY = hudY;

		lastTouchAirplaneExact = currentMatch.getAirplaneByPosition(lastTouchWorldX, lastTouchWorldY, AirportAirplaneTouchDistance.EXACT, null);
		lastTouchAirplaneFar = currentMatch.getAirplaneByPosition(lastTouchWorldX, lastTouchWorldY, AirportAirplaneTouchDistance.FAR, null);
		lastTouchAirplaneVeryFar = currentMatch.getAirplaneByPosition(lastTouchWorldX, lastTouchWorldY, AirportAirplaneTouchDistance.VERY_FAR, null);
		// Same FAR radius as above, but only airplanes in the FLYING_BEFORE_LANDING macro state
		// match.
		lastTouchAirplaneFlyingBeforeLanding = currentMatch.getAirplaneByPosition(lastTouchWorldX, lastTouchWorldY, AirportAirplaneTouchDistance.FAR, AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING);
		lastTouchBuilding = currentMatch.getBuildingByTile(lastTouchWorldTileLine, lastTouchWorldTileCol, null);
		lastTouchVulture = currentMatch.getVultureByPosition(lastTouchWorldX, lastTouchWorldY);

		lastTouchTerminal = null;
		lastTouchAirstrip = currentMatch.getAirstripExactByPosition(lastTouchWorldX, lastTouchWorldY);
		// The one-tile-adjacent search runs only when no airstrip is hit exactly; an exact hit is
		// reused as the adjacent result.
		lastTouchAirstripAdjacentOneTile = lastTouchAirstrip;

		if (lastTouchAirstripAdjacentOneTile == null) {
			lastTouchAirstripAdjacentOneTile = currentMatch.getAirstripAdjacentOneTileByPosition(lastTouchWorldX, lastTouchWorldY);
		}

		// The cast relies on buildings of type TERMINAL being terminal objects.
		if (lastTouchBuilding != null && lastTouchBuilding.buildingType == AirportBuildingType.TERMINAL) {
			lastTouchTerminal = (AirportObjectBuildingTerminal) lastTouchBuilding;
		}

		// Reset on every touch so patio and gate values from an earlier terminal do not carry
		// over; -1 means no slot or gate.
		lastTouchWasOnTerminalPatio = false;
		lastTouchPatioPreferredSlot = -1;
		lastTouchWasOnTerminalGateIndex = -1;
		if (lastTouchTerminal != null) {
			lastTouchPatioPreferredSlot = lastTouchTerminal.getPatioSlotIndexByPosition(lastTouchWorldX, lastTouchWorldY);
			// A non-negative slot index is what marks the touch as on the patio.
			lastTouchWasOnTerminalPatio = lastTouchPatioPreferredSlot >= 0;
			lastTouchWasOnTerminalGateIndex = lastTouchTerminal.getGateIndexByPosition(lastTouchWorldX, lastTouchWorldY);
		}

		lastTouchAirwaySide = null;
		if (lastTouchAirstrip != null) {
			// Side is only resolved for an exact airstrip hit; the adjacent side below may come
			// from the fallback airstrip.
			lastTouchAirwaySide = lastTouchAirstrip.getAirwaySideFromNearestPoint(lastTouchWorldX, lastTouchWorldY);
		}

		lastTouchAirwayAdjacentSide = null;
		if (lastTouchAirstripAdjacentOneTile != null) {
			lastTouchAirwayAdjacentSide = lastTouchAirstripAdjacentOneTile.getAirwaySideFromNearestPoint(lastTouchWorldX, lastTouchWorldY);
		}

		// Down snapshot is what getCurrentDragDistanceWorld and the double-touch-up check compare
		// against later.
		if (touchType == AirportTouchType.TOUCH_DOWN) {
			lastTouchDownMs = System.currentTimeMillis();
			lastTouchDownWorldX = lastTouchWorldX;
			lastTouchDownWorldY = lastTouchWorldY;
			lastTouchDownHudX = lastTouchHudX;
			lastTouchDownHudY = lastTouchHudY;

			lastTouchDownAirplaneExact = lastTouchAirplaneExact;
			lastTouchDownAirplaneFar = lastTouchAirplaneFar;
			lastTouchDownAirplaneVeryFar = lastTouchAirplaneVeryFar;
			lastTouchDownWasOnGhost = currentMatch.ghostHandler.isGhostVisibleOnWorldPosition(lastTouchWorldX, lastTouchWorldY);
		}

		if (touchType == AirportTouchType.TOUCH_UP) {

			// Larger of the two axis gaps in HUD units from the previous release, computed before
			// the previous release position is overwritten.
			float distanceHudFromLastTouchUp = Math.max(Math.abs(lastTouchHudX - lastTouchUpHudX), Math.abs(lastTouchHudY - lastTouchUpHudY));

			lastTouchUpWasDoubleClick = false;
			// Double click needs a release within 300 ms of the previous one and within 10% of
			// screen width, e.g. 108 for width 1080; the first release never qualifies because
			// lastTouchUpMs starts at 0.
			if (lastTouchUpMs + 300 >= System.currentTimeMillis() && distanceHudFromLastTouchUp <= screenMatch.getScreenWidth() * 0.1F) {
				lastTouchUpWasDoubleClick = true;
			}

			// True when the previous release came after the latest press, meaning two releases
			// without a press between them; it must be read before lastTouchUpMs is updated.
			lastTouchUpWasDoubleTouchUp = lastTouchUpMs > lastTouchDownMs;

			lastTouchUpMs = System.currentTimeMillis();
			lastTouchUpId++;
			lastTouchUpWorldX = lastTouchWorldX;
			lastTouchUpWorldY = lastTouchWorldY;
			lastTouchUpHudX = lastTouchHudX;
			lastTouchUpHudY = lastTouchHudY;

			// Copies the per-touch lookups so they stay available after later drags overwrite the
			// lastTouch fields.
			lastTouchUpTerminal = lastTouchTerminal;
			lastTouchUpBuilding = lastTouchBuilding;
			lastTouchUpWasOnTerminalPatio = lastTouchWasOnTerminalPatio;
			lastTouchUpPatioPreferredSlot = lastTouchPatioPreferredSlot;
			lastTouchUpWasOnTerminalGateIndex = lastTouchWasOnTerminalGateIndex;
			lastTouchUpAirstrip = lastTouchAirstrip;
			lastTouchUpAirstripAdjacentOneTile = lastTouchAirstripAdjacentOneTile;
			lastTouchUpAirwayAdjacentSide = lastTouchAirwayAdjacentSide;
			lastTouchUpAirwaySide = lastTouchAirwaySide;
			lastTouchUpVulture = lastTouchVulture;
			lastTouchUpAirplaneFlyingBeforeLanding = lastTouchAirplaneFlyingBeforeLanding;
			// Only the EXACT airplane hit is kept for the release.
			lastTouchUpAirplane = lastTouchAirplaneExact;
		}
	}

	/**
	 * Sets the mode and then notifies the HUD so it reacts to the new dragType.
	 */
	public void setDragModeStartDraggingScreen() {
		dragType = AirportMatchDragType.DRAGGING_SCREEN;
		screenMatch.hud.onMatchDragTypeChanged();
	}

	private void setDragModeStartZoom() {
		dragType = AirportMatchDragType.ZOOMING;
		screenMatch.hud.onMatchDragTypeChanged();
	}

	/**
	 * Manhattan distance in world units from the press point to the latest point, e.g. press
	 * (10,10), now (13,6) gives 3 + 4 = 7.
	 */
	public float getCurrentDragDistanceWorld() {
		return AirportUtil.calculateManhattanDistance(lastTouchWorldX, lastTouchWorldY, lastTouchDownWorldX, lastTouchDownWorldY);
	}
}
