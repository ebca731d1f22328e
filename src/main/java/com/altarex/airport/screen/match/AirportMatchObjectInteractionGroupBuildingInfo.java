/*
 * Shows an info and a move button for a building, visible only while that building is the match's
 * selected building and no ghost placement is showing. The move button is also hidden while the
 * tutorial is active.
 */
package com.altarex.airport.screen.match;

import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;

public class AirportMatchObjectInteractionGroupBuildingInfo extends AirportMatchObjectInteractionGroupBase {

	private final AirportMatchObjectInteractionButton buttonInfo;
	private final AirportMatchObjectInteractionButton buttonMove;

	public AirportMatchObjectInteractionGroupBuildingInfo(final AirportObjectBuilding refBuilding) {
		// Group is 4.5 buttons wide and 1 high, with buttons at 0.85 of the base size.
		super(refBuilding, 4.5f, 1f, 0.85f);
		buttonInfo = addButton(0.2f, 0.5f, AirportHudMatchOverlayButtonType.BUILDING_INFO);
		buttonMove = addButton(0.8f, 0.5f, AirportHudMatchOverlayButtonType.BUILDING_MOVE);
		// Enlarging after positioning keeps each button's lower-left corner, so a 61-pixel button
		// grows to about 74.4 and extends up and to the right of its centred spot.
		buttonInfo.setSize(buttonInfo.getWidth() * 1.22f, buttonInfo.getHeight() * 1.22f);
		buttonMove.setSize(buttonMove.getWidth() * 1.22f, buttonMove.getHeight() * 1.22f);

		// Applies the visibility rules immediately so the group does not appear before its first
		// refresh.
		refreshElements();
	}

	@Override
	public void refreshElementsInner() {
		boolean isButtonGroupVisible = true;
		if (airportGame.currentMatch.selectedBuilding != refObject) {
			isButtonGroupVisible = false;
		}
		if (airportGame.currentMatch.ghostHandler.isGhostVisible()) {
			isButtonGroupVisible = false;
		}

		// Set independently of the group flag; it only matters while the whole group is visible.
		buttonMove.setVisible(!airportGame.currentMatch.isTutorialActive());

		setVisible(isButtonGroupVisible);
	}

}
