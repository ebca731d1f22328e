/*
 * Background element kinds with width and height factors: 2 for mountains, 0.5 for trees.
 */
package com.altarex.airport.model.type;

public enum AirportBkgElementType {

	MOUNTAIN(2f, 2f),
	TREE(0.5f, 0.5f),
	;

	public final float widthFactor;
	public final float heightFactor; 
	
	private AirportBkgElementType(float widthFactor, float heightFactor){
		this.widthFactor = widthFactor;
		this.heightFactor = heightFactor;
	}

}
