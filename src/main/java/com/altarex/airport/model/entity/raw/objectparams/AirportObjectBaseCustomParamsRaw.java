/*
 * Empty common parent of every per-object custom parameter class.
 */
package com.altarex.airport.model.entity.raw.objectparams;

public class AirportObjectBaseCustomParamsRaw {

    //serialization constructor
    public AirportObjectBaseCustomParamsRaw() {
    }

}
