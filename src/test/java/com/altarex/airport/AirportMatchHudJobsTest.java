/*
 * Checks the HUD of a sandbox match: which panel or toast each horizontal zone of the top bar
 * opens, how the flow slider turns a tap position into a percentage, and how holding an
 * active-effect icon shows its description. The @Before method launches to the menu, starts a
 * sandbox match, runs 30 frames and stores the game, match and HUD, so each test taps against that
 * HUD in the order it needs.
 */
package com.altarex.airport;

import android.view.MotionEvent;
import com.altarex.airport.device.AirportDevice;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.match.hudbars.AirportHudActiveEffectSafetyIcon;
import com.altarex.airport.screen.match.panel.AirportHudPanelDayReport;
import com.altarex.airport.screen.match.panel.AirportHudPanelExpandTerrain;
import com.altarex.airport.screen.match.panel.AirportHudPanelOverallStats;
import com.altarex.airport.screen.match.panel.AirportHudPanelSettings;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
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
public class AirportMatchHudJobsTest {

    private final AirportDevice device = new AirportDevice(System.out);
    private AirportGame game;
    private AirportCurrentMatch match;
    private AirportScreenMatchHud hud;

    @Before
    public void startSandboxMatch() {
        game = device.launchToMainMenu().game();
        device.startSandboxMatch(false);
        device.frames(30);
        match = game.currentMatch;
        hud = game.getCurrentScreenMatch().hud;
    }

    /**
     * Taps the top bar background at fractionX of its width and 30% of its height; only fractionX
     * picks the zone, for example 0.1 opens terrain expansion and 0.95 opens settings.
     */
    private void tapTopBar(float fractionX) {
        device.tapAt(field(hud.topBar, "bkgImage"), fractionX, 0.3f);
    }

    @Test
    public void topBarZonesOpenTheirPanels() {
        tapTopBar(0.1f);
        assertNotNull(device.visible(AirportHudPanelExpandTerrain.class));
        device.back();
        tapTopBar(0.3f);
        // In sandbox the lives zone answers with a toast instead of a panel.
        assertEquals(game.translationManager.getTopBarClickedLivesOnSandboxMode(), device.toast());
        tapTopBar(0.6f);
        assertNotNull(device.visible(AirportHudPanelOverallStats.class));
        device.back();
        tapTopBar(0.8f);
        // The day report zone opens nothing until a day has ended.
        assertNull("no day report on the first day", device.visible(AirportHudPanelDayReport.class));
        tapTopBar(0.95f);
        assertNotNull(device.visible(AirportHudPanelSettings.class));
        device.back();
        device.tap((Actor) field(hud.topBar, "btnSettings"));
        assertNotNull(device.visible(AirportHudPanelSettings.class));
    }

    @Test
    public void flowSliderSetsTheSandboxFlowInStepsOfFiveFromFiftyTo125() {
        Actor slider = field(hud.topFlowSlider, "flowSliderBkg");
        // The far left end gives the minimum of 50 and the far right the maximum of 125; the
        // middle gives a value between them that is a multiple of five.
        device.tapAt(slider, 0.02f, 0.5f);
        assertEquals(50, match.currentSandboxModeFlowSliderPercent);
        device.tapAt(slider, 0.98f, 0.5f);
        assertEquals(125, match.currentSandboxModeFlowSliderPercent);
        device.tapAt(slider, 0.5f, 0.5f);
        assertEquals(0, match.currentSandboxModeFlowSliderPercent % 5);
        assertTrue(match.currentSandboxModeFlowSliderPercent > 50 && match.currentSandboxModeFlowSliderPercent < 125);

        device.frames(20);
        // Shows the lives toast and then moves the slider; five frames later the toast container
        // still sits at x 0 within one pixel, so the slider change does not push the earlier toast
        // away.
        tapTopBar(0.3f);
        device.tapAt(slider, 0.02f, 0.5f);
        device.frames(5);
        assertEquals("the toast shown before the slider moved is on screen", 0, device.screen().toastContainer.getX(), 1);
    }

    @Test
    public void holdingAnActiveEffectShowsItsDescriptionUntilReleased() {
        AirportHudActiveEffectSafetyIcon icon = device.visible(AirportHudActiveEffectSafetyIcon.class);
        // Centre of the icon in screen coordinates, so the raw down and up events land on it.
        Vector2 centre = device.screen().mainStage.stageToScreenCoordinates(icon.localToStageCoordinates(new Vector2(icon.getWidth() / 2, icon.getHeight() / 2)));
        Actor overlay = field(hud.activePostcardsBar, "postcardInfoOverlayGroup");
        // The overlay stays visible while the finger is down and hides within two frames of the up
        // event.
        device.touch(MotionEvent.ACTION_DOWN, centre.x, centre.y);
        device.frames(10);
        assertTrue(overlay.isVisible());
        device.touch(MotionEvent.ACTION_UP, centre.x, centre.y);
        device.frames(2);
        assertFalse(overlay.isVisible());
    }
}
