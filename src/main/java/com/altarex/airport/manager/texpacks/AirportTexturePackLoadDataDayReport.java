/*
 * Gathers the single regions that the day report draws from the HUD_DAY_REPORT pack: a day number
 * bkg, a dot line, a balance icon, and icons grouped as earnings, events and expenses.
 * loadTexturePack first makes sure the atlas exists, then resolves each field by name with
 * findRegion; unloadTexturePack disposes the atlas and sets every field to null. All fields are
 * single regions, so a name absent from the pack leaves its field null.
 */
package com.altarex.airport.manager.texpacks;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.altarex.airport.model.type.AirportTexturePackType;

public class AirportTexturePackLoadDataDayReport extends AirportTexturePackLoadData {

	public AtlasRegion dayNumberBkg;
	
	public AtlasRegion lineDots;
	
	public AtlasRegion reportIconDayBalance;
	
	public AtlasRegion reportIconEarningsTakeoff;
	public AtlasRegion reportIconEarningsVulture;
	public AtlasRegion reportIconEarningsBillboard;
	
	public AtlasRegion reportIconEventsAirplaneSmall;
	public AtlasRegion reportIconEventsAirplaneBig;
	public AtlasRegion reportIconEventsAirplaneVip;	
	public AtlasRegion reportIconEventsCrashes;
	public AtlasRegion reportIconEventsEarnedGems;
	public AtlasRegion reportIconEventsFires;
	public AtlasRegion reportIconEventsVulturesKilled;
	
	public AtlasRegion reportIconExpensesConstruction;
	public AtlasRegion reportIconExpensesDailyTaxes;
	public AtlasRegion reportIconExpensesGasRefill;
	public AtlasRegion reportIconExpensesOthers;
	public AtlasRegion reportIconExpensesPostcards;
	public AtlasRegion reportIconExpensesResearch;


	/**
	 * Fields stay null until the first user increments the count and loadTexturePack runs.
	 */
	public AirportTexturePackLoadDataDayReport() {
		super(AirportTexturePackType.HUD_DAY_REPORT);
	}

	@Override
	protected void loadTexturePack() {
		// Needed before any lookup because textureAtlas is null before the first load and after
		// each unload; an atlas that is already held is reused.
		this.loadTextureAtlasIfNeeded();

		dayNumberBkg = this.textureAtlas.findRegion("dayreport_day_bkg");
		
		lineDots = this.textureAtlas.findRegion("dayreport_dots");
		
		reportIconDayBalance = this.textureAtlas.findRegion("dayreport_icon_day_balance");
		
		reportIconEarningsTakeoff = this.textureAtlas.findRegion("dayreport_icon_earnings_takeoff");
		// The field name and region name differ here, and reportIconEventsVulturesKilled below
		// reads a separate region, so the two lookups must not be swapped.
		reportIconEarningsVulture = this.textureAtlas.findRegion("dayreport_icon_earnings_vultures_killed");
		reportIconEarningsBillboard = this.textureAtlas.findRegion("dayreport_icon_earnings_billboard");
		
		reportIconEventsAirplaneSmall = this.textureAtlas.findRegion("dayreport_icon_events_airplanes_small");
		reportIconEventsAirplaneBig = this.textureAtlas.findRegion("dayreport_icon_events_airplanes_big");
		reportIconEventsAirplaneVip = this.textureAtlas.findRegion("dayreport_icon_events_airplanes_vip");
		reportIconEventsCrashes = this.textureAtlas.findRegion("dayreport_icon_events_crashes");
		reportIconEventsEarnedGems = this.textureAtlas.findRegion("dayreport_icon_events_earned_gems");
		reportIconEventsFires = this.textureAtlas.findRegion("dayreport_icon_events_fires");
		reportIconEventsVulturesKilled = this.textureAtlas.findRegion("dayreport_icon_events_vultures_killed");
		
		reportIconExpensesConstruction = this.textureAtlas.findRegion("dayreport_icon_expenses_construction");
		reportIconExpensesDailyTaxes = this.textureAtlas.findRegion("dayreport_icon_expenses_daily_taxes");
		reportIconExpensesGasRefill = this.textureAtlas.findRegion("dayreport_icon_expenses_gas_refill");
		reportIconExpensesOthers = this.textureAtlas.findRegion("dayreport_icon_expenses_others");
		reportIconExpensesPostcards = this.textureAtlas.findRegion("dayreport_icon_expenses_postcards");
		reportIconExpensesResearch = this.textureAtlas.findRegion("dayreport_icon_expenses_research");
	}

	@Override
	protected void unloadTexturePack() {
		// Dispose must come before clearing the reference, or the textures could no longer be
		// freed; the region fields are then set to null because they point into the disposed
		// textures.
		this.textureAtlas.dispose();
		this.textureAtlas = null;

		dayNumberBkg = null;
		lineDots = null;
		
		reportIconDayBalance = null;
		
		reportIconEarningsTakeoff = null;
		reportIconEarningsVulture = null;
		reportIconEarningsBillboard = null;
		
		reportIconEventsAirplaneSmall = null;
		reportIconEventsAirplaneBig = null;
		reportIconEventsAirplaneVip = null;
		reportIconEventsCrashes = null;
		reportIconEventsEarnedGems = null;
		reportIconEventsFires = null;
		reportIconEventsVulturesKilled = null;
		
		reportIconExpensesConstruction = null;
		reportIconExpensesDailyTaxes = null;
		reportIconExpensesGasRefill = null;
		reportIconExpensesOthers = null;
		reportIconExpensesPostcards = null;
		reportIconExpensesResearch = null;
	}


}
