/*
 * Sends a fire engine to a target airplane, with no response callback. The call is rejected if the
 * match is finished, either reference is null, or the airplane is deleted or has already entered
 * its crashed state. Otherwise it sets the target, and for the city's fire engine alone it charges
 * a flat 100 in cash at the airplane's next centre position.
 */
package com.altarex.airport.model.commands.list;

import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.AirportCommandType;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectFireEngine;
import com.altarex.airport.model.type.AirportCashTransactionType;

public class AirportCommandFireEngineSetTarget extends AirportCommandBase {
	
	private final AirportObjectFireEngine fireEngine;
	private final AirportObjectAirplane destAirplane;
	
	public AirportCommandFireEngineSetTarget(AirportObjectFireEngine fireEngine, AirportObjectAirplane destAirplane) {
		super(AirportCommandType.FIRE_ENGINE_SET_TARGET, null);
		this.fireEngine = fireEngine;
		this.destAirplane = destAirplane;
	}
	
	@Override
	protected AirportCommandAsyncResponse executeInner() {
		
		if (currentMatch.finished != null) {
			return responseExceptionInvalidParamsOrState();
		}
		
		// A startedCrashedStateTick above zero marks an airplane already in its crashed state, so
		// it is not accepted as a target.
		if (fireEngine == null || destAirplane == null || destAirplane.deleted || destAirplane.startedCrashedStateTick > 0) {
			return responseExceptionInvalidParamsOrState();
		}

		fireEngine.setTargetFire(destAirplane);
		
		if (fireEngine == currentMatch.cityFireEngine) {
			airportGame.currentMatch.decreaseCashByType(100f, AirportCashTransactionType.NEG_USE_CITY_FIRE_ENGINE, (int) destAirplane.getNextUpdateWorldPosCenterX(), (int) destAirplane.getNextUpdateWorldPosCenterY());
		}
		
		return responseSuccess();
	}

}
