/*
 * Advances an active, unpaused match by one tick and runs every per-tick game rule in a fixed
 * order. After the tick counter is incremented, day-boundary work runs first, then free starter
 * buildings, object ticking, postcard boosts, spawning, expiry, research, end-of-match checks and
 * ad rewards, and a second flush of pending objects comes last. Airplanes, vultures and starter
 * buildings are not created directly: creation commands are queued on the command manager, and
 * only failures are logged in their callbacks. The static fields hold wall-clock throttling state.
 * Because they are static, that state is shared by every instance of this command and carries over
 * from one match to the next.
 */
package com.altarex.airport.model.commands.list;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.AirportCommandType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.entity.AirportActivePostcard;
import com.altarex.airport.model.entity.AirportDayReportData;
import com.altarex.airport.model.entity.AirportGhostHandler;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.entity.worldobjects.AirportObjectFireEngine;
import com.altarex.airport.model.type.AirportAirplaneType;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportBuildingRotation;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportCashTransactionType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportPhotoShareGroupType;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.model.type.AirportTutorialStepType;
import com.altarex.airport.util.AirportConfigConstants;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

public class AirportCommandTickMatchTime extends AirportCommandBase {

	/**
	 * Random factor used to stretch the airplane interval to between 0.85x and 1.15x of the
	 * average. It starts at 0.5, which gives exactly 1.0x until the first refresh.
	 */
	private static float randomForAirplaneGeneration = 0.5f;
	/**
	 * Wall-clock milliseconds of the last refresh of the random factor. It starts at 0, so the
	 * first call always refreshes.
	 */
	private static long lastUpdateRandomForAirplaneGenMs;
	/**
	 * Cached vulture interval in ticks. It is recomputed from the match at most once every 5
	 * seconds of real time.
	 */
	private static int ticksBetweenVultures;
	private static long lastRecalculateTicksBetweenVulturesMs;
	/**
	 * These two timestamps throttle the research bubble sound in real time, not in ticks.
	 */
	private static long lastPlayedResearchSoundBubblesMs;
	private static long lastCheckPlayResearchBubbleMs;

	public AirportCommandTickMatchTime() {
		super(AirportCommandType.MATCH_TICK_TIME, null);
	}

	/**
	 * Rejects a missing or finished match as invalid state. A paused match returns success without
	 * advancing the tick counter, so no rule below runs while paused.
	 */
	@Override
	protected AirportCommandAsyncResponse executeInner() {
		//CHECK PARAMS
		if (currentMatch == null || currentMatch.finished != null) {
			return responseExceptionInvalidParamsOrState();
		}

		//PAUSED MATCH SHOULD NOT TICK
		if (currentMatch.isMatchPaused()) {
			return responseSuccess();
		}

		//EXECUTION
		currentMatch.currentTimeTicks++;

		// This runs right after the increment, so the day-boundary test sees the new tick value
		// and the first boundary fires on tick MATCH_TICKS_PER_DAY, never on tick 0.
		startNewDayIfNeeded();

		createFreeInitialBuildingsIfApplicable();

		// Pending objects are flushed before ticking, so objects queued by earlier commands take
		// part in this tick. The flush is repeated at the end for anything queued by the steps in
		// between.
		currentMatch.addPendingObjectsOnTick();

		tickExistingObjects();

		tickPostcardBoostEffects();

		addAirplaneToAirspaceIfNeeded();

		addVultureToAirspaceIfNeeded();

		addCityFireEngineIfNeeded();

		deleteExpiredEffectsIfNeeded();

		checkFinishedResearch();

		checkHardcoreFinishedLives();

		checkSandboxFinishedNegativeMoney();

		giveRewardedVideoBonusIfNeeded();

		giveInterstitialBonusIfNeeded();

		currentMatch.addPendingObjectsOnTick();

		// This is reassigned on every tick, so it is true only on the tick that is 50 past a day
		// boundary. With a day of D ticks, that means ticks 50, D+50, 2D+50 and so on. The flag is
		// cleared again on the following tick.
		currentMatch.isPendingSaveGame = (currentMatch.currentTimeTicks % AirportConfigConstants.MATCH_TICKS_PER_DAY == 50);

		// The texture manager gets the elapsed match seconds so it can decide whether to unload
		// the heart animation.
		airportGame.texManager.unloadHeartAnimIfTimeElapsed(currentMatch.totalMatchTimeSeconds);

		//RETURN
		return responseSuccess();

	}

	/**
	 * The pending flag is cleared before the billboard lookup, so without a billboard the reward
	 * is dropped rather than kept for later. With the billboard-to-gems tech the reward is paid in
	 * gems; otherwise it is paid in cash at the billboard's center.
	 */
	private void giveInterstitialBonusIfNeeded() {
		if (currentMatch.isPendingGiveRewardFromInterstitial) {
			currentMatch.isPendingGiveRewardFromInterstitial = false;

			final AirportObjectBuilding billboardBuilding = currentMatch.getFirstBuildingOfType(AirportBuildingType.BILLBOARD);
			if (billboardBuilding != null) {

				if (airportGame.technologyManager.isTechResearched(AirportTechnologyType.INCREASE_BILLBOARD_REVENUE_TO_GEMS)) {
					final int gemsToEarn = airportGame.currentMatch.getModifiedInterstitialGemsPerExhibition();
					currentMatch.increaseGemCountDueToBillboardTech(gemsToEarn);
				} else {
					currentMatch.increaseCashByType(currentMatch.getModifiedInterstitialMoneyPerExhibition(), AirportCashTransactionType.POS_BILLBOARD_INTERSTITIAL,
										 billboardBuilding.getNextUpdateWorldPosCenterX(), billboardBuilding.getNextUpdateWorldPosCenterY());
				}
			}
		}
	}

	/**
	 * Same flow as the interstitial reward, using the video amounts and transaction type. The
	 * reward is consumed once and is lost if there is no billboard.
	 */
	private void giveRewardedVideoBonusIfNeeded() {
		if (currentMatch.isPendingGiveRewardFromVideo) {
			currentMatch.isPendingGiveRewardFromVideo = false;

			final AirportObjectBuilding refBillboardBuilding = currentMatch.getFirstBuildingOfType(AirportBuildingType.BILLBOARD);
			if (refBillboardBuilding != null) {

				if (airportGame.technologyManager.isTechResearched(AirportTechnologyType.INCREASE_BILLBOARD_REVENUE_TO_GEMS)) {
					final int gemsToEarn = airportGame.currentMatch.getModifiedVideoGemsPerExhibition();
					currentMatch.increaseGemCountDueToBillboardTech(gemsToEarn);
				} else {
					currentMatch.increaseCashByType(currentMatch.getModifiedVideoMoneyPerExhibition(), AirportCashTransactionType.POS_BILLBOARD_VIDEO,
										 (int) refBillboardBuilding.getNextUpdateWorldPosCenterX(), (int) refBillboardBuilding.getNextUpdateWorldPosCenterY());
				}
			}
		}
	}

	/**
	 * Called only at a day boundary, after maintenance and loan payments have been charged, so
	 * those charges can push cash below zero and trigger a loan on the same boundary.
	 */
	private void checkSandboxGiveLoanIfNeeded() {
		if (currentMatch.matchMode == AirportMatchMode.SANDBOX_MATCH) {
			if (!(currentMatch.currentCash >= 0)) {
				currentMatch.giveLoanToPlayer();
			}
		}
	}

	/**
	 * Checked every tick. A sandbox match ends once cash drops below -7000 or the outstanding loan
	 * rises above 7000; exactly -7000 cash or exactly 7000 loan does not end it.
	 */
	private void checkSandboxFinishedNegativeMoney() {
		if (currentMatch.matchMode == AirportMatchMode.SANDBOX_MATCH
			&& (currentMatch.currentCash < -7000 || currentMatch.currentSandboxLoanToBePaid > 7000)) {
			currentMatch.finishCurrentSandboxMatch();
		}
	}

	/**
	 * A hardcore match ends as soon as lives reach zero or go negative.
	 */
	private void checkHardcoreFinishedLives() {
		if (currentMatch.matchMode == AirportMatchMode.HARDCORE_MATCH
			&& currentMatch.currentHardcoreLives <= 0) {
			currentMatch.finishCurrentHardcoreMatch();
		}
	}

	/**
	 * Runs at most once per half second of match ticks, measured from lastExecutedQuickBoostTick,
	 * which is stamped before the loop. Each active quick-boost postcard applies its effect
	 * separately, so two postcards of the same kind apply it twice. Effect types not named in the
	 * switch are ignored.
	 */
	private void tickPostcardBoostEffects() {
		if (currentMatch.lastExecutedQuickBoostTick + AirportUtil.convertSecondsToTicks(0.5f) <= currentMatch.currentTimeTicks) {
			currentMatch.lastExecutedQuickBoostTick = currentMatch.currentTimeTicks;

			for (AirportActivePostcard activePostcard : currentMatch.activePostcards) {
				if (activePostcard.isQuickBoost()) {

					switch (activePostcard.effectType) {
						case QUICK_PUT_OUT_FIRE:
							tickHalfSecondPostcardBoostQuickPutOutFire();
							break;
						case QUICK_REFILL_FUEL:
							tickHalfSecondPostcardBoostQuickRefillGas();
							break;
					}
				}
			}
		}
	}

	/**
	 * Every half second, each airplane gains 7 fuel, clamped to the range 0 to fuelTankSize. For
	 * example, a tank of 100 at level 96 ends at 100, not 103.
	 */
	private void tickHalfSecondPostcardBoostQuickRefillGas() {
		final int quickRefilGasPerTick = 7;

		for (AirportObjectAirplane refAirplane : currentMatch.getAirplanesCache()) {
			refAirplane.currentFuelTankLevel = MathUtils.clamp(refAirplane.currentFuelTankLevel + quickRefilGasPerTick,
													0, refAirplane.fuelTankSize);
		}
	}

	/**
	 * A burning airplane loses 10 fire value. A non-burning one gains 4 maintenance, but only
	 * while it is at least 8 below its maximum. With a maximum of 100, level 92 becomes 96 and
	 * then stops, because 96 is above 92. The boost therefore never pushes maintenance above max
	 * minus 4.
	 */
	private void tickHalfSecondPostcardBoostQuickPutOutFire() {
		final int quickPutOutFirePerTick = 10;
		final int quickRepairPerTick = 4;

		for (AirportObjectAirplane refAirplane : currentMatch.getAirplanesCache()) {
			if (refAirplane.currentFireValue > 0) {
				refAirplane.reduceFireValueBy(quickPutOutFirePerTick);
			} else {
				if (refAirplane.currentMaintenanceLevel <= refAirplane.maxMaintenanceLevel - 8) {
					refAirplane.currentMaintenanceLevel += quickRepairPerTick;
				}
			}
		}
	}

	/**
	 * Runs every tick: whenever the match has no city fire engine, a new one is created with a
	 * fresh object id and added to the world.
	 */
	private void addCityFireEngineIfNeeded() {
		if (currentMatch.cityFireEngine == null) {
			final AirportObjectFireEngine newFireEngine = new AirportObjectFireEngine(currentMatch.getFreeObjectId(), 0);
			currentMatch.addWorldObject(newFireEngine);
		}
	}

	/**
	 * A day boundary is any tick above zero that is an exact multiple of MATCH_TICKS_PER_DAY.
	 * Achievements receive the day index plus one, because the index counts from zero. Maintenance
	 * and billboard charges run before the report is flushed. The loan check runs after
	 * maintenance.
	 */
	private void startNewDayIfNeeded() {
		if (currentMatch.currentTimeTicks > 0) {
			final int tickInDay = (currentMatch.currentTimeTicks % AirportConfigConstants.MATCH_TICKS_PER_DAY);

			if (tickInDay == 0) {
				airportGame.prefsManager.incrementNumberOfDaysPlayed();
				airportGame.gamesApiManager.updateAchievementsOverallDaysPlayed(airportGame.prefsManager.getNumberOfDaysPlayed());

				//REPORT ANALYTICS :: UPDATE ACHIEVEMENT
				if (currentMatch.matchMode == AirportMatchMode.SANDBOX_MATCH) {
					airportGame.gamesApiManager.updateAchievementsCurrentMatchReachedDaySandbox(currentMatch.getCurrentDayIndex() + 1);
				} else if (currentMatch.matchMode == AirportMatchMode.HARDCORE_MATCH) {
					airportGame.gamesApiManager.updateAchievementsCurrentMatchReachedDayHardcore(currentMatch.getCurrentDayIndex() + 1);
				} else {
					Gdx.app.log(AirportCommandTickMatchTime.class.getName(), "startNewDayIfNeeded: UNKNOWN MATCH MODE " + currentMatch.matchMode);
				}

				consumeDayEndMaintenances();

				executeDayEndBillboardBannerIncomeOrExpense();

				flushDayReport();

				checkSandboxGiveLoanIfNeeded();

				checkShowUploadPhotoPanelIfNeeded();

				currentMatch.isPendingRecalculateAirplaneFlow = true;
				currentMatch.isPendingRebuildActivePostcardsOnHud = true;

				//RESET COUNT OF GEMS OBTAINED TODAY BY VIPS
				currentMatch.countOfObtainedGemsTodayByVips = 0;

				//HINTS
				//NO TOWERS
				if (currentMatch.getCurrentDayIndex() == 6 && currentMatch.getCountOfBuildings(AirportBuildingType.TOWER) <= 0) {
					// Index 6 is the seventh day, so this hint fires only on that single boundary
					// and only if no tower exists.
					airportGame.hintManager.addHintDay10AddTowers();
				}
				//NO TERRAIN EXPAND
				if (currentMatch.getCurrentDayIndex() >= 10 && currentMatch.getCountOfBuildings(null) >= 6 && currentMatch.getInnerSizeTiles() == 11) {
					// An inner size of exactly 11 tiles is taken as unexpanded terrain. The hint
					// repeats on every boundary from index 10 onward while the other two
					// conditions still hold.
					airportGame.hintManager.addHintExpandTerrain();
				}
				//NO MORE AIRSTRIPS AND TERMINALS
				if (currentMatch.getCurrentDayIndex() == 4 && (currentMatch.getCountOfBuildings(AirportBuildingType.TERMINAL)
								+ currentMatch.getCountOfBuildings(AirportBuildingType.AIRSTRIP) <= 2)) {
					// Fires only at index 4, when terminals and airstrips together number two or
					// fewer.
					airportGame.hintManager.addHintDay5AddMoreAirstripsAndTerminals();
				}
				//ONLY 1 TOWER
				if (currentMatch.getCurrentDayIndex() >= 14 && currentMatch.getCountOfBuildings(AirportBuildingType.TOWER) <= 1) {
					// Unlike the single-day hints above, this and the next hint repeat on every
					// boundary from their threshold onward while the tower count stays low.
					airportGame.hintManager.addHintDay15OnlyOneOrZeroTowers();
				}
				//ONLY 2 TOWERS
				if (currentMatch.getCurrentDayIndex() >= 27 && currentMatch.getCountOfBuildings(AirportBuildingType.TOWER) <= 2) {
					airportGame.hintManager.addHintDay28OnlyOneOrZeroTowers();
				}

				//ANALYTICS
				if (currentMatch.getCurrentDayIndex() == 9) { //10 DAYS
					airportGame.sendEvent(AirportAnalyticsEventType.REACHED_DAY_10);
				} else if (currentMatch.getCurrentDayIndex() == 19) { //20 DAYS
					airportGame.sendEvent(AirportAnalyticsEventType.REACHED_DAY_20);
				} else if (currentMatch.getCurrentDayIndex() == 29) { //30 DAYS
					airportGame.sendEvent(AirportAnalyticsEventType.REACHED_DAY_30);
				} else if (currentMatch.getCurrentDayIndex() == 39) { //40 DAYS
					airportGame.sendEvent(AirportAnalyticsEventType.REACHED_DAY_40);
				} else if (currentMatch.getCurrentDayIndex() == 49) { //50 DAYS
					airportGame.sendEvent(AirportAnalyticsEventType.REACHED_DAY_50);
				} else if (currentMatch.getCurrentDayIndex() == 59) { //60 DAYS
					airportGame.sendEvent(AirportAnalyticsEventType.REACHED_DAY_60);
				}

				//UNLOCK HARDCORE MODE
				if (currentMatch.getCurrentDayIndex() >= 15) {
					// From index 15 onward, this hint and the unlock preference are set again on
					// every boundary, not just once.
					airportGame.hintManager.addHintUnlockedHardcoreMode();
					airportGame.prefsManager.setUnlockedHardcoreMode();
				}
			}
		}
	}

	/**
	 * The debug flag forces the panel on every boundary. Otherwise the panel is considered only on
	 * indexes ending in 9. At index 25 or below, that means only 9 and 19. From 29 onward, it
	 * shows only when the share group for this index differs from the group ten days earlier; for
	 * example, index 29 compares the group of 19 with the group of 29.
	 */
	private void checkShowUploadPhotoPanelIfNeeded() {
		if (AirportConfigDebug.is_DEBUG_FORCE_SHOW_UPLOAD_PHOTO()) { // debug
			currentMatch.isPendingShowUploadPhotoPanel = true;
		} else if (currentMatch.getCurrentDayIndex() % 10 == 9) {
			if (currentMatch.getCurrentDayIndex() <= 25) {
				currentMatch.isPendingShowUploadPhotoPanel = true;
			} else {
				//SHOW WHEN THE DAY TRANSITS INTO A NEW PHOTO SHARE GROUP
				final AirportPhotoShareGroupType groupType = AirportPhotoShareGroupType.getGroup(airportGame.currentMatch.matchMode, currentMatch.getCurrentDayIndex() - 10);
				final AirportPhotoShareGroupType nextGroupType = AirportPhotoShareGroupType.getGroup(airportGame.currentMatch.matchMode, currentMatch.getCurrentDayIndex());
				if (groupType != nextGroupType) {
					currentMatch.isPendingShowUploadPhotoPanel = true;
				}
			}
		}
	}

	/**
	 * Income requires the banner to be enabled, and consumeOneDayOfBannerExhibition is only called
	 * when it is, because of short-circuit evaluation. Any other case charges the absolute value
	 * of the hide-banner expense. If that charge leaves cash negative, the banner is switched back
	 * on so the next day can earn again. Nothing happens without a billboard.
	 */
	private void executeDayEndBillboardBannerIncomeOrExpense() {
		final AirportObjectBuilding refBillboardBuilding = currentMatch.getFirstBuildingOfType(AirportBuildingType.BILLBOARD);
		if (refBillboardBuilding != null) {

			if (currentMatch.isBillboardBannerEnabled && currentMatch.consumeOneDayOfBannerExhibition()) {
				//INCOME (GEMS / GOLD)
				if (airportGame.technologyManager.isTechResearched(AirportTechnologyType.INCREASE_BILLBOARD_REVENUE_TO_GEMS)) {
					//GEMS TECH
					final int gemsToEarn = airportGame.currentMatch.getModifiedBannerGemsIncomePerDay();
					airportGame.currentMatch.increaseGemCountDueToBillboardTech(gemsToEarn);
				} else {
					//CASH
					final float bannerDailyIncome = currentMatch.getModifiedBannerIncomePerDay(true);
					currentMatch.increaseCashByType(bannerDailyIncome, AirportCashTransactionType.POS_BILLBOARD_BANNER,
										 (int) refBillboardBuilding.getNextUpdateWorldPosCenterX(), (int) refBillboardBuilding.getNextUpdateWorldPosCenterY());
				}
			} else {
				//EXPENSE : CASH ALWAYS
				final float bannerDailyExpense = currentMatch.getModifiedBannerExpensePerDay();
				currentMatch.decreaseCashByType(Math.abs(bannerDailyExpense), AirportCashTransactionType.NEG_BILLBOARD_HIDE_BANNER,
									 (int) refBillboardBuilding.getNextUpdateWorldPosCenterX(), (int) refBillboardBuilding.getNextUpdateWorldPosCenterY());

				if (currentMatch.currentCash < 0) {
					currentMatch.isBillboardBannerEnabled = true;
				}
			}

		}
	}

	/**
	 * Only buildings with a positive daily cost are considered. Through day index 10, the first
	 * airstrip and the first terminal met in the buildings cache are exempt, one of each; research
	 * labs are free through index 6. The land charge is then booked at the map's center. A sandbox
	 * loan is repaid at up to 180 per day: a loan of 250 is paid as 180 and then 70.
	 */
	private void consumeDayEndMaintenances() {
		boolean hasAlreadyExemptedMaintenanceForAirstrip = false;
		boolean hasAlreadyExemptedMaintenanceForTerminal = false;
		for (AirportObjectBuilding refBuilding : currentMatch.getBuildingsCache()) {
			final int dailyMaintenanceCost = refBuilding.getDailyMaintenanceCost();
			if (dailyMaintenanceCost > 0) {

				//TAKE CARE OF MAINTENANCE EXEMPTIONS
				if (currentMatch.getCurrentDayIndex() <= 10) {
					if (refBuilding.buildingType == AirportBuildingType.AIRSTRIP && !hasAlreadyExemptedMaintenanceForAirstrip) {
						hasAlreadyExemptedMaintenanceForAirstrip = true;
						continue;
					} else if (refBuilding.buildingType == AirportBuildingType.TERMINAL && !hasAlreadyExemptedMaintenanceForTerminal) {
						hasAlreadyExemptedMaintenanceForTerminal = true;
						continue;
					}
				}

				//TAKE CARE OF MAINTENANCE EXEMPTIONS : NO RESEARCH LABS MAINTENANCE BEFORE DAY 7
				if (refBuilding.buildingType == AirportBuildingType.RESEARCHLAB) {
					if (currentMatch.getCurrentDayIndex() <= 6) {
						continue;
					}
				}

				//PAY MAINTENANCE
				currentMatch.decreaseCashByType(dailyMaintenanceCost, AirportCashTransactionType.NEG_BUILDING_MAINTENANCE,
									 (int) refBuilding.getNextUpdateWorldPosCenterX(), (int) refBuilding.getNextUpdateWorldPosCenterY());
			}
		}
		//LAND MAINTENANCE
		final int terrainMaintenance = currentMatch.getTotalMaintenanceForOwnedLand();
		// Line and column use the same range, so one center tile value serves as both, and the
		// resulting world value is reused for x and y.
		final int mapCenterTile = (currentMatch.getMapInnerBottomLeftWorldLineOrCol() + currentMatch.getMapInnerTopRightWorldLineOrCol()) / 2;
		final int mapCenterWorldXY = (int) AirportUtil.convertTileToWorldCenterX(mapCenterTile, mapCenterTile);

		currentMatch.decreaseCashByType(terrainMaintenance,
							 AirportCashTransactionType.NEG_TERRAIN_MAINTENANCE, mapCenterWorldXY, mapCenterWorldXY);

		//SANDBOX LOAN
		if (currentMatch.matchMode == AirportMatchMode.SANDBOX_MATCH) {
			if (currentMatch.currentSandboxLoanToBePaid > 0) {
				int loanToBePaid = 180;
				if (loanToBePaid > currentMatch.currentSandboxLoanToBePaid) {
					loanToBePaid = currentMatch.currentSandboxLoanToBePaid;
				}
				currentMatch.currentSandboxLoanToBePaid -= loanToBePaid;

				currentMatch.decreaseCashByType(loanToBePaid, AirportCashTransactionType.NEG_LOAN_PAYMENT, -999999, -999999);
			}
		}
	}

	/**
	 * The report built during the ending day becomes the visible one. A fresh report is started,
	 * tagged with the current day index.
	 */
	private void flushDayReport() {
		//PERSIST CURRENT REPORT
		currentMatch.lastVisibleReportData = currentMatch.currentReportDataBeingBuilt;
		//CREATE A NEW REPORT
		currentMatch.currentReportDataBeingBuilt = new AirportDayReportData(currentMatch.getCurrentDayIndex());
	}

	/**
	 * Does nothing when no tech is being researched. While research is unfinished, it may play the
	 * bubble sound and returns. On completion, the tech is recorded and passed to achievements; it
	 * must be read before resetCurrentTechResearch runs. The finish sound plays, and a hint is
	 * placed at the first research lab if there is one.
	 */
	private void checkFinishedResearch() {
		if (currentMatch.getCurrentTechBeingResearched() != null) {
			if (!currentMatch.isCurrentTechResearchFinishable()) {
				playSoundResearchBubblesIfPossible();
				return;
			}

			currentMatch.addResearchedTech(currentMatch.getCurrentTechBeingResearched());

			//REPORT ANALYTICS :: RESEARCH ACHIEVEMENT
			airportGame.gamesApiManager.updateAchievementsUnlockedTech(currentMatch.getCurrentTechBeingResearched());

			currentMatch.resetCurrentTechResearch();

			airportGame.soundManager.playSoundResearchFinish();

			//HINT
			final AirportObjectBuilding firstResearchLab = currentMatch.getFirstBuildingOfType(AirportBuildingType.RESEARCHLAB);
			if (firstResearchLab != null) {
				airportGame.hintManager.addHintResearchFinished(firstResearchLab.getNextUpdateWorldPosCenterX(), firstResearchLab.getNextUpdateWorldPosCenterY());
			}
		}
	}

	/**
	 * Three gates apply in order: 6.5 seconds since the last play, checks at least 270 ms apart,
	 * and MathUtils.random(10) returning 3, which is one value out of 0 to 10 inclusive. If ticks
	 * arrive at least every 270 ms, the expected extra wait after 6.5 seconds is about 11 checks,
	 * or roughly 3 seconds.
	 */
	private void playSoundResearchBubblesIfPossible() {
		//only if last played research sound was at least 6.5 seconds ago
		if (lastPlayedResearchSoundBubblesMs + 6500 <= System.currentTimeMillis()) {
			//don't check this sound more than once every 270 ms
			if (lastCheckPlayResearchBubbleMs + 270 <= System.currentTimeMillis()) {
				lastCheckPlayResearchBubbleMs = System.currentTimeMillis();
				// only a 1 in 11 random chance, otherwise do nothing
				if (MathUtils.random(10) == 3) {
					lastPlayedResearchSoundBubblesMs = System.currentTimeMillis();
					airportGame.soundManager.playSoundResearchBubblesRandom();
				}
			}
		}
	}

	/**
	 * Expired postcards are collected first and removed afterwards, so activePostcards is not
	 * modified while it is being iterated. Any removal flags the airplane flow for recalculation.
	 */
	private void deleteExpiredEffectsIfNeeded() {
		final List<AirportActivePostcard> postcardsEffectsToDelete = new ArrayList<>();

		for (AirportActivePostcard activePostcard : currentMatch.activePostcards) {
			if (activePostcard.isEffectExpired(currentMatch.currentTimeTicks)) {
				postcardsEffectsToDelete.add(activePostcard);
			}
		}

		while (postcardsEffectsToDelete.size() > 0) {
			currentMatch.isPendingRecalculateAirplaneFlow = true;

			currentMatch.activePostcards.remove(postcardsEffectsToDelete.get(0));

			postcardsEffectsToDelete.remove(0);
		}
	}

	/**
	 * Active only on ticks 1 to 200, and only until the given flag is set. Each tick tries to
	 * place at most one building: a terminal first, then an airstrip on a later tick. Each gets up
	 * to 20 random positions per tick. The flag is set only on a tick that finds both types
	 * already present; if placement keeps failing until tick 200, the attempt stops without
	 * setting it.
	 */
	private void createFreeInitialBuildingsIfApplicable() {
		if (currentMatch.currentTimeTicks > 0 && currentMatch.currentTimeTicks <= 200 && !currentMatch.hasAlreadyGivenFreeBuildings) {
			boolean buildingWasCreated = false;
			if (currentMatch.getCountOfBuildings(AirportBuildingType.TERMINAL) < 1) {
				for (int numTry = 0; numTry < 20; numTry++) {
					buildingWasCreated = createFreeSpecificBuilding(AirportBuildingType.TERMINAL);
					if (buildingWasCreated) {
						break;
					}
				}
			} else if (currentMatch.getCountOfBuildings(AirportBuildingType.AIRSTRIP) < 1) {
				for (int numTry = 0; numTry < 20; numTry++) {
					buildingWasCreated = createFreeSpecificBuilding(AirportBuildingType.AIRSTRIP);
					if (buildingWasCreated) {
						break;
					}
				}
			} else {
				currentMatch.hasAlreadyGivenFreeBuildings = true;
			}
		}
	}

	private boolean createFreeSpecificBuilding(final AirportBuildingType refBuildingType) {
		int extraBorderSize = 1;
		if (currentMatch.currentTimeTicks > 5) {
			extraBorderSize = 0;
		}
		final int bottomLeftPos = currentMatch.getMapInnerBottomLeftWorldLineOrCol();
		final int topRightPos = currentMatch.getMapInnerTopRightWorldLineOrCol();

		final int randomBuildingCol = MathUtils.random(bottomLeftPos, topRightPos);
		final int randomBuildingLine = MathUtils.random(bottomLeftPos, topRightPos);
		final AirportBuildingRotation randomBuildingRotation = AirportBuildingRotation.values()[MathUtils.random(AirportBuildingRotation.values().length - 1)];
		final int buildingSizeCols = AirportGhostHandler.getBuildingTilesFromTypeAndRotation(refBuildingType, randomBuildingRotation, true);
		final int buildingSizeLines = AirportGhostHandler.getBuildingTilesFromTypeAndRotation(refBuildingType, randomBuildingRotation, false);

		//CHECK BUILDING SPACE CLASHES
		for (int refLine = randomBuildingLine - extraBorderSize; refLine <= randomBuildingLine + buildingSizeLines - 1 + extraBorderSize; refLine++) {
			for (int refCol = randomBuildingCol - extraBorderSize; refCol <= randomBuildingCol + buildingSizeCols - 1 + extraBorderSize; refCol++) {
				if (currentMatch.getBuildingByTile(refLine, refCol, null) != null) {
					return false;
				}
			}
		}
		//CHECK MAP TILE CANBUILD PROPERTY
		for (int refLine = randomBuildingLine; refLine <= randomBuildingLine + buildingSizeLines - 1; refLine++) {
			for (int refCol = randomBuildingCol; refCol <= randomBuildingCol + buildingSizeCols - 1; refCol++) {
				if (!currentMatch.isTileValidForNewBuilding(refLine, refCol)) {
					return false;
				}
			}
		}

		//ADD COMMAND TO CREATE BUILDING
		int terminalCode = 0;
		// Only terminals get a free terminal code; every other type passes 0.
		if (refBuildingType == AirportBuildingType.TERMINAL) {
			terminalCode = currentMatch.getFreeTerminalCode();
		}

		airportGame.commandManager.addCommand(new AirportCommandCreateBuilding(refBuildingType, randomBuildingCol, randomBuildingLine,
											 randomBuildingRotation, terminalCode, true, new AirportResponseCallback() {
				@Override
				public void processResponseAsync(AirportCommandAsyncResponse response) {
					if (response != null && response.responseType.isSuccess() == false) {
						response.debugLogResponse();
					}
				}
			}
		));

		//BUILDING CREATED
		return true;
	}

	/**
	 * Spawns only after tick 10, once more than the current interval has passed since the last
	 * spawn. The timestamp is updated before the debug and tutorial early returns, so a skipped
	 * spawn still waits a full interval. During the tutorial, only one airplane is allowed until
	 * after STEP_06_AFTER_TAKEOFF_COMMAND. If reading the tutorial step throws, the error is
	 * reported and the spawn goes ahead.
	 */
	private void addAirplaneToAirspaceIfNeeded() {
		if (currentMatch.currentTimeTicks > 10) {
			if (currentMatch.lastAirplaneAddedTick + getTicksBetweenAirplaneArrivals() < currentMatch.currentTimeTicks) {
				currentMatch.lastAirplaneAddedTick = currentMatch.currentTimeTicks;

				//debug; don't add another airplane if there already is one
				if (AirportConfigDebug.is_DEBUG_FORCE_ONLY_ONE_AIRPLANE()) {
					if (currentMatch.getAirplanesCache().size() >= 1) {
						return;
					}
				}

				//in tutorial, do not add more than one airplane until after the takeoff command step
				if (currentMatch.isTutorialActive() && currentMatch.getAirplanesCache().size() >= 1) {
					try {
						final AirportTutorialStepType currentTutorialStep = currentMatch.tutorialFlow.getCurrentStep().stepType;
						if (currentTutorialStep.ordinal() <= AirportTutorialStepType.STEP_06_AFTER_TAKEOFF_COMMAND.ordinal()) {
							return;
						}
					} catch (Exception e) {
						airportGame.runtimeManager.reportFirebaseError("CHECK_TUTORIAL_CREATE_AIRPLANE", e);
					}
				}

				airportGame.commandManager.addCommand(new AirportCommandCreateAirplane(new AirportResponseCallback() {
					@Override
					public void processResponseAsync(AirportCommandAsyncResponse response) {
						if (response != null && response.responseType.isSuccess() == false) {
							response.debugLogResponse();
						}
					}
				}));
			}
		}
	}

	/**
	 * No vultures during the tutorial. In sandbox mode, none appear before day index 2 unless the
	 * debug flag is set. A vulture is flagged as the first one when lastVultureAddedTick is still
	 * zero or below.
	 */
	private void addVultureToAirspaceIfNeeded() {
		//IN TUTORIAL, NO VULTURES
		if (currentMatch.isTutorialActive()) {
			return;
		}

		//IN SANDBOX, NO VULTURES BEFORE DAY 2.
		if (!AirportConfigDebug.is_DEBUG_QUICK_ADD_100_VULTURES()
			&& currentMatch.matchMode == AirportMatchMode.SANDBOX_MATCH && currentMatch.getCurrentDayIndex() < 2) {
			return;
		}

		if (currentMatch.lastVultureAddedTick + getTicksBetweenVultures() < currentMatch.currentTimeTicks) {

			final boolean isFirstVulture = (currentMatch.lastVultureAddedTick <= 0);

			currentMatch.lastVultureAddedTick = currentMatch.currentTimeTicks;

			airportGame.commandManager.addCommand(
				new AirportCommandCreateVulture(isFirstVulture, new AirportResponseCallback() {
					@Override
					public void processResponseAsync(AirportCommandAsyncResponse response) {
						if (response != null && response.responseType.isSuccess() == false) {
							response.debugLogResponse();
						}
					}
				})
			);

		}
	}

	/**
	 * In debug mode, vultures come every 5 ticks during the first 500 ticks. Otherwise the cached
	 * value is returned; on the very first call it is computed, because the timestamp starts at 0.
	 * Because the cache is static, a newly started match may use the previous match's value for up
	 * to 5 seconds.
	 */
	private int getTicksBetweenVultures() {
		if (AirportConfigDebug.is_DEBUG_QUICK_ADD_100_VULTURES() && currentMatch.currentTimeTicks <= 500) {
			return 5;
		}

		if (lastRecalculateTicksBetweenVulturesMs + 5000 < System.currentTimeMillis()) {
			lastRecalculateTicksBetweenVulturesMs = System.currentTimeMillis();
			ticksBetweenVultures = currentMatch.calculateTicksBetweenVultures();
		}
		return ticksBetweenVultures;
	}

	/**
	 * Sums the expected daily flow over all airplane types. A flow of zero gives a fixed 20-second
	 * interval and skips every adjustment below. Otherwise the interval is day length divided by
	 * flow, scaled by the random factor. For example, 120 seconds per day and a flow of 40 gives 3
	 * seconds on average, ranging from 2.55 to 3.45.
	 */
	private int getTicksBetweenAirplaneArrivals() {
		//refreshes the random factor at most every 3 seconds of real time (not ticks)
		updateRandomForAirplaneGenerationIfNeeded();

		int totalAirplaneFlow = 0;
		for (final AirportAirplaneType airplaneType : AirportAirplaneType.values()) {
			totalAirplaneFlow += currentMatch.getAirplaneExpectedFlowPerDay(airplaneType);
		}
		int ticksBetweenAirplanes;
		if (totalAirplaneFlow <= 0) {
			ticksBetweenAirplanes = AirportUtil.convertSecondsToTicks(20f);
		} else {
			final float averageSecondsPerAirplane = (1f * AirportConfigDebug.getSecondsPerDay() / totalAirplaneFlow);

			ticksBetweenAirplanes = AirportUtil.convertSecondsToTicks((averageSecondsPerAirplane
						   * (0.85f + randomForAirplaneGeneration * 0.3f)));
			if (AirportConfigDebug.is_DEBUG_FORCE_MANY_AIRPLANES()) {
				//DEBUG: 3 times as many airplanes
				ticksBetweenAirplanes /= 3;
			}
			if (AirportConfigDebug.is_DEBUG_QUICK_ADD_100_AIRPLANES()) {
				if (currentMatch.countOfOverallAddedAirplanes[0]
					+ currentMatch.countOfOverallAddedAirplanes[1]
					+ currentMatch.countOfOverallAddedAirplanes[2] <= 100) {
					ticksBetweenAirplanes = 3;
				}
			}

			final int currentFlyingAirplanesCount = currentMatch.getCountOfFlyingNonFinishedAirplanes();
			if (currentFlyingAirplanesCount <= 0) {
				// The compound assignment truncates to int, so 37 ticks become 29, since 29.6 is
				// cut down.
				ticksBetweenAirplanes *= 0.8f;
			}

			// Early in a match, while no airplane has been counted in slot 0, the interval is
			// forced to 60 ticks so the first arrival comes quickly.
			if (currentMatch.currentTimeTicks <= 100) {
				if (currentMatch.countOfOverallAddedAirplanes[0] <= 0) {
					ticksBetweenAirplanes = 60;
				}
			}
		}
		return ticksBetweenAirplanes;
	}

	/**
	 * The factor is refreshed at most once every 3 seconds of real time, with a uniform value from
	 * MathUtils.random().
	 */
	private static void updateRandomForAirplaneGenerationIfNeeded() {
		if (lastUpdateRandomForAirplaneGenMs + 3000 <= System.currentTimeMillis()) {
			lastUpdateRandomForAirplaneGenMs = System.currentTimeMillis();
			randomForAirplaneGeneration = MathUtils.random();
		}
	}

	private void tickExistingObjects() {
		currentMatch.tickAllWorldObjects();
	}

}
