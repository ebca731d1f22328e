/*
 * Builds a touchable button from an up/down texture pair with a white centred label laid over it,
 * all kept as children of one Group. The constructor creates both actors and then sizes them
 * through setButtonSize, which places the label from the width, height and centre factors and then
 * fits its font scale. The click listener moves the label between a pressed and an unpressed
 * height as the pointer goes down, drags and lifts, so the text sinks with the pressed texture. On
 * a completed click it calls the handler set through setClickHandler. The button texture pair can
 * later be swapped with setButtonTextures.
 */
package com.altarex.airport.screen.others;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.altarex.airport.AirportGame;

public class AirportButtonWithText extends Group {

	/**
	 * Width and height from the last setButtonSize call; the touch listener reads buttonHeight to
	 * place the label on every press and release.
	 */
	private float buttonWidth ;
	private float buttonHeight;

	private final GlyphLayout glyphLayout = new GlyphLayout();

	private AirportOnClickHandler clickHandler;

	/**
	 * Text the label shows; it is restored after the font scale has been measured against
	 * otherTextForSize.
	 */
	private final String buttonText;
	/**
	 * Optional second text whose fitted font scale caps this label's scale, so buttons with
	 * different texts can share one text size; null skips the comparison.
	 */
	private final String otherTextForSize;
	private final Array<TextureAtlas.AtlasRegion> buttonStates;

	private final float labelWidthFactor;
	private final float labelHeightFactor;

	private final float labelCenterFactorX;

	/**
	 * Fractions of the button height where the label centre sits. For example, with height 100,
	 * label height 50 and factors 0.55 and 0.5, the label y is 30 at rest and 25 while pressed.
	 */
	private final float labelCenterFactorYUnpressed;
	private final float labelCenterFactorYPressed;

	private final Button refButton;
	public final Label refLabel;


	public AirportButtonWithText(String buttonTextParam, String otherTextForSize, Array<TextureAtlas.AtlasRegion> buttonStates, float initialWidth,
		float initialHeight, float labelWidthFactor, float labelHeightFactor, BitmapFont refFontToUse,
		float labelCenterFactorX, float labelCenterFactorYUnpressedParam, float labelCenterFactorYPressedParam) {
		super();

		this.buttonText = buttonTextParam;
		this.otherTextForSize = otherTextForSize;
		this.buttonStates = buttonStates;
		this.labelWidthFactor = labelWidthFactor;
		this.labelHeightFactor = labelHeightFactor;

		this.labelCenterFactorX = labelCenterFactorX;

		this.labelCenterFactorYUnpressed = labelCenterFactorYUnpressedParam;
		this.labelCenterFactorYPressed = labelCenterFactorYPressedParam;

		// Index 0 becomes the up drawable and index 1 the down drawable, so buttonStates must hold
		// at least two regions.
		this.refButton = new Button(new TextureRegionDrawable(buttonStates.get(0)), new TextureRegionDrawable(buttonStates.get(1)));

		this.refButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The listener is created before refLabel is assigned, so every handler checks it
				// for null.
				if(refLabel != null){
					refLabel.setY(buttonHeight * labelCenterFactorYPressed - refLabel.getHeight() / 2f);
				}
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// super.touchDragged runs first so that isPressed() reflects whether the pointer
				// is still over the button; the label then follows the pointer sliding out and
				// back in.
				super.touchDragged(event, x, y, pointer);
				if(refLabel != null){
					if (this.isPressed()) {
						refLabel.setY(buttonHeight * labelCenterFactorYPressed - refLabel.getHeight() / 2f);
					} else {
						refLabel.setY(buttonHeight * labelCenterFactorYUnpressed - refLabel.getHeight() / 2f);
					}
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				if(refLabel != null){
					refLabel.setY(buttonHeight * labelCenterFactorYUnpressed - refLabel.getHeight() / 2f);
				}
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(refLabel != null){
					refLabel.setY(buttonHeight * labelCenterFactorYUnpressed - refLabel.getHeight() / 2f);
				}
				// With no handler set, a click only resets the label position.
				if(clickHandler != null){
					clickHandler.handleClick();
				}
			}
		});
		addActor(refButton);

		this.refLabel = new Label(buttonText, new Label.LabelStyle(refFontToUse, Color.WHITE));
		// The label is set not to take touches, so presses over the text reach the button
		// underneath.
		this.refLabel.setTouchable(Touchable.disabled);
		this.refLabel.setAlignment(Align.center);
		addActor(refLabel);

		// Needs refLabel to exist, so it must stay after the label is created and added.
		setButtonSize(initialWidth, initialHeight);
	}

	private void setButtonSize(float newWidth, float newHeight) {
		this.buttonWidth = newWidth;
		this.buttonHeight = newHeight;

		setSize(buttonWidth, buttonHeight);
		this.refButton.setSize(buttonWidth, buttonHeight);

		// The label box is a fraction of the button size, and its centre is placed at
		// labelCenterFactorX of the width and the unpressed factor of the height.
		refLabel.setSize(buttonWidth * labelWidthFactor, buttonHeight * labelHeightFactor);
		refLabel.setPosition(buttonWidth * labelCenterFactorX - refLabel.getWidth() / 2f,
			buttonHeight * labelCenterFactorYUnpressed - refLabel.getHeight() / 2f);

		// The label's font scale is set here with a limit argument of 1.2;
		// adjustLabelToMakeEqualToOtherTextSize then reads the result back through getFontScaleX.
		AirportGame.getInstance().setLabelMaximumFontScale(refLabel, 1.2f);

		adjustLabelToMakeEqualToOtherTextSize();
	}

	private void adjustLabelToMakeEqualToOtherTextSize() {

		if(otherTextForSize != null){
			// Fits the label to otherTextForSize, reads that scale, and then puts buttonText back
			// with the smaller of the two scales. For example, scales of 1.1 for this text and 0.9
			// for the other give 0.9 for both buttons.
			final float correctLabelFontScale = refLabel.getFontScaleX();
			this.refLabel.setText(otherTextForSize);
			AirportGame.getInstance().setLabelMaximumFontScale(refLabel, 1.2f);
			final float otherLabelFontScale = refLabel.getFontScaleX();
			this.refLabel.setText(buttonText);
			refLabel.setFontScale(Math.min(correctLabelFontScale, otherLabelFontScale));
		}
	}

	public void setClickHandler(AirportOnClickHandler clickHandlerParam) {
		this.clickHandler = clickHandlerParam;
	}

	public void setButtonTextures(Array<TextureAtlas.AtlasRegion> buttonStates){
		// Replaces the whole style with the new up and down pair and no checked drawable; the list
		// must again hold at least two regions.
		Button.ButtonStyle newStyle = new Button.ButtonStyle(new TextureRegionDrawable(buttonStates.get(0)), new TextureRegionDrawable(buttonStates.get(1)), null);
		refButton.setStyle(newStyle);
	}
}
