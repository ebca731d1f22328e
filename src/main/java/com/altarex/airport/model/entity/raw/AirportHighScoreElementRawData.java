/*
 * One high-score entry, a player name and a score, kept as public fields that the constructors
 * only set or leave unset.
 */
package com.altarex.airport.model.entity.raw;

public class AirportHighScoreElementRawData {

    public String playerName;
    public int score;


    //for parsing
    public AirportHighScoreElementRawData() {
        super();
    }

    //for writing
    public AirportHighScoreElementRawData(final String pPlayerName, final int pScore) {
        super();

        this.playerName = pPlayerName;
        this.score = pScore;
    }


}
