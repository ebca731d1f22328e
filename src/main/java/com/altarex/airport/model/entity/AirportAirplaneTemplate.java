/*
 * Holds one airplane template's fixed stats as public final ints plus its template type: graphic
 * index, size, speed, passenger min and max counts, tank size and a maintenance modifier. The
 * constructor copies each argument exactly as given and performs no range checks.
 */
package com.altarex.airport.model.entity;

import com.altarex.airport.model.type.AirportAirplaneTemplateType;

public class AirportAirplaneTemplate {

    //consts
    public static final int NUM_FIELDS = 12;


    //members
    public final int templateNum;
    public final AirportAirplaneTemplateType type;
    public final int graphicIndex;
    public final int sizePercent;
    public final int airSpeedPercent;
    public final int disembarkMin;
    public final int disembarkMax;
    public final int embarkMin;
    public final int embarkMax;
    public final int tankSizePercent;
    public final int maintenanceNeededModifierPercent;

    //constructor
    public AirportAirplaneTemplate(int templateNum, AirportAirplaneTemplateType templateType, int graphicIndex, int sizePercent,
                                   int airSpeedPercent, int disembarkMin, int disembarkMax, int embarkMin, int embarkMax,
                                   int tankSizePercent, int totalMaintenanceNeededPercent) {

        this.templateNum = templateNum;
        this.type = templateType;
        this.graphicIndex = graphicIndex;
        this.sizePercent = sizePercent;
        this.airSpeedPercent = airSpeedPercent;
        this.disembarkMin = disembarkMin;
        this.disembarkMax = disembarkMax;
        this.embarkMin = embarkMin;
        this.embarkMax = embarkMax;
        this.tankSizePercent = tankSizePercent;
        // The last constructor argument, named totalMaintenanceNeededPercent, is the value stored
        // in maintenanceNeededModifierPercent.
        this.maintenanceNeededModifierPercent = totalMaintenanceNeededPercent;
    }

}
