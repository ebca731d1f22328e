/*
 * Builds a fixed-size clickable row that sends the player from the post office panel to the gem
 * shop. The constructor stacks a background, a left square holding a centred icon, and a centred
 * translated label. Every child is made untouchable, so touches fall through to the group's own
 * ClickListener. A click plays the button sound and asks the parent panel's screenMatchHud to show
 * the gems shop panel.
 */
package com.altarex.airport.screen.match.panel.buildings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;

public class AirportHudPanelBuildingPostOfficeBuyGemsSlot extends Group {

	private final AirportGame airportGame = AirportGame.getInstance();

	private final AirportHudPanelBuildingPostOffice parentPanel;

	private final Image bkgImage;

	private final Image leftSquareBkg;
	private final Image leftIcon;

	private final Label rightTextLabel;

	public AirportHudPanelBuildingPostOfficeBuyGemsSlot(AirportHudPanelBuildingPostOffice parentPanelParam, float slotWidth, float slotHeight) {
		super();
		parentPanel = parentPanelParam;

		setSize(slotWidth, slotHeight);

		bkgImage = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelResearchSlotBkg);
		bkgImage.setSize(getWidth(), getHeight());
		// Turning off touch on each child lets every hit reach the group and its ClickListener, so
		// any point on the row works as the button.
		bkgImage.setTouchable(Touchable.disabled);
		addActor(bkgImage);

		leftSquareBkg = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelResearchSlotLeftSquare);
		leftSquareBkg.setSize(slotHeight, slotHeight);
		leftSquareBkg.setTouchable(Touchable.disabled);
		addActor(leftSquareBkg);

		leftIcon = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelPostOfficeBuyGemsIcon);
		// The icon is 60% of the slot height and centred in the left square. For example,
		// slotHeight 100 gives a 60x60 icon at (20, 20).
		leftIcon.setSize(slotHeight * 0.6f, slotHeight * 0.6f);
		leftIcon.setX(slotHeight * 0.5f - leftIcon.getWidth() * 0.5f);
		leftIcon.setY(slotHeight * 0.5f - leftIcon.getHeight() * 0.5f);
		leftIcon.setTouchable(Touchable.disabled);
		addActor(leftIcon);

		Label.LabelStyle labelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE);

		rightTextLabel = new Label(airportGame.translationManager.getPostcardOpenBuyGems(), labelStyle);
		// The label is 75% as wide as the space right of the icon, and a quarter of the slot
		// height. Its centre sits halfway between the icon's right edge and the slot's right edge.
		// For example, width 500 and icon right 80 give width 315, centred at 290, so x is 132.5.
		rightTextLabel.setSize((getWidth() - leftIcon.getRight()) * 0.75f, getHeight() * 0.25f);
		rightTextLabel.setX((getWidth() + leftIcon.getRight()) * 0.5f - rightTextLabel.getWidth() * 0.5f);
		rightTextLabel.setY(getHeight() * 0.5f - rightTextLabel.getHeight() * 0.5f);
		rightTextLabel.setAlignment(Align.center);
		rightTextLabel.setTouchable(Touchable.disabled);
		airportGame.setLabelMaximumFontScale(rightTextLabel, 1.4f);
		addActor(rightTextLabel);

		this.addListener(new ClickListener() {
			@Override public void clicked(InputEvent event, float x, float y) {
				airportGame.soundManager.playButtonSound();
				parentPanel.screenMatchHud.showPanelGemsShop(true);
			}
		});


	}

}
