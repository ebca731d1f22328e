/*
 * Builds one fixed-size row of a scrolling list. The row has a background that fills it and an
 * icon centred in a left square whose side equals the row height. To the right sit a title label,
 * a money icon and a value label, with both texts taken from the translation manager for one
 * maintenance amount. The constructor places everything once and then calls updateMaintenance.
 * That method rewrites both texts and moves the money icon and value label so they start right
 * after the title's measured text width, and any later change of the amount keeps the same
 * spacing.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPanelExpandTerrainScrollSlot extends Group {

	private final AirportGame airportGame;
	private final AirportHudPanelExpandTerrain parentPanel;
	private final AirportBuildingType refBuildingType;
	private final Image bkgImage, leftIcon, moneyIcon; 
	private final Label rightMaintenanceTitleLabel, rightMaintenanceValueLabel;
	
	public AirportHudPanelExpandTerrainScrollSlot(AirportHudPanelExpandTerrain parentPanelParam, AirportBuildingType refBuildingTypeParam, boolean isTerrainInfo, int maintenanceValue, float elementWidth, float elementHeight) {
		super();
		this.airportGame = AirportGame.getInstance();
		this.parentPanel = parentPanelParam;
		this.refBuildingType = refBuildingTypeParam;
		
		setSize(elementWidth, elementHeight);
		
		
		bkgImage = new Image(airportGame.texManager.getExpandTerrainDataPack().slotBkg);
		bkgImage.setSize(getWidth(), getHeight());
		addActor(bkgImage);
		
		//icon
		TextureAtlas.AtlasRegion iconTex = airportGame.texManager.getBuildBuildingInnerTexture(refBuildingType);
		// Terrain rows ignore the building texture fetched above and show the shared terrain icon
		// instead.
		if(isTerrainInfo) {
			iconTex = airportGame.texManager.getExpandTerrainDataPack().terrainIcon;
		}
		// Fits the icon inside a square of 0.6 row heights while keeping its aspect. With row
		// height 100 and a height-to-width ratio of 2, the first pass gives 60 by 120. That is
		// taller than wide, so the height is clamped to 60 and the width becomes 30.
		float iconWidth = getHeight() * 0.6f;
		float iconHeight = iconWidth * AirportUtil.getHeightToWidthRatio(iconTex);
		if(iconHeight > iconWidth) {
			iconHeight = getHeight() * 0.6f;
			iconWidth = iconHeight / AirportUtil.getHeightToWidthRatio(iconTex);
		}
		leftIcon = new Image(iconTex);
		leftIcon.setSize(iconWidth, iconHeight);
		// Centres the icon within the left square, whose side is the row height, not within the
		// whole row.
		leftIcon.setX(getHeight() * 0.5f - leftIcon.getWidth() * 0.5f);
		leftIcon.setY(getHeight() * 0.5f - leftIcon.getHeight() * 0.5f);
		addActor(leftIcon);
		
		//title maintenance
		Label.LabelStyle maintenanceLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
		rightMaintenanceTitleLabel = new Label(airportGame.translationManager.getExpandPanelElementText(maintenanceValue, true), maintenanceLabelStyle);
		rightMaintenanceTitleLabel.setSize((getWidth() - getHeight()) * 0.3f, getHeight() * 0.5f);
		rightMaintenanceTitleLabel.setX(getHeight() * 1.15f);
		rightMaintenanceTitleLabel.setY(getHeight() * 0.5f - rightMaintenanceTitleLabel.getHeight()*0.5f);
		rightMaintenanceTitleLabel.setAlignment(Align.left);
		airportGame.setLabelMaximumFontScale(rightMaintenanceTitleLabel, 1.2f);
		addActor(rightMaintenanceTitleLabel);
		
		//money icon
		moneyIcon = new Image(airportGame.texManager.matchHudNewMoneyIconWithoutShadow);
		moneyIcon.setSize(getHeight() * 0.3f, getHeight() * 0.3f);
		// This x is only provisional: updateMaintenance, called at the end of the constructor,
		// moves the icon to just after the title's measured text.
		moneyIcon.setX(getHeight() * 0.5f - moneyIcon.getWidth() * 0.5f);
		moneyIcon.setY(rightMaintenanceTitleLabel.getY() + rightMaintenanceTitleLabel.getHeight()*0.5f - moneyIcon.getHeight()*0.5f);
		addActor(moneyIcon);
		
		//value maintenance
		rightMaintenanceValueLabel = new Label(airportGame.translationManager.getExpandPanelElementText(maintenanceValue, false), maintenanceLabelStyle);
		rightMaintenanceValueLabel.setSize((getWidth() - leftIcon.getRight()) * 0.45f, getHeight() * 0.5f);
		rightMaintenanceValueLabel.setX(moneyIcon.getRight() + moneyIcon.getWidth()*0.1f);
		rightMaintenanceValueLabel.setY(rightMaintenanceTitleLabel.getY());
		rightMaintenanceValueLabel.setAlignment(Align.left);
		airportGame.setLabelMaximumFontScale(rightMaintenanceValueLabel, 1.2f);
		addActor(rightMaintenanceValueLabel);
		
		updateMaintenance(maintenanceValue);
	}
	
	/**
	 * Both labels are re-fetched for the new amount, one with the true flag and one with the false
	 * flag. The maximum font scale is reapplied after each setText so it fits the new text.
	 */
	public void updateMaintenance(int maintenanceValue) {
		rightMaintenanceTitleLabel.setText(airportGame.translationManager.getExpandPanelElementText(maintenanceValue, true));
		airportGame.setLabelMaximumFontScale(rightMaintenanceTitleLabel, 1.2f);

		//body
		rightMaintenanceValueLabel.setText(airportGame.translationManager.getExpandPanelElementText(maintenanceValue, false));
		airportGame.setLabelMaximumFontScale(rightMaintenanceValueLabel, 1.2f);

		// Measures the title with parentPanel.screenMatch's glyphLayout. This step must run before
		// the next line, because the value label's x reads the icon's new right edge and adds a
		// gap of 10% of the icon width.
		moneyIcon.setX(rightMaintenanceTitleLabel.getX() + AirportUtil.getSizeOfText(rightMaintenanceTitleLabel, parentPanel.screenMatch.glyphLayout));
		rightMaintenanceValueLabel.setX(moneyIcon.getRight() + moneyIcon.getWidth()*0.1f);
	}
}
