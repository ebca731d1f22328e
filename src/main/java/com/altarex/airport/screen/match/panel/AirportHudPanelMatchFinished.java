/*
 * Builds the end-of-match summary panel. It shows a title, the final score with a subtitle under
 * it, a short separator, and then one row per AirportScoreStatsType. Each row has an icon, a
 * caption, a dotted leader and a value read from airportGame.currentMatch. All layout is done once
 * in the constructor, with each element placed relative to the one above it, so resizing one
 * element shifts everything below it. buildStatsLineNew builds the rows, and they are stacked in
 * enum declaration order. The constructor also starts the game-over music, and closing the panel
 * switches to the main menu screen.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.model.type.AirportScreenType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.others.AirportTitleBlueWithBackground;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPanelMatchFinished extends AirportHudPanel {
	
	private final AirportTitleBlueWithBackground topBlockTitle;
	private final Label totalScoreLabel;
	private final Image horizSeparator;
	
	private Group statsDayBlock;
	private Group statsTotalTechsBlock;
	private Group statsTotalFiresBlock;
	private Group statsTotalCrashesBlock;
	private Group statsPassengersServedBlock;
	private Group statsEarnedCashBlock;
	private Group statsEarnedGemsBlock;
	private Group statsPurchasedPostcardsBlock;
	private Label statsSubtitleLabel;
	
	/**
	 * One row group per AirportScoreStatsType value, indexed by ordinal; only the constructor
	 * writes it.
	 */
	private final Group[] statsLines;
	
	public AirportHudPanelMatchFinished(final AirportScreenMatchHud screenMatchHud, final AirportScreenMatch screenMatchParam) {
		super(screenMatchHud, screenMatchParam, AirportHudPanelType.MATCH_FINISHED);
		
		final Label.LabelStyle titleLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
		
		topBlockTitle = new AirportTitleBlueWithBackground(airportGame, screenMatch, airportGame.translationManager.getMachEndPanelTitle(), 0, getHeight());
		addActor(topBlockTitle);
		
		// Shows currentMatch.finished.score, while the STATS_SCORE row below reads
		// currentMatch.currentScore; both are read once during construction.
		totalScoreLabel = new Label("" + airportGame.currentMatch.finished.score, titleLabelStyle);
		totalScoreLabel.setSize(getWidth() * 0.9f, getHeight() * 0.09f);
		totalScoreLabel.setX(getWidth() * 0.5f - totalScoreLabel.getWidth() * 0.5f);
		// Leaves a gap of 0.2 of its own height under the title's y: a 1000-high panel gives a
		// 90-high label whose bottom sits 108 below the title's y.
		totalScoreLabel.setY(topBlockTitle.getY() - totalScoreLabel.getHeight() * 1.2f);
		totalScoreLabel.setAlignment(Align.center);
		totalScoreLabel.setColor(Color.valueOf("ffb200"));
		airportGame.setLabelMaximumFontScale(totalScoreLabel, 2.2f);
		addActor(totalScoreLabel);
		
		statsSubtitleLabel = new Label(airportGame.translationManager.getMachEndPanelSubtitleYourScore(), titleLabelStyle);
		statsSubtitleLabel.setSize(getWidth() * 0.9f, getHeight() * 0.06f);
		statsSubtitleLabel.setX(getWidth() * 0.5f - statsSubtitleLabel.getWidth() * 0.5f);
		// Same stacking rule, with a gap of 0.1 of its height under the score label.
		statsSubtitleLabel.setY(totalScoreLabel.getY() - statsSubtitleLabel.getHeight() * 1.1f);
		statsSubtitleLabel.setAlignment(Align.center);
		statsSubtitleLabel.setColor(Color.valueOf("cde3ed"));
		airportGame.setLabelMaximumFontScale(statsSubtitleLabel, 1.5f);
		addActor(statsSubtitleLabel);
		
		final float horizSepWidth = getWidth() * 0.16666667f;
		// Keeps only half of the texture's aspect height: a 600-wide panel gives a 100-wide
		// separator, and a texture ratio of 0.1 makes it 5 high instead of 10.
		final float horizSepHeight = horizSepWidth * 0.5f * AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudHorizSeparator);
		horizSeparator = new Image(airportGame.texManager.matchHudHorizSeparator);
		horizSeparator.setSize(horizSepWidth, horizSepHeight);
		horizSeparator.setX(getWidth() * 0.5f - horizSeparator.getWidth() * 0.5f);
		// Bottom edge sits 0.2 subtitle heights under the subtitle's bottom; the stats rows are
		// measured from this y.
		horizSeparator.setY(statsSubtitleLabel.getY() - statsSubtitleLabel.getHeight() * 0.2f);
		addActor(horizSeparator);
		
		final float lineWidth = getWidth() * 0.8f;
		final float lineHeight = getHeight() * 0.05f;
		final float statsPosX = getWidth() * 0.5f - (lineWidth * 0.5f);
		// First row starts 1.5 row heights under the separator, and each following row sits one
		// lineHeight lower with no spacing: a 1000-high panel gives 50-high rows at 75, 125, 175…
		// below the separator.
		final float statsFirstLineY = horizSeparator.getY() - lineHeight * 1.5f;
		
		final int totalStatsTypes = AirportScoreStatsType.values().length;
		statsLines = new Group[totalStatsTypes];
		AirportScoreStatsType refScoreType;
		for (int i = 0; i < totalStatsTypes; i++) {
			// Row order follows the enum's declaration order, not the order of the switch cases in
			// buildStatsLineNew.
			refScoreType = AirportScoreStatsType.values()[i];
			statsLines[i] = buildStatsLineNew(refScoreType, lineWidth, lineHeight);
			statsLines[i].setPosition(statsPosX, statsFirstLineY - (i * lineHeight));
			addActor(statsLines[i]);
		}
		
		// Runs during construction, so building this panel is enough to start the game-over music.
		airportGame.soundManager.startMusicMainChannelGameOver();
	}
	
	/**
	 * Builds one lineWidth by lineHeight row. The icon is centred in a lineHeight-wide square at
	 * the left, the left-aligned caption sits right of that square, and the right-aligned value
	 * fills the right quarter. Leader dots fill the gap between the caption text and the value
	 * text. The switch picks the icon, caption and value; all positions are relative to the row,
	 * which the caller places.
	 */
	private Group buildStatsLineNew(final AirportScoreStatsType refScoreType, final float lineWidth, final float lineHeight) {
		final Label.LabelStyle labelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
		final Group statsLine = new Group();
		statsLine.setSize(lineWidth, lineHeight);
		
		TextureAtlas.AtlasRegion refTexture = null;
		String refString = null;
		int refValue = 0;
		
		switch (refScoreType) {
			case STATS_SCORE:
				refTexture = airportGame.texManager.getOverallStatsDataPack().iconScore;
				refString = airportGame.translationManager.getOverallStatsPanelCurrentScore();
				refValue = airportGame.currentMatch.currentScore;
				break;
				
			case STATS_TOTAL_CRASHES:
				refTexture = airportGame.texManager.getOverallStatsDataPack().iconTotalCrashes;
				refString = airportGame.translationManager.getMachEndPanelStatsTotalCrashes();
				refValue = airportGame.currentMatch.currentCrashesCount;
				break;
			case STATS_TOTAL_FIRES:
				refTexture = airportGame.texManager.getOverallStatsDataPack().iconTotalFires;
				refString = airportGame.translationManager.getMachEndPanelStatsTotalFires();
				refValue = airportGame.currentMatch.currentFiresCount;
				break;
			case STATS_PASSENGERS_SERVED:
				refTexture = airportGame.texManager.getOverallStatsDataPack().iconPassengersServed;
				refString = airportGame.translationManager.getMachEndPanelStatsPassengersServed();
				refValue = airportGame.currentMatch.currentPassengersServed;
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
			case STATS_TECHS_RESEARCHED:
				// The count is the size of the researched-techs collection rather than a stored
				// counter.
				int countTotalResearchedTechs = airportGame.currentMatch.techsResearched.size();
				refTexture = airportGame.texManager.getOverallStatsDataPack().iconTechsResearched;
				refString = airportGame.translationManager.getMachEndPanelStatsTotalTechs();
				refValue = countTotalResearchedTechs;
				break;
			case STATS_PURCHASED_POSTCARDS:
				refTexture = airportGame.texManager.getOverallStatsDataPack().iconPurchasedPostcards;
				refString = airportGame.translationManager.getMachEndPanelStatsPurchasedPostcards();
				refValue = airportGame.currentMatch.currentTotalPurchasedPostcards;
				break;
		}
		
		// Fits the icon in a square of 0.55 row heights and keeps its aspect. Width is tried
		// first; if that makes the icon taller than wide, height is capped instead. Row height 40
		// gives 22, so a texture twice as tall as wide first yields 22x44 and becomes 11 wide by
		// 22 high.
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
		// Starts after the lineHeight-wide icon square plus a margin of 4% of the row width.
		statsElementTitleLabel.setX(statsLine.getHeight() + statsLine.getWidth() * 0.04f);
		statsElementTitleLabel.setAlignment(Align.left);
		statsElementTitleLabel.setFontScale(airportGame.baseFontScale * 1.4f);
		statsLine.addActor(statsElementTitleLabel);
		
		final Label statsElementValueLabel = new Label("" + refValue, labelStyle);
		statsElementValueLabel.setSize(statsLine.getWidth() * 0.25f, statsLine.getHeight());
		// The value label's right edge meets the row's right edge, and with Align.right its text
		// ends there too.
		statsElementValueLabel.setX(lineWidth - statsElementValueLabel.getWidth());
		statsElementValueLabel.setAlignment(Align.right);
		statsElementValueLabel.setFontScale(airportGame.baseFontScale * 1.4f);
		statsLine.addActor(statsElementValueLabel);
		
		final float titleEndX = statsElementTitleLabel.getX() + AirportUtil.getSizeOfText(statsElementTitleLabel, airportGame.glyphLayout);
		// Space from the end of the caption text to the start of the right-aligned value text,
		// using measured text widths rather than label widths.
		final float totalDotsWidth = statsElementValueLabel.getRight() - AirportUtil.getSizeOfText(statsElementValueLabel, airportGame.glyphLayout) - titleEndX;
		final float dotHeight = lineHeight * 0.09f;
		final float singleDotWidth = dotHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.getOverallStatsDataPack().lineDot);
		// Truncated to whole dots. The loop skips slot 0 and the last slot, leaving one dot width
		// clear at each end: a 100-wide gap with 5-wide dots gives 20 slots and 18 dots spanning
		// titleEndX+5 to titleEndX+95. A gap under three dot widths, or a negative one where the
		// texts overlap, draws no dots.
		final int countOfDots = (int) (totalDotsWidth / singleDotWidth);
		for (int i = 1; i < countOfDots - 1; i++) {
			final Image dotImage = new Image(airportGame.texManager.getOverallStatsDataPack().lineDot);
			dotImage.setSize(singleDotWidth, dotHeight);
			dotImage.setX(i * singleDotWidth + titleEndX);
			dotImage.setY(lineHeight * 0.25f);
			statsLine.addActor(dotImage);
		}
		
		return statsLine;
	}
	
	@Override
	public void onPanelClosedInner() {
		// Closing this panel switches straight to the main menu screen.
		airportGame.setCurrentScreen(AirportScreenType.MAIN_MENU);
	}
	
}
