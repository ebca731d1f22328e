/*
 * Shows the match's global safety bonus or penalty as a permanent icon, so it never gets a
 * progress square. Every hook reads getGlobalSafetyOrPenaltyBonusPercent from the current match. A
 * zero value marks the icon expired, and the sign selects its wording and colour.
 */
package com.altarex.airport.screen.match.hudbars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportHudActiveEffectType;
import com.altarex.airport.screen.AirportScreenMatch;

public class AirportHudActiveEffectSafetyIcon extends AirportHudActiveEffectBaseIcon {

    /**
     * Used by getInnerBackgroundColor for zero and positive percentages; RED_COLOR is used for
     * negative ones.
     */
    private static final Color GREEN_COLOR = Color.valueOf("71a321");
    private static final Color RED_COLOR = Color.valueOf("bf1e2d");

    public AirportHudActiveEffectSafetyIcon(final AirportHudActiveEffectsBar effectsBarParam,
                                            final AirportScreenMatch screenMatchParam, final AirportGame airportGameParam) {
        super(effectsBarParam, screenMatchParam, airportGameParam, AirportHudActiveEffectType.SAFETY);
        buildElements();
    }

    @Override
    protected boolean isEffectPermanent() {
        // Returning true makes buildElements skip the progress square and setProgressFactor do
        // nothing.
        return true;
    }

    @Override
    protected TextureAtlas.AtlasRegion getInnerIconTexture() {
        return airportGame.texManager.matchHudNewSafetyIconFlag;
    }

    @Override
    public String getEffectInfoTitle() {
        final int safetyPercent = airportGame.currentMatch.getGlobalSafetyOrPenaltyBonusPercent();
        // Zero and above take the bonus wording; for example, -15 gives the penalty title followed
        // by ": -15%".
        return airportGame.translationManager.getActiveEffectSafetyBonusOrPenaltyTitle(safetyPercent >= 0) + ": " + safetyPercent + "%";
    }

    @Override
    public String getEffectInfoDescription() {
        final int safetyPercent = airportGame.currentMatch.getGlobalSafetyOrPenaltyBonusPercent();
        return airportGame.translationManager.getActiveEffectSafetyBonusOrPenaltyDescription(safetyPercent >= 0);
    }

    @Override
    public void updateProgressFactor() {
        // do nothing
    }

    @Override
    public boolean isEffectExpired() {
        final int globalSafetyOrPenaltyBonusPercent = airportGame.currentMatch.getGlobalSafetyOrPenaltyBonusPercent();
        // A zero percentage counts as expired, which makes the bar flag a rebuild that leaves this
        // icon out.
        return globalSafetyOrPenaltyBonusPercent == 0;
    }

    @Override
    protected Color getInnerBackgroundColor() {
        final int globalSafetyOrPenaltyBonusPercent = airportGame.currentMatch.getGlobalSafetyOrPenaltyBonusPercent();
        // Called only from buildElements, so the colour reflects the sign at the moment the icon
        // was built.
        return globalSafetyOrPenaltyBonusPercent >= 0 ? GREEN_COLOR : RED_COLOR;
    }

}
