/*
 * Keeps every object of an airport match in one main list plus per-type caches, and answers the
 * game's spatial and state queries from those caches. Objects enter through addWorldObject
 * directly, or through addWorldObjectDeferred, which queues them until addPendingDeferredObjects
 * moves them in; removeWorldObject flags an object deleted and takes it out of the list and
 * caches. Id order, z-order and waypoint order are sorted lazily, only inside the query that needs
 * that order and only when its pending flag is set. tickAllWorldObjects walks the main list once
 * per call and copes with objects removed while the walk is running.
 */
package com.altarex.airport.model.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates;
import com.altarex.airport.model.entity.worldobjects.AirportObject;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingAirstrip;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingFireDepartment;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingTerminal;
import com.altarex.airport.model.entity.worldobjects.AirportObjectDrawLayer;
import com.altarex.airport.model.entity.worldobjects.AirportObjectFireEngine;
import com.altarex.airport.model.entity.worldobjects.AirportObjectGateBus;
import com.altarex.airport.model.entity.worldobjects.AirportObjectIdleRouteWaypoint;
import com.altarex.airport.model.entity.worldobjects.AirportObjectMechanic;
import com.altarex.airport.model.entity.worldobjects.AirportObjectVulture;
import com.altarex.airport.model.type.AirportAirplaneTouchDistance;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.screen.match.AirportMatchObjectInteractionGroupBase;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AirportWorldObjectManager {

	/**
	 * True only while tickAllWorldObjects is running; removeWorldObject reads it to decide whether
	 * the tick loop must be told about a removal.
	 */
	private boolean isTickingAllObjects;
	/**
	 * Set by removeWorldObject during a tick and consumed by the tick loop, because a removal
	 * shifts later objects to lower indexes under the running loop index.
	 */
	private boolean hasRemovedDuringTick;

	/**
	 * Main list in insertion order, which is also the order objects are ticked in; the initial
	 * capacity of 400 only avoids early regrowth.
	 */
	private final ArrayList<AirportObject> worldObjects = new ArrayList<>(400);
	/**
	 * Objects queued by addWorldObjectDeferred; no query sees them until addPendingDeferredObjects
	 * moves them into the main list and caches.
	 */
	private final ArrayList<AirportObject> worldObjectsToAdd = new ArrayList<>();
	
	//per-type caches, kept in sync by addWorldObject() and removeWorldObject()
	private final ArrayList<AirportObject> cacheSavableObjects = new ArrayList<>();
	/**
	 * Objects whose type has blocksBuilding set; hasBlockingObjectOnTile scans only these.
	 */
	private final ArrayList<AirportObject> cacheObjectsThatBlocksBuilding = new ArrayList<>();
	/**
	 * Holds the same objects as the main list and is binary-searched by getObjectById, which sorts
	 * it by objectId first when isPendingSortById is set.
	 */
	private final ArrayList<AirportObject> cacheAllObjectsSortedById = new ArrayList<>();
	/**
	 * Draw order, grouped by worldZOrder ordinal with ties broken by objectId, and sorted when
	 * read through getWorldObjectsSortedByZOrder.
	 */
	private final ArrayList<AirportObject> cacheAllObjectsSortedByZOrder = new ArrayList<>();
	/**
	 * Sorted by sortingIndex before getWaypointByIndex steps through it with wrap-around, so list
	 * positions follow that index.
	 */
	private final ArrayList<AirportObjectIdleRouteWaypoint> cacheIdleWaypoints = new ArrayList<>();
	private final ArrayList<AirportObjectBuilding> cacheBuildings = new ArrayList<>();
	private final ArrayList<AirportObjectVulture> cacheVultures = new ArrayList<>();
	private final ArrayList<AirportObjectFireEngine> cacheFireEngine = new ArrayList<>();
	private final ArrayList<AirportObjectAirplane> cacheAirplane = new ArrayList<>();
	private final ArrayList<AirportObjectMechanic> cacheMechanics = new ArrayList<>();
	private final ArrayList<AirportObjectGateBus> cacheBusTerminal = new ArrayList<>();

	/**
	 * Objects whose button group still has to be attached to the screen; being a set, registering
	 * the same object twice keeps one entry.
	 */
	private final Set<AirportObject> worldObjectsWithButtonsGroupsRequiringFill = new HashSet<>();

	/**
	 * Set whenever an object is added; the query that reads the matching sorted cache checks it
	 * before reading.
	 */
	private boolean isPendingSortById;
	private boolean isPendingSortByZOrder;
	private boolean isPendingSortWaypoints;

	
	/**
	 * Returns the live cache, not a copy, so a caller that modifies it changes this manager's
	 * state.
	 */
	public ArrayList<AirportObject> getSavableWorldObjectsCache() {
		return cacheSavableObjects;
	}

	/**
	 * A null type counts every building; otherwise only buildings whose buildingType is the given
	 * constant are counted.
	 */
	public int getCountOfBuildings(AirportBuildingType refBuildingType){
		int countOfBuildings;
		if(refBuildingType == null) {
			countOfBuildings = this.cacheBuildings.size();
		} else {
			countOfBuildings = 0;
			for(AirportObjectBuilding refBuilding : this.cacheBuildings) {
				if(refBuilding.buildingType == refBuildingType) {
					countOfBuildings++;
				}
			}
		}
		return countOfBuildings;
	}

	/**
	 * Returns the first match in cache (insertion) order, or null when no building has that type.
	 */
	public AirportObjectBuilding getFirstBuildingOfType(AirportBuildingType refBuildingType){
		for(AirportObjectBuilding refBuilding : this.cacheBuildings) {
			if(refBuilding.buildingType == refBuildingType) {
				return refBuilding;
			}
		}
		return null;
	}
	
	/**
	 * Scans only airstrips and returns the first one holding the airplane on any of its queues;
	 * null when no airstrip has it locked.
	 */
	public AirportObjectBuildingAirstrip getAirstripForLockedTakeoffQueue(AirportObjectAirplane refAirplane) {
		for(AirportObjectBuilding refBuilding : this.cacheBuildings) {
			if(refBuilding.buildingType != AirportBuildingType.AIRSTRIP) {continue;}
			
			AirportObjectBuildingAirstrip airstrip = (AirportObjectBuildingAirstrip) refBuilding;
			if(airstrip.hasLockedAirplaneOnAnyQueue(refAirplane)) {
				return airstrip;
			}
		}
		return null;
	}
	
	/**
	 * Returns the first terminal, in cache order, that has this airplane locked on a gate, or
	 * null.
	 */
	public AirportObjectBuildingTerminal getTerminalForLockedGate(AirportObjectAirplane refAirplane) {
		for(AirportObjectBuilding refBuilding : this.cacheBuildings) {
			if(refBuilding.buildingType != AirportBuildingType.TERMINAL) {continue;}
			
			AirportObjectBuildingTerminal terminal = (AirportObjectBuildingTerminal) refBuilding;
			if(terminal.hasLockedAirplaneOnGate(refAirplane)) {
				return terminal;
			}
		}
		return null;
	}
	
	/**
	 * Same scan as getTerminalForLockedGate, but matches terminals that have the airplane locked
	 * on a patio slot.
	 */
	public AirportObjectBuildingTerminal getTerminalForLockedPatioSlot(AirportObjectAirplane refAirplane) {
		for(AirportObjectBuilding refBuilding : this.cacheBuildings) {
			if(refBuilding.buildingType != AirportBuildingType.TERMINAL) {continue;}
			
			AirportObjectBuildingTerminal terminal = (AirportObjectBuildingTerminal) refBuilding;
			if(terminal.hasLockedAirplaneOnPatio(refAirplane)) {
				return terminal;
			}
		}
		return null;
	}

	/**
	 * Codes grow from the current maximum and gaps are not reused: with terminals coded 1 and 3
	 * the result is 4, and with no terminal at all it is 1.
	 */
	public int getFreeTerminalCode(){
		int maxExistingCode = 0;
		for(AirportObjectBuilding refBuilding : this.cacheBuildings) {
			if(refBuilding.buildingType == AirportBuildingType.TERMINAL) {
				AirportObjectBuildingTerminal refTerminal = (AirportObjectBuildingTerminal) refBuilding;
				maxExistingCode = Math.max(refTerminal.terminalCode, maxExistingCode);
			}
		}

		return ++maxExistingCode;
	}

	/**
	 * Codes of zero or below return null without a search or a log entry; a positive code with no
	 * matching terminal is logged and also yields null.
	 */
	public AirportObjectBuildingTerminal getTerminalByCode(int terminalCode){
		if(terminalCode > 0){
			for(AirportObjectBuilding refBuilding : this.cacheBuildings) {
				if(refBuilding.buildingType == AirportBuildingType.TERMINAL) {
					AirportObjectBuildingTerminal terminal = (AirportObjectBuildingTerminal) refBuilding;
					if(terminal.terminalCode != terminalCode) {continue;}
					return terminal;
				}
			}
			
			Gdx.app.log(this.getClass().getName(), "getTerminalByCode: not found TerminalCode: " + terminalCode);
		}

		return null;
	}
	
	
	/**
	 * Takes candidates from the type's cache, then returns the first object whose rectangle around
	 * its last-update center contains the point, edges included; null when none does.
	 */
	public AirportObject getObjectByPosition(int refWorldX, int refWorldY, AirportObjectType filterObjectType) {
		List<? extends AirportObject> sourceObjectsList = getObjectListByType(filterObjectType);
		
		for(AirportObject object : sourceObjectsList) {
			// Types without a cache of their own get the whole main list, so the type filter still
			// has to be applied here.
			if(filterObjectType != null) {
				if(object.objectType != filterObjectType) {continue;}
			}
			
			int totalChecks = 1;
			// Objects with height get a second rectangle shifted along Y by getHeightOnY, so the
			// point may hit either the ground footprint or the raised one.
			if(object.hasHeight()) {
				totalChecks = 2;
			}
			
			for(int i=0; i<totalChecks; i++) {
				float objectMinX = object.getLastUpdateWorldPosCenterX() - object.worldWidth * 0.5f;
				float objectMinY = object.getLastUpdateWorldPosCenterY() - object.worldHeight * 0.5f;

				float objectMaxX = objectMinX + object.worldWidth;
				float objectMaxY = objectMinY + object.worldHeight;

				if(i == 1) {
					objectMinY += object.getHeightOnY();
					objectMaxY += object.getHeightOnY();
				}
				
				if(refWorldX < objectMinX 
						|| refWorldX > objectMaxX 
						|| refWorldY < objectMinY 
						|| refWorldY > objectMaxY){
					continue;
				}

				return object;
			}
		}
		
		return null;
	}
	
	/**
	 * Maps a type to its cache; null and every type without its own cache map to the main list,
	 * and removeWorldObject uses the same mapping when removing by type.
	 */
	private List<? extends AirportObject> getObjectListByType(AirportObjectType refObjectType) {
		if(refObjectType == null) {
			return worldObjects;
		}
		
		List<? extends AirportObject> objectList;
		switch (refObjectType) {
		
			case AIRPLANE: objectList = cacheAirplane;break;
			case IDLE_WAYPOINT: objectList = cacheIdleWaypoints;break;
			case BUILDING_REAL: objectList = cacheBuildings;break;
			case FLYING_VULTURE: objectList = cacheVultures;break;
			case FIRE_ENGINE: objectList = cacheFireEngine;break;
			case MECHANIC: objectList = cacheMechanics;break;
			case BUS_GATE: objectList = cacheBusTerminal;break;
			
			default: objectList = worldObjects;break;
		}
		return objectList;
	}
	
	
	/**
	 * A building found on the exact tile is returned whatever its distance; otherwise the matching
	 * building with the smallest squared distance between next-update centers wins.
	 */
	public AirportObjectBuilding getNearestBuildingToPosition(float refWorldX, float refWorldY, AirportBuildingType refBuildingType) {
		AirportObjectBuilding buildingOnExactPos = getBuildingByWorldPosition(refWorldX, refWorldY, refBuildingType);
		if(buildingOnExactPos == null){
			// -1 marks that no candidate was seen yet, so the first matching building is always
			// taken; with no matching building the result stays null.
			float minDistanceSquared = -1;
			AirportObjectBuilding minDistanceBuilding = null;
			for (AirportObjectBuilding refBuilding : this.cacheBuildings) {
				if (refBuildingType != null) {
					if (refBuilding.buildingType != refBuildingType) {
						continue;
					}
				}

				float deltaX = refBuilding.getNextUpdateWorldPosCenterX() - refWorldX;
				float deltaY = refBuilding.getNextUpdateWorldPosCenterY() - refWorldY;
				float distanceToPosSquared = deltaX * deltaX + deltaY * deltaY;
				if (distanceToPosSquared < minDistanceSquared || minDistanceSquared < 0) {
					minDistanceSquared = distanceToPosSquared;
					minDistanceBuilding = refBuilding;
				}
			}

			buildingOnExactPos = minDistanceBuilding;
		}

		return buildingOnExactPos;
	}
	
	/**
	 * Returns the first building in cache order that covers the tile; with a filter, buildings of
	 * other types on that tile are skipped and the search goes on.
	 */
	public AirportObjectBuilding getBuildingByTile(int refLine, int refCol, AirportBuildingType filterBuildingType) {
		for(AirportObjectBuilding building : this.cacheBuildings) {
			
			if(!building.isObjectInterceptsTile(refLine, refCol)){continue;}
			
			if(filterBuildingType == null) {
				return building;
			} else {
				if(building.buildingType == filterBuildingType){
					return building;
				}
			}
			
		}
		return null;
	}
	
	/**
	 * Converts the world position to a tile line and column, then reuses the tile lookup.
	 */
	public AirportObjectBuilding getBuildingByWorldPosition(float refWorldX, float refWorldY, AirportBuildingType refBuildingType) {
		int refLine = AirportUtil.convertWorldPosToTileLine(refWorldX, refWorldY);
		int refCol = AirportUtil.convertWorldPosToTileCol(refWorldX, refWorldY);

		return getBuildingByTile(refLine, refCol, refBuildingType);
	}
	
	/**
	 * Asks each building-blocking object whether it blocks this tile; the first yes ends the scan.
	 */
	public boolean hasBlockingObjectOnTile(int refLine, int refCol) {
		for(AirportObject obj : this.cacheObjectsThatBlocksBuilding) {
			if(obj.isBlocksBuildingOnTile(refLine, refCol)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Each airplane is measured twice, from its ground center and from that center shifted by
	 * getHeightOnY, and the closer of the two counts for it.
	 */
	public AirportObjectAirplane getAirplaneByPosition(int refWorldX, int refWorldY, AirportAirplaneTouchDistance touchDistanceType, AirportStateMachineAirplaneMacroStates filterState){
		AirportObjectAirplane bestAirplane = null;
		// With this starting bound, an airplane farther than about 3162 units (the square root of
		// 9999999) is never chosen, whatever the touch distance.
		float bestSquaredDistance = 9999999f;
		
		for(AirportObjectAirplane refAirplane : this.cacheAirplane) {
			if(filterState != null) {
				if(refAirplane.getMacroState() != filterState) {continue;}
			}
			
			float deltaX = refWorldX - refAirplane.getNextUpdateWorldPosCenterX();
			float deltaY = refWorldY - refAirplane.getNextUpdateWorldPosCenterY();
			float squaredDistance = deltaX * deltaX + deltaY * deltaY;
			if(squaredDistance < bestSquaredDistance) {
				bestSquaredDistance = squaredDistance;
				bestAirplane = refAirplane;
			}
			
			deltaX = refWorldX - refAirplane.getNextUpdateWorldPosCenterX();
			deltaY = refWorldY - (refAirplane.getNextUpdateWorldPosCenterY() + refAirplane.getHeightOnY());
			squaredDistance = deltaX * deltaX + deltaY * deltaY;
			if(squaredDistance < bestSquaredDistance) {
				bestSquaredDistance = squaredDistance;
				bestAirplane = refAirplane;
			}
		}
		
		if(bestAirplane == null) {
			return null;
		}
		
		// Squared values are compared to skip a square root: with a touch distance of 50, a best
		// distance of 40 gives 1600, below 2500, so that airplane is returned.
		if(bestSquaredDistance > touchDistanceType.distance * touchDistanceType.distance) {
			return null;
		}
		
		return bestAirplane;
	}
	
	/**
	 * Returns the waypoint a given number of steps after the initial one, forward in sort order
	 * when isClockwork is true and backward otherwise, wrapping around the route.
	 */
	public AirportObjectIdleRouteWaypoint getWaypointByIndex(AirportPointInterface initialWaypoint, boolean isClockwork, int desiredWaypointAfterInitial) {
		
		if(isPendingSortWaypoints) {
			sortWaypointsCache();
		}
		
		// An empty cache makes the modulo below divide by zero, so at least one waypoint must
		// exist.
		int totalWaypoints = cacheIdleWaypoints.size();
		int indexOfInitialWaypoint = cacheIdleWaypoints.indexOf(initialWaypoint);
		
		// Ten full laps are added so the sum stays non-negative before the modulo; with 8
		// waypoints, initial index 1, backward, 3 steps: -3 + 1 + 80 = 78, and 78 % 8 = 6.
		int indexOfDesiredWaypoint = (isClockwork ? +1 : -1) * desiredWaypointAfterInitial
				+ indexOfInitialWaypoint
				+ totalWaypoints * 10;//just avoid negative number
		
		return cacheIdleWaypoints.get(indexOfDesiredWaypoint % totalWaypoints);
	}

	
	/**
	 * Only queues the object, so the main list does not grow while it is being iterated; the
	 * object joins on the next addPendingDeferredObjects call.
	 */
	public void addWorldObjectDeferred(AirportObject refWorldObject) {
		this.worldObjectsToAdd.add(refWorldObject);
	}
	
	/**
	 * Marks the object deleted before anything else, so the tick loop skips it even while it can
	 * still be reached by index, then clears it from the main list, its caches and the button set.
	 */
	public void removeWorldObject(AirportObject refWorldObject) {
		if(isTickingAllObjects) {
			hasRemovedDuringTick = true;
		}
		refWorldObject.deleted = true;
		
		refWorldObject.removeButtonGroup();
		
		this.worldObjects.remove(refWorldObject);
		{
			//remove all extra childs
			List<AirportObjectDrawLayer> extraDrawLayers = refWorldObject.getDrawExtraLayers();
			// Any extra draw layers of the object are taken out of the main list as well.
			if(extraDrawLayers != null) {
				for(AirportObjectDrawLayer extraLayers : extraDrawLayers) {
					worldObjects.remove(extraLayers);
				}
			}
		}
		
		this.cacheObjectsThatBlocksBuilding.remove(refWorldObject);
		this.cacheSavableObjects.remove(refWorldObject);
		this.cacheAllObjectsSortedById.remove(refWorldObject);
		this.cacheAllObjectsSortedByZOrder.remove(refWorldObject);
		this.worldObjectsWithButtonsGroupsRequiringFill.remove(refWorldObject);
		
		// The type's own cache is found through getObjectListByType, which covers the same seven
		// types that addWorldObject's switch fills.
		List<? extends AirportObject> listOfType = getObjectListByType(refWorldObject.objectType);
		if(listOfType != null) {
			listOfType.remove(refWorldObject);
		}
	}
	
	/**
	 * Counts only airplanes in FLYING_BEFORE_LANDING; airplanes in FLYING_EXITING_MAP or any
	 * ground state are not counted.
	 */
	public int getCountOfFlyingNonFinishedAirplanes() {
		int countOfFlyingAirplanes = 0;
		for(AirportObjectAirplane refAirplane : this.cacheAirplane) {
			if(refAirplane.getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING) {
				countOfFlyingAirplanes++;
			}
		}
		return countOfFlyingAirplanes;
	}
	
	/**
	 * Returns the first airplane in cache order whose macro state is not CRASHED, or null.
	 */
	public AirportObjectAirplane getFirstNonCrashedAirplane() {
		for(AirportObjectAirplane airplane : this.cacheAirplane) {
			if(airplane.getMacroState() != AirportStateMachineAirplaneMacroStates.CRASHED) {
				return airplane;
			}
		}
		return null;
	}
	
	
	/**
	 * Returns the live z-order list, sorted first only when an add has flagged it.
	 */
	public List<AirportObject> getWorldObjectsSortedByZOrder() {
		if(isPendingSortByZOrder) {
			sortWorldObjectsByZOrder();
		}
		return this.cacheAllObjectsSortedByZOrder;
	}
	
	/**
	 * Binary search over the id-sorted cache; each step halves the range, e.g. looking for 9 in
	 * ids [2,5,9], the middle index 1 holds 5, so low becomes 2 and index 2 matches.
	 */
	public AirportObject getObjectById(int refObjectId) {
		
		// Ids of zero or below are never searched and always give null.
		if(refObjectId <= 0) {return null;}
		
		if(isPendingSortById) {
			sortWorldObjectsById();
		}
		
		int low = 0;
		int high = this.cacheAllObjectsSortedById.size() - 1;
		
		while(high >= low) {
			int middle = (low + high) / 2;
			AirportObject object = this.cacheAllObjectsSortedById.get(middle);
			
			if(object.objectId == refObjectId) {
				return object;
			}
			
			if(object.objectId < refObjectId) {
				low = middle + 1;
			}
			if(object.objectId > refObjectId) {
				high = middle - 1;
			}
		}
		return null;
	}
	
	/**
	 * Orders by worldZOrder ordinal, then by objectId, so objects in the same layer keep a stable
	 * order.
	 */
	private void sortWorldObjectsByZOrder() {
		Collections.sort(cacheAllObjectsSortedByZOrder, new Comparator<AirportObject>() {
			
			@Override
			public int compare(AirportObject o1, AirportObject o2) {
				int typeDiff = o1.worldZOrder.ordinal() - o2.worldZOrder.ordinal();
				if(typeDiff == 0) {
					typeDiff = o1.objectId - o2.objectId;
				}
				return typeDiff;
			}
		});
	}
	
	private void sortWorldObjectsById() {
		Collections.sort(cacheAllObjectsSortedById, new Comparator<AirportObject>() {
			
			@Override
			public int compare(AirportObject o1, AirportObject o2) {
				return o1.objectId - o2.objectId;
			}
		});
	}

	/**
	 * Sorts waypoints by ascending sortingIndex, which defines the route order used by
	 * getWaypointByIndex.
	 */
	private void sortWaypointsCache() {
		Collections.sort(cacheIdleWaypoints, new Comparator<AirportObjectIdleRouteWaypoint>() {

			@Override
			public int compare(AirportObjectIdleRouteWaypoint o1, AirportObjectIdleRouteWaypoint o2) {
				return o1.sortingIndex - o2.sortingIndex;
			}
		});
	}
	
	/**
	 * Takes from the head and removes only after addWorldObject returns; the loop runs until the
	 * queue is empty, so anything queued during the flush is added in the same call.
	 */
	public void addPendingDeferredObjects(AirportCurrentMatch refCurrentMatch) {
		while(this.worldObjectsToAdd.size() > 0) {
			AirportObject elemToAdd = this.worldObjectsToAdd.get(0);
			this.addWorldObject(elemToAdd, refCurrentMatch);
			this.worldObjectsToAdd.remove(0);
		}
	}

	/**
	 * Returns the live airplane cache, not a copy.
	 */
	public ArrayList<AirportObjectAirplane> getAllAirplanesCache() {
		return this.cacheAirplane;
	}
	
	/**
	 * Uses Manhattan distance to both the ground center and the height-shifted center; a vulture
	 * is returned only when its best distance is below 80.
	 */
	public AirportObjectVulture getVultureByPosition(int refWorldX, int refWorldY) {
		AirportObjectVulture bestVulture = null;
		float bestDistance = 999999f;
		
		for(AirportObjectVulture refVulture : this.cacheVultures) {
			
			float distance;
			distance = AirportUtil.calculateManhattanDistance(refWorldX, refWorldY, refVulture.getNextUpdateWorldPosCenterX(), refVulture.getNextUpdateWorldPosCenterY());
			if(distance < bestDistance) {
				bestDistance = distance;
				bestVulture = refVulture;
			}
			
			distance = AirportUtil.calculateManhattanDistance(refWorldX, refWorldY, refVulture.getNextUpdateWorldPosCenterX(), refVulture.getNextUpdateWorldPosCenterY() + refVulture.getHeightOnY());
			if(distance < bestDistance) {
				bestDistance = distance;
				bestVulture = refVulture;
			}
			
		}
		
		if(bestVulture == null) {
			return null;
		}
		
		if(bestDistance >= 80f) {
			return null;
		}
		
		return bestVulture;
	}

	public ArrayList<AirportObjectBuilding> getAllBuildingsCache() {
		return this.cacheBuildings;
	}

	/**
	 * Returns the first terminal in cache order that has an empty patio slot; no random choice is
	 * made here.
	 */
	public AirportObjectBuildingTerminal getRandomTerminalWithEmptyPatioSlot() {
		for(AirportObjectBuilding refBuilding : this.cacheBuildings) {
			if(refBuilding.buildingType != AirportBuildingType.TERMINAL) {continue;}
			
			AirportObjectBuildingTerminal terminal = (AirportObjectBuildingTerminal) refBuilding;
			if(terminal.hasEmptyPatioSlot()) {
				return terminal;
			}
		}
		return null;
	}

	/**
	 * Another airstrip counts as overlapping when the Manhattan distance between centers is 100 or
	 * less; the first such strip in cache order is returned, never refAirstrip itself.
	 */
	public AirportObjectBuildingAirstrip getOverlappedAirstrip(AirportObjectBuildingAirstrip refAirstrip) {
		for(AirportObjectBuilding otherBuilding : this.cacheBuildings) {
			if(otherBuilding == refAirstrip) {continue;}
			
			if(otherBuilding.buildingType != AirportBuildingType.AIRSTRIP) {continue;}
			
			AirportObjectBuildingAirstrip airstrip = (AirportObjectBuildingAirstrip) otherBuilding;
			
			float distance = AirportUtil.calculateManhattanDistance(airstrip.getNextUpdateWorldPosCenterX(), airstrip.getNextUpdateWorldPosCenterY(), refAirstrip.getNextUpdateWorldPosCenterX(), refAirstrip.getNextUpdateWorldPosCenterY());
			if(distance > 100) {continue;}
			
			return airstrip;
		}
		
		return null;
	}
	
	/**
	 * Returns the first fire engine whose target is this airplane, or null when none is assigned.
	 */
	public AirportObjectFireEngine getFireEngineOnTargetFire(AirportObjectAirplane targetFire) {
		for(AirportObjectFireEngine engine : this.cacheFireEngine) {
			if(engine.getTargetFire() == targetFire) {
				return engine;
			}
		}
		
		return null;
	}

	/**
	 * Searches the engines listed by every fire department for the available one with the smallest
	 * Manhattan distance to the burning airplane.
	 */
	public AirportObjectFireEngine getFreeClosestFireEngine(AirportObjectAirplane destFireAirplane, AirportObjectFireEngine cityFireEngine) {
		AirportObjectFireEngine bestDistanceToFireElem = null;
		float bestDistanceToFireValue = 999999; 
	
		for(AirportObjectBuilding refBuilding : cacheBuildings) {
			if(refBuilding.buildingType == AirportBuildingType.FIREDEPARTMENT) {
				AirportObjectBuildingFireDepartment refFireFighterBuilding = (AirportObjectBuildingFireDepartment) refBuilding;
				for(int fireEngineId : refFireFighterBuilding.fireEnginesIds) {
					// A zero id marks an empty engine slot in the department.
					if(fireEngineId == 0) {continue;}
			    
					// Resolved through getObjectById, which may sort the id cache first; an id
					// with no object is logged and skipped.
					AirportObjectFireEngine fireEngine = (AirportObjectFireEngine) this.getObjectById(fireEngineId);
					if(fireEngine == null) {
						Gdx.app.log(AirportCurrentMatch.class.getName(), "getFreeClosestFireEngine: ERROR null fire engine for id!!!");
						continue;
					}
					
					if(!fireEngine.isAvailableForNewFire()){continue;}
					
					float distanceToFire = AirportUtil.calculateManhattanDistance(destFireAirplane.getNextUpdateWorldPosCenterX(), destFireAirplane.getNextUpdateWorldPosCenterY(), fireEngine.getNextUpdateWorldPosCenterX(), fireEngine.getNextUpdateWorldPosCenterY());
					if(distanceToFire < bestDistanceToFireValue) {
						bestDistanceToFireValue = distanceToFire;
						bestDistanceToFireElem = fireEngine;
					}
				}
			}
		}
		
		// The city engine is only a fallback: any department engine chosen above takes precedence,
		// and the city engine is used only if it is itself available.
		if(bestDistanceToFireElem == null) {
			if(cityFireEngine != null && cityFireEngine.isAvailableForNewFire()) {
				bestDistanceToFireElem = cityFireEngine;
			}
		}
		
		return bestDistanceToFireElem;
	} 
	
	/**
	 * Adds to the main list, both sortable caches, the flag-based caches and the cache of the
	 * object's type; the two sorted caches are only marked for sorting here.
	 */
	public void addWorldObject(AirportObject newObject, AirportCurrentMatch refCurrentMatch) {
		this.worldObjects.add(newObject);
		{
			this.cacheAllObjectsSortedById.add(newObject);
			this.cacheAllObjectsSortedByZOrder.add(newObject);

			this.isPendingSortById = true;
			this.isPendingSortByZOrder = true;
		}

		if(newObject.objectType.blocksBuilding) {
			this.cacheObjectsThatBlocksBuilding.add(newObject);
		}

		if(newObject.objectType.isSavable) {
			this.cacheSavableObjects.add(newObject);
		}
		
		switch (newObject.objectType){
			
			case AIRPLANE:
				this.cacheAirplane.add((AirportObjectAirplane) newObject);
				break;
				
			case IDLE_WAYPOINT:
				this.cacheIdleWaypoints.add((AirportObjectIdleRouteWaypoint) newObject);
				this.isPendingSortWaypoints = true;
				break;
				
			case BUILDING_REAL:
				this.cacheBuildings.add((AirportObjectBuilding) newObject);
				
				// A new building marks the match to recompute airplane flow, research time and
				// airplane template caches later.
				refCurrentMatch.isPendingRecalculateAirplaneFlow = true;
				refCurrentMatch.isPendingRecalculateCurrentResearchTime = true;
				refCurrentMatch.isPendingRebuildAirplaneTemplatesCaches = true;
				// Called for its effect on the match; the returned code is not used here.
				refCurrentMatch.getRandomExistingTerminalCode();
				
				break;
				
			case FLYING_VULTURE:
				this.cacheVultures.add((AirportObjectVulture) newObject);
				break;
			
			case FIRE_ENGINE:
				this.cacheFireEngine.add((AirportObjectFireEngine) newObject);
				AirportObjectFireEngine newFireEnfine = (AirportObjectFireEngine) newObject;
				// A fire engine with no parent department becomes the match's city engine; a
				// second such engine replaces the first after a log entry.
				if(newFireEnfine.parentFireDepartmentId == 0) {
					if(refCurrentMatch.cityFireEngine != null) {
						Gdx.app.log(this.getClass().getName(), "addWorldObject: cityFireEngine already existed?? replacing");
					}
					
					refCurrentMatch.cityFireEngine = newFireEnfine;
				}
				break;
				
			case MECHANIC:
				this.cacheMechanics.add((AirportObjectMechanic) newObject);
				break;
				
			case BUS_GATE:
				this.cacheBusTerminal.add((AirportObjectGateBus) newObject);
				break;
			
			default:
				break;
		}
	}

	/**
	 * Each fuel tank multiplies the factor: level 1 or lower by 0.95, higher by 0.90; one tank of
	 * each gives 0.95 * 0.90 = 0.855.
	 */
	public float getTotalPriceModifierForFuelTankBuildings() {
		float discountFactor = 1.0f;
		for(AirportObjectBuilding refBuilding : this.cacheBuildings) {
			if(refBuilding.buildingType == AirportBuildingType.FUELTANK) {
				if(refBuilding.getMainBuildingModuleLevel() <= 1){
					discountFactor *= 0.95f;
				}else{
					discountFactor *= 0.90f;
				}

			}
		}
		return discountFactor;
	}
	
	/**
	 * MathUtils.random(int, int) is inclusive at both ends, so every index from 0 to size-1 can
	 * come out.
	 */
	public AirportPointInterface getRandomWaypoint() {
		return this.cacheIdleWaypoints.get(MathUtils.random(0, cacheIdleWaypoints.size() - 1));
	}
	
	/**
	 * Finds the nearest waypoint by straight-line distance; returns null when even that one is
	 * over 200 units away, otherwise the waypoint one step after it in the requested direction.
	 */
	public AirportPointInterface getBestWaypointNearAirplane(float airplaneCurrentX, float airplaneCurrentY, boolean isClockwiseIdleAirplane) {
		double nearestWaypointDistance = 999999999;
		// get(0) throws on an empty cache, so waypoints must exist before this is called.
		AirportPointInterface nearestWaypointObject = this.cacheIdleWaypoints.get(0);
		
		for(AirportPointInterface wpt : this.cacheIdleWaypoints) {
			float deltaX = wpt.getWorldX() - airplaneCurrentX;
			float deltaY = wpt.getWorldY() - airplaneCurrentY;
			
			double distanceToWaypoint = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
			if(distanceToWaypoint < nearestWaypointDistance) {
				nearestWaypointDistance = distanceToWaypoint;
				nearestWaypointObject = wpt; 
			}
		}
		
		//forcefully return null if still too far from any waypoint
		if(nearestWaypointDistance > 200) {
			return null;
		}
		
		int waypointDirection = 1; 
		AirportObjectIdleRouteWaypoint idleWpt = getWaypointByIndex(nearestWaypointObject, isClockwiseIdleAirplane, waypointDirection);//move to clockwise or counter clockwise
		return idleWpt;
	}
	
	/**
	 * Extends the heading 10000 units into a segment and returns the waypoint closest to that
	 * segment; the first cached waypoint is the default.
	 */
	public AirportPointInterface getBestWaypointForCurrentTangent(float airplaneCurrentX, float airplaneCurrentY, float airplaneCurrentAngle) {
		
		float airplaneTangentAnotherX = airplaneCurrentX + AirportUtil.convertAngleToFactorX(airplaneCurrentAngle) * 10000f;
		float airplaneTangentAnotherY = airplaneCurrentY + AirportUtil.convertAngleToFactorY(airplaneCurrentAngle) * 10000f;
		
		double bestWaypointDistance = 999999999;
		AirportPointInterface bestWaypointObject = this.cacheIdleWaypoints.get(0);
		
		for(AirportPointInterface wpt : this.cacheIdleWaypoints) {
			
			double distanceToWaypoint = AirportUtil.pointToSegmentDistance(airplaneCurrentX, airplaneCurrentY, 
					airplaneTangentAnotherX, airplaneTangentAnotherY, 
					wpt.getWorldX(), wpt.getWorldY(), true);
			
			if(!(distanceToWaypoint >= bestWaypointDistance)) {
				bestWaypointDistance = distanceToWaypoint;
				bestWaypointObject = wpt; 
			}
		}
		
		return bestWaypointObject;
	}

	/**
	 * Only terminals with an empty patio slot count; with this starting bound, terminals farther
	 * than about 1000 units (the square root of 999999) are never returned.
	 */
	public AirportObjectBuildingTerminal getNearestTerminalWithPatioSlot(float refWorldX, float refWorldY) {
		float bestDistanceSquared = 999999;
		AirportObjectBuildingTerminal bestTerminal = null;
		
		for (AirportObjectBuilding refBuilding : this.cacheBuildings) {
			if (refBuilding.buildingType != AirportBuildingType.TERMINAL) {continue;}
			
			AirportObjectBuildingTerminal refTerminal = (AirportObjectBuildingTerminal) refBuilding;
			if(!refTerminal.hasEmptyPatioSlot()){continue;}
			
			float distanceX = Math.abs(refBuilding.getNextUpdateWorldPosCenterX() - refWorldX);
			float distanceY = Math.abs(refBuilding.getNextUpdateWorldPosCenterY() - refWorldY);
			float distanceSquared = distanceX * distanceX + distanceY * distanceY;
			
			if(distanceSquared < bestDistanceSquared) {
				bestDistanceSquared = distanceSquared;
				bestTerminal = refTerminal; 
			}
		}
		
		return bestTerminal;
	}

	/**
	 * Sums getDailyMaintenanceCost over buildings of the given type; zero when there are none.
	 */
	public int getTotalMaintenanceForBuildingsOfType(AirportBuildingType buildingType) {
		int totalMaintenance = 0;
		for(AirportObjectBuilding refBuilding : this.cacheBuildings) {
			if(refBuilding.buildingType == buildingType) {
				totalMaintenance += refBuilding.getDailyMaintenanceCost();
			}
		}
		return totalMaintenance;
	}
	
	/**
	 * The iterator removes each matching object from the main list first; removeWorldObject then
	 * clears the caches and finds the object already gone from the main list.
	 */
	public void removeAllWaypointsRoadsAndGate() {
		Iterator<AirportObject> it = this.worldObjects.iterator();
		while(it.hasNext()){
			AirportObject obj = it.next();
			if(obj.objectType != AirportObjectType.IDLE_WAYPOINT
					&& obj.objectType != AirportObjectType.CITY_ROAD
					&& obj.objectType != AirportObjectType.ENTRANCE_GATE) {
				continue;
			}

			it.remove();
			
			this.removeWorldObject(obj);
		}
	}

	/**
	 * The size is read on every pass, so objects appended directly to the main list during the
	 * tick are ticked in the same pass.
	 */
	public void tickAllWorldObjects(int currentTimeTicks) {
		isTickingAllObjects = true;
		hasRemovedDuringTick = false;
		
		for (int i = 0; i < this.worldObjects.size(); i++) {
			
			if(hasRemovedDuringTick) {
				// A removal shifts later objects left, so the next one could be skipped; stepping
				// back five, floored at zero, covers that gap, and objects in that range that are
				// not deleted are ticked again in this pass.
				i -= 5;//backtrack the counter some positions in case other removal was done in sequence of object
				if(i < 0) {
					i = 0;
				}
				hasRemovedDuringTick = false;
			}

			
			AirportObject obj = this.worldObjects.get(i);
			// Deleted objects may still sit in the list during a tick and must not be updated.
			if(obj.deleted) {continue;}
			
			obj.tickUpdateObject(currentTimeTicks);
		}
		isTickingAllObjects = false;
		hasRemovedDuringTick = false;
	}

	/**
	 * Appends the mechanics of the given terminal to the caller's list without clearing it first.
	 */
	public void updateLinkMechanicsCache(List<AirportObjectMechanic> terminalMechanics, int refParentTerminalId) {
		for(AirportObjectMechanic refMechanic : this.cacheMechanics) {
			if(refMechanic.getParentTerminalId() == refParentTerminalId) {
				terminalMechanics.add(refMechanic);
			}
		}
	}

	/**
	 * Returns the first bus in cache order belonging to the terminal, or null.
	 */
	public AirportObjectGateBus getBusOfTerminalFromObjectsList(int refParentTerminalId) {
		for(AirportObjectGateBus bus : this.cacheBusTerminal) {
			if(bus.getParentTerminalId() == refParentTerminalId) {
				return bus;
			}
		}
		return null;
	}

	/**
	 * Counts waypoints on the requested tile line or column, then picks one of them uniformly in a
	 * second pass over the same filter.
	 */
	public AirportObjectIdleRouteWaypoint getRandomWaypointOnLineOrCol(int refLineOrCol, boolean isLine) {
		int totalCount = 0;
		for(AirportObjectIdleRouteWaypoint wpt  : this.cacheIdleWaypoints) {
			if(isLine) {
				if(wpt.getWorldTileLine() != refLineOrCol) {continue;}
			}else {
			    if(wpt.getWorldTileCol() != refLineOrCol) {continue;}
			}
			
			totalCount++;
		}
		
		if(totalCount > 0){
			// MathUtils.random(int) is inclusive, giving 0 to totalCount-1; with 3 matches and
			// randomIndex 1, the first match drops it to 0 and the second to -1, so the second is
			// returned.
			int randomIndex = MathUtils.random(totalCount - 1);
			for(AirportObjectIdleRouteWaypoint wpt  : this.cacheIdleWaypoints) {
				if(isLine) {
					if(wpt.getWorldTileLine() != refLineOrCol) {continue;}
				}else {
				    if(wpt.getWorldTileCol() != refLineOrCol) {continue;}
				}
				
				if(--randomIndex < 0) {
					return wpt;
				}
			}
		}
		
		// When no waypoint lies on that line or column, the miss is logged and any waypoint is
		// picked instead.
		Gdx.app.log(this.getClass().getName(), "getRandomWaypointOnLine: NO WAYPOINTS ON LINE/COL: " + refLineOrCol);
		//fall back to any waypoint
		return this.cacheIdleWaypoints.get(MathUtils.random(this.cacheIdleWaypoints.size() - 1));
	}

	/**
	 * Per airplane, in this order: using this strip for takeoff or landing answers true at once;
	 * the checks after that are skipped for airplanes in flight states or above 0.3 height factor;
	 * being on the inner airway answers true.
	 */
	public boolean hasAnyAirplaneOnAirstripOrLandingOrTakingOff(AirportObjectAirplane excludeAirplane, AirportObjectBuildingAirstrip refAirstrip) {
		boolean hasAirplane = true;
		
		for(AirportObjectAirplane refAirplane : this.cacheAirplane) {
			if(refAirplane == excludeAirplane) {continue;}
			
			if(refAirplane.getTakeoffOrLandingAirstrip() == refAirstrip) {
				return hasAirplane;
			}
			
			if(refAirplane.getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_BEFORE_LANDING
					|| refAirplane.getMacroState() == AirportStateMachineAirplaneMacroStates.FLYING_EXITING_MAP) {
				continue;
			}
			
			if(refAirplane.currentRealHeightFactor > 0.3f) {
				continue;
			}
			
			if(refAirstrip.isOnInnerAirway(refAirplane.getNextUpdateWorldPosCenterX(), refAirplane.getNextUpdateWorldPosCenterY(), 0)) {
				return hasAirplane;
			}
			
			// Airplanes queued on some strip that are within 100 of their ground target, or queued
			// on this strip while in GROUND_STUFF, are skipped before the tile test.
			if(getAirstripForLockedTakeoffQueue(refAirplane) != null) {
				if(refAirplane.isNearGroundTargetByMaxDist(100)) {
					continue;
				}
			}
			
			if(refAirstrip.hasLockedAirplaneOnAnyQueue(refAirplane)) {
				if(refAirplane.getMacroState() == AirportStateMachineAirplaneMacroStates.GROUND_STUFF) {
					continue;
				}
			}
			
		    // Last test: the airplane's center lies on a tile of this very airstrip.
		    if(getBuildingByWorldPosition(refAirplane.getNextUpdateWorldPosCenterX(), refAirplane.getNextUpdateWorldPosCenterY(), AirportBuildingType.AIRSTRIP) == refAirstrip) {
				return hasAirplane;
			}
		}
		
		hasAirplane = false;
		return hasAirplane;
	}

	/**
	 * Attaches each pending button group to the layer once, guarded by addedToScreen; entries
	 * whose object has no group are dropped, while attached ones stay in the set and are checked
	 * again on later calls.
	 */
	public void updateAddButtonGroupsToScreen(Group layerButtonGroups){
		Iterator<AirportObject> it = this.worldObjectsWithButtonsGroupsRequiringFill.iterator();
		while (it.hasNext()){
			AirportObject worldObj = it.next();
			AirportMatchObjectInteractionGroupBase buttonGroup = worldObj.getButtonGroup();
			if(buttonGroup == null){
				it.remove();
				continue;
			}

			if(!buttonGroup.addedToScreen) {
				layerButtonGroups.addActor(buttonGroup);
				buttonGroup.addedToScreen = true;
			}
		}
	}

	/**
	 * Registers an object whose button group must be attached on the next
	 * updateAddButtonGroupsToScreen call.
	 */
	public void addToCacheObjectWithButton(AirportObject refObject) {
		this.worldObjectsWithButtonsGroupsRequiringFill.add(refObject);
	}

	/**
	 * Appends every vulture within the radius of the given point, measured from last-update
	 * positions; the caller's list is not cleared and nothing is shuffled.
	 */
	public void addRandomNearbyVulturesToList(List<AirportObjectVulture> searchVulturesHelper, int searchRadiusWorld, float animWorldPosCenterX, float animWorldPosCenterY){
		for(AirportObjectVulture refVulture : this.cacheVultures) {
			// The Manhattan distance is never more than sqrt(2) times the straight one, so this cheap
			// check against 1.5 times the radius only drops vultures the exact check would drop too.
			float manhattanDist = AirportUtil.calculateManhattanDistance(refVulture.getLastUpdateWorldPosCenterX(), refVulture.getLastUpdateWorldPosCenterY(), animWorldPosCenterX, animWorldPosCenterY);
			if(manhattanDist > searchRadiusWorld * 1.5f) {continue;}

			float realDist = AirportUtil.calculateDistance(refVulture.getLastUpdateWorldPosCenterX(), refVulture.getLastUpdateWorldPosCenterY(), animWorldPosCenterX, animWorldPosCenterY);
			if(realDist > searchRadiusWorld) {continue;}
			searchVulturesHelper.add(refVulture);
		}
	}

	/**
	 * Count of vultures currently in the cache.
	 */
	public int getCountOfVultures() {
		return this.cacheVultures.size();
	}
}
