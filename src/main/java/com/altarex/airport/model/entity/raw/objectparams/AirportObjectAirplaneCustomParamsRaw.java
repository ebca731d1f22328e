/*
 * Holds the full saved state of one airplane as plain public fields: looks and template,
 * state-machine names with the tick they last changed, passenger, fuel and maintenance counters,
 * route progress, and parking and ground targets. Values with enum types, such as route type,
 * color, landing side and template, are kept as name strings, and four getters turn them back into
 * enum values on each call. Both constructors stamp the same version tag. The class adds no
 * behavior to its empty base type.
 */
package com.altarex.airport.model.entity.raw.objectparams;

import com.altarex.airport.model.entity.raw.AirportRouteSegmentRawData;
import com.altarex.airport.model.type.AirportAirplaneTemplateType;
import com.altarex.airport.model.type.AirportAirstripSide;
import com.altarex.airport.model.type.AirportRouteColorType;
import com.altarex.airport.model.type.AirportRouteType;

import java.util.List;

public class AirportObjectAirplaneCustomParamsRaw extends AirportObjectBaseCustomParamsRaw {

    /**
     * The only version tag in this class; both constructors assign it, so every instance built
     * here reports V1.
     */
    private static final String AIRPLANE_VERSION_V1 = "V1";
    /**
     * Final with no setter, so it can only get its value inside a constructor.
     */
    private final String airplaneVersion;

    public boolean isClockwiseIdleAirplane;

    public String airplaneColorName;
    public String airplaneTemplateName;
    public String macroStateMachineStateName;
    /**
     * Saved beside macroStateMachineStateName as the tick of that state's last change.
     */
    public int macroStateMachineLastChangedTick;
    public String groundStateMachineStateName;
    public int totalPassengersToDisembark;
    public int totalPassengersToEmbark;
    public int fuelTankSize;
    public int maxMaintenanceLevel;
    public int airSpeed;

    public String currentActiveRouteTypeName;
    /**
     * The list reference given to the constructor is kept as is, so later changes to that list
     * also show up here.
     */
    public List<AirportRouteSegmentRawData> nextRoutePoints;
    public boolean isForceIdleRouteMode;
    public float currentRouteHeightFactor;
    public float currentRealHeightFactor;
    public float currentRouteSpeedFactor;
    public float currentRealSpeedFactor;

    public int preferredTerminalCode;
    public String preferredTerminalString;
    public int groundTargetPatioCode;
    public int groundPatioPreferredSlot;
    public float groundTargetX;
    public float groundTargetY;
    public String lastLandingSideName;
    public float animDestParkedPositionX;
    public float animDestParkedPositionY;
    public float animDestParkedDirectionAngle;

    public int lastEmbarkDisembarkTick;
    public int currentPassengersDisembarked;
    public int currentPassengersEmbarked;
    public int lastFuelRefillTick;
    public int currentFuelTankLevel;
    public int lastMaintenanceTick;
    public int currentMaintenanceLevel;
    public int lastFuelSpendTick;

    public float pendingCashToObtain;

    public int currentFireValue;
    public boolean hasGivenTakeoffBonuses;

    //serialization constructor
    public AirportObjectAirplaneCustomParamsRaw() {
        // The no-argument path must still set the version, because a final field has to be
        // assigned in every constructor.
        airplaneVersion = AIRPLANE_VERSION_V1;
    }

    /**
     * Copies each argument into its matching field, one to one, with no checks; nulls and
     * out-of-range numbers are stored unchanged.
     */
    public AirportObjectAirplaneCustomParamsRaw(boolean isClockwiseIdleAirplane, String airplaneColorName, String airplaneTemplateName,
                                                String macroStateMachineStateName, int macroStateMachineLastChangedTick,
                                                String groundStateMachineStateName, int totalPassengersToDisembark, int totalPassengersToEmbark,
                                                int gasTankSize, int maxMaintenanceLevel, int airSpeed, String currentActiveRouteTypeName,
                                                List<AirportRouteSegmentRawData> nextRoutePoints, boolean isForceIdleRouteMode, float currentRouteHeightFactor,
                                                float currentRealHeightFactor, float currentRouteSpeedFactor, float currentRealSpeedFactor,
                                                int preferredTerminalCode, String preferredTerminalString, int groundTargetPatioCode,
                                                int groundPatioPreferredSlot, float groundTargetX, float groundTargetY, String lastLandingSideName,
                                                float animDestParkedPositionX, float animDestParkedPositionY, float animDestParkedDirectionAngle,
                                                int lastEmbarkDisembarkTick, int currentPassengersDisembarked, int currentPassengersEmbarked,
                                                int lastGasRefillTick, int currentGasTankLevel, int lastMaintenanceTick, int currentMaintenanceLevel,
                                                int lastGasSpendTick, float pendingCashToObtain, int currentFireValue, boolean hasGivenTakeoffBonuses) {
        airplaneVersion = AIRPLANE_VERSION_V1;

        this.isClockwiseIdleAirplane = isClockwiseIdleAirplane;

        this.airplaneColorName = airplaneColorName;
        this.airplaneTemplateName = airplaneTemplateName;
        this.macroStateMachineStateName = macroStateMachineStateName;
        this.macroStateMachineLastChangedTick = macroStateMachineLastChangedTick;
        this.groundStateMachineStateName = groundStateMachineStateName;
        this.totalPassengersToDisembark = totalPassengersToDisembark;
        this.totalPassengersToEmbark = totalPassengersToEmbark;
        // Gas-named parameters fill the fuel-named fields: gasTankSize here, and
        // lastGasRefillTick, currentGasTankLevel and lastGasSpendTick further down.
        this.fuelTankSize = gasTankSize;
        this.maxMaintenanceLevel = maxMaintenanceLevel;
        this.airSpeed = airSpeed;

        this.currentActiveRouteTypeName = currentActiveRouteTypeName;
        this.nextRoutePoints = nextRoutePoints;
        this.isForceIdleRouteMode = isForceIdleRouteMode;

        this.currentRouteHeightFactor = currentRouteHeightFactor;
        this.currentRealHeightFactor = currentRealHeightFactor;
        this.currentRouteSpeedFactor = currentRouteSpeedFactor;
        this.currentRealSpeedFactor = currentRealSpeedFactor;

        this.preferredTerminalCode = preferredTerminalCode;
        this.preferredTerminalString = preferredTerminalString;
        this.groundTargetPatioCode = groundTargetPatioCode;
        this.groundPatioPreferredSlot = groundPatioPreferredSlot;
        this.groundTargetX = groundTargetX;
        this.groundTargetY = groundTargetY;
        this.lastLandingSideName = lastLandingSideName;
        this.animDestParkedPositionX = animDestParkedPositionX;
        this.animDestParkedPositionY = animDestParkedPositionY;
        this.animDestParkedDirectionAngle = animDestParkedDirectionAngle;

        this.lastEmbarkDisembarkTick = lastEmbarkDisembarkTick;
        this.currentPassengersDisembarked = currentPassengersDisembarked;
        this.currentPassengersEmbarked = currentPassengersEmbarked;
        this.lastFuelRefillTick = lastGasRefillTick;
        this.currentFuelTankLevel = currentGasTankLevel;
        this.lastMaintenanceTick = lastMaintenanceTick;
        this.currentMaintenanceLevel = currentMaintenanceLevel;
        this.lastFuelSpendTick = lastGasSpendTick;

        this.pendingCashToObtain = pendingCashToObtain;

        this.currentFireValue = currentFireValue;
        this.hasGivenTakeoffBonuses = hasGivenTakeoffBonuses;
    }

    /**
     * Parses currentActiveRouteTypeName through AirportRouteType.fromName on every call; nothing
     * is cached, so a change to the name shows at once.
     */
    public AirportRouteType getCurrentActiveRouteType() {
        return AirportRouteType.fromName(currentActiveRouteTypeName);
    }

    /**
     * The airplane color is stored as a name and read back as an AirportRouteColorType, the same
     * color type used for routes.
     */
    public AirportRouteColorType getAirplaneColor() {
        return AirportRouteColorType.fromName(airplaneColorName);
    }

    /**
     * Returns the side parsed from lastLandingSideName each time it is called.
     */
    public AirportAirstripSide getLastLandingSide() {
        return AirportAirstripSide.fromName(lastLandingSideName);
    }

    /**
     * Looks up the template from airplaneTemplateName; the result for a null or unknown name
     * depends on fromName.
     */
    public AirportAirplaneTemplateType getAirplaneTemplate() {
        return AirportAirplaneTemplateType.fromName(airplaneTemplateName);
    }

}
