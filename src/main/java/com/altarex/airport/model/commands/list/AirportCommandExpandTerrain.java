/*
 * Buys one step of terrain expansion for the current match. The call is rejected when the match is
 * finished or the terrain is already at its maximum size. Otherwise it checks and deducts the
 * modified expansion price, enlarges the terrain, and sends an analytics event when the new inner
 * size is one of the tracked sizes.
 */
package com.altarex.airport.model.commands.list;

import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.AirportCommandResponseType;
import com.altarex.airport.model.commands.AirportCommandType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportCashTransactionType;

public class AirportCommandExpandTerrain extends AirportCommandBase {
	
	public AirportCommandExpandTerrain(AirportResponseCallback responseCallbackParam) {
		super(AirportCommandType.EXPAND_TERRAIN, responseCallbackParam);
	}

	@Override
	protected AirportCommandAsyncResponse executeInner() {
		
		if (currentMatch.finished != null) {
			return responseExceptionInvalidParamsOrState();
		}
		
		if (currentMatch.isCurrentTerrainSizeMaximum()) {
			return responseExceptionInvalidParamsOrState();
		}

		final int baseExpandPrice = currentMatch.getExpansionPriceBase();
		final float expandTerrainPriceModifiers = currentMatch.getGlobalPriceModifiersForTerrainExpandAndMaintenance();
		// Example: a base price of 5000 with a modifier of 1.2 gives 6000.0, and both the cash
		// check and the deduction use this float.
		final float finalExpandPrice = baseExpandPrice * expandTerrainPriceModifiers;
		
		if (finalExpandPrice > currentMatch.currentCash) {
			return responseNormalError(AirportCommandResponseType.ERROR_FAILED_NO_MONEY);
		}
		
		// -999999 is passed for both position arguments instead of a world position, unlike the
		// building purchase, which passes a tile centre.
		if (!currentMatch.decreaseCashByType(finalExpandPrice, AirportCashTransactionType.NEG_EXPAND_TERRAIN, -999999, -999999)) {
			return responseNormalError(AirportCommandResponseType.ERROR_FAILED_NO_MONEY);
		}

		// Expansion happens only after the cash has been taken, and the size checks below read the
		// size after expansion.
		currentMatch.expandTerrainSize();
		
		// Tracked sizes run from 15 to 43 in steps of 4; any other resulting size sends no event.
		if (currentMatch.getInnerSizeTiles() == 15) {
			airportGame.sendEvent(AirportAnalyticsEventType.EXPANDED_TERRAIN_TO_15);
		} else if (currentMatch.getInnerSizeTiles() == 19) {
			airportGame.sendEvent(AirportAnalyticsEventType.EXPANDED_TERRAIN_TO_19);	
		} else if (currentMatch.getInnerSizeTiles() == 23) {
			airportGame.sendEvent(AirportAnalyticsEventType.EXPANDED_TERRAIN_TO_23);
		} else if (currentMatch.getInnerSizeTiles() == 27) {
			airportGame.sendEvent(AirportAnalyticsEventType.EXPANDED_TERRAIN_TO_27);
		} else if (currentMatch.getInnerSizeTiles() == 31) {
			airportGame.sendEvent(AirportAnalyticsEventType.EXPANDED_TERRAIN_TO_31);
		} else if (currentMatch.getInnerSizeTiles() == 35) {
			airportGame.sendEvent(AirportAnalyticsEventType.EXPANDED_TERRAIN_TO_35);
		} else if (currentMatch.getInnerSizeTiles() == 39) {
			airportGame.sendEvent(AirportAnalyticsEventType.EXPANDED_TERRAIN_TO_39);
		} else if (currentMatch.getInnerSizeTiles() == 43) {
			airportGame.sendEvent(AirportAnalyticsEventType.EXPANDED_TERRAIN_TO_43);
		}
		
		return responseSuccess();
	}

}
