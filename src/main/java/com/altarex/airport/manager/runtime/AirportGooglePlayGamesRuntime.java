/*
 * Declares the game-services operations the game relies on: connecting and disconnecting, sign-in
 * result callbacks, opening achievement and leaderboard panels, unlocking achievements, and
 * submitting scores and events.
 */
package com.altarex.airport.manager.runtime;

import com.altarex.airport.model.type.AirportAchievementType;
import com.altarex.airport.model.type.AirportGamesApiEventType;
import com.altarex.airport.model.type.AirportLeaderboardType;

public interface AirportGooglePlayGamesRuntime {

    void connect();
    void disconnect();

    boolean isConnected();

    void onSignInSuccess();

    void onSignInFailed();

    void openAchievementsPanel();

    boolean setAchievementUnlocked(final AirportAchievementType achievementType);

    void openLeaderboardPanel(final AirportLeaderboardType leaderboardType);

    void openAllLeaderboardsPanel();

    void addLeaderboardScore(final AirportLeaderboardType leaderboardType, final int score);

    void sendRegularEvent(final AirportGamesApiEventType eventType);

    /**
     * Unlike sendRegularEvent, this one carries an amount to add to the event's count.
     */
    void incrementResourceEvent(final AirportGamesApiEventType eventType, final int amount);
}
