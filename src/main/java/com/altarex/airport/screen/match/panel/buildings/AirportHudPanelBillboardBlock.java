/*
 * Builds one row of a building panel. The row has a tinted square holding an icon on the left, up
 * to three white text lines to its right, and below it either an on/off toggle or a text action
 * button. The constructor lays everything out, then calls updateIncomeOrExpenseLine,
 * updateShowOrHideThirdLine(null) and setActionButtonEnabled(true) to set the default state. Later
 * calls to the public update methods rewrite the text and move the lines to match. Clicks on the
 * toggle or the enabled action button play a sound and then call the BillboardClickCallback given
 * to the constructor.
 */
package com.altarex.airport.screen.match.panel.buildings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.others.AirportButtonWithText;
import com.altarex.airport.screen.others.AirportOnClickHandler;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPanelBillboardBlock extends Group {
	
	private final Label firstLineTitleLabel;
	private final Label secondLineIncomeOrExpensePrefix;
	private final Label secondLineIncomeOrExpenseSuffix;
	private final Image secondLineIconMoney;
	private final Image secondLineIconGem;
	private final Label thirdLineLabel;
	private final Button toggleOff;
	private final Button toggleOn;
	private final AirportButtonWithText actionButton;
	/**
	 * Gates the action button's click handler; setActionButtonEnabled changes it together with the
	 * button textures.
	 */
	private       boolean              isActionButtonEnabled = true; 
	/**
	 * True when the "on" toggle image is the visible one; only updateCurrentToggleState changes
	 * it.
	 */
	public        boolean              currentToggleState    = false;
	private final AirportScreenMatch   screenMatch;
	/**
	 * Amount shown in the suffix instead of the money amount when a billboard exists and the gem
	 * revenue technology is researched.
	 */
	private final int                  incomeGems;
	/**
	 * Appended directly after the amount in the suffix text, e.g. " 180" followed by this string.
	 */
	private final String               suffixPeriodString;
	private final AirportGame          airportGame;
	private final BillboardClickCallback clickCallback;
	
	public AirportHudPanelBillboardBlock(float blockWidth, float blockHeight, AirportScreenMatch screenMatchParam, AtlasRegion refIcon, String blockTitle, boolean isIncome, int incomeOrExpenseMoney, int incomeGems, boolean isToggleButton, String actionButtonString, String suffixPeriodString, BillboardClickCallback clickCallbackParam) {
		super();
		screenMatch = screenMatchParam;
		this.incomeGems = incomeGems;
		this.suffixPeriodString = suffixPeriodString;
		airportGame = AirportGame.getInstance();
		clickCallback = clickCallbackParam;
		
		//size
		setSize(blockWidth, blockHeight);
		
		//bkg
		final Image bkgRect = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelResearchSlotBkg);
		bkgRect.setSize(blockWidth, blockHeight);
		addActor(bkgRect);
		
		//icon rect side
		final Image leftBkg = new Image(airportGame.texManager.commonWhiteSquare);
		// The square is as wide as the block is tall, so every text line starts at x = blockHeight
		// plus 3% of the block width.
		leftBkg.setSize(blockHeight, blockHeight);
		leftBkg.setColor(Color.valueOf("607179"));
		addActor(leftBkg);
		
		//icon
		final Image leftIcon = new Image(refIcon);
		// The icon fills 70% of the square and is centred in it: for a block 100 high it is 70
		// wide, at x = y = 50 - 35 = 15.
		leftIcon.setSize(blockHeight * 0.7f, blockHeight * 0.7f);
		leftIcon.setX(blockHeight * 0.5f - leftIcon.getWidth() * 0.5f);
		leftIcon.setY(blockHeight * 0.5f - leftIcon.getHeight() * 0.5f);
		addActor(leftIcon);
		
		//first line - title
		firstLineTitleLabel = new Label(blockTitle, new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
		firstLineTitleLabel.setSize(getWidth() * 0.8f, getHeight() * 0.2f);
		firstLineTitleLabel.setX(blockHeight + getWidth() * 0.03f);
		// This Y is only provisional, because updateShowOrHideThirdLine at the end of the
		// constructor sets the final line positions.
		firstLineTitleLabel.setY(getHeight() - firstLineTitleLabel.getHeight() * 1.5f);
		firstLineTitleLabel.setAlignment(Align.left);
		airportGame.setLabelMaximumFontScale(firstLineTitleLabel, 1.3f);
		addActor(firstLineTitleLabel);
		
		//second line - left side
		secondLineIncomeOrExpensePrefix = new Label(airportGame.translationManager.getBillboardIncomeTitle(), new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
		secondLineIncomeOrExpensePrefix.setSize(getWidth() * 0.5f, getHeight() * 0.2f);
		secondLineIncomeOrExpensePrefix.setX(blockHeight + getWidth() * 0.03f);
		secondLineIncomeOrExpensePrefix.setY(firstLineTitleLabel.getY() - secondLineIncomeOrExpensePrefix.getHeight() * 1.3f);
		secondLineIncomeOrExpensePrefix.setAlignment(Align.left);
		airportGame.setLabelMaximumFontScale(secondLineIncomeOrExpensePrefix, 1.1f);
		addActor(secondLineIncomeOrExpensePrefix);
		
		// The coin and gem icons are 80% of the line height, so they sit inside the text line.
		final float moneyIconSize = secondLineIncomeOrExpensePrefix.getHeight() * 0.8f;
		
		//icon money
		secondLineIconMoney = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelCoin);
		secondLineIconMoney.setSize(moneyIconSize, moneyIconSize);
		// The icon goes right after the rendered width of the prefix text, measured with the
		// screen's shared glyph layout.
		secondLineIconMoney.setX(secondLineIncomeOrExpensePrefix.getX() + AirportUtil.getSizeOfText(secondLineIncomeOrExpensePrefix, screenMatch.glyphLayout));
		secondLineIconMoney.setY(secondLineIncomeOrExpensePrefix.getY() + secondLineIncomeOrExpensePrefix.getHeight() * 0.45f - secondLineIconMoney.getHeight() * 0.5f);
		addActor(secondLineIconMoney);
		
		//icon gem
		secondLineIconGem = new Image(airportGame.texManager.getBuildingPanelsDataPack().buildingPanelGem);
		secondLineIconGem.setSize(moneyIconSize, moneyIconSize);
		// The gem icon has the same position and size as the coin, and updateIncomeOrExpenseLine
		// shows only one of the two at a time.
		secondLineIconGem.setX(secondLineIconMoney.getX());
		secondLineIconGem.setY(secondLineIncomeOrExpensePrefix.getY() + secondLineIncomeOrExpensePrefix.getHeight() * 0.45f - secondLineIconGem.getHeight() * 0.5f);
		addActor(secondLineIconGem);
		
		//second line - right side
		secondLineIncomeOrExpenseSuffix = new Label(" 180 per exhibition", new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
		secondLineIncomeOrExpenseSuffix.setSize(getWidth() * 0.5f, getHeight() * 0.2f);
		// The suffix starts at the icon's right edge, so the line reads prefix, icon, amount.
		secondLineIncomeOrExpenseSuffix.setX(secondLineIconMoney.getRight());
		secondLineIncomeOrExpenseSuffix.setY(secondLineIncomeOrExpensePrefix.getY());
		secondLineIncomeOrExpenseSuffix.setAlignment(Align.left);
		// Copies the prefix's scale after setLabelMaximumFontScale has capped it, so both halves
		// of the line render at the same size.
		secondLineIncomeOrExpenseSuffix.setFontScale(secondLineIncomeOrExpensePrefix.getFontScaleX());
		addActor(secondLineIncomeOrExpenseSuffix);
		
		//third Line
		thirdLineLabel = new Label("", new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
		thirdLineLabel.setSize(getWidth() * 0.8f, getHeight() * 0.2f);
		thirdLineLabel.setX(blockHeight + getWidth() * 0.03f);
		thirdLineLabel.setY(secondLineIncomeOrExpensePrefix.getY() - thirdLineLabel.getHeight() * 1.3f);
		thirdLineLabel.setAlignment(Align.left);
		thirdLineLabel.setFontScale(firstLineTitleLabel.getFontScaleX());
		addActor(thirdLineLabel);
		
		//bottom button - toggle or action button
		final float actionButtonWidth = getWidth() * 0.5555556f;
		// Both bottom-control variants share this size, with the height taken from the toggle-off
		// texture's aspect ratio.
		final float actionButtonHeight = actionButtonWidth * AirportUtil.getHeightToWidthRatio(airportGame.texManager.getBuildingPanelsDataPack().billboardToggleOff);  
		if (isToggleButton) {
			toggleOff = new Button( new TextureRegionDrawable(airportGame.texManager.getBuildingPanelsDataPack().billboardToggleOff ), new TextureRegionDrawable( airportGame.texManager.getBuildingPanelsDataPack().billboardToggleOff) );
			toggleOff.setSize(actionButtonWidth, actionButtonHeight);
			// A negative Y of 99% of the button height puts the control below the block,
			// overlapping its bottom edge by 1%.
			toggleOff.setPosition(getWidth() * 0.5f - toggleOff.getWidth() * 0.5f, -toggleOff.getHeight() * 0.99f);
			toggleOff.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					airportGame.soundManager.playButtonSound();
					// A click on the left half switches the toggle on and a click on the right
					// half switches it off, whichever image was showing.
					updateCurrentToggleState(x < toggleOff.getWidth() * 0.5f);
					clickCallback.onClicked();
				}
			});
			addActor(toggleOff);
			// The "on" button sits exactly over the "off" one; updateCurrentToggleState flips
			// their visibility so one acts as the visible toggle.
			toggleOn = new Button( new TextureRegionDrawable(airportGame.texManager.getBuildingPanelsDataPack().billboardToggleOn ), new TextureRegionDrawable( airportGame.texManager.getBuildingPanelsDataPack().billboardToggleOn) );
			toggleOn.setSize(actionButtonWidth, actionButtonHeight);
			toggleOn.setPosition(toggleOff.getX(), toggleOff.getY());
			toggleOn.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					airportGame.soundManager.playButtonSound();
					updateCurrentToggleState(x < toggleOn.getWidth() * 0.5f);
					clickCallback.onClicked();
				}
			});
			addActor(toggleOn);
			
			// Each block has either the two toggles or the action button, and the other fields
			// stay null.
			actionButton = null;
		}else {
			toggleOff = null;
			toggleOn = null;
			actionButton = new AirportButtonWithText(actionButtonString, null, airportGame.texManager.getBuildingPanelsDataPack().billboardActionButton, actionButtonWidth, actionButtonHeight, 0.8f, 0.8f, airportGame.texManager.fontSmallBold, 0.5f, 0.5f, 0.5f);
			actionButton.setX(getWidth() * 0.5f - actionButton.getWidth() * 0.5f);
			actionButton.setY(-actionButton.getHeight() * 0.99f);
			actionButton.refLabel.setFontScale(airportGame.baseFontScale * 1.3f);
			actionButton.setClickHandler(new AirportOnClickHandler() {
				@Override
				public void handleClick() {
					// A disabled button still gets clicks, but they do nothing, with no sound and
					// no callback.
					if (isActionButtonEnabled) {
						airportGame.soundManager.playButtonSound();
						clickCallback.onClicked();
					}
				}
			});
			addActor(actionButton);
		}

		//default subtitle text
		updateIncomeOrExpenseLine(isIncome, incomeOrExpenseMoney, airportGame.currentMatch.getModifiedBannerGemsIncomePerDay() > 0, isToggleButton);
		
		updateShowOrHideThirdLine(null);
		
		setActionButtonEnabled(true);
	}
	
	/**
	 * Valid only on toggle blocks; action-button blocks have null toggles.
	 */
	public void updateCurrentToggleState(boolean isToggleOn) {
		currentToggleState = isToggleOn;
		toggleOn.setVisible(currentToggleState);
		toggleOff.setVisible(!currentToggleState);
	}
	
	/**
	 * Valid only on action-button blocks, because actionButton is null for toggle blocks.
	 */
	public void updateActionButtonText(String actionText, boolean isActive) {
		setActionButtonEnabled(isActive);
		actionButton.refLabel.setText(actionText);
	}
	
	/**
	 * Does nothing on toggle blocks. When enabled, all regions of the action-button texture set
	 * are used as button states; when disabled, region 1 is used for both states so presses look
	 * the same.
	 */
	public void setActionButtonEnabled(boolean isEnabled) {
		if (actionButton != null) {
			isActionButtonEnabled = isEnabled;
			final Array<AtlasRegion> buttonStates = new Array<AtlasRegion>();
			if (isEnabled) {
				buttonStates.addAll(airportGame.texManager.getBuildingPanelsDataPack().billboardActionButton);
			}else {
				buttonStates.add(airportGame.texManager.getBuildingPanelsDataPack().billboardActionButton.get(1));
				buttonStates.add(airportGame.texManager.getBuildingPanelsDataPack().billboardActionButton.get(1));
			}
			actionButton.setButtonTextures(buttonStates);
		}
	}

	public void updateShowOrHideThirdLine(String thirdLineString) {
		if (thirdLineString == null) {
			thirdLineLabel.setVisible(false);
			
			//title
			firstLineTitleLabel.setY(getHeight() - firstLineTitleLabel.getHeight() * 2.0f);
		
			//second line
			secondLineIncomeOrExpensePrefix.setY(firstLineTitleLabel.getY() - secondLineIncomeOrExpensePrefix.getHeight() * 1.6f);
			
			//third line
			thirdLineLabel.setY(secondLineIncomeOrExpensePrefix.getY() - thirdLineLabel.getHeight() * 1.3f);
			
		}else {
			thirdLineLabel.setVisible(true);
			thirdLineLabel.setText(thirdLineString);
			airportGame.setLabelMaximumFontScale(thirdLineLabel, 1.05f);
			
			//title
			firstLineTitleLabel.setY(getHeight() - firstLineTitleLabel.getHeight() * 1.6f);
		
			//second line
			secondLineIncomeOrExpensePrefix.setY(firstLineTitleLabel.getY() - secondLineIncomeOrExpensePrefix.getHeight() * 1.33f);
			
			//third line
			thirdLineLabel.setY(secondLineIncomeOrExpensePrefix.getY() - thirdLineLabel.getHeight() * 1.33f);
			
		}
		
		//more second line
		secondLineIconMoney.setY(secondLineIncomeOrExpensePrefix.getY() + secondLineIncomeOrExpensePrefix.getHeight() * 0.45f - secondLineIconMoney.getHeight() * 0.5f);
		secondLineIconGem.setY(secondLineIncomeOrExpensePrefix.getY() + secondLineIncomeOrExpensePrefix.getHeight() * 0.45f - secondLineIconGem.getHeight() * 0.5f);
		secondLineIncomeOrExpenseSuffix.setY(secondLineIncomeOrExpensePrefix.getY()); 
	}
	
	/**
	 * Rewrites the second line's text, colour and icon, and for banners also the title. Prefix and
	 * colour depend on isIncome, while isGem only picks which icon shows. The icon and suffix are
	 * then moved again because the new prefix can have a different width.
	 */
	public void updateIncomeOrExpenseLine(boolean isIncome, int incomeOrExpenseMoney, boolean isGem, boolean isBanner) {
		
		// Gem income text needs both a billboard building in the match and the technology that
		// turns billboard revenue into gems.
		boolean isIncomeGems = airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.BILLBOARD) != null;
		isIncomeGems = isIncomeGems && airportGame.technologyManager.isTechResearched(AirportTechnologyType.INCREASE_BILLBOARD_REVENUE_TO_GEMS);
		
		//text
		final String prefixString; 
		if (isIncome) {
			prefixString = airportGame.translationManager.getBillboardIncomeTitle();
		}else {
			prefixString = airportGame.translationManager.getBillboardExpenseTitle();
		}
		
		final String suffixString;
		Color textColor = Color.WHITE;
		if (isIncome) {
			if (isIncomeGems) {
				// incomeGems is shown only for income; expenses always show incomeOrExpenseMoney.
				suffixString = " " + incomeGems + suffixPeriodString;
			}else {
				suffixString = " " + incomeOrExpenseMoney + suffixPeriodString;
			}
			
			// For banner rows the title reflects whether ads are showing (income) or hidden
			// (expense).
			if (isBanner) {
				firstLineTitleLabel.setText(airportGame.translationManager.getBillboardBannerAdsShowingTitle());
			}
		}else {
			// Expenses are drawn in red for both the prefix and the suffix.
			textColor = Color.RED;
			suffixString = " " + incomeOrExpenseMoney + suffixPeriodString;
			
			if (isBanner) {
				firstLineTitleLabel.setText(airportGame.translationManager.getBillboardBannerAdsHiddenTitle());
			}
		}
		
		//texts
		secondLineIncomeOrExpensePrefix.setText(prefixString);
		secondLineIncomeOrExpenseSuffix.setText(suffixString);
		secondLineIncomeOrExpensePrefix.setColor(textColor);
		secondLineIncomeOrExpenseSuffix.setColor(textColor);
		
		//icons
		secondLineIconMoney.setVisible(!isGem);
		secondLineIconGem.setVisible(isGem);
		
		// This must run after the setText calls above, since it measures the new prefix width; the
		// suffix then follows the icon's right edge.
		secondLineIconMoney.setX(secondLineIncomeOrExpensePrefix.getX() + AirportUtil.getSizeOfText(secondLineIncomeOrExpensePrefix, screenMatch.glyphLayout));
		secondLineIconGem.setX(secondLineIconMoney.getX());
		
		secondLineIncomeOrExpenseSuffix.setX(secondLineIconMoney.getRight());
	}
	
	/**
	 * Receives a call after each toggle click and each click on an enabled action button.
	 */
	public interface BillboardClickCallback{
		void onClicked();
	}

}
