/*
 * Builds one event row counting airplane fires or crashes from the last visible report. A line is
 * built only for the row's own type and only when its count is nonzero, and hasContent reports
 * whether one was built.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.altarex.airport.model.entity.AirportDayReportData;
import com.altarex.airport.model.type.AirportReportGroup;

public class AirportHudPanelDayReportScrollSlotFires extends AirportHudPanelDayReportScrollSlotBase {

	private Group elemGroup;

	public AirportHudPanelDayReportScrollSlotFires(AirportHudPanelDayReport parentPanel, float elementWidth, float minHeight, AirportReportGroup elementGroupType) {
		super(parentPanel, elementWidth, minHeight, elementGroupType, false);

		final AirportDayReportData report = this.airportGame.currentMatch.lastVisibleReportData;
		// The cast truncates each stored value toward zero.
		final int totalFires = (int) report.groupData[AirportReportGroup.EVENT_AIRPLANE_FIRES.ordinal()];
		final int totalCrashes = (int) report.groupData[AirportReportGroup.EVENT_AIRPLANE_CRASH.ordinal()];
		switch (elementGroupType) {
		case EVENT_AIRPLANE_FIRES:
			// Counts are not money, so they show white with no sign text. The height passed is the
			// row's own, which the base set to minHeight.
			if(totalFires != 0) this.elemGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineEventFires(), totalFires, this.getHeight(), false);
			break;
		case EVENT_AIRPLANE_CRASH:
			if(totalCrashes != 0) this.elemGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineEventCrashes(), totalCrashes, this.getHeight(), false);
			break;
		default: break;
		}

		if(this.elemGroup != null) addActor(this.elemGroup);
	}

	@Override
	public boolean hasContent() {
		return this.elemGroup != null;
	}

	@Override
	protected TextureAtlas.AtlasRegion getBlockLeftIconTex() {
		// Returns null for any type other than fires or crashes.
		return this.elementGroupType == AirportReportGroup.EVENT_AIRPLANE_FIRES ? airportGame.texManager.getDayReportDataPack().reportIconEventsFires
				: (this.elementGroupType == AirportReportGroup.EVENT_AIRPLANE_CRASH ? airportGame.texManager.getDayReportDataPack().reportIconEventsCrashes
				: null);
	}

}
