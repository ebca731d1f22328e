/*
 * Lays out a one-button dialog on the base background. The layout runs top to bottom: a title near
 * the top, an optional image that fits inside a width and height limit, and a button area at 30%
 * of the background height. A wrapped body label fills the space between the lowest top element
 * and the button area. The constructor only reserves the button area; addCloseButton fills it with
 * a centred OK button whose label has a dark offset shadow, and it returns the dialog for
 * chaining.
 */
package com.altarex.airport.screen.others;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.altarex.airport.AirportGame;
import com.altarex.airport.screen.AirportBaseScreen;
import com.altarex.airport.util.AirportUtil;

public class AirportDialogOneButton extends AirportDialogBase {


	private Button centerBtn;

	public final Label titleLabel;
	private Image subtitleImage;
	protected Group buttonArea;
	public final Label bodyLabel;

	public AirportDialogOneButton(AirportGame airportGameParam, String titleString, String bodyString, TextureRegion centeredImageTex, float maxHeightForImage) {

		// The game's current screen must be an AirportBaseScreen, or this cast fails.
		super(airportGameParam, (AirportBaseScreen) airportGameParam.getScreen());

		final float screenWidth = parentScreen.getScreenWidth();
		final float screenHeight = parentScreen.getScreenHeight();

		final float screenSizeFactor = parentScreen.screenSizeFactor;

		setSize(screenWidth, screenHeight);


		// title
		this.titleLabel = new Label(titleString, new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.BLACK));
		this.titleLabel.setAlignment(Align.center);
		this.titleLabel.setSize(dialogBkg.getWidth() * 0.80f, dialogBkg.getHeight() * 0.16f);
		this.titleLabel.setPosition(dialogBkg.getX() + dialogBkg.getWidth() * (0.5f - 0.005f) - titleLabel.getWidth() / 2f, dialogBkg.getY() + dialogBkg.getHeight() * 0.85f - titleLabel.getHeight() / 2f);
		airportGame.setLabelMaximumFontScale(titleLabel, 1.6f);
		addActor(titleLabel);

		// Lowest top element placed so far; the body label fills the space from here down to the
		// button area.
		float topElemY = titleLabel.getY();

		// subtitle image
		if (centeredImageTex != null) {

			final float maxWidth = dialogBkg.getWidth() * 0.80f;
			final float maxHeight = maxHeightForImage;

			// Fits the image inside maxWidth by maxHeight and keeps its aspect ratio. With
			// maxWidth 400, maxHeight 100 and a height-to-width ratio of 0.5, full width would
			// need 200 height, so the size used is 200 wide and 100 high.
			final float heightWithMaxWidth = maxWidth * AirportUtil.getHeightToWidthRatio(centeredImageTex);
			final float widthWithMaxHeight = maxHeight / AirportUtil.getHeightToWidthRatio(centeredImageTex);

			float widthToUse = widthWithMaxHeight;
			float heightToUse = maxHeight;

			if (heightWithMaxWidth <= maxHeight) {
				widthToUse = maxWidth;
				heightToUse = heightWithMaxWidth;
			}


			subtitleImage = new Image(centeredImageTex);
			subtitleImage.setSize(widthToUse, heightToUse);
			subtitleImage.setX(dialogBkg.getX() + dialogBkg.getWidth() * 0.475f - subtitleImage.getWidth() / 2f);
			// The image top sits 40% of the title height below the title's bottom edge.
			subtitleImage.setY(titleLabel.getY() - titleLabel.getHeight() * (0.5f - 0.1f) - subtitleImage.getHeight());
			addActor(subtitleImage);

			topElemY = subtitleImage.getY();
		}

		// center buttons
		this.buttonArea = new Group();
		// The button area is as tall as the title label, and that height limits the close button's
		// height.
		this.buttonArea.setSize(dialogBkg.getWidth() * 0.80f, titleLabel.getHeight());
		this.buttonArea.setX(dialogBkg.getX() + dialogBkg.getWidth() * 0.475f - buttonArea.getWidth() / 2f);
		this.buttonArea.setY(dialogBkg.getY() + dialogBkg.getHeight() * 0.30f - buttonArea.getHeight() / 2f);
		addActor(buttonArea);


		// body label
		this.bodyLabel = new Label(bodyString, new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.BLACK));
		this.bodyLabel.setAlignment(Align.center);
		this.bodyLabel.setWrap(true);
		// The body height is the gap between topElemY and the top of the button area, and the
		// label is centred in that gap; its font scale is a fixed multiple of the screen factor
		// rather than fitted.
		this.bodyLabel.setSize(dialogBkg.getWidth() * 0.8f, topElemY - buttonArea.getTop());
		this.bodyLabel.setPosition(dialogBkg.getX() + dialogBkg.getWidth() * (0.5f + 0.01f) - bodyLabel.getWidth() / 2f, (buttonArea.getTop() + topElemY) / 2f - bodyLabel.getHeight() / 2f);
		this.bodyLabel.setFontScale(0.75f * screenSizeFactor);



		addActor(bodyLabel);
	}


	public AirportDialogBase addCloseButton(ClickListener closeListener) {

		final Array<TextureAtlas.AtlasRegion> closeButtonTex = airportGame.texManager.commonNewTextButton;

		// The button first takes the full area height, with its width derived from the texture
		// ratio, and is then capped at 65% of the area width. For an area 400 by 80 and a ratio of
		// 0.25, the width of 320 exceeds 260, so the button becomes 260 by 65.
		float buttonWidth = buttonArea.getHeight() / AirportUtil.getHeightToWidthRatio(closeButtonTex.get(0));
		float buttonHeight = buttonArea.getHeight();

		if (buttonWidth > buttonArea.getWidth() * 0.65f) {
			buttonWidth = buttonArea.getWidth() * 0.65f;
			buttonHeight = buttonWidth * AirportUtil.getHeightToWidthRatio(closeButtonTex.get(0));
		}

		this.centerBtn = new Button(new TextureRegionDrawable(closeButtonTex.get(0)), new TextureRegionDrawable(closeButtonTex.get(1)));
		this.centerBtn.setSize(buttonWidth, buttonHeight);
		this.centerBtn.setX(buttonArea.getWidth() / 2f - buttonWidth / 2f);
		// The caller's listener handles the press; nothing here hides the dialog.
		this.centerBtn.addListener(closeListener);
		buttonArea.addActor(this.centerBtn);

		final Label closeButtonLabel = new Label(airportGame.translationManager.getDialogButtonTextOk(), new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
		closeButtonLabel.setSize(this.centerBtn.getWidth() * 0.7f, this.centerBtn.getHeight() * .5f);
		closeButtonLabel.setPosition(this.centerBtn.getWidth() / 2f - closeButtonLabel.getWidth() / 2f, this.centerBtn.getHeight() * 0.6f - closeButtonLabel.getHeight() / 2f);
		closeButtonLabel.setAlignment(Align.center);
		airportGame.setLabelMaximumFontScale(closeButtonLabel, 1.2f);

		// The shadow is shifted right by 6% and down by 12% of the label height.
		final float shadowDisplacementLabelHoriz = closeButtonLabel.getHeight() * 0.06f;
		final float shadowDisplacementLabelVert = -closeButtonLabel.getHeight() * 0.12f;

		final Label closeButtonShadowLabel = new Label(closeButtonLabel.getText(), new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
		closeButtonShadowLabel.setSize(closeButtonLabel.getWidth(), closeButtonLabel.getHeight());
		closeButtonShadowLabel.setPosition(closeButtonLabel.getX() + shadowDisplacementLabelHoriz, closeButtonLabel.getY() + shadowDisplacementLabelVert);
		closeButtonShadowLabel.setAlignment(Align.center);
		closeButtonShadowLabel.setFontScale(closeButtonLabel.getFontScaleX());
		closeButtonShadowLabel.setColor(Color.BLACK);
		closeButtonShadowLabel.getColor().a = 0.6f;
		closeButtonShadowLabel.setTouchable(Touchable.disabled);

		// The shadow is added before the label so it is drawn beneath it; it copies the label's
		// fitted scale because it is sized before the label's scale is read.
		this.centerBtn.addActor(closeButtonShadowLabel);
		this.centerBtn.addActor(closeButtonLabel);

		return this;
	}

}
