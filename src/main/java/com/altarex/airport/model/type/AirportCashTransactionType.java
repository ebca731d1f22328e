/*
 * Classifies each money movement as an earning or an expense, giving each one the report group it
 * belongs to and a flag for whether it shows a bubble.
 */
package com.altarex.airport.model.type;

public enum AirportCashTransactionType {

	//positive
	POS_AIRPLANE_TAKEOFF(true, true, AirportReportGroup.EARNINGS_TAKEOFF, true),
	POS_KILL_VULTURE(true, true, AirportReportGroup.EARNINGS_KILL_VULTURE, true),
	POS_BILLBOARD_INTERSTITIAL(true, true, AirportReportGroup.EARNINGS_BILLBOARD, true),
	POS_BILLBOARD_BANNER(true, true, AirportReportGroup.EARNINGS_BILLBOARD, true),
	POS_BILLBOARD_VIDEO(true, true, AirportReportGroup.EARNINGS_BILLBOARD, true),
	POS_QUEST_COMPLETED(true, true, AirportReportGroup.EARNINGS_QUEST, true),
	POS_LOAN_GIVEN(true, true, AirportReportGroup.EARNINGS_LOAN, true),

	//negative
	NEG_EXPAND_TERRAIN(false, true, AirportReportGroup.EXPENSES_BUILD_AND_EXPAND, true),
	NEG_BUY_BUILDING(false, true, AirportReportGroup.EXPENSES_BUILD_AND_EXPAND, true),
	NEG_UPGRADE_BUILDING_MODULE(false, true, AirportReportGroup.EXPENSES_BUILD_AND_EXPAND, true),
	NEG_RESEARCH_TECH(false, true, AirportReportGroup.EXPENSES_RESEARCH, true),
	NEG_BUY_POSTCARD(false, true, AirportReportGroup.EXPENSES_POSTCARDS, true),
	NEG_REFILL_FUEL_BLOCK(false, true, AirportReportGroup.EXPENSES_FUEL_REFILL, true),
	NEG_BUILDING_MAINTENANCE(false, true, AirportReportGroup.EXPENSES_DAILY_TAXES, false),
	NEG_TERRAIN_MAINTENANCE(false, true, AirportReportGroup.EXPENSES_DAILY_TAXES, false),
	NEG_AIRPLANE_EXPLODED(false, true, AirportReportGroup.EXPENSES_OTHERS, true),
	NEG_USE_CITY_FIRE_ENGINE(false, true, AirportReportGroup.EXPENSES_OTHERS, true),
	NEG_BILLBOARD_HIDE_BANNER(false, true, AirportReportGroup.EXPENSES_OTHERS, true),
	NEG_LOAN_PAYMENT(false, true, AirportReportGroup.EXPENSES_OTHERS, true),


	;

	/**
	 * Set to true for every constant listed.
	 */
	public final boolean allowNegative;
	/**
	 * True for the POS_ constants and false for the NEG_ ones, matching the EARNINGS_ or EXPENSES_
	 * report group each one carries.
	 */
	public final boolean isPositive;
	/**
	 * False only for the two daily maintenance charges; every other transaction passes true.
	 */
	public final boolean showBubble;
	/**
	 * Several types share a group; for example, the three billboard earnings all go to
	 * EARNINGS_BILLBOARD.
	 */
	public final AirportReportGroup reportGroup;

	/**
	 * Arguments come in a different order from the field declarations: the sign first, then
	 * allowNegative, the report group and showBubble. Swapping the two leading booleans would
	 * still compile.
	 */
	AirportCashTransactionType(final boolean isPositive, final boolean allowNegative, final AirportReportGroup reportGroup, final boolean showBubble) {
		this.allowNegative = allowNegative;
		this.isPositive = isPositive;
		this.reportGroup = reportGroup;
		this.showBubble = showBubble;
	}
}
