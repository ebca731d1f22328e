/*
 * Defines an airplane's ground phases; fromName returns the constant whose name matches exactly,
 * or null when none does.
 */
package com.altarex.airport.model.entity.statemachines;

public enum AirportStateMachineAirplaneGroundStuffStates {
	BEFORE_ARRIVING_ON_GATE,
	ATTACHED_TO_GATE,
	PREPARING_TO_TAKEOFF;

	public static AirportStateMachineAirplaneGroundStuffStates fromName(String elemName) {
		for (final AirportStateMachineAirplaneGroundStuffStates elem : values()) {
			if (elem.name().equals(elemName)) return elem;
		}
		return null;
	}
	
}
