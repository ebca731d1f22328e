/*
 * Names the currency a finished quest pays in. fromName returns the constant with that exact name,
 * or null.
 */
package com.altarex.airport.manager;

public enum AirportQuestRewardType {

    MONEY,
    GEMS,
    ;

    public static AirportQuestRewardType fromName(String elemName) {
        for (AirportQuestRewardType type : values()) {
            if (type.name().equals(elemName)) {
                return type;
            }
        }
        return null;
    }

}
