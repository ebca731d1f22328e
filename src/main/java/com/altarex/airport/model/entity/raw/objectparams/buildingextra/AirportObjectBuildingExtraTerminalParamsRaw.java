/*
 * Extra terminal data for the building JSON string. It holds a terminal code, airplane id arrays
 * for locked gates and patio slots, and arrays of the last arrival and exit ticks.
 */
package com.altarex.airport.model.entity.raw.objectparams.buildingextra;

public class AirportObjectBuildingExtraTerminalParamsRaw extends AirportObjectBuildingExtraParamsRaw {

    public int rawTerminalCode;
    public int[] rawLockedAirplaneOnGatesIds;
    public int[] rawLockedAirplaneOnPatioSlotsIds;
    public int[] rawLastAirplaneArrivedAtGateTick;
    public int[] rawLastAirplaneExitedGateTick;

    public AirportObjectBuildingExtraTerminalParamsRaw() {
    }

    public AirportObjectBuildingExtraTerminalParamsRaw(int rawTerminalCode, int[] rawLockedAirplaneOnGatesIds, int[] rawLockedAirplaneOnPatioSlotsIds,
                                                       int[] rawLastAirplaneArrivedAtGateTick, int[] rawLastAirplaneExitedGateTick) {
        // Stores all four arrays by reference with no null or length checks, so nothing here makes
        // their lengths agree.
        this.rawTerminalCode = rawTerminalCode;
        this.rawLockedAirplaneOnGatesIds = rawLockedAirplaneOnGatesIds;
        this.rawLockedAirplaneOnPatioSlotsIds = rawLockedAirplaneOnPatioSlotsIds;
        this.rawLastAirplaneArrivedAtGateTick = rawLastAirplaneArrivedAtGateTick;
        this.rawLastAirplaneExitedGateTick = rawLastAirplaneExitedGateTick;
    }

}
