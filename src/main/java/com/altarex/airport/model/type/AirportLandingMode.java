/*
 * Landing modes with a maintenance penalty that rises from 5 for SAFE to 20 for a forced landing.
 */
package com.altarex.airport.model.type;

public enum AirportLandingMode {

    SAFE(5),
    MEDIUM_SAFETY(10),
    FORCED_LANDING(20);


    public final int maintenancePenalty;

    AirportLandingMode(final int maintenancePenalty) {
        this.maintenancePenalty = maintenancePenalty;
    }

}
