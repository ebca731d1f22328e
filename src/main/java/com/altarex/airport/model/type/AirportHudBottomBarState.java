/*
 * Modes of the HUD bottom bar: main, build or postcards.
 */
package com.altarex.airport.model.type;

public enum AirportHudBottomBarState {
    MAIN,
    BUILD,
    POSTCARDS
}
