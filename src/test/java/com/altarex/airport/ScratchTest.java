package com.altarex.airport;

import com.altarex.airport.device.AirportDevice;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ScratchTest {
    @Test
    public void scratch() {
        System.out.println("XX before " + System.currentTimeMillis() + " up=" + android.os.SystemClock.uptimeMillis());
        AirportDevice device = new AirportDevice(System.out);
        device.launchToMainMenu();
        System.out.println("XX after " + System.currentTimeMillis() + " up=" + android.os.SystemClock.uptimeMillis() + " game=" + device.game().prefsManager.getClass());
    }
}
