/*
 * Wraps an identifier, a name and an airport data string, parsing that string into structured
 * contents when the object is built.
 */
package com.altarex.airport.model.entity;

public class AirportPhotoShareContainer {

    //members
    public final String gpgId;
    public final String airportDataString;
    public final String gpgName;

    //reactive
    public final AirportPhotoShareDataContents data;

    public AirportPhotoShareContainer(String gpgId, String airportDataString, String gpgName) {
        this.gpgId = gpgId;
        this.airportDataString = airportDataString;
        this.gpgName = gpgName;

        // Parsing happens once, in the constructor, so data reflects airportDataString for the
        // object's whole life.
        this.data = AirportPhotoShareDataContents.buildContentsFromJson(airportDataString);
    }
}
