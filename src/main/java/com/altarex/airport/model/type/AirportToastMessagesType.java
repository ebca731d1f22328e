/*
 * Names toast message kinds; only a lack-of-money message exists.
 */
package com.altarex.airport.model.type;

public enum AirportToastMessagesType {

	NO_MONEY;

}
