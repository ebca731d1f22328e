/*
 * Drives one airplane through its top-level phases. Each tickState call runs the airplane's
 * per-tick routine for the current phase, then raises a button refresh flag on a wall-clock
 * throttle. setState stamps the match tick and notifies the airplane, and elapsed-time queries
 * measure from that stamp. A current match must exist before setState or the elapsed-time query
 * runs, because both read its tick counter.
 */
package com.altarex.airport.model.entity.statemachines;

import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.util.AirportUtil;

public class AirportStateMachineAirplaneMacro extends AirportStateMachineBase {
	private AirportStateMachineAirplaneMacroStates currentState = AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING;
	private final AirportGame airportGame = AirportGame.getInstance();
	private final AirportObjectAirplane refAirplane;
	/**
	 * Match tick of the last setState call or of the loaded save, used as the zero point for
	 * elapsed time.
	 */
	public int lastStateChangedTick;
	/**
	 * Starts at 0, so the first tick always raises the refresh flag.
	 */
	private long lastUpdatedButtonGroupMs;

	public AirportStateMachineAirplaneMacro(AirportObjectAirplane refAirplane) {
		this.refAirplane = refAirplane;
	}

	@Override
	public void tickState() {
		switch (currentState) {
		case FLYING_BEFORE_LANDING:
		case FLYING_EXITING_MAP:
			refAirplane.tickRouteAir();
			break;
		case LANDING:
			refAirplane.tickLanding();
			break;
		case GROUND_STUFF:
			refAirplane.tickGroundStuff();
			refAirplane.makeSureAirplaneIsOnGround();
			break;
		case TAKING_OFF:
			refAirplane.tickTakingOff();
			break;
		case EXITED_WILL_DELETE:
			airportGame.currentMatch.removeWorldObject(refAirplane);
			break;
		case ON_FIRE_LANDING:
			refAirplane.tickOnFireLanding();
			refAirplane.makeSureAirplaneIsOnGround();
			break;
		case CRASHED:
			refAirplane.tickCrashed();
			refAirplane.makeSureAirplaneIsOnGround();
			break;
		default:
			break;
		}

		// Flag the airplane's button group for refresh at most every 500 ms
		if (lastUpdatedButtonGroupMs + 500 < System.currentTimeMillis()) {
			lastUpdatedButtonGroupMs = System.currentTimeMillis();
			refAirplane.isPendingUpdateGroupButtons = true;
		}
	}


	public void setState(AirportStateMachineAirplaneMacroStates newState) {
		// The previous phase is kept so the callback can tell which transition happened.
		final AirportStateMachineAirplaneMacroStates lastState = currentState;
		this.currentState = newState;
		lastStateChangedTick = airportGame.currentMatch.currentTimeTicks;
		
		// Runs after the new phase and tick are stored, so the airplane sees both already updated.
		refAirplane.onMacroStateChanged(lastState);
	}

	public AirportStateMachineAirplaneMacroStates getState() {
		return currentState;
	}

	/**
	 * Sets fields directly instead of calling setState, so loading fires no change callback.
	 */
	public static AirportStateMachineAirplaneMacro buildForLoad(AirportObjectAirplane parentAirplane, String macroStateMachineStateName, int macroStateMachineLastChangedTick) {
		final AirportStateMachineAirplaneMacro newObject = new AirportStateMachineAirplaneMacro(parentAirplane);
		// An unrecognized name leaves the phase null, which getStateNameForSave turns back into an
		// empty string.
		newObject.currentState = AirportStateMachineAirplaneMacroStates.fromName(macroStateMachineStateName);
		newObject.lastStateChangedTick = macroStateMachineLastChangedTick;
		return newObject;
	}

	public String getStateNameForSave() {
		return currentState == null ? "" : currentState.name();
	}
	
	public float getTimeSecondsSinceLastStateChange() {
		int elapsedTicks = airportGame.currentMatch.currentTimeTicks - lastStateChangedTick;
		// Clamps to zero if the stored tick is ahead of the match: saved 120 with the match at 100
		// gives 0 seconds.
		if (elapsedTicks < 0) elapsedTicks = 0;
		final float elapsedSeconds = AirportUtil.convertTicksToSeconds(elapsedTicks);
		return elapsedSeconds;
	}

}
