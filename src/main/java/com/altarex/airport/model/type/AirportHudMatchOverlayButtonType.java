/*
 * Overlay buttons: ghost accept, cancel and rotate, an internal or external firefighter call, and
 * building info and move.
 */
package com.altarex.airport.model.type;

public enum AirportHudMatchOverlayButtonType {

	GHOST_ACCEPT,
	GHOST_CANCEL,
	GHOST_ROTATE,

	AIRPLANE_FIRE_CALL_FIREFIGHTERS_INTERNAL,
	AIRPLANE_FIRE_CALL_FIREFIGHTERS_EXTERNAL,

	BUILDING_INFO,
	BUILDING_MOVE,

	;
	
}
