/*
 * Lists the kinds of quest goal the manager can measure. fromName matches exact constant names by
 * linear search and returns null when none match.
 */
package com.altarex.airport.manager;

public enum AirportQuestMechanicsType {

    TAKEOFF_AIRPLANES,

    BUILD_EXTRA_BUILDING,
    BUILD_TOTAL_BUILDINGS,
    UPGRADE_MODULE,
    RESEARCH_TECH,
    BUY_AND_USE_TEMPORARY_POSTCARD,

    KILL_VULTURES,

    EXPAND_LAND,
    ;


    public static AirportQuestMechanicsType fromName(String elemName) {
        for (AirportQuestMechanicsType type : values()) {
            if (type.name().equals(elemName)) {
                return type;
            }
        }
        return null;
    }

}
