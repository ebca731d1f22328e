/*
 * Three constants naming score tables: the local player's, weekly and monthly.
 */
package com.altarex.airport.model.type;

public enum AirportScoreTableType {

	SCORES_LOCAL_PLAYER, SCORES_WEEK, SCORES_MONTH

}
