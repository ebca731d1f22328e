package com.altarex.airport.device;

import com.altarex.airport.model.type.AirportScreenType;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: launches AirportAndroidActivity on a 1080x1920 phone and follows the steps of the
 * file named by the system property "steps", one a line, printing what each shows. With no file
 * it waits for the main menu and prints it. The game's server is the stand-in, on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AirportStart {

    @Test
    public void start() throws Exception {
        AirportDevice device = new AirportDevice(System.out).launch();
        String stepsFile = System.getProperty("steps", "");
        if (stepsFile.isEmpty()) {
            device.waitUntil(() -> device.game().currentScreenType == AirportScreenType.MAIN_MENU, 30);
            device.waitSeconds(0.5);
            device.printScreen();
            return;
        }
        List<String> lines = Files.readAllLines(Paths.get(stepsFile));
        for (String line : lines) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty() || words[0].startsWith("#")) continue;
            System.out.println("> " + line.trim());
            switch (words[0]) {
                case "wait": device.waitSeconds(Double.parseDouble(words[1])); break;
                case "frames": device.frames(Integer.parseInt(words[1])); break;
                case "tap": device.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2])); break;
                case "drag": device.drag(Float.parseFloat(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3]), Float.parseFloat(words[4])); break;
                case "pinch": device.pinch(Float.parseFloat(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3]), Float.parseFloat(words[4])); break;
                case "back": device.back(); break;
                case "pause": device.pause(); break;
                case "resume": device.resume(); break;
                case "restart": device.restart(); break;
                case "screen": device.printScreen(); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            System.out.println("  now on " + device.game().currentScreenType);
        }
    }
}
