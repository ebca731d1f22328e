/*
 * Holds one background decoration: its type, world position and size factor, with a visible flag
 * and texture left for other code to set.
 */
package com.altarex.airport.screen.match;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.altarex.airport.model.type.AirportBkgElementType;

public class AirportScreenMatchBkgElement {

    public final float worldPosX;
    public final float worldPosY;
    public final AirportBkgElementType elemType;
    public final float elemSizeFactor;
    public boolean visible = false;
    public TextureAtlas.AtlasRegion texture = null;

    public final float elemWidth;
    public final float elemHeight;

    public AirportScreenMatchBkgElement(final AirportBkgElementType elemType, final float worldPosX, final float worldPosY, final float sizeFactor) {
        this.elemType = elemType;
        this.worldPosX = worldPosX;
        this.worldPosY = worldPosY;
        this.elemSizeFactor = sizeFactor;

        // Size is the type's factor times 100, e.g. a width factor of 1.5 gives 150;
        // elemSizeFactor is stored separately and not applied here.
        elemWidth = this.elemType.widthFactor * 100f;
        elemHeight = this.elemType.heightFactor * 100f;
    }

}
