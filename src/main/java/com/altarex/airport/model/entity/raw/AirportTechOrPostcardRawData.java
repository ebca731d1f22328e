/*
 * One tech or postcard entry for a save: its kind as an enum, its name and a quantity. The writing
 * constructor stores all three unchanged, including a null type.
 */
package com.altarex.airport.model.entity.raw;

import com.altarex.airport.model.type.AirportTechOrPostcardSaveType;

public class AirportTechOrPostcardRawData {

    public AirportTechOrPostcardSaveType elementType;
    public String elementName;
    public int elementQuantity;


    //for parsing
    public AirportTechOrPostcardRawData() {
        super();
    }

    //for writing
    public AirportTechOrPostcardRawData(AirportTechOrPostcardSaveType type, String elementName, int quantity) {
        super();
        this.elementType = type;
        this.elementName = elementName;
        this.elementQuantity = quantity;
    }

}
