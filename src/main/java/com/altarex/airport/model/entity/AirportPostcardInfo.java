/*
 * Holds one postcard template's fixed settings: its type, its base prices in money and gems, and
 * the effect it applies. The three predicates classify the card by comparing its type's period
 * against three period constants.
 */
package com.altarex.airport.model.entity;

import com.altarex.airport.model.type.AirportPostcardEffectType;
import com.altarex.airport.model.type.AirportPostcardPeriodType;
import com.altarex.airport.model.type.AirportPostcardType;

public class AirportPostcardInfo {

	public static final int NUM_FIELDS = 7;

	private final int postcardTemplateId;
	public final AirportPostcardType postcardType;
	public final int basePriceMoney;
	public final int basePriceGem;
	public final AirportPostcardEffectType effectType;
	public final int effectValue;
	public final int effectTemporaryDurationSeconds;
	public final int princeIncreasePercent;

	public AirportPostcardInfo(final int postcardTemplateId, final AirportPostcardType postcardType, final int basePriceMoney
			, final int basePriceGem, final AirportPostcardEffectType effectType, final int effectValue
			, final int effectTemporaryDurationSeconds, final int princeIncreasePercent) {
		super();
		this.postcardTemplateId = postcardTemplateId;
		this.postcardType = postcardType;
		this.basePriceMoney = basePriceMoney;
		this.basePriceGem = basePriceGem;
		this.effectType = effectType;
		this.effectValue = effectValue;
		this.effectTemporaryDurationSeconds = effectTemporaryDurationSeconds;
		this.princeIncreasePercent = princeIncreasePercent;
	}

	/**
	 * Each of these three checks compares against a different period constant, so at most one of
	 * them is true for a given card.
	 */
	public boolean isPermanent() {
		return postcardType.periodType == AirportPostcardPeriodType.PERMANENT;
	}

	/**
	 * A card counts as a boost only when its period is TEMPORARY_QUICK. The TEMPORARY_NORMAL
	 * period is reported by isTemporary instead.
	 */
	public boolean isBoost() {
		return postcardType.periodType == AirportPostcardPeriodType.TEMPORARY_QUICK;
	}

	public boolean isTemporary() {
		return postcardType.periodType == AirportPostcardPeriodType.TEMPORARY_NORMAL;
	}

}
