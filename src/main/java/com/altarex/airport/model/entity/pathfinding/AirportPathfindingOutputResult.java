/*
 * Carries the outcome of one pathfinding request: the success flag, the destination tile, the
 * exact destination world position and the waypoints from source to destination.
 */
package com.altarex.airport.model.entity.pathfinding;

import com.badlogic.gdx.math.Vector2;

import java.util.List;

public class AirportPathfindingOutputResult {

	public final boolean success;
	
	public final int destTileLine;
	public final int destTileCol;
	
	public final float worldDestX;
	public final float worldDestY;
	
	public final List<Vector2> worldIntermDest;

	public AirportPathfindingOutputResult(boolean success, int destTileLine, int destTileCol, float worldDestX, float worldDestY, List<Vector2> worldIntermDest) {
		this.success = success;
		this.destTileLine = destTileLine;
		this.destTileCol = destTileCol;
		this.worldDestX = worldDestX;
		this.worldDestY = worldDestY;
		// The list is stored as passed; the executor passes an empty list on failure and, on
		// success, a list starting at the exact source position.
		this.worldIntermDest = worldIntermDest;
	}
	
}
