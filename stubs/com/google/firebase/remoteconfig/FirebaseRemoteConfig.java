// Stand-in for Firebase Remote Config with no server values: a fetch completes successfully and
// brings nothing new, and a parameter reads false, as the real one does without defaults.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public final class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> fetch() {
        return new Task<>(true);
    }

    public boolean activateFetched() {
        return false;
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
