/*
 * Lists dialog button kinds and maps an exact constant name back to its button, or to null when
 * none matches.
 */
package com.altarex.airport.model.type;

public enum AirportButtonType {
	OK,
	CLOSE,
	CANCEL,
	YES,
	NO,
	NEXT;


	public static AirportButtonType fromName(final String elemName) {
		for (final AirportButtonType buttonType : AirportButtonType.values()) {
			if (buttonType.name().equals(elemName)) {
				return buttonType;
			}
		}
		return null;
	}

}
