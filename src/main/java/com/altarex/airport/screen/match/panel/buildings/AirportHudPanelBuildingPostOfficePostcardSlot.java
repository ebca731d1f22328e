/*
 * Builds one row of the post office postcard list for a single postcard type. The constructor
 * works out the money and gem prices and lays out the icon, prices, name and a two-image right
 * button. It then decides whether the postcard can be bought and hides the price rows when it
 * can't. Touch callbacks swap the pressed and unpressed button images. A click records return
 * state in currentMatch and opens the postcard info panel. Prices, colours and buyability are
 * worked out once, at construction.
 */
package com.altarex.airport.screen.match.panel.buildings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportPostcardInfo;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.screen.others.AirportHudPostcardIcon;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPanelBuildingPostOfficePostcardSlot extends Group {

	private final AirportGame airportGame = AirportGame.getInstance();

	private final AirportHudPanelBuildingPostOffice parentPanel;

	private final Image bkgImage;

	private final Image leftSquareBkg;
	private final AirportHudPostcardIcon postcardIcon;
	private final Label priceMoneyLabel;
	private final Label priceGemLabel;
	private final Image btnExpandPressed;
	private final Image btnExpandUnpressed;
	public final Label postcardNameLabel;

	public final AirportPostcardType postcardType;
	public final int postcardPriceMoney, postcardPriceGems;
	/**
	 * This is set only at the end of the constructor, and isPostcardInEffectCantBuy returns its
	 * inverse.
	 */
	private boolean canBeBought;

	public AirportHudPanelBuildingPostOfficePostcardSlot(AirportHudPanelBuildingPostOffice parentPanelParam, AirportPostcardType postcardTypeParam, float slotWidth, float slotHeight) {
		super();
		parentPanel = parentPanelParam;
		postcardType = postcardTypeParam;

		float globalMultiplierForPostcards = airportGame.currentMatch.getGlobalPriceModifiersForPostcard();

		int postcardPriceMoneyBaseModifiedInEffects = airportGame.postcardManager.getBasePostcardPrice(postcardType, true);
		// Each price is the postcardManager base price (true for money, false for gems) times the
		// match-wide postcard multiplier, rounded up. For example, 101 * 0.9 = 90.9 becomes 91,
		// and 150 * 0.9 stays 135.
		int postcardPriceMoneyBaseModifiedGlobally = (int) Math.ceil(postcardPriceMoneyBaseModifiedInEffects * globalMultiplierForPostcards);
		int postcardPriceGemBaseModifiedInEffects = airportGame.postcardManager.getBasePostcardPrice(postcardType, false);
		int postcardPriceGemBaseModifiedGlobally = (int) Math.ceil(postcardPriceGemBaseModifiedInEffects * globalMultiplierForPostcards);

		postcardPriceMoney = postcardPriceMoneyBaseModifiedGlobally;
		postcardPriceGems = postcardPriceGemBaseModifiedGlobally;

		setSize(slotWidth, slotHeight);

		bkgImage = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelResearchSlotBkg);
		bkgImage.setSize(getWidth(), getHeight());
		addActor(bkgImage);

		leftSquareBkg = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelResearchSlotLeftSquare);
		leftSquareBkg.setSize(slotHeight, slotHeight);
		leftSquareBkg.setTouchable(Touchable.disabled);
		addActor(leftSquareBkg);

		postcardIcon = new AirportHudPostcardIcon(airportGame, parentPanel.screenMatch, postcardType, slotHeight * 0.8f);
		postcardIcon.setX(leftSquareBkg.getWidth() * 0.5f - postcardIcon.getWidth() * 0.5f);
		postcardIcon.setY(leftSquareBkg.getHeight() * 0.5f - postcardIcon.getHeight() * 0.5f);
		addActor(postcardIcon);

		Label.LabelStyle labelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE);

		Image priceMoneyIcon = new Image(airportGame.texManager.matchHudNewMoneyIconWithoutShadow);
		priceMoneyIcon.setSize(leftSquareBkg.getHeight() * 0.25f, leftSquareBkg.getHeight() * 0.25f);
		// Both price icons sit at 40% of the slot height, centred at fixed fractions of the width.
		// For example, width 900 puts the money icon's centre at x 255 and the gem icon's centre
		// at x 425.
		priceMoneyIcon.setX(getWidth() * 0.28333333f - priceMoneyIcon.getWidth() * 0.5f);
		priceMoneyIcon.setY(getHeight() * 0.4f - priceMoneyIcon.getHeight() * 0.5f);
		priceMoneyIcon.setTouchable(Touchable.disabled);
		addActor(priceMoneyIcon);

		Image priceGemIcon = new Image(airportGame.texManager.matchHudNewGemIconWithoutShadow);
		priceGemIcon.setSize(leftSquareBkg.getHeight() * 0.25f, leftSquareBkg.getHeight() * 0.25f);
		priceGemIcon.setX(getWidth() * 0.4722222f - priceGemIcon.getWidth() * 0.5f);
		priceGemIcon.setY(getHeight() * 0.4f - priceGemIcon.getHeight() * 0.5f);
		priceGemIcon.setTouchable(Touchable.disabled);
		addActor(priceGemIcon);

		// The check is inclusive, so a price equal to the current cash or gem count counts as
		// affordable and shows green. The colour is not refreshed if balances change later.
		boolean isEnoughMoneyForPostcard = postcardPriceMoney <= airportGame.currentMatch.currentCash;
		boolean isEnoughGemsForPostcard = postcardPriceGems <= airportGame.gemsManager.getCountOfGems();

		priceMoneyLabel = new Label("" + postcardPriceMoney, labelStyle);
		// The money label fills 90% of the gap between the money icon's right edge and the gem
		// icon's left edge. That keeps a long number from running into the gem icon.
		priceMoneyLabel.setSize((priceGemIcon.getX() - priceMoneyIcon.getRight()) * 0.9f, priceMoneyIcon.getHeight());
		priceMoneyLabel.setX(priceMoneyIcon.getRight() + priceMoneyIcon.getWidth() * 0.2f);
		priceMoneyLabel.setY(priceMoneyIcon.getY() + priceMoneyIcon.getHeight() * 0.5f - priceMoneyLabel.getHeight() * 0.5f);
		priceMoneyLabel.setAlignment(Align.left);
		airportGame.setLabelMaximumFontScale(priceMoneyLabel, 1.0f);
		priceMoneyLabel.setTouchable(Touchable.disabled);
		priceMoneyLabel.setColor(isEnoughMoneyForPostcard ? Color.GREEN : Color.RED);
		addActor(priceMoneyLabel);

		priceGemLabel = new Label("" + postcardPriceGems, labelStyle);
		priceGemLabel.setSize(leftSquareBkg.getWidth() * 0.4f, priceGemIcon.getHeight());
		priceGemLabel.setX(priceGemIcon.getRight() + priceGemIcon.getWidth() * 0.2f);
		priceGemLabel.setY(priceGemIcon.getY() + priceGemIcon.getHeight() * 0.5f - priceGemLabel.getHeight() * 0.5f);
		priceGemLabel.setAlignment(Align.left);
		airportGame.setLabelMaximumFontScale(priceGemLabel, 1.0f);
		priceGemLabel.setTouchable(Touchable.disabled);
		priceGemLabel.setColor(isEnoughGemsForPostcard ? Color.GREEN : Color.RED);
		addActor(priceGemLabel);

		postcardNameLabel = new Label(airportGame.translationManager.getPostcardName(postcardType), labelStyle);
		postcardNameLabel.setSize((getWidth() - leftSquareBkg.getRight()) * 0.9f, getHeight() * 0.5f);
		postcardNameLabel.setX(leftSquareBkg.getWidth() * 1.2f);
		postcardNameLabel.setY(getHeight() * 0.66f - postcardNameLabel.getHeight() * 0.5f);
		postcardNameLabel.setAlignment(Align.left);
		airportGame.setLabelMaximumFontScale(postcardNameLabel, 1.0f);
		postcardNameLabel.setTouchable(Touchable.disabled);
		addActor(postcardNameLabel);

		// The right button is about 14.8% of the slot width. Its height keeps the aspect ratio of
		// frame 0, and both frames share that size and sit flush at the right edge with y 0.
		float rightButtonWidth = slotWidth * 0.14777778f;
		float rightButtonHeight = rightButtonWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelResearchSlotRightBtn
			.get(0));
		btnExpandPressed = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelResearchSlotRightBtn.get(1));
		btnExpandPressed.setSize(rightButtonWidth, rightButtonHeight);
		btnExpandPressed.setX(getWidth() - btnExpandPressed.getWidth());
		btnExpandPressed.setTouchable(Touchable.disabled);
		addActor(btnExpandPressed);

		btnExpandUnpressed = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelResearchSlotRightBtn.get(0));
		btnExpandUnpressed.setSize(rightButtonWidth, rightButtonHeight);
		btnExpandUnpressed.setX(getWidth() - btnExpandUnpressed.getWidth());
		btnExpandUnpressed.setTouchable(Touchable.disabled);
		addActor(btnExpandUnpressed);

		// This starts the button in the unpressed state before any touch arrives.
		this.handleTouchUpOrDown(false);

		this.addListener(new ClickListener() {
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				handleTouchUpOrDown(true);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				// After super updates the pressed state, the images follow it. Dragging off the
				// row shows the unpressed image, and dragging back shows the pressed one.
				handleTouchUpOrDown(isPressed());
			}

			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// The image is reset before calling super, because the ClickListener's touchUp can
				// go on to fire clicked.
				handleTouchUpOrDown(false);
				super.touchUp(event, x, y, pointer, button);
			}

			@Override public void clicked(InputEvent event, float x, float y) {
				handleTouchUpOrDown(false);
				handleSlotClicked();
			}
		});

		//set status
		canBeBought = true;
		AirportPostcardInfo postcardInfo = airportGame.postcardManager.getPostcardInfo(postcardType);
		if (postcardInfo == null) {
			Gdx.app.log(getClass().getName(), "AirportHudPanelBuildingPostOfficeScrollSlot: NULL postcard info??");
			canBeBought = false;
		}
		else if (postcardInfo.isPermanent()) {
			boolean hasThisPermanentPostcardInAirports = airportGame.postcardManager.getCountOfOwnedPostcards(postcardType) >= 1;
			boolean isThisPermanentPostcardInEffectOnThisAirport = airportGame.postcardManager.isPostcardInEffect(postcardType);
			if (hasThisPermanentPostcardInAirports || isThisPermanentPostcardInEffectOnThisAirport) {
				canBeBought = false;
			}
		}

		// Each price pair is shown only when the postcard can be bought and that price is above
		// zero. For example, a gem price of 0 hides just the gem icon and label.
		priceMoneyIcon.setVisible(canBeBought && postcardPriceMoney > 0);
		priceMoneyLabel.setVisible(canBeBought && postcardPriceMoney > 0);
		priceGemIcon.setVisible(canBeBought && postcardPriceGems > 0);
		priceGemLabel.setVisible(canBeBought && postcardPriceGems > 0);
	}

	private void handleTouchUpOrDown(boolean isTouchDown) {
		if (btnExpandPressed != null) {
			btnExpandPressed.setVisible(isTouchDown);
			btnExpandUnpressed.setVisible(!isTouchDown);
		}
	}

	private void handleSlotClicked() {
		airportGame.soundManager.playButtonSound();
		// Before switching panels, this writes a return flag and the list's current vertical
		// scroll percent into currentMatch.
		airportGame.currentMatch.hudHelperReturnToPostOfficePanel = true;
		airportGame.currentMatch.hudHelperReturnToPostOfficePanelScrollFactorY = parentPanel.postcardListScrollContainer.getScrollPercentY();
		parentPanel.screenMatchHud.showPanelPostcardInfo(postcardType, null, true);
	}

	/**
	 * This returns true whenever canBeBought is false, which includes the missing-info case as
	 * well as owned or active permanent postcards.
	 */
	public boolean isPostcardInEffectCantBuy() {
		return !canBeBought;
	}

}
