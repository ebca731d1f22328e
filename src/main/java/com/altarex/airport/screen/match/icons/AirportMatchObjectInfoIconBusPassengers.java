/*
 * Shows a gate bus's passenger load as a wide icon built from stacked actors: a progress-bar
 * background frame, a passenger icon, up or down animated arrows and a count label. The
 * constructor adds the actors bottom to top, so the background group is drawn under everything
 * else. Each draw recomputes from the bus's last and current per-second passenger counts which of
 * the arrows or the label is shown. refreshStatus hides the icon for a new bus still at the
 * garage, and otherwise picks a background frame from the passenger load. Two cached values, the
 * last built frame index and the last label value, keep redraws from rebuilding actors or text.
 */
package com.altarex.airport.screen.match.icons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.entity.worldobjects.AirportObjectGateBus;
import com.altarex.airport.model.type.AirportBusState;
import com.altarex.airport.model.type.AirportHudMatchOverlayIconSlotType;
import com.altarex.airport.screen.others.AirportAnimatedActor;
import com.altarex.airport.screen.others.AirportAnimationDrawable;
import com.altarex.airport.util.AirportUtil;

public class AirportMatchObjectInfoIconBusPassengers extends AirportMatchObjectInfoIcon {

	private final GlyphLayout glyphLayout = new GlyphLayout();
	/**
	 * Starts at -1 so the first visible refreshStatus always builds a background, since a clamped
	 * frame index is never below 0.
	 */
	private int lastBuiltFrameIndex = -1;
	/**
	 * Starts at -1 so the first visible draw writes the label text, unless the bus count is itself
	 * -1.
	 */
	private int currentPassengersLabelValue = -1;

	protected final AirportObjectGateBus refBus;
	private final Group bkgElemGroup;
	private final Image foregroundIcon;

	private final AirportAnimatedActor progressAnimatedActorIncrease;
	private final AirportAnimatedActor progressAnimatedActorDecrease;
	private final Label currentPassengersLabel;

	public AirportMatchObjectInfoIconBusPassengers(float iconSize, AirportObjectGateBus refBus) {

		// The icon is 2.6 times as wide as it is tall; for example, iconSize 40 gives a 104 by 40
		// icon.
		super(AirportHudMatchOverlayIconSlotType.BUS_PASSENGERS, null, iconSize * 2.6f, iconSize);

		this.refBus = refBus;

		// Added first so it draws beneath the passenger icon, arrows and label; refreshStatus only
		// ever swaps this group's child.
		bkgElemGroup = new Group();
		bkgElemGroup.setSize(getWidth(), getHeight());
		addActor(bkgElemGroup);

		float smallIconWidth;
		float smallIconHeight;
		TextureAtlas.AtlasRegion smallIconTex = airportGame.texManager.matchWorldNewAirplaneProgressBarIconPassengers;

		// Fits the icon inside a square whose side is 60% of the height. With height 40 and a
		// height-to-width ratio of 2, the width 24 first gives height 48; that is taller than
		// wide, so the height is capped at 24 and the width becomes 12.
		smallIconWidth = getHeight() * 0.6f;
		smallIconHeight = smallIconWidth * AirportUtil.getHeightToWidthRatio(smallIconTex);
		if (smallIconHeight > smallIconWidth) {
			smallIconHeight = getHeight() * 0.6f;
			smallIconWidth = smallIconHeight / AirportUtil.getHeightToWidthRatio(smallIconTex);
		}

		foregroundIcon = new Image(smallIconTex);
		foregroundIcon.setSize(smallIconWidth, smallIconHeight);
		// Centres the icon on the point at 20% of the width, and centres it vertically.
		foregroundIcon.setX(getWidth() * 0.2f - foregroundIcon.getWidth() * 0.5f);
		foregroundIcon.setY(getHeight() * 0.5f - foregroundIcon.getHeight() * 0.5f);
		addActor(foregroundIcon);

		// two animations (up and down)
		Animation<TextureRegion> progressArrowsIncreaseAnim = new Animation<TextureRegion>(
				0.2f,
				airportGame.texManager.matchHudNewProgressIncreaseAnim,
				Animation.PlayMode.LOOP);
		Animation<TextureRegion> progressArrowsDecreaseAnim = new Animation<TextureRegion>(
				0.2f,
				airportGame.texManager.matchHudNewProgressDecreaseAnim,
				Animation.PlayMode.LOOP);

		// Both arrow actors take the full height and a width from the first increase frame's
		// aspect ratio, so they share one size and position.
		float arrowsHeight = getHeight();
		float arrowsWidth = arrowsHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudNewProgressIncreaseAnim.first());

		// increase arrows
		progressAnimatedActorIncrease = new AirportAnimatedActor(new AirportAnimationDrawable(progressArrowsIncreaseAnim, airportGame.currentMatch.totalMatchTimeSeconds));
		progressAnimatedActorIncrease.setSize(arrowsWidth, arrowsHeight);
		progressAnimatedActorIncrease.setX(getWidth() * 0.67f - arrowsWidth * 0.5f);
		addActor(progressAnimatedActorIncrease);

		// decrease arrows
		progressAnimatedActorDecrease = new AirportAnimatedActor(new AirportAnimationDrawable(progressArrowsDecreaseAnim, airportGame.currentMatch.totalMatchTimeSeconds));
		progressAnimatedActorDecrease.setSize(arrowsWidth, arrowsHeight);
		// Same spot as the increase arrows; at most one of the two is visible at a time, because
		// their conditions exclude each other.
		progressAnimatedActorDecrease.setX(getWidth() * 0.67f - arrowsWidth * 0.5f);
		addActor(progressAnimatedActorDecrease);

		currentPassengersLabel = new Label("", new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
		currentPassengersLabel.setSize(getWidth() * 0.5f, getHeight());
		// The label spans 50% of the width, starting at 45% (0.65 minus 0.5 times 0.4), so it
		// covers 45% to 95% with its centre at 70%. With width 104, it is 52 wide at x 46.8.
		currentPassengersLabel.setX(getWidth() * 0.65f - currentPassengersLabel.getWidth() * 0.4f); // not centered
		currentPassengersLabel.setColor(Color.BLACK);
		currentPassengersLabel.setAlignment(Align.center);
		currentPassengersLabel.setTouchable(Touchable.disabled);
		airportGame.setLabelMaximumFontScale(currentPassengersLabel, 1f);
		addActor(currentPassengersLabel);

		// Uses the same rule as draw, so the actors already have correct visibility before the
		// first draw.
		progressAnimatedActorIncrease.setVisible(isEnteringPassengers());
		progressAnimatedActorDecrease.setVisible(isExitingPassengers());
		currentPassengersLabel.setVisible(
				refBus.getPassengersOnBus() > 0
				&& !isEnteringPassengers()
				&& !isExitingPassengers());

		refreshStatus();
	}

	/**
	 * Equal counts make both this check and isEnteringPassengers false, which is the only case
	 * where the label can show.
	 */
	private boolean isExitingPassengers() {
		return refBus.lastSecondCountOfPassengers > refBus.currentSecondCountOfPassengers;
	}

	private boolean isEnteringPassengers() {
		return refBus.lastSecondCountOfPassengers < refBus.currentSecondCountOfPassengers;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// Recomputed every frame because the bus counts change without notifying this icon. The
		// label shows only while the bus has passengers and the count has not changed since the
		// last second.
		progressAnimatedActorIncrease.setVisible(isEnteringPassengers());
		progressAnimatedActorDecrease.setVisible(isExitingPassengers());
		currentPassengersLabel.setVisible(
				refBus.getPassengersOnBus() > 0
				&& !isEnteringPassengers()
				&& !isExitingPassengers());

		// Must come after the visibility update, because it skips hidden labels.
		updateCurrentPassengersLabelIfNeeded();

		super.draw(batch, parentAlpha);
	}

	private void updateCurrentPassengersLabelIfNeeded() {
		// The text is rebuilt only when the value changes, so steady frames allocate no new
		// strings. While the label is hidden the text goes stale, and it catches up on the first
		// visible draw.
		if (currentPassengersLabel.isVisible() && currentPassengersLabelValue != refBus.currentSecondCountOfPassengers) {
			currentPassengersLabelValue = refBus.currentSecondCountOfPassengers;
			currentPassengersLabel.setText("" + currentPassengersLabelValue);
		}
	}

	@Override
	public void refreshStatus() {

		// The background frame is recomputed only while the icon is visible.
		setVisible(refBus.getCurrentState() != AirportBusState.IDLE_NEW_AT_GARAGE);
		if (isVisible()) {
			int numFrames = airportGame.texManager.matchWorldNewAirplaneProgressBarGreenBkg.size;
			// With 10 frames and 30 passengers, the factor 0.5 gives index 5. Exactly 60
			// passengers gives 10, which the upper clamp turns into 9.
			int currentFrameIndex = (int) (numFrames * getCurrentProgressFactor());
			if (currentFrameIndex < 0) {
				currentFrameIndex = 0;
			}
			if (currentFrameIndex >= numFrames) {
				currentFrameIndex = numFrames - 1;
			}
			// The group is cleared and refilled only when the index changes, so a steady passenger
			// count creates no new images.
			if (currentFrameIndex != lastBuiltFrameIndex) {
				lastBuiltFrameIndex = currentFrameIndex;
				bkgElemGroup.clear();
				Image currentBkgImage = new Image(airportGame.texManager.matchWorldNewAirplaneProgressBarGreenBkg.get(lastBuiltFrameIndex));
				currentBkgImage.setSize(getWidth(), getHeight());
				bkgElemGroup.addActor(currentBkgImage);
			}
		}
	}

	private float getCurrentProgressFactor() {
		// The factor reaches 1 at 60 passengers and is not capped here; the frame clamp in
		// refreshStatus handles larger loads.
		final float maxSupportedPassengers = 60f;
		return refBus.getPassengersOnBus() / maxSupportedPassengers;
	}

}
