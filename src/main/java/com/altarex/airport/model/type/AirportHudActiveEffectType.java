/*
 * Kinds of active effect on the HUD: permanent or temporary postcard, and safety.
 */
package com.altarex.airport.model.type;

public enum AirportHudActiveEffectType {

	POSTCARD_PERMANENT,
	POSTCARD_TEMPORARY,
	SAFETY,

	;

}
