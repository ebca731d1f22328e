/*
 * A high-score table for one score type: the type is fixed at construction, and entries go into a
 * list that starts empty and is never replaced.
 */
package com.altarex.airport.model.entity.raw;

import com.altarex.airport.model.type.AirportScoreTableType;

import java.util.ArrayList;
import java.util.List;

public class AirportHighScoreTableRawData {

    public final List<AirportHighScoreElementRawData> scoreElements = new ArrayList<>();

    public final AirportScoreTableType scoreType;

    public AirportHighScoreTableRawData(final AirportScoreTableType pScoreType) {
        super();

        this.scoreType = pScoreType;
    }



}
