/*
 * Places one map tile on the floor layer at the center of a given tile line and column, and paints
 * either a floor texture or, for wall-block building tiles, rotated wall side and corner pieces.
 * setCurrentFloorType chooses the textures into fields that drawObjectInner reads, and the first
 * draw runs that choice again before painting. The tile does nothing per tick and offers no
 * buttons.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.type.AirportFloorTileType;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.util.AirportUtil;

public class AirportObjectFloor extends AirportObject {

	/**
	 * Makes the first drawObjectInner call re-run setCurrentFloorType, so textures are recomputed
	 * from the tile line and column the object reports at draw time and not only at construction.
	 */
	private boolean isPendingInitialize = true;
	public AirportFloorTileType currentFloorType;
	private TextureAtlas.AtlasRegion currentFloorTexture;
	/**
	 * Set only for wall-block building tiles; drawObjectInner draws walls only when this is set
	 * and no floor texture remains.
	 */
	private boolean hasWall = false;
	/**
	 * Each piece field holds either null or one shared region (one region for all sides, one for
	 * all corners); which field it sits in decides the rotation used when drawing.
	 */
	private TextureAtlas.AtlasRegion wallTileLeft;
	private TextureAtlas.AtlasRegion wallTileRight;
	private TextureAtlas.AtlasRegion wallTileTop;
	private TextureAtlas.AtlasRegion wallTileBottom;
	private TextureAtlas.AtlasRegion wallTileTopLeftCorner;
	private TextureAtlas.AtlasRegion wallTileTopRightCorner;
	private TextureAtlas.AtlasRegion wallTileBottomLeftCorner;
	private TextureAtlas.AtlasRegion wallTileBottomRightCorner;

	private final AirportCurrentMatch refMatch;

	public AirportObjectFloor(AirportCurrentMatch refMatchParam, AirportObjectType objectTypeParam, int objectId, AirportFloorTileType floorTypeParam, int worldLine,
			int worldCol) {
		super(objectTypeParam, AirportZOrderType.Z0_FLOOR_TILE, objectId);
		this.refMatch = refMatchParam;
		setWorldSize(101, 101);
		float centerTilePosX = AirportUtil.convertTileToWorldCenterX(worldLine, worldCol);
		float centerTilePosY = AirportUtil.convertTileToWorldCenterY(worldLine, worldCol);
		setNextUpdateWorldCenterPos(centerTilePosX, centerTilePosY);
		setCurrentFloorType(floorTypeParam);
		isPendingInitialize = true;
	}

	private void setCurrentFloorType(AirportFloorTileType newFloorType) {
		currentFloorType = newFloorType;
		currentFloorTexture = airportGame.texManager.getMatchFloorTexture(currentFloorType, getWorldTileLine(), getWorldTileCol());

		// WALL SIDES
		boolean isEntranceTile = false;

		// Wall tiles drop the floor texture so drawing falls through to the wall branch.
		if (objectType == AirportObjectType.FLOOR_WALL_BLOCK_BUILDING && !isEntranceTile) {
			hasWall = true;
			currentFloorTexture = null; //no floor for walls

			// The same two map bounds are compared against both lines and columns, so one pair of
			// values marks the first and last inner line and column alike.
			boolean isLeftmostInnerTile = getWorldTileCol() == refMatch.getMapInnerBottomLeftWorldLineOrCol() ? true : false;
			boolean isRightmostInnerTile = getWorldTileCol() == refMatch.getMapInnerTopRightWorldLineOrCol() ? true : false;
			boolean isBottommostInnerTile = getWorldTileLine() == refMatch.getMapInnerBottomLeftWorldLineOrCol() ? true : false;
			boolean isTopmostInnerTile = getWorldTileLine() == refMatch.getMapInnerTopRightWorldLineOrCol() ? true : false;

			// A side piece goes on the side facing inward: the leftmost column gets the right
			// piece and the rightmost the left one, and likewise the bottom row gets top and the
			// top row gets bottom.
			if (isLeftmostInnerTile) {
				wallTileRight = airportGame.texManager.matchWorldNewWallTileTop;
			} else {
				if (isRightmostInnerTile) {
					wallTileLeft = airportGame.texManager.matchWorldNewWallTileTop;
				}
			}

			if (isBottommostInnerTile) {
				wallTileTop = airportGame.texManager.matchWorldNewWallTileTop;
			} else {
				if (isTopmostInnerTile) {
					wallTileBottom = airportGame.texManager.matchWorldNewWallTileTop;
				}
			}

			// WALL CORNER
			if (isLeftmostInnerTile && isBottommostInnerTile) {
				wallTileRight = null;
				wallTileTop = null;
				wallTileTopRightCorner = airportGame.texManager.matchWorldNewWallTileBottomRightCorner;
			}

			if (isRightmostInnerTile && isBottommostInnerTile) {
				wallTileLeft = null;
				wallTileTop = null;
				wallTileTopLeftCorner = airportGame.texManager.matchWorldNewWallTileBottomRightCorner;
			}

			if (isLeftmostInnerTile && isTopmostInnerTile) {
				wallTileRight = null;
				wallTileBottom = null;
				wallTileBottomRightCorner = airportGame.texManager.matchWorldNewWallTileBottomRightCorner;
			}

			if (isRightmostInnerTile && isTopmostInnerTile) {
				wallTileLeft = null;
				wallTileBottom = null;
				wallTileBottomLeftCorner = airportGame.texManager.matchWorldNewWallTileBottomRightCorner;
			}

		}

	}

	@Override
	public void tickUpdateObjectInner() {
	}

	@Override
	public void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) {
		// Runs before the first paint only; afterwards textures stay as chosen.
		if (isPendingInitialize) {
			setCurrentFloorType(currentFloorType);
			isPendingInitialize = false;
		}

		// A floor texture takes priority and is stretched over the object's world size, centered
		// on the animated position.
		if (currentFloorTexture != null) {
			batch.draw(currentFloorTexture, animWorldPosCenterX - worldWidth * 0.5f, animWorldPosCenterY - worldHeight * 0.5f, worldWidth, worldHeight);
		} else if (hasWall) {
			//SIDES
			if (wallTileRight != null) {
				// Pieces turn about the tile center (origin at half width and height) at scale
				// 1.01, reaching one percent past the tile; right turns 90 degrees, left -90, top
				// 180, bottom none, and corners follow the same angles.
				batch.draw(wallTileRight, animWorldPosCenterX - worldWidth * 0.5f, animWorldPosCenterY - worldHeight * 0.5f, worldWidth * 0.5f, worldHeight * 0.5f,
						worldWidth, worldHeight, 1.01f, 1.01f, 90);
			}
			if (wallTileLeft != null) {
				batch.draw(wallTileLeft, animWorldPosCenterX - worldWidth * 0.5f, animWorldPosCenterY - worldHeight * 0.5f, worldWidth * 0.5f, worldHeight * 0.5f, worldWidth,
						worldHeight, 1.01f, 1.01f, -90);
			}
			if (wallTileTop != null) {
				batch.draw(wallTileTop, animWorldPosCenterX - worldWidth * 0.5f, animWorldPosCenterY - worldHeight * 0.5f, worldWidth * 0.5f, worldHeight * 0.5f, worldWidth,
						worldHeight, 1.01f, 1.01f, 180);
			}
			if (wallTileBottom != null) {
				batch.draw(wallTileBottom, animWorldPosCenterX - worldWidth * 0.5f, animWorldPosCenterY - worldHeight * 0.5f, worldWidth * 0.5f, worldHeight * 0.5f, worldWidth,
						worldHeight, 1.01f, 1.01f, 0);
			}

			// WALL CORNER
			if (wallTileTopLeftCorner != null) {
				batch.draw(wallTileTopLeftCorner, animWorldPosCenterX - worldWidth * 0.5f, animWorldPosCenterY - worldHeight * 0.5f, worldWidth * 0.5f, worldHeight * 0.5f,
						worldWidth, worldHeight, 1.01f, 1.01f, 180);
			}

			if (wallTileTopRightCorner != null) {
				batch.draw(wallTileTopRightCorner, animWorldPosCenterX - worldWidth * 0.5f, animWorldPosCenterY - worldHeight * 0.5f, worldWidth * 0.5f, worldHeight * 0.5f,
						worldWidth, worldHeight, 1.01f, 1.01f, 90);
			}

			if (wallTileBottomLeftCorner != null) {
				batch.draw(wallTileBottomLeftCorner, animWorldPosCenterX - worldWidth * 0.5f, animWorldPosCenterY - worldHeight * 0.5f, worldWidth * 0.5f, worldHeight * 0.5f,
						worldWidth, worldHeight, 1.01f, 1.01f, -90);
			}

			if (wallTileBottomRightCorner != null) {
				batch.draw(wallTileBottomRightCorner, animWorldPosCenterX - worldWidth * 0.5f, animWorldPosCenterY - worldHeight * 0.5f, worldWidth * 0.5f, worldHeight * 0.5f,
						worldWidth, worldHeight, 1.01f, 1.01f, 0);
			}

		}

	}

	@Override
	public void updateButtonGroupPosition() {
	}

	@Override
	protected AirportMatchObjectInteractionGroupBase buildButtonGroup() {
		// No button group is built, and the related position and click handlers are empty.
		return null;
	}

	@Override
	public void handleButtonClicked(AirportHudMatchOverlayButtonType buttonType) {
	}

}
