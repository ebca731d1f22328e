/*
 * Wraps one outgoing command as its name plus a JSON payload.
 */
package com.altarex.airport.comm;

public class MobileCommandWrapper {

    private final String cmdName;
    private final int cmdVersion;
    private final String jsonContents;

    public MobileCommandWrapper(String cmdName, String jsonContents) {
        // The version is fixed at 1 for every wrapped command.
        this.cmdVersion = 1;
        this.jsonContents = jsonContents;
        this.cmdName = cmdName;
    }

}
