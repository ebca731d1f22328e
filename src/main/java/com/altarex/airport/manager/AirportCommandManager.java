/*
 * Queues game commands and runs them in first-in, first-out order. It also turns variable frame
 * time into fixed 0.05-second match ticks. Each frame, tickUpdate first adds one tick command per
 * whole 0.05 seconds of accumulated time, draining the queue after each one. It then drains
 * anything still queued and stores on the current match how far the leftover time has come toward
 * the next tick, as a factor clamped to [0, 1].
 */
package com.altarex.airport.manager;

import com.altarex.airport.AirportGame;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.list.AirportCommandTickMatchTime;
import com.altarex.airport.model.commands.list.AirportCommandTickMatchTimeViewAirport;
import com.altarex.airport.model.entity.AirportCurrentMatch;
import com.altarex.airport.model.type.AirportMatchMode;

import java.util.ArrayList;
import java.util.List;

public class AirportCommandManager {

    private final AirportGame airportGame;

    /**
     * The drain loop checks the size on every pass, so commands queued during execution run in the
     * same drain.
     */
    private final List<AirportCommandBase> pendingCommands;

    public AirportCommandManager(AirportGame airportGame) {
        this.airportGame = airportGame;
        pendingCommands = new ArrayList<AirportCommandBase>(20);
    }

    public void addCommand(AirportCommandBase cmd) {
        pendingCommands.add(cmd);
    }

    public void tickUpdate(float timeSeconds) {
        addTimeTickCommandsIfApplicable(timeSeconds);
        executeAllPendingCommands();

        // The factor is the fraction of the next tick already elapsed: a leftover of 0.02 seconds
        // gives 0.02 / 0.05 = 0.4.
        final AirportCurrentMatch currentMatch = AirportCurrentMatch.getInstance();
        if(currentMatch != null) {
            currentMatch.factorToNextTickUpdate = currentMatch.accumSecondsFractionTimer / 0.05f;
            //keep the factor within [0, 1]
            if(currentMatch.factorToNextTickUpdate > 1) {
                currentMatch.factorToNextTickUpdate = 1;
            }
            if(currentMatch.factorToNextTickUpdate < 0) {
                currentMatch.factorToNextTickUpdate = 0;
            }
        }
    }

    private void addTimeTickCommandsIfApplicable(float timeSeconds) {
        final AirportCurrentMatch currentMatchInstance = AirportCurrentMatch.getInstance();

        // Returns with no match, once finished is non-null, or while paused. In those cases no
        // time accumulates, so the match clock freezes.
        if(currentMatchInstance == null || currentMatchInstance.finished != null || currentMatchInstance.isMatchPaused()) {
            return; //return if not running a match or if match is paused
        }

        //limit time update to avoid unwanted calculations if delta too big
        if(timeSeconds > 0.1f) {
            timeSeconds = 0.1f;
        }

        currentMatchInstance.accumSecondsFractionTimer += timeSeconds;
        currentMatchInstance.totalMatchTimeSeconds += timeSeconds;

        final float timeSecsPerTick = 0.05f;
        while (currentMatchInstance.accumSecondsFractionTimer >= timeSecsPerTick) {
            currentMatchInstance.accumSecondsFractionTimer -= timeSecsPerTick;
            // VIEW_AIRPORT matches get a separate tick command type from other modes.
            if(currentMatchInstance.matchMode == AirportMatchMode.VIEW_AIRPORT) {
                addCommand(new AirportCommandTickMatchTimeViewAirport());
            } else {
                addCommand(new AirportCommandTickMatchTime());
            }
            // Draining after each tick finishes tick N before tick N+1 is queued. The first pass
            // also runs any commands queued earlier, ahead of the first tick.
            executeAllPendingCommands();
        }
    }

    private void executeAllPendingCommands() {
        if(pendingCommands.size() == 0) {
            return;
        }
        while (pendingCommands.size() > 0) {
            // The head is taken off before it executes, so a command that queues further commands
            // never sees itself again.
            final AirportCommandBase cmdToExecute = pendingCommands.get(0);
            pendingCommands.remove(cmdToExecute);
            cmdToExecute.executeAndSendResponse();
        }
    }
}
