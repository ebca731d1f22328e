/*
 * Puts a flow slider just under the top bar's background, shown only in sandbox matches, that sets
 * the sandbox flow percentage between 50 and 125 in steps of 5. Taps and drags on the slider
 * background become a fraction of the inner bar's width. handleClickedSlider turns that fraction
 * into a percent, stores it on the match together with a pending-recalculation flag, and then
 * calls refreshSliderPositionAndLabel. That method moves the pin, resizes the dark fill and
 * briefly shows a percent label. The constructor runs the refresh once so the pin starts at the
 * stored percent.
 */
package com.altarex.airport.screen.match.hudbars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.util.AirportUtil;

public class AirportHudTopSandboxFlowSlider extends Group {

	private final AirportGame airportGame;
	private final AirportScreenMatch screenMatch;
	private final AirportCurrentMatch currentMatch;
	private final AirportHudTopBar topBar;

	private final Image flowSliderBkg;
	private final Image flowSliderBar;
	private final Image flowSliderDarkBar;
	private final Image flowSliderPin;

	private final Label flowPercentLabel;

	/**
	 * Fade sequence currently running on the percent label, kept so that a newer change can remove
	 * it.
	 */
	private SequenceAction lastAction;

	public AirportHudTopSandboxFlowSlider(AirportScreenMatch screenMatchParam, AirportGame airportGameParam, AirportCurrentMatch currentMatchParam, AirportHudTopBar topBar) {
		screenMatch = screenMatchParam;
		airportGame = airportGameParam;
		currentMatch = currentMatchParam;
		this.topBar = topBar;

		// Width is 80% of the top bar's background; the height set here is provisional and
		// replaced below from the texture's aspect ratio.
		this.setSize(topBar.bkgImage.getWidth() * 0.8f, screenMatch.getScreenHeight() * 0.02f);
		this.setX(screenMatch.getScreenWidth() * 0.5f - getWidth() * 0.5f);
		this.setTouchable(Touchable.enabled);

		float bkgImageWidth = getWidth();
		float bkgImageHeight = bkgImageWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudNewTopSliderPanelBkg);
		this.setHeight(bkgImageHeight);
		// Sits just under the top bar, overlapping it by 1% of the slider's own height.
		this.setY(topBar.getY() - getHeight() * 0.99f);

		// The slider is still fully built outside sandbox mode, only hidden.
		if (currentMatch.matchMode != AirportMatchMode.SANDBOX_MATCH) {
			this.setVisible(false);
		}

		// slider background
		flowSliderBkg = new Image(airportGame.texManager.matchHudNewTopSliderPanelBkg);
		flowSliderBkg.setSize(bkgImageWidth, bkgImageHeight);
		flowSliderBkg.setX(getWidth() * 0.5f - flowSliderBkg.getWidth() * 0.5f);
		flowSliderBkg.setY(getHeight() * 0.5f - flowSliderBkg.getHeight() * 0.5f);
		flowSliderBkg.addListener(new ClickListener() {

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// The super call keeps ClickListener's own drag tracking; dragging updates the
				// value continuously, but without the button sound a tap plays.
				super.touchDragged(event, x, y, pointer);
				if (screenMatch.hud.hasVisibleModalPanel()) { return; }
				if (currentMatch.isMatchPaused()) { return; }

				// x is local to the background, so subtracting the bar's offset inside it gives a
				// fraction of the bar; touches beyond either end give values below 0 or above 1.
				float clickFactorX = 1f * (x - (flowSliderBar.getX() - flowSliderBkg.getX())) / flowSliderBar.getWidth();
				handleClickedSlider(clickFactorX);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (screenMatch.hud.hasVisibleModalPanel()) { return; }
				if (currentMatch.isMatchPaused()) { return; }

				airportGame.soundManager.playButtonSound();

				float clickFactorX = 1f * (x - (flowSliderBar.getX() - flowSliderBkg.getX())) / flowSliderBar.getWidth();
				handleClickedSlider(clickFactorX);
			}

		});
		this.addActor(flowSliderBkg);

		flowSliderBar = new Image(airportGame.texManager.matchHudNewTopSliderBarBkg);
		flowSliderBar.setSize(getWidth() * 0.78f, getHeight() * 0.25f);
		flowSliderBar.setX(getWidth() * 0.5f - flowSliderBar.getWidth() * 0.5f);
		flowSliderBar.setY(getHeight() * 0.5f - flowSliderBar.getHeight() * 0.5f);
		flowSliderBar.setTouchable(Touchable.disabled);
		this.addActor(flowSliderBar);

		flowSliderDarkBar = new Image(airportGame.texManager.matchHudNewTopSliderBarDarkBkg);
		flowSliderDarkBar.setSize(getWidth() * 0.1f, flowSliderBar.getHeight());
		// The dark fill starts a little right of the bar's left edge; its width is set on each
		// refresh.
		flowSliderDarkBar.setX(flowSliderBar.getX() + flowSliderBar.getHeight() * 0.3f);
		flowSliderDarkBar.setY(flowSliderBar.getY());
		flowSliderDarkBar.setTouchable(Touchable.disabled);
		this.addActor(flowSliderDarkBar);

		flowSliderPin = new Image(airportGame.texManager.matchHudNewTopSliderPin);
		flowSliderPin.setSize(getHeight() * 0.8f, getHeight() * 0.8f);
		flowSliderPin.setX(getWidth() * 0.5f - flowSliderPin.getWidth() * 0.5f);
		flowSliderPin.setY(getHeight() * 0.5f - flowSliderPin.getHeight() * 0.5f);
		flowSliderPin.setTouchable(Touchable.disabled);
		this.addActor(flowSliderPin);

		Label.LabelStyle labelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE);

		float flowPercentLabelWidth = getWidth() * 0.72f;
		float flowPercentLabelHeight = getHeight() * 1.1f;
		flowPercentLabel = new Label("", labelStyle);
		flowPercentLabel.setSize(flowPercentLabelWidth, flowPercentLabelHeight);
		flowPercentLabel.setAlignment(Align.center);
		flowPercentLabel.setTouchable(Touchable.disabled);
		flowPercentLabel.setX(getWidth() * 0.5f - flowPercentLabel.getWidth() * 0.5f);
		// The label sits entirely below the slider.
		flowPercentLabel.setY(-flowPercentLabel.getHeight() * 1f);
		airportGame.setLabelMaximumFontScale(flowPercentLabel, 1.2f);
		this.addActor(flowPercentLabel);

		refreshSliderPositionAndLabel();
	}

	private void refreshSliderPositionAndLabel() {
		flowPercentLabel.setText(airportGame.translationManager.getTopBarAdjustedFlowPercent(airportGame.currentMatch.currentSandboxModeFlowSliderPercent));
		// Maps 50..125 percent onto 0..bar width: 50 gives 0, 125 gives the full width, and 100
		// gives 50/75, two-thirds of it.
		float convertedPinPositionX = (airportGame.currentMatch.currentSandboxModeFlowSliderPercent - 50) / 75.0f * flowSliderBar.getWidth();
		flowSliderPin.setX(flowSliderBar.getX() + convertedPinPositionX - flowSliderPin.getWidth() * 0.5f);
		// The dark fill's width equals the pin offset, so it grows from the bar's left side toward
		// the pin.
		flowSliderDarkBar.setWidth(convertedPinPositionX);
		// When the quests bar is visible and expanded, the label shifts right to centre on 60% of
		// the slider's width; hud may still be null while the constructor runs.
		if (screenMatch.hud != null && screenMatch.hud.questsBar.isVisible() && !screenMatch.hud.questsBar.isMinimized()) {
			flowPercentLabel.setX(getWidth() * 0.6f - flowPercentLabel.getWidth() * 0.5f);
		} else {
			flowPercentLabel.setX(getWidth() * 0.5f - flowPercentLabel.getWidth() * 0.5f);
		}

		// Each change makes the label fully visible again and restarts its timer: shown 1.3 s,
		// faded over 0.5 s, then hidden. The previous sequence is removed from the label before
		// the new one is queued.
		flowPercentLabel.setVisible(true);
		flowPercentLabel.getColor().a = 1;
		if (lastAction != null) {
			flowPercentLabel.removeAction(lastAction);
			lastAction = null;
		}
		lastAction = Actions.sequence(Actions.delay(1.3f), Actions.fadeOut(0.5f), Actions.visible(false));
		flowPercentLabel.addAction(lastAction);
	}

	private void handleClickedSlider(float clickFactorX) {
		// Negative fractions also fall under this threshold and become 0, and anything above 0.97
		// is treated as 1, so both ends of the range can be reached.
		if (clickFactorX < 0.03f) { // too tiny clicks is interpreted as
									// clicking the start of the bar
			clickFactorX = 0f;
		}
		// adjust to the 0.5 base
		float convertedFlowFactor = 0.5f + 0.75f * (clickFactorX > 0.97f ? 1f : clickFactorX);
		// Example: a fraction of 0.5 gives 0.875, truncated to 87; 87/5 = 17.4 rounds to 17, so
		// the stored value is 85. A fraction of 0.98 gives 125.
		int convertedFlowPercent = (int) (100f * convertedFlowFactor);
		// adjust to a 5% slot positions
		convertedFlowPercent = Math.round(convertedFlowPercent / 5f) * 5;
		airportGame.currentMatch.currentSandboxModeFlowSliderPercent = convertedFlowPercent;
		// The pending-recalculation flag is raised together with every new percent, including an
		// unchanged one.
		airportGame.currentMatch.isPendingRecalculateAirplaneFlow = true;

		refreshSliderPositionAndLabel();
	}

}
