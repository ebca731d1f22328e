/*
 * Mechanic destinations: the left gate, the right gate or idle. fromName returns the constant with
 * exactly that name, or null for an unknown or null name.
 */
package com.altarex.airport.model.type;

public enum AirportMechanicDestinationType {


    GATE_LEFT,
    GATE_RIGHT,
    IDLE;


    public static AirportMechanicDestinationType fromName(final String elemName) {
        for (final AirportMechanicDestinationType value : values()) {
            if (value.name().equals(elemName)) {
                return value;
            }
        }
        return null;
    }

}
