/*
 * Advances a running match by one tick. The time counter goes up, pending objects are added, every
 * world object ticks and pending objects are added once more. Then a vulture-creation command is
 * queued once per four-second interval while the vulture count is 15 or less. A paused match
 * returns success without advancing anything.
 */
package com.altarex.airport.model.commands.list;

import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.AirportCommandType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.util.AirportUtil;

public class AirportCommandTickMatchTimeViewAirport extends AirportCommandBase {
	private static long lastCheckPlayResearchBubbleMs;

	public AirportCommandTickMatchTimeViewAirport() {
		super(AirportCommandType.MATCH_TICK_TIME_VIEW_AIRPORT, null);
	}

	@Override
	protected AirportCommandAsyncResponse executeInner() {
		if(currentMatch == null || currentMatch.finished != null) return responseExceptionInvalidParamsOrState();
		//check if current match is paused
		if(currentMatch.isMatchPaused()) return responseSuccess();

		currentMatch.currentTimeTicks++;

		// Pending objects are added both before and after the world objects tick, so the addition
		// runs twice on each tick.
		currentMatch.addPendingObjectsOnTick();
		currentMatch.tickAllWorldObjects();
		currentMatch.addPendingObjectsOnTick();
		
		addVultureIfNeeded();

		return responseSuccess();
	}

	private void addVultureIfNeeded() {
		final int ticksToAddVulture = AirportUtil.convertSecondsToTicks(4.0f);
		// The comparison is strict. With the last added tick at 0 and an interval of N ticks, the
		// check first passes at tick N+1. The tick is recorded even when the vulture cap blocks
		// the spawn, so the next attempt waits a full interval.
		if(currentMatch.lastVultureAddedTick + ticksToAddVulture < currentMatch.currentTimeTicks){
			currentMatch.lastVultureAddedTick = currentMatch.currentTimeTicks;
			if(currentMatch.getCountOfVultures() <= 15){
				AirportResponseCallback callback = new AirportResponseCallback() {
					@Override public void processResponseAsync(AirportCommandAsyncResponse response) {
						if(response != null && !response.responseType.isSuccess()){
							response.debugLogResponse();
						}
					}
				};
				
				boolean spawnStationary = false;
				// The vulture is created by a queued command, not here. Its callback only logs
				// responses that are not successful.
				airportGame.commandManager.addCommand(new AirportCommandCreateVulture(spawnStationary, callback));
			}
		}
	}
}
