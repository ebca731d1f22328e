/*
 * Acts as the base for modal dialogs: a full-screen Group with a dark translucent overlay and a
 * centred background image that subclasses lay their content on. The constructor starts use of the
 * GLOBAL_DIALOG texture pack, and hideDialog finishes it. Only one dialog is shown at a time,
 * tracked in the static AirportGame.currentShownDialog. showDialog hides any other dialog, removes
 * this one from the stage if it is already shown, and then adds it on top. hideDialog removes the
 * dialog and clears the static only when this dialog is the one recorded there.
 */
package com.altarex.airport.screen.others;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportTexturePackType;
import com.altarex.airport.screen.AirportBaseScreen;
import com.altarex.airport.util.AirportUtil;

public abstract class AirportDialogBase extends Group {

	protected final AirportGame airportGame;
	protected final AirportBaseScreen parentScreen;

	protected final Image dialogBkg;

	public AirportDialogBase(AirportGame airportGameParam, AirportBaseScreen parent) {

		this.airportGame = airportGameParam;

		this.parentScreen = parent;

		// Paired with finishedUseOfTexturePack in hideDialog, so each dialog built should
		// eventually be hidden.
		airportGame.texManager.startUseOfTexturePack(AirportTexturePackType.GLOBAL_DIALOG);

		final float screenWidth = parent.getScreenWidth();
		final float screenHeight = parent.getScreenHeight();

		setSize(screenWidth, screenHeight);

		final Image bkgDarkImage = new Image(airportGameParam.texManager.commonWhiteSquare);
		// The overlay is 1.1 times the screen and centred, leaving a 5% margin past each edge. For
		// a 1000-wide screen it is 1100 wide at x = -550 + 500 = -50.
		bkgDarkImage.setSize(screenWidth * 1.1f, screenHeight * 1.1f);
		bkgDarkImage.setPosition(-bkgDarkImage.getWidth() / 2f + getWidth() / 2f, -bkgDarkImage.getHeight() / 2f + getHeight() / 2f);
		bkgDarkImage.setColor(0f, 0f, 0f, 0.85f);
		addActor(bkgDarkImage);

		final TextureAtlas.AtlasRegion bkgTex = airportGameParam.texManager.getDialogDataPack().dialogBkg;

		// The background spans 80% of the screen width, its height follows the texture's aspect
		// ratio, and it is centred on both axes.
		final float bkgImageWidth = 0.8f * getWidth();
		final float bkgImageHeight = bkgImageWidth * AirportUtil.getHeightToWidthRatio(bkgTex);

		this.dialogBkg = new Image(bkgTex);
		this.dialogBkg.setSize(bkgImageWidth, bkgImageHeight);
		this.dialogBkg.setX(getWidth() * 0.5f - bkgImageWidth / 2f);
		this.dialogBkg.setY(getHeight() * 0.5f - bkgImageHeight / 2f);
		addActor(this.dialogBkg);
	}

	public AirportDialogBase showDialog(Stage mainStage) {

		if (AirportGame.currentShownDialog != null && AirportGame.currentShownDialog != this) {
			AirportGame.currentShownDialog.hideDialog();
		}
		// If this dialog is already the current one, it is removed here and added back below; if
		// another dialog's hideDialog already cleared the static, this call does nothing.
		hidePreviouslyShownDialog();

		mainStage.addActor(this);
		// The high z-index keeps the dialog above the stage's other actors.
		setZIndex(999);

		AirportGame.currentShownDialog = this;
		setVisible(true);

		return this;
	}

	private void hidePreviouslyShownDialog() {

		if (AirportGame.currentShownDialog != null) {
			AirportGame.currentShownDialog.setVisible(false);
			AirportGame.currentShownDialog.remove();
			AirportGame.currentShownDialog = null;
		}
	}

	public void hideDialog() {
		setVisible(false);
		dialogBkg.setVisible(false);
		if (AirportGame.currentShownDialog == this) {
			hidePreviouslyShownDialog();
		}

		airportGame.texManager.finishedUseOfTexturePack(AirportTexturePackType.GLOBAL_DIALOG);
	}
}
