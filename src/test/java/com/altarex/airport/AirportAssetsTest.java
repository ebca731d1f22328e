/*
 * Checks the game's config and sound assets: each technology, airplane template and postcard value
 * resolves through its manager, quests are numbered from 1 and cover every mechanics type, a
 * techs.cfg line with the wrong field count stops loading, and each sound path derived from the
 * sound enum exists. Every test launches the game to the main menu first, so the managers and
 * Gdx.files are set up. The second test puts a temporary file in place of the techs config by
 * proxying Gdx.files and builds a fresh manager to read it.
 */
package com.altarex.airport;

import com.altarex.airport.device.AirportDevice;
import com.altarex.airport.manager.AirportQuestMechanicsType;
import com.altarex.airport.manager.AirportSoundType;
import com.altarex.airport.manager.AirportTechnologyManager;
import com.altarex.airport.model.entity.AirportSingleQuestData;
import com.altarex.airport.model.type.AirportAirplaneTemplateType;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AirportAssetsTest {

    @Test
    public void everyConfigLoadsWholeThroughItsManager() {
        AirportGame game = new AirportDevice(System.out).launchToMainMenu().game();
        for (AirportTechnologyType type : AirportTechnologyType.values()) assertNotNull(type.name(), game.technologyManager.getTechInfo(type));
        for (AirportAirplaneTemplateType type : AirportAirplaneTemplateType.values()) assertNotNull(type.name(), game.airplaneTemplateManager.getTemplate(type));
        for (AirportPostcardType type : AirportPostcardType.values()) assertNotNull(type.name(), game.postcardManager.getPostcardInfo(type));

        List<AirportSingleQuestData> quests = game.questsManager.getInnerQuests();
        Set<AirportQuestMechanicsType> mechanics = EnumSet.noneOf(AirportQuestMechanicsType.class);
        for (int i = 0; i < quests.size(); i++) {
            // Each quest's sequence number equals its position plus one, so quests run 1, 2, 3
            // with no gap or duplicate.
            assertEquals(i + 1, quests.get(i).questSeqNum);
            mechanics.add(quests.get(i).questMechanicsType);
        }
        // Every mechanics type is used by at least one quest.
        assertEquals(EnumSet.allOf(AirportQuestMechanicsType.class), mechanics);
    }

    @Test
    public void aLineWithTheWrongFieldCountStopsLoadingAndKeepsTheLinesBefore() throws Exception {
        AirportGame game = new AirportDevice(System.out).launchToMainMenu().game();
        File techs = File.createTempFile("techs", ".cfg");
        // The second line has one separator fewer than the other two, so its field count differs.
        java.nio.file.Files.write(techs.toPath(), ("1;CHEAPER_FUEL_1;1;300;30;10;0;;\n"
                + "2;CHEAPER_FUEL_2;2;600;60;20;0;CHEAPER_FUEL_1\n"
                + "3;CHEAPER_FUEL_3;3;1000;90;30;0;CHEAPER_FUEL_2;\n").getBytes(StandardCharsets.UTF_8));
        Files realFiles = Gdx.files;
        // Only internal("configs/techs.cfg") is redirected to the temporary file; every other call
        // goes to the real Files through reflection.
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[]{Files.class}, (proxy, method, args) ->
                method.getName().equals("internal") && "configs/techs.cfg".equals(args[0]) ? new FileHandle(techs) : method.invoke(realFiles, args));
        try {
            // A new manager reads the config now; the game's own manager loaded the real file at
            // launch.
            AirportTechnologyManager manager = new AirportTechnologyManager(game);
            assertNotNull(manager.getTechInfo(AirportTechnologyType.CHEAPER_FUEL_1));
            assertNull(manager.getTechInfo(AirportTechnologyType.CHEAPER_FUEL_2));
            // The third line is well formed yet missing, so loading stops at the bad line rather
            // than skipping it.
            assertNull(manager.getTechInfo(AirportTechnologyType.CHEAPER_FUEL_3));
        } finally {
            // Restored in finally so a failed assert does not leave the proxy in place.
            Gdx.files = realFiles;
        }
    }

    @Test
    public void everySoundTheCodeNamesIsThere() {
        new AirportDevice(System.out).launchToMainMenu();
        for (AirportSoundType type : AirportSoundType.values()) {
            // Paths starting with music/ stay as they are, all others go under sfx/; with more
            // than one sound a number 1 to n is appended, e.g. "x" with 3 sounds gives sfx/x1.mp3
            // to sfx/x3.mp3, while 1 sound gives sfx/x.mp3.
            String base = type.soundFile.startsWith("music/") ? type.soundFile : "sfx/" + type.soundFile;
            for (int n = 1; n <= type.totalSounds; n++) {
                String path = base + (type.totalSounds > 1 ? String.valueOf(n) : "") + ".mp3";
                assertTrue(path, Gdx.files.internal(path).exists());
            }
        }
    }
}
