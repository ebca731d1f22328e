// Part of the Google Mobile Ads stand-in: plays the ad network. A request is answered on the main
// thread, as the real SDK answers it, with a filled ad unless no ad unit id was given.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class StubAdServer {
    static final int ERROR_CODE_INVALID_REQUEST = 1;

    private StubAdServer() {
    }

    static void answer(String adUnitId, Runnable onLoaded, IntConsumer onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) onFailed.accept(ERROR_CODE_INVALID_REQUEST);
            else onLoaded.run();
        });
    }

    interface IntConsumer {
        void accept(int value);
    }
}
