/*
 * Keeps game achievements and diamond statistics in step with Google Play Games through the
 * runtime manager. Gameplay code reports counters through the public update methods, which do
 * nothing in the airport-viewing mode. Otherwise they compare the value with each matching
 * achievement's goal, record it in preferences, and upload it only when preferences report an
 * improvement. A failed upload marks achievements as pending, sets the login state to retry and
 * may start a login. After sign-in, notifyAllAchievementsToGPG re-sends every achievement already
 * obtained, and the shared login state gates that bulk upload and the diamond counters.
 */
package com.altarex.airport.manager;

import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportAchievementInnerWorkingType;
import com.altarex.airport.model.type.AirportAchievementType;
import com.altarex.airport.model.type.AirportGamesLoginDesireType;
import com.altarex.airport.model.type.AirportGooglePlayGamesLoginState;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportTechnologyType;

public class AirportGamesApiManager {

	private final AirportGame airportGame;
	/**
	 * Starts as LOADING_GAME and changes only through setGooglePlayGamesLoginState, which the
	 * failure path of an upload also calls.
	 */
	private AirportGooglePlayGamesLoginState googlePlayGamesLoginState = AirportGooglePlayGamesLoginState.LOADING_GAME;
	/**
	 * Set to the wall-clock time at the start of each bulk upload that passes the login check.
	 */
	private long lastUploadedAllAchievementsToServerMs;


	public AirportGamesApiManager(AirportGame pFlopGame) {
		airportGame = pFlopGame;
	}

	
	public boolean hasGooglePlayGamesImplemented() {
		return airportGame.runtimeManager.hasGooglePlayGamesImplemented();
	}

	

	public AirportGooglePlayGamesLoginState getGooglePlayGamesLoginState() {
		return googlePlayGamesLoginState;
	}
	

	public void setGooglePlayGamesLoginState(AirportGooglePlayGamesLoginState newState) {
		googlePlayGamesLoginState = newState;
	}

	
	public void updateAchievementsUnlockedTech(AirportTechnologyType unlockedTechType){
		if(airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) return;
		
		boolean hasUnlockedVipMilitary = false;
		// Only VIP_MILITARY is recognised; any other technology leaves the flag false, so nothing
		// is recorded.
		switch(unlockedTechType){
			case VIP_MILITARY: hasUnlockedVipMilitary = true; break;  
		}
		
		if(hasUnlockedVipMilitary){
			// Recorded with value 1; the upload happens only when preferences report the stored
			// value improved.
			if(airportGame.prefsManager.setAchievementUpdatedIfImproved(AirportAchievementType.UNLOCKED_VIP_MILITARY, 1, true)){
				uploadAchievementToServerFromPrefs(AirportAchievementType.UNLOCKED_VIP_MILITARY);
			}
		}
	}
	
	public void updateAchievementsCurrentCash(int currentCash) {
		updateAchievementsInteger(AirportAchievementInnerWorkingType.ACCUMULATE_CASH, currentCash);
	}

	
	public void updateAchievementsOverallServedAirplanes(int airplanesCount) {
		updateAchievementsInteger(AirportAchievementInnerWorkingType.OVERALL_SERVED_AIRPLANES, airplanesCount);
	}
	
	
	public void updateAchievementsOverallServedVips(int vipsCount) {
		updateAchievementsInteger(AirportAchievementInnerWorkingType.OVERALL_SERVED_VIPS, vipsCount);
	}
	
	
	public void updateAchievementsOverallServedBigs(int bigsCount) {
		updateAchievementsInteger(AirportAchievementInnerWorkingType.OVERALL_SERVED_BIGS, bigsCount);
	}
	
	public void updateAchievementsCurrentMatchBuildings(int buildingsCount) {
		updateAchievementsInteger(AirportAchievementInnerWorkingType.CURRENT_MATCH_BUILDINGS, buildingsCount);
	}
	
	
	public void updateAchievementsOverallDaysPlayed(int daysPlayedCount) {
		updateAchievementsInteger(AirportAchievementInnerWorkingType.OVERALL_PLAYED_DAYS, daysPlayedCount);
	}
	

	public void updateAchievementsCurrentMatchReachedDaySandbox(int dayReached) {
		if(airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) return;
		
		// Reaching day 15 or later also records the hardcore-unlock achievement, so day 14 does
		// not qualify but day 15 does.
		if(dayReached >= 15){
			if(airportGame.prefsManager.setAchievementUpdatedIfImproved(AirportAchievementType.UNLOCKED_HARDCORE, 1, true)){
				uploadAchievementToServerFromPrefs(AirportAchievementType.UNLOCKED_HARDCORE);
			}
		}
		
		updateAchievementsInteger(AirportAchievementInnerWorkingType.REACHED_DAY_SANDBOX, dayReached);
	}
	
	
	public void updateAchievementsCurrentMatchReachedDayHardcore(int dayReached) {
		updateAchievementsInteger(AirportAchievementInnerWorkingType.REACHED_DAY_HARDCORE, dayReached);
	}
	
	
	public void updateAchievementsOverallServedPassengers(int passengersCount){
		updateAchievementsInteger(AirportAchievementInnerWorkingType.OVERALL_SERVED_PASSENGERS, passengersCount);
	}
	
	
	private void updateAchievementsInteger(AirportAchievementInnerWorkingType innerWorkingType, final int valueInt) {
		if(airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) return;
		
		// Every achievement sharing this counter kind is checked, so one value can complete
		// several tiers at once. For example, with goals 100 and 500, a value of 120 completes
		// only the first.
		for(AirportAchievementType achievType : AirportAchievementType.values()){
			if(achievType.innerWorkingType != innerWorkingType) continue;
			
			//has been completed now
			//and previous value was different
			if(hasCompletedAchievementFromValue(achievType, valueInt)){
				// Preferences decide whether this is new progress, and only a true result triggers
				// an upload.
				if(airportGame.prefsManager.setAchievementUpdatedIfImproved(achievType, valueInt, true)){
					uploadAchievementToServerFromPrefs(achievType);
				}
			}
		}
	}
	
	
	public boolean hasCompletedAchievementFromValue(AirportAchievementType achievType, int achievValue){
		return achievValue >= achievType.achievValueGoal;
	}
	
	
	
	private void uploadAchievementToServerFromPrefs(AirportAchievementType achievType){

		// Unlike the update methods, this one also proceeds when there is no current match.
		if(airportGame.currentMatch != null && airportGame.currentMatch.matchMode == AirportMatchMode.VIEW_AIRPORT) return;
		if(!airportGame.runtimeManager.hasGooglePlayGamesImplemented()) return;

		final boolean wasNotifiedSuccessfully = airportGame.runtimeManager.notifyAchievementObtainedToGPG(achievType);  

		// On failure the achievement stays recorded locally and preferences flag a pending upload.
		// A login attempt starts only if the stored preference is WANT_TO_LOGIN.
		if(!wasNotifiedSuccessfully){
			airportGame.prefsManager.setPendingUploadAchievements();
			setGooglePlayGamesLoginState(AirportGooglePlayGamesLoginState.DISCONNECTED_RETRY_WHEN_POSSIBLE);
			if(airportGame.prefsManager.getGooglePlayGamesLoginDesire() == AirportGamesLoginDesireType.WANT_TO_LOGIN){
				airportGame.runtimeManager.loginToGooglePlayGames();
			}
		}
	}


	public void notifyAllAchievementsToGPG(){
		if(!airportGame.runtimeManager.hasGooglePlayGamesImplemented() ||  getGooglePlayGamesLoginState() != AirportGooglePlayGamesLoginState.LOGGED_IN) return;

		lastUploadedAllAchievementsToServerMs = System.currentTimeMillis();

		// The pending flag is cleared before the loop, so any failure inside the loop sets it
		// again afterwards rather than being wiped.
		airportGame.prefsManager.resetPendingUploadAchievements();

		for(AirportAchievementType achievType : AirportAchievementType.values()){
			boolean hasObtained = airportGame.prefsManager.hasObtainedAchievementAlready(achievType);

			if(hasObtained){
				boolean wasNotifiedSuccessfully = airportGame.runtimeManager.notifyAchievementObtainedToGPG(achievType); 
				if(!wasNotifiedSuccessfully){
					airportGame.prefsManager.setPendingUploadAchievements();
				}
			}
		}
	}

	
	
	public void incrementResourcesObtained(int addedDiamonds){
		// Diamond amounts are sent only while logged in; otherwise this amount is neither reported
		// nor stored here.
		if(!(airportGame.runtimeManager.hasGooglePlayGamesImplemented()) || getGooglePlayGamesLoginState() != AirportGooglePlayGamesLoginState.LOGGED_IN) return;
		airportGame.runtimeManager.incrementResourcesObtained(addedDiamonds);
	}
	
	public void incrementResourcesSpent(int spentDiamonds){
		if(!airportGame.runtimeManager.hasGooglePlayGamesImplemented() || getGooglePlayGamesLoginState() != AirportGooglePlayGamesLoginState.LOGGED_IN) return;
		airportGame.runtimeManager.incrementResourcesSpent(spentDiamonds);
	}
	
	
	public void onSignedIn() {
		// The state must already be LOGGED_IN when this is called, or the bulk re-send is skipped.
		if(!airportGame.runtimeManager.hasGooglePlayGamesImplemented() || getGooglePlayGamesLoginState() != AirportGooglePlayGamesLoginState.LOGGED_IN) return;
		
		notifyAllAchievementsToGPG();
	}
}
