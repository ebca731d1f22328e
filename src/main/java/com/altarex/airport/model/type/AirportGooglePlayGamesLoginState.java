/*
 * Google Play Games sign-in states, from loading through login to disconnection.
 */
package com.altarex.airport.model.type;

public enum AirportGooglePlayGamesLoginState {
	LOADING_GAME,
	DONT_WANT_TO_LOGIN,
	LOGGING_IN,
	FAILED_TO_LOGIN,
	LOGGED_IN,
	DISCONNECTED_RETRY_WHEN_POSSIBLE,
}
