/*
 * Bundles one pathfinding request: the vehicle type, which decides whether the executor adds
 * corner penalties on diagonal steps, and the exact source and destination world positions. The
 * tile line and column of each position are computed once at construction through AirportUtil.
 */
package com.altarex.airport.model.entity.pathfinding;

import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.util.AirportUtil;

public class AirportPathfindingInputParameters {
	
	public final AirportObjectType refVehicleType;
	
	public final float sourceWorldX;
	public final float sourceWorldY;
	public final float destWorldX;
	public final float destWorldY;
	
	public final int sourceLine;
	public final int sourceCol;
	public final int destLine;
	public final int destCol;

	/**
	 * Every field is final, so a changed position needs a new instance to recompute the tile
	 * indices.
	 */
	public AirportPathfindingInputParameters(AirportObjectType refVehicleType, float sourceWorldX, float sourceWorldY, float destWorldX, float destWorldY) {
		this.refVehicleType = refVehicleType;
		this.sourceWorldX = sourceWorldX;
		this.sourceWorldY = sourceWorldY;
		this.destWorldX = destWorldX;
		this.destWorldY = destWorldY;
		
		sourceLine = AirportUtil.convertWorldPosToTileLine(this.sourceWorldX, this.sourceWorldY);
		sourceCol = AirportUtil.convertWorldPosToTileCol(this.sourceWorldX, this.sourceWorldY);
		destLine = AirportUtil.convertWorldPosToTileLine(this.destWorldX, this.destWorldY);
		destCol = AirportUtil.convertWorldPosToTileCol(this.destWorldX, this.destWorldY);
	}

}
