/*
 * Saved state of one fire engine: its parent fire department id, its target point and angle, its
 * state name and the id of the airplane it targets. The constructor copies all of these unchecked.
 */
package com.altarex.airport.model.entity.raw.objectparams;

public class AirportObjectFireEngineCustomParamsRaw extends AirportObjectBaseCustomParamsRaw {

    public int parentFireDepartmentId;
    public float currentTargetX;
    public float currentTargetY;
    public float targetAngle;
    /**
     * The state is kept as a name string, unlike the numeric ids beside it.
     */
    public String currentStateName;
    public int currentFireTargetAirplaneId;

    //serialization constructor
    public AirportObjectFireEngineCustomParamsRaw() {
    }

    public AirportObjectFireEngineCustomParamsRaw(int parentFireDepartmentId, float currentTargetX, float currentTargetY, float targetAngle, String currentStateName, int currentFireTargetAirplaneId) {
        this.parentFireDepartmentId = parentFireDepartmentId;
        this.currentTargetX = currentTargetX;
        this.currentTargetY = currentTargetY;
        this.targetAngle = targetAngle;
        this.currentStateName = currentStateName;
        this.currentFireTargetAirplaneId = currentFireTargetAirplaneId;
    }

}
