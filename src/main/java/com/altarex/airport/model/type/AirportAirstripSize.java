/*
 * Two airstrip sizes, small and large, carrying no extra data.
 */
package com.altarex.airport.model.type;

public enum AirportAirstripSize {

	SMALL_AIRSTRIP,
	LARGE_AIRSTRIP;

}
