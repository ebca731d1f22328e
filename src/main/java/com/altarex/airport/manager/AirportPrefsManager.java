/*
 * Stores player settings, counters and flags as keyed values, with an in-memory cache in front of
 * the game's database manager. Each key is an AirportPrefType field name, optionally followed by a
 * suffix such as an enum constant name or purchase id, so one pref type can hold many entries.
 * Writes update the cache entry first and then push that entry to the database, as an integer for
 * numbers and booleans or as a string otherwise. Reads use the cache and, on a miss, load both the
 * string and the integer for the key from the database and cache them. Booleans are stored as 1 or
 * 0, and several getters also copy the value read into fields on the shared AirportGame.
 */
package com.altarex.airport.manager;

import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportPrefsCacheElem;
import com.altarex.airport.model.type.AirportAchievementType;
import com.altarex.airport.model.type.AirportAirplaneType;
import com.altarex.airport.model.type.AirportGamesLoginDesireType;
import com.altarex.airport.model.type.AirportHintEventNotificationType;
import com.altarex.airport.model.type.AirportIapPurchasableItemType;
import com.altarex.airport.model.type.AirportMainMenuMode;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportPrefType;
import com.altarex.airport.model.type.AirportRateState;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;

import java.util.HashMap;

@SuppressWarnings("BooleanMethodIsAlwaysInverted")
public class AirportPrefsManager {

	/**
	 * One element per full key, suffix included, holding both a long and a string value; nothing
	 * here removes entries, so once a key has been read or written it is served from memory.
	 */
	private final HashMap<String, AirportPrefsCacheElem> cacheMap = new HashMap<>();
	private final AirportGame airportGame;

	public AirportPrefsManager(AirportGame airportGame) {
		this.airportGame = airportGame;
	}

	/**
	 * A null suffix gives the bare field name; otherwise the suffix is appended directly, e.g.
	 * AIRPORT_ACHIEV_VALUE_ plus an achievement's name gives that achievement's own key.
	 */
	private String getPrefFieldName(AirportPrefType key, String suffix) {
		return suffix == null ? key.fieldName : key.fieldName + suffix;
	}

	/**
	 * The long part is passed as 0 because string keys are persisted through setPrefsString only.
	 */
	private void putString(AirportPrefType key, String suffix, String value) {
		final String prefFieldName = getPrefFieldName(key, suffix);
		updateCache(prefFieldName, 0, value);
		persistFromCache(prefFieldName, false);
	}

	/**
	 * Creates the element on first use so callers always get a non-null element back to read from.
	 */
	private AirportPrefsCacheElem updateCache(String fieldName, long valueLong, String valueString) {
		AirportPrefsCacheElem cacheElem = cacheMap.get(fieldName);
		if (cacheElem == null) {
			cacheElem = new AirportPrefsCacheElem();
			cacheMap.put(fieldName, cacheElem);
		}
		cacheElem.update(valueLong, valueString);

		return cacheElem;
	}

	private void putInt(AirportPrefType key, String suffix, int value) {
		final String prefFieldName = getPrefFieldName(key, suffix);
		updateCache(prefFieldName, value, null);
		persistFromCache(prefFieldName, true);
	}

	/**
	 * Persists whatever the cache element holds after its update; isInteger picks setPrefsInt with
	 * the long value, otherwise setPrefsString with the string value.
	 */
	private void persistFromCache(String prefFieldName, boolean isInteger) {
		final AirportPrefsCacheElem cacheElem = cacheMap.get(prefFieldName);
		if (cacheElem != null) {
			if (isInteger) {
				airportGame.databaseManager.setPrefsInt(prefFieldName, cacheElem.getValueLong());
			} else {
				airportGame.databaseManager.setPrefsString(prefFieldName, cacheElem.getValueString());
			}
		}
	}

	private void putLong(AirportPrefType key, String suffix, long value) {
		final String prefFieldName = getPrefFieldName(key, suffix);
		updateCache(prefFieldName, value, null);
		persistFromCache(prefFieldName, true);
	}

	/**
	 * The default reaches the database read only on a cache miss; once the key is cached, the
	 * cached value is returned whatever default a later caller passes.
	 */
	private long getLong(AirportPrefType key, String suffix, long defaultVal) {
		final String prefFieldName = getPrefFieldName(key, suffix);
		final AirportPrefsCacheElem cacheElem = getFromCacheOrDatabase(prefFieldName, defaultVal, null);
		return cacheElem != null ? cacheElem.getValueLong() : defaultVal;
	}

	private String getString(AirportPrefType key, String suffix, String defaultVal) {
		final String prefFieldName = getPrefFieldName(key, suffix);
		final AirportPrefsCacheElem cacheElem = getFromCacheOrDatabase(prefFieldName, 0, defaultVal);
		return cacheElem != null ? cacheElem.getValueString() : defaultVal;
	}

	/**
	 * On a miss both the string and the integer are looked up with the given defaults and stored
	 * in one element; getLong passes null as the string default and getString passes 0 as the long
	 * default.
	 */
	private AirportPrefsCacheElem getFromCacheOrDatabase(String prefFieldName, long defaultLong, String defaultString) {
		AirportPrefsCacheElem ret = cacheMap.get(prefFieldName);
		if (ret == null) {
			String currentValString = airportGame.databaseManager.getPrefsString(prefFieldName, defaultString);
			long currentValLong = airportGame.databaseManager.getPrefsInt(prefFieldName, defaultLong);
			ret = updateCache(prefFieldName, currentValLong, currentValString);
		}
		return ret;
	}

	/**
	 * Narrows the stored long with a cast; values written by putInt always fit, while a long
	 * outside int range would wrap.
	 */
	private int getInt(AirportPrefType key, String suffix, int defaultVal) {
		return (int) getLong(key, suffix, defaultVal);
	}

	/**
	 * The default is mapped to 1 or 0 before the lookup, and any stored value above zero reads as
	 * true.
	 */
	private boolean getBoolean(AirportPrefType key, String suffix, boolean defaultVal) {
		return getInt(key, suffix, defaultVal ? 1 : 0) > 0;
	}

	private void putBoolean(AirportPrefType key, String suffix, boolean newVal) {
		putInt(key, suffix, newVal ? 1 : 0);
	}

	/**
	 * Reading also refreshes airportGame.isSoundEffectsOn so the game field mirrors the stored
	 * setting; sound is on when nothing is stored.
	 */
	public boolean isSoundEffectsOn() {
		airportGame.isSoundEffectsOn = getBoolean(AirportPrefType.AIRPORT_SOUNDEFFECTS, null, true);
		return airportGame.isSoundEffectsOn;
	}

	/**
	 * Writes the pref first and then mirrors it into the game field, keeping both in step.
	 */
	public void setSoundEffectsOn(boolean isOn) {
		putBoolean(AirportPrefType.AIRPORT_SOUNDEFFECTS, null, isOn);
		airportGame.isSoundEffectsOn = isOn;
	}

	public boolean isMusicOn() {
		airportGame.isMusicOn = getBoolean(AirportPrefType.AIRPORT_MUSIC, null, true);
		return airportGame.isMusicOn;
	}

	public void setMusicOn(boolean isOn) {
		putBoolean(AirportPrefType.AIRPORT_MUSIC, null, isOn);
		airportGame.isMusicOn = isOn;
	}

	public void setAutoSendAirplanesToTakeoffOn(boolean isOn) {
		putBoolean(AirportPrefType.AIRPORT_AUTO_TAKEOFF_AIRPLANES, null, isOn);
		airportGame.isAutoTakeoffOn = isOn;
	}

	/**
	 * Auto takeoff defaults to on; the result is copied into airportGame.isAutoTakeoffOn as with
	 * the other toggles.
	 */
	public boolean isAutoSendAirplanesToTakeoffOn() {
		airportGame.isAutoTakeoffOn = getBoolean(AirportPrefType.AIRPORT_AUTO_TAKEOFF_AIRPLANES, null, true);
		return airportGame.isAutoTakeoffOn;
	}

	public int getNumberOfMatchesStarted() {
		return getInt(AirportPrefType.AIRPORT_NUMBER_OF_MATCHES_STARTED, null, 0);
	}

	/**
	 * Read, add one and write back; each call persists the new count immediately.
	 */
	public void incrementNumberOfMatchesStarted() {
		final int numMatches = getInt(AirportPrefType.AIRPORT_NUMBER_OF_MATCHES_STARTED, null, 0);
		putInt(AirportPrefType.AIRPORT_NUMBER_OF_MATCHES_STARTED, null, numMatches + 1);
	}

	public int getNumberOfMatchesLostHardcore() {
		return getInt(AirportPrefType.AIRPORT_NUMBER_OF_MATCHES_FINISHED, null, 0);
	}

	public void incrementNumberOfMatchesLostHardcore() {
		final int numMatches = getInt(AirportPrefType.AIRPORT_NUMBER_OF_MATCHES_FINISHED, null, 0);
		putInt(AirportPrefType.AIRPORT_NUMBER_OF_MATCHES_FINISHED, null, numMatches + 1);
	}

	/**
	 * Counts a new execution only when at least 30 minutes (1800000 ms) have passed since the last
	 * counted one. Example: last 1000000 and now 2800000 gives 1000000 + 1800000 = 2800000 <= now,
	 * so the count goes up and the time is saved; at now 2799999 nothing changes.
	 */
	public void incrementExecutions() {

		long lastExecMs = getLong(AirportPrefType.AIRPORT_LAST_EXECUTION_CONSIDERED, null, 0);
		final long nowMs = System.currentTimeMillis();
		// A saved time later than now, as after the clock moved back, is treated as 0 so this run
		// is counted instead of being blocked.
		if (lastExecMs > nowMs) {
			lastExecMs = 0;
		}

		if ((lastExecMs + 1800000L) <= nowMs) {
			final int numExecs = getInt(AirportPrefType.AIRPORT_NUMBER_OF_EXECUTIONS, null, 0);
			putInt(AirportPrefType.AIRPORT_NUMBER_OF_EXECUTIONS, null, numExecs + 1);
			putLong(AirportPrefType.AIRPORT_LAST_EXECUTION_CONSIDERED, null, nowMs);
		}
	}

	/**
	 * Only the two finished states count; every other state, including the default NEVER_RATED,
	 * returns false.
	 */
	public boolean isRatingFinished() {
		final AirportRateState rateState = getCurrentRatingState();
		return rateState == AirportRateState.RATE_DENIED_FINISHED || rateState == AirportRateState.RATE_ACCEPTED_FINISHED;
	}

	private AirportRateState getCurrentRatingState() {
		// When nothing is stored the NEVER_RATED name is used as the default string before
		// conversion with fromName.
		return AirportRateState.fromName(getString(AirportPrefType.AIRPORT_APP_RATE_STATE, null, AirportRateState.NEVER_RATED.name()));
	}

	/**
	 * A stored time more than 5 seconds ahead of the current clock is reported as 0, the same
	 * value as when no reminder was ever saved.
	 */
	public long getRateLastRemindMeLater() {
		long lastRateMs = getLong(AirportPrefType.AIRPORT_APP_LAST_REMIND_ME_LATER_MS, null, 0);
		if (lastRateMs > System.currentTimeMillis() + 5000) {
			lastRateMs = 0;
		}
		return lastRateMs;
	}

	public void setRatingState(AirportRateState newState) {
		putString(AirportPrefType.AIRPORT_APP_RATE_STATE, null, newState.name());
	}

	public void resetRateLastRemindMeLater() {
		putLong(AirportPrefType.AIRPORT_APP_LAST_REMIND_ME_LATER_MS, null, System.currentTimeMillis());
	}

	public void incrementRemindMeLater() {
		int numberOfRemindMeLater = getInt(AirportPrefType.AIRPORT_LAST_COUNT_OF_REMIND_ME_LATER, null, 0);
		numberOfRemindMeLater++;
		putInt(AirportPrefType.AIRPORT_LAST_COUNT_OF_REMIND_ME_LATER, null, numberOfRemindMeLater);
	}

	public int getRemindMeLaterCount() {
		return getInt(AirportPrefType.AIRPORT_LAST_COUNT_OF_REMIND_ME_LATER, null, 0);
	}

	/**
	 * A missing token, or one of 5 characters or fewer, is replaced by a freshly generated one and
	 * saved, so later calls return that same value.
	 */
	public String readOrGenerateDeviceToken() {
		String devToken = getString(AirportPrefType.AIRPORT_DEVID, null, null);
		if (devToken == null || devToken.length() <= 5) {
			devToken = AirportUtil.generateRandomDeviceId();
			putString(AirportPrefType.AIRPORT_DEVID, null, devToken);
		}

		return devToken;
	}

	public String getGamesApiPlayerName() {
		return getString(AirportPrefType.AIRPORT_GAMESAPI_PLAYER_NAME, null, null);
	}

	public String getGamesApiPlayerId() {
		return getString(AirportPrefType.AIRPORT_GAMESAPI_PLAYER_ID, null, null);
	}

	/**
	 * Single quotes, semicolons and double quotes in the name become spaces and the result is
	 * trimmed. If the id is null or the name ends up null or empty, for example "  ;\"  " trims to
	 * "", both keys are written as empty strings instead of the given values.
	 */
	public void setGamesApiPlayerInfo(String playerId, String playerName) {
		if (playerName != null) {
			playerName = playerName.replace('\'', ' ').replace(';', ' ').replace('\"', ' ').trim();
		}

		if (playerId == null || playerName == null || playerName.length() == 0) {
			playerId = playerName = null;
		}

		if (playerId == null) {
			putString(AirportPrefType.AIRPORT_GAMESAPI_PLAYER_ID, null, "");
			putString(AirportPrefType.AIRPORT_GAMESAPI_PLAYER_NAME, null, "");
		} else {
			putString(AirportPrefType.AIRPORT_GAMESAPI_PLAYER_ID, null, playerId);
			putString(AirportPrefType.AIRPORT_GAMESAPI_PLAYER_NAME, null, playerName);
		}

	}

	public int getGemsCount() {
		return getInt(AirportPrefType.AIRPORT_GEMS_COUNT, null, 0);
	}

	/**
	 * Negative counts are clamped to 0 before saving, so e.g. -3 stores 0.
	 */
	public void setNewGemsCount(int newGemsCount) {
		final int i = newGemsCount < 0 ? 0 : newGemsCount;
		putInt(AirportPrefType.AIRPORT_GEMS_COUNT, null, i);
	}

	/**
	 * Records the order id by storing 1 under AIRPORT_IAP_ORDERID_ with the id as suffix, giving
	 * one key per order.
	 */
	public void addPurchasedItemOrderId(String orderId) {
		putInt(AirportPrefType.AIRPORT_IAP_ORDERID_, orderId, 1);
	}

	/**
	 * Same scheme as order ids, keyed by the purchase token as suffix.
	 */
	public void addPurchasedItemToken(String purchaseToken) {
		putInt(AirportPrefType.AIRPORT_IAP_TOKEN_, purchaseToken,  1);
	}

	/**
	 * The pending flag is kept per item, keyed by the item constant's name;
	 * resetPendingConsumePurchase writes 0 under the same key.
	 */
	public void setPendingConsumePurchase(AirportIapPurchasableItemType purchasedItem) {
		putInt(AirportPrefType.AIRPORT_IAP_CONSUME_PENDING_, purchasedItem.name(), 1);
	}

	public void resetPendingConsumePurchase(AirportIapPurchasableItemType purchasedItem) {
		putInt(AirportPrefType.AIRPORT_IAP_CONSUME_PENDING_, purchasedItem.name(), 0);
	}

	public boolean isPendingConsumePurchase(AirportIapPurchasableItemType purchasedItem) {
		return getBoolean(AirportPrefType.AIRPORT_IAP_CONSUME_PENDING_, purchasedItem.name(), false);
	}

	/**
	 * Does nothing when the achievement is already obtained unless hasObtainedNow is true, and
	 * writes only when the new value is strictly greater than the stored one. The obtained flag
	 * then takes hasObtainedNow, which cannot clear an earlier true since that path needs
	 * hasObtainedNow. Returns true only on the change from not obtained to obtained: e.g. not
	 * obtained, stored 3, new 5, obtained now gives true; already obtained, stored 5, new 7 writes
	 * 7 but returns false.
	 */
	public boolean setAchievementUpdatedIfImproved(AirportAchievementType achievType, int newAchievValue, boolean hasObtainedNow) {

		final boolean hasAlreadyObtainedAchievment = hasObtainedAchievementAlready(achievType);
		if (!hasAlreadyObtainedAchievment || hasObtainedNow) {
			final int currentAchievValue = getAchievementValue(achievType);
			if (newAchievValue > currentAchievValue) {
				putInt(AirportPrefType.AIRPORT_ACHIEV_VALUE_, achievType.name(), newAchievValue);
				putBoolean(AirportPrefType.AIRPORT_ACHIEV_OBTAINED_, achievType.name(), hasObtainedNow);
				return hasAlreadyObtainedAchievment != hasObtainedNow;
			}
		}
		return false;
	}

	public boolean hasObtainedAchievementAlready(AirportAchievementType achievType) {
		return getBoolean(AirportPrefType.AIRPORT_ACHIEV_OBTAINED_, achievType.name(), false);
	}

	public int getAchievementValue(AirportAchievementType achievType) {
		return getInt(AirportPrefType.AIRPORT_ACHIEV_VALUE_, achievType.name(), 0);
	}

	public void setPendingUploadAchievements() {
		putInt(AirportPrefType.AIRPORT_ACHIEVEMENTS_UPLOAD_PENDING, null,  1);
	}

	public void resetPendingUploadAchievements() {
		putInt(AirportPrefType.AIRPORT_ACHIEVEMENTS_UPLOAD_PENDING, null,  0);
	}

	public boolean isPendingUploadAchievements() {
		return getBoolean(AirportPrefType.AIRPORT_ACHIEVEMENTS_UPLOAD_PENDING, null, false);
	}

	/**
	 * With nothing stored, FIRST_LAUNCH_TRY_LOGIN is the default before conversion with fromName.
	 */
	public AirportGamesLoginDesireType getGooglePlayGamesLoginDesire() {
		final String desireTypeName = getString(AirportPrefType.AIRPORT_GOOGLE_PLAY_GAMES_WANT_TO_LOGIN, null, AirportGamesLoginDesireType.FIRST_LAUNCH_TRY_LOGIN.name());
		return AirportGamesLoginDesireType.fromName(desireTypeName);
	}

	public void setGooglePlayGamesWantsToLogin(AirportGamesLoginDesireType loginDesireType) {
		putString(AirportPrefType.AIRPORT_GOOGLE_PLAY_GAMES_WANT_TO_LOGIN, null, loginDesireType.name());
	}

	public int getNumberOfDaysPlayed() {
		return getInt(AirportPrefType.AIRPORT_NUMBER_OF_DAYS_PLAYED, null, 0);
	}

	/**
	 * Read, add one and write back, like the match counters.
	 */
	public void incrementNumberOfDaysPlayed() {
		int numMatches = getInt(AirportPrefType.AIRPORT_NUMBER_OF_DAYS_PLAYED, null, 0);
		putInt(AirportPrefType.AIRPORT_NUMBER_OF_DAYS_PLAYED, null, numMatches + 1);
	}

	/**
	 * The debug setting changes only the default; once a value has been stored it wins either way.
	 */
	public boolean isTutorialEnabled() {
	    boolean tutorialDefaultVal = true;
		if (AirportConfigDebug.is_DEBUG_DISABLE_TUTORIAL()) {
			tutorialDefaultVal = false;
		}
		return getBoolean(AirportPrefType.AIRPORT_TUTORIAL_ENABLED, null, tutorialDefaultVal);
	}

	public void setTutorialEnabled(boolean isEnabled) {
		putBoolean(AirportPrefType.AIRPORT_TUTORIAL_ENABLED, null, isEnabled);
	}
	
	/**
	 * One sequence number per match mode, keyed by the mode's name; 0 when none has been saved,
	 * and the reset method also writes 0.
	 */
	public int getLatestSavedMatchSeqNumByMode(AirportMatchMode matchMode) {
		return getInt(AirportPrefType.AIRPORT_LATEST_MATCHSEQNUM_OF_MODE_, matchMode.name(), 0);
	}

	public void resetLatestSavedMatchSeqNumByMode(AirportMatchMode matchMode) {
		setLatestSavedMatchSeqNumByMode(matchMode, 0);
	}

	public void setLatestSavedMatchSeqNumByMode(AirportMatchMode matchMode, int matchSeqNum) {
		putInt(AirportPrefType.AIRPORT_LATEST_MATCHSEQNUM_OF_MODE_, matchMode.name(), matchSeqNum);
	}

	/**
	 * The debug flag forces true without reading the stored value.
	 */
	public boolean isUnlockedHardcoreMode() {
		if (AirportConfigDebug.is_DEBUG_FORCE_HARDCORE_MODE_UNLOCKED()) {
			return true;
		} else {
			return getBoolean(AirportPrefType.AIRPORT_MATCH_HARDCORE_MODE_UNLOCKED, null, false);
		}
	}

	public void setUnlockedHardcoreMode() {
		putBoolean(AirportPrefType.AIRPORT_MATCH_HARDCORE_MODE_UNLOCKED, null, true);
	}

	/**
	 * Sandbox is the default when no selection has been saved.
	 */
	public AirportMainMenuMode getSelectedMainMenuMatchMode() {
		final String selectedModeString = getString(AirportPrefType.AIRPORT_MAINMENU_SELECTED_MODE, null, AirportMainMenuMode.MAINMENU_SANDBOX.name());
		return AirportMainMenuMode.fromName(selectedModeString);
	}

	public void setSelectedMainMenuMode(AirportMainMenuMode mainMenuMode) {
		putString(AirportPrefType.AIRPORT_MAINMENU_SELECTED_MODE, null, mainMenuMode.name());
	}

	/**
	 * Sets the flag for one hint type, keyed by its name; nothing in this class clears it again.
	 */
	public void setHintAlreadyNotified(AirportHintEventNotificationType hintType) {
		putBoolean(AirportPrefType.AIRPORT_HINT_NOTIFIED_, hintType.name(), true);
	}

	public boolean isHintAlreadyNotified(AirportHintEventNotificationType hintType) {
		return getBoolean(AirportPrefType.AIRPORT_HINT_NOTIFIED_, hintType.name(), false);
	}


	/**
	 * Updates two counters per served airplane: the count for its type goes up by one and the
	 * overall passenger count goes up by passengersServed. A null airplaneType makes the switch
	 * throw NullPointerException.
	 */
	public void incrementNumberOfServedAirplanesAndPassengers(AirportAirplaneType airplaneType, int passengersServed ) {
		//increment count of total servedAirplanes by type
		AirportPrefType prefType = null;
		// Only SMALL, BIG and VIP are mapped here; prefType must be set by this switch before it
		// is used as a key below.
		switch (airplaneType) {
			case SMALL:
				prefType = AirportPrefType.AIRPORT_OVERALL_SERVED_AIRPLANES_SMALL;
				break;
			case BIG:
				prefType = AirportPrefType.AIRPORT_OVERALL_SERVED_AIRPLANES_BIG;
				break;
			case VIP:
				prefType = AirportPrefType.AIRPORT_OVERALL_SERVED_AIRPLANES_VIP;
				break;
		}

		int currentCountOfType = getInt(prefType, null, 0);
		final int newCountOfType = currentCountOfType+1;
		putInt(prefType, null, newCountOfType);

		//increment count of overall passengers
		int currentCountOfPassengers = getInt(AirportPrefType.AIRPORT_OVERALL_SERVED_PASSENGERS, null, 0);
		int newCountOfPassengers = currentCountOfPassengers + passengersServed;
		putInt(AirportPrefType.AIRPORT_OVERALL_SERVED_PASSENGERS, null, newCountOfPassengers);

	}

	/**
	 * Sums the three per-type counters; e.g. 4 small, 2 big and 1 VIP give 7.
	 */
	public int getCountOfServedAirplanesAll() {
		final int smallCount = getInt(AirportPrefType.AIRPORT_OVERALL_SERVED_AIRPLANES_SMALL, null, 0);
		final int bigCount = getInt(AirportPrefType.AIRPORT_OVERALL_SERVED_AIRPLANES_BIG, null, 0);
		final int vipCount = getInt(AirportPrefType.AIRPORT_OVERALL_SERVED_AIRPLANES_VIP, null, 0);

		return smallCount + bigCount + vipCount;
	}

	public int getCountOfServedAirplanesBigs() {
		return getInt(AirportPrefType.AIRPORT_OVERALL_SERVED_AIRPLANES_BIG, null, 0);
	}

	public int getCountOfServedAirplanesVips() {
		return getInt(AirportPrefType.AIRPORT_OVERALL_SERVED_AIRPLANES_VIP, null, 0);
	}

	public int getCountOfServedPassengers() {
		return getInt(AirportPrefType.AIRPORT_OVERALL_SERVED_PASSENGERS, null, 0);
	}

	/**
	 * Stores the current time in milliseconds as a long.
	 */
	public void setLastWatchedRewardedVideoNow() {
		putLong(AirportPrefType.AIRPORT_ADS_LAST_WATCHED_REWARDED_VIDEO, null, System.currentTimeMillis());
	}

	/**
	 * A stored time more than 2 minutes (120000 ms) ahead of the current clock is reported as 0,
	 * the same as never having watched.
	 */
	public long getLastWatchedRewardedVideoMs() {
		long lastWatchedMs = getLong(AirportPrefType.AIRPORT_ADS_LAST_WATCHED_REWARDED_VIDEO, null, 0);
		if (lastWatchedMs > System.currentTimeMillis() + 120000) {
			lastWatchedMs = 0;
		}
		return lastWatchedMs;
	}

}
