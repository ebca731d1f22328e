/*
 * Two segment kinds; fromName maps an exact constant name back, or gives null when none matches.
 */
package com.altarex.airport.model.type;

public enum AirportSegmentType {
	REGULAR_SEGMENT,
	LANDING_OR_TAKEOFF;

	public static AirportSegmentType fromName(String elemName) {
		for (AirportSegmentType element : values()) {
			if (element.name().equals(elemName)) {
				return element;
			}
		}
		return null;
	}

}
