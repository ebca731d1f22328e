/*
 * States of the app-rating prompt. fromName returns the constant with exactly that name, or null
 * for any unrecognised or null name.
 */
package com.altarex.airport.model.type;

public enum AirportRateState {


    NEVER_RATED(),
    RATE_REMIND_ME_LATER(),
    RATE_DENIED_FINISHED(),
    RATE_ACCEPTED_FINISHED();


    public static AirportRateState fromName(final String elemName) {
        for (final AirportRateState value : values()) {
            if (value.name().equals(elemName)) {
                return value;
            }
        }
        return null;
    }
}
