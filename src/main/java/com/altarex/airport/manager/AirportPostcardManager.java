/*
 * Handles postcards. Their definitions are read once from configs/postcards.cfg into a map keyed
 * by type, and are then used to price cards, queue buy and use commands, and start effects. Owned
 * counts and purchase counts are kept on the current match. Active effects are combined into the
 * values that gameplay reads. Buying and using are only queued as commands here, while
 * increasePostcardCount, decreasePostcardCount and startPostcardEffect change the match state
 * directly. Prices rise with the number of cards of a type already bought in the match. With no
 * current match, most methods return 0, 1f or false, or do nothing.
 */
package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.commands.list.AirportCommandBuyPostcard;
import com.altarex.airport.model.commands.list.AirportCommandUsePostcard;
import com.altarex.airport.model.entity.AirportActivePostcard;
import com.altarex.airport.model.entity.AirportPostcardInfo;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportPostcardEffectType;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.util.AirportUtil;

import java.io.BufferedReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class AirportPostcardManager
{

	private final AirportGame airportGame;
	/**
	 * Filled lazily by loadPostcardsIfNeeded; an empty map means not loaded, so a file that yields
	 * no rows is read again on the next lookup.
	 */
	private final Map<AirportPostcardType, AirportPostcardInfo> postcardInfoMap = new HashMap<AirportPostcardType, AirportPostcardInfo>();
	private boolean lastCheckRemoveAdsValue;
	private long lastCheckRemoveAdsMs;

	public AirportPostcardManager (AirportGame airportGameParam)
	{
		super();
		this.airportGame = airportGameParam;
	}

	// ----- postcard info builder tools -----

	private void loadPostcardsIfNeeded ()
	{
		if (postcardInfoMap.size() > 0)
		{
			return;
		}
		BufferedReader buffReader = null;
		Reader reader = null;
		try
		{
			final String fileName = "configs/postcards.cfg";
			final FileHandle file = Gdx.files.internal(fileName);
			reader = file.reader();
			buffReader = new BufferedReader(reader);

			// read file, line by line
			String line = buffReader.readLine();
			int lineNumber = 0;
			while (line != null)
			{
				// Empty lines are skipped but still counted, so logged line numbers are zero-based
				// positions in the file.
				if (line.length() > 0)
				{
					final String[] fieldsInLine = AirportUtil.splitCSV(line);
					// A line with a field count other than field_NUM_FIELDS stops loading; entries
					// put before it stay in the map.
					if (fieldsInLine == null || fieldsInLine.length != field_NUM_FIELDS)
					{
						airportGame.runtimeManager.reportError("POSTCARDS_INVALID_FIELDS");
						final String errorMessage = "PostcardInfo Invalid number of fields! Line: " + lineNumber + " Expected[" + field_NUM_FIELDS + "] Found[" + fieldsInLine.length + "]";
						AirportErrorManager.logHandledException("POSTCARDS_INVALID_FIELDS", errorMessage);
						// stop reading the file on an invalid line
						return;
					}
					else
					{
						final AirportPostcardInfo postcardInfo = readPostcardInfoFromFields(fieldsInLine);
						if (postcardInfo != null)
						{
							// A later row with the same type replaces the earlier entry.
							postcardInfoMap.put(postcardInfo.postcardType, postcardInfo);
						}
					}
				}

				line = buffReader.readLine();
				lineNumber++;
			}

		}
		catch (Exception e)
		{
			// Parse errors, such as a non-numeric price, end loading here and are only printed;
			// rows read before the error stay in the map.
			e.printStackTrace();
		}
		finally
		{
			try
			{
				buffReader.close();
			}
			catch (Exception e)
			{
			}
			try
			{
				reader.close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Column positions within each CSV row of the config file.
	 */
	private final static int field_INDEX = 0;
	private final static int field_TYPENAME = 1;
	private final static int field_BASE_PRICE_MONEY = 2;
	private final static int field_EFFECT_TYPE = 3;
	private final static int field_VALUE = 4;
	private final static int field_DURATION = 5;
	private final static int field_PRICE_INCREASE = 6;

	private final static int field_NUM_FIELDS = 7;

	private AirportPostcardInfo readPostcardInfoFromFields (String[] fieldsInLine)
	{
		AirportPostcardInfo postcardInfo;

		// first field is index, >0, otherwise do not read it
		int postcardIndex = Integer.parseInt(fieldsInLine[field_INDEX]);
		// Rows with an index of zero or less are skipped; a row starting with 0 gives null and is
		// never put in the map.
		if (postcardIndex <= 0)
		{
			postcardInfo = null;
		}
		else
		{
			AirportPostcardType postcardType = AirportPostcardType.fromName(fieldsInLine[field_TYPENAME]);
			int basePriceMoney = Integer.parseInt(fieldsInLine[field_BASE_PRICE_MONEY]);
			AirportPostcardEffectType effectType = AirportPostcardEffectType.fromName(fieldsInLine[field_EFFECT_TYPE]);
			int effectValue = Integer.parseInt(fieldsInLine[field_VALUE]);
			int effectSeconds = Integer.parseInt(fieldsInLine[field_DURATION]);
			int priceIncrease = Integer.parseInt(fieldsInLine[field_PRICE_INCREASE]);
			if (effectType == null)
			{
				AirportErrorManager.logDebugMessage("effect null for " + fieldsInLine[field_EFFECT_TYPE]);
			}
			// The gem price is the money price divided by 40 and rounded: 1000 gives 25, 50 gives
			// 1 (from 1.25), and 10 gives 0.
			int basePriceGem = Math.round(basePriceMoney / 40f);
			postcardInfo = new AirportPostcardInfo(postcardIndex, postcardType, basePriceMoney, basePriceGem, effectType, effectValue, effectSeconds, priceIncrease);
		}

		return postcardInfo;
	}

	// ----- status checks -----

	public AirportPostcardInfo getPostcardInfo (AirportPostcardType postcardType)
	{
		// Makes sure the map is loaded before the lookup; an unknown type returns null.
		loadPostcardsIfNeeded();

		final AirportPostcardInfo postcardInfo;

		postcardInfo = postcardInfoMap.get(postcardType);

		return postcardInfo;
	}

	public int getBasePostcardPrice (AirportPostcardType postcardType, boolean isMoneyParam)
	{
		final AirportPostcardInfo postcardInfo = getPostcardInfo(postcardType);
		float multiplePurchasesModifier = getPostcardMultiplePurchasePriceModifier(postcardInfo);

		if (isMoneyParam)
		{
			// For example, a base of 1000 with a 10 percent increase and 2 cards already bought
			// gives 1000 × 1.21 = 1210.
			return Math.round(postcardInfo.basePriceMoney * multiplePurchasesModifier);
		}
		return Math.round(postcardInfo.basePriceGem * multiplePurchasesModifier);
	}

	private float getPostcardMultiplePurchasePriceModifier (AirportPostcardInfo postcardInfo)
	{
		float multiplePurchaseModifier = 1f;

		// With no increase, or no earlier purchases, the modifier stays 1. Otherwise it compounds
		// once per purchase as (1 + percent/100)^count.
		if (postcardInfo.princeIncreasePercent > 0)
		{
			int purchaseCount = getCountOfOverallPurchasedPostcards(postcardInfo.postcardType);
			if (purchaseCount > 0)
			{
				float percentInc = 1 + (postcardInfo.princeIncreasePercent / 100f);
				multiplePurchaseModifier = (float) (Math.pow(percentInc, purchaseCount));
			}
		}

		return multiplePurchaseModifier;
	}

	public void purchasePostcard (AirportPostcardType postcardType, boolean isMoneyParam, AirportResponseCallback responseCallbackParam)
	{
		if (airportGame.currentMatch == null)
		{
			return;
		}
		// The purchase is only queued here; this method charges nothing and changes no counts.
		airportGame.commandManager.addCommand(new AirportCommandBuyPostcard(postcardType, isMoneyParam, responseCallbackParam));
	}

	public int getCountOfOwnedPostcards (AirportPostcardType postcardType)
	{
		int count;

		if (airportGame.currentMatch == null)
		{
			count = 0;
		}
		else
		{
			// In this file, ownedPostcards goes up on purchase and down on use.
			// overallPurchasedPostcards only goes up and drives the price modifier.
			final Integer countBox = airportGame.currentMatch.ownedPostcards.get(postcardType);
			if (countBox == null)
			{
				count = 0;
			}
			else
			{
				count = countBox.intValue();
			}
		}

		return count;
	}

	private int getCountOfOverallPurchasedPostcards (AirportPostcardType postcardType)
	{
		int count;

		if (airportGame.currentMatch == null)
		{
			count = 0;
		}
		else
		{
			final Integer countBox = airportGame.currentMatch.overallPurchasedPostcards.get(postcardType);
			if (countBox == null)
			{
				count = 0;
			}
			else
			{
				count = countBox.intValue();
			}
		}

		return count;
	}

	public void increasePostcardCount (AirportPostcardType postcardType)
	{
		if (airportGame.currentMatch == null)
		{
			return;
		}

		int count = getCountOfOwnedPostcards(postcardType);
		// Each purchase raises the owned count, the overall count and the match total by one.
		airportGame.currentMatch.ownedPostcards.put(postcardType, count + 1);

		count = getCountOfOverallPurchasedPostcards(postcardType);
		airportGame.currentMatch.overallPurchasedPostcards.put(postcardType, count + 1);

		airportGame.currentMatch.currentTotalPurchasedPostcards++;
	}

	public void decreasePostcardCount (AirportPostcardType postcardType)
	{
		if (airportGame.currentMatch == null)
		{
			return;
		}

		int count = getCountOfOwnedPostcards(postcardType);
		// Keeps the owned count from going below zero; such a call is logged and ignored.
		if (count <= 0)
		{
			Gdx.app.log(getClass().getName(), "decreasePostcardCount: ERROR, count would become negative");
			return;
		}

		airportGame.currentMatch.ownedPostcards.put(postcardType, count - 1);
	}

	public boolean isPostcardInEffect (AirportPostcardType postcardType)
	{
		boolean isInEffect = false;

		if (airportGame.currentMatch != null)
		{
			final int currentServerTick = airportGame.currentMatch.currentTimeTicks;
			// only the first active postcard of this type is checked
			for (AirportActivePostcard activePostcard : airportGame.currentMatch.activePostcards)
			{
				if (activePostcard.postcardType == postcardType)
				{
					// Expiry is checked against the match's current tick count.
					if (activePostcard.isEffectExpired(currentServerTick) == false)
					{
						isInEffect = true;
					}
					break;
				}
			}
		}

		return isInEffect;
	}

	// ----- command interactors -----

	public void usePostcard (AirportPostcardType postcardType, AirportResponseCallback responseCallbackParam)
	{
		if (airportGame.currentMatch == null)
		{
			return;
		}
		airportGame.commandManager.addCommand(new AirportCommandUsePostcard(postcardType, responseCallbackParam));
	}

	// ----- postcard effect start processer -----

	public boolean startPostcardEffect (AirportPostcardInfo postcardInfo)
	{
		// Returns true only when an effect was stored or a life was added. It returns false with
		// no match, or when a permanent card of this type is already active.
		boolean wasStarted = false;

		if (airportGame.currentMatch == null)
		{
			return wasStarted;
		}
		else if (postcardInfo.isPermanent() && airportGame.postcardManager.isPostcardInEffect(postcardInfo.postcardType))
		{
			// already in effect, return without consuming
			return wasStarted;
		}
		else if (postcardInfo.postcardType == AirportPostcardType.TEMPORARY_QUICK_BUY_HARDCORE_LIFE)
		{
			// this one is not stored as an active effect: it adds a life to the current match
			airportGame.currentMatch.incrementLivesCount();
			wasStarted = true;
		}
		else
		{
			// apply temporary effect
			final int currentTicks = airportGame.currentMatch.currentTimeTicks;
			final int remainEffectTicks;
			// A duration of zero or less stores 0 as the end tick. Otherwise the end tick is now
			// plus the duration: at tick 500, a 10-second card ends at 500 +
			// convertSecondsToTicks(10).
			if (postcardInfo.effectTemporaryDurationSeconds <= 0)
			{
				remainEffectTicks = 0;
			}
			else
			{
				remainEffectTicks = currentTicks + AirportUtil.convertSecondsToTicks(postcardInfo.effectTemporaryDurationSeconds);
			}
			airportGame.currentMatch.addActivePostcard(postcardInfo.postcardType, postcardInfo.effectType, postcardInfo.effectValue, currentTicks, remainEffectTicks);
			// Flags the match so that airplane flow is recalculated with the new effect in place.
			airportGame.currentMatch.isPendingRecalculateAirplaneFlow = true;
			wasStarted = true;
		}

		return wasStarted;
	}

	// ----- postcard effect values getters -----

	public int getActiveEffectAbsoluteValue (AirportPostcardEffectType effectType)
	{
		int finalValue;
		if (airportGame.currentMatch == null)
		{
			finalValue = 0;
		}
		else
		{
			finalValue = 0;
			// Adds up the values of every active postcard with this effect type, with no expiry
			// check made here; two cards of 5 give 10, and none give 0.
			for (AirportActivePostcard activePostcard : airportGame.currentMatch.activePostcards)
			{
				if (activePostcard.effectType == effectType)
				{
					finalValue += activePostcard.effectValue;
				}
			}
		}

		return finalValue;
	}

	public float getActiveEffectDecreasePercent (AirportPostcardEffectType effectType)
	{
		float finalValue;
		if (airportGame.currentMatch == null)
		{
			finalValue = 1f;
		}
		else
		{
			finalValue = 1f;
			// Multiplies in one factor per matching card: cards of 10 and 20 give 0.9 × 0.8 =
			// 0.72, and no cards give 1f.
			for (AirportActivePostcard activePostcard : airportGame.currentMatch.activePostcards)
			{
				if (activePostcard.effectType == effectType)
				{
					float finalPercentage = (100f - activePostcard.effectValue);
					finalValue = finalValue * (finalPercentage / 100f);
				}
			}
		}

		return finalValue;
	}

	public float getActiveEffectIncreasePercent (AirportPostcardEffectType effectType)
	{
		float finalValue;
		if (airportGame.currentMatch == null)
		{
			finalValue = 1f;
		}
		else
		{
			finalValue = 1f;
			// Same scheme for increases: cards of 10 and 20 give 1.1 × 1.2 = 1.32.
			for (AirportActivePostcard activePostcard : airportGame.currentMatch.activePostcards)
			{
				if (activePostcard.effectType == effectType)
				{
					float finalPercentage = (100f + activePostcard.effectValue);
					finalValue = finalValue * (finalPercentage / 100f);
				}
			}
		}

		return finalValue;
	}

	// ----- gameplay effects -----

	public boolean canBuyPostcard ()
	{
		if (airportGame.currentMatch == null)
		{
			return false;
		}

		// Buying needs at least one post office building in the current match.
		int buildingsPostOffices = airportGame.currentMatch.getCountOfBuildings(AirportBuildingType.POSTOFFICE);
		return (buildingsPostOffices > 0);
	}

}
