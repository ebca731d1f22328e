/*
 * Builds a dialog on top of the background inherited from AirportDialogBase: a title near the top,
 * an optional image fitted below it, a button strip near the bottom, and a wrapped body label that
 * fills the gap between them. The constructor lays out only the text and the image. Callers then
 * call one of the public add...Buttons methods, which fill the strip and return the dialog for
 * chaining. The two-button methods share a helper that puts one button flush left and one flush
 * right. addCloseButton puts a single centred button sized from its texture. All geometry is set
 * as fractions of dialogBkg's position and size.
 */
package com.altarex.airport.screen.others;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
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

public class AirportDialogTwoButtons extends AirportDialogBase {

	public final Label titleLabel;
	public final Label bodyLabel;
	/**
	 * Stays null when no image texture is passed to the constructor.
	 */
	private Image subtitleImage;
	/**
	 * Placed in the constructor; every button is positioned in this group's local coordinates.
	 */
	protected Group buttonArea;
	/**
	 * Also holds the single centred button made by addCenterButton, in which case rightBtn is left
	 * untouched.
	 */
	private Button leftBtn;
	private Button rightBtn;

	/**
	 * The game's current screen must be an AirportBaseScreen, or the cast below throws
	 * ClassCastException. maxHeightForImage is read only when centeredImageTex is non-null.
	 */
	public AirportDialogTwoButtons(final AirportGame airportGameParam, final String titleString, final String bodyString,
								   final TextureRegion centeredImageTex, float maxHeightForImage) {
		super(airportGameParam, (AirportBaseScreen) airportGameParam.getScreen());

		final float screenWidth = parentScreen.getScreenWidth();
		final float screenHeight = parentScreen.getScreenHeight();
		final float screenSizeFactor = parentScreen.screenSizeFactor;

		Label.LabelStyle labelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);

		titleLabel = new Label(titleString, labelStyle);
		titleLabel.setAlignment(Align.center);
		// The title takes 80% of the width and 16% of the height, centred at 49.5% across and 85%
		// up; with a 1000x600 background at the origin it is 800x96 at (95, 462).
		titleLabel.setSize(dialogBkg.getWidth() * 0.8f, dialogBkg.getHeight() * 0.16f);
		titleLabel.setPosition(dialogBkg.getX() + dialogBkg.getWidth() * 0.495f - titleLabel.getWidth() / 2
				, dialogBkg.getY() + dialogBkg.getHeight() * 0.85f - titleLabel.getHeight() / 2);
		titleLabel.setColor(Color.valueOf("cde3ed"));
		airportGame.setLabelMaximumFontScale(titleLabel, 1.6f);
		addActor(titleLabel);

		// Bottom edge of the lowest element above the body, so the body fills exactly the space
		// down to the buttons.
		float topElemY = titleLabel.getY();

		// Optional centered image, fitted inside the max width/height
		if(centeredImageTex != null) {
			// Fits the image inside 80% of the width and maxHeightForImage, keeping aspect by
			// treating the ratio as height over width. With maxWidth 800, maxHeight 200 and ratio
			// 0.5, full width would need height 400, so 400x200 is used; with ratio 0.2 the height
			// is 160, which fits, so 800x160 is used.
			float maxWidth = 0.8f * dialogBkg.getWidth();
			float maxHeight = maxHeightForImage;
			float heightWithMaxWidth = maxWidth * AirportUtil.getHeightToWidthRatio(centeredImageTex);
			float widthWithMaxHeight = maxHeight / AirportUtil.getHeightToWidthRatio(centeredImageTex);

			float widthToUse = widthWithMaxHeight;
			float heightToUse = maxHeight;
			if (heightWithMaxWidth <= maxHeight) {
				widthToUse = maxWidth;
				heightToUse = heightWithMaxWidth;
			}

			subtitleImage = new Image(centeredImageTex);
			subtitleImage.setSize(widthToUse, heightToUse);
			// Centred at 47.5% across; its top sits 0.4 title heights below the title's bottom
			// edge.
			subtitleImage.setX(dialogBkg.getX() + dialogBkg.getWidth() * 0.475f - subtitleImage.getWidth() / 2);
			subtitleImage.setY(titleLabel.getY() - titleLabel.getHeight() * 0.4f - subtitleImage.getHeight());
			addActor(subtitleImage);

			topElemY = subtitleImage.getY();
		}

		// The strip is 60% wide and 10% tall, centred at 50% across and 22% up; on a 1000x600
		// background it is 600x60 at (200, 102), with its top at 162. It must be placed before the
		// body label, which reads getTop().
		buttonArea = new Group();
		buttonArea.setSize(dialogBkg.getWidth() * 0.6f, dialogBkg.getHeight() * 0.1f);
		buttonArea.setX(dialogBkg.getX() + dialogBkg.getWidth() * 0.5f - buttonArea.getWidth() / 2);
		buttonArea.setY(dialogBkg.getY() + dialogBkg.getHeight() * 0.22f - buttonArea.getHeight() / 2);
		addActor(buttonArea);

		bodyLabel = new Label(bodyString, labelStyle);
		bodyLabel.setAlignment(Align.center);
		bodyLabel.setWrap(true);
		// Height is the gap from topElemY down to the strip top, and the label is centred in that
		// gap; with no image that is 462 - 162 = 300, at y = (162 + 462) / 2 - 150 = 162.
		bodyLabel.setSize(dialogBkg.getWidth() * 0.8f, topElemY - buttonArea.getTop());
		bodyLabel.setPosition(dialogBkg.getX() + dialogBkg.getWidth() * 0.51f - bodyLabel.getWidth() / 2,
				(buttonArea.getTop() + topElemY) / 2 - bodyLabel.getHeight() / 2);
		// Scales by the screen factor directly instead of the maximum-font-scale helper used for
		// the title.
		bodyLabel.setFontScale(0.75f * screenSizeFactor);
		bodyLabel.setColor(Color.valueOf("cde3ed"));
		addActor(bodyLabel);
	}

	/**
	 * Buy goes on the left and Restore on the right, and both use the same button textures.
	 */
	public AirportDialogTwoButtons addBuyRestoreButtons(ClickListener buyListener, ClickListener restoreListener) {
		Array<AtlasRegion> buyButtonTex = airportGame.texManager.commonNewTextButton;
		Array<AtlasRegion> restoreButtonTex = airportGame.texManager.commonNewTextButton;
		return addLeftRightButtons(buyListener, buyButtonTex, airportGame.translationManager.getDialogButtonTextBuy(),
				restoreListener, restoreButtonTex, airportGame.translationManager.getDialogButtonTextRestore());
	}

	/**
	 * No is placed on the left and Yes on the right, the reverse of the parameter order.
	 */
	public AirportDialogTwoButtons addYesNoButtons(ClickListener yesListener, ClickListener noListener) {
		Array<AtlasRegion> noButtonTex = airportGame.texManager.commonNewTextButton;
		Array<AtlasRegion> yesButtonTex = airportGame.texManager.commonNewTextButton;
		String yesButtonText = airportGame.translationManager.getDialogButtonTextYes();
		String noButtonText = airportGame.translationManager.getDialogButtonTextNo();
		return addLeftRightButtons(noListener, noButtonTex, noButtonText, yesListener, yesButtonTex, yesButtonText);
	}

	/**
	 * Cancel is placed on the left and Yes on the right.
	 */
	public AirportDialogTwoButtons addYesCancelButtons(ClickListener yesListener, ClickListener cancelListener) {
		Array<AtlasRegion> yesButtonTex = airportGame.texManager.commonNewTextButton;
		Array<AtlasRegion> cancelButtonTex = airportGame.texManager.commonNewTextButton;
		String yesButtonText = airportGame.translationManager.getDialogButtonTextYes();
		String cancelButtonText = airportGame.translationManager.getDialogButtonTextCancel();
		return addLeftRightButtons(cancelListener, cancelButtonTex, cancelButtonText, yesListener, yesButtonTex, yesButtonText);
	}

	/**
	 * Each call makes new Button actors and adds them to buttonArea without removing earlier ones,
	 * and the fields keep only the latest. Index 0 of each texture array is the up drawable and
	 * index 1 the down drawable, so each array needs at least two regions.
	 */
	private AirportDialogTwoButtons addLeftRightButtons(ClickListener leftListener, Array<AtlasRegion> leftButtonTex, String leftButtonString,
														ClickListener rightListener, Array<AtlasRegion> rightButtonTex, String rightButtonString) {
		// Each button is 48.2% of the strip width and its full height. The left one stays at x = 0
		// and the right one is flush right, leaving a gap of about 3.6%; for a 600 strip the
		// buttons are 289.2 wide and the right one starts at 310.8.
		final float buttonWidth = buttonArea.getWidth() * 0.482f;
		final float buttonHeight = buttonArea.getHeight();
		leftBtn = new Button(new TextureRegionDrawable(leftButtonTex.get(0)), new TextureRegionDrawable(leftButtonTex.get(1)));
		leftBtn.setSize(buttonWidth, buttonHeight);
		leftBtn.addListener(leftListener);
		buttonArea.addActor(leftBtn);
		// A null caption leaves a plain image button.
		if(leftButtonString != null) {

			final Label leftButtonLabel = new Label(leftButtonString,
					new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
			// The caption is 70% of the button width and half its height, centred across, with its
			// centre 60% up the button.
			leftButtonLabel.setSize(leftBtn.getWidth() * 0.7f, leftBtn.getHeight() * 0.5f);
			leftButtonLabel.setPosition(leftBtn.getWidth() / 2 - leftButtonLabel.getWidth() / 2,
					leftBtn.getHeight() * 0.6f - leftButtonLabel.getHeight() / 2);
			leftButtonLabel.setAlignment(Align.center);
			airportGame.setLabelMaximumFontScale(leftButtonLabel, 1.2f);//set the maximum scale

			// The shadow is a black copy at 60% alpha, offset right by 5% and down by 10% of the
			// caption height. It copies the caption's font scale after the maximum scale is set,
			// so both render the same size.
			float shadowDisplacementHoriz = leftButtonLabel.getHeight() * 0.05f;
			float shadowDisplacementVert = - leftButtonLabel.getHeight() * 0.1f;
			Label leftButtonShadowLabel = new Label(leftButtonLabel.getText(), new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
			leftButtonShadowLabel.setSize(leftButtonLabel.getWidth(), leftButtonLabel.getHeight());
			leftButtonShadowLabel.setPosition(leftButtonLabel.getX() + shadowDisplacementHoriz, leftButtonLabel.getY() + shadowDisplacementVert);
			leftButtonShadowLabel.setAlignment(Align.center);
			leftButtonShadowLabel.setFontScale(leftButtonLabel.getFontScaleX());
			leftButtonShadowLabel.setColor(Color.BLACK);
			leftButtonShadowLabel.getColor().a = 0.6f;
			leftButtonShadowLabel.setTouchable(Touchable.disabled);
			// The shadow is added before the caption so the caption draws on top of it, and it is
			// untouchable so it takes no hits.
			leftBtn.addActor(leftButtonShadowLabel);

			leftBtn.addActor(leftButtonLabel);
		}

		rightBtn = new Button(new TextureRegionDrawable(rightButtonTex.get(0)), new TextureRegionDrawable(rightButtonTex.get(1)));
		rightBtn.setSize(buttonWidth, buttonHeight);
		rightBtn.setX(buttonArea.getWidth() - rightBtn.getWidth());
		rightBtn.addListener(rightListener);
		buttonArea.addActor(rightBtn);
		if(rightButtonString != null) {

			final Label rightButtonLabel = new Label(rightButtonString,
					new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
			// The right caption is 60% of the button width, narrower than the left caption's 70%.
			rightButtonLabel.setSize(rightBtn.getWidth() * 0.6f, rightBtn.getHeight() * 0.5f);
			rightButtonLabel.setPosition(rightBtn.getWidth() / 2 - rightButtonLabel.getWidth() / 2,
					rightBtn.getHeight() * 0.6f - rightButtonLabel.getHeight() / 2);
			rightButtonLabel.setAlignment(Align.center);
			airportGame.setLabelMaximumFontScale(rightButtonLabel, 1.2f);//set the maximum scale

			float shadowDisplacementHoriz = rightButtonLabel.getHeight() * 0.05f;
			float shadowDisplacementVert = - rightButtonLabel.getHeight() * 0.1f;
			Label rightButtonShadowLabel = new Label(rightButtonLabel.getText(), new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
			rightButtonShadowLabel.setSize(rightButtonLabel.getWidth(), rightButtonLabel.getHeight());
			rightButtonShadowLabel.setPosition(rightButtonLabel.getX() + shadowDisplacementHoriz, rightButtonLabel.getY() + shadowDisplacementVert);
			rightButtonShadowLabel.setAlignment(Align.center);
			rightButtonShadowLabel.setFontScale(rightButtonLabel.getFontScaleX());
			rightButtonShadowLabel.setColor(Color.BLACK);
			rightButtonShadowLabel.getColor().a = 0.6f;
			rightButtonShadowLabel.setTouchable(Touchable.disabled);
			rightBtn.addActor(rightButtonShadowLabel);

			rightBtn.addActor(rightButtonLabel);
		}

		return this;
	}

	/**
	 * Adds a single centred OK button that runs the given listener.
	 */
	public AirportDialogTwoButtons addCloseButton(ClickListener clickListener) {
		Array<AtlasRegion> centerButtonTex = airportGame.texManager.commonNewTextButton;
		String closeButtonText = airportGame.translationManager.getDialogButtonTextOk();
		return addCenterButton(clickListener, centerButtonTex, closeButtonText);
	}


	private AirportDialogTwoButtons addCenterButton(ClickListener centerListener, Array<AtlasRegion> centerButtonTex, String centerButtonString) {
		// The width comes from the strip height and the texture aspect and is capped at 40% of the
		// strip width, with the height recomputed to keep the aspect. For a 600x60 strip with
		// ratio 0.2 the width would be 300, so it becomes 240 wide and 48 tall. The y position is
		// never set, so a shrunken button sits at the bottom of the strip.
		float buttonWidth = buttonArea.getHeight() / AirportUtil.getHeightToWidthRatio(centerButtonTex.get(0));
		float buttonHeight = buttonArea.getHeight();
		if(buttonWidth > 0.4f * buttonArea.getWidth()) {
			buttonWidth = 0.4f * buttonArea.getWidth();
			buttonHeight = buttonWidth * AirportUtil.getHeightToWidthRatio(centerButtonTex.get(0));
		}
		leftBtn = new Button(new TextureRegionDrawable(centerButtonTex.get(0)), new TextureRegionDrawable(centerButtonTex.get(1)));
		leftBtn.setSize(buttonWidth, buttonHeight);
		leftBtn.setX(buttonArea.getWidth() * 0.5f - leftBtn.getWidth() * 0.5f);
		leftBtn.addListener(centerListener);
		buttonArea.addActor(leftBtn);
		if(centerButtonString != null) {

			final Label leftButtonLabel = new Label(centerButtonString,
					new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
			leftButtonLabel.setSize(leftBtn.getWidth() * 0.7f, leftBtn.getHeight() * 0.5f);
			leftButtonLabel.setPosition(leftBtn.getWidth() / 2 - leftButtonLabel.getWidth() / 2,
					leftBtn.getHeight() * 0.6f - leftButtonLabel.getHeight() / 2);
			leftButtonLabel.setAlignment(Align.center);
			airportGame.setLabelMaximumFontScale(leftButtonLabel, 1.2f);//set the maximum scale

			float shadowDisplacementHoriz = leftButtonLabel.getHeight() * 0.05f;
			float shadowDisplacementVert = - leftButtonLabel.getHeight() * 0.1f;
			Label leftButtonShadowLabel = new Label(leftButtonLabel.getText(), new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
			leftButtonShadowLabel.setSize(leftButtonLabel.getWidth(), leftButtonLabel.getHeight());
			leftButtonShadowLabel.setPosition(leftButtonLabel.getX() + shadowDisplacementHoriz, leftButtonLabel.getY() + shadowDisplacementVert);
			leftButtonShadowLabel.setAlignment(Align.center);
			leftButtonShadowLabel.setFontScale(leftButtonLabel.getFontScaleX());
			leftButtonShadowLabel.setColor(Color.BLACK);
			leftButtonShadowLabel.getColor().a = 0.6f;
			leftButtonShadowLabel.setTouchable(Touchable.disabled);
			leftBtn.addActor(leftButtonShadowLabel);

			leftBtn.addActor(leftButtonLabel);
		}
		return this;
	}

}
