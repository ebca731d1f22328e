package com.altarex.airport.model.type;

public enum AirportRouteType {
	AIRPLANE_AIR_IDLE_ROUTE,

	//used by airplanes - urged by player
	AIRPLANE_AIR_MANUAL_ROUTE,

	//used by airplanes - enter from landing position and go to gate
	AIRPLANE_LANDING_ROUTE,

	//used by airplanes - send to gate
	AIRPLANE_GROUND_PATHFINDING,

	//used by airplanes - enter from gate and go to takeoff position
	AIRPLANE_TAKEOFF_ROUTE,

	//used by airplanes - take off and exit map
	AIRPLANE_EXITING_MAP,

	//used by people
	BUS_PATHFINDING,

	//used by fire vehicle
	FIRE_ENGINE;

	/**
	 * Exact, case-sensitive name match. Returns null for unknown or null input, so callers must
	 * check the result.
	 */
	public static AirportRouteType fromName(String elemName) {
		for (AirportRouteType element : values()) {
			if (element.name().equals(elemName)) {
				return element;
			}
		}
		return null;
	}

}
