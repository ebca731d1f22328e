/*
 * Builds the HUD strip along the top edge of the screen, drawn over one background texture: cash,
 * lives (a count in hardcore mode, an infinity image otherwise), gems, score, day and a settings
 * button. Every element is placed by fractions of the background image's size, so the layout
 * scales with that image. One click listener on the background maps the horizontal position of a
 * tap to a zone and opens the matching HUD panel. updateData is meant to be called repeatedly; it
 * throttles label refreshes and steps the displayed cash toward the match's real cash so changes
 * count up or down instead of jumping.
 */
package com.altarex.airport.screen.match.hudbars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.util.AirportUtil;

public class AirportHudTopBar extends Group {

	private final AirportScreenMatch screenMatch;
	private final AirportGame airportGame;
	private final AirportCurrentMatch currentMatch;

	/**
	 * Cash value currently displayed, moved toward currentCash by updateCashAnimation; it starts
	 * equal to the real cash, so there is no count-up when the bar is first built.
	 */
	private int currentAnimShowingCash;
	/**
	 * Wall-clock time of the last label refresh; setting it to 0 makes the next updateData refresh
	 * at once.
	 */
	private long lastAutoRefreshMs;

	/**
	 * Public because the sandbox flow slider sizes and positions itself from this image.
	 */
	public final Image bkgImage;

	private final Button btnSettings;

	private final Label moneyLabel;
	private final Label livesLabel;
	private final Image livesInfinity;
	private final Label gemLabel;
	private final Label statsLabel;
	private final Label dayLabel;

	public AirportHudTopBar(AirportScreenMatch screenMatchParam, AirportGame airportGameParam, AirportCurrentMatch currentMatchParam) {
		screenMatch = screenMatchParam;
		airportGame = airportGameParam;
		currentMatch = currentMatchParam;

		this.currentAnimShowingCash = (int) currentMatch.currentCash;

		// The bar takes 8.6% of the screen height and sits flush against the top edge.
		this.setSize(screenMatch.getScreenWidth(), screenMatch.getScreenHeight() * 0.086f);
		this.setY(screenMatch.getScreenHeight() - getHeight());
		this.setTouchable(Touchable.enabled);

		float bkgImageHeight = getHeight();
		// Width follows from the height and the texture's aspect ratio; if that would exceed 99%
		// of the bar, width is capped and height recomputed to keep the aspect. Example: a ratio
		// of 0.1 and a height of 86 give width 860, which on an 800-wide screen is capped to 792,
		// and the height becomes 79.2.
		float bkgImageWidth = bkgImageHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudTopBarBkg);
		if (bkgImageWidth > getWidth() * 0.99f) {
			bkgImageWidth = getWidth() * 0.99f;
			bkgImageHeight = bkgImageWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudTopBarBkg);
		}
		bkgImage = new Image(airportGame.texManager.matchHudTopBarBkg);
		bkgImage.setSize(bkgImageWidth, bkgImageHeight);
		bkgImage.setX(getWidth() * 0.5f - bkgImage.getWidth() * 0.5f);
		// Aligned to the top of the group, so a height reduced by the cap leaves the gap at the
		// bottom.
		bkgImage.setY(getHeight() - bkgImage.getHeight());
		bkgImage.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (screenMatch.hud.hasVisibleModalPanel()) { return; }
				if (currentMatch.isMatchPaused()) { return; }

				// Tap position as a 0..1 fraction of the image; scene2d measures y upward from the
				// bottom, so only the band from 5% to 52% of the height reacts.
				float clickFactorX = 1f * x / bkgImage.getWidth();
				float clickFactorY = 1f * y / bkgImage.getHeight();
				if (clickFactorY < 0.05f) { return; }
				if (clickFactorY > 0.52f) { return; }

				airportGame.soundManager.playButtonSound();

				// Zones run left to right: a tap at 0.30 of the width opens lives, one at 0.60
				// opens score; anything past 0.87 opens settings, the same action as the button.
				if (clickFactorX <= 0.24f) {
					handleClickMoney();
				} else if (clickFactorX <= 0.37f) {
					handleClickLives();
				} else if (clickFactorX <= 0.54f) {
					handleClickGems();
				} else if (clickFactorX <= 0.72f) {
					handleClickScore();
				} else if (clickFactorX <= 0.87f) {
					handleClickDay();
				} else {
					handleClickSettings();
				}

			}

		});
		this.addActor(bkgImage);

		// Shared vertical centre, 31.3% of the image height above its bottom; every button, label
		// and icon below is centred on it.
		float topBarElementsCenterY = bkgImage.getY() + bkgImageHeight * 0.31333333f;
		float settingsBtnSize = bkgImageHeight * 0.4f;
		btnSettings = new Button(new TextureRegionDrawable(airportGame.texManager.matchHudTopBarBtnMenu.get(0)), new TextureRegionDrawable(airportGame.texManager.matchHudTopBarBtnMenu.get(1)));
		btnSettings.setSize(settingsBtnSize, settingsBtnSize);
		// Centred at 92.5% of the background width, inside the rightmost click zone.
		btnSettings.setX(bkgImage.getX() + bkgImage.getWidth() * 0.925f - btnSettings.getWidth() * 0.5f);
		btnSettings.setY(topBarElementsCenterY - btnSettings.getHeight() * 0.5f);
		btnSettings.addListener(new ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (screenMatch.hud.hasVisibleModalPanel()) { return; }
				if (currentMatch.isMatchPaused()) { return; }

				airportGame.soundManager.playButtonSound();
				screenMatch.hud.showPanelSettings();
			}

		});
		this.addActor(btnSettings);

		// Read from airportGame.currentMatch, not from the match passed to the constructor.
		boolean isHardcoreMode = airportGame.currentMatch.matchMode == AirportMatchMode.HARDCORE_MATCH;

		float topBarLabelsHeight = bkgImageHeight * 0.26666668f;
		// Label widths are fractions of the background width, so they shrink along with it when
		// the width cap applies.
		float moneyLabelWidth = bkgImageWidth * 0.14814815f;
		float livesLabelWidth = bkgImageWidth * 0.055555556f;
		float gemsLabelWidth = bkgImageWidth * 0.10185185f;
		float scoreLabelWidth = bkgImageWidth * 0.10185185f;
		float dayLabelWidth = bkgImageWidth * 0.074074075f;

		// Placeholder text shown until the first updateData call replaces it.
		String initLabelText = "999999";
		Label.LabelStyle labelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);

		moneyLabel = new Label(initLabelText, labelStyle);
		moneyLabel.setSize(moneyLabelWidth, topBarLabelsHeight);
		moneyLabel.setAlignment(Align.center);
		moneyLabel.setTouchable(Touchable.disabled);
		moneyLabel.setX(bkgImage.getX() + bkgImage.getWidth() * 0.16666667f - moneyLabel.getWidth() * 0.5f);
		moneyLabel.setY(topBarElementsCenterY - moneyLabel.getHeight() * 0.5f);
		airportGame.setLabelMaximumFontScale(moneyLabel, 1.2f);
		this.addActor(moneyLabel);

		// Only one of livesLabel and livesInfinity is created; the other stays null, and
		// updateData checks livesLabel before writing to it.
		if (isHardcoreMode) {
			livesLabel = new Label("9", labelStyle);
			livesLabel.setSize(livesLabelWidth, topBarLabelsHeight);
			livesLabel.setAlignment(Align.center);
			livesLabel.setTouchable(Touchable.disabled);
			livesLabel.setX(bkgImage.getX() + bkgImage.getWidth() * 0.33796296f - livesLabel.getWidth() * 0.5f);
			livesLabel.setY(topBarElementsCenterY - livesLabel.getHeight() * 0.5f);
			airportGame.setLabelMaximumFontScale(livesLabel, 1.2f);
			this.addActor(livesLabel);
			livesInfinity = null;
		} else {
			// The infinity image is 80% of the lives label width, with its height taken from the
			// texture's aspect ratio.
			float livesInfinityWidth = livesLabelWidth * 0.8f;
			float livesInfinityHeight = livesInfinityWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudNewTopbarLivesInfinity);
			livesInfinity = new Image(airportGame.texManager.matchHudNewTopbarLivesInfinity);
			livesInfinity.setSize(livesInfinityWidth, livesInfinityHeight);
			livesInfinity.setX(bkgImage.getX() + bkgImage.getWidth() * 0.33796296f - livesInfinity.getWidth() * 0.5f);
			livesInfinity.setY(topBarElementsCenterY - livesInfinity.getHeight() * 0.5f);
			livesInfinity.setTouchable(Touchable.disabled);
			this.addActor(livesInfinity);
			livesLabel = null;
		}

		// gems label
		gemLabel = new Label("9999", labelStyle);
		gemLabel.setSize(gemsLabelWidth, topBarLabelsHeight);
		gemLabel.setAlignment(Align.center);
		gemLabel.setTouchable(Touchable.disabled);
		gemLabel.setX(bkgImage.getX() + bkgImage.getWidth() * 0.4888889f - gemLabel.getWidth() * 0.5f);
		gemLabel.setY(topBarElementsCenterY - gemLabel.getHeight() * 0.5f);
		airportGame.setLabelMaximumFontScale(gemLabel, 1.2f);
		this.addActor(gemLabel);

		// score label
		statsLabel = new Label("9999", labelStyle);
		statsLabel.setSize(scoreLabelWidth, topBarLabelsHeight);
		statsLabel.setAlignment(Align.center);
		statsLabel.setTouchable(Touchable.disabled);
		statsLabel.setX(bkgImage.getX() + bkgImage.getWidth() * 0.6712963f - statsLabel.getWidth() * 0.5f);
		statsLabel.setY(topBarElementsCenterY - statsLabel.getHeight() * 0.5f);
		airportGame.setLabelMaximumFontScale(statsLabel, 1.2f);
		this.addActor(statsLabel);

		// day label
		dayLabel = new Label("99", labelStyle);
		dayLabel.setSize(dayLabelWidth, topBarLabelsHeight);
		dayLabel.setAlignment(Align.center);
		dayLabel.setTouchable(Touchable.disabled);
		dayLabel.setX(bkgImage.getX() + bkgImage.getWidth() * 0.825f - dayLabel.getWidth() * 0.5f);
		dayLabel.setY(topBarElementsCenterY - dayLabel.getHeight() * 0.5f);
		airportGame.setLabelMaximumFontScale(dayLabel, 1.2f);
		this.addActor(dayLabel);

	}

	private void handleClickMoney() {
		screenMatch.hud.showPanelExpandTerrain();
	}

	/**
	 * Outside hardcore mode this shows a toast; in hardcore mode it opens the quick-buy life
	 * postcard panel only when canBuyPostcard allows it, and otherwise does nothing.
	 */
	private void handleClickLives() {
		boolean isHardcoreMode = airportGame.currentMatch.matchMode == AirportMatchMode.HARDCORE_MATCH;
		if (!isHardcoreMode) {
			airportGame.showToast(airportGame.translationManager.getTopBarClickedLivesOnSandboxMode());
		} else {
			if (airportGame.postcardManager.canBuyPostcard()) {
				screenMatch.hud.showPanelPostcardInfo(AirportPostcardType.TEMPORARY_QUICK_BUY_HARDCORE_LIFE, null, true);
			}
		}

	}

	private void handleClickGems() {
		screenMatch.hud.showPanelGemsShop(false);
	}

	private void handleClickScore() {
		screenMatch.hud.showPanelOverallStats();
	}

	private void handleClickDay() {
		// The day report opens only after the first day, when the day index is above 0.
		if (airportGame.currentMatch.getCurrentDayIndex() > 0) {
			screenMatch.hud.showPanelDayReport();
		}
	}

	private void handleClickSettings() {
		screenMatch.hud.showPanelSettings();
	}

	public void updateData(boolean forceRefresh) {
		// In view-airport mode the bar is hidden and no labels are updated; this method never
		// makes it visible again.
		if (currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) {
			this.setVisible(false);
			return;
		}

		int currentCashInt = (int) currentMatch.currentCash;
		if (forceRefresh) {
			lastAutoRefreshMs = 0;
		}
		// Refresh every 400 ms while the displayed cash matches the real cash, and every 50 ms
		// while it is still catching up, which drives the count animation.
		int timePerRefreshMs = 400;// slow update when static
		if (currentAnimShowingCash != currentCashInt) {
			timePerRefreshMs = 50;// fast updates when counting money
		}

		// An interval of 0 or a forced refresh passes at once, because lastAutoRefreshMs is 0.
		if ((lastAutoRefreshMs + timePerRefreshMs) <= System.currentTimeMillis()) {
			lastAutoRefreshMs = System.currentTimeMillis();

			updateCashAnimation();
			String cashString = currentMatch.getCurrentCashString();
			// While animating, the raw intermediate number is shown instead of the match's
			// formatted cash string.
			if (currentAnimShowingCash != currentCashInt) {
				cashString = "" + currentAnimShowingCash;
			}
			moneyLabel.setText(cashString);
			gemLabel.setText(currentMatch.getCurrentGemsString());
			statsLabel.setText(currentMatch.getCurrentScoreString());
			dayLabel.setText(currentMatch.getCurrentDayString());
			if (livesLabel != null) {
				livesLabel.setText(currentMatch.getCurrentLivesString());
			}
		}

	}

	/**
	 * Each call closes a fifth of the gap between shown and real cash, at least 1, and clamps so
	 * it never overshoots. Example: shown 100 and cash 150 give +10 to 110, then +8 to 118; at
	 * 148, 2/5 truncates to 0, so the step becomes 1. Going down, 150 toward 100 steps by -10; a
	 * gap under 5 truncates toward zero and becomes -1.
	 */
	private void updateCashAnimation() {
		// The cast drops any fractional cash, so animation compares whole units.
		int currentCashInt = (int) currentMatch.currentCash;

		if (currentAnimShowingCash < currentCashInt) {
			int deltaCash = (currentCashInt - currentAnimShowingCash) / 5;
			if (deltaCash == 0) {
				deltaCash = 1;
			}
			currentAnimShowingCash = currentAnimShowingCash + deltaCash;
			if (currentAnimShowingCash > currentCashInt) {
				currentAnimShowingCash = currentCashInt;
			}
		} else if (currentAnimShowingCash > currentCashInt) {
			int deltaCash = (currentCashInt - currentAnimShowingCash) / 5;
			if (deltaCash == 0) {
				deltaCash = -1;
			}
			currentAnimShowingCash = currentAnimShowingCash + deltaCash;
			if (currentAnimShowingCash < currentCashInt) {
				currentAnimShowingCash = currentCashInt;
			}
		}
	}

}
