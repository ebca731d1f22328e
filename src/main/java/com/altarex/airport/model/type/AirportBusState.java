/*
 * Lists the states a bus can be in, with a lookup from a constant's exact name.
 */
package com.altarex.airport.model.type;

public enum AirportBusState {
	MOVING_TO_GARAGE,//to park
	MOVING_TO_GATE,
	WAITING_EMBARK_DISEMBARK,//wait until disembarked or embarked
	ADDING_REMOVING_PAX_AT_GARAGE,
	IDLE_NEW_AT_GARAGE;


	/**
	 * Case-sensitive scan of values(); an unknown or null name yields null.
	 */
	public static AirportBusState fromName(final String elemName) {
		for (final AirportBusState state : AirportBusState.values()) {
			if (state.name().equals(elemName)) {
				return state;
			}
		}
		return null;
	}


}
