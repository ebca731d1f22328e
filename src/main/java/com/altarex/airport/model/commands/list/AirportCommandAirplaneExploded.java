/*
 * Turns an airplane crash into the permanent crashed state and applies its consequences to the
 * match. The command first checks that the plane exists, is not deleted and has not crashed
 * already. It then clears the plane's routes, plays the explosion and frees the airstrip queue,
 * gate and patio slot the plane held. Unless penalties are waived, it also charges the match for
 * the crash. It then flags the HUD postcards for rebuild, drops a crashed-cross marker and sends
 * an analytics event at certain crash counts. The crash tick stored on the airplane is what blocks
 * a second run for the same plane.
 */
package com.altarex.airport.model.commands.list;

import com.badlogic.gdx.math.Vector2;
import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.AirportCommandType;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingAirstrip;
import com.altarex.airport.model.entity.worldobjects.AirportObjectCrashedCross;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportCashTransactionType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportReportGroup;

public class AirportCommandAirplaneExploded extends AirportCommandBase {

	private final AirportObjectAirplane refAirplane;
	/**
	 * When true, the crash counter, the report group, the cash charge and the hardcore life loss
	 * are skipped; state change, lock release, cross marker and HUD flag still happen.
	 */
	private boolean avoidPenalties;

	public AirportCommandAirplaneExploded(final AirportObjectAirplane refAirplane, final boolean avoidPenalties) {
		super(AirportCommandType.AIRPLANE_EXPLODED, null);
		this.refAirplane = refAirplane;
		this.avoidPenalties = avoidPenalties;
	}

	@Override
	protected AirportCommandAsyncResponse executeInner() {

		//validations
		if (refAirplane == null //
				|| refAirplane.startedCrashedStateTick > 0 //
				|| refAirplane.deleted) {
			// A positive startedCrashedStateTick means this command already ran for the plane,
			// since it is set below, so a repeated explosion is rejected before any state changes.
			return responseExceptionInvalidParamsOrState();
		}

		//change state to crashed forever
		refAirplane.resetAllRoutes();
		refAirplane.macroStateMachine.setState(AirportStateMachineAirplaneMacroStates.CRASHED);
		// Storing the current tick here is what the validation above reads on any later call for
		// the same plane.
		refAirplane.startedCrashedStateTick = currentMatch.currentTimeTicks;
		refAirplane.shouldBePlayingTurbineFireLoop = false;//force just for sure
		airportGame.soundManager.playSoundAirplaneExplosion();

		//set last crash time
		currentMatch.setLastAccidentTickNow();

		//release locks held by this airplane
		currentMatch.releaseLockedAirstripQueueForAirplane(refAirplane);
		// Locks are released right after the state change so that queues, gates and patio slots
		// held by the crashed plane can be taken by other planes.
		currentMatch.releaseLockedGateForAirplane(refAirplane);
		currentMatch.releaseLockedPatioSlotForAirplane(refAirplane);

		//receive penalties
		if (!avoidPenalties) {

			//increase counter of crashes
			currentMatch.currentCrashesCount++;

			//save report data
			currentMatch.currentReportDataBeingBuilt.groupData[AirportReportGroup.EVENT_AIRPLANE_CRASH.ordinal()]++;

			//decrease cash
			currentMatch.decreaseCashByType(200.0f, AirportCashTransactionType.NEG_AIRPLANE_EXPLODED, (int) refAirplane.getNextUpdateWorldPosCenterX(), (int) refAirplane.getNextUpdateWorldPosCenterY());

			//decrease hearts if playing hardcore
			if (currentMatch.matchMode == AirportMatchMode.HARDCORE_MATCH) {
				// Lives are lost only in hardcore mode, and only when penalties apply; the plane's
				// center position goes along with the call.
				currentMatch.decreaseLivesCounter(refAirplane.getNextUpdateWorldPosCenterX(), refAirplane.getNextUpdateWorldPosCenterY());
			}
		}

		//set flag to rebuild active post cards on the hud
		currentMatch.isPendingRebuildActivePostcardsOnHud = true;

		//cross where the plane was, or at a random spot of the airstrip it crashed on
		float crossPosX = refAirplane.getNextUpdateWorldPosCenterX();
		// The cross defaults to the plane's next-update center. If that point lies exactly on an
		// airstrip, the airstrip picks a random cross position instead.
		float crossPosY = refAirplane.getNextUpdateWorldPosCenterY();
		AirportObjectBuildingAirstrip airstripOnCrashPoint = airportGame.currentMatch.getAirstripExactByPosition(crossPosX, crossPosY);
		if (airstripOnCrashPoint != null) {
			Vector2 randomCrossPos = new Vector2();
			airstripOnCrashPoint.getRandomCrossPosition(randomCrossPos);
			crossPosX = randomCrossPos.x;
			crossPosY = randomCrossPos.y;
		}
		// The cross is a separate world object, so it is added whether or not penalties were
		// applied.
		currentMatch.addWorldObject(new AirportObjectCrashedCross(crossPosX, crossPosY));

		//add analytics event
		if (currentMatch.currentCrashesCount == 3) {
			// The counter is read after the increment above. Events fire only when it equals
			// exactly 3, 6, 9 and so on up to 24. Any other count, including anything past 24,
			// sends nothing.
			airportGame.sendEvent(AirportAnalyticsEventType.CRASHED_AIRPLANES_COUNT_3);
		} else if (currentMatch.currentCrashesCount == 6) {
			airportGame.sendEvent(AirportAnalyticsEventType.CRASHED_AIRPLANES_COUNT_6);
		} else if (currentMatch.currentCrashesCount == 9) {
			airportGame.sendEvent(AirportAnalyticsEventType.CRASHED_AIRPLANES_COUNT_9);
		} else if (currentMatch.currentCrashesCount == 12) {
			airportGame.sendEvent(AirportAnalyticsEventType.CRASHED_AIRPLANES_COUNT_12);
		} else if (currentMatch.currentCrashesCount == 15) {
			airportGame.sendEvent(AirportAnalyticsEventType.CRASHED_AIRPLANES_COUNT_15);
		} else if (currentMatch.currentCrashesCount == 18) {
			airportGame.sendEvent(AirportAnalyticsEventType.CRASHED_AIRPLANES_COUNT_18);
		} else if (currentMatch.currentCrashesCount == 21) {
			airportGame.sendEvent(AirportAnalyticsEventType.CRASHED_AIRPLANES_COUNT_21);
		} else if (currentMatch.currentCrashesCount == 24) {
			airportGame.sendEvent(AirportAnalyticsEventType.CRASHED_AIRPLANES_COUNT_24);
		}

		return responseSuccess();
	}

}
