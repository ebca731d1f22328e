/*
 * Square scene2d button built from an up and a pressed texture, each wrapped as a drawable, with
 * width and height both set to size.
 */
package com.altarex.airport.screen.match;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class AirportMatchObjectInteractionButton extends Button {

	public AirportMatchObjectInteractionButton(TextureRegion textureUp, TextureRegion textureDown, int size) {

        super(new TextureRegionDrawable(textureUp), new TextureRegionDrawable(textureDown));
		this.setSize(size, size);
	}

}
