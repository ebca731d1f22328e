/*
 * Packs a snapshot of an airport into plain public fields that libGDX's Json can write and read,
 * so that a layout can be shared as text. The building constructor flattens each building into one
 * entry per parallel list. It reduces airplanes to six counters, one per pair of flight phase and
 * airplane size. The static reader and the instance writer convert between an instance and a JSON
 * string, and each returns null on failure instead of throwing.
 */
package com.altarex.airport.model.entity;

import com.badlogic.gdx.utils.Json;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;

import java.util.ArrayList;
import java.util.List;

public class AirportPhotoShareDataContents {

    public int airportSize;
    public int numBuildings;

    /**
     * These seven lists run in parallel. Index i in each list describes the same building, in the
     * order of the input list, and numBuildings holds their shared length.
     */
    public List<String> buildingType;
    public List<String> buildingRotation;
    public List<Integer> buildingLine;
    public List<Integer> buildingCol;
    public List<Integer> buildingModule0Level;
    public List<Integer> buildingModule1Level;
    public List<Integer> buildingModule2Level;

    public int airplanesFlyingIdleSmall;
    public int airplanesFlyingIdleBig;
    public int airplanesFlyingIdleVip;
    public int airplanesGroundSmall;
    public int airplanesGroundBig;
    public int airplanesGroundVip;

    //for serialization
    public AirportPhotoShareDataContents() { }

    /**
     * Fills every list and counter from live game objects. The no-argument constructor leaves them
     * unset, so that Json can populate them.
     */
    public AirportPhotoShareDataContents(final int airportSizeParam, final List<AirportObjectBuilding> buildingList, final List<AirportObjectAirplane> airplanesList) {
        super();

        airportSize = airportSizeParam;

        numBuildings = buildingList.size();
        buildingType = new ArrayList<String>();
        buildingRotation = new ArrayList<String>();
        buildingLine = new ArrayList<Integer>();
        buildingCol = new ArrayList<Integer>();
        buildingModule0Level = new ArrayList<Integer>();
        buildingModule1Level = new ArrayList<Integer>();
        buildingModule2Level = new ArrayList<Integer>();
        for (AirportObjectBuilding b : buildingList) {
            buildingType.add(b.buildingType.name());
            buildingRotation.add(b.rotation.name());
            buildingLine.add(b.getBottomLine());
            buildingCol.add(b.getLeftCol());
            // Module slot 0 is always read. Slots 1 and 2 default to -1 when the building's level
            // array is shorter; for example, a two-slot building yields levels [L0, L1, -1].
            int moduleLevel0 = b.currentModuleLevels.moduleLevel[0];

            int moduleLevel1 = -1;
            int moduleLevel2 = -1;
            if (b.currentModuleLevels.moduleLevel.length >= 2) {
                moduleLevel1 = b.currentModuleLevels.moduleLevel[1];
            }
            if (b.currentModuleLevels.moduleLevel.length >= 3) {
                moduleLevel2 = b.currentModuleLevels.moduleLevel[2];
            }
            buildingModule0Level.add(moduleLevel0);
            buildingModule1Level.add(moduleLevel1);
            buildingModule2Level.add(moduleLevel2);
        }

        airplanesFlyingIdleSmall = 0;
        airplanesFlyingIdleBig = 0;
        airplanesFlyingIdleVip = 0;
        airplanesGroundSmall = 0;
        airplanesGroundBig = 0;
        airplanesGroundVip = 0;
        for (AirportObjectAirplane airplane : airplanesList) {
            // Airplanes that are approaching or landing count as flying, and those on the ground,
            // taking off or in an ON_FIRE_LANDING state count as ground. Any other macro state, or
            // an airplane type other than SMALL, BIG or VIP, adds to no counter.
            switch (airplane.getMacroState()) {
                case FLYING_BEFORE_LANDING:
                case LANDING:
                    switch (airplane.airplaneTemplate.type.airplaneType) {
                        case SMALL: airplanesFlyingIdleSmall++; break;
                        case BIG: airplanesFlyingIdleBig++; break;
                        case VIP: airplanesFlyingIdleVip++; break;
                    }
                    break;
                case GROUND_STUFF:
                case TAKING_OFF:
                case ON_FIRE_LANDING:
                    switch (airplane.airplaneTemplate.type.airplaneType) {
                        case SMALL: airplanesGroundSmall++; break;
                        case BIG: airplanesGroundBig++; break;
                        case VIP: airplanesGroundVip++; break;
                    }
                    break;
            }
        }
    }

    /**
     * Any parsing exception is printed and swallowed, so callers must treat a null result as
     * unreadable input.
     */
    public static AirportPhotoShareDataContents buildContentsFromJson(final String sourceString) {
        AirportPhotoShareDataContents contentsElem;
        try {
            Json jsonMapper = new Json();
            contentsElem = jsonMapper.fromJson(AirportPhotoShareDataContents.class, sourceString);
        } catch (Exception e) {
            e.printStackTrace();
            contentsElem = null;
        }
        return contentsElem;
    }

    /**
     * Serializes every public field of this instance. Any error is printed and null is returned in
     * place of a string.
     */
    public String buildJsonFromContents() {
        String newJson;
        try {
            Json jsonMapper = new Json();
            newJson = jsonMapper.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
            newJson = null;
        }
        return newJson;
    }
}
