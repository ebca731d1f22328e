/*
 * Spawns one vulture of a randomly chosen type just outside the current match's map and registers
 * it as a world object with a limited lifetime. executeInner picks one of the four map sides at
 * random and chooses a tile one step beyond that side, within the middle half of its length. It
 * converts that tile to a world position, which is replaced for the first vulture. The vulture's
 * end tick is derived from its type's duration in seconds.
 */
package com.altarex.airport.model.commands.list;

import com.badlogic.gdx.math.MathUtils;
import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportCommandBase;
import com.altarex.airport.model.commands.AirportCommandType;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.entity.worldobjects.AirportObjectVulture;
import com.altarex.airport.model.type.AirportVultureType;
import com.altarex.airport.util.AirportUtil;

public class AirportCommandCreateVulture extends AirportCommandBase {
	
	private final boolean isFirstVulture;
	
	public AirportCommandCreateVulture(boolean isFirstVulture, AirportResponseCallback responseCallbackParam) {
		super(AirportCommandType.CREATE_VULTURE, responseCallbackParam);
		this.isFirstVulture = isFirstVulture;
	}

	@Override
	protected AirportCommandAsyncResponse executeInner() {
		
		final int mapBottomLeft = currentMatch.getMapOuterBottomLeftWorldLineOrCol();
		final int mapTopRight = currentMatch.getMapOuterTopRightWorldLineOrCol();
		// Example: outer bounds 0 and 19 give a side of 20 tiles, so the spawn range along a side
		// is 5 to 15 (0 + 20 * 0.25 and 0 + 20 * 0.75, truncated), the middle half.
		final int sideSizeInTiles = mapTopRight - mapBottomLeft + 1;
		final int sideSourceTileMin = (int) (mapBottomLeft + (sideSizeInTiles * 0.25f));
		final int sideSourceTileMax = (int) (mapBottomLeft + (sideSizeInTiles * 0.75f));
				
		int sourceLineMin = 0; 
		int sourceLineMax = 0;
		int sourceColMin = 0;
		int sourceColMax = 0;
		
		// MathUtils.random(3) is inclusive and yields 0 to 3, so all four cases are reachable;
		// each fixes one coordinate one tile outside the map bounds and lets the other vary.
		final int sourceSide = MathUtils.random(3);
		switch (sourceSide) {
			case 0: { //left edge to right
				sourceLineMin = sideSourceTileMin;
				sourceLineMax = sideSourceTileMax;
				sourceColMin = (mapBottomLeft - 1);
				sourceColMax = (mapBottomLeft - 1);
				break;
			}
			case 1: { //top to bottom
				sourceLineMin = (mapTopRight + 1);
				sourceLineMax = (mapTopRight + 1);
				sourceColMin = sideSourceTileMin;
				sourceColMax = sideSourceTileMax;
				break;
			}
			case 2: { //right to left
				sourceLineMin = sideSourceTileMin;
				sourceLineMax = sideSourceTileMax;
				sourceColMin = (mapTopRight + 1);
				sourceColMax = (mapTopRight + 1);
				break;
			}
			case 3: { //bottom to top
				sourceLineMin = (mapBottomLeft - 1);
				sourceLineMax = (mapBottomLeft - 1);
				sourceColMin = sideSourceTileMin;
				sourceColMax = sideSourceTileMax;
				break;
			}
			default:
				break;
		}
		
		// Both bounds are inclusive; for the fixed coordinate min equals max, so that value is
		// returned.
		final int sourceLine = MathUtils.random(sourceLineMin, sourceLineMax);
		final int sourceCol = MathUtils.random(sourceColMin, sourceColMax);
		
		int startWorldPosX = (int) AirportUtil.convertTileToWorldCenterX(sourceLine, sourceCol);
		int startWorldPosY = (int) AirportUtil.convertTileToWorldCenterY(sourceLine, sourceCol);
		
		// The first vulture ignores the random edge tile and starts at the value from
		// getPortalCenterPos(false), used for both X and Y.
		if (isFirstVulture) {
			startWorldPosX = (int) currentMatch.getPortalCenterPos(false);
			startWorldPosY = startWorldPosX;
		}
		
		final AirportVultureType vultureType = getVultureType();
		final int startTick = currentMatch.currentTimeTicks;
		// The lifetime runs from the current tick to the current tick plus the type's duration
		// converted to ticks.
		final int endTick = startTick + AirportUtil.convertSecondsToTicks(vultureType.vultureDurationSeconds);
		currentMatch.addWorldObject(new AirportObjectVulture(-1, startWorldPosX, startWorldPosY, vultureType, vultureType.vultureInitialHitPoints, startTick, endTick));

		airportGame.hintManager.addHintAddedVultureToAirspace();
		
		return responseSuccess();
	}

	private AirportVultureType getVultureType() {
		// random(length - 1) is inclusive, so every enum value, the last included, can be picked
		// with equal chance.
		return AirportVultureType.values()[MathUtils.random(AirportVultureType.values().length - 1)];
	}

}
