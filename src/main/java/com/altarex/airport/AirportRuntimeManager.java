/*
 * Platform boundary that each platform implements and hands to AirportGame's constructor, which
 * calls setAirportGame on it so the platform code can reach the game. The game uses it for the
 * device language, connectivity, purchases, ads, analytics, error reporting, sharing and store
 * rating.
 */
package com.altarex.airport;

import com.badlogic.gdx.files.FileHandle;
import com.altarex.airport.manager.runtime.AirportAdsRuntime;
import com.altarex.airport.manager.runtime.AirportFirebaseDatabaseRuntime;
import com.altarex.airport.manager.runtime.AirportIapRuntime;
import com.altarex.airport.model.database.AirportDatabaseDynamics;
import com.altarex.airport.model.database.AirportDatabaseStatics;
import com.altarex.airport.model.type.AirportAchievementType;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportGamesApiEventType;
import com.altarex.airport.model.type.AirportLeaderboardType;
import com.altarex.airport.model.type.AirportRemoteParamType;
import com.altarex.airport.model.type.AirportRuntimeType;
import com.altarex.airport.model.type.AppStoreType;

import java.io.File;

public interface AirportRuntimeManager {

	/**
	 * Called from AirportGame's constructor before any manager is built.
	 */
	void setAirportGame(AirportGame refGame);

	AirportRuntimeType getRuntimeType();

	AirportDatabaseStatics buildDatabaseStatics();

	AirportDatabaseDynamics buildDatabaseDyn();

	AirportIapRuntime getIapRuntime();

	AppStoreType getAppStoreType();

	AirportFirebaseDatabaseRuntime getFirebaseDatabaseRuntime();

	String getServerApiUrl();

	String getPackageName();

	int getAppVersion();

	String getDeviceModelName();

	void postRunnableOnMainThread(Runnable runnable);

	boolean hasInternetConnection();

	/**
	 * getDeviceLanguage treats null or a code shorter than two characters as missing and falls
	 * back to the default language.
	 */
	String getSystemLanguageCode();

	int getOSVersion();

	/**
	 * Used by AirportGame's catch blocks in showToast and onResumeApp, next to AirportErrorManager
	 * logging.
	 */
	void reportException(Exception e);

	/**
	 * Called as the last step of initializeGameOnSplash.
	 */
	void initializeAfterSplash();

	void sendAnalyticsEvent(AirportAnalyticsEventType refEventType);

	boolean isAdRunningOnForeground();

	void sendGooglePlayGamesEvent(AirportGamesApiEventType eventType);

	/**
	 * Its cached loaded flag feeds isRewardedVideoAvailableCached.
	 */
	AirportAdsRuntime getAdsRuntime();

	void reportError(String errorExplanation);

	void openGamesApiLeaderboardPanel();

	/**
	 * Gates both purchase loops in AirportGame; when false, pending purchases are neither checked
	 * nor consumed.
	 */
	boolean hasIapImplemented();

	void logoutFromGooglePlayGames();

	void loginToGooglePlayGames();

	boolean hasGooglePlayGamesImplemented();

	void addLeaderboardScore(AirportLeaderboardType refLeaderboardType, int score);

	boolean notifyAchievementObtainedToGPG(AirportAchievementType achievement);

	void openGamesApiAchievementsPanel();

	void sendAnalyticsScreenView(String screenName);

	void incrementResourcesObtained(int count);

	void incrementResourcesSpent(int count);

	void loadRemoteParams();

	boolean isRemoteParamEnabled(AirportRemoteParamType refRemoteParamType);

	File getDatabaseFile(String databaseFileName);

	void deleteDatabase(String databaseFileName);

	void reportFirebaseError(String exceptionShortDesc, Exception e);

	void shareScoreOnWhatsapp(FileHandle imageHandle);

	void shareScoreOnTwitter(FileHandle imageHandle);

	void shareScoreOnFacebook(FileHandle imageHandle);

	boolean hasWhatsappShareImplemented();

	boolean hasTwitterShareImplemented();

	boolean hasFacebookShareImplemented();

	String getWhatsappIosPngFakeExtension();

	/**
	 * Called after the match is saved and the rating state is set to accepted.
	 */
	void openNativeStoreToRate();

	boolean isVisitAirportImplemented();
}
