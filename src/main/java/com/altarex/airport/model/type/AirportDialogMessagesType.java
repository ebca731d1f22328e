/*
 * Lists dialog message kinds; only a rate-the-game prompt is defined.
 */
package com.altarex.airport.model.type;

public enum AirportDialogMessagesType {

	RATE_GAME,


	;
}
