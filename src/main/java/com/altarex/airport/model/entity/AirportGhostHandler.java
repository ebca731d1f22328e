/*
 * Shows a translucent, pulsing preview of a building footprint on the match map, used both for
 * placing a new building and for moving an existing one. Drag input goes through setPosition,
 * which clamps the center anchor and has updateBuildingImageVars recompute the inclusive tile
 * footprint. Drawing, validity checks, hit tests and the accept commands all read that footprint.
 * isCurrentAnchorPositionValid rejects footprints outside the inner map or on blocked tiles, but
 * allows the moved building's own tiles and an exact airstrip crossing. Accept queues a create or
 * move command whose async callback leaves build mode on success or shows an error toast.
 */
package com.altarex.airport.model.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandResponseType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.commands.list.AirportCommandCreateBuilding;
import com.altarex.airport.model.commands.list.AirportCommandMoveBuilding;
import com.altarex.airport.model.entity.buildinglevels.AirportBuildingInternalModulesLevels;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportBuildingRotation;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupGhost;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * All placement state lives in plain fields that resetGhost clears together, so the handler holds
 * at most one ghost at a time.
 */
public class AirportGhostHandler {

	/**
	 * Singleton fetched once; every method reaches the match, textures, translations and the
	 * command queue through it.
	 */
	private final AirportGame airportGame; 
	
	/**
	 * Filled lazily by getScreenMatch and cleared by resetGhost, so the next use after a reset
	 * looks the screen up again.
	 */
	private AirportScreenMatch screenMatchCache;
	
	//CREATING MODE 
	private AirportBuildingType buildingType;

	/**
	 * Set back to ROTATION_0 on every reset and every type change, so a new type never inherits
	 * the previous rotation.
	 */
	private AirportBuildingRotation rotation;
	
	/**
	 * Center anchor of the footprint in world units; -999999 marks a ghost that was never
	 * positioned, and drawGhost refuses to draw in that state.
	 */
	private float dragPosWorldX;
	private float dragPosWorldY;
	
	/**
	 * The floor texture being null also means nothing is drawn, while a null roof only skips the
	 * roof layer.
	 */
	private TextureAtlas.AtlasRegion buildingFloorTexture;
	private TextureAtlas.AtlasRegion buildingRoofTexture;
	
	/**
	 * Tile counts are 1, 2 or 4 from getBuildingTilesFromTypeAndRotation; world sizes are always
	 * the tile counts times 100.
	 */
	private int buildingRealWidthTiles;
	private int buildingRealHeightTiles;
	private int buildingRealWidthWorld;
	private int buildingRealHeightWorld;
	
	/**
	 * Clamp range for the anchor, shrunk by half the building size so the footprint stays inside
	 * the allowed area; recomputed whenever type or rotation changes.
	 */
	private int buildingMinDraggableAnchorPosWorldX;
	private int buildingMinDraggableAnchorPosWorldY;
	private int buildingMaxDraggableAnchorPosWorldX;
	private int buildingMaxDraggableAnchorPosWorldY;
	
	/**
	 * Inclusive tile ranges of the footprint; top and right are always derived as bottom + height
	 * - 1 and left + width - 1.
	 */
	private int buildingRealTileLineBottom;
	private int buildingRealTileColLeft;
	private int buildingRealTileLineTop;
	private int buildingRealTileColRight;

	//MOVING MODE 
	private AirportObjectBuilding buildingBeingMoved;

	//OTHER 
	private final Vector3 tempScreenToCameraCoords = new Vector3();
	
	/**
	 * Resetting here also calls updateOverlayButtonGroup, which returns early while no match or
	 * ghost object exists yet.
	 */
	public AirportGhostHandler() {
		super();
		this.airportGame = AirportGame.getInstance();
		this.resetGhost();
	}

	/**
	 * Returns to the "no ghost" state: a null type makes isGhostVisible false, so the final call
	 * hides the overlay buttons. The footprint tile fields keep their old values.
	 */
	public void resetGhost() {
		screenMatchCache = null;
		buildingType = null;
		rotation = AirportBuildingRotation.ROTATION_0;
		
		dragPosWorldX = -999999;
		dragPosWorldY = -999999;
		buildingFloorTexture = null;
		buildingRoofTexture = null;
		
		buildingRealWidthTiles = 0;
		buildingRealHeightTiles = 0;
		buildingRealWidthWorld = 0;
		buildingRealHeightWorld = 0;
		
		buildingMinDraggableAnchorPosWorldX = 0;
		buildingMinDraggableAnchorPosWorldY = 0;
		buildingMaxDraggableAnchorPosWorldX = 0;
		buildingMaxDraggableAnchorPosWorldY = 0;
		
		buildingBeingMoved = null;
		
		updateOverlayButtonGroup();
	}
	
	/**
	 * Only stores the reference. A non-null value sends accept down the move path and lets
	 * validity checks ignore tiles occupied by this building.
	 */
	public void setSourceMoveBuilding(final AirportObjectBuilding refMoveBuilding) {
		buildingBeingMoved = refMoveBuilding;
	}

	/**
	 * Skips drawing when no type is set, when no position was ever applied, or when the floor
	 * texture could not be resolved.
	 */
	public void drawGhost(final SpriteBatch batch) {
		if (isGhostVisible() == false) return;
		if (dragPosWorldX == -999999) {
			Gdx.app.log(this.getClass().getName(), "drawGhost: uninitialized pos??");
			return;
		}
		if (buildingFloorTexture == null) {
			Gdx.app.log(this.getClass().getName(), "drawGhost: null texture");
			return;
		}
		drawBuilding(batch);
	}

	/**
	 * innerLoopFactor is a triangle wave over a 2-second cycle: 0 ms gives 1, 500 ms gives 0.5,
	 * 1000 ms gives 0, 1500 ms gives 0.5, and it returns to 1 at 2000 ms.
	 */
	private void drawBuilding(final SpriteBatch batch) {
		final long innerLoopMs = System.currentTimeMillis() % 2000l;
		final float innerLoopFactor;
		if (innerLoopMs <= 1000l) {
			innerLoopFactor  = (1000f - innerLoopMs) / 1000f;
		} else {
			innerLoopFactor  = (innerLoopMs - 1000f) / 1000f;
		}
		
		final boolean isCurrentPositionValid  = isCurrentAnchorPositionValid();
		// A valid position tints the base with fixed red 0.5 and green pulsing between 0.85 and
		// 1.0. An invalid one pulses red between 0.85 and 1.0 with green fixed at 0.22. Alpha
		// pulses between 0.7 and 1.0 in both cases.
		final float redColor = isCurrentPositionValid ? 0.5f : 0.85f + (0.15f * innerLoopFactor);
		final float alphaColor = 0.7f + (0.3f * innerLoopFactor);
		batch.setColor(redColor, isCurrentPositionValid ? 0.85f + (0.15f * innerLoopFactor) : 0.22f, 0f, alphaColor);
		
		// Textures are drawn into a square sized by the longer side, so a 4x2 airstrip uses a
		// 400x400 square and can rotate around its center without stretching.
		final float drawSize = Math.max(buildingRealWidthWorld, buildingRealHeightWorld);
		final float buildingDrawStartX = getDrawPosition(true);
		final float buildingDrawStartY = getDrawPosition(false);
		
		// The base rectangle runs from the bottom-left tile center minus half a tile to the
		// top-right tile center plus half a tile, so it covers the whole footprint.
		final float baseStartX = AirportUtil.convertTileToWorldCenterX(buildingRealTileLineBottom, buildingRealTileColLeft) - 50f;
		final float baseStartY = AirportUtil.convertTileToWorldCenterY(buildingRealTileLineBottom, buildingRealTileColLeft) - 50f;
		final float baseEndX = AirportUtil.convertTileToWorldCenterX(buildingRealTileLineTop, buildingRealTileColRight) + 50f;
		final float baseEndY = AirportUtil.convertTileToWorldCenterY(buildingRealTileLineTop, buildingRealTileColRight) + 50f;
		batch.draw(airportGame.texManager.commonWhiteSquare, baseStartX, baseStartY, baseEndX - baseStartX, baseEndY - baseStartY);
		
		batch.setColor(1f, 1f, 1f, 0.7f);
		// Rotation uses the square's center as origin and offsets the angle by -90 degrees; the
		// roof below uses the same transform so both layers line up.
		batch.draw(buildingFloorTexture, buildingDrawStartX, buildingDrawStartY, drawSize / 2f, drawSize / 2f, drawSize, drawSize, 1f, 1f, rotation.angleDegrees - 90, false);
		if (buildingType == AirportBuildingType.AIRSTRIP) {
			drawAirstripDots(batch);
		}
		if (buildingRoofTexture != null) {
			batch.draw(buildingRoofTexture, buildingDrawStartX, buildingDrawStartY, drawSize / 2f, drawSize / 2f, drawSize, drawSize, 1f, 1f, rotation.angleDegrees - 90, false);
		}
		// Restores the batch color so draws after the ghost are not tinted.
		batch.setColor(1f, 1f, 1f, 1f);
	}

	/**
	 * Draws a dotted line along the airstrip's long axis, covering 0.33 of drawSize on each side
	 * of the center. For drawSize 400, dotSize is 24 and the line is 264 long, which gives
	 * (int)(264/24) = 11 dots.
	 */
	private void drawAirstripDots(final SpriteBatch batch) {
		final float drawSize = Math.max(buildingRealWidthWorld, buildingRealHeightWorld);
		final float dotSize = drawSize * 0.06f;
		final float airwaySizeFactor = 0.33f;

		final int centerTileLine = Math.round((buildingRealTileLineBottom + buildingRealTileLineTop) / 2f + 0.001f);
		final int centerTileCol = Math.round((buildingRealTileColLeft + buildingRealTileColRight) / 2f + 0.001f);
		final float centerRoundedPosX = AirportUtil.convertTileToWorldCenterX(centerTileLine, centerTileCol) - 50f;
		final float centerRoundedPosY = AirportUtil.convertTileToWorldCenterY(centerTileLine, centerTileCol) - 50f;

		final float startX, endX, startY, endY;
		if (rotation.isVertical) {
			startX = centerRoundedPosX - dotSize / 2f; endX = centerRoundedPosX - dotSize / 2f;
			startY = centerRoundedPosY - (drawSize * airwaySizeFactor); endY = centerRoundedPosY + (drawSize * airwaySizeFactor);
		} else {
			startX = centerRoundedPosX - (drawSize * airwaySizeFactor); endX = centerRoundedPosX + (drawSize * airwaySizeFactor);
			startY = centerRoundedPosY - dotSize / 2f; endY = centerRoundedPosY - dotSize / 2f;
		}
		
		// One axis has zero extent, so the larger delta is the line length. Dots are placed at
		// i/totalSteps, so the last dot starts one step before the end.
		final float totalDelta = Math.max(endX - startX, endY - startY);
		final int totalSteps = (int) (totalDelta / dotSize);
		float currentX, currentY;
		for (int i = 0; i < totalSteps; i++) {
			currentX = startX + (((float)i / totalSteps) * (endX - startX));
			currentY = startY + (((float)i / totalSteps) * (endY - startY));
			
			batch.draw(airportGame.texManager.matchWorldNewAirstripDot, currentX, currentY, dotSize / 2f, dotSize / 2f, dotSize, dotSize, 1f, 1f, rotation.angleDegrees - 90, false);
			
		}
		
	}
	
	/**
	 * Gives the bottom-left corner of the drawSize square centered on the rounded center tile. For
	 * isX false the Y value replaces X before returning.
	 */
	private float getDrawPosition(final boolean isX) {
		final int centerTileLine = Math.round((buildingRealTileLineBottom + buildingRealTileLineTop) / 2f + 0.001f);
		final int centerTileCol = Math.round((buildingRealTileColLeft + buildingRealTileColRight) / 2f + 0.001f);
		final float centerRoundedPosX = AirportUtil.convertTileToWorldCenterX(centerTileLine, centerTileCol) - 50f;
		final float centerRoundedPosY = AirportUtil.convertTileToWorldCenterY(centerTileLine, centerTileCol) - 50f;
		final float drawSize = Math.max(buildingRealWidthWorld, buildingRealHeightWorld);
		float buildingDrawStartX = centerRoundedPosX - (drawSize / 2f);
		final float buildingDrawStartY = centerRoundedPosY - (drawSize / 2f);
		if (isX == false) {
			buildingDrawStartX = buildingDrawStartY;
		}
		return buildingDrawStartX;
	}

	/**
	 * Every footprint tile that fails isTileValidForNewBuilding counts as blocking unless it
	 * belongs to the building being moved. The bounding box and owners of blocking tiles are
	 * collected for the airstrip-crossing exception below.
	 */
	private boolean isCurrentAnchorPositionValid() {
		boolean isCurrentPositionValid;
		if (isGhostInsideInnerMap() == false) {
			isCurrentPositionValid = false;
		} else {
			isCurrentPositionValid = true;
			int numInvalidTiles = 0;
			final List<AirportObjectBuilding> overlappingBuildingsTiles = new ArrayList<>();
			// Start extremes sit outside any real tile index, so the first blocking tile sets all
			// four bounds.
			int overlappingMinLine = 999, overlappingMaxLine = -999, overlappingMinCol = 999, overlappingMaxCol = -999;
			for (int line = buildingRealTileLineBottom; line <= buildingRealTileLineTop; line++) {
				for (int col = buildingRealTileColLeft; col <= buildingRealTileColRight; col++) {
					if (airportGame.currentMatch.isTileValidForNewBuilding(line, col) == false) {
						final AirportObjectBuilding overlappingBuilding = airportGame.currentMatch.getBuildingByTile(line, col, null);
						//if there is no building but invalid this is not a valid tile
						//OR if overlapping one is not the one being moved
						if (buildingBeingMoved == null || overlappingBuilding != buildingBeingMoved) {
							isCurrentPositionValid = false;
							numInvalidTiles++;
							if (line < overlappingMinLine) overlappingMinLine = line;
							if (line > overlappingMaxLine) overlappingMaxLine = line;
							if (col < overlappingMinCol)   overlappingMinCol = col;
							if (col > overlappingMaxCol)   overlappingMaxCol = col;
							if (overlappingBuilding != null) {
								overlappingBuildingsTiles.add(overlappingBuilding);
							}
						}
					}
				}
			}
			
			// The crossing exception applies whether an airstrip is being created or an existing
			// airstrip is being moved.
			boolean isBuildingOrMovingAirstrip = false;
			if (buildingType == AirportBuildingType.AIRSTRIP) isBuildingOrMovingAirstrip = true;
			if (buildingBeingMoved != null && buildingBeingMoved.buildingType == AirportBuildingType.AIRSTRIP) isBuildingOrMovingAirstrip = true;
			
			//if not valid by now check if it is a valid airstrip crossing
			if (isCurrentPositionValid == false && isBuildingOrMovingAirstrip ) {
				boolean isValidAirstripCrossing = true;
				//the overlap must be exactly 4 tiles
				if (numInvalidTiles != 4) isValidAirstripCrossing = false;
				//every overlapped tile must belong to a building
				if (overlappingBuildingsTiles.size() != 4) isValidAirstripCrossing = false;
				//check if the crossing matches exactly
				if (isValidAirstripCrossing) {
					// Along the ghost's 4-long axis, the highest blocked index must be the
					// second-to-last one. Together with the four-tile count, this places the
					// overlap on the middle of the ghost.
					if (buildingRealTileLineTop - buildingRealTileLineBottom == 3) { //ghost spans 4 lines
						if (overlappingMaxLine != buildingRealTileLineTop - 1) isValidAirstripCrossing = false;
					} else if (buildingRealTileColRight - buildingRealTileColLeft == 3) { //ghost spans 4 cols
						if (overlappingMaxCol != buildingRealTileColRight - 1) isValidAirstripCrossing = false;
					} else {
						isValidAirstripCrossing = false;
					}
					
				}
				
				if (isValidAirstripCrossing) {
					// All four entries must be the same airstrip object, so crossing two different
					// buildings is rejected.
					final AirportObjectBuilding firstAirstripBuilding = overlappingBuildingsTiles.get(0); 
					for (final AirportObjectBuilding refBuilding : overlappingBuildingsTiles) {
						if (refBuilding.buildingType != AirportBuildingType.AIRSTRIP) isValidAirstripCrossing = false;
						if (firstAirstripBuilding != refBuilding)  isValidAirstripCrossing = false;
					}
				}
				if (isValidAirstripCrossing) {
					final AirportObjectBuilding refAirstripBuilding = overlappingBuildingsTiles.get(0);
					final int widthInTiles = Math.round(refAirstripBuilding.worldWidth / 100);
					final int heightInTiles = Math.round(refAirstripBuilding.worldHeight / 100);
					int minLine = refAirstripBuilding.getWorldTileLine() - heightInTiles / 2;
					int maxLine = refAirstripBuilding.getWorldTileLine() + heightInTiles / 2 - 1;
					int minCol = refAirstripBuilding.getWorldTileCol() - widthInTiles / 2;
					int maxCol = refAirstripBuilding.getWorldTileCol() + widthInTiles / 2 - 1;
					
					final int validOverlapMinLine, validOverlapMaxLine, validOverlapMinCol, validOverlapMaxCol;
					if (maxLine - minLine == 3) { //existing airstrip spans 4 lines
						validOverlapMinLine = minLine + 1;
						validOverlapMaxLine = maxLine - 1;
						validOverlapMinCol = minCol;
						validOverlapMaxCol = maxCol;
					} else if (maxCol - minCol == 3) { //existing airstrip spans 4 cols
						validOverlapMinLine = minLine;
						validOverlapMaxLine = maxLine;
						validOverlapMinCol = minCol + 1;
						validOverlapMaxCol = maxCol - 1;
					} else {
						isValidAirstripCrossing = false;
						validOverlapMinLine = minLine;
						validOverlapMaxLine = maxLine;
						validOverlapMinCol = minCol;
						validOverlapMaxCol = maxCol;
					}
					
					if (overlappingMinLine != validOverlapMinLine)  isValidAirstripCrossing = false;
					if (overlappingMaxLine != validOverlapMaxLine)  isValidAirstripCrossing = false;
					if (overlappingMinCol != validOverlapMinCol)    isValidAirstripCrossing = false;
					if (overlappingMaxCol != validOverlapMaxCol)    isValidAirstripCrossing = false;
				}
				
				// Only a crossing that passes every check above turns an invalid position back
				// into a valid one.
				if (isValidAirstripCrossing) isCurrentPositionValid = true;
			}
			overlappingBuildingsTiles.clear();
		}
		return isCurrentPositionValid;
	}
	
	/**
	 * The same lower and upper index serves for lines and columns, so the inner map is treated as
	 * square. Both bounds are inclusive.
	 */
	private boolean isGhostInsideInnerMap() {
		final int minValidInnerLine = airportGame.currentMatch.getMapInnerBottomLeftWorldLineOrCol();
		final int minValidInnerCol = minValidInnerLine;
		
		final int maxValidInnerLine = airportGame.currentMatch.getMapInnerTopRightWorldLineOrCol();
		final int maxValidInnerCol = maxValidInnerLine;
		
		if (buildingRealTileLineBottom < minValidInnerLine || buildingRealTileColLeft < minValidInnerCol || buildingRealTileLineTop > maxValidInnerLine || buildingRealTileColRight > maxValidInnerCol) {
			return false;
		}
		return true;
	}

	/**
	 * Clamping uses the bounds from the previous updateBuildingImageVars call; the footprint is
	 * then recomputed from the clamped anchor.
	 */
	public void setPosition(final float anchorPosX, final float anchorPosY) {
		dragPosWorldX = MathUtils.clamp(anchorPosX, buildingMinDraggableAnchorPosWorldX, buildingMaxDraggableAnchorPosWorldX);
		dragPosWorldY = MathUtils.clamp(anchorPosY, buildingMinDraggableAnchorPosWorldY, buildingMaxDraggableAnchorPosWorldY);

		updateBuildingImageVars();
	}
	
	/**
	 * Tries offsets in growing squares of 1 to 3 tiles (100 world units each), scanning lines then
	 * columns from the negative side. It takes the first valid spot in that order and checks at
	 * most 9 + 25 + 49 positions. Inner offsets are tested again in larger squares. The offsets
	 * bypass setPosition, so the clamp range is not applied to them. If nothing fits, the original
	 * anchor is restored.
	 */
	public void repositionGhostToNearestValidPosition() {
		if (isCurrentAnchorPositionValid() == false) {
			final float originalWorldX = dragPosWorldX, originalWorldY = dragPosWorldY;
			for (int currentDistance = 1; currentDistance <= 3; currentDistance++) {
				for (int deltaLines = -currentDistance; deltaLines <= currentDistance; deltaLines++) {
					for (int deltaCols = -currentDistance; deltaCols <= currentDistance; deltaCols++) {
						dragPosWorldX =  originalWorldX + (deltaCols * 100);
						dragPosWorldY =  originalWorldY + (deltaLines * 100);
						
						updateBuildingImageVars();
						if (isCurrentAnchorPositionValid()) return;
					}
				}
			}
			dragPosWorldX =  originalWorldX;
			dragPosWorldY =  originalWorldY;
			
			updateBuildingImageVars();
		}
	}

	/**
	 * Resets the rotation before computing the footprint. The anchor itself is not re-clamped
	 * here.
	 */
	public void setBuildingType(final AirportBuildingType refBuildingType, boolean repositionGhost) {
		buildingType = refBuildingType;
		rotation = AirportBuildingRotation.ROTATION_0;
		updateBuildingImageVars();
		updateOverlayButtonGroup();
		
		if (repositionGhost) {
			repositionGhostToNearestValidPosition();
		}
	}

	/**
	 * Shows the ghost's button group only while a type is set, passing canRotate so the group can
	 * lay out its buttons.
	 */
	private void updateOverlayButtonGroup() {
		if (airportGame.currentMatch == null || airportGame.currentMatch.buildingGhost == null) return;
		
		final AirportMatchObjectInteractionGroupGhost ghostButtonGroup;
		ghostButtonGroup = (AirportMatchObjectInteractionGroupGhost) airportGame.currentMatch.buildingGhost.getButtonGroup();
		if (isGhostVisible()) {
			ghostButtonGroup.setVisible(true);
			ghostButtonGroup.repositionButtons(buildingType.canRotate);
		} else {
			ghostButtonGroup.setVisible(false);
		}
	}

	/**
	 * Refreshes the footprint and clamp bounds for the new rotation first, so setPosition
	 * re-clamps the unchanged anchor against the bounds of the rotated size.
	 */
	public void setRotation(AirportBuildingRotation newRotation) {
		rotation = newRotation;
		updateBuildingImageVars();
		setPosition(dragPosWorldX, dragPosWorldY);
	}

	/**
	 * With a null type only the floor texture is cleared; the sizes, footprint and bounds keep
	 * their previous values.
	 */
	private void updateBuildingImageVars() {
		if (buildingType == null) {
			buildingFloorTexture = null;
		} else {
			final AirportBuildingInternalModulesLevels nullModuleLevels = null;
			buildingFloorTexture = airportGame.texManager.getBuildingTextureFromType(buildingType, nullModuleLevels);
			buildingRoofTexture = airportGame.texManager.getBuildingRoofTextureFromType(buildingType, nullModuleLevels);

			buildingRealWidthTiles = getBuildingTilesFromTypeAndRotation(buildingType, rotation, true);
			buildingRealHeightTiles = getBuildingTilesFromTypeAndRotation(buildingType, rotation, false);

			buildingRealWidthWorld = buildingRealWidthTiles  * 100;
			buildingRealHeightWorld = buildingRealHeightTiles  * 100;
			
			final float halfRealWidthWorld = buildingRealWidthWorld / 2f;
			final float halfRealHeightWorld = buildingRealHeightWorld / 2f;
			
			// The bottom-left tile comes from the anchor minus half the size. For example, a 2x2
			// building anchored at (1000, 1000) looks up the tile at (900, 900).
			this.buildingRealTileLineBottom = AirportUtil.convertWorldPosToTileLine(dragPosWorldX - halfRealWidthWorld, dragPosWorldY - halfRealHeightWorld);
			this.buildingRealTileColLeft = AirportUtil.convertWorldPosToTileCol(dragPosWorldX - halfRealWidthWorld, dragPosWorldY - halfRealHeightWorld);
			
			this.buildingRealTileLineTop = buildingRealTileLineBottom + buildingRealHeightTiles - 1;
			this.buildingRealTileColRight = buildingRealTileColLeft + buildingRealWidthTiles - 1;
			
			//draggable anchor bounds derived from the outer map corners
			final int minTile = airportGame.currentMatch.getMapOuterBottomLeftWorldLineOrCol();
			final int maxTile = airportGame.currentMatch.getMapOuterTopRightWorldLineOrCol();
			final float minWorld = AirportUtil.convertTileToWorldCenterX(minTile, minTile) + 549f;
			final float maxWorld = AirportUtil.convertTileToWorldCenterX(maxTile, maxTile) - 448.99997f;
			this.buildingMinDraggableAnchorPosWorldX = (int) (minWorld + halfRealWidthWorld);
			this.buildingMaxDraggableAnchorPosWorldX = (int) (maxWorld - halfRealWidthWorld);
			this.buildingMinDraggableAnchorPosWorldY = (int) (minWorld + halfRealHeightWorld);
			this.buildingMaxDraggableAnchorPosWorldY = (int) (maxWorld - halfRealHeightWorld);
		}
	}
	
	/**
	 * Maps a type and rotation to a width or height in tiles. Several types are 2x2, while
	 * airstrips and terminals are 4x2 when not vertical and 2x4 when vertical. Any other type logs
	 * an error and counts as 1 tile.
	 */
	public static int getBuildingTilesFromTypeAndRotation(final AirportBuildingType buildingTypeParam, final AirportBuildingRotation rotationParam, final boolean isWidth) {
		int value = 0;
		switch (buildingTypeParam) {
			case FUELTANK:
			case BILLBOARD:
			case RESEARCHLAB:
			case POSTOFFICE:
			case FIREDEPARTMENT:
			case TOWER:
				value = 2;
				break;
			case AIRSTRIP:
				if (isWidth) {
					if (rotationParam.isVertical) value = 2;
					else value = 4;
				} else {
					if (rotationParam.isVertical) value = 4;
					else value = 2;
				}
				break;
			case TERMINAL:
				if (isWidth) {
					if (rotationParam.isVertical) value = 2;
					else value = 4;
				} else {
					if (rotationParam.isVertical) value = 4;
					else value = 2;
				}
				break;
				
			default:	
				value = 1;
				Gdx.app.log(AirportGhostHandler.class.getName(), "getBuildingWidthTilesFromTypeAndRotation: ERROR unknown type!! " + buildingTypeParam); 
				break;
		}
		return value;
	}

	/**
	 * Returns the center anchor, which is still -999999 if no position was ever applied.
	 */
	public float getCenterPositionX() {
		return dragPosWorldX;
	}

	public float getCenterPositionY() {
		return dragPosWorldY;
	}

	public boolean isGhostVisible() {
		return buildingType != null;
	}

	/**
	 * Converts the world point to a tile, then tests it against the inclusive footprint.
	 */
	public boolean isGhostVisibleOnWorldPosition(final int refPosWorldX, final int refPosWorldY) {
		final int refPosTileLine = AirportUtil.convertWorldPosToTileLine(refPosWorldX, refPosWorldY);
		final int refPosTileCol = AirportUtil.convertWorldPosToTileCol(refPosWorldX, refPosWorldY);
		return this.isGhostVisibleOnTilePosition(refPosTileLine, refPosTileCol);
	}
	
	public boolean isGhostVisibleOnTilePosition(final int refLine, final int refCol) {
		if (isGhostVisible() == false) return false;
		if (refCol < buildingRealTileColLeft || refCol > buildingRealTileColRight) return false;
		if (refLine < buildingRealTileLineBottom || refLine > buildingRealTileLineTop) return false;
		return true;
	}

	/**
	 * Projects the top-center of the ghost's draw square through the match camera into screen
	 * coordinates. The button group is centered horizontally on that point, with its bottom edge
	 * there.
	 */
	public void updateButtonGroupPosition() {
		if (airportGame.currentMatch == null || airportGame.currentMatch.buildingGhost == null) return;
		final float drawSize = Math.max(buildingRealWidthWorld, buildingRealHeightWorld);
		final float buildingTopmostY = getDrawPosition(false) + drawSize;
		final float centerPosRoundedX = getDrawPosition(true) + drawSize / 2f;

		this.tempScreenToCameraCoords.x = centerPosRoundedX;
		this.tempScreenToCameraCoords.y = buildingTopmostY;

		getScreenMatch().cameraMatch.project(this.tempScreenToCameraCoords);
		final float hudX = tempScreenToCameraCoords.x;
		final float hudY = tempScreenToCameraCoords.y;

		final AirportMatchObjectInteractionGroupBase buttonGroup = airportGame.currentMatch.buildingGhost.getButtonGroup();
		buttonGroup.setPosition(hudX - (buttonGroup.getWidth() / 2f), hudY );
	}

	/**
	 * Cached lookup, valid until resetGhost clears the cache.
	 */
	private AirportScreenMatch getScreenMatch() {
		if (screenMatchCache == null) screenMatchCache = airportGame.getCurrentScreenMatch();
		return screenMatchCache;
	}
	
	/**
	 * Leaves build mode through the bottom bar. The accept callbacks call this on success, and it
	 * looks up the screen directly rather than using the cache.
	 */
	public void handleButtonClickCancel() {
		final AirportScreenMatch screenMatch = airportGame.getCurrentScreenMatch(); 
		if (screenMatch != null) screenMatch.hud.bottomBar.handleClickedBuildCancel();
	}
	
	public void handleButtonClickRotate() {
		if (isGhostVisible()) {
			final AirportBuildingRotation newRotation = getNextRotationOf(rotation, buildingType);
			setRotation(newRotation);
		}
	}
	
	/**
	 * Walks the rotations cyclically after the current one, skipping those the type does not
	 * allow. From index 1 of 4 it tries 2, 3, then 0; if none is allowed, the current rotation is
	 * returned.
	 */
	private AirportBuildingRotation getNextRotationOf(final AirportBuildingRotation refRotation, final AirportBuildingType refBuildingType) {
		AirportBuildingRotation newRotation = refRotation; 
		final int oldRotationIndex = refRotation.ordinal();
		for (int i = oldRotationIndex + 1; i < AirportBuildingRotation.values().length + oldRotationIndex; i++) {
			final int otherRotationIndex = i % AirportBuildingRotation.values().length;
			if (refBuildingType.validRotations[otherRotationIndex] == false) continue;
			
			newRotation = AirportBuildingRotation.values()[otherRotationIndex]; 
			break;
		}
		
		return newRotation;
	}
	
	/**
	 * A non-null building being moved selects the move path; otherwise a new building is created.
	 */
	public void handleButtonClickAccept() {
		if (buildingBeingMoved != null) {
			handleButtonClickAcceptMoveBuilding();
		} else {
			handleButtonClickAcceptCreateBuilding();
		}
	}

	/**
	 * The command targets the footprint's bottom-left tile and receives the column before the
	 * line. Invalid positions are rejected locally with a toast before any command is queued.
	 */
	private void handleButtonClickAcceptMoveBuilding() {
		final int targetPosTileLine = buildingRealTileLineBottom;
		final int targetPosTileCol = buildingRealTileColLeft;
		
		if (isCurrentAnchorPositionValid() == false)  {
			airportGame.showToast(airportGame.translationManager.getErrorBuildingPositionInvalid());
			return;
		}
		
		airportGame.commandManager.addCommand(new AirportCommandMoveBuilding(buildingBeingMoved, targetPosTileCol, targetPosTileLine, rotation, new AirportResponseCallback() {
			
			@Override
			public void processResponseAsync(final AirportCommandAsyncResponse response) {
				// Runs when the command answers. Success closes build mode; an airstrip still in
				// use gets its own message, and any other failure shows the generic error with the
				// response type.
				if (response.isSuccess) {
					handleButtonClickCancel();
				} else {
					if (response.responseType == AirportCommandResponseType.ERROR_AIRSTRIP_BEING_USED) {
						airportGame.showToast(airportGame.translationManager.getMoveBuildingErrorAirstripInUse());
					} else {
						airportGame.showToast(airportGame.translationManager.getUnknownCommandError(response.responseType));
					}
				}
			}
		}));
	}

	
	/**
	 * Does nothing without a type. Invalid positions are rejected locally, and only terminals
	 * request a free terminal code from the match; other types send 0.
	 */
	private void handleButtonClickAcceptCreateBuilding() {
		if (buildingType == null) return;
		
		//position valid?
		if (isCurrentAnchorPositionValid() == false)  {
			airportGame.showToast(airportGame.translationManager.getErrorBuildingPositionInvalid());
			return;
		} 
		
		int terminalCode = 0;
		if (buildingType == AirportBuildingType.TERMINAL) terminalCode = airportGame.currentMatch.getFreeTerminalCode();
		
		final int targetPosTileLine = buildingRealTileLineBottom;
		final int targetPosTileCol = buildingRealTileColLeft;
		airportGame.commandManager.addCommand(new AirportCommandCreateBuilding(buildingType, targetPosTileCol, targetPosTileLine, rotation, terminalCode, false, new AirportResponseCallback() {
			
			@Override
			public void processResponseAsync(final AirportCommandAsyncResponse response) {
				// Money, post-office limit and tutorial failures each get a specific toast; any
				// other failure falls back to the generic error message.
				if (response.isSuccess) {
					handleButtonClickCancel();
				} else {
					if (response.responseType == AirportCommandResponseType.ERROR_FAILED_NO_MONEY) {
						airportGame.showToast(airportGame.translationManager.getErrorNoMoney());
					} else if (response.responseType == AirportCommandResponseType.ERROR_ALREADY_HAVE_1_POSTOFFICE) {
						airportGame.showToast(airportGame.translationManager.getBuildingErrorAlreadyHaveOnePostOffice());
					} else if (response.responseType == AirportCommandResponseType.ERROR_WAIT_TUTORIAL_FINISH) {
						airportGame.showToast(airportGame.translationManager.getBuildingErrorWaitTutorialFinish());
					} else { 
						airportGame.showToast(airportGame.translationManager.getUnknownCommandError(response.responseType));
					}
				}
			}
		}));
	}

	/**
	 * True from setSourceMoveBuilding until resetGhost clears the reference.
	 */
	public boolean isMovingAnyBuilding() {
		return buildingBeingMoved != null;
	}

	public AirportObjectBuilding getMovingBuilding() {
		return buildingBeingMoved;
	}
	
}
