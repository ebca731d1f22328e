/*
 * Saved state of one vulture: its type, its remaining hit points, and the start and end ticks of
 * its span.
 */
package com.altarex.airport.model.entity.raw.objectparams;

import com.altarex.airport.model.type.AirportVultureType;

public class AirportObjectVultureCustomParamsRaw extends AirportObjectBaseCustomParamsRaw {

    /**
     * Unlike the airplane and fire engine classes, this type is stored as the enum value itself,
     * not as a name string.
     */
    public AirportVultureType vultureTypeParam;
    public int currentHitPoints;
    public int startTick;
    public int endTick;

    //serialization constructor
    public AirportObjectVultureCustomParamsRaw() {
    }

    public AirportObjectVultureCustomParamsRaw(AirportVultureType vultureTypeParam, int currentHitPoints, int startTick, int endTick) {
        this.vultureTypeParam = vultureTypeParam;
        this.currentHitPoints = currentHitPoints;
        this.startTick = startTick;
        this.endTick = endTick;
    }

}
