/*
 * Buys one postcard of a given type, paying either with match cash or with gems. The purchase is
 * rejected if the match is finished, the type is null or has no info, or a permanent postcard of
 * that type is already owned or in effect. The price is the base price for the chosen currency
 * times the match's global postcard modifier. The cash path deducts money and shows a bubble at
 * the post office nearest the camera, while the gem path truncates the price to whole gems. On
 * success the owned count rises, permanent postcards and the quick-buy hardcore life are used at
 * once, and analytics fire at purchase milestones.
 */
package com.altarex.airport.model.commands.list;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.AirportCommandResponseType;
import com.altarex.airport.model.commands.AirportCommandType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.entity.AirportPostcardInfo;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportCashTransactionType;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.screen.AirportScreenMatch;

public class AirportCommandBuyPostcard extends AirportCommandBase {

	private final AirportPostcardType postcardType;
	/**
	 * True pays with match cash, false with gems; the flag is also passed to the base price
	 * lookup, so each currency has its own price.
	 */
	private final boolean useMoney;

	public AirportCommandBuyPostcard(final AirportPostcardType postcardType, final boolean useMoney, final AirportResponseCallback responseCallbackParam) {
		super(AirportCommandType.BUY_POSTCARD, responseCallbackParam);
		this.postcardType = postcardType;
		this.useMoney = useMoney;
	}

	@Override
	protected AirportCommandAsyncResponse executeInner() {

		//game over
		if (currentMatch.finished != null) {
			return responseExceptionInvalidParamsOrState();
		}

		//validations
		if (postcardType == null) {
			return responseExceptionInvalidParamsOrState();
		}
		final AirportPostcardInfo postcardInfo = airportGame.postcardManager.getPostcardInfo(postcardType);
		if (postcardInfo == null) {
			Gdx.app.log(getClass().getName(), "executeInner: NULL postcard info??");
			return responseExceptionInvalidParamsOrState();
		}

		//already have a permanent postcard?
		if (postcardInfo.isPermanent() //
				&& (airportGame.postcardManager.getCountOfOwnedPostcards(postcardType) >= 1 //
						|| airportGame.postcardManager.isPostcardInEffect(postcardType))) {
			// Permanent postcards are limited to one: either owning one or having one already in
			// effect blocks the purchase.
			return responseNormalError(AirportCommandResponseType.ERROR_PERMANENT_POSTCARD_ALREADY_OWNED_OR_IN_EFFECT);//don't let buy more
		}

		//check price
		final int basePostcardPrice = airportGame.postcardManager.getBasePostcardPrice(postcardType, useMoney);
		final float postcardPriceModifier = airportGame.currentMatch.getGlobalPriceModifiersForPostcard();
		// Example: a base price of 100 with a modifier of 0.8 gives 80.0.
		float finalPostcardPrice = basePostcardPrice * postcardPriceModifier;
		if (useMoney) {

			//check if has money
			if (finalPostcardPrice > airportGame.currentMatch.currentCash) {
				// The float price is compared with current cash first, so no bubble position is
				// computed when the money is clearly short.
				return responseNormalError(AirportCommandResponseType.ERROR_FAILED_NO_MONEY);
			}

			// These far-off values stay as the bubble position when there is no match screen or no
			// post office is found.
			int bubbleX = -999999;
			int bubbleY = -999999;
			final AirportScreenMatch screenMatch = airportGame.getCurrentScreenMatch();
			if (screenMatch != null) {
				final AirportObjectBuilding postOfficeBuilding = airportGame.currentMatch.getNearestBuildingToPosition(screenMatch.cameraMatch.position.x, screenMatch.cameraMatch.position.y, AirportBuildingType.POSTOFFICE);
				if (postOfficeBuilding != null) {
					bubbleX = (int) postOfficeBuilding.getNextUpdateWorldPosCenterX();
					bubbleY = (int) postOfficeBuilding.getNextUpdateWorldPosCenterY();
				}
			}

			//use money
			if (!airportGame.currentMatch.decreaseCashByType(finalPostcardPrice, AirportCashTransactionType.NEG_BUY_POSTCARD, bubbleX, bubbleY)) {
				// The result of decreaseCashByType is still checked, so a refused deduction also
				// ends as a no-money error and no postcard is counted.
				return responseNormalError(AirportCommandResponseType.ERROR_FAILED_NO_MONEY);
			}
		} else {

			//check if has gems
			int postcardPriceGems = (int) finalPostcardPrice;
			if (postcardPriceGems > airportGame.gemsManager.getCountOfGems()) {
				return responseNormalError(AirportCommandResponseType.ERROR_FAILED_NO_GEMS);
			}

			//use gems
			if (!airportGame.gemsManager.spendGems(postcardPriceGems)) {
				return responseNormalError(AirportCommandResponseType.ERROR_FAILED_NO_GEMS);
			}
		}

		//increase count
		airportGame.postcardManager.increasePostcardCount(postcardType);

		//some postcards autom consumed after buying
		if (postcardInfo.isPermanent() //
				|| postcardInfo.postcardType == AirportPostcardType.TEMPORARY_QUICK_BUY_HARDCORE_LIFE) {
			// These types are counted and then used straight away with a null second argument, so
			// the buyer never holds them unused.
			airportGame.postcardManager.usePostcard(postcardType, null);
		}

		//register event
		if (currentMatch.currentTotalPurchasedPostcards == 5) {
			airportGame.sendEvent(AirportAnalyticsEventType.PURCHASED_5_POSTCARDS);
		} else if (currentMatch.currentTotalPurchasedPostcards == 10) {
			airportGame.sendEvent(AirportAnalyticsEventType.PURCHASED_10_POSTCARDS);
		} else if (currentMatch.currentTotalPurchasedPostcards == 15) {
			airportGame.sendEvent(AirportAnalyticsEventType.PURCHASED_15_POSTCARDS);
		} else if (currentMatch.currentTotalPurchasedPostcards == 20) {
			airportGame.sendEvent(AirportAnalyticsEventType.PURCHASED_20_POSTCARDS);
		} else if (currentMatch.currentTotalPurchasedPostcards == 30) {
			airportGame.sendEvent(AirportAnalyticsEventType.PURCHASED_30_POSTCARDS);
		} else if (currentMatch.currentTotalPurchasedPostcards == 40) {
			airportGame.sendEvent(AirportAnalyticsEventType.PURCHASED_40_POSTCARDS);
		} else if (currentMatch.currentTotalPurchasedPostcards == 50) {
			airportGame.sendEvent(AirportAnalyticsEventType.PURCHASED_50_POSTCARDS);
		} else if (currentMatch.currentTotalPurchasedPostcards == 100) {
			airportGame.sendEvent(AirportAnalyticsEventType.PURCHASED_100_POSTCARDS);
		}

		return responseSuccess();

	}

}
