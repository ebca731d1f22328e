/*
 * Builds a panel that offers to upload a photo of the current airport, showing an icon, a
 * separator, a congratulation text that includes the day number, and an upload button. The button
 * is shown only if the Google Play Games login state is LOGGED_IN when the panel is built;
 * otherwise a message label takes its place. On click the login state is checked again: if not
 * logged in, a failure toast is shown; if logged in, the upload is started, a success toast is
 * shown and the panel closes.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportGooglePlayGamesLoginState;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.others.AirportButtonWithText;
import com.altarex.airport.screen.others.AirportOnClickHandler;
import com.altarex.airport.screen.others.AirportTitleBlueWithBackground;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPanelUploadPhotoAirport extends AirportHudPanel {

	/**
	 * This field initializer runs after the super constructor, so getHeight() already returns the
	 * panel's height; the constructor then adds the title to the panel.
	 */
	private final AirportTitleBlueWithBackground topBlockTitle = new AirportTitleBlueWithBackground(
			airportGame, screenMatch, airportGame.translationManager.getPanelUploadPhotoTitle(), 0, getHeight());

	public AirportHudPanelUploadPhotoAirport(AirportScreenMatchHud screenMatchHud, AirportScreenMatch screenMatchParam) {
		super(screenMatchHud, screenMatchParam, AirportHudPanelType.UPLOAD_PHOTO);
		addActor(topBlockTitle);

		// The day number falls back to 10 when there is no current match; otherwise the zero-based
		// day index is shifted by one, so index 9 gives day 10.
		int dayNumber = 10;
		if (airportGame.currentMatch != null) {
			dayNumber = airportGame.currentMatch.getCurrentDayIndex() + 1;
		}

		//add image
		Image uploadIcon = new Image(airportGame.texManager.getUploadPanelDataPack().uploadPhotoIcon);
		// The icon is a square, 24% of the panel width on each side, centred horizontally and
		// centred at 70% of the panel height.
		uploadIcon.setSize(getWidth() * 0.24f, getWidth() * 0.24f);
		uploadIcon.setX(getWidth() * 0.5f - uploadIcon.getWidth() * 0.5f);
		uploadIcon.setY(getHeight() * 0.70f - uploadIcon.getHeight() * 0.5f);
		addActor(uploadIcon);

		//horizontal separator
		Image horizSep = new Image(airportGame.texManager.matchHudHorizSeparator);
		horizSep.setSize(getWidth() * 0.3f, getWidth() * 0.01f);
		horizSep.setX(getWidth() * 0.5f - horizSep.getWidth() * 0.5f);
		// The separator is placed 2.5 of its own heights below the icon's bottom edge.
		horizSep.setY(uploadIcon.getY() - horizSep.getHeight() * 2.5f);
		addActor(horizSep);

		Label.LabelStyle congratsTextLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE);
		Label congratsLabel = new Label(airportGame.translationManager.getUploadPhotoCongratsDay10(dayNumber), congratsTextLabelStyle);
		congratsLabel.setSize(getWidth() * 0.8f, getHeight() * 0.3f);
		congratsLabel.setX(getWidth() * 0.5f - congratsLabel.getWidth() * 0.5f);
		congratsLabel.setY(getHeight() * 0.4f - congratsLabel.getHeight() * 0.5f);
		congratsLabel.setAlignment(Align.center);
		congratsLabel.setWrap(true);
		congratsLabel.setFontScale(airportGame.baseFontScale * 1.25f);
		addActor(congratsLabel);

		//add buttons
		float buttonWidth = getWidth() * 0.5f;
		// The button height comes from the first button texture's aspect ratio, so the button
		// keeps that texture's proportions at half the panel width.
		float buttonHeight = buttonWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.commonNewTextButton.get(0));
		AirportButtonWithText btnUploadPhoto = new AirportButtonWithText(
				airportGame.translationManager.getPanelUploadPhotoButtonText(), null, airportGame.texManager.commonNewTextButton,
				buttonWidth, buttonHeight,
				0.8f, 0.8f, airportGame.texManager.fontLargeBold, 0.5f, 0.5f, 0.5f);
		btnUploadPhoto.setX(getWidth() * 0.5f - btnUploadPhoto.getWidth() * 0.5f);
		btnUploadPhoto.setY(getHeight() * 0.18f - btnUploadPhoto.getHeight() * 0.5f);
		btnUploadPhoto.setClickHandler(new AirportOnClickHandler() {
			@Override
			public void handleClick() {
				airportGame.soundManager.playButtonSound();
				// The login state is checked again on click because the button's visibility
				// reflects only the state at construction time.
				if (airportGame.gamesApiManager.getGooglePlayGamesLoginState() != AirportGooglePlayGamesLoginState.LOGGED_IN) {
					airportGame.showToast(airportGame.translationManager.getPanelUploadFailedToastNotLoggedInToGPG());
				} else {
					airportGame.photoShareManager.uploadPhotoOfCurrentAirport();
					// The success toast is shown right after the upload call returns, and then the
					// panel closes itself.
					airportGame.showToast(airportGame.translationManager.getPanelUploadPhotoSuccess());
					closePanel();
				}
			}
		});
		AirportGame.getInstance().setLabelMaximumFontScale(btnUploadPhoto.refLabel, 1.1f);
		addActor(btnUploadPhoto);

		if (airportGame.gamesApiManager.getGooglePlayGamesLoginState() == AirportGooglePlayGamesLoginState.LOGGED_IN) {
			btnUploadPhoto.setVisible(true);
		} else {
			btnUploadPhoto.setVisible(false);
			Label notLoggedInOnGPGLabel = new Label(airportGame.translationManager.getUploadPhotoErrorNeedsGPG(),
					new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
			// The message label is wider than the button (85% against 50% of the panel width) and
			// has the button's height, and it is centred on the button's centre point.
			notLoggedInOnGPGLabel.setSize(getWidth() * 0.85f, buttonHeight);
			notLoggedInOnGPGLabel.setX(btnUploadPhoto.getX() + btnUploadPhoto.getWidth() * 0.5f - notLoggedInOnGPGLabel.getWidth() * 0.5f);
			notLoggedInOnGPGLabel.setY(btnUploadPhoto.getY() + btnUploadPhoto.getHeight() * 0.5f - notLoggedInOnGPGLabel.getHeight() * 0.5f);
			notLoggedInOnGPGLabel.setAlignment(Align.center);
			airportGame.setLabelMaximumFontScale(notLoggedInOnGPGLabel, 1.2f);
			addActor(notLoggedInOnGPGLabel);
		}
	}
}
