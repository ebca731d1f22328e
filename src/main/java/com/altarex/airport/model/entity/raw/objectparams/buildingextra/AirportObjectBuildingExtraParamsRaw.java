/*
 * Base for extra building data. Its final method hands the whole runtime object to the Json
 * mapper, so subclass fields are what get written.
 */
package com.altarex.airport.model.entity.raw.objectparams.buildingextra;

import com.badlogic.gdx.utils.Json;

public class AirportObjectBuildingExtraParamsRaw {

    public AirportObjectBuildingExtraParamsRaw() {
    }

    public final String buildCustomParamsJsonString(Json simpleJsonMapper) {
        return simpleJsonMapper.toJson(this);
    }

}
