/*
 * Builds the earned-gems row from the last visible report and shows a plain count line only when
 * the total is above zero.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.altarex.airport.model.entity.AirportDayReportData;
import com.altarex.airport.model.type.AirportReportGroup;

public class AirportHudPanelDayReportScrollSlotGemsEarned extends AirportHudPanelDayReportScrollSlotBase {

	private final int totalEarnedGems;

	public AirportHudPanelDayReportScrollSlotGemsEarned(AirportHudPanelDayReport parentPanel, float elementWidth, float minHeight) {
		super(parentPanel, elementWidth, minHeight, AirportReportGroup.EVENT_EARNED_GEM, false);

		final AirportDayReportData report = this.airportGame.currentMatch.lastVisibleReportData;
		// The total is kept in a field so hasContent can answer from the count. A zero or negative
		// total leaves the row with just its icon.
		this.totalEarnedGems = (int) report.groupData[AirportReportGroup.EVENT_EARNED_GEM.ordinal()];
		if(this.totalEarnedGems > 0) {
			final Group lineGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineEarnedGems(), this.totalEarnedGems, this.getHeight(), false);
			addActor(lineGroup);
		}
	}

	@Override public boolean hasContent() {
		return this.totalEarnedGems > 0;
	}

	@Override
	protected TextureAtlas.AtlasRegion getBlockLeftIconTex() {
		// The type is fixed in the constructor, so the null branch is not reached from here.
		return this.elementGroupType == AirportReportGroup.EVENT_EARNED_GEM ? airportGame.texManager.getDayReportDataPack().reportIconEventsEarnedGems : null;
	}

}
