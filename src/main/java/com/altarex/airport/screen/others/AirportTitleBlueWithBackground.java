/*
 * Builds a top-of-screen title banner as one scene2d group: a background image, chosen by screen
 * type, with a centered white label over it. The constructor sizes the group from the screen width
 * and the texture's aspect ratio, then places it horizontally centered with its top edge at
 * parentHeight.
 */
package com.altarex.airport.screen.others;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportScreenType;
import com.altarex.airport.screen.AirportBaseScreen;
import com.altarex.airport.util.AirportUtil;

public class AirportTitleBlueWithBackground extends Group {

	private final Image bkgImage;
	private final Label titleLabel;
	private final AirportBaseScreen parentScreen;
	
	public AirportTitleBlueWithBackground(AirportGame airportGame, AirportBaseScreen parentScreen, String titleString, float maxTopTitleHeight, float parentHeight) {
		this.parentScreen = parentScreen;
		
		TextureAtlas.AtlasRegion sourceTexture;
		// The main menu uses its own background; every other screen type gets the match HUD one.
		if (parentScreen.screenType == AirportScreenType.MAIN_MENU) sourceTexture = airportGame.texManager.mainMenuTitleBkg;
		else sourceTexture = airportGame.texManager.matchHudTitleBkg;
		
		float totalWidth = parentScreen.getScreenWidth() * 0.6481481f;
		
		// Example: screen width 480 gives width about 311.1; a ratio of 0.5 then gives height
		// about 155.6.
		float totalHeight = totalWidth * AirportUtil.getHeightToWidthRatio(sourceTexture);
		// A cap of zero or less disables clamping; clamping leaves the width unchanged, so the
		// background stretches.
		if (maxTopTitleHeight > 0 && totalHeight > maxTopTitleHeight) totalHeight = maxTopTitleHeight;
		
		setSize(totalWidth, totalHeight);
		
		setX(parentScreen.getScreenWidth() * 0.5f - getWidth() * 0.5f);
		setY(parentHeight - getHeight());
		
		bkgImage = new Image(sourceTexture);
		bkgImage.setSize(getWidth(), getHeight());
		addActor(bkgImage);
		
		Label.LabelStyle titleLabelStyle = new Label.LabelStyle(airportGame.texManager.fontLargeBold, Color.WHITE);
		titleLabel = new Label(titleString, titleLabelStyle);
		
		// The label spans 80% of each dimension and is centered, leaving a 10% margin on every
		// side.
		titleLabel.setSize(getWidth() * 0.8f, getHeight() * 0.8f);
		titleLabel.setX(getWidth() * 0.5f - titleLabel.getWidth() * 0.5f);
		titleLabel.setY(getHeight() * 0.5f - titleLabel.getHeight() * 0.5f);
		titleLabel.setAlignment(Align.center);
		airportGame.setLabelMaximumFontScale(titleLabel, 0.95f);
		
		addActor(titleLabel);
	}

}
