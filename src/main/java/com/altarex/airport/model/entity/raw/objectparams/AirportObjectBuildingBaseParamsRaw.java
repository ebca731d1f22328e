/*
 * Stores a building's type name, rotation name and module levels. Its type-specific extra
 * parameters are held as one embedded JSON string, not as a nested object.
 */
package com.altarex.airport.model.entity.raw.objectparams;

import com.badlogic.gdx.utils.Json;
import com.altarex.airport.model.entity.raw.objectparams.buildingextra.AirportObjectBuildingExtraParamsRaw;

public class AirportObjectBuildingBaseParamsRaw extends AirportObjectBaseCustomParamsRaw {

    public String buildingTypeName;
    public String rotationTypeName;
    public int[] currentModuleLevels;
    public String buildingCustomParams;//subclasses

    //serialization constructor
    public AirportObjectBuildingBaseParamsRaw() {
    }

    public AirportObjectBuildingBaseParamsRaw(Json simpleJsonMapper, String buildingTypeName, String rotationTypeName,
                                              int[] currentModuleLevels, AirportObjectBuildingExtraParamsRaw customParamsRaw) {
        this.buildingTypeName = buildingTypeName;
        this.rotationTypeName = rotationTypeName;
        this.currentModuleLevels = currentModuleLevels;
        // A null extra object is stored as an empty string rather than null. Otherwise the mapper
        // writes it, subclass fields included, into text.
        this.buildingCustomParams = customParamsRaw == null ? "" : customParamsRaw.buildCustomParamsJsonString(simpleJsonMapper);
    }

}
