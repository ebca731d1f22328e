/*
 * Match modes. fromName does an exact, case-sensitive name match and returns null for an unknown
 * or null name.
 */
package com.altarex.airport.model.type;

public enum  AirportMatchMode {

    // modos de jogo diferentes
    SANDBOX_MATCH,
    HARDCORE_MATCH,
    VIEW_AIRPORT;


    public static AirportMatchMode fromName(final String elemName) {
        for (final AirportMatchMode value : values()) {
            if (value.name().equals(elemName)) {
                return value;
            }
        }
        return null;
    }

}
