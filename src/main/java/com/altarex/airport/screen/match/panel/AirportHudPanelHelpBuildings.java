/*
 * Builds the help panel for one building type. It shows a title with the building's translated
 * name, the building's icon, and a background box holding the wrapped description, with left and
 * right arrow buttons beside the box. The constructor lays these out from top to bottom, and each
 * element's Y is derived from the one placed before it, so the construction order matters. The
 * arrows do not change this panel's type. Each one computes the next or previous type cyclically
 * and passes it to the HUD's showPanelBuildingsHelp.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.others.AirportTitleBlueWithBackground;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPanelHelpBuildings extends AirportHudPanel {

	/**
	 * Final for the panel's lifetime; paging derives the neighbouring type from it instead of
	 * modifying it.
	 */
	private final AirportBuildingType buildingType;
	private final AirportTitleBlueWithBackground topBlockTitle;
	private final Image buildingImage;
	private final Image centerTextBoxBkg;
	
	private final Button btnPrev;
	private final Button btnNext;
	
	private final Label bodyLabel;
	
	public AirportHudPanelHelpBuildings(final AirportScreenMatchHud screenMatchHud, final AirportScreenMatch screenMatchParam, AirportBuildingType buildingTypeParam) {
		super(screenMatchHud, screenMatchParam, AirportHudPanelType.BUILDING_HELP);
		buildingType = buildingTypeParam;
		
		// This style is used for the description body label further down, not for the title block.
		final Label.LabelStyle titleLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
		
		final String title = airportGame.translationManager.getBuildingName(buildingType);
		// The title is anchored at the panel's top (Y equals the panel height), and the icon and
		// box below take their Y from its getY().
		topBlockTitle = new AirportTitleBlueWithBackground(airportGame, screenMatch, title, 0, this.getHeight());
		this.addActor(topBlockTitle);
		
		final TextureAtlas.AtlasRegion buildingIconTex = airportGame.texManager.getHelpBuildingsDataPack().getBuildingIcon(buildingType);
		// The width is a fixed fraction of the panel width, and the height follows the texture's
		// aspect ratio so the icon keeps its proportions. For example, a 900-wide panel gives a
		// width of about 185; with a ratio of 1.2 the height is about 222.
		final float buildImageWidth = 0.20555556f * this.getWidth();
		final float buildImageHeight = buildImageWidth * AirportUtil.getHeightToWidthRatio(buildingIconTex);
		buildingImage = new Image(buildingIconTex);
		buildingImage.setSize(buildImageWidth, buildImageHeight);
		buildingImage.setX(this.getWidth() * 0.5f - buildingImage.getWidth() * 0.5f);
		// Dropping the icon by 1.3 of its height leaves a gap of 0.3 icon heights between the
		// title's Y and the icon's top.
		buildingImage.setY(topBlockTitle.getY() - buildingImage.getHeight() * 1.3f);
		this.addActor(buildingImage);
		
		centerTextBoxBkg = new Image(airportGame.texManager.getHelpBuildingsDataPack().textPanelBkg);
		centerTextBoxBkg.setSize(0.82f * this.getWidth(), 0.515625f * this.getHeight());
		centerTextBoxBkg.setX(this.getWidth() * 0.5f - centerTextBoxBkg.getWidth() * 0.5f);
		// The box's top sits 0.3 icon heights below the icon's bottom, the same gap that is left
		// above the icon.
		centerTextBoxBkg.setY(buildingImage.getY() - buildingImage.getHeight() * 0.3f - centerTextBoxBkg.getHeight());
		this.addActor(centerTextBoxBkg);
		
		// Both arrows take this size, and the width comes from the left arrow's aspect ratio only.
		final float btnsHeight = centerTextBoxBkg.getHeight() * 0.46f;
		final float btnsWidth = btnsHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.commonNewBtnLeftArrow.get(0));
		final TextureRegion arrowLeftReg = airportGame.texManager.commonNewBtnLeftArrow.get(0);
		final TextureRegion arrowLeftRegDown = airportGame.texManager.commonNewBtnLeftArrow.get(1);
		// Frame 0 is the up image and frame 1 is the pressed image; the right arrow below uses the
		// same order.
		btnPrev = new Button(new TextureRegionDrawable(arrowLeftReg), new TextureRegionDrawable(arrowLeftRegDown));
		btnPrev.setSize(btnsWidth, btnsHeight);
		// The button's right edge lands at 1% of its width inside the box's left edge, so it
		// slightly overlaps the box.
		btnPrev.setX(centerTextBoxBkg.getX() - btnPrev.getWidth() * 0.99f);
		btnPrev.setY(centerTextBoxBkg.getY() + centerTextBoxBkg.getHeight() * 0.5f - btnPrev.getHeight() * 0.5f);
		btnPrev.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				airportGame.soundManager.playButtonSound();
				handleChangePage(false);
			}
		});
		this.addActor(btnPrev);
		
		final TextureRegion arrowRightReg = airportGame.texManager.commonNewBtnRightArrow.get(0);
		final TextureRegion arrowRightRegDown = airportGame.texManager.commonNewBtnRightArrow.get(1);
		btnNext = new Button(new TextureRegionDrawable(arrowRightReg), new TextureRegionDrawable(arrowRightRegDown));
		btnNext.setSize(btnsWidth, btnsHeight);
		// Mirrors the left arrow: the button starts 1% of its width inside the box's right edge.
		btnNext.setX(centerTextBoxBkg.getRight() - 0.01f * btnNext.getWidth());
		btnNext.setY(btnPrev.getY());
		btnNext.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				airportGame.soundManager.playButtonSound();
				handleChangePage(true);
			}
		});
		this.addActor(btnNext);
		
		final String text = airportGame.translationManager.getBuildingHelpDescription(buildingType);
		bodyLabel = new Label(text, titleLabelStyle);
		// The label takes 90% of the box in each direction and is centred in it; with wrapping on,
		// long descriptions break within this width.
		bodyLabel.setSize(0.9f * centerTextBoxBkg.getWidth(), centerTextBoxBkg.getHeight() * 0.9f);
		bodyLabel.setX(centerTextBoxBkg.getX() + centerTextBoxBkg.getWidth() * 0.5f - bodyLabel.getWidth() * 0.5f);
		bodyLabel.setY(centerTextBoxBkg.getY() + centerTextBoxBkg.getHeight() * 0.5f - bodyLabel.getHeight() * 0.5f);
		bodyLabel.setAlignment(Align.center);
		bodyLabel.setWrap(true);
		bodyLabel.setFontScale(airportGame.baseFontScale * 1.09f);
		screenMatch.debugShowRectangle(bodyLabel, this);
		this.addActor(bodyLabel);
	}
	
	/**
	 * Steps cyclically through the building types in declaration order. Adding totalTypes before
	 * the modulo keeps the operand non-negative, because Java's % keeps the sign of a negative
	 * left side. For example, with 6 types, going back from ordinal 0 gives (0 - 1 + 6) % 6 = 5,
	 * the last type; going forward from 5 gives (5 + 1 + 6) % 6 = 0.
	 */
	protected void handleChangePage(boolean isNext) {
		final int totalTypes = AirportBuildingType.values().length;
		final int i = isNext ? 1 : -1;
		final AirportBuildingType newBuildingType = AirportBuildingType.values()[(buildingType.ordinal() + i + totalTypes) % totalTypes];
		screenMatch.hud.showPanelBuildingsHelp(newBuildingType);
	}
	
}
