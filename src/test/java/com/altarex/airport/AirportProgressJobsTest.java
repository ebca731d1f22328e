/*
 * Checks in-match progress in a sandbox match: researching technologies, buying and using
 * postcards with cash or gems, quests, day reports, and the sandbox loan and debt limit. The
 * @Before method plays 250 frames after the start and then sets cash to 100000, so every purchase
 * the tests make is affordable and price checks can subtract from a known amount. Tests find HUD
 * actors through the device's list of visible actors and private fields, open panels through
 * bottom-bar buttons, and advance time with frames or play, closing hints along the way.
 */
package com.altarex.airport;

import com.altarex.airport.device.AirportDevice;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.model.type.AirportReportGroup;
import com.altarex.airport.model.entity.AirportSingleQuestData;
import com.altarex.airport.screen.match.panel.AirportHudPanelDayReport;
import com.altarex.airport.screen.match.panel.AirportHudPanelMatchFinished;
import com.altarex.airport.screen.match.panel.AirportHudPanelQuestFullscreenDetails;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.screen.match.AirportBottomHudPostcardButton;
import com.altarex.airport.screen.match.panel.AirportHudPanelPostcardInfo;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingPostOffice;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingPostOfficePostcardSlot;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.match.hudbars.AirportHudActiveResearchBar;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingResearchLab;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingResearchLabTechSlot;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import java.util.List;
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
        // Set after the warm-up frames, so nothing spent during them changes the amount.
        match.currentCash = 100000;
    }

    /**
     * Scans the visible actors for a research-lab slot whose private techInfo names tech; returns
     * null when the lab panel is closed or the tech is not shown.
     */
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
        // build presses the named build button; the lab must exist before the research button can
        // open its panel.
        device.build("buildButtonResearchLab");
        // Captured before research, so the effect can be checked afterwards as a drop.
        float fuelPrice = match.getGlobalPriceModifiersForFuelRefillBlock();
        float price = game.technologyManager.getTechPriceModified(AirportTechnologyType.CHEAPER_FUEL_1);
        float cash = match.currentCash;
        device.tap(field(hud.bottomBar, "mainButtonResearch"));
        assertNotNull(device.visible(AirportHudPanelBuildingResearchLab.class));
        // Asking for level 2 while level 1 is not researched starts nothing.
        game.technologyManager.startResearchCommandIfPossible(AirportTechnologyType.CHEAPER_FUEL_2, null);
        device.frames(2);
        assertNull("a tech whose prerequisite is missing does not start", match.getCurrentTechBeingResearched());
        device.tap(slotOf(AirportTechnologyType.CHEAPER_FUEL_1));
        device.tapButton(game.translationManager.getResearchLabPanelButtonResearch());
        device.frames(2);

        assertEquals(AirportTechnologyType.CHEAPER_FUEL_1, match.getCurrentTechBeingResearched());
        // Cash falls by exactly the modified price, within 0.01.
        assertEquals(cash - price, match.currentCash, 0.01f);
        AirportHudActiveResearchBar strip = field(hud, "currentResearchBar");
        assertTrue(strip.isVisible());
        assertEquals(game.translationManager.getTechnologyName(AirportTechnologyType.CHEAPER_FUEL_1), ((Label) field(strip, "techNameLabel")).getText().toString());

        // Frame budget: research seconds times 10, plus 20 frames of margin, run in chunks of 10
        // with hints closed before each chunk; a 30-second tech gives 320 frames, or 32 chunks.
        int frames = (int) (game.technologyManager.getResearchTimeSeconds(AirportTechnologyType.CHEAPER_FUEL_1) * 10) + 20;
        for (int i = 0; i < frames; i += 10) {
            device.closeHints();
            device.frames(10);
        }
        assertTrue(game.technologyManager.isTechResearched(AirportTechnologyType.CHEAPER_FUEL_1));
        assertNull(match.getCurrentTechBeingResearched());
        assertTrue(match.getGlobalPriceModifiersForFuelRefillBlock() < fuelPrice);
    }

    /**
     * Returns the first visible actor of the given type that passes test, or null.
     */
    private <T extends Actor> T visibleWhere(Class<T> type, java.util.function.Predicate<T> test) {
        for (Actor actor : device.visibleActors()) {
            if (type.isInstance(actor) && test.test(type.cast(actor))) return type.cast(actor);
        }
        return null;
    }

    @Test
    public void postcardsAreBoughtWithCashOrGemsAndUsedFromTheStrip() {
        device.build("buildButtonPostOffice");
        AirportPostcardType card = AirportPostcardType.TEMPORARY_CHEAPER_FUEL;
        device.tap(field(hud.bottomBar, "mainButtonPostcards"));
        assertNotNull(device.visible(AirportHudPanelBuildingPostOffice.class));
        device.frames(3);
        // Slot for the temporary cheaper-fuel postcard in the post office panel.
        device.tap(visibleWhere(AirportHudPanelBuildingPostOfficePostcardSlot.class, slot -> slot.postcardType == card));
        AirportHudPanelPostcardInfo info = device.visible(AirportHudPanelPostcardInfo.class);
        float cash = match.currentCash;
        device.tap((Actor) field(info, "btnBuyMoney"));
        device.frames(2);
        assertEquals(1, game.postcardManager.getCountOfOwnedPostcards(card));
        // Cash falls by the postcard's base money price, within 1.
        assertEquals(cash - game.postcardManager.getPostcardInfo(card).basePriceMoney, match.currentCash, 1f);

        // Gives 100 gems, closes every open panel with back, and reopens the post office directly
        // on its temporary tab.
        game.prefsManager.setNewGemsCount(100);
        while (device.visible(com.altarex.airport.screen.match.panel.AirportHudPanel.class) != null) device.back();
        hud.showPanelBuildingPostOffice(com.altarex.airport.model.type.AirportPostOfficePanelTab.TEMPORARY, match.getFirstBuildingOfType(com.altarex.airport.model.type.AirportBuildingType.POSTOFFICE));
        device.frames(3);
        device.tap(visibleWhere(AirportHudPanelBuildingPostOfficePostcardSlot.class, slot -> slot.postcardType == card));
        info = device.visible(AirportHudPanelPostcardInfo.class);
        device.tap((Actor) field(info, "btnBuyGems"));
        device.frames(2);
        assertEquals(2, game.postcardManager.getCountOfOwnedPostcards(card));
        // Buying with gems spends part of the 100.
        assertTrue(game.prefsManager.getGemsCount() < 100);

        while (device.visible(com.altarex.airport.screen.match.panel.AirportHudPanel.class) != null) device.back();
        float fuelPrice = match.getGlobalPriceModifiersForFuelRefillBlock();
        // The postcard's strip button may be hidden; the postcards main button shows it.
        if (visibleWhere(AirportBottomHudPostcardButton.class, button -> button.postcardType == card) == null) {
            device.tap(field(hud.bottomBar, "mainButtonPostcards"));
            device.frames(5);
        }
        device.tap(visibleWhere(AirportBottomHudPostcardButton.class, button -> button.postcardType == card));
        device.tap((Actor) field(device.visible(AirportHudPanelPostcardInfo.class), "btnUsePostcard"));
        device.frames(2);
        // Using a postcard spends one of the two owned and puts it in effect, which lowers the
        // fuel price modifier.
        assertTrue(game.postcardManager.isPostcardInEffect(card));
        assertEquals(1, game.postcardManager.getCountOfOwnedPostcards(card));
        assertTrue(match.getGlobalPriceModifiersForFuelRefillBlock() < fuelPrice);
    }

    @Test
    public void permanentPostcardsApplyAtOnceAndSellOnlyOnceWhileQuickOnesBoostEveryAirplane() {
        device.build("buildButtonPostOffice");
        // A permanent postcard is in effect right after purchase; buying it again leaves cash
        // unchanged within 0.01.
        game.postcardManager.purchasePostcard(AirportPostcardType.PERMANENT_CHEAPER_FUEL_1, true, null);
        device.frames(2);
        assertTrue(game.postcardManager.isPostcardInEffect(AirportPostcardType.PERMANENT_CHEAPER_FUEL_1));
        float cash = match.currentCash;
        game.postcardManager.purchasePostcard(AirportPostcardType.PERMANENT_CHEAPER_FUEL_1, true, null);
        device.frames(2);
        assertEquals(cash, match.currentCash, 0.01f);

        AirportObjectAirplane plane = match.getAirplanesCache().get(0);
        // Fuel drops to 10, so the quick refill shows as a level above 40 after 50 play steps.
        plane.currentFuelTankLevel = 10;
        game.postcardManager.purchasePostcard(AirportPostcardType.TEMPORARY_QUICK_REFILL_FUEL, true, null);
        device.frames(2);
        game.postcardManager.usePostcard(AirportPostcardType.TEMPORARY_QUICK_REFILL_FUEL, null);
        device.closeHints();
        device.play(50);
        assertTrue(plane.currentFuelTankLevel > 40);
    }

    @Test
    public void theCurrentQuestShowsItsDetailsAndPaysItsRewardWhenDone() {
        // The quests bar opens the details panel, and back closes it.
        device.tap((Actor) field(hud.questsBar, "bkgImage"));
        assertNotNull(device.visible(AirportHudPanelQuestFullscreenDetails.class));
        device.back();
        AirportSingleQuestData quest = game.questsManager.getCurrentInnerQuest(false);
        assertEquals(1, quest.questSeqNum);
        // Lands each airplane that circles; served, it takes off by itself.
        com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding airstrip = match.getFirstBuildingOfType(com.altarex.airport.model.type.AirportBuildingType.AIRSTRIP);
        // Loops until getCurrentInnerQuest returns a different object, at most 600 times; every
        // tenth pass drags the first airplane waiting to land onto the airstrip.
        for (int i = 0; i < 600 && game.questsManager.getCurrentInnerQuest(false) == quest; i++) {
            if (i % 10 == 0) match.getAirplanesCache().stream()
                    .filter(plane -> plane.macroStateMachine.getState() == com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING)
                    .findFirst().ifPresent(plane -> device.dragWorld(plane, airstrip));
            device.play(10);
        }
        assertEquals(2, game.questsManager.getCurrentInnerQuest(false).questSeqNum);
        // Takeoffs reach the first quest's goal, and its reward appears under EARNINGS_QUEST in
        // today's report or, if the day turned meanwhile, in the last visible one; a null last
        // report counts as 0.
        assertTrue(match.getTotalCountOfTakeoffs() >= quest.questGoalValue);
        int questEarnings = com.altarex.airport.model.type.AirportReportGroup.EARNINGS_QUEST.ordinal();
        assertEquals("paid today or yesterday", quest.questRewardValue, match.currentReportDataBeingBuilt.groupData[questEarnings]
                + (match.lastVisibleReportData == null ? 0 : match.lastVisibleReportData.groupData[questEarnings]), 1f);
    }

    @Test
    public void eachNewDayOffersItsDayReport() {
        // 1250 play steps carry the match into day 1, so a finished day's report exists.
        device.play(1250);
        assertEquals(1, match.getCurrentDayIndex());
        // A day with takeoff earnings and no vulture shot lists no vulture earnings.
        match.lastVisibleReportData.groupData[AirportReportGroup.EARNINGS_TAKEOFF.ordinal()] = 150;
        device.tap((Actor) field(hud.currentDayReportButton, "postcardBkgImage"));
        AirportHudPanelDayReport report = device.visible(AirportHudPanelDayReport.class);
        assertNotNull(report);
        // dayReportElemList holds one element per report line, each naming its group in
        // elementGroupType.
        List<Object> lines = field(report, "dayReportElemList");
        assertTrue(lines.stream().anyMatch(line -> field(line, "elementGroupType") == AirportReportGroup.EARNINGS_TAKEOFF));
        assertFalse(lines.stream().anyMatch(line -> field(line, "elementGroupType") == AirportReportGroup.EARNINGS_KILL_VULTURE));
    }

    @Test
    public void aSandboxInDebtGetsALoanAtDayEndAndEndsPastTheLimit() {
        // Starting from -100, the day end grants a 1500 loan shown as a toast; -100 + 1500 = 1400,
        // which clears the 1000 checked, and 1800 is recorded to be paid back.
        match.currentCash = -100;
        device.play(1250);
        assertEquals(game.translationManager.getToastLoanGivenAutomatically(1500), device.toast());
        assertTrue(match.currentCash > 1000);
        assertEquals(1800, match.currentSandboxLoanToBePaid);
        assertNull(match.finished);

        // -7001 lies past the debt limit: five steps later the match is finished, its panel shows,
        // no sandbox match is left to continue, and back returns to the main menu.
        match.currentCash = -7001;
        device.play(5);
        assertNotNull(match.finished);
        assertNotNull(device.visible(AirportHudPanelMatchFinished.class));
        assertFalse(game.interMatchManager.hasOngoingMatchToContinue(com.altarex.airport.model.type.AirportMatchMode.SANDBOX_MATCH));
        device.back();
        device.frames(2);
        assertEquals(com.altarex.airport.model.type.AirportScreenType.MAIN_MENU, game.currentScreenType);
    }
}
