package com.altarex.airport.model.type;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;

public enum AirportRouteColorType {

	//+ #F0A3FF Amethyst
	COLOR_01(240, 163, 255),

	//+ #0075DC Blue
	COLOR_02(0, 117, 220),

	//+ #993F00 Caramel
	COLOR_03(153, 63, 0),

	//+ #007A45 Green 2
	COLOR_06(0, 122, 69),

	//+ #2BCE48 Green aaah
	COLOR_07(43, 206, 72),

	//+ #FFCC99 Honeydew
	COLOR_08(255, 204, 153),

	//+ #808080 Iron
	COLOR_09(128, 128, 128),

	//+ #94FFB5 Jade
	COLOR_10(148, 255, 181),

	//+ #8F7C00 Khaki
	COLOR_11(143, 124, 0),

	//+ #9DCC00 Lime
	COLOR_12(157, 204, 0),

	//+ #C20088 Mallow
	COLOR_13(194, 0, 136),

	//+ #FFA405 Orpiment
	COLOR_15 (255, 164, 5),

	//+ #FFA8BB Pink
	COLOR_16(255, 168, 187),

	//+ #5EF1F2 Sky Blue
	COLOR_19(94, 241, 242),

	//+ #00998F Turquoise
	COLOR_20(0, 153, 143),

	//+ #E0FF66 UFO Green
	COLOR_21(224, 255, 102),

	//+ #740AFF Violet
	COLOR_22(116, 10, 255),

	//+ #FFFF80 Yellowgreen
	COLOR_24(255, 255, 128),

	//+ #FFFF00 Yellow
	COLOR_25(255, 255, 0),

	//+ #FF6E05 Primary orange
	COLOR_26(255, 110, 5);

	public final float r;
	public final float g;
	public final float b;
	public final Color colorLibgdx;

	/**
	 * Channels come in as 0-255 ints and are stored as 0-1 floats, e.g. 255 becomes 1.0 and 128
	 * about 0.502. Alpha is always opaque.
	 */
	AirportRouteColorType(int redInt, int greenInt, int blueInt) {
		this.r = redInt / 255f;
		this.g = greenInt / 255f;
		this.b = blueInt / 255f;
		this.colorLibgdx = new Color(r, g, b, 1f);
	}

	/**
	 * MathUtils.random(n) includes n, hence length-1, so every constant can be picked.
	 */
	public static AirportRouteColorType getRandomColor() {
		return values()[MathUtils.random(values().length-1)];
	}

	/**
	 * Unknown or null names fall back to COLOR_01 instead of returning null.
	 */
	public static AirportRouteColorType fromName(String elemName) {
		for (AirportRouteColorType element : values()) {
			if (element.name().equals(elemName)) {
				return element;
			}
		}
		return COLOR_01; //default
	}

}
