/*
 * Saved state of one mechanic: the id of its parent terminal and its current destination as a name
 * string.
 */
package com.altarex.airport.model.entity.raw.objectparams;

public class AirportObjectMechanicCustomParamsRaw extends AirportObjectBaseCustomParamsRaw {

    public int parentTerminalId;
    public String currentDest;

    //serialization constructor
    public AirportObjectMechanicCustomParamsRaw() {
    }

    public AirportObjectMechanicCustomParamsRaw(int parentTerminalId, String currentDestName) {
        this.parentTerminalId = parentTerminalId;
        // The parameter currentDestName fills the field currentDest.
        this.currentDest = currentDestName;
    }

}
