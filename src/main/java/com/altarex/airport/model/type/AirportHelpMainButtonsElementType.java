/*
 * Identifiers for the five main HUD buttons: build, terrain, research, postcard and tower.
 */
package com.altarex.airport.model.type;

public enum AirportHelpMainButtonsElementType {

	BUTTON_BUILD,
	BUTTON_TERRAIN,
	BUTTON_RESEARCH,
	BUTTON_POSTCARD,
	BUTTON_TOWER,

	;
}
