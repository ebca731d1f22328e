/*
 * Saved state of one gate bus tied to a terminal. It holds the bus's state name, the airplane it
 * is servicing, passenger counts in each direction between garage and airplane, a last handshake
 * tick and a facing angle.
 */
package com.altarex.airport.model.entity.raw.objectparams;

public class AirportObjectGateBusCustomParamsRaw extends AirportObjectBaseCustomParamsRaw {

    public int parentTerminalId;
    public String currentStateName;
    public int currentServicingAirplaneId;
    /**
     * Each direction has its own count, so the saved form can hold both at once.
     */
    public int passengersFromGarageToAirplane;
    public int passengersFromAirplaneToGarage;
    public int lastHandhakeGarageTick;
    public float targetAngle;

    //serialization constructor
    public AirportObjectGateBusCustomParamsRaw() {
    }

    public AirportObjectGateBusCustomParamsRaw(int parentTerminalId, String currentStateName, int currentServicingAirplaneId,
                                               int passengersFromGarageToAirplane, int passengersFromAirplaneToGarage,
                                               int lastHandhakeGarageTick, float targetAngle) {
        this.parentTerminalId = parentTerminalId;
        this.currentStateName = currentStateName;
        this.currentServicingAirplaneId = currentServicingAirplaneId;
        this.passengersFromGarageToAirplane = passengersFromGarageToAirplane;
        this.passengersFromAirplaneToGarage = passengersFromAirplaneToGarage;
        this.lastHandhakeGarageTick = lastHandhakeGarageTick;
        this.targetAngle = targetAngle;
    }

}
