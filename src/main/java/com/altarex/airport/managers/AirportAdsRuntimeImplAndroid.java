/*
 * Wires AdMob banners, rewarded videos and interstitials into the game activity as its
 * AirportAdsRuntime. initializeAds must run first: it creates the interstitial manager and queues
 * banner and rewarded-video setup on the UI thread, so both ad views stay null until those
 * runnables execute. Banner visibility follows the hideAllBanners flag, reapplied on the UI thread
 * whenever showBanner, hideBanner or a banner load callback fires. Rewarded-video loading is
 * throttled and gated on game state, and hasFailedToLoadVideo with isRewardedAdLoaded lets
 * isRewardedAdLoadedCached retry a load on a later poll. The activity's pause, resume and destroy
 * calls are forwarded to both ad views.
 */
package com.altarex.airport.managers;

import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.altarex.airport.AirportAndroidActivity;
import com.altarex.airport.ads.AirportInterstitialManagerAndroid;
import com.altarex.airport.ads.AirportInterstitialUnitAndroidAdMob;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.manager.runtime.AirportAdsRuntime;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportBuildingType;

import java.util.Random;

public class AirportAdsRuntimeImplAndroid implements AirportAdsRuntime {

	private final Random rand = new Random(System.currentTimeMillis());
	private final AirportAndroidActivity baseActivity;

	//ADMOB BANNER
	private AdView admobBannerView;
	/**
	 * Written by showBanner and hideBanner on the calling thread and read on the UI thread inside
	 * switchVisibleBannerIfNeeded.
	 */
	private boolean hideAllBanners = false;
	/**
	 * Set when a banner's onAdOpened fires; it is not read within this class.
	 */
	protected long lastBannerClickMs;

	//VIDEO
	private RewardedVideoAd admobRewardedVideo;
	/**
	 * Time of the last load attempt that passed the 15 s throttle; it starts at 0, so the first
	 * attempt always passes.
	 */
	private long lastTriedStartLoadVideoMs;
	/**
	 * True after a load failed or was skipped by a gate in startLoadingRewardedVideo;
	 * isRewardedAdLoadedCached uses it to decide when to try again.
	 */
	private boolean hasFailedToLoadVideo = false;
	private boolean isRewardedAdLoaded = false;

	//INTERSTITIAL
	private AirportInterstitialManagerAndroid interstitialManager;

	public AirportAdsRuntimeImplAndroid(final AirportAndroidActivity baseActivity) {
		this.baseActivity = baseActivity;
	}

	@Override
	public void initializeAds() {

		// The manager must exist before initializeInterstitials adds its AdMob unit to it, and
		// before onUpdateTick or showInterstitialNow are called.
		interstitialManager = new AirportInterstitialManagerAndroid(baseActivity);
		initializeInterstitials();
		initializeBanners();
		initializeRewardedVideo();
	}

	private void initializeRewardedVideo() {

		baseActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The rewarded-video instance and its listener are created on the UI thread, so
				// admobRewardedVideo is null until this runnable has run.
				admobRewardedVideo = MobileAds.getRewardedVideoAdInstance(baseActivity);
				admobRewardedVideo.setRewardedVideoAdListener(new RewardedVideoAdListener() {
					@Override
					public void onRewardedVideoAdLoaded() {
						isRewardedAdLoaded = true;
					}

					@Override
					public void onRewardedVideoAdOpened() {
					}

					@Override
					public void onRewardedVideoStarted() {
						baseActivity.runOnUiThread(new Runnable() {@Override public void run() {
							baseActivity.airportGame.sendEvent(AirportAnalyticsEventType.REWARDED_VIDEO_STARTED);
							// Defers interstitials for two minutes (120000 ms) after a rewarded
							// video starts, through the shared ads manager.
							baseActivity.airportGame.adsManager.interstitialDelayDueToVideoUntilMs = System.currentTimeMillis() + 120000;
						}});
					} @Override public void onRewardedVideoAdClosed() {
						// Queues the next video as soon as one closes, subject to the same
						// throttle and gates.
						startLoadingRewardedVideo();
					} @Override public void onRewarded(RewardItem rewardItem) {
						baseActivity.runOnUiThread(new Runnable() {@Override public void run() {
							baseActivity.airportGame.sendEvent(AirportAnalyticsEventType.REWARDED_VIDEO_FINISHED_REWARD);
							baseActivity.airportGame.prefsManager.setLastWatchedRewardedVideoNow();
							// The reward itself is granted later by the match through this pending
							// flag; with no current match only the analytics event and the watch
							// time are recorded.
							if (baseActivity.airportGame.currentMatch != null) baseActivity.airportGame.currentMatch.isPendingGiveRewardFromVideo = true;
						}});
					} @Override public void onRewardedVideoAdLeftApplication() {
					} @Override public void onRewardedVideoAdFailedToLoad(int errorInt) {
						// Marking the failure lets the next isRewardedAdLoadedCached poll restart
						// loading.
						hasFailedToLoadVideo = true;
						isRewardedAdLoaded = false;
					}
				});

				startLoadingRewardedVideo();
			}
		});
	}

	private void startLoadingRewardedVideo() {
		if ((lastTriedStartLoadVideoMs + 15000) <= System.currentTimeMillis()) {//tenta carregar video no max, de 15 em 15s

			lastTriedStartLoadVideoMs = System.currentTimeMillis();
			hasFailedToLoadVideo = false;
			isRewardedAdLoaded = false;

			// No load is requested unless a match is running and has a billboard building; the
			// attempt still counts against the throttle and is marked failed, so polling retries
			// later.
			if (baseActivity.airportGame == null || baseActivity.airportGame.currentMatch == null
					|| baseActivity.airportGame.currentMatch.getFirstBuildingOfType(AirportBuildingType.BILLBOARD) == null) {
				hasFailedToLoadVideo = true;
				return;
			}

			// Skips loading while the wait until the next video is over 10 seconds; for example,
			// 45 s left means no request now.
			final int SECONDS_FOR_NEXT_VIDEO = baseActivity.airportGame.adsManager.getTimeSecondsForNextVideo();
			if (SECONDS_FOR_NEXT_VIDEO > 10) {
				hasFailedToLoadVideo = true;
				return;
			}

			baseActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					admobRewardedVideo.loadAd(
							"YOUR_ADMOB_REWARDED_VIDEO_UNIT_ID",
							new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_1").build());
				}
			});
		}
	}

	private void initializeBanners() {
		baseActivity.runOnUiThread(new Runnable() {@Override public void run() {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			baseActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

			// Width uses the shorter screen side and height allows 12% of the longer side, so the
			// same size is chosen in either orientation.
			final int MAX_WIDTH_FOR_BANNERS = Math.min(displayMetrics.heightPixels, displayMetrics.widthPixels);
			final int MAX_HEIGHT_FOR_BANNERS = (int) (.12f * (float) Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels));
			// Builds the view synchronously on the UI thread before it is added to the root layout
			// below.
			buildAdmobBanner(MAX_WIDTH_FOR_BANNERS, MAX_HEIGHT_FOR_BANNERS, displayMetrics.density);

			FrameLayout.LayoutParams adViewLayoutParams =
					new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM|Gravity.CENTER);
			// Anchored at the bottom centre, full width, wrapping the banner's height.
			baseActivity.rootLayout.addView(admobBannerView, adViewLayoutParams);
		}});
	}

	private void initializeInterstitials() {
		interstitialManager.addInterstitialOption(new AirportInterstitialUnitAndroidAdMob(baseActivity));
	}

	private void switchVisibleBannerIfNeeded() {
		baseActivity.runOnUiThread(new Runnable() {
			@Override public void run() {
				try {
					// Exceptions are logged rather than propagated, so a visibility error does not
					// escape the UI-thread runnable.
					updateVisibility();
				} catch (Exception e) {
					AirportErrorManager.logHandledException("SWITCH_BANNERS_VISIB_EXCEPT", e);
				}
			}
			private void updateVisibility() {
				//ADMOB
				if(admobBannerView != null) {
					if (hideAllBanners) admobBannerView.setVisibility(AdView.GONE);
					else admobBannerView.setVisibility(AdView.VISIBLE);
				}
			}
		});
	}

	/**
	 * Picks the ad size from the available space converted to dp. Example: 1080x1920 px at density
	 * 3 gives 360 dp wide and 230 px, that is 76 dp, high, so BANNER; 1600x2560 px at density 2
	 * gives 800 dp and 307 px, that is 153 dp, meeting 728x90, so LEADERBOARD.
	 */
	public void buildAdmobBanner(final int MAX_WIDTH_FOR_BANNERS, final int MAX_HEIGHT_FOR_BANNERS, final float BANNER_DENSITY) {
		System.out.println("BUILD ADMOB - Current thread: " + Thread.currentThread().getId());
		admobBannerView = new AdView(baseActivity);
		AdSize desiredAdSize = AdSize.BANNER;
		String desiredAdUnitId = "YOUR_ADMOB_BANNER_UNIT_ID";

		final int WIDTH_IN_DP = (int) ((float) MAX_WIDTH_FOR_BANNERS / BANNER_DENSITY);
		final int HEIGHT_IN_DP = (int) ((float) MAX_HEIGHT_FOR_BANNERS / BANNER_DENSITY);

		if (WIDTH_IN_DP >= 728 && HEIGHT_IN_DP >= 90) {
			desiredAdSize = AdSize.LEADERBOARD;
			desiredAdUnitId = "YOUR_ADMOB_LEADERBOARD_UNIT_ID";
		}

		// On API levels 14 to 17 a separate unit id replaces whichever one was chosen above, while
		// the chosen size is kept.
		if(isAndroidWebkitCrashable()) desiredAdUnitId = "YOUR_ADMOB_LEGACY_WEBKIT_BANNER_UNIT_ID";

		admobBannerView.setAdSize(desiredAdSize);
		admobBannerView.setAdUnitId(desiredAdUnitId);
		admobBannerView.refreshDrawableState();

		admobBannerView.setBackgroundColor(Color.TRANSPARENT);
		// Starts hidden; it is shown only when a load or failure callback reapplies the
		// hideAllBanners flag.
		admobBannerView.setVisibility(AdView.GONE);
		admobBannerView.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				Gdx.app.log(getClass().getName(), "ADMOB onAdClosed: ");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				switchVisibleBannerIfNeeded();
				Gdx.app.log(getClass().getName(), "ADMOB onAdFailedToLoad: " + errorCode);
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				switchVisibleBannerIfNeeded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				Gdx.app.log(getClass().getName(), "ADMOB onAdOpened (CLICKED?): ");
				lastBannerClickMs = System.currentTimeMillis();
			}
		});

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID_1")
				.addTestDevice("YOUR_TEST_DEVICE_ID_2")
				.addTestDevice("YOUR_TEST_DEVICE_ID_3");

		admobBannerView.loadAd(adRequestBuilder.build());
	}

	private boolean isAndroidWebkitCrashable() {
		return Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT <= 17;
	}

	@Override
	public void showInterstitialNow() {
		baseActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitialManager.onPointThatCanShowInterstitial();
			}});
	}

	@Override
	public void refreshBanners() {
		baseActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}});
	}

	@Override
	public void showBanner() {
		hideAllBanners = false;
		switchVisibleBannerIfNeeded();
	}

	@Override
	public void hideBanner() {
		hideAllBanners = true;
		switchVisibleBannerIfNeeded();
	}

	public void onPause() {
		// Each view is null-checked because initialisation runs asynchronously on the UI thread
		// and may not have happened yet.
		if(admobBannerView != null) admobBannerView.pause();
		if(admobRewardedVideo != null) admobRewardedVideo.pause(baseActivity);
	}

	public void onResume() {
		if(admobBannerView != null) admobBannerView.resume();
		if(admobRewardedVideo != null) admobRewardedVideo.resume(baseActivity);
	}

	public void onDestroy() {
		// Each destroy has its own try, so a failure in the banner still lets the rewarded video
		// be destroyed.
		try {
			if(admobBannerView != null) admobBannerView.destroy();
		} catch (Exception e) {
			Gdx.app.log(getClass().getName(), "banner onDestroy except: ", e);
		}

		try {
			if(admobRewardedVideo != null) admobRewardedVideo.destroy(baseActivity);
		} catch (Exception e) {
			Gdx.app.log(getClass().getName(), "video onDestroy except: ", e);
		}
	}

	@Override
	public void onUpdateTick() {
		interstitialManager.onUpdateTick();
	}

	@Override
	public float getVisibleBannerHeightPercent() {
		// Returns a percentage of screen height: 0.2 plus the visible banner's share. Example: a
		// 150 px banner on a 1920 px screen gives 0.2 + 7.8125 = 8.0125; a hidden or missing
		// banner gives 0.2.
		float currentHeight = 0;

		if(admobBannerView != null) {
			// getHeight is 0 until the view has been laid out.
			if (admobBannerView.getVisibility() == AdView.VISIBLE) currentHeight = Math.max(admobBannerView.getHeight(), currentHeight);
		}

		DisplayMetrics displayMetrics = new DisplayMetrics();
		baseActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		float screenHeightPixels = (float) displayMetrics.heightPixels;
		return 0.2f + (100f * (currentHeight / screenHeightPixels));
	}

	@Override
	public boolean isAdRunningOnForeground() {
		return false;
	}

	@Override
	public void showRewardedVideoNow() {
		baseActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Shows only if a video is ready; otherwise the call does nothing and no load is
				// started here.
				if (admobRewardedVideo.isLoaded()) admobRewardedVideo.show();
			}
		});
	}

	@Override
	public boolean isRewardedAdLoadedCached() {

		// runOnUiThread runs this at once only when already on the UI thread; from another thread
		// it is queued, and the check below reads the value left by an earlier refresh.
		baseActivity.runOnUiThread(new Runnable() {@Override public void run() {
			isRewardedAdLoaded = admobRewardedVideo.isLoaded();
		}});

		if (isRewardedAdLoaded) return true;
		else {
			// A false result restarts loading only after a recorded failure or skipped attempt,
			// still limited by the 15 s throttle.
			if (hasFailedToLoadVideo) startLoadingRewardedVideo();
			return false;
		}
	}
}
