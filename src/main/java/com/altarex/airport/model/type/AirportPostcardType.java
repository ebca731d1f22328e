/*
 * Catalog of postcards, each tagged with a period type: permanent, normal temporary or quick
 * temporary. Names join a period prefix with an effect, and some carry a _1 or _2 tier suffix.
 * fromName maps a name back to its constant.
 */
package com.altarex.airport.model.type;

public enum AirportPostcardType {




    // >>>>>> LISTA DE POSTCARDS <<<<<<<<<<<<
    PERMANENT_CHEAPER_FUEL_1(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_CHEAPER_FUEL_2(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_CHEAPER_BUILDINGS(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_CHEAPER_RESEARCH_1(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_CHEAPER_RESEARCH_2(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_CHEAPER_TERRAIN(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_FASTER_FIREFIGHTERS(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_FASTER_MECHANICS(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_FASTER_RESEARCH(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_FASTER_EMBARK_DISEMBARK(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_EXTRA_INCOME_FROM_PASSENGERS(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_EXTRA_INCOME_FROM_VULTURES(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_EXTRA_SAFETY_BONUS_1(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_EXTRA_SAFETY_BONUS_2(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_MORE_SMALL_AIRPLANES_1(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_MORE_SMALL_AIRPLANES_2(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_MORE_BIG_AIRPLANES_1(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_MORE_BIG_AIRPLANES_2(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_MORE_VIP_AIRPLANES_1(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_MORE_VIP_AIRPLANES_2(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_FASTER_GROUND_SPEED(AirportPostcardPeriodType.PERMANENT),
    PERMANENT_MAKE_VULTURES_BIGGER(AirportPostcardPeriodType.PERMANENT),
    /**
     * Names here are not always the same as AirportPostcardEffectType names, e.g.
     * PERMANENT_CHEAPER_BUILDINGS versus CHEAPER_BUILDING_AND_UPGRADE. So an effect cannot be
     * derived by trimming the prefix.
     */
    TEMPORARY_CHEAPER_FUEL(AirportPostcardPeriodType.TEMPORARY_NORMAL),
    TEMPORARY_FASTER_FIREFIGHTERS(AirportPostcardPeriodType.TEMPORARY_NORMAL),
    TEMPORARY_FASTER_MECHANICS(AirportPostcardPeriodType.TEMPORARY_NORMAL),
    TEMPORARY_FASTER_EMBARK_DISEMBARK(AirportPostcardPeriodType.TEMPORARY_NORMAL),
    TEMPORARY_EXTRA_INCOME_FROM_PASSENGERS(AirportPostcardPeriodType.TEMPORARY_NORMAL),
    TEMPORARY_EXTRA_SAFETY_BONUS(AirportPostcardPeriodType.TEMPORARY_NORMAL),
    TEMPORARY_MORE_SMALL_AIRPLANES(AirportPostcardPeriodType.TEMPORARY_NORMAL),
    TEMPORARY_MORE_BIG_AIRPLANES(AirportPostcardPeriodType.TEMPORARY_NORMAL),
    TEMPORARY_MORE_VIP_AIRPLANES(AirportPostcardPeriodType.TEMPORARY_NORMAL),
    TEMPORARY_SLOWER_AIRPLANES(AirportPostcardPeriodType.TEMPORARY_NORMAL),
    TEMPORARY_FASTER_GROUND_SPEED(AirportPostcardPeriodType.TEMPORARY_NORMAL),
    TEMPORARY_REDUCE_AIRFLOW(AirportPostcardPeriodType.TEMPORARY_NORMAL),
    /**
     * These three start with TEMPORARY_ like the normal temporary cards but use TEMPORARY_QUICK.
     * Code must read periodType, not the name prefix, to tell them apart.
     */
    TEMPORARY_QUICK_PUT_OUT_FIRE(AirportPostcardPeriodType.TEMPORARY_QUICK),
    TEMPORARY_QUICK_REFILL_FUEL(AirportPostcardPeriodType.TEMPORARY_QUICK),
    TEMPORARY_QUICK_BUY_HARDCORE_LIFE(AirportPostcardPeriodType.TEMPORARY_QUICK);

    // >>>>>> HARDCODING DE VALORES <<<<<<<<<<<<<


    public final AirportPostcardPeriodType periodType;


    /**
     * The stored period also gives each card its color, through periodType.periodColor.
     */
    AirportPostcardType(final AirportPostcardPeriodType periodType) {
        this.periodType = periodType;
    }


    // >>>>>>> UTILS <<<<<<<<<<<<<<<<<<


    public static AirportPostcardType fromName(final String elemName) {
        // Case-sensitive exact match. Returns null for an unknown or null name.
        for (final AirportPostcardType value : values()) {
            if (value.name().equals(elemName)) {
                return value;
            }
        }
        return null;
    }


}
