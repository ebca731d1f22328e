/*
 * Builds one square gem pack tile, laid out bottom-up: a separator at y 0, then the buy button,
 * the price line, the pack size line and the pack icon. All positions derive from the tile side.
 * getRealHeight reports the icon's top, so the gem shop stacks tiles by the height they use rather
 * than by the full square. The buy button passes the matching purchasable item type to the
 * runtime's IAP purchase call.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportIapPriceInfo;
import com.altarex.airport.model.type.AirportIapPurchasableItemType;
import com.altarex.airport.model.type.AirportShopGemsPackType;
import com.altarex.airport.screen.others.AirportButtonWithText;
import com.altarex.airport.screen.others.AirportOnClickHandler;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPanelGemsShopPackGroup extends Group {

	private final AirportShopGemsPackType gemsPackType;
	private final boolean isLastElem;  
	private final Image packIcon, horizSeparator;
	private final Label packSizeLabel, packPriceLabel;
	private final AirportButtonWithText btnBuy;
	
	
	public AirportHudPanelGemsShopPackGroup(AirportShopGemsPackType gemsPackType, float packSize) {
		this.gemsPackType = gemsPackType;
		this.isLastElem = gemsPackType.isLastPack();
		
		setSize(packSize, packSize);
		
		AirportGame game = AirportGame.getInstance();
		
		float buyWidth = getWidth() * 0.62777776f;
		float horizSepHeight = getHeight() * 0.008888889f;
		float buyHeight = buyWidth * AirportUtil.getHeightToWidthRatio(game.texManager.commonNewTextButton.get(0));
		
		float textHeight = getHeight() * 0.1f;
		float textSpacing = getHeight() * 0.08f;
		
		//pack icon height and position
		float iconHeight = getWidth() * 0.2777778f;
		
		// Worked example with side 100 and a button height-to-width ratio of 0.3: the button is
		// about 18.8 high and sits at about 8.9. The price line is at about 31.5, the size line at
		// 43.5 and the icon at 55.5, so the 27.8-high icon tops out at about 83.3.
		float horizPiecePosY = 0;
		float PosY_buyButton = textSpacing + horizPiecePosY + horizSepHeight;
		float PosY_textLine2 = PosY_buyButton + buyHeight * 1.2f;
		float PosY_textLine1 = PosY_textLine2 + textHeight * 1.2f;
		float PosY_icon = PosY_textLine1 + textHeight * 1.2f;
		
		//if last element, we quit the lower separator a bit
		if(isLastElem) {
			PosY_buyButton -= horizSepHeight;
			PosY_textLine2 -= horizSepHeight;
			PosY_textLine1 -= horizSepHeight;
			PosY_icon -= horizSepHeight;
		}
		
		//the 'small pack' is smaller then the others, so we compensate a bit
		if(gemsPackType == AirportShopGemsPackType.GEMS_PACK_SMALL) {
			iconHeight *= 0.7f;
		}
		
		//icon
		packIcon = new Image(game.texManager.getGemShopDataPack().getIconOfType(gemsPackType));
		packIcon.setSize(iconHeight, iconHeight);
		packIcon.setPosition(getWidth()*0.5f - packIcon.getWidth()*0.5f, PosY_icon);
		addActor(packIcon);
		
		//pack size
		Label.LabelStyle normalLabelStyle = new Label.LabelStyle(game.texManager.fontSmallRegular, Color.WHITE);
		
		packSizeLabel = new Label(game.translationManager.getGemsShopPanelPackSize(gemsPackType), normalLabelStyle);
		packSizeLabel.setSize(getWidth()*0.80f, textHeight);
		packSizeLabel.setX(getWidth()*0.5f - packSizeLabel.getWidth()*0.5f);
		packSizeLabel.setY(PosY_textLine1);
		packSizeLabel.setAlignment(Align.center);
		game.setLabelMaximumFontScale(packSizeLabel, 1.2f);
		addActor(packSizeLabel);
		
		//pack price
		AirportIapPriceInfo packPriceInfo = game.gemsManager.getShopGemPackPriceInUSD(gemsPackType);
		String packPriceValueString = "";
		// When no price info is available, the price text stays empty instead of the build
		// failing.
		if(packPriceInfo != null){
			packPriceValueString = packPriceInfo.priceText;
		}
		
		packPriceLabel = new Label(game.translationManager.getGemsShopPanelPackPrice(packPriceValueString), normalLabelStyle);
		packPriceLabel.setSize(getWidth()*0.80f, textHeight);
		packPriceLabel.setX(getWidth()*0.5f - packPriceLabel.getWidth()*0.5f);
		packPriceLabel.setY(PosY_textLine2);
		packPriceLabel.setAlignment(Align.center);
		game.setLabelMaximumFontScale(packPriceLabel, 1.2f);
		addActor(packPriceLabel);
		
		//buy button
		btnBuy = new AirportButtonWithText(game.translationManager.getGemsShopPanelButtonBuy(), null, game.texManager.commonNewTextButton, buyWidth, buyHeight, 0.8f, 0.8f, game.texManager.fontSmallRegular, 0.5f, 0.5f, 0.5f);
		btnBuy.setX(getWidth()*0.5f - btnBuy.getWidth()*0.5f);
		btnBuy.setY(PosY_buyButton);
		// Sets the buy label to a fixed multiple of the game's base font scale after the button
		// has been built.
		btnBuy.refLabel.setFontScale(game.baseFontScale * 1.7f);
		btnBuy.setClickHandler(new AirportOnClickHandler(){
			
			@Override
			public void handleClick() {
				// Each tap starts a purchase of the item type mapped from this pack type; the tile
				// keeps no purchase state of its own.
				game.runtimeManager.getIapRuntime().buyPurchasableItem(AirportIapPurchasableItemType.fromGemPackType(gemsPackType));
			}
		});
		addActor(btnBuy);
		
		//non-last piece horiz separator
		horizSeparator = new Image(game.texManager.matchHudHorizSeparator);
		horizSeparator.setSize(getWidth()*0.16666667f, horizSepHeight);
		horizSeparator.setX(getWidth()*0.5f - horizSeparator.getWidth()*0.5f);
		horizSeparator.setY(horizPiecePosY);
		horizSeparator.setVisible(!gemsPackType.isLastPack());
		addActor(horizSeparator);
		
	}
	
	/**
	 * The height the tile actually uses, from y 0 to the icon's top, which is less than the square
	 * side. The gem shop uses it both to stack tiles and to size its scroll content.
	 */
	public float getRealHeight() {
		return packIcon.getTop();
	}
}
