/*
 * Three constants naming the game's screens: splash, main menu and match.
 */
package com.altarex.airport.model.type;

public enum AirportScreenType {

	SPLASH,
	
	MAIN_MENU,

	MATCH
	
}
