/*
 * Runs an airplane's ground phase through the three states that tickState handles: heading to a
 * gate or patio, attached to a gate, and preparing to take off. Each tick first rebuilds the
 * ground target from whichever lock the current match holds for the airplane (gate, patio slot or
 * airstrip queue), resolving conflicting locks and switching states as needed. While attached, it
 * then advances disembarking, embarking, maintenance and refuelling in timed blocks until all four
 * are complete. Player drags are routed by state into gate, patio or airstrip lock requests. All
 * progress lives in the airplane's fields and the match's lock registry, not here.
 */
package com.altarex.airport.model.entity.statemachines;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportTutorialStepData;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingAirstrip;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingTerminal;
import com.altarex.airport.model.entity.worldobjects.AirportObjectGateBus;
import com.altarex.airport.model.type.AirportAirplaneType;
import com.altarex.airport.model.type.AirportAirstripSide;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportTutorialStepType;
import com.altarex.airport.util.AirportConfigConstants;

public class AirportStateMachineAirplaneGroundStuff extends AirportStateMachineBase {

	//--- transient variables
	private final AirportObjectAirplane refAirplane;
	/**
	 * New machines start heading to a gate; buildForLoad overwrites this with the saved state.
	 */
	private AirportStateMachineAirplaneGroundStuffStates currentState = AirportStateMachineAirplaneGroundStuffStates.BEFORE_ARRIVING_ON_GATE;
	/**
	 * Wall-clock milliseconds, set at construction and again on entering PREPARING_TO_TAKEOFF, so
	 * the first auto-takeoff check waits a full interval.
	 */
	private long lastCheckedAutoSendToTakeoffMs;
	/**
	 * Starts at 0, so the first idle-to-gate attempt is never throttled.
	 */
	private long lastTryToLockIdleToRandomGateMs;
	
	//--- references
	private final AirportGame airportGame = AirportGame.getInstance();

	public AirportStateMachineAirplaneGroundStuff(AirportObjectAirplane newRefAirplane) {
		refAirplane = newRefAirplane;
		lastCheckedAutoSendToTakeoffMs = System.currentTimeMillis();
	}

	public void resetState() {
		// After this, getStateNameForSave returns an empty string.
		currentState = null;
	}
	
	/**
	 * Called once per game tick; each branch first refreshes the ground target and may change
	 * state before doing state-specific work.
	 */
	public void tickState() {
		
		switch (currentState) {
			case BEFORE_ARRIVING_ON_GATE:
				updateStateBeforeArrivingOnGate(); break; 
			case ATTACHED_TO_GATE:
				updateStateAttachedToGate(); break;
			case PREPARING_TO_TAKEOFF:
				updateStatePreparingToTakeOff(); break;
			default: break;
		}
		
	}
	
	private void updateStateBeforeArrivingOnGate() {
		updateSetTargetPositionToGateOrPatioOrAirstrip();
	}
	
	private void updateStateAttachedToGate() {
		updateSetTargetPositionToGateOrPatioOrAirstrip();
		
		// The target refresh above drops back to BEFORE_ARRIVING_ON_GATE when the gate lock is
		// lost, so the progress steps only run while still attached.
		if (getState() == AirportStateMachineAirplaneGroundStuffStates.ATTACHED_TO_GATE) {
			// Embarking runs before disembarking, and both share lastEmbarkDisembarkTick. So the
			// tick that disembarks the last passenger never also embarks, and the first embark
			// block waits a full interval after it.
			updateProgressOfPassengersEmbarking();
			updateProgressOfPassengersDisembarking();
			updateProgressOfMaintenance();
			updateProgressOfGasRefill();
			updateStateCheckIfGroundStuffFinished();
		}
	}

	private void updateStateCheckIfGroundStuffFinished() {
		// Leaving the gate needs all four counters at or above their totals; any single one left
		// short keeps the airplane attached.
		if (refAirplane.currentPassengersDisembarked >= refAirplane.totalPassengersToDisembark &&
				refAirplane.currentPassengersEmbarked >= refAirplane.totalPassengersToEmbark &&
				refAirplane.currentFuelTankLevel >= refAirplane.fuelTankSize &&
				refAirplane.currentMaintenanceLevel >= refAirplane.maxMaintenanceLevel) {
		
			preparePreparingTakeoffState();
		}
	}
	
	private void updateStatePreparingToTakeOff() {
		updateSetTargetPositionToGateOrPatioOrAirstrip();
		
		if (getState() == AirportStateMachineAirplaneGroundStuffStates.PREPARING_TO_TAKEOFF) {
			autoLockToAirstripIfApplicable();
		}
	}

	
	/**
	 * Sends a ready airplane to an airstrip queue on its own when the auto-takeoff option is on,
	 * throttled by wall-clock time rather than game ticks.
	 */
	private void autoLockToAirstripIfApplicable() {
		
		if (!airportGame.isAutoTakeoffOn) {
			return;
		}
		
		long timeBetweenAutoTakeoffChecksMs = 28000;
		
		// Early days check twice as often: on day index 8 or lower the 28000 ms interval becomes
		// 14000 ms.
		if (airportGame.currentMatch.getCurrentDayIndex() <= 8) {
			timeBetweenAutoTakeoffChecksMs = timeBetweenAutoTakeoffChecksMs / 2;
		}
		
		if (lastCheckedAutoSendToTakeoffMs + timeBetweenAutoTakeoffChecksMs > System.currentTimeMillis()) {
			return;
		}
		
		// The time mark is refreshed before the remaining checks, so a failed attempt still waits
		// a full interval before retrying.
		lastCheckedAutoSendToTakeoffMs = System.currentTimeMillis();
		
		// An airplane already in some airstrip queue is left where it is.
		AirportObjectBuildingAirstrip airplaneLockedOnAirstrip = airportGame.currentMatch.getAirstripForLockedTakeoffQueue(refAirplane);
		if (airplaneLockedOnAirstrip != null) {
			return;
		}
		
		AirportObjectBuildingTerminal airplaneLockedOnPatio = airportGame.currentMatch.getTerminalForLockedPatioSlot(refAirplane);
		boolean canLockToAirstrip = false;
		
		// Auto-lock only fires once the airplane has reached its ground target and is either
		// holding a patio slot or sitting on a terminal near one of its gates.
		if (refAirplane.isNearGroundTarget()) {
			
			if (airplaneLockedOnPatio != null) {
				canLockToAirstrip = true;
			}
			else {
				//not locked on patio, check if it's hovering over an unlocked gate
				
				AirportObjectBuildingTerminal airplaneOnTerminal = (AirportObjectBuildingTerminal) airportGame.currentMatch.getBuildingByWorldPosition(refAirplane.getNextUpdateWorldPosCenterX(), refAirplane.getNextUpdateWorldPosCenterY(), AirportBuildingType.TERMINAL);
				
				if (airplaneOnTerminal != null) {
					// Gates are tested by the larger of the x and y distances. Example: gate at
					// (200,300), airplane at (240,330) gives max(40,30)=40 ≤ 50, so it qualifies.
					for (int i = 0; i < 2; i++) {
						float gateX = airplaneOnTerminal.getGatePositionByIndex(i, true);
						float gateY = airplaneOnTerminal.getGatePositionByIndex(i, false);
						
						float deltaX = Math.abs(gateX - refAirplane.getNextUpdateWorldPosCenterX());
						float deltaY = Math.abs(gateY - refAirplane.getNextUpdateWorldPosCenterY());
						if (Math.max(deltaX, deltaY) <= 50) {
							canLockToAirstrip = true;
							break;
						}
					}
				}
				
			}
		}
		
		if (!canLockToAirstrip) {
			return;
		}
		
		// Bottom-left is tried first, then top-right, both without a toast, because nothing here
		// was asked for by the player.
		AirportObjectBuildingAirstrip refNearestAirstrip = (AirportObjectBuildingAirstrip) airportGame.currentMatch.getNearestBuildingToPosition(refAirplane.getNextUpdateWorldPosCenterX(), refAirplane.getNextUpdateWorldPosCenterY(), AirportBuildingType.AIRSTRIP);
		if (refNearestAirstrip == null) {
			return;
		}
		
		if (!lockAirplaneToAirstripSideIfPossible(refNearestAirstrip, AirportAirstripSide.FROM_BOTTOM_LEFT, false)) {
			lockAirplaneToAirstripSideIfPossible(refNearestAirstrip, AirportAirstripSide.FROM_TOP_RIGHT, false);
		}
		
	}
	
	/**
	 * Moves one block of passengers off the airplane per interval, but only while the locked gate
	 * has a finger or bus attached.
	 */
	private void updateProgressOfPassengersDisembarking() {
		if (refAirplane.currentPassengersDisembarked >= refAirplane.totalPassengersToDisembark) {
			//all pax already disembarked
			return;
		}
		
		AirportObjectBuildingTerminal terminalForLockedGate = airportGame.currentMatch.getTerminalForLockedGate(refAirplane);
		if (terminalForLockedGate == null) {
			//error
			return;
		}
		
		int gateIndex = terminalForLockedGate.getGateIndexForLockedAirplane(refAirplane);
		if (!terminalForLockedGate.hasAttachedFingerOrBus(gateIndex)) {
			//no finger or bus attached
			return;
		}
		
		// Interval gate: with lastEmbarkDisembarkTick 100 and 20 ticks per block, nothing happens
		// until tick 120.
		if (refAirplane.lastEmbarkDisembarkTick + refAirplane.getTicksPerEmbarkDisembarkBlock() > airportGame.currentMatch.currentTimeTicks) {
			return;
		}
		
		//update time mark before everything
		refAirplane.lastEmbarkDisembarkTick = airportGame.currentMatch.currentTimeTicks;
		
		// With a finger, a full block (or the remainder, if fewer are left) leaves each interval.
		// With a bus, the block is cut to the bus's empty spots and may be 0.
		int passengersToDisembark = Math.min(refAirplane.getPassengersPerEmbarkDisembarkBlock(), refAirplane.totalPassengersToDisembark - refAirplane.currentPassengersDisembarked);
		
		// A finger takes priority: when one exists at this gate, the terminal's cached bus is
		// ignored.
		AirportObjectGateBus gateBus = terminalForLockedGate.busCache;
		if (terminalForLockedGate.isFingerExists(gateIndex)) {
			//skip bus if finger
			gateBus = null;
		}
		
		if (gateBus != null) {
			
			// Only the airplane that the bus is currently servicing may unload into it.
			if (gateBus.getCurrentServicingAirplane() != refAirplane) {
				//could not lock on bus, don't do anything
				return;
			}
			
			// The bus must have waited BUS_TIME_BEFORE_START_EMBARKDISEMBARK_TICKS since arriving.
			// The interval mark was already refreshed above, so this wait still uses up the
			// interval.
			if (gateBus.lastArrivedAtDestinationTick + AirportConfigConstants.BUS_TIME_BEFORE_START_EMBARKDISEMBARK_TICKS > airportGame.currentMatch.currentTimeTicks) {
				//bus still not ready, skip
				return;
			}
			
			//check if bus has capacity to receive passengers
			int emptySpotsOnBus = gateBus.getEmptySpotsOnBus();
			
			// Example: a block of 10 with 4 passengers left gives 4; a bus with 3 empty spots cuts
			// that to 3, and a full bus to 0.
			passengersToDisembark = Math.min(emptySpotsOnBus, passengersToDisembark);
			
			gateBus.setPassengersOnBus(gateBus.getPassengersOnBus() + passengersToDisembark, false);
		}
		
		// Each disembarked passenger counts once toward the match's served total; embarking counts
		// them again.
		airportGame.currentMatch.currentPassengersServed += passengersToDisembark;
		
		refAirplane.currentPassengersDisembarked += passengersToDisembark;
		
		// Clamp so the counter never passes the total, which keeps the completion checks exact.
		if (refAirplane.currentPassengersDisembarked > refAirplane.totalPassengersToDisembark) {
			refAirplane.currentPassengersDisembarked = refAirplane.totalPassengersToDisembark;
		}

	}
	
	/**
	 * Loads one block of passengers per interval, only after disembarking is complete, and credits
	 * pending cash in proportion to the block share loaded.
	 */
	private void updateProgressOfPassengersEmbarking() {
		if (refAirplane.currentPassengersDisembarked < refAirplane.totalPassengersToDisembark) {
			//embark only after all pax disembarked
			return;
		}
		
		if (refAirplane.currentPassengersEmbarked >= refAirplane.totalPassengersToEmbark) {
			//all pax already embarked
			return;
		}
		
		AirportObjectBuildingTerminal terminalForLockedGate = airportGame.currentMatch.getTerminalForLockedGate(refAirplane);
		if (terminalForLockedGate == null) {
			//error
			return;
		}

		int gateIndex = terminalForLockedGate.getGateIndexForLockedAirplane(refAirplane);
		if (!terminalForLockedGate.hasAttachedFingerOrBus(gateIndex)) {
			//no finger or bus attached
			return;
		}

		if (refAirplane.lastEmbarkDisembarkTick + refAirplane.getTicksPerEmbarkDisembarkBlock() > airportGame.currentMatch.currentTimeTicks) {
			return;
		}
		
		AirportObjectGateBus gateBus = terminalForLockedGate.busCache;
		// This readiness check runs before the finger test below, so it applies whenever the
		// terminal has a cached bus. Because it returns before the interval mark is refreshed, a
		// bus that is still arriving does not use up an interval.
		if (gateBus != null && gateBus.lastArrivedAtDestinationTick + AirportConfigConstants.BUS_TIME_BEFORE_START_EMBARKDISEMBARK_TICKS > airportGame.currentMatch.currentTimeTicks) {
			//bus still not ready, skip
			return;
		}
		
		//update time mark above everything
		refAirplane.lastEmbarkDisembarkTick = airportGame.currentMatch.currentTimeTicks;
		
		if (terminalForLockedGate.isFingerExists(gateIndex)) {
			//skip bus if finger
			gateBus = null;
		}
		
		// A bus serving another airplane skips the block after the interval mark was refreshed, so
		// that interval is used up.
		if (gateBus != null && gateBus.getCurrentServicingAirplane() != refAirplane) {
			//could not lock on bus, don't do anything
			return;
		}
		
		// The block is capped first by passengers still missing and then by passengers waiting on
		// the bus. Example: block 10, 6 missing, 4 on bus gives 4.
		int passengersPerEmbarkBlock = refAirplane.getPassengersPerEmbarkDisembarkBlock();
		
		int missingPassengersToEmbark = refAirplane.totalPassengersToEmbark - refAirplane.currentPassengersEmbarked;
		int missingPassengersOnBus = 0;
		if (gateBus != null) {
			missingPassengersOnBus = gateBus.getPassengersOnBus();
		}
		
		int passengersToEmbark = passengersPerEmbarkBlock;
		
		if (passengersToEmbark > missingPassengersToEmbark) {
			passengersToEmbark = missingPassengersToEmbark;
		}
		
		if (gateBus != null && passengersToEmbark > missingPassengersOnBus) {
			passengersToEmbark = missingPassengersOnBus;
		}
		
		//share of a full block actually embarked in this step
		float partialEmbarkFactor = 1f * passengersToEmbark / passengersPerEmbarkBlock;
		
		if (gateBus != null) {
			// Passengers boarding from a bus are taken off it, so the bus count tracks what is
			// left to load.
			gateBus.setPassengersOnBus(gateBus.getPassengersOnBus() - passengersToEmbark, true);
		}
		
		airportGame.currentMatch.currentPassengersServed += passengersToEmbark;
		
		refAirplane.currentPassengersEmbarked += passengersToEmbark;
		
		boolean isPreferredTerminal;
		// Matching by terminal code adds a 1.25 revenue multiplier below; any other terminal gives
		// 1.
		if (terminalForLockedGate.terminalCode == refAirplane.preferredTerminalCode) {
			isPreferredTerminal = true;
		}
		else {
			isPreferredTerminal = false;
		}
		
		float embarkGlobalRevenueModifier = airportGame.currentMatch.getGlobalPriceModifiersForEmbarkRevenue();
		float embarkPreferredTerminalRevenueModifier;
		
		if (isPreferredTerminal) {
			embarkPreferredTerminalRevenueModifier = 1.25f;
		}
		else {
			embarkPreferredTerminalRevenueModifier = 1f;
		}
		
		// VIP airplane types earn 1.4 times revenue per block.
		float vipRevenueModifier = refAirplane.airplaneTemplate.type.airplaneType == AirportAirplaneType.VIP ? 1.4f : 1f;
		
		float embarkBonusOrPenaltyIncomeFactorDueToAccidents = airportGame.currentMatch.getIncomeBonusOrPenaltyFactorDueToAccident();
		
		// Example: a full block (factor 1), global and accident factors of 1, preferred terminal
		// and VIP gives 18.599998 × 1.25 × 1.4 ≈ 32.55.
		float finalValuePerEmbarkBlock = 18.599998f * partialEmbarkFactor * embarkGlobalRevenueModifier * embarkPreferredTerminalRevenueModifier * embarkBonusOrPenaltyIncomeFactorDueToAccidents * vipRevenueModifier;
		// Revenue is queued on the airplane as pending cash rather than added to the match
		// directly.
		refAirplane.incrementPendingCashToObtain(finalValuePerEmbarkBlock);
		
	}
	
	/**
	 * Adds one refuel block per interval while a fuel hose is attached at the locked gate.
	 */
	private void updateProgressOfGasRefill() {
		if (refAirplane.currentFuelTankLevel >= refAirplane.fuelTankSize) {
			//already full
			return;
		}
		
		AirportObjectBuildingTerminal terminalForLockedGate = airportGame.currentMatch.getTerminalForLockedGate(refAirplane);
		if (terminalForLockedGate == null) {
			//error
			return;
		}

		int gateIndex = terminalForLockedGate.getGateIndexForLockedAirplane(refAirplane);
		if (!terminalForLockedGate.hasAttachedFuelRefillHose(gateIndex)) {
			//no fuel hose attached
			return;
		}

		if (refAirplane.lastFuelRefillTick + refAirplane.getTicksPerFuelRefillBlock() > airportGame.currentMatch.currentTimeTicks) {
			return;
		}
		
		//update time mark above everything
		refAirplane.lastFuelRefillTick = airportGame.currentMatch.currentTimeTicks;
		
		refAirplane.currentFuelTankLevel += refAirplane.getFuelTankRefillValuePerBlock();

		// The match pays for each block at the airplane's position, even when the tank overflows
		// and is clamped below.
		airportGame.currentMatch.spendMoneyForFuelRefillBlock((int) refAirplane.getNextUpdateWorldPosCenterX(), (int) refAirplane.getNextUpdateWorldPosCenterY());
		
		if (refAirplane.currentFuelTankLevel > refAirplane.fuelTankSize) {
			refAirplane.currentFuelTankLevel = refAirplane.fuelTankSize;
		}
	
	}
	
	/**
	 * Adds one maintenance block per interval while a mechanic is attached at the locked gate.
	 */
	private void updateProgressOfMaintenance() {
		if (refAirplane.currentMaintenanceLevel >= refAirplane.maxMaintenanceLevel) {
			//already full
			return;
		}
		
		AirportObjectBuildingTerminal terminalForLockedGate = airportGame.currentMatch.getTerminalForLockedGate(refAirplane);
		if (terminalForLockedGate == null) {
			//error
			return;
		}

		int gateIndex = terminalForLockedGate.getGateIndexForLockedAirplane(refAirplane);
		if (!terminalForLockedGate.hasAttachedMechanicGuy(gateIndex)) {
			//no mechanic attached
			return;
		}

		if (refAirplane.lastMaintenanceTick + refAirplane.getTicksPerMaintenanceBlock() > airportGame.currentMatch.currentTimeTicks) {
			return;
		}
		
		//update time mark above everything
		refAirplane.lastMaintenanceTick = airportGame.currentMatch.currentTimeTicks;
		
		refAirplane.currentMaintenanceLevel += refAirplane.getMaintenanceRefillValuePerBlock();

		// Reaching full maintenance clamps the level and zeroes currentSmokePreFireTick.
		if (refAirplane.currentMaintenanceLevel >= refAirplane.maxMaintenanceLevel) {
			refAirplane.currentMaintenanceLevel = refAirplane.maxMaintenanceLevel;
			
			//get rid of inminent fire
			refAirplane.currentSmokePreFireTick = 0;
		}
	
	}
	
	
	/**
	 * Rebuilds groundTargetX and groundTargetY from the airplane's current lock. When two locks
	 * are held, this call only releases one of them (patio over gate, gate over airstrip, patio
	 * over airstrip), and the remaining lock is handled on the next tick. With no lock at all, it
	 * picks a new target based on the state.
	 */
	private void updateSetTargetPositionToGateOrPatioOrAirstrip() {
		
		AirportObjectBuildingTerminal airplaneLockedOnGate = airportGame.currentMatch.getTerminalForLockedGate(refAirplane);
		AirportObjectBuildingTerminal airplaneLockedOnPatio = airportGame.currentMatch.getTerminalForLockedPatioSlot(refAirplane);
		AirportObjectBuildingAirstrip airplaneLockedOnAirstrip = airportGame.currentMatch.getAirstripForLockedTakeoffQueue(refAirplane);

		if (airplaneLockedOnGate != null || airplaneLockedOnPatio != null || airplaneLockedOnAirstrip != null) {
			if (airplaneLockedOnGate != null && airplaneLockedOnPatio != null) {
				Gdx.app.log(getClass().getName(), "updateSetTargetPositionToGateOrPatioOrAirstrip: ERROR locked on both GATE and PATIO, will release PATIO");
				
				airportGame.currentMatch.releaseLockedPatioSlotForAirplane(refAirplane);
			}
			else if (airplaneLockedOnGate != null && airplaneLockedOnAirstrip != null) {
				Gdx.app.log(getClass().getName(), "updateSetTargetPositionToGateOrPatioOrAirstrip: ERROR locked on both GATE and AIRSTRIP, will release GATE");
				
				airportGame.currentMatch.releaseLockedGateForAirplane(refAirplane);
			}
			else if (airplaneLockedOnPatio != null && airplaneLockedOnAirstrip != null) {
				Gdx.app.log(getClass().getName(), "updateSetTargetPositionToGateOrPatioOrAirstrip: ERROR locked on both PATIO and AIRSTRIP, will release PATIO");
				
				airportGame.currentMatch.releaseLockedPatioSlotForAirplane(refAirplane);
			}
			else if (airplaneLockedOnGate != null) {
				// A positive groundTargetPatioCode means the airplane was sent to a patio, so the
				// gate lock is dropped.
				if (refAirplane.groundTargetPatioCode > 0) {
					airportGame.currentMatch.releaseLockedGateForAirplane(refAirplane);
				}
				else {
					
					int lockedOnGateIndex = airplaneLockedOnGate.getGateIndexForLockedAirplane(refAirplane);
					float gateX = airplaneLockedOnGate.getGatePositionByIndex(lockedOnGateIndex, true);
					float gateY = airplaneLockedOnGate.getGatePositionByIndex(lockedOnGateIndex, false);
					refAirplane.groundTargetX = gateX;
					refAirplane.groundTargetY = gateY;
					
					// Only the approach state turns into ATTACHED_TO_GATE, and only once the
					// airplane is near the gate position.
					if (getState() == AirportStateMachineAirplaneGroundStuffStates.BEFORE_ARRIVING_ON_GATE &&
							refAirplane.isNearGroundTarget()) {
							prepareArrivedOnGateState();
					}
					
				}
			}
			else if (airplaneLockedOnPatio != null) {
				
				// The patio target was changed by a drag, so the slot lock is released and a new
				// one is taken on a later tick.
				if (refAirplane.groundTargetPatioCode != airplaneLockedOnPatio.terminalCode) {
					//not matching anymore, unlock
					airportGame.currentMatch.releaseLockedPatioSlotForAirplane(refAirplane);
				}
				else {
					//index changed?
					int lockedOnPatioIndex = airplaneLockedOnPatio.getPatioSlotIndexForLockedAirplane(refAirplane);
					
					// A negative preferred slot means there is no preference, so the current slot
					// is kept.
					if (refAirplane.groundPatioPreferredSlot >= 0 && refAirplane.groundPatioPreferredSlot != lockedOnPatioIndex) {
						//check if exists another airplane locked on this new slot
						AirportObjectAirplane otherLockedAirplaneOnNewPatioSlot = airplaneLockedOnPatio.getLockedAirplaneOnPatioIndex(refAirplane.groundPatioPreferredSlot);
						
						if (otherLockedAirplaneOnNewPatioSlot == null) {
							//new slot is free, unlock so it can be locked on the preferred slot
							airportGame.currentMatch.releaseLockedPatioSlotForAirplane(refAirplane);
							// After release, the no-lock branch on the next tick locks the
							// preferred slot through updateTargetLockToSelectedPatio.
							return;
						}
						else {
							//new slot is taken, keep the current one
							refAirplane.groundPatioPreferredSlot = lockedOnPatioIndex;
						}
					}
					
					refAirplane.groundTargetX = airplaneLockedOnPatio.getPatioSlotPositionByIndex(lockedOnPatioIndex, true);
					refAirplane.groundTargetY = airplaneLockedOnPatio.getPatioSlotPositionByIndex(lockedOnPatioIndex, false);
					
					// Airplanes waiting on a patio may be moved to a free gate, but only after
					// reaching their target.
					tryToLockIdleAirplaneToAnyGateIfApplicable(false);
				}
				
			}
			else if (airplaneLockedOnAirstrip != null) {
				//its locked on airstrip side queue already, keep
				float airstripQueuePosX = airplaneLockedOnAirstrip.getAirstripQueueSpotPositionForAirplane(refAirplane, true);
				float airstripQueuePosY = airplaneLockedOnAirstrip.getAirstripQueueSpotPositionForAirplane(refAirplane, false);
				refAirplane.groundTargetX = airstripQueuePosX;
				refAirplane.groundTargetY = airstripQueuePosY;
			}
			
		}
		else {
			switch (getState()) {
				case BEFORE_ARRIVING_ON_GATE:
					// Before arriving, a gate is tried first with target checks skipped; only if
					// that leaves no gate lock does the airplane fall back to a patio slot.
					tryToLockIdleAirplaneToAnyGateIfApplicable(true);
					
					if (airportGame.currentMatch.getTerminalForLockedGate(refAirplane) == null) {
						updateTargetLockToSelectedPatio();
					}
					
					break;
				case PREPARING_TO_TAKEOFF:
					// A departing airplane with no airstrip queue waits on a patio.
					updateTargetLockToSelectedPatio();
					break;
				case ATTACHED_TO_GATE:
					//lost the gate lock, go back to before arriving on gate
					prepareBeforeArrivingOnGateState();
					break;
				default: break;
			}
		}
		
	}
	
	
	//for lost noobs, if they dropped on the right destination, lock them on gate
	private void tryToLockIdleAirplaneToAnyGateIfApplicable(boolean forceLockSkippingTargetChecks) {
		// Throttled to one attempt per 11000 ms of wall-clock time, and the mark is taken before
		// the other checks, so any rejection waits a full interval.
		if (lastTryToLockIdleToRandomGateMs + 11000 < System.currentTimeMillis()) {
			lastTryToLockIdleToRandomGateMs = System.currentTimeMillis();
		}
		else {
			return;
		}
		
		// This checks the airplane's macro state and the state of its groundStateMachine field.
		if (refAirplane.getMacroState() != AirportStateMachineAirplaneMacroStates.GROUND_STUFF ||
				refAirplane.groundStateMachine.getState() == AirportStateMachineAirplaneGroundStuffStates.PREPARING_TO_TAKEOFF) {
			//not on ground or already preparing to takeoff
			return;
		}
		
		// The airplane must have idled AIRPLANE_TIME_IDLE_ON_PATIO_TO_AUTO_ATTACH_TO_GATE_TICKS
		// since it last reached a ground destination.
		if (refAirplane.lastArrivedAtGroundDestinationTick + AirportConfigConstants.AIRPLANE_TIME_IDLE_ON_PATIO_TO_AUTO_ATTACH_TO_GATE_TICKS > airportGame.currentMatch.currentTimeTicks) {
			//not enough time has passed idling on patio
			return;
		}
		
		// During the tutorial step for sending to a gate, the player must do it by hand.
		if (airportGame.currentMatch.tutorialFlow != null && !airportGame.currentMatch.tutorialFlow.isFinished()) {
			AirportTutorialStepData currentStep = airportGame.currentMatch.tutorialFlow.getCurrentStep();
			
			if (currentStep != null && currentStep.stepType == AirportTutorialStepType.STEP_03_SEND_TO_GATE) {
				//currently in tutorial, skip
				return;
			}
		}
		
		if (!forceLockSkippingTargetChecks) {
			//check if in the right destination
			if (!refAirplane.isNearGroundTarget() || (refAirplane.groundPathfinding != null && !refAirplane.groundPathfinding.isComplete())) {
				//destination not reached
				return; 
			}
		}
		
		
		AirportObjectBuildingTerminal preferredTerminal = airportGame.currentMatch.getTerminalByCode(refAirplane.preferredTerminalCode);
		AirportObjectBuildingTerminal currentPatioTerminal = airportGame.currentMatch.getTerminalForLockedPatioSlot(refAirplane);

		int preferredEmptySlotIndex = -1;
		int currentEmptySlotIndex = -1;
		
		// Each terminal is scanned over gate indices 0 and 1, and the first gate that exists, has
		// no lock and has no airplane standing on it is taken. A free gate at the current patio's
		// terminal wins over one at the preferred terminal.
		for (int i = 0; i < 2; i++) {
			if (preferredTerminal != null && preferredEmptySlotIndex < 0 && preferredTerminal.isGateExists(i) && preferredTerminal.getLockedAirplaneOnGateIndex(i) == null && preferredTerminal.getAirplaneStandingOnGateIndex(i) == null) {
				preferredEmptySlotIndex = i;
			}
			
			if (currentPatioTerminal != null && currentEmptySlotIndex < 0 && currentPatioTerminal.isGateExists(i) && currentPatioTerminal.getLockedAirplaneOnGateIndex(i) == null && currentPatioTerminal.getAirplaneStandingOnGateIndex(i) == null) {
				currentEmptySlotIndex = i;
			}
		}
		
		if (currentEmptySlotIndex >= 0) {
			lockAirplaneToGateIfPossible(currentPatioTerminal, currentEmptySlotIndex);
		}
		else if (preferredEmptySlotIndex >= 0) {
			lockAirplaneToGateIfPossible(preferredTerminal, preferredEmptySlotIndex);
		}
		
	}
	
	
	private void prepareBeforeArrivingOnGateState() {
		setState(AirportStateMachineAirplaneGroundStuffStates.BEFORE_ARRIVING_ON_GATE);
	}
	
	
	/**
	 * Clears the patio target and starts the embark/disembark timer, so the first disembark block
	 * waits one full interval after arrival.
	 */
	private void prepareArrivedOnGateState() {
		refAirplane.groundTargetPatioCode = 0;
		refAirplane.groundPatioPreferredSlot = -1;
		
		refAirplane.lastEmbarkDisembarkTick = airportGame.currentMatch.currentTimeTicks;
		
		setState(AirportStateMachineAirplaneGroundStuffStates.ATTACHED_TO_GATE);
	}
	
	
	/**
	 * setState fires onGroundStateChanged before the gate and patio locks are released here.
	 */
	private void preparePreparingTakeoffState() {
		setState(AirportStateMachineAirplaneGroundStuffStates.PREPARING_TO_TAKEOFF);
		
		refAirplane.groundTargetPatioCode = 0;
		refAirplane.groundPatioPreferredSlot = -1;
		
		airportGame.currentMatch.releaseLockedGateForAirplane(refAirplane);
		airportGame.currentMatch.releaseLockedPatioSlotForAirplane(refAirplane);
	}
	
	
	/**
	 * Picks a patio terminal when none is set and then tries to lock a slot there.
	 */
	private void updateTargetLockToSelectedPatio() {
		
		if (refAirplane.groundTargetPatioCode <= 0) {
			//not set yet, will come on drags
			refAirplane.groundPatioPreferredSlot = -1;
			
			if (getState() == AirportStateMachineAirplaneGroundStuffStates.BEFORE_ARRIVING_ON_GATE) {
				// Before a gate, the airplane goes to its preferred terminal; when departing, it
				// goes to the nearest terminal with a patio slot, falling back to the preferred
				// one.
				refAirplane.groundTargetPatioCode = refAirplane.preferredTerminalCode;
			}
			else {
				//ground stuff but preparing to takeoff, closest terminal
				AirportObjectBuildingTerminal terminalWithPatioSlot = airportGame.currentMatch.getNearestTerminalWithPatioSlot(refAirplane.getNextUpdateWorldPosCenterX(), refAirplane.getNextUpdateWorldPosCenterY());
				if (terminalWithPatioSlot != null) {
					refAirplane.groundTargetPatioCode = terminalWithPatioSlot.terminalCode;
				}
				else {
					refAirplane.groundTargetPatioCode = refAirplane.preferredTerminalCode;
				}
			}
		}
		
		AirportObjectBuildingTerminal targetPatioOfTerminal = airportGame.currentMatch.getTerminalByCode(refAirplane.groundTargetPatioCode);
		
		// An unknown terminal code resets the patio target so the next call picks a new one.
		if (refAirplane.groundTargetPatioCode <= 0 || targetPatioOfTerminal == null) {
			//no terminal found for the target patio
			refAirplane.groundTargetPatioCode = 0;
			refAirplane.groundPatioPreferredSlot = -1;
			
			Gdx.app.log(getClass().getName(), "updateTargetLockToSelectedPatio: error - target patio null");
			
			return;
		}
		
		// A negative result means no slot could be locked on that terminal.
		int targetPatioSlotIndex = targetPatioOfTerminal.setLockedAirplaneToAnyPatioSlotIfAvailable(refAirplane, refAirplane.groundPatioPreferredSlot);
		if (targetPatioSlotIndex < 0) {
			
			// With no slot, the airplane holds its current position as the target.
			refAirplane.groundTargetX = refAirplane.getNextUpdateWorldPosCenterX();
			refAirplane.groundTargetY = refAirplane.getNextUpdateWorldPosCenterY();
			
			// MathUtils.random(50) returns 0 to 50 inclusive, so roughly one retry in 51 switches
			// to a random existing terminal instead of the preferred one.
			if (MathUtils.random(50) == 3) {
				refAirplane.groundTargetPatioCode = airportGame.currentMatch.getRandomExistingTerminalCode();	
			}
			else {
				refAirplane.groundTargetPatioCode = refAirplane.preferredTerminalCode;
			}
			
			refAirplane.groundPatioPreferredSlot = -1;
		}
	}
	
	
	public AirportStateMachineAirplaneGroundStuffStates getState() {
		return currentState;
	}
	
	
	public boolean canStartDraggingAirplane() {
		return true;
	}
	
	
	/**
	 * Handles a drop on the ground. When the drop is not on a terminal, a gate close to the drop
	 * point can still be chosen; the drop is then passed on to the handler for the current state.
	 */
	public void handleDragAirplaneOnGround(AirportObjectBuildingTerminal releasedTerminal, boolean releasedOnPatio, int patioPreferredSlot, int releasedOnGateIndex, AirportObjectBuildingAirstrip releasedAirstrip, AirportAirstripSide releasedAirwaySide, int droppedWorldX, int droppedWorldY, AirportObjectBuildingAirstrip releasedAirstripAdjacent, AirportAirstripSide releaseAirstripAdjacentAirwaySide) {
		
		int nearbyGateIndex = -1;
		AirportObjectBuildingTerminal nearbyReleasedTerminal = null;
		// A nearby gate is only searched when the airplane is almost fully on the ground (height
		// factor ≤ 0.02) and was not dropped on a terminal.
		if (refAirplane.currentRealHeightFactor <= 0.02f && releasedTerminal == null) {
			//way on ground, check for gate that is nearby
			nearbyReleasedTerminal = (AirportObjectBuildingTerminal) airportGame.currentMatch.getNearestBuildingToPosition(droppedWorldX, droppedWorldY, AirportBuildingType.TERMINAL);
			
			// Terminals whose greatest distance to the drop point is above 100 are ignored.
			if (nearbyReleasedTerminal != null && nearbyReleasedTerminal.getGreatestDistanceToPoint(droppedWorldX, droppedWorldY) > 100f) {
				//too far, don't consider
				nearbyReleasedTerminal = null;
			}
			
			if (nearbyReleasedTerminal != null) {
				for (int i = 0; i < 2; i++) {
					float gateX = nearbyReleasedTerminal.getGatePositionByIndex(i, true);
					float gateY = nearbyReleasedTerminal.getGatePositionByIndex(i, false);
					
					float deltaX = Math.abs(droppedWorldX - gateX);
					float deltaY = Math.abs(droppedWorldY - gateY);
					// Example: drop at (500,400) and gate at (580,480) gives deltas 80 and 80,
					// both ≤ 110, so gate index 0 or 1 is picked, whichever matches first.
					if (deltaX <= 110 && deltaY <= 110) {
						nearbyGateIndex = i;
						break;
					}
				}
			}
		}
		
		
		switch (currentState) {
			case BEFORE_ARRIVING_ON_GATE:
				handleDroppedAirplaneBeforeArrivingOnGate
									(   releasedTerminal, releasedOnPatio, patioPreferredSlot, releasedOnGateIndex, 
										nearbyReleasedTerminal, nearbyGateIndex, releasedAirstrip != null);
				break;
			case ATTACHED_TO_GATE:
				handleDroppedAirplaneWhileAttachedToGate(releasedTerminal, releasedOnPatio, patioPreferredSlot, releasedOnGateIndex, releasedAirstrip, releasedAirwaySide);
				break;
			case PREPARING_TO_TAKEOFF:
				handleDroppedAirplaneWhilePreparingToTakeoff(releasedTerminal, releasedOnPatio, patioPreferredSlot, releasedAirstrip, releasedAirwaySide, releasedAirstripAdjacent, releaseAirstripAdjacentAirwaySide);
				break;
			default: break;
		}
	}
	
	
	/**
	 * While attached, a patio drop sends the airplane back to approach a patio, and a drop on a
	 * different free gate locks that gate and restarts the approach. A drop on the same gate does
	 * nothing.
	 */
	private void handleDroppedAirplaneWhileAttachedToGate(AirportObjectBuildingTerminal releasedTerminal, boolean releasedOnPatio, int patioPreferredSlot, int releasedOnGateIndex, AirportObjectBuilding releasedAirstrip, AirportAirstripSide releasedAirwaySide) {
		if (releasedTerminal != null) {
			
			if (releasedOnPatio || releasedOnGateIndex >= 0) {
				
				if (releasedOnPatio) {
					refAirplane.groundTargetPatioCode = releasedTerminal.terminalCode;
					refAirplane.groundPatioPreferredSlot = patioPreferredSlot;
					
					prepareBeforeArrivingOnGateState();
				}
				else if (releasedOnGateIndex >= 0) {
					if (!releasedTerminal.isGateExists(releasedOnGateIndex)) {
						airportGame.showToast(airportGame.translationManager.getErrorGateNotBuiltYet());
					}
					else if (releasedTerminal.getGateIndexForLockedAirplane(refAirplane) != releasedOnGateIndex) {
						if (releasedTerminal.getLockedAirplaneOnGateIndex(releasedOnGateIndex) != null) {
							airportGame.showToast(airportGame.translationManager.getErrorGateAlreadyBusy());
						}
						else {
							releasedTerminal.setLockedAirplaneOnGateIndex(releasedOnGateIndex, refAirplane);
							
							prepareBeforeArrivingOnGateState();
						}
					}
				}
			}
		}
		
	}
	
	
	/**
	 * While departing, a patio drop leaves the airstrip queue and retargets the patio. Any other
	 * drop tries the airstrip it landed on, or else an adjacent one.
	 */
	private void handleDroppedAirplaneWhilePreparingToTakeoff(AirportObjectBuildingTerminal releasedTerminal, boolean releasedOnPatio, int patioPreferredSlot, AirportObjectBuildingAirstrip releasedAirstrip, AirportAirstripSide releasedAirwaySide, AirportObjectBuildingAirstrip releasedAirstripAdjacent, AirportAirstripSide releaseAirstripAdjacentAirwaySide) {
		//prepare to takeoff
		if (releasedOnPatio) {
			//send back to patio
			airportGame.currentMatch.releaseLockedAirstripQueueForAirplane(refAirplane);
			
			refAirplane.groundTargetPatioCode = releasedTerminal.terminalCode;
			refAirplane.groundPatioPreferredSlot = patioPreferredSlot;
		}
		else {
			//sending to an airstrip queue
			AirportObjectBuildingAirstrip destAirstrip = releasedAirstrip;
			AirportAirstripSide destAirwaySide = releasedAirwaySide;
			
			if (destAirstrip == null) {
				destAirstrip = releasedAirstripAdjacent;
				destAirwaySide = releaseAirstripAdjacentAirwaySide;
			}
			
			if (destAirstrip != null) {
				// From day index 7 down, a repeat drop on an airstrip already holding this
				// airplane counts toward a hint shown from the third time on.
				if (destAirstrip.hasLockedAirplaneOnAnyQueue(refAirplane) && airportGame.currentMatch.getCurrentDayIndex() <= 7) {
					//noob tried to drop on the same airstrip, show hint
					airportGame.currentMatch.numTimesNoobDroppedAirplaneAlreadyOnAirstrip++;
					
					if (airportGame.currentMatch.numTimesNoobDroppedAirplaneAlreadyOnAirstrip >= 3) {
						airportGame.hintManager.addHintAddingSeveralTimesToTakeoff();
					}
				}
				else if (!lockAirplaneToAirstripSideIfPossible(destAirstrip, destAirwaySide, false)) {
					AirportAirstripSide alternativeSide = destAirwaySide == AirportAirstripSide.FROM_BOTTOM_LEFT ? AirportAirstripSide.FROM_TOP_RIGHT : AirportAirstripSide.FROM_BOTTOM_LEFT;
					lockAirplaneToAirstripSideIfPossible(destAirstrip, alternativeSide, true);
				}
			}
		}
	}
	
	
	/**
	 * Returns true when the airplane is already queued on that side or is newly queued. Queuing
	 * clears the patio target so the target refresh follows the airstrip.
	 */
	private boolean lockAirplaneToAirstripSideIfPossible(AirportObjectBuildingAirstrip refAirstrip, AirportAirstripSide refAirwaySide, boolean showToast) {
		
		if (refAirstrip == null || refAirwaySide == null) {
			//invalid airstrip or side, ignore command
			return false;
		}
		
		if (refAirstrip.getQueuePositionIndex(refAirplane, refAirwaySide) >= 0) {
			return true;
		}
		
		if (refAirstrip.getCountOfEmptySpots(refAirwaySide) <= 0) {
			if (showToast) {
				airportGame.showToast(airportGame.translationManager.getAirstripQueueFull());
			}
			return false;
		}
		else {
			refAirstrip.setLockedAirplaneOnAirwaySide(refAirplane, refAirwaySide);

			refAirplane.groundTargetPatioCode = 0;
			refAirplane.groundPatioPreferredSlot = -1;
			
			return true;
		}
	}
	
	
	/**
	 * Before arrival, an airstrip drop only shows a hint, a patio drop retargets the patio, and a
	 * gate drop (direct or nearby) requests a gate lock.
	 */
	private void handleDroppedAirplaneBeforeArrivingOnGate(AirportObjectBuildingTerminal releasedTerminal, boolean releasedOnPatio, int patioPreferredSlot, int releasedOnGateIndex, AirportObjectBuildingTerminal nearbyTerminal, int nearbyGateIndex, boolean hasDroppedOnAirstrip) {
		
		if (releasedTerminal == null) {
			if (hasDroppedOnAirstrip) {
				airportGame.hintManager.addHintTriedToTakeoffAirplaneNotReadyYet();
			}
			else if (nearbyTerminal != null && nearbyGateIndex >= 0) {
				Gdx.app.log(AirportStateMachineAirplaneGroundStuff.class.getName(), "handleDroppedAirplaneBeforeArrivingOnGate: nearby!!");
				lockAirplaneToGateIfPossible(nearbyTerminal, nearbyGateIndex);
			}
		}
		else if (releasedOnPatio) {
			//keep going to patio
			refAirplane.groundTargetPatioCode = releasedTerminal.terminalCode;
			refAirplane.groundPatioPreferredSlot = patioPreferredSlot;
		}
		else if (releasedOnGateIndex >= 0) {
			lockAirplaneToGateIfPossible(releasedTerminal, releasedOnGateIndex);
		}
		
	}

	
	/**
	 * Locks the gate only if it exists, has no other locked airplane and no other airplane
	 * standing on it. Success clears the patio target so the next refresh follows the gate.
	 */
	private void lockAirplaneToGateIfPossible(AirportObjectBuildingTerminal refTerminal, int gateIndex) {
		
		if (refTerminal == null || gateIndex < 0) {
			//do nothing
			return;
		}
		
		if (!refTerminal.isGateExists(gateIndex)) {
			//error, this gate isn't completed yet!!
			Gdx.app.log(getClass().getName(), "lockAirplaneToGateIfPossible: gateIndex[" + gateIndex + "] nao existe!! (nao upgradeado ainda)");
		}
		else {
			AirportObjectAirplane alreadyLockedAirplane = refTerminal.getLockedAirplaneOnGateIndex(gateIndex);
			if (alreadyLockedAirplane != null && alreadyLockedAirplane != refAirplane) {
				Gdx.app.log(getClass().getName(), "lockAirplaneToGateIfPossible: gate ocupado!! ignorando comando");
			}
			else {
				AirportObjectAirplane alreadyStandingAirplane = refTerminal.getAirplaneStandingOnGateIndex(gateIndex);
				if (alreadyStandingAirplane != null && alreadyStandingAirplane != refAirplane) {
					Gdx.app.log(getClass().getName(), "lockAirplaneToGateIfPossible: gate com um aviao ali parado!! ignorando comando");
				}
				else if (alreadyLockedAirplane == refAirplane || alreadyStandingAirplane == refAirplane) {
					Gdx.app.log(getClass().getName(), "lockAirplaneToGateIfPossible: aviao ja esta' lockado ou parado nesse gate!! ignorando comando");
					//already locked on this spot
				}
				else {
					refTerminal.setLockedAirplaneOnGateIndex(gateIndex, refAirplane);

					refAirplane.groundTargetPatioCode = 0;
					refAirplane.groundPatioPreferredSlot = -1;
				}
				
			}
		}
		
	}

	
	/**
	 * Every state change, including from loading or reset, notifies the airplane through
	 * onGroundStateChanged.
	 */
	public void setState(AirportStateMachineAirplaneGroundStuffStates newState) {
		currentState = newState;

		if (newState == AirportStateMachineAirplaneGroundStuffStates.PREPARING_TO_TAKEOFF) {
			lastCheckedAutoSendToTakeoffMs = System.currentTimeMillis();
		}
		
		refAirplane.onGroundStateChanged();
	}
	
	/**
	 * Rebuilds a machine from a saved state name without calling setState, so onGroundStateChanged
	 * does not fire on load.
	 */
	public static AirportStateMachineAirplaneGroundStuff buildForLoad(AirportObjectAirplane parentAirplane, String groundStateMachineStateName) {
		AirportStateMachineAirplaneGroundStuff newObject = new AirportStateMachineAirplaneGroundStuff(parentAirplane);
		
		newObject.currentState = AirportStateMachineAirplaneGroundStuffStates.fromName(groundStateMachineStateName);
		
		return newObject;
	}
	
	public String getStateNameForSave() {
		return currentState == null ? "" : currentState.name();
	}
	
	
}
