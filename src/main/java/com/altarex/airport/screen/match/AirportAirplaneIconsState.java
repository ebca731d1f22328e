/*
 * Holds a mutable snapshot of the values that decide an airplane's overlay icons: fire, gas, VIP,
 * terminals, mic, pending cash, state-machine states, lock flags and icon flags. isSameValue
 * compares two snapshots, so a change in any one of them can be detected.
 */
package com.altarex.airport.screen.match;

import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneGroundStuffStates;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates;
import com.altarex.airport.model.type.AirportHudMatchOverlayIconStateType;

public class AirportAirplaneIconsState {
	
	public boolean hasFireOnAir;
	public int currentFireValue;
	public AirportHudMatchOverlayIconStateType currentFlyingGasState;
	public boolean isVipWithGem;
	public boolean hasMultipleTerminals;
	public boolean isSpeakingOnMic;
	/**
	 * isSameValue compares this value with a tolerance rather than exactly, so small cash changes
	 * alone do not make two snapshots differ.
	 */
	public float pendingCashToObtain;
	public AirportStateMachineAirplaneMacroStates airplaneState;
	public boolean showGasIcon;
	public AirportStateMachineAirplaneGroundStuffStates groundState;
	public boolean isAirplaneLockedOnGate;
	public boolean isAirplaneLockedOnPatio;
	public boolean shouldShowTakeoffIcon;
	public boolean shouldShowPendingGateIcon;
	public boolean isIdlePreparingTakeoffManySeconds;
	public boolean exitingMapShowFlagIcon;
	public boolean needsToCreateFireButtonInternal;
	public boolean needsToCreateFireButtonExternal;
	
	/**
	 * Returns false for null and otherwise true only when all eighteen fields match. Object fields
	 * are compared by reference with ==. The cash counts as different only when the gap exceeds 1:
	 * 10.0 against 11.0 still matches, but 10.0 against 11.5 does not.
	 */
	public boolean isSameValue(final AirportAirplaneIconsState otherStateObj) {
		return (otherStateObj != null &&
				hasFireOnAir == otherStateObj.hasFireOnAir &&
				currentFireValue == otherStateObj.currentFireValue &&
				currentFlyingGasState == otherStateObj.currentFlyingGasState &&
				isVipWithGem == otherStateObj.isVipWithGem &&
				hasMultipleTerminals == otherStateObj.hasMultipleTerminals &&
				isSpeakingOnMic == otherStateObj.isSpeakingOnMic &&
				!(Math.abs(pendingCashToObtain - otherStateObj.pendingCashToObtain) > 1) &&
				airplaneState == otherStateObj.airplaneState &&
				showGasIcon == otherStateObj.showGasIcon &&
				groundState == otherStateObj.groundState &&
				isAirplaneLockedOnGate == otherStateObj.isAirplaneLockedOnGate &&
				isAirplaneLockedOnPatio == otherStateObj.isAirplaneLockedOnPatio &&
				shouldShowTakeoffIcon == otherStateObj.shouldShowTakeoffIcon &&
				shouldShowPendingGateIcon == otherStateObj.shouldShowPendingGateIcon &&
				isIdlePreparingTakeoffManySeconds == otherStateObj.isIdlePreparingTakeoffManySeconds &&
				needsToCreateFireButtonInternal == otherStateObj.needsToCreateFireButtonInternal &&
				needsToCreateFireButtonExternal == otherStateObj.needsToCreateFireButtonExternal &&
				exitingMapShowFlagIcon == otherStateObj.exitingMapShowFlagIcon);
	}
	
}
