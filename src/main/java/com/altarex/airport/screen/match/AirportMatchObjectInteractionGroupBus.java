/*
 * Shows a single passenger icon over a gate bus. Each refresh deletes the icon and builds a new
 * one, then puts it in its default state at 0.6 across and 0.15 up the group, and makes it
 * visible.
 */
package com.altarex.airport.screen.match;

import com.altarex.airport.model.entity.worldobjects.AirportObjectGateBus;
import com.altarex.airport.model.type.AirportHudMatchOverlayIconSlotType;
import com.altarex.airport.model.type.AirportHudMatchOverlayIconStateType;
import com.altarex.airport.screen.match.icons.AirportMatchObjectInfoIcon;

public class AirportMatchObjectInteractionGroupBus extends AirportMatchObjectInteractionGroupBase {

	public AirportMatchObjectInteractionGroupBus(final AirportObjectGateBus refBus) {
		// Group is 2 by 2 buttons with buttons at 0.6 of the base size.
		super(refBus, 2f, 2f, 0.6f);
		// Calls only the subclass hook, so the new icon's refreshStatus is not run until the first
		// refreshElements.
		refreshElementsInner();
	}

	@Override
	public void refreshElementsInner() {
		// Deleting first means buildOrGetIconByType never finds an existing icon here, so a fresh
		// icon replaces the old one on every refresh.
		deleteIcon(AirportHudMatchOverlayIconSlotType.BUS_PASSENGERS);
		showAndPositionIcon(AirportHudMatchOverlayIconSlotType.BUS_PASSENGERS, AirportHudMatchOverlayIconSlotType.BUS_PASSENGERS.defaultState, 0.6f, 0.15f);
	}

	//==========================================================================================
	// BUILD OR GET HELPERS
	//==========================================================================================

	private void showAndPositionIcon(final AirportHudMatchOverlayIconSlotType refIconType, final AirportHudMatchOverlayIconStateType currentIconState, final float factorX, final float factorY) {
		final AirportMatchObjectInfoIcon iconObject = buildOrGetIconByType(refIconType);
		if (iconObject != null) {
			// A null state leaves the icon's current state untouched.
			if (currentIconState != null) {
				iconObject.setCurrentIconState(currentIconState, false);
			}
			// Overrides the centred position from addIcon, centring the icon on the given
			// fractions; with a 2-by-2 group of side s, the centre lands at 1.2s by 0.3s.
			iconObject.setPosition((getWidth() * factorX) - (iconObject.getWidth() / 2f), (getHeight() * factorY) - (iconObject.getHeight() / 2f));
			iconObject.setVisible(true);
		}
	}

	private AirportMatchObjectInfoIcon buildOrGetIconByType(final AirportHudMatchOverlayIconSlotType refIconType) {
		AirportMatchObjectInfoIcon iconByType = getIconByType(refIconType);
		if (iconByType == null) {
			// Built at the group centre only as a default; param stays null because the bus icon
			// ignores it.
			iconByType = addIcon(0.5f, 0.5f, refIconType, null);
		}
		return iconByType;
	}

}
