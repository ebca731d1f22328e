/*
 * Builds the post office HUD panel: a header with cash and gem counts, three tabs (temporary,
 * permanent, boost), and a vertically scrolling list of postcard slots for the selected tab, with
 * a drawn scrollbar beside it. The constructor reads and then clears a one-shot "return to post
 * office" flag in the current match to decide whether to restore a saved scroll position.
 * Switching tabs does not filter the list in place; handleTabSelected asks the HUD to show a fresh
 * panel for the clicked tab. Each draw re-evaluates scrollbar visibility and moves the knob to
 * follow the pane, while touches on a strip to the right of the list scroll the pane directly.
 */
package com.altarex.airport.screen.match.panel.buildings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.entity.AirportPostcardInfo;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportPostOfficePanelTab;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AirportHudPanelBuildingPostOffice extends AirportHudPanelBuildingBase implements AirportTabClickedCallback {

	/**
	 * Only assigned in the constructor; it decides which postcards buildPostcardElemSlots keeps
	 * and which tab starts highlighted.
	 */
	private AirportPostOfficePanelTab selectedTab;
	/**
	 * Saved vertical scroll factor to restore after construction, or -1 when there is none; any
	 * negative value skips the restore.
	 */
	private final float scrollToFactorY;
	
	 //top block
	private final Label moneyValueLabel;
	private final Image moneyIcon;
	private final Label gemsValueLabel;
	private final Image gemsIcon;
	private final Image horizSeparator;
	 
	private final AirportHudTabElement tabTemporary;
	private final AirportHudTabElement tabPermanent;
	private final AirportHudTabElement tabBoost;
	/**
	 * Filtered and sorted postcard slots for the selected tab; the optional buy-gems slot is not
	 * in this list, though it is added above them in the table.
	 */
	private final List<AirportHudPanelBuildingPostOfficePostcardSlot> postcardElemsSlots;
	private final Table postcardListDataTable;
	       public final ScrollPane postcardListScrollContainer;
	private final Image scrollBarOuterCenterBkg, scrollBarOuterTopBkg, scrollBarOuterBottomBkg;
	/**
	 * Empty group with no visuals, used only to catch taps and drags on the scrollbar strip.
	 */
	private final Group scrollBarClickArea;
	private final Image scrollBarInnerKnob;
	

	public AirportHudPanelBuildingPostOffice(final AirportScreenMatchHud screenMatchHudParam, AirportScreenMatch screenMatchParam, 
			final AirportPostOfficePanelTab selectedTabParam, final AirportObjectBuilding refBuildingParam) {
		super(screenMatchHudParam, screenMatchParam, refBuildingParam, AirportHudPanelType.POST_OFFICE, AirportBuildingType.POSTOFFICE);
		
		this.selectedTab = selectedTabParam;

		//restore the previous scroll position, if returning to this panel
		if(airportGame.currentMatch.hudHelperReturnToPostOfficePanel) {
			// The flag and factor are set elsewhere before this panel is rebuilt, so the list can
			// reopen where the user left it.
			scrollToFactorY = airportGame.currentMatch.hudHelperReturnToPostOfficePanelScrollFactorY;
		}else {
			scrollToFactorY = -1;
		}
		// Consumed once: clearing both values means a later ordinary opening of the panel starts
		// at the default scroll position.
		airportGame.currentMatch.hudHelperReturnToPostOfficePanel = false;
		airportGame.currentMatch.hudHelperReturnToPostOfficePanelScrollFactorY = 0;

		//top block -------------------------------------------------------
		final LabelStyle titleLabelStyle = new LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
		this.moneyValueLabel = new Label(airportGame.currentMatch.getCurrentCashString(), titleLabelStyle);
		moneyValueLabel.setColor(Color.WHITE);
		moneyValueLabel.setSize(getWidth()*0.3f, getHeight()*0.04f);
		moneyValueLabel.setX(getWidth()*0.38f);
		moneyValueLabel.setY(topBlockTitle.getY() - getHeight()*0.055f);
		moneyValueLabel.setAlignment(Align.left);
		airportGame.setLabelMaximumFontScale(moneyValueLabel, 1.2f);
		addActor(moneyValueLabel);
		//
		this.moneyIcon = new Image(airportGame.texManager.matchHudNewMoneyIconWithoutShadow);
		moneyIcon.setSize(moneyValueLabel.getHeight(), moneyValueLabel.getHeight());
		// The icon is square with the label's height, placed 1.5 icon widths left of the label and
		// centred on it vertically.
		moneyIcon.setPosition(moneyValueLabel.getX() - moneyIcon.getWidth()*1.5f, 
				moneyValueLabel.getY()+moneyValueLabel.getHeight()*0.5f - moneyIcon.getHeight()*0.5f);
		addActor(moneyIcon);
		//

		currentCashLabel.setVisible(false);
		currentCashIcon.setVisible(false);
		//
		this.gemsValueLabel = new Label(""+airportGame.gemsManager.getCountOfGems(), titleLabelStyle);
		gemsValueLabel.setColor(Color.WHITE);
		gemsValueLabel.setSize(getWidth()*0.3f, getHeight()*0.04f);
		gemsValueLabel.setX(getWidth()*0.62f);
		gemsValueLabel.setY(moneyValueLabel.getY());
		gemsValueLabel.setAlignment(Align.left);
		airportGame.setLabelMaximumFontScale(gemsValueLabel, 1.2f);
		addActor(gemsValueLabel);
		//
		this.gemsIcon = new Image(airportGame.texManager.matchHudNewGemIconWithoutShadow);
		gemsIcon.setSize(gemsValueLabel.getHeight(), gemsValueLabel.getHeight());
		gemsIcon.setPosition(gemsValueLabel.getX() - gemsIcon.getWidth()*1.5f, 
				gemsValueLabel.getY()+gemsValueLabel.getHeight()*0.5f - gemsIcon.getHeight()*0.5f);
		addActor(gemsIcon);
		//

		//separator  --------------------------------
		final float horizSepWidth = getWidth()*0.80f, horizSepHeight = getHeight()*0.002f;
		this.horizSeparator = new Image(airportGame.texManager.matchHudHorizSeparator);
		horizSeparator.setSize(horizSepWidth, horizSepHeight);
		// Centred horizontally: x = 0.5 * panel width - 0.5 * separator width.
		horizSeparator.setX(getWidth()*0.50f - horizSeparator.getWidth()*0.5f);
		horizSeparator.setY(gemsIcon.getY()-getHeight()*0.01f - horizSeparator.getHeight());
		addActor(horizSeparator);
		
		//tabs ----------------------------------------
		final float tabsButtonsAreaHeight = getHeight()*0.052083332f;
		String buttonTemporaryString = airportGame.translationManager.getPostcardTypeTemporary();
		String buttonPermanentString = airportGame.translationManager.getPostcardTypePermanent();
		String buttonBoostString = airportGame.translationManager.getPostcardTypeBoost();
		String largestButtonText = buttonTemporaryString;
		if(buttonPermanentString.length() > largestButtonText.length())
			largestButtonText = buttonPermanentString;
		if(buttonBoostString.length() > largestButtonText.length()) {
		}
		float tabsTotalWidth = getWidth()*0.80f;
		// Each tab gets a third of 80% of the panel width; all three receive the same start
		// position and slot width, with indexes 0, 1 and 2 matching the mapping in
		// handleTabSelected.
		float tabButtonSlotWidth = tabsTotalWidth / 3f;
		float tabButtonHeight = tabsButtonsAreaHeight*0.90f;
		// The tab row sits below the separator; tabStartY is also the top limit for the scroll
		// pane below.
		float tabStartY = horizSeparator.getY() - tabsButtonsAreaHeight*0.6f - tabButtonHeight*0.5f;
		float tabStartX = (getWidth() - tabsTotalWidth) * 0.5f;
		tabTemporary = createTab(this, 0, tabStartX, tabStartY, buttonTemporaryString, tabButtonSlotWidth, tabButtonHeight);
		addActor(tabTemporary);
		tabPermanent = createTab(this, 1, tabStartX, tabStartY, buttonPermanentString, tabButtonSlotWidth, tabButtonHeight);
		addActor(tabPermanent);
		tabBoost = createTab(this, 2, tabStartX, tabStartY, buttonBoostString, tabButtonSlotWidth, tabButtonHeight);
		addActor(tabBoost);
		// Highlights only the tab this panel was built for.
		switch (this.selectedTab) {
			case PERMANENT:tabPermanent.refreshTab(true);break;
			case TEMPORARY:tabTemporary.refreshTab(true);break;
			case BOOST:tabBoost.refreshTab(true);break;
		}
		
		//list of elements--------------------------------------------------------
		float elementWidth = getWidth()*0.8f;
		// Slots use a 4.5:1 aspect, e.g. a width of 450 gives a height of 100.
		float elementHeight = elementWidth/4.5f;
		postcardElemsSlots = buildPostcardElemSlots(elementWidth, elementHeight);

		//add one by one
		postcardListDataTable = new Table();
		// This height counts only the postcard slots, not the padding or the buy-gems row.
		postcardListDataTable.setSize(elementWidth, postcardElemsSlots.size()*elementHeight);
		postcardListScrollContainer = new ScrollPane(postcardListDataTable);
		// The pane spans from the panel's bottom up to just under the tab row.
		postcardListScrollContainer.setSize(elementWidth, 0.999f * tabStartY);
		postcardListScrollContainer.setX(getWidth()*0.5f - postcardListScrollContainer.getWidth()*0.5f);
		postcardListScrollContainer.setFadeScrollBars(false);//always visible
		// Horizontal scrolling is off; only vertical scrolling is allowed.
		postcardListScrollContainer.setScrollingDisabled(true, false);
		addActor(postcardListScrollContainer);
		//
		if(airportGame.runtimeManager.getAppStoreType().hasIapImplemented) {
			AirportHudPanelBuildingPostOfficeBuyGemsSlot buyGemsSlot = new AirportHudPanelBuildingPostOfficeBuyGemsSlot(this, elementWidth, elementHeight);
			postcardListDataTable.add(buyGemsSlot).padBottom(elementHeight*0.05f).padTop(elementHeight*0.05f).row();
		}
		//
		for(int i = 0; i < postcardElemsSlots.size(); i++) {
			AirportHudPanelBuildingPostOfficePostcardSlot slot = postcardElemsSlots.get(i);
			postcardListDataTable.add(slot).padBottom(elementHeight*0.05f).padTop(elementHeight*0.05f).row();
		}//
		
		//scrollbar bkg picture
		scrollBarOuterCenterBkg = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelScrollHandleOuterCenter);
		scrollBarOuterCenterBkg.setSize(0.024f*getWidth(), 0.99f*postcardListScrollContainer.getHeight());
		// Centres the track a quarter of the way from the pane's right edge to the panel's right
		// edge, e.g. width 1000 and right edge 900 give a centre at (1000 + 2700) / 4 = 925.
		scrollBarOuterCenterBkg.setX( (getWidth() + postcardListScrollContainer.getRight()*3f) * 0.25f 
				- scrollBarOuterCenterBkg.getWidth()*0.5f);
		scrollBarOuterCenterBkg.setY(postcardListScrollContainer.getY() + postcardListScrollContainer.getHeight()*0.5f - 
				scrollBarOuterCenterBkg.getHeight()*0.5f);
		scrollBarOuterCenterBkg.setTouchable(Touchable.disabled);
		addActor(scrollBarOuterCenterBkg);
		//
		//top part of bkg
		scrollBarOuterTopBkg = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelScrollHandleOuterTop);
		// The top cap is a thin slice of the track height aligned with the track's top.
		scrollBarOuterTopBkg.setSize(scrollBarOuterCenterBkg.getWidth(), 0.020335985f * scrollBarOuterCenterBkg.getHeight());
		scrollBarOuterTopBkg.setX(scrollBarOuterCenterBkg.getX());
		scrollBarOuterTopBkg.setY(scrollBarOuterCenterBkg.getTop() - scrollBarOuterTopBkg.getHeight());
		scrollBarOuterTopBkg.setTouchable(Touchable.disabled);
		addActor(scrollBarOuterTopBkg);
		
		//bottom part of bkg
		scrollBarOuterBottomBkg = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelScrollHandleOuterTop);
		scrollBarOuterBottomBkg.setSize(scrollBarOuterCenterBkg.getWidth(), 0.020335985f * scrollBarOuterCenterBkg.getHeight());
		scrollBarOuterBottomBkg.setX(scrollBarOuterCenterBkg.getX());
		scrollBarOuterBottomBkg.setY(scrollBarOuterCenterBkg.getY());
		scrollBarOuterBottomBkg.setOrigin(Align.center);
		// The bottom cap reuses the top texture, flipped vertically about its centre so it closes
		// the bottom of the track.
		scrollBarOuterBottomBkg.setScaleY(-1);//flip
		scrollBarOuterBottomBkg.setTouchable(Touchable.disabled);
		addActor(scrollBarOuterBottomBkg);
		//
		//dummy group to handle touch 
		scrollBarClickArea = new Group();
		// The touch strip covers everything right of the pane, 10% taller than the track and
		// centred on it.
		scrollBarClickArea.setSize(getWidth() - postcardListScrollContainer.getRight(), 
				scrollBarOuterCenterBkg.getHeight()*1.1f);
		scrollBarClickArea.setX(postcardListScrollContainer.getRight());
		scrollBarClickArea.setY(scrollBarOuterCenterBkg.getY() 
				+ scrollBarOuterCenterBkg.getHeight()/2f - scrollBarClickArea.getHeight()/2f);
		scrollBarClickArea.addListener(new ClickListener() {			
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
			private void scrollContainerByTouchFactor(float y) {
				// Ignores touches when the track is hidden, which is the case when all content
				// fits.
				if( ! scrollBarOuterCenterBkg.isVisible()) return;
				
				// y is local to the strip, so the factor runs from 0 at its bottom to 1 at its
				// top; touches in the lowest or highest 15% snap to the ends.
				float clickedScrollFactor = y / scrollBarClickArea.getHeight();
				if(clickedScrollFactor < 0.15f) clickedScrollFactor = 0.0001f;
				if(clickedScrollFactor > 0.85f) clickedScrollFactor = 0.9999f;
				
				// Centres the view on the table point at that fraction of its height, e.g. table
				// 2000, view 500, factor 0.5 gives y = 1000 - 250 = 750, showing 750 to 1250; the
				// table's y runs upward, so a touch near the bottom shows the list's end.
				postcardListScrollContainer.scrollTo(0, postcardListDataTable.getHeight() * clickedScrollFactor 
						- postcardListScrollContainer.getHeight()/2f, 10, postcardListScrollContainer.getHeight());
			}
		});
		addActor(scrollBarClickArea);
		//
		//scrollbar picture, its position is updated inside draw
		scrollBarInnerKnob = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelScrollHandleInnerKnob);
		scrollBarInnerKnob.setSize(scrollBarOuterCenterBkg.getWidth()*0.5f, 0.12f * scrollBarOuterCenterBkg.getHeight());
		scrollBarInnerKnob.setX(scrollBarOuterCenterBkg.getX() + scrollBarOuterCenterBkg.getWidth()*0.5f 
				- scrollBarInnerKnob.getWidth()*0.5f);
		scrollBarInnerKnob.setY(scrollBarOuterCenterBkg.getY());
		scrollBarInnerKnob.setTouchable(Touchable.disabled);
		addActor(scrollBarInnerKnob);
		
		// The knob, and the three track pieces that copy its visibility, show only when the
		// content is taller than the viewport.
		scrollBarInnerKnob.setVisible(postcardListDataTable.getHeight() > postcardListScrollContainer.getHeight());
		scrollBarOuterCenterBkg.setVisible(scrollBarInnerKnob.isVisible());
		scrollBarOuterTopBkg.setVisible(scrollBarInnerKnob.isVisible());
		scrollBarOuterBottomBkg.setVisible(scrollBarInnerKnob.isVisible());

		//after all created, scroll to the saved position, if any
		if( ! (scrollToFactorY <0) ) {
			// Deferred by a 0.02 s action so the scroll happens once the panel is on stage and
			// acting, rather than inside the constructor.
			postcardListScrollContainer.addAction(Actions.sequence(
					Actions.delay(0.02f), 
					Actions.run(new Runnable() {
						@Override
						public void run() {
							// The saved factor is inverted, treating 0 as the table top; e.g.
							// factor 0.25, table 2000, view 500 gives y = 1500 - 300 = 1200.
							postcardListScrollContainer.scrollTo(0, (1-scrollToFactorY) * postcardListDataTable.getHeight() 
									- postcardListScrollContainer.getHeight()*0.6f, 10, postcardListScrollContainer.getHeight());
							// Applies the scroll immediately instead of easing it in over the
							// following frames.
							postcardListScrollContainer.updateVisualScroll();//update now, so its able to get the new scroll area
						}
					})));
		}
	}


	/**
	 * Creates one slot per postcard type that belongs to the selected tab, gives all titles one
	 * shared font scale, and sorts them.
	 */
	private List<AirportHudPanelBuildingPostOfficePostcardSlot> buildPostcardElemSlots(final float elementWidth, 
			final float elementHeight) {
		final List<AirportHudPanelBuildingPostOfficePostcardSlot> postcardElems = new ArrayList<>();
		
		// Large starting value so the first slot's scale always replaces it.
		float minTitleLabelSize = 99999;
		for(AirportPostcardType postcardType : AirportPostcardType.values()) {
			final AirportPostcardInfo postcardInfo = airportGame.postcardManager.getPostcardInfo(postcardType);
			
			//only postcards of the selected tab
			if(postcardInfo.isBoost() && selectedTab != AirportPostOfficePanelTab.BOOST) continue;
			
			if(postcardInfo.isPermanent() && selectedTab != AirportPostOfficePanelTab.PERMANENT) continue;
			
			if(postcardInfo.isTemporary() && selectedTab != AirportPostOfficePanelTab.TEMPORARY) continue;
			
			//only hard mode
			if(postcardInfo.postcardType == AirportPostcardType.TEMPORARY_QUICK_BUY_HARDCORE_LIFE && 
					airportGame.currentMatch.matchMode != AirportMatchMode.HARDCORE_MATCH) continue;
			
			AirportHudPanelBuildingPostOfficePostcardSlot newSlotElem = new AirportHudPanelBuildingPostOfficePostcardSlot(
					this, postcardType, elementWidth, elementHeight);
			postcardElems.add(newSlotElem);
			
			// Tracks the smallest title font scale any slot needed, so every title can use it and
			// look uniform.
			minTitleLabelSize = Math.min(minTitleLabelSize, newSlotElem.postcardNameLabel.getFontScaleX());
		}

		//update to same font title
		for(AirportHudPanelBuildingPostOfficePostcardSlot elem : postcardElems) {
			elem.postcardNameLabel.setFontScale(minTitleLabelSize);
		}
		

		//postcards in effect last, then by price, ascending
		Collections.sort(postcardElems, new Comparator<AirportHudPanelBuildingPostOfficePostcardSlot>() {
			@Override
			public int compare(AirportHudPanelBuildingPostOfficePostcardSlot o1, AirportHudPanelBuildingPostOfficePostcardSlot o2) {
				if(o1.isPostcardInEffectCantBuy() && ! o2.isPostcardInEffectCantBuy()) return 1;
				if(! o1.isPostcardInEffectCantBuy() && o2.isPostcardInEffectCantBuy()) return -1;
				// Ties between two in-effect cards are also ordered by price.
				return o1.postcardPriceMoney - o2.postcardPriceMoney;
			}
		});
		
		return postcardElems;
	}
	

	@Override
	public void onBannerSizeChanged() {
		//resize self to change
		float deltaY = getHeight() - screenMatch.getScreenHeightWithoutBanner();
		setSize(screenMatch.getScreenWidth(), screenMatch.getScreenHeightWithoutBanner());
		setY(screenMatch.getScreenHeight() - getHeight());
		
		//replace every element, except for the scroll, because its size will be fixed
		for(Actor elemChild : getChildren()) {
			// The scroll pane stays anchored at the bottom and is resized below instead of moved.
			if(elemChild == postcardListScrollContainer) continue;
			elemChild.setY( elemChild.getY() - deltaY);
		}
		
		//resize content scroll area to top of tabs
		final float tabsButtonsAreaHeight = topBlockTitle.getHeight()*1.1f;
		// The new pane height reaches up to the money row minus an allowance for the tab area,
		// based on the title height.
		postcardListScrollContainer.setHeight(moneyValueLabel.getY() - tabsButtonsAreaHeight);
	}

	
	/**
	 * Intentionally empty: this panel draws no centre image.
	 */
	@Override
	protected void refreshCenterImage() {
	}
	

	/**
	 * Maps the tab index to a tab, logs an error for any index outside 0 to 2, and otherwise
	 * rebuilds the whole panel for the clicked tab through the HUD.
	 */
	@Override
	public void handleTabSelected(int tabIndex) {
		//which button was clicked?
		AirportPostOfficePanelTab tabClicked = null;
		switch (tabIndex) {
			case 0: tabClicked = AirportPostOfficePanelTab.TEMPORARY;break;
			case 1: tabClicked = AirportPostOfficePanelTab.PERMANENT;break;
			case 2: tabClicked = AirportPostOfficePanelTab.BOOST;break;
		}
		if(tabClicked == null) {
			Gdx.app.log(AirportHudPanelBuildingPostOffice.class.getName(), "handleTabSelected: ERROR unknown tab " + tabIndex);
		}else {
			//reload the panel for the new tab selected
			airportGame.soundManager.playButtonSound();
			screenMatchHud.showPanelBuildingPostOffice(tabClicked, refBuilding);
		}
	}


	@Override
	public void draw(final Batch batch, final float parentAlpha) {
		// Children, including the knob, draw first, so a knob position set here shows on the next
		// frame.
		super.draw(batch, parentAlpha);
		
		this.updateScrollBarPosition();
	}
	
	private void updateScrollBarPosition() {
		// Guards against a draw happening before the scrollbar and pane are assigned.
		if(scrollBarInnerKnob == null) return;//first draw call
		if(postcardListScrollContainer == null) return;//first draw call
		
		// Visibility is re-checked every frame because the pane's height can change after
		// construction, for example in onBannerSizeChanged.
		if(! scrollBarInnerKnob.isVisible() && (postcardListDataTable.getHeight() > postcardListScrollContainer.getHeight()))
			scrollBarInnerKnob.setVisible(true);
		else if(scrollBarInnerKnob.isVisible() && (postcardListDataTable.getHeight() <= postcardListScrollContainer.getHeight()))
			scrollBarInnerKnob.setVisible(false);
		//adjust all knobs
		scrollBarOuterCenterBkg.setVisible(scrollBarInnerKnob.isVisible());
		scrollBarOuterTopBkg.setVisible(scrollBarInnerKnob.isVisible());
		scrollBarOuterBottomBkg.setVisible(scrollBarInnerKnob.isVisible());
		if(scrollBarInnerKnob.isVisible()) {
			// libGDX scroll percent is 0 at the top and 1 at the bottom, which is why it is
			// inverted below.
			float scrollPositionFactor = postcardListScrollContainer.getScrollPercentY();
			// The knob centre is kept half a knob plus a small screen-scaled margin inside each
			// end of the track.
			float minScrollPosY = scrollBarOuterCenterBkg.getY() + scrollBarInnerKnob.getHeight()/2f + screenMatch.screenSizeFactor*3f; 
			float maxScrollPosY = scrollBarOuterCenterBkg.getTop() - scrollBarInnerKnob.getHeight()/2f - screenMatch.screenSizeFactor*3f;
			//updates the knob position
			float scrollBarCenterY = minScrollPosY + (1-scrollPositionFactor) * (maxScrollPosY - minScrollPosY);
			scrollBarInnerKnob.setY(scrollBarCenterY - scrollBarInnerKnob.getHeight()/2f);
		}
	}
}
