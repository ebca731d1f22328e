/*
 * Callback contract through which a tab reports its index when selected.
 */
package com.altarex.airport.screen.match.panel.buildings;

public interface AirportTabClickedCallback {
    public void handleTabSelected(int tabIndex);
}
