// Stand-in for Play Games services: the signed-in player is a local one, and achievements,
// leaderboard scores and event counts are kept in memory for this process. The panels are
// plain intents that no installed app answers.
package com.google.android.gms.games;

import android.content.Intent;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
    public static final Api<GamesOptions> API = new Api<>();
    public static final Scope SCOPE_GAMES = new Scope();

    public static final PlayersApi Players = new PlayersApi();
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final EventsApi Events = new EventsApi();

    private Games() {
    }

    /**
     * Only disconnects the client and returns nothing, where Play Games returns a PendingResult
     * for the sign-out.
     */
    public static void signOut(GoogleApiClient client) {
        client.disconnect();
    }

    public static final class GamesOptions {
        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public GamesOptions build() {
                return new GamesOptions();
            }
        }
    }

    public static final class PlayersApi {
        private static final Player LOCAL_PLAYER = new Player() {
            @Override
            public String getPlayerId() {
                return "local_player";
            }

            @Override
            public String getDisplayName() {
                return "Local Player";
            }
        };

        /**
         * Gives one fixed local player for any connected client, never the account's own player.
         */
        public Player getCurrentPlayer(GoogleApiClient client) {
            return client.isConnected() ? LOCAL_PLAYER : null;
        }
    }

    public static final class AchievementsApi {
        private final Set<String> unlocked = new LinkedHashSet<>();

        public synchronized void unlock(GoogleApiClient client, String achievementId) {
            if (client.isConnected()) unlocked.add(achievementId);
        }

        public synchronized boolean isUnlocked(String achievementId) {
            return unlocked.contains(achievementId);
        }

        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }
    }

    public static final class LeaderboardsApi {
        private final Map<String, Long> bestScores = new LinkedHashMap<>();

        /**
         * Keeps just the highest score per leaderboard in memory, whatever order the leaderboard
         * sorts by; calls on an unconnected client are dropped.
         */
        public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            if (!client.isConnected()) return;
            Long best = bestScores.get(leaderboardId);
            if (best == null || score > best) bestScores.put(leaderboardId, score);
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId);
        }

        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }
    }

    public static final class EventsApi {
        private final Map<String, Long> counts = new LinkedHashMap<>();

        public synchronized void increment(GoogleApiClient client, String eventId, int amount) {
            if (client.isConnected()) counts.merge(eventId, (long) amount, Long::sum);
        }

        public synchronized long getCount(String eventId) {
            return counts.getOrDefault(eventId, 0L);
        }
    }
}
