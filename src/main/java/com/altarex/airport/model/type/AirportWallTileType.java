/*
 * Wall tile kinds; only one constant exists.
 */
package com.altarex.airport.model.type;

public enum AirportWallTileType {


	WALL_TEMP;

}
