/*
 * Finds a route for a vehicle across the square map grid with an A* search over a cached tile grid
 * whose walkability is rebuilt from the current match before every search. executePathfinding
 * refreshes the grid and seeds the open list with the source tile. It expands up to eight
 * neighbours per tile, using straight and diagonal costs plus penalties for blocked or outside
 * tiles. The search stops when the destination heads the open list, when the list empties, or when
 * some discovered tile reaches depth 40. Parent links are then walked back from the destination to
 * build world-space waypoints. The grid and both lists are instance state that every call clears
 * and reuses.
 */
package com.altarex.airport.model.entity.pathfinding;

import com.badlogic.gdx.math.Vector2;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportFloorTileType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.util.AirportUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class AirportPathfindingExecutor {

	//maximum path depth explored before the search stops
	private static final int MAX_SEARCH_DISTANCE_TILES = 40;
	
	//calculation data
	private AirportPathfindingTile[][] pathfindingTiles;

	/**
	 * Tiles discovered but not yet expanded; re-sorted by ascending g+h after every change, so
	 * index 0 is the next tile to expand.
	 */
	private final List<AirportPathfindingTile> openList = new ArrayList<AirportPathfindingTile>(100);
	/**
	 * Expanded tiles; a tile here is not re-added unless a cheaper cost first removes it.
	 */
	private final List<AirportPathfindingTile> closedList = new ArrayList<AirportPathfindingTile>(100);

	/**
	 * World line and column of array index 0; both axes share this offset, so world coordinate =
	 * array index + this value.
	 */
	private int outsideMinLineCol = 0;
	/**
	 * Highest world line or column a neighbour may have; like the minimum, it is refreshed only
	 * when the grid is rebuilt.
	 */
	private int outsideMaxLineCol = 0;

	private final AirportCurrentMatch currentMatch;

	public AirportPathfindingExecutor(AirportCurrentMatch currentMatch) {
		this.currentMatch = currentMatch;

		// Builds the grid up front, so the offsets and tiles are set before the first search.
		initializePathfindingTilesIfNeeded();
	}

	/**
	 * Rebuilds only when no grid exists or the match's map line count differs from the grid's. The
	 * grid is square, mapTiles.length on each side, and each tile records its world line and
	 * column. Example: with outsideMinLineCol -5, array cell [0][3] gets world line -5 and world
	 * column -2.
	 */
	private void initializePathfindingTilesIfNeeded() {
		//only on first map load or when the map size changes
		if (pathfindingTiles == null || currentMatch.mapTiles.length != pathfindingTiles.length) {
			outsideMinLineCol = currentMatch.getMapOuterBottomLeftWorldLineOrCol();
			outsideMaxLineCol = currentMatch.getMapOuterTopRightWorldLineOrCol();

			//create base tiles
			int[] sizes = {currentMatch.mapTiles.length, currentMatch.mapTiles.length};
			pathfindingTiles = (AirportPathfindingTile[][]) Array.newInstance(AirportPathfindingTile.class, sizes);

			int arrayLine, worldLine, arrayCol, worldCol;
			for (arrayLine = 0; arrayLine < pathfindingTiles.length; arrayLine++) {
				worldLine = arrayLine + outsideMinLineCol;
				for (arrayCol = 0; arrayCol < pathfindingTiles[0].length; arrayCol++) {
					worldCol = arrayCol + outsideMinLineCol;
					pathfindingTiles[arrayLine][arrayCol] = new AirportPathfindingTile(worldLine, worldCol);
				}
			}
		}
	}

	/**
	 * Returns success false with an empty list when the source or destination tile is off the grid
	 * or the destination was never reached. It returns success true with only the two exact
	 * positions when the search added no tile, and otherwise success true with the full waypoint
	 * list.
	 */
	public AirportPathfindingOutputResult executePathfinding(AirportPathfindingInputParameters pathfindingParams) {
		initializePathfindingTilesIfNeeded();

		// Recomputes walkability and clears scores and parents, so nothing leaks from an earlier
		// search.
		resetPathfindingData();

		//test if dest tile exists at all
		AirportPathfindingTile destPathfindingTile = getTileFromLineCol(pathfindingParams.destLine, pathfindingParams.destCol);
		if (destPathfindingTile == null) {
			return new AirportPathfindingOutputResult(false, pathfindingParams.destLine, pathfindingParams.destCol,
					pathfindingParams.destWorldX, pathfindingParams.destWorldY, new ArrayList<Vector2>());
		}

		//force walkable the final tile
		destPathfindingTile.walkable = true;

		// The destination was forced walkable only for this search, because the next reset
		// recomputes it; as a result, a building on the target tile adds no penalty to the last
		// step.
		AirportPathfindingTile sourceTile = getTileFromLineCol(pathfindingParams.sourceLine, pathfindingParams.sourceCol);
		if (sourceTile != null) {
			openList.add(sourceTile);
			sortOpenList();

			AirportPathfindingTile currentBaseTile, refNeighborTile;
			int refWorldLine, refWorldCol;
			int checkDeltaLine, checkDeltaCol;
			int deltaLine, deltaCol;
			int nextStepCost;
			// Largest parent-chain length among tiles added so far; the loop ends once it reaches
			// 40, so a destination more than 40 steps away is never given a parent.
			int maxDepth = 0;
			AirportPathfindingTile refCheckDiagTile;
			while (maxDepth < MAX_SEARCH_DISTANCE_TILES) {
				if (openList.size() == 0) {
					break;
				}
				// Collections.sort is stable, so among tiles with equal g+h the earlier-inserted
				// one is taken.
				currentBaseTile = openList.get(0);
				//check if it reached destination
				if (currentBaseTile.worldLine == pathfindingParams.destLine && currentBaseTile.worldCol == pathfindingParams.destCol) {
					// Stops with the destination still in the open list; its parent was already
					// set when it was added.
					break;
				}
				openList.remove(currentBaseTile);
				closedList.add(currentBaseTile);

				sortOpenList();

				//find all neighbours
				for (deltaLine = -1; deltaLine <= 1; deltaLine++) {
					refWorldLine = currentBaseTile.worldLine + deltaLine;
					if (refWorldLine < outsideMinLineCol || refWorldLine > outsideMaxLineCol) {
						continue;
					}

					for (deltaCol = -1; deltaCol <= 1; deltaCol++) {
						//skip the base tile itself
						if (deltaLine == 0 && deltaCol == 0) {
							continue;
						}
						refWorldCol = currentBaseTile.worldCol + deltaCol;

						if (refWorldCol < outsideMinLineCol || refWorldCol > outsideMaxLineCol) {
							continue;
						}

						refNeighborTile = getTileFromLineCol(refWorldLine, refWorldCol);

						// Straight steps cost 5 and diagonal steps 9. Example: a diagonal from
						// g=10 past one blocked corner onto a walkable tile costs 10+5+4+10=29.
						nextStepCost = currentBaseTile.scoreG + 5;
						if (deltaLine != 0 && deltaCol != 0) {
							nextStepCost += 4;
							
							// Fire engines pay only the base diagonal price even when cutting past
							// blocked corners.
							if (pathfindingParams.refVehicleType != AirportObjectType.FIRE_ENGINE) {
								//penalize diagonal moves that cut past non-walkable tiles

								//check if diag move is lawful - first adjacent corner
								checkDeltaLine = 0;
								checkDeltaCol = deltaCol;
								refCheckDiagTile = getTileFromLineCol(currentBaseTile.worldLine + checkDeltaLine, currentBaseTile.worldCol + checkDeltaCol);
								// A corner off the grid counts as blocked.
								if (refCheckDiagTile == null || !refCheckDiagTile.walkable) {
									nextStepCost += 10;
								}

								//check if diag move is lawful - second adjacent corner
								checkDeltaLine = deltaLine;
								checkDeltaCol = 0;
								refCheckDiagTile = getTileFromLineCol(currentBaseTile.worldLine + checkDeltaLine, currentBaseTile.worldCol + checkDeltaCol);
								if (refCheckDiagTile == null || !refCheckDiagTile.walkable) {
									nextStepCost += 10;
								}
							}
						}
						//check if walkable
						if (!refNeighborTile.walkable) {
							// Non-walkable tiles stay reachable at extra cost rather than being
							// excluded, so the search can route through them when nothing cheaper
							// exists.
							if (refNeighborTile.tileType == AirportFloorTileType.FLOOR_OUTSIDE) {
								nextStepCost += 10; //driving on the outside floor is ok
							}
							else {
								nextStepCost += 100; //going through obstacles is critical
							}
						}
						//check if its a better path
						if (nextStepCost < refNeighborTile.scoreG) {
							// Dropping the tile from both lists lets the check below re-add it
							// with the new cost and parent. An unreached tile still has scoreG 0
							// from the reset, so this test never fires for it and it goes straight
							// to the add.
							openList.remove(refNeighborTile);
							closedList.remove(refNeighborTile);
							sortOpenList();
						}
						//just add if contained in none of the lists
						if (!openList.contains(refNeighborTile) && !closedList.contains(refNeighborTile)) {
							// The estimate uses tile distance to the destination while g uses step
							// costs of 5 or more.
							refNeighborTile.scoreG = nextStepCost;
							refNeighborTile.scoreH = calculateEstimatedCost(refWorldLine, refWorldCol, pathfindingParams.destLine, pathfindingParams.destCol);
							refNeighborTile.setParentTile(currentBaseTile);
							// Depth is set by setParentTile just above, so maxDepth grows only
							// when a tile is added.
							maxDepth = Math.max(maxDepth, refNeighborTile.depth);
							openList.add(refNeighborTile);
							sortOpenList();
						}
					}
				}
			}

			//if didn't discover any route, just return a direct route
			if (maxDepth == 0) {
				// maxDepth stays 0 only when no tile was ever added, for example when source and
				// destination share a tile and the loop stops at once; the route is then just the
				// two exact world positions.
				List<Vector2> worldIntermDest = new LinkedList<Vector2>();
				worldIntermDest.add(new Vector2(pathfindingParams.sourceWorldX, pathfindingParams.sourceWorldY));
				worldIntermDest.add(new Vector2(pathfindingParams.destWorldX, pathfindingParams.destWorldY));

				return new AirportPathfindingOutputResult(true, pathfindingParams.destLine, pathfindingParams.destCol,
						pathfindingParams.destWorldX, pathfindingParams.destWorldY, worldIntermDest);
			}

			//didn't succeed, as the final tile didn't have a parent
			if (getTileFromLineCol(pathfindingParams.destLine, pathfindingParams.destCol).parentTile == null) {
				// The destination gets a parent as soon as it is added to the open list, so a
				// route counts as found even if the depth limit ended the loop before the
				// destination was expanded.
				return new AirportPathfindingOutputResult(false, pathfindingParams.destLine, pathfindingParams.destCol,
						pathfindingParams.destWorldX, pathfindingParams.destWorldY, new ArrayList<Vector2>());
			}

			//finally discovered a route
			List<Vector2> worldIntermDest = new LinkedList<Vector2>();
			// Walks parent links from the destination back to the source tile and inserts each
			// point at the front, so the list runs from source to destination; the source tile's
			// centre itself is never added.
			AirportPathfindingTile targetTile = getTileFromLineCol(pathfindingParams.destLine, pathfindingParams.destCol);
			while (targetTile != getTileFromLineCol(pathfindingParams.sourceLine, pathfindingParams.sourceCol)) {
				float posWorldX = AirportUtil.convertTileToWorldCenterX(targetTile.worldLine, targetTile.worldCol);
				float posWorldY = AirportUtil.convertTileToWorldCenterY(targetTile.worldLine, targetTile.worldCol);
				
				// The first point handled is the destination, which uses the exact requested world
				// position instead of its tile centre.
				if (worldIntermDest.size() == 0) {
					posWorldX = pathfindingParams.destWorldX;
					posWorldY = pathfindingParams.destWorldY;
				}
				else {
					//on the inner frame lines, shift the waypoint inwards
					if (targetTile.worldLine == currentMatch.getMapInnerBottomLeftWorldLineOrCol()) {
						// Lines shift Y and columns shift X, so a tile on a corner of the inner
						// frame moves on both axes.
						posWorldY += 30.000002f;
					}
					if (targetTile.worldLine == currentMatch.getMapInnerTopRightWorldLineOrCol()) {
						posWorldY -= 30.000002f;
					}
					if (targetTile.worldCol == currentMatch.getMapInnerBottomLeftWorldLineOrCol()) {
						posWorldX += 30.000002f;
					}
					if (targetTile.worldCol == currentMatch.getMapInnerTopRightWorldLineOrCol()) {
						posWorldX -= 30.000002f;
					}
				}
				
				worldIntermDest.add(0, new Vector2(posWorldX, posWorldY));
				targetTile = targetTile.parentTile;
			}

			// The exact source position heads the list; since the loop above ran at least once, a
			// found route has at least two points.
			worldIntermDest.add(0, new Vector2(pathfindingParams.sourceWorldX, pathfindingParams.sourceWorldY));

			return new AirportPathfindingOutputResult(true, pathfindingParams.destLine, pathfindingParams.destCol,
					pathfindingParams.destWorldX, pathfindingParams.destWorldY, worldIntermDest);
		}

		//source not valid
		return new AirportPathfindingOutputResult(false, pathfindingParams.destLine, pathfindingParams.destCol,
				pathfindingParams.destWorldX, pathfindingParams.destWorldY, new ArrayList<Vector2>());
	}

	/**
	 * Orders tiles by f = scoreG + scoreH ascending, the same sum that
	 * AirportPathfindingTile.getScoreF returns.
	 */
	private void sortOpenList() {
		Collections.sort(openList, new Comparator<AirportPathfindingTile>() {
			@Override
			public int compare(AirportPathfindingTile o1, AirportPathfindingTile o2) {
				float f = o1.scoreH + o1.scoreG;
				float of = o2.scoreH + o2.scoreG;
				if (f < of) {
					return -1;
				}
				if (f > of) {
					return 1;
				}
				return 0;
			}
		});
	}

	/**
	 * Subtracts outsideMinLineCol on both axes and returns null outside the array. Example: with a
	 * minimum of -5, world (0, 2) maps to [5][7].
	 */
	private AirportPathfindingTile getTileFromLineCol(int refWorldLine, int refWorldCol) {
		int refArrayLine = refWorldLine - outsideMinLineCol;
		int refArrayCol = refWorldCol - outsideMinLineCol;

		if (refArrayLine < 0 || refArrayLine >= pathfindingTiles.length) {
			return null;
		}
		if (refArrayCol < 0 || refArrayCol >= pathfindingTiles[refArrayLine].length) {
			return null;
		}

		return pathfindingTiles[refArrayLine][refArrayCol];
	}

	/**
	 * Chebyshev distance in tiles: from (2,3) to (7,5) it gives max(5,2)=5. Since every step adds
	 * at least 5 to g, this stays below the true remaining cost.
	 */
	private int calculateEstimatedCost(int refLine, int refCol, int destTileLine, int destTileCol) {
		return Math.max(Math.abs(refLine - destTileLine), Math.abs(refCol - destTileCol));
	}

	/**
	 * Clears both lists and recomputes every tile. A tile is walkable only when no building is on
	 * it and it lies within two tiles of the inner frame on both axes. Example: an inner frame of
	 * 10..20 leaves lines and columns 8..22 wall-free, while 7 and 23 are walls.
	 */
	private void resetPathfindingData() {
		openList.clear();
		closedList.clear();

		int innerMax = currentMatch.getMapInnerTopRightWorldLineOrCol();
		int innerMin = currentMatch.getMapInnerBottomLeftWorldLineOrCol();

		AirportObjectBuilding buildingOnTile;
		boolean tileWalkable;

		int lineArray, colArray, lineWorld, colWorld;
		boolean hasBuilding, hasWallLeft, hasWallRight, hasWallTop, hasWallBottom;
		AirportFloorTileType tileType;

		for (lineArray = 0; lineArray < pathfindingTiles.length; lineArray++) {
			lineWorld = outsideMinLineCol + lineArray;
			// Top and bottom wall flags depend only on the line, so they are computed once per
			// row.
			hasWallTop = lineWorld > innerMax + 2;
			hasWallBottom = lineWorld < innerMin - 2;
			for (colArray = 0; colArray < pathfindingTiles[0].length; colArray++) {
				colWorld = outsideMinLineCol + colArray;

				buildingOnTile = currentMatch.getBuildingByTile(lineWorld, colWorld, null);
				hasBuilding = buildingOnTile != null;
				hasWallLeft = colWorld < innerMin - 2;
				hasWallRight = colWorld > innerMax + 2;

				//check if tile walkable
				tileWalkable = !hasBuilding && !hasWallLeft && !hasWallRight && !hasWallTop && !hasWallBottom;
				// The floor type is read at the same array indices as the grid, so both arrays are
				// assumed to share the outsideMinLineCol offset.
				tileType = currentMatch.mapTiles[lineArray][colArray].currentFloorType;
				pathfindingTiles[lineArray][colArray].resetData(tileWalkable, buildingOnTile, tileType);
			}
		}
	}

}
