/*
 * Receives a command's response after AirportCommandBase finishes executing it.
 */
package com.altarex.airport.model.commands;

public interface AirportResponseCallback
{
    void processResponseAsync(AirportCommandAsyncResponse response);
}
