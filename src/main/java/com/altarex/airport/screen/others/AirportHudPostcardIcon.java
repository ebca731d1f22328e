/*
 * Builds a square, non-interactive postcard stamp whose layers are all laid out once in the
 * constructor. A stamp background fills the whole square. A centered inner square at 81% of the
 * width is tinted with the postcard's period colour. The postcard texture sits centered on top,
 * fitted to 70% of the inner square while keeping its aspect ratio. The images are added back to
 * front, so the order of addActor calls decides what covers what.
 */
package com.altarex.airport.screen.others;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.util.AirportUtil;

public class AirportHudPostcardIcon extends Group {

	private final AirportGame airportGame;
	private final AirportScreenMatch screenMatch;
	private final AirportPostcardType postcardType;

	private final Image postcardStampBkg;
	private final Image postcardStampInnerBkg;
	private final Image postcardStampInnerIcon;

	public AirportHudPostcardIcon(final AirportGame airportGame, final AirportScreenMatch screenMatch, final AirportPostcardType postcardTypeParam, final float postcardStampOuterSize) {
		this.airportGame = airportGame;
		this.screenMatch = screenMatch;
		this.postcardType = postcardTypeParam;

		setSize(postcardStampOuterSize, postcardStampOuterSize);

		final Label.LabelStyle labelStyleBig = new Label.LabelStyle(airportGame.texManager.fontSmallRegular, Color.WHITE);

		postcardStampBkg = new Image(airportGame.texManager.matchHudNewStampBkg);
		postcardStampBkg.setSize(getWidth(), getHeight());
		postcardStampBkg.setTouchable(Touchable.disabled);
		addActor(postcardStampBkg);

		// The inner square is centered by offsetting half the size difference; with an outer size
		// of 100 it is 81 wide and placed at (9.5, 9.5).
		final float postcardStampInnerSize = 0.81f * getWidth();
		postcardStampInnerBkg = new Image(airportGame.texManager.commonWhiteSquare);
		postcardStampInnerBkg.setSize(postcardStampInnerSize, postcardStampInnerSize);
		postcardStampInnerBkg.setX(postcardStampBkg.getWidth() * 0.5f - postcardStampInnerSize * 0.5f);
		postcardStampInnerBkg.setY(postcardStampBkg.getHeight() * 0.5f - postcardStampInnerSize * 0.5f);
		postcardStampInnerBkg.setTouchable(Touchable.disabled);
		postcardStampInnerBkg.setColor(postcardType.periodType.periodColor);
		addActor(postcardStampInnerBkg);

		final TextureAtlas.AtlasRegion iconTex = airportGame.texManager.getPostcardTexture(postcardType);
		// The icon is fitted first by width; if the texture is taller than wide, the height is
		// capped instead. With an inner size of 81 the limit is 56.7, and a ratio of 2 gives a
		// height of 113.4, so the height becomes 56.7 and the width 28.35.
		float iconWidth = 0.70f * postcardStampInnerSize;
		float iconHeight = iconWidth * AirportUtil.getHeightToWidthRatio(iconTex);
		if (iconHeight > iconWidth) {
			iconHeight = 0.70f * postcardStampInnerSize;
			iconWidth = iconHeight / AirportUtil.getHeightToWidthRatio(iconTex);
		}
		postcardStampInnerIcon = new Image(iconTex);
		postcardStampInnerIcon.setSize(iconWidth, iconHeight);
		// The background is never moved from the origin, so this centers the icon in the group
		// itself.
		postcardStampInnerIcon.setX(postcardStampBkg.getX() + postcardStampBkg.getWidth() * 0.5f - postcardStampInnerIcon.getWidth() * 0.5f);
		postcardStampInnerIcon.setY(postcardStampBkg.getY() + postcardStampBkg.getHeight() * 0.5f - postcardStampInnerIcon.getHeight() * 0.5f);
		postcardStampInnerIcon.setTouchable(Touchable.disabled);
		addActor(postcardStampInnerIcon);

	}

}
