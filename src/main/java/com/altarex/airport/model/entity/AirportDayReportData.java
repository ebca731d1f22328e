/*
 * Holds per-day report figures, with one float slot per AirportReportGroup constant, plus two
 * mutable flags recording whether that day's button and panel have been shown.
 */
package com.altarex.airport.model.entity;

import com.altarex.airport.model.type.AirportReportGroup;

public class AirportDayReportData {

    public final int dayIndex;
    /**
     * The array is sized from the enum count at construction, and every slot starts at 0.
     */
    public final float[] groupData = new float[AirportReportGroup.values().length];
    public boolean hasShownButton = false;
    public boolean hasShownPanel = false;

    public AirportDayReportData(int dayIndexParam) {
        dayIndex = dayIndexParam;
    }

}
