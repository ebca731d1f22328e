/*
 * Holds the ordered segments of one route while it is built and flown. The route takes segments
 * from AirportGame's pool and hands them back in releaseSegments. Progress is read from each
 * segment's completion state: the route as a whole, the first unfinished segment, and the share
 * already done. The tick of the last manual addition is compared with the shared match clock to
 * detect a stale drag.
 */
package com.altarex.airport.model.entity;

import com.altarex.airport.AirportGame;
import com.altarex.airport.model.type.AirportRouteType;
import com.altarex.airport.util.AirportConfigConstants;

import java.util.ArrayList;
import java.util.List;

public class AirportRoute {

	private final List<AirportRouteSegment> routeSegments;
	private int lastAddedSegmentTick;

	public boolean isBeingConstructed; //set to false when the segments are released
	public final AirportRouteType routeType;
	private final AirportCurrentMatch currentMatch;

	public AirportRoute(final AirportRouteType routeType) {
		super();
		routeSegments = new ArrayList<AirportRouteSegment>();
		lastAddedSegmentTick = 0;
		isBeingConstructed = true;
		this.routeType = routeType;
		// The shared match instance is kept so that later tick checks read the same clock. The
		// tick starts at the current time, so a new route does not count as stale at once.
		currentMatch = AirportCurrentMatch.getInstance();
		lastAddedSegmentTick = currentMatch.currentTimeTicks;
	}

	/**
	 * Returns every segment to the game's pool, then empties the list. After this call, released
	 * segments must not be used through this route.
	 */
	public void releaseSegments() {
		AirportGame airportGame = AirportGame.getInstance();
		for (AirportRouteSegment seg : routeSegments) {
			airportGame.releaseSegment(seg);
		}
		routeSegments.clear();
		isBeingConstructed = false;
	}

	/**
	 * A route with no segments counts as complete. The first and last segments are tested before
	 * the full scan, so that a typical unfinished route exits early.
	 */
	public boolean isComplete() {
		if (routeSegments.size() == 0) {
			return true;
		}

		if (!routeSegments.get(0).isComplete() || !routeSegments.get(routeSegments.size() - 1).isComplete()) {
			return false;
		}

		for (AirportRouteSegment seg : routeSegments) {
			if (!seg.isComplete()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the first segment that is not yet complete, or null when every segment is done or
	 * the list is empty.
	 */
	public AirportRouteSegment getCurrentRouteSegment() {
		for (AirportRouteSegment seg : routeSegments) {
			if (!seg.isComplete()) {
				return seg;
			}
		}
		return null;
	}

	/**
	 * Returns null when the reference segment is absent or is already the last one. The indexOf
	 * call matches by equals.
	 */
	public AirportRouteSegment getNextRouteSegmentOf(final AirportRouteSegment refSegment) {
		int indexOfCurrent = routeSegments.indexOf(refSegment);
		if (indexOfCurrent < 0 || indexOfCurrent >= routeSegments.size() - 1) {
			return null;
		} else {
			return routeSegments.get(indexOfCurrent + 1);
		}
	}

	/**
	 * The route counts as near its finish once at least 85% of its segments are complete. For
	 * example, 20 segments need 17 complete, since 17 >= 20 × 0.85 = 17.0. An empty route returns
	 * true, because 0 >= 0.
	 */
	public boolean isNearIdleFinish() {
		int countOfCompleteSegments = 0;
		for (AirportRouteSegment seg : routeSegments) {
			if (seg.isComplete()) {
				countOfCompleteSegments++;
			}
		}
		return countOfCompleteSegments >= routeSegments.size() * 0.85f;
	}

	/**
	 * Stale means more than the configured number of ticks have passed since the last segments
	 * were added.
	 */
	public boolean isLastAddedManualSegmentLongAgo() {
		return lastAddedSegmentTick + AirportConfigConstants.TICKS_WITHOUT_DRAG_BEFORE_RESETTING_MANUAL_ROUTE < currentMatch.currentTimeTicks;
	}

	public void addRouteSegments(final List<AirportRouteSegment> newSegments) {
		routeSegments.addAll(newSegments);
		lastAddedSegmentTick = currentMatch.currentTimeTicks;
	}

	/**
	 * Unlike addRouteSegments, this leaves the last-added tick unchanged. Restoring a route from
	 * saved data therefore does not reset its staleness timer.
	 */
	public void addSegmentOnLoad(final AirportRouteSegment newSegment) {
		routeSegments.add(newSegment);
	}

	public List<AirportRouteSegment> getRouteSegments() {
		return routeSegments;
	}

	/**
	 * With no segments, the method returns -999999 as a marker value for the requested coordinate.
	 */
	public float getEndpoint(final boolean isX) {
		if (routeSegments.size() == 0) {
			return -999999;
		} else {
			AirportRouteSegment lastSegment = routeSegments.get(routeSegments.size() - 1);
			return isX ? lastSegment.worldEndPosX : lastSegment.worldEndPosY;
		}
	}
}
