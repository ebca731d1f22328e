/*
 * A postcard HUD button. It passes its postcard type to the base, where a POSTCARD_USE button
 * takes that postcard's texture as its inner icon. It is never a select button and keeps a
 * reference to the match screen.
 */
package com.altarex.airport.screen.match;

import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportHudButtonType;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.screen.AirportScreenMatch;

public class AirportBottomHudPostcardButton extends AirportBottomHudButtonBase {

	private final AirportScreenMatch screenMatch;
	public final AirportPostcardType postcardType;  
	
	public AirportBottomHudPostcardButton(final AirportGame airportGameParam, final AirportScreenMatch screenMatchParam, final AirportHudButtonType buttonTypeParam, 
								final float buttonWidth, final float buttonHeight, final AirportPostcardType postcardTypeParam) {
		super(airportGameParam, buttonTypeParam, buttonWidth, buttonHeight, false, postcardTypeParam);
		screenMatch = screenMatchParam;
		postcardType = postcardTypeParam;
	}


}
