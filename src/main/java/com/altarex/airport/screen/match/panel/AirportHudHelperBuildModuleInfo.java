/*
 * Holds, as one immutable record, everything needed to show a module's build or upgrade offer.
 * That covers the tech and prerequisite requirements, the current level, the build cost, the
 * maintenance cost before and after, and the display strings. Every field is final and set once in
 * the constructor, which also derives the cost increase.
 */
package com.altarex.airport.screen.match.panel;

import com.altarex.airport.model.type.AirportTechnologyType;

public class AirportHudHelperBuildModuleInfo {

	public final int moduleIndex;
	public final AirportTechnologyType neededTech;
	public final boolean hasNeededTech;
	public final int preRequisiteModuleIndex;
	public final int preRequisiteModuleLevelValue;
	public final boolean hasNeededPrereqModule;
	public final int currentModuleLevel;
	public final boolean isMaximumLevel;
	public final int buildOrUpgradeCost;
	public final int oldMaintenanceCost, newMaintenanceCost, addedTaxCost;
	public final String resultString;
	public final String buttonActionString;
	/**
	 * The array is stored as passed, not copied, so later writes through the caller's reference
	 * show up here.
	 */
	public final String[] infoBullets;
	public final String moduleTitle;

	public AirportHudHelperBuildModuleInfo(int moduleIndex
			, AirportTechnologyType neededTech, boolean hasNeededTech
			, int preRequisiteModuleIndex, int preRequisiteModuleLevelValue, boolean hasNeededPrereqModule
			, int currentModuleLevel, boolean isMaximumLevel
			, int buildOrUpgradeCost, int oldMaintenanceCost, int newMaintenanceCost
			, String resultString, String buttonActionString, String[] infoBullets, String moduleTitle) {
		this.moduleIndex = moduleIndex;
		this.neededTech = neededTech;
		this.hasNeededTech = hasNeededTech;
		this.preRequisiteModuleIndex = preRequisiteModuleIndex;
		this.preRequisiteModuleLevelValue = preRequisiteModuleLevelValue;
		this.hasNeededPrereqModule = hasNeededPrereqModule;
		this.currentModuleLevel = currentModuleLevel;
		this.isMaximumLevel = isMaximumLevel;
		this.buildOrUpgradeCost = buildOrUpgradeCost;
		this.oldMaintenanceCost = oldMaintenanceCost;
		this.newMaintenanceCost = newMaintenanceCost;
		this.resultString = resultString;
		this.buttonActionString = buttonActionString;
		this.infoBullets = infoBullets;
		this.moduleTitle = moduleTitle;
		// Derived rather than passed in. With an old maintenance cost of 50 and a new one of 80,
		// this is 30; it goes negative if the new cost is lower.
		this.addedTaxCost = newMaintenanceCost - oldMaintenanceCost;
	}

}
