/*
 * Buckets a fuel tank level into four bands via convertValueToGroup.
 */
package com.altarex.airport.model.type;

import com.badlogic.gdx.Gdx;

public enum AirportFuelTankLevelGroup {
	/**
	 * The bands are contiguous and non-overlapping from -999 to 999, so declaration order never
	 * changes the result; for example, 69 is MEDIUM and 70 is FULL.
	 */
	FULL(70, 999),
	MEDIUM(30, 69),
	LOW(1, 29),
	EMPTY(-999, 0);

	private final int minValue;
	private final int maxValue;

	AirportFuelTankLevelGroup(final int minValue, final int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}


	public static AirportFuelTankLevelGroup convertValueToGroup(final int gasTankLevel) {
		for (final AirportFuelTankLevelGroup group : AirportFuelTankLevelGroup.values()) {
			if (gasTankLevel >= group.minValue && gasTankLevel <= group.maxValue) {
				return group;
			}
		}
		// Levels outside -999..999, such as 1000, match no band, so they are logged and null is
		// returned.
		Gdx.app.log(AirportFuelTankLevelGroup.class.getName(), "convertValueToGroup: invalid level: " + gasTankLevel);
		return null;
	}
}
