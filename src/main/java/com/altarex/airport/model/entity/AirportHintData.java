/*
 * Carries what a hint needs: its type, an optional world anchor, and one extra string and one
 * extra int parameter.
 */
package com.altarex.airport.model.entity;

import com.altarex.airport.model.type.AirportHintEventNotificationType;

public class AirportHintData {

    //members
    public boolean hasAnchorPosition;
    public final float worldAnchorX;
    public final float worldAnchorY;
    public final AirportHintEventNotificationType hintType;
    public final String extraParamString;
    public final int extraParamInt;


    //ctor

    public AirportHintData(boolean hasAnchorPositionParam, float worldAnchorX, float worldAnchorY,
                           AirportHintEventNotificationType hintType, String extraParamString, int extraParamInt) {

        // The flag stays non-final, so other code can still change it after construction.
        this.hasAnchorPosition = hasAnchorPositionParam;
        // An anchor at exactly (0,0) is treated as no anchor and overrides a true flag, though the
        // coordinates are still stored.
        if( worldAnchorX == 0f && worldAnchorY == 0f ) {
            this.hasAnchorPosition = false;
        }

        this.worldAnchorX = worldAnchorX;
        this.worldAnchorY = worldAnchorY;

        this.hintType = hintType;
        this.extraParamString = extraParamString;
        this.extraParamInt = extraParamInt;
    }


}
