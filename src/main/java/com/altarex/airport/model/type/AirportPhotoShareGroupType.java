/*
 * Photo-share groups, ten per match mode, whose names encode the mode and a day bucket. getGroup
 * maps a mode and day index to a group, and getDay and getMatchMode parse the name back into those
 * values.
 */
package com.altarex.airport.model.type;

public enum AirportPhotoShareGroupType {


    // lista de grupos que permitem compartilhar instantaneos
    SANDBOX_10,
    SANDBOX_20,
    SANDBOX_30,
    SANDBOX_40,
    SANDBOX_50,
    SANDBOX_60,
    SANDBOX_70,
    SANDBOX_80,
    SANDBOX_90,
    SANDBOX_100,

    HARDCORE_10,
    HARDCORE_20,
    HARDCORE_30,
    HARDCORE_40,
    HARDCORE_50,
    HARDCORE_60,
    HARDCORE_70,
    HARDCORE_80,
    HARDCORE_90,
    HARDCORE_100,


    ;


    /**
     * Each bucket includes its upper bound. Days up to 15, zero and negatives included, map to the
     * 10 group; then each band of ten maps to the next group, e.g. 16 to 25 gives 20; anything
     * above 95 gives 100. Example: HARDCORE_MATCH with day 30 gives HARDCORE_30. Any mode other
     * than SANDBOX_MATCH, including VIEW_AIRPORT or null, picks a HARDCORE group.
     */
    public static AirportPhotoShareGroupType getGroup(final AirportMatchMode matchMode, final int dayIndex) {
        final boolean isSandbox = matchMode == AirportMatchMode.SANDBOX_MATCH;
        if (dayIndex <= 15) {
            return isSandbox ? AirportPhotoShareGroupType.SANDBOX_10 : AirportPhotoShareGroupType.HARDCORE_10;
        }
        else if (dayIndex <= 25) {
            return isSandbox ? AirportPhotoShareGroupType.SANDBOX_20 : AirportPhotoShareGroupType.HARDCORE_20;
        }
        else if (dayIndex <= 35) {
            return isSandbox ? AirportPhotoShareGroupType.SANDBOX_30 : AirportPhotoShareGroupType.HARDCORE_30;
        }
        else if (dayIndex <= 45) {
            return isSandbox ? AirportPhotoShareGroupType.SANDBOX_40 : AirportPhotoShareGroupType.HARDCORE_40;
        }
        else if (dayIndex <= 55) {
            return isSandbox ? AirportPhotoShareGroupType.SANDBOX_50 : AirportPhotoShareGroupType.HARDCORE_50;
        }
        else if (dayIndex <= 65) {
            return isSandbox ? AirportPhotoShareGroupType.SANDBOX_60 : AirportPhotoShareGroupType.HARDCORE_60;
        }
        else if (dayIndex <= 75) {
            return isSandbox ? AirportPhotoShareGroupType.SANDBOX_70 : AirportPhotoShareGroupType.HARDCORE_70;
        }
        else if (dayIndex <= 85) {
            return isSandbox ? AirportPhotoShareGroupType.SANDBOX_80 : AirportPhotoShareGroupType.HARDCORE_80;
        }
        else if (dayIndex <= 95) {
            return isSandbox ? AirportPhotoShareGroupType.SANDBOX_90 : AirportPhotoShareGroupType.HARDCORE_90;
        }
        else {
            return isSandbox ? AirportPhotoShareGroupType.SANDBOX_100 : AirportPhotoShareGroupType.HARDCORE_100;
        }
    }

    /**
     * Example: HARDCORE_70 yields 70. A new constant whose second part is not numeric would make
     * parseInt throw NumberFormatException.
     */
    public int getDay() {
        // SANDBOX_10 ou HARDCORE_100, portanto tem 2 palavras separadas por _ e que somente a segunda tem a info de dia
        return Integer.parseInt(name().split("_")[1]);
    }

    /**
     * Any prefix without SANDBOX reads as HARDCORE_MATCH, so this method never returns
     * VIEW_AIRPORT.
     */
    public AirportMatchMode getMatchMode() {
        return name().split("_")[0].contains("SANDBOX") ? AirportMatchMode.SANDBOX_MATCH : AirportMatchMode.HARDCORE_MATCH;
    }


}
