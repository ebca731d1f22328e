/*
 * A bottom HUD button that can act as a toggle. When it is built as a select button, the base
 * gives it a checked background, which refreshButtonSelectionGraphic turns on or off.
 */
package com.altarex.airport.screen.match;

import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportHudButtonType;

public class AirportBottomHudBuildButton extends AirportBottomHudButtonBase{

	private final boolean isSelectButton; 
	
	public AirportBottomHudBuildButton(final AirportGame airportGameParam, final boolean isSelectButtonParam, final AirportHudButtonType buttonTypeParam, 
			final float buttonWidth, final float buttonHeight) {
		super(airportGameParam, buttonTypeParam, buttonWidth, buttonHeight, isSelectButtonParam, null);
		isSelectButton = isSelectButtonParam;
	}
	
	/**
	 * Does nothing for non-select buttons. Otherwise the flag makes the next draw move the inner
	 * icons to their pressed or unpressed height.
	 */
	public void refreshButtonSelectionGraphic(final boolean isCurrentlySelected) {
		if (isSelectButton) {
			buttonBkgImage.setChecked(isCurrentlySelected);
			isPendingRefreshInnerPositions = true;
		}
	}
	

}
