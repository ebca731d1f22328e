/*
 * Match-start parameters; it adds nothing to the shared version, device and match sequence fields
 * it passes to the base class.
 */
package com.altarex.airport.comm.boardresumed;

import com.altarex.airport.comm.AirportGenericParams;

public class AirportMatchStartedParams extends AirportGenericParams {

    public AirportMatchStartedParams(int appVersion, String deviceType, String deviceId, int matchSeqNum) {
        super(appVersion, deviceType, deviceId, matchSeqNum);
    }

}
