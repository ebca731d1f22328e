/*
 * Catalog of in-app purchase items. Each constant links a gem pack to a numeric Google code, an
 * Apple product id and a desktop price. The static lookups scan values() in declaration order and
 * return the first match, or null when nothing matches. Google and Amazon SKUs are resolved by the
 * constant's name, not by googleNumericCode.
 */
package com.altarex.airport.model.type;

import com.altarex.airport.model.entity.AirportIapPriceInfo;

public enum AirportIapPurchasableItemType {

    // DIAMOND PACKS
    airport_buy_diamonds_pack_small(AirportShopGemsPackType.GEMS_PACK_SMALL, 0x000042FF, "com.altarex.airport.gemspacksmall", new AirportIapPriceInfo(null, "US$ 0.99")),
    airport_buy_diamonds_pack_medium(AirportShopGemsPackType.GEMS_PACK_MED, 0x00004309, "com.altarex.airport.gemspackmed", new AirportIapPriceInfo(null, "US$ 1.99")),
    airport_buy_diamonds_pack_big(AirportShopGemsPackType.GEMS_PACK_BIG, 0x00004313, "com.altarex.airport.gemspackbig", new AirportIapPriceInfo(null, "US$ 2.99")),


    /**
     * The semicolon closes the constant list. None of the three constants passes any features, so
     * each containedFeatures array is empty.
     */
    ;

    // gamesPack apenas para os itens que vendam Gemas
    public final AirportShopGemsPackType gemsPack;

    // google Product ID
    public final int googleNumericCode;

    // apple Product ID
    public final String appleProductId;

    // contained features
    public final AirportIapUnlockableFeatureType[] containedFeatures;

    // precos (so para desktop)
    public final AirportIapPriceInfo desktopPrice;


    /**
     * The trailing varargs parameter gives an empty array, not null, when no features are listed,
     * so containsFeature can loop without a null check.
     */
    AirportIapPurchasableItemType(final AirportShopGemsPackType gemsPackParam, final int googleNumericCode, final String appleProductId, AirportIapPriceInfo desktopPriceParam, final AirportIapUnlockableFeatureType... containedFeatures) {
        gemsPack = gemsPackParam;
        this.googleNumericCode = googleNumericCode;
        this.appleProductId = appleProductId;
        this.containedFeatures = containedFeatures;

        this.desktopPrice = desktopPriceParam;
    }

    /**
     * Matching is exact and case-sensitive. A null name returns null before the loop runs.
     */
    public static AirportIapPurchasableItemType fromName(final String iapTypeName) {
        if (iapTypeName == null) {
            return null;
        }
        for (final AirportIapPurchasableItemType value : AirportIapPurchasableItemType.values()) {
            if (value.name().equals(iapTypeName)) {
                return value;
            }
        }
        return null;
    }

    /**
     * Compares by identity and returns the first constant holding this pack. The early null return
     * also keeps a constant with no gem pack from ever being returned.
     */
    public static AirportIapPurchasableItemType fromGemPackType(final AirportShopGemsPackType gemsPackType) {
        if (gemsPackType == null) {
            return null;
        }
        for (final AirportIapPurchasableItemType value : AirportIapPurchasableItemType.values()) {
            if (value.gemsPack == gemsPackType) {
                return value;
            }
        }
        return null;
    }

    /**
     * Linear scan that stops at the first hit. With an empty feature array it returns false for
     * every argument, null included.
     */
    public boolean containsFeature(final AirportIapUnlockableFeatureType featureType) {
        boolean result = false;
        for (final AirportIapUnlockableFeatureType feat : containedFeatures) {
            if (feat == featureType) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * There is no null guard, but String.equals(null) is false for each stored id, so null input
     * returns null. Example: "com.altarex.airport.gemspackmed" returns
     * airport_buy_diamonds_pack_medium.
     */
    public static AirportIapPurchasableItemType fromAppleId(final String appleProdId) {
        for (final AirportIapPurchasableItemType value : AirportIapPurchasableItemType.values()) {
            if (value.appleProductId.equals(appleProdId)) {
                return value;
            }
        }
        return null;
    }

    /**
     * The SKU must equal a constant name such as "airport_buy_diamonds_pack_small". Numeric codes
     * are never consulted here.
     */
    public static AirportIapPurchasableItemType fromGoogleSku(final String googleSku) {
        return AirportIapPurchasableItemType.fromName(googleSku);
    }

    public static AirportIapPurchasableItemType fromAmazonSku(final String amazonSku) {
        return AirportIapPurchasableItemType.fromName(amazonSku);
    }

}
