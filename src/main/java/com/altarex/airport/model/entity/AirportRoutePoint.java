/*
 * Represents a reusable route point with a world position. It is marked in use by initializePoint
 * and freed by releasePoint, which also zeroes its coordinates.
 */
package com.altarex.airport.model.entity;

public class AirportRoutePoint implements AirportPointInterface {

	public float worldPosX;
	public float worldPosY;
	private boolean beingUsed = false; //false = free for new uses
	public boolean isProcessedAlready = false;

	/**
	 * The constructor is private, so instances come only from getFreePoint. That method always
	 * creates a new point in the released state.
	 */
	private AirportRoutePoint() {
		releasePoint();
	}

	/**
	 * Returns this, so that a call can chain onto getFreePoint.
	 */
	public AirportRoutePoint initializePoint(final float worldPosXParam, final float worldPosYParam) {
		beingUsed = true;
		isProcessedAlready = false;

		worldPosX = worldPosXParam;
		worldPosY = worldPosYParam;
		return this;
	}

	public void releasePoint() {
		beingUsed = false;
		isProcessedAlready = false;

		worldPosX = 0;
		worldPosY = 0;
	}

	public boolean isBeingUsed() {
		return beingUsed;
	}

	public static AirportRoutePoint getFreePoint() {
		AirportRoutePoint freePoint = new AirportRoutePoint();
		freePoint.releasePoint();
		return freePoint;
	}

	@Override
	public float getWorldX() {
		return worldPosX;
	}

	@Override
	public float getWorldY() {
		return worldPosY;
	}
}
