/*
 * Declares two calls for sharing airport snapshots by group: uploading one under a user, image
 * name and airport name, and requesting up to a given number.
 */
package com.altarex.airport.manager.runtime;

import com.altarex.airport.model.type.AirportPhotoShareGroupType;

public interface AirportFirebaseDatabaseRuntime {

    void uploadAirportSnapshot(final AirportPhotoShareGroupType groupType, final String userId, final String imageName, final String airportName);
    void getAirportSnapshots(final AirportPhotoShareGroupType serviceGroupType, final int maxSnapshotsToAsk);
}
