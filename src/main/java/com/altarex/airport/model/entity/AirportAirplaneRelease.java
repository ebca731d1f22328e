/*
 * Pairs an airplane type with a tick count, both fixed at construction.
 */
package com.altarex.airport.model.entity;

import com.altarex.airport.model.type.AirportAirplaneType;

public class AirportAirplaneRelease {

    //members
    public final AirportAirplaneType airplaneType;
    public final int releaseTicks;


    //constructor
    public AirportAirplaneRelease(AirportAirplaneType airplaneType, int releaseTicks) {
        this.airplaneType = airplaneType;
        this.releaseTicks = releaseTicks;
    }
}
