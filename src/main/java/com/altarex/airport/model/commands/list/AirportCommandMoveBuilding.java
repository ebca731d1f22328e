/*
 * Moves an existing building to a new tile position and rotation in the current match. The move is
 * refused when the match is finished. For an airstrip it is also refused while any airplane is on
 * it, landing or taking off. After a successful move the ghost handler is reset.
 */
package com.altarex.airport.model.commands.list;

import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.AirportCommandResponseType;
import com.altarex.airport.model.commands.AirportCommandType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingAirstrip;
import com.altarex.airport.model.type.AirportBuildingRotation;
import com.altarex.airport.model.type.AirportBuildingType;

public class AirportCommandMoveBuilding extends AirportCommandBase {
	
	private final AirportObjectBuilding refBuildingBeingMoved;
	private final int destCol;
	private final int destLine;
	private final AirportBuildingRotation newRotation;
	
	public AirportCommandMoveBuilding(AirportObjectBuilding refBuildingBeingMoved, int destCol, int destLine, AirportBuildingRotation newRotation, AirportResponseCallback airportResponseCallback) {
		super(AirportCommandType.MOVE_BUILDING, airportResponseCallback);
		this.refBuildingBeingMoved = refBuildingBeingMoved;
		this.destCol = destCol;
		this.destLine = destLine;
		this.newRotation = newRotation;
	}

	@Override
	protected AirportCommandAsyncResponse executeInner() {
		
		if (currentMatch.finished != null) {
			return responseExceptionInvalidParamsOrState();
		}

		// The cast is made only after the type check, so buildings of other types never reach it.
		if (refBuildingBeingMoved.buildingType == AirportBuildingType.AIRSTRIP) {
			final AirportObjectBuildingAirstrip airstrip = (AirportObjectBuildingAirstrip) refBuildingBeingMoved;
			if (airstrip.hasAnyAirplaneOnAirstripOrLandingOrTakingOff(null)) {
				return responseNormalError(AirportCommandResponseType.ERROR_AIRSTRIP_BEING_USED);
			}
		}

		// This method takes the line before the column, the reverse of the order in this class's
		// constructor.
		refBuildingBeingMoved.moveBuildingToNewPositionAndRotation(destLine, destCol, newRotation);
		airportGame.currentMatch.ghostHandler.resetGhost();
				
		return responseSuccess();
	}
}
