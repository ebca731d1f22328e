package com.altarex.airport.model.type;

public enum AirportGamesLoginDesireType {
	FIRST_LAUNCH_TRY_LOGIN,//first launch, try to login
	WANT_TO_LOGIN,//login automatically
	DONT_WANT_TO_LOGIN;// don't do anything with google play games


	/**
	 * Exact name match; any unknown stored string, or null, returns null.
	 */
	public static AirportGamesLoginDesireType fromName(final String strValue) {
		for (final AirportGamesLoginDesireType loginStatus : AirportGamesLoginDesireType.values()) {
			if (loginStatus.name().equals(strValue)) {
				return loginStatus;
			}
		}
		return null;
	}
}
