/*
 * Shows one of the match's active postcards in the effects column. The effect type, permanence,
 * icon, background colour and texts all come from the postcard entity and its type, through the
 * game's texture, translation and postcard managers. Progress and expiry are evaluated against the
 * current match tick.
 */
package com.altarex.airport.screen.match.hudbars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.AirportActivePostcard;
import com.altarex.airport.model.entity.AirportPostcardInfo;
import com.altarex.airport.model.type.AirportHudActiveEffectType;
import com.altarex.airport.screen.AirportScreenMatch;

public class AirportHudActiveEffectPostcardIcon extends AirportHudActiveEffectBaseIcon {

    /**
     * The postcard this icon stands for; every hook reads it.
     */
    public final AirportActivePostcard activePostcardElem;

    public AirportHudActiveEffectPostcardIcon(final AirportHudActiveEffectsBar effectsBarParam,
                                              final AirportScreenMatch screenMatchParam,
                                              final AirportGame airportGameParam,
                                              final AirportActivePostcard activePostcardElemParam) {
        // Permanent postcards get POSTCARD_PERMANENT and the rest POSTCARD_TEMPORARY, the same
        // split the bar uses when grouping them.
        super(effectsBarParam, screenMatchParam, airportGameParam,
                activePostcardElemParam.isPermanent() ?
                        AirportHudActiveEffectType.POSTCARD_PERMANENT : AirportHudActiveEffectType.POSTCARD_TEMPORARY);
        // Assigned before buildElements, which calls isEffectPermanent, getInnerIconTexture and
        // getInnerBackgroundColor, all of which dereference this field.
        this.activePostcardElem = activePostcardElemParam;
        buildElements();
    }

    @Override
    protected boolean isEffectPermanent() {
        return activePostcardElem.isPermanent();
    }

    @Override
    protected TextureAtlas.AtlasRegion getInnerIconTexture() {
        return airportGame.texManager.getPostcardTexture(activePostcardElem.postcardType);
    }

    @Override
    public String getEffectInfoTitle() {
        return airportGame.translationManager.getPostcardName(activePostcardElem.postcardType);
    }

    @Override
    public String getEffectInfoDescription() {
        // The description needs the postcard info record looked up from the type, while the title
        // needs only the type.
        final AirportPostcardInfo postcardInfo = airportGame.postcardManager.getPostcardInfo(activePostcardElem.postcardType);
        return airportGame.translationManager.getPostcardDescription(postcardInfo);
    }

    @Override
    public void updateProgressFactor() {
        // The completion factor at the current tick becomes the height fraction of the progress
        // square; setProgressFactor ignores it for permanent postcards.
        final float progressFactor = activePostcardElem.getCompletionFactor(airportGame.currentMatch.currentTimeTicks);
        setProgressFactor(progressFactor);
    }

    @Override
    public boolean isEffectExpired() {
        return activePostcardElem.isEffectExpired(airportGame.currentMatch.currentTimeTicks);
    }

    @Override
    protected Color getInnerBackgroundColor() {
        // Taken from the postcard type's period type and read only once, when the elements are
        // built.
        return activePostcardElem.postcardType.periodType.periodColor;
    }

}
