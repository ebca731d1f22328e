/*
 * Declares no constants. Any constant added would pass its int default value to the constructor.
 */
package com.altarex.airport.model.type;

public enum AirportRemoteParamType {


    ;


    public final int defaultValue;

    AirportRemoteParamType(final int defaultVal) {
        this.defaultValue = defaultVal;
    }

}
