/*
 * Callback with one method that runs when a click occurs.
 */
package com.altarex.airport.screen.others;

public interface AirportOnClickHandler {

	void handleClick();

}
