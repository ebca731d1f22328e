/*
 * Names an airplane's top-level phases from approach to removal or crash; fromName matches exact
 * constant names, otherwise null.
 */
package com.altarex.airport.model.entity.statemachines;

public enum AirportStateMachineAirplaneMacroStates {
	FLYING_BEFORE_LANDING,
	LANDING,
	GROUND_STUFF,
	TAKING_OFF,
	FLYING_EXITING_MAP,
	EXITED_WILL_DELETE, 
	CRASHED,
	ON_FIRE_LANDING;

	public static AirportStateMachineAirplaneMacroStates fromName(String elemName) {
		for (final AirportStateMachineAirplaneMacroStates elem : values()) {
			if (elem.name().equals(elemName)) return elem;
		}
		return null;
	}
	
}
