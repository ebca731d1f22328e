/*
 * Places a new building of the requested type on the tile grid of the current match and charges
 * for it unless it is a free initial building. executeInner first checks the match state and the
 * one-post-office rule. For paid buildings it then applies the tutorial gate, checks and deducts
 * the cash and plays a construction sound. It then builds the object matching the type and adds it
 * to the world. Finally it triggers hints, achievement updates and analytics from the building
 * counts.
 */
package com.altarex.airport.model.commands.list;

import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.AirportCommandResponseType;
import com.altarex.airport.model.commands.AirportCommandType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingAirstrip;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingFireDepartment;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingTerminal;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingTower;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportBuildingRotation;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportCashTransactionType;
import com.altarex.airport.util.AirportUtil;

public class AirportCommandCreateBuilding extends AirportCommandBase {
	
	private final AirportBuildingType buildingType;
	private final int buildingTileColLeft;
	private final int buildingTileLineBottom;
	private final AirportBuildingRotation rotation;
	private final int terminalCode;
	/**
	 * When true, the tutorial gate, the price check, the cash deduction and the construction sound
	 * are all skipped, and the terminal hint is not shown.
	 */
	private final boolean isFreeInitialBuilding;
	
	/**
	 * Holds the building created by the last execution; it is reset to null before construction
	 * and stays null if the type matches none of the listed cases.
	 */
	public AirportObjectBuilding newBuilding;
	
	public AirportCommandCreateBuilding(AirportBuildingType buildingType, int buildingTileColLeft, int buildingTileLineBottom, AirportBuildingRotation rotation, int terminalCodeParam, boolean isFreeInitialBuilding, AirportResponseCallback airportResponseCallback) {
		super(AirportCommandType.CREATE_BUILDING, airportResponseCallback);
		this.buildingType = buildingType;
		this.buildingTileColLeft = buildingTileColLeft;
		this.buildingTileLineBottom = buildingTileLineBottom;
		this.rotation = rotation;
		this.terminalCode = terminalCodeParam;
		this.isFreeInitialBuilding = isFreeInitialBuilding;
	}

	@Override
	protected AirportCommandAsyncResponse executeInner() {
		
		if (currentMatch.finished != null) {
			return responseExceptionInvalidParamsOrState();
		}
		
		// Counted before the new building is added, so it excludes the one being built; the post
		// office check and the airstrip hint below rely on that.
		final int countOfExistingBuildings = airportGame.currentMatch.getCountOfBuildings(buildingType);
		
		if (buildingType == AirportBuildingType.POSTOFFICE && countOfExistingBuildings >= 1) {
			return responseNormalError(AirportCommandResponseType.ERROR_ALREADY_HAVE_1_POSTOFFICE);
		}

		// World centre of the target tile, used only as the position argument of the cash
		// deduction below.
		final int bubbleX = (int) AirportUtil.convertTileToWorldCenterX(buildingTileLineBottom, buildingTileColLeft);
		final int bubbleY = (int) AirportUtil.convertTileToWorldCenterY(buildingTileLineBottom, buildingTileColLeft);
		
		if (!isFreeInitialBuilding) {
			if (currentMatch.isTutorialActive() && !currentMatch.isAllowedToBuildDueToTutorial(buildingType)) {
				return responseNormalError(AirportCommandResponseType.ERROR_WAIT_TUTORIAL_FINISH);
			}
			
			final int buildingBasePrice = airportGame.currentMatch.getBaseBuildingPrice(buildingType);
			final float buildingPriceModifier = airportGame.currentMatch.getGlobalPriceModifiersForBuildAndUpgrade();
			// Example: a base price of 1000 with a modifier of 0.9 gives 900.0, and the purchase
			// fails if that exceeds currentCash.
			final float finalBuildingPrice = buildingBasePrice * buildingPriceModifier;
			
			if (finalBuildingPrice > airportGame.currentMatch.currentCash) {
				return responseNormalError(AirportCommandResponseType.ERROR_FAILED_NO_MONEY);
			}
			
			// A false return from the deduction is also reported as lack of money, even when the
			// check above passed.
			if (!airportGame.currentMatch.decreaseCashByType(finalBuildingPrice, AirportCashTransactionType.NEG_BUY_BUILDING, bubbleX, bubbleY)) {
				return responseNormalError(AirportCommandResponseType.ERROR_FAILED_NO_MONEY);
			}
			
			airportGame.soundManager.playSoundConstruction();
		}
		
		newBuilding = null;
		switch (buildingType) {
			case AIRSTRIP: {
				newBuilding = new AirportObjectBuildingAirstrip(-1, buildingTileColLeft, buildingTileLineBottom, rotation, false);
				// Because the count excludes this airstrip, the crossing hint is requested from
				// the third airstrip onwards (two or more already built).
				if (countOfExistingBuildings >= 2) {
					airportGame.hintManager.addHintNewAirstripTellAboutCrossing();
				}
				break;
			}
			case FIREDEPARTMENT: {
				newBuilding = new AirportObjectBuildingFireDepartment(-1, buildingTileColLeft, buildingTileLineBottom, rotation, false);
				break;
			}
			case TERMINAL: {
				newBuilding = new AirportObjectBuildingTerminal(-1, buildingTileColLeft, buildingTileLineBottom, rotation, terminalCode, false);
				if (!isFreeInitialBuilding) {
					airportGame.hintManager.addHintCreatedTerminal();
				}
				break;
			}
			case TOWER: {
				newBuilding = new AirportObjectBuildingTower(-1, buildingTileColLeft, buildingTileLineBottom, rotation, false);
				airportGame.hintManager.addHintCreatedTower();
				break;
			}
			case POSTOFFICE:
			case RESEARCHLAB:
			case BILLBOARD:
			case FUELTANK: {
				// These four types have no dedicated subclass and use the base building class with
				// the type passed in.
				newBuilding = new AirportObjectBuilding(-1, buildingType, buildingTileColLeft, buildingTileLineBottom, rotation, false);
				break;
			}
			default:
				break;
		}
		
		currentMatch.addWorldObject(newBuilding);
		
		// Taken after addWorldObject, so the new building is already included.
		final int currentCountOfBuildings = currentMatch.getCountOfBuildings(null);

		// Example: on day index 7 with 6 buildings the hint is requested; on day index 4 or 11 it
		// is not, whatever the count.
		if (currentMatch.getCurrentDayIndex() >= 5 && currentMatch.getCurrentDayIndex() <= 10 && currentCountOfBuildings >= 6) {
			airportGame.hintManager.addHintMoreThanSixBuildingsInGameBeginning();
		}
		
		// Achievements receive the count after every build, but the analytics events below fire
		// only when the count equals a milestone exactly, so a build that lands on 7 or 45 sends
		// nothing.
		airportGame.gamesApiManager.updateAchievementsCurrentMatchBuildings(currentCountOfBuildings);
		
		//analytics
		if (currentCountOfBuildings == 5) {
			airportGame.sendEvent(AirportAnalyticsEventType.BUILDING_COUNT_5);
		} else if (currentCountOfBuildings == 10) {
			airportGame.sendEvent(AirportAnalyticsEventType.BUILDING_COUNT_10);
		} else if (currentCountOfBuildings == 15) {
			airportGame.sendEvent(AirportAnalyticsEventType.BUILDING_COUNT_15);
		} else if (currentCountOfBuildings == 20) {
			airportGame.sendEvent(AirportAnalyticsEventType.BUILDING_COUNT_20);
		} else if (currentCountOfBuildings == 25) {
			airportGame.sendEvent(AirportAnalyticsEventType.BUILDING_COUNT_25);
		} else if (currentCountOfBuildings == 30) {
			airportGame.sendEvent(AirportAnalyticsEventType.BUILDING_COUNT_30);
		} else if (currentCountOfBuildings == 40) {
			airportGame.sendEvent(AirportAnalyticsEventType.BUILDING_COUNT_40);
		} else if (currentCountOfBuildings == 50) {
			airportGame.sendEvent(AirportAnalyticsEventType.BUILDING_COUNT_50);
		} else if (currentCountOfBuildings == 60) {
			airportGame.sendEvent(AirportAnalyticsEventType.BUILDING_COUNT_60);
		}
		
		return responseSuccess();
	}
}
