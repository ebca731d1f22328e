/*
 * Four building rotations in 90 degree steps, each holding its stored angle and whether the
 * building lies vertically; only ROTATION_90 and ROTATION_270 are vertical.
 */
package com.altarex.airport.model.type;

public enum AirportBuildingRotation {

	//angles are stored inverted (360 minus the clockwise rotation):
	ROTATION_0(0, false),
	/**
	 * ROTATION_90 stores 270 and ROTATION_270 stores 90, while 0 and 180 map to themselves.
	 */
	ROTATION_90(360 - 90, true),
	ROTATION_180(180, false),
	ROTATION_270(360 - 270, true),
	;

	public final int angleDegrees;
	public final boolean isVertical;

	private AirportBuildingRotation(int angleDegrees, boolean isVertical) {
		this.angleDegrees = angleDegrees;
		this.isVertical = isVertical;

	}

	/**
	 * Returns null for an unknown name.
	 */
	public static AirportBuildingRotation fromName(String airportRotation) {
		for (AirportBuildingRotation airportRotationElem : AirportBuildingRotation.values()) {
			if (airportRotationElem.name().equals(airportRotation))
				return airportRotationElem;
		}
		return null;
	}
}
