package com.altarex.airport.model.type;

/**
 * Platform the game is running on, one value per runtime.
 */
public enum AirportRuntimeType {
	ANDROID, //mobile runtime.
	DESKTOP, //normal pc runtime.
	IOS //apple runtime.
	
}
