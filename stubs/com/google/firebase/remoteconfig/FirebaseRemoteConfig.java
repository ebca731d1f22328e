// Stand-in for Firebase Remote Config with no server values: a fetch completes successfully,
// and a parameter that was never fetched reads false, as the real one does without defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> fetch() {
        return new Task<>(true);
    }

    public synchronized boolean activateFetched() {
        if (fetched.isEmpty()) return false;
        active.putAll(fetched);
        fetched.clear();
        return true;
    }

    public synchronized boolean getBoolean(String key) {
        return Boolean.parseBoolean(active.get(key));
    }
}
