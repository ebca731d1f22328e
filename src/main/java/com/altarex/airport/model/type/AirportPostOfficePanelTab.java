/*
 * Plain enum of the three post office panel tabs.
 */
package com.altarex.airport.model.type;

public enum AirportPostOfficePanelTab {



    PERMANENT,
    TEMPORARY,
    BOOST,

}
