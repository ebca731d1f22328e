/*
 * Plain save record for one route segment. With no constructor declared, every field starts at
 * zero or null until set.
 */
package com.altarex.airport.model.entity.raw;

public class AirportRouteSegmentRawData {

    public String segmentTypeName;

    public float startPosX;
    public float startPosY;
    public float endPosX;
    public float endPosY;

    public float speedFactorOnEndpoint;
    public float airwayFactorOnEndpoint;
    public float heightFactorOnEndpoint;

    public int startTick;

    public float segmentCompleteFactor;

}
