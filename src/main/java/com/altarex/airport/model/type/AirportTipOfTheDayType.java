/*
 * Lists the tips of the day, each flagged with the game modes it may appear in.
 */
package com.altarex.airport.model.type;

public enum AirportTipOfTheDayType {
	
	/**
	 * The first flag is sandbox validity and the second is hardcore, so TIP_01 (true, false) fits
	 * sandbox only.
	 */
	TIP_01_BUILDING_TOWERS_INCREASE_AIRFLOW 	(true, false),
	TIP_02_NO_CRASHES_ON_AIR					(true, false),
	TIP_03_CONTROL_DIFFICULTY_WITH_TOWERS		(true, false),
	TIP_04_YOU_CONTROL_THE_PACE					(true, true),
	TIP_05_KILL_VULTURES_LATE_GAME				(true, true),
	TIP_06_FIRE_DEPARTMENT_NOT_NEEDED			(true, true),
	TIP_07_KILL_VULTURES_EARLY_GAME				(true, true),
	TIP_08_TAKE_LONG_TO_LAND_INCREASES_COST		(true, true),
	TIP_09_LAND_MULTIPLES_AIRPLANES_TIGHTER		(true, true),
	TIP_10_SANDBOX_CRASH_INCOME_PENALTY			(true, false),
	TIP_11_TECHS_IMPROVE_LOGISTICS				(true, true),
	TIP_12_BUILD_AIRWAYS_CROSSING				(true, true)
	;
	
	/**
	 * Every tip here sets this to true; only the hardcore flag varies.
	 */
	public final boolean isValidOnSandbox;
	/**
	 * False for tips 01, 02, 03 and 10.
	 */
	public final boolean isValidOnHardcore;
	
	AirportTipOfTheDayType(boolean isValidOnSandbox, boolean isValidOnHardcore) {
		this.isValidOnSandbox = isValidOnSandbox;
		this.isValidOnHardcore = isValidOnHardcore;
	}
	
}
