/*
 * Builds one row of the research lab list as a fixed-size group showing a technology's icon,
 * price, research time, optional level, name and a lock marker, with an expand button drawn as two
 * overlapping images. The constructor reads price and time once from the technology manager, lays
 * out every child relative to the row size, and then attaches a click listener. Press feedback
 * works by swapping the visibility of the two button images. A completed click saves the list's
 * scroll position on the current match and asks the HUD to show the research panel again for this
 * technology and the parent's selected tab.
 */
package com.altarex.airport.screen.match.panel.buildings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportTechnologyInfo;
import com.altarex.airport.screen.others.AirportHudTechIcon;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPanelBuildingResearchLabTechSlot extends Group {
	
	private final AirportHudPanelBuildingResearchLab parentPanel;
	/**
	 * Used here only to decide whether the price label gets its green or red affordability colour.
	 */
	private final boolean isAlreadyResearched;
	public final boolean isAvailable;
	private final AirportTechnologyInfo techInfo;
	/**
	 * The int cast truncates the modified price, so 149.9 becomes 149; the truncated value is what
	 * gets displayed and compared with cash.
	 */
	public final int researchPriceInt;
	public final int researchTimeSecondsInt;
	private final AirportGame airportGame;
	public final Label techNameLabel; 
	private final AirportHudTechIcon techIcon;
	private final Image iconLocked;
	private final Label priceMoneyLabel, researchLengthLabel, techLevelLabel;
	private final Image bkgImage, leftSquareBkg;
	private final Image btnExpandPressed;
	private final Image btnExpandUnpressed;
	
	public AirportHudPanelBuildingResearchLabTechSlot(final AirportHudPanelBuildingResearchLab parentPanelParam, 
			final boolean isAvailableParam, final boolean isAlreadyResearchedParam, 
			final AirportTechnologyInfo techInfoParam, final float elementWidth, final float elementHeight) {
		
		this.isAvailable = isAvailableParam;
		this.isAlreadyResearched = isAlreadyResearchedParam;
		this.techInfo = techInfoParam;
		this.airportGame = AirportGame.getInstance();
		this.parentPanel = parentPanelParam;
		// Both values are computed once here, so the row does not pick up later price or time
		// changes until a new slot is built.
		this.researchPriceInt = (int) airportGame.technologyManager.getTechPriceModified(techInfo.techType);
		this.researchTimeSecondsInt = (int) airportGame.technologyManager.getResearchTimeSeconds(techInfo.techType);
		
		this.setSize(elementWidth, elementHeight);
		
		//BKG IMAGE
		this.bkgImage = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelResearchSlotBkg);
		this.bkgImage.setSize(this.getWidth(), this.getHeight());
		this.addActor(this.bkgImage);
		
		//LEFT SQUARE BKG IMAGE
		this.leftSquareBkg = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelResearchSlotLeftSquare);
		// The square is elementHeight on each side, so it fills the full row height at the left
		// edge and defines the icon area.
		this.leftSquareBkg.setSize(elementHeight, elementHeight);
		this.leftSquareBkg.setTouchable(Touchable.disabled);
		this.addActor(this.leftSquareBkg);
		
		//TECH ICON
		this.techIcon = new AirportHudTechIcon(airportGame, parentPanel.screenMatch, techInfo.techType, 
				elementHeight, false, 0.5f);
		// Centres the icon in the square: with a height of 90 the square is 90 by 90, and an icon
		// 45 wide gets x = 45 - 22.5 = 22.5.
		this.techIcon.setX(this.leftSquareBkg.getWidth() * 0.5f - this.techIcon.getWidth() * 0.5f);
		this.techIcon.setY(this.leftSquareBkg.getHeight() * 0.5f - this.techIcon.getHeight() * 0.5f);
		this.techIcon.setTouchable(Touchable.disabled);
		this.addActor(this.techIcon);
		
		//PRICE ICON
		final Image priceMoneyIcon = new Image(airportGame.texManager.matchHudNewMoneyIconWithoutShadow);
		priceMoneyIcon.setSize(this.leftSquareBkg.getHeight() * 0.25f, this.leftSquareBkg.getHeight() * 0.25f);
		// With a row of 900 by 90, the icon is 22.5 square, centred at x = 255 (left edge 243.75)
		// and at y = 36 (bottom 24.75).
		priceMoneyIcon.setX(this.getWidth() * 0.28333333f  - priceMoneyIcon.getWidth() * 0.5f);
		priceMoneyIcon.setY(this.getHeight() * 0.4f - priceMoneyIcon.getHeight() * 0.5f);
		priceMoneyIcon.setTouchable(Touchable.disabled);
		this.addActor(priceMoneyIcon);
		
		//PRICE LABEL
		final Label.LabelStyle labelStyle = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);
		// Cash is read only at construction, so the colour shows affordability at the moment the
		// row is built.
		boolean hasEnoughMoney = researchPriceInt <= airportGame.currentMatch.currentCash;
		this.priceMoneyLabel = new Label(researchPriceInt + "", labelStyle);
		this.priceMoneyLabel.setSize(0.22222222f * this.getWidth(), priceMoneyIcon.getHeight());
		this.priceMoneyLabel.setX(priceMoneyIcon.getRight() + priceMoneyIcon.getWidth() * 0.2f);
		this.priceMoneyLabel.setY(
				priceMoneyIcon.getY() + priceMoneyIcon.getHeight() * 0.5f - priceMoneyLabel.getHeight() * 0.5f);
		this.priceMoneyLabel.setAlignment(Align.left);
		this.priceMoneyLabel.setFontScale(airportGame.baseFontScale * 1.1f);
		this.priceMoneyLabel.setTouchable(Touchable.disabled);
		// Researched rows keep the style's white text, because price no longer matters for them.
		if(!isAlreadyResearched){
			this.priceMoneyLabel.setColor(hasEnoughMoney? Color.GREEN : Color.RED);
		}
		this.addActor(this.priceMoneyLabel);
		
		//RESEARCH DURATION
		this.researchLengthLabel = new Label(
				airportGame.translationManager.getTechResearchTimeLength(this.researchTimeSecondsInt), labelStyle);
		this.researchLengthLabel.setSize(0.22222222f * this.getWidth(), priceMoneyLabel.getHeight());
		// Uses the measured width of the rendered price text rather than the label box, so the
		// time follows the number closely, with a gap of 2.5% of the row width.
		researchLengthLabel.setX(priceMoneyLabel.getX() 
				+ AirportUtil.getSizeOfText(priceMoneyLabel, parentPanel.screenMatch.glyphLayout) 
				+ (this.getWidth() * 0.025f));
		researchLengthLabel.setY(priceMoneyLabel.getY());
		this.researchLengthLabel.setAlignment(Align.left);
		this.researchLengthLabel.setFontScale(airportGame.baseFontScale * 1.1f);
		this.researchLengthLabel.setTouchable(Touchable.disabled);
		this.addActor(this.researchLengthLabel);
		
		//TECH LEVEL
		if(techInfo.techVisualLevel > 0){
			this.techLevelLabel = new Label(
					airportGame.translationManager.getTechSlotLevel(techInfo.techVisualLevel), labelStyle);
			this.techLevelLabel.setSize(0.22222222f * this.getWidth(), priceMoneyLabel.getHeight());
			// Chained from the measured time text, in the same way the time label follows the
			// price.
			techLevelLabel.setX(researchLengthLabel.getX() 
					+ AirportUtil.getSizeOfText(researchLengthLabel, parentPanel.screenMatch.glyphLayout) 
					+ (this.getWidth() * 0.025f));
			techLevelLabel.setY(priceMoneyLabel.getY());
			this.techLevelLabel.setAlignment(Align.left);
			this.techLevelLabel.setFontScale(airportGame.baseFontScale * 1.1f);
			this.techLevelLabel.setTouchable(Touchable.disabled);
			this.addActor(this.techLevelLabel);
		}else{
			this.techLevelLabel = null;
		}
		
		//TECH NAME LABEL
		this.techNameLabel = new Label(airportGame.translationManager.getTechnologyName(techInfo.techType), 
				labelStyle);
		this.techNameLabel.setSize(
				(this.getWidth() - leftSquareBkg.getRight()) * 0.9f, 
				this.getHeight() * 0.5f);
		// Starts 1.2 square-widths from the left, leaving a gap of 0.2 of the square after it.
		techNameLabel.setX((leftSquareBkg.getWidth() * 1.2f));
		// Centred at 66% of the row height, so the name sits above the price line, which is
		// centred at 40%.
		techNameLabel.setY( this.getHeight() * 0.66f - this.techNameLabel.getHeight() * 0.5f);
		this.techNameLabel.setAlignment(Align.left);
		airportGame.setLabelMaximumFontScale(this.techNameLabel, 1.2f);
		this.techNameLabel.setTouchable(Touchable.disabled);
		this.addActor(this.techNameLabel);
		
		//LOCKED
		boolean isLocked = false;
		// The lock only changes visibility; a locked row is still built the same way and still
		// reacts to clicks.
		if(!airportGame.technologyManager.arePrerequisitesMet(techInfoParam.techType)){
			isLocked = true;
		}
		this.iconLocked = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelTechLocked);
		this.iconLocked.setSize(getHeight() * 0.25f, getHeight() * 0.25f);
		// A factor of 1.4 leaves a margin of 0.4 icon sizes from the right and top edges.
		this.iconLocked.setX(this.getWidth() - this.iconLocked.getWidth() * 1.4f);
		this.iconLocked.setY(this.getHeight() - this.iconLocked.getHeight()* 1.4f);
		this.iconLocked.setColor(Color.valueOf("607179"));
		this.iconLocked.setVisible(isLocked);
		this.addActor(this.iconLocked);
		
		//BTN EXPAND
		final float rightButtonWidth = 0.14777778f * getWidth(); 
		final float rightButtonHeight = rightButtonWidth * AirportUtil.getHeightToWidthRatio(
				airportGame.texManager.getBuildingPanelsDataPack().buildingPanelResearchSlotRightBtn.get(0));
		this.btnExpandPressed = new Image(
				airportGame.texManager.getBuildingPanelsDataPack().buildingPanelResearchSlotRightBtn.get(1));
		this.btnExpandPressed.setSize(rightButtonWidth, rightButtonHeight);
		this.btnExpandPressed.setX(this.getWidth() - this.btnExpandPressed.getWidth());
		this.btnExpandPressed.setTouchable(Touchable.disabled);
		// Both frames share the same bounds at the bottom-right, so exactly one must be visible at
		// a time.
		this.addActor(this.btnExpandPressed);
		this.btnExpandUnpressed = new Image(
				airportGame.texManager.getBuildingPanelsDataPack().buildingPanelResearchSlotRightBtn.get(0));
		this.btnExpandUnpressed.setSize(rightButtonWidth, rightButtonHeight);
		this.btnExpandUnpressed.setX(this.getWidth() - this.btnExpandUnpressed.getWidth());
		this.btnExpandUnpressed.setTouchable(Touchable.disabled);
		this.addActor(this.btnExpandUnpressed);
		
		// Starts in the released state, so the unpressed frame shows on top of the same area as
		// the pressed one.
		this.handleTouchUpOrDown(false);
		
		//ADD LISTENER
		this.addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer,int button) {
				handleTouchUpOrDown(true);
				// Returning the superclass result lets the listener keep receiving drag and
				// release events for this touch.
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);
				// isPressed turns false when the pointer drags outside the tap area, so the button
				// looks released there and pressed again on return.
				handleTouchUpOrDown(this.isPressed());
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				handleTouchUpOrDown(false);
				// The visuals are reset before the superclass runs, so the button already looks
				// released when clicked fires from within touchUp.
				super.touchUp(event, x, y, pointer, button);
			}
			@Override
			public void clicked(InputEvent event, float x, float y) {
				handleTouchUpOrDown(false);
				handleSlotClicked();
			}
			
		});
	}
	
	/**
	 * With isDown true, only the pressed image is visible; with false, only the unpressed one.
	 */
	private void handleTouchUpOrDown(final boolean isDown){
		if(this.btnExpandPressed != null){
			this.btnExpandPressed.setVisible(isDown);
			this.btnExpandUnpressed.setVisible(!isDown);
		}
	}
	
	private void handleSlotClicked(){
		airportGame.soundManager.playButtonSound();
		// The scroll fraction must be stored before showPanelResearch runs, since that call
		// rebuilds the panel this row belongs to.
		airportGame.currentMatch.hudHelperReturnToResearchLabPanelScrollFactorY = 
				parentPanel.researchListScrollContainer.getScrollPercentY();
		// Passes null as the first argument, together with the parent's currently selected tab and
		// this row's technology type.
		parentPanel.screenMatchHud.showPanelResearch(null, parentPanel.selectedTab, techInfo.techType);
	}
	
}
