/*
 * Three constants choosing which technologies a research lab panel lists.
 */
package com.altarex.airport.model.type;

public enum AirportResearchLabPanelTab {
	RESEARCHED_TECHS,
	AVAILABLE_TECHS,
	ALL_TECHS
}
