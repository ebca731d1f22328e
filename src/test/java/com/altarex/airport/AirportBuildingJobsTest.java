/*
 * Exercises building management in a sandbox match: placing each building type from build mode,
 * refusals for an occupied place or too little cash, selection and info panels, moving and
 * rotating, module upgrades, the modern terminal texture and terrain expansion. @Before launches
 * the game, starts the sandbox and plays 250 frames, and tests that build set currentCash
 * themselves. Placement goes through the device helpers pickBuilding, dragGhostToAFreePlace or
 * moveGhostToAFreePlace, ghostButtons and build, which drive the match's ghostHandler. Private
 * panel and bar actors are reached by field name through reflection.
 */
package com.altarex.airport;

import com.altarex.airport.device.AirportDevice;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportBuildingRotation;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.screen.match.hudbars.AirportHudBottomBar;
import com.altarex.airport.screen.match.panel.AirportHudPanelExpandTerrain;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingTower;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingFuelTank;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingTerminalNew;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.altarex.airport.device.AirportDevice.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AirportBuildingJobsTest {

    private final AirportDevice device = new AirportDevice(System.out);
    private AirportGame game;
    private AirportCurrentMatch match;

    @Before
    public void startSandboxMatchWithItsFreeTerminalAndAirstrip() {
        game = device.launchToMainMenu().game();
        device.startSandboxMatch(false);
        device.frames(250);
        match = game.currentMatch;
    }

    private AirportHudBottomBar bottomBar() {
        return game.getCurrentScreenMatch().hud.bottomBar;
    }

    @Test
    public void buildModePlacesEveryBuildingTypeAndChargesItsPrice() {
        // Plenty of cash and three terrain expansions give room and money for all eight
        // placements.
        match.currentCash = 100000;
        for (int i = 0; i < 3; i++) match.expandTerrainSize();
        // Each pair is a bottom bar button field and an AirportBuildingType constant name; valueOf
        // throws if a name does not match.
        String[][] types = {{"buildButtonResearchLab", "RESEARCHLAB"}, {"buildButtonTower", "TOWER"}, {"buildButtonFireDepartment", "FIREDEPARTMENT"},
                {"buildButtonPostOffice", "POSTOFFICE"}, {"buildButtonGasTank", "FUELTANK"}, {"buildButtonBillboard", "BILLBOARD"},
                {"buildButtonTerminal", "TERMINAL"}, {"buildButtonAirstrip", "AIRSTRIP"}};
        for (String[] entry : types) {
            AirportBuildingType type = AirportBuildingType.valueOf(entry[1]);
            int before = match.getCountOfBuildings(type);
            float cash = match.currentCash;
            // The expected price is worked out before placing: base price times the global
            // modifier for build and upgrade.
            float price = match.getBaseBuildingPrice(type) * match.getGlobalPriceModifiersForBuildAndUpgrade();
            device.pickBuilding(entry[0]);
            assertEquals(type, field(match.ghostHandler, "buildingType"));
            com.badlogic.gdx.math.Vector2 finger = device.dragGhostToAFreePlace();
            // The ghost's center must lie within 3 of the finger's world point.
            assertEquals(type.name() + " follows the finger", 0, finger.dst(match.ghostHandler.getCenterPositionX(), match.ghostHandler.getCenterPositionY()), 3);
            device.tap(device.ghostButtons().acceptBtn);
            device.frames(2);
            // Placing a type can raise a hint balloon, which pauses the match, so hints are closed
            // before counting.
            device.closeHints();
            device.frames(2);
            // The toast is added to the message so a refusal shows its reason.
            assertEquals(type.name() + " " + device.toast(), before + 1, match.getCountOfBuildings(type));
            assertEquals(type.name(), cash - price, match.currentCash, 0.01f);
        }
        // Tapping the build button again leaves build mode; the post office button is then hidden
        // or off the stage.
        device.tap(field(bottomBar(), "mainButtonBuild"));
        assertTrue(!((Actor) field(bottomBar(), "buildButtonPostOffice")).isVisible() || ((Actor) field(bottomBar(), "buildButtonPostOffice")).getParent() == null);
    }

    @Test
    public void anOccupiedPlaceAndTooLittleCashAreRefusedWithTheirMessages() {
        device.pickBuilding("buildButtonTower");
        AirportObjectBuilding terminal = match.getFirstBuildingOfType(AirportBuildingType.TERMINAL);
        // The ghost and the camera are put on the terminal's center, a place already taken.
        match.ghostHandler.setPosition(terminal.getLastUpdateWorldPosCenterX(), terminal.getLastUpdateWorldPosCenterY());
        game.getCurrentScreenMatch().cameraMatch.position.set(terminal.getLastUpdateWorldPosCenterX(), terminal.getLastUpdateWorldPosCenterY(), 0);
        device.frames(2);
        device.tap(device.ghostButtons().acceptBtn);
        device.frames(2);
        assertEquals(game.translationManager.getErrorBuildingPositionInvalid(), device.toast());
        assertEquals(0, match.getCountOfBuildings(AirportBuildingType.TOWER));

        // A free place but only 10 cash: refused with the no-money toast and the cash left as it
        // was.
        device.moveGhostToAFreePlace();
        match.currentCash = 10;
        device.tap(device.ghostButtons().acceptBtn);
        device.frames(2);
        assertEquals(game.translationManager.getErrorNoMoney(), device.toast());
        assertEquals(0, match.getCountOfBuildings(AirportBuildingType.TOWER));
        assertEquals(10, match.currentCash, 0.01f);
    }

    @Test
    public void tappingABuildingSelectsItAndItsInfoButtonOpensItsPanel() {
        match.currentCash = 100000;
        AirportObjectBuilding tower = device.build("buildButtonTower");
        device.tapWorld(tower.getLastUpdateWorldPosCenterX(), tower.getLastUpdateWorldPosCenterY());
        // A tap on the building's center makes it the match's selected building and shows its
        // button group.
        assertEquals(tower, match.selectedBuilding);
        assertTrue(tower.getButtonGroup().isVisible());
        device.tap((Actor) field(tower.getButtonGroup(), "buttonInfo"));
        assertNotNull(device.visible(AirportHudPanelBuildingTower.class));
    }

    @Test
    public void movingABuildingRotatesAndPlacesItForFree() {
        match.currentCash = 100000;
        AirportObjectBuilding terminal = device.build("buildButtonTerminal");
        // Rotation, center and cash are saved to check that the move changed the first two but not
        // the third.
        AirportBuildingRotation rotation = terminal.rotation;
        com.badlogic.gdx.math.Vector2 start = new com.badlogic.gdx.math.Vector2(terminal.getLastUpdateWorldPosCenterX(), terminal.getLastUpdateWorldPosCenterY());
        float cash = match.currentCash;

        device.tapWorld(terminal.getLastUpdateWorldPosCenterX(), terminal.getLastUpdateWorldPosCenterY());
        device.tap((Actor) field(terminal.getButtonGroup(), "buttonMove"));
        assertTrue(match.ghostHandler.isMovingAnyBuilding());
        device.frames(5);
        device.tap(device.ghostButtons().rotateBtn);
        com.badlogic.gdx.math.Vector2 finger = device.dragGhostToAFreePlace();
        assertEquals("the ghost follows the finger", 0, finger.dst(match.ghostHandler.getCenterPositionX(), match.ghostHandler.getCenterPositionY()), 3);
        device.tap(device.ghostButtons().acceptBtn);
        device.frames(2);
        assertNotEquals(rotation, terminal.rotation);
        assertNotEquals(start, new com.badlogic.gdx.math.Vector2(terminal.getLastUpdateWorldPosCenterX(), terminal.getLastUpdateWorldPosCenterY()));
        // Moving charges nothing.
        assertEquals(cash, match.currentCash, 0.01f);
    }

    /** Selects the building, opens its panel with the info button and picks its main module. */
    private <T extends Actor> T openMainModuleOf(AirportObjectBuilding building, Class<T> panelType) {
        device.tapWorld(building.getLastUpdateWorldPosCenterX(), building.getLastUpdateWorldPosCenterY());
        device.tap((Actor) field(building.getButtonGroup(), "buttonInfo"));
        T panel = device.visible(panelType);
        device.tap((Actor) field(panel, "centerBlockBuildOrInfoBtnBase"));
        return panel;
    }

    @Test
    public void upgradingAModuleChargesItsPriceAndRaisesItsLevelOnce() {
        match.currentCash = 100000;
        AirportObjectBuilding fuelTank = device.build("buildButtonGasTank");
        AirportHudPanelBuildingFuelTank panel = openMainModuleOf(fuelTank, AirportHudPanelBuildingFuelTank.class);
        // Index 0 of moduleLevel is the level of the main module.
        int level = fuelTank.currentModuleLevels.moduleLevel[0];
        float cash = match.currentCash;
        device.tap(device.panelActionButton(panel));
        device.frames(2);
        assertEquals(level + 1, fuelTank.currentModuleLevels.moduleLevel[0]);
        assertTrue(match.currentCash < cash);
        // The module's block is hidden after the upgrade, so its button can't be tapped a second
        // time.
        assertFalse("the module's block closes, so its button can't be tapped twice", ((Actor) field(panel, "bottomBlockGroup")).isVisible());
    }

    @Test
    public void anUpgradedTerminalDrawsAsTheModernTerminal() {
        match.currentCash = 100000;
        // The technology goes straight into the researched set, so the terminal's main module can
        // be upgraded to level 2.
        match.techsResearched.add(com.altarex.airport.model.type.AirportTechnologyType.UNLOCK_TERMINAL_MODERN);
        AirportObjectBuilding terminal = match.getFirstBuildingOfType(AirportBuildingType.TERMINAL);
        device.tap(device.panelActionButton(openMainModuleOf(terminal, AirportHudPanelBuildingTerminalNew.class)));
        device.frames(2);
        assertEquals(2, terminal.currentModuleLevels.moduleLevel[0]);
        // assertSame checks that the building draws with the very texture the texture manager
        // holds for the modern terminal.
        assertSame(game.texManager.matchWorldNewBuildingTerminalModern, field(terminal, "buildingTexture"));
    }

    @Test
    public void expandingTheTerrainChargesAndGrowsTheMapOrRefusesWithoutCash() {
        int size = match.getInnerSizeTiles();
        device.tap(field(bottomBar(), "mainButtonExpandTerrain"));
        AirportHudPanelExpandTerrain panel = device.visible(AirportHudPanelExpandTerrain.class);
        assertNotNull(panel);
        match.currentCash = 100000;
        device.tap((Actor) field(panel, "topButtonExpand"));
        device.frames(2);
        // One expansion adds 4 to the inner size in tiles.
        assertEquals(size + 4, match.getInnerSizeTiles());
        assertTrue(match.currentCash < 100000);

        device.tap(field(bottomBar(), "mainButtonExpandTerrain"));
        // Cash is zeroed after the panel opens, so the refusal comes from the expand tap itself.
        match.currentCash = 0;
        device.tap((Actor) field(device.visible(AirportHudPanelExpandTerrain.class), "topButtonExpand"));
        device.frames(2);
        assertEquals(size + 4, match.getInnerSizeTiles());
        assertEquals(game.translationManager.getErrorNoMoney(), device.toast());
    }
}
