/*
 * Shows the gem shop as a panel. A title sits on top, and three gem pack groups (large, medium,
 * small) are stacked bottom-up inside a vertical-only ScrollPane. To the right is a hand-built
 * scroll bar made of a centre strip, two end caps, a knob and an invisible touch area. Touches in
 * that area scroll the pane to a matching fraction of the content height. Each draw reads the
 * pane's scroll percentage back to place the knob and re-checks whether the bar is needed. Closing
 * the panel reopens the post office panel when the shop was opened from there.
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
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.model.type.AirportPostOfficePanelTab;
import com.altarex.airport.model.type.AirportShopGemsPackType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.screen.others.AirportTitleBlueWithBackground;

public class AirportHudPanelGemsShop extends AirportHudPanel {

	private final boolean wasOpenedOnPostOffice;
	private final AirportTitleBlueWithBackground topBlockTitle; 
	private final AirportHudPanelGemsShopPackGroup packLargeGroup, packMediumGroup, packSmallGroup;  
	private final Group gemShopDataGroup, scrollBarClickArea;
	private final ScrollPane gemShopScrollContainer;
	private final Image scrollBarOuterCenterBkg, scrollBarOuterTopBkg, scrollBarOuterBottomBkg, scrollBarInnerKnob;
	
	
	public AirportHudPanelGemsShop(AirportScreenMatchHud screenMatchHud, AirportScreenMatch screenMatchParam, boolean wasOpenedOnPostOffice) {
		super(screenMatchHud, screenMatchParam, AirportHudPanelType.GEMS_SHOP);
		
		this.wasOpenedOnPostOffice = wasOpenedOnPostOffice;
		
		Label.LabelStyle normalLabelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
		
		//title
		topBlockTitle = new AirportTitleBlueWithBackground(airportGame, screenMatch, airportGame.translationManager.getGemsShopPanelTitle(), 0, getHeight());
		addActor(topBlockTitle);
		
		//laying out pack blocks
		float blockSize = getWidth() * 0.80f;
		// Packs stack upward from y 0, each separated by 5% of the pack's real height, which is
		// its icon top rather than its full square. Because scene2d y grows upward, the large pack
		// ends up lowest.
		packLargeGroup = buildGemsPack(AirportShopGemsPackType.GEMS_PACK_BIG, blockSize);
		
		packMediumGroup = buildGemsPack(AirportShopGemsPackType.GEMS_PACK_MED, blockSize);
		packMediumGroup.setY(packLargeGroup.getY() + packLargeGroup.getRealHeight()*1.05f);
		
		packSmallGroup = buildGemsPack(AirportShopGemsPackType.GEMS_PACK_SMALL, blockSize);
		packSmallGroup.setY(packMediumGroup.getY() + packMediumGroup.getRealHeight()*1.05f);
		
		
		//we laid out the blocks in scroll, so it's time for threat scroll scrolleability
		gemShopDataGroup = new Group();
		// Content height adds the same 5% gap above the topmost pack. With three packs of real
		// height 80, they sit at y 0, 84 and 168, so the height is 168 + 84 = 252.
		gemShopDataGroup.setSize(packSmallGroup.getWidth(), packSmallGroup.getY() + packSmallGroup.getRealHeight()*1.05f);
		gemShopScrollContainer = new ScrollPane(gemShopDataGroup);
		// The viewport fills the space from y 0 up to 95% of the title's y.
		gemShopScrollContainer.setSize(gemShopDataGroup.getWidth(), topBlockTitle.getY() * 0.95f);
		gemShopScrollContainer.setX(getWidth()*0.5f - gemShopScrollContainer.getWidth()*0.5f);
		gemShopScrollContainer.setFadeScrollBars(false);
		gemShopScrollContainer.setScrollingDisabled(true, false);
		addActor(gemShopScrollContainer);
		
		//adding all pack info groups to scroller data
		gemShopDataGroup.addActor(packLargeGroup);
		gemShopDataGroup.addActor(packMediumGroup);
		gemShopDataGroup.addActor(packSmallGroup);
		
		
		//center bar to scroll the packs
		scrollBarOuterCenterBkg = new Image(airportGame.texManager.getGemShopDataPack().scrollBarOuterCenter);
		scrollBarOuterCenterBkg.setSize(getWidth()*0.024f, gemShopScrollContainer.getHeight() * 0.99f);
		// (3 * right + width) / 4 equals right + (width - right) / 4, so the strip is centred a
		// quarter of the way from the pane's right edge to the panel's right edge. For example,
		// right 500 and width 600 give 525.
		scrollBarOuterCenterBkg.setX((3*gemShopScrollContainer.getRight() + getWidth()) * 0.25f - scrollBarOuterCenterBkg.getWidth()*0.5f);
		scrollBarOuterCenterBkg.setY(gemShopScrollContainer.getY() + gemShopScrollContainer.getHeight()*0.5f - scrollBarOuterCenterBkg.getHeight()*0.5f);
		// The bar images ignore touches so that taps reach the click area instead.
		scrollBarOuterCenterBkg.setTouchable(Touchable.disabled);
		addActor(scrollBarOuterCenterBkg);
		
		//top piece of center scroll bar
		float topBottomScrollBarSizeFactor = 0.020335985f;
		scrollBarOuterTopBkg = new Image(airportGame.texManager.getGemShopDataPack().scrollBarOuterTop);
		scrollBarOuterTopBkg.setSize(scrollBarOuterCenterBkg.getWidth(), scrollBarOuterCenterBkg.getHeight()*topBottomScrollBarSizeFactor);
		scrollBarOuterTopBkg.setX(scrollBarOuterCenterBkg.getX());
		scrollBarOuterTopBkg.setY(scrollBarOuterCenterBkg.getTop() - scrollBarOuterTopBkg.getHeight());
		scrollBarOuterTopBkg.setTouchable(Touchable.disabled);
		addActor(scrollBarOuterTopBkg);
		
		//bottom piece of center scroll bar
		scrollBarOuterBottomBkg = new Image(airportGame.texManager.getGemShopDataPack().scrollBarOuterTop);
		scrollBarOuterBottomBkg.setSize(scrollBarOuterCenterBkg.getWidth(), scrollBarOuterCenterBkg.getHeight()*topBottomScrollBarSizeFactor);
		scrollBarOuterBottomBkg.setX(scrollBarOuterCenterBkg.getX());
		scrollBarOuterBottomBkg.setY(scrollBarOuterCenterBkg.getY());
		scrollBarOuterBottomBkg.setOrigin(Align.center);
		scrollBarOuterBottomBkg.setScaleY(-1f);
		scrollBarOuterBottomBkg.setTouchable(Touchable.disabled);
		addActor(scrollBarOuterBottomBkg);
		
		
		//area where the user taps or drags to pick the scroll position
		scrollBarClickArea = new Group();
		// Spans from the pane's right edge to the panel's right edge. It is 10% taller than the
		// strip and centred on it, so touches slightly past the strip's ends still register.
		scrollBarClickArea.setSize(getWidth() - gemShopScrollContainer.getRight(), scrollBarOuterCenterBkg.getHeight()*1.1f);
		scrollBarClickArea.setX(gemShopScrollContainer.getRight());
		scrollBarClickArea.setY(scrollBarOuterCenterBkg.getY() + scrollBarOuterCenterBkg.getHeight()/2f - scrollBarClickArea.getHeight()/2f);
		scrollBarClickArea.addListener(new ClickListener(){

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				scrollContainerByTouchFactor(y);
			}
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				airportGame.soundManager.playButtonSound();
				scrollContainerByTouchFactor(y);
			}
			
			// Maps the local touch y to a fraction of the area's height, then scrolls so that the
			// same fraction of the content height sits at the middle of the viewport. With content
			// 252, viewport 120 and a touch at half height, it asks for a 120-high rectangle
			// starting at 126 - 60 = 66. While the bar is hidden it does nothing, so taps are
			// ignored when all packs fit.
			private void scrollContainerByTouchFactor(float y) {
				if(!scrollBarOuterCenterBkg.isVisible()) return;
				
				float clickedScrollFactor = y / scrollBarClickArea.getHeight();
				
				//touches near the ends snap to the ends
				if(clickedScrollFactor < 0.05f) clickedScrollFactor = 0.0001f; 
				if(clickedScrollFactor > 0.95f) clickedScrollFactor = 0.9999f;
				
				float valueToScroll = gemShopDataGroup.getHeight()*clickedScrollFactor - gemShopScrollContainer.getHeight()/2f;
				
				// scrollTo makes that rectangle visible; the x of 0 and width of 10 have no effect
				// because horizontal scrolling is disabled.
				gemShopScrollContainer.scrollTo(0f, valueToScroll, 10f, gemShopScrollContainer.getHeight());
			}
		});
		addActor(scrollBarClickArea);
		
		//knob of the scroll bar
		scrollBarInnerKnob = new Image(airportGame.texManager.getGemShopDataPack().scrollBarInnerKnob);
		scrollBarInnerKnob.setSize(scrollBarOuterCenterBkg.getWidth()*0.5f, scrollBarOuterCenterBkg.getHeight()*0.12f);
		scrollBarInnerKnob.setX(scrollBarOuterCenterBkg.getX() + scrollBarOuterCenterBkg.getWidth()*0.5f - scrollBarInnerKnob.getWidth()*0.5f);
		scrollBarInnerKnob.setY(scrollBarOuterCenterBkg.getY());
		// The knob ignores touches even though it is added above the click area, so drags that
		// start on it still move the pane.
		scrollBarInnerKnob.setTouchable(Touchable.disabled);
		addActor(scrollBarInnerKnob);
		
		//scroll bar could be invisible if the scroll contents does not needs scrolling
		scrollBarInnerKnob.setVisible(gemShopDataGroup.getHeight() > gemShopScrollContainer.getHeight());
		scrollBarOuterCenterBkg.setVisible(scrollBarInnerKnob.isVisible());
		scrollBarOuterTopBkg.setVisible(scrollBarInnerKnob.isVisible());
		scrollBarOuterBottomBkg.setVisible(scrollBarInnerKnob.isVisible());
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Runs after the children are drawn, so the knob position and bar visibility set here are
		// what the next frame shows.
		updateScrollBarPosition();
	}
	
	//on every draw we update the position of the scrollbar knob 
	private void updateScrollBarPosition() {
		// Returns early while the knob or pane field is still null.
		if(scrollBarInnerKnob == null || gemShopScrollContainer == null) return;
		
		// Visibility is re-evaluated on every frame, so the bar appears or disappears if the
		// content or viewport height changes.
		scrollBarInnerKnob.setVisible(gemShopDataGroup.getHeight() > gemShopScrollContainer.getHeight());
		scrollBarOuterCenterBkg.setVisible(scrollBarInnerKnob.isVisible());
		scrollBarOuterTopBkg.setVisible(scrollBarInnerKnob.isVisible());
		scrollBarOuterBottomBkg.setVisible(scrollBarInnerKnob.isVisible());
		
		if(scrollBarInnerKnob.isVisible()) {
	        float scrollPositionFactor = gemShopScrollContainer.getScrollPercentY();
	        
	        //we come up with the max/ and minimum
	        float minScrollPosY = scrollBarOuterCenterBkg.getY() + scrollBarInnerKnob.getHeight()/2f + (3f * screenMatch.screenSizeFactor);
	        float maxScrollPosY = scrollBarOuterCenterBkg.getTop() - scrollBarInnerKnob.getHeight()/2f - (3f * screenMatch.screenSizeFactor);
	        // A scroll percentage of 0 puts the knob centre at minScrollPosY and 1 puts it at
	        // maxScrollPosY. For example, with min 20 and max 120, a percentage of 0.25 gives 20 +
	        // 0.75 * 100 = 95.
	        float scrollBarCenterY = minScrollPosY + (1f - scrollPositionFactor) * (maxScrollPosY - minScrollPosY);
	        
	        scrollBarInnerKnob.setY(scrollBarCenterY - scrollBarInnerKnob.getHeight()/2f);
		}
	}
	
	private AirportHudPanelGemsShopPackGroup buildGemsPack(AirportShopGemsPackType gemsPackType, float packSize) {
		return new AirportHudPanelGemsShopPackGroup(gemsPackType, packSize);
	}
	
	
	@Override
	public void onPanelClosedInner() {
		// Only a shop opened from the post office returns there, on the TEMPORARY tab; in every
		// other case closing adds nothing here.
		if(wasOpenedOnPostOffice) {
			screenMatchHud.showPanelBuildingPostOffice(AirportPostOfficePanelTab.TEMPORARY, null);
		}
	}


}
