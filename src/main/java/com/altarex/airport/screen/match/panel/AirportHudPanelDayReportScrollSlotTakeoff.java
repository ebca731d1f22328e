/*
 * Builds one take-off row for small, big or VIP airplanes. The constructor reads all three counts
 * from the last visible report. It builds a plain count line for its own type only when that count
 * is nonzero, and hasContent reports whether a line exists.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.altarex.airport.model.entity.AirportDayReportData;
import com.altarex.airport.model.type.AirportReportGroup;

public class AirportHudPanelDayReportScrollSlotTakeoff extends AirportHudPanelDayReportScrollSlotBase {

	/**
	 * This null initializer runs after the base constructor returns and before the switch below,
	 * so it never clears a built line.
	 */
	private Group elemGroup = null;

	public AirportHudPanelDayReportScrollSlotTakeoff(AirportHudPanelDayReport parentPanel, float elementWidth, float lineHeight, AirportReportGroup elementGroupType) {
		// shiftedLine is true, so the icon sits one row height further right than in the expense
		// and earnings rows.
		super(parentPanel, elementWidth, lineHeight, elementGroupType, true);

		final AirportDayReportData report = this.airportGame.currentMatch.lastVisibleReportData;
		final int totalTakeoffsSmall = (int) report.groupData[AirportReportGroup.EVENT_AIRPLANE_SMALL_TAKEOFF.ordinal()];
		final int totalTakeoffsBig = (int) report.groupData[AirportReportGroup.EVENT_AIRPLANE_BIG_TAKEOFF.ordinal()];
		final int totalTakeoffsVip = (int) report.groupData[AirportReportGroup.EVENT_AIRPLANE_VIP_TAKEOFF.ordinal()];
		switch (elementGroupType) {
			case EVENT_AIRPLANE_SMALL_TAKEOFF:
				if (totalTakeoffsSmall  != 0)
					this.elemGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineTakeoffsSmall(), totalTakeoffsSmall, lineHeight, false);
				break;
			case EVENT_AIRPLANE_BIG_TAKEOFF:
				if (totalTakeoffsBig  != 0)
					this.elemGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineTakeoffsBig(), totalTakeoffsBig, lineHeight, false);
				break;
			case EVENT_AIRPLANE_VIP_TAKEOFF:
				if (totalTakeoffsVip  != 0)
					this.elemGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineTakeoffsVip(), totalTakeoffsVip, lineHeight, false);
				break;
			default: break;
		}

		if (this.elemGroup != null)
			addActor(this.elemGroup);
	}


	@Override
	public boolean hasContent() {
		return this.elemGroup != null;
	}


	@Override
	protected TextureAtlas.AtlasRegion getBlockLeftIconTex() {
		// Picks the icon for each take-off type and returns null for any other. It runs during the
		// base constructor, so it uses only elementGroupType.
		return this.elementGroupType == AirportReportGroup.EVENT_AIRPLANE_SMALL_TAKEOFF
				? airportGame.texManager.getDayReportDataPack().reportIconEventsAirplaneSmall
			:this.elementGroupType == AirportReportGroup.EVENT_AIRPLANE_BIG_TAKEOFF
				? airportGame.texManager.getDayReportDataPack().reportIconEventsAirplaneBig
			: this.elementGroupType == AirportReportGroup.EVENT_AIRPLANE_VIP_TAKEOFF
				? airportGame.texManager.getDayReportDataPack().reportIconEventsAirplaneVip
	 	: null;
	}

}
