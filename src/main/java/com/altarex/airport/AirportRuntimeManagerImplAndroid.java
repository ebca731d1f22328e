/*
 * Connects the shared game code to Android. The constructor builds the ads, in-app purchase and
 * Firebase database runtimes. onAppCreated then sets up a Google Analytics tracker and the Google
 * Play Games runtime, and records which share apps are installed. Most Play Games calls read the
 * login state held by airportGame.gamesApiManager and forward to gamesApiRuntime only when that
 * state is LOGGED_IN. setAirportGame must run before onAppCreated, the store methods and the Play
 * Games methods, because they all dereference airportGame. Analytics and remote config use objects
 * owned by the activity and skip work while those are null, while crash reports call FirebaseCrash
 * directly.
 */
package com.altarex.airport;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crash.FirebaseCrash;
import com.altarex.airport.database.AirportDatabaseDynamicsImplAndroid;
import com.altarex.airport.database.AirportDatabaseStaticsImplAndroid;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.manager.runtime.AirportAdsRuntime;
import com.altarex.airport.manager.runtime.AirportFirebaseDatabaseRuntime;
import com.altarex.airport.manager.runtime.AirportIapRuntime;
import com.altarex.airport.managers.AirportAdsRuntimeImplAndroid;
import com.altarex.airport.managers.AirportFirebaseDatabaseRuntimeImplAndroid;
import com.altarex.airport.managers.AirportGamesApiRuntimeImplAndroid;
import com.altarex.airport.managers.AirportIapRuntimeImplAndroid;
import com.altarex.airport.model.database.AirportDatabaseDynamics;
import com.altarex.airport.model.database.AirportDatabaseStatics;
import com.altarex.airport.model.type.AirportAchievementType;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportGamesApiEventType;
import com.altarex.airport.model.type.AirportGooglePlayGamesLoginState;
import com.altarex.airport.model.type.AirportLeaderboardType;
import com.altarex.airport.model.type.AirportRemoteParamType;
import com.altarex.airport.model.type.AirportRuntimeType;
import com.altarex.airport.model.type.AppStoreType;

import java.io.File;
import java.util.Locale;

public class AirportRuntimeManagerImplAndroid implements AirportRuntimeManager {

	/**
	 * These package names are used both to check whether each app is installed and to aim the
	 * matching share intent at it.
	 */
	private static final String WHATSAPP_PACKAGE_NAME = "com.whatsapp";
	private static final String TWITTER_PACKAGE_NAME = "com.twitter.android";
	private static final String FACEBOOK_ANDROID_PACKAGE_NAME = "com.facebook.android";
	private static final String FACEBOOK_KATANA_PACKAGE_NAME = "com.facebook.katana";
	/**
	 * The activity supplies the package manager, app details, the main-thread queue and the
	 * Firebase analytics and remote-config objects.
	 */
	private final AirportAndroidActivity baseActivity;
	/**
	 * Null until setAirportGame runs, and many methods below dereference it without a check.
	 */
	private AirportGame airportGame;

	private final AirportAdsRuntimeImplAndroid adsRuntime;
	private final AirportIapRuntimeImplAndroid iapRuntime;
	private final AirportFirebaseDatabaseRuntime firebaseDatabaseRuntime;
	/**
	 * Created only in onAppCreated, so it is null before then; the lifecycle forwarders check for
	 * null before calling it.
	 */
	private AirportGamesApiRuntimeImplAndroid gamesApiRuntime;

	/**
	 * Null until onAppCreated, and sendAnalyticsScreenView returns early while it is.
	 */
	private Tracker appTracker;

	/**
	 * All share flags are computed once in onAppCreated, so an app installed later is not seen
	 * until onAppCreated runs again.
	 */
	private boolean isWhatsappShareActive;
	private boolean isTwitterShareActive;
	private boolean isFacebookShareActive;

	/**
	 * The two Facebook packages are tracked separately because shareScoreOnFacebook picks its
	 * target package from them.
	 */
	private boolean isFacebookAndroidInstalled;
	private boolean isFacebookKatanaInstalled;

	/**
	 * Only runtimes that need nothing but the activity are built here; the tracker and the Play
	 * Games runtime wait for onAppCreated.
	 */
	public AirportRuntimeManagerImplAndroid(AirportAndroidActivity baseActivity) {
		this.baseActivity = baseActivity;
		adsRuntime = new AirportAdsRuntimeImplAndroid(baseActivity);
		iapRuntime = this.buildIapRuntime();
		firebaseDatabaseRuntime = new AirportFirebaseDatabaseRuntimeImplAndroid(baseActivity);
	}

	public void onAppCreated() {
		// The game must already be set, and the cast requires the game's runtime manager to hand
		// back the Android IAP runtime.
		final AirportIapRuntimeImplAndroid iapAndroid = (AirportIapRuntimeImplAndroid)  airportGame.runtimeManager.getIapRuntime();
		iapAndroid.onAppCreated();

		//ANALYTICS
		appTracker = GoogleAnalytics.getInstance(baseActivity).newTracker(R.xml.app_tracker);
		appTracker.enableAdvertisingIdCollection(true);

		// hasGooglePlayGamesImplemented returns true in this class, so the Play Games runtime is
		// always created here.
		if (this.hasGooglePlayGamesImplemented()) {
			gamesApiRuntime = new AirportGamesApiRuntimeImplAndroid(baseActivity);
			gamesApiRuntime.onAppCreated();
		}

		isFacebookAndroidInstalled = isAppInstalled(FACEBOOK_ANDROID_PACKAGE_NAME);
		isFacebookKatanaInstalled = isAppInstalled(FACEBOOK_KATANA_PACKAGE_NAME);
		// Facebook sharing counts as available if either Facebook package is present.
		isFacebookShareActive = isFacebookAndroidInstalled || isFacebookKatanaInstalled;

		isTwitterShareActive = isAppInstalled(TWITTER_PACKAGE_NAME);

		isWhatsappShareActive = isAppInstalled(WHATSAPP_PACKAGE_NAME);
	}

	@Override
	public void initializeAfterSplash() {
	}

	/**
	 * getPackageInfo throws when the package is absent, and any exception is read as not
	 * installed; for example, a device without com.twitter.android makes the call throw, so this
	 * returns false.
	 */
	private boolean isAppInstalled(String appPackageName) {
		PackageManager pm = baseActivity.getPackageManager();
		boolean appInstalled = false;
		try {
			pm.getPackageInfo(appPackageName, PackageManager.GET_ACTIVITIES);
			appInstalled = true;
		} catch (Exception e) {
			appInstalled = false;
		}
		return appInstalled;
	}

	/**
	 * onStop, onResume and onActivityResult do nothing until onAppCreated has created
	 * gamesApiRuntime.
	 */
	public void onStop() {
		if(this.hasGooglePlayGamesImplemented()) {
			if (gamesApiRuntime != null) {
				gamesApiRuntime.onStop();
			}
		}
	}

	public void onResume() {
		if(this.hasGooglePlayGamesImplemented()) {
			if (gamesApiRuntime != null) {
				gamesApiRuntime.onResume();
			}
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(this.hasGooglePlayGamesImplemented()) {
			if (gamesApiRuntime != null) {
				gamesApiRuntime.onActivityResult(requestCode, resultCode, data);
			}
		}
	}



	@Override
	public void sendAnalyticsScreenView(String screenName) {
		if (appTracker == null) return;
		try {
			// The prefix keeps Android hits apart, so screenName "Menu" is reported as
			// "AirportAndroid_Menu"; any failure is logged and not rethrown.
			appTracker.setScreenName("AirportAndroid_" + screenName);
			appTracker.send(new HitBuilders.AppViewBuilder().build());
		} catch (Exception e) {
			Gdx.app.log(getClass().getName(), "sendAnalyticsScreenView: Except: ", e);
		}
	}


	private AirportIapRuntimeImplAndroid buildIapRuntime() {
		return new AirportIapRuntimeImplAndroid(baseActivity);
	}

	@Override
	public void setAirportGame(AirportGame airportGame) {
		// The activity gets the same game instance so that its own code and this manager share it.
		this.airportGame = airportGame;
		this.baseActivity.airportGame = airportGame;
	}

	@Override
	public AirportDatabaseStatics buildDatabaseStatics() {
		return new AirportDatabaseStaticsImplAndroid(baseActivity);
	}

	@Override
	public AirportDatabaseDynamics buildDatabaseDyn() {
		return new AirportDatabaseDynamicsImplAndroid(baseActivity);
	}





	@Override
	public boolean hasInternetConnection() {
		return baseActivity.hasInternetConnection();
	}

	@Override
	public int getAppVersion() {
		return baseActivity.getAppVersion();
	}

	@Override
	public AppStoreType getAppStoreType() {
		return baseActivity.getAppStoreType();
	}

	@Override
	public File getDatabaseFile(String databaseName) {
		// The database sits under the libGDX local storage path, so "game.db" resolves to that
		// directory plus "/game.db".
		return new File(Gdx.files.getLocalStoragePath(), databaseName);
	}

	@Override
	public void deleteDatabase(final String databaseName) {
		try {
			final File file = getDatabaseFile(databaseName);
			// Context.deleteFile takes a bare name and resolves it in the app's private files
			// directory, which on Android is the libGDX local storage used by getDatabaseFile.
			final boolean deletedOK = baseActivity.getApplication().deleteFile(file.getName());
			// On failure the file's state is logged to help diagnose it; exceptions go to the
			// error manager and are not rethrown.
			if(deletedOK)
				Gdx.app.log(getClass().getName(), "deleteDatabase: file.Delete OK " + file.getName());
			else
				Gdx.app.log(getClass().getName(), "deleteDatabase: file.Delete FAILED!!! IsFile[" + file.isFile() + "]     Exists[" + file.exists() + "] CanWrite[" + file.canWrite() + "] CanRead[" + file.canRead() + "]   " + file.getName());
		} catch (Exception e) {
			AirportErrorManager.logHandledException("ERROR_DELETING_DB", "Db: " + databaseName, e);
		}
	}

	@Override
	public AirportAdsRuntime getAdsRuntime() {
		return adsRuntime;
	}

	@Override
	public AirportIapRuntime getIapRuntime() {
		return iapRuntime;
	}

	@Override
	public AirportFirebaseDatabaseRuntime getFirebaseDatabaseRuntime() {
		return firebaseDatabaseRuntime;
	}






	/**
	 * Returns null when the key is missing.
	 */
	public String readOldPrefString(SharedPreferences prefs, String key) {
		return prefs.getString(key, null);
	}

	/**
	 * Returns defaultValue when the key is missing.
	 */
	public int readOldPrefInt(SharedPreferences prefs, String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}






	@Override
	public void postRunnableOnMainThread(Runnable runnable) {
		// Hands the runnable to the activity's postRunnable, which runs it on the main thread.
		baseActivity.postRunnable(runnable);
	}

	@Override
	public String getPackageName() {
		return baseActivity.getPackageName();
	}


	@Override
	public void openNativeStoreToRate() {
		// The store type decides the URL. iOS and desktop types only log a message. Android types
		// open the market URL. Amazon first tries the amzn scheme and falls back to the Amazon web
		// URL only if launchBrowserWithUrl throws.
		AppStoreType storeType = airportGame.runtimeManager.getAppStoreType();
		switch (storeType) {
			case IOS_APPLE:
			case IOS_LOCALLY_INSTALLED:
			case DESKTOP_LOCALLY_INSTALLED:
				Gdx.app.log(getClass().getName(), "openNativeStoreToRate: non-Android? Store: " + storeType);
				break;
			case ANDROID_LOCALLY_INSTALLED_APK:
			case ANDROID_STORE_GOOGLE_PLAY:
				String url = getMarketBaseUrl() + getPackageName();
				airportGame.launchBrowserWithUrl(url);
				break;
			case ANDROID_STORE_AMAZON:
				try {
					final String urlAmazon = "amzn://apps/android?p=" + getPackageName();
					airportGame.launchBrowserWithUrl(urlAmazon);
				} catch (Throwable t) {
					Gdx.app.log(getClass().getName(), "openNativeStoreToRate: Failed to rate on new URL, will fallback to old URL. ", t);
					try {
						final String urlAmazon2 = getMarketBaseUrl() + getPackageName();
						airportGame.launchBrowserWithUrl(urlAmazon2);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
		}
	}

	/**
	 * Returns null for the iOS store types because no case matches them; openNativeStoreToRate
	 * calls this only for Android store types.
	 */
	private String getMarketBaseUrl() {
		String url = null;
		AppStoreType storeType = airportGame.runtimeManager.getAppStoreType();
		switch (storeType) {
			case ANDROID_STORE_GOOGLE_PLAY:
			case ANDROID_LOCALLY_INSTALLED_APK:
				url = "market://details?id=";
				break;
			case DESKTOP_LOCALLY_INSTALLED:
				url = "http://play.google.com/store/apps/details?id=";
				break;
			case ANDROID_STORE_AMAZON:
				url = "http://www.amazon.com/gp/mas/dl/android?p=";
				break;
		}
		return url;
	}

	@Override
	public int getOSVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	@Override
	public String getDeviceModelName() {
		// Upper-cased so callers can compare model names without case differences.
		return android.os.Build.MODEL.toUpperCase();
	}

	@Override
	public String getServerApiUrl() {
		// The setting airport.serverApiUrl points the game at another server, such as one on this machine.
		return System.getProperty("airport.serverApiUrl", "http://api.studio.example/gamesapi/GamesAPI");
	}

	@Override
	public boolean hasIapImplemented() {
		// Defers to the per-store flag on the AppStoreType constant.
		return this.getAppStoreType().hasIapImplemented;
	}

	@Override
	public boolean isAdRunningOnForeground() {
		return false;
	}

	@Override
	public String getSystemLanguageCode() {
		// Gives the default locale's language code, for example "en".
		return Locale.getDefault().getLanguage();
	}

	@Override
	public boolean hasFacebookShareImplemented() {
		return isFacebookShareActive;
	}

	@Override
	public boolean hasTwitterShareImplemented() {
		return isTwitterShareActive;
	}

	@Override
	public boolean hasWhatsappShareImplemented() {
		return isWhatsappShareActive;
	}

	@Override
	public String getWhatsappIosPngFakeExtension() {
		return "png";
	}

	@Override
	public void shareScoreOnFacebook(FileHandle screenshotPngFile) {
		// Does nothing when the app was not detected in onAppCreated, and failures are printed
		// rather than rethrown.
		if (isFacebookShareActive) {
			try {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/png");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(screenshotPngFile.file()));
				// If both Facebook packages are installed, the second setPackage call replaces the
				// first, so the katana package is targeted.
				if (isFacebookAndroidInstalled) {
					shareIntent.setPackage(FACEBOOK_ANDROID_PACKAGE_NAME);
				}
				if (isFacebookKatanaInstalled) {
					shareIntent.setPackage(FACEBOOK_KATANA_PACKAGE_NAME);
				}
				// The intent is wrapped in a chooser titled "Share with Facebook".
				baseActivity.startActivity(Intent.createChooser(shareIntent, "Share with " + "Facebook"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void shareScoreOnTwitter(FileHandle screenshotPngFile) {
		if (isTwitterShareActive) {
			try {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/png");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(screenshotPngFile.file()));
				shareIntent.setPackage(TWITTER_PACKAGE_NAME);
				baseActivity.startActivity(Intent.createChooser(shareIntent, "Share with " + "Twitter"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void shareScoreOnWhatsapp(FileHandle screenshotPngFile) {
		if (isWhatsappShareActive) {
			try {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/png");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(screenshotPngFile.file()));
				shareIntent.setPackage(WHATSAPP_PACKAGE_NAME);
				baseActivity.startActivity(Intent.createChooser(shareIntent, "Share with " + "Whatsapp"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



	/**
	 * Because this returns true, the hasGooglePlayGamesImplemented guard in every Play Games
	 * method always passes.
	 */
	@Override
	public boolean hasGooglePlayGamesImplemented() {
		return true;
	}

	@Override
	public void loginToGooglePlayGames() {
		if(this.hasGooglePlayGamesImplemented()) {
			// If the stored state says LOGGED_IN but the client is no longer connected, the state
			// is first dropped to DISCONNECTED_RETRY_WHEN_POSSIBLE.
			if (airportGame.gamesApiManager.getGooglePlayGamesLoginState() == AirportGooglePlayGamesLoginState.LOGGED_IN && !gamesApiRuntime.isConnected()) {
				airportGame.gamesApiManager.setGooglePlayGamesLoginState(AirportGooglePlayGamesLoginState.DISCONNECTED_RETRY_WHEN_POSSIBLE);
			}
			// connect is called unless a login is already in progress, so a second call during
			// LOGGING_IN does not start another connection. For example, LOGGED_IN but
			// disconnected moves to DISCONNECTED_RETRY_WHEN_POSSIBLE, then to LOGGING_IN, and
			// connect runs.
			if (airportGame.gamesApiManager.getGooglePlayGamesLoginState() != AirportGooglePlayGamesLoginState.LOGGING_IN) {
				airportGame.gamesApiManager.setGooglePlayGamesLoginState(AirportGooglePlayGamesLoginState.LOGGING_IN);
				gamesApiRuntime.connect();
			}
		}
	}

	@Override
	public void logoutFromGooglePlayGames() {
		if(this.hasGooglePlayGamesImplemented()) {
			// Only a LOGGED_IN session is disconnected and set to DONT_WANT_TO_LOGIN; every other
			// state is left as it is.
			if (airportGame.gamesApiManager.getGooglePlayGamesLoginState() == AirportGooglePlayGamesLoginState.LOGGED_IN) {
				gamesApiRuntime.disconnect();
				airportGame.gamesApiManager.setGooglePlayGamesLoginState(AirportGooglePlayGamesLoginState.DONT_WANT_TO_LOGIN);
			}
		}
	}

	@Override
	public boolean notifyAchievementObtainedToGPG(AirportAchievementType achievType) {
		// Returns false unless the user is logged in; otherwise it returns the runtime's own
		// success result.
		boolean notifiedOK = false;
		if (this.hasGooglePlayGamesImplemented()) {
			if (airportGame.gamesApiManager.getGooglePlayGamesLoginState() != AirportGooglePlayGamesLoginState.LOGGED_IN) {
				Gdx.app.log(getClass().getName(), "notifyAchievementObtainedToGPG: Not notifying GPG because state isnt LOGGED_IN");
			} else {
				notifiedOK = gamesApiRuntime.setAchievementUnlocked(achievType);
			}
		}
		return notifiedOK;
	}


	@Override
	public void incrementResourcesObtained(int addedDiamonds) {
		if(this.hasGooglePlayGamesImplemented()) {
			if (airportGame.gamesApiManager.getGooglePlayGamesLoginState() == AirportGooglePlayGamesLoginState.LOGGED_IN) {
				// Diamonds gained are sent as a resource-source event, and incrementResourcesSpent
				// sends spending as a resource-sink event.
				gamesApiRuntime.incrementResourceEvent(AirportGamesApiEventType.RESOURCE_SOURCE_EVENT, addedDiamonds);
			}
		}
	}

	@Override
	public void incrementResourcesSpent(int spentDiamonds) {
		if(this.hasGooglePlayGamesImplemented()) {
			if (airportGame.gamesApiManager.getGooglePlayGamesLoginState() == AirportGooglePlayGamesLoginState.LOGGED_IN) {
				gamesApiRuntime.incrementResourceEvent(AirportGamesApiEventType.RESOURCE_SINK_EVENT, spentDiamonds);
			}
		}
	}

	@Override
	public void sendGooglePlayGamesEvent(AirportGamesApiEventType gamesApi) {
		if(this.hasGooglePlayGamesImplemented()) {
			if (airportGame.gamesApiManager.getGooglePlayGamesLoginState() == AirportGooglePlayGamesLoginState.LOGGED_IN) {
				gamesApiRuntime.sendRegularEvent(gamesApi);
			}
		}
	}


	@Override
	public void openGamesApiAchievementsPanel() {
		if(this.hasGooglePlayGamesImplemented()) {
			if (airportGame.gamesApiManager.getGooglePlayGamesLoginState() == AirportGooglePlayGamesLoginState.LOGGED_IN) {
				gamesApiRuntime.openAchievementsPanel();
			}
		}
	}


	@Override
	public void addLeaderboardScore(AirportLeaderboardType leaderboardType, int betScore) {
		if(this.hasGooglePlayGamesImplemented()) {
			if (airportGame.gamesApiManager.getGooglePlayGamesLoginState() == AirportGooglePlayGamesLoginState.LOGGED_IN) {
				gamesApiRuntime.addLeaderboardScore(leaderboardType, betScore);
			}
		}
	}

	@Override
	public void openGamesApiLeaderboardPanel() {
		if(this.hasGooglePlayGamesImplemented()) {
			if (airportGame.gamesApiManager.getGooglePlayGamesLoginState() == AirportGooglePlayGamesLoginState.LOGGED_IN) {
				gamesApiRuntime.openAllLeaderboardsPanel();
			}
		}
	}

	@Override
	public boolean isRemoteParamEnabled(AirportRemoteParamType remoteParamName) {
		if(baseActivity.mFirebaseRemoteConfig == null){
			// Without remote config, a defaultValue above zero counts as enabled: 0 gives false
			// and 1 gives true.
			return remoteParamName.defaultValue > 0;
		} else {
			// With remote config, the flag is looked up under the enum constant's name.
			return baseActivity.mFirebaseRemoteConfig.getBoolean(remoteParamName.name());
		}
	}

	@Override
	public void loadRemoteParams() {
		if (baseActivity.mFirebaseRemoteConfig != null) {
			// The fetch runs asynchronously. Fetched values are activated only on success, so a
			// failed fetch keeps the earlier values for later isRemoteParamEnabled calls.
			baseActivity.mFirebaseRemoteConfig.fetch().addOnCompleteListener(new OnCompleteListener<Void>() {
				@Override
				public void onComplete(@NonNull Task<Void> task) {
					if(task.isSuccessful()){
						baseActivity.mFirebaseRemoteConfig.activateFetched();
					}
				}
			});
		}
	}


	@Override
	public void sendAnalyticsEvent(AirportAnalyticsEventType eventType) {
		//send firebase event
		if(baseActivity.mFirebaseAnalytics != null) {
			Bundle bundle = new Bundle();
			// The event name is the enum constant's name, sent with an empty parameter bundle.
			baseActivity.mFirebaseAnalytics.logEvent(eventType.name(), bundle);
		}
	}

	@Override
	public void reportFirebaseError(String msg, Exception e) {
		// The message is logged first so it is attached to the crash report that follows.
		FirebaseCrash.log(msg);
		FirebaseCrash.report(e);
	}

	@Override
	public boolean isVisitAirportImplemented() {
		return true;
	}

	@Override
	public AirportRuntimeType getRuntimeType() {
		return AirportRuntimeType.ANDROID;
	}

	@Override
	public void reportError(String logString) {
		// The message is wrapped in a new Exception so it can be sent through the same report call
		// as real exceptions.
		FirebaseCrash.report(new Exception(logString));
	}

	@Override
	public void reportException(Exception e) {
		FirebaseCrash.report(e);
	}



}
