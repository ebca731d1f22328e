/*
 * Sends scores to leaderboards. A hardcore end-of-match score is stored locally in the database
 * and then submitted. Sandbox milestones submit the day on which an exact airplane count was
 * reached. Every submission passes through the private addLeaderboardScore, which hands it to the
 * runtime manager.
 */
package com.altarex.airport.manager;

import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportLeaderboardType;
import com.altarex.airport.model.type.AirportMatchMode;

public class AirportLeaderboardManager
{

	private final AirportGame airportGame;

	public AirportLeaderboardManager (AirportGame airportGameP)
	{
		airportGame = airportGameP;
	}

	public void addLocalHardcoreScore (int newScore, int dayNumber, int passengersServed, int earnedCashTotal)
	{
		// save locally
		airportGame.databaseManager.addLocalHardcoreScore(newScore, dayNumber, passengersServed, earnedCashTotal);

		// global leaderboard score
		addLeaderboardScore(AirportLeaderboardType.HARDCORE_SCORE_ON_MATCH_END, newScore);
	}

	public void addScoreDayNumberOfAirplanesCount (AirportMatchMode matchMode, int airplanes, int dayNumber)
	{
		// not for hardcore
		if (matchMode == AirportMatchMode.HARDCORE_MATCH)
		{
			return;
		}

		// Only exact milestone counts submit. For example, 100 airplanes on day 12 sends 12 to the
		// 100th-airplane board, while 101 sends nothing. Any given count matches at most one
		// branch.
		if (airplanes == 100)
		{
			addLeaderboardScore(AirportLeaderboardType.SANDBOX_100TH_AIRPLANE_DAY, dayNumber);
		}

		if (airplanes == 200)
		{
			addLeaderboardScore(AirportLeaderboardType.SANDBOX_200TH_AIRPLANE_DAY, dayNumber);
		}

		if (airplanes == 500)
		{
			addLeaderboardScore(AirportLeaderboardType.SANDBOX_500TH_AIRPLANE_DAY, dayNumber);
		}

		if (airplanes == 1000)
		{
			addLeaderboardScore(AirportLeaderboardType.SANDBOX_1000TH_AIRPLANE_DAY, dayNumber);
		}

		if (airplanes == 2000)
		{
			addLeaderboardScore(AirportLeaderboardType.SANDBOX_2000TH_AIRPLANE_DAY, dayNumber);
		}

		if (airplanes == 5000)
		{
			addLeaderboardScore(AirportLeaderboardType.SANDBOX_5000TH_AIRPLANE_DAY, dayNumber);
		}
	}

	private void addLeaderboardScore (AirportLeaderboardType leaderboardId, int score)
	{
		airportGame.runtimeManager.addLeaderboardScore(leaderboardId, score);
	}

}
