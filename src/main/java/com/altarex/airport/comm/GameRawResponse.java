/*
 * Mutable holder for a server reply: status and reason, the command it answers, the response id
 * and the JSON body.
 */
package com.altarex.airport.comm;

public class GameRawResponse {

    public String status;
    public String reason;

    public int originalCmdId;
    public String originalCmdName;

    public int responseId;
    public String contentsJSON;

}
