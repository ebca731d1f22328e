/*
 * Three phases of a touch gesture: press, drag and release.
 */
package com.altarex.airport.model.type;

public enum AirportTouchType {

	TOUCH_DOWN, TOUCH_MOVE, TOUCH_UP

}
