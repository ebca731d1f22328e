/*
 * Maps each HUD panel, world animation and dialog to the texture atlas file name it is drawn from,
 * kept in packName. There are twenty-three constants, and no two share a file name.
 */
package com.altarex.airport.model.type;

public enum AirportTexturePackType {

	HUD_SETTINGS("settings.atlas"),
	HUD_DAY_REPORT("dayreport.atlas"),
	HUD_POSTCARD_INFO("postcardinfo.atlas"),
	HUD_EXPAND_TERRAIN("terrainpanel.atlas"),
	HUD_GEM_SHOP("gemshop.atlas"),
	HUD_BUILDING_PANEL("buildpanel.atlas"),

	HUD_HELP_BUILDINGS("buildinghelp.atlas"),
	HUD_HELP_MAIN_BUTTONS("mainhelp.atlas"),
	HUD_OVERALL_STATS("statspanel.atlas"),
	WORLD_AIRPLANE_EXPLOSION_ANIM("airplaneexplosion.atlas"),
	WORLD_WATER_HOSE_ANIM("waterhose.atlas"),

	GLOBAL_DIALOG("dialog.atlas"),
	HUD_TUTORIAL("tutorial.atlas"),
	HUD_QUEST_DETAILS("questdetails.atlas"),

	/**
	 * One build-animation atlas per building kind, eight in all, from post office to billboard.
	 */
	HUD_BUILD_ANIM_POST_OFFICE("buildanimpostoffice.atlas"),
	HUD_BUILD_ANIM_FUEL_TANK("buildanimfuel.atlas"),
	HUD_BUILD_ANIM_FIRE_DEPARTMENT("buildanimfire.atlas"),
	HUD_BUILD_ANIM_RESEARCH_LAB("buildanimresearch.atlas"),
	HUD_BUILD_ANIM_TOWER("buildanimtower.atlas"),
	HUD_BUILD_ANIM_AIRSTRIP("buildanimairstrip.atlas"),
	HUD_BUILD_ANIM_TERMINAL("buildanimterminal.atlas"),
	HUD_BUILD_ANIM_BILLBOARD("buildanimbillboard.atlas"),
	
	HUD_UPLOAD_PHOTO_PANEL("uploadpanel.atlas");


	/**
	 * A bare file name with the .atlas extension and no directory part.
	 */
	public final String packName;

	AirportTexturePackType(String packName) {
		this.packName = packName;
	}

}
