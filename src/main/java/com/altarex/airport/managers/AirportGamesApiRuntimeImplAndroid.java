/*
 * Connects the game to Google Play Games services through a GoogleApiClient and passes
 * achievements, leaderboard scores, events and the built-in achievement and leaderboard screens
 * through to it. The host activity must call onAppCreated first to build the client; connect,
 * onStop, onResume and signOut then drive it, and the client reports back through onConnected,
 * onConnectionSuspended and onConnectionFailed. Those callbacks post their work through the game's
 * runtime manager and end in onSignInSuccess or onSignInFailed, which update the login state held
 * by the game's games API manager and the player info kept in preferences. The
 * isCurrentlyResolvingError flag is shared between the failure path and onActivityResult so that
 * only one resolution screen is handled at a time. Every game-facing operation checks isConnected
 * first and only logs when offline.
 */
package com.altarex.airport.managers;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.altarex.airport.AirportAndroidActivity;
import com.altarex.airport.AirportGame;
import com.altarex.airport.R;
import com.altarex.airport.manager.runtime.AirportGooglePlayGamesRuntime;
import com.altarex.airport.model.type.AirportAchievementType;
import com.altarex.airport.model.type.AirportGamesApiEventType;
import com.altarex.airport.model.type.AirportGamesLoginDesireType;
import com.altarex.airport.model.type.AirportGooglePlayGamesLoginState;
import com.altarex.airport.model.type.AirportLeaderboardType;

public class AirportGamesApiRuntimeImplAndroid implements AirportGooglePlayGamesRuntime, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Request codes for the achievements and leaderboard screens. onActivityResult handles results
	 * from these screens only when they report that a reconnect is required.
	 */
	private static final int REQUEST_ACHIEVEMENTS = 7991;
	private static final int REQUEST_LEADERBOARD   = 8992;

	/**
	 * Supplies the game instance, the string resources that hold achievement and leaderboard IDs,
	 * the event ID lookup, and the activity that launches resolution and panel screens.
	 */
	private AirportAndroidActivity baseActivity;
	/**
	 * Stays null until onAppCreated runs; isConnected tolerates null, but connect, disconnect,
	 * onStop, signOut and onResume dereference it directly, so onAppCreated must come first.
	 */
	private GoogleApiClient googlePlayGamesApi;
	/**
	 * True from the moment a resolution screen is launched until request 15312 returns or sign-in
	 * succeeds.
	 */
	private boolean isCurrentlyResolvingError;

	//=================================================================================
	//CONSTRUCTOR
	//=================================================================================
	public AirportGamesApiRuntimeImplAndroid(AirportAndroidActivity baseActivity) {
		super();
		this.baseActivity = baseActivity;
	}



	//=================================================================================
	//METHODS
	//=================================================================================
	@Override
	public void connect() {
		// Returns at once; the outcome arrives later in onConnected or onConnectionFailed.
		googlePlayGamesApi.connect();
	}

	@Override
	public void disconnect() {
		googlePlayGamesApi.disconnect();
		// Clears the stored player ID and name so no stale identity remains; the login state in
		// the games API manager is not touched here.
		baseActivity.airportGame.prefsManager.setGamesApiPlayerInfo(null, null);
	}

	@Override
	public boolean isConnected() {
		return googlePlayGamesApi == null? false : googlePlayGamesApi.isConnected();
	}

	public void onAppCreated() {
		// Registers this object as both the connection listener and the failure listener, so every
		// outcome of connect returns to this class.
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(baseActivity, this, this);
		Games.GamesOptions emptyOptions = Games.GamesOptions.builder().build();
		builder.addApi(Games.API, emptyOptions).addScope(Games.SCOPE_GAMES);
		googlePlayGamesApi = builder.build();
	}

	/**
	 * Because disconnect leaves the login state as it was, a player who was LOGGED_IN keeps that
	 * state across a stop, and onResume later reconnects.
	 */
	public void onStop() {
		if(googlePlayGamesApi.isConnected()) {
			disconnect();
		}
	}

	public void onActivityResult(int reqCode, int responseCode, Intent intent) {
		// 15312: request code used when resolving a failed connection
		if(reqCode == 15312) {
			// Cleared before branching so that a failure raised by the following connect can start
			// a fresh resolution.
			isCurrentlyResolvingError = false;
			if(responseCode == Activity.RESULT_OK) {
				connect();
			}
			else if (responseCode == 10001) {//10001: retry connecting
				connect();
			}
			else if (responseCode == Activity.RESULT_CANCELED) {
				// A cancelled resolution is stored as the player not wanting to log in, then the
				// client is dropped and the failure recorded.
				baseActivity.airportGame.prefsManager.setGooglePlayGamesWantsToLogin(AirportGamesLoginDesireType.DONT_WANT_TO_LOGIN);
				disconnect();
				onSignInFailed();
			}
			else {
				// Any other result records the failure but leaves the stored login preference
				// unchanged.
				onSignInFailed();
			}
		}
		else if ((reqCode == REQUEST_ACHIEVEMENTS || reqCode == REQUEST_LEADERBOARD) && responseCode == 10001) {
			// 10001: the user signed out from inside the screen, so the client must reconnect
			disconnect();
			onSignInFailed();
		}
	}

	public void signOut() {
		if (googlePlayGamesApi.isConnected()) {
			// The sign-out call needs a connected client, so it runs before disconnect and only
			// inside the connected check.
			Games.signOut(googlePlayGamesApi);
			disconnect();
		}
	}

	@Override
	public void onConnectionFailed(final ConnectionResult connResult) {
		// Only one resolution flow runs at a time: while the resolution screen is open, further
		// failures are ignored. The flag is cleared when request 15312 returns, on sign-in
		// success, when a failure has no resolution, or when the resolution cannot be sent.
		if (!isCurrentlyResolvingError) {
			handleOnConnectionFailedDelayed(connResult);
		}
	}

	/**
	 * Runs through the game's runtime manager. It first records FAILED_TO_LOGIN; with no
	 * resolution it shows a translated error toast for the error code, otherwise it switches the
	 * state to LOGGING_IN and opens the resolution screen whose result returns as request 15312.
	 */
	private void handleOnConnectionFailedDelayed(final ConnectionResult connResult) {
		final AirportGamesApiRuntimeImplAndroid thiz = this;
		AirportGame.getInstance().runtimeManager.postRunnableOnMainThread(new Runnable() {
			@Override
			public void run() {
				thiz.onSignInFailed();

				if (!connResult.hasResolution()) {
					baseActivity.airportGame.showToast(baseActivity.airportGame.translationManager.getGoogleGamesLoginError(connResult.getErrorCode()));
					isCurrentlyResolvingError = false;
				}
				else {
					baseActivity.airportGame.gamesApiManager.setGooglePlayGamesLoginState(AirportGooglePlayGamesLoginState.LOGGING_IN);
					try {
						// Set before launching so that failures reported while the screen is
						// starting are ignored by onConnectionFailed.
						isCurrentlyResolvingError = true;
						connResult.startResolutionForResult(baseActivity, 15312);
					}
					catch (IntentSender.SendIntentException e) {
						// When the resolution intent cannot be sent, the flag is released and a
						// plain reconnect is posted; a repeated failure comes back through
						// onConnectionFailed.
						isCurrentlyResolvingError = false;
						baseActivity.airportGame.runtimeManager.postRunnableOnMainThread(new Runnable() {
							@Override
							public void run() {
								googlePlayGamesApi.connect();
							}
						});
					}
				}
			}
		});
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		final AirportGamesApiRuntimeImplAndroid thiz = this;
		AirportGame.getInstance().runtimeManager.postRunnableOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Sign-in success handling is posted instead of run directly from the client
				// callback.
				thiz.onSignInSuccess();
			}
		});
	}

	@Override
	public void onConnectionSuspended(int cause) {
		final AirportGamesApiRuntimeImplAndroid thiz = this;
		AirportGame.getInstance().runtimeManager.postRunnableOnMainThread(new Runnable() {
			@Override
			public void run() {
				// Disconnecting clears the player info, and DISCONNECTED_RETRY_WHEN_POSSIBLE is
				// the state onResume turns into a new connect.
				thiz.disconnect();
				baseActivity.airportGame.gamesApiManager.setGooglePlayGamesLoginState(AirportGooglePlayGamesLoginState.DISCONNECTED_RETRY_WHEN_POSSIBLE);
			}
		});
	}

	@Override
	public void onSignInFailed() {
		// Shared end point for every failed or abandoned sign-in: marks FAILED_TO_LOGIN and
		// forgets the player ID and name.
		baseActivity.airportGame.gamesApiManager.setGooglePlayGamesLoginState(AirportGooglePlayGamesLoginState.FAILED_TO_LOGIN);
		baseActivity.airportGame.prefsManager.setGamesApiPlayerInfo(null, null);
	}

	@Override
	public void onSignInSuccess() {
		// A successful connection ends any resolution flow, so later failures are handled again.
		isCurrentlyResolvingError = false;

		final Player player = Games.Players.getCurrentPlayer(googlePlayGamesApi);
		// With no current player only a log line is written; the state is not moved to LOGGED_IN
		// in that case.
		if (player == null) {
			Gdx.app.log(this.getClass().getName(), "getPlayerName: Player NULL!");
		}
		else {
			// Posted to the libGDX application thread; the player info and LOGGED_IN state are
			// stored before onSignedIn runs, so code reacting to the sign-in already sees them.
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					baseActivity.airportGame.prefsManager.setGamesApiPlayerInfo(player.getPlayerId(), player.getDisplayName());
					baseActivity.airportGame.gamesApiManager.setGooglePlayGamesLoginState(AirportGooglePlayGamesLoginState.LOGGED_IN);
					baseActivity.airportGame.gamesApiManager.onSignedIn();
				}
			});
		}
	}

	private String getAchievementId(final AirportAchievementType achievType) {
		// Stays empty for any achievement type not listed in the switch, because there is no
		// default branch.
		String achievId = "";
		switch (achievType) {

			case UNLOCKED_HARDCORE:							achievId = baseActivity.getString(R.string.achievement_hardcore_mode); 			break;
			case UNLOCKED_VIP_MILITARY:						achievId = baseActivity.getString(R.string.achievement_vip_military); 			break;
			case ACCUMULATED_20000_CASH:					achievId = baseActivity.getString(R.string.achievement_20_000_cash); 			break;
			case ACCUMULATED_50000_CASH:					achievId = baseActivity.getString(R.string.achievement_50_000_cash); 			break;
			case ACCUMULATED_100000_CASH:					achievId = baseActivity.getString(R.string.achievement_100_000_cash); 			break;
			case ACCUMULATED_200000_CASH:					achievId = baseActivity.getString(R.string.achievement_200_000_cash); 			break;
			case SERVED_100_AIRPLANES:						achievId = baseActivity.getString(R.string.achievement_100_airplanes); 			break;
			case SERVED_500_AIRPLANES:						achievId = baseActivity.getString(R.string.achievement_500_airplanes); 			break;
			case SERVED_1000_AIRPLANES:						achievId = baseActivity.getString(R.string.achievement_1000_airplanes); 		break;
			case SERVED_10000_AIRPLANES:					achievId = baseActivity.getString(R.string.achievement_10000_airplanes); 		break;
			case SERVED_100_VIPS:							achievId = baseActivity.getString(R.string.achievement_100_vips); 				break;
			case SERVED_1000_VIPS:							achievId = baseActivity.getString(R.string.achievement_1000_vips); 				break;
			case SERVED_100_BIGS:							achievId = baseActivity.getString(R.string.achievement_100_bigs); 				break;
			case SERVED_1000_BIGS:							achievId = baseActivity.getString(R.string.achievement_1000_bigs); 				break;
			case SERVED_10000_PASSENGERS:					achievId = baseActivity.getString(R.string.achievement_10k_served); 			break;
			case SERVED_50000_PASSENGERS:					achievId = baseActivity.getString(R.string.achievement_50k_served); 			break;
			case SERVED_100000_PASSENGERS:					achievId = baseActivity.getString(R.string.achievement_100k_served); 			break;
			case SERVED_500000_PASSENGERS:					achievId = baseActivity.getString(R.string.achievement_half_a_million_served); 	break;
			case SERVED_1000000_PASSENGERS:					achievId = baseActivity.getString(R.string.achievement_1_million_served); 		break;
			case AIRPORT_SMALL_COMPLEX_10_BUILDINGS:		achievId = baseActivity.getString(R.string.achievement_small_complex); 			break;
			case AIRPORT_BIG_COMPLEX_20_BUILDINGS:			achievId = baseActivity.getString(R.string.achievement_large_complex); 			break;
			case AIRPORT_HUGE_COMPLEX_20_BUILDINGS:			achievId = baseActivity.getString(R.string.achievement_huge_complex); 			break;
			case PLAYED_FOR_100_DAYS:						achievId = baseActivity.getString(R.string.achievement_100_days_overall); 		break;
			case PLAYED_FOR_500_DAYS:						achievId = baseActivity.getString(R.string.achievement_500_days_overall); 		break;
			case PLAYED_FOR_1000_DAYS:						achievId = baseActivity.getString(R.string.achievement_1000_days_overall); 		break;
			case REACHED_DAY_20_SANDBOX:					achievId = baseActivity.getString(R.string.achievement_day_20_sandbox); 		break;
			case REACHED_DAY_40_SANDBOX:					achievId = baseActivity.getString(R.string.achievement_day_40_sandbox); 		break;
			case REACHED_DAY_60_SANDBOX:					achievId = baseActivity.getString(R.string.achievement_day_60_sandbox); 		break;
			case REACHED_DAY_80_SANDBOX:					achievId = baseActivity.getString(R.string.achievement_day_80_sandbox); 		break;
			case REACHED_DAY_120_SANDBOX:					achievId = baseActivity.getString(R.string.achievement_day_120_sandbox); 		break;
			case REACHED_DAY_160_SANDBOX:					achievId = baseActivity.getString(R.string.achievement_day_160_sandbox); 		break;
			case SURVIVED_DAY_10_HARDCORE:					achievId = baseActivity.getString(R.string.achievement_day_10_hardcore); 		break;
			case SURVIVED_DAY_20_HARDCORE:					achievId = baseActivity.getString(R.string.achievement_day_20_hardcore); 		break;
			case SURVIVED_DAY_30_HARDCORE:					achievId = baseActivity.getString(R.string.achievement_day_30_hardcore); 		break;
			case SURVIVED_DAY_40_HARDCORE:					achievId = baseActivity.getString(R.string.achievement_day_40_hardcore); 		break;
		}
		return achievId;
	}

	/**
	 * Returns true whenever the client is connected and the unlock was attempted; an exception
	 * thrown by the call is only printed, so true does not confirm the unlock.
	 */
	@Override
	public boolean setAchievementUnlocked(AirportAchievementType achievType) {
		boolean sentToApi = false;
		if (!isConnected()) {
			Gdx.app.log(this.getClass().getName(), "setAchievementUnlocked: Not logged in! Ignoring command.");
		}
		else {
			try {
				Games.Achievements.unlock(googlePlayGamesApi, getAchievementId(achievType));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			sentToApi = true;
		}
		return sentToApi;
	}

	public void onResume() {
		// Example: the state is LOGGED_IN, but onStop disconnected the client, so isConnected is
		// false; the state is treated as DISCONNECTED_RETRY_WHEN_POSSIBLE and connect is called.
		// Any other state, such as FAILED_TO_LOGIN, leaves the client alone.
		AirportGooglePlayGamesLoginState gamesState = baseActivity.airportGame.gamesApiManager.getGooglePlayGamesLoginState();
		if (gamesState == AirportGooglePlayGamesLoginState.LOGGED_IN && !googlePlayGamesApi.isConnected()) {
			gamesState = AirportGooglePlayGamesLoginState.DISCONNECTED_RETRY_WHEN_POSSIBLE;
		}

		if (gamesState == AirportGooglePlayGamesLoginState.DISCONNECTED_RETRY_WHEN_POSSIBLE) {
			connect();
		}
	}

	@Override
	public void openAchievementsPanel() {
		try {
			if (!isConnected()) {
				Gdx.app.log(this.getClass().getName(), "openAchievementsPanel: Not logged in! Ignoring command.");
			}
			else {
				// Launched with REQUEST_ACHIEVEMENTS so that onActivityResult can react when the
				// screen reports that a reconnect is needed.
				baseActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(googlePlayGamesApi), REQUEST_ACHIEVEMENTS);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addLeaderboardScore(AirportLeaderboardType leaderboardType, int scoreValue) {
		try {
			if (!isConnected()) {
				Gdx.app.log(this.getClass().getName(), "addLeaderboardScore: Not logged in! Ignoring command.");
			}
			else {
				// The int score widens to the long the API takes; an unmapped leaderboard type
				// yields an empty ID from getLeaderboardStringId.
				Games.Leaderboards.submitScore(googlePlayGamesApi, getLeaderboardStringId(leaderboardType), scoreValue);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getLeaderboardStringId(final AirportLeaderboardType leaderboardType) {

		// Returned empty when the type hits the default branch.
		String leaderboardIdStr = "";
		switch (leaderboardType) {
			case HARDCORE_SCORE_ON_MATCH_END:				leaderboardIdStr = baseActivity.getString(R.string.leaderboard_best_scores__hardcore); 			break;
			case SANDBOX_100TH_AIRPLANE_DAY:				leaderboardIdStr = baseActivity.getString(R.string.leaderboard_day_of_100th_airplane__sandbox); 	break;
			case SANDBOX_200TH_AIRPLANE_DAY:				leaderboardIdStr = baseActivity.getString(R.string.leaderboard_day_of_200th_airplane__sandbox); 	break;
			case SANDBOX_500TH_AIRPLANE_DAY:				leaderboardIdStr = baseActivity.getString(R.string.leaderboard_day_of_500th_airplane__sandbox); 	break;
			case SANDBOX_1000TH_AIRPLANE_DAY:				leaderboardIdStr = baseActivity.getString(R.string.leaderboard_day_of_1000th_airplane__sandbox); 	break;
			case SANDBOX_2000TH_AIRPLANE_DAY:				leaderboardIdStr = baseActivity.getString(R.string.leaderboard_day_of_2000th_airplane__sandbox); 	break;
			case SANDBOX_5000TH_AIRPLANE_DAY:				leaderboardIdStr = baseActivity.getString(R.string.leaderboard_day_of_5000th_airplane__sandbox); 	break;

			default:
				// Unknown types are only logged, not rejected; callers receive the empty string.
				Gdx.app.log(AirportGamesApiRuntimeImplAndroid.class.getName(), "getLeaderboardStringId: unknown leaderboard: " + leaderboardType);
				break;
		}

		return leaderboardIdStr;
	}

	@Override
	public void incrementResourceEvent(final AirportGamesApiEventType eventType, final int addedDiamonds) {
		if (!isConnected()) {
			Gdx.app.log(this.getClass().getName(), "incrementResourceEvent: Not logged in! Ignoring command.");
		}
		else {
			try {
				// The event ID comes from the host activity, and addedDiamonds is passed as the
				// increment amount.
				final String eventId = baseActivity.getGoogleGamesEventId(eventType);
				Games.Events.increment(googlePlayGamesApi, eventId, addedDiamonds);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void sendRegularEvent(final AirportGamesApiEventType eventType) {
		if (!isConnected()) {
			Gdx.app.log(this.getClass().getName(), "sendRegularEvent: Not logged in! Ignoring command.");
		}
		else {
			try {
				final String eventId = baseActivity.getGoogleGamesEventId(eventType);
				// A null or empty event ID is logged and the increment is skipped; a valid ID is
				// increased by exactly one.
				if (eventId != null && eventId.length() != 0) {
					Games.Events.increment(googlePlayGamesApi, eventId, 1);
				}
				else {
					Gdx.app.log(AirportGamesApiRuntimeImplAndroid.class.getName(), "sendRegularEvent: null event id");
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void openLeaderboardPanel(AirportLeaderboardType leaderboardType) {
		try {
			if (!isConnected()) {
				Gdx.app.log(this.getClass().getName(), "openLeaderboardPanel: Not logged in! Ignoring command.");
			}
			else {
				// Uses the same REQUEST_LEADERBOARD code as the all-leaderboards screen, so both
				// are handled alike in onActivityResult.
				baseActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(googlePlayGamesApi, getLeaderboardStringId(leaderboardType)), REQUEST_LEADERBOARD);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void openAllLeaderboardsPanel() {
		try {
			if (!isConnected()) {
				Gdx.app.log(this.getClass().getName(), "openAllLeaderboardsPanel: Not logged in! Ignoring command.");
			}
			else {
				// Shows every leaderboard rather than one, so no leaderboard ID lookup is needed
				// here.
				baseActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(googlePlayGamesApi), REQUEST_LEADERBOARD);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
