/*
 * Builds a modal tutorial panel from one tutorial step's data, with a title, an optional icon, a
 * subtitle, a separator, body text and a dismiss button. Each element's Y position comes from the
 * element above it, except the button, which is anchored near the bottom, and the body, which
 * fills the space between the separator and the button, so the construction order matters. The
 * button appears only after a delay; clicking it asks the HUD to close the visible modal panel,
 * and the close hook then records in the current match's tutorial flow that the panel was closed.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.entity.AirportTutorialStepData;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.others.AirportButtonWithText;
import com.altarex.airport.screen.others.AirportOnClickHandler;
import com.altarex.airport.screen.others.AirportTitleBlueWithBackground;
import com.altarex.airport.util.AirportUtil;

/** Fullscreen panel used to display a tutorial step */
public class AirportHudPanelTutorialFullscreen extends AirportHudPanel {

	private final AirportTutorialStepData stepData;

	private final AirportTitleBlueWithBackground topBlockTitle;
	private final Image titleIcon;
	private final Label subtitleLabel;
	private final Image horizSeparator;
	private final AirportButtonWithText tutorialButton;
	private final Label bodyLabel;

	public AirportHudPanelTutorialFullscreen(AirportScreenMatchHud screenMatchHudParam, AirportScreenMatch screenMatchParam, final AirportTutorialStepData stepDataParam) {
		super(screenMatchHudParam, screenMatchParam, AirportHudPanelType.TUTORIAL_FULLSCREEN);
		stepData = stepDataParam;

		//block title
		topBlockTitle = new AirportTitleBlueWithBackground(
				airportGame, screenMatch,
				airportGame.translationManager.getTutorialPanelTitle(stepData.stepType),
				0, getHeight());
		addActor(topBlockTitle);

		//step icon
		TextureAtlas.AtlasRegion iconTex = airportGame.texManager.getTutorialDataPack().getIconTexture(stepData.stepType);
		// The icon is 17% of the panel height and its bottom sits 1.1 icon heights below the
		// title's Y, leaving a gap of 0.1 icon heights; with a panel height of 1000 the icon is
		// 170 tall and its Y is the title's Y minus 187.
		float iconHeight = getHeight() * 0.17f;
		float iconPosY = topBlockTitle.getY() - iconHeight * 1.1f;
		if (iconTex != null) {
			// Dividing by the height-to-width ratio keeps the texture's aspect ratio; a ratio of
			// 0.5 with a height of 170 gives a width of 340.
			float iconWidth = iconHeight / AirportUtil.getHeightToWidthRatio(iconTex);
			titleIcon = new Image(iconTex);
			titleIcon.setSize(iconWidth, iconHeight);
			titleIcon.setX(getWidth() * 0.5f - iconWidth * 0.5f);
			titleIcon.setY(iconPosY);
			addActor(titleIcon);
		} else {
			// When the texture is missing, titleIcon stays null, but iconPosY was already
			// computed, so the subtitle and everything below keep the same positions as if the
			// icon were shown.
			Gdx.app.log(AirportHudPanelTutorialFullscreen.class.getName(), "AirportHudPanelTutorialFullscreen: ERROR pack not loaded");
			titleIcon = null;
		}

		//subtitle
		Label.LabelStyle labelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE);
		subtitleLabel = new Label(stepData.fullscreenPanelSubtitle, labelStyle);
		subtitleLabel.setSize(getWidth() * 0.8f, getHeight() * 0.1f);
		subtitleLabel.setX(getWidth() * 0.5f - subtitleLabel.getWidth() * 0.5f);
		// The subtitle box sits 1.1 of its own heights below the icon's bottom edge, leaving a gap
		// of 0.1 subtitle heights.
		subtitleLabel.setY(iconPosY - subtitleLabel.getHeight() * 1.1f);
		subtitleLabel.setAlignment(Align.center);
		subtitleLabel.setWrap(true);
		subtitleLabel.setFontScale(airportGame.baseFontScale * 1.3f);
		addActor(subtitleLabel);

		//horizontal separator
		float horizSepWidth = getWidth() * (1f / 6f);
		// The separator is a sixth of the panel width, and its height is half of what the
		// texture's aspect ratio would give for that width.
		float horizSepHeight = horizSepWidth * 0.5f * AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudHorizSeparator);
		horizSeparator = new Image(airportGame.texManager.matchHudHorizSeparator);
		horizSeparator.setSize(horizSepWidth, horizSepHeight);
		horizSeparator.setX(getWidth() * 0.5f - horizSeparator.getWidth() * 0.5f);
		// The separator's Y is placed 10% of the subtitle height below the subtitle's Y.
		horizSeparator.setY(subtitleLabel.getY() - subtitleLabel.getHeight() * 0.1f);
		addActor(horizSeparator);

		//tutorial button
		float tutorialBtnWidth = getWidth() * 0.5f;
		float btnHeightToWidthRatio = AirportUtil.getHeightToWidthRatio(airportGame.texManager.commonNewTextButton.get(0));
		tutorialButton = new AirportButtonWithText(airportGame.translationManager.getButtonLabel(stepData.buttonType),
				null, airportGame.texManager.commonNewTextButton,
				tutorialBtnWidth, tutorialBtnWidth * btnHeightToWidthRatio,
				0.9f, 0.9f, airportGame.texManager.fontLargeBold, 0.5f, 0.5f, 0.5f);
		tutorialButton.setX(getWidth() * 0.5f - tutorialButton.getWidth() * 0.5f);
		// The button is centred vertically at 10% of the panel height, so its top edge sets the
		// lower bound of the body text.
		tutorialButton.setY(getHeight() * 0.10f - tutorialButton.getHeight() * 0.5f);
		tutorialButton.refLabel.setFontScale(airportGame.baseFontScale * 1.1f);
		// The button starts hidden and a delay-then-visible action sequence shows it after 2.4
		// seconds, so the step cannot be dismissed at once.
		tutorialButton.setVisible(false);
		tutorialButton.addAction(Actions.sequence(
				Actions.delay(2.4f),
				Actions.visible(true)
		));
		tutorialButton.setClickHandler(new AirportOnClickHandler() {
			@Override
			public void handleClick() {
				airportGame.soundManager.playButtonSound();
				screenMatchHud.closeVisibleModalPanel();
			}
		});
		addActor(tutorialButton);

		//body
		Label.LabelStyle bodyLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
		bodyLabel = new Label(stepData.fullscreenPanelTextBody, bodyLabelStyle);
		// The body height is the vertical gap from the button's top up to the separator's Y, so
		// the body fills whatever space the upper elements leave.
		bodyLabel.setSize(getWidth() * 0.8f, horizSeparator.getY() - tutorialButton.getTop());
		bodyLabel.setX(getWidth() * 0.5f - bodyLabel.getWidth() * 0.5f);
		bodyLabel.setY(tutorialButton.getTop());
		bodyLabel.setAlignment(Align.center);
		bodyLabel.setWrap(true);
		bodyLabel.setFontScale(airportGame.baseFontScale * 1.2f);
		addActor(bodyLabel);
	}

	@Override
	public void onPanelClosedInner() {
		// Runs when the panel closes and sets a flag on the current match's tutorial flow
		// recording that the tutorial panel was closed.
		airportGame.currentMatch.tutorialFlow.hasClosedTutorialPanel = true;
	}
}
