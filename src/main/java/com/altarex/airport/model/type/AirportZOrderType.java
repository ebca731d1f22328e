/*
 * Draw layers listed from the floor up to UI bubbles. The Z numbers in the names skip values and
 * differ from the ordinals: Z3 has ordinal 2 and Z99 has ordinal 9.
 */
package com.altarex.airport.model.type;

public enum AirportZOrderType {
Z0_FLOOR_TILE,
Z1_FLOOR_OBJECT,

//buildings:

Z3_BUILDING_FLOOR,
Z4_BUILDING_ABOVE_FLOOR,

Z5_GROUND_VEHICLES,

Z6_BUILDING_CEILING,

//placing:
Z9_BUILDING_GHOST,

//air
Z20_AIRPLANE_FLYING_SHADOW, 
Z21_AIRPLANE_FLYING_BODY,

//ui:
Z99_BUBBLE,


}
