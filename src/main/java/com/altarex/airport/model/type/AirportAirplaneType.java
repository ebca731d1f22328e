/*
 * Three airplane size classes; fromName returns null for an unknown or null name.
 */
package com.altarex.airport.model.type;

public enum AirportAirplaneType {

	SMALL, BIG, VIP;

	public static AirportAirplaneType fromName(String rastrTempl) {
		for (AirportAirplaneType rastrTemplElem : AirportAirplaneType.values()) {
			if (rastrTemplElem.name().equals(rastrTempl))
				return rastrTemplElem;
		}
		return null;
	}

}
