/*
 * Lays out one row of the day report as a scene2d Group: a square icon on the left, then lines
 * made of a left-aligned title, a dotted leader and a right-aligned value. The constructor sizes
 * the row, asks the subclass for the icon region through getBlockLeftIconTex and places it.
 * Subclass constructors then call buildSimpleLine with figures from the match report and add the
 * group it returns.
 */
package com.altarex.airport.screen.match.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportReportGroup;
import com.altarex.airport.util.AirportUtil;

public abstract class AirportHudPanelDayReportScrollSlotBase extends Group {

	protected final AirportReportGroup elementGroupType;
	protected final AirportGame airportGame;
	protected final AirportHudPanelDayReport parentPanel;
	protected final Image blockLeftIcon;

	public AirportHudPanelDayReportScrollSlotBase(AirportHudPanelDayReport parentPanelParam, float elementWidth, float minHeight, AirportReportGroup elementGroupType, boolean shiftedLine) {
		super();

		this.elementGroupType = elementGroupType;
		this.airportGame = AirportGame.getInstance();
		this.parentPanel = parentPanelParam;

		this.setSize(elementWidth, minHeight);

		final float shift = shiftedLine ? minHeight : 0;

		// This runs before the subclass constructor body, so getBlockLeftIconTex may only use
		// fields assigned above, such as elementGroupType and airportGame.
		blockLeftIcon = new Image(this.getBlockLeftIconTex());
		blockLeftIcon.setSize(minHeight*0.55f, minHeight*0.55f); //keep width height ratio to not deform
		// The icon is centred on x = half a row height, plus one more row height when shiftedLine
		// is set. With minHeight 100, the 55-unit icon sits at x 22.5 (122.5 when shifted) and y
		// 22.5.
		blockLeftIcon.setX(minHeight*0.5f + shift - (blockLeftIcon.getWidth()*0.5f));
		blockLeftIcon.setY(minHeight*0.5f - (blockLeftIcon.getHeight()*0.5f));
		this.addActor(blockLeftIcon);
		this.recenterLeftIcon();
	}

	public void recenterLeftIcon(){
		blockLeftIcon.setY(this.getHeight()*0.5f - (blockLeftIcon.getHeight()*0.5f));
	}

	public boolean hasContent() {
		return true;
	}

	protected Group buildSimpleLine(String lineTitle, int lineValue, float lineHeight, boolean isMoney) {
		final Group newGroup = new Group();

		// Text starts half an icon width past the icon: an icon at x 22.5 and 55 wide gives 105.
		// The remaining width is split 70% title and 30% value.
		final float leftHeaderWidth = blockLeftIcon.getRight() + blockLeftIcon.getWidth()*0.5f;
		final float usefulWidth = this.getWidth() - leftHeaderWidth;

		newGroup.setSize(usefulWidth, lineHeight);

		final Label titleLabel = new Label(lineTitle, new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
		titleLabel.setSize(0.7f*usefulWidth, newGroup.getHeight());
		titleLabel.setX(leftHeaderWidth);
		titleLabel.setAlignment(Align.left);
		airportGame.setLabelMaximumFontScale(titleLabel, 1.35f);
		newGroup.addActor(titleLabel);

		String valueSignal = " $";
		Color valueColor = Color.WHITE;
		// Money values show red with " -$" when negative and green with " $" otherwise. Non-money
		// values drop the sign text and stay white. The absolute value is printed, so -250 as
		// money reads " -$250".
		if(lineValue < 0) {
			valueColor = Color.RED;
			valueSignal  = " -$";
		}
		else if(lineValue >= 0) {
			valueColor = Color.GREEN;
		}
		if(! isMoney) {
			valueSignal = "";
			valueColor = Color.WHITE;
		}
		final Label valueLabel = new Label(valueSignal + Math.abs(lineValue), new Label.LabelStyle(airportGame.texManager.fontSmallBold, Color.WHITE));
		valueLabel.setColor(valueColor);
		valueLabel.setSize(0.3f*usefulWidth, newGroup.getHeight());
		valueLabel.setX(this.getWidth() - valueLabel.getWidth());
		valueLabel.setAlignment(Align.right);
		airportGame.setLabelMaximumFontScale(valueLabel, 1.35f);
		newGroup.addActor(valueLabel);

		final float dotHeight = 0.14f*lineHeight;
		final float dotWidth = dotHeight / AirportUtil.getHeightToWidthRatio(airportGame.texManager.getDayReportDataPack().lineDots);

		airportGame.glyphLayout.setText(titleLabel.getStyle().font, titleLabel.getText());
		float firstExpectedDotX = titleLabel.getX() + airportGame.glyphLayout.width*titleLabel.getFontScaleX();
		airportGame.glyphLayout.setText(valueLabel.getStyle().font, valueLabel.getText());
		float lastExpectedDotX = valueLabel.getRight() - airportGame.glyphLayout.width*valueLabel.getFontScaleX();

		// The dot span runs from the end of the title text to the start of the value text, read
		// from the shared glyphLayout right after each setText. The count truncates the span
		// divided by the dot width, and the loop starts at 1. A span of 100 with dots 10 wide
		// gives nine dots at offsets 10 to 90. A span under two dot widths gives none.
		final int countOfDots = (int) ((lastExpectedDotX-firstExpectedDotX)/dotWidth);
		for(int i=1; i<countOfDots; i++) {
			final Image dotImage = new Image(airportGame.texManager.getDayReportDataPack().lineDots);
			dotImage.setSize(dotWidth, dotHeight);
			dotImage.setX(i*dotWidth + firstExpectedDotX);
			dotImage.setY(lineHeight*0.19f);
			addActor(dotImage);
		}
		return newGroup;
	}

	protected abstract TextureAtlas.AtlasRegion getBlockLeftIconTex();

}
