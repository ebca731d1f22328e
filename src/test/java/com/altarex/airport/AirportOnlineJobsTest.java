package com.altarex.airport;

import android.content.Intent;
import com.altarex.airport.device.AirportDevice;
import com.altarex.airport.model.type.AirportCashTransactionType;
import com.altarex.airport.model.type.AirportGooglePlayGamesLoginState;
import com.altarex.airport.model.type.AirportScreenType;
import com.altarex.airport.screen.others.AirportScreenMainMenuTopBar;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.android.gms.games.Games;
import gamesapi.GamesApiServerStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.altarex.airport.device.AirportDevice.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AirportOnlineJobsTest {

    private final AirportDevice device = new AirportDevice(System.out);
    private AirportGame game;

    @Test
    public void theServerHearsWhenAMatchStartsAndWhenItIsLost() throws Exception {
        GamesApiServerStandIn server = new GamesApiServerStandIn();
        System.setProperty("airport.serverApiUrl", server.url());
        AirportDevice device = new AirportDevice(System.out);
        try {
            game = device.launchToMainMenu().game();
            device.startSandboxMatch(false);
            device.waitUntil(() -> server.received().size() == 1, 10);
            assertEquals("CmdAirportMatchStarted", server.received().get(0).cmdName);
            assertEquals(game.currentMatch.matchSeqNum, server.received().get(0).params.getInt("matchSeqNum"));

            game.currentMatch.currentScore = 321;
            game.currentMatch.currentCash = -7001;
            device.play(5);
            device.waitUntil(() -> server.received().size() == 2, 10);
            assertEquals("CmdAirportMatchFinished", server.received().get(1).cmdName);
            assertEquals(321, server.received().get(1).params.getInt("totalScore"));
            assertEquals(1, server.received().get(1).params.getInt("levelNumber"));
        } finally {
            System.clearProperty("airport.serverApiUrl");
            server.stop();
        }
    }

    @Test
    public void playGamesSignsInAndOutAndOpensAchievementsAndLeaderboards() {
        game = device.launchToMainMenu().game();
        device.frames(10);
        assertEquals(AirportGooglePlayGamesLoginState.LOGGED_IN, game.gamesApiManager.getGooglePlayGamesLoginState());
        AirportScreenMainMenuTopBar strip = device.visible(AirportScreenMainMenuTopBar.class);
        device.tap((Actor) field(strip, "centerBtnAchievements"));
        Intent panel = shadowOf(device.activity).getNextStartedActivity();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", panel.getAction());
        device.tap((Actor) field(strip, "centerBtnLeaderboards"));
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(device.activity).getNextStartedActivity().getAction());

        device.tap((Actor) field(strip, "leftBtnLogout"));
        device.frames(10);
        assertTrue(game.gamesApiManager.getGooglePlayGamesLoginState() != AirportGooglePlayGamesLoginState.LOGGED_IN);
        Actor login = field(strip, "rightBtnLogin");
        assertTrue(login.isVisible());
        device.tap(login);
        device.frames(10);
        assertEquals(AirportGooglePlayGamesLoginState.LOGGED_IN, game.gamesApiManager.getGooglePlayGamesLoginState());
    }

    @Test
    public void achievementsAndEventsAreReportedWhileSignedIn() {
        game = device.launchToMainMenu().game();
        device.frames(10);
        device.startSandboxMatch(false);
        device.frames(5);
        assertTrue(Games.Events.getCount(device.activity.getString(R.string.event_started_new_match_sandbox)) >= 1);
        game.currentMatch.increaseCashByType(30000, AirportCashTransactionType.POS_AIRPLANE_TAKEOFF, 0, 0);
        device.play(10);
        assertTrue(Games.Achievements.isUnlocked(device.activity.getString(R.string.achievement_20_000_cash)));
    }
}
