/*
 * Gathers the game's build-time release switches and its debug and cheat toggles into static
 * constants and static getters. Each gated getter needs three things to be true before it returns
 * its debug value: the compile-time flag PROD_FLAG_CHEAT_MODE_AVAILABLE, the runtime field
 * isCheatModeUnlocked, and a boolean literal for that feature. Otherwise it returns a production
 * default. PROD_FLAG_CHEAT_MODE_AVAILABLE copies IS_DEBUG_EXECUTION, which is false, so every
 * gated getter currently returns its default whatever the unlock field holds. Call order does not
 * matter, because each getter reads the shared state on every call.
 */
package com.altarex.airport.util;

import com.altarex.airport.model.type.AirportLanguageType;
import com.altarex.airport.model.type.AirportRuntimeType;
import com.altarex.airport.model.type.AppStoreType;

public class AirportConfigDebug {

	//MAKE SURE YOU CHANGE THE BELOW COMMON RELEASE VARIABLES ACCORDING TO THE DEPLOY REQUIREMENTS!
	//MAKE SURE YOU CHANGE THE BELOW COMMON RELEASE VARIABLES ACCORDING TO THE DEPLOY REQUIREMENTS!
	//MAKE SURE YOU CHANGE THE BELOW COMMON RELEASE VARIABLES ACCORDING TO THE DEPLOY REQUIREMENTS!

	public static final int APP_VERSION_LINKED_WITH_MANIFEST = 1120;

	/**
	 * IS_DEBUG_EXECUTION feeds PROD_FLAG_CHEAT_MODE_AVAILABLE, so setting it true opens the first
	 * gate of every cheat getter below.
	 */
	public static final boolean IS_DEBUG_EXECUTION = false;

	/**
	 * IS_PRODUCTION and IS_IOS_DEPLOY together derive IS_IMPLEMENTED_VISIT_AIRPORT_ON_DESKTOP at
	 * the end of the class.
	 */
	public static final boolean IS_PRODUCTION = true;
	public static final boolean IS_IOS_DEPLOY = false;
	public static final boolean IS_GOOGLEPLAY_DEPLOY = true;

	private static final int MODE_DEBUG_EXECUTION = 1;
	private static final int MODE_PRODUCTION_GOOGLE_PLAY_DEPLOY = 999;
	private static final int MODE_PRODUCTION_APPLE_IOS_DEPLOY = 777;

	/**
	 * Picks one of the three mode constants above, here the Google Play production value, 999.
	 */
	private static final int GAME_DEPLOY_MODE = MODE_PRODUCTION_GOOGLE_PLAY_DEPLOY;

	//MAKE SURE YOU CHANGE THE COMMON RELEASE VARIABLES
	//MAKE SURE YOU CHANGE THE COMMON RELEASE VARIABLES
	//MAKE SURE YOU CHANGE THE COMMON RELEASE VARIABLES


	//MAKE SURE YOU CHANGE THE BELOW MAGIC VARIABLES USED ON CHEAT MODE
	//MAKE SURE YOU CHANGE THE BELOW MAGIC VARIABLES USED ON CHEAT MODE
	//MAKE SURE YOU CHANGE THE BELOW MAGIC VARIABLES USED ON CHEAT MODE
	public static final boolean PROD_FLAG_CHEAT_MODE_AVAILABLE = IS_DEBUG_EXECUTION;
	public static final boolean PROD_FLAG_SHOW_WHITE_BANNER = false;

	/**
	 * These are the override values returned by get_FORCE_APP_STORE and
	 * get_DEBUG_FORCE_IOS_LANGUAGE when their gate passes. Both are null, so those getters yield
	 * null on every path.
	 */
	private static final AppStoreType DEBUG_FORCE_APP_STORE = null;
	private static final AirportLanguageType DEBUG_FORCE_IOS_LANGUAGE = null;

	/**
	 * This is the shared runtime half of the cheat gate. It starts false and is read on each
	 * getter call.
	 */
	private static boolean isCheatModeUnlocked = false;
	public static void setCheatModeUnlocked() {
	}

	public static boolean is_SHOW_INTERSTITIAL_AD_EVERY_TIME() {
		// Both branches of the ternary are false, so this returns false whatever the gate state.
		return !PROD_FLAG_CHEAT_MODE_AVAILABLE || !isCheatModeUnlocked ? false : false;
	}
	public static long getTimeBetweenInterstitialsMs() {
		// Returns 600000 ms (10 minutes) when the gate is closed. With the gate open it drops to
		// 15000 ms only if is_SHOW_INTERSTITIAL_AD_EVERY_TIME is true, which it never is, so the
		// result stays 600000.
		return !PROD_FLAG_CHEAT_MODE_AVAILABLE || !isCheatModeUnlocked ? 600000 : is_SHOW_INTERSTITIAL_AD_EVERY_TIME() ? 15000 : 600000;
	}

	public static long getSecondsPerDay() {
		// Sets the length of an in-game day: 120 seconds normally, and 10 only when the gate is
		// open and is_DEBUG_SHORT_DAYS returns true.
		return !PROD_FLAG_CHEAT_MODE_AVAILABLE || !isCheatModeUnlocked ? 120 : is_DEBUG_SHORT_DAYS() ? 10 : 120;
	}
	public static boolean is_DEBUG_SHORT_DAYS() {
		// The trailing literal is the per-feature switch, so with false this returns false even
		// when both gates pass. Because && short-circuits, the unlock field is not read while the
		// flag is false.
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}

	public static long getTimeBetweenVideosMs() {
		// Follows the same shape as the interstitial interval: 360000 ms (6 minutes) by default,
		// and 23000 ms only through is_SHOW_INTERSTITIAL_AD_EVERY_TIME.
		return !PROD_FLAG_CHEAT_MODE_AVAILABLE || !isCheatModeUnlocked ? 360000 : is_SHOW_INTERSTITIAL_AD_EVERY_TIME() ? 23000 : 360000;
	}

	public static boolean is_DELETE_DATABASE_DYNAMIC() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_FORCE_REMOVE_ADS() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static AppStoreType get_FORCE_APP_STORE() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false ? DEBUG_FORCE_APP_STORE : null;
	}
	public static boolean is_DEBUG_FORCE_SHOW_RATING() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_REPLACE_STATIC_DATABASE_FROM_CSV() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static AirportLanguageType get_DEBUG_FORCE_IOS_LANGUAGE() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false ? DEBUG_FORCE_IOS_LANGUAGE : null;
	}
	public static boolean is_DEBUG_SHOW_RECTANGLE_BEHIND_LABELS() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_DRAW_WAYPOINTS() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_DISABLE_ANGLE_ANIMATION() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_DRAW_IDLE_ROUTE() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_FORCE_MANY_AIRPLANES() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_QUICK_GAS_SPEND() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_QUICK_GROUND_STUFF() {
		// The per-feature literal is true here, so this returns true as soon as the cheat flag and
		// the unlock field are both true. The same holds for every getter ending in && true.
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && true;
	}
	public static boolean is_DEBUG_QUICK_GROUND_BUS() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_QUICK_MOVE_SPEED_GROUND() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && true;
	}
	public static boolean is_DEBUG_QUICK_MOVE_SPEED_AIR() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && true;
	}
	public static boolean is_DEBUG_FAKE_ALL_TECHS_RESEARCHED() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_FAST_RESEARCH() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && true;
	}
	public static boolean is_DEBUG_QUICK_ADD_100_AIRPLANES() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_QUICK_ADD_100_VULTURES() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_FORCE_FIRE_ON_LANDING() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_QUICK_FIRE_SPREADING() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_CLICK_TO_EXPLODE_AIRPLANE() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_CLICK_TO_REDUCE_MAINTENANCE_AIRPLANE() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && true;
	}
	public static boolean is_DEBUG_FORCE_OPTIMIZATION_MODE() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_FORCE_HARDCORE_MODE_UNLOCKED() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_FAKE_GPG_IMPLEMENTED_DESKTOP() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && true;
	}
	public static boolean is_DEBUG_FORCE_ONLY_ONE_AIRPLANE() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}
	public static boolean is_DEBUG_SHOW_TOAST() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}

	//BUILDINGS
	public static boolean is_DEBUG_SHOW_BUILDING_PANEL_LEFT_BARS() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}

	//TUTORIAL
	public static boolean is_DEBUG_DISABLE_TUTORIAL() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}

	public static boolean is_DEBUG_LARGE_STARTING_CASH() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && true;
	}

	public static boolean is_DEBUG_NEGATIVE_STARTING_CASH() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}

	/**
	 * Returns false for every runtime type. It neither reads the argument nor consults
	 * PROD_FLAG_SHOW_WHITE_BANNER.
	 */
	public static boolean is_DEBUG_SHOW_WHITE_BANNER(AirportRuntimeType airportRuntimeType) {
		return false;
	}

	public static boolean is_DEBUG_FORCE_SHOW_UPLOAD_PHOTO() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}

	public static boolean is_DEBUG_SKIP_QUEST_TAKEOFF_AIRPLANES() {
		return PROD_FLAG_CHEAT_MODE_AVAILABLE && isCheatModeUnlocked && false;
	}

	/**
	 * Evaluates to true with the current values: !false is true, so the OR is true before
	 * IS_PRODUCTION is checked.
	 */
	public static final boolean IS_IMPLEMENTED_VISIT_AIRPORT_ON_DESKTOP = !IS_IOS_DEPLOY || IS_PRODUCTION;

}
