/*
 * Builds the help panel for the bottom-bar buttons: a title, a vertical scroll list with one slot
 * for each of five help elements, and a scroll bar assembled from separate images to the right of
 * the list. The list is a Table inside a ScrollPane with horizontal scrolling disabled. Touching
 * or dragging the area right of the list scrolls the pane to the matching fraction of the table
 * height. After every draw, the knob is repositioned to mirror the pane's scroll percentage. The
 * bar images and knob are shown only while the table is taller than the pane, and the touch
 * handler does nothing otherwise.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.type.AirportHelpMainButtonsElementType;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.others.AirportTitleBlueWithBackground;

import java.util.ArrayList;
import java.util.List;

public class AirportHudPanelHelpMainButtons extends AirportHudPanel {

	/**
	 * Slots are listed in the order they are added, which is also their top-to-bottom row order in
	 * the table.
	 */
	private final List<AirportHudPanelHelpMainButtonsScrollSlot> helpElemsSlots = new ArrayList<>();
	private final AirportTitleBlueWithBackground topBlockTitle;
	private final Table helpListDataTable;
	private final ScrollPane helpListScrollContainer;
	
	private final Image scrollBarOuterCenterBkg;
	private final Image scrollBarOuterTopBkg;
	private final Image scrollBarOuterBottomBkg;
	private final Group scrollBarClickArea;
	private final Image scrollBarInnerKnob;
	
	public AirportHudPanelHelpMainButtons(final AirportScreenMatchHud screenMatchHud, final AirportScreenMatch screenMatchParam) {
		super(screenMatchHud, screenMatchParam, AirportHudPanelType.BOTTOM_BAR_HELP);
		
		Label.LabelStyle titleLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
		
		final String title = airportGame.translationManager.getPanelBottomBarHelpTitle();
		topBlockTitle = new AirportTitleBlueWithBackground(airportGame, screenMatch, title, 0, this.getHeight());
		this.addActor(topBlockTitle);
		
		final float elemsWidth = this.getWidth() * 0.80f;
		// Slots are 3.5 times as wide as they are tall; for example, a 1000-wide panel gives 800
		// by about 228.6.
		final float elemsHeight = elemsWidth / 3.5f;
		helpElemsSlots.add(new AirportHudPanelHelpMainButtonsScrollSlot(this, elemsWidth, elemsHeight, AirportHelpMainButtonsElementType.BUTTON_BUILD));
		helpElemsSlots.add(new AirportHudPanelHelpMainButtonsScrollSlot(this, elemsWidth, elemsHeight, AirportHelpMainButtonsElementType.BUTTON_TERRAIN));
		helpElemsSlots.add(new AirportHudPanelHelpMainButtonsScrollSlot(this, elemsWidth, elemsHeight, AirportHelpMainButtonsElementType.BUTTON_RESEARCH));
		helpElemsSlots.add(new AirportHudPanelHelpMainButtonsScrollSlot(this, elemsWidth, elemsHeight, AirportHelpMainButtonsElementType.BUTTON_POSTCARD));
		helpElemsSlots.add(new AirportHudPanelHelpMainButtonsScrollSlot(this, elemsWidth, elemsHeight, AirportHelpMainButtonsElementType.BUTTON_TOWER));
		
		helpListDataTable = new Table();
		// The explicit height is the sum of the slot heights without the per-row padding added
		// below, and it is the height that the visibility checks and the touch mapping use.
		helpListDataTable.setSize(elemsWidth, helpElemsSlots.size() * elemsHeight);
		helpListScrollContainer = new ScrollPane(helpListDataTable);
		// The pane's Y is never set, so it runs from the panel bottom up to 94% of the title's Y.
		helpListScrollContainer.setSize(elemsWidth, topBlockTitle.getY() * 0.94f);
		helpListScrollContainer.setX(this.getWidth() * 0.5f - helpListScrollContainer.getWidth() * 0.5f);
		helpListScrollContainer.setFadeScrollBars(false);
		// Only vertical scrolling is allowed.
		helpListScrollContainer.setScrollingDisabled(true, false);
		this.addActor(helpListScrollContainer);
		
		for (int i = 0; i < helpElemsSlots.size(); i++) {
			final AirportHudPanelHelpMainButtonsScrollSlot slot = helpElemsSlots.get(i);
			// Each slot gets its own row, padded above and below by 5% of a slot's height.
			helpListDataTable.add(slot).padBottom(0.05f * elemsHeight).padTop(0.05f * elemsHeight).row();
		}
		
		scrollBarOuterCenterBkg = new Image(airportGame.texManager.getHelpMainButtonsDataPack().scrollBarOuterCenter);
		scrollBarOuterCenterBkg.setSize(0.024f * this.getWidth(), 0.99f * helpListScrollContainer.getHeight());
		// (3R + W) / 4 equals R + (W - R) / 4, which centres the bar a quarter of the way from the
		// list's right edge to the panel's right edge. For example, with R = 900 and W = 1000, the
		// centre is at 925.
		scrollBarOuterCenterBkg.setX( (helpListScrollContainer.getRight() * 3f + this.getWidth()) * 0.25f - scrollBarOuterCenterBkg.getWidth() * 0.5f);
		scrollBarOuterCenterBkg.setY(helpListScrollContainer.getY() + helpListScrollContainer.getHeight() * 0.5f - scrollBarOuterCenterBkg.getHeight() * 0.5f);
		// The bar images ignore touches; input goes to the click-area group added later.
		scrollBarOuterCenterBkg.setTouchable(Touchable.disabled);
		this.addActor(scrollBarOuterCenterBkg);
		
		scrollBarOuterTopBkg = new Image(airportGame.texManager.getHelpMainButtonsDataPack().scrollBarOuterTop);
		scrollBarOuterTopBkg.setSize(scrollBarOuterCenterBkg.getWidth(), 0.020335985f * scrollBarOuterCenterBkg.getHeight());
		scrollBarOuterTopBkg.setX(scrollBarOuterCenterBkg.getX());
		scrollBarOuterTopBkg.setY(scrollBarOuterCenterBkg.getTop() - scrollBarOuterTopBkg.getHeight());
		scrollBarOuterTopBkg.setTouchable(Touchable.disabled);
		this.addActor(scrollBarOuterTopBkg);
		
		// The bottom cap reuses the top-cap texture and is flipped vertically below.
		scrollBarOuterBottomBkg = new Image(airportGame.texManager.getHelpMainButtonsDataPack().scrollBarOuterTop);
		scrollBarOuterBottomBkg.setSize(scrollBarOuterCenterBkg.getWidth(), 0.020335985f * scrollBarOuterCenterBkg.getHeight());
		scrollBarOuterBottomBkg.setX(scrollBarOuterCenterBkg.getX());
		scrollBarOuterBottomBkg.setY(scrollBarOuterCenterBkg.getY());
		// Setting the origin to the centre makes the -1 Y scale flip the cap in place instead of
		// mirroring it below its bottom edge.
		scrollBarOuterBottomBkg.setOrigin(Align.center);
		scrollBarOuterBottomBkg.setScaleY(-1.0f);
		scrollBarOuterBottomBkg.setTouchable(Touchable.disabled);
		this.addActor(scrollBarOuterBottomBkg);
		
		scrollBarClickArea = new Group();
		// The area spans from the list's right edge to the panel's edge and is 10% taller than the
		// bar, centred on it, so touches slightly past either end still count.
		scrollBarClickArea.setSize(this.getWidth() - helpListScrollContainer.getRight(), scrollBarOuterCenterBkg.getHeight() * 1.1f);
		scrollBarClickArea.setX(helpListScrollContainer.getRight());
		scrollBarClickArea.setY(scrollBarOuterCenterBkg.getY() + scrollBarOuterCenterBkg.getHeight() / 2f - scrollBarClickArea.getHeight() / 2f);
		scrollBarClickArea.addListener(new ClickListener() {
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// Calling super keeps ClickListener's press and drag tracking intact before
				// scrolling.
				super.touchDragged(event, x, y, pointer);
				scrollContainerByTouchFactor(y);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				airportGame.soundManager.playButtonSound();
				scrollContainerByTouchFactor(y);
			}
			
			// Converts the touch Y, local to the area with 0 at the bottom, into a fraction of its
			// height. Fractions within 5% of either end snap to 0.0001 or 0.9999. The pane then
			// scrolls so that a pane-high rectangle centred at that fraction of the table height
			// is visible. For example, with a table of 1143 and a pane of 600, a touch at 0.5
			// targets Y 271.5 to 871.5, the middle of the list.
			private void scrollContainerByTouchFactor(float y) {
				if (scrollBarOuterCenterBkg.isVisible()) {
					float clickedScrollFactor = y / scrollBarClickArea.getHeight();
					if (clickedScrollFactor < 0.05f) {
						clickedScrollFactor = 0.0001f;
					}
					if (clickedScrollFactor > 0.95f) {
						clickedScrollFactor = 0.9999f;
					}
					helpListScrollContainer.scrollTo(0, helpListDataTable.getHeight() * clickedScrollFactor - helpListScrollContainer.getHeight() / 2f, 10f, helpListScrollContainer.getHeight());
				}
			}
		});
		this.addActor(scrollBarClickArea);
		
		scrollBarInnerKnob = new Image(airportGame.texManager.getHelpMainButtonsDataPack().scrollBarInnerKnob);
		scrollBarInnerKnob.setSize(scrollBarOuterCenterBkg.getWidth() * 0.5f, 0.12f * scrollBarOuterCenterBkg.getHeight());
		scrollBarInnerKnob.setX(scrollBarOuterCenterBkg.getX() + scrollBarOuterCenterBkg.getWidth() * 0.5f - scrollBarInnerKnob.getWidth() * 0.5f);
		scrollBarInnerKnob.setY(scrollBarOuterCenterBkg.getY());
		scrollBarInnerKnob.setTouchable(Touchable.disabled);
		this.addActor(scrollBarInnerKnob);
		
		// Sets the initial visibility; the same check repeats on every draw.
		scrollBarInnerKnob.setVisible(helpListDataTable.getHeight() > helpListScrollContainer.getHeight());
		scrollBarOuterCenterBkg.setVisible(scrollBarInnerKnob.isVisible());
		scrollBarOuterTopBkg.setVisible(scrollBarInnerKnob.isVisible());
		scrollBarOuterBottomBkg.setVisible(scrollBarInnerKnob.isVisible());
	}
	
	@Override
	public void draw (Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		updateScrollBarPosition();
	}

	private void updateScrollBarPosition() {
		if (scrollBarInnerKnob == null || helpListScrollContainer == null) {
			return;
		}
		
		// The visibility is re-evaluated on every draw, and the three bar images follow the knob.
		scrollBarInnerKnob.setVisible(helpListDataTable.getHeight() > helpListScrollContainer.getHeight());
		scrollBarOuterCenterBkg.setVisible(scrollBarInnerKnob.isVisible());
		scrollBarOuterTopBkg.setVisible(scrollBarInnerKnob.isVisible());
		scrollBarOuterBottomBkg.setVisible(scrollBarInnerKnob.isVisible());
		
		if (scrollBarInnerKnob.isVisible()) {
			float scrollPositionFactor = helpListScrollContainer.getScrollPercentY();
			// Knob-centre limits are inset by half the knob's height plus 3 screen-size units at
			// each end, so the knob stays within the bar.
			float minScrollPosY = scrollBarOuterCenterBkg.getY() + scrollBarInnerKnob.getHeight() / 2f + 3.0f * screenMatch.screenSizeFactor;
			float maxScrollPosY = scrollBarOuterCenterBkg.getTop() - scrollBarInnerKnob.getHeight() / 2f - 3.0f * screenMatch.screenSizeFactor;
			// A scroll percentage of 0 means the pane is at the top, so the value is inverted to
			// place the knob at maxScrollPosY. For example, with a bar from 0 to 500, a 60-high
			// knob and a factor of 1, min is 33 and max is 467; a percentage of 0.5 centres the
			// knob at 250.
			float scrollBarCenterY = minScrollPosY + (1.0f - scrollPositionFactor) * (maxScrollPosY - minScrollPosY);
			scrollBarInnerKnob.setY(scrollBarCenterY - scrollBarInnerKnob.getHeight() / 2f);
		}
	}
	
}
