/*
 * Building kinds with the rotations each may use; only AIRSTRIP and TERMINAL can rotate, and all
 * others stay unrotated.
 */
package com.altarex.airport.model.type;

public enum AirportBuildingType {

	AIRSTRIP(true, true, true),
	TERMINAL(true, true, true),
	RESEARCHLAB(false, false, false),
	POSTOFFICE(false, false, false),
	TOWER(false, false, false),
	FIREDEPARTMENT(false, false, false),
	FUELTANK(false, false, false),
	BILLBOARD(false, false, false);

	public final boolean canRotate;
	public final boolean[] validRotations;

	private AirportBuildingType(boolean canRotate90, boolean canRotate180, boolean canRotate270) {
		// True if at least one non-zero rotation is allowed.
		this.canRotate = canRotate90 | canRotate180 | canRotate270;
		// Slots run 0, 90, 180, 270, the declaration order of AirportBuildingRotation; slot 0 is
		// always true, so every building may stay unrotated.
		this.validRotations = new boolean[]{
			true,
			canRotate90,
			canRotate180,
			canRotate270
		};
	}

	/**
	 * Exact name match, null when none matches.
	 */
	public static AirportBuildingType fromName(String airportBuildingType) {
		for (AirportBuildingType airportBuildingTypeElem : AirportBuildingType.values()) {
			if (airportBuildingTypeElem.name().equals(airportBuildingType))
				return airportBuildingTypeElem;
		}
		return null;
	}
}
