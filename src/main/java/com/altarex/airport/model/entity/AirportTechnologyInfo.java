/*
 * Holds one technology definition: its type, visual level, price, research time, two bonus
 * parameters and up to two prerequisite technologies. The prerequisites are also gathered into an
 * array, so that callers can iterate over them.
 */
package com.altarex.airport.model.entity;

import com.altarex.airport.model.type.AirportTechnologyType;

public class AirportTechnologyInfo {

    public static final int NUM_FIELDS = 9;

    private final int technologyNum;
    public final AirportTechnologyType techType;
    public final int techVisualLevel;
    public final int basePrice;
    public final int baseResearchTimeSeconds;
    public final int bonusParam1;
    public final int bonusParam2;
    public final AirportTechnologyType preReq1;
    public final AirportTechnologyType preReq2;
    /**
     * Always has two elements, preReq1 then preReq2, holding exactly the values passed to the
     * constructor.
     */
    public final AirportTechnologyType[] preReqsArray;

    public AirportTechnologyInfo(final int technologyNum, final AirportTechnologyType techType, final int techVisualLevel, final int basePrice, final int baseResearchTimeSeconds, final int bonusParam1, final int bonusParam2, final AirportTechnologyType preReq1, final AirportTechnologyType preReq2) {
        super();
        this.technologyNum = technologyNum;
        this.techType = techType;
        this.techVisualLevel = techVisualLevel;
        this.basePrice = basePrice;
        this.baseResearchTimeSeconds = baseResearchTimeSeconds;
        this.bonusParam1 = bonusParam1;
        this.bonusParam2 = bonusParam2;
        this.preReq1 = preReq1;
        this.preReq2 = preReq2;
        this.preReqsArray = new AirportTechnologyType[] { preReq1, preReq2 };
    }
}
