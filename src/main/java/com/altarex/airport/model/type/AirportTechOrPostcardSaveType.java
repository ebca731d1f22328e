/*
 * Three save-entry kinds; fromName parses a stored name and returns null for an unknown one.
 */
package com.altarex.airport.model.type;

public enum AirportTechOrPostcardSaveType {
	TECHNOLOGY,
	POSTCARD_OWNED,
	POSTCARD_PURCHASED;

	public static AirportTechOrPostcardSaveType fromName(String elemName) {
		for (AirportTechOrPostcardSaveType element : values()) {
			if (element.name().equals(elemName)) {
				return element;
			}
		}
		return null;
	}
}
