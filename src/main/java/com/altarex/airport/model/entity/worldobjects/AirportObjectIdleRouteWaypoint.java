/*
 * A numbered point on an idle route, centered on a tile on the floor-object layer, that gives its
 * position through AirportPointInterface and draws itself only when waypoint debug drawing is on.
 * It does nothing per tick and has no buttons.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.altarex.airport.model.entity.AirportPointInterface;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;

public class AirportObjectIdleRouteWaypoint extends AirportObject implements AirportPointInterface {

	public final int sortingIndex;
	/**
	 * Built once from the index so each debug draw prints it without creating a new string.
	 */
	public final String sortingIndexString;

	public AirportObjectIdleRouteWaypoint(int objectId, int worldTileLine, int worldTileCol, int sortingIndexParam) {
		super(AirportObjectType.IDLE_WAYPOINT, AirportZOrderType.Z1_FLOOR_OBJECT, objectId);
		this.sortingIndex = sortingIndexParam;
		this.sortingIndexString = "" + sortingIndexParam;
		setWorldSize(100f, 100f);
		float centerTilePosX = AirportUtil.convertTileToWorldCenterX(worldTileLine, worldTileCol);
		float centerTilePosY = AirportUtil.convertTileToWorldCenterY(worldTileLine, worldTileCol);
		setNextUpdateWorldCenterPos(centerTilePosX, centerTilePosY);
	}

	@Override
	protected void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) {
		// The marker uses the last-update center while the label uses the next-update center; the
		// label is shifted left and up by half the font's x-height to sit about centered on the
		// point.
		if (AirportConfigDebug.is_DEBUG_DRAW_WAYPOINTS()) {
			batch.draw(airportGame.texManager.matchWorldNewSniperAim, getLastUpdateWorldPosCenterX() - worldWidth * 0.5f, getLastUpdateWorldPosCenterY() - worldHeight * 0.5f, worldWidth, worldHeight);
			float posX = getNextUpdateWorldPosCenterX() - airportGame.texManager.fontSmallRegular.getXHeight() * 0.5f;
			float posY = getNextUpdateWorldPosCenterY() + airportGame.texManager.fontSmallRegular.getXHeight() * 0.5f;
			airportGame.texManager.fontSmallRegular.draw(batch, sortingIndexString, posX, posY);
		}
	}

	@Override
	public void tickUpdateObjectInner() {
	}

	/**
	 * Both coordinates come from the next-update center, which the constructor sets to the tile
	 * center.
	 */
	@Override
	public float getWorldX() {
		return getNextUpdateWorldPosCenterX();
	}

	@Override
	public float getWorldY() {
		return getNextUpdateWorldPosCenterY();
	}

	@Override
	protected AirportMatchObjectInteractionGroupBase buildButtonGroup() {
		return null;
	}

	@Override
	public void updateButtonGroupPosition() {
	}

	@Override
	public void handleButtonClicked(AirportHudMatchOverlayButtonType buttonType) {

	}

}
