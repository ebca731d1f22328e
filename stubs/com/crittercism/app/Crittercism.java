// Stand-in for the Crittercism crash reporter: logs that it was started.
package com.crittercism.app;

import android.content.Context;
import android.util.Log;

public final class Crittercism {
    private Crittercism() {
    }

    public static void initialize(Context context, String appId) {
        Log.i("Crittercism", "initialize " + appId);
    }
}
