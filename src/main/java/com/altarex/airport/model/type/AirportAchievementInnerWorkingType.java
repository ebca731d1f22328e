package com.altarex.airport.model.type;

/**
 * Selects the counter an achievement reads; several achievement types share one and differ only by
 * goal.
 */
public enum AirportAchievementInnerWorkingType {
	
	//technologies related
	UNLOCK_TECH_HARDCORE,
	UNLOCK_TECH_VIP_MILITARY,
	
	//resources related
	ACCUMULATE_CASH,
	
	//airplanes related
	OVERALL_SERVED_AIRPLANES,
	OVERALL_SERVED_VIPS,
	OVERALL_SERVED_BIGS,
	
	//buildings related - value is current match only
	CURRENT_MATCH_BUILDINGS,
	
	//days related
	OVERALL_PLAYED_DAYS,
	REACHED_DAY_SANDBOX,
	REACHED_DAY_HARDCORE,
	
	//passengers related
	OVERALL_SERVED_PASSENGERS;
	
	
	
}
