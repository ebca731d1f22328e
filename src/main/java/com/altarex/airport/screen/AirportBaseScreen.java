/*
 * Base class for the game's scene2d screens: each owns a Stage on a ScreenViewport, and the final
 * render and show methods wrap the subclass hooks. render adds up frame time, calls renderInner,
 * and after that first call fires onScreenInitialized exactly once. show computes a layout scale,
 * calls showInner, then adds a toast area on top and re-shows a toast started less than two
 * seconds earlier, using static fields that all screens share. It also tracks at most one open
 * dialog and offers a helper that scales a label's font to fit.
 */
package com.altarex.airport.screen;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportScreenType;
import com.altarex.airport.screen.others.AirportDialogBase;
import com.altarex.airport.util.AirportUtil;

abstract public class AirportBaseScreen implements Screen {

	public final AirportScreenType screenType;
	protected final AirportGame airportGame;

	public final Stage mainStage;
	public final GlyphLayout glyphLayout = new GlyphLayout();
	/**
	 * Stays 1 until show recomputes it from the stage size.
	 */
	public float screenSizeFactor = 1;

	/**
	 * Only one dialog is tracked; showDialog ignores new dialogs while this one is visible.
	 */
	private AirportDialogBase currentShowingDialog = null;
	private boolean isScreenInitialized = false;
	/**
	 * Sum of every render delta since construction; nothing here resets it.
	 */
	public float totalScreenTimeSeconds = 0;

	public AirportBaseScreen(AirportGame airportGame, AirportScreenType screenType) {
		this.airportGame = airportGame;
		this.screenType = screenType;

		mainStage = new Stage(new ScreenViewport());
		mainStage.setDebugAll(false);
	}

	@Override
	final public void render(float delta) {
		totalScreenTimeSeconds += delta;
		renderInner(delta);
		// Checked after renderInner, so the hook runs once, after the first frame's work has been
		// done.
		if (!isScreenInitialized) {
			isScreenInitialized = true;
			onScreenInitialized();
		}
	}

	final public void show() {
		// scale relative to a 480x800 reference layout
		screenSizeFactor = Math.min(getScreenHeight() / 800f, getScreenWidth() / 480f);
		showInner();

		//initialize toast area
		final float toastWidth = getScreenWidth();
		// Built after showInner so it is added last and draws above the subclass's actors; it
		// covers the bottom quarter of the stage.
		toastContainer = new Group();
		toastContainer.setSize(toastWidth, getScreenHeight() * 0.25f);
		toastContainer.setPosition((mainStage.getWidth() - toastWidth) / 2f, 0);
		// Disabled so the toast never swallows taps meant for the actors underneath.
		toastContainer.setTouchable(Touchable.disabled);
		mainStage.addActor(toastContainer);

		mainStage.setDebugAll(false);

		//if we had a toast going, shows it again
		if (lastShownToastMs + 2000 > System.currentTimeMillis() && lastShownToastText != null && lastShownToastText.length() > 0) {
			// The time is saved and restored around the call, so the replay keeps the original
			// timestamp and cannot stretch the two-second window.
			final long prevShownToastMs = lastShownToastMs;
			airportGame.showToast(lastShownToastText);
			lastShownToastMs = prevShownToastMs;
		}
	}

	abstract public void showInner();

	abstract public void renderInner(float delta);

	abstract public void onScreenInitialized();

	public int getScreenHeight() {
		return (int) mainStage.getHeight();
	}

	public int getScreenWidth() {
		return (int) mainStage.getWidth();
	}

	abstract public void onAppResumed();

	abstract public void onIapPurchaseUpdated();

	/** return if it was handled or not. */
	public boolean onMenuKeyPressed() {
		// Default is unhandled; subclasses override to consume the key.
		return false;
	}

	/** return if it was handled or not. */
	abstract public boolean onBackPressed();

	//Toast related
	public Group toastContainer;
	private Label toastLabel;
	private SequenceAction lastToastAction;
	private boolean isToastInitialized = false;
	/**
	 * Static so the next screen's show can see a toast started on the previous screen.
	 */
	private static long lastShownToastMs = 0;
	private static String lastShownToastText = null;

	/**
	 * Records the toast globally, builds the widgets on first use, then runs one action sequence:
	 * slide in, wait, slide out to the left, hide.
	 */
	public void showToast(final String toastText) {
		lastShownToastMs = System.currentTimeMillis();
		lastShownToastText = toastText;

		createToastIfNeeded();

		toastLabel.setText(toastText);
		toastLabel.setFontScale(airportGame.baseFontScale * 0.9f);
		// Lifted above the banner height, which is 0 unless a subclass overrides it.
		toastContainer.setY(getBannerHeight());

		toastContainer.setVisible(true);

		float extraTimeForLongText = 0;

		// Text of 25 to 49 characters stays 3.5 s, 50 or more stays 4.5 s, shorter text 2.5 s.
		if (toastText.length() >= 25) {
			extraTimeForLongText = 1;
		}
		if (toastText.length() >= 50) {
			extraTimeForLongText = 2;
		}

		// Dropping the previous sequence lets a new toast restart the timing, so the old
		// sequence's final step cannot hide the new text early.
		if (lastToastAction != null) {
			toastContainer.removeAction(lastToastAction);
		}

		lastToastAction = Actions.sequence(
				Actions.moveTo(0, toastContainer.getY(), 0.3f),
				Actions.delay(2.5f + extraTimeForLongText),
				Actions.moveTo(-toastContainer.getWidth() * 1.1f, toastContainer.getY(), 0.3f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						toastContainer.setVisible(false);
					}
				})
		);


		toastContainer.addAction(lastToastAction);
	}

	protected int getBannerHeight() {
		return 0;
	}

	/**
	 * Needs toastContainer from show, since every size is derived from the container's height and
	 * width; builds the character image, panel, connector and label only once per screen instance.
	 */
	private void createToastIfNeeded() {
		if (!isToastInitialized) {
			isToastInitialized = true;

			final float characterHeight = toastContainer.getHeight();
			// Width = height / (height-to-width ratio), keeping the texture's aspect.
			final float characterWidth = characterHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.commonNewToastCharacter);
			final Image toastBkgGuy = new Image(airportGame.texManager.commonNewToastCharacter);
			toastBkgGuy.setSize(characterWidth, characterHeight);
			toastBkgGuy.setX(0.1f * characterWidth);
			toastContainer.addActor(toastBkgGuy);

			final float toastPanelStartX = toastBkgGuy.getRight() + 0.1f * characterWidth;
			final Image toastMainPanel = new Image(airportGame.texManager.commonWhiteSquare);
			toastMainPanel.setSize(toastContainer.getWidth() - toastPanelStartX - (0.1f * characterWidth), toastContainer.getHeight() * 0.5f);
			// Panel is half the container height, centred at 60% of it.
			toastMainPanel.setPosition(toastPanelStartX, toastContainer.getHeight() * 0.6f - toastMainPanel.getHeight() * 0.5f);
			toastMainPanel.setColor(Color.valueOf("cde3ee"));
			toastContainer.addActor(toastMainPanel);

			final float connectorHeight = 0.2f * toastMainPanel.getHeight();
			final float connectorWidth = connectorHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.commonNewToastLeftConnector);
			final Image toastLeftConnector = new Image(airportGame.texManager.commonNewToastLeftConnector);
			toastLeftConnector.setSize(connectorWidth, connectorHeight);
			// Placed 90% of its width left of the panel, so it overlaps the panel edge by 10%, at
			// 55% of the panel height.
			toastLeftConnector.setPosition(toastMainPanel.getX() - toastLeftConnector.getWidth() * 0.9f, toastMainPanel.getY() + toastMainPanel.getHeight() * 0.55f - (0.5f * connectorHeight));
			toastContainer.addActor(toastLeftConnector);


			final Label.LabelStyle labelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
			toastLabel = new Label("", labelStyle);
			toastLabel.setColor(Color.BLACK);
			toastLabel.setAlignment(Align.center);
			toastLabel.setFontScale(airportGame.baseFontScale * 0.9f);
			toastLabel.setWrap(true);
			toastLabel.setSize(toastMainPanel.getWidth() * 0.8f, toastMainPanel.getHeight() * 0.8f);
			toastLabel.setX(toastMainPanel.getX() + toastMainPanel.getWidth() / 2f - toastLabel.getWidth() / 2f);
			toastLabel.setY(toastMainPanel.getY() + toastMainPanel.getHeight() / 2f - toastLabel.getHeight() / 2f);
			toastContainer.addActor(toastLabel);

			//starts in outside
			toastContainer.setX(-toastContainer.getWidth() * 1.1f);
		}
	}

	public void debugShowRectangle(final Actor refActor, final Group parentGroup) {
	}

	/**
	 * Measures the text with the label's font and picks the smaller of the width and height
	 * scales. Example: a 200x50 label, factor 0.9, text 300x30, no growth: width 300 >= 180 gives
	 * 0.9*200/300 = 0.6, height 30 < 45 stays 1, so the scale is 0.6.
	 */
	public void makeLabelFitOnItsSize(final Label refLabel, final float innerContentFactor, final boolean growIfPossible) {
		glyphLayout.setText(refLabel.getStyle().font, refLabel.getText());

		float heightScaleNeeded = 1;
		float widthScaleNeeded = 1;

		if (glyphLayout.height >= refLabel.getHeight() * innerContentFactor || growIfPossible) {
			heightScaleNeeded = innerContentFactor * (refLabel.getHeight() / glyphLayout.height);
		}

		if (glyphLayout.width >= refLabel.getWidth() * innerContentFactor || growIfPossible) {
			widthScaleNeeded = innerContentFactor * (refLabel.getWidth() / glyphLayout.width);
		}

		refLabel.setFontScale(Math.min(widthScaleNeeded, heightScaleNeeded));
	}


	/**
	 * Returns false when no dialog is visible; a hidden dialog stays referenced in that case.
	 */
	public boolean closeShowingDialogfIfOpen() {
		if (!hasShowingDialog()) {
			return false;
		}
		else {
			currentShowingDialog.hideDialog();
			currentShowingDialog.remove();
			currentShowingDialog = null;

			return true;
		}
	}

	public boolean hasShowingDialog() {
		return currentShowingDialog != null && currentShowingDialog.isVisible();
	}

	/**
	 * A hidden previous dialog is replaced; a visible one blocks the new dialog.
	 */
	public void showDialog(final AirportDialogBase dialogToShow) {
		if (!hasShowingDialog()) {
			currentShowingDialog = dialogToShow;
			currentShowingDialog.showDialog(mainStage);
		}
	}

}
