/*
 * Keys for stored preferences. Constants ending in an underscore are marked as key prefixes, so a
 * suffix is added to them to form a per-item key.
 */
package com.altarex.airport.model.type;

public enum AirportPrefType {


    AIRPORT_NUMBER_OF_MATCHES_STARTED,
    AIRPORT_NUMBER_OF_MATCHES_FINISHED,
    AIRPORT_GAMESAPI_PLAYER_NAME,
    AIRPORT_GAMESAPI_PLAYER_ID,

    AIRPORT_SOUNDEFFECTS,
    AIRPORT_MUSIC,

    AIRPORT_NUMBER_OF_EXECUTIONS,
    AIRPORT_LAST_EXECUTION_CONSIDERED,

    AIRPORT_APP_RATE_STATE,
    AIRPORT_APP_LAST_REMIND_ME_LATER_MS,
    AIRPORT_LAST_COUNT_OF_REMIND_ME_LATER,

    AIRPORT_DEVID,

    AIRPORT_GEMS_COUNT,

    AIRPORT_PERK_BOUGHT_, // prefixo de chave

    AIRPORT_IAP_ORDERID_, // prefixo de chave
    AIRPORT_IAP_TOKEN_, // prefixo de chave
    AIRPORT_IAP_CONSUME_PENDING_, // prefixo de chave

    AIRPORT_GOOGLE_PLAY_GAMES_WANT_TO_LOGIN,

    AIRPORT_ACHIEV_VALUE_, // prefixo de chave
    AIRPORT_ACHIEV_OBTAINED_, // prefixo de chave
    AIRPORT_ACHIEVEMENTS_UPLOAD_PENDING,

    AIRPORT_NUMBER_OF_DAYS_PLAYED,

    AIRPORT_TUTORIAL_ENABLED,

    AIRPORT_LATEST_MATCHSEQNUM_OF_MODE_, // prefixo de chave
    AIRPORT_MATCH_HARDCORE_MODE_UNLOCKED,

    AIRPORT_HINT_NOTIFIED_, // prefixo de chave

    AIRPORT_AUTO_TAKEOFF_AIRPLANES,

    AIRPORT_OVERALL_SERVED_AIRPLANES_SMALL,
    AIRPORT_OVERALL_SERVED_AIRPLANES_BIG,
    AIRPORT_OVERALL_SERVED_AIRPLANES_VIP,
    AIRPORT_OVERALL_SERVED_PASSENGERS,

    AIRPORT_ADS_LAST_WATCHED_REWARDED_VIDEO,

    AIRPORT_MAINMENU_SELECTED_MODE,

    ;


    /**
     * Always equal to name(), since the no-argument constructor copies it. Renaming a constant
     * therefore changes its key string, and with a prefix constant it changes every key built from
     * it.
     */
    public final String fieldName;

    AirportPrefType() {
        this.fieldName = name();
    }





}
