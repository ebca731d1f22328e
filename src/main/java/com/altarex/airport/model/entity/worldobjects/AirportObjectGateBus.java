/*
 * Simulates a terminal's ground bus as a state machine that runs once per tick, carrying
 * passengers between the terminal's garage point and the airplanes locked on its two gates. Each
 * tick restores any state read from a save, places a new bus at the garage, decides state changes,
 * moves the bus along its current route, turns it toward its target heading and refreshes its HUD
 * buttons when flagged. Every call to setCurrentState rebuilds the route, which either goes around
 * the terminal's edges or straight to the goal, and finishing a route sets the next state. At the
 * garage, passengers move in blocks of six, capped at 60, and the counts are saved and restored
 * through a raw parameter object.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Json;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.entity.AirportRoute;
import com.altarex.airport.model.entity.AirportRouteSegment;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectBaseCustomParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectGateBusCustomParamsRaw;
import com.altarex.airport.model.type.AirportBusState;
import com.altarex.airport.model.type.AirportHudMatchOverlayButtonType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportRouteType;
import com.altarex.airport.model.type.AirportSegmentType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.screen.AirportScreenMatch;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBus;
import com.altarex.airport.util.AirportConfigConstants;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Ground bus of a terminal: carries passengers between the terminal garage and the airplanes parked on its two gates.
 */
public class AirportObjectGateBus extends AirportObject {

	/**
	 * Turning speed; updateMoveAngle scales it by 0.05 per tick, which gives 18 degrees per tick,
	 * or 54 with the quick-bus debug flag.
	 */
	private static final float BASE_ANGLE_CHANGE_SPEED_DEGREES_PER_SECOND = 360;
	
	/**
	 * Route being driven; its segments come from the game's free-segment supply, and buildRoute
	 * hands them back with releaseSegments before replacing the route. It is null until the first
	 * state is set.
	 */
	private AirportRoute currentRoute;
	
	/**
	 * Heading in degrees that the bus turns toward; updateMoveToDestination sets it to the segment
	 * direction while driving and to the gate or garage idle angle on arrival. It is saved and
	 * restored.
	 */
	private float targetAngle;
	
	/**
	 * Set by state and passenger changes and consumed at the end of each tick, so any number of
	 * changes in one tick cause a single HUD refresh.
	 */
	private boolean isPendingRefreshIcon;
	
	/**
	 * Passengers carried toward the airplane and from it; setPassengersOnBus keeps both within 0
	 * to 60 and zeroes the other count when it sets one, so normally at most one is non-zero.
	 */
	public int passengersFromGarageToAirplane = 0;
	public int passengersFromAirplaneToGarage = 0;
	/**
	 * Tick of the last passenger block moved at the garage; the next block waits until more than
	 * getTicksBetweenGarageHandshake ticks have passed.
	 */
	private int lastHandhakeGarageTick;
	/**
	 * Object id of the airplane being served; 0 means none, and any value of 0 or less makes
	 * getCurrentServicingAirplane return null.
	 */
	public int currentServicingAirplaneId;
	/**
	 * Tick when the bus last entered a waiting state at a gate or at the garage; garage loading
	 * and unloading start only BUS_TIME_BEFORE_START_EMBARKDISEMBARK_TICKS later.
	 */
	public int lastArrivedAtDestinationTick;
	/**
	 * Lookup cache for currentServicingAirplaneId, dropped when its objectId no longer matches the
	 * id.
	 */
	private AirportObjectAirplane currentServicingAirplaneCached;
	
	private AirportObjectBuildingTerminal cachedParentTerminal;
	private AirportBusState currentState;
	private AirportScreenMatch screenMatchCache;
	
	/**
	 * Passenger count sampled about every 300 ms of wall-clock time, with the previous sample kept
	 * in lastSecondCountOfPassengers so the two can be compared.
	 */
	public int currentSecondCountOfPassengers;
	public int lastSecondCountOfPassengers;
	private long lastUpdatePassengersCountCacheMs;
	private final int parentTerminalId;
	/**
	 * True for a newly built bus so its first tick places it at the garage; a loaded bus clears it
	 * to keep its saved position.
	 */
	private boolean isPendingInitialization = true;
	/**
	 * State read from a save, applied on the first tick by rebuildStateOnLoadIfNeeded and then
	 * cleared.
	 */
	private AirportBusState pendingRebuildStateAfterLoad = null;
	
	/**
	 * The bus takes a 50 by 50 world box; the parent terminal is kept only as an id and resolved
	 * on first use through getParentTerminal.
	 */
	public AirportObjectGateBus(int refObjectId, int parentTerminalIdParam) {
		super(AirportObjectType.BUS_GATE, AirportZOrderType.Z3_BUILDING_FLOOR, refObjectId);
		this.parentTerminalId = parentTerminalIdParam;
		setWorldSize(50, 50);
	}
	
	/**
	 * Skipped once the bus is deleted, so a late refresh flag does not touch the button group of a
	 * removed object.
	 */
	public void refreshButtonGroupButtons() {
		if (deleted == false) {
			getButtonGroup().refreshElements();
		}
	}
	
	/**
	 * Runs once after loading because the pending state is cleared first. The saved state is
	 * assigned directly, not through setCurrentState, so the arrival tick is not reset;
	 * setCurrentState is called only where the saved state has to become MOVING_TO_GARAGE.
	 */
	private void rebuildStateOnLoadIfNeeded() {
		if (pendingRebuildStateAfterLoad != null) {
			AirportBusState refState = pendingRebuildStateAfterLoad;
			pendingRebuildStateAfterLoad = null;
			
			isPendingRefreshIcon = true;
			currentState = refState;
			
			// Gate index that the terminal matches to the bus position; a negative value is
			// treated as no gate.
			int gateClosestToBusIndex = getParentTerminal().getGateIndexByPosition(animWorldPosCenterX, animWorldPosCenterY);
			
			switch(refState) {
				case MOVING_TO_GATE: {
					//move to garage, the next update checks again if an airplane is waiting
					setCurrentState(AirportBusState.MOVING_TO_GARAGE);
				} break;
				case WAITING_EMBARK_DISEMBARK: {
					if (gateClosestToBusIndex < 0) {
						
						setCurrentState(AirportBusState.MOVING_TO_GARAGE);
					}
					else {
						// Unless the bus is within 30 units of the garage, this builds one direct
						// segment to the gate, and the state stays WAITING_EMBARK_DISEMBARK.
						buildRoute(gateClosestToBusIndex, true);
					}
				} break;
				case MOVING_TO_GARAGE:
				case IDLE_NEW_AT_GARAGE:
				case ADDING_REMOVING_PAX_AT_GARAGE: {
					// Without a matching gate, gate 0 serves as the nominal start of the trip; it
					// matters only when the bus is within 30 units of that gate stop, which
					// selects the path around the terminal.
					if (gateClosestToBusIndex < 0) {
						gateClosestToBusIndex = 0;
					}
					buildRoute(gateClosestToBusIndex, false);
				} break;
			}
		}
	}
	
	
	/**
	 * Records the new state and always rebuilds the route, even when the state is unchanged; the
	 * arrival tick and the icon flag change only on a real transition. Gate states are kept only
	 * if the served airplane is at its gate and locked on a gate of this terminal. Any failed
	 * check falls back to MOVING_TO_GARAGE, whose branch does not recurse, so the fallback ends
	 * after one extra call.
	 */
	private void setCurrentState(AirportBusState refState) {
		if (refState != currentState) {
			isPendingRefreshIcon = true;
			if (refState == AirportBusState.WAITING_EMBARK_DISEMBARK || refState == AirportBusState.ADDING_REMOVING_PAX_AT_GARAGE) {
				// Starts the wait that garage loading and unloading compare against
				// BUS_TIME_BEFORE_START_EMBARKDISEMBARK_TICKS.
				lastArrivedAtDestinationTick = currentMatch.currentTimeTicks;
			}
		}
		
		currentState = refState;
		
		AirportObjectAirplane currentServicingAirplane = getCurrentServicingAirplane();
		
		switch(refState) {
			case MOVING_TO_GATE:
			case WAITING_EMBARK_DISEMBARK: {
				if (currentServicingAirplane == null || currentServicingAirplane.isAtDestinationGate() == false) {
					//inconsistent state...
					setCurrentState(AirportBusState.MOVING_TO_GARAGE);
				}
				else {
					AirportObjectBuildingTerminal terminalForLockedGate = currentMatch.getTerminalForLockedGate(currentServicingAirplane);
					
					if (terminalForLockedGate == null || terminalForLockedGate != getParentTerminal()) {
						//inconsistent state: airplane is not locked on a gate of this terminal
						setCurrentState(AirportBusState.MOVING_TO_GARAGE);
					}
					else {
						int lockedOnGateIndex = terminalForLockedGate.getGateIndexForLockedAirplane(currentServicingAirplane);
						if (lockedOnGateIndex < 0) {
							//inconsistent state...
							setCurrentState(AirportBusState.MOVING_TO_GARAGE);
						}
						else {
							// The route starts at the garage and ends at the airplane's gate, so a
							// bus standing at the garage takes the path around the terminal.
							buildRoute(lockedOnGateIndex, true);
						}
					}
				}
			} break;
			case MOVING_TO_GARAGE:
			case IDLE_NEW_AT_GARAGE:			
			case ADDING_REMOVING_PAX_AT_GARAGE: {
				// The nearest gate is the start of the garage trip, so a bus at a gate stop drives
				// around the terminal while a bus elsewhere heads straight to the garage.
				int gateClosestToBusIndex = getParentTerminal().getGateIndexByPosition(animWorldPosCenterX, animWorldPosCenterY);
				if (gateClosestToBusIndex < 0) {
					gateClosestToBusIndex = 0;
				}
				buildRoute(gateClosestToBusIndex, false);
			} break;
		}
	}
	
	
	/**
	 * Replaces the current route with segments between a gate stop and the garage point. If the
	 * bus is within 30 units on each axis of the trip's starting point, the route goes from the
	 * bus to that point and then around the terminal's bounding box, six segments in all.
	 * Otherwise it is one straight segment from the bus to the destination.
	 */
	private void buildRoute(int fromOrToGateIndex, boolean isToGate) {
		AirportObjectBuildingTerminal parentTerminal = getParentTerminal();
		float busGatePosX = parentTerminal.getBusGatePos(fromOrToGateIndex, true);
		float busGatePosY = parentTerminal.getBusGatePos(fromOrToGateIndex, false);
		float busGaragePosX = parentTerminal.getBusIdlePos(true);
		float busGaragePosY = parentTerminal.getBusIdlePos(false);
		
		//auxiliars: initial point would be the same (if to or from gate), and final point would be the same as well (other way around)
		float finalDestX = isToGate ? busGatePosX : busGaragePosX;  
		float finalDestY = isToGate ? busGatePosY : busGaragePosY;
		float initialPointX = !isToGate ? busGatePosX : busGaragePosX;
		float initialPointY = !isToGate ? busGatePosY : busGaragePosY;
		
		// Segments of the old route go back to the shared supply before the new route is built.
		if (currentRoute != null) {
			currentRoute.releaseSegments();
			currentRoute = null;
		}
		
		currentRoute = new AirportRoute(AirportRouteType.BUS_PATHFINDING);
		List<AirportRouteSegment> busSegments = new ArrayList<AirportRouteSegment>();
		boolean busVeryCloseToInitialLocation = isBusVeryCloseToLocation(initialPointX, initialPointY);
		
		if (busVeryCloseToInitialLocation) {
			// Bounding box from the terminal's center and size; the detour follows its edges and
			// corners.
			float smallestTerminalX = parentTerminal.animWorldPosCenterX - parentTerminal.worldWidth * 0.5f;
			float smallestTerminalY = parentTerminal.animWorldPosCenterY - parentTerminal.worldHeight * 0.5f;
			float biggestTerminalX = parentTerminal.animWorldPosCenterX + parentTerminal.worldWidth * 0.5f;
			float biggestTerminalY = parentTerminal.animWorldPosCenterY + parentTerminal.worldHeight * 0.5f;
			
			float leftGateCornerGarageX = 0, leftGateCornerGarageY = 0, leftGateCornerGateX = 0, leftGateCornerGateY = 0, rightGateCornerGarageX = 0, rightGateCornerGarageY = 0, rightGateCornerGateX = 0, rightGateCornerGateY = 0;  
			float centerStepGarageX = 0, centerStepGarageY = 0, centerStepGateX = 0, centerStepGateY = 0;
			
			//path around the terminal corners, depending on the terminal rotation
			switch(parentTerminal.rotation) {
				// At rotation 0 the garage side is the low-Y edge and the gates sit on the high-Y
				// edge, and the left gate uses the low-X corners; the other rotations assign edges
				// and corners to match their turn.
				case ROTATION_0: {
					leftGateCornerGarageX = smallestTerminalX;
					leftGateCornerGarageY = smallestTerminalY;

					leftGateCornerGateX = smallestTerminalX;
					leftGateCornerGateY = biggestTerminalY;

					rightGateCornerGarageX = biggestTerminalX;
					rightGateCornerGarageY = smallestTerminalY;

					rightGateCornerGateX = biggestTerminalX;
					rightGateCornerGateY = biggestTerminalY;

					// Center steps are the points on an edge in line with the garage or gate
					// point, so the bus leaves and reaches that edge square to it.
					centerStepGarageX = busGaragePosX;
					centerStepGarageY = smallestTerminalY;

					centerStepGateX = busGatePosX;
					centerStepGateY = biggestTerminalY;
				} break;
				case ROTATION_90: {
					leftGateCornerGarageX = smallestTerminalX;
					leftGateCornerGarageY = biggestTerminalY;

					leftGateCornerGateX = biggestTerminalX;
					leftGateCornerGateY = biggestTerminalY;

					rightGateCornerGarageX = smallestTerminalX;
					rightGateCornerGarageY = smallestTerminalY;

					rightGateCornerGateX = biggestTerminalX;
					rightGateCornerGateY = smallestTerminalY;

					centerStepGarageX = smallestTerminalX;
					centerStepGarageY = busGaragePosY;

					centerStepGateX = biggestTerminalX;
					centerStepGateY = busGatePosY;
				} break;
				case ROTATION_180: {
					leftGateCornerGarageX = biggestTerminalX;
					leftGateCornerGarageY = biggestTerminalY;

					leftGateCornerGateX = biggestTerminalX;
					leftGateCornerGateY = smallestTerminalY;

					rightGateCornerGarageX = smallestTerminalX;
					rightGateCornerGarageY = biggestTerminalY;

					rightGateCornerGateX = smallestTerminalX;
					rightGateCornerGateY = smallestTerminalY;

					centerStepGarageX = busGaragePosX;
					centerStepGarageY = biggestTerminalY;

					centerStepGateX = busGatePosX;
					centerStepGateY = smallestTerminalY;
				} break;
				case ROTATION_270: {
					leftGateCornerGarageX = biggestTerminalX;
					leftGateCornerGarageY = smallestTerminalY;

					leftGateCornerGateX = smallestTerminalX;
					leftGateCornerGateY = smallestTerminalY;

					rightGateCornerGarageX = biggestTerminalX;
					rightGateCornerGarageY = biggestTerminalY;

					rightGateCornerGateX = smallestTerminalX;
					rightGateCornerGateY = biggestTerminalY;

					centerStepGarageX = biggestTerminalX;
					centerStepGarageY = busGaragePosY;

					centerStepGateX = smallestTerminalX;
					centerStepGateY = busGatePosY;
				} break;
			}
			
			// Gate 0 takes the left corners, and any other index takes the right ones.
			boolean isLeftGate = fromOrToGateIndex == 0;
			float firstCornerX = isLeftGate ? leftGateCornerGarageX : rightGateCornerGarageX;
			float firstCornerY = isLeftGate ? leftGateCornerGarageY : rightGateCornerGarageY;
			float secondCornerX = isLeftGate ? leftGateCornerGateX : rightGateCornerGateX;
			float secondCornerY = isLeftGate ? leftGateCornerGateY : rightGateCornerGateY;
			
			//first segment
			busSegments.add(airportGame.getFreeSegment().initializeSegment(animWorldPosCenterX, animWorldPosCenterY, initialPointX, initialPointY, AirportSegmentType.REGULAR_SEGMENT, 0));
			
			// Garage to gate visits the start point, the garage edge, the garage-side corner, the
			// gate-side corner, the gate edge and the gate; the return trip visits the same points
			// in reverse.
			if (isToGate) {
				//going from garage to gate
				busSegments.add(airportGame.getFreeSegment().initializeSegment(initialPointX, initialPointY, centerStepGarageX, centerStepGarageY, AirportSegmentType.REGULAR_SEGMENT, 0));
				busSegments.add(airportGame.getFreeSegment().initializeSegment(centerStepGarageX, centerStepGarageY, firstCornerX, firstCornerY, AirportSegmentType.REGULAR_SEGMENT, 0));
				busSegments.add(airportGame.getFreeSegment().initializeSegment(firstCornerX, firstCornerY, secondCornerX, secondCornerY, AirportSegmentType.REGULAR_SEGMENT, 0));
				busSegments.add(airportGame.getFreeSegment().initializeSegment(secondCornerX, secondCornerY, centerStepGateX, centerStepGateY, AirportSegmentType.REGULAR_SEGMENT, 0));
				busSegments.add(airportGame.getFreeSegment().initializeSegment(centerStepGateX, centerStepGateY, finalDestX, finalDestY, AirportSegmentType.REGULAR_SEGMENT, 0));
			}
			else {
				//going from gate to garage
				busSegments.add(airportGame.getFreeSegment().initializeSegment(initialPointX, initialPointY, centerStepGateX, centerStepGateY, AirportSegmentType.REGULAR_SEGMENT, 0));
				busSegments.add(airportGame.getFreeSegment().initializeSegment(centerStepGateX, centerStepGateY, secondCornerX, secondCornerY, AirportSegmentType.REGULAR_SEGMENT, 0));
				busSegments.add(airportGame.getFreeSegment().initializeSegment(secondCornerX, secondCornerY, firstCornerX, firstCornerY, AirportSegmentType.REGULAR_SEGMENT, 0));
				busSegments.add(airportGame.getFreeSegment().initializeSegment(firstCornerX, firstCornerY, centerStepGarageX, centerStepGarageY, AirportSegmentType.REGULAR_SEGMENT, 0));
				busSegments.add(airportGame.getFreeSegment().initializeSegment(centerStepGarageX, centerStepGarageY, finalDestX, finalDestY, AirportSegmentType.REGULAR_SEGMENT, 0));
			}
		}
		else {
			//direct path to destination
			busSegments.add(airportGame.getFreeSegment().initializeSegment(animWorldPosCenterX, animWorldPosCenterY, finalDestX, finalDestY, AirportSegmentType.REGULAR_SEGMENT, 0));
		}
		
		// Segments are added in driving order, which updateMoveToDestination follows through
		// getCurrentRouteSegment.
		currentRoute.addRouteSegments(busSegments);
	}
	
	/**
	 * A box test rather than a circle: true only when both axis distances are within 30 units.
	 * Example: a bus at (100, 100) and a point at (125, 80) give 25 and 20, so true; a point at
	 * (131, 100) gives 31 on X, so false.
	 */
	private boolean isBusVeryCloseToLocation(float refPointX, float refPointY) {  
		float approximateRadius = 30;
		return Math.abs(animWorldPosCenterX - refPointX) > approximateRadius + 0.000001f ? false : (Math.abs(animWorldPosCenterY - refPointY) > approximateRadius + 0.000001f ? false : true);
	}
	
	/**
	 * Draws the bus texture centered on the animated position and rotated about its own center by
	 * the animated direction less 90 degrees.
	 */
	@Override
	protected void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) {
		//draw bus with animation
		batch.draw(airportGame.texManager.matchWorldNewTerminalBus, animWorldPosCenterX - worldWidth / 2, animWorldPosCenterY - worldHeight / 2, worldWidth / 2, worldHeight / 2, worldWidth, worldHeight, 1, 1, animDirectionAngle - 90, false);
	}
	
	
	/**
	 * Order matters: the loaded state is restored and a new bus is placed before any decision.
	 * State changes come before movement, so a new route is driven in the same tick. The angle
	 * update follows movement because movement sets targetAngle, and the icon refresh runs last to
	 * cover every change of the tick.
	 */
	@Override
	protected void tickUpdateObjectInner() {
		rebuildStateOnLoadIfNeeded();
		updateInitializeIfNeeded();
		updateChangeStateIfNeeded();
		updateMoveToDestination();
		updateMoveAngle();
		updateIconIfNeeded();
		
		// Sampling uses wall-clock milliseconds, not game ticks, and shifts the old sample into
		// lastSecondCountOfPassengers.
		if (lastUpdatePassengersCountCacheMs + 300 < System.currentTimeMillis()) {
			lastUpdatePassengersCountCacheMs = System.currentTimeMillis();
			lastSecondCountOfPassengers = currentSecondCountOfPassengers;
			currentSecondCountOfPassengers = getPassengersOnBus();
		}
	}

	/**
	 * A new bus is placed at the garage point and set to MOVING_TO_GARAGE, so the normal arrival
	 * handling brings it into a garage state.
	 */
	private void updateInitializeIfNeeded() {
		if (isPendingInitialization) {
			isPendingInitialization = false;
			setNextUpdateWorldCenterPos(getParentTerminal().getBusIdlePos(true), getParentTerminal().getBusIdlePos(false));
			setCurrentState(AirportBusState.MOVING_TO_GARAGE);
		}
	}

	/**
	 * Resolved from the match on first use and cached; the cast assumes the id names a terminal.
	 */
	private AirportObjectBuildingTerminal getParentTerminal() {
		if (cachedParentTerminal == null) {
			cachedParentTerminal = (AirportObjectBuildingTerminal) currentMatch.getObjectById(parentTerminalId);
		}
		return cachedParentTerminal;
	}

	/**
	 * Turns the short way toward targetAngle by at most 18 degrees per tick, or 54 with the debug
	 * flag, and snaps when within 1 degree. Example: at 90 with a target of 0, the delta is (0 -
	 * 90 + 36000) % 360 = 270, which becomes -90, is limited to -18 and gives 72.
	 */
	private void updateMoveAngle() {
		if (Math.abs(getLastUpdateDirectionAngle() - targetAngle) <= 1) {
			setNextUpdateDirectionAngle(targetAngle);
		}
		else {
			float deltaAngleToDest = (targetAngle - getLastUpdateDirectionAngle() + 36000) % 360; // + 36000 to make sure it's always positive, then % to bring it into range [0 ; 360]
			// Deltas of 180 or more are made negative, so a turn never goes past half a circle,
			// and exactly 180 turns the negative way.
			if (deltaAngleToDest >= 180) {
				deltaAngleToDest -= 360;
			}
			float angleChangeSpeedAbs = BASE_ANGLE_CHANGE_SPEED_DEGREES_PER_SECOND;
			if (AirportConfigDebug.is_DEBUG_QUICK_GROUND_BUS()) {
				angleChangeSpeedAbs *= 3f;
			}
			// 0.05 turns the per-second speed into a per-tick step: 360 × 0.05 = 18 degrees.
			float angleCanChangeThisFrameAbs = angleChangeSpeedAbs * 0.05f; 
			if (Math.abs(deltaAngleToDest) > angleCanChangeThisFrameAbs) {
				if (deltaAngleToDest < 0) {
					deltaAngleToDest = -angleCanChangeThisFrameAbs;
				}
				else {
					deltaAngleToDest = angleCanChangeThisFrameAbs;
				}
			}
			float newAngle = getLastUpdateDirectionAngle() + deltaAngleToDest;
			if (Math.abs(newAngle - targetAngle) < 1) {
				newAngle = targetAngle;
			}
			setNextUpdateDirectionAngle(newAngle);
		}
	}

	private void updateIconIfNeeded() {
		if (isPendingRefreshIcon) {
			isPendingRefreshIcon = false;
			refreshButtonGroupButtons();
		}
	}
	
	/**
	 * Moves the bus along the current route; when the route is complete, switches to the gate or garage state.
	 */
	private void updateMoveToDestination() {
		if (currentRoute != null) {
			AirportRouteSegment currentRouteSegment = currentRoute.getCurrentRouteSegment();
			if (currentRouteSegment != null) {
				// The direction runs from the last update position to the segment end, so when a
				// segment finishes short of its end, the next segment still steers toward its own
				// end.
				float currentMoveAngle = AirportUtil.getDirectionAngleFromSegment(getLastUpdateWorldPosCenterX(), getLastUpdateWorldPosCenterY(), currentRouteSegment.worldEndPosX, currentRouteSegment.worldEndPosY);
				targetAngle = currentMoveAngle;
				float totalDistanceAbs = AirportUtil.calculateDistance(currentRouteSegment.worldEndPosX, currentRouteSegment.worldEndPosY, animWorldPosCenterX, animWorldPosCenterY); 
				// Fixed step of 8 world units per tick, or 16 with the quick-bus debug flag.
				float totalToMoveAbs = 8;
				if (AirportConfigDebug.is_DEBUG_QUICK_GROUND_BUS()) {
					totalToMoveAbs *= 2;
				}
				
				// Within one step of the end, the segment is marked complete without moving; the
				// bus snaps to the end point only when the whole route is complete.
				if (totalToMoveAbs >= totalDistanceAbs) {
					currentRouteSegment.segmentCompleteFactor = 1;
					if (currentRoute.isComplete()) {
						//arrived to destination, use the end coords as final pos
						setNextUpdateWorldCenterPos(currentRouteSegment.worldEndPosX, currentRouteSegment.worldEndPosY);
						// The stop reached is judged by position: less than 50 Manhattan units
						// from a gate stop counts as that gate, and anything else counts as the
						// garage.
						if (isCurrentPositionGate(0) || isCurrentPositionGate(1)) {
							targetAngle = getIdleAngle(true);
							setCurrentState(AirportBusState.WAITING_EMBARK_DISEMBARK);
						}
						else {
							targetAngle = getIdleAngle(false);
							// Skips re-entry when already in a garage state, because
							// setCurrentState would rebuild the route, and going from
							// IDLE_NEW_AT_GARAGE back to ADDING_REMOVING_PAX_AT_GARAGE would
							// restart the arrival wait.
							if (currentState != AirportBusState.ADDING_REMOVING_PAX_AT_GARAGE && currentState != AirportBusState.IDLE_NEW_AT_GARAGE) {
								setCurrentState(AirportBusState.ADDING_REMOVING_PAX_AT_GARAGE);
							}
						}
					}
				}
				else {
					// Moves one full step along the direction; this cannot overshoot, because this
					// branch runs only while the end is farther away than one step.
					float nextX = getLastUpdateWorldPosCenterX() + AirportUtil.convertAngleToFactorX(currentMoveAngle) * totalToMoveAbs;
					float nextY = getLastUpdateWorldPosCenterY() + AirportUtil.convertAngleToFactorY(currentMoveAngle) * totalToMoveAbs;
					setNextUpdateWorldCenterPos(nextX, nextY);
				}
			}
		}
	}
	
	/**
	 * Idle headings follow the terminal rotation: the garage heading equals it and the gate
	 * heading is 90 degrees less, so a rotation of 90 degrees gives 90 at the garage and 0 at a
	 * gate.
	 */
	private float getIdleAngle(boolean isGate) {
		int buildingAngle = getParentTerminal().rotation.angleDegrees;
		if (isGate) {
			return buildingAngle - 90;
		}
		else {
			return buildingAngle;
		}
	}

	/**
	 * False for a gate the terminal lacks; otherwise true when the next-update position is less
	 * than 50 Manhattan units from the gate stop, e.g. offsets of 30 and 19 give 49, which counts.
	 */
	private boolean isCurrentPositionGate(int gateIndex) {
		boolean isAtGate = false;
		if (getParentTerminal().isGateExists(gateIndex)) {
			float posX = getParentTerminal().getBusGatePos(gateIndex, true);
			float posY = getParentTerminal().getBusGatePos(gateIndex, false);
			isAtGate = !(AirportUtil.calculateManhattanDistance(posX, posY, getNextUpdateWorldPosCenterX(), getNextUpdateWorldPosCenterY()) >= 50f);
		}
		return isAtGate;
	}

	/**
	 * Decides transitions for the stationary states; both moving states return at once because
	 * their change comes from finishing the route. A separate if, not else-if, follows the garage
	 * block, so when loading or unloading switches to IDLE_NEW_AT_GARAGE, the gate choice runs in
	 * the same tick.
	 */
	private void updateChangeStateIfNeeded() {
		if (currentState == AirportBusState.MOVING_TO_GARAGE || currentState == AirportBusState.MOVING_TO_GATE) {
			return;
		}
		else {
			AirportObjectAirplane currentServicingAirplane = getCurrentServicingAirplane();
			//in garage: unload passengers from the airplane first, then load passengers for the airplane once it has disembarked
			if (currentState == AirportBusState.ADDING_REMOVING_PAX_AT_GARAGE) {
				if (currentServicingAirplane != null) {
					// Arriving passengers go first: the bus keeps unloading while the airplane is
					// still disembarking or while it still holds passengers for the garage, and it
					// loads only once both are done.
					if (currentServicingAirplane.getProgressFactorGroundDisembark() < 1f || passengersFromAirplaneToGarage > 0) {
						removePassengersFromBusInGarageIfPossible();
					}
					else {
						addPassengersToBusInGarageIfPossible();
					}
				}
				else {
					// With no airplane to serve, whatever is on the bus is unloaded; an empty bus
					// turns idle at the next garage handshake.
					removePassengersFromBusInGarageIfPossible();
				}
			}
			//idle in garage: pick an airplane waiting on one of the gates
			if (currentState == AirportBusState.IDLE_NEW_AT_GARAGE) {
				AirportObjectAirplane airplaneWaitingOnLeftGate = getAirplaneWaitingBusOnGate(true);
				AirportObjectAirplane airplaneWaitingOnRightGate = getAirplaneWaitingBusOnGate(false);
				
				if (airplaneWaitingOnLeftGate != null || airplaneWaitingOnRightGate != null) {
					boolean destIsLeftGate;
					if (airplaneWaitingOnLeftGate != null && airplaneWaitingOnRightGate != null) {
						//hack: random choice if both airplanes on gates awaiting for bus
						destIsLeftGate = MathUtils.randomBoolean();
						
						//keep serving the same airplane if it is one of them
						if (currentServicingAirplane == airplaneWaitingOnLeftGate) {
							destIsLeftGate = true;
						}
						else if (currentServicingAirplane == airplaneWaitingOnRightGate) {
							destIsLeftGate = false;
						}
					}
					else {
						destIsLeftGate = airplaneWaitingOnLeftGate != null;
					}
					
					// The choice above always names a gate that has an airplane, so the result
					// here is not null.
					currentServicingAirplane = destIsLeftGate ? airplaneWaitingOnLeftGate : airplaneWaitingOnRightGate;
					
					if (currentServicingAirplane == null) {
						currentServicingAirplaneId = 0;
					}
					else {
						currentServicingAirplaneId = currentServicingAirplane.objectId;
					}
					// An airplane that has fully embarked is dropped, and the bus stays idle to
					// look again on the next tick.
					if (currentServicingAirplane.getProgressFactorGroundEmbark() >= 1) {
						currentServicingAirplaneId = 0;
					}
					else {
						if (passengersFromAirplaneToGarage > 0) {
							//unload remaining passengers first
							setCurrentState(AirportBusState.ADDING_REMOVING_PAX_AT_GARAGE);
						}
						else {
							//once the airplane has disembarked, load passengers while there are spots and passengers missing
							boolean isMissingPassengersToEmbark = false;
							// Loading at the garage is needed only while the bus has fewer than 60
							// aboard and fewer than the airplane still lacks. Example: 12 aboard
							// with 20 missing means loading, while 20 aboard with 20 missing means
							// driving to the gate.
							if (passengersFromGarageToAirplane < 60 && passengersFromGarageToAirplane < currentServicingAirplane.getMissingPassengersToEmbark()) {
								isMissingPassengersToEmbark = true;
							}
							
							boolean newStateEmbark;
							// Loading waits until the airplane has fully disembarked; before that,
							// the bus drives out to collect arriving passengers.
							if (currentServicingAirplane.getProgressFactorGroundDisembark() >= 1f && isMissingPassengersToEmbark) {
								newStateEmbark = true;
							}
							else {
								newStateEmbark = false;
							}
							
							if (newStateEmbark) {
								// Switching from IDLE_NEW_AT_GARAGE records a new arrival tick, so
								// loading starts only after the usual wait.
								setCurrentState(AirportBusState.ADDING_REMOVING_PAX_AT_GARAGE);
							}
							else {
								setCurrentState(AirportBusState.MOVING_TO_GATE);
							}
						}
					}
				}
				else {
					//no airplane waiting: unload any passengers still on the bus
					removePassengersFromBusInGarageIfPossible();
				}
			}
			else if (currentState == AirportBusState.WAITING_EMBARK_DISEMBARK) {
				// Leaves the gate when the airplane is gone, not at its gate or fully embarked;
				// clearing the id lets the idle garage logic choose again.
				if (currentServicingAirplane == null || currentServicingAirplane.isAtDestinationGate() == false || currentServicingAirplane.getProgressFactorGroundEmbark() >= 1f) {
					currentServicingAirplaneId = 0;
					setCurrentState(AirportBusState.MOVING_TO_GARAGE);
				}
				else if (AirportUtil.calculateManhattanDistance(
								currentServicingAirplane.getNextUpdateWorldPosCenterX(), 
								currentServicingAirplane.getNextUpdateWorldPosCenterY(), 
								getNextUpdateWorldPosCenterX(), 
								getNextUpdateWorldPosCenterY()
							) >= 100f) {
					//airplane is in another place, abort!
					currentServicingAirplaneId = 0;
					setCurrentState(AirportBusState.MOVING_TO_GARAGE);
				}
				else {
					// No passengers move here; the method only decides when the bus leaves the
					// gate.
					boolean isDisembarking = currentServicingAirplane.getProgressFactorGroundDisembark() < 1f;
					
					if (isDisembarking) {
						// While the airplane disembarks, the bus leaves once it is full at 60 or
						// once no one is left to disembark.
						if (passengersFromAirplaneToGarage >= 60 || currentServicingAirplane.currentPassengersDisembarked >= currentServicingAirplane.totalPassengersToDisembark) {
							setCurrentState(AirportBusState.MOVING_TO_GARAGE);
						}
					}
					else {
						// While the airplane embarks, the bus leaves once it is empty or once the
						// airplane has embarked everyone it needs.
						if (passengersFromGarageToAirplane <= 0 || currentServicingAirplane.currentPassengersEmbarked >= currentServicingAirplane.totalPassengersToEmbark) {
							setCurrentState(AirportBusState.MOVING_TO_GARAGE);
						}
					}
				}
			}
		}
	}

	/**
	 * Loads one block of six per handshake, after two waits: the arrival delay, then more than
	 * getTicksBetweenGarageHandshake ticks since the last block. The target is 60, lowered to the
	 * airplane's missing passengers; reaching it trims the count and turns the bus idle so it can
	 * head to the gate. Example: 18 aboard with 20 missing becomes 24, is trimmed to 20, and the
	 * state becomes IDLE_NEW_AT_GARAGE.
	 */
	private void addPassengersToBusInGarageIfPossible() {
		//enough time waiting while arrived at garage?
		if (lastArrivedAtDestinationTick + AirportConfigConstants.BUS_TIME_BEFORE_START_EMBARKDISEMBARK_TICKS <= airportGame.currentMatch.currentTimeTicks) {
			//enough time waiting since last passengers moved?
			if (lastHandhakeGarageTick + getTicksBetweenGarageHandshake() < currentMatch.currentTimeTicks) {
				lastHandhakeGarageTick = currentMatch.currentTimeTicks;
				
				int INCREASE_SPEED_PER_TICK = 6;  
				//load the next block of passengers for the airplane
				setPassengersOnBus(passengersFromGarageToAirplane + INCREASE_SPEED_PER_TICK, true);
				
				int numberOfPassengersNeeded = 60;
				AirportObjectAirplane currentServicingAirplane = getCurrentServicingAirplane();
				if (currentServicingAirplane != null) {
					//limit max passengers by remaining to embark
					numberOfPassengersNeeded = Math.min(currentServicingAirplane.getMissingPassengersToEmbark(), numberOfPassengersNeeded); 
				}
				
				if (passengersFromGarageToAirplane >= numberOfPassengersNeeded) {
					if (passengersFromGarageToAirplane > numberOfPassengersNeeded) {
						passengersFromGarageToAirplane = numberOfPassengersNeeded;
					}
					setCurrentState(AirportBusState.IDLE_NEW_AT_GARAGE);
				}
			}
		}
	}
	
	/**
	 * Returns null for ids of 0 or less. The cached object is reused while its objectId equals the
	 * stored id, and it is looked up again, with a cast, after the id changes.
	 */
	public AirportObjectAirplane getCurrentServicingAirplane() {
		AirportObjectAirplane airplane = null;
		if (currentServicingAirplaneId > 0) {
			if (currentServicingAirplaneCached != null && currentServicingAirplaneId != currentServicingAirplaneCached.objectId) {
				currentServicingAirplaneCached = null;
			}
			if (currentServicingAirplaneCached == null) {
				currentServicingAirplaneCached = (AirportObjectAirplane) currentMatch.getObjectById(currentServicingAirplaneId);
			}
			airplane = currentServicingAirplaneCached;
		}
		return airplane;
	}
	
	/**
	 * Clamps the count to 0..60, e.g. -2 becomes 0 and 66 becomes 60, then writes one queue and
	 * zeroes the other. Every call flags the icon for refresh.
	 */
	public void setPassengersOnBus(int newCount, boolean isFromGarage) {
		newCount = MathUtils.clamp(newCount, 0, 60);
		
		if (isFromGarage) {
			passengersFromGarageToAirplane = newCount;
			if (passengersFromAirplaneToGarage > 0) {
				//reset
				passengersFromAirplaneToGarage = 0;
			}
		}
		else {
			passengersFromAirplaneToGarage = newCount;
			if (passengersFromGarageToAirplane > 0) {
				//reset
				passengersFromGarageToAirplane = 0;
			}
		}
		
		if (passengersFromGarageToAirplane > 0 && passengersFromAirplaneToGarage > 0) {
			Gdx.app.log(this.getClass().getName(), "getPassengersOnBus: ERROR!! Passengers on both queues!!");
		}
		
		isPendingRefreshIcon = true;
	}
	
	/**
	 * The larger of the two queues, which equals the number aboard as long as one queue is zero.
	 */
	public int getPassengersOnBus() {
		return Math.max(passengersFromAirplaneToGarage, passengersFromGarageToAirplane);
	}
	
	/**
	 * Spacing between garage passenger blocks comes from the match's embark and disembark block
	 * length.
	 */
	private int getTicksBetweenGarageHandshake() {
		return airportGame.currentMatch.getTicksPerEmbarkDisembarkBlock();
	}
	
	/**
	 * Unloads one block of six per handshake, after the same two waits as loading. Arriving
	 * passengers are emptied first, then any leftover passengers for the airplane; when the bus
	 * ends empty, or was empty already, it turns IDLE_NEW_AT_GARAGE. Example: 10 aboard becomes 4,
	 * then 0 after -2 is clamped, then the bus turns idle.
	 */
	private void removePassengersFromBusInGarageIfPossible() {
		if (lastArrivedAtDestinationTick + AirportConfigConstants.BUS_TIME_BEFORE_START_EMBARKDISEMBARK_TICKS <= airportGame.currentMatch.currentTimeTicks) {
			if (lastHandhakeGarageTick + getTicksBetweenGarageHandshake() < currentMatch.currentTimeTicks) {
				lastHandhakeGarageTick = currentMatch.currentTimeTicks;
				
				int INCREASE_SPEED_PER_TICK = 6;  
				
				if (passengersFromAirplaneToGarage > 0) {
					setPassengersOnBus(passengersFromAirplaneToGarage - INCREASE_SPEED_PER_TICK, false);
					// The state check avoids re-entering IDLE_NEW_AT_GARAGE, which would rebuild
					// the route once more.
					if (passengersFromAirplaneToGarage <= 0 && currentState != AirportBusState.IDLE_NEW_AT_GARAGE) {
						//go fetch more passengers from gate
						setCurrentState(AirportBusState.IDLE_NEW_AT_GARAGE);
					}
				}
				else if (passengersFromGarageToAirplane > 0) {
					setPassengersOnBus(passengersFromGarageToAirplane - INCREASE_SPEED_PER_TICK, true);
					if (passengersFromGarageToAirplane <= 0 && currentState != AirportBusState.IDLE_NEW_AT_GARAGE) {
						//go fetch more passengers from gate
						setCurrentState(AirportBusState.IDLE_NEW_AT_GARAGE);
					}
				}
				//if no passengers on bus, just fetch to next gates
				else {
					setCurrentState(AirportBusState.IDLE_NEW_AT_GARAGE);
				}
			}
		}
	}
	
	/**
	 * Returns the airplane on gate 0 for the left side or gate 1 for the right, checking module 1
	 * or 2, and only while the airplane is locked there, at its gate and not fully embarked;
	 * otherwise it returns null.
	 */
	private AirportObjectAirplane getAirplaneWaitingBusOnGate(boolean isLeft) {
		int moduleIndex = isLeft ? 1 : 2;
		int gateIndex = isLeft ? 0 : 1;
		//gate module must be at level 1 to be served by the bus
		if (getParentTerminal().currentModuleLevels.moduleLevel[moduleIndex] != 1) {
			return null;
		}
		
		AirportObjectAirplane lockedAirplane = getParentTerminal().getLockedAirplaneOnGateIndex(gateIndex);
		if (lockedAirplane == null || !lockedAirplane.isAtDestinationGate()) {
			return null;
		}
		
		if (lockedAirplane.getProgressFactorGroundEmbark() >= 1f) {
			return null;
		}
		
		return lockedAirplane;
	}
	
	@Override
	protected AirportMatchObjectInteractionGroupBase buildButtonGroup() {
		return new AirportMatchObjectInteractionGroupBus(this);
	}
	
	/**
	 * Projects the bus center from world to screen coordinates through the match camera and
	 * centers the button group on that point, overwriting the shared temporary vector.
	 */
	@Override
	public void updateButtonGroupPosition() {
		if (deleted == false) {
			tempScreenToCameraCoords.x = animWorldPosCenterX;
			tempScreenToCameraCoords.y = animWorldPosCenterY;
			getScreenMatch().cameraMatch.project(tempScreenToCameraCoords);
			float hudX = tempScreenToCameraCoords.x;
			float hudY = tempScreenToCameraCoords.y;
			getButtonGroup().setPosition(hudX - getButtonGroup().getWidth() / 2,  hudY - getButtonGroup().getHeight() / 2);
		}
	}

	/**
	 * Fetched from the game on first use; while it is still null, each call tries again.
	 */
	private AirportScreenMatch getScreenMatch() {
		if (screenMatchCache == null) {
			screenMatchCache = airportGame.getCurrentScreenMatch();
		}
		return screenMatchCache;
	}
	
	@Override
	public void handleButtonClicked(AirportHudMatchOverlayButtonType buttonType) {
		//not clickable
	}
	
	/**
	 * True only while the bus is parked at a gate in WAITING_EMBARK_DISEMBARK.
	 */
	public boolean isWaitingOnGate() {
		return currentState == AirportBusState.WAITING_EMBARK_DISEMBARK;
	}
	
	/**
	 * Capacity is 60, e.g. 24 aboard leaves 36 spots.
	 */
	public int getEmptySpotsOnBus() {
		return 60 - getPassengersOnBus();
	}
	
	/**
	 * A null state is saved as an empty string. The arrival tick and the route are not stored; the
	 * route is rebuilt from the state after loading.
	 */
	@Override
	protected AirportObjectBaseCustomParamsRaw buildRawCustomParamsObject(Json jsonMapper) {
		String currentStateName = "";
		if (currentState != null) {
			currentStateName = currentState.name();
		}
		return new AirportObjectGateBusCustomParamsRaw(parentTerminalId, currentStateName, currentServicingAirplaneId, passengersFromGarageToAirplane, passengersFromAirplaneToGarage, lastHandhakeGarageTick, targetAngle);
	}
	
	/**
	 * Logs and returns null if the JSON cannot be parsed. Otherwise the bus takes its saved
	 * position and angle, skips the garage placement of a new bus, and restores its counts,
	 * airplane id and handshake tick; the state is only held in pendingRebuildStateAfterLoad.
	 */
	public static AirportObjectGateBus buildGateBusOnLoad(int objectId, float objectPosX, float objectPosY, float objectAngle, String customDataJson, Json jsonMapper) {
		AirportObjectGateBusCustomParamsRaw gateBusRawParams;
		try {
			gateBusRawParams = jsonMapper.fromJson(AirportObjectGateBusCustomParamsRaw.class, customDataJson);
		}
		catch (Exception e) {
			AirportErrorManager.logHandledException("LOAD_ERROR_PARSING_JSON_BUILDING_BASE", e);
			return null;
		}
		
		AirportObjectGateBus bus = new AirportObjectGateBus(objectId, gateBusRawParams.parentTerminalId);
		bus.setNextUpdateWorldCenterPos(objectPosX, objectPosY);
		bus.setNextUpdateDirectionAngle(objectAngle);
		// Keeps the saved position instead of moving the bus to the garage on its first tick.
		bus.isPendingInitialization = false;
		
		bus.targetAngle = gateBusRawParams.targetAngle;
		bus.currentServicingAirplaneId = gateBusRawParams.currentServicingAirplaneId;
		bus.passengersFromGarageToAirplane = gateBusRawParams.passengersFromGarageToAirplane;
		bus.passengersFromAirplaneToGarage = gateBusRawParams.passengersFromAirplaneToGarage;
		bus.lastHandhakeGarageTick = gateBusRawParams.lastHandhakeGarageTick;
		bus.targetAngle = gateBusRawParams.targetAngle;
		
		AirportBusState newState = AirportBusState.fromName(gateBusRawParams.currentStateName);
		//state and route are rebuilt on the next tick
		bus.pendingRebuildStateAfterLoad = newState;
		
		return bus;
	}
	
	public int getParentTerminalId() {
		return parentTerminalId;
	}

	public AirportBusState getCurrentState() {
		return currentState;
	}
	
}
