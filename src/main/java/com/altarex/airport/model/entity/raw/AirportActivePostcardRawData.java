/*
 * Holds one active postcard effect as plain fields for a save file: the postcard and effect kinds
 * as enum constant names, an effect value, and the start and end ticks of the effect. The
 * no-argument constructor leaves every field at its default; the other converts the two enums to
 * their names.
 */
package com.altarex.airport.model.entity.raw;

import com.altarex.airport.model.type.AirportPostcardEffectType;
import com.altarex.airport.model.type.AirportPostcardType;

public class AirportActivePostcardRawData {

    public String rawPostcardTypeName;
    public String rawEffectTypeName;
    public int rawEffectValue;
    public int rawStartEffectTick;

    public int rawEndEffectTick;

    //for parsing
    public AirportActivePostcardRawData() {
        super();
    }

    //for writing
    public AirportActivePostcardRawData(AirportPostcardType type, AirportPostcardEffectType effect, int rawEffectValue
            , int rawStartEffectTick, int rawEndEffectTick) {
        super();

        // A null type or effect is stored as an empty string rather than null, so after this
        // constructor neither name field is null.
        String type_rawPostcardTypeName = "";
        String type_rawEffectTypeName = "";

        if(type != null) {
            type_rawPostcardTypeName = type.name();
        }

        if(effect != null) {
            type_rawEffectTypeName = effect.name();
        }

        this.rawPostcardTypeName = type_rawPostcardTypeName;
        this.rawEffectTypeName = type_rawEffectTypeName;
        this.rawEffectValue = rawEffectValue;
        this.rawStartEffectTick = rawStartEffectTick;
        this.rawEndEffectTick = rawEndEffectTick;
    }
}
