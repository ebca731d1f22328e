/*
 * Kinds of postcard effect: cheaper costs, faster actions, extra income or safety, more airplanes,
 * quick actions and a few others. The constants carry no data of their own.
 */
package com.altarex.airport.model.type;

public enum AirportPostcardEffectType {



    // >>>>>> LISTA DE EFEITOS <<<<<<<<<<<<

    CHEAPER_FUEL,
    CHEAPER_BUILDING_AND_UPGRADE,
    CHEAPER_RESEARCH,
    CHEAPER_TERRAIN,

    FASTER_FIREFIGHTERS,
    FASTER_MECHANICS,
    FASTER_RESEARCH,
    FASTER_EMBARK_DISEMBARK,

    EXTRA_INCOME_FROM_PASSENGERS,
    EXTRA_INCOME_FROM_VULTURES,
    EXTRA_SAFETY_BONUS,

    MORE_SMALL_AIRPLANES,
    MORE_BIG_AIRPLANES,
    MORE_VIP_AIRPLANES,

    FASTER_GROUND_SPEED,
    MAKE_VULTURES_BIGGER,

    SLOWER_AIRPLANES,
    REMOVE_ADS,

    QUICK_PUT_OUT_FIRE,
    QUICK_REFILL_FUEL,
    QUICK_BUY_LIFE,

    REDUCE_AIRFLOW

    ;


    // >>>>>>> UTILS <<<<<<<<<<<<<<<<<<


    public static AirportPostcardEffectType fromName(final String elemName) {
        // Exact, case-sensitive name match. An unknown or null name returns null rather than
        // throwing, unlike Enum.valueOf.
        for (final AirportPostcardEffectType value : values()) {
            if (value.name().equals(elemName)) {
                return value;
            }
        }
        return null;
    }


}
