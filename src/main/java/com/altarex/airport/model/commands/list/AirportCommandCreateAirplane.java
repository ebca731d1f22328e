/*
 * Spawns a new airplane just outside the map and aims it at an idle-route waypoint. One of four
 * sides is picked at random. Each side fixes a line or column one tile beyond the outer map
 * bounds, lets the other coordinate vary over part of that side, and picks a destination on a line
 * or column just past the inner bounds. During the first 50 ticks of an active tutorial, the
 * source area is replaced by tiles around the first airstrip. The plane is then built from a
 * template for the match's next airplane type and added to the world. Release counters, the VIP
 * entering sound and type hints follow.
 */
package com.altarex.airport.model.commands.list;

import com.badlogic.gdx.math.MathUtils;
import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.AirportCommandType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.entity.worldobjects.AirportObjectIdleRouteWaypoint;
import com.altarex.airport.model.type.AirportAirplaneTemplateType;
import com.altarex.airport.model.type.AirportAirplaneType;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.util.AirportUtil;

public class AirportCommandCreateAirplane extends AirportCommandBase {

	public AirportCommandCreateAirplane(final AirportResponseCallback responseCallbackParam) {
		super(AirportCommandType.CREATE_AIRPLANE, responseCallbackParam);
	}

	@Override
	protected AirportCommandAsyncResponse executeInner() {

		final int mapBottomLeft = currentMatch.getMapOuterBottomLeftWorldLineOrCol();
		final int mapTopRight = currentMatch.getMapOuterTopRightWorldLineOrCol();
		// Both bounds are inclusive: with bottom-left 0 and top-right 19, the side is 20 tiles.
		final int sideSizeInTiles = mapTopRight - mapBottomLeft + 1;

		//reference points to calculate tiles for each side where the plane will be released from
		final int sideSourceTileMin = (int) (mapBottomLeft + sideSizeInTiles * 0.25f);
		final int sideSourceTileMid = (int) (mapBottomLeft + sideSizeInTiles * 0.50f);
		final int sideSourceTileMax = (int) (mapBottomLeft + sideSizeInTiles * 0.75f);

		//define source extremes for the plane to leave
		int sourceLineMin = 0;
		int sourceLineMax = 0;
		int sourceColMin = 0;
		int sourceColMax = 0;

		//destination waypoint
		AirportObjectIdleRouteWaypoint destWaypoint = null;

		//find random side
		final int sourceSide = MathUtils.random(3);
		switch (sourceSide) {

			// Cases 0 and 3 vary over mid to max, while cases 1 and 2 vary over min to mid. In
			// every case the fixed coordinate lies one tile outside the outer bounds.
			case 0:
				sourceLineMin = sideSourceTileMid;
				sourceLineMax = sideSourceTileMax;
				sourceColMin = mapBottomLeft - 1;
				sourceColMax = mapBottomLeft - 1;
				// The boolean tells the match whether the reference is a line (true) or a column
				// (false). The destination sits one step past the inner top-right or bottom-left
				// edge.
				destWaypoint = getRandomWaypointOnLineOrCol(currentMatch.getMapInnerTopRightWorldLineOrCol() + 1, true);
				break;

			case 1:
				sourceLineMin = mapTopRight + 1;
				sourceLineMax = mapTopRight + 1;
				sourceColMin = sideSourceTileMin;
				sourceColMax = sideSourceTileMid;
				destWaypoint = getRandomWaypointOnLineOrCol(currentMatch.getMapInnerBottomLeftWorldLineOrCol() - 1, false);
				break;

			case 2:
				sourceLineMin = sideSourceTileMin;
				sourceLineMax = sideSourceTileMid;
				sourceColMin = mapTopRight + 1;
				sourceColMax = mapTopRight + 1;
				destWaypoint = getRandomWaypointOnLineOrCol(currentMatch.getMapInnerBottomLeftWorldLineOrCol() - 1, true);
				break;

			case 3:
				sourceLineMin = mapBottomLeft - 1;
				sourceLineMax = mapBottomLeft - 1;
				sourceColMin = sideSourceTileMid;
				sourceColMax = sideSourceTileMax;
				destWaypoint = getRandomWaypointOnLineOrCol(currentMatch.getMapInnerTopRightWorldLineOrCol() + 1, false);
				break;

			default:
				break;
		}

		//in case of tutorial we force it to move closer to airstrip o.O
		boolean isTutorialMode = false;
		if (currentMatch.isTutorialActive() //
				&& currentMatch.currentTimeTicks <= 50) {

			// The source range becomes plus or minus 3 tiles around the first airstrip, a 7 by 7
			// area, and the destination waypoint chosen by the switch is kept.
			final AirportObjectBuilding tutorialAirstrip = currentMatch.getFirstBuildingOfType(AirportBuildingType.AIRSTRIP);
			sourceLineMin = tutorialAirstrip.getWorldTileLine() - 3;
			sourceLineMax = tutorialAirstrip.getWorldTileLine() + 3;
			sourceColMin = tutorialAirstrip.getWorldTileCol() - 3;
			sourceColMax = tutorialAirstrip.getWorldTileCol() + 3;

			isTutorialMode = true;
		}

		//find random source world position
		final int sourceLine = MathUtils.random(sourceLineMin, sourceLineMax);
		final int sourceCol = MathUtils.random(sourceColMin, sourceColMax);
		final int startWorldPosX = (int) AirportUtil.convertTileToWorldCenterX(sourceLine, sourceCol);
		final int startWorldPosY = (int) AirportUtil.convertTileToWorldCenterY(sourceLine, sourceCol);

		//new airplane is created
		final AirportAirplaneType desiredAirplaneType = currentMatch.getNextAirplaneType();
		final AirportAirplaneTemplateType templateType = currentMatch.getRandomTemplateForNextAirplane(desiredAirplaneType);
		// The current day index is passed plus one.
		final AirportObjectAirplane newAirplane = AirportObjectAirplane.buildNewAirplaneFromTemplate(startWorldPosX, startWorldPosY, templateType, destWaypoint, currentMatch.getCurrentDayIndex() + 1);
		newAirplane.isTutorialMode = isTutorialMode;

		//add airplane to match
		currentMatch.addWorldObject(newAirplane);

		//increase counters
		currentMatch.incrementAirplaneRelease(templateType.airplaneType);
		// This runs after the plane is added and counted, so the optimization state sees the new
		// airplane.
		currentMatch.updateManyAirplanesOptimizationState();

		//microphone sound
		final long soundDelayMs = airportGame.soundManager.playSoundVipEntering(templateType);
		// Microphone timing is stored only when the sound call returns a non-negative delay.
		if (soundDelayMs >= 0) {
			newAirplane.lastSpeakOnMicrophoneDelayMs = soundDelayMs;
			newAirplane.lastSpeakOnMicrophoneStartMs = System.currentTimeMillis();
		}

		//hint shit
		if (templateType.airplaneType == AirportAirplaneType.VIP) {
			airportGame.hintManager.addHintEnteredVipAirplane();
		} else if (templateType.airplaneType == AirportAirplaneType.BIG) {
			airportGame.hintManager.addHintEnteredBigAirplane();
		}

		return responseSuccess();

	}

	/**
	 * Passes the call straight through to the current match.
	 */
	private AirportObjectIdleRouteWaypoint getRandomWaypointOnLineOrCol(final int refLineOrCol, final boolean isLine) {
		return currentMatch.getRandomWaypointOnLineOrCol(refLineOrCol, isLine);
	}

}
