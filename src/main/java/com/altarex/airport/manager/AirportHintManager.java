/*
 * Queues one-time hints raised by gameplay events and shows them on the match HUD, one per tick.
 * Each public add method builds hint data for a fixed hint type and hands it to
 * addNotifiableEvent. On first use, that method loads from preferences the types already shown,
 * then queues the hint unless its type was shown or is already waiting.
 * tickShowPendingHintIfApplicable takes one queued hint, shows it and records its type in memory
 * and in preferences, so it is never queued again. Nothing is queued while viewing an airport.
 */
package com.altarex.airport.manager;

import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportHintData;
import com.altarex.airport.model.type.AirportHintEventNotificationType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.screen.AirportScreenMatch;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AirportHintManager {

	private final AirportGame airportGame;
	/**
	 * Types already shown: filled from preferences on first use and extended each time a hint is
	 * displayed.
	 */
	private final Set<AirportHintEventNotificationType> alreadyNotifiedEvents = new HashSet<AirportHintEventNotificationType>();
	/**
	 * Keyed by hint type, so at most one hint per type waits; a later event of a queued type is
	 * dropped and the first one's data is kept.
	 */
	private final HashMap<AirportHintEventNotificationType, AirportHintData> pendingEventToNotify = new HashMap<AirportHintEventNotificationType, AirportHintData>();
	/**
	 * Guards initializeIfNeeded so that preferences are read only once per manager instance.
	 */
	private boolean isInitialized = false;
	
	
	public AirportHintManager(AirportGame airportGame2) {
		airportGame = airportGame2;
	}

	
	private void addNotifiableEvent(AirportHintData hintEventData){
		// The viewing-mode check runs before initialization, so calls in that mode return without
		// loading anything.
		if(airportGame.currentMatch != null && airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) return;
		initializeIfNeeded();
		
		// For example, once HINT_LOW_FUEL is saved as shown in preferences, later low-fuel events
		// are ignored.
		if(!alreadyNotifiedEvents.contains(hintEventData.hintType) && !pendingEventToNotify.containsKey(hintEventData.hintType)){
			pendingEventToNotify.put(hintEventData.hintType, hintEventData);
		}
	}
	
	
	private void initializeIfNeeded(){
		// The flag is set before the loop. tickShowPendingHintIfApplicable never calls this, but
		// the queue can only become non-empty after an add, which has already run it.
		if(isInitialized) return;
		isInitialized = true;
		
		AirportHintEventNotificationType[] allTypes = AirportHintEventNotificationType.values();
		for (AirportHintEventNotificationType hintType : allTypes) {
			if(airportGame.prefsManager.isHintAlreadyNotified(hintType)){
				alreadyNotifiedEvents.add(hintType);
			}
		}
	}


	public void tickShowPendingHintIfApplicable() {
		// With nothing queued, or no match screen available, hints stay queued for a later tick.
		if(pendingEventToNotify.size() == 0) return;
		AirportScreenMatch screen = airportGame.getCurrentScreenMatch();
		if(screen == null) return;
		
		//get any random element from the map
		Map.Entry<AirportHintEventNotificationType, AirportHintData> anyRandomEntry = pendingEventToNotify.entrySet().iterator().next();
		if(anyRandomEntry == null) return;
		
		//show hint
		screen.hud.showHint(anyRandomEntry.getValue());
		
		//save to already notified events
		alreadyNotifiedEvents.add(anyRandomEntry.getKey());
		//clear pending
		pendingEventToNotify.remove(anyRandomEntry.getKey());
		//save to preferences
		airportGame.prefsManager.setHintAlreadyNotified(anyRandomEntry.getKey());
	}


	/**
	 * Hints tied to a place pass true with the airplane's coordinates; hints with no place pass
	 * false with 0,0. Every hint here passes null and 0 as the last two arguments.
	 */
	public void addHintAirplanesCollisionLanding(final float airplanePosX, final float airplanePosY){
		AirportHintData hintEventData = new AirportHintData(false, airplanePosX, airplanePosY, 
				AirportHintEventNotificationType.HINT_AIRPLANES_COLLISION_LANDING, null, 0);
		addNotifiableEvent(hintEventData);
	}
	
	
	public void addHintFallingEmptyFuel(final float airplanePosX, final float airplanePosY){
		AirportHintData hintEventData = new AirportHintData(true, airplanePosX, airplanePosY,
				AirportHintEventNotificationType.HINT_FALLING_EMPTY_FUEL, null, 0);
		addNotifiableEvent(hintEventData);
	}
	
	
	public void addHintLowFuel(final float airplanePosX, final float airplanePosY){
		AirportHintData hintEventData = new AirportHintData(true, airplanePosX, airplanePosY, 
				AirportHintEventNotificationType.HINT_LOW_FUEL, null, 0);
		addNotifiableEvent(hintEventData);
	}
	
	
	/**
	 * Shown at most once across sessions, because its type is saved to preferences when displayed;
	 * calls after that have no effect.
	 */
	public void addHintCreatedTerminal(){
		AirportHintData hintEventData = new AirportHintData(false, 0,0, 
				AirportHintEventNotificationType.HINT_BUILT_EXTRA_TERMINAL, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintCreatedTower() {
		AirportHintData hintEventData = new AirportHintData(false, 0, 0, 
				AirportHintEventNotificationType.HINT_CREATED_TOWER, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintNewAirstripTellAboutCrossing() {
		AirportHintData hintEventData = new AirportHintData(false, 0, 0, 
				AirportHintEventNotificationType.HINT_BUILT_AIRSTRIP_TELL_CROSSING, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintBigAirplaneOnSmallAirstrip(final float airplanePosX, final float airplanePosY) {
		AirportHintData hintEventData = new AirportHintData(true, airplanePosX, airplanePosY, 
				AirportHintEventNotificationType.HINT_BIG_AIRPLANE_TAKEOFF_ON_SMALL_AIRSTRIP, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintStartedSmokeOnAir(float airplanePosX, float airplanePosY) {
		AirportHintData hintEventData = new AirportHintData(true, airplanePosX, airplanePosY, 
				AirportHintEventNotificationType.HINT_STARTED_SMOKE_ON_AIR, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintStartedFireOnLanding(float airplanePosX, float airplanePosY) {
		AirportHintData hintEventData = new AirportHintData(true, airplanePosX, airplanePosY, 
				AirportHintEventNotificationType.HINT_STARTED_LANDING_FIRE, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintStartedFireOnAir(float airplanePosX, float airplanePosY) {
		AirportHintData hintEventData = new AirportHintData(true, airplanePosX, airplanePosY, 
				AirportHintEventNotificationType.HINT_STARTED_FIRE_ON_AIR, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintForcedLandingBigOnSmall(float airplanePosX, float airplanePosY) {
		AirportHintData hintEventData = new AirportHintData(true, airplanePosX, airplanePosY, 
				AirportHintEventNotificationType.HINT_FORCED_LANDING_BIG_ON_SMALL, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintVultureCollision(){
		AirportHintData hintEventData = new AirportHintData(false, 0,0, 
				AirportHintEventNotificationType.HINT_VULTURE_COLLISION, null, 0);
		addNotifiableEvent(hintEventData);
	}
	
	
	public void addHintEnteredVipAirplane(){
		AirportHintData hintEventData = new AirportHintData(false, 0,0, 
				AirportHintEventNotificationType.HINT_ENTERED_VIP_AIRPLANE, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintEnteredBigAirplane() {
		AirportHintData hintEventData = new AirportHintData(false, 0,0, 
				AirportHintEventNotificationType.HINT_ENTERED_BIG_AIRPLANE, null, 0);
		addNotifiableEvent(hintEventData);
	}
	
	
	public void addHintAddedVultureToAirspace(){
		AirportHintData hintEventData = new AirportHintData(false, 0,0, 
				AirportHintEventNotificationType.HINT_ADDED_VULTURE_TO_AIRSPACE, null, 0);
		addNotifiableEvent(hintEventData);
	}
	
	
	/**
	 * Nothing here checks the day, so queuing this hint at the right moment is up to the caller.
	 */
	public void addHintDay10AddTowers(){
		AirportHintData hintEventData = new AirportHintData(false, 0,0, 
				AirportHintEventNotificationType.HINT_DAY_10_ADD_TOWERS, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintResearchFinished(float airplanePosX, float airplanePosY) {
		AirportHintData hintEventData = new AirportHintData(true, airplanePosX, airplanePosY,
				AirportHintEventNotificationType.HINT_RESEARCH_FINISHED, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintExpandTerrain() {
		AirportHintData hintEventData = new AirportHintData(false, 0,0, 
				AirportHintEventNotificationType.HINT_EXPAND_TERRAIN, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintDay5AddMoreAirstripsAndTerminals() {
		AirportHintData hintEventData = new AirportHintData(false, 0,0, 
				AirportHintEventNotificationType.HINT_DAY_5_ADD_MORE_TERMINALS_AND_AIRSTRIPS, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintMoreThanSixBuildingsInGameBeginning() {
		AirportHintData hintEventData = new AirportHintData(false, 0,0, 
				AirportHintEventNotificationType.HINT_DAY_5_MANY_BUILDINGS_BUILT, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintTriedToTakeoffAirplaneNotReadyYet() {
		AirportHintData hintEventData = new AirportHintData(false, 0,0, 
				AirportHintEventNotificationType.HINT_TRIED_TAKEOFF_AIRPLANE_NOT_READY_YET, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintAddingSeveralTimesToTakeoff() {
		AirportHintData hintEventData = new AirportHintData(false, 0,0, 
				AirportHintEventNotificationType.HINT_SENDING_SEVERAL_TIMES_TO_TAKEOFF, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintDay15OnlyOneOrZeroTowers() {
		AirportHintData hintEventData = new AirportHintData(false, 0,0, 
				AirportHintEventNotificationType.HINT_DAY_15_ONLY_ONE_OR_ZERO_TOWERS, null, 0);
		addNotifiableEvent(hintEventData);
	}


	public void addHintDay28OnlyOneOrZeroTowers() {
		AirportHintData hintEventData = new AirportHintData(false, 0,0, 
				AirportHintEventNotificationType.HINT_DAY_28_ONLY_ONE_OR_ZERO_TOWERS, null, 0);
		addNotifiableEvent(hintEventData);
	}


	/**
	 * Hardcore matches never get leaderboard hints; other modes get one only at milestone counts.
	 */
	public void addHintOfLeaderboardIfApplicable(final AirportMatchMode matchMode, final int totalCountOfServedAirplanes) {
		if(matchMode == AirportMatchMode.HARDCORE_MATCH) return;
		
		// Only exact totals of 100, 200, 500 and 1000 queue a hint; a total of 150 or 1001 queues
		// nothing, so a milestone the count skips past is never hinted.
		if(totalCountOfServedAirplanes == 100){
			AirportHintData hintEventData = new AirportHintData(false, 0,0, 
					AirportHintEventNotificationType.HINT_LEADERBOARD_100_PLANES, null, 0);
			addNotifiableEvent(hintEventData);
		}else if(totalCountOfServedAirplanes == 200){
			AirportHintData hintEventData = new AirportHintData(false, 0,0, 
					AirportHintEventNotificationType.HINT_LEADERBOARD_200_PLANES, null, 0);
			addNotifiableEvent(hintEventData);
		}else if(totalCountOfServedAirplanes == 500){
			AirportHintData hintEventData = new AirportHintData(false, 0,0, 
					AirportHintEventNotificationType.HINT_LEADERBOARD_500_PLANES, null, 0);
			addNotifiableEvent(hintEventData);
		}else if(totalCountOfServedAirplanes == 1000){
			AirportHintData hintEventData = new AirportHintData(false, 0,0, 
					AirportHintEventNotificationType.HINT_LEADERBOARD_1000_PLANES, null, 0);
			addNotifiableEvent(hintEventData);
		}
	}


	/**
	 * Each call builds fresh data, but once this type has been shown or queued the new data is
	 * discarded.
	 */
	public void addHintUnlockedHardcoreMode() {
		AirportHintData hintEventData = new AirportHintData(false, 0,0, 
				AirportHintEventNotificationType.HINT_UNLOCKED_HARDCORE_MODE, null, 0);
		addNotifiableEvent(hintEventData);
	}


	/**
	 * Apart from the viewing-mode test in addNotifiableEvent, no match mode is checked before
	 * queuing this hint.
	 */
	public void addHintCalledCityFireEngine() {
		AirportHintData hintEventData = new AirportHintData(false, 0,0, 
				AirportHintEventNotificationType.HINT_CALLED_CITY_FIRE_ENGINE, null, 0);
		addNotifiableEvent(hintEventData);
	}


}
