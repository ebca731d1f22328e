/*
 * Builds the billboard building's HUD panel as three stacked blocks: a banner toggle, an
 * interstitial ad button and a rewarded video button. Each block's click callback leads to a
 * private handler in this class. The banner toggle writes the match's banner flag, and the panel
 * always redraws the block from that flag, reverting the flag when cash is negative. On each draw,
 * after the superclass draws, the interstitial and video button texts refresh at most every 400
 * ms, and the panel closes once a video reward is pending.
 */
package com.altarex.airport.screen.match.panel.buildings;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportHudPanelType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportScreenMatchHud;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPanelBuildingBillboard extends AirportHudPanelBuildingBase {

	/**
	 * Time of the last button-text refresh; starting at zero makes the first draw refresh at once.
	 */
	private long lastCheckVideoButtonMs;
	private long lastCheckInterstitialButtonMs;

	private final AirportHudPanelBillboardBlock bannerBlock;
	
	private final AirportHudPanelBillboardBlock interstitialBlock;
	private final AirportHudPanelBillboardBlock videoBlock;
	
	public AirportHudPanelBuildingBillboard(final AirportScreenMatchHud screenMatchHudParam, final AirportScreenMatch screenMatchParam, final AirportObjectBuilding refBuildingParam) {
		super(screenMatchHudParam, screenMatchParam, refBuildingParam, AirportHudPanelType.BILLBOARD, AirportBuildingType.BILLBOARD);
		
		// Blocks sit in slots of 23% of panel height, stacked downward from just below the title
		// and centered in each slot.
		final float bannerPosTopY = topBlockTitle.getY() * 0.96f;
		final float heightPerBlock = getHeight() * 0.23f;
		
		final TextureAtlas.AtlasRegion bannerIcon = airportGame.texManager.getBuildingPanelsDataPack().billboardBannerIcon;
		final TextureAtlas.AtlasRegion interstitialIcon = airportGame.texManager.getBuildingPanelsDataPack().billboardInterstitialIcon;
		final TextureAtlas.AtlasRegion videoIcon = airportGame.texManager.getBuildingPanelsDataPack().billboardVideoIcon;

		final float blockWidth = getWidth() * 0.8f;
		final float blockHeight = blockWidth * 0.23f;

		// The banner block is a toggle with fixed 80 money and 2 gems and a per-day suffix; its
		// line is set from the match at the end of the constructor.
		bannerBlock = new AirportHudPanelBillboardBlock(blockWidth, blockHeight, screenMatch, bannerIcon,
				airportGame.translationManager.getBillboardBannerAdsShowingTitle(),
				true, 80, 2,
				true, null, " " + airportGame.translationManager.getPerDay(),
				new AirportHudPanelBillboardBlock.BillboardClickCallback() {
			@Override
			public void onClicked() {
				refreshBannerFromToggle();
			}
		});
		// Interstitial and video incomes are read once here, so the shown amounts stay fixed while
		// the panel is open; the cast truncates money to int.
		final int interstitialIncomeMoney = (int) airportGame.currentMatch.getModifiedInterstitialMoneyPerExhibition();
		final int interstitialIncomeGem = airportGame.currentMatch.getModifiedInterstitialGemsPerExhibition();
		interstitialBlock = new AirportHudPanelBillboardBlock(blockWidth, blockHeight, screenMatch, interstitialIcon,
				airportGame.translationManager.getBillboardFullscreenAdsTitle(),
				true, interstitialIncomeMoney, interstitialIncomeGem,
				false, airportGame.translationManager.getBillboardInterstitialBlockActionButton(), airportGame.translationManager.getBillboardPeriodPerExhibition(),
				new AirportHudPanelBillboardBlock.BillboardClickCallback() {
			@Override
			public void onClicked() {
				startInterstitialIfPossible();
			}
		});
		
		final int videoIncomeMoney = (int) airportGame.currentMatch.getModifiedVideoMoneyPerExhibition();
		final int videoIncomeGem = airportGame.currentMatch.getModifiedVideoGemsPerExhibition();
		videoBlock = new AirportHudPanelBillboardBlock(blockWidth, blockHeight, screenMatch, videoIcon,
				airportGame.translationManager.getBillboardVideoAdsTitle(),
				true, videoIncomeMoney, videoIncomeGem,
				false, airportGame.translationManager.getBillboardVideoBlockActionButton(), airportGame.translationManager.getBillboardPeriodPerExhibition(),
				new AirportHudPanelBillboardBlock.BillboardClickCallback() {
			@Override
			public void onClicked() {
				startVideoIfPossible();
			}
		});
		
		bannerBlock.setX(getWidth() * 0.5f - bannerBlock.getWidth() * 0.5f);
		interstitialBlock.setX(bannerBlock.getX());
		videoBlock.setX(bannerBlock.getX());
		
		// With panel height 1000 and title-based top 900, slots are 230 tall, so block centers
		// fall at 785, 555 and 325.
		bannerBlock.setY(bannerPosTopY - (heightPerBlock * 0.5f) - (blockHeight * 0.5f));
		interstitialBlock.setY(bannerPosTopY - (heightPerBlock * 1.5f) - (blockHeight * 0.5f));
		videoBlock.setY(bannerPosTopY - (heightPerBlock * 2.5f) - (blockHeight * 0.5f));
		
		addActor(bannerBlock);
		addActor(interstitialBlock);
		addActor(videoBlock);
		
		// Syncs the toggle and income line with the match's current banner flag.
		updateBannerButtonVisibilitiesAndIncomeLabel();
	}

	/**
	 * Left empty, so nothing is placed in the center block for this building.
	 */
	@Override
	protected void refreshCenterImage() {
		//NO Center image on this case
	}
	
	/**
	 * Shows the video only when the cooldown is under one second and an ad is cached; otherwise
	 * the click does nothing, and the panel closes later through the pending reward check in draw.
	 */
	private void startVideoIfPossible() {
		if( airportGame.adsManager.getTimeSecondsForNextVideo() < 1 && airportGame.runtimeManager.getAdsRuntime().isRewardedAdLoadedCached() ) {
			airportGame.runtimeManager.getAdsRuntime().showRewardedVideoNow();
		}
	}
	
	/**
	 * When the interstitial is off cooldown the panel closes first; the ads manager is asked to
	 * show one in either case and decides whether it applies.
	 */
	private void startInterstitialIfPossible() {
		if( airportGame.adsManager.getTimeSecondsForNextInterstitial() <= 0 ) {
			closePanel();
		}
		airportGame.adsManager.showInterstitialIfApplicable();
	}

	/**
	 * Copies the toggle state into the match. Turning the banner off with negative cash is
	 * refused: the flag goes back to true, the toggle resyncs and a toast explains why. The match
	 * screen's banner check is then reset, and an exception there is printed and swallowed so the
	 * toggle still completes.
	 */
	private void refreshBannerFromToggle() {
		airportGame.currentMatch.isBillboardBannerEnabled = bannerBlock.currentToggleState;
		
		if( airportGame.currentMatch.currentCash < 0 && !airportGame.currentMatch.isBillboardBannerEnabled ) {
			//prevent remove banner if less money than 0
			airportGame.currentMatch.isBillboardBannerEnabled = true;
			updateBannerButtonVisibilitiesAndIncomeLabel();
			//show an alert
			airportGame.showToast( airportGame.translationManager.getBillboardErrorNoMoneyToHideBanner() );
		}
		
		updateBannerButtonVisibilitiesAndIncomeLabel();
		
		try {
			airportGame.getCurrentScreenMatch().resetBannerVisibilityCheckNow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The timed updates run inside draw, so they only happen while the panel is being drawn.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);	
		
		updateInterstitialButtonText();
		updateRewardedVideoButtonText();
		updateClosePanelIfFinishedViewingVideo();
	}

	/**
	 * Once a video reward is pending, the panel closes on the next draw.
	 */
	private void updateClosePanelIfFinishedViewingVideo() {
		if( airportGame.currentMatch.isPendingGiveRewardFromVideo ) {
			closePanel();
		}
	}

	/**
	 * The button is active only when an ad is cached and the cooldown is zero or less. For
	 * example, with an ad cached and 90 s left, the text shows 90 s and the button is inactive.
	 * With no ad and no cooldown, 300 s is assumed, so the text is the capped value with "+" and
	 * the button is inactive.
	 */
	private void updateRewardedVideoButtonText() {
		if( lastCheckVideoButtonMs + 400 <= System.currentTimeMillis() ) {
			lastCheckVideoButtonMs = System.currentTimeMillis();
			
			boolean isActive = true;
			
			//no stock video line
			if( airportGame.runtimeManager.getAdsRuntime().isRewardedAdLoadedCached() ) {
				videoBlock.updateShowOrHideThirdLine(null);
			}
			else {
				isActive = false;
				videoBlock.updateShowOrHideThirdLine( airportGame.translationManager.getBillboardVideoBlockNoStock() );
			}
			
			//video cooldown
			int timeSecondsForNextVideo = airportGame.adsManager.getTimeSecondsForNextVideo();
			// A running cooldown clears the no-stock line even when no ad is cached, so the timer
			// text alone explains the wait.
			if( timeSecondsForNextVideo > 0 ) {
				videoBlock.updateShowOrHideThirdLine(null);
			}
			
			String buttonText = airportGame.translationManager.getBillboardVideoBlockActionButton();
			
			// With no ad and no cooldown, a 300 s wait is assumed so the button shows the capped
			// wait instead of the action label.
			if( timeSecondsForNextVideo <= 0 && !isActive  ) {
				timeSecondsForNextVideo = 5*60;
			}
			
			if( timeSecondsForNextVideo > 0 ) {
				buttonText = AirportUtil.formatMinutesSecondsString( timeSecondsForNextVideo );
				isActive = false;
				
				//apply +
				if( timeSecondsForNextVideo >= 5*60 ) {
					buttonText = AirportUtil.formatMinutesSecondsString( 5*60 ) + "+";
				}
			}
			
			videoBlock.updateActionButtonText( buttonText, isActive );
		}
	}

	/**
	 * Uses the same 400 ms throttle. The button is enabled only when the cooldown is zero or
	 * negative; otherwise it shows the remaining time, capped with "+" at 300 s or more.
	 */
	private void updateInterstitialButtonText() {
		if( lastCheckInterstitialButtonMs + 400 <= System.currentTimeMillis() ) {
			lastCheckInterstitialButtonMs = System.currentTimeMillis();
			
			int timeSecondsForNextInterstitial = airportGame.adsManager.getTimeSecondsForNextInterstitial();
			String buttonText = airportGame.translationManager.getBillboardInterstitialBlockActionButton();
			boolean isActive = true;
			
			if( timeSecondsForNextInterstitial > 0 ) {
				buttonText = AirportUtil.formatMinutesSecondsString( timeSecondsForNextInterstitial );
				isActive = false;
				
				//apply +
				if( timeSecondsForNextInterstitial >= 5*60 ) {
					buttonText = AirportUtil.formatMinutesSecondsString( 5*60 ) + "+";
				}
			}

			interstitialBlock.updateActionButtonText( buttonText, isActive );
		}
	}

	/**
	 * When enabled, gem income per day is shown if above zero, otherwise money income. When
	 * disabled, the expense per day is shown as an absolute value, so the line gets a non-negative
	 * number whatever sign the getter returns.
	 */
	private void updateBannerButtonVisibilitiesAndIncomeLabel() {
		bannerBlock.updateCurrentToggleState( airportGame.currentMatch.isBillboardBannerEnabled );
		
		if( airportGame.currentMatch.isBillboardBannerEnabled ) {
			int bannerIncomeMoney = (int) airportGame.currentMatch.getModifiedBannerIncomePerDay( false );
			int bannerIncomeGem = airportGame.currentMatch.getModifiedBannerGemsIncomePerDay();
			
			if( bannerIncomeGem > 0 ) {
				bannerBlock.updateIncomeOrExpenseLine( true, bannerIncomeGem, true, true);
			}
			else {
				bannerBlock.updateIncomeOrExpenseLine( true, bannerIncomeMoney, false, true);
			}
		}
		else {
			//if disabled, shows the banner expense per day
			int bannerExpense = (int) airportGame.currentMatch.getModifiedBannerExpensePerDay();
			bannerBlock.updateIncomeOrExpenseLine( false, Math.abs(bannerExpense), false, true);
		}
	}

}
