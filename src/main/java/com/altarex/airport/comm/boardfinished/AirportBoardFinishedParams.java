/*
 * Parameters reported when a board ends: the shared device and match fields plus elapsed seconds,
 * level number and total score.
 */
package com.altarex.airport.comm.boardfinished;

import com.altarex.airport.comm.AirportGenericParams;

public class AirportBoardFinishedParams extends AirportGenericParams {

    public final int timeSeconds;
    public final int levelNumber;
    public final int totalScore;

    /**
     * Arguments follow the base class order, then time, level and score.
     */
    public AirportBoardFinishedParams(int appVersion, String deviceType, String deviceId, int matchSeqNum, int timeSeconds, int levelNumber, int totalScore) {
        super(appVersion, deviceType, deviceId, matchSeqNum);
        this.timeSeconds = timeSeconds;
        this.levelNumber = levelNumber;
        this.totalScore = totalScore;
    }

}
