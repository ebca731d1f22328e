/*
 * Builds one row of the bottom-bar help list. A background stretched over the whole slot sits
 * behind an icon fitted into a square header area on the left, with a bold title above wrapped
 * body text to its right. Both texts are fetched from the translation manager for the element
 * type, using true for the title and false for the body. The caller sets the size, and the
 * constructor lays out every child once in slot-local coordinates.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportHelpMainButtonsElementType;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPanelHelpMainButtonsScrollSlot extends Group {

	/**
	 * Shared game singleton, used for textures, fonts, translations and font scale.
	 */
	private final AirportGame airportGame = AirportGame.getInstance();
	
	private final AirportHudPanelHelpMainButtons parentPanel;
	private final AirportHelpMainButtonsElementType helpElementType;
	
	private final Image bkgImage;
	private final Image leftIcon;
	private final Label slotTitleLabel;
	private final Label slotBodyLabel;
	
	
	public AirportHudPanelHelpMainButtonsScrollSlot(AirportHudPanelHelpMainButtons parentPanelParam, float elemsWidth, float elemsHeight, 
			AirportHelpMainButtonsElementType helpElementTypeParam) {
		
		parentPanel = parentPanelParam;
		helpElementType = helpElementTypeParam;
		
		this.setSize(elemsWidth, elemsHeight);
		
		bkgImage = new Image(airportGame.texManager.getHelpMainButtonsDataPack().slotBkg);
		bkgImage.setSize(this.getWidth(), this.getHeight());
		this.addActor(bkgImage);
		
		final TextureAtlas.AtlasRegion iconTex = airportGame.texManager.getHelpMainButtonsDataPack().getElementIcon(helpElementType);
		// The header is a square area whose side is 80% of the slot height; the text column starts
		// after it.
		final float iconHeaderSlotWidth = this.getHeight() * 0.80f;
		// The icon is first fitted to 60% of the header by width. If that makes it taller than
		// wide, it is refitted by height, so its larger side is always 60% of the header. For
		// example, with a header of 100 and a ratio of 1.5, it starts at 60 by 90 and becomes 40
		// by 60.
		float iconWidth = iconHeaderSlotWidth * 0.6f;
		float iconHeight = iconWidth * AirportUtil.getHeightToWidthRatio(iconTex);
		if (iconHeight > iconWidth) {
			iconHeight = iconHeaderSlotWidth * 0.6f;
			iconWidth = iconHeight / AirportUtil.getHeightToWidthRatio(iconTex);
		}
		leftIcon = new Image(iconTex);
		leftIcon.setSize(iconWidth, iconHeight);
		// The icon is centred horizontally in the header and vertically in the slot.
		leftIcon.setX(0.5f * iconHeaderSlotWidth - leftIcon.getWidth() * 0.5f);
		leftIcon.setY(this.getHeight() * 0.5f - leftIcon.getHeight() * 0.5f);
		this.addActor(leftIcon);
		
		final String slotTitleText = airportGame.translationManager.getBottomBarHelpPanelText(helpElementType, true);
		Label.LabelStyle labelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE);
		slotTitleLabel = new Label(slotTitleText, labelStyle);
		// The title box is 30% of the slot height and centred at 80%, so it spans 65% to 95%. The
		// body box below is 70% high and centred at 35%, so it spans 0 to 70%, slightly
		// overlapping the title.
		slotTitleLabel.setSize((this.getWidth() - iconHeaderSlotWidth) * 0.8f, this.getHeight() * 0.30f);
		// Both texts start 15% of a header width past the header's right edge.
		slotTitleLabel.setX(1.15f * iconHeaderSlotWidth);
		slotTitleLabel.setY(this.getHeight() * 0.80f - slotTitleLabel.getHeight() * 0.5f);
		slotTitleLabel.setAlignment(Align.left);
		airportGame.setLabelMaximumFontScale(slotTitleLabel, 1.20f);
		this.addActor(slotTitleLabel);
		
		final String slotBodyText = airportGame.translationManager.getBottomBarHelpPanelText(helpElementType, false);
		labelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
		slotBodyLabel = new Label(slotBodyText, labelStyle);
		slotBodyLabel.setSize((this.getWidth() - iconHeaderSlotWidth) * 0.90f, this.getHeight() * 0.70f);
		slotBodyLabel.setX(1.15f * iconHeaderSlotWidth);
		slotBodyLabel.setY(this.getHeight() * 0.35f - slotBodyLabel.getHeight() * 0.5f);
		slotBodyLabel.setAlignment(Align.left);
		slotBodyLabel.setWrap(true);
		// Unlike the title, the body gets a fixed scale from the base font scale and wraps within
		// 90% of the width right of the header.
		slotBodyLabel.setFontScale(airportGame.baseFontScale * 1.05f);
		this.addActor(slotBodyLabel);
		
	}
	
	
}
