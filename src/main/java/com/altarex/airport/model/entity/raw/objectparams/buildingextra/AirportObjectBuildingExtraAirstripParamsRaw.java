/*
 * Extra airstrip data that ends up inside a building's JSON string. It holds airplane id arrays
 * for two takeoff queues and the tick of the last takeoff check.
 */
package com.altarex.airport.model.entity.raw.objectparams.buildingextra;

public class AirportObjectBuildingExtraAirstripParamsRaw extends AirportObjectBuildingExtraParamsRaw {

    public int[] rawAirplaneIdsTakeoffQueueBottomLeft;
    public int[] rawAirplaneIdsTakeoffQueueTopRight;
    public int lastTakeoffCheckTick;

    public AirportObjectBuildingExtraAirstripParamsRaw() {
    }

    public AirportObjectBuildingExtraAirstripParamsRaw(int[] rawAirplaneIdsTakeoffQueueBottomLeft, int[] rawAirplaneIdsTakeoffQueueTopRight, int lastTakeoffCheckTick) {
        // Both arrays are kept by reference, not copied.
        this.rawAirplaneIdsTakeoffQueueBottomLeft = rawAirplaneIdsTakeoffQueueBottomLeft;
        this.rawAirplaneIdsTakeoffQueueTopRight = rawAirplaneIdsTakeoffQueueTopRight;
        this.lastTakeoffCheckTick = lastTakeoffCheckTick;
    }

}
