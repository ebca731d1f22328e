/*
 * Hosts the game on Android. onCreate builds an AirportGame around an Android runtime manager,
 * embeds its libGDX view full screen in a FrameLayout, then starts crash reporting and fetches the
 * Firebase analytics and remote config instances. The lifecycle callbacks pass each Android event
 * on to the ads runtime, the in-app purchase runtime, the runtime manager and the game itself.
 * They reach each of these through airportGame.runtimeManager and cast it to its Android class.
 * Helper methods answer platform questions: network state, the package version code, which store
 * installed the app, and the event id string for a game event type.
 */
package com.altarex.airport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crittercism.app.Crittercism;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.managers.AirportAdsRuntimeImplAndroid;
import com.altarex.airport.managers.AirportIapRuntimeImplAndroid;
import com.altarex.airport.model.type.AirportGamesApiEventType;
import com.altarex.airport.model.type.AppStoreType;
import com.altarex.airport.util.AirportConfigDebug;

public class AirportAndroidActivity extends AndroidApplication {

    /**
     * Created first in onCreate, because the view setup, the runtime manager and every lifecycle
     * callback below read it.
     */
    public AirportGame airportGame;
    /**
     * Root FrameLayout filling the window, with the libGDX view as its first child; FrameLayout
     * draws later children on top, so any view added to it afterwards appears above the game.
     */
    public FrameLayout rootLayout;
    /**
     * Set at the end of onCreate and null until then, as is mFirebaseRemoteConfig below.
     */
    public FirebaseAnalytics mFirebaseAnalytics;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The game must exist before initializeViewAndBanners, because initializeForView receives
        // airportGame as the libGDX application listener; the runtime manager is given this
        // activity at construction.
        airportGame = new AirportGame(new AirportRuntimeManagerImplAndroid(this));

        // Builds the window and content view before onAppCreated runs, so the runtime manager
        // starts with the content view already in place.
        initializeViewAndBanners();

        // The cast holds because the runtime manager was constructed as
        // AirportRuntimeManagerImplAndroid a few lines above.
        AirportRuntimeManagerImplAndroid runtimeAndroid = (AirportRuntimeManagerImplAndroid) airportGame.runtimeManager;
        runtimeAndroid.onAppCreated();

        // Uses the application context rather than the activity, so crash reporting is not tied to
        // this activity instance's lifetime.
        Crittercism.initialize(getApplicationContext(), "YOUR_CRITTERCISM_APP_ID");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    private void initializeViewAndBanners() {
        // Android requires requestWindowFeature before any content is added; setContentView only
        // runs at the end of this method, so this call must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Sets the fullscreen flag and clears the force-not-fullscreen flag. This keeps the status
        // bar hidden at window level as well as through the libGDX hideStatusBar option.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Accelerometer and compass are turned off, so libGDX does not register those sensors for
        // this game.
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.hideStatusBar = true;
        // Immersive mode also hides the navigation bar on Android versions that support it.
        cfg.useImmersiveMode = true;

        // initializeForView creates the libGDX backend and returns its rendering view without
        // setting it as content. That lets the view be wrapped in rootLayout instead of filling
        // the window directly.
        View libgdxView = initializeForView(airportGame, cfg);
        FrameLayout.LayoutParams gameParentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        rootLayout = new FrameLayout(this);
        rootLayout.addView(libgdxView);
        // The match-parent params apply to rootLayout itself, so the root, and with it the game
        // view, fills the whole window.
        setContentView(rootLayout, gameParentLayoutParams);
    }

    /**
     * Returns true when the active network is connected or still connecting, so a connection in
     * progress counts as online. With no active network, getActiveNetworkInfo gives null and the
     * result stays false. Any exception is logged and also reported as false.
     */
    public boolean hasInternetConnection() {
        boolean hasConnection = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                hasConnection = true;
            }
        } catch (Exception e) {
            AirportErrorManager.logHandledException("HAS_INTERNET_EXCEPTION", e);
        }
        return hasConnection;
    }

    /**
     * Reads versionCode from this app's own package info. For example, a manifest versionCode of
     * 42 returns 42. On any exception the failure is logged and 0 is returned, so callers cannot
     * tell a failure from a versionCode of 0.
     */
    public int getAppVersion() {
        int appVersion = 0;
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            appVersion = info.versionCode;
        } catch (Exception e) {
            AirportErrorManager.logHandledException("GET_APP_VERSION", e);
        }
        return appVersion;
    }


    /**
     * A debug override from AirportConfigDebug wins whenever it is non-null; otherwise the store
     * is inferred from the installer package name.
     */
    public AppStoreType getAppStoreType() {
        AppStoreType forcedAppStoreDebug = AirportConfigDebug.get_FORCE_APP_STORE();
        if (forcedAppStoreDebug != null) {
            return forcedAppStoreDebug;
        } else {
            PackageManager packageManager = getPackageManager();
            // Null when no installer package is recorded for this app, for example after
            // installing through adb, which is treated as a locally installed APK.
            String installerName = packageManager.getInstallerPackageName(getPackageName());
            if (installerName == null) {
                return AppStoreType.ANDROID_LOCALLY_INSTALLED_APK;
            } else if (installerName.startsWith("com.android")) {
                return AppStoreType.ANDROID_STORE_GOOGLE_PLAY;
            } else if (installerName.startsWith("com.amazon")) {
                return AppStoreType.ANDROID_STORE_AMAZON;
            } else {
                return AppStoreType.ANDROID_LOCALLY_INSTALLED_APK;
            }
        }
    }

    // LIFE CYCLE METHODS
    @Override
    protected void onPause() {
        // Ads are paused and the game is told it was minimized before super.onPause passes the
        // pause on to the libGDX backend.
        AirportAdsRuntimeImplAndroid adsRuntime = (AirportAdsRuntimeImplAndroid) airportGame.runtimeManager.getAdsRuntime();
        if (adsRuntime != null) {
            adsRuntime.onPause();
        }

        airportGame.onMinimizeApp();

        super.onPause();
    }

    @Override
    protected void onResume() {
        // super.onResume runs first, so the libGDX backend has resumed before the ads runtime,
        // runtime manager and game are notified.
        super.onResume();

        if (airportGame != null) {
            AirportAdsRuntimeImplAndroid adsRuntime = (AirportAdsRuntimeImplAndroid) airportGame.runtimeManager.getAdsRuntime();
            adsRuntime.onResume();

            // The wall-clock resume time is stored before onResumeApp is called, so the game's
            // resume handling can already read the time of this resume.
            airportGame.lastResumedAppMs = System.currentTimeMillis();

            AirportRuntimeManagerImplAndroid runtimeAndroid = (AirportRuntimeManagerImplAndroid) airportGame.runtimeManager;
            runtimeAndroid.onResume();

            airportGame.onResumeApp();
        }
    }

    /**
     * Suppresses lint's API-level warnings for this method.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {

        // Ads are torn down and the purchase runtime is told the app is being destroyed. Both
        // happen before super.onDestroy, while the activity is still valid.
        if (airportGame != null) {
            AirportAdsRuntimeImplAndroid adsRuntime = (AirportAdsRuntimeImplAndroid) airportGame.runtimeManager.getAdsRuntime();
            adsRuntime.onDestroy();

            AirportIapRuntimeImplAndroid iapRuntimeAndroid = (AirportIapRuntimeImplAndroid) airportGame.runtimeManager.getIapRuntime();
            iapRuntimeAndroid.onAppDestroyed();
        }

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        // onStart can run many times between onCreate and onDestroy, each time the activity
        // becomes visible again, so the purchase runtime gets onAppStarted on every one.
        super.onStart();

        if (airportGame != null) {
            AirportIapRuntimeImplAndroid iapRuntimeAndroid = (AirportIapRuntimeImplAndroid) airportGame.runtimeManager.getIapRuntime();
            iapRuntimeAndroid.onAppStarted();
        }
    }

    @Override
    protected void onStop() {
        // super.onStop runs before the runtime manager is notified, the reverse of the order used
        // in onPause.
        super.onStop();
        if (airportGame != null) {
            AirportRuntimeManagerImplAndroid runtimeAndroid = (AirportRuntimeManagerImplAndroid) airportGame.runtimeManager;
            runtimeAndroid.onStop();
        }
    }

    /**
     * Maps a game event type to the text of a string resource through getString, one resource per
     * case. For example, REACHED_DAY_10 returns the text of R.string.event_reached_day_10. A null
     * event type returns an empty string, as does any type without a case, so callers never get
     * null back.
     */
    public String getGoogleGamesEventId(AirportGamesApiEventType airportEventType) {

        String returnId;

        if (airportEventType == null) {
            returnId = "";
        } else {

            switch (airportEventType) {

                case STARTED_NEW_MATCH_SANDBOX:
                    returnId = getString(R.string.event_started_new_match_sandbox);
                    break;
                case STARTED_NEW_MATCH_HARDCORE:
                    returnId = getString(R.string.event_started_new_match_hardcore);
                    break;

                case MATCH_SAVED:
                    returnId = getString(R.string.event_match_saved);
                    break;

                case LOADED_EXISTING_MATCH:
                    returnId = getString(R.string.event_loaded_existing_match);
                    break;

                case MATCH_FINISHED_LOST:
                    returnId = getString(R.string.event_match_finished_lost);
                    break;

                case LOST_LIFE_HARDCORE:
                    returnId = getString(R.string.event_lost_life_hardcore);
                    break;

                case REACHED_DAY_10:
                    returnId = getString(R.string.event_reached_day_10);
                    break;
                case REACHED_DAY_20:
                    returnId = getString(R.string.event_reached_day_20);
                    break;
                case REACHED_DAY_30:
                    returnId = getString(R.string.event_reached_day_30);
                    break;
                case REACHED_DAY_40:
                    returnId = getString(R.string.event_reached_day_40);
                    break;
                case REACHED_DAY_50:
                    returnId = getString(R.string.event_reached_day_50);
                    break;
                case REACHED_DAY_60:
                    returnId = getString(R.string.event_reached_day_60);
                    break;

                //balance
                case RESOURCE_SOURCE_EVENT:
                    returnId = getString(R.string.event_resource_source_event);
                    break;

                case RESOURCE_SINK_EVENT:
                    returnId = getString(R.string.event_resource_sink_event);
                    break;

                // RESEARCHES
                case RESEARCHED_5_TECHS:
                    returnId = getString(R.string.event_researched_5_techs);
                    break;
                case RESEARCHED_10_TECHS:
                    returnId = getString(R.string.event_researched_10_techs);
                    break;
                case RESEARCHED_15_TECHS:
                    returnId = getString(R.string.event_researched_15_techs);
                    break;
                case RESEARCHED_20_TECHS:
                    returnId = getString(R.string.event_researched_20_techs);
                    break;
                case RESEARCHED_25_TECHS:
                    returnId = getString(R.string.event_researched_25_techs);
                    break;
                case RESEARCHED_30_TECHS:
                    returnId = getString(R.string.event_researched_30_techs);
                    break;

                // POSTCARDS
                case PURCHASED_5_POSTCARDS:
                    returnId = getString(R.string.event_purchased_5_postcards);
                    break;
                case PURCHASED_10_POSTCARDS:
                    returnId = getString(R.string.event_purchased_10_postcards);
                    break;
                case PURCHASED_15_POSTCARDS:
                    returnId = getString(R.string.event_purchased_15_postcards);
                    break;
                case PURCHASED_20_POSTCARDS:
                    returnId = getString(R.string.event_purchased_20_postcards);
                    break;
                case PURCHASED_30_POSTCARDS:
                    returnId = getString(R.string.event_purchased_30_postcards);
                    break;
                case PURCHASED_40_POSTCARDS:
                    returnId = getString(R.string.event_purchased_40_postcards);
                    break;
                case PURCHASED_50_POSTCARDS:
                    returnId = getString(R.string.event_purchased_50_postcards);
                    break;
                case PURCHASED_100_POSTCARDS:
                    returnId = getString(R.string.event_purchased_100_postcards);
                    break;

                // TERRAIN
                case EXPANDED_TERRAIN_TO_15:
                    returnId = getString(R.string.event_expanded_terrain_to_15);
                    break;
                case EXPANDED_TERRAIN_TO_19:
                    returnId = getString(R.string.event_expanded_terrain_to_19);
                    break;
                case EXPANDED_TERRAIN_TO_23:
                    returnId = getString(R.string.event_expanded_terrain_to_23);
                    break;
                case EXPANDED_TERRAIN_TO_27:
                    returnId = getString(R.string.event_expanded_terrain_to_27);
                    break;
                case EXPANDED_TERRAIN_TO_31:
                    returnId = getString(R.string.event_expanded_terrain_to_31);
                    break;
                case EXPANDED_TERRAIN_TO_35:
                    returnId = getString(R.string.event_expanded_terrain_to_35);
                    break;
                case EXPANDED_TERRAIN_TO_39:
                    returnId = getString(R.string.event_expanded_terrain_to_39);
                    break;
                case EXPANDED_TERRAIN_TO_43:
                    returnId = getString(R.string.event_expanded_terrain_to_43);
                    break;

                // CRASHED AIRPLANES
                case CRASHED_AIRPLANES_COUNT_3:
                    returnId = getString(R.string.event_crashed_airplanes_count_3);
                    break;
                case CRASHED_AIRPLANES_COUNT_6:
                    returnId = getString(R.string.event_crashed_airplanes_count_6);
                    break;
                case CRASHED_AIRPLANES_COUNT_9:
                    returnId = getString(R.string.event_crashed_airplanes_count_9);
                    break;
                case CRASHED_AIRPLANES_COUNT_12:
                    returnId = getString(R.string.event_crashed_airplanes_count_12);
                    break;
                case CRASHED_AIRPLANES_COUNT_15:
                    returnId = getString(R.string.event_crashed_airplanes_count_15);
                    break;
                case CRASHED_AIRPLANES_COUNT_18:
                    returnId = getString(R.string.event_crashed_airplanes_count_18);
                    break;
                case CRASHED_AIRPLANES_COUNT_21:
                    returnId = getString(R.string.event_crashed_airplanes_count_21);
                    break;
                case CRASHED_AIRPLANES_COUNT_24:
                    returnId = getString(R.string.event_crashed_airplanes_count_24);
                    break;

                //BUILDINGS
                case BUILDING_COUNT_5:
                    returnId = getString(R.string.event_building_count_5);
                    break;
                case BUILDING_COUNT_10:
                    returnId = getString(R.string.event_building_count_10);
                    break;
                case BUILDING_COUNT_15:
                    returnId = getString(R.string.event_building_count_15);
                    break;
                case BUILDING_COUNT_20:
                    returnId = getString(R.string.event_building_count_20);
                    break;
                case BUILDING_COUNT_25:
                    returnId = getString(R.string.event_building_count_25);
                    break;
                case BUILDING_COUNT_30:
                    returnId = getString(R.string.event_building_count_30);
                    break;
                case BUILDING_COUNT_40:
                    returnId = getString(R.string.event_building_count_40);
                    break;
                case BUILDING_COUNT_50:
                    returnId = getString(R.string.event_building_count_50);
                    break;
                case BUILDING_COUNT_60:
                    returnId = getString(R.string.event_building_count_60);
                    break;

                // Catches every enum constant with no case above, including any constant added to
                // AirportGamesApiEventType later, and returns an empty string.
                default:
                    returnId = "";
                    break;
            }
        }


        return returnId;
    }

    @Override
    protected void onActivityResult(int requestsCode, int resultCode, Intent data) {
        // super runs first; the result is then passed to the purchase runtime and after it to the
        // runtime manager. Each of them sees every result whatever its request code, so each needs
        // to pick out the codes it started.
        super.onActivityResult(requestsCode, resultCode, data);

        if (airportGame != null) {
            AirportIapRuntimeImplAndroid iapRuntimeAndroid = (AirportIapRuntimeImplAndroid) airportGame.runtimeManager.getIapRuntime();
            iapRuntimeAndroid.onAppActivityResult(requestsCode, resultCode, data);

            AirportRuntimeManagerImplAndroid runtimeAndroid = (AirportRuntimeManagerImplAndroid) airportGame.runtimeManager;
            runtimeAndroid.onActivityResult(requestsCode, resultCode, data);
        }
    }

}
