/*
 * Tests the billboard building in a sandbox match: the banner switch, full-screen and video ads
 * paying into the billboard earnings of the report being built, and when the first interstitial
 * shows after a panel is closed. The @Before method builds a billboard, selects it and opens its
 * panel, storing it in panel, which tapBlock and switchBanner read through reflection. Time-bound
 * cases move Robolectric's shadow system clock instead of waiting. Earnings are compared with the
 * match's own per-exhibition amounts, so the tests do not depend on the configured rates.
 */
package com.altarex.airport;

import com.altarex.airport.device.AirportDevice;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportReportGroup;
import com.altarex.airport.screen.match.panel.buildings.AirportHudPanelBuildingBillboard;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import static com.altarex.airport.device.AirportDevice.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AirportBillboardJobsTest {

    private final AirportDevice device = new AirportDevice(System.out);
    private AirportGame game;
    private AirportCurrentMatch match;
    private AirportHudPanelBuildingBillboard panel;

    @Before
    public void buildABillboardAndOpenItsPanel() {
        game = device.launchToMainMenu().game();
        device.startSandboxMatch(false);
        device.frames(30);
        match = game.currentMatch;
        // Enough cash for the billboard built on the next line.
        match.currentCash = 10000;
        AirportObjectBuilding billboard = device.build("buildButtonBillboard");
        device.tapWorld(billboard.getLastUpdateWorldPosCenterX(), billboard.getLastUpdateWorldPosCenterY());
        device.tap((Actor) field(billboard.getButtonGroup(), "buttonInfo"));
        panel = device.visible(AirportHudPanelBuildingBillboard.class);
    }

    private float billboardEarnings() {
        // The report's groupData is indexed by the group's ordinal.
        return match.currentReportDataBeingBuilt.groupData[AirportReportGroup.EARNINGS_BILLBOARD.ordinal()];
    }

    /**
     * Reads the nested actor part of the block field and taps it, then plays two frames so the tap
     * takes effect.
     */
    private void tapBlock(String block, String part) {
        device.tap((Actor) field(field(panel, block), part));
        device.frames(2);
    }

    /** The banner switch: its left half turns the banner on, its right half off. */
    private void switchBanner(boolean on) {
        // Only one of toggleOff and toggleOn is visible at a time, so the visible one receives the
        // tap.
        Actor off = field(field(panel, "bannerBlock"), "toggleOff");
        Actor toggle = off.isVisible() ? off : (Actor) field(field(panel, "bannerBlock"), "toggleOn");
        device.tapAt(toggle, on ? 0.25f : 0.75f, 0.5f);
        device.frames(2);
    }

    @Test
    public void theBannerSwitchHidesTheBannerUnlessCashIsNegative() {
        assertTrue(match.isBillboardBannerEnabled);
        switchBanner(false);
        assertFalse(match.isBillboardBannerEnabled);
        switchBanner(true);
        assertTrue(match.isBillboardBannerEnabled);

        // With negative cash the switch refuses to hide the banner and shows the no-money error as
        // a toast.
        match.currentCash = -10;
        switchBanner(false);
        assertTrue(match.isBillboardBannerEnabled);
        assertEquals(game.translationManager.getBillboardErrorNoMoneyToHideBanner(), device.toast());
    }

    @Test
    public void aFullScreenAdPaysOnlyOnceItsWaitIsOver() {
        // The first tap only starts the wait; nothing is paid yet.
        tapBlock("interstitialBlock", "actionButton");
        device.play(30);
        assertEquals(0, billboardEarnings(), 0.01f);

        // Eleven minutes later the same button shows the ad, which closes the panel and pays one
        // exhibition.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11));
        device.play(30);
        device.tap((Actor) field(field(panel, "interstitialBlock"), "actionButton"));
        device.play(30);
        assertNull(device.visible(AirportHudPanelBuildingBillboard.class));
        assertEquals(match.getModifiedInterstitialMoneyPerExhibition(), billboardEarnings(), 0.01f);
    }

    @Test
    public void aWatchedVideoPaysItsReward() {
        // A watched video pays straight away: earnings equal one video exhibition.
        device.play(30);
        tapBlock("videoBlock", "actionButton");
        device.play(30);
        assertEquals(match.getModifiedVideoMoneyPerExhibition(), billboardEarnings(), 0.01f);
    }

    @Test
    public void aMatchShowsTheBannerAndClosingAPanelShowsTheFirstInterstitialFiveMinutesAfterTheStart() {
        device.back();
        device.play(30);
        // The banner is the ads runtime's private view, read through reflection.
        android.view.View banner = field(game.runtimeManager.getAdsRuntime(), "admobBannerView");
        assertEquals(android.view.View.VISIBLE, banner.getVisibility());

        long lastShown = game.adsManager.lastShownInterstitialMs;
        // 299.5 s after resume shows no interstitial and 300.5 s does, so the first one is due
        // once 300000 ms, five minutes, have passed.
        closeAPanelAt(game.lastResumedAppMs + 299_500);
        assertEquals(lastShown, game.adsManager.lastShownInterstitialMs);
        closeAPanelAt(game.lastResumedAppMs + 300_500);
        assertTrue(game.adsManager.lastShownInterstitialMs > lastShown);
    }

    /** Closes a panel when the device clock reads the given time (the app started at lastResumedAppMs). */
    private void closeAPanelAt(long deviceMs) {
        // Advances by the gap between the target and the clock, e.g. a clock at lastResumedAppMs +
        // 1000 and a target of lastResumedAppMs + 299500 moves it 298500 ms.
        ShadowSystemClock.advanceBy(Duration.ofMillis(deviceMs - org.robolectric.shadows.ShadowSystem.currentTimeMillis()));
        // Opening the overall stats panel and closing it with back is the panel close that can
        // bring up the interstitial.
        game.getCurrentScreenMatch().hud.showPanelOverallStats();
        device.back();
        device.play(30);
    }
}
