/*
 * Exercises the parts of the game that reach outside services: the match server, Google Play Games
 * sign-in, events and achievements, Firebase airport uploads, in-app billing and image sharing.
 * Each test launches to the main menu and then either watches what the app sends out (server
 * requests, started intents, event counts, database nodes) or first replaces a collaborator, as
 * the billing test does through a private field. The server test sets a system property before
 * building its own device and clears it in a finally block, so later tests start without it.
 */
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
        // The property must be set before a device is built, so this test creates its own device
        // instead of using the field.
        GamesApiServerStandIn server = new GamesApiServerStandIn();
        System.setProperty("airport.serverApiUrl", server.url());
        AirportDevice device = new AirportDevice(System.out);
        try {
            game = device.launchToMainMenu().game();
            device.startSandboxMatch(false);
            // The match start is the first request received; its matchSeqNum parameter equals the
            // running match's.
            device.waitUntil(() -> server.received().size() == 1, 10);
            assertEquals("CmdAirportMatchStarted", server.received().get(0).cmdName);
            assertEquals(game.currentMatch.matchSeqNum, server.received().get(0).params.getInt("matchSeqNum"));

            game.currentMatch.currentScore = 321;
            // Cash of -7001 ends the match within five play steps, which sends
            // CmdAirportMatchFinished with the score just set and level 1.
            game.currentMatch.currentCash = -7001;
            device.play(5);
            device.waitUntil(() -> server.received().size() == 2, 10);
            assertEquals("CmdAirportMatchFinished", server.received().get(1).cmdName);
            assertEquals(321, server.received().get(1).params.getInt("totalScore"));
            assertEquals(1, server.received().get(1).params.getInt("levelNumber"));
        } finally {
            // Runs whether or not the assertions pass, so neither the property nor the server
            // outlasts this test.
            System.clearProperty("airport.serverApiUrl");
            server.stop();
        }
    }

    @Test
    public void playGamesSignsInAndOutAndOpensAchievementsAndLeaderboards() {
        game = device.launchToMainMenu().game();
        device.frames(10);
        // The app is signed in after launch and ten frames, with no tap.
        assertEquals(AirportGooglePlayGamesLoginState.LOGGED_IN, game.gamesApiManager.getGooglePlayGamesLoginState());
        AirportScreenMainMenuTopBar strip = device.visible(AirportScreenMainMenuTopBar.class);
        device.tap((Actor) field(strip, "centerBtnAchievements"));
        // getNextStartedActivity takes the recorded intent off Robolectric's list, so the second
        // check sees only the leaderboards intent.
        Intent panel = shadowOf(device.activity).getNextStartedActivity();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", panel.getAction());
        device.tap((Actor) field(strip, "centerBtnLeaderboards"));
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(device.activity).getNextStartedActivity().getAction());

        // Logging out leaves a state other than LOGGED_IN and shows rightBtnLogin; tapping it
        // signs in again within ten frames.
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
        // Starting a sandbox match raises the started-match event count to at least one.
        assertTrue(Games.Events.getCount(device.activity.getString(R.string.event_started_new_match_sandbox)) >= 1);
        // Adds 30000 cash as takeoff income; after ten play steps the 20 000 cash achievement is
        // unlocked.
        game.currentMatch.increaseCashByType(30000, AirportCashTransactionType.POS_AIRPLANE_TAKEOFF, 0, 0);
        device.play(10);
        assertTrue(Games.Achievements.isUnlocked(device.activity.getString(R.string.achievement_20_000_cash)));
    }

    @Test
    public void aHardcoreStartIsReportedAsAHardcoreStartNotALostLife() {
        game = device.launchToMainMenu().game();
        device.frames(10);
        // Unlocking hardcore lets the right arrow select it, so the start that follows begins a
        // hardcore match.
        game.prefsManager.setUnlockedHardcoreMode();
        device.tap((Actor) field(device.screen(), "gameModeRightBtn"));
        // Counts are read before the start, so the test checks the change: hardcore starts go up
        // by exactly one and lost lives stay the same.
        long starts = Games.Events.getCount(device.activity.getString(R.string.event_started_new_match_hardcore));
        long lostLives = Games.Events.getCount(device.activity.getString(R.string.event_lost_life_hardcore));
        device.startSandboxMatch(false);
        device.frames(5);
        assertEquals(starts + 1, Games.Events.getCount(device.activity.getString(R.string.event_started_new_match_hardcore)));
        assertEquals(lostLives, Games.Events.getCount(device.activity.getString(R.string.event_lost_life_hardcore)));
    }

    @Test
    public void anUploadedAirportCanBeVisitedAndAnEmptyGroupSaysSo() {
        game = device.launchToMainMenu().game();
        device.frames(10);
        device.startSandboxMatch(false);
        device.play(250);
        int buildings = game.currentMatch.getBuildingsCache().size();
        // Sets currentTimeTicks to 9 * 2400 - 40 and plays 40 steps, after which the upload
        // offer's button is expected on screen for the tap below.
        game.currentMatch.currentTimeTicks = 9 * 2400 - 40;
        device.play(40);
        device.tapButton(game.translationManager.getPanelUploadPhotoButtonText());
        device.frames(2);
        // Reads back the first 15 entries under airports/SANDBOX_10; the listener stores the
        // local_player entry's data string in uploaded, which must be set after one frame.
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("airports").child("SANDBOX_10").limitToFirst(15)
                .addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                        uploaded = snapshot.child("local_player").child("data").getValue(String.class);
                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {
                    }
                });
        device.frames(1);
        assertNotNull(uploaded);

        game.setCurrentScreen(AirportScreenType.MAIN_MENU);
        device.frames(2);
        // Two right taps reach the visit mode; visiting loads the uploaded airport as a
        // VIEW_AIRPORT match with the same building count it was uploaded with.
        device.tap((Actor) field(device.screen(), "gameModeRightBtn"));
        device.tap((Actor) field(device.screen(), "gameModeRightBtn"));
        device.tapButton(game.translationManager.getMainMenuVisitButton());
        device.frames(5);
        assertEquals(AirportScreenType.MATCH, game.currentScreenType);
        assertEquals(com.altarex.airport.model.type.AirportMatchMode.VIEW_AIRPORT, game.currentMatch.matchMode);
        device.frames(10);
        assertEquals(buildings, game.currentMatch.getBuildingsCache().size());

        // Moving to the next difficulty group finds no airports and shows the download error
        // toast.
        device.tap((Actor) field(game.getCurrentScreenMatch().hud.visitingBottomBar, "btnRightArrowDifficulty"));
        device.frames(40);
        assertEquals(game.translationManager.getErrorDownloadingAirportsTryAgain(), device.toast());
    }

    /**
     * Written by the database listener above and read after one frame; it stays null if the
     * callback never runs.
     */
    private String uploaded;

    /** A purchase the test sets as paid: the store's side of it, as the billing library reports it. */
    private static final class PaidPurchase extends com.anjlab.android.iab.v3.BillingProcessor {
        /**
         * PaidPurchase reports the small diamonds pack as bought until it is consumed once, and
         * isInitialized returns true so the app sees billing as ready; this flag is cleared by the
         * first successful consume, so a second consume returns false.
         */
        private boolean owned = true;

        PaidPurchase(android.content.Context context, IBillingHandler handler) {
            super(context, "test-only", handler);
        }

        @Override
        public boolean isInitialized() {
            return true;
        }

        @Override
        public boolean isPurchased(String productId) {
            // True only for this one product id, and only until it is consumed.
            return owned && productId.equals("airport_buy_diamonds_pack_small");
        }

        /**
         * Returns whether the pack was owned, then marks it as consumed.
         */
        @Override
        public boolean consumePurchase(String productId) {
            boolean consumed = isPurchased(productId);
            if (consumed) owned = false;
            return consumed;
        }
    }

    @Test
    public void theGemShopBuysNothingUnpaidAndCreditsAPaidPackOnce() {
        game = device.launchToMainMenu().game();
        device.startSandboxMatch(false);
        device.frames(5);
        int gems = game.gemsManager.getCountOfGems();
        // A tap at 0.45 of the top bar's width opens the gem shop.
        device.tapAt(field(game.getCurrentScreenMatch().hud.topBar, "bkgImage"), 0.45f, 0.3f);
        com.altarex.airport.screen.match.panel.AirportHudPanelGemsShop shop = device.visible(com.altarex.airport.screen.match.panel.AirportHudPanelGemsShop.class);
        assertNotNull(shop);
        // With the real billing object, tapping buy on the small pack changes no gems.
        device.tap((Actor) field(field(shop, "packSmallGroup"), "btnBuy"));
        device.frames(5);
        assertEquals(gems, game.gemsManager.getCountOfGems());

        com.altarex.airport.managers.AirportIapRuntimeImplAndroid billing = (com.altarex.airport.managers.AirportIapRuntimeImplAndroid) game.runtimeManager.getIapRuntime();
        // Replaces the runtime's private bp field with PaidPurchase, with the runtime as its
        // handler; after the switch to the main menu the pack is credited as 100 gems within ten
        // frames, and 700 more frames add nothing because the purchase was consumed.
        org.robolectric.util.ReflectionHelpers.setField(billing, "bp", new PaidPurchase(device.activity, billing));
        game.setCurrentScreen(AirportScreenType.MAIN_MENU);
        device.frames(10);
        assertEquals(gems + 100, game.gemsManager.getCountOfGems());
        device.frames(700);
        assertEquals(gems + 100, game.gemsManager.getCountOfGems());
    }

    @Test
    public void aPictureIsSharedToAnInstalledAppOnly() throws Exception {
        // Registers a package named com.whatsapp with Robolectric's package manager, so the app
        // finds it installed.
        android.content.pm.PackageInfo whatsapp = new android.content.pm.PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        game = device.launchToMainMenu().game();
        java.io.File picture = new java.io.File(device.activity.getFilesDir(), "airport.png");
        // A one-byte file is enough, because only the intent built around it is checked.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1});
        com.badlogic.gdx.files.FileHandle file = new com.badlogic.gdx.files.FileHandle(picture);

        assertFalse(game.runtimeManager.hasTwitterShareImplemented());
        // hasTwitterShareImplemented is false, so this call starts no activity.
        game.runtimeManager.shareScoreOnTwitter(file);
        assertEquals(null, shadowOf(device.activity).getNextStartedActivity());

        assertTrue(game.runtimeManager.hasWhatsappShareImplemented());
        game.runtimeManager.shareScoreOnWhatsapp(file);
        // The started intent is a chooser that wraps the real share intent in EXTRA_INTENT; the
        // inner intent sends a PNG to the installed package.
        Intent chooser = shadowOf(device.activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals("image/png", share.getType());
    }
}
