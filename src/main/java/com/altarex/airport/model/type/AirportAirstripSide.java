/*
 * Two sides an airstrip is entered from; fromName maps a stored name to its constant and gives
 * null when none matches.
 */
package com.altarex.airport.model.type;

public enum AirportAirstripSide {

    FROM_BOTTOM_LEFT,
	FROM_TOP_RIGHT;

	public static AirportAirstripSide fromName(String airportAirplaneRotSide) {
		for (AirportAirstripSide airportAirplaneRotSideELem : AirportAirstripSide.values()) {
			if (airportAirplaneRotSideELem.name().equals(airportAirplaneRotSide))
				return airportAirplaneRotSideELem;
		}
		return null;
	}

}
