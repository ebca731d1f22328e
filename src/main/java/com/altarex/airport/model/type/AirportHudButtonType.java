/*
 * Identifies each HUD button and links the build buttons to a building type.
 */
package com.altarex.airport.model.type;

public enum AirportHudButtonType {

	/**
	 * The main, cancel and postcard buttons carry a null building type, so callers must null-check
	 * buildingType before using it.
	 */
	MAIN_BUILD(null),
	MAIN_RESEARCH(null),
	MAIN_EXPANDTERRAIN(null),
	MAIN_POSTCARDS(null),
	MAIN_TOWER(null),

	BUILD_CANCEL(null),
	BUILD_AIRSTRIP(AirportBuildingType.AIRSTRIP),
	BUILD_TERMINAL(AirportBuildingType.TERMINAL),
	BUILD_RESEARCHLAB(AirportBuildingType.RESEARCHLAB),
	BUILD_POSTOFFICE(AirportBuildingType.POSTOFFICE),
	BUILD_TOWER(AirportBuildingType.TOWER),
	BUILD_FIREDEPARTMENT(AirportBuildingType.FIREDEPARTMENT),
	/**
	 * Named GASTANK here but mapped to FUELTANK.
	 */
	BUILD_GASTANK(AirportBuildingType.FUELTANK),
	BUILD_BILLBOARD(AirportBuildingType.BILLBOARD),

	POSTCARD_USE(null),
	POSTCARD_OPEN_SHOP(null),
	POSTCARD_BACK(null),

	;

	public final AirportBuildingType buildingType;
	AirportHudButtonType(final AirportBuildingType buildingType) {
		this.buildingType = buildingType;
	}

}
