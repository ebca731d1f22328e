/*
 * Raises one internal module of a building by exactly one level during a running match. The
 * request is checked against the building's current module levels. It is priced from the old and
 * new level sets times the global build-and-upgrade modifier, charged, and then applied to the
 * building. Afterwards the match is flagged to recalculate research time and a sound plays. During
 * the tutorial's second-gate step, upgrading a terminal also closes the open modal panel.
 */
package com.altarex.airport.model.commands.list;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.AirportCommandResponseType;
import com.altarex.airport.model.commands.AirportCommandType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.entity.buildinglevels.AirportBuildingInternalModulesLevels;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportCashTransactionType;
import com.altarex.airport.model.type.AirportTutorialStepType;
import com.altarex.airport.screen.AirportScreenMatch;

public class AirportCommandUpgradeBuildingModule extends AirportCommandBase {
	private final AirportObjectBuilding refBuilding;
	private final int moduleIndex;
	private final int newLevelIndex;

	public AirportCommandUpgradeBuildingModule(final AirportObjectBuilding refBuilding, final int moduleIndex, final int newLevelIndex,
			final AirportResponseCallback responseCallbackParam) {
		super(AirportCommandType.UPGRADE_BUILDING_MODULE, responseCallbackParam);
		this.refBuilding = refBuilding;
		this.moduleIndex = moduleIndex;
		this.newLevelIndex = newLevelIndex;
	}

	@Override
	protected AirportCommandAsyncResponse executeInner() {
		//check if match has finished already
		if(currentMatch.finished != null) return responseExceptionInvalidParamsOrState();		

		//if there was a problem with params
		if(moduleIndex < 0 || moduleIndex >= refBuilding.currentModuleLevels.moduleLevel.length) {
			Gdx.app.log(getClass().getName(), "executeInner: invalid refModuleIndex ["+moduleIndex+"] ");
			return responseExceptionInvalidParamsOrState();
		}

		//if there was a problem with params
		if(newLevelIndex < 0)  {
			Gdx.app.log(getClass().getName(), "executeInner: invalid refLevelNum : negative");
			return responseExceptionInvalidParamsOrState();
		}

		//if there was a problem with params
		if(newLevelIndex != refBuilding.currentModuleLevels.moduleLevel[moduleIndex] + 1)  {
			if(newLevelIndex <= refBuilding.currentModuleLevels.moduleLevel[moduleIndex]){
				Gdx.app.log(getClass().getName(), "executeInner: invalid refLevelNum equal or smaller than current ["+newLevelIndex+"] ");
			} else {
				Gdx.app.log(getClass().getName(), "executeInner: invalid refLevelNum bigger than next ["+newLevelIndex+"]");
			}
			return responseExceptionInvalidParamsOrState();
		}

		final AirportBuildingInternalModulesLevels oldBuildingLevels = refBuilding.currentModuleLevels;
		// The cloned levels have only this module raised. The cost is computed from the old and
		// new level sets before the building itself is changed through setModuleLevelToNewLevel.
		final AirportBuildingInternalModulesLevels newBuildingLevels = refBuilding.currentModuleLevels.clone();
		newBuildingLevels.moduleLevel[moduleIndex] = newLevelIndex;
		
		final int baseUpgradePrice = airportGame.currentMatch.getBaseBuildingUpgradeCostFor(refBuilding.buildingType, oldBuildingLevels, newBuildingLevels);
		final float buildingUpgradePriceModifier = airportGame.currentMatch.getGlobalPriceModifiersForBuildAndUpgrade();
		// For example, a base price of 1000 with a modifier of 0.9 costs 900.0 cash, and that
		// float is both compared with current cash and charged.
		final float finalUpgradePrice = baseUpgradePrice * buildingUpgradePriceModifier;

		//check if there is enough money to upgrade this building
		if(finalUpgradePrice > airportGame.currentMatch.currentCash){
			return responseNormalError(AirportCommandResponseType.ERROR_FAILED_NO_MONEY);
		}

		AirportScreenMatch screenMatch = airportGame.getCurrentScreenMatch();
		// Default bubble position. It is replaced by the building's center only when a match
		// screen exists.
		int bubbleX = -999999;
		int bubbleY = -999999;
		if(screenMatch != null){
			bubbleX = (int) refBuilding.getNextUpdateWorldPosCenterX();
			bubbleY = (int) refBuilding.getNextUpdateWorldPosCenterY();
		}
		
		//try to decrease the money, it may fail if can't afford anymore
		if(!airportGame.currentMatch.decreaseCashByType(finalUpgradePrice, AirportCashTransactionType.NEG_UPGRADE_BUILDING_MODULE, bubbleX, bubbleY)) {
			// Charging can still fail after the early check. The module then keeps its old level
			// and no recalculation is flagged.
			return responseNormalError(AirportCommandResponseType.ERROR_FAILED_NO_MONEY);
		}

		//actually upgrade this module level
		refBuilding.setModuleLevelToNewLevel(moduleIndex, newLevelIndex);

		//set the flag to recalculate the current research time needed
		airportGame.currentMatch.isPendingRecalculateCurrentResearchTime = true;

		airportGame.soundManager.playSoundUpgradeModule();
		
		// The tutorial handling is wrapped so that any exception, such as one from a missing match
		// screen, is reported. The upgrade, which is already applied and paid for, still returns
		// success.
		try {
			if(airportGame.currentMatch.isTutorialActive()){
				if(refBuilding.buildingType == AirportBuildingType.TERMINAL){
					if(airportGame.currentMatch.tutorialFlow.getCurrentStep().stepType == AirportTutorialStepType.STEP_06B_BUILD_SECOND_GATE){
						airportGame.getCurrentScreenMatch().hud.closeVisibleModalPanel();
					}
				}
			}
		} catch (Exception e) {
			airportGame.runtimeManager.reportFirebaseError("ERROR_CLOSE_TUTORIAL_PANEL", e);
		}
		

		//success
		return responseSuccess();
	}

}
