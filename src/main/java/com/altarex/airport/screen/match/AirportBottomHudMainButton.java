/*
 * A plain main-menu HUD button. It is never a select button and has no postcard, so the base picks
 * its textures from the button type alone.
 */
package com.altarex.airport.screen.match;

import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportHudButtonType;

public class AirportBottomHudMainButton extends AirportBottomHudButtonBase {
	
	public AirportBottomHudMainButton(final AirportGame airportGameParam, final AirportHudButtonType buttonTypeParam, final float buttonWidth, 
			final float buttonHeight) {
		super(airportGameParam, buttonTypeParam, buttonWidth, buttonHeight, false, null);
	}

}
