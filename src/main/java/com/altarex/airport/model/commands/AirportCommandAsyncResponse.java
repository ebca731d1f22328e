/*
 * An immutable result that pairs the command that ran with its response type, plus a success flag
 * derived from that type.
 */
package com.altarex.airport.model.commands;

import com.badlogic.gdx.Gdx;

public class AirportCommandAsyncResponse
{
    public final AirportCommandType commandType;
    public final AirportCommandResponseType responseType;
    public final boolean isSuccess;

    public AirportCommandAsyncResponse(AirportCommandType commandType, AirportCommandResponseType responseType) {
        this.commandType = commandType;
        this.responseType = responseType;
        // Derived from the response type, so only SUCCESS yields true.
        this.isSuccess = responseType.isSuccess();
    }

    public void debugLogResponse() {
        Gdx.app.log(getClass().getName(), "command response: cmdType[" + commandType + "]  respType[" + responseType + "]");
    }
}
