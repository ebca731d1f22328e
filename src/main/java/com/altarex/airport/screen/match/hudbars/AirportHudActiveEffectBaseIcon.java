/*
 * Draws one slot of the active-effects column as a stamp. Its layers, in draw order, are a tinted
 * inner square, an optional progress square for timed effects, a stamp frame and a centred icon.
 * Subclasses supply the texture, colour, permanence, expiry, progress and info text through the
 * abstract hooks. Apart from storing its arguments, the constructor only sizes the slot from the
 * bar's width. Each subclass must call buildElements itself after setting its own fields, because
 * the hooks it calls read them.
 */
package com.altarex.airport.screen.match.hudbars;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportHudActiveEffectType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.util.AirportUtil;

public abstract class AirportHudActiveEffectBaseIcon extends Group {

    /**
     * Inner square tinted by getInnerBackgroundColor; its height is the full-size reference that
     * setProgressFactor scales the progress square against.
     */
    private Image postcardStampInnerBkg;
    /**
     * Created only for non-permanent effects, so it stays null for permanent ones and before
     * buildElements runs.
     */
    private Image postcardStampInnerProgressBkg;
    private Image postcardStampInnerIcon;
    /**
     * Null until buildElements runs.
     */
    protected Image postcardStampBkg = null;

    protected final AirportHudActiveEffectsBar effectsBar;
    protected final AirportScreenMatch screenMatch;
    protected final AirportGame airportGame;

    public final AirportHudActiveEffectType effectType;

    public AirportHudActiveEffectBaseIcon(final AirportHudActiveEffectsBar effectsBarParam, final AirportScreenMatch screenMatchParam,
                                          final AirportGame airportGameParam, final AirportHudActiveEffectType effectTypeParam) {
        this.effectsBar = effectsBarParam;
        this.screenMatch = screenMatchParam;
        this.airportGame = airportGameParam;
        this.effectType = effectTypeParam;

        // The slot is exactly as wide as the bar and 2% taller, e.g. a bar width of 100 gives a
        // 100 x 102 slot, and the centring on X then works out to 0.
        final float slotWidth = effectsBar.getWidth();
        final float slotHeight = slotWidth * 1.02f;
        this.setSize(slotWidth, slotHeight);
        this.setX(effectsBar.getWidth() * 0.5f - this.getWidth() * 0.5f);
    }

    public abstract void updateProgressFactor();
    public abstract boolean isEffectExpired();
    public abstract String getEffectInfoTitle();
    public abstract String getEffectInfoDescription();

    /**
     * Must run once, after the subclass has set whatever the hooks read. The inner squares are
     * centred in a width-by-width square at the slot's bottom, while the frame is centred on the
     * whole slot.
     */
    protected void buildElements() {
        final float iconSize = getWidth();

        // Inner squares take 83% of the width, e.g. 83 in a 100-wide slot, offset by 8.5 on both
        // axes.
        final float postcardStampInnerSize = iconSize * 0.83f;

        postcardStampInnerBkg = new Image(airportGame.texManager.commonWhiteSquare);
        postcardStampInnerBkg.setSize(postcardStampInnerSize, postcardStampInnerSize);
        postcardStampInnerBkg.setX((iconSize * 0.5f) - (postcardStampInnerSize * 0.5f));
        postcardStampInnerBkg.setY((iconSize * 0.5f) - (postcardStampInnerSize * 0.5f));
        postcardStampInnerBkg.setTouchable(Touchable.disabled);
        postcardStampInnerBkg.setColor(getInnerBackgroundColor());
        this.addActor(postcardStampInnerBkg);

        // Added after the inner square with the same bounds, so it covers it. Its Y stays fixed,
        // so shrinking its height leaves it covering only a strip that starts at the bottom edge.
        if (!isEffectPermanent()) {
            postcardStampInnerProgressBkg = new Image(airportGame.texManager.commonWhiteSquare);
            postcardStampInnerProgressBkg.setSize(postcardStampInnerSize, postcardStampInnerSize);
            postcardStampInnerProgressBkg.setX((iconSize * 0.5f) - (postcardStampInnerSize * 0.5f));
            postcardStampInnerProgressBkg.setY((iconSize * 0.5f) - (postcardStampInnerSize * 0.5f));
            postcardStampInnerProgressBkg.setTouchable(Touchable.disabled);
            postcardStampInnerProgressBkg.setColor(Color.valueOf("081b34"));
            this.addActor(postcardStampInnerProgressBkg);
        }

        // Added after both squares so the frame is drawn over them.
        postcardStampBkg = new Image(airportGame.texManager.matchHudNewStampBkg);
        postcardStampBkg.setSize(iconSize, iconSize);
        postcardStampBkg.setPosition((this.getWidth() * 0.5f) - (iconSize * 0.5f), (this.getHeight() * 0.5f) - (iconSize * 0.5f));
        postcardStampBkg.setTouchable(Touchable.disabled);
        this.addActor(postcardStampBkg);

        // Fits the icon so its longer side is 70% of the inner size, keeping its aspect ratio.
        // With inner 83 the limit is 58.1. A texture twice as tall as wide first gets 58.1 x
        // 116.2, then is capped to 29.05 x 58.1.
        final TextureAtlas.AtlasRegion iconTex = getInnerIconTexture();
        final float iconBaseSize = 0.7f;
        float iconWidth = postcardStampInnerSize * iconBaseSize;
        float iconHeight = iconWidth * AirportUtil.getHeightToWidthRatio(iconTex);
        if (iconHeight > iconWidth) {
            iconHeight = postcardStampInnerSize * iconBaseSize;
            iconWidth = iconHeight / AirportUtil.getHeightToWidthRatio(iconTex);
        }

        postcardStampInnerIcon = new Image(iconTex);
        postcardStampInnerIcon.setSize(iconWidth, iconHeight);
        // Centred on the frame rather than on the inner squares.
        postcardStampInnerIcon.setX((postcardStampBkg.getX() + postcardStampBkg.getWidth() * 0.5f) - (postcardStampInnerIcon.getWidth() * 0.5f));
        postcardStampInnerIcon.setY((postcardStampBkg.getY() + postcardStampBkg.getHeight() * 0.5f) - (postcardStampInnerIcon.getHeight() * 0.5f));
        postcardStampInnerIcon.setTouchable(Touchable.disabled);
        this.addActor(postcardStampInnerIcon);
    }

    protected abstract TextureAtlas.AtlasRegion getInnerIconTexture();
    protected abstract Color getInnerBackgroundColor();
    protected abstract boolean isEffectPermanent();

    /**
     * Does nothing for permanent effects or before buildElements. The factor is raised to at least
     * 0.03 so a sliver stays visible, and values above 1 pass through unchanged. Example: 0.5 with
     * an 83-high inner square gives a height of 41.5.
     */
    protected void setProgressFactor(float progressFactor) {
        if (postcardStampInnerProgressBkg != null && !isEffectPermanent()) {
            if (progressFactor <= 0.03f) {
                progressFactor = 0.03f;
            }

            progressFactor *= 1.0f;
            postcardStampInnerProgressBkg.setHeight(postcardStampInnerBkg.getHeight() * progressFactor);
        }
    }

}
