/*
 * Models a terminal building with two gates and four patio parking slots, and records which
 * airplane object id holds each one. A zero id means the place is free. The tick update detects
 * arrivals at and exits from the gates and grows or shrinks the fuel hoses. It also links, spawns
 * or removes the bus and mechanics serving the terminal, then releases places held by deleted
 * airplanes. Drawing is split into a floor layer for the gate markings, fuel holes, hoses, fingers
 * and base, and a ceiling layer for the roof, name and mechanic sign. Geometry methods map each
 * gate or slot index to world positions and angles for every rotation, and map positions back to
 * indices. The locks and gate tick arrays are saved through buildBuildingCustomParams and restored
 * by buildTerminalFromRaw.
 */
package com.altarex.airport.model.entity.worldobjects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.altarex.airport.model.entity.raw.objectparams.AirportObjectBuildingBaseParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.buildingextra.AirportObjectBuildingExtraParamsRaw;
import com.altarex.airport.model.entity.raw.objectparams.buildingextra.AirportObjectBuildingExtraTerminalParamsRaw;
import com.altarex.airport.model.type.AirportAirplaneTouchDistance;
import com.altarex.airport.model.type.AirportBuildingRotation;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportZOrderType;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.List;

public class AirportObjectBuildingTerminal extends AirportObjectBuilding {
	/**
	 * Length in ticks of the finger connector's extend and retract ramp. It is used as the divisor
	 * in getGateFingerConnectorAnimationFactor.
	 */
	private static final float FINGER_CONNECTOR_ANIMATION_TICKS = AirportUtil.convertSecondsToTicks(1.4f);
	
	public final int terminalCode;
	public final String terminalCodeString;
	
	/**
	 * Object ids of the airplanes holding gate 0 (the left gate) and gate 1. A value above zero
	 * means taken and zero means free, which are the tests every lookup, release and free-slot
	 * check here relies on.
	 */
	private final int[] lockedAirplaneIdsOnGates = new int[2];
	/**
	 * Object ids of the airplanes holding the four patio slots, using the same zero-means-free
	 * rule as the gates.
	 */
	private final int[] lockedAirplaneIdsOnPatioSlots = new int[4];
	
	/**
	 * Match tick at which an airplane was last seen arriving at each gate. It is the start of the
	 * finger connector's extend ramp.
	 */
	private final int[] lastAirplaneArrivedAtGateTick = new int[2];
	/**
	 * Match tick at which each gate was last seen becoming free after holding an arrived airplane.
	 * It is the start of the finger connector's retract ramp.
	 */
	private final int[] lastAirplaneExitedGateTick = new int[2];
	
	/**
	 * Resolved airplane objects, kept parallel to the id arrays. An entry counts only while its
	 * objectId equals the id stored at the same index; otherwise the getters look the object up
	 * again.
	 */
	private final AirportObjectAirplane[] lockedAirplaneOnGatesCache = new AirportObjectAirplane[lockedAirplaneIdsOnGates.length];
	private final AirportObjectAirplane[] lockedAirplaneOnPatioSlotsCache = new AirportObjectAirplane[lockedAirplaneIdsOnPatioSlots.length];
	
	/**
	 * Airplane that stood arrived at each gate as of the previous updateArrivedAndExitedAirplanes
	 * call. Comparing it with the current lock is what turns the state into arrival and exit
	 * events.
	 */
	private final AirportObjectAirplane[] lastUpdateAirplaneAtGate = new AirportObjectAirplane[2];
	
	private TextureAtlas.AtlasRegion buildingTerminalBase;
	private TextureAtlas.AtlasRegion buildingTerminalRoof;
	private TextureAtlas.AtlasRegion gateGroundMarkingsTex;
	
	private TextureAtlas.AtlasRegion gateFixedFingerTex;
	private TextureAtlas.AtlasRegion gateFingerConnectorTex;
	private final float[] currentFingerAnimationFactor = new float[2]; //smoothed finger animation state, moving towards getGateFingerConnectorAnimationFactor
	
	private TextureAtlas.AtlasRegion gateFuelHoleClosedTex;
	private TextureAtlas.AtlasRegion gateFuelHoleOpenTex;
	
	private final BitmapFont fontTerminalName;
	
	private final List<AirportObjectMechanic> mechanicsCache = new ArrayList<>();
	/**
	 * Per-gate hose extension from 0 (closed) to 1 (fully attached), advanced in real milliseconds
	 * rather than ticks. The hasAttachedFuelRefillHose and isFuelRefillHoseClosed checks read it
	 * directly.
	 */
	private final float[] fuelHoseLengthFactor = new float[2];
	/**
	 * Wall-clock time of the last hose update. One value is shared by both gates, so both advance
	 * by the same delta.
	 */
	private long lastUpdatedHoseLengthMs;
	
	/**
	 * Tick of the last mechanic spawn check, used to space checks two seconds of ticks apart.
	 */
	private int lastCheckCreateMechanicTick;
	
	/**
	 * Wall-clock throttles for the two cache lookups, which run at most once every 500 ms while
	 * their cache is empty.
	 */
	private long lastCheckMechanicsCacheMs;
	private long lastCheckBusCacheMs;
	/**
	 * Single bus shared by every bus-served gate of this terminal, or null while none is linked.
	 */
	public AirportObjectGateBus busCache = null;
	private int lastCheckCreateBusTick;
	
	/**
	 * Renderer for the fuel hose lines, which are filled rectangles that the sprite batch cannot
	 * draw.
	 */
	private final ShapeRenderer shapeRenderer = new ShapeRenderer();
	
	public AirportObjectBuildingTerminal(int refObjectId, int cellIdXParam, int cellIdYParam, AirportBuildingRotation rotationParam, 
			int terminalCodeParam, boolean isLoadingFromRaw) {
		super(refObjectId, AirportBuildingType.TERMINAL, cellIdXParam, cellIdYParam, rotationParam, isLoadingFromRaw);
		
		terminalCode = terminalCodeParam;
		// Human-readable code drawn on the roof by drawTerminalName.
		terminalCodeString = AirportUtil.convertHeavyTerminalCodeToName(terminalCode);
		
		// The font is taken from the texture manager, not created here, so color changes on it
		// persist beyond this object.
		fontTerminalName = airportGame.texManager.fontSmallBold;
		
		//initialize it so animations at game start don't play
		for (int i = 0; i < lastAirplaneExitedGateTick.length; i++) {
			// Both arrays have length 2, so one loop covers them. Starting at -999 puts
			// currentTimeTicks minus the stored tick past the ramp length at match start, so the
			// target factor for an empty gate is already 0 rather than partway through a retract.
			lastAirplaneArrivedAtGateTick[i] = -999;
			lastAirplaneExitedGateTick[i] = -999;
		}
	}
	
	@Override 
	protected void tickUpdateObjectInner() {
		// The building's base tick runs first; the terminal-specific work follows in a fixed
		// order.
		super.tickUpdateObjectInner();
		
		addDrawLayerIfNeeded(AirportZOrderType.Z6_BUILDING_CEILING);
		
		// Arrival and exit events are taken first, so the fuel hose and finger logic of this tick
		// and the next draw see the current gate state.
		updateArrivedAndExitedAirplanes();
		updateFuelHosesIfNeeded();
		
		// The cache links are refreshed before the spawn checks, because those checks count
		// mechanicsCache and test busCache. Skipping the refresh could create extra mechanics or a
		// second bus.
		updateLinkBusCacheIfNeeded();
		updateLinkMechanicsCacheIfNeeded();
		
		createMechanicIfNeeded();
		createOrDeleteBusIfNeeded();
		
		// Deleted airplanes are released last, so the next tick starts with free gates and slots.
		removeLinksToDeletedAirplanes();
	}
	
	private void updateLinkMechanicsCacheIfNeeded() {
		// Looks up the mechanics only while the list is empty, and at most every 500 ms. Once
		// filled, the list grows only through createMechanicIfNeeded, which appends new mechanics
		// itself.
		if (mechanicsCache.size() <= 0 && lastCheckMechanicsCacheMs + 500 < System.currentTimeMillis()) {
			lastCheckMechanicsCacheMs = System.currentTimeMillis();
			airportGame.currentMatch.updateLinkMechanicsCache(mechanicsCache, objectId);
		}
	}
	
	private void updateLinkBusCacheIfNeeded() {
		// Links an existing bus belonging to this terminal when none is held, throttled to once
		// every 500 ms. A bus created by createOrDeleteBusIfNeeded is stored directly, so this
		// matters mainly when no bus has been linked yet.
		if (busCache == null && lastCheckBusCacheMs + 500 < System.currentTimeMillis()) {
			lastCheckBusCacheMs = System.currentTimeMillis();
			busCache = airportGame.currentMatch.getBusOfTerminalFromObjectsList(objectId);
		}
	}
	
	private void removeLinksToDeletedAirplanes() {
		//release gate and patio slots still held by deleted airplanes
		for (int i = 0; i < lockedAirplaneIdsOnGates.length; i++) {
			if (lockedAirplaneIdsOnGates[i] > 0) {
				// Each release goes through this terminal's own release method. It clears both the
				// id and the cached object, and flags the airplane for a new parked position.
				final AirportObjectAirplane lockedAirplaneOnGate = getLockedAirplaneOnGateIndex(i);
				if (lockedAirplaneOnGate.deleted) {
					releaseLockedGateForAirplane(lockedAirplaneOnGate);
				}
			}
		}
		
		for (int i = 0; i < lockedAirplaneIdsOnPatioSlots.length; i++) {
			if (lockedAirplaneIdsOnPatioSlots[i] > 0) {
				final AirportObjectAirplane lockedAirplaneOnPation = getLockedAirplaneOnPatioIndex(i);
				if (lockedAirplaneOnPation.deleted) {
					releaseLockedPatioSlotForAirplane(lockedAirplaneOnPation);
				}
			}
		}
	}
	
	private void updateFuelHosesIfNeeded() {
		// Extends the hose while an airplane is parked at the gate and its fuel progress is below
		// 1, and retracts it otherwise. Both happen at one unit per second of real time.
		for (int gateIndex = 0; gateIndex <= 1; gateIndex++) {
			boolean shouldBeConnected = false;
			AirportObjectAirplane lockedAirplane = getLockedAirplaneOnGateIndex(gateIndex);
			if (lockedAirplane != null) {
				if (lockedAirplane.isAtDestinationGate() && lockedAirplane.getProgressFactorGroundFuelLevel() < 1) {
					shouldBeConnected = true;
				}
			}
			
			// Worked example: 250 ms since the last update moves the factor by 0.25, so a full
			// extension takes one second. On the very first call the delta is measured from zero
			// milliseconds, so the clamp snaps the factor straight to 0 or 1.
			long deltaMs = System.currentTimeMillis() - lastUpdatedHoseLengthMs;
			float deltaLength = deltaMs / 1000f;
			if (shouldBeConnected) {
				fuelHoseLengthFactor[gateIndex] += deltaLength; 
			}
			if (!shouldBeConnected) {
				fuelHoseLengthFactor[gateIndex] -= deltaLength;
			}
			fuelHoseLengthFactor[gateIndex] = MathUtils.clamp(fuelHoseLengthFactor[gateIndex], 0, 1);
		}
		// Stamped once after both gates have been updated, so both used the same delta.
		lastUpdatedHoseLengthMs = System.currentTimeMillis();
	}
	
	private void createOrDeleteBusIfNeeded() {
		// Runs every two seconds of match ticks. A bus is wanted when any built gate has no
		// finger, which means its module level is exactly 1. For example, module levels 1 and 2
		// give gate 0 a bus and gate 1 a finger, so the bus exists.
		final int ticksBetweenCheck = AirportUtil.convertSecondsToTicks(2);
		if (lastCheckCreateBusTick + ticksBetweenCheck < currentMatch.currentTimeTicks) {
			lastCheckCreateBusTick = currentMatch.currentTimeTicks;
			
			boolean busShouldExist = false;
			for (int gateIndex = 0; gateIndex <= 1; gateIndex++) {
				if (isGateExists(gateIndex) && !isFingerExists(gateIndex)) {
					busShouldExist = true;
				}
			}
			
			if (busShouldExist && busCache == null) {
				// The new bus is tied to this terminal through its objectId and added to the
				// match. It is removed again once every built gate has a finger or no gate is
				// built.
				AirportObjectGateBus newBus = new AirportObjectGateBus(currentMatch.getFreeObjectId(), objectId);
				busCache = newBus;
				currentMatch.addWorldObject(busCache);
			} else if (!busShouldExist && busCache != null) {
				currentMatch.removeWorldObject(busCache);
				busCache = null;
			}
		}
	}
	
	private void createMechanicIfNeeded() {
		// Every two seconds of ticks, the terminal wants one mechanic, or two once the main module
		// level is 2 or more. At most one mechanic is created per check, so going from none to two
		// takes two checks. Mechanics are never removed here.
		final int ticksBetweenCheck = AirportUtil.convertSecondsToTicks(2);
		if (lastCheckCreateMechanicTick + ticksBetweenCheck < currentMatch.currentTimeTicks) {
			lastCheckCreateMechanicTick = currentMatch.currentTimeTicks;
			
			int neededMechanics = 1;
			if (getMainBuildingModuleLevel() >= 2) {
				neededMechanics++;
			}
			int currentCountOfMechanics = mechanicsCache.size();
			
			if (currentCountOfMechanics < neededMechanics) {
				AirportObjectMechanic newMechanic = new AirportObjectMechanic(currentMatch.getFreeObjectId(), objectId);
				mechanicsCache.add(newMechanic);
				currentMatch.addWorldObject(newMechanic);
			}
		}
	}
	
	private void updateArrivedAndExitedAirplanes() {
		// Worked trace for one gate. At tick 100 a locked airplane reports isAtDestinationGate
		// while the previous value is null, so 100 becomes the arrival tick and the airplane is
		// remembered. Later its lock is released and the id drops to 0; the remembered airplane is
		// still non-null, so that tick becomes the exit tick. The remembered value then resets to
		// null.
		for (int i = 0; i < 2; i++) {
			if (lockedAirplaneIdsOnGates[i] <= 0) {
				if (lastUpdateAirplaneAtGate[i] != null) {
					lastAirplaneExitedGateTick[i] = currentMatch.currentTimeTicks;
				}
			}
			if (lockedAirplaneIdsOnGates[i] > 0 && lastUpdateAirplaneAtGate[i] == null) {
				if (getLockedAirplaneOnGateIndex(i).isAtDestinationGate()) {
					lastAirplaneArrivedAtGateTick[i] = currentMatch.currentTimeTicks;	
				}
			}
			// Only an airplane that has already arrived is remembered. An airplane that is locked
			// but still taxiing therefore records its arrival on the tick it reaches the gate, not
			// when it is assigned.
			lastUpdateAirplaneAtGate[i] = null;
			if (lockedAirplaneIdsOnGates[i] > 0 && getLockedAirplaneOnGateIndex(i).isAtDestinationGate()) {
				lastUpdateAirplaneAtGate[i] = getLockedAirplaneOnGateIndex(i);
			}
		}
	}

	public AirportObjectAirplane getAirplaneStandingOnGateIndex(int gateIndex) {
		// Gate coordinates are truncated to ints for the match's position query. The next check
		// still measures against the truncated point.
		final int gatePosX = (int) getGatePositionByIndex(gateIndex, true);
		final int gatePosY = (int) getGatePositionByIndex(gateIndex, false);
		
		AirportObjectAirplane standingAirplane = airportGame.currentMatch.getAirplaneByPosition(gatePosX, gatePosY, AirportAirplaneTouchDistance.FAR, null);
		
		if (standingAirplane == null) {
			standingAirplane = null;
		} else {
			// Keeps only an airplane whose center lies within Manhattan distance 10 of the gate
			// point. For example, offsets of 3 and 5 give 8 and pass, while offsets of 6 and 5
			// give 11 and fail.
			final float distance = AirportUtil.calculateManhattanDistance(standingAirplane.animWorldPosCenterX, standingAirplane.animWorldPosCenterY, gatePosX, gatePosY);
			if (distance >= 10f) {
				standingAirplane = null;
			}
		}
		
		return standingAirplane;
	}
	
	public int setLockedAirplaneToAnyPatioSlotIfAvailable(AirportObjectAirplane refAirplane, int preferredSlotIndex) {
		// Returns the slot now held by the airplane, or -1 when it is null or all four slots are
		// taken. An airplane already on a slot keeps that slot, even if it is not the preferred
		// one.
		int alreadyLockedIndex = -1;
		
		if (refAirplane == null) {
			Gdx.app.log(getClass().getName(), "setLockedAirplaneToAnyPatioSlotIfAvailable: null airplane");
			alreadyLockedIndex = -1;
		} else {
			alreadyLockedIndex = getPatioSlotIndexForLockedAirplane(refAirplane);
			if (alreadyLockedIndex >= 0) {
				return alreadyLockedIndex;
			} else {
				//the first pass tries the preferred slot only, the second pass any free slot
				for (int firstTryIsPreferredOnly = 0; firstTryIsPreferredOnly < 2; firstTryIsPreferredOnly++) {
					for (int i = 0; i < lockedAirplaneIdsOnPatioSlots.length; i++) {
						if (firstTryIsPreferredOnly != 0 || i == preferredSlotIndex) {
							AirportObjectAirplane prevAirplane = getLockedAirplaneOnPatioIndex(i);
							if (prevAirplane == null) {
								// The airplane's other locks (patio, gate and airstrip queue) are
								// dropped through the match before the new slot is written, so it
								// holds only this slot afterwards. The cache entry is left
								// untouched and is refreshed by getLockedAirplaneOnPatioIndex,
								// because its id no longer matches.
								currentMatch.releaseLockedPatioSlotForAirplane(refAirplane);
								currentMatch.releaseLockedGateForAirplane(refAirplane);
								currentMatch.releaseLockedAirstripQueueForAirplane(refAirplane);
								
								lockedAirplaneIdsOnPatioSlots[i] = refAirplane.objectId;
								refAirplane.isPendingUpdateDestParkedAnimPosition = true;
								// The slot actually given is stored as the airplane's preference,
								// so a later call with that preference gets it back on the first
								// pass.
								refAirplane.groundPatioPreferredSlot = i;
								return i;
							}
						}	
					}
				}
			}
		}
		
		return -1; 
	}
	
	public void releaseLockedPatioSlotForAirplane(AirportObjectAirplane refAirplane) {
		// Does nothing for a null airplane or one holding no slot here. Otherwise the slot's id
		// and cache are cleared and the airplane is told to recompute where it parks.
		if (refAirplane != null) {
			int lockedPatioSlotIndex = getPatioSlotIndexForLockedAirplane(refAirplane);
			if (lockedPatioSlotIndex >= 0) {
				lockedAirplaneIdsOnPatioSlots[lockedPatioSlotIndex] = 0;
				lockedAirplaneOnPatioSlotsCache[lockedPatioSlotIndex] = null;
				refAirplane.isPendingUpdateDestParkedAnimPosition = true;
			}
		}
	}
	
	public void releaseLockedGateForAirplane(AirportObjectAirplane refAirplane) {
		// Gate counterpart of releaseLockedPatioSlotForAirplane, with the same no-op cases.
		if (refAirplane != null) {
			int lockedGateIndex = getGateIndexForLockedAirplane(refAirplane);
			if (lockedGateIndex >= 0) {
				lockedAirplaneIdsOnGates[lockedGateIndex] = 0;
				lockedAirplaneOnGatesCache[lockedGateIndex] = null;
				refAirplane.isPendingUpdateDestParkedAnimPosition = true;
			}
		}
	}

	public void setLockedAirplaneOnGateIndex(int gateIndex, AirportObjectAirplane refAirplane) {
		if (refAirplane == null) {
			Gdx.app.log(getClass().getName(), "setLockedAirplaneOnGateIndex: null airplane");
		} else if (gateIndex >= 0 && gateIndex < lockedAirplaneIdsOnGates.length) {
			// The current occupant is resolved before any release, because releasing it clears the
			// id that identifies it.
			AirportObjectAirplane prevAirplane = getLockedAirplaneOnGateIndex(gateIndex);
			
			// The releases run in this order. First the incoming airplane's old gate goes, which
			// may be the other gate of this terminal. Then the displaced occupant's gate is
			// released, and finally the incoming airplane's patio slot. Only then is the gate
			// written, so no airplane ends up on two places.
			currentMatch.releaseLockedGateForAirplane(refAirplane);
			currentMatch.releaseLockedGateForAirplane(prevAirplane);
			currentMatch.releaseLockedPatioSlotForAirplane(refAirplane);
			
			lockedAirplaneIdsOnGates[gateIndex] = refAirplane.objectId;
			// Both the new and the displaced airplane get the flag, so each recomputes its parking
			// destination.
			refAirplane.isPendingUpdateDestParkedAnimPosition = true;
			if (prevAirplane != null) {
				prevAirplane.isPendingUpdateDestParkedAnimPosition = true;
			}
		} else {
			Gdx.app.log(getClass().getName(), "setLockedAirplaneOnGateIndex: ERROR invalid gate index: " + gateIndex);
		}
	}
	
	public int getGateIndexForLockedAirplane(AirportObjectAirplane refAirplane) {
		// Linear scan over both gates. It returns -1 for a null airplane or one not locked here.
		if (refAirplane != null) {
			for (int i = 0; i < lockedAirplaneIdsOnGates.length; i++) {
				if (lockedAirplaneIdsOnGates[i] == refAirplane.objectId) {
					return i;
				}
			}
			return -1;
		} else {
			return -1;
		}
	}
	
	public int getPatioSlotIndexForLockedAirplane(AirportObjectAirplane refAirplane) {
		// Linear scan over the four patio slots, with the same -1 cases as the gate lookup.
		if (refAirplane != null) {
			for (int i = 0; i < lockedAirplaneIdsOnPatioSlots.length; i++) {
				if (lockedAirplaneIdsOnPatioSlots[i] == refAirplane.objectId) {
					return i;
				}
			}
			return -1;
		} else {
			return -1;
		}
	}
	
	@Override
	protected void drawObjectInner(SpriteBatch batch, AirportZOrderType layerToDrawZOrder) {
		// While the building animation draws, it replaces the normal drawing entirely.
		if (!drawBuildingAnimationIfApplicable(batch, layerToDrawZOrder)) {
			initializeTexturesCacheIfNeeded();
			// Textures are resolved lazily on the draw path, so they are ready before any of the
			// floor or ceiling draws below use them.
			updateTerminalTextureIfNeeded();
			
			if (layerToDrawZOrder == AirportZOrderType.Z3_BUILDING_FLOOR) {
				// Gate pieces are drawn for built gates only, in this order. The base floor is
				// drawn after them, so in batch order it lands on top of them.
				for (int gateIndex = 0; gateIndex < 2; gateIndex++) {
					if (isGateExists(gateIndex)) {
						drawGateMarkings(batch, gateIndex);
						drawFuelHoleAndHose(batch, gateIndex);
						drawGateFingerConnectorIfExists(batch, gateIndex);
						drawGateFixedFingerIfExists(batch, gateIndex);
					}
				}
				drawTerminalBaseFloor(batch);
	        } else if (layerToDrawZOrder == AirportZOrderType.Z6_BUILDING_CEILING) {
	        	drawTerminalBaseRoof(batch);
	        	drawTerminalName(batch);
	        	drawTerminalMechanicSign(batch);
	        }
		}
	}

	private void initializeTexturesCacheIfNeeded() {
		// All five gate regions are set together, so testing one of them is enough to know the
		// rest are set.
		if (gateGroundMarkingsTex == null) {
			gateGroundMarkingsTex = airportGame.texManager.matchWorldNewBuildingTerminalGateGroundMarkings;
			gateFixedFingerTex = airportGame.texManager.matchWorldNewBuildingTerminalFixedFinger;
			gateFingerConnectorTex = airportGame.texManager.matchWorldNewBuildingTerminalFingerConnector;
			
			gateFuelHoleClosedTex = airportGame.texManager.matchWorldNewBuildingTerminalFuelHoleClosed;
			gateFuelHoleOpenTex = airportGame.texManager.matchWorldNewBuildingTerminalFuelHoleOpen;
		}
	}

	private void updateTerminalTextureIfNeeded() {
		// Re-picks the base and roof regions at most every two seconds. The basic and modern
		// regions are chosen by main module level below 2 or at least 2, and both layers share one
		// region.
		if (lastBuildingTextureUpdateMs + 2000 <= System.currentTimeMillis()) {
			lastBuildingTextureUpdateMs = System.currentTimeMillis();
			
			buildingTerminalBase = airportGame.texManager.matchWorldNewBuildingTerminalBasic;
			buildingTerminalRoof = airportGame.texManager.matchWorldNewBuildingTerminalBasic;
			
			if (getMainBuildingModuleLevel() >= 2) {
				buildingTerminalBase = airportGame.texManager.matchWorldNewBuildingTerminalModern;
				buildingTerminalRoof = airportGame.texManager.matchWorldNewBuildingTerminalModern;
			}
		}
	}
	
	private void drawTerminalBaseRoof(SpriteBatch batch) {
		// Drawn as a square of the larger side, centered on the building and turned about its own
		// center by the rotation minus 90 degrees. For example, a 200 by 160 building gives a 200
		// square whose corner sits 100 left of and 100 below the center.
		int drawSize = Math.max(worldWidth, worldHeight);
		
		batch.draw(buildingTerminalRoof, 
        		animWorldPosCenterX - drawSize / 2f, 
        		animWorldPosCenterY - drawSize / 2f, 
        		drawSize / 2f, drawSize / 2f, 
        		drawSize, drawSize, 
        		1, 1, 
        		rotation.angleDegrees - 90,
        		false);
	}

	private void drawTerminalBaseFloor(SpriteBatch batch) {
		// Same square placement as the roof, for the floor layer.
		int drawSize = Math.max(worldWidth, worldHeight);
		
		batch.draw(buildingTerminalBase, 
        		animWorldPosCenterX - drawSize / 2f, 
        		animWorldPosCenterY - drawSize / 2f, 
        		drawSize / 2f, drawSize / 2f, 
        		drawSize, drawSize, 
        		1, 1, 
        		rotation.angleDegrees - 90,
        		false);
	}
	
	private void drawFuelHoleAndHose(SpriteBatch batch, int gateIndex) {
		if (isGateExists(gateIndex)) {
			final boolean isLeftGate;
			if (gateIndex == 0) {
				isLeftGate = true;
			} else {
				isLeftGate = false;
			}
			
			final int terminalImageWidth = worldWidth;
			final int terminalImageHeight = worldHeight;
			// The hole is 6% of the larger side, centered on a point along the gate edge. The gate
			// edge is the top for rotation 0, the right for 90, the bottom for 180 and the left
			// for 270.
			final float fuelHoleImageSize = Math.max(worldWidth, worldHeight) * 0.06f;
			
			float posX = 0;
			float posY = 0;
			
			switch (rotation) {
				case ROTATION_0: {
					if (isLeftGate) {
						// Example for rotation 0, center (500,500), size 200 by 200, left gate:
						// the hole size is 12, posX = 500 - 100 + 60 - 6 = 454, and posY = 500 -
						// 100 + 200 - 6 = 594. That puts the hole's lower-left corner 6 units
						// before the point at 30% width on the top edge.
						posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.30f - fuelHoleImageSize / 2f;	
					} else {
						posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.70f - fuelHoleImageSize / 2f;
					}
					posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 1.0f - fuelHoleImageSize / 2f;
					break;
				}
				case ROTATION_90: {
					posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 1.0f - fuelHoleImageSize / 2f;
					if (isLeftGate) {
						posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.70f - fuelHoleImageSize / 2f;
					} else {
						posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.30f - fuelHoleImageSize / 2f;
					}
					break;
				}
				case ROTATION_180: {
					if (isLeftGate) {
						posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.70f - fuelHoleImageSize / 2f;	
					} else {
						posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.30f - fuelHoleImageSize / 2f;
					}
					posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.0f - fuelHoleImageSize / 2f;
					break;
				}
				case ROTATION_270: {
					posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.0f - fuelHoleImageSize / 2f;
					if (isLeftGate) {
						posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.30f - fuelHoleImageSize / 2f;
					} else {
						posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.70f - fuelHoleImageSize / 2f;
					}
					break;
				}
				default: {
					break;
				}
			}
			
			
			float scaleXToFlip = 1;
			int degreesToAddNoIdeaWhy = 0;
			// The right gate's pieces are mirrored with a negative X scale and turned an extra 180
			// degrees. The same pair appears in every gate-piece draw here.
			if (!isLeftGate) {
				degreesToAddNoIdeaWhy = 180; //no idea why x)
				scaleXToFlip *= -1;
			}
			
			TextureAtlas.AtlasRegion fuelHole = gateFuelHoleClosedTex; 
			// The open texture shows as soon as the hose has started to extend, and stays until it
			// is fully back at 0.
			if (fuelHoseLengthFactor[gateIndex] > 0) {
				fuelHole = gateFuelHoleOpenTex;
			}
			
			batch.draw(fuelHole,
        			posX, posY,
        			fuelHoleImageSize / 2f, fuelHoleImageSize / 2f,
        			fuelHoleImageSize, fuelHoleImageSize,
        			scaleXToFlip, 1,
        			rotation.angleDegrees - 90 + degreesToAddNoIdeaWhy, false);
			
			
			if (fuelHoseLengthFactor[gateIndex] > 0) {
				float hoseStartX = posX + fuelHoleImageSize / 2f;
				float hoseStartY = posY + fuelHoleImageSize / 2f;
				
				float airplaneX = getGatePositionByIndex(gateIndex, true);
				float airplaneY = getGatePositionByIndex(gateIndex, false);
				// The hose end is interpolated from the hole center toward the gate point by the
				// extension factor. For example, at 0.5 it ends halfway to where the airplane
				// stands.
				float hoseEndX = (airplaneX - hoseStartX) * fuelHoseLengthFactor[gateIndex] + hoseStartX;
				float hoseEndY = (airplaneY - hoseStartY) * fuelHoseLengthFactor[gateIndex] + hoseStartY;
				
				// The sprite batch is ended before the shape renderer begins, because the two
				// cannot draw at the same time. It is restarted afterwards because the caller
				// keeps drawing with the batch. The projection is copied so the line uses the same
				// world coordinates.
				batch.end();
				shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
				shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
				shapeRenderer.setColor(0, 0, 0, 1);
				shapeRenderer.rectLine(hoseStartX, hoseStartY, hoseEndX, hoseEndY, 5);
				shapeRenderer.end();
				batch.begin();
				
			}
		}
	}

	private void drawGateFingerConnectorIfExists(SpriteBatch batch, int gateIndex) {
		if (isGateExists(gateIndex)) {
			if (isFingerExists(gateIndex)) {
				
				final float destAnimationFactor = getGateFingerConnectorAnimationFactor(gateIndex);
				
				// Moves the drawn state toward the target by 0.03 per draw call, clamped so it
				// never overshoots. For example, 0.50 with target 1 becomes 0.53, while 0.50 with
				// target 0.51 becomes 0.51. A full sweep takes about 34 draw calls, so its speed
				// follows the frame rate.
				if (destAnimationFactor > currentFingerAnimationFactor[gateIndex]) {
					currentFingerAnimationFactor[gateIndex] = MathUtils.clamp(currentFingerAnimationFactor[gateIndex] + 0.03f, 0, destAnimationFactor);
				}
				if (destAnimationFactor < currentFingerAnimationFactor[gateIndex]) {
					currentFingerAnimationFactor[gateIndex] = MathUtils.clamp(currentFingerAnimationFactor[gateIndex] - 0.03f, destAnimationFactor, 1);
				}
				final float animationFactor = MathUtils.clamp(currentFingerAnimationFactor[gateIndex], 0, 1);
				
				final boolean isLeftGate;
				if (gateIndex == 0) {
					isLeftGate = true;
				} else {
					isLeftGate = false;
				}
				
				final int terminalImageWidth = worldWidth;
				final int terminalImageHeight = worldHeight;
				final float fingerConnectorImageSize = Math.max(worldWidth, worldHeight) * 0.10f;
				
				// The connector is 10% of the larger side. It slides toward the building's middle
				// by up to 30% of its own size, and its Y scale grows from 0.2 retracted to 1.19
				// fully out. For example, a size of 20 gives at most 6 units of slide.
				final float animDisplacement = animationFactor * fingerConnectorImageSize * 0.3f;
				final float animSize = 0.2f + 0.99f * animationFactor;
				
				float posX = 0;
				float posY = 0;
				
				switch (rotation) {
					case ROTATION_0: {
						if (isLeftGate) {
							posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.11f - fingerConnectorImageSize / 2f + animDisplacement;	
						} else {
							posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.89f - fingerConnectorImageSize / 2f - animDisplacement;
						}
						posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.92f - fingerConnectorImageSize / 2f;
						break;
					}
					case ROTATION_90: {
						posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.92f - fingerConnectorImageSize / 2f;
						if (isLeftGate) {
							posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.89f - fingerConnectorImageSize / 2f - animDisplacement;
						} else {
							posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.11f - fingerConnectorImageSize / 2f + animDisplacement;
						}
						break;
					}
					case ROTATION_180: {
						if (isLeftGate) {
							posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.89f - fingerConnectorImageSize / 2f - animDisplacement;	
						} else {
							posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.11f - fingerConnectorImageSize / 2f + animDisplacement;
						}
						posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.08f - fingerConnectorImageSize / 2f;
						break;
					}
					case ROTATION_270: {
						posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.08f - fingerConnectorImageSize / 2f;
						if (isLeftGate) {
							posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.11f - fingerConnectorImageSize / 2f + animDisplacement;
						} else {
							posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.89f - fingerConnectorImageSize / 2f - animDisplacement;
						}
						break;
					}
					default: {
						break;
					}
				}
				
				float scaleXToFlip = 1;
				int degreesToAddNoIdeaWhy = 0;
				if (!isLeftGate) {
					degreesToAddNoIdeaWhy = 180; //no idea why x)
					scaleXToFlip *= -1;
				}
	        	
	        	// The same smoothed state is what hasAttachedFingerOrBus tests. Boarding through a
	        	// finger therefore waits on these draw calls.
	        	batch.draw(gateFingerConnectorTex, 
	            		posX, 
	            		posY, 
	            		fingerConnectorImageSize / 2f,
	            		fingerConnectorImageSize / 2f,
	            		fingerConnectorImageSize, 
	            		fingerConnectorImageSize, 
	            		scaleXToFlip, 
	            		1 * animSize, 
	            		rotation.angleDegrees - 90 + degreesToAddNoIdeaWhy,
	            		false);
			}
		}
	}
	
	private float getGateFingerConnectorAnimationFactor(int gateIndex) {
		// Target extension for the connector. While an arrived airplane is still boarding, it
		// ramps from 0 to 1 over the ramp length counted from the arrival tick. Otherwise it ramps
		// from 1 to 0 counted from the exit tick. For example, a quarter of the way through the
		// ramp gives 0.25 extending or 0.75 retracting.
		float factor = 1;
		
		AirportObjectAirplane lockedAirplane = getLockedAirplaneOnGateIndex(gateIndex);
		if (lockedAirplane != null && lockedAirplane.isAtDestinationGate() && lockedAirplane.getProgressFactorGroundEmbark() < 1) {
			// A tick difference of zero or less, such as a restored tick ahead of the current one,
			// pins the value to its starting end.
			int ticksSinceLock = currentMatch.currentTimeTicks - lastAirplaneArrivedAtGateTick[gateIndex];
		
			if (ticksSinceLock >= FINGER_CONNECTOR_ANIMATION_TICKS) {
				factor = 1;
			} else {
				if (ticksSinceLock <= 0) {
					factor = 0;
				} else {
					factor = 1f * ticksSinceLock / FINGER_CONNECTOR_ANIMATION_TICKS;	
				}
			}
		} else {
			// When boarding reaches 1 while the airplane is still at the gate, this branch
			// measures from the older exit tick. That usually gives 0 at once, and the smoothing
			// in the draw step turns it into a gradual retract.
			int ticksSinceLock = currentMatch.currentTimeTicks - lastAirplaneExitedGateTick[gateIndex];
			
			if (ticksSinceLock >= FINGER_CONNECTOR_ANIMATION_TICKS) {
				factor = 0;
			} else {
				if (ticksSinceLock <= 0) {
					factor = 1;
				} else {
					factor = 1 - ticksSinceLock * 1f / FINGER_CONNECTOR_ANIMATION_TICKS;	
				}
			}
		}
		
		return factor;
	}
	
	private void drawGateFixedFingerIfExists(SpriteBatch batch, int gateIndex) {
		if (isGateExists(gateIndex)) {
			if (isFingerExists(gateIndex)) {
				final boolean isLeftGate;
				if (gateIndex == 0) {
					isLeftGate = true;
				} else {
					isLeftGate = false;
				}
				
				final int terminalImageWidth = worldWidth;
				final int terminalImageHeight = worldHeight;
				// The fixed finger is 16% of the larger side, at 11% or 89% along the gate edge
				// and 82% of the way toward it. It has no animation, unlike the connector.
				final float fixedFingerImageSize = Math.max(worldWidth, worldHeight) * 0.16f;
				
				float posX = 0;
				float posY = 0;
				
				switch (rotation) {
					case ROTATION_0: {
						if (isLeftGate) {
							posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.11f - fixedFingerImageSize / 2f;	
						} else {
							posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.89f - fixedFingerImageSize / 2f;
						}
						posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.82f - fixedFingerImageSize / 2f;
						break;
					}
					case ROTATION_90: {
						posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.82f - fixedFingerImageSize / 2f;
						if (isLeftGate) {
							posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.89f - fixedFingerImageSize / 2f;
						} else {
							posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.11f - fixedFingerImageSize / 2f;
						}
						break;
					}
					case ROTATION_180: {
						if (isLeftGate) {
							posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.89f - fixedFingerImageSize / 2f;	
						} else {
							posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.11f - fixedFingerImageSize / 2f;
						}
						posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.18f - fixedFingerImageSize / 2f;
						break;
					}
					case ROTATION_270: {
						posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.18f - fixedFingerImageSize / 2f;
						if (isLeftGate) {
							posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.11f - fixedFingerImageSize / 2f;
						} else {
							posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.89f - fixedFingerImageSize / 2f;
						}
						break;
					}
					default: {
						break;
					}
				}
				
				float scaleXToFlip = 1;
				int degreesToAddNoIdeaWhy = 0;
				if (!isLeftGate) {
					degreesToAddNoIdeaWhy = 180; //no idea why x)
					scaleXToFlip *= -1;
				}
	        	
	        	batch.draw(gateFixedFingerTex, 
	            		posX, 
	            		posY, 
	            		fixedFingerImageSize / 2f,
	            		fixedFingerImageSize / 2f,
	            		fixedFingerImageSize, 
	            		fixedFingerImageSize, 
	            		scaleXToFlip, 
	            		1, 
	            		rotation.angleDegrees - 90 + degreesToAddNoIdeaWhy,
	            		false);
			}
		}
	}

	public boolean isGateExists(int gateIndex) {
		//gate 0 uses module 1, gate 1 uses module 2
		final int moduleIndex;
		if (gateIndex == 0) { 
			moduleIndex = 1;
		} else {
			moduleIndex = 2;
		}
		// Module level 1 builds the gate, which is served by bus. Level 2 or more adds a finger,
		// as checked by isFingerExists.
		return currentModuleLevels.moduleLevel[moduleIndex] >= 1;
	}

	public boolean isFingerExists(int gateIndex) {
		final int moduleIndex;
		if (gateIndex == 0) { 
			moduleIndex = 1;
		} else {
			moduleIndex = 2;
		}
		return currentModuleLevels.moduleLevel[moduleIndex] >= 2;
	}

	private void drawGateMarkings(SpriteBatch batch, int gateIndex) {
		final boolean isLeftGate;
		if (gateIndex == 0) {
			isLeftGate = true;
		} else {
			isLeftGate = false;
		}
		
		final int terminalImageWidth = worldWidth;
		final int terminalImageHeight = worldHeight;
		// The markings are 17% of the larger side, at 13% or 87% along the gate edge and 85%
		// toward it, with the same right-gate mirroring.
		final float gateMarkingsImageSize = Math.max(worldWidth, worldHeight) * 0.17f;
		
		float posX = 0;
		float posY = 0;
		
		switch (rotation) {
			case ROTATION_0: {
				if (isLeftGate) {
					posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.13f - gateMarkingsImageSize / 2f;	
				} else {
					posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.87f - gateMarkingsImageSize / 2f;
				}
				posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.85f - gateMarkingsImageSize / 2f;
				break;
			}
			case ROTATION_90: {
				posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.85f - gateMarkingsImageSize / 2f;
				if (isLeftGate) {
					posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.87f - gateMarkingsImageSize / 2f;
				} else {
					posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.13f - gateMarkingsImageSize / 2f;
				}
				break;
			}
			case ROTATION_180: {
				if (isLeftGate) {
					posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.87f - gateMarkingsImageSize / 2f;	
				} else {
					posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.13f - gateMarkingsImageSize / 2f;
				}
				posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.15f - gateMarkingsImageSize / 2f;
				break;
			}
			case ROTATION_270: {
				posX = animWorldPosCenterX - terminalImageWidth / 2f + terminalImageWidth * 0.15f - gateMarkingsImageSize / 2f;
				if (isLeftGate) {
					posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.13f - gateMarkingsImageSize / 2f;
				} else {
					posY = animWorldPosCenterY - terminalImageHeight / 2f + terminalImageHeight * 0.87f - gateMarkingsImageSize / 2f;
				}
				break;
			}
			default: {
				break;
			}
		}
		
		
		float scaleXToFlip = 1;
		int degreesToAddNoIdeaWhy = 0;
		if (!isLeftGate) {
			degreesToAddNoIdeaWhy = 180; //no idea why x)
			scaleXToFlip *= -1;
		}
    	
    	batch.draw(gateGroundMarkingsTex, 
        		posX, 
        		posY, 
        		gateMarkingsImageSize / 2f,
        		gateMarkingsImageSize / 2f,
        		gateMarkingsImageSize, 
        		gateMarkingsImageSize, 
        		scaleXToFlip, 
        		1, 
        		rotation.angleDegrees - 90 + degreesToAddNoIdeaWhy,
        		false);
	}
	
	private void drawTerminalMechanicSign(SpriteBatch batch) {
		// Uses the idle point without the mechanic offset. For rotation 0 that is the horizontal
		// center at 80% of the height. The 28 by 28 sign is centered there and rotated about its
		// middle.
		final float drawPosX = getMechanicIdlePos(true, false);
		final float drawPosY = getMechanicIdlePos(false, false);
		batch.draw(airportGame.texManager.matchWorldNewTerminalMechanicSign,
				drawPosX - 14, drawPosY - 14,
				14, 14,
				28, 28,
				1, 1,
				rotation.angleDegrees - 90,
				false
			);
	}

	private void drawTerminalName(SpriteBatch batch) {
		// Offsets by half the font's x-height on both axes instead of by a measured text width.
		final float drawPosX = animWorldPosCenterX - fontTerminalName.getXHeight() / 2f;
		final float drawPosY = animWorldPosCenterY + fontTerminalName.getXHeight() / 2f;
		fontTerminalName.setColor(0.1f, 0.1f, 0.1f, 1f);
		fontTerminalName.draw(batch, terminalCodeString, drawPosX, drawPosY);
		// The color is reset to white because the font comes from the texture manager, and later
		// draws with it would otherwise inherit the dark tint.
		fontTerminalName.setColor(1f, 1f, 1f, 1f);
	}
	
	public float getGateParkedAngleByIndex(int slotIndex) {
		// The angle depends only on the rotation, so both gates get the same heading. An unmatched
		// rotation leaves it at 0.
		float angle = 0;
		
		switch (rotation) {
			case ROTATION_0: {
				angle = 270;
				break;
			}
			case ROTATION_90: {
				angle = 180;
				break;
			}
			case ROTATION_180: {
				angle = 90;
				break;
			}
			case ROTATION_270: {
				angle = 0;
				break;
			}
		}
		
		return angle;
	}
	
	/**
	 * Example for rotation 0, with the left edge at 400, bottom at 400 and size 200: gate 0 is at
	 * x 440, gate 1 at x 560, and both at y 580, 90% of the way up toward the gate edge.
	 */
	public float getGatePositionByIndex(int slotIndex, boolean isX) {
		float position = 0;
		
		final float leftX = animWorldPosCenterX - worldWidth / 2f;
		final float bottomY = animWorldPosCenterY - worldHeight / 2f;
		
		switch (rotation) {
			case ROTATION_0: {
				if (isX) {
					position = slotIndex == 0 ? leftX + worldWidth * 0.2f : leftX + worldWidth * 0.8f;
				} else {
					position = bottomY + worldHeight * 0.9f;
				}
				break;
			}
			case ROTATION_90: {
				if (isX) {
					position = leftX + worldWidth * 0.9f;
				} else {
					// In rotation 90 gate 0 sits higher, at 80%, and gate 1 lower, at 20%.
					// getGateIndexByPosition inverts this order.
					position = slotIndex == 0 ? bottomY + worldHeight * 0.8f : bottomY + worldHeight * 0.2f;
				}
				break;
			}
			case ROTATION_180: {
				if (isX) {
					position = slotIndex == 0 ? leftX + worldWidth * 0.8f : leftX + worldWidth * 0.2f;
				} else {
					position = bottomY + worldHeight * 0.1f;
				}
				break;
			}
			case ROTATION_270: {
				if (isX) {
					position = leftX + worldWidth * 0.1f;
				} else {
					position = slotIndex == 0 ? bottomY + worldHeight * 0.2f : bottomY + worldHeight * 0.8f;
				}
				break;
			}
			default: {
				Gdx.app.log(getClass().getName(), "getGatePositionByIndex: unreachable code - rotacao invalida?");
				break;
			}
		}
		
		return position;
	}
	
	public int getGateIndexByPosition(float refWorldX, float refWorldY) {
		// Returns -1 for points outside the gate band. Points beyond the building's bounds still
		// map to a gate when they fall on the gate side.
		int gateIndex = -1;
		
		final float leftX = animWorldPosCenterX - worldWidth / 2f;
		final float bottomY = animWorldPosCenterY - worldHeight / 2f;
		
		// Normalizes the point to 0 to 1 inside the building's box. For example, (450,590) with
		// left edge 400, bottom 400 and size 200 gives 0.25 and 0.95.
		float posFactorInsideBuildingX = (refWorldX - leftX) / worldWidth; 
		float posFactorInsideBuildingY = (refWorldY - bottomY) / worldHeight; 
		
		switch (rotation) {
			case ROTATION_0: {
				if (posFactorInsideBuildingY < 0.60f) {
				} else {
					// For rotation 0 the point must be in the upper 40% of the building, then the
					// right half gives gate 1. The example point is therefore gate 0, matching
					// getGatePositionByIndex.
					gateIndex = posFactorInsideBuildingX >= 0.5f ? 1 : 0;
				}
				break;
			}
			case ROTATION_90: {
				if (posFactorInsideBuildingX < 0.60f) {
				} else {
					gateIndex = posFactorInsideBuildingY >= 0.5f ? 0 : 1;
				}
				break;
			}
			case ROTATION_180: {
				if (posFactorInsideBuildingY > 0.40f) {
				} else {
					gateIndex = posFactorInsideBuildingX <= 0.5f ? 1 : 0;
				}
				break;
			}
			case ROTATION_270: {
				if (posFactorInsideBuildingX > 0.40f) {
				} else {
					gateIndex = posFactorInsideBuildingY <= 0.5f ? 0 : 1;
				}
				break;
			}
			default: {
				Gdx.app.log(getClass().getName(), "getGateIndexByPosition: unreachable code - rotacao invalida?");
				break;
			}
		}
		
		return gateIndex;
	}

	public float getPatioSlotParkedAngleByIndex(int slotIndex) {
		float angle = 0;
		
		switch (rotation) {
			case ROTATION_0: {
				// Slots 0 and 1 and slots 2 and 3 are angled as two mirrored pairs, 70 degrees
				// apart for each rotation.
				angle = slotIndex < 2 ? 55 : 125;
				break;
			}
			case ROTATION_90: {
				angle = slotIndex < 2 ? 35 : 325; 
				break;
			}
			case ROTATION_180: {
				angle = slotIndex < 2 ? 305 : 235;
				break;
			}
			case ROTATION_270: {
				angle = slotIndex < 2 ? 145 : 215;
				break;
			}
		}
		
		return angle;
	}
	
	public float getPatioSlotPositionByIndex(int slotIndex, boolean isX) {
		float position = 0;
		
		final float leftX = animWorldPosCenterX - worldWidth / 2f;
		final float bottomY = animWorldPosCenterY - worldHeight / 2f;
		
		// The four slots are spread along the building's side at 11%, 26.5%, 73.5% and 89%. Any
		// other index leaves the ratio at 0, the building's corner.
		float positionRatio = 0;
		switch (slotIndex) {
			case 0: {
				positionRatio = 0.11f;
				break;
			}
			case 1: {
				positionRatio = 0.265f;
				break;
			}
			case 2: {
				positionRatio = 0.735f;
				break;
			}
			case 3: {
				positionRatio = 0.89f;
				break;
			}
		}
		
		switch (rotation) {
			case ROTATION_0: {
				if (isX) {
					position = leftX + worldWidth * positionRatio;
				} else {
					// For rotation 0 the slots sit at 16% depth, on the side opposite the gates at
					// 90%. For example, slot 1 with left edge 400, bottom 400 and size 200 is at
					// (453,432).
					position = bottomY + worldHeight * 0.16f;
				}
				break;
			}
			case ROTATION_90: {
				if (isX) {
					position = leftX + worldWidth * 0.16f;
				} else {
					position = bottomY + worldHeight * positionRatio;
				}
				break;
			}
			case ROTATION_180: {
				if (isX) {
					position = leftX + worldWidth * positionRatio;
				} else {
					position = bottomY + worldHeight * 0.84f;
				}
				break;
			}
			case ROTATION_270: {
				if (isX) {
					position = leftX + worldWidth * 0.84f;
				} else {
					position = bottomY + worldHeight * positionRatio;
				}
				break;
			}
			default: {
				Gdx.app.log(getClass().getName(), "getGatePositionByIndex: unreachable code - rotacao invalida?");
				break;
			}
		}
		
		return position;
	}
	
	public int getPatioSlotIndexByPosition(float refWorldX, float refWorldY) {
		int slotIndex = -1;
		
		final float leftX = animWorldPosCenterX - worldWidth / 2f;
		final float bottomY = animWorldPosCenterY - worldHeight / 2f;
		
		float posFactorInsideBuildingX = (refWorldX - leftX) / worldWidth; 
		float posFactorInsideBuildingY = (refWorldY - bottomY) / worldHeight; 
		
		switch (rotation) {
			case ROTATION_0: {
				if (posFactorInsideBuildingY > 0.40f) {
				} else {
					// Quarters 0.25, 0.50 and 0.75 split the patio band into slots. Each slot's
					// ratio lies inside its own quarter, so slot positions map back to their own
					// index. Unlike the gates, the order is not reversed between rotations.
					slotIndex = posFactorInsideBuildingX <= 0.25f ? 0 : (posFactorInsideBuildingX <= 0.50f ? 1 : (posFactorInsideBuildingX <= 0.75f ? 2 : 3));
				}
				break;
			}
			case ROTATION_90: {
				if (posFactorInsideBuildingX > 0.40f) {
				} else {
					slotIndex = posFactorInsideBuildingY <= 0.25f ? 0 : (posFactorInsideBuildingY <= 0.50f ? 1 : (posFactorInsideBuildingY <= 0.75f ? 2 : 3));
				}
				break;
			}
			case ROTATION_180: {
				if (posFactorInsideBuildingY < 0.60f) {
				} else {
					slotIndex = posFactorInsideBuildingX <= 0.25f ? 0 : (posFactorInsideBuildingX <= 0.50f ? 1 : (posFactorInsideBuildingX <= 0.75f ? 2 : 3));
				}
				break;
			}
			case ROTATION_270: {
				if (posFactorInsideBuildingX < 0.60f) {
				} else {
					slotIndex = posFactorInsideBuildingY <= 0.25f ? 0 : (posFactorInsideBuildingY <= 0.50f ? 1 : (posFactorInsideBuildingY <= 0.75f ? 2 : 3));
				}
				break;
			}
			default: {
				Gdx.app.log(getClass().getName(), "getPatioSlotIndexByPosition: unreachable code - rotacao invalida?");
				break;
			}
		}
		
		return slotIndex;
	}

	public boolean hasLockedAirplaneOnPatio(AirportObjectAirplane refAirplane) {
		// Checks membership by object id only. Whether the airplane is deleted is not considered.
		if (refAirplane != null) {
			for (int lockedAirplaneId : lockedAirplaneIdsOnPatioSlots) {
				if (lockedAirplaneId == refAirplane.objectId) {
					return true;
				}
			}
			
			return false;
		} else {
			return false;
		}
	}

	public boolean hasLockedAirplaneOnGate(AirportObjectAirplane refAirplane) {
		if (refAirplane != null) {
			for (int lockedAirplaneId : lockedAirplaneIdsOnGates) {
				if (lockedAirplaneId == refAirplane.objectId) {
					return true;
				}
			}
			
			return false;
		} else {
			return false;
		}
	}

	public boolean hasEmptyPatioSlot() {
		// A slot counts as empty only when its id is exactly 0.
		for (int i = 0; i < lockedAirplaneIdsOnPatioSlots.length; i++) {
			if (lockedAirplaneIdsOnPatioSlots[i] == 0) {
				return true;
			}
		}
		
		return false;
	}
	
	public boolean hasAttachedMechanicGuy(int gateIndex) {
		// True when any non-deleted, non-idle mechanic is within Manhattan distance 70 of the gate
		// point. For example, offsets of 40 and 20 give 60, which counts. An idle mechanic nearby
		// does not count.
		boolean attached = true;
		final float gateX = getGatePositionByIndex(gateIndex, true);
		final float gateY = getGatePositionByIndex(gateIndex, false);
		for (AirportObjectMechanic mechanic : mechanicsCache) {
			if (!mechanic.deleted && AirportUtil.calculateManhattanDistance(gateX, gateY, mechanic.animWorldPosCenterX, mechanic.animWorldPosCenterY) < 70) {
				if (!mechanic.isIdle()) {
					return attached;
				}
			}
		}
		attached = false;
		return attached;
	}

	public boolean hasAttachedFuelRefillHose(int gateIndex) {
		// While the hose is moving, between 0 and 1, both this check and isFuelRefillHoseClosed
		// return false.
		return fuelHoseLengthFactor[gateIndex] >= 1;
	}
	
	public boolean isFuelRefillHoseClosed(int gateIndex) {
		return fuelHoseLengthFactor[gateIndex] <= 0;
	}
	
	public boolean hasAttachedFingerOrBus(int gateIndex) {
		boolean attached = true;
		// False for a negative index or an unbuilt gate.
		if (gateIndex < 0 || !isGateExists(gateIndex)) {
			attached = false;
		} else {
			final boolean isFinger = isFingerExists(gateIndex);
			if (isFinger) {
				// A finger gate counts as attached once the drawn connector state reaches 0.95.
				// That state only advances when the floor layer is drawn.
				if (currentFingerAnimationFactor[gateIndex] >= 0.95f) {
					return attached;
				}
				attached = false;
			} else {
				final float gateX = getBusGatePos(gateIndex, true);
				final float gateY = getBusGatePos(gateIndex, false);
				AirportObjectGateBus gateBus = busCache;
				// A bus gate counts as attached when the shared bus exists, is not deleted, lies
				// within Manhattan distance 20 of the bus point for this gate, and reports that it
				// is waiting on a gate.
				if (gateBus == null || gateBus.deleted || AirportUtil.calculateManhattanDistance(gateX, gateY, gateBus.animWorldPosCenterX, gateBus.animWorldPosCenterY) >= 20) {
					attached = false;
				} else {
					if (gateBus.isWaitingOnGate()) {
						return attached;
					}
					attached = false;
				}
			}
		}
		
		return attached;
	}
	
	public float getMechanicIdlePos(boolean isX, boolean isMechanicDude) {
		// Starts at the building's left or bottom edge and adds a fraction of the size for the
		// chosen axis.
		float innerPos = animWorldPosCenterX - (worldWidth * 0.50f);
		if (!isX) {
			innerPos = animWorldPosCenterY - (worldHeight * 0.50f);
		}
		
		float extraFactor;
		// The mechanic's own point is pushed 30% of the size further toward the gate side, while
		// the sign uses the base point. For rotation 0, with bottom 400 and height 200, the sign
		// is at y 560 and the mechanic at y 620, beyond the top edge.
		if (rotation == AirportBuildingRotation.ROTATION_0 || rotation == AirportBuildingRotation.ROTATION_90) {
			extraFactor = 0.30f;
		} else {
			extraFactor = -0.30f;
		}
		
		if (!isMechanicDude) {
			extraFactor = 0;
		}
		
		switch (rotation) {
			case ROTATION_0: {
				if (isX) {
					innerPos += worldWidth * 0.50f;
				} else {
					innerPos += (0.80f + extraFactor) * worldHeight;
				}
				break;
			}
			case ROTATION_90: {
				if (isX) {
					innerPos += (0.80f + extraFactor) * worldWidth;
				} else {
					innerPos += worldHeight * 0.50f;
				}
				break;
			}
			case ROTATION_180: {
				if (isX) {
					innerPos += worldWidth * 0.50f;
				} else {
					innerPos += (0.20f + extraFactor) * worldHeight;
				}
				break;
			}
			case ROTATION_270: {
				if (isX) {
					innerPos += (0.20f + extraFactor) * worldWidth;
				} else {
					innerPos += worldHeight * 0.50f;
				}
				break;
			}
		}
		
		return innerPos;
	}
	
	public float getRandomMechanicGatePos(int gateIndex, boolean isX) {
		// MathUtils.random includes both ends, so each call adds a whole-number offset from -25 to
		// 25. Separate calls for X and Y draw separate offsets, so a pair can land anywhere in a
		// 51 by 51 square around the gate.
		final int delta = MathUtils.random(-25, 25);
		return getGatePositionByIndex(gateIndex, isX) + delta;
	}
	
	public float getBusGatePos(int gateIndex, boolean isX) {
		// Shifts the gate point 50 units along the gate edge, outward from the building's middle,
		// and 10 units back toward the building. For rotation 0, gate 0 at (440,580) gives a bus
		// point of (390,570).
		float offsetX = 0;
		float deltaYFromAirplane = 0;
		
		float mainAxisLargeShift = 50f;
		float otherAxisSmallShift = 10f;
		
		switch (rotation) {
			case ROTATION_0: {
				if (gateIndex == 0) {
					offsetX = - mainAxisLargeShift;
					deltaYFromAirplane = - otherAxisSmallShift;
				} else {
					offsetX = mainAxisLargeShift;
					deltaYFromAirplane = - otherAxisSmallShift;
				}
				break;
			}
			case ROTATION_90: {
				if (gateIndex == 0) {
					deltaYFromAirplane = mainAxisLargeShift;
					offsetX = - otherAxisSmallShift;
				} else {
					deltaYFromAirplane = - mainAxisLargeShift;
					offsetX = - otherAxisSmallShift;
				}
				break;	
			}
			case ROTATION_180: {
				if (gateIndex == 0) {
					offsetX = mainAxisLargeShift;
					deltaYFromAirplane = otherAxisSmallShift;
				} else {
					offsetX = - mainAxisLargeShift;
					deltaYFromAirplane = otherAxisSmallShift;
				}
				break;
			}
			case ROTATION_270: {
				if (gateIndex == 0) {
					deltaYFromAirplane = - mainAxisLargeShift;
					offsetX = otherAxisSmallShift;
				} else {
					deltaYFromAirplane = mainAxisLargeShift;
					offsetX = otherAxisSmallShift;
				}
				break;
			}
		}
		
		return getGatePositionByIndex(gateIndex, isX) + (isX ? offsetX : deltaYFromAirplane);
	}
	
	public float getBusIdlePos(boolean isX) {
		// The bus waits at the middle of the building at 10% depth for rotation 0, on the patio
		// side, opposite the gates.
		float innerPos = animWorldPosCenterX - (worldWidth * 0.50f);
		if (!isX) {
			innerPos = animWorldPosCenterY - (worldHeight * 0.50f);
		}
		
		switch (rotation) {
			case ROTATION_0: {
				if (isX) {
					innerPos += worldWidth * 0.50f;
				} else {
					innerPos += worldHeight * 0.10f;
				}
				break;
			}
			case ROTATION_90: {
				if (isX) {
					innerPos += worldWidth * 0.10f;
				} else {
					innerPos += worldHeight * 0.50f;
				}
				break;
			}
			case ROTATION_180: {
				if (isX) {
					innerPos += worldWidth * 0.50f;
				} else {
					innerPos += worldHeight * 0.90f;
				}
				break;
			}
			case ROTATION_270: {
				if (isX) {
					innerPos += worldWidth * 0.90f;
				} else {
					innerPos += worldHeight * 0.50f;
				}
				break;
			}
		}
		
		return innerPos;
	}

	public static AirportObjectBuildingTerminal buildTerminalFromRaw(int objectId, float objectPosX, float objectPosY, float objectAngle, AirportObjectBuildingBaseParamsRaw buildingBaseRawParams, AirportObjectBuildingExtraTerminalParamsRaw buildingTerminalRaw, int currentTimeTicks) {
		final AirportBuildingRotation rotationType = AirportBuildingRotation.fromName(buildingBaseRawParams.rotationTypeName);
		final AirportObjectBuildingTerminal newTerminal = new AirportObjectBuildingTerminal(objectId, 0, 0, rotationType, buildingTerminalRaw.rawTerminalCode, true);
		// Starting the bus check counter at the load tick delays the first bus decision by two
		// seconds of ticks. In that time the 500 ms bus lookup can link a bus already in the
		// objects list before a new one would be created.
		newTerminal.lastCheckCreateBusTick = currentTimeTicks;
		newTerminal.loadRawDataIntoBuilding(objectPosX, objectPosY, objectAngle, buildingBaseRawParams);
		
		// The raw arrays are copied element by element, each over its own length. A shorter raw
		// array leaves the later entries at their constructor values, while a longer one would
		// overrun the fixed 2- and 4-element arrays.
		for (int i = 0 ; i < buildingTerminalRaw.rawLastAirplaneArrivedAtGateTick.length; i++) {
			newTerminal.lastAirplaneArrivedAtGateTick[i] = buildingTerminalRaw.rawLastAirplaneArrivedAtGateTick[i];
		}
		for (int i = 0 ; i < buildingTerminalRaw.rawLastAirplaneExitedGateTick.length; i++) {
			newTerminal.lastAirplaneExitedGateTick[i] = buildingTerminalRaw.rawLastAirplaneExitedGateTick[i];
		}
		
		for (int i = 0 ; i < buildingTerminalRaw.rawLockedAirplaneOnGatesIds.length; i++) {
			newTerminal.lockedAirplaneIdsOnGates[i] = buildingTerminalRaw.rawLockedAirplaneOnGatesIds[i];
		}
		
		for (int i = 0 ; i < buildingTerminalRaw.rawLockedAirplaneOnPatioSlotsIds.length; i++) {
			newTerminal.lockedAirplaneIdsOnPatioSlots[i] = buildingTerminalRaw.rawLockedAirplaneOnPatioSlotsIds[i];
		}
		
		return newTerminal;
	}
	
	public AirportObjectAirplane getLockedAirplaneOnGateIndex(int gateIndex) {
		AirportObjectAirplane airplane = null;
		
		if ((gateIndex >= 0 && gateIndex < lockedAirplaneIdsOnGates.length)) {
			// The object is looked up again only when the cache is empty or holds a different id.
			// This keeps repeated calls within a tick cheap, and it picks up reassignments made by
			// writing only the id array.
			if (lockedAirplaneOnGatesCache[gateIndex] == null || lockedAirplaneOnGatesCache[gateIndex].objectId != lockedAirplaneIdsOnGates[gateIndex]) {
				// A zero id clears the stale cache entry and returns null, which the callers read
				// as a free gate.
				if (lockedAirplaneIdsOnGates[gateIndex] > 0) {
					final AirportObjectAirplane airplaneAux = (AirportObjectAirplane) currentMatch.getObjectById(lockedAirplaneIdsOnGates[gateIndex]);
					lockedAirplaneOnGatesCache[gateIndex] = airplaneAux;
				} else {
					lockedAirplaneOnGatesCache[gateIndex] = null;
					return airplane;
				}
			}
			
			airplane = lockedAirplaneOnGatesCache[gateIndex];
		} else {
			// Out-of-range indices are logged and return null instead of throwing.
			Gdx.app.log(getClass().getName(), "getLockedAirplaneOnGateIndex: ERROR invalid gate index: " + gateIndex);
		}
		
		return airplane; 
	}
	
	public AirportObjectAirplane getLockedAirplaneOnPatioIndex(int patioSlotIndex) {
		AirportObjectAirplane airplane = null;
		
		if (patioSlotIndex >= 0 && patioSlotIndex < lockedAirplaneIdsOnPatioSlots.length) {
			// Patio counterpart of getLockedAirplaneOnGateIndex, with the same cache check,
			// zero-id and bad-index behavior.
			if (lockedAirplaneOnPatioSlotsCache[patioSlotIndex] == null || lockedAirplaneOnPatioSlotsCache[patioSlotIndex].objectId != lockedAirplaneIdsOnPatioSlots[patioSlotIndex]) {
				if (lockedAirplaneIdsOnPatioSlots[patioSlotIndex] > 0) {
					final AirportObjectAirplane airplaneAux = (AirportObjectAirplane) currentMatch.getObjectById(lockedAirplaneIdsOnPatioSlots[patioSlotIndex]);
					lockedAirplaneOnPatioSlotsCache[patioSlotIndex] = airplaneAux;
				} else {
					lockedAirplaneOnPatioSlotsCache[patioSlotIndex] = null;
					return airplane;
				}
			}
			
			airplane = lockedAirplaneOnPatioSlotsCache[patioSlotIndex];
		} else {
			Gdx.app.log(getClass().getName(), "getLockedAirplaneOnPatioIndex: ERROR invalid patio index: " + patioSlotIndex);
		}
		
		return airplane; 
	}
	
	@Override
	protected AirportObjectBuildingExtraParamsRaw buildBuildingCustomParams() {
		// Hands the id and tick arrays to the raw params. buildTerminalFromRaw reads these same
		// four arrays back, plus the terminal code.
		return new AirportObjectBuildingExtraTerminalParamsRaw(terminalCode, lockedAirplaneIdsOnGates, lockedAirplaneIdsOnPatioSlots, lastAirplaneArrivedAtGateTick, lastAirplaneExitedGateTick);
	}
}
