/*
 * The four directions, listed clockwise starting from the top.
 */
package com.altarex.airport.model.type;

public enum AirportDirectionType {
	TOP,
	RIGHT,
	BOTTOM,
	LEFT,
}
