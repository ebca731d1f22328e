/*
 * Shows a technology icon inside a square, optionally over a dark background with a top-right
 * badge for the technology's visual level. The constructor builds the fixed layers, then hands the
 * icon to updateTech. updateTech is the only place that swaps the icon and decides whether the
 * badge shows, and callers may invoke it again to switch technologies. The icon lives in its own
 * container, added before the badge, so any new icon draws above the background and beneath the
 * badge.
 */
package com.altarex.airport.screen.others;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportTechnologyInfo;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.util.AirportUtil;

public class AirportHudTechIcon extends Group {

	private final AirportGame airportGame;
	private final AirportScreenMatch screenMatch;

	private final Image techIconSquareBkg;
	private final Group techIconContainer;
	private final Image techCornerLevelBkg;
	private final Label techCornerLevelLabel;

	private final boolean showBkgAndCornerLevel;
	/**
	 * Fraction of the outer width that the icon's longer side may take; the constructor sets it
	 * from its argument.
	 */
	private float iconMaxFactor = 0.5f;

	private Image techIcon;
	/**
	 * Technology currently shown, or null for no icon; updateTech compares it by reference to skip
	 * rebuilding.
	 */
	private AirportTechnologyType techType;

	public AirportHudTechIcon(final AirportGame airportGame, final AirportScreenMatch screenMatch, final AirportTechnologyType initialTechType,
	                          final float iconOuterSize, final boolean showBkgAndCornerLevel, final float iconMaxFactor) {
		this.airportGame = airportGame;
		this.screenMatch = screenMatch;

		this.showBkgAndCornerLevel = showBkgAndCornerLevel;
		this.iconMaxFactor = iconMaxFactor;

		setSize(iconOuterSize, iconOuterSize);

		final Label.LabelStyle titleLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);

		techIconSquareBkg = new Image(airportGame.texManager.commonWhiteSquare);
		techIconSquareBkg.setSize(iconOuterSize, iconOuterSize);
		techIconSquareBkg.setColor(Color.valueOf("283a4d"));
		techIconSquareBkg.setVisible(showBkgAndCornerLevel);
		addActor(techIconSquareBkg);

		techIconContainer = new Group();
		techIconContainer.setSize(iconOuterSize, iconOuterSize);
		addActor(techIconContainer);

		// The badge is 30% of the square and pinned to its top-right corner; with an outer size of
		// 100 it is 30 wide at (70, 70).
		final float levelSquareSize = techIconSquareBkg.getWidth() * 0.3f;
		techCornerLevelBkg = new Image(airportGame.texManager.commonWhiteSquare);
		techCornerLevelBkg.setSize(levelSquareSize, levelSquareSize);
		techCornerLevelBkg.setX(techIconSquareBkg.getRight() - techCornerLevelBkg.getWidth());
		techCornerLevelBkg.setY(techIconSquareBkg.getTop() - techCornerLevelBkg.getHeight());
		techCornerLevelBkg.setColor(Color.valueOf("435c75"));
		techCornerLevelBkg.setVisible(false);
		addActor(techCornerLevelBkg);

		techCornerLevelLabel = new Label("", titleLabelStyle);
		techCornerLevelLabel.setColor(Color.valueOf("cde3ed"));
		// The label takes 80% of the badge and is centered in it; for a 30 badge at (70, 70) that
		// is 24 by 24 at (73, 73).
		techCornerLevelLabel.setSize(techCornerLevelBkg.getWidth() * 0.80f, techCornerLevelBkg.getHeight() * 0.80f);
		techCornerLevelLabel.setX(techCornerLevelBkg.getX() + techCornerLevelBkg.getWidth() * 0.5f - techCornerLevelLabel.getWidth() * 0.5f);
		techCornerLevelLabel.setY(techCornerLevelBkg.getY() + techCornerLevelBkg.getHeight() * 0.5f - techCornerLevelLabel.getHeight() * 0.5f);
		techCornerLevelLabel.setAlignment(Align.center);
		techCornerLevelLabel.setVisible(false);
		addActor(techCornerLevelLabel);

		// A null initial type leaves the icon empty and the badge hidden.
		if (initialTechType != null) {
			updateTech(initialTechType);
		}

	}

	/**
	 * Replaces the shown icon with one for newTechType, or clears it when that is null. Passing
	 * the type already shown returns at once, so the badge text is refreshed only when the type
	 * changes.
	 */
	public void updateTech(final AirportTechnologyType newTechType) {
		if (techType == newTechType) {
			return;
		}

		// The old image is detached from the container first, so at most one icon is ever shown.
		if (techIcon != null) {
			techIcon.remove();
			techIcon = null;
		}

		techType = newTechType;

		// The badge is hidden up front, so it stays hidden for a null type, a level below 1 or a
		// disabled background.
		techCornerLevelBkg.setVisible(false);
		techCornerLevelLabel.setVisible(false);

		if (techType != null) {
			//add new
			final TextureAtlas.AtlasRegion iconTex = airportGame.texManager.getTechnologyTexture(techType);
			// Same fit as the postcard icon. With width 100 and factor 0.5 the limit is 50; a
			// ratio of 1.5 gives a height of 75, so the height becomes 50 and the width about
			// 33.3.
			float iconWidth = getWidth() * iconMaxFactor;
			float iconHeight = iconWidth * AirportUtil.getHeightToWidthRatio(iconTex);
			if (iconHeight > iconWidth) {
				iconHeight = getWidth() * iconMaxFactor;
				iconWidth = iconHeight / AirportUtil.getHeightToWidthRatio(iconTex);
			}
			techIcon = new Image(iconTex);
			techIcon.setSize(iconWidth, iconHeight);
			techIcon.setX(getWidth() * 0.5f - techIcon.getWidth() * 0.5f);
			// getWidth is used for the vertical center as well, which holds because the group is
			// sized as a square.
			techIcon.setY(getWidth() * 0.5f - techIcon.getHeight() * 0.5f);
			techIconContainer.addActor(techIcon);

			final AirportTechnologyInfo techInfo = airportGame.technologyManager.getTechInfo(techType);

			// The level badge appears only for a visual level of 1 or more and only when the
			// background option is on.
			if (techInfo.techVisualLevel >= 1 && showBkgAndCornerLevel) {
				techCornerLevelLabel.setText("" + techInfo.techVisualLevel);
				// The font scale is applied after setText, so it acts on the new text.
				AirportGame.getInstance().setLabelMaximumFontScale(techCornerLevelLabel, 0.9f);

				techCornerLevelBkg.setVisible(true);
				techCornerLevelLabel.setVisible(true);
			}

		}

	}

}
