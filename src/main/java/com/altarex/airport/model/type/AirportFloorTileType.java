/*
 * Floor tile kinds; only inside tiles are flagged as buildable.
 */
package com.altarex.airport.model.type;

public enum AirportFloorTileType {

	FLOOR_OUTSIDE(false),
	FLOOR_INSIDE(true),
	
	;
	

	public final boolean buildable;
	AirportFloorTileType(final boolean buildable) {
		this.buildable = buildable;
	}
	
}
