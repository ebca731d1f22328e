/*
 * Builds the rate-game prompt as a two-button dialog with no image, using the translated RATE_GAME
 * title and body. The build method creates it and attaches the yes and no listeners; showing it is
 * left to the caller through showDialog.
 */
package com.altarex.airport.screen.others;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportDialogMessagesType;

public class AirportDialogRateGame extends AirportDialogTwoButtons {

	public AirportDialogRateGame(AirportGame airportGameParam, String titleString, String bodyString) {
		// A null image with a zero maximum height means no image is laid out.
		super(airportGameParam, titleString, bodyString, null, 00f);
	}

	public static AirportDialogRateGame build(AirportGame airportGame, ClickListener yesListener, ClickListener noListener) {

		final String dialogTitleText = airportGame.translationManager.getDialogTitleText(AirportDialogMessagesType.RATE_GAME);
		final String dialogBodyText = airportGame.translationManager.getDialogBodyText(AirportDialogMessagesType.RATE_GAME);

		AirportDialogRateGame rateDialog = new AirportDialogRateGame(airportGame, dialogTitleText, dialogBodyText);

		rateDialog.addYesNoButtons(yesListener, noListener);

		return rateDialog;
	}
}
