/*
 * Builds one expense row for one of six expense groups. The constructor reads all six figures from
 * the last visible report, cast to int. The switch builds a money line only for the row's own
 * type, and only when that figure is nonzero. A zero figure or an unlisted type leaves elemGroup
 * null, which hasContent reports as false, so the row holds just its icon.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.altarex.airport.model.entity.AirportDayReportData;
import com.altarex.airport.model.type.AirportReportGroup;

public class AirportHudPanelDayReportScrollSlotExpenses extends AirportHudPanelDayReportScrollSlotBase {

	private Group elemGroup;

	public AirportHudPanelDayReportScrollSlotExpenses(AirportHudPanelDayReport parentPanel, float elementWidth, float elementHeight, AirportReportGroup elementGroupType) {
		super(parentPanel, elementWidth, elementHeight, elementGroupType, false);

		// All six figures are read whatever the type; only the matching one is used.
		final AirportDayReportData report = this.airportGame.currentMatch.lastVisibleReportData;
		final int expensesGasRefill = (int) report.groupData[AirportReportGroup.EXPENSES_FUEL_REFILL.ordinal()];
		final int expensesDailyTaxes = (int) report.groupData[AirportReportGroup.EXPENSES_DAILY_TAXES.ordinal()];
		final int expensesBuildAndExpand = (int) report.groupData[AirportReportGroup.EXPENSES_BUILD_AND_EXPAND.ordinal()];
		final int expensesResearch = (int) report.groupData[AirportReportGroup.EXPENSES_RESEARCH.ordinal()];
		final int expensesPostcards = (int) report.groupData[AirportReportGroup.EXPENSES_POSTCARDS.ordinal()];
		final int expensesOthers = (int) report.groupData[AirportReportGroup.EXPENSES_OTHERS.ordinal()];
		// Every case follows the same pattern: translated title, its own figure, the row height
		// and money formatting.
		switch (elementGroupType) {
		case EXPENSES_FUEL_REFILL:
			// A zero expense yields no line. A negative value renders red with " -$" and a
			// positive one green.
			if(expensesGasRefill != 0) this.elemGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineExpensesFuelRefill(), expensesGasRefill, elementHeight, true);
			break;
		case EXPENSES_DAILY_TAXES:
			if(expensesDailyTaxes != 0) this.elemGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineExpensesDailyTaxes(), expensesDailyTaxes, elementHeight, true);
			break;
		case EXPENSES_BUILD_AND_EXPAND:
			if(expensesBuildAndExpand != 0) this.elemGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineExpensesBuildAndExpand(), expensesBuildAndExpand, elementHeight, true);
			break;
		case EXPENSES_RESEARCH:
			if(expensesResearch != 0) this.elemGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineExpensesResearch(), expensesResearch, elementHeight, true);
			break;
		case EXPENSES_POSTCARDS:
			if(expensesPostcards != 0) this.elemGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineExpensesPostcards(), expensesPostcards, elementHeight, true);
			break;
		case EXPENSES_OTHERS:
			if(expensesOthers != 0) this.elemGroup = buildSimpleLine(airportGame.translationManager.getDayReportLineExpensesOthers(), expensesOthers, elementHeight, true);
			break;
		default: break;
		}

		// The line is added only when built; otherwise the slot is sized but holds only the icon.
		if(this.elemGroup != null) addActor(this.elemGroup);
	}

	@Override
	public boolean hasContent() {
		return elemGroup != null;
	}

	@Override
	protected TextureAtlas.AtlasRegion getBlockLeftIconTex() {
		// Maps each expense type to its icon: FUEL_REFILL uses the gas refill region and
		// BUILD_AND_EXPAND the construction one. The base constructor calls this, so an unknown
		// type logs during construction and the Image is created from null.
		switch (this.elementGroupType) {
			case EXPENSES_FUEL_REFILL: return airportGame.texManager.getDayReportDataPack().reportIconExpensesGasRefill;
			case EXPENSES_DAILY_TAXES: return airportGame.texManager.getDayReportDataPack().reportIconExpensesDailyTaxes;
			case EXPENSES_BUILD_AND_EXPAND: return airportGame.texManager.getDayReportDataPack().reportIconExpensesConstruction;
			case EXPENSES_RESEARCH: return airportGame.texManager.getDayReportDataPack().reportIconExpensesResearch;
			case EXPENSES_POSTCARDS: return airportGame.texManager.getDayReportDataPack().reportIconExpensesPostcards;
			case EXPENSES_OTHERS: return airportGame.texManager.getDayReportDataPack().reportIconExpensesOthers;
			default:
				Gdx.app.log(AirportHudPanelDayReportScrollSlotExpenses.class.getName(), "getBlockLeftIconTex: unknown type "+this.elementGroupType);
				return null;
		}
	}
}
