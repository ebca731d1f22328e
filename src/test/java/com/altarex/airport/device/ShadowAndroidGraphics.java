package com.altarex.airport.device;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Device stand-in, part of the host: the phone's GPU and GL thread. EGL is not there under
 * Robolectric, so GL ES 2.0 is reported present; frames are drawn on the calling thread, so a pause
 * or destroy runs its lifecycle frame at once instead of waiting for a GL thread.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @RealObject
    private AndroidGraphics realGraphics;

    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    @Implementation
    protected void pause() {
        if (!ReflectionHelpers.<Boolean>getField(realGraphics, "running")) return;
        ReflectionHelpers.setField(realGraphics, "running", false);
        ReflectionHelpers.setField(realGraphics, "pause", true);
        realGraphics.onDrawFrame(null);
    }

    @Implementation
    protected void destroy() {
        ReflectionHelpers.setField(realGraphics, "running", false);
        ReflectionHelpers.setField(realGraphics, "destroy", true);
        realGraphics.onDrawFrame(null);
    }
}
