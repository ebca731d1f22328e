/*
 * Builds the end-of-day report modal. At the top are a title, a badge with the one-based day
 * number and a subtitle; a random daily tip and a separator follow, and a scrolling list of report
 * rows sits at the bottom. The layout flows top-down, with each element's y taken from the one
 * placed above it, and the scroll area fills the space from the separator to the panel's bottom.
 * Candidate rows are built in a fixed order, and only those whose hasContent is true are kept. The
 * list's order is the display order.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.model.type.AirportReportGroup;
import com.altarex.airport.model.type.AirportTipOfTheDayType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.others.AirportTitleBlueWithBackground;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

public class AirportHudPanelDayReport extends AirportHudPanel {

	/**
	 * Holds only the rows that reported content, in the order they were added, which is the order
	 * they show in.
	 */
	private final List<AirportHudPanelDayReportScrollSlotBase> dayReportElemList   = new ArrayList<>();
	private final AirportTitleBlueWithBackground topBlockTitle;
	private final Image dayNumberBkg;
	private Label dayNumberLabel;
	private final Label daySubtitleLabel;
	private final Label dailyTipTitle;
	private final Label dailyTipBodyText;
	private final Image horizSeparatorImage;
	private final Table dayReportListDataTable;
	private final ScrollPane dayReportListScrollContainer;

	public AirportHudPanelDayReport(AirportScreenMatchHud screenMatchHud, AirportScreenMatch screenMatch) {
		super(screenMatchHud, screenMatch, AirportHudPanelType.DAY_REPORT);

		// top part
		topBlockTitle = new AirportTitleBlueWithBackground(airportGame, screenMatch, airportGame.translationManager.getDayReportPanelTitle(), 0f, getHeight());
		addActor(topBlockTitle);

		// day number bkg
		float dayNumberBkgSize = topBlockTitle.getHeight() * 0.675f;
		dayNumberBkg = new Image(airportGame.texManager.getDayReportDataPack().dayNumberBkg);
		dayNumberBkg.setSize(dayNumberBkgSize, dayNumberBkgSize);
		dayNumberBkg.setX(topBlockTitle.getX() + topBlockTitle.getWidth() * 0.5f - dayNumberBkg.getWidth() * 0.5f);
		dayNumberBkg.setY(topBlockTitle.getY() - dayNumberBkg.getHeight() * 0.65f);
		addActor(dayNumberBkg);

		// day number label
		Label.LabelStyle labelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
		// dayIndex counts from zero, so the first day shows as 1.
		dayNumberLabel = new Label("" + (airportGame.currentMatch.lastVisibleReportData.dayIndex + 1), labelStyle);
		dayNumberLabel.setSize(dayNumberBkg.getWidth() * 0.9f, dayNumberBkg.getHeight() * 0.4f);
		dayNumberLabel.setX(dayNumberBkg.getX() + dayNumberBkg.getWidth() * 0.5f - dayNumberLabel.getWidth() * 0.5f);
		// The number is centred at 68% of the badge height, and the subtitle below it at 30%.
		dayNumberLabel.setY(dayNumberBkg.getY() + dayNumberBkg.getHeight() * 0.68f - dayNumberLabel.getHeight() * 0.5f);
		dayNumberLabel.setAlignment(Align.center);
		airportGame.setLabelMaximumFontScale(dayNumberLabel, 1.5f);
		addActor(dayNumberLabel);

		// subtitle
		daySubtitleLabel = new Label(airportGame.translationManager.getDayReportDayNumberSubtitle(), labelStyle);
		daySubtitleLabel.setSize(dayNumberBkg.getWidth() * 0.9f, dayNumberBkg.getHeight() * 0.4f);
		daySubtitleLabel.setX(dayNumberBkg.getX() + dayNumberBkg.getWidth() * 0.5f - daySubtitleLabel.getWidth() * 0.5f);
		daySubtitleLabel.setY(dayNumberBkg.getY() + dayNumberBkg.getHeight() * 0.3f - daySubtitleLabel.getHeight() * 0.5f);
		daySubtitleLabel.setAlignment(Align.center);
		airportGame.setLabelMaximumFontScale(daySubtitleLabel, 1.2f);
		addActor(daySubtitleLabel);

		// list elements
		float elementWidthAverage = getWidth() * 0.8333333f;
		float elementHeightAverage = getWidth() * 0.07f;
		// Every candidate row is constructed, and the ones with nothing to show are dropped. The
		// order runs gems, fires, crashes, takeoff earnings, takeoffs, other earnings, expenses,
		// then the balance.
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotGemsEarned(this, elementWidthAverage, elementHeightAverage));
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotFires(this, elementWidthAverage, elementHeightAverage, AirportReportGroup.EVENT_AIRPLANE_FIRES));
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotFires(this, elementWidthAverage, elementHeightAverage, AirportReportGroup.EVENT_AIRPLANE_CRASH));
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotEarnings(this, elementWidthAverage, elementHeightAverage, AirportReportGroup.EARNINGS_TAKEOFF));
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotTakeoff(this, elementWidthAverage, elementHeightAverage, AirportReportGroup.EVENT_AIRPLANE_SMALL_TAKEOFF));
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotTakeoff(this, elementWidthAverage, elementHeightAverage, AirportReportGroup.EVENT_AIRPLANE_BIG_TAKEOFF));
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotTakeoff(this, elementWidthAverage, elementHeightAverage, AirportReportGroup.EVENT_AIRPLANE_VIP_TAKEOFF));
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotEarnings(this, elementWidthAverage, elementHeightAverage, AirportReportGroup.EARNINGS_KILL_VULTURE));
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotEarnings(this, elementWidthAverage, elementHeightAverage, AirportReportGroup.EARNINGS_BILLBOARD));
		// expenses
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotExpenses(this, elementWidthAverage, elementHeightAverage, AirportReportGroup.EXPENSES_FUEL_REFILL));
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotExpenses(this, elementWidthAverage, elementHeightAverage, AirportReportGroup.EXPENSES_DAILY_TAXES));
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotExpenses(this, elementWidthAverage, elementHeightAverage, AirportReportGroup.EXPENSES_BUILD_AND_EXPAND));
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotExpenses(this, elementWidthAverage, elementHeightAverage, AirportReportGroup.EXPENSES_RESEARCH));
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotExpenses(this, elementWidthAverage, elementHeightAverage, AirportReportGroup.EXPENSES_POSTCARDS));
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotExpenses(this, elementWidthAverage, elementHeightAverage, AirportReportGroup.EXPENSES_OTHERS));
		addToListIfHasContent(new AirportHudPanelDayReportScrollSlotRevenueBalance(this, elementWidthAverage, elementHeightAverage));

		// tip of the day
		dailyTipTitle = new Label(airportGame.translationManager.getDayReportDailyTipTitle(), labelStyle);
		// Height is 3/64 of the panel height, for example 90 for a panel 1920 high.
		dailyTipTitle.setSize(getWidth() * 0.8f, getHeight() * 0.046875f);
		dailyTipTitle.setX(getWidth() * 0.5f - dailyTipTitle.getWidth() * 0.5f);
		// Placed under the badge, with a gap of 20% of the badge height.
		dailyTipTitle.setY(dayNumberBkg.getY() - dayNumberBkg.getHeight() * 0.20f - dailyTipTitle.getHeight());
		dailyTipTitle.setAlignment(Align.center);
		airportGame.setLabelMaximumFontScale(dailyTipTitle, 1.5f);
		addActor(dailyTipTitle);

		// tip daily body
		AirportTipOfTheDayType currentDailyTip = airportGame.getRandomDailyTip();
		dailyTipBodyText = new Label(airportGame.translationManager.getDayReportDailyTipBody(currentDailyTip), labelStyle);
		dailyTipBodyText.setSize(getWidth() * 0.8f, getHeight() * 0.16666666666f);
		dailyTipBodyText.setX(getWidth() * 0.5f - dailyTipBodyText.getWidth() * 0.5f);
		dailyTipBodyText.setY(dailyTipTitle.getY() - dailyTipBodyText.getHeight() * 1.05f);
		dailyTipBodyText.setAlignment(Align.center);
		dailyTipBodyText.setWrap(true);
		// Unlike the other labels, this one gets a fixed scale instead of a maximum-fit scale, and
		// relies on wrapping to fit the text.
		dailyTipBodyText.setFontScale(airportGame.baseFontScale * 1.15f); // extra scale
		addActor(dailyTipBodyText);

		// horizontal separator image
		float horizontalSeparatorWidth = getWidth() * 0.12962963f;
		// The height keeps the separator texture's aspect ratio at the chosen width, which is
		// about 140 on a panel 1080 wide.
		float horizontalSeparatorHeight = horizontalSeparatorWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.matchHudHorizSeparator);
		horizSeparatorImage = new Image(airportGame.texManager.matchHudHorizSeparator);
		horizSeparatorImage.setSize(horizontalSeparatorWidth, horizontalSeparatorHeight);
		horizSeparatorImage.setX(getWidth() * 0.5f - horizSeparatorImage.getWidth() * 0.5f);
		horizSeparatorImage.setY(dailyTipBodyText.getY() - horizSeparatorImage.getHeight() * 1.5f);
		addActor(horizSeparatorImage);

		// scroll list elements
		float iconHorSeparator = elementHeightAverage;
		// The scroll pane's y is never set, so it stays at the default 0. It spans from the
		// panel's bottom up to 95% of the separator's y, which leaves a small gap below the
		// separator.
		float dayReportElementsAreaHeight = horizSeparatorImage.getY() * 0.95f;

		dayReportListDataTable = new Table(); // table inside the list
		// The table height is the row count times the row height; for example, 10 rows of 75.6
		// give 756.
		dayReportListDataTable.setSize(elementWidthAverage, dayReportElemList.size() * iconHorSeparator);
		dayReportListScrollContainer = new ScrollPane(dayReportListDataTable);
		dayReportListScrollContainer.setSize(elementWidthAverage, dayReportElementsAreaHeight);
		dayReportListScrollContainer.setX(getWidth() * 0.5f - dayReportListScrollContainer.getWidth() * 0.5f);
		dayReportListScrollContainer.setFadeScrollBars(false);
		// Only vertical scrolling; the first argument turns off horizontal scrolling.
		dayReportListScrollContainer.setScrollingDisabled(true, false);
		addActor(dayReportListScrollContainer);

		// Rows are added one per line, each padded by 5% of the row height above and below.
		for (int i = 0; i < dayReportElemList.size(); i++) {
			AirportHudPanelDayReportScrollSlotBase currentElem = dayReportElemList.get(i);
			dayReportListDataTable.add(currentElem)
					.padBottom(iconHorSeparator * 0.05f)
					.padTop(iconHorSeparator * 0.05f)
					.row();
		}
	}

	/**
	 * Rows without content are discarded here and never reach the table.
	 */
	private void addToListIfHasContent(AirportHudPanelDayReportScrollSlotBase elemToAdd) {
		if (elemToAdd.hasContent()) {
			dayReportElemList.add(elemToAdd);
		}
	}
}
