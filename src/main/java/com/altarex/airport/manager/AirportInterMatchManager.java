/*
 * Moves the game between matches: starting a fresh match, restoring a saved one from the database,
 * saving the running one, and opening a downloaded airport snapshot for viewing. Each entry path
 * replaces airportGame.currentMatch and switches to the MATCH screen only once the match is ready.
 * When a load fails, the match is set back to null and a toast is shown. Whether a mode has a
 * saved match is tracked by a sequence number in preferences, which is written after each database
 * save and cleared on delete. Saving is serialized through one lock and throttled by a timestamp.
 */
package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.entity.AirportPhotoShareContainer;
import com.altarex.airport.model.entity.raw.AirportMatchFullSaveRawData;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportScreenType;

import java.util.List;

public class AirportInterMatchManager
{

	private final AirportGame airportGame;
	/**
	 * Time of the last save that passed every guard. With the 5000 ms check this allows at most
	 * one save every five seconds: a save at 10000 ms blocks further saves until 15000 ms.
	 */
	private long lastSaveMatchTryMs;
	/**
	 * Lock that keeps two threads from building and writing save data at the same time or racing
	 * on lastSaveMatchTryMs.
	 */
	private final Object _save_synch = new Object();

	public AirportInterMatchManager (AirportGame airportGameParam)
	{
		this.airportGame = airportGameParam;
	}

	public void startNewMatch (final AirportMatchMode matchMode, boolean useTutorial)
	{
		// A new match gets -1 as its sequence number, while continueExistingMatch passes the
		// number from the saved header.
		airportGame.currentMatch = new AirportCurrentMatch(matchMode, -1, useTutorial);
		airportGame.prefsManager.incrementNumberOfMatchesStarted();
		airportGame.questsManager.resetInnerQuestsForCurrentMatch();
		airportGame.apiManager.doSendMatchStarted();

		airportGame.setCurrentScreen(AirportScreenType.MATCH);
	}

	public void continueExistingMatch (AirportMatchMode matchMode)
	{
		// looks in the database for a saved game for the specified match mode; if no game exists or it fails to be parsed then fail.
		AirportMatchFullSaveRawData saveData = airportGame.databaseManager.loadCurrentMatch(matchMode);
		if (saveData == null || saveData.saveHeader == null)
		{
			airportGame.showToast(airportGame.translationManager.getErrorLoadingMatchFromDB());
			airportGame.runtimeManager.reportError("ERROR_LOADING_FROM_DB");
			return;
		}

		// if save is found, creates a new current match and loads it
		airportGame.currentMatch = new AirportCurrentMatch(matchMode, saveData.saveHeader.matchSeqNum, false);
		boolean isLoadSuccess = airportGame.currentMatch.loadSaveDataIntoCurrentMatch(saveData);
		if (!isLoadSuccess)
		{
			// Clearing currentMatch leaves no half-loaded match behind, and the screen stays where
			// it was.
			airportGame.currentMatch = null;
			Gdx.app.log(getClass().getName(), "continueExistingMatch: ERROR LOADING");
			airportGame.runtimeManager.reportError("ERROR_LOADING_INTO_MATCH");
			airportGame.showToast(airportGame.translationManager.getErrorLoadingIntoMatch());
		}
		else
		{
			// Quests are reset only after a successful load, so they start fresh for the restored
			// match.
			airportGame.questsManager.resetInnerQuestsForCurrentMatch();
			airportGame.sendEvent(AirportAnalyticsEventType.MATCH_LOAD_MATCH);
			airportGame.setCurrentScreen(AirportScreenType.MATCH);
		}
	}

	public void saveCurrentMatch ()
	{
		synchronized (_save_synch)
		{
			saveCurrentMatchInnerSynchronized();
		}
	}

	private void saveCurrentMatchInnerSynchronized ()
	{
		try
		{
			// A save runs only for a live, unfinished, non-viewing match while a match screen
			// exists, and only when the last attempt was at least 5000 ms ago.
			if (
				airportGame.currentMatch != null &&
				airportGame.currentMatch.finished == null &&
				airportGame.getCurrentScreenMatch() != null &&
				airportGame.currentMatch.matchMode != AirportMatchMode.VIEW_AIRPORT &&
				lastSaveMatchTryMs + 5000L <= System.currentTimeMillis()
				)
			{
				// The timestamp is set before the data is built, so a failed build or a thrown
				// exception still counts as an attempt and delays the next one.
				lastSaveMatchTryMs = System.currentTimeMillis();

				// Pending objects are added first so that they are part of the snapshot.
				airportGame.currentMatch.addPendingObjectsOnTick();

				// game is not over, current match is not null, save procedure
				AirportMatchFullSaveRawData rawData = airportGame.currentMatch.buildSaveRawData();

				if (rawData == null)
				{
					airportGame.runtimeManager.reportError("ERROR_BUILDING_SAVE_DATA");
					Gdx.app.log(getClass().getName(), "saveCurrentMatch: ERROR BUILDING SAVE DATA, null raw data header");
				}
				else
				{
					airportGame.databaseManager.saveMatch(rawData);
					// The number stored here is what hasOngoingMatchToContinue and
					// deleteOngoingMatch read back.
					airportGame.prefsManager.setLatestSavedMatchSeqNumByMode(airportGame.currentMatch.matchMode, airportGame.currentMatch.matchSeqNum);
					airportGame.sendEvent(AirportAnalyticsEventType.MATCH_SAVED);
				}
			}
		}
		catch (Exception ex)
		{
			// Exceptions are logged and reported rather than rethrown, so a failed save never
			// propagates to the caller.
			Gdx.app.log(getClass().getName(), "saveCurrentMatch: EXCEPT saving: ", ex);
			airportGame.runtimeManager.reportException(ex);
		}
	}

	// method checks if player can continue an existing (non finished) match for the specified match mode
	public boolean hasOngoingMatchToContinue (AirportMatchMode matchMode)
	{
		final boolean result;

		if (matchMode == null)
		{
			result = false;
		}
		else
		{
			// Only preferences are consulted, not the database, so any stored number of 1 or more
			// reports true without opening the save; 0 or a negative value means none.
			final int matchSeqNum = airportGame.prefsManager.getLatestSavedMatchSeqNumByMode(matchMode);

			if (matchSeqNum < 1)
			{
				result = false;
			}
			else
			{
				result = true;
			}
		}

		return result;
	}

	public void deleteOngoingMatch (AirportMatchMode matchMode)
	{
		final int matchSeqNum = airportGame.prefsManager.getLatestSavedMatchSeqNumByMode(matchMode);
		// Numbers below 1 mean nothing is saved. Otherwise the database save and the preference
		// entry are removed together, so hasOngoingMatchToContinue then returns false.
		if (matchSeqNum > 0)
		{
			airportGame.databaseManager.deleteSave(matchSeqNum);
			airportGame.prefsManager.resetLatestSavedMatchSeqNumByMode(matchMode);
		}
	}

	public void startViewAirportsMatch (int snapshotIndex)
	{
		// do we have an airport in the local variable?
		final List<AirportPhotoShareContainer> airportsList = airportGame.photoShareManager.currentLoadedPhotoList;
		if (airportsList == null || airportsList.size() == 0)
		{
			airportGame.showToast(airportGame.translationManager.getErrorDownloadingAirportsTryAgain());
			return;
		}

		// create a new current match
		airportGame.currentMatch = new AirportCurrentMatch(AirportMatchMode.VIEW_AIRPORT, -1, false);
		airportGame.prefsManager.incrementNumberOfMatchesStarted();
		// An out-of-range index falls back to the first snapshot; for example, index 7 with a list
		// of 3 becomes 0.
		if (snapshotIndex < 0 || snapshotIndex >= airportGame.photoShareManager.currentLoadedPhotoList.size())
		{
			snapshotIndex = 0;
		}
		boolean isLoadSuccess = airportGame.currentMatch.loadAirportViewingData(airportGame.photoShareManager.currentLoadedPhotoList.get(snapshotIndex), snapshotIndex);

		if (!isLoadSuccess)
		{
			// On failure the match created above is discarded, but the started-matches counter has
			// already been incremented.
			airportGame.currentMatch = null;
			airportGame.showToast(airportGame.translationManager.getErrorDownloadingAirportsTryAgain());
		}
		else
		{
			airportGame.setCurrentScreen(AirportScreenType.MATCH);
		}
	}

}
