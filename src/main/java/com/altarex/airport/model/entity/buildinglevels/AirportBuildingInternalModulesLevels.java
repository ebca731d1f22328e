/*
 * Stores one level per module in an int array, kept as passed in; clone copies that array, so
 * levels in the copy change independently of the original.
 */
package com.altarex.airport.model.entity.buildinglevels;

public class AirportBuildingInternalModulesLevels {
	
	public final int[] moduleLevel;

	public AirportBuildingInternalModulesLevels(int[] levelsParam) {
		moduleLevel = levelsParam;
	}

	@Override
	public AirportBuildingInternalModulesLevels clone() {
		int[] levelsParamCloned = moduleLevel.clone();
		return new AirportBuildingInternalModulesLevels(levelsParamCloned);
	}
	
}
