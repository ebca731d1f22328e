package com.altarex.airport.model.type;

public enum AirportAirplaneTouchDistance {

	//touch tolerance, as a multiple of the tile length:
	EXACT(0.6f),
	FAR(1.1f),
	VERY_FAR(1.8f);

	public final float distance;

	/**
	 * The tolerance is the multiplier times 100. For example, FAR is 100 * 1.1 = 110.
	 */
	private AirportAirplaneTouchDistance(float mult) {
		float buildingBasicLengthInPics = 100f;
		distance = buildingBasicLengthInPics * mult;
	}
	
	

}
