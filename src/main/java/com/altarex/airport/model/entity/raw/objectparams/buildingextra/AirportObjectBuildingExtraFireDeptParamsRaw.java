/*
 * Extra fire department data for the building JSON string: the ids of its fire engines and the
 * tick of the last check for creating one.
 */
package com.altarex.airport.model.entity.raw.objectparams.buildingextra;

public class AirportObjectBuildingExtraFireDeptParamsRaw extends AirportObjectBuildingExtraParamsRaw {

    public int[] rawFireEnginesIds;
    public int rawLastCheckCreateFireEngineTick;

    public AirportObjectBuildingExtraFireDeptParamsRaw() {
    }

    public AirportObjectBuildingExtraFireDeptParamsRaw(int[] rawFireEnginesIds, int rawLastCheckCreateFireEngineTick) {
        this.rawFireEnginesIds = rawFireEnginesIds;
        this.rawLastCheckCreateFireEngineTick = rawLastCheckCreateFireEngineTick;
    }

}
