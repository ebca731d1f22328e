package com.altarex.airport;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.altarex.airport.device.AirportDevice;
import com.altarex.airport.model.type.AirportMainMenuMode;
import com.altarex.airport.model.type.AirportScreenType;
import com.altarex.airport.screen.others.AirportButtonWithText;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AirportStartTest {

    @Test
    public void splashHandsOverToMainMenuWithModeTitleAndStartButton() {
        AirportDevice device = new AirportDevice(System.out).launch();
        assertEquals(AirportScreenType.SPLASH, device.game().currentScreenType);

        device.waitUntil(() -> device.game().currentScreenType == AirportScreenType.MAIN_MENU, 30);
        device.frames(1);

        assertNotNull(device.label(device.game().translationManager.getMainMenuMatchModeName(AirportMainMenuMode.MAINMENU_SANDBOX)));
        String start = device.game().translationManager.getMainMenuStartButton();
        assertTrue(device.visibleActors().stream().anyMatch(actor -> actor instanceof AirportButtonWithText
                && device.label(start) != null && device.label(start).isDescendantOf(actor)));
    }

    @Test
    public void firstStartCreatesTheDatabaseAndCountsOneExecutionPerHalfHour() {
        AirportDevice device = new AirportDevice(System.out).launch();
        device.waitUntil(() -> device.game().currentScreenType == AirportScreenType.MAIN_MENU, 30);
        File dynamicDb = new File(device.activity.getFilesDir(), "airportdyn");
        assertEquals(1, executions(dynamicDb));

        device.restart();
        device.waitUntil(() -> device.game().currentScreenType == AirportScreenType.MAIN_MENU, 30);
        assertEquals(1, executions(dynamicDb));
    }

    private static int executions(File dynamicDb) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dynamicDb.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT pref_value_int FROM preferences WHERE pref_name = ?", new String[]{"AIRPORT_NUMBER_OF_EXECUTIONS"})) {
            assertTrue(cursor.moveToFirst());
            return cursor.getInt(0);
        } finally {
            db.close();
        }
    }
}
