/*
 * Shares airport snapshots. An upload sends the current match's layout as JSON under the player's
 * id and name. A download requests up to 15 snapshots for a group. The most recently stored list
 * is kept in public fields, which startViewAirportsMatch reads to open a snapshot. Upload and
 * download both do nothing unless the runtime reports the visit-airport feature as available.
 * setAirportPhotos replaces the stored list and records the time it arrived.
 */
package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportPhotoShareContainer;
import com.altarex.airport.model.entity.AirportPhotoShareDataContents;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportPhotoShareGroupType;

import java.util.List;

public class AirportPhotoShareManager
{

	private final AirportGame airportGame;
	public List<AirportPhotoShareContainer> currentLoadedPhotoList = null;
	public AirportPhotoShareGroupType currentLoadedPhotoGroupType = null;
	/**
	 * Updated only when a set call carries at least one photo, so it keeps the last group that
	 * returned results. currentLoadedPhotoGroupType, by contrast, follows every call, including
	 * empty ones.
	 */
	public AirportPhotoShareGroupType lastValidGroupType = null;
	public long currentLoadedPhotosMs;

	public AirportPhotoShareManager (AirportGame airportGameParam)
	{
		super();
		this.airportGame = airportGameParam;
	}

	public void uploadPhotoOfCurrentAirport ()
	{
		// to upload, this needs to be implemented first
		if (!isVisitAirportImplemented())
		{
			return;
		}

		final String playerId = airportGame.prefsManager.getGamesApiPlayerId();
		final String playerName = airportGame.prefsManager.getGamesApiPlayerName();
		// Ids of length 0 to 2 are rejected as well as null, so the upload stops before any data
		// is built.
		if (playerId == null || playerId.length() <= 2)
		{
			Gdx.app.log(AirportPhotoShareManager.class.getName(), "uploadPhotoOfCurrentAirport: ERROR UPLOADING, null GPG ID: " + playerId);
			return;
		}


		// extract upload data
		final AirportPhotoShareDataContents airportData =
			new AirportPhotoShareDataContents(airportGame.currentMatch.getInnerSizeTiles(), airportGame.currentMatch.getBuildingsCache(), airportGame.currentMatch.getAirplanesCache());
		// The JSON is built from the match's inner tile size, buildings cache and airplanes cache.
		final String airportJson = airportData.buildJsonFromContents();

		// upload
		AirportPhotoShareGroupType groupType = getShareGroupForCurrentMatch();
		airportGame.runtimeManager.getFirebaseDatabaseRuntime().uploadAirportSnapshot(groupType, playerId, playerName, airportJson);
		airportGame.sendEvent(AirportAnalyticsEventType.UPLOADED_AIRPORT_PHOTO);
	}

	public void downloadPhotosOfAirports (AirportPhotoShareGroupType groupType)
	{
		// to download, this needs to be implemented first
		if (!isVisitAirportImplemented())
		{
			return;
		}

		// start download
		final int maxSnapshotsCount = 15;
		// This only starts the request; no results are returned by this method.
		airportGame.runtimeManager.getFirebaseDatabaseRuntime().getAirportSnapshots(groupType, maxSnapshotsCount);
		airportGame.sendEvent(AirportAnalyticsEventType.DOWNLOADED_AIRPORT_PHOTO);
	}

	private AirportPhotoShareGroupType getShareGroupForCurrentMatch ()
	{
		AirportPhotoShareGroupType groupType =
			AirportPhotoShareGroupType.getGroup(airportGame.currentMatch.matchMode, airportGame.currentMatch.getCurrentDayIndex());
		return groupType;
	}

	public void setAirportPhotos (AirportPhotoShareGroupType groupType, List<AirportPhotoShareContainer> photoList)
	{
		this.currentLoadedPhotoList = photoList;
		this.currentLoadedPhotoGroupType = groupType;
		this.currentLoadedPhotosMs = System.currentTimeMillis();
		if (photoList != null && photoList.size() >= 1)
		{
			this.lastValidGroupType = groupType;
		}
	}

	public boolean isVisitAirportImplemented ()
	{
		return airportGame.runtimeManager.isVisitAirportImplemented();
	}

}
