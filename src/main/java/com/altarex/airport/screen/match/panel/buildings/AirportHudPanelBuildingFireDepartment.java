/*
 * Builds the fire department building panel with two module buttons placed over the center
 * building image: module 1 for the extra car and module 0 for the base car. A click plays the
 * button sound and opens the base class's info block for that module. refreshCenterImage rebuilds
 * the floor and roof image pair from the building's type and current module levels. It then
 * rebuilds both button styles so they match those levels.
 */
package com.altarex.airport.screen.match.panel.buildings;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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

public class AirportHudPanelBuildingFireDepartment extends AirportHudPanelBuildingBase {

	/**
	 * The module index used for each button here must match the one passed to
	 * buildModuleButtonStyle in refreshCenterImage.
	 */
	private final Button centerBlockBuildOrInfoBtnBaseFasterCar; 
	private final Image centerBlockBuildOrInfoBtnBaseFasterCarBkg; 
	private final Button centerBlockBuildOrInfoBtnExtraCar;
	private final Image centerBlockBuildOrInfoBtnExtraCarBkg; 
	
	public AirportHudPanelBuildingFireDepartment(final AirportScreenMatchHud screenMatchHudParam, final AirportScreenMatch screenMatchParam, final AirportObjectBuilding refBuildingParam) {
		super(screenMatchHudParam, screenMatchParam, refBuildingParam, AirportHudPanelType.FIRE_DEPARTMENT, AirportBuildingType.FIREDEPARTMENT);
		
		// Positions are fractions of the center image group, and both X and Y offsets scale with
		// the group's width. With group x 10, y 20, width 200 and button size 40, the extra car
		// button lands at (120, 50) and the base button at (90, 126).
		final float extraCarFactorX = 0.65f;
		final float extraCarFactorY = 0.25f;
		final float baseFactorX = 0.50f;
		final float baseFactorY = 0.63f;
		
		//extra car button 
		centerBlockBuildOrInfoBtnExtraCar = new Button( buildModuleButtonStyle(1) );
		centerBlockBuildOrInfoBtnExtraCar.setSize(infoButtonSize, infoButtonSize);
		centerBlockBuildOrInfoBtnExtraCar.setX( centerBlockBuildingImageGroup.getX() + (centerBlockBuildingImageGroup.getWidth() * extraCarFactorX) - (infoButtonSize * 0.5f) );
		centerBlockBuildOrInfoBtnExtraCar.setY( centerBlockBuildingImageGroup.getY() + (centerBlockBuildingImageGroup.getWidth() * extraCarFactorY) - (infoButtonSize * 0.5f) );
		centerBlockBuildOrInfoBtnExtraCar.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				airportGame.soundManager.playButtonSound();
				showInfoBlockForModule(1, centerBlockBuildOrInfoBtnExtraCar);
			}
		});
		
		// The extra car button is added before the base button, so where they overlap the base
		// button draws on top.
		centerBlockBuildOrInfoBtnExtraCarBkg = addModuleSelectedBkgImageFor(centerBlockBuildOrInfoBtnExtraCar);
		addActor(centerBlockBuildOrInfoBtnExtraCar);
		
		//base car button
		centerBlockBuildOrInfoBtnBaseFasterCar = new Button( buildModuleButtonStyle(0) );
		centerBlockBuildOrInfoBtnBaseFasterCar.setSize(infoButtonSize, infoButtonSize);
		centerBlockBuildOrInfoBtnBaseFasterCar.setX( centerBlockBuildingImageGroup.getX() + (centerBlockBuildingImageGroup.getWidth() * baseFactorX) - (infoButtonSize * 0.5f) );
		centerBlockBuildOrInfoBtnBaseFasterCar.setY( centerBlockBuildingImageGroup.getY() + (centerBlockBuildingImageGroup.getWidth() * baseFactorY) - (infoButtonSize * 0.5f) );
		centerBlockBuildOrInfoBtnBaseFasterCar.addListener(new ClickListener() {
			@Override
			public void clicked(final InputEvent event, final float x, final float y) {
				airportGame.soundManager.playButtonSound();
				showInfoBlockForModule(0, centerBlockBuildOrInfoBtnBaseFasterCar);
			}
		});
		
		centerBlockBuildOrInfoBtnBaseFasterCarBkg = addModuleSelectedBkgImageFor(centerBlockBuildOrInfoBtnBaseFasterCar);
		addActor(centerBlockBuildOrInfoBtnBaseFasterCar);
	}
	
	@Override
	protected void refreshCenterImage() {
		// Removes the previous images so repeated refreshes do not stack copies.
		centerBlockBuildingImageGroup.clear();
		
		//center image
		final TextureAtlas.AtlasRegion centerImageFloorTex = airportGame.texManager.getBuildingTextureFromType( refBuilding.buildingType, refBuilding.currentModuleLevels );
		final TextureAtlas.AtlasRegion centerImageRoofTex = airportGame.texManager.getBuildingRoofTextureFromType( refBuilding.buildingType, refBuilding.currentModuleLevels );
		
		// Fits the texture into the group while keeping its aspect ratio. It starts at full
		// height, and if the width overflows it clamps the width and recomputes the height. For
		// example, a 200x100 group with ratio 0.25 gives width 400, which clamps to 200 with
		// height 50.
		float imageHeight = centerBlockBuildingImageGroup.getHeight();
		float imageWidth = imageHeight / AirportUtil.getHeightToWidthRatio(centerImageFloorTex);
		if( imageWidth > centerBlockBuildingImageGroup.getWidth() ) {
			imageWidth = centerBlockBuildingImageGroup.getWidth();
			imageHeight = imageWidth * AirportUtil.getHeightToWidthRatio(centerImageFloorTex);
		}

		final Image centerImageFloor = new Image(centerImageFloorTex);
		centerImageFloor.setSize(imageWidth, imageHeight);
		centerImageFloor.setX( centerBlockBuildingImageGroup.getWidth() * 0.5f - imageWidth * 0.5f );
		centerImageFloor.setY( centerBlockBuildingImageGroup.getHeight() * 0.5f - imageHeight * 0.5f );
		centerBlockBuildingImageGroup.addActor(centerImageFloor);
		
		// The roof shares the floor's size and centered position and is added after it, so it
		// draws over the floor.
		final Image centerImageRoof = new Image(centerImageRoofTex);
		centerImageRoof.setSize(imageWidth, imageHeight);
		centerImageRoof.setX( centerBlockBuildingImageGroup.getWidth() * 0.5f - imageWidth * 0.5f );
		centerImageRoof.setY( centerBlockBuildingImageGroup.getHeight() * 0.5f - imageHeight * 0.5f );
		centerBlockBuildingImageGroup.addActor(centerImageRoof);
		
		// New styles make the buttons reflect the module levels just used for the textures.
		centerBlockBuildOrInfoBtnBaseFasterCar.setStyle( buildModuleButtonStyle(0) );
		centerBlockBuildOrInfoBtnExtraCar.setStyle( buildModuleButtonStyle(1) );
	}
	
}
