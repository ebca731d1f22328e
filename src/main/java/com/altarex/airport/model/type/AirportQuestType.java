/*
 * Plain enum of quest kinds: in-match, daily and weekly.
 */
package com.altarex.airport.model.type;

public enum AirportQuestType {


    INNER_MATCH_QUEST,
    GPG_DAILY_QUEST,
    GPG_WEEKLY_QUEST;

}
