/*
 * Kinds of tutorial hand animation plus NONE; fromName returns null for an unknown name, never
 * NONE.
 */
package com.altarex.airport.model.type;

public enum AirportTutorialHandAnimType {
	NONE,
	FROM_AIRPLANE_TO_AIRWAY,
	FROM_AIRPLANE_TO_GATE,
	DOUBLE_TOUCH_TERMINAL,
	DOUBLE_TOUCH_RESEARCHLAB,
	BUILD_LAB,
	WAIT_EMBARK;

	public static AirportTutorialHandAnimType fromName(String elemName) {
		for (AirportTutorialHandAnimType element : values()) {
			if (element.name().equals(elemName)) {
				return element;
			}
		}
		return null;
	}

}
