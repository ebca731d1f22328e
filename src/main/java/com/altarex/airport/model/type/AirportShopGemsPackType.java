/*
 * Three gem packs, each holding its gem count in numGems.
 */
package com.altarex.airport.model.type;

public enum AirportShopGemsPackType {

	GEMS_PACK_SMALL(100),
	GEMS_PACK_MED(200),
	GEMS_PACK_BIG(400);

	public final int numGems;

	AirportShopGemsPackType(int numGemsParam) {
		this.numGems = numGemsParam;
	}

	/**
	 * Compares ordinals against the last declared value, so only GEMS_PACK_BIG returns true.
	 */
	public boolean isLastPack() {
		return ordinal() == values()[values().length - 1].ordinal();
	}

}
