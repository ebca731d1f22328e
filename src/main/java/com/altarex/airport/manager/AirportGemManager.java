/*
 * Keeps the player's gem count in preferences and maps shop gem packs to in-app purchase items,
 * whose prices come from the runtime's purchase service. Additions not from purchases, and every
 * successful spend, are also reported to the games API manager as resources obtained or spent.
 */
package com.altarex.airport.manager;

import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportIapPriceInfo;
import com.altarex.airport.model.type.AirportIapPurchasableItemType;
import com.altarex.airport.model.type.AirportShopGemsPackType;

public class AirportGemManager {

	private final AirportGame airportGame;

	
	public AirportGemManager(AirportGame airportGame2) {
		airportGame = airportGame2;
	}

	
	public int getCountOfGems() {
		return airportGame.prefsManager.getGemsCount();
	}


	public AirportIapPriceInfo getShopGemPackPriceInUSD(AirportShopGemsPackType buyItemType) {
		AirportIapPurchasableItemType gemPackIapType = getIapFromGemPackType(buyItemType);
		
		return airportGame.runtimeManager.getIapRuntime().getPriceOfIap(gemPackIapType);
	}


	public AirportIapPurchasableItemType getIapFromGemPackType(AirportShopGemsPackType gemPackType) {
		AirportIapPurchasableItemType res = null;
		// A pack type outside these three cases leaves the result null, and that null is passed on
		// to the price lookup.
		switch (gemPackType) {
			case GEMS_PACK_SMALL: res = AirportIapPurchasableItemType.airport_buy_diamonds_pack_small; break;
			case GEMS_PACK_MED: res = AirportIapPurchasableItemType.airport_buy_diamonds_pack_medium; break;
			case GEMS_PACK_BIG: res = AirportIapPurchasableItemType.airport_buy_diamonds_pack_big; break;
		}
		return res;
	}


	public void incrementCountOfGemsBy(int gemsToAdd, boolean isFromIAP) {
		int currentCountOfGems = airportGame.prefsManager.getGemsCount();
		int newCountOfGems = currentCountOfGems + gemsToAdd;
		airportGame.prefsManager.setNewGemsCount(newCountOfGems);
		
		if(!isFromIAP){
			airportGame.gamesApiManager.incrementResourcesObtained(gemsToAdd);
		}
	}


	public boolean spendGems(int priceGems) {
		int countOfGems = getCountOfGems();
		boolean wasSuccessful;

		// A price equal to the balance succeeds and leaves zero gems. For example, with 30 gems a
		// price of 30 leaves 0, while a price of 31 fails and changes nothing.
		if(priceGems > countOfGems){
			wasSuccessful = false;
		}else{
			airportGame.prefsManager.setNewGemsCount(countOfGems - priceGems);
			wasSuccessful = true;
			airportGame.gamesApiManager.incrementResourcesSpent(priceGems);
		} 

		return wasSuccessful;
	}


	
}
