/*
 * Base for full-screen HUD modal panels. Each panel fills the screen width and the height left
 * after the banner, and is anchored to the top of the screen. The constructor adds a close button
 * and starts using the panel type's texture pack if it has one. Closing goes from the button or
 * back press to closePanel, which hands off to the HUD. onPanelClosed runs the subclass hook,
 * releases the texture pack, plays a sound and, for every type but SETTINGS, notifies the HUD.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;

public abstract class AirportHudPanel extends Group {

	public final AirportHudPanelType panelType;
	protected final AirportGame airportGame;
	public final AirportScreenMatch screenMatch;
	public final AirportScreenMatchHud screenMatchHud;

	protected final Button btnClosePanel;

	public AirportHudPanel(AirportScreenMatchHud screenMatchHud, AirportScreenMatch screenMatch, AirportHudPanelType panelType) {

		this.panelType = panelType;
		this.airportGame = AirportGame.getInstance();
		this.screenMatch = screenMatch;
		this.screenMatchHud = screenMatchHud;

		setSize(this.screenMatch.getScreenWidth(), this.screenMatch.getScreenHeightWithoutBanner());
		// Puts the panel's top at the top of the screen and leaves the banner strip at the bottom.
		// For example, a screen 1920 high with 1800 usable gives y 120.
		setY(this.screenMatch.getScreenHeight() - getHeight());

		btnClosePanel = new Button(
				new TextureRegionDrawable(airportGame.texManager.commonNewBtnClosePanel.get(0))
				, new TextureRegionDrawable(airportGame.texManager.commonNewBtnClosePanel.get(1)));
		// A square button 12% of the panel width, with its top on the panel's top and its right
		// edge inset by 0.22 of its width.
		btnClosePanel.setSize(this.getWidth() * 0.12f, this.getWidth() * 0.12f);
		btnClosePanel.setPosition(this.getWidth() - btnClosePanel.getWidth() * 1.22f, this.getHeight() - btnClosePanel.getHeight() * 1f);
		btnClosePanel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				airportGame.soundManager.playButtonSound();
				closePanel();
			}
		});
		addActor(btnClosePanel);

		// Paired with finishUseOfTexturePack in onPanelClosed, so each constructed panel has to
		// pass through onPanelClosed to balance this call.
		startUseOfTexturePack();
	}

	/**
	 * Empty hook that subclasses can override to relayout when the banner changes.
	 */
	public void onBannerSizeChanged() {
	}

	/**
	 * Final, so closing always goes through the HUD rather than the panel removing itself.
	 */
	public final void closePanel() {
		this.screenMatchHud.closeVisibleModalPanel();
	}

	/**
	 * The subclass cleanup runs first, while the texture pack is still held, and the pack is
	 * released after it.
	 */
	public final void onPanelClosed() {
		onPanelClosedInner();
		finishUseOfTexturePack();
		airportGame.soundManager.playPanelClosedSound();
		if (panelType != AirportHudPanelType.SETTINGS) {
			this.screenMatchHud.onPanelClosed();
		}
	}

	private void startUseOfTexturePack() {
		// A null texturePackType means the panel needs no extra pack, and the finish call skips it
		// the same way.
		if (panelType.texturePackType != null) {
			airportGame.texManager.startUseOfTexturePack(panelType.texturePackType);
		}
	}

	private void finishUseOfTexturePack() {
		if (panelType.texturePackType != null) {
			airportGame.texManager.finishedUseOfTexturePack(panelType.texturePackType);
		}
	}

	protected void onPanelClosedInner() {
	}

	/**
	 * Back is always consumed: it closes the panel and reports the event as handled.
	 */
	public boolean onBackPressed() {
		closePanel();
		return true;
	}

}
