/*
 * Kinds of floor object: wall, lake, airstrip and terminal.
 */
package com.altarex.airport.model.type;

public enum AirportFloorObjectType {

	WALL,
	LAKE,
	AIRSTRIP,
	TERMINAL,
	;
	
}
