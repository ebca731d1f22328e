/*
 * Shows the player's current quest as a scene2d HUD bar. A triangle icon with a percent readout
 * always shows, and a collapsible panel holds the background, the wrapped quest text, a reward
 * icon with its value, an info icon and a close button. All sizes and positions come from the
 * screen size and the top bar. Each call to updateCurrentQuestData refreshes from the quests
 * manager at most once per 200 ms. Tapping the triangle opens the panel and the close button
 * collapses it. Tapping the background opens the quest info panel, and touching it swaps the info
 * icon to its pressed image.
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
import com.altarex.airport.manager.AirportQuestRewardType;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.entity.AirportSingleQuestData;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.screen.AirportScreenMatch;

@SuppressWarnings("FieldCanBeLocal")
public class AirportHudQuestsBar extends Group {

	/**
	 * The bar hangs beneath this top bar; its Y is read at construction and again in
	 * updateBoxPosition.
	 */
	private final AirportHudTopBar refTopBar;
	private final AirportScreenMatch screenMatch;
	private final AirportGame airportGame;
	private final AirportCurrentMatch currentMatch;

	/**
	 * Holds everything that minimizing hides; isMinimized reports its visibility. The triangle and
	 * progress actors are added to this group directly, so they stay visible while it is hidden.
	 */
	private final Group layerHideableContents;

	private final Image bkgImage;
	private final Button btnClosePanel;
	private final Image questTopTriangleIcon;
	private final Image questTopProgressBkg;
	private final Label questTopProgressLabel;
	private final Label questTitleLabel;
	private final Image questInfoIconNotPressed;
	private final Image questInfoIconPressed;
	private final Image bottomRewardMoneyIcon;
	private final Image bottomRewardGemsIcon;
	private final Label bottomRewardValueLabel;

	/**
	 * Starts at 0, so the first refresh always passes the 200 ms throttle.
	 */
	private long lastUpdateQuestMs;

	public AirportHudQuestsBar(AirportScreenMatch screenMatch, AirportGame airportGame, AirportCurrentMatch currentMatch, AirportHudTopBar refTopBar) {
		this.screenMatch = screenMatch;
		this.airportGame = airportGame;
		this.currentMatch = currentMatch;
		this.refTopBar = refTopBar;

		//set base box properties
		setSize(screenMatch.getScreenWidth() * .3f, screenMatch.getScreenHeight() * .10f);
		// Border is 20% of the bar height, used as the left margin and the gap below the top bar.
		// For example, a screen height of 1000 gives a height of 100, a border of 20, and a Y of
		// topBarY - 120.
		final float borderSize = getHeight() * .2f;
		setX(borderSize);
		setY(refTopBar.getY() - getHeight() - borderSize);

		// The group itself takes no hits, so touches on empty space pass through and only the
		// children react.
		setTouchable(Touchable.childrenOnly);

		layerHideableContents = new Group();
		layerHideableContents.setSize(getWidth(), getHeight());
		addActor(layerHideableContents);

		bkgImage = new Image(airportGame.texManager.commonWhiteSquare);
		bkgImage.setSize(getWidth(), getHeight());
		bkgImage.setColor(Color.valueOf("283a4d"));
		bkgImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Taps are ignored while a modal panel is open or the match is paused, so a second
				// panel can't open over them.
				if (screenMatch.hud.hasVisibleModalPanel() || currentMatch.isMatchPaused()) {
					return;
				}

				AirportSingleQuestData currentQuest = AirportHudQuestsBar.this.airportGame.questsManager.getCurrentInnerQuest(false);
				if (currentQuest != null) {
					AirportHudQuestsBar.this.screenMatch.hud.showPanelQuestInfo(currentQuest);
				}
			}

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Touch down and every drag event show the pressed icon, wherever the pointer is;
				// only touchUp restores the normal one.
				showPressedQuestIcon();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				showPressedQuestIcon();
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				hidePressedQuestIcon();
			}

		});
		layerHideableContents.addActor(bkgImage);

		// Drawable 0 is the up state and drawable 1 is the down state.
		btnClosePanel = new Button(new TextureRegionDrawable(airportGame.texManager.commonNewBtnClosePanel.get(0)), new TextureRegionDrawable(airportGame.texManager.commonNewBtnClosePanel.get(1)));
		btnClosePanel.setSize(getWidth() * .19f, getWidth() * .19f);
		// Offset so that 90% of the button lies inside the bar and the rest overhangs its
		// top-right corner.
		btnClosePanel.setPosition(getWidth() - btnClosePanel.getWidth() * .9f, getHeight() - btnClosePanel.getHeight() * .9f);
		btnClosePanel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AirportHudQuestsBar.this.airportGame.soundManager.playButtonSound();
				hideQuestDetails();
			}
		});
		layerHideableContents.addActor(btnClosePanel);

		//base info
		questTopTriangleIcon = new Image(airportGame.texManager.matchHudNewQuestTriangleIcon);
		questTopTriangleIcon.setSize(getWidth() * .3f, getWidth() * .3f);
		// The triangle straddles the top edge: 70% of its height sits above the bar.
		questTopTriangleIcon.setPosition(0, getHeight() - questTopTriangleIcon.getHeight() * 0.3f);
		questTopTriangleIcon.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AirportHudQuestsBar.this.airportGame.soundManager.playButtonSound();
				showQuestDetails();
			}
		});
		// Added outside the hideable layer, so it stays visible and is the control that reopens
		// the panel after minimizing.
		addActor(questTopTriangleIcon);

		questTopProgressBkg = new Image(airportGame.texManager.matchHudNewQuestProgressBkg);
		questTopProgressBkg.setSize(questTopTriangleIcon.getWidth() * 1.1f, questTopTriangleIcon.getHeight() * .45f);
		// The progress background starts 70% of the way across the triangle and is vertically
		// centred on 40% of the triangle's height.
		questTopProgressBkg.setX(questTopTriangleIcon.getX() + questTopTriangleIcon.getWidth() * .7f);
		questTopProgressBkg.setY(questTopTriangleIcon.getY() + questTopTriangleIcon.getHeight() * .4f - questTopProgressBkg.getHeight() * .5f);
		questTopProgressBkg.setTouchable(Touchable.disabled);
		addActor(questTopProgressBkg);

		questTopProgressLabel = new Label("0%", new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
		questTopProgressLabel.setSize(questTopProgressBkg.getWidth() * .9f, questTopProgressBkg.getHeight() * .9f);
		questTopProgressLabel.setX(questTopProgressBkg.getX() + questTopProgressBkg.getWidth() * .5f - questTopProgressLabel.getWidth() * 0.5f);
		questTopProgressLabel.setY(questTopProgressBkg.getY() + questTopProgressBkg.getHeight() * .5f - questTopProgressLabel.getHeight() * 0.5f);
		questTopProgressLabel.setAlignment(Align.center);
		questTopProgressLabel.setTouchable(Touchable.disabled);
		airportGame.setLabelMaximumFontScale(questTopProgressLabel, 1);
		addActor(questTopProgressLabel);

		//quest title label
		questTitleLabel = new Label(airportGame.translationManager.getQuestMiniPanelText(null), new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
		questTitleLabel.setColor(Color.valueOf("cde3ed"));
		questTitleLabel.setSize(getWidth() * .95f, getHeight() * .88f);
		questTitleLabel.setX(getWidth() * .5f - questTitleLabel.getWidth() * .5f);
		questTitleLabel.setY(getHeight() - questTitleLabel.getHeight());
		questTitleLabel.setAlignment(Align.left);
		questTitleLabel.setWrap(true);
		questTitleLabel.setTouchable(Touchable.disabled);
		questTitleLabel.setFontScale(airportGame.baseFontScale * .82f);

		//quest info icon
		final float infoIconSize = .3f * getHeight();

		questInfoIconNotPressed = new Image(airportGame.texManager.matchHudNewQuestInfoIcon.get(0));
		questInfoIconNotPressed.setSize(infoIconSize, infoIconSize);
		// The info icon sits in the bar's bottom-right corner.
		questInfoIconNotPressed.setPosition(getWidth() - infoIconSize, 0);
		questInfoIconNotPressed.setTouchable(Touchable.disabled);
		layerHideableContents.addActor(questInfoIconNotPressed);

		// The pressed image covers the unpressed one exactly, and show/hidePressedQuestIcon keep
		// exactly one of the pair visible.
		questInfoIconPressed = new Image(airportGame.texManager.matchHudNewQuestInfoIcon.get(1));
		questInfoIconPressed.setSize(questInfoIconNotPressed.getWidth(), questInfoIconNotPressed.getHeight());
		questInfoIconPressed.setPosition(questInfoIconNotPressed.getX(), questInfoIconNotPressed.getY());
		questInfoIconPressed.setTouchable(Touchable.disabled);
		layerHideableContents.addActor(questInfoIconPressed);

		// The title is added after the icons, so it is drawn above them.
		layerHideableContents.addActor(questTitleLabel);

		//bottom reward icon
		bottomRewardMoneyIcon = new Image(airportGame.texManager.matchHudNewMoneyIconWithoutShadow);
		bottomRewardMoneyIcon.setSize(getWidth() * .1f, getWidth() * .1f);
		// The money icon starts slightly right of centre. The gem icon copies its bounds below, so
		// the two overlap and visibility picks the one shown.
		bottomRewardMoneyIcon.setX(getWidth() * .5f + bottomRewardMoneyIcon.getWidth() * .32f);
		bottomRewardMoneyIcon.setY(0);
		layerHideableContents.addActor(bottomRewardMoneyIcon);

		bottomRewardGemsIcon = new Image(airportGame.texManager.matchHudNewGemIconWithoutShadow);
		bottomRewardGemsIcon.setSize(bottomRewardMoneyIcon.getWidth(), bottomRewardMoneyIcon.getHeight());
		bottomRewardGemsIcon.setX(bottomRewardMoneyIcon.getX());
		bottomRewardGemsIcon.setY(bottomRewardMoneyIcon.getY());
		layerHideableContents.addActor(bottomRewardGemsIcon);

		//bottom reward value
		bottomRewardValueLabel = new Label("1000", new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
		bottomRewardValueLabel.setSize(getWidth() * .4f, bottomRewardMoneyIcon.getHeight());
		// The value text starts at the right edge of the reward icon, so it follows whichever icon
		// is shown.
		bottomRewardValueLabel.setX(bottomRewardMoneyIcon.getRight());
		bottomRewardValueLabel.setY(bottomRewardMoneyIcon.getY());
		bottomRewardValueLabel.setAlignment(Align.left);
		bottomRewardValueLabel.setTouchable(Touchable.disabled);
		airportGame.setLabelMaximumFontScale(bottomRewardValueLabel, 1);
		layerHideableContents.addActor(bottomRewardValueLabel);

		// The bar starts with the unpressed info icon showing.
		hidePressedQuestIcon();
	}

	private void hideQuestDetails() {
		layerHideableContents.setVisible(false);
	}

	private void showQuestDetails() {
		layerHideableContents.setVisible(true);
	}

	public void updateCurrentQuestData() {
		// In VIEW_AIRPORT mode the bar is hidden on every call, without the throttle and without
		// asking the quests manager.
		if (currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) { //no quests while only viewing the airport
			setVisible(false);
		} else if (lastUpdateQuestMs + 200 <= System.currentTimeMillis()) {
			lastUpdateQuestMs = System.currentTimeMillis();
			AirportSingleQuestData currentQuest = airportGame.questsManager.getCurrentInnerQuest(true);
			// The tutorial forces the no-quest path, which hides the bar and resets the readout to
			// 0%.
			if (airportGame.currentMatch.isTutorialActive()) { //if the player is in the tutorial
				currentQuest = null;
			}
			if (currentQuest == null) {
				setCurrentProgressFactor(0);
				setVisible(false);
			} else {
				setVisible(true);

				// The position is recomputed on every refresh because the top flow slider may have
				// been shown or hidden since the last one.
				updateBoxPosition();

				questTitleLabel.setText(airportGame.translationManager.getQuestMiniPanelText(currentQuest));
				// Only GEMS or MONEY turn on an icon; any other reward type leaves both hidden
				// while the value label still shows.
				bottomRewardGemsIcon.setVisible(currentQuest.questRewardType == AirportQuestRewardType.GEMS);
				bottomRewardMoneyIcon.setVisible(currentQuest.questRewardType == AirportQuestRewardType.MONEY);
				bottomRewardValueLabel.setText(currentQuest.questRewardValue + "");
				setCurrentProgressFactor(airportGame.questsManager.getProgressFactorForCurrentQuest());
			}
		}
	}

	private void setCurrentProgressFactor(float progressFactor) {
		// The cast truncates toward zero: a factor of 0.999 gives 99%, so 100% appears only at a
		// factor of 1.0 or above.
		int progressPercent = (int) (progressFactor * 100);
		questTopProgressLabel.setText(progressPercent + "%");
		airportGame.setLabelMaximumFontScale(questTopProgressLabel, 1);
	}

	private void updateBoxPosition() {
		final float borderSize = getHeight() * .2f;
		float topmostPoint = refTopBar.getY();

		// When the flow slider is visible, the bar hangs under the slider instead of the top bar,
		// using the same border gap.
		if (screenMatch.hud.topFlowSlider.isVisible()) {
			topmostPoint = screenMatch.hud.topFlowSlider.getY();
		}

		setY(topmostPoint - getHeight() - borderSize);
	}

	private void hidePressedQuestIcon() {
		questInfoIconPressed.setVisible(false);
		questInfoIconNotPressed.setVisible(true);
	}

	private void showPressedQuestIcon() {
		questInfoIconPressed.setVisible(true);
		questInfoIconNotPressed.setVisible(false);
	}

	/**
	 * This reflects only the hideable layer. A bar hidden as a whole through setVisible(false)
	 * still reports false here if its panel is open.
	 */
	public boolean isMinimized() {
		return !layerHideableContents.isVisible();
	}

}
