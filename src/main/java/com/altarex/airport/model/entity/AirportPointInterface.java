/*
 * Gives a position in world coordinates, as an x and y pair of floats.
 */
package com.altarex.airport.model.entity;

public interface AirportPointInterface {

	float getWorldX();
	float getWorldY();

}
