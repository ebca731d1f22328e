/*
 * Main menu modes, each mapped to the match mode it starts. MAINMENU_VISIT maps to null, so
 * callers must handle a null difficulty.
 */
package com.altarex.airport.model.type;

public enum AirportMainMenuMode {


    MAINMENU_SANDBOX(AirportMatchMode.SANDBOX_MATCH),
    MAINMENU_HARDCORE(AirportMatchMode.HARDCORE_MATCH),
    MAINMENU_VISIT(null);


    public final AirportMatchMode difficulty;

    AirportMainMenuMode(final AirportMatchMode difficulty) {
        this.difficulty = difficulty;
    }

    /**
     * Exact, case-sensitive name match. Unknown or null names return null.
     */
    public static AirportMainMenuMode fromName(final String elemName) {
        for (final AirportMainMenuMode value : values()) {
            if (value.name().equals(elemName)) {
                return value;
            }
        }
        return null;
    }


}
