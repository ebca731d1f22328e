/*
 * Provides the base for game commands using a template method. Subclasses implement executeInner
 * to do the work and return a response, usually built with the three response helpers.
 * executeAndSendResponse stores that response and passes it to the callback, if one was given. The
 * game and current-match singletons are captured at construction time.
 */
package com.altarex.airport.model.commands;

import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportCurrentMatch;

public abstract class AirportCommandBase
{
    protected final AirportResponseCallback responseCallback;

    protected AirportCommandAsyncResponse response = null;

    protected final AirportGame airportGame;
    protected final AirportCurrentMatch currentMatch;

    protected final AirportCommandType commandType;

    //constructor
    public AirportCommandBase(AirportCommandType commandType, AirportResponseCallback responseCallback)
    {
        // The singletons are read once here, so a command works with the instances that were
        // current when it was created.
        this.airportGame = AirportGame.getInstance();
        this.currentMatch = AirportCurrentMatch.getInstance();

        this.commandType = commandType;
        this.responseCallback = responseCallback;
    }

    public void executeAndSendResponse()
    {
        // The response must be stored before sendResponse runs, because sendResponse reads this
        // field rather than taking a parameter.
        this.response = executeInner();
        sendResponse();
    }

    protected AirportCommandAsyncResponse responseExceptionInvalidParamsOrState()
    {
        return new AirportCommandAsyncResponse(commandType, AirportCommandResponseType.EXCEPTION_INVALID_PARAMS_OR_STATE);
    }
    
    protected AirportCommandAsyncResponse responseSuccess()
    {
        return new AirportCommandAsyncResponse(commandType, AirportCommandResponseType.SUCCESS);
    }

    protected AirportCommandAsyncResponse responseNormalError(AirportCommandResponseType respType) {
        return new AirportCommandAsyncResponse(commandType, respType);
    }
    
    private void sendResponse() {
        // With a null callback the command still executes; its response is just not delivered
        // anywhere.
        if (responseCallback != null) {
            responseCallback.processResponseAsync(response);
        }
    }
    
    protected abstract AirportCommandAsyncResponse executeInner();

}
