/*
 * Lists achievements, each pairing the counter kind it is measured on, taken from
 * AirportAchievementInnerWorkingType, with a goal value for that counter. Several constants share
 * one counter kind with rising goals, so one tracked value feeds a ladder of achievements; for
 * example the cash counter has goals 20000, 50000, 100000 and 200000. fromName turns a stored name
 * back into a constant.
 */
package com.altarex.airport.model.type;

public enum AirportAchievementType {

	//techs
	UNLOCKED_HARDCORE(AirportAchievementInnerWorkingType.UNLOCK_TECH_HARDCORE, 1),
	/**
	 * Unlock achievements carry a goal of 1 rather than a running count.
	 */
	UNLOCKED_VIP_MILITARY(AirportAchievementInnerWorkingType.UNLOCK_TECH_VIP_MILITARY, 1),
	
	//accumulate resources
	ACCUMULATED_20000_CASH(AirportAchievementInnerWorkingType.ACCUMULATE_CASH, 20000),
	ACCUMULATED_50000_CASH(AirportAchievementInnerWorkingType.ACCUMULATE_CASH, 50000),
	ACCUMULATED_100000_CASH(AirportAchievementInnerWorkingType.ACCUMULATE_CASH, 100000),
	ACCUMULATED_200000_CASH(AirportAchievementInnerWorkingType.ACCUMULATE_CASH, 200000),
	
	//overall served airplanes
	SERVED_100_AIRPLANES(AirportAchievementInnerWorkingType.OVERALL_SERVED_AIRPLANES, 100),
	SERVED_500_AIRPLANES(AirportAchievementInnerWorkingType.OVERALL_SERVED_AIRPLANES, 500),
	SERVED_1000_AIRPLANES(AirportAchievementInnerWorkingType.OVERALL_SERVED_AIRPLANES, 1000),
	SERVED_10000_AIRPLANES(AirportAchievementInnerWorkingType.OVERALL_SERVED_AIRPLANES, 10000),
	
	//overall served vips
	SERVED_100_VIPS(AirportAchievementInnerWorkingType.OVERALL_SERVED_VIPS, 100),
	SERVED_1000_VIPS(AirportAchievementInnerWorkingType.OVERALL_SERVED_VIPS, 1000),
	
	//overall served bigs
	SERVED_100_BIGS(AirportAchievementInnerWorkingType.OVERALL_SERVED_BIGS, 100),
	SERVED_1000_BIGS(AirportAchievementInnerWorkingType.OVERALL_SERVED_BIGS, 1000),
	
	/**
	 * Passenger goals climb from 10000 to 1000000, the largest goal in the list, which still fits
	 * comfortably in an int.
	 */
	SERVED_10000_PASSENGERS(AirportAchievementInnerWorkingType.OVERALL_SERVED_PASSENGERS, 10000),
	SERVED_50000_PASSENGERS(AirportAchievementInnerWorkingType.OVERALL_SERVED_PASSENGERS, 50000),
	SERVED_100000_PASSENGERS(AirportAchievementInnerWorkingType.OVERALL_SERVED_PASSENGERS, 100000),
	SERVED_500000_PASSENGERS(AirportAchievementInnerWorkingType.OVERALL_SERVED_PASSENGERS, 500000),
	SERVED_1000000_PASSENGERS(AirportAchievementInnerWorkingType.OVERALL_SERVED_PASSENGERS, 1000000),
	
	//buildings achievements
	AIRPORT_SMALL_COMPLEX_10_BUILDINGS(AirportAchievementInnerWorkingType.CURRENT_MATCH_BUILDINGS, 10),
	AIRPORT_BIG_COMPLEX_20_BUILDINGS(AirportAchievementInnerWorkingType.CURRENT_MATCH_BUILDINGS, 20),
	/**
	 * These three share the buildings counter with goals 10, 20 and 40.
	 */
	AIRPORT_HUGE_COMPLEX_20_BUILDINGS(AirportAchievementInnerWorkingType.CURRENT_MATCH_BUILDINGS, 40),
	
	//days (general for all game modes)
	PLAYED_FOR_100_DAYS(AirportAchievementInnerWorkingType.OVERALL_PLAYED_DAYS, 100),
	PLAYED_FOR_500_DAYS(AirportAchievementInnerWorkingType.OVERALL_PLAYED_DAYS, 500),
	PLAYED_FOR_1000_DAYS(AirportAchievementInnerWorkingType.OVERALL_PLAYED_DAYS, 1000),
	
	//days for sandbox
	REACHED_DAY_20_SANDBOX(AirportAchievementInnerWorkingType.REACHED_DAY_SANDBOX, 20),
	REACHED_DAY_40_SANDBOX(AirportAchievementInnerWorkingType.REACHED_DAY_SANDBOX, 40),
	REACHED_DAY_60_SANDBOX(AirportAchievementInnerWorkingType.REACHED_DAY_SANDBOX, 60),
	REACHED_DAY_80_SANDBOX(AirportAchievementInnerWorkingType.REACHED_DAY_SANDBOX, 80),
	REACHED_DAY_120_SANDBOX(AirportAchievementInnerWorkingType.REACHED_DAY_SANDBOX, 120),
	REACHED_DAY_160_SANDBOX(AirportAchievementInnerWorkingType.REACHED_DAY_SANDBOX, 160),
	
	//days for hardcore
	SURVIVED_DAY_10_HARDCORE(AirportAchievementInnerWorkingType.REACHED_DAY_HARDCORE, 20),
	SURVIVED_DAY_20_HARDCORE(AirportAchievementInnerWorkingType.REACHED_DAY_HARDCORE, 30),
	SURVIVED_DAY_30_HARDCORE(AirportAchievementInnerWorkingType.REACHED_DAY_HARDCORE, 40),
	SURVIVED_DAY_40_HARDCORE(AirportAchievementInnerWorkingType.REACHED_DAY_HARDCORE, 50),
	
	
	/**
	 * The lone semicolon ends the constant list, which lets the trailing comma after the last
	 * constant stand.
	 */
	;

	/**
	 * Target value for the counter named by innerWorkingType.
	 */
	public final int achievValueGoal;
	/**
	 * Counter kind this achievement is measured on; constants of one ladder share the same value.
	 */
	public final AirportAchievementInnerWorkingType innerWorkingType;
	
	/**
	 * The counter kind comes first and the goal second, the reverse of the field declaration order
	 * above.
	 */
	private AirportAchievementType(AirportAchievementInnerWorkingType innerWorkingType, int achievValueGoal) {
		this.innerWorkingType = innerWorkingType;
		this.achievValueGoal = achievValueGoal;
	}

	/**
	 * Scans every constant and compares exact, case-sensitive names; an unknown or null name
	 * returns null instead of throwing as valueOf would. Declared without static, so it is called
	 * on an existing constant.
	 */
	public AirportAchievementType fromName(String achievType) {
		for (AirportAchievementType achievElem : AirportAchievementType.values()) {
			if (achievElem.name().equals(achievType))
				return achievElem;
		}
		return null;
	}

}
