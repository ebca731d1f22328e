package com.altarex.airport.model.type;

import com.badlogic.gdx.Gdx;

/**
 * Buckets an airplane's condition percentage. The inclusive ranges run from -999 to 999 with no
 * gaps or overlaps, so any value in that span matches exactly one group.
 */
public enum AirportAirplaneMaintenanceLevelGroup {

	PERFECT(100, 999, false),
	MEDIUM_OK(75, 99, false),
	LOW(46, 74, false),
	ALMOST_FIRE(33, 45, false),
	/**
	 * willCauseFire is true for every value at or below 32.
	 */
	FIRE_LIGHT(20, 32, true),
	FIRE_HEAVY(-999, 19, true);

	public final int minValue;
	public final int maxValue;
	public final boolean willCauseFire;

	private AirportAirplaneMaintenanceLevelGroup(int minValue, int maxValue, boolean willCauseFire) {
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.willCauseFire = willCauseFire;
	}

	/**
	 * Returns the first group whose inclusive range holds the value. Values outside -999..999 are
	 * logged, then clamped: below zero to FIRE_HEAVY and above 100 to PERFECT.
	 */
	public static AirportAirplaneMaintenanceLevelGroup convertValueToGroup(int conditionPerc) {
		AirportAirplaneMaintenanceLevelGroup[] allGroups = AirportAirplaneMaintenanceLevelGroup.values();
		for (AirportAirplaneMaintenanceLevelGroup maintGroupElem : allGroups) {
			if (conditionPerc >= maintGroupElem.minValue && conditionPerc <= maintGroupElem.maxValue) {
				return maintGroupElem;
			}
		}

		//if we're reaching here, means we're outside the possible groups:
		Gdx.app.log(AirportAirplaneMaintenanceLevelGroup.class.getName(), "convertValueToGroup: invalid level: " + conditionPerc);
		if(conditionPerc < 0){
			//below every group: clamp to the worst one
			return FIRE_HEAVY;
		} else if(conditionPerc > 100){
			//above every group: clamp to the best one
			return PERFECT;
		}
		return null;
	}
}
