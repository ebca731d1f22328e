/*
 * Immutable request parameters shared by the game's server calls: app version, device type and id,
 * and the match sequence number.
 */
package com.altarex.airport.comm;

public class AirportGenericParams {

    public final int appVersion;
    public final int matchSeqNum;
    public final String deviceType;
    public final String deviceId;

    public AirportGenericParams(int appVersion, String deviceType, String deviceId, int matchSeqNum) {
        this.appVersion = appVersion;
        this.deviceType = deviceType;
        this.deviceId = deviceId;
        this.matchSeqNum = matchSeqNum;
    }

}
