/*
 * Gives a building ghost accept, rotate and cancel buttons in a row halfway up the group.
 * repositionButtons shifts only their x positions, hiding the rotate button and spreading accept
 * and cancel inward when rotation is not offered. refreshElementsInner does nothing, so layout
 * changes only through repositionButtons.
 */
package com.altarex.airport.screen.match;

import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingGhost;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;

public class AirportMatchObjectInteractionGroupGhost extends AirportMatchObjectInteractionGroupBase {

	public final AirportMatchObjectInteractionButton acceptBtn;
	public final AirportMatchObjectInteractionButton rotateBtn;
	public final AirportMatchObjectInteractionButton cancelBtn;

	public AirportMatchObjectInteractionGroupGhost(final AirportObjectBuildingGhost refGhost) {
		// Group is 3.5 buttons wide and 1.5 high at full base size.
		super(refGhost, 3.5f, 1.5f, 1f);

		acceptBtn = addButton(0, 0.5f, AirportHudMatchOverlayButtonType.GHOST_ACCEPT);
		rotateBtn = addButton(0.5f, 0.5f, AirportHudMatchOverlayButtonType.GHOST_ROTATE);
		cancelBtn = addButton(1f, 0.5f, AirportHudMatchOverlayButtonType.GHOST_CANCEL);

		// Enlarged before repositionButtons so its centring uses the final widths.
		acceptBtn.setSize(acceptBtn.getWidth() * 1.22f, acceptBtn.getHeight() * 1.22f);
		rotateBtn.setSize(rotateBtn.getWidth() * 1.22f, rotateBtn.getHeight() * 1.22f);
		cancelBtn.setSize(cancelBtn.getWidth() * 1.22f, cancelBtn.getHeight() * 1.22f);

		// Starts in the layout with rotation offered.
		repositionButtons(true);
	}

	@Override
	public void refreshElementsInner() {
	}

	public void repositionButtons(final boolean isRotateVisible) {
		float posFactorXAccept;
		float posFactorXRotation;
		float posFactorXCancel;

		rotateBtn.setVisible(isRotateVisible);

		// With rotation the outer buttons' centres sit outside the group at -0.1 and 1.1; without
		// it they move in to 0.2 and 0.8 and the hidden rotate button is parked at 0.
		if (isRotateVisible) {
			posFactorXAccept = -0.1f;
			posFactorXRotation = 0.5f;
			posFactorXCancel = 1.1f;
		} else {
			posFactorXAccept = 0.2f;
			posFactorXRotation = 0f;
			posFactorXCancel = 0.8f;
		}

		// Only x is recomputed, and y keeps the value from addButton; e.g. width 252, button
		// 87.84, factor -0.1 gives x = -25.2 - 43.92 = -69.12.
		acceptBtn.setX((getWidth() * posFactorXAccept) - (acceptBtn.getWidth() / 2f));
		rotateBtn.setX((getWidth() * posFactorXRotation) - (rotateBtn.getWidth() / 2f));
		cancelBtn.setX((getWidth() * posFactorXCancel) - (cancelBtn.getWidth() / 2f));
	}

}
