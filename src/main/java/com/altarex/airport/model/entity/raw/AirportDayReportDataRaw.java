package com.altarex.airport.model.entity.raw;

public class AirportDayReportDataRaw {

    /**
     * Always 25 slots. Longer input is cut to 25 values, and shorter input leaves trailing zeros.
     */
    public float[] rawGroupData = new float[25];
    public int rawDayIndex;

    //for parsing
    public AirportDayReportDataRaw() {
        super();
    }

    //for writing
    public AirportDayReportDataRaw(final int pRawIndex, final float[] pGroupDataParam) {
        super();
        this.rawDayIndex = pRawIndex;

        // copies the given values, zero-filling slots beyond the input length
        for(int i=0; i<this.rawGroupData.length; i++) {
            this.rawGroupData[i] = 0;
            if(i < pGroupDataParam.length) {
                this.rawGroupData[i] = pGroupDataParam[i];
            }
        }
    }



}
