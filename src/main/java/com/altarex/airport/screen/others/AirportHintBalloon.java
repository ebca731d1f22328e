/*
 * Shows one match hint at a time as a full-screen overlay group containing a balloon with a title,
 * wrapped body text, a bottom anchor arrow and a corner close button. Actors are built on the
 * first showHint call and reused afterwards. Each showHint sets new text, repositions the balloon,
 * optionally starts a camera zoom toward the hint's world anchor, and keeps the close button
 * hidden for 2.4 seconds. Both the close button and a tap on the overlay route to
 * screenMatch.hud.hideCurrentHint(). The overlay tap counts only once the delay has passed, as
 * tracked by timeCanCloseHintMs.
 */
package com.altarex.airport.screen.others;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.entity.AirportHintData;
import com.altarex.airport.screen.AirportScreenMatch;

public class AirportHintBalloon extends Group {

	private final AirportGame airportGame;
	private final AirportCurrentMatch currentMatch;
	private final AirportScreenMatch screenMatch;

	private Group ballonContainerGroup;
	private Image hintBkgRectangleImage;
	private Image hintAnchorArrowImageBottom;
	private AirportHintData hintData;
	private Label hintTitleLabel;
	private Label hintBodyLabel;
	private Button hintCloseBtn;
	/**
	 * The pending delayed reveal of the close button, kept so a later showHint can cancel it.
	 */
	private SequenceAction lastAction;
	/**
	 * Wall-clock time in milliseconds after which a tap on the overlay closes the hint.
	 */
	private long timeCanCloseHintMs;

	/**
	 * Only stores references; no actors exist until the first showHint.
	 */
	public AirportHintBalloon(AirportGame airportGame, AirportCurrentMatch currentMatch, AirportScreenMatch screenMatch) {
		this.airportGame = airportGame;
		this.currentMatch = currentMatch;
		this.screenMatch = screenMatch;
	}

	/**
	 * gameHintData must be non-null, since its fields are read below.
	 */
	public void showHint(AirportHintData gameHintData) {
		this.hintData = gameHintData;

		// Must run before refreshHintData, which dereferences the labels and the balloon group
		// this creates.
		buildHintElementsIfNeeded();

		refreshHintData();

		setVisible(true);

		final long minimumCloseTimeMs = 2400;

		if(hintData.hasAnchorPosition) {
			screenMatch.startCameraZoomAnimation(hintData.worldAnchorX, hintData.worldAnchorY, 300L);
		}

		// the close button only appears after the minimum display time
		hintCloseBtn.setVisible(false);
		// The previous reveal sequence is removed from the button so that only the new delay
		// controls when the close button appears again.
		if(lastAction != null) {
			hintCloseBtn.removeAction(lastAction);
			lastAction = null;
		}
		// Actions.delay takes seconds, so 2400 ms becomes 2.4 s. The same constant sets
		// timeCanCloseHintMs, so the button reveal and the overlay tap unlock together.
		lastAction = Actions.sequence(Actions.delay(minimumCloseTimeMs / 1000f), Actions.visible(true));
		timeCanCloseHintMs = System.currentTimeMillis() + minimumCloseTimeMs;
		hintCloseBtn.addAction(lastAction);
	}

	private void refreshHintData() {
		hintTitleLabel.setText(airportGame.translationManager.getHintBalloonTitle(hintData));
		airportGame.setLabelMaximumFontScale(hintTitleLabel, 1.5f);
		hintBodyLabel.setText(airportGame.translationManager.getHintBalloonBody(hintData));

		// Centres the balloon by default. An anchored hint moves the balloon up so its bottom edge
		// sits 0.2 balloon heights above screen centre, leaving room for the arrow; for an
		// 800-tall screen and a 200-tall balloon, y goes from 300 to 440.
		ballonContainerGroup.setX(getWidth() * .5f - ballonContainerGroup.getWidth() * 0.5f);
		ballonContainerGroup.setY(getHeight() * .5f - ballonContainerGroup.getHeight() * 0.5f);

		hintAnchorArrowImageBottom.setVisible(hintData.hasAnchorPosition);
		if(hintData.hasAnchorPosition) {
			ballonContainerGroup.setX(getWidth() * .5f - ballonContainerGroup.getWidth() * 0.5f);
			ballonContainerGroup.setY(getHeight() * .5f + ballonContainerGroup.getHeight() * 0.2f);
		}
	}

	/**
	 * Only hides the group; any pending close-button reveal action stays queued.
	 */
	public void hideHint() {
		setVisible(false);
	}

	private void buildHintElementsIfNeeded() {
		// hintTitleLabel doubles as the built flag, so this body runs once per instance.
		if(hintTitleLabel == null) {
			// The overlay size is taken from the screen once, at build time.
			setSize(screenMatch.getScreenWidth(), screenMatch.getScreenHeight());

			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Accepts the tap once wall-clock time passes the deadline or once the delayed
					// action has shown the close button. The action runs on stage time, which can
					// differ from the wall clock.
					if(timeCanCloseHintMs <= System.currentTimeMillis() || hintCloseBtn.isVisible()) {
						airportGame.soundManager.playButtonSound();
						screenMatch.hud.hideCurrentHint();
					}
				}
			});

			// The balloon is 75% by 25% of the screen; refreshHintData sets its final position on
			// every show. childrenOnly lets taps on its untouchable children fall through to the
			// overlay listener.
			ballonContainerGroup = new Group();
			ballonContainerGroup.setSize(screenMatch.getScreenWidth() * 0.75f, screenMatch.getScreenHeight() * 0.25f);
			ballonContainerGroup.setX(getWidth() * .5f - ballonContainerGroup.getWidth() * 0.5f);
			ballonContainerGroup.setX(getHeight() * .5f - ballonContainerGroup.getHeight() * 0.5f);
			ballonContainerGroup.setTouchable(Touchable.childrenOnly);
			addActor(ballonContainerGroup);

			// The arrow is 10% by 5% of the balloon width, centred, with y at -0.9 of its height
			// so a sliver overlaps the balloon bottom. It is added before the background so the
			// background covers that overlap.
			hintAnchorArrowImageBottom = new Image(airportGame.texManager.matchHudNewHintAnchorTriangleBottom);
			hintAnchorArrowImageBottom.setSize(ballonContainerGroup.getWidth() * 0.1f, ballonContainerGroup.getWidth() * 0.05f);
			hintAnchorArrowImageBottom.setX(ballonContainerGroup.getWidth() * .5f - hintAnchorArrowImageBottom.getWidth() * 0.5f);
			hintAnchorArrowImageBottom.setY(0 - 0.9f * hintAnchorArrowImageBottom.getHeight());
			hintAnchorArrowImageBottom.setTouchable(Touchable.disabled);
			ballonContainerGroup.addActor(hintAnchorArrowImageBottom);

			hintBkgRectangleImage = new Image(airportGame.texManager.commonWhiteSquare);
			hintBkgRectangleImage.setColor(Color.valueOf("cde3ed"));
			hintBkgRectangleImage.setSize(ballonContainerGroup.getWidth(), ballonContainerGroup.getHeight());
			hintBkgRectangleImage.setTouchable(Touchable.disabled);
			ballonContainerGroup.addActor(hintBkgRectangleImage);

			// The title band is 80% wide and 10% of the balloon height, its top 0.04 title heights
			// below the balloon top.
			hintTitleLabel = new Label("", new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
			hintTitleLabel.setColor(Color.BLACK);
			hintTitleLabel.setSize(ballonContainerGroup.getWidth() * 0.8f, ballonContainerGroup.getHeight() * 0.1f);
			hintTitleLabel.setX(ballonContainerGroup.getWidth() * .5f - hintTitleLabel.getWidth() * 0.5f);
			hintTitleLabel.setY(ballonContainerGroup.getHeight() - hintTitleLabel.getHeight() * 1.04f);
			hintTitleLabel.setAlignment(Align.center);
			hintTitleLabel.setTouchable(Touchable.disabled);
			ballonContainerGroup.addActor(hintTitleLabel);

			hintBodyLabel = new Label("", new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
			hintBodyLabel.setColor(Color.BLACK);
			hintBodyLabel.setSize(ballonContainerGroup.getWidth() * 0.9f, ballonContainerGroup.getHeight() * 0.8f);
			hintBodyLabel.setX(ballonContainerGroup.getWidth() * .5f - hintBodyLabel.getWidth() * 0.5f);
			hintBodyLabel.setY(ballonContainerGroup.getHeight() * 0.1f);
			hintBodyLabel.setAlignment(Align.center);
			hintBodyLabel.setWrap(true);
			hintBodyLabel.setTouchable(Touchable.disabled);
			// The body font scale is derived from the game's baseFontScale rather than the
			// maximum-scale helper.
			hintBodyLabel.setFontScale(airportGame.baseFontScale * .99f);
			ballonContainerGroup.addActor(hintBodyLabel);

			hintCloseBtn = new Button(new TextureRegionDrawable(airportGame.texManager.matchHudHintCloseBtn.get(0)),
					new TextureRegionDrawable(airportGame.texManager.matchHudHintCloseBtn.get(1)));
			// A square 8% of the balloon width, placed so 40% of it hangs past the balloon's
			// top-right corner.
			hintCloseBtn.setSize(ballonContainerGroup.getWidth() * 0.08f, ballonContainerGroup.getWidth() * 0.08f);
			hintCloseBtn.setX(ballonContainerGroup.getWidth() - hintCloseBtn.getWidth() * 0.6f);
			hintCloseBtn.setY(ballonContainerGroup.getHeight() - hintCloseBtn.getHeight() * 0.6f);
			hintCloseBtn.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					airportGame.soundManager.playButtonSound();
					screenMatch.hud.hideCurrentHint();
				}
			});
			ballonContainerGroup.addActor(hintCloseBtn);

			setVisible(false);
		}
	}
}
