/*
 * Narrows the module-level holder to a single level kept at index 0 of the parent's array, which
 * getLevel reads and setLevel writes.
 */
package com.altarex.airport.model.entity.buildinglevels;

public class AirportBuildingInternalLevelsSingleModule extends AirportBuildingInternalModulesLevels {

	public AirportBuildingInternalLevelsSingleModule(int refLevel) {
		super(new int[] {refLevel});
	}
	
	public void setLevel(int newLevel) {
		moduleLevel[0] = newLevel;
	}
	
	public int getLevel() {
		return moduleLevel[0];
	}
}
