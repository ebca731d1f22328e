/*
 * Shows the airstrip's building panel. The base class sets it up for the airstrip type, and this
 * class adds one info button for module 0 over the building image group. refreshCenterImage
 * redraws that group: it picks the small or big airstrip picture from the main module level, fits
 * it into the group, and draws a dotted centre line along it.
 */
package com.altarex.airport.screen.match.panel.buildings;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPanelBuildingAirstripNew extends AirportHudPanelBuildingBase {

	private final Button centerBlockBuildOrInfoBtnBase;
	private final Image  centerBlockBuildOrInfoBtnBaseBkg;

	public AirportHudPanelBuildingAirstripNew(AirportScreenMatchHud screenMatchHudParam, AirportScreenMatch screenMatchParam, AirportObjectBuilding refBuildingParam) {
		super(screenMatchHudParam, screenMatchParam, refBuildingParam, AirportHudPanelType.AIRSTRIP, AirportBuildingType.AIRSTRIP);
		
		final float baseFactorX = 0.50f;
		final float baseFactorY = 0.50f;
		
		//center - info button base
		centerBlockBuildOrInfoBtnBase = new Button(buildModuleButtonStyle(0));
		centerBlockBuildOrInfoBtnBase.setSize(infoButtonSize, infoButtonSize);
		// The button is centred horizontally on the image group.
		centerBlockBuildOrInfoBtnBase.setX(centerBlockBuildingImageGroup.getX() + centerBlockBuildingImageGroup.getWidth()  * baseFactorX - infoButtonSize * 0.5f);
		centerBlockBuildOrInfoBtnBase.setY(centerBlockBuildingImageGroup.getY() + centerBlockBuildingImageGroup.getWidth() * baseFactorY - infoButtonSize * 0.5f);
		centerBlockBuildOrInfoBtnBase.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				airportGame.soundManager.playButtonSound();
				showInfoBlockForModule(0, centerBlockBuildOrInfoBtnBase);
			}
		});
		centerBlockBuildOrInfoBtnBaseBkg = addModuleSelectedBkgImageFor(centerBlockBuildOrInfoBtnBase);
		addActor(centerBlockBuildOrInfoBtnBase);
	}
	
	@Override
	protected void refreshCenterImage() {
		// Removes the previous picture and dots so that repeated refreshes do not stack actors.
		centerBlockBuildingImageGroup.clear();
		
		//center
		AtlasRegion centerImageTex = airportGame.texManager.matchWorldNewBuildingAirstripSmall;
		// From main module level 2 upward the big airstrip texture and a longer dotted line are
		// used.
		final boolean mainModuleUpgradeAlreadyBuilt = refBuilding.getMainBuildingModuleLevel() >= 2;
		if (mainModuleUpgradeAlreadyBuilt) {
			centerImageTex = airportGame.texManager.matchWorldNewBuildingAirstripBig;
		}

		float imageHeight = centerBlockBuildingImageGroup.getHeight();
		// Fits the picture inside the group while keeping its aspect ratio: height first, then
		// shrinks to the group width if too wide. For a 200x100 group and ratio 0.25, the width
		// 400 is cut to 200 and the height to 50.
		float imageWidth = imageHeight / AirportUtil.getHeightToWidthRatio(centerImageTex);
		if (imageWidth > centerBlockBuildingImageGroup.getWidth()) {
			imageWidth = centerBlockBuildingImageGroup.getWidth();
			imageHeight = imageWidth * AirportUtil.getHeightToWidthRatio(centerImageTex);
		}
		
		final Image centerImage = new Image(centerImageTex);
		centerImage.setSize(imageWidth, imageHeight);
		centerImage.setX(centerBlockBuildingImageGroup.getWidth() * 0.5f - 0.5f * imageWidth);
		centerImage.setY(centerBlockBuildingImageGroup.getHeight() * 0.5f - 0.5f * imageHeight);
		centerBlockBuildingImageGroup.addActor(centerImage);
		
		final float airwaySizeFactor; 
		if (refBuilding.getMainBuildingModuleLevel() >= 2) {
			// Half-length of the dotted line as a fraction of the picture width, so the line spans
			// 98% of the big picture or 66% of the small one.
			airwaySizeFactor = 0.49f;
		}else {
			airwaySizeFactor = 0.33f;
		}
		
		final float startX = centerImage.getX() + centerImage.getWidth() * 0.5f - centerImage.getWidth() * airwaySizeFactor;
		final float endX = centerImage.getX() + centerImage.getWidth() * 0.5f + centerImage.getWidth() * airwaySizeFactor;
		final float posY = centerImage.getY() + centerImage.getHeight() * 0.5f;
		
		final float dotSize = imageWidth * 0.03f;
		final float totalDelta = endX - startX;
		// The number of dots is the span divided by the dot size: 0.66/0.03 gives 22 dots for the
		// small picture and 0.98/0.03 rounds to 33 for the big one.
		final int totalSteps = Math.round(totalDelta / dotSize);
		float posX;
		for (int i = 0; i < totalSteps; i++) {
			// Each dot is centred in its own equal slice of the span, so the first and last dots
			// sit half a slice in from the ends.
			posX = startX + (i + 0.5f) / totalSteps * (endX - startX);
			
			final Image centerAirwayDot = new Image(airportGame.texManager.matchWorldNewAirstripDot);
			centerAirwayDot.setSize(dotSize, dotSize);
			centerAirwayDot.setX(posX - centerAirwayDot.getWidth() * 0.5f);
			centerAirwayDot.setY(posY - centerAirwayDot.getHeight() * 0.5f);
			centerBlockBuildingImageGroup.addActor(centerAirwayDot);
		}
		
		// The button style for module 0 is rebuilt on every refresh, even though the button itself
		// is not in the cleared group.
		centerBlockBuildOrInfoBtnBase.setStyle(buildModuleButtonStyle(0));
	}
	

}
