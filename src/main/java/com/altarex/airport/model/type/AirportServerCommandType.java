/*
 * Pairs two match events with the command name strings held in commandName.
 */
package com.altarex.airport.model.type;

public enum AirportServerCommandType {

	MATCH_STARTED("CmdAirportMatchStarted"),
	MATCH_LOST("CmdAirportMatchFinished");

	public final String commandName;

	AirportServerCommandType(String cmdName) {
		commandName = cmdName;
	}

}
