package com.altarex.airport;

import com.altarex.airport.device.AirportDevice;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.match.hudbars.AirportHudActiveResearchBar;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingResearchLab;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingResearchLabTechSlot;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.altarex.airport.device.AirportDevice.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AirportProgressJobsTest {

    private final AirportDevice device = new AirportDevice(System.out);
    private AirportGame game;
    private AirportCurrentMatch match;
    private AirportScreenMatchHud hud;

    @Before
    public void startSandboxMatch() {
        game = device.launchToMainMenu().game();
        device.startSandboxMatch(false);
        device.frames(250);
        match = game.currentMatch;
        hud = game.getCurrentScreenMatch().hud;
        match.currentCash = 100000;
    }

    private AirportHudPanelBuildingResearchLabTechSlot slotOf(AirportTechnologyType tech) {
        for (Actor actor : device.visibleActors()) {
            if (actor instanceof AirportHudPanelBuildingResearchLabTechSlot
                    && ((com.altarex.airport.model.entity.AirportTechnologyInfo) field(actor, "techInfo")).techType == tech) {
                return (AirportHudPanelBuildingResearchLabTechSlot) actor;
            }
        }
        return null;
    }

    @Test
    public void researchingATechChargesItsPriceShowsTheStripAndAppliesItsEffectWhenDone() {
        device.build("buildButtonResearchLab");
        float fuelPrice = match.getGlobalPriceModifiersForFuelRefillBlock();
        float price = game.technologyManager.getTechPriceModified(AirportTechnologyType.CHEAPER_FUEL_1);
        float cash = match.currentCash;
        device.tap(field(hud.bottomBar, "mainButtonResearch"));
        assertNotNull(device.visible(AirportHudPanelBuildingResearchLab.class));
        game.technologyManager.startResearchCommandIfPossible(AirportTechnologyType.CHEAPER_FUEL_2, null);
        device.frames(2);
        assertNull("a tech whose prerequisite is missing does not start", match.getCurrentTechBeingResearched());
        device.tap(slotOf(AirportTechnologyType.CHEAPER_FUEL_1));
        device.tapButton(game.translationManager.getResearchLabPanelButtonResearch());
        device.frames(2);

        assertEquals(AirportTechnologyType.CHEAPER_FUEL_1, match.getCurrentTechBeingResearched());
        assertEquals(cash - price, match.currentCash, 0.01f);
        AirportHudActiveResearchBar strip = field(hud, "currentResearchBar");
        assertTrue(strip.isVisible());
        assertEquals(game.translationManager.getTechnologyName(AirportTechnologyType.CHEAPER_FUEL_1), ((Label) field(strip, "techNameLabel")).getText().toString());

        int frames = (int) (game.technologyManager.getResearchTimeSeconds(AirportTechnologyType.CHEAPER_FUEL_1) * 10) + 20;
        for (int i = 0; i < frames; i += 10) {
            device.closeHints();
            device.frames(10);
        }
        assertTrue(game.technologyManager.isTechResearched(AirportTechnologyType.CHEAPER_FUEL_1));
        assertNull(match.getCurrentTechBeingResearched());
        assertTrue(match.getGlobalPriceModifiersForFuelRefillBlock() < fuelPrice);
    }
}
