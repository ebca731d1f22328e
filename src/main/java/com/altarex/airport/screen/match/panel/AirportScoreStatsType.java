/*
 * Lists the kinds of score statistic, from score and crashes to postcards purchased.
 */
package com.altarex.airport.screen.match.panel;

public enum AirportScoreStatsType {
    STATS_SCORE,
    STATS_TOTAL_CRASHES,
    STATS_TOTAL_FIRES,
    STATS_PASSENGERS_SERVED,
    STATS_EARNED_CASH,
    STATS_EARNED_GEMS,
    STATS_TECHS_RESEARCHED,
    STATS_PURCHASED_POSTCARDS
}
