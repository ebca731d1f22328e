/*
 * Postcard duration kinds, each with a display color that libGDX Color.valueOf parses once from a
 * hex string when the class loads.
 */
package com.altarex.airport.model.type;

import com.badlogic.gdx.graphics.Color;

public enum AirportPostcardPeriodType {


    PERMANENT(Color.valueOf("238473")),
    TEMPORARY_NORMAL(Color.valueOf("133b6f")),
    TEMPORARY_QUICK(Color.valueOf("bf1e2d"));

    public final Color periodColor;

    AirportPostcardPeriodType(final Color color) {
        this.periodColor = color;
    }

}
