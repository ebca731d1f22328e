/*
 * Subclasses advance their own state each time tickState is called.
 */
package com.altarex.airport.model.entity.statemachines;

public abstract class AirportStateMachineBase {

	public abstract void tickState();
}
