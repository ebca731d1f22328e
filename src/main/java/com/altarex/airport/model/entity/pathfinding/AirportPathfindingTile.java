/*
 * Holds one grid cell's walkability, building and floor type together with its A* state: costs,
 * parent link and depth. The executor creates tiles once per grid, calls resetData before each
 * search and calls setParentTile as tiles are discovered.
 */
package com.altarex.airport.model.entity.pathfinding;

import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportFloorTileType;

public class AirportPathfindingTile {
	
	public boolean walkable = false;
	
	//used and targeting the map tiles
	public final int worldLine;
	public final int worldCol;
	public AirportObjectBuilding buildingOnTile = null;
	
	//calculation data
	public int scoreG = 0;
	public int scoreH = 0;
    public AirportPathfindingTile parentTile = null;
    public int depth = 0;

    public AirportFloorTileType tileType = null;
    
	public AirportPathfindingTile(int worldLine, int worldCol) {
		this.worldLine = worldLine;
		this.worldCol = worldCol;
	}
	
	/**
	 * Clears parent, scores and depth so each search starts fresh; the executor's cheaper-path
	 * test relies on scoreG being 0 for tiles not yet reached.
	 */
	public void resetData(boolean newWalkable, AirportObjectBuilding buildingOnTileParam, AirportFloorTileType tileTypeParam) {
		walkable = newWalkable;
		buildingOnTile = buildingOnTileParam;
		tileType = tileTypeParam;
        parentTile = null;
        scoreG = 0;
        scoreH = 0;
        depth = 0;
    }

	public int getScoreF() {
		return scoreG + scoreH; 
	}

	public void setParentTile(AirportPathfindingTile refParentTile) {
		parentTile = refParentTile;
		// The parent must be non-null because its depth is read. The source keeps depth 0, so a
		// tile two steps from the source gets depth 2.
		depth = parentTile.depth + 1;
	}
}
