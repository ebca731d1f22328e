/*
 * Shows an airplane's pending cash as a number next to the base icon. The value is rounded to
 * whole units, and the whole icon is hidden whenever the rounded value is zero or less. Passing a
 * null state to the base constructor selects the slot type's default state.
 */
package com.altarex.airport.screen.match.icons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.type.AirportHudMatchOverlayIconSlotType;

public class AirportMatchObjectInfoIconAirplaneEarnedCash extends AirportMatchObjectInfoIcon {

    private final GlyphLayout glyphLayout = new GlyphLayout();

    private int currentEarningsValue = 0;
    protected final AirportObjectAirplane refAirplane;
    private final Label currentEarningsLabel;

    public AirportMatchObjectInfoIconAirplaneEarnedCash(AirportHudMatchOverlayIconSlotType iconType, int iconSize, AirportObjectAirplane refAirplane) {
        // The width is 2.2 times iconSize to leave room for the label. For example, iconSize 20
        // gives a 44-wide icon whose label starts at 14.96 and is 26.4 wide.
        super(iconType, null, iconSize * 2.2f, iconSize);
        this.refAirplane = refAirplane;

        currentEarningsLabel = new Label("", new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE));
        currentEarningsLabel.setSize(getWidth() * 0.60f, getHeight());
        currentEarningsLabel.setX(getWidth() * 0.34f);
        // The actor colour multiplies the style's white font colour, so the text draws black.
        currentEarningsLabel.setColor(Color.BLACK);
        currentEarningsLabel.setAlignment(Align.center);
        currentEarningsLabel.setTouchable(Touchable.disabled);
        airportGame.setLabelMaximumFontScale(currentEarningsLabel, 0.76f);
        addActor(currentEarningsLabel);
    }

    @Override
    public void refreshStatus() {
        // The label text is rebuilt only when the rounded value changes; for example, 12.4 and
        // 12.6 round to 12 and 13. Because the value starts at 0, the label stays empty and the
        // icon hidden until the value rounds to at least 1.
        if(currentEarningsValue != Math.round(refAirplane.pendingCashToObtain)) {
            currentEarningsValue = Math.round(refAirplane.pendingCashToObtain);
            currentEarningsLabel.setText("" + currentEarningsValue);
        }

        setVisible(currentEarningsValue > 0);
    }



}
