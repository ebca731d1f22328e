/*
 * Builds the match HUD panel for a fuel tank building. The header shows the current fuel price per
 * gallon, the total discount and a separator, and the center block shows the building image with
 * one module button for module 0. The constructor splits the panel height using the three
 * height-factor overrides. It stacks the header labels downward from the inherited title label,
 * then calls refreshCenterImage. refreshCenterImage redraws the building texture, restyles the
 * module button and refreshes the header text, so prices stay current whenever the image is
 * refreshed.
 */
package com.altarex.airport.screen.match.panel.buildings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPanelBuildingFuelTank extends AirportHudPanelBuildingBase {

	
	//top block - fuel price
	private final Label topBlockCurrentPriceTitleLabel;
	private final Label topBlockFuelPriceLabel;//gallon price and gallon name
	private final Label topBlockCurrentDiscountLabel;//current total discount
	private final Image headerHorizSeparator;
	
	//center block - base selection
	private final Button centerBlockBuildOrInfoBtnBase;
	private final Image centerBlockBuildOrInfoBtnBaseBkg;

	
	@SuppressWarnings("unused")
	public AirportHudPanelBuildingFuelTank(AirportScreenMatchHud screenMatchHudParam, AirportScreenMatch screenMatchParam, AirportObjectBuilding refBuildingParam) {
		super(screenMatchHudParam, screenMatchParam, refBuildingParam, AirportHudPanelType.GAS_TANK, AirportBuildingType.FUELTANK);
		
		// Each block's height is the panel height times its factor, e.g. a 1000-high panel gives
		// header 300, center image 300 and bottom panel 400.
		float heightForTopHeader = getHeight() * getHeightFactorForTopHeader();
		float heightForCenterImage = getHeight() * getHeightFactorForCenterImage();
		float heightForBottomPanel = getHeight() * getHeightFactorForBottomPanel();
		
		float blockTopHeaderMaxY = getHeight();
		// Blocks stack from the top: with a 1000-high panel the header spans 1000 to 700, the
		// center image 700 to 400 and the bottom panel 400 to 0.
		float blockCenterImageMaxY = blockTopHeaderMaxY - heightForTopHeader;
		float blockBottomPanelMaxY = blockCenterImageMaxY - heightForCenterImage;
		float blockCenterImageMiddleY = (blockCenterImageMaxY + blockBottomPanelMaxY) / 2f;
		
		
		// *************** TOP HEADER *****************
		float topHeaderHeightForTitle = 0.25f * heightForTopHeader;
		// The four header shares sum to 1.0; with a 300-high header they give 75, 45, 135 and 45.
		float topHeaderHeightForCurrentPrice = 0.15f * heightForTopHeader;
		float topHeaderHeightForFuelIconAndPrice = 0.45f * heightForTopHeader;
		float topHeaderHeightForDiscount = 0.15f * heightForTopHeader;

		
		//fuel/gallon price Title
		topBlockCurrentPriceTitleLabel = new Label(airportGame.translationManager.getFuelTankPanelCurrentPriceTitle(), new LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
		// Height is 80% of the current-price share (36 for a 45 share); the next two labels reuse
		// the same height.
		topBlockCurrentPriceTitleLabel.setSize(getWidth() * 0.80f, 0.80f * topHeaderHeightForCurrentPrice);//keep height fixed/ the value here
		topBlockCurrentPriceTitleLabel.setX(getWidth() * 0.5f - topBlockCurrentPriceTitleLabel.getWidth() * 0.5f);
		// Placed 1.7 label heights below the inherited title label, and each later label is
		// chained 1.4 heights below the one above, so moving the title moves the whole header
		// stack.
		topBlockCurrentPriceTitleLabel.setY(topBlockTitle.getY() - (topBlockCurrentPriceTitleLabel.getHeight() * 1.7f));
		topBlockCurrentPriceTitleLabel.setAlignment(Align.center);
		airportGame.setLabelMaximumFontScale(topBlockCurrentPriceTitleLabel, 1.2f);
		addActor(topBlockCurrentPriceTitleLabel);

		//fuel icon + gallon price + gallon name
		//fuel icon
		float fuelIconSize = topHeaderHeightForFuelIconAndPrice * 0.80f;
		float fuelIconAndPriceY = blockTopHeaderMaxY - topHeaderHeightForTitle - topHeaderHeightForCurrentPrice 
				- (0.5f * topHeaderHeightForFuelIconAndPrice);
		
		//gallon price + gallon name text
		topBlockFuelPriceLabel = new Label("$" + AirportUtil.formatDecimal(airportGame.currentMatch.getFinalFuelBlockPrice(), 2) + " / " + airportGame.translationManager.getFuelGallonName(), 
				new LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
		topBlockFuelPriceLabel.setSize(getWidth() * 0.80f , 0.80f *  topHeaderHeightForCurrentPrice);//keep height fixed/ the value here
		topBlockFuelPriceLabel.setX(getWidth() * 0.5f - topBlockFuelPriceLabel.getWidth() * 0.5f);
		topBlockFuelPriceLabel.setY(topBlockCurrentPriceTitleLabel.getY() - (topBlockFuelPriceLabel.getHeight() * 1.4f));
		topBlockFuelPriceLabel.setAlignment(Align.center);
		airportGame.setLabelMaximumFontScale(topBlockFuelPriceLabel, 1.2f);
		addActor(topBlockFuelPriceLabel);

		
		//total discount from the global fuel price modifiers
		float priceModifierFactor = airportGame.currentMatch.getGlobalPriceModifiersForFuelRefillBlock();
		// The cast truncates toward zero, e.g. a factor of 0.857 gives 85 and a discount of 15. A
		// factor above 1 gives a negative discount, e.g. 1.1 gives -10.
		int priceModifierPercent = (int) (priceModifierFactor * 100f);
		int totalDiscount = (100 - priceModifierPercent);
		topBlockCurrentDiscountLabel = new Label(airportGame.translationManager.getBuildingFuelTankTotalDiscount(totalDiscount), 
				new LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
		topBlockCurrentDiscountLabel.setSize(getWidth() * 0.80f, 0.80f * topHeaderHeightForCurrentPrice);//keep height fixed/ the value here
		topBlockCurrentDiscountLabel.setX(getWidth() * 0.5f - topBlockCurrentDiscountLabel.getWidth() * 0.5f);
		topBlockCurrentDiscountLabel.setY(topBlockFuelPriceLabel.getY() - (topBlockCurrentDiscountLabel.getHeight() * 1.4f));
		topBlockCurrentDiscountLabel.setAlignment(Align.center);
		airportGame.setLabelMaximumFontScale(topBlockCurrentDiscountLabel, 1.2f);
		addActor(topBlockCurrentDiscountLabel);
		
		// Width is a fixed fraction of panel width, and height follows the texture's
		// height-to-width ratio so the separator keeps its aspect.
		float horizSeparatorWidth = getWidth() * 0.13148148f;
		float horizSeparatorHeight = horizSeparatorWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudHorizSeparator);
		headerHorizSeparator = new Image(airportGame.texManager.matchHudHorizSeparator);
		headerHorizSeparator.setSize(horizSeparatorWidth, horizSeparatorHeight);
		headerHorizSeparator.setX(getWidth() * 0.5f - (0.5f * horizSeparatorWidth));
		// Sits 0.9 label heights below the bottom of the discount label, just under the header
		// text.
		headerHorizSeparator.setY(topBlockCurrentDiscountLabel.getY() - (topBlockCurrentDiscountLabel.getHeight() * 0.90f));
		addActor(headerHorizSeparator);
		
		
		// *************** CENTER BLOCK *****************
		
		//select building base button
		final float baseFactorX = 0.50f;
		final float baseFactorY = 0.50f;
		centerBlockBuildOrInfoBtnBase = new Button(buildModuleButtonStyle(0));
		centerBlockBuildOrInfoBtnBase.setSize(infoButtonSize, infoButtonSize);
		centerBlockBuildOrInfoBtnBase.setX(centerBlockBuildingImageGroup.getX() + (centerCenterImageSize * baseFactorX) - (infoButtonSize * 0.5f));
		centerBlockBuildOrInfoBtnBase.setY(centerBlockBuildingImageGroup.getY() + (centerCenterImageSize * baseFactorY) - (infoButtonSize * 0.5f));
		// A click plays the button sound, then opens the info block for module 0 anchored to this
		// button.
		centerBlockBuildOrInfoBtnBase.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				airportGame.soundManager.playButtonSound();
				showInfoBlockForModule(0, centerBlockBuildOrInfoBtnBase);
			}
		});
		centerBlockBuildOrInfoBtnBaseBkg = addModuleSelectedBkgImageFor(centerBlockBuildOrInfoBtnBase);
		addActor(centerBlockBuildOrInfoBtnBase);

		
		// Must run after the button is created, since refreshCenterImage restyles it; calling it
		// earlier would hit a null field.
		refreshCenterImage();
	}

	
	/**
	 * Recomputes price and discount exactly as the constructor does, so the header picks up
	 * changes to match prices or modifiers on each center-image refresh.
	 */
	private void refreshHeaderLabels() {
		float priceModifierFactor = airportGame.currentMatch.getGlobalPriceModifiersForFuelRefillBlock();
		int priceModifierPercent = (int) (priceModifierFactor * 100f);
		int totalDiscount = (100 - priceModifierPercent);

		topBlockFuelPriceLabel.setText("$" + AirportUtil.formatDecimal(airportGame.currentMatch.getFinalFuelBlockPrice(), 2) + " / " + airportGame.translationManager.getFuelGallonName());
		topBlockCurrentDiscountLabel.setText(airportGame.translationManager.getBuildingFuelTankTotalDiscount(totalDiscount));
	}
	
	
	//building center image/base/modules image
	@Override
	protected void refreshCenterImage() {
		//update building texture
		centerBlockBuildingImageGroup.clear();
		// The texture depends on the building type and current module levels, so module changes
		// show a different image.
		TextureAtlas.AtlasRegion centerImageTex = airportGame.texManager.getBuildingTextureFromType(refBuilding.buildingType, refBuilding.currentModuleLevels);
		// Fits the image into 80% of the group: height is tried first and width is clamped if it
		// is too wide. For example, a 200x200 group with a ratio of 0.5 gives height 160 and width
		// 320, which is clamped to width 160 and height 80.
		float imageHeight = centerBlockBuildingImageGroup.getHeight() * 0.80f;
		float imageWidth  = imageHeight / AirportUtil.getHeightToWidthRatio(centerImageTex);
		if(imageWidth > centerBlockBuildingImageGroup.getWidth() * 0.80f) {
			imageWidth = centerBlockBuildingImageGroup.getWidth() * 0.80f;
			imageHeight  = imageWidth * AirportUtil.getHeightToWidthRatio(centerImageTex);
		}
		
		Image centerImage = new Image(centerImageTex);
		centerImage.setSize(imageWidth, imageHeight);
		// Centers the image inside the group using the final clamped size.
		centerImage.setX(centerBlockBuildingImageGroup.getWidth() * 0.5f - (imageWidth* 0.5f));
		centerImage.setY(centerBlockBuildingImageGroup.getHeight() * 0.5f - (imageHeight* 0.5f));
		centerBlockBuildingImageGroup.addActor(centerImage);

		//modules/buildings/tiles choose button textures
		centerBlockBuildOrInfoBtnBase.setStyle(buildModuleButtonStyle(0));

		refreshHeaderLabels();
	}


	/**
	 * The three factors sum to 1.0 so the blocks fill the panel height exactly, and the
	 * constructor derives all header layout from the first.
	 */
	@Override
	protected float getHeightFactorForTopHeader() {
		return 0.30f;
	}

	@Override
	protected float getHeightFactorForCenterImage() {
		return 0.30f;
	}
	
	@Override
	protected float getHeightFactorForBottomPanel() {
		// The bottom panel takes the largest share of the height.
		return 0.40f;
	}


}
