/*
 * Builds the day's total balance row by summing every report group flagged as income or expense,
 * then shows the result as a money line.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.altarex.airport.model.type.AirportReportGroup;

public class AirportHudPanelDayReportScrollSlotRevenueBalance extends AirportHudPanelDayReportScrollSlotBase {

	public AirportHudPanelDayReportScrollSlotRevenueBalance(AirportHudPanelDayReport parentPanel, float elementWidth, float minHeight) {
		// No report type is given, and shiftedLine moves the icon one row height to the right.
		super(parentPanel, elementWidth, minHeight, null, true);

		float totalIncome = 0;
		float totalExpense = 0;
		for(int i=0; i<AirportReportGroup.values().length; i++) {
			final float elemValue = this.airportGame.currentMatch.lastVisibleReportData.groupData[i];
			// Income is tested first, so a group flagged both counts only as income; groups
			// flagged neither are skipped.
			if(AirportReportGroup.values()[i].isIncome)
				totalIncome += elemValue;
			else if(AirportReportGroup.values()[i].isExpense)
				totalExpense += elemValue;
		}

		// The two totals are added, not subtracted, and the float sum is truncated toward zero.
		final int totalResult = (int)(totalIncome + totalExpense);
		final Group lineGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineTotalBalance(), totalResult, getHeight(), true);
		addActor(lineGroup);
	}


	@Override
	protected TextureAtlas.AtlasRegion getBlockLeftIconTex() {
		return airportGame.texManager.getDayReportDataPack().reportIconDayBalance;
	}

}
