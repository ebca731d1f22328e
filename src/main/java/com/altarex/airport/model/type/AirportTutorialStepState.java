/*
 * States a tutorial step can be in, from not started to complete.
 */
package com.altarex.airport.model.type;

public enum AirportTutorialStepState {
	
	NOT_STARTED,
	WAITING_TRIGGER,
	DELAY_BEFORE_SHOW,
	ONGOING_WILL_SHOW_PANEL,
	ONGOING_SHOWING_PANEL,
	ONGOING_WAITING_ACTION,
	COMPLETE;
}
