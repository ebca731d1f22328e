/*
 * Builds one earnings row for a take-off, vulture or billboard report group. The constructor reads
 * the three figures from the last visible report, truncated to int, and builds a money line only
 * for its own type. Vulture earnings are skipped when zero, but take-off and billboard lines are
 * always built. So hasContent is false only for a zero vulture row or for another type.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.altarex.airport.model.type.AirportReportGroup;

public class AirportHudPanelDayReportScrollSlotEarnings extends AirportHudPanelDayReportScrollSlotBase {

	private Group elemGroup;

	public AirportHudPanelDayReportScrollSlotEarnings(AirportHudPanelDayReport parentPanel, float elementWidth, float lineHeight, AirportReportGroup elementGroupType) {
		super(parentPanel, elementWidth, lineHeight, elementGroupType, false);

		int earningsVulture = (int) airportGame.currentMatch.lastVisibleReportData.groupData[AirportReportGroup.EARNINGS_KILL_VULTURE.ordinal()];
		int earningsTakeoff = (int) airportGame.currentMatch.lastVisibleReportData.groupData[AirportReportGroup.EARNINGS_TAKEOFF.ordinal()];
		int earningsBillboard = (int) airportGame.currentMatch.lastVisibleReportData.groupData[AirportReportGroup.EARNINGS_BILLBOARD.ordinal()];

		if (elementGroupType == AirportReportGroup.EARNINGS_TAKEOFF) {
			this.elemGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineEarningsTakeoff(), earningsTakeoff, lineHeight, true);
		}
		if (elementGroupType == AirportReportGroup.EARNINGS_KILL_VULTURE && earningsVulture != 0) {
			this.elemGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineEarningsVulture(), earningsVulture, lineHeight, true);
		}
		if (elementGroupType == AirportReportGroup.EARNINGS_BILLBOARD) {
			this.elemGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineEarningsBillboard(), earningsBillboard, lineHeight, true);
		}

		// elemGroup stays null when no case matched, so nothing is added.
		if (this.elemGroup != null) {
			addActor(this.elemGroup);
		}
	}

	@Override
	public boolean hasContent() {
		return this.elemGroup != null;
	}

	@Override
   protected TextureAtlas.AtlasRegion getBlockLeftIconTex() {
		// Picks the icon by type and yields null for any other type. The base constructor calls
		// this, so it relies only on elementGroupType, which the base sets first.
		return this.elementGroupType == AirportReportGroup.EARNINGS_TAKEOFF
				? airportGame.texManager.getDayReportDataPack().reportIconEarningsTakeoff
			: elementGroupType == AirportReportGroup.EARNINGS_KILL_VULTURE
				? airportGame.texManager.getDayReportDataPack().reportIconEarningsVulture

			: elementGroupType == AirportReportGroup.EARNINGS_BILLBOARD
				? airportGame.texManager.getDayReportDataPack().reportIconEarningsBillboard
		: null;
	}
}
