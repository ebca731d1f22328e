/*
 * Holds an applied postcard effect: its type, its value and the tick range it covers. Callers pass
 * the current tick to ask whether the effect has ended and how far through its range it is. An end
 * tick of 0 marks an effect with no end.
 */
package com.altarex.airport.model.entity;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.model.type.AirportPostcardEffectType;
import com.altarex.airport.model.type.AirportPostcardType;

public class AirportActivePostcard {

    public final AirportPostcardType postcardType;
    public final AirportPostcardEffectType effectType;
    public final int effectValue;
    public final int startEffectTick;
    public final int endEffectTick;

    public AirportActivePostcard(AirportPostcardType postcardType, AirportPostcardEffectType effectType, int effectValue,
                                 int startEffectTick, int endEffectTick) {
        this.postcardType = postcardType;
        this.effectType = effectType;
        this.effectValue = effectValue;
        this.startEffectTick = startEffectTick;
        this.endEffectTick = endEffectTick;
    }

    /**
     * A permanent effect (end tick 0) never expires; any other effect counts as expired from its
     * end tick onward.
     */
    public boolean isEffectExpired(int currentTick) {
        return endEffectTick > 0 && currentTick >= endEffectTick;
    }

    public float getCompletionFactor(int currentTick) {

        float finalPct = 0f;

        // Permanent effects always report 0, and a tick before the start is logged and also
        // reports 0.
        if( this.endEffectTick > 0 ) {
            if( currentTick < this.startEffectTick ) {
                Gdx.app.log(getClass().getName(), "getCompletionFactor: ERROR!! current tick < start tick");
            } else if( currentTick >= this.endEffectTick ) {
                finalPct = 1f;
            } else {
                // Example: start 100, end 300 and current tick 150 give 50 / 200 = 0.25.
                final float ticksPassed = currentTick - this.startEffectTick;
                final float ticksToPass = this.endEffectTick - this.startEffectTick;
                finalPct = ticksPassed / ticksToPass;
            }
        }

        return finalPct;
    }

    public boolean isPermanent() {
        return this.endEffectTick == 0;
    }

    /**
     * Decided by the enum constant's name: any effect type whose name starts with QUICK counts.
     */
    public boolean isQuickBoost() {
        return this.effectType.name().startsWith("QUICK");
    }
}
