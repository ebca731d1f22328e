/*
 * Defines the in-app purchase contract: initialisation with the game, buying, pricing, consuming
 * and ownership checks per purchasable item type.
 */
package com.altarex.airport.manager.runtime;

import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportIapPriceInfo;
import com.altarex.airport.model.type.AirportIapPurchasableItemType;

public abstract class AirportIapRuntime {

    /**
     * Starts null and nothing here assigns it, so a subclass must set it before use.
     * initializeOnSplash receives the game instance.
     */
    protected AirportGame airportGame = null;

    public abstract void initializeOnSplash(final AirportGame airportGame);

    public abstract boolean buyPurchasableItem(final AirportIapPurchasableItemType itemType);

    public abstract AirportIapPriceInfo getPriceOfIap(final AirportIapPurchasableItemType itemType);

    public abstract boolean consumePurchasedItem(final AirportIapPurchasableItemType itemType);

    /**
     * Protected, so only subclasses map an item type to its store identifier.
     */
    protected abstract String getPurchasableIdentifier(final AirportIapPurchasableItemType itemType);

    public abstract boolean isItemPurchased(final AirportIapPurchasableItemType itemType);
}
