/*
 * Plain enum of drag and zoom gesture states, with NONE meaning no gesture.
 */
package com.altarex.airport.model.type;

public enum AirportMatchDragType {



    NONE,
    DRAGGING_SCREEN,
    DRAGGING_AIRPLANE_AIR_MANUAL_ROUTE,
    DRAGGING_AIRPLANE_GROUND,
    DRAGGING_GHOST,
    ZOOMING



}
