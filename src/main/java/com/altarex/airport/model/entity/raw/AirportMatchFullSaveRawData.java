/*
 * Gathers a whole saved match into one object: the header, today's report still being built and
 * yesterday's completed one, the world objects, three lists of tech or postcard entries, and the
 * active postcard effects. The writing constructor stores each argument by reference without
 * checking for null, so the save shares the caller's lists.
 */
package com.altarex.airport.model.entity.raw;

import java.util.List;

public class AirportMatchFullSaveRawData {

    public AirportMatchSaveHeaderRawData saveHeader;

    public AirportDayReportDataRaw currentReportDataBeingBuilt; //current day
    public AirportDayReportDataRaw lastCompleteReportData; //yesterday

    public List<AirportObjectRawData> worldObjectsRaw;

    /**
     * Researched techs, owned postcards and purchased postcards all use the same entry type, so
     * the list an entry sits in tells them apart alongside its own elementType.
     */
    public List<AirportTechOrPostcardRawData> techsResearched;
    public List<AirportTechOrPostcardRawData> ownedPostcards;
    public List<AirportTechOrPostcardRawData> purchasedPostcards;
    public List<AirportActivePostcardRawData> activePostcards;

    //for parsing
    public AirportMatchFullSaveRawData() {
        super();
    }

    //for writing
    public AirportMatchFullSaveRawData(
            final AirportMatchSaveHeaderRawData pSaveHeaderData
            , final AirportDayReportDataRaw pCurrentReportDataBeingBuilt
            , final AirportDayReportDataRaw pLastCompleteReportData
            , final List<AirportObjectRawData> pWorldObjectsRaw
            , final List<AirportTechOrPostcardRawData> pTechsResearched
            , final List<AirportTechOrPostcardRawData> pOwnedPostcards
            , final List<AirportTechOrPostcardRawData> pPurchasedPostcards
            , final List<AirportActivePostcardRawData> pActivePostcards
    ) {
        super();

        this.saveHeader = pSaveHeaderData;

        this.currentReportDataBeingBuilt = pCurrentReportDataBeingBuilt;
        this.lastCompleteReportData = pLastCompleteReportData;

        this.worldObjectsRaw = pWorldObjectsRaw;
        this.techsResearched = pTechsResearched;

        this.ownedPostcards = pOwnedPostcards;
        this.purchasedPostcards = pPurchasedPostcards;

        this.activePostcards = pActivePostcards;
    }

}
