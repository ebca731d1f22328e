/*
 * States of a fire engine, plus a lookup that returns the constant whose exact name matches, or
 * null otherwise.
 */
package com.altarex.airport.model.type;

public enum AirportFireEngineState {
	MOVING_TO_GARAGE,
	MOVING_TO_FIRE,
	FIGHTING_FIRE,
	IDLE_AT_GARAGE;

	public static AirportFireEngineState fromName(final String elemName) {
		for (final AirportFireEngineState fireEngineState : AirportFireEngineState.values()) {
			if (fireEngineState.name().equals(elemName)) {
				return fireEngineState;
			}
		}
		return null;
	}

}
