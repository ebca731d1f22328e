/*
 * Builds the main menu's top bar, spanning the screen width at 7.5% of its height and pinned to
 * the top edge. A player-name label sits at the left. The Play Games controls form a chain placed
 * right to left: login button and online icon at the right edge, a separator, achievements,
 * leaderboards, another separator, then logout. Each control is placed from the previous one's x,
 * so reordering the construction breaks the layout. Everything starts hidden. draw refreshes
 * visibility from the login state at most every 500 ms, then derives the separators and the
 * translucent background from the buttons on every frame.
 */
package com.altarex.airport.screen.others;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.screen.AirportScreenMainMenu;
import com.altarex.airport.util.AirportUtil;

public class AirportScreenMainMenuTopBar extends Group {

	private final AirportGame airportGame;
	private final AirportScreenMainMenu screenMainMenu;

	/**
	 * Time of the last visibility refresh in milliseconds; it starts at 0, so the first draw
	 * refreshes at once.
	 */
	private long lastUpdateButtonsVisibilitiesMs;

	private final Image bkgImage;

	private final Label leftPlayerNameLabel;
	private final Button rightBtnLogin;
	private final Image rightIconOnline;
	private final Image rightVertSeparator;
	private final Button centerBtnAchievements;
	private final Button centerBtnLeaderboards;
	private final Image leftVertSeparator;
	private final Button leftBtnLogout;

	public AirportScreenMainMenuTopBar(final AirportGame airportGame, final AirportScreenMainMenu screenMainMenu) {
		this.airportGame = airportGame;
		this.screenMainMenu = screenMainMenu;

		// The height is a share of the screen; a 1000-pixel-high screen gives a 75-pixel bar
		// placed at y = 925.
		setSize(screenMainMenu.getScreenWidth(), screenMainMenu.getScreenHeight() * 0.075f);
		setY(screenMainMenu.getScreenHeight() - getHeight());

		bkgImage = new Image(airportGame.texManager.commonWhiteSquare);
		// Color(int) reads RGBA8888, and the alpha is then overridden to 0.4 to make the bar
		// translucent.
		bkgImage.setColor(new Color(0x144970FF));
		bkgImage.getColor().a = 0.4f;
		bkgImage.setSize(getWidth(), getHeight());
		bkgImage.setTouchable(Touchable.disabled);
		addActor(bkgImage);

		// This initial text is hidden from the start and replaced by a translated greeting once a
		// player name is stored.
		leftPlayerNameLabel = new Label("Hi pilot42!", new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
		leftPlayerNameLabel.setColor(Color.WHITE);
		// The label takes the left third of the bar, starts 2% in and is vertically centered at
		// 80% of the bar height.
		leftPlayerNameLabel.setSize(0.33f * getWidth(), getHeight() * 0.80f);
		leftPlayerNameLabel.setX(0.02f * getWidth());
		leftPlayerNameLabel.setY(getHeight() * 0.5f - leftPlayerNameLabel.getHeight() * 0.5f);
		leftPlayerNameLabel.setAlignment(Align.left);
		airportGame.setLabelMaximumFontScale(leftPlayerNameLabel, 1.25f);
		leftPlayerNameLabel.setTouchable(Touchable.disabled);
		leftPlayerNameLabel.setVisible(false);
		addActor(leftPlayerNameLabel);

		final float rightBtnLoginHeight = getHeight() * 0.80f;
		// Every control is 80% of the bar height, with its width derived from the texture's aspect
		// ratio; a 75 bar gives a height of 60, and a ratio of 0.5 gives a width of 120. Region 0
		// is the up image and region 1 the pressed image.
		final float rightBtnLoginWidth = rightBtnLoginHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuTopBtnGpgLogin.get(0));
		rightBtnLogin = new Button(new TextureRegionDrawable(airportGame.texManager.mainMenuTopBtnGpgLogin.get(0)),
			new TextureRegionDrawable(airportGame.texManager.mainMenuTopBtnGpgLogin.get(1)));
		rightBtnLogin.setSize(rightBtnLoginWidth, rightBtnLoginHeight);
		// Placing x at 1.25 button widths from the right leaves a quarter-width margin; a 1000 bar
		// with a 120 button gives x = 850 and a right edge at 970.
		rightBtnLogin.setX(getWidth() - rightBtnLogin.getWidth() * 1.25f);
		rightBtnLogin.setY(getHeight() * 0.5f - rightBtnLogin.getHeight() * 0.5f);
		rightBtnLogin.addListener(new ClickListener() {
			@Override public void clicked(final InputEvent event, final float x, final float y) {
				airportGame.runtimeManager.loginToGooglePlayGames();
			}
		});
		addActor(rightBtnLogin);

		final float rightIconOnlineHeight = getHeight() * 0.80f;
		final float rightIconOnlineWidth = rightIconOnlineHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuTopBtnGpgOnlineIcon);
		rightIconOnline = new Image(airportGame.texManager.mainMenuTopBtnGpgOnlineIcon);
		rightIconOnline.setSize(rightIconOnlineWidth, rightIconOnlineHeight);
		// The online icon occupies the login button's spot; no state in the refresh shows both at
		// once.
		rightIconOnline.setX(getWidth() - rightIconOnline.getWidth() * 1.25f);
		rightIconOnline.setY(getHeight() * 0.5f - rightIconOnline.getHeight() * 0.5f);
		rightIconOnline.setTouchable(Touchable.disabled);
		addActor(rightIconOnline);

		final float rightVertSeparatorHeight = getHeight() * 0.80f;
		final float rightVertSeparatorWidth = rightVertSeparatorHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuTopBtnGpgVertSeparator);
		rightVertSeparator = new Image(airportGame.texManager.mainMenuTopBtnGpgVertSeparator);
		rightVertSeparator.setSize(rightVertSeparatorWidth, rightVertSeparatorHeight);
		// The separator is placed three of its own widths left of the online icon, which anchors
		// the rest of the chain.
		rightVertSeparator.setX(rightIconOnline.getX() - rightVertSeparator.getWidth() * 3);
		rightVertSeparator.setY(getHeight() * 0.5f - rightVertSeparator.getHeight() * 0.5f);
		addActor(rightVertSeparator);

		final float centerBtnAchievementsHeight = getHeight() * 0.80f;
		final float centerBtnAchievementsWidth = centerBtnAchievementsHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuTopBtnGpgAchievements.get(0));
		centerBtnAchievements = new Button(new TextureRegionDrawable(airportGame.texManager.mainMenuTopBtnGpgAchievements.get(0)),
			new TextureRegionDrawable(airportGame.texManager.mainMenuTopBtnGpgAchievements.get(1)));
		centerBtnAchievements.setSize(centerBtnAchievementsWidth, centerBtnAchievementsHeight);
		// Subtracting 1.45 button widths leaves a gap of 0.45 widths between the button's right
		// edge and the separator; the later controls use the same pattern with their own factors.
		centerBtnAchievements.setX(rightVertSeparator.getX() - centerBtnAchievements.getWidth() * 1.45f);
		centerBtnAchievements.setY(getHeight() * 0.5f - centerBtnAchievements.getHeight() * 0.5f);
		centerBtnAchievements.addListener(new ClickListener() {
			@Override public void clicked(final InputEvent event, final float x, final float y) {
				airportGame.runtimeManager.openGamesApiAchievementsPanel();
			}
		});
		addActor(centerBtnAchievements);

		final float centerBtnLeaderboardsHeight = getHeight() * 0.80f;
		final float centerBtnLeaderboardsWidth = centerBtnLeaderboardsHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuTopBtnGpgLeaderboards.get(0));
		centerBtnLeaderboards = new Button(new TextureRegionDrawable(airportGame.texManager.mainMenuTopBtnGpgLeaderboards.get(0)),
			new TextureRegionDrawable(airportGame.texManager.mainMenuTopBtnGpgLeaderboards.get(1)));
		centerBtnLeaderboards.setSize(centerBtnLeaderboardsWidth, centerBtnLeaderboardsHeight);
		centerBtnLeaderboards.setX(centerBtnAchievements.getX() - centerBtnLeaderboards.getWidth() * 1.40f);
		centerBtnLeaderboards.setY(getHeight() * 0.5f - centerBtnLeaderboards.getHeight() * 0.5f);
		centerBtnLeaderboards.addListener(new ClickListener() {
			@Override public void clicked(final InputEvent event, final float x, final float y) {
				airportGame.runtimeManager.openGamesApiLeaderboardPanel();
			}
		});
		addActor(centerBtnLeaderboards);

		final float leftVertSeparatorHeight = getHeight() * 0.80f;
		final float leftVertSeparatorWidth = leftVertSeparatorHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuTopBtnGpgVertSeparator);
		leftVertSeparator = new Image(airportGame.texManager.mainMenuTopBtnGpgVertSeparator);
		leftVertSeparator.setSize(leftVertSeparatorWidth, leftVertSeparatorHeight);
		leftVertSeparator.setX(centerBtnLeaderboards.getX() - leftVertSeparator.getWidth() * 4);
		leftVertSeparator.setY(getHeight() * 0.5f - leftVertSeparator.getHeight() * 0.5f);
		addActor(leftVertSeparator);

		final float leftBtnLogoutHeight = getHeight() * 0.80f;
		final float leftBtnLogoutWidth = leftBtnLogoutHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.mainMenuTopBtnGpgLogout.get(0));
		leftBtnLogout = new Button(new TextureRegionDrawable(airportGame.texManager.mainMenuTopBtnGpgLogout.get(0)),
			new TextureRegionDrawable(airportGame.texManager.mainMenuTopBtnGpgLogout.get(1)));
		leftBtnLogout.setSize(leftBtnLogoutWidth, leftBtnLogoutHeight);
		leftBtnLogout.setX(leftVertSeparator.getX() - leftBtnLogout.getWidth() * 1.40f);
		leftBtnLogout.setY(getHeight() * 0.5f - leftBtnLogout.getHeight() * 0.5f);
		leftBtnLogout.addListener(new ClickListener() {
			@Override public void clicked(final InputEvent event, final float x, final float y) {
				airportGame.runtimeManager.logoutFromGooglePlayGames();
			}
		});
		addActor(leftBtnLogout);

		//Initially all hidden.
		rightBtnLogin.setVisible(false);
		rightIconOnline.setVisible(false);
		rightVertSeparator.setVisible(false);
		centerBtnAchievements.setVisible(false);
		centerBtnLeaderboards.setVisible(false);
		leftVertSeparator.setVisible(false);
		leftBtnLogout.setVisible(false);

	}

	/**
	 * Visibility is refreshed after the children draw, so any change appears on the next frame.
	 * The separators and background are recomputed every frame from whatever the buttons currently
	 * show.
	 */
	@Override public void draw(final Batch batch, final float parentAlpha) {
		super.draw(batch, parentAlpha);

		updateButtonsVisibilitiesIfNeeded();

		//Separators and background follow the visibility of the buttons
		rightVertSeparator.setVisible(rightBtnLogin.isVisible() || rightIconOnline.isVisible());
		leftVertSeparator.setVisible(leftBtnLogout.isVisible());

		// The background appears only when the login button, the online icon or the logout button
		// is visible.
		bkgImage.setVisible(rightBtnLogin.isVisible() || rightIconOnline.isVisible() || leftBtnLogout.isVisible());
	}

	private void updateButtonsVisibilitiesIfNeeded() {
		// This throttles the refresh to once per 500 ms; with the last refresh at 1000, a call at
		// 1400 returns and a call at 1500 refreshes and records 1500.
		if (lastUpdateButtonsVisibilitiesMs + 500 <= System.currentTimeMillis()) {
			lastUpdateButtonsVisibilitiesMs = System.currentTimeMillis();
		}
		else {
			return;
		}

		// The bar is re-pinned on each refresh, so a change in screen height takes effect within
		// 500 ms.
		setY(screenMainMenu.getScreenHeight() - getHeight());

		// Without Play Games every button is hidden, while the name label keeps whatever
		// visibility it had.
		if (!airportGame.runtimeManager.hasGooglePlayGamesImplemented()) {
			rightBtnLogin.setVisible(false);
			rightIconOnline.setVisible(false);
			centerBtnAchievements.setVisible(false);
			centerBtnLeaderboards.setVisible(false);
			leftBtnLogout.setVisible(false);
		}
		else {

			// Only LOGGED_IN shows achievements, leaderboards and the name. Logout shows in
			// LOGGING_IN, LOGGED_IN and DISCONNECTED_RETRY_WHEN_POSSIBLE.
			switch (airportGame.gamesApiManager.getGooglePlayGamesLoginState()) {
				case LOADING_GAME:
					rightBtnLogin.setVisible(true);
					rightIconOnline.setVisible(false);
					centerBtnAchievements.setVisible(false);
					centerBtnLeaderboards.setVisible(false);
					leftBtnLogout.setVisible(false);
					leftPlayerNameLabel.setVisible(false);
					break;
				case DONT_WANT_TO_LOGIN:
					rightBtnLogin.setVisible(true);
					rightIconOnline.setVisible(false);
					centerBtnAchievements.setVisible(false);
					centerBtnLeaderboards.setVisible(false);
					leftBtnLogout.setVisible(false);
					leftPlayerNameLabel.setVisible(false);
					break;
				case LOGGING_IN:
					rightBtnLogin.setVisible(false);
					rightIconOnline.setVisible(true);
					centerBtnAchievements.setVisible(false);
					centerBtnLeaderboards.setVisible(false);
					leftBtnLogout.setVisible(true);
					leftPlayerNameLabel.setVisible(false);
					break;
				case FAILED_TO_LOGIN:
					rightBtnLogin.setVisible(true);
					rightIconOnline.setVisible(false);
					centerBtnAchievements.setVisible(false);
					centerBtnLeaderboards.setVisible(false);
					leftBtnLogout.setVisible(false);
					leftPlayerNameLabel.setVisible(false);
					break;
				case LOGGED_IN:
					rightBtnLogin.setVisible(false);
					rightIconOnline.setVisible(true);
					centerBtnAchievements.setVisible(true);
					centerBtnLeaderboards.setVisible(true);
					leftBtnLogout.setVisible(true);
					leftPlayerNameLabel.setVisible(true);
					break;
				case DISCONNECTED_RETRY_WHEN_POSSIBLE:
					rightBtnLogin.setVisible(true);
					rightIconOnline.setVisible(false);
					centerBtnAchievements.setVisible(false);
					centerBtnLeaderboards.setVisible(false);
					leftBtnLogout.setVisible(true);
					leftPlayerNameLabel.setVisible(false);
					break;
				// Any other state keeps the visibilities set by the previous refresh.
				default:
					//No visibility change for other states
			}

			// A stored name only updates the text and font scale; visibility still comes from the
			// switch. A null name hides the label even after LOGGED_IN made it visible.
			final String playerName = airportGame.prefsManager.getGamesApiPlayerName();
			if (playerName != null) {
				leftPlayerNameLabel.setText(airportGame.translationManager.getMatchTopBarGPGHelloPlayer(playerName));
				airportGame.setLabelMaximumFontScale(leftPlayerNameLabel, 1.25f);
			}
			else {
				leftPlayerNameLabel.setVisible(false);
			}
		}

	}

}
