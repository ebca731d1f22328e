/*
 * Kinds of airport objects, each flagged by whether it blocks building and whether it is savable.
 * fromName maps an exact name back to a constant, or returns null.
 */
package com.altarex.airport.model.type;

public enum AirportObjectType {


    AIRPLANE(false, true),
    FLOOR(false, false),

    FLOOR_BLOCK_ENTRANCE(true, false),

    FLOOR_WALL_BLOCK_BUILDING(true, false),

    IDLE_WAYPOINT(false, false),

    CITY_ROAD(true, false),

    ENTRANCE_GATE(false, false),

    /**
     * BUILDING_REAL is the only type that both blocks building and is savable. Its ghost
     * counterpart is neither.
     */
    BUILDING_REAL(true, true),
    BUILDING_GHOST(false, false),

    FLYING_VULTURE(false, true),

    MECHANIC(false, true),

    BUS_GATE(false, true),

    FIRE_ENGINE(false, true),

    BUBBLE_CASH(false, false),
    BUBBLE_RESEARCH(false, false),
    BUBBLE_GEM(false, false),
    BUBBLE_OBTAINED_LIFE(false, false),

    CRASHED_CROSS(false, false),

    DRAW_LAYER(false, false),

    ANIM_LOST_LIFE(false, false),


    ;

    /**
     * True for four types: the entrance and wall floor blocks, the city road and the real
     * building.
     */
    public final boolean blocksBuilding;
    public final boolean isSavable;

    AirportObjectType(final boolean blocksBuilding, final boolean isSavable) {
        this.blocksBuilding = blocksBuilding;
        this.isSavable = isSavable;
    }

    public static AirportObjectType fromName(final String elemName) {
        for (final AirportObjectType value : values()) {
            if (value.name().equals(elemName)) {
                return value;
            }
        }
        return null;
    }
}
