/*
 * Builds the in-match statistics panel. It shows a title, then one row per AirportScoreStatsType
 * with an icon, a caption, a dotted leader and the current value from airportGame.currentMatch.
 * The rows follow the same recipe as the match-finished panel's rows, but they are taller and
 * start right under the title, with no score header or separator. Everything is built once in the
 * constructor, so the numbers are those at construction time; nothing in this class refreshes
 * them.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.others.AirportTitleBlueWithBackground;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPanelOverallStats extends AirportHudPanel {
	
	private final AirportTitleBlueWithBackground topBlockTitle;
	
	/**
	 * Row size is kept in fields because buildStatsLineNew reads them instead of taking arguments,
	 * so they must be assigned before the row loop runs.
	 */
	private final float lineWidth;
	private final float lineHeight;
	
	/**
	 * One row group per enum value, indexed by ordinal.
	 */
	private final Group[] statsLines;
	
	public AirportHudPanelOverallStats(final AirportScreenMatchHud screenMatchHud, final AirportScreenMatch screenMatchParam) {
		super(screenMatchHud, screenMatchParam, AirportHudPanelType.OVERALL_STATS);
		
		final Label.LabelStyle titleLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
		
		topBlockTitle = new AirportTitleBlueWithBackground(airportGame, screenMatch, airportGame.translationManager.getOverallStatsPanelTitle(), 0, getHeight());
		addActor(topBlockTitle);
		
		final int totalStatsTypes = AirportScoreStatsType.values().length;
		statsLines = new Group[totalStatsTypes];
		
		lineWidth = getWidth() * 0.8f;
		// Rows are 6.5% of the panel height: a 1000-high panel gives 65-high rows, the first 97.5
		// below the title's y and each following row 65 lower.
		lineHeight = getHeight() * 0.065f;
		final float statsPosX = getWidth() * 0.5f - (lineWidth * 0.5f);
		final float statsFirstLineY = topBlockTitle.getY() - lineHeight * 1.5f;
		AirportScoreStatsType refScoreType;
		for (int i = 0; i < totalStatsTypes; i++) {
			refScoreType = AirportScoreStatsType.values()[i];
			statsLines[i] = buildStatsLineNew(refScoreType);
			statsLines[i].setPosition(statsPosX, statsFirstLineY - (i * lineHeight));
			addActor(statsLines[i]);
		}
	}
	
	/**
	 * Builds one row sized from the lineWidth and lineHeight fields, with icon, caption, value and
	 * dots placed as in the match-finished panel; the caller positions the row in the panel.
	 */
	private Group buildStatsLineNew(final AirportScoreStatsType refScoreType) {
		final Label.LabelStyle labelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
		
		final Group statsLine = new Group();
		statsLine.setSize(lineWidth, lineHeight);
		
		TextureAtlas.AtlasRegion refTexture = null;
		String refString = null;
		int refValue = 0;
		
		// Maps each stat type to an icon, caption and value; the case order has no effect on row
		// order, which follows the enum.
		switch (refScoreType) {
			case STATS_TOTAL_FIRES:
				refTexture = airportGame.texManager.getOverallStatsDataPack().iconTotalFires;
				refString = airportGame.translationManager.getMachEndPanelStatsTotalFires();
				refValue = airportGame.currentMatch.currentFiresCount;
				break;
			case STATS_TOTAL_CRASHES:
				refTexture = airportGame.texManager.getOverallStatsDataPack().iconTotalCrashes;
				refString = airportGame.translationManager.getMachEndPanelStatsTotalCrashes();
				refValue = airportGame.currentMatch.currentCrashesCount;
				break;
			case STATS_SCORE:
				refTexture = airportGame.texManager.getOverallStatsDataPack().iconScore;
				refString = airportGame.translationManager.getOverallStatsPanelCurrentScore();
				refValue = airportGame.currentMatch.currentScore;
				break;
			case STATS_PASSENGERS_SERVED:
				refTexture = airportGame.texManager.getOverallStatsDataPack().iconPassengersServed;
				refString = airportGame.translationManager.getMachEndPanelStatsPassengersServed();
				refValue = airportGame.currentMatch.currentPassengersServed;
				break;
			case STATS_TECHS_RESEARCHED:
				int countTotalResearchedTechs = airportGame.currentMatch.techsResearched.size();
				refTexture = airportGame.texManager.getOverallStatsDataPack().iconTechsResearched;
				refString = airportGame.translationManager.getMachEndPanelStatsTotalTechs();
				refValue = countTotalResearchedTechs;
				break;
			case STATS_EARNED_CASH:
				refTexture = airportGame.texManager.getOverallStatsDataPack().iconEarnedCash;
				refString = airportGame.translationManager.getMachEndPanelStatsEarnedCash();
				// Cast to int to fit the refValue shared by every case.
				refValue = (int) airportGame.currentMatch.currentTotalEarnedCash;
				break;
			case STATS_EARNED_GEMS:
				refTexture = airportGame.texManager.getOverallStatsDataPack().iconEarnedGems;
				refString = airportGame.translationManager.getMachEndPanelStatsEarnedGems();
				refValue = airportGame.currentMatch.currentTotalEarnedGems;
				break;
			case STATS_PURCHASED_POSTCARDS:
				refTexture = airportGame.texManager.getOverallStatsDataPack().iconPurchasedPostcards;
				refString = airportGame.translationManager.getMachEndPanelStatsPurchasedPostcards();
				refValue = airportGame.currentMatch.currentTotalPurchasedPostcards;
				break;
		}
		
		// Fits the icon in a square of 0.55 row heights and keeps its aspect. A 65-high row allows
		// 35.75, so a texture three times as tall as wide ends about 11.92 wide by 35.75 high.
		float greatestIconDimension = statsLine.getHeight() * 0.55f;
		float iconWidth = greatestIconDimension;
		float iconHeight = iconWidth * AirportUtil.getHeightToWidthRatio(refTexture);
		if (iconHeight > iconWidth) {
			iconHeight = greatestIconDimension;
			iconWidth = iconHeight / AirportUtil.getHeightToWidthRatio(refTexture);
		}
		
		final Image statsElementIcon = new Image(refTexture);
		statsElementIcon.setSize(iconWidth, iconHeight);
		statsElementIcon.setX(statsLine.getHeight() * 0.5f - statsElementIcon.getWidth() * 0.5f);
		statsElementIcon.setY(statsLine.getHeight() * 0.5f - statsElementIcon.getHeight() * 0.5f);
		statsLine.addActor(statsElementIcon);
		
		final Label statsElementTitleLabel = new Label(refString, labelStyle);
		statsElementTitleLabel.setSize(statsLine.getWidth() * 0.4f, statsLine.getHeight());
		// Caption starts after the lineHeight-wide icon square plus 4% of the row width.
		statsElementTitleLabel.setX(statsLine.getHeight() + statsLine.getWidth() * 0.04f);
		statsElementTitleLabel.setAlignment(Align.left);
		statsElementTitleLabel.setFontScale(airportGame.baseFontScale * 1.4f);
		statsLine.addActor(statsElementTitleLabel);
		
		final Label statsElementValueLabel = new Label("" + refValue, labelStyle);
		statsElementValueLabel.setSize(statsLine.getWidth() * 0.25f, statsLine.getHeight());
		statsElementValueLabel.setX(lineWidth - statsElementValueLabel.getWidth());
		statsElementValueLabel.setAlignment(Align.right);
		statsElementValueLabel.setFontScale(airportGame.baseFontScale * 1.4f);
		statsLine.addActor(statsElementValueLabel);
		
		final float titleEndX = statsElementTitleLabel.getX() + AirportUtil.getSizeOfText(statsElementTitleLabel, airportGame.glyphLayout);
		// Gap from the end of the caption text to the start of the right-aligned value text, from
		// measured text widths.
		final float totalDotsWidth = statsElementValueLabel.getRight() - AirportUtil.getSizeOfText(statsElementValueLabel, airportGame.glyphLayout) - titleEndX;
		final float dotHeight = lineHeight * 0.09f;
		final float singleDotWidth = dotHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.getOverallStatsDataPack().lineDot);
		// Whole dots that fit. Skipping the first and last slot leaves one dot width clear at each
		// end, and a gap under three dot widths, including a negative one, draws no dots.
		final int countOfDots = (int) (totalDotsWidth / singleDotWidth);
		for (int i = 1; i < countOfDots - 1; i++) {
			final Image dotImage = new Image(airportGame.texManager.getOverallStatsDataPack().lineDot);
			dotImage.setSize(singleDotWidth, dotHeight);
			dotImage.setX(i * singleDotWidth + titleEndX);
			// Dots sit a quarter of the row height above the row's bottom, below its vertical
			// centre.
			dotImage.setY(lineHeight * 0.25f);
			statsLine.addActor(dotImage);
		}
		
		return statsLine;
	}
	
}
