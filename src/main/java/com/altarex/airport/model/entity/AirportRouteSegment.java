/*
 * Describes one straight piece of a route from a start position to an end position, and is meant
 * to be pooled. initializeSegment derives the heading and length, then marks the segment used.
 * releaseSegment resets it for reuse. Progress lives in segmentCompleteFactor, which isComplete
 * treats as done from 1 upward. The raw-data helpers convert between this form and a save record.
 */
package com.altarex.airport.model.entity;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.entity.raw.AirportRouteSegmentRawData;
import com.altarex.airport.model.type.AirportSegmentType;
import com.altarex.airport.util.AirportUtil;

public class AirportRouteSegment {

	/**
	 * Pooled segments are reused rather than recreated, and this flag marks whether one is
	 * currently assigned to a route.
	 */
	private boolean beingUsed = false; //false = free for recycling

	public float routeDirectionAngle;
	public float totalDistance;

	public float worldStartPosX;
	public float worldStartPosY;
	public float worldEndPosX;
	public float worldEndPosY;

	/**
	 * Progress along the segment, where values of 1 or more count as complete.
	 */
	public float segmentCompleteFactor = 0;
	public AirportSegmentType segmentType = null;
	public float heightFactorOnEndpoint = 1;
	public float airwayFactorOnEndpoint = 0;
	public float speedFactorOnEndpoint = 1;

	public int startTick = 0;

	public AirportRouteSegment() {
		totalDistance = 0;
		segmentCompleteFactor = 0;
		segmentType = null;
		heightFactorOnEndpoint = 1;
		airwayFactorOnEndpoint = 0;
		speedFactorOnEndpoint = 1;
		releaseSegment();
	}

	/**
	 * Resets every progress field and reads the new geometry. The length is the Euclidean
	 * distance; for example, (0,0) to (3,4) gives totalDistance 5. Returns this for chaining.
	 */
	public AirportRouteSegment initializeSegment(final float worldStartPosXParam, final float worldStartPosYParam, final float worldEndPosXParam, final float worldEndPosYParam, final AirportSegmentType segType, final float airwayFactorParam) {
		beingUsed = true;
		segmentType = segType;

		worldStartPosX = worldStartPosXParam;
		worldStartPosY = worldStartPosYParam;
		worldEndPosX = worldEndPosXParam;
		worldEndPosY = worldEndPosYParam;
		routeDirectionAngle = AirportUtil.getDirectionAngleFromSegment(worldStartPosX, worldStartPosY, worldEndPosX, worldEndPosY);
		segmentCompleteFactor = 0f;
		heightFactorOnEndpoint = 1f;
		airwayFactorOnEndpoint = airwayFactorParam;
		speedFactorOnEndpoint = 1f;
		startTick = 0;

		float deltaX = Math.abs(worldEndPosX - worldStartPosX);
		float deltaY = Math.abs(worldEndPosY - worldStartPosY);
		totalDistance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
		return this;
	}

	public void releaseSegment() {
		beingUsed = false;
		segmentType = null;

		worldStartPosX = 0;
		worldStartPosY = 0;
		worldEndPosX = 0;
		worldEndPosY = 0;
		routeDirectionAngle = 0;

		segmentCompleteFactor = 0;
		totalDistance = 0;
		heightFactorOnEndpoint = 1;
		airwayFactorOnEndpoint = 0;
		speedFactorOnEndpoint = 1;
		startTick = 0;
	}

	public boolean isBeingUsed() {
		return beingUsed;
	}

	/**
	 * A released segment logs an error and reports itself complete. Routes scanning it therefore
	 * skip it instead of waiting on it.
	 */
	public boolean isComplete() {
		if (!beingUsed) { //segment was already released! shouldn't be here
			Gdx.app.log(this.getClass().getName(), "isComplete: ERRO!!! ta checando isComplete num segmento ja released!! vou considerar true");
			return true;
		} else if (segmentCompleteFactor < 1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Takes a segment from the game's pool and initializes its geometry. It then overwrites the
	 * progress fields, which must come after initializeSegment because that call resets them to
	 * defaults.
	 */
	public static AirportRouteSegment buildFromRaw(AirportRouteSegmentRawData segmentRaw) {
		AirportGame airportGame = AirportGame.getInstance();

		AirportRouteSegment newSegment = airportGame.getFreeSegment();
		newSegment.initializeSegment(segmentRaw.startPosX, segmentRaw.startPosY, segmentRaw.endPosX, segmentRaw.endPosY, AirportSegmentType.fromName(segmentRaw.segmentTypeName), segmentRaw.airwayFactorOnEndpoint);
		newSegment.heightFactorOnEndpoint = segmentRaw.heightFactorOnEndpoint;
		newSegment.segmentCompleteFactor = segmentRaw.segmentCompleteFactor;
		newSegment.speedFactorOnEndpoint = segmentRaw.speedFactorOnEndpoint;
		newSegment.startTick = segmentRaw.startTick;
		return newSegment;
	}

	/**
	 * Copies values from the given reference segment, not from this instance. The reference must
	 * have a non-null segmentType, since its name is stored.
	 */
	public AirportRouteSegmentRawData buildRawCustomObj(final AirportRouteSegment refSegment) {
		AirportRouteSegmentRawData newElem = new AirportRouteSegmentRawData();
		newElem.startPosX = refSegment.worldStartPosX;
		newElem.startPosY = refSegment.worldStartPosY;
		newElem.endPosX = refSegment.worldEndPosX;
		newElem.endPosY = refSegment.worldEndPosY;
		newElem.segmentCompleteFactor = refSegment.segmentCompleteFactor;
		newElem.segmentTypeName = refSegment.segmentType.name();
		newElem.heightFactorOnEndpoint = refSegment.heightFactorOnEndpoint;
		newElem.airwayFactorOnEndpoint = refSegment.airwayFactorOnEndpoint;
		newElem.speedFactorOnEndpoint = refSegment.speedFactorOnEndpoint;
		newElem.startTick = refSegment.startTick;
		return newElem;
	}
}
