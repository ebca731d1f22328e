/*
 * Overlay icon states for a flying airplane at full, medium, low or empty gas.
 */
package com.altarex.airport.model.type;

public enum AirportHudMatchOverlayIconStateType {

	AIRPLANE_FLYING_GAS_FULL,
	AIRPLANE_FLYING_GAS_MEDIUM,
	AIRPLANE_FLYING_GAS_LOW,
	AIRPLANE_FLYING_GAS_EMPTY,

	;
}
