/*
 * Describes each HUD panel by whether it dims the background and which texture pack it draws from.
 */
package com.altarex.airport.model.type;

public enum AirportHudPanelType {
	/**
	 * The only panel with a null texture pack, so code reading texturePackType must handle that
	 * case.
	 */
	GENERIC_INFO(true, null),

	// BUILDING PANELS, MOVING AROUND, TOPBAR
	EXPAND_TERRAIN(true, AirportTexturePackType.HUD_EXPAND_TERRAIN),
	BUILDING_HELP(true, AirportTexturePackType.HUD_HELP_BUILDINGS),
	/**
	 * Eight building panels, from research lab through gas tank, share HUD_BUILDING_PANEL, so that
	 * one pack serves all of them.
	 */
	RESEARCH_LAB(true, AirportTexturePackType.HUD_BUILDING_PANEL),
	AIRSTRIP(true, AirportTexturePackType.HUD_BUILDING_PANEL),
	TERMINAL(true, AirportTexturePackType.HUD_BUILDING_PANEL),
	TOWER(true, AirportTexturePackType.HUD_BUILDING_PANEL),
	BILLBOARD(true, AirportTexturePackType.HUD_BUILDING_PANEL),
	FIRE_DEPARTMENT(true, AirportTexturePackType.HUD_BUILDING_PANEL),
	POST_OFFICE(true, AirportTexturePackType.HUD_BUILDING_PANEL),
	GAS_TANK(true, AirportTexturePackType.HUD_BUILDING_PANEL),
	POSTCARD_INFO(true, AirportTexturePackType.HUD_POSTCARD_INFO),
	GEMS_SHOP(true, AirportTexturePackType.HUD_GEM_SHOP),

	// HELP DIALOGS
	BOTTOM_BAR_HELP(true, AirportTexturePackType.HUD_HELP_MAIN_BUTTONS), //HELP OVERLAY ON TOP ON MAIN BUTTONS

	// IN GAME TAP ICON
	SETTINGS(true, AirportTexturePackType.HUD_SETTINGS),
	DAY_REPORT(true, AirportTexturePackType.HUD_DAY_REPORT),
	/**
	 * Shares its texture pack with OVERALL_STATS.
	 */
	MATCH_FINISHED(true, AirportTexturePackType.HUD_OVERALL_STATS),
	OVERALL_STATS(true, AirportTexturePackType.HUD_OVERALL_STATS),

	//TUTORIAL POP UP
	TUTORIAL_FULLSCREEN(true, AirportTexturePackType.HUD_TUTORIAL),
	QUEST_FULLSCREEN_DETAILS(true, AirportTexturePackType.HUD_QUEST_DETAILS),
	UPLOAD_PHOTO(true, AirportTexturePackType.HUD_UPLOAD_PHOTO_PANEL),

	;

	/**
	 * True for every panel listed, so no current panel opts out of the dark background.
	 */
	public final boolean showDarkBkg;
	public final AirportTexturePackType texturePackType;

	AirportHudPanelType(final boolean showDarkBkg, final AirportTexturePackType texturePackType) {
		this.showDarkBkg = showDarkBkg;
		this.texturePackType = texturePackType;
	}

}
