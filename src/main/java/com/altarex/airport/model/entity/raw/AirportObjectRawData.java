/*
 * One world object as saved: its position, angle, id and type name, plus extra per-object data
 * held in a single string. The writing constructor stores its last parameter into customDataJson
 * unchanged, and nothing here parses or checks that string.
 */
package com.altarex.airport.model.entity.raw;

public class AirportObjectRawData {

    public float rawPosX;
    public float rawPosY;
    public float rawAngle;
    public int rawObjectId;
    public String rawObjectTypeName;

    public String customDataJson;

    //for parsing
    public AirportObjectRawData() {
        super();
    }

    //for writing
    public AirportObjectRawData(
            final float pRawPosX
            , final float pRawPosY
            , final float pRawAngle
            , final int pRawObjectId
            , final String pRawObjectTypeName
            , final String pRawCustomParamsString) {
        super();
        this.rawPosX = pRawPosX;
        this.rawPosY = pRawPosY;
        this.rawAngle = pRawAngle;
        this.rawObjectId = pRawObjectId;
        this.rawObjectTypeName = pRawObjectTypeName;
        this.customDataJson = pRawCustomParamsString;
    }




}
