package com.altarex.airport.screen.match.icons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.type.AirportHudMatchOverlayIconSlotType;
import com.altarex.airport.model.type.AirportHudMatchOverlayIconStateType;

/**
 * Shows a square icon with the code of the airplane's target terminal centered on it as a small
 * text label that fills the icon.
 */
public class AirportMatchObjectInfoIconAirplaneTargetTerminal extends AirportMatchObjectInfoIcon {

    private final GlyphLayout glyphLayout = new GlyphLayout();
    private final Label terminalCodeLabel;

    public AirportMatchObjectInfoIconAirplaneTargetTerminal(AirportHudMatchOverlayIconSlotType iconType, AirportHudMatchOverlayIconStateType currentState, final int iconSize, final String terminalCodeString) {
        super(iconType, currentState, iconSize, iconSize);

        // The style's font color is white, but Label multiplies it by the actor color set next, so
        // the text renders black.
        terminalCodeLabel = new Label(terminalCodeString, new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
        terminalCodeLabel.setSize(getWidth(), getHeight());
        terminalCodeLabel.setColor(Color.BLACK);
        terminalCodeLabel.setAlignment(Align.center);
        // The label ignores touches, so hits over the text reach the icon instead.
        terminalCodeLabel.setTouchable(Touchable.disabled);
        airportGame.setLabelMaximumFontScale(terminalCodeLabel, 1.2f);
        // Halves whatever scale setLabelMaximumFontScale left with its 1.2 limit.
        terminalCodeLabel.setFontScale(terminalCodeLabel.getFontScaleX() * 0.5f);
        addActor(terminalCodeLabel);

    }

}
