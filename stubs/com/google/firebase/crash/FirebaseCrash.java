// Stand-in for Firebase Crash Reporting: logs the messages and errors it is given.
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {
    private FirebaseCrash() {
    }

    public static void log(String message) {
        Log.w("FirebaseCrash", message);
    }

    public static void report(Throwable throwable) {
        Log.w("FirebaseCrash", "report", throwable);
    }
}
