/*
 * Holds one quest: its fixed definition and two mutable progress flags. The definition covers its
 * sequence number, mechanic, goal, reward, and the optional parameters that aim the goal at a
 * building and module, an airplane type, a technology or a postcard type. resetState clears the
 * flags for a fresh run, and setCompleteOnLoad marks a quest as already finished and rewarded when
 * state is restored.
 */
package com.altarex.airport.model.entity;

import com.altarex.airport.manager.AirportQuestMechanicsType;
import com.altarex.airport.manager.AirportQuestRewardType;
import com.altarex.airport.model.type.AirportAirplaneType;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.model.type.AirportTechnologyType;

public class AirportSingleQuestData {

	/**
	 * These two flags are the only mutable state, and resetState and setCompleteOnLoad always set
	 * them together.
	 */
	public boolean hasGivenReward = false;
	public boolean questStarted = false;

	public final int questSeqNum;
	public final AirportQuestMechanicsType questMechanicsType;
	public final int questRewardValue;
	public final AirportQuestRewardType questRewardType;
	public final int questGoalValue;
	/**
	 * These target parameters are stored exactly as given. Which ones matter depends on
	 * questMechanicsType, which this class does not check.
	 */
	public final AirportBuildingType paramBuildingType;
	public final int paramModuleIndex;
	public final AirportAirplaneType paramAirplaneType;
	public final AirportTechnologyType paramTechType;
	public final AirportPostcardType paramPostcardType;

	public AirportSingleQuestData(final int questSeqNum, final AirportQuestMechanicsType questMechanicsType, final int questRewardValue, final AirportQuestRewardType questRewardType, final int questGoalValue, final AirportBuildingType paramBuildingType, final int paramModuleIndex, final AirportAirplaneType paramAirplaneType, final AirportTechnologyType paramTechType, final AirportPostcardType paramPostcardType) {
		super();
		this.questSeqNum = questSeqNum;
		this.questMechanicsType = questMechanicsType;
		this.questRewardValue = questRewardValue;
		this.questRewardType = questRewardType;
		this.questGoalValue = questGoalValue;

		this.paramBuildingType = paramBuildingType;
		this.paramModuleIndex = paramModuleIndex;
		this.paramAirplaneType = paramAirplaneType;
		this.paramTechType = paramTechType;
		this.paramPostcardType = paramPostcardType;
	}

	public void resetState() {
		hasGivenReward = false;
		questStarted = false;
	}

	/**
	 * Sets both flags, so that a restored quest looks started and already rewarded, and its reward
	 * is not granted again.
	 */
	public void setCompleteOnLoad() {
		hasGivenReward = true;
		questStarted = true;
	}

}
