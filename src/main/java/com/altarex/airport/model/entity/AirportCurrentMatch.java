/*
 * Holds the whole state of one match: the tile map and its waypoints and road, the cash and score
 * counters, research, postcards, the airplane arrival rate, and the tables for building upgrade
 * prices and prerequisites. World objects are owned by AirportWorldObjectManager, and most object
 * queries here forward to it. A match is either started fresh by the constructor, which calls
 * initializeDataForNewMatch, or built with an existing sequence number and then filled by
 * loadSaveDataIntoCurrentMatch; buildSaveRawData produces the data that load reads back. Derived
 * values such as the expected airplane flow and the template caches are recomputed lazily, only
 * when one of the public isPending flags has been set. Map getters all derive from
 * mapTiles.length, so mapTiles must exist before any coordinate helper is called.
 */
package com.altarex.airport.model.entity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Json;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.commands.AirportCommandAsyncResponse;
import com.altarex.airport.model.commands.AirportResponseCallback;
import com.altarex.airport.model.commands.list.AirportCommandCreateBuilding;
import com.altarex.airport.model.commands.list.AirportCommandCreateVulture;
import com.altarex.airport.model.commands.list.AirportCommandFireEngineSetTarget;
import com.altarex.airport.model.entity.buildinglevels.AirportBuildingInternalModulesLevels;
import com.altarex.airport.model.entity.pathfinding.AirportPathfindingExecutor;
import com.altarex.airport.model.entity.raw.AirportActivePostcardRawData;
import com.altarex.airport.model.entity.raw.AirportDayReportDataRaw;
import com.altarex.airport.model.entity.raw.AirportMatchFullSaveRawData;
import com.altarex.airport.model.entity.raw.AirportMatchSaveHeaderRawData;
import com.altarex.airport.model.entity.raw.AirportObjectRawData;
import com.altarex.airport.model.entity.raw.AirportTechOrPostcardRawData;
import com.altarex.airport.model.entity.statemachines.AirportStateMachineAirplaneMacroStates;
import com.altarex.airport.model.entity.worldobjects.AirportObject;
import com.altarex.airport.model.entity.worldobjects.AirportObjectAirplane;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBubbleCash;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBubbleGem;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBubbleObtainedLife;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBubbleResearch;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuilding;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingAirstrip;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingGhost;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingTerminal;
import com.altarex.airport.model.entity.worldobjects.AirportObjectBuildingTower;
import com.altarex.airport.model.entity.worldobjects.AirportObjectCityRoad;
import com.altarex.airport.model.entity.worldobjects.AirportObjectEntranceGate;
import com.altarex.airport.model.entity.worldobjects.AirportObjectFireEngine;
import com.altarex.airport.model.entity.worldobjects.AirportObjectFloor;
import com.altarex.airport.model.entity.worldobjects.AirportObjectGateBus;
import com.altarex.airport.model.entity.worldobjects.AirportObjectIdleRouteWaypoint;
import com.altarex.airport.model.entity.worldobjects.AirportObjectLostLifeAnimation;
import com.altarex.airport.model.entity.worldobjects.AirportObjectMechanic;
import com.altarex.airport.model.entity.worldobjects.AirportObjectVulture;
import com.altarex.airport.model.type.AirportAirplaneTemplateType;
import com.altarex.airport.model.type.AirportAirplaneTouchDistance;
import com.altarex.airport.model.type.AirportAirplaneType;
import com.altarex.airport.model.type.AirportAnalyticsEventType;
import com.altarex.airport.model.type.AirportBuildingRotation;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportCashTransactionType;
import com.altarex.airport.model.type.AirportFloorTileType;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportObjectType;
import com.altarex.airport.model.type.AirportPostcardEffectType;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.model.type.AirportReportGroup;
import com.altarex.airport.model.type.AirportTechOrPostcardSaveType;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.model.type.AirportTutorialStepType;
import com.altarex.airport.util.AirportConfigConstants;
import com.altarex.airport.util.AirportConfigDebug;
import com.altarex.airport.util.AirportUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * The constructor stores each new instance in a static slot, so getInstance returns the match
 * built most recently.
 */
@SuppressWarnings("SpellCheckingInspection")
public class AirportCurrentMatch {

	/**
	 * Written only by the constructor and never cleared here, so it keeps pointing at the last
	 * match even after that match finishes.
	 */
	private static AirportCurrentMatch _INSTANCE = null;

	//delta and general match info
	public final Random rand = new Random(System.currentTimeMillis());
	private final AirportGame airportGame;

	/**
	 * Every world object lives in this manager. addWorldObject passes this match along with the
	 * object, and the building, airplane, vulture and waypoint queries below delegate here.
	 */
	private final AirportWorldObjectManager worldObjectManager = new AirportWorldObjectManager();

	/**
	 * A set, so adding a tech twice keeps one entry; buildSaveRawData writes one TECHNOLOGY record
	 * with quantity 1 for each tech.
	 */
	public final Set<AirportTechnologyType> techsResearched = new HashSet<>();
	/**
	 * Count of each postcard type currently held, saved as POSTCARD_OWNED records with that count.
	 */
	public final HashMap<AirportPostcardType, Integer> ownedPostcards = new HashMap<>();
	/**
	 * Lifetime purchase count per postcard type, saved separately from the owned counts as
	 * POSTCARD_PURCHASED records.
	 */
	public final HashMap<AirportPostcardType, Integer> overallPurchasedPostcards = new HashMap<>();
	/**
	 * Match clock in ticks; the day index is this value divided by MATCH_TICKS_PER_DAY with
	 * integer division.
	 */
	public int currentTimeTicks = 0;
	public float totalMatchTimeSeconds = 0f;
	public int lastAirplaneAddedTick = -1000;
	public int lastVultureAddedTick = -10;

	//postcards and map
	public final List<AirportActivePostcard> activePostcards = new ArrayList<>();
	/**
	 * Square grid indexed [line][col], sized as the inner map plus four border tiles on each side.
	 * Array indices map to world line and column through convertArrayLineToWorldLineOrCol, which
	 * reads this array's length, so every map getter fails while it is null.
	 */
	public AirportObjectFloor[][] mapTiles;
	/**
	 * Created and registered as a world object both for a new match and on load, before saved
	 * objects are added.
	 */
	public AirportObjectBuildingGhost buildingGhost;
	/**
	 * Built with a reference to this match, after the map exists in both the new-match and load
	 * paths.
	 */
	public AirportPathfindingExecutor pathfindingExecutor;

	//tech and postcards
	private AirportTechnologyType currentResearchTechType = null;
	/**
	 * Start and end ticks of the running research; zero means no research, because the progress
	 * and finish checks require both to be above zero.
	 */
	public int currentResearchTechStartTick = 0;
	public int currentResearchTechEndTick = 0;

	//small data
	public AirportDayReportData currentReportDataBeingBuilt = null;
	/**
	 * Saved as the last complete report and restored on load; nothing in this class assigns it
	 * otherwise.
	 */
	public AirportDayReportData lastVisibleReportData = null;
	/**
	 * Raised by increaseScoreByTakeoff: 1 point for a small airplane, 2 for big, 3 for VIP.
	 */
	public int currentScore;
	/**
	 * The two most recent accident ticks, shifted by setLastAccidentTickNow. A value of 0 counts
	 * as no accident in the penalty checks, which all test for a value above zero.
	 */
	private int lastAccidentTick = 0;
	private int lastPreviousAccidentTick = 0;
	public int currentFiresCount = 0;
	public int currentCrashesCount = 0;
	public int currentPassengersServed = 0;
	public float currentTotalEarnedCash = 0;
	public int currentTotalEarnedGems = 0;
	public int currentTotalPurchasedPostcards = 0;
	/**
	 * Each gem already earned this way lowers the next chance by a factor of 0.8, in
	 * increaseGemCountDueToVipTakeoffIfApplicable.
	 */
	public int countOfObtainedGemsTodayByVips = 0;
	public int lastExecutedQuickBoostTick = 0;

	// match finished data
	public AirportMatchFinishedData finished;

	//entities
	public AirportObjectFireEngine cityFireEngine;
	/**
	 * Lifetime count of released airplanes, indexed by AirportAirplaneType ordinal; saved and
	 * restored per type.
	 */
	public final int[] countOfOverallAddedAirplanes = new int[AirportAirplaneType.values().length];
	/**
	 * Release records within the last day for each type; getAirplaneEffectiveFlowPerDay prunes old
	 * entries when it counts, and load rebuilds the lists from saved counts.
	 */
	private final ArrayList<AirportAirplaneRelease> lastAirplaneReleasesSmall = new ArrayList<>();
	private final ArrayList<AirportAirplaneRelease> lastAirplaneReleasesBig = new ArrayList<>();
	private final ArrayList<AirportAirplaneRelease> lastAirplaneReleasesVip = new ArrayList<>();
	/**
	 * Last id handed out by getFreeObjectId. It is saved and restored so that ids created after a
	 * load continue above the ids of the loaded objects.
	 */
	private int lastCreatedObjectId = 0;

	//game mode
	public final int matchSeqNum;
	public final AirportMatchMode matchMode;
	/**
	 * Set to 5 for a new match, raised and lowered by incrementLivesCount and
	 * decreaseLivesCounter, and saved in the header.
	 */
	public int currentHardcoreLives;

	//tutorial
	public AirportTutorialFlowData tutorialFlow = null;

	//ghost
	public final AirportGhostHandler ghostHandler = new AirportGhostHandler();

	//flags
	public boolean isPendingRebuildActivePostcardsOnHud = true;
	/**
	 * Dirty flag consumed by recalculateAirplaneFlowIfNeeded. It starts true so the first query
	 * computes the flow, and addActivePostcard sets it again; any change to a flow input needs to
	 * set it, or the cached flow stays stale.
	 */
	public boolean isPendingRecalculateAirplaneFlow = true;
	public boolean isPendingRecalculateCurrentResearchTime = true;
	/**
	 * Dirty flag consumed by getRandomAirplaneOfType. addResearchedTech sets it, and so does
	 * getRandomTemplateForNextAirplane when it draws nothing or a locked template.
	 */
	public boolean isPendingRebuildAirplaneTemplatesCaches = true;

	public boolean isPendingRecalculateMaxAndMinZoom = true;

	//menu managers helper
	public final AirportDraggingRoute draggingRoute = new AirportDraggingRoute();
	public float accumSecondsFractionTimer = 0;
	public boolean isModalPanelBeingShown = false;
	public boolean isHintBalloonVisible = false;
	public float factorToNextTickUpdate;
	public boolean hudHelperReturnToPostOfficePanel;
	public float hudHelperReturnToPostOfficePanelScrollFactorY;
	public float hudHelperReturnToResearchLabPanelScrollFactorY;
	public AirportTechnologyType helperShowTechWhenLabBuilt;
	//optimized text labels
	private int lastCashStringInt = 0;
	/**
	 * Each ...StringInt and ...String pair caches the last number shown on the HUD and its text,
	 * so a string is only built when the number changes rather than on every frame.
	 */
	private int lastGemStringInt = 0;
	private String lastCashString = "0";
	private String lastGemString = "0";
	private int lastScoreStringInt = 0;
	private String lastScoreString = "0";
	private int lastDayStringInt = 0;
	private String lastDayString = "1";
	private int lastFiresStringInt = 0;
	private int lastCrashesStringInt = 0;
	private String lastFiresString = "0";
	private String lastCrashesString = "0";
	private int lastLivesStringInt = 0;
	private String lastLivesString = "0";
	//airport visit
	public int visitIndexInBlock;
	public String visitPlayerName;
	//selected building and panels
	public AirportObjectBuilding selectedBuilding = null;
	public long selectedBuildingStartMs = 0;
	/**
	 * Unlocked templates per airplane type, filled by rebuildAirplaneTemplateCaches and sampled at
	 * random when an airplane is created.
	 */
	private final List<AirportAirplaneTemplateType> airplaneTemplateCacheSmall = new ArrayList<>();
	private final List<AirportAirplaneTemplateType> airplaneTemplateCacheBig = new ArrayList<>();
	private final List<AirportAirplaneTemplateType> airplaneTemplateCacheVip = new ArrayList<>();
	/**
	 * Expected airplanes per day for each type ordinal, held between recalculations; read through
	 * getAirplaneExpectedFlowPerDay.
	 */
	private final int[] currentAirplaneFlow = new int[AirportAirplaneType.values().length];
	//worldObjectsLayer and zoom out
	public boolean isUnderOptimizationMode = false;
	/**
	 * Refreshed on each getRandomExistingTerminalCode call: true only when at least two terminals
	 * exist.
	 */
	public boolean hasMultipleTerminals = true;
	public boolean hasAlreadyGivenFreeBuildings = false;
	public boolean isPendingUpdateBkgElementsVisibility = true;
	/**
	 * Thread id from the previous getFreeObjectId call, -1 before the first; a different thread on
	 * a later call is only logged.
	 */
	private long lastCreateObjThreadId = -1;
	//flags
	public boolean isPendingSaveGame = true;
	public int numTimesNoobDroppedAirplaneAlreadyOnAirstrip = 0;
	public boolean isBillboardBannerEnabled = true;
	/**
	 * Accumulated seconds of banner display, consumed in chunks of 90% of a day by
	 * consumeOneDayOfBannerExhibition.
	 */
	public float billboardNumberOfSecondsOfBannerExhibition = 0;
	public int countOfVulturesKilled = 0;
	/**
	 * Sandbox-only multiplier on every flow type, applied as this value divided by 100, so 100
	 * leaves the flow unchanged and 50 halves it.
	 */
	public int currentSandboxModeFlowSliderPercent = 100;
	/**
	 * Debt from giveLoanToPlayer, which adds 1800 for each 1500 of cash given.
	 */
	public int currentSandboxLoanToBePaid = 0;

	public boolean isPendingGiveRewardFromVideo = false;
	public boolean isPendingGiveRewardFromInterstitial = false;

	public boolean isPendingShowUploadPhotoPanel = false;

	//module upgrade tables
	private final int[][][] moduleUpgradePrices;
	/**
	 * Same indexing as the upgrade prices, but each entry is the daily maintenance for a module
	 * that is at that level; getBuildingDailyTaxFor sums one entry per module.
	 */
	private final int[][][] moduleMaintenancePrices;
	/**
	 * Tech that must be researched before a module can reach a level; null means no tech is
	 * required.
	 */
	private final AirportTechnologyType[][][] modulePrereqTech;
	/**
	 * Module of the same building that must first reach a given level, or -1 for none; the
	 * required level is in modulePrereqModuleLevelValue at the same indices.
	 */
	private final int[][][] modulePrereqModuleIndex;
	/**
	 * Level the module named by modulePrereqModuleIndex must reach; 0 wherever the module index is
	 * -1.
	 */
	private final int[][][] modulePrereqModuleLevelValue;

	/**
	 * Fills the five building tables, which are the same for every match, then either sets up a
	 * fresh match or leaves the map empty for a later load, depending on whether a sequence number
	 * was passed in. A positive existingMatchSeqNum means the caller resumes a saved match and
	 * must call loadSaveDataIntoCurrentMatch, since mapTiles stays null until then.
	 */
	@SuppressWarnings("SameParameterValue")
	public AirportCurrentMatch(final AirportMatchMode matchModeParam, final int existingMatchSeqNum, final boolean requestTutorial) {
		_INSTANCE = this;

		airportGame = AirportGame.getInstance();
		// New matches take the started-match count plus one: with 4 matches already started, this
		// one becomes number 5. Resumed matches keep their saved number.
		matchSeqNum = existingMatchSeqNum > 0 ? existingMatchSeqNum : airportGame.prefsManager.getNumberOfMatchesStarted() + 1;
		matchMode = matchModeParam;

		//upgrade price matrix
		moduleUpgradePrices = new int[AirportBuildingType.values().length][3][3];
		// Each building's module 0 at level 1 is also its build price, because
		// getBaseBuildingPrice reads entry [0][1]. Here AIRSTRIP costs 150 to build and another
		// 300 to bring module 0 to level 2.
		moduleUpgradePrices[AirportBuildingType.AIRSTRIP.ordinal()][0][1] = 150;
		moduleUpgradePrices[AirportBuildingType.AIRSTRIP.ordinal()][0][2] = 300;
		moduleUpgradePrices[AirportBuildingType.FIREDEPARTMENT.ordinal()][0][1] = 300;
		moduleUpgradePrices[AirportBuildingType.FIREDEPARTMENT.ordinal()][0][2] = 300;
		// FIREDEPARTMENT module 1 has only level 1, so getModuleMaxLevel reports 1 for it and 2
		// for module 0.
		moduleUpgradePrices[AirportBuildingType.FIREDEPARTMENT.ordinal()][1][1] = 300;
		moduleUpgradePrices[AirportBuildingType.FUELTANK.ordinal()][0][1] = 200;
		moduleUpgradePrices[AirportBuildingType.FUELTANK.ordinal()][0][2] = 300;
		moduleUpgradePrices[AirportBuildingType.POSTOFFICE.ordinal()][0][1] = 200;
		moduleUpgradePrices[AirportBuildingType.RESEARCHLAB.ordinal()][0][1] = 250;
		moduleUpgradePrices[AirportBuildingType.TOWER.ordinal()][0][1] = 150;
		moduleUpgradePrices[AirportBuildingType.TOWER.ordinal()][0][2] = 250;
		// TOWER modules 1 and 2 each stop at level 1; their prerequisites are set in the tables
		// further down.
		moduleUpgradePrices[AirportBuildingType.TOWER.ordinal()][1][1] = 200;
		moduleUpgradePrices[AirportBuildingType.TOWER.ordinal()][2][1] = 350;
		// TERMINAL is the only building with three modules that each reach level 2.
		moduleUpgradePrices[AirportBuildingType.TERMINAL.ordinal()][0][1] = 200;
		moduleUpgradePrices[AirportBuildingType.TERMINAL.ordinal()][0][2] = 300;
		moduleUpgradePrices[AirportBuildingType.TERMINAL.ordinal()][1][1] = 200;
		moduleUpgradePrices[AirportBuildingType.TERMINAL.ordinal()][1][2] = 400;
		moduleUpgradePrices[AirportBuildingType.TERMINAL.ordinal()][2][1] = 200;
		moduleUpgradePrices[AirportBuildingType.TERMINAL.ordinal()][2][2] = 400;
		// BILLBOARD has one module with one level, costing 100 to build.
		moduleUpgradePrices[AirportBuildingType.BILLBOARD.ordinal()][0][1] = 100;

		//upgrade matrix for maintenance
		moduleMaintenancePrices = new int[AirportBuildingType.values().length][3][3];
		// Daily upkeep for a module at the given level. An AIRSTRIP with module 0 at level 2 costs
		// 100 per day, since only the entry for the current level counts and not a sum over
		// levels.
		moduleMaintenancePrices[AirportBuildingType.AIRSTRIP.ordinal()][0][1] = 20;
		moduleMaintenancePrices[AirportBuildingType.AIRSTRIP.ordinal()][0][2] = 100;
		moduleMaintenancePrices[AirportBuildingType.FIREDEPARTMENT.ordinal()][0][1] = 80;
		moduleMaintenancePrices[AirportBuildingType.FIREDEPARTMENT.ordinal()][0][2] = 160;
		moduleMaintenancePrices[AirportBuildingType.FIREDEPARTMENT.ordinal()][1][1] = 120;
		moduleMaintenancePrices[AirportBuildingType.FUELTANK.ordinal()][0][1] = 60;
		moduleMaintenancePrices[AirportBuildingType.FUELTANK.ordinal()][0][2] = 120;
		moduleMaintenancePrices[AirportBuildingType.POSTOFFICE.ordinal()][0][1] = 100;
		moduleMaintenancePrices[AirportBuildingType.RESEARCHLAB.ordinal()][0][1] = 100;
		moduleMaintenancePrices[AirportBuildingType.TOWER.ordinal()][0][1] = 50;
		moduleMaintenancePrices[AirportBuildingType.TOWER.ordinal()][0][2] = 80;
		moduleMaintenancePrices[AirportBuildingType.TOWER.ordinal()][1][1] = 120;
		moduleMaintenancePrices[AirportBuildingType.TOWER.ordinal()][2][1] = 160;
		moduleMaintenancePrices[AirportBuildingType.TERMINAL.ordinal()][0][1] = 40;
		moduleMaintenancePrices[AirportBuildingType.TERMINAL.ordinal()][0][2] = 80;
		moduleMaintenancePrices[AirportBuildingType.TERMINAL.ordinal()][1][1] = 30;
		moduleMaintenancePrices[AirportBuildingType.TERMINAL.ordinal()][1][2] = 100;
		moduleMaintenancePrices[AirportBuildingType.TERMINAL.ordinal()][2][1] = 30;
		moduleMaintenancePrices[AirportBuildingType.TERMINAL.ordinal()][2][2] = 100;
		// Billboard upkeep is 0; its running cost comes from getModifiedBannerExpensePerDay
		// instead.
		moduleMaintenancePrices[AirportBuildingType.BILLBOARD.ordinal()][0][1] = 0;

		// prereq matrix
		modulePrereqTech = new AirportTechnologyType[AirportBuildingType.values().length][3][3];
		// Null entries need no research; UNLOCK_AIRSTRIP_BIG gates level 2 of the airstrip's
		// module 0.
		modulePrereqTech[AirportBuildingType.AIRSTRIP.ordinal()][0][1] = null;
		modulePrereqTech[AirportBuildingType.AIRSTRIP.ordinal()][0][2] = AirportTechnologyType.UNLOCK_AIRSTRIP_BIG;
		modulePrereqTech[AirportBuildingType.FIREDEPARTMENT.ordinal()][0][1] = null;
		modulePrereqTech[AirportBuildingType.FIREDEPARTMENT.ordinal()][0][2] = null;
		modulePrereqTech[AirportBuildingType.FIREDEPARTMENT.ordinal()][1][1] = AirportTechnologyType.UNLOCK_FIREDEPT_EXTRA_CAR;
		modulePrereqTech[AirportBuildingType.FUELTANK.ordinal()][0][1] = null;
		modulePrereqTech[AirportBuildingType.FUELTANK.ordinal()][0][2] = null;
		modulePrereqTech[AirportBuildingType.POSTOFFICE.ordinal()][0][1] = null;
		modulePrereqTech[AirportBuildingType.RESEARCHLAB.ordinal()][0][1] = null;
		modulePrereqTech[AirportBuildingType.TOWER.ordinal()][0][1] = null;
		modulePrereqTech[AirportBuildingType.TOWER.ordinal()][0][2] = null;
		// Tower module 1 needs UNLOCK_TOWER_ANTENNA and tower module 2 needs UNLOCK_TOWER_SNIPER,
		// on top of the module prerequisites below.
		modulePrereqTech[AirportBuildingType.TOWER.ordinal()][1][1] = AirportTechnologyType.UNLOCK_TOWER_ANTENNA;
		modulePrereqTech[AirportBuildingType.TOWER.ordinal()][2][1] = AirportTechnologyType.UNLOCK_TOWER_SNIPER;
		modulePrereqTech[AirportBuildingType.TERMINAL.ordinal()][0][1] = null;
		// Terminal level-2 modules need technologies; module 0 needs UNLOCK_TERMINAL_MODERN and
		// modules 1 and 2 share UNLOCK_TERMINAL_FINGER.
		modulePrereqTech[AirportBuildingType.TERMINAL.ordinal()][0][2] = AirportTechnologyType.UNLOCK_TERMINAL_MODERN;
		modulePrereqTech[AirportBuildingType.TERMINAL.ordinal()][1][1] = null;
		modulePrereqTech[AirportBuildingType.TERMINAL.ordinal()][1][2] = AirportTechnologyType.UNLOCK_TERMINAL_FINGER;
		modulePrereqTech[AirportBuildingType.TERMINAL.ordinal()][2][1] = null;
		modulePrereqTech[AirportBuildingType.TERMINAL.ordinal()][2][2] = AirportTechnologyType.UNLOCK_TERMINAL_FINGER;
		modulePrereqTech[AirportBuildingType.BILLBOARD.ordinal()][0][1] = null;


		//module+level matrix
		modulePrereqModuleIndex = new int[AirportBuildingType.values().length][3][3];
		// -1 means the upgrade has no module prerequisite; only tower modules 1 and 2 and the
		// level-2 terminal modules name another module.
		modulePrereqModuleIndex[AirportBuildingType.AIRSTRIP.ordinal()][0][1] = -1;
		modulePrereqModuleIndex[AirportBuildingType.AIRSTRIP.ordinal()][0][2] = -1;
		modulePrereqModuleIndex[AirportBuildingType.FIREDEPARTMENT.ordinal()][0][1] = -1;
		modulePrereqModuleIndex[AirportBuildingType.FIREDEPARTMENT.ordinal()][0][2] = -1;
		modulePrereqModuleIndex[AirportBuildingType.FIREDEPARTMENT.ordinal()][1][1] = -1;
		modulePrereqModuleIndex[AirportBuildingType.FUELTANK.ordinal()][0][1] = -1;
		modulePrereqModuleIndex[AirportBuildingType.FUELTANK.ordinal()][0][2] = -1;
		modulePrereqModuleIndex[AirportBuildingType.POSTOFFICE.ordinal()][0][1] = -1;
		modulePrereqModuleIndex[AirportBuildingType.RESEARCHLAB.ordinal()][0][1] = -1;
		modulePrereqModuleIndex[AirportBuildingType.TOWER.ordinal()][0][1] = -1;
		modulePrereqModuleIndex[AirportBuildingType.TOWER.ordinal()][0][2] = -1;
		// Read together with the level table: tower module 1 needs module 0 at level 2, and tower
		// module 2 needs module 1 at level 1.
		modulePrereqModuleIndex[AirportBuildingType.TOWER.ordinal()][1][1] = 0;
		modulePrereqModuleIndex[AirportBuildingType.TOWER.ordinal()][2][1] = 1;
		modulePrereqModuleIndex[AirportBuildingType.TERMINAL.ordinal()][0][1] = -1;
		modulePrereqModuleIndex[AirportBuildingType.TERMINAL.ordinal()][0][2] = -1;
		modulePrereqModuleIndex[AirportBuildingType.TERMINAL.ordinal()][1][1] = -1;
		// Terminal modules 1 and 2 can reach level 2 only once module 0 is at level 2.
		modulePrereqModuleIndex[AirportBuildingType.TERMINAL.ordinal()][1][2] = 0;
		modulePrereqModuleIndex[AirportBuildingType.TERMINAL.ordinal()][2][1] = -1;
		modulePrereqModuleIndex[AirportBuildingType.TERMINAL.ordinal()][2][2] = 0;
		modulePrereqModuleIndex[AirportBuildingType.BILLBOARD.ordinal()][0][1] = -1;

		//module+level matrix
		modulePrereqModuleLevelValue = new int[AirportBuildingType.values().length][3][3];
		// Value table paired with modulePrereqModuleIndex; getModuleNeededForModuleUpgrade picks
		// between the two with its boolean flag.
		modulePrereqModuleLevelValue[AirportBuildingType.AIRSTRIP.ordinal()][0][1] = 0;
		modulePrereqModuleLevelValue[AirportBuildingType.AIRSTRIP.ordinal()][0][2] = 0;
		modulePrereqModuleLevelValue[AirportBuildingType.FIREDEPARTMENT.ordinal()][0][1] = 0;
		modulePrereqModuleLevelValue[AirportBuildingType.FIREDEPARTMENT.ordinal()][0][2] = 0;
		modulePrereqModuleLevelValue[AirportBuildingType.FIREDEPARTMENT.ordinal()][1][1] = 0;
		modulePrereqModuleLevelValue[AirportBuildingType.FUELTANK.ordinal()][0][1] = 0;
		modulePrereqModuleLevelValue[AirportBuildingType.FUELTANK.ordinal()][0][2] = 0;
		modulePrereqModuleLevelValue[AirportBuildingType.POSTOFFICE.ordinal()][0][1] = 0;
		modulePrereqModuleLevelValue[AirportBuildingType.RESEARCHLAB.ordinal()][0][1] = 0;
		modulePrereqModuleLevelValue[AirportBuildingType.TOWER.ordinal()][0][1] = 0;
		modulePrereqModuleLevelValue[AirportBuildingType.TOWER.ordinal()][0][2] = 0;
		// Required levels: 2 for the tower antenna prerequisite on module 0, and 1 for the
		// module-1 prerequisite of tower module 2.
		modulePrereqModuleLevelValue[AirportBuildingType.TOWER.ordinal()][1][1] = 2;
		modulePrereqModuleLevelValue[AirportBuildingType.TOWER.ordinal()][2][1] = 1;
		modulePrereqModuleLevelValue[AirportBuildingType.TERMINAL.ordinal()][0][1] = 0;
		modulePrereqModuleLevelValue[AirportBuildingType.TERMINAL.ordinal()][0][2] = 0;
		modulePrereqModuleLevelValue[AirportBuildingType.TERMINAL.ordinal()][1][1] = 0;
		modulePrereqModuleLevelValue[AirportBuildingType.TERMINAL.ordinal()][1][2] = 2;
		modulePrereqModuleLevelValue[AirportBuildingType.TERMINAL.ordinal()][2][1] = 0;
		modulePrereqModuleLevelValue[AirportBuildingType.TERMINAL.ordinal()][2][2] = 2;
		modulePrereqModuleLevelValue[AirportBuildingType.BILLBOARD.ordinal()][0][1] = 0;

		//construct flow
		if (existingMatchSeqNum <= 0) {
			// Only fresh matches build the map, ghost and pathfinding here; a resumed match gets
			// them from loadSaveDataIntoCurrentMatch.
			initializeDataForNewMatch();
		}

		//tutorial
		if (requestTutorial && matchMode == AirportMatchMode.SANDBOX_MATCH) {
			// The tutorial exists only in sandbox matches; in other modes a tutorial request has
			// no effect.
			tutorialFlow = new AirportTutorialFlowData(airportGame, this);
		}

		//autoSendAirplanes
		airportGame.prefsManager.isAutoSendAirplanesToTakeoffOn();
	}

	/**
	 * Returns whichever match was constructed last, or null before any match exists.
	 */
	public static AirportCurrentMatch getInstance() {
		return _INSTANCE;
	}

	/**
	 * The map must be built first, since the ghost and the pathfinding executor are created
	 * against it. Then the starting cash of 2500, zero score and 5 hardcore lives are set, and a
	 * report for day 0 is opened.
	 */
	private void initializeDataForNewMatch() {
		// Inner size 11 gives a 19x19 tile grid once the 4-tile border on each side is added.
		rebuildFloorWaypointsAndRoadTiles(11);
		createBuildingGhost();
		createPathfindingExecutor();
		currentCash = 2500;
		currentScore = 0;
		currentHardcoreLives = 5;
		currentReportDataBeingBuilt = new AirportDayReportData(0);

		//debug
		if (AirportConfigDebug.is_DEBUG_LARGE_STARTING_CASH()) {
			currentCash = 50000;
		}
		//debug
		if (AirportConfigDebug.is_DEBUG_NEGATIVE_STARTING_CASH()) {
			currentCash = -1;
		}
	}

	/**
	 * Collects everything needed to resume the match into one raw structure: a header of scalar
	 * counters, every world object that can be saved and is not deleted, the tech and postcard
	 * lists, the active postcard effects, and the two day reports. loadSaveDataIntoCurrentMatch
	 * reads the same structure back.
	 */
	public AirportMatchFullSaveRawData buildSaveRawData() {

		//prepare
		String currentResearchTechTypeName = "";
		// With no research running, an empty name is written; load passes whatever name is stored
		// to AirportTechnologyType.fromName.
		if (currentResearchTechType != null) {
			currentResearchTechTypeName = currentResearchTechType.name();
		}
		final int countOfAddedAirplanesSmall = countOfOverallAddedAirplanes[AirportAirplaneType.SMALL.ordinal()];
		final int countOfAddedAirplanesBig = countOfOverallAddedAirplanes[AirportAirplaneType.BIG.ordinal()];
		final int countOfAddedAirplanesVip = countOfOverallAddedAirplanes[AirportAirplaneType.VIP.ordinal()];
		// Only the per-day release counts are saved, not the release ticks; load spreads each
		// count evenly over the last part of a day. The call also prunes old entries from each
		// release list as a side effect.
		final int lastDayReleasedAirplanesSmall = getAirplaneEffectiveFlowPerDay(AirportAirplaneType.SMALL);
		final int lastDayReleasedAirplanesBig = getAirplaneEffectiveFlowPerDay(AirportAirplaneType.BIG);
		final int lastDayReleasedAirplanesVip = getAirplaneEffectiveFlowPerDay(AirportAirplaneType.VIP);

		// -1 marks that no tutorial is running; load restores a tutorial only when this value is 0
		// or more.
		int currentTutorialStepIfApplicable = -1;
		if (tutorialFlow != null && !tutorialFlow.isFinished()) {
			currentTutorialStepIfApplicable = tutorialFlow.getCurrentStep().stepNum;
		}
		// Quest progress belongs to the quests manager but is stored in this header, and load
		// writes it back into that manager.
		final int questStepSeqNum = airportGame.questsManager.questStepCurrentNum;
		final int questStepInitialWorldValue = airportGame.questsManager.questStepInitialWorldValue;
		final int questStepCurrentWorldValue = airportGame.questsManager.questStepCurrentWorldValue;

		// The positional arguments must stay in the order the header constructor declares; total
		// earned cash is truncated to an int here.
		final AirportMatchSaveHeaderRawData saveHeaderRawData = new AirportMatchSaveHeaderRawData(
			matchSeqNum, currentTimeTicks, totalMatchTimeSeconds, lastAirplaneAddedTick, lastVultureAddedTick,
			currentCash, currentScore,
			currentResearchTechTypeName, currentResearchTechStartTick, currentResearchTechEndTick,
			countOfAddedAirplanesSmall, countOfAddedAirplanesBig, countOfAddedAirplanesVip,
			lastDayReleasedAirplanesSmall, lastDayReleasedAirplanesBig, lastDayReleasedAirplanesVip,
			lastAccidentTick, lastPreviousAccidentTick,
			currentFiresCount, currentCrashesCount, countOfObtainedGemsTodayByVips, lastExecutedQuickBoostTick,
			matchMode.name(), getInnerSizeTiles(), currentHardcoreLives,
			currentPassengersServed, (int) currentTotalEarnedCash, currentTotalEarnedGems, currentTotalPurchasedPostcards,
			lastCreatedObjectId,
			countOfTakeoffsSmall, countOfTakeoffsBig, countOfTakeoffsVIP, currentTutorialStepIfApplicable,
			currentSandboxLoanToBePaid, countOfVulturesKilled,
			questStepSeqNum, questStepInitialWorldValue, questStepCurrentWorldValue
		);

		// world objects
		final Json jsonMapper = new Json();
		final List<AirportObjectRawData> worldObjectsRaw = new ArrayList<>();
		// Deleted objects may still be in the savable cache, so they are filtered out before being
		// serialised.
		final List<AirportObject> savableObjects = worldObjectManager.getSavableWorldObjectsCache();
		for (final AirportObject refObj : savableObjects) {
			if (!refObj.deleted) {
				// One Json mapper is shared by every object's buildRawData call in this save.
				final AirportObjectRawData refObjRaw = refObj.buildRawData(jsonMapper);
				worldObjectsRaw.add(refObjRaw);
			}
		}

		// techs and postcards
		final List<AirportTechOrPostcardRawData> techsResearchedParam = new ArrayList<>();
		for (final AirportTechnologyType researchedTechType : techsResearched) {
			// Null entries are skipped so the saved list holds only named technologies.
			if (researchedTechType != null) {
				techsResearchedParam.add(new AirportTechOrPostcardRawData(AirportTechOrPostcardSaveType.TECHNOLOGY, researchedTechType.name(), 1));
			}
		}

		final List<AirportTechOrPostcardRawData> ownedPostcardsParam = new ArrayList<>();
		for (final AirportPostcardType ownedPostcardType : ownedPostcards.keySet()) {
			if (ownedPostcardType != null) {
				// The count is unboxed from the map, which is safe here because the key comes from
				// the map's own key set.
				final int ownedPostcardCount = ownedPostcards.get(ownedPostcardType);
				ownedPostcardsParam.add(new AirportTechOrPostcardRawData(AirportTechOrPostcardSaveType.POSTCARD_OWNED, ownedPostcardType.name(), ownedPostcardCount));
			}
		}

		final List<AirportTechOrPostcardRawData> overallPurchasedPostcardsParam = new ArrayList<>();
		for (final AirportPostcardType purchasedPostcardType : overallPurchasedPostcards.keySet()) {
			if (purchasedPostcardType != null) {
				final int purchasedPostcardCount = overallPurchasedPostcards.get(purchasedPostcardType);
				overallPurchasedPostcardsParam.add(new AirportTechOrPostcardRawData(AirportTechOrPostcardSaveType.POSTCARD_PURCHASED, purchasedPostcardType.name(), purchasedPostcardCount));
			}
		}

		//active postcards
		final List<AirportActivePostcardRawData> rawActivePostcards = new ArrayList<>();
		// Each active effect is copied field by field: type, effect, value, and start and end
		// tick.
		for (final AirportActivePostcard elemActivePostcard : activePostcards) {
			final AirportActivePostcardRawData elemRawActivePostcard = new AirportActivePostcardRawData(
				elemActivePostcard.postcardType, elemActivePostcard.effectType, elemActivePostcard.effectValue,
				elemActivePostcard.startEffectTick, elemActivePostcard.endEffectTick
			);
			rawActivePostcards.add(elemRawActivePostcard);
		}

		//report data
		AirportDayReportDataRaw rawCurrentReportDataBeingBuilt = null;
		AirportDayReportDataRaw rawLastCompleteReportData = null;

		// A report that is null is saved as null, and load then keeps the empty day-0 report it
		// creates first.
		if (currentReportDataBeingBuilt != null) {
			rawCurrentReportDataBeingBuilt = new AirportDayReportDataRaw(currentReportDataBeingBuilt.dayIndex,
				currentReportDataBeingBuilt.groupData);
		}
		if (lastVisibleReportData != null) {
			rawLastCompleteReportData = new AirportDayReportDataRaw(lastVisibleReportData.dayIndex,
				lastVisibleReportData.groupData);
		}

		//return
		return new AirportMatchFullSaveRawData(
			saveHeaderRawData, rawCurrentReportDataBeingBuilt, rawLastCompleteReportData,
			worldObjectsRaw, techsResearchedParam, ownedPostcardsParam, overallPurchasedPostcardsParam, rawActivePostcards
		);
	}

	/**
	 * Gives the pathfinding executor a reference to this match; called after the map is built.
	 */
	private void createPathfindingExecutor() {
		pathfindingExecutor = new AirportPathfindingExecutor(this);
	}

	/**
	 * Creates the placement ghost and registers it as an ordinary world object.
	 */
	private void createBuildingGhost() {
		buildingGhost = new AirportObjectBuildingGhost();
		addWorldObject(buildingGhost);
	}

	/**
	 * Places eight idle waypoints on a ring one tile outside the inner area, at the four corners
	 * and four side midpoints. For inner size 11 the inner area spans world 14 to 24, so the ring
	 * uses 13, 19 and 25.
	 */
	private void createWaypointsForMap() {
		final int worldSmallLineOrCol = getMapInnerBottomLeftWorldLineOrCol() - 1;
		final int worldBigLineOrCol = getMapInnerTopRightWorldLineOrCol() + 1;
		final int worldMidLineOrCol = (worldSmallLineOrCol + worldBigLineOrCol) / 2;

		// Indices 0 to 7 run around the ring, with each index next to the one before it and index
		// 7 next to 0, which lets getWaypointByIndex step forward or backward by index.
		addWorldObject(new AirportObjectIdleRouteWaypoint(-1, worldSmallLineOrCol, worldSmallLineOrCol, 0));
		addWorldObject(new AirportObjectIdleRouteWaypoint(-1, worldMidLineOrCol, worldSmallLineOrCol, 1));
		addWorldObject(new AirportObjectIdleRouteWaypoint(-1, worldBigLineOrCol, worldSmallLineOrCol, 2));
		addWorldObject(new AirportObjectIdleRouteWaypoint(-1, worldBigLineOrCol, worldMidLineOrCol, 3));
		addWorldObject(new AirportObjectIdleRouteWaypoint(-1, worldBigLineOrCol, worldBigLineOrCol, 4));
		addWorldObject(new AirportObjectIdleRouteWaypoint(-1, worldMidLineOrCol, worldBigLineOrCol, 5));
		addWorldObject(new AirportObjectIdleRouteWaypoint(-1, worldSmallLineOrCol, worldBigLineOrCol, 6));
		addWorldObject(new AirportObjectIdleRouteWaypoint(-1, worldSmallLineOrCol, worldMidLineOrCol, 7));
	}

	public AirportObjectFloor getMapOutsideBottomRightTile() {
		return mapTiles[0][mapTiles[0].length - 1];
	}

	/**
	 * Returns the corner tile at the last array line and column 0.
	 */
	public AirportObjectFloor getMapOutsideTopLeftTile() {
		return mapTiles[mapTiles.length - 1][0];
	}

	/**
	 * World line or column of the last border row. For inner size 11 the grid is 19 wide, so array
	 * 18 becomes world 28.
	 */
	public int getMapOuterTopRightWorldLineOrCol() {
		return convertArrayLineToWorldLineOrCol(mapTiles.length - 1);
	}

	/**
	 * World line or column of array index 0, which is 10 for a 19-wide grid.
	 */
	public int getMapOuterBottomLeftWorldLineOrCol() {
		return convertArrayLineToWorldLineOrCol(0);
	}

	/**
	 * Last inner row, four rows in from the far edge. For a 19-wide grid that is array 14, which
	 * becomes world 24.
	 */
	public int getMapInnerTopRightWorldLineOrCol() {
		return convertArrayLineToWorldLineOrCol(mapTiles.length - 4 - 1);
	}

	/**
	 * First inner row at array index 4, which is world 14 for a 19-wide grid. This row also holds
	 * the wall ring that createFloorTiles places.
	 */
	public int getMapInnerBottomLeftWorldLineOrCol() {
		return convertArrayLineToWorldLineOrCol(4);
	}

	/**
	 * Rebuilds mapTiles at the inner size plus an 8-tile border and registers every tile as a
	 * world object. Tiles in the four outer rows and columns on each side are FLOOR_OUTSIDE.
	 * Inside that border, the first and last inner rows and columns become wall blocks, and one
	 * entrance tile is placed where the city road meets the map.
	 */
	private void createFloorTiles(final int innerMapSizeTiles) {
		final int totalMapSizeTiles = innerMapSizeTiles + 8;
		// mapTiles must be assigned before the loop, because convertArrayLineToWorldLineOrCol
		// reads its length for every tile.
		mapTiles = new AirportObjectFloor[totalMapSizeTiles][totalMapSizeTiles];

		final int roadEntranceLine = innerMapSizeTiles / 2 + 4;

		for (int line = 0; line < totalMapSizeTiles; line++) {
			final int worldLine = convertArrayLineToWorldLineOrCol(line);
			for (int col = 0; col < totalMapSizeTiles; col++) {
				AirportFloorTileType floorType = AirportFloorTileType.FLOOR_INSIDE;
				final int worldCol = convertArrayLineToWorldLineOrCol(col);

				boolean isWall = false;
				// The inner area covers array indices 4 to total-5 inclusive; anything else is an
				// outside tile.
				if (line >= 4 && line < totalMapSizeTiles - 4
					&& col >= 4 && col < totalMapSizeTiles - 4) {
					// The edge rows and columns of the inner area form the wall ring.
					if (
						line == 4 || line == totalMapSizeTiles - 4 - 1
							|| col == 4 || col == totalMapSizeTiles - 4 - 1
					) {
						isWall = true;
					}
				} else {
					floorType = AirportFloorTileType.FLOOR_OUTSIDE;
				}

				AirportObjectType floorObjectType = AirportObjectType.FLOOR;
				// The entrance check runs before the wall check. It sits at array column 5, one
				// column in from the wall, on the road's line.
				if (line == roadEntranceLine && col == 5) {
					floorObjectType = AirportObjectType.FLOOR_BLOCK_ENTRANCE;
				} else if (isWall) {
					floorObjectType = AirportObjectType.FLOOR_WALL_BLOCK_BUILDING;
				}

				mapTiles[line][col] = new AirportObjectFloor(this, floorObjectType, -1, floorType, worldLine, worldCol);
				addWorldObject(mapTiles[line][col]);
			}
		}
	}

	/**
	 * Hands out match-unique ids by pre-incrementing a counter, so the first id is 1 and id 0 is
	 * never used. The thread check only logs when the caller is on a different thread from the
	 * previous caller; it does not block the call.
	 */
	public int getFreeObjectId() {
		if (lastCreateObjThreadId >= 0 && Thread.currentThread().getId() != lastCreateObjThreadId) {
			Gdx.app.log(AirportCurrentMatch.class.getName(), "getFreeObjectId: XXXXXXXXXXXXXXXXXXXXXXXXXX ERROR WRONG THREAD!! " + AirportUtil.getCallerMethodName());
		}
		lastCreateObjThreadId = Thread.currentThread().getId();

		lastCreatedObjectId++;
		return lastCreatedObjectId;
	}

	/**
	 * Centres the grid in a 40-tile world by shifting every index by half the unused space, with
	 * integer division. A 19-wide grid shifts by (40-19)/2 = 10, and a 23-wide grid shifts by 8.
	 * Growing the inner size by 4 therefore adds two tiles on each side without moving existing
	 * world coordinates.
	 */
	private int convertArrayLineToWorldLineOrCol(final int refLineOrCol) {
		final int mapSizeTiles = mapTiles.length;
		final int deltaOutsideLines = (40 - mapSizeTiles) / 2;
		return refLineOrCol + deltaOutsideLines;
	}

	/**
	 * Registers the object with the manager at once, passing this match along with it.
	 */
	public void addWorldObject(final AirportObject newWorldObject) {
		worldObjectManager.addWorldObject(newWorldObject, this);
	}

	/**
	 * Hands the object to the manager's deferred queue, which addPendingObjectsOnTick later
	 * flushes into the world.
	 */
	public void addWorldObjectDeferred(final AirportObject refWorldObject) {
		Gdx.app.log(AirportCurrentMatch.class.getName(), "addWorldObjectDeferred: REVER QUEM CHAMA AQUI");
		worldObjectManager.addWorldObjectDeferred(refWorldObject);
	}

	public void removeWorldObject(final AirportObject refWorldObject) {
		worldObjectManager.removeWorldObject(refWorldObject);
	}

	/**
	 * Fixed world extent, not derived from the current map size.
	 */
	public float getWorldSize() {
		return 4000f;
	}

	public AirportObjectIdleRouteWaypoint getWaypointByIndex(final AirportPointInterface initialWaypoint, final boolean isClockwork, final int desiredWaypointAfterInitial) {
		return worldObjectManager.getWaypointByIndex(initialWaypoint, isClockwork, desiredWaypointAfterInitial);
	}

	public AirportObjectAirplane getAirplaneByPosition(final int refWorldX, final int refWorldY, final AirportAirplaneTouchDistance touchDistanceType,
													   final AirportStateMachineAirplaneMacroStates filterState
	) {
		return worldObjectManager.getAirplaneByPosition(refWorldX, refWorldY, touchDistanceType, filterState);
	}

	/**
	 * Takes a world line and column. The tile must lie within the inner bounds, inclusive, which
	 * include the wall ring rows, and the manager must report no blocking object on it.
	 */
	public boolean isTileValidForNewBuilding(final int refLine, final int refCol) {
		return isTileInsideInnerMap(refLine, refCol)
			&& !hasBlockingObjectOnTile(refLine, refCol);
	}

	private boolean hasBlockingObjectOnTile(int refLine, int refCol) {
		return worldObjectManager.hasBlockingObjectOnTile(refLine, refCol);
	}

	/**
	 * The map is square, so the line bounds are reused for columns.
	 */
	private boolean isTileInsideInnerMap(final int refLine, final int refCol) {
		final int minValidInnerLine = getMapInnerBottomLeftWorldLineOrCol();
		final int minValidInnerCol = minValidInnerLine;

		final int maxValidInnerLine = getMapInnerTopRightWorldLineOrCol();
		final int maxValidInnerCol = maxValidInnerLine;

		return refLine >= minValidInnerLine && refCol >= minValidInnerCol && refLine <= maxValidInnerLine && refCol <= maxValidInnerCol;
	}

	public AirportObjectBuilding getBuildingByTile(final int refLine, final int refCol, final AirportBuildingType filterBuildingType) {
		return worldObjectManager.getBuildingByTile(refLine, refCol, filterBuildingType);
	}

	public AirportObjectBuilding getNearestBuildingToPosition(final float refWorldX, final float refWorldY, final AirportBuildingType refBuildingType) {
		return worldObjectManager.getNearestBuildingToPosition(refWorldX, refWorldY, refBuildingType);
	}

	public AirportObject getObjectByPosition(final int refWorldX, final int refWorldY, final AirportObjectType filterObjectType) {
		return worldObjectManager.getObjectByPosition(refWorldX, refWorldY, filterObjectType);
	}

	public AirportObjectBuilding getBuildingByWorldPosition(final float refWorldX, final float refWorldY, final AirportBuildingType refBuildingType) {
		return worldObjectManager.getBuildingByWorldPosition(refWorldX, refWorldY, refBuildingType);
	}

	public AirportObjectBuildingTerminal getTerminalByCode(int terminalCode) {
		return worldObjectManager.getTerminalByCode(terminalCode);
	}

	public int getFreeTerminalCode() {
		return worldObjectManager.getFreeTerminalCode();
	}

	public int getCountOfBuildings(final AirportBuildingType refBuildingType) {
		return worldObjectManager.getCountOfBuildings(refBuildingType);
	}

	public int getCountOfVultures() {
		return worldObjectManager.getCountOfVultures();
	}

	public AirportObjectBuilding getFirstBuildingOfType(final AirportBuildingType refBuildingType) {
		return worldObjectManager.getFirstBuildingOfType(refBuildingType);
	}

	/**
	 * Returns a terminal code drawn uniformly from 1 to the number of terminals, or 0 when there
	 * are none. It also refreshes hasMultipleTerminals to whether at least two terminals exist;
	 * with no terminals that flag keeps its previous value.
	 */
	public int getRandomExistingTerminalCode() {
		int i = 0;

		final int countOfTerminals = getCountOfBuildings(AirportBuildingType.TERMINAL);
		if (countOfTerminals > 0) {
			i = countOfTerminals >= 2 ? 1 : 0;
			hasMultipleTerminals = (i != 0);

			i = MathUtils.random(1, countOfTerminals);
		}
		return i;
	}

	public AirportObjectBuildingAirstrip getAirstripForLockedTakeoffQueue(final AirportObjectAirplane refAirplane) {
		return worldObjectManager.getAirstripForLockedTakeoffQueue(refAirplane);
	}

	public AirportObjectBuildingTerminal getTerminalForLockedGate(final AirportObjectAirplane refAirplane) {
		return worldObjectManager.getTerminalForLockedGate(refAirplane);
	}

	public AirportObjectBuildingTerminal getTerminalForLockedPatioSlot(final AirportObjectAirplane refAirplane) {
		return worldObjectManager.getTerminalForLockedPatioSlot(refAirplane);
	}

	/**
	 * Finds whichever terminal holds a patio slot for this airplane and frees it; does nothing if
	 * no terminal holds one.
	 */
	public void releaseLockedPatioSlotForAirplane(final AirportObjectAirplane refAirplane) {
		final AirportObjectBuildingTerminal lockedOnAnyTerminal = getTerminalForLockedPatioSlot(refAirplane);
		if (lockedOnAnyTerminal != null) {
			lockedOnAnyTerminal.releaseLockedPatioSlotForAirplane(refAirplane);
		}
	}

	/**
	 * Same lookup as for patio slots, but for a gate lock.
	 */
	public void releaseLockedGateForAirplane(final AirportObjectAirplane refAirplane) {
		final AirportObjectBuildingTerminal lockedOnAnyTerminal = getTerminalForLockedGate(refAirplane);
		if (lockedOnAnyTerminal != null) {
			lockedOnAnyTerminal.releaseLockedGateForAirplane(refAirplane);
		}
	}

	/**
	 * Frees the airplane's place in an airstrip's takeoff queue, if any airstrip holds one.
	 */
	public void releaseLockedAirstripQueueForAirplane(final AirportObjectAirplane refAirplane) {
		final AirportObjectBuildingAirstrip lockedOnAnyAirstrip = getAirstripForLockedTakeoffQueue(refAirplane);
		if (lockedOnAnyAirstrip != null) {
			lockedOnAnyAirstrip.releaseLockedQueueForAirplane(refAirplane);
		}
	}

	/**
	 * Kept as a float so fractional income accumulates; the HUD string and achievements use the
	 * truncated int value.
	 */
	public float currentCash;

	//optimized string writings
	public String getCurrentCashString() {
		if (lastCashStringInt != (int) currentCash) {
			lastCashStringInt = (int) currentCash;
			lastCashString = "" + lastCashStringInt;
		}
		return lastCashString;
	}

	/**
	 * Reads the gem count from gemsManager on each call, since gems are not stored on the match.
	 */
	public String getCurrentGemsString() {
		if (lastGemStringInt != airportGame.gemsManager.getCountOfGems()) {
			lastGemStringInt = airportGame.gemsManager.getCountOfGems();
			lastGemString = "" + lastGemStringInt;
		}
		return lastGemString;
	}

	public String getCurrentLivesString() {
		if (lastLivesStringInt != currentHardcoreLives) {
			lastLivesStringInt = currentHardcoreLives;
			lastLivesString = "" + lastLivesStringInt;
		}
		return lastLivesString;
	}

	public String getCurrentScoreString() {
		if (lastScoreStringInt != currentScore) {
			lastScoreStringInt = currentScore;
			lastScoreString = "" + currentScore;
		}
		return lastScoreString;

	}

	/**
	 * Shows a 1-based day number; the cached pair starts at 0 and "1", so the first call always
	 * rebuilds it.
	 */
	public String getCurrentDayString() {
		final int dayNumber = getCurrentDayIndex() + 1;
		if (lastDayStringInt != dayNumber) {
			lastDayStringInt = dayNumber;
			lastDayString = "" + dayNumber;
		}
		return lastDayString;
	}

	public String getCurrentFiresString() {
		if (lastFiresStringInt != currentFiresCount) {
			lastFiresStringInt = currentFiresCount;
			lastFiresString = "" + currentFiresCount;
		}
		return lastFiresString;

	}

	public String getCurrentCrashesString() {
		if (lastCrashesStringInt != currentCrashesCount) {
			lastCrashesStringInt = currentCrashesCount;
			lastCrashesString = "" + currentCrashesCount;
		}
		return lastCrashesString;

	}

	/**
	 * Integer division, so a tick equal to exactly one day's worth of ticks already counts as day
	 * index 1.
	 */
	public int getCurrentDayIndex() {
		return currentTimeTicks / AirportConfigConstants.MATCH_TICKS_PER_DAY;
	}

	public int countOfTakeoffsSmall;
	public int countOfTakeoffsBig;
	public int countOfTakeoffsVIP;

	/**
	 * Any airplane type other than SMALL, BIG or VIP changes neither the score nor the takeoff
	 * counters.
	 */
	public void increaseScoreByTakeoff(final AirportAirplaneType airplaneType) {
		switch (airplaneType) {
			case SMALL:
				currentScore++;
				countOfTakeoffsSmall++;
				break;
			case BIG:
				currentScore += 2;
				countOfTakeoffsBig++;
				break;
			case VIP:
				currentScore += 3;
				countOfTakeoffsVIP++;
				break;
			default:
				break;
		}

	}

	/**
	 * Full grid width minus the 4-tile border on each side, so 19 gives 11.
	 */
	public int getInnerSizeTiles() {
		return mapTiles.length - 8;
	}

	/**
	 * Grows the inner side by 4 tiles, which adds two rows and columns on each side in world
	 * coordinates.
	 */
	public void expandTerrainSize() {
		final int currentSize = getInnerSizeTiles();
		final int newSize = currentSize + 4;
		changeTerrainSizeTo(newSize);
	}

	/**
	 * Removes every floor tile, then the waypoints, road and gate, and rebuilds them all at the
	 * new size. Buildings are not touched, and they stay valid because the centred offset keeps
	 * world coordinates fixed. The flags ask the view to refresh background visibility and the
	 * zoom limits.
	 */
	private void changeTerrainSizeTo(final int newSizeTiles) {
		isPendingUpdateBkgElementsVisibility = true;

		// The grid is square, so mapTiles.length serves as the bound for both loops; the old array
		// is still in place at this point.
		for (int line = 0; line < mapTiles.length; line++) {
			for (int col = 0; col < mapTiles.length; col++) {
				removeWorldObject(mapTiles[line][col]);
			}
		}
		worldObjectManager.removeAllWaypointsRoadsAndGate();

		// The tiles must be removed before the rebuild, because the rebuild replaces mapTiles and
		// the old tiles could no longer be reached.
		rebuildFloorWaypointsAndRoadTiles(newSizeTiles);

		isPendingRecalculateMaxAndMinZoom = true;

	}

	/**
	 * The order matters: the floor creates mapTiles, which the waypoint and road coordinates are
	 * then computed from.
	 */
	private void rebuildFloorWaypointsAndRoadTiles(final int mapSize) {
		mapTiles = null;
		createFloorTiles(mapSize);
		createWaypointsForMap();
		createCityToAirportRoad();
	}

	/**
	 * Lays one road tile per column from the outer edge to the first inner column on the map's
	 * middle line: world 10 to 14 inclusive for inner size 11, so 5 tiles. The entrance gate is
	 * added afterwards.
	 */
	private void createCityToAirportRoad() {
		final int roadLine = (getMapInnerBottomLeftWorldLineOrCol() + getMapInnerTopRightWorldLineOrCol()) / 2;
		final int startRoadCol = getMapOuterBottomLeftWorldLineOrCol();
		final int finishRoadCol = getMapInnerBottomLeftWorldLineOrCol();

		for (int roadCol = startRoadCol; roadCol <= finishRoadCol; roadCol++) {
			addWorldObject(new AirportObjectCityRoad(roadLine, roadCol));
		}
		addWorldObject(new AirportObjectEntranceGate());

	}

	/**
	 * One acre is one inner tile, so an 11-tile side gives 121 acres.
	 */
	public int getCurrentSizeAcres() {

		final int currentSizeSide = getInnerSizeTiles();
		final int currentSizeInTiles = currentSizeSide * currentSizeSide;

		return currentSizeInTiles;
	}

	/**
	 * True once one more 4-tile step would pass 30. Starting from 11 the sizes go 15, 19, 23, 27,
	 * and 27 is the last size that can be bought.
	 */
	public boolean isCurrentTerrainSizeMaximum() {
		return getInnerSizeTiles() + 4 > 30;
	}

	/**
	 * Tiles gained by the next expansion: from side 11 to 15 that is 225 - 121 = 104.
	 */
	public int getExpansionTotalAcresToBuy() {

		final int currentSizeSide = getInnerSizeTiles();
		final int currentSizeInTiles = currentSizeSide * currentSizeSide;

		final int nextSizeInTiles = (currentSizeSide + 4) * (currentSizeSide + 4);

		final int extraTilesToBuy = nextSizeInTiles - currentSizeInTiles;
		return extraTilesToBuy;
	}

	/**
	 * 8 per tile with no discount applied here, so the first expansion costs 832.
	 */
	public int getExpansionPriceBase() {
		final int pricePerTile = 8;
		return getExpansionTotalAcresToBuy() * pricePerTile;
	}

	public int getTotalMaintenanceForBuildingsOfType(final AirportBuildingType buildingType) {
		return worldObjectManager.getTotalMaintenanceForBuildingsOfType(buildingType);
	}

	/**
	 * The first 121 tiles cost 0.4 each and every extra tile costs 0.8, with the terrain postcard
	 * factor applied at the end and the result truncated. Side 11 gives 48.4, so 48. Side 15 gives
	 * 48.4 + 104 * 0.8 = 131.6, so 131 at factor 1.
	 */
	public int getTotalMaintenanceForOwnedLand() {
		final int innerSizeWidth = getInnerSizeTiles();
		final int totalSizeTiles = innerSizeWidth * innerSizeWidth;
		final int initialSizeTiles = 121;
		final int extraSizeTiles = totalSizeTiles - initialSizeTiles;
		final float initialTilesMaintenance = initialSizeTiles * 0.4f;
		final float extraTilesMaintenance = extraSizeTiles * 0.8f;

		final float baseMaintenanceValue = initialTilesMaintenance + extraTilesMaintenance;

		final float maintenanceReducingFactor = getGlobalPriceModifiersForTerrainExpandAndMaintenance();
		final int finalMaintenanceValue = (int) (baseMaintenanceValue * maintenanceReducingFactor);
		return finalMaintenanceValue;
	}

	/**
	 * A zero amount does nothing, not even a report entry. Otherwise the amount is added to cash
	 * and to lifetime earnings, a rounded bubble is shown when the transaction type asks for one,
	 * the amount is added to its report group, and the achievements service receives the new
	 * truncated balance.
	 */
	public void increaseCashByType(final float realCashToIncreaseFloatAbs, final AirportCashTransactionType transactionType, final float bubblePosX, final float bubblePosY) {
		if (realCashToIncreaseFloatAbs != 0) {
			currentCash += realCashToIncreaseFloatAbs;
			currentTotalEarnedCash += realCashToIncreaseFloatAbs;
			if (transactionType.showBubble) {
				addCashBubbleDeferred(Math.round(realCashToIncreaseFloatAbs), transactionType, bubblePosX, bubblePosY);
			}
			addCurrentReportCash(realCashToIncreaseFloatAbs, transactionType.reportGroup);

			airportGame.gamesApiManager.updateAchievementsCurrentCash((int) currentCash);
		}
	}

	/**
	 * Opens a report for the current day when none exists, so callers never need one to be set up
	 * first. The value is added to the slot for the group's ordinal.
	 */
	public void addCurrentReportCash(final float cashValue, final AirportReportGroup reportGroup) {
		if (currentReportDataBeingBuilt == null) {
			currentReportDataBeingBuilt = new AirportDayReportData(getCurrentDayIndex());
		}
		currentReportDataBeingBuilt.groupData[reportGroup.ordinal()] += cashValue;
	}

	/**
	 * Counts an event by adding 1 to its report slot; event groups share the same float array as
	 * cash groups.
	 */
	public void addCurrentReportEventIncrement(final AirportReportGroup reportGroup) {
		if (currentReportDataBeingBuilt == null) {
			currentReportDataBeingBuilt = new AirportDayReportData(getCurrentDayIndex());
		}
		currentReportDataBeingBuilt.groupData[reportGroup.ordinal()] += 1f;
	}

	/**
	 * Returns false and changes nothing when the amount exceeds the current cash and the
	 * transaction type does not allow a negative balance. For example, with 100 in cash a cost of
	 * 150 fails unless allowNegative is set. A zero amount succeeds without touching anything. On
	 * success the bubble shows the truncated amount and the report records it as negative.
	 */
	public boolean decreaseCashByType(final float realCashToDecreaseFloatAbs, final AirportCashTransactionType transactionType, final int bubblePosWorldX, final int bubblePosWorldY) {
		boolean success = true;
		if (realCashToDecreaseFloatAbs != 0) {
			if (realCashToDecreaseFloatAbs > currentCash && !transactionType.allowNegative) {
				success = false;
			} else {
				currentCash -= realCashToDecreaseFloatAbs;

				if (transactionType.showBubble) {
					addCashBubbleDeferred((int) realCashToDecreaseFloatAbs, transactionType, bubblePosWorldX, bubblePosWorldY);
				}
				addCurrentReportCash(-realCashToDecreaseFloatAbs, transactionType.reportGroup);
			}
		}
		return success;
	}

	/**
	 * Bubbles are ordinary world objects stamped with the current tick and added straight away
	 * through addWorldObject.
	 */
	private void addCashBubbleDeferred(int cashValue, AirportCashTransactionType transactionType, float bubblePosWorldX, float bubblePosWorldY) {
		addWorldObject(new AirportObjectBubbleCash(currentTimeTicks, cashValue, transactionType, bubblePosWorldX, bubblePosWorldY));
	}

	public void addResearchBubbleDeferred(float bubblePosWorldX, float bubblePosWorldY) {
		addWorldObject(new AirportObjectBubbleResearch(currentTimeTicks, bubblePosWorldX, bubblePosWorldY));
	}

	public void addGemBubbleDeferred(float bubblePosWorldX, float bubblePosWorldY, int gemsValue) {
		addWorldObject(new AirportObjectBubbleGem(currentTimeTicks, bubblePosWorldX, bubblePosWorldY, gemsValue));
	}

	public void addLifeObtainedBubbleDeferred(float bubblePosWorldX, float bubblePosWorldY) {
		addWorldObject(new AirportObjectBubbleObtainedLife(currentTimeTicks, bubblePosWorldX, bubblePosWorldY));
	}

	private void addLifeLostAnimationDeferred(float animPosWorldX, float animPosWorldY) {
		addWorldObject(new AirportObjectLostLifeAnimation(animPosWorldX, animPosWorldY));
	}

	public AirportObjectBuildingTerminal getNearestTerminalWithPatioSlot(final float refWorldX, final float refWorldY) {
		return worldObjectManager.getNearestTerminalWithPatioSlot(refWorldX, refWorldY);
	}

	/**
	 * Always returns a template. If no unlocked template exists for the type, or the drawn one
	 * turns out to be locked, it falls back to the first template constant and flags the caches
	 * for rebuilding.
	 */
	public AirportAirplaneTemplateType getRandomTemplateForNextAirplane(final AirportAirplaneType desiredAirplaneType) {
		AirportAirplaneTemplateType randomTemplateType = getRandomAirplaneOfType(desiredAirplaneType);
		if (randomTemplateType == null) {
			isPendingRebuildAirplaneTemplatesCaches = true;
			Gdx.app.log(getClass().getName(), "getRandomTemplateForNextAirplane: ERROR tried to generate airplane " + desiredAirplaneType + " but none is unlocked");
			randomTemplateType = AirportAirplaneTemplateType.values()[0];
		} else if (!isAirplaneTemplateUnlocked(randomTemplateType)) {
			isPendingRebuildAirplaneTemplatesCaches = true;
			Gdx.app.log(getClass().getName(), "getRandomTemplateForNextAirplane: locked template??? should be unlocked");
			randomTemplateType = AirportAirplaneTemplateType.values()[0];
		}
		return randomTemplateType;
	}

	/**
	 * Templates without a required tech, and any template in VIEW_AIRPORT mode, count as unlocked;
	 * otherwise the technology manager decides.
	 */
	private boolean isAirplaneTemplateUnlocked(final AirportAirplaneTemplateType refTemplateType) {
		return refTemplateType.neededTech == null || matchMode == AirportMatchMode.VIEW_AIRPORT
			? true
			: airportGame.technologyManager.isTechResearched(refTemplateType.neededTech);
	}

	/**
	 * Rebuilds the caches when the flag is set, or when the small cache is empty. It then picks
	 * uniformly from the cache for the type and returns null when that cache is empty.
	 */
	private AirportAirplaneTemplateType getRandomAirplaneOfType(final AirportAirplaneType desiredAirplaneType) {
		if (airplaneTemplateCacheSmall.size() == 0 || isPendingRebuildAirplaneTemplatesCaches) {
			rebuildAirplaneTemplateCaches();
		}

		final List<AirportAirplaneTemplateType> templateCacheList = getAirplaneTemplateCache(desiredAirplaneType);
		AirportAirplaneTemplateType type;

		if (templateCacheList != null && templateCacheList.size() > 0) {
			// MathUtils.random(int) includes its upper bound, so size - 1 keeps the index valid.
			final int randomTemplateIndex = MathUtils.random(templateCacheList.size() - 1);
			type = templateCacheList.get(randomTemplateIndex);
		} else {
			type = null;
		}
		return type;
	}

	/**
	 * Maps each airplane type to its cache list; any other type gets null.
	 */
	private List<AirportAirplaneTemplateType> getAirplaneTemplateCache(final AirportAirplaneType desiredAirplaneType) {
		final List<AirportAirplaneTemplateType> templateCacheList;
		switch (desiredAirplaneType) {
			case SMALL:
				templateCacheList = airplaneTemplateCacheSmall;
				break;
			case BIG:
				templateCacheList = airplaneTemplateCacheBig;
				break;
			case VIP:
				templateCacheList = airplaneTemplateCacheVip;
				break;
			default:
				templateCacheList = null;
		}
		return templateCacheList;
	}

	/**
	 * The flag is cleared first; every airplane type's cache is emptied and refilled with the
	 * unlocked templates of that type, in enum order.
	 */
	private void rebuildAirplaneTemplateCaches() {
		isPendingRebuildAirplaneTemplatesCaches = false;
		for (int i = 0; i < AirportAirplaneType.values().length; i++) {
			final AirportAirplaneType airplaneType = AirportAirplaneType.values()[i];
			final List<AirportAirplaneTemplateType> templateCache = getAirplaneTemplateCache(airplaneType);
			templateCache.clear();
			for (int j = 0; j < AirportAirplaneTemplateType.values().length; j++) {
				final AirportAirplaneTemplateType templateType = AirportAirplaneTemplateType.values()[j];
				if (templateType.airplaneType == airplaneType && isAirplaneTemplateUnlocked(templateType)) {
					templateCache.add(templateType);
				}
			}
		}
	}

	/**
	 * The match counts as paused while a modal panel or a hint balloon is on screen.
	 */
	public boolean isMatchPaused() {
		return isModalPanelBeingShown || isHintBalloonVisible;
	}

	/**
	 * The difference between the total discounted cost of the new levels and of the old ones. With
	 * no discount, terminal levels (1,0,0) cost 200 and (2,0,0) cost 500, so the upgrade costs
	 * 300. Each total is truncated separately before subtracting.
	 */
	public int getBaseBuildingUpgradeCostFor(final AirportBuildingType refBuildingType, final AirportBuildingInternalModulesLevels oldBuildingLevels,
											 final AirportBuildingInternalModulesLevels newBuildingLevels) {
		final int oldLevelTotalCost = getBuildingUpgradeTotalCostFor(refBuildingType, oldBuildingLevels);
		final int newLevelTotalCost = getBuildingUpgradeTotalCostFor(refBuildingType, newBuildingLevels);
		return newLevelTotalCost - oldLevelTotalCost;
	}

	/**
	 * Sums the price of every level from 0 up to the current level for each module, then applies
	 * the build discount and truncates. Terminal levels (2,1,0) give (0+200+300) + (0+200) + 0 =
	 * 700 before the discount.
	 */
	private int getBuildingUpgradeTotalCostFor(final AirportBuildingType refBuildingType, final AirportBuildingInternalModulesLevels refModulesLevels) {
		int baseCost = 0;
		for (int moduleIndex = 0; moduleIndex < refModulesLevels.moduleLevel.length; moduleIndex++) {
			for (int newLevelNum = 0; newLevelNum <= refModulesLevels.moduleLevel[moduleIndex]; newLevelNum++) {
				baseCost += getBaseBuildingUpgradeCostForSingleModuleAndDestLevel(refBuildingType, moduleIndex, newLevelNum);
			}
		}

		final float upgradeCostReducingFactor = getGlobalPriceModifiersForBuildAndUpgrade();
		final int finalCost = (int) (baseCost * upgradeCostReducingFactor);
		return finalCost;
	}

	/**
	 * The range checks only log; they do not return early, so the table lookup below still runs
	 * with the given indices.
	 */
	private int getBaseBuildingUpgradeCostForSingleModuleAndDestLevel(final AirportBuildingType refBuildingType, final int moduleIndex,
																	  final int newLevelNum) {
		if (moduleIndex < 0 || moduleIndex >= moduleUpgradePrices[refBuildingType.ordinal()].length) {
			Gdx.app.log(getClass().getName(), "getBuildingUpgradeSingleLevelCost: invalid moduleIndex for " + refBuildingType + "  [" + moduleIndex + "] ");
		}
		if (newLevelNum < 0 || newLevelNum >= moduleUpgradePrices[refBuildingType.ordinal()][moduleIndex].length) {
			Gdx.app.log(getClass().getName(), "getBuildingUpgradeSingleLevelCost: invalid newLevelNum for " + refBuildingType + "  [" + newLevelNum + "] ");
		}

		return moduleUpgradePrices[refBuildingType.ordinal()][moduleIndex][newLevelNum];
	}

	/**
	 * Reads one module's upkeep at its level; as with the other lookups, the checks only log.
	 */
	private int getBuildingMaintenanceCostForSingleModule(final AirportBuildingType refBuildingType, final int refModuleIndex, final int refLevelNum) {
		if (refModuleIndex < 0 || refModuleIndex >= moduleMaintenancePrices[refBuildingType.ordinal()].length) {
			Gdx.app.log(getClass().getName(), "getBuildingMaintenanceSingleLevelCost: invalid refModuleIndex for " + refBuildingType + "  [" + refModuleIndex + "] ");
		}
		if (refLevelNum < 0 || refLevelNum >= moduleMaintenancePrices[refBuildingType.ordinal()][refModuleIndex].length) {
			Gdx.app.log(getClass().getName(), "getBuildingMaintenanceSingleLevelCost: invalid refLevelNum for " + refBuildingType + "  [" + refLevelNum + "] ");
		}

		return moduleMaintenancePrices[refBuildingType.ordinal()][refModuleIndex][refLevelNum];
	}

	/**
	 * The price of bringing module 0 to level 1 is used as the building's purchase price, before
	 * any discount.
	 */
	public int getBaseBuildingPrice(final AirportBuildingType refBuildingType) {
		return getBaseBuildingUpgradeCostForSingleModuleAndDestLevel(refBuildingType, 0, 1);
	}

	/**
	 * Sums each module's upkeep at its current level, then applies the maintenance tech discount
	 * and truncates. Terminal levels (2,1,0) give 80 + 30 + 0 = 110; with a 20 percent discount
	 * that becomes 88.
	 */
	public int getBuildingDailyTaxFor(final AirportBuildingType refBuildingType, final AirportBuildingInternalModulesLevels refModulesLevels) {
		final float upgradeCostReducingFactor = getGlobalPriceModifiersForMaintenanceCost();

		int baseCost = 0;
		for (int moduleIndex = 0; moduleIndex < refModulesLevels.moduleLevel.length; moduleIndex++) {
			baseCost += getBuildingMaintenanceCostForSingleModule(refBuildingType, moduleIndex, refModulesLevels.moduleLevel[moduleIndex]);
		}

		final int finalCost = (int) (baseCost * upgradeCostReducingFactor);
		return finalCost;
	}

	/**
	 * Returns null when the upgrade has no required technology.
	 */
	public AirportTechnologyType getTechNeededForModuleUpgrade(final AirportBuildingType refBuildingType, final int refModuleIndex, final int refLevelNum) {
		if (refModuleIndex < 0 || refModuleIndex >= modulePrereqTech[refBuildingType.ordinal()].length) {
			Gdx.app.log(getClass().getName(), "getTechNeededForModuleUpgrade: invalid refModuleIndex for " + refBuildingType + "  [" + refModuleIndex + "] ");
		}
		if (refLevelNum < 0 || refLevelNum >= modulePrereqTech[refBuildingType.ordinal()][refModuleIndex].length) {
			Gdx.app.log(getClass().getName(), "getTechNeededForModuleUpgrade: invalid refLevelNum for " + refBuildingType + "  [" + refLevelNum + "] ");
		}

		return modulePrereqTech[refBuildingType.ordinal()][refModuleIndex][refLevelNum];
	}

	/**
	 * Walks levels from 1 upward and stops at the first one with no price. Terminal module 1 has
	 * prices 200 and 400, so it caps at 2; tower module 1 has only a level-1 price, so it caps at
	 * 1; a module with no prices at all returns 0.
	 */
	public int getModuleMaxLevel(final AirportBuildingType refBuildingType, int moduleIndex) {
		for (int levelIndex = 1; levelIndex < moduleUpgradePrices[refBuildingType.ordinal()][moduleIndex].length; levelIndex++) {
			if (moduleUpgradePrices[refBuildingType.ordinal()][moduleIndex][levelIndex] <= 0) {
				return levelIndex - 1;
			}
		}
		return moduleUpgradePrices[refBuildingType.ordinal()][moduleIndex].length - 1;
	}

	/**
	 * The flag selects the output: true returns the prerequisite module index, where -1 means
	 * none, and false returns the level that module must reach.
	 */
	public int getModuleNeededForModuleUpgrade(final AirportBuildingType refBuildingType, final int refModuleIndex, final int refLevelNum, final boolean isModuleIndex) {
		if (refModuleIndex < 0 || refModuleIndex >= modulePrereqModuleIndex[refBuildingType.ordinal()].length) {
			Gdx.app.log(getClass().getName(), "getModuleNeededForModuleUpgrade: invalid refModuleIndex for " + refBuildingType + "  [" + refModuleIndex + "] ");
		}
		if (refLevelNum < 0 || refLevelNum >= modulePrereqModuleIndex[refBuildingType.ordinal()][refModuleIndex].length) {
			Gdx.app.log(getClass().getName(), "getModuleNeededForModuleUpgrade: invalid refLevelNum for " + refBuildingType + "  [" + refLevelNum + "] ");
		}

		return isModuleIndex
			? modulePrereqModuleIndex[refBuildingType.ordinal()][refModuleIndex][refLevelNum]
			: modulePrereqModuleLevelValue[refBuildingType.ordinal()][refModuleIndex][refLevelNum];
	}

	/**
	 * Bounds are checked against the prerequisite table, which has the same shape as the price
	 * tables; the name itself comes from the translation manager.
	 */
	public String getBuildingPanelModuleName(final AirportBuildingType refBuildingType, final int refModuleIndex, final int refLevelNum) {
		if (refModuleIndex < 0 || refModuleIndex >= modulePrereqModuleIndex[refBuildingType.ordinal()].length) {
			Gdx.app.log(getClass().getName(), "getBuildingPanelModuleName: invalid refModuleIndex for " + refBuildingType + "  [" + refModuleIndex + "] ");
		}
		if (refLevelNum < 0 || refLevelNum >= modulePrereqModuleIndex[refBuildingType.ordinal()][refModuleIndex].length) {
			Gdx.app.log(getClass().getName(), "getBuildingPanelModuleName: invalid refLevelNum for " + refBuildingType + "  [" + refLevelNum + "] ");
		}

		return airportGame.translationManager.getModuleName(refBuildingType, refModuleIndex, refLevelNum);
	}

	/**
	 * A new effect can change research time, airplane flow and the HUD list, so all three dirty
	 * flags are raised.
	 */
	public void addActivePostcard(final AirportPostcardType postcardType, final AirportPostcardEffectType effectType,
								  final int effectValue, final int startEffectTick, final int endEffectTick) {
		activePostcards.add(new AirportActivePostcard(postcardType, effectType, effectValue, startEffectTick, endEffectTick));
		isPendingRebuildActivePostcardsOnHud = true;
		isPendingRecalculateCurrentResearchTime = true;
		isPendingRecalculateAirplaneFlow = true;
	}

	public AirportTechnologyType getCurrentTechBeingResearched() {
		return currentResearchTechType;
	}

	public int getCurrentResearchTechStartTick() {
		return currentResearchTechStartTick;
	}

	/**
	 * Returns 0 when no research is running. Otherwise it is the elapsed share of the interval, so
	 * start 100, end 300 and now 250 give 0.75. At or past the end it is exactly 1. A clock
	 * earlier than the start tick is only logged and yields 0.
	 */
	public float getCurrentResearchProgressFactor() {
		float progressFactor = 0;
		if (currentResearchTechType != null && currentResearchTechStartTick > 0 && currentResearchTechEndTick > 0) {
			if (currentTimeTicks >= currentResearchTechEndTick) {
				progressFactor = 1;
			} else {
				if (currentTimeTicks < currentResearchTechStartTick) {
					Gdx.app.log(getClass().getName(), "getCurrentResearchProgressFactor: ERROR currentTimeTicks < currentResearchTechStartTick");
				} else {
					final float elapsedTicks = currentTimeTicks - currentResearchTechStartTick;
					final float totalTicks = currentResearchTechEndTick - currentResearchTechStartTick;
					progressFactor = elapsedTicks / totalTicks;
				}
			}
		}
		return progressFactor;
	}

	/**
	 * Converts the tech's research time from seconds to ticks and measures the interval from the
	 * current tick. A research started at tick 0 would fail the start > 0 tests in the progress
	 * and finish checks.
	 */
	public void setTechResearchStarted(final AirportTechnologyType techType) {
		final float totalSeconds = airportGame.technologyManager.getResearchTimeSeconds(techType);
		final int totalTicks = AirportUtil.convertSecondsToTicks(totalSeconds);

		currentResearchTechType = techType;
		currentResearchTechStartTick = currentTimeTicks;
		currentResearchTechEndTick = currentTimeTicks + totalTicks;
	}

	/**
	 * New techs can unlock airplane templates, so the template caches are flagged for rebuilding.
	 */
	public void addResearchedTech(final AirportTechnologyType researchedTech) {
		techsResearched.add(researchedTech);
		isPendingRebuildAirplaneTemplatesCaches = true;
	}

	/**
	 * Uses the same conditions as getCurrentResearchProgressFactor reaching 1.
	 */
	public boolean isCurrentTechResearchFinishable() {
		return currentResearchTechType != null && currentResearchTechStartTick > 0 && currentResearchTechEndTick > 0 && currentTimeTicks >= currentResearchTechEndTick;
	}

	/**
	 * Returns to the zero state that the progress and finish checks read as no research.
	 */
	public void resetCurrentTechResearch() {
		currentResearchTechType = null;
		currentResearchTechStartTick = 0;
		currentResearchTechEndTick = 0;
	}

	/**
	 * The boolean result from decreaseCashByType is not used, so whether the refill went through
	 * depends only on the transaction type's allowNegative setting.
	 */
	public void spendMoneyForFuelRefillBlock(int bubblePosWorldX, int bubblePosWorldY) {
		final float finalPrice = getFinalFuelBlockPrice();
		decreaseCashByType(finalPrice, AirportCashTransactionType.NEG_REFILL_FUEL_BLOCK, bubblePosWorldX, bubblePosWorldY);
	}

	/**
	 * Base price 6 per fuel block, scaled by the combined fuel modifiers; a 0.8 modifier gives
	 * 4.8.
	 */
	public float getFinalFuelBlockPrice() {
		final int basePrice = 6;
		final float priceModifiersForFuelRefillBlock = getGlobalPriceModifiersForFuelRefillBlock();
		final float finalPrice = basePrice * priceModifiersForFuelRefillBlock;
		return finalPrice;
	}

	/**
	 * The largest of the three fuel-tech bonuses applies, not their sum. If CHEAPER_FUEL_2 reports
	 * 20 and the others less, the tech factor is 0.8, which is then multiplied by the fuel-tank
	 * building factor and the postcard factor.
	 */
	public float getGlobalPriceModifiersForFuelRefillBlock() {
		final int discountPercent1 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.CHEAPER_FUEL_1);
		final int discountPercent2 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.CHEAPER_FUEL_2);
		final int discountPercent3 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.CHEAPER_FUEL_3);
		final int effectiveDiscountPercent = Math.max(Math.max(discountPercent1, discountPercent2), discountPercent3);

		final float priceModifierTech = (100f - effectiveDiscountPercent) / 100f;
		final float priceModifiersFuelTakBuildings = getTotalPriceModifierForFuelTankBuildings();
		final float priceModifierPostcard = airportGame.postcardManager.getActiveEffectDecreasePercent(AirportPostcardEffectType.CHEAPER_FUEL);
		return priceModifierTech * priceModifiersFuelTakBuildings * priceModifierPostcard;
	}

	private float getTotalPriceModifierForFuelTankBuildings() {
		return worldObjectManager.getTotalPriceModifierForFuelTankBuildings();
	}

	/**
	 * Applies to expansion maintenance through getTotalMaintenanceForOwnedLand; the expansion
	 * price itself does not use it.
	 */
	public float getGlobalPriceModifiersForTerrainExpandAndMaintenance() {
		return airportGame.postcardManager.getActiveEffectDecreasePercent(AirportPostcardEffectType.CHEAPER_TERRAIN);
	}

	/**
	 * A tech bonus of 20 gives a factor of 1.2, which is multiplied by the postcard income factor.
	 */
	public float getGlobalPriceModifiersForEmbarkRevenue() {
		final int increasePassengerPricePercent1 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.INCREASE_PASSENGERS_PRICES);

		final float modifierByTech = (increasePassengerPricePercent1 + 100f) / 100f;
		final float modifierByPostcard = airportGame.postcardManager.getActiveEffectIncreasePercent(AirportPostcardEffectType.EXTRA_INCOME_FROM_PASSENGERS);

		return modifierByPostcard * modifierByTech;
	}

	public float getGlobalPriceModifiersForVultureKillRevenue() {
		return airportGame.postcardManager.getActiveEffectIncreasePercent(AirportPostcardEffectType.EXTRA_INCOME_FROM_VULTURES);
	}

	/**
	 * The tech discount and the postcard factor multiply: a 10 percent tech discount with a 0.9
	 * postcard factor gives 0.81.
	 */
	public float getGlobalPriceModifiersForBuildAndUpgrade() {
		final int buildingDiscountPercent1 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.CHEAPER_BUILDING_AND_UPGRADE);
		final float modifierByTech = (100f - buildingDiscountPercent1) / 100f;
		final float modifierByPostcard = airportGame.postcardManager.getActiveEffectDecreasePercent(AirportPostcardEffectType.CHEAPER_BUILDING_AND_UPGRADE);

		return modifierByPostcard * modifierByTech;
	}

	/**
	 * Researching higher passenger prices halves small-airplane flow, but only once a tower
	 * unlocks big or VIP flow; recalculateAirplaneFlowIfNeeded checks that condition.
	 */
	public float getGlobalSmallAirplaneFlowReductionModifierDueToIncreasedPassengersPrice() {
		return !airportGame.technologyManager.isTechResearched(AirportTechnologyType.INCREASE_PASSENGERS_PRICES)
			? 1
			: 0.5f;
	}

	/**
	 * Every research lab after the first cuts research time by 10 percent, compounding: three labs
	 * give 0.9 squared, which is 0.81. Zero or one lab gives a factor of 1, and the postcard
	 * factor multiplies in afterwards.
	 */
	public float getGlobalResearchTimeModifier() {
		final int numberOfLabs = getCountOfBuildings(AirportBuildingType.RESEARCHLAB);
		float effectResearchLabsFactor = (float) Math.pow(0.9f, numberOfLabs - 1);
		if (numberOfLabs <= 1) {
			effectResearchLabsFactor = 1;
		}

		final float effectPostcardFactor = airportGame.postcardManager.getActiveEffectDecreasePercent(AirportPostcardEffectType.FASTER_RESEARCH);
		return effectPostcardFactor * effectResearchLabsFactor;
	}

	public float getGlobalPriceModifiersForResearch() {
		return airportGame.postcardManager.getActiveEffectDecreasePercent(AirportPostcardEffectType.CHEAPER_RESEARCH);
	}

	/**
	 * The slowdown postcard's factor is squared here, so a factor of 1.2 stretches fuel time by
	 * 1.44.
	 */
	public float getGlobalSlowerAirplanesIncreaseTimePerFuelSpendFactor() {
		final float fuelSpendTimeIncreaseFactor = airportGame.postcardManager.getActiveEffectIncreasePercent(AirportPostcardEffectType.SLOWER_AIRPLANES);
		return fuelSpendTimeIncreaseFactor * fuelSpendTimeIncreaseFactor;
	}

	public float getGlobalSlowerAirplanesDecreaseSpeedFactor() {
		final float airplaneSpeedFactor = airportGame.postcardManager.getActiveEffectDecreasePercent(AirportPostcardEffectType.SLOWER_AIRPLANES);
		return airplaneSpeedFactor;
	}

	/**
	 * The larger of the two billboard bonuses applies: a bonus of 25 gives a 1.25 income factor.
	 */
	public float getGlobalIncomeIncreaseModifierForBillboard() {
		final int incomeIncreasePercent1 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.INCREASE_BILLBOARD_REVENUE_1);
		final int incomeIncreasePercent2 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.INCREASE_BILLBOARD_REVENUE_2);
		final int effectiveIncomeIncreasePercent = Math.max(incomeIncreasePercent1, incomeIncreasePercent2);

		return (effectiveIncomeIncreasePercent + 100f) / 100f;
	}

	/**
	 * The larger of the two postcard-discount techs applies, as a price factor below 1.
	 */
	public float getGlobalPriceModifiersForPostcard() {
		final int discountPercent1 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.CHEAPER_POSTCARD_1);
		final int discountPercent2 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.CHEAPER_POSTCARD_2);
		final int effectiveDiscountPercent = Math.max(discountPercent1, discountPercent2);
		return (100f - effectiveDiscountPercent) / 100f;
	}

	private float getGlobalPriceModifiersForMaintenanceCost() {
		final int effectiveDiscountPercent = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.CHEAPER_BUILDING_MAINTENANCE);
		return (100f - effectiveDiscountPercent) / 100f;
	}

	public float getGlobalAirflowModifierFactorDueToPostcardReduceAirflow() {
		return airportGame.postcardManager.getActiveEffectDecreasePercent(AirportPostcardEffectType.REDUCE_AIRFLOW);
	}

	/**
	 * The sum of a fixed 0 tech part, the postcard's absolute bonus, and the accident-based bonus
	 * or penalty, all in percent points.
	 */
	public int getGlobalSafetyOrPenaltyBonusPercent() {
		final int techSafetyBonus = 0;
		final int extraSafetyBonusPercent = airportGame.postcardManager.getActiveEffectAbsoluteValue(AirportPostcardEffectType.EXTRA_SAFETY_BONUS);
		final int safetyBonusOrPenaltyDueToAccidents = getSafetyBonusOrPenaltyPercentDueToAccidentsOnly();
		return techSafetyBonus + extraSafetyBonusPercent + safetyBonusOrPenaltyDueToAccidents;
	}

	/**
	 * The lower factor means firefighting takes less time; the tech part and the postcard part
	 * multiply.
	 */
	public float getGlobalSpeedModifierFireFightingDecrease() {
		final int speedPercent1 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.FASTER_FIREFIGHTERS_1);
		final int speedPercent2 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.FASTER_FIREFIGHTERS_2);
		final int effectiveSpeedPercent = Math.max(speedPercent1, speedPercent2);

		final float modifierByTech = (100f - effectiveSpeedPercent) / 100f;
		final float modifierByPostcard = airportGame.postcardManager.getActiveEffectDecreasePercent(AirportPostcardEffectType.FASTER_FIREFIGHTERS);
		return modifierByPostcard * modifierByTech;
	}

	public float getGlobalSpeedModifierEmbarkDisembark() {
		final int speedPercent1 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.FASTER_EMBARK_DISEMBARK_1);
		final int speedPercent2 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.FASTER_EMBARK_DISEMBARK_2);
		final int effectiveSpeedPercent = Math.max(speedPercent1, speedPercent2);

		final float modifierByTech = (100f - effectiveSpeedPercent) / 100f;
		final float modifierByPostcard = airportGame.postcardManager.getActiveEffectDecreasePercent(AirportPostcardEffectType.FASTER_EMBARK_DISEMBARK);
		return modifierByPostcard * modifierByTech;

	}

	/**
	 * Unlike the time factors, ground speed grows with the bonus: a bonus of 10 gives 1.1 before
	 * the postcard factor. getAirplaneGroundSpeed caches the result.
	 */
	private float getGlobalSpeedModifierAirplaneGroundMoveSpeed() {
		final int speedPercent1 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.FASTER_GROUND_SPEED_1);
		final int speedPercent2 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.FASTER_GROUND_SPEED_2);
		final int effectiveSpeedPercent = Math.max(speedPercent1, speedPercent2);

		final float modifierByTech = (effectiveSpeedPercent + 100f) / 100f;
		final float modifierByPostcard = airportGame.postcardManager.getActiveEffectIncreasePercent(AirportPostcardEffectType.FASTER_GROUND_SPEED);
		return modifierByPostcard * modifierByTech;
	}

	/**
	 * The fuel refill time factor has no postcard part; only the larger of the two techs applies.
	 */
	public float getGlobalSpeedModifierFuelRefill() {
		final int speedPercent1 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.FASTER_FUEL_REFILL_1);
		final int speedPercent2 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.FASTER_FUEL_REFILL_2);
		final int effectiveSpeedPercent = Math.max(speedPercent1, speedPercent2);

		return (100f - effectiveSpeedPercent) / 100f;
	}

	public float getGlobalSpeedModifierMaintenanceTimeReducingFactor() {
		final int speedPercent1 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.FASTER_MECHANICS_1);
		final int speedPercent2 = airportGame.technologyManager.getBonusParamIfResearched(AirportTechnologyType.FASTER_MECHANICS_2);
		final int effectiveSpeedPercent = Math.max(speedPercent1, speedPercent2);

		final float modifierByTech = (100f - effectiveSpeedPercent) / 100f;
		final float modifierByPostcard = airportGame.postcardManager.getActiveEffectDecreasePercent(AirportPostcardEffectType.FASTER_MECHANICS);

		return modifierByPostcard * modifierByTech;
	}


	/**
	 * Picks the type whose expected daily flow exceeds its count of releases in the last day by
	 * the largest margin. For example, small expects 5 and had 5, while big expects 2 and had 0,
	 * so BIG is chosen. SMALL is the default when no type falls short, and ties go to the type
	 * that comes first in enum order, because the comparison is strict.
	 */
	public AirportAirplaneType getNextAirplaneType() {
		//debug
		AirportAirplaneType type;
		if (AirportConfigDebug.is_DEBUG_QUICK_ADD_100_AIRPLANES()) {
			type = AirportAirplaneType.values()[MathUtils.random(0, AirportAirplaneType.values().length - 1)];
		} else {
			float greatestDiffValue = -999;
			type = AirportAirplaneType.SMALL;

			for (final AirportAirplaneType airplaneType : AirportAirplaneType.values()) {
				final float expectedFlowPerDay = getAirplaneExpectedFlowPerDay(airplaneType);
				final float currentFlowPerDay = getAirplaneEffectiveFlowPerDay(airplaneType);
				final float diff = expectedFlowPerDay - currentFlowPerDay;

				if (diff > greatestDiffValue && diff > 0) {
					greatestDiffValue = diff;
					type = airplaneType;
				}
			}
		}
		return type;
	}

	/**
	 * Removes releases older than one day from the type's list, then returns the number left;
	 * calling it therefore changes the list.
	 */
	public int getAirplaneEffectiveFlowPerDay(final AirportAirplaneType airplaneType) {
		final int smallestTickAcceptable = currentTimeTicks - AirportConfigConstants.MATCH_TICKS_PER_DAY;

		final ArrayList<AirportAirplaneRelease> airplaneReleaseList = getAirplaneReleaseList(airplaneType);
		for (int i = 0; i < airplaneReleaseList.size(); i++) {
			final AirportAirplaneRelease airplaneRelease = airplaneReleaseList.get(i);
			if (airplaneRelease.releaseTicks < smallestTickAcceptable) {
				airplaneReleaseList.remove(airplaneRelease);
				// After a removal the next element shifts into slot i. Stepping back two, with the
				// loop's increment, resumes one slot earlier so that element is not skipped. The
				// clamp to -1 restarts from index 0.
				i -= 2;
				if (i < -1) {
					i = -1;
				}
			}
		}

		return airplaneReleaseList.size();
	}

	/**
	 * Maps each airplane type to its release list; any other type gets null.
	 */
	private ArrayList<AirportAirplaneRelease> getAirplaneReleaseList(final AirportAirplaneType airplaneType) {
		final ArrayList<AirportAirplaneRelease> lastAirplaneReleasesSmall;
		switch (airplaneType) {
			case SMALL:
				lastAirplaneReleasesSmall = this.lastAirplaneReleasesSmall;
				break;
			case BIG:
				lastAirplaneReleasesSmall = lastAirplaneReleasesBig;
				break;
			case VIP:
				lastAirplaneReleasesSmall = lastAirplaneReleasesVip;
				break;
			default:
				lastAirplaneReleasesSmall = null;
				break;
		}
		return lastAirplaneReleasesSmall;
	}

	/**
	 * Records a release at the current tick in the one-day window and in the lifetime count.
	 */
	public void incrementAirplaneRelease(final AirportAirplaneType airplaneType) {
		getAirplaneReleaseList(airplaneType).add(new AirportAirplaneRelease(airplaneType, currentTimeTicks));
		countOfOverallAddedAirplanes[airplaneType.ordinal()]++;
	}

	/**
	 * Returns the cached flow, recomputing it first if the dirty flag is set; the float return is
	 * the int from the cache.
	 */
	public float getAirplaneExpectedFlowPerDay(final AirportAirplaneType airplaneType) {
		recalculateAirplaneFlowIfNeeded();
		return currentAirplaneFlow[airplaneType.ordinal()];
	}

	/**
	 * Recomputes each type's expected airplanes per day. Small starts from a base that grows with
	 * the days, and gains one per airstrip plus any postcard bonus. Big and VIP come from tower
	 * flows and postcards, and VIP also from its techs. All three are then scaled by the safety,
	 * slider and postcard factors. The cache is an int array, so each compound multiplication
	 * truncates toward zero.
	 */
	private void recalculateAirplaneFlowIfNeeded() {
		if (isPendingRecalculateAirplaneFlow) {
			isPendingRecalculateAirplaneFlow = false;

			for (int i = 0; i < currentAirplaneFlow.length; i++) {
				currentAirplaneFlow[i] = 0;
			}

			final int[] airplaneFlow = currentAirplaneFlow;
			final int smallOrdinal = AirportAirplaneType.SMALL.ordinal();
			final int bigOrdinal = AirportAirplaneType.BIG.ordinal();
			final int vipOrdinal = AirportAirplaneType.VIP.ordinal();
			airplaneFlow[smallOrdinal] = 0;
			airplaneFlow[bigOrdinal] = 0;
			airplaneFlow[vipOrdinal] = 0;

			// Sandbox adds one airplane every 5 days on top of 3; hardcore adds one every 3 days
			// on top of 6. On day index 7 that is 4 for sandbox and 8 for hardcore.
			final int baseFlowByDaysElapsedSandbox = (getCurrentDayIndex() / 5);
			final int baseFlowByDaysElapsedHardcore = (getCurrentDayIndex() / 3);
			int baseFlow = baseFlowByDaysElapsedSandbox + 3;
			if (matchMode == AirportMatchMode.HARDCORE_MATCH) {
				baseFlow = baseFlowByDaysElapsedHardcore + 6;
			}

			airplaneFlow[smallOrdinal] = baseFlow;

			//postcards
			final int postcardBonusExtraSmall = airportGame.postcardManager.getActiveEffectAbsoluteValue(AirportPostcardEffectType.MORE_SMALL_AIRPLANES);
			final int postcardBonusExtraBig = airportGame.postcardManager.getActiveEffectAbsoluteValue(AirportPostcardEffectType.MORE_BIG_AIRPLANES);
			final int postcardBonusExtraVip = airportGame.postcardManager.getActiveEffectAbsoluteValue(AirportPostcardEffectType.MORE_VIP_AIRPLANES);
			airplaneFlow[smallOrdinal] += postcardBonusExtraSmall;
			airplaneFlow[bigOrdinal] += postcardBonusExtraBig;
			airplaneFlow[vipOrdinal] += postcardBonusExtraVip;

			//modifier due to airstrips and towers
			boolean hasUnlockedFlowForBig = false;
			boolean hasUnlockedFlowForVip = false;
			// Each airstrip adds one small airplane. Each tower adds its per-type flow, and any
			// positive tower flow for BIG or VIP marks that type as unlocked.
			for (final AirportObjectBuilding refBuilding : worldObjectManager.getAllBuildingsCache()) {

				if (refBuilding.buildingType == AirportBuildingType.AIRSTRIP) {
					airplaneFlow[smallOrdinal]++;
				} else if (refBuilding.buildingType == AirportBuildingType.TOWER) {

					final AirportObjectBuildingTower refBuildingTower = (AirportObjectBuildingTower) refBuilding;
					for (final AirportAirplaneType airplaneType : AirportAirplaneType.values()) {
						final int addedFlowByTower = refBuildingTower.getTotalFlowForType(airplaneType);
						if (addedFlowByTower > 0) {
							airplaneFlow[airplaneType.ordinal()] += addedFlowByTower;

							if (airplaneType == AirportAirplaneType.BIG) {
								hasUnlockedFlowForBig = true;
							}
							if (airplaneType == AirportAirplaneType.VIP) {
								hasUnlockedFlowForVip = true;
							}
						}
					}
				}
			}

			//modifier due to vip
			final int countOfVipTemplatesUnlocked = getCountOfVipTemplatesUnlocked();
			// Each researched VIP tech adds 2 VIP airplanes, counted only once a tower unlocks VIP
			// flow.
			airplaneFlow[vipOrdinal] += countOfVipTemplatesUnlocked * 2;

			//safety bonus and sandbox flow slider
			float safetyBonusFactor = 1 + getGlobalSafetyOrPenaltyBonusPercent() / 100f;
			float sandboxFlowSliderAdjustFactor = 1;
			if (matchMode == AirportMatchMode.SANDBOX_MATCH) {
				sandboxFlowSliderAdjustFactor = currentSandboxModeFlowSliderPercent / 100f;
			}
			// Example: sandbox day 7 with two airstrips, no towers and a 20 percent safety bonus
			// gives small = (4 + 2) * 1.2 = 7.2, which truncates to 7.
			airplaneFlow[smallOrdinal] *= safetyBonusFactor * sandboxFlowSliderAdjustFactor;
			airplaneFlow[bigOrdinal] *= safetyBonusFactor * sandboxFlowSliderAdjustFactor;
			airplaneFlow[vipOrdinal] *= safetyBonusFactor * sandboxFlowSliderAdjustFactor;

			//factor due to postcard reducing airflow
			final float postcardReduceAirflowTemporarilyFactor = getGlobalAirflowModifierFactorDueToPostcardReduceAirflow();
			if (postcardReduceAirflowTemporarilyFactor != 1) {
				airplaneFlow[smallOrdinal] *= postcardReduceAirflowTemporarilyFactor;
				airplaneFlow[bigOrdinal] *= postcardReduceAirflowTemporarilyFactor;
				airplaneFlow[vipOrdinal] *= postcardReduceAirflowTemporarilyFactor;
			}

			//tech increase passengers price reduces small flow
			float techIncreasePriceReduceSmallFactor = getGlobalSmallAirplaneFlowReductionModifierDueToIncreasedPassengersPrice();
			// The small-flow halving from the passenger-price tech only applies once a tower gives
			// big or VIP flow.
			if (!hasUnlockedFlowForVip && !hasUnlockedFlowForBig) {
				techIncreasePriceReduceSmallFactor = 1;
			}
			airplaneFlow[smallOrdinal] *= techIncreasePriceReduceSmallFactor;

			//missing vip or big
			if (!hasUnlockedFlowForVip) {
				currentAirplaneFlow[AirportAirplaneType.VIP.ordinal()] = 0;
			}
			if (!hasUnlockedFlowForBig) {
				currentAirplaneFlow[AirportAirplaneType.BIG.ordinal()] = 0;
			}
		}
	}

	/**
	 * Counts how many of the three VIP techs are researched, from 0 to 3.
	 */
	private int getCountOfVipTemplatesUnlocked() {
		int numTemplates = 0;
		if (airportGame.technologyManager.isTechResearched(AirportTechnologyType.VIP_AIRFORCE_ONE)) {
			numTemplates++;
		}
		if (airportGame.technologyManager.isTechResearched(AirportTechnologyType.VIP_MILITARY)) {
			numTemplates++;
		}
		if (airportGame.technologyManager.isTechResearched(AirportTechnologyType.VIP_POPSTAR)) {
			numTemplates++;
		}
		return numTemplates;
	}

	/**
	 * 1.2 while the bonus rule holds, otherwise 0.8 while the penalty rule holds, otherwise 1; the
	 * bonus is checked first, so it wins when both hold.
	 */
	public float getIncomeBonusOrPenaltyFactorDueToAccident() {
		return isUnderIncomeBonusDueToNoAccident() ? 1.2f
			: isUnderIncomePenaltyDueToMultipleAccident() ? 0.8f
			: 1;
	}

	/**
	 * Compares whole days. With the last accident on day 2, the bonus starts on day 6, since 6 - 2
	 * = 4 > 3. A tick of 0 counts as day 0, so a match with no accidents earns it from day 4.
	 */
	private boolean isUnderIncomeBonusDueToNoAccident() {
		final int dayOfLastAccident = lastAccidentTick / AirportConfigConstants.MATCH_TICKS_PER_DAY;
		final int currentDay = currentTimeTicks / AirportConfigConstants.MATCH_TICKS_PER_DAY;
		return currentDay - dayOfLastAccident > 3;
	}

	/**
	 * Applies while the earlier of the two latest accidents is no more than 2 days old; it needs
	 * that accident tick to be above 0.
	 */
	private boolean isUnderIncomePenaltyDueToMultipleAccident() {
		boolean isPenalty = false;
		if (lastPreviousAccidentTick > 0) {
			final int dayOfLastAccident = lastPreviousAccidentTick / AirportConfigConstants.MATCH_TICKS_PER_DAY;
			final int currentDay = currentTimeTicks / AirportConfigConstants.MATCH_TICKS_PER_DAY;
			isPenalty = currentDay - dayOfLastAccident <= 2;
		}
		return isPenalty;
	}

	/**
	 * Returns a positive safety bonus of 5 percent per accident-free day, capped at 50 plus the
	 * tech bonus, or a negative penalty if an accident is recent. A last accident on day index 0
	 * is moved to day -2, so a day-3 match with no accidents scores min(5 * 5, 50) = 25.
	 */
	private int getSafetyBonusOrPenaltyPercentDueToAccidentsOnly() {
		int dayOfLastAccident = lastAccidentTick / AirportConfigConstants.MATCH_TICKS_PER_DAY;
		if (dayOfLastAccident == 0) {
			dayOfLastAccident = -2;
		}
		final int dayOfPreviousLastAccident = lastPreviousAccidentTick / AirportConfigConstants.MATCH_TICKS_PER_DAY;

		final int currentDay = currentTimeTicks / AirportConfigConstants.MATCH_TICKS_PER_DAY;
		final int daysWithoutAccident = currentDay - dayOfLastAccident;
		final int daysWithoutPreviousAccident = currentDay - dayOfPreviousLastAccident;

		int maxSafetyBonus = 50;
		AirportTechnologyInfo techInfo;
		if (airportGame.technologyManager.isTechResearched(AirportTechnologyType.INCREASE_SAFETY_BONUS_LIMIT)) {
			techInfo = airportGame.technologyManager.getTechInfo(AirportTechnologyType.INCREASE_SAFETY_BONUS_LIMIT);
			maxSafetyBonus += techInfo.bonusParam1;
		}

		// The bonus is computed even when a penalty ends up being returned.
		final int safetyBonus = Math.min(daysWithoutAccident * 5, maxSafetyBonus);
		int crashPenalty = 0;
		// Each of the two latest accidents costs 30 on its own day and 15 on the following day, so
		// two accidents today return -60.
		if (lastAccidentTick > 0) {
			if (daysWithoutAccident <= 0) {
				crashPenalty -= 30;
			} else if (daysWithoutAccident <= 1) {
				crashPenalty -= 15;
			}
		}
		if (lastPreviousAccidentTick > 0) {
			if (daysWithoutPreviousAccident <= 0) {
				crashPenalty -= 30;
			} else if (daysWithoutPreviousAccident <= 1) {
				crashPenalty -= 15;
			}
		}
		// With no penalty the bonus is returned instead; penalties and the bonus are never
		// combined.
		if (crashPenalty >= 0) {
			crashPenalty = safetyBonus;
		}
		return crashPenalty;
	}

	/**
	 * Converts the world position to a tile and tests it against the full grid bounds, border
	 * included, on both axes.
	 */
	public boolean isPositionOutsideOuterBorder(final float worldPosX, final float worldPosY) {
		final int tileCol = AirportUtil.convertWorldPosToTileCol(worldPosX, worldPosY);
		final int tileLine = AirportUtil.convertWorldPosToTileLine(worldPosX, worldPosY);

		final int minTile = getMapOuterBottomLeftWorldLineOrCol();
		final int maxTile = getMapOuterTopRightWorldLineOrCol();
		return tileCol < minTile || tileCol > maxTile || tileLine < minTile || tileLine > maxTile;
	}

	/**
	 * The base gap between vultures is random, from 6 up to but not including 15 seconds. It is
	 * scaled by 0.92 per airstrip and 0.985 per inner tile, and the scale is clamped to the range
	 * 0.2 to 1. With 2 airstrips and inner size 11 the scale is about 0.8464 * 0.847, roughly
	 * 0.72.
	 */
	public int calculateTicksBetweenVultures() {
		final int numberOfAirstrips = getCountOfBuildings(AirportBuildingType.AIRSTRIP);
		float ticksReductionModifier = (float) Math.pow(0.92f, numberOfAirstrips);
		if (numberOfAirstrips <= 0) {
			ticksReductionModifier = 1;
		}
		ticksReductionModifier = MathUtils.clamp(ticksReductionModifier * (float) Math.pow(0.985f, getInnerSizeTiles()), 0.2f, 1f);

		final int baseTicks = AirportUtil.convertSecondsToTicks(6 + MathUtils.random() * 9);
		final int finalTicks = (int) (ticksReductionModifier * baseTicks);
		return finalTicks;
	}

	/**
	 * Shifts the last accident into the previous slot before recording the current tick, so only
	 * the two latest accidents are kept.
	 */
	public void setLastAccidentTickNow() {
		lastPreviousAccidentTick = lastAccidentTick;
		lastAccidentTick = currentTimeTicks;
	}

	public float getOutsideFireDepartmentIdlePos(final boolean isX) {
		final int idleTileCol = getMapInnerBottomLeftWorldLineOrCol() - 5;
		final int idleTileLine = (getMapInnerBottomLeftWorldLineOrCol() + getMapInnerTopRightWorldLineOrCol()) / 2;

		float idleWorldX = AirportUtil.convertTileToWorldCenterX(idleTileLine, idleTileCol);
		float idleWorldY = AirportUtil.convertTileToWorldCenterY(idleTileLine, idleTileCol);

		if (!isX) {
			idleWorldX = idleWorldY;
		}

		return idleWorldX;
	}

	/**
	 * Ignores airplanes that are gone or already crashed, and airplanes that already have an
	 * engine assigned. Otherwise it takes the closest free engine, the city engine included, and
	 * queues a target command rather than setting the target directly. With no free engine it
	 * shows a toast instead.
	 */
	public void handleCallFirefighters(final AirportObjectAirplane destFireAirplane) {
		if (destFireAirplane == null || destFireAirplane.deleted || destFireAirplane.startedCrashedStateTick > 0) {
			Gdx.app.log(getClass().getName(), "handleCallFirefighters: already gone/exploded");
		} else {
			final AirportObjectFireEngine fireEngineAlreadyOnFire = getFireEngineOnTargetFire(destFireAirplane);
			if (fireEngineAlreadyOnFire != null) {
				Gdx.app.log(getClass().getName(), "handleCallFirefighters: fire engine already on target, ignoring");
			} else {
				final AirportObjectFireEngine freeFireEngine = getFreeClosestFireEngine(destFireAirplane);
				if (freeFireEngine == null) {
					airportGame.showToast(airportGame.translationManager.getMissingFreeFireEngine());
				} else {
					if (freeFireEngine.isCityFireEngine()) {
						//noinspection ConstantConditions
						airportGame.hintManager.addHintCalledCityFireEngine();
					}
					airportGame.commandManager.addCommand(new AirportCommandFireEngineSetTarget(freeFireEngine, destFireAirplane));
				}
			}
		}
	}

	public AirportObjectFireEngine getFreeClosestFireEngine(final AirportObjectAirplane destFireAirplane) {
		return worldObjectManager.getFreeClosestFireEngine(destFireAirplane, cityFireEngine);
	}

	public AirportObjectFireEngine getFireEngineOnTargetFire(final AirportObjectAirplane targetFire) {
		return worldObjectManager.getFireEngineOnTargetFire(targetFire);
	}

	public AirportObjectBuildingAirstrip getOverlappedAirstrip(final AirportObjectBuildingAirstrip refAirstrip) {
		return worldObjectManager.getOverlappedAirstrip(refAirstrip);
	}

	/**
	 * Tries the exact lookup first. Otherwise it checks a 3x3 pattern of offsets of 100 world
	 * units around the point, line by line from -1 to 1, and returns the first airstrip found, or
	 * null.
	 */
	public AirportObjectBuildingAirstrip getAirstripAdjacentOneTileByPosition(final float refWorldPosX, final float refWorldPosY) {
		AirportObjectBuilding foundAirstrip = getAirstripExactByPosition(refWorldPosX, refWorldPosY);
		if (foundAirstrip == null) {
			for (int deltaLine = -1; deltaLine <= 1; deltaLine++) {
				for (int deltaCol = -1; deltaCol <= 1; deltaCol++) {
					foundAirstrip = getBuildingByWorldPosition((deltaCol * 100) + refWorldPosX, (deltaLine * 100) + refWorldPosY, AirportBuildingType.AIRSTRIP);
					if (foundAirstrip != null) {
						foundAirstrip = (AirportObjectBuildingAirstrip) foundAirstrip;
						return (AirportObjectBuildingAirstrip) foundAirstrip;
					}
				}
			}
			foundAirstrip = null;
		}
		return (AirportObjectBuildingAirstrip) foundAirstrip;
	}

	/**
	 * Finds the airstrip on the tile. When another airstrip overlaps it and the point lies on that
	 * other airstrip's inner airway but not on the found one's, the overlapping airstrip is
	 * returned instead.
	 */
	public AirportObjectBuildingAirstrip getAirstripExactByPosition(final float refWorldPosX, final float refWorldPosY) {
		final int refLine = AirportUtil.convertWorldPosToTileLine(refWorldPosX, refWorldPosY);
		final int refCol = AirportUtil.convertWorldPosToTileCol(refWorldPosX, refWorldPosY);
		final AirportObjectBuilding buildingByTile = getBuildingByTile(refLine, refCol, AirportBuildingType.AIRSTRIP);

		final AirportObjectBuildingAirstrip clickedAirstrip;
		if (buildingByTile == null) {
			clickedAirstrip = null;
		} else {
			clickedAirstrip = (AirportObjectBuildingAirstrip) buildingByTile;
			final AirportObjectBuildingAirstrip otherAirstripOverlapped = getOverlappedAirstrip(clickedAirstrip);

			if (otherAirstripOverlapped != null) {
				final boolean isOnInnerClicked = clickedAirstrip.isOnInnerAirway(refWorldPosX, refWorldPosY, 0);
				final boolean isOnInnerOverlapped = otherAirstripOverlapped.isOnInnerAirway(refWorldPosX, refWorldPosY, 0);

				if (!isOnInnerClicked && isOnInnerOverlapped) {
					//clicked on outer airway of an airstrip with inner occupied by other airstrip
					return otherAirstripOverlapped;
				}
			}
		}
		return clickedAirstrip;

	}

	/**
	 * Each research lab counts as 8 engineers.
	 */
	public int getCurrentTeamSizeEngineers() {
		return getCountOfBuildings(AirportBuildingType.RESEARCHLAB) * 8;
	}

	public int getCountOfResearchedTechs() {
		return techsResearched.size();
	}

	/**
	 * The block time is an int, so each compound multiplication by a factor truncates. With the
	 * debug flags on it is quartered, then scaled by the embark speed factor.
	 */
	public int getTicksPerEmbarkDisembarkBlock() {
		int ticksPerEmbarkDisembark = AirportConfigConstants.GROUND_TICKS_PER_EMBARK_DISEMBARK_BLOCK;
		if (AirportConfigDebug.is_DEBUG_QUICK_GROUND_STUFF()
			|| AirportConfigDebug.is_DEBUG_QUICK_GROUND_BUS()) {
			ticksPerEmbarkDisembark *= 0.25f;
		}
		ticksPerEmbarkDisembark *= getGlobalSpeedModifierEmbarkDisembark();
		return ticksPerEmbarkDisembark;
	}

	public AirportObjectBuildingTerminal getRandomTerminalWithEmptyPatioSlot() {
		return worldObjectManager.getRandomTerminalWithEmptyPatioSlot();
	}

	public AirportObjectVulture getVultureByPosition(int refWorldX, int refWorldY) {
		return worldObjectManager.getVultureByPosition(refWorldX, refWorldY);
	}

	/**
	 * Switches on at 20 or more airplanes and back off below that count, on each call.
	 */
	public void updateManyAirplanesOptimizationState() {
		isUnderOptimizationMode = worldObjectManager.getAllAirplanesCache().size() >= 20;
	}

	/**
	 * A null type gives 0, POSTOFFICE gives 1, and every other type gives -1.
	 */
	public int getMaximumBuildingsOfType(final AirportBuildingType buildingType) {
		int maximum = -1;
		if (buildingType == null) {
			maximum = 0;
		} else {

			switch (buildingType) {
				case POSTOFFICE:
					maximum = 1;
					break;
				default:
					break;
			}
		}
		return maximum;
	}

	/**
	 * The first VIP gem of the day is certain. Each gem already earned multiplies the chance by
	 * 0.8, and a safety factor below 1 multiplies it further: 2 gems with a -30 penalty gives 0.64
	 * * 0.7 = 0.448, so a roll from 0 to 1000 must be 448 or less.
	 */
	public void increaseGemCountDueToVipTakeoffIfApplicable(final AirportObjectAirplane refAirplane) {
		double gemGainChanceFactor = 1d;
		if (countOfObtainedGemsTodayByVips > 0) {
			gemGainChanceFactor = Math.pow(0.8, countOfObtainedGemsTodayByVips);
		}

		final float safetyBonusFactor = 1 + getGlobalSafetyOrPenaltyBonusPercent() / 100f;
		if (safetyBonusFactor < 1) {
			gemGainChanceFactor *= safetyBonusFactor;
		}

		if (gemGainChanceFactor < 1) {
			final int gemGainChanceThousandth = (int) (1000d * gemGainChanceFactor);
			if (MathUtils.random(1000) > gemGainChanceThousandth) {
				return;
			}
		}

		airportGame.gemsManager.incrementCountOfGemsBy(1, false);
		countOfObtainedGemsTodayByVips++;
		currentTotalEarnedGems++;

		addGemBubbleDeferred(refAirplane.getNextUpdateWorldPosCenterX(), refAirplane.getNextUpdateWorldPosCenterY(), 1);
		addCurrentReportEventIncrement(AirportReportGroup.EVENT_EARNED_GEM);
	}

	/**
	 * Quest gems use the fixed -999_999 coordinates for their bubble rather than an object's
	 * position.
	 */
	public void increaseGemCountDueToQuestCompleted(final int earnedGems) {
		airportGame.gemsManager.incrementCountOfGemsBy(earnedGems, false);
		currentTotalEarnedGems += earnedGems;

		addGemBubbleDeferred(-999_999, -999_999, earnedGems);
		addCurrentReportEventIncrement(AirportReportGroup.EVENT_EARNED_GEM);
	}

	/**
	 * Pays out only when a billboard exists and INCREASE_BILLBOARD_REVENUE_TO_GEMS is researched;
	 * the bubble appears on the first billboard.
	 */
	public void increaseGemCountDueToBillboardTech(int gemsToEarn) {
		final AirportObjectBuilding refBillboard = getFirstBuildingOfType(AirportBuildingType.BILLBOARD);
		if (refBillboard != null && airportGame.technologyManager.isTechResearched(AirportTechnologyType.INCREASE_BILLBOARD_REVENUE_TO_GEMS)) {
			airportGame.gemsManager.incrementCountOfGemsBy(gemsToEarn, false);
			currentTotalEarnedGems += gemsToEarn;
			addGemBubbleDeferred(refBillboard.getNextUpdateWorldPosCenterX(), refBillboard.getNextUpdateWorldPosCenterY(), gemsToEarn);
			addCurrentReportEventIncrement(AirportReportGroup.EVENT_EARNED_GEM);
		}
	}

	public List<AirportObjectAirplane> getAirplanesCache() {
		return worldObjectManager.getAllAirplanesCache();
	}

	/**
	 * Moves objects queued through addWorldObjectDeferred into the world.
	 */
	public void addPendingObjectsOnTick() {
		worldObjectManager.addPendingDeferredObjects(this);
	}

	public AirportObject getObjectById(int refObjectId) {
		return worldObjectManager.getObjectById(refObjectId);
	}

	/**
	 * Restores a saved match onto a freshly built instance and returns false only for null data.
	 * Header counters come first. The map, ghost and pathfinding are built next, before the
	 * release history, the reports, the techs and postcards, and the world objects. The tutorial
	 * is restored last.
	 */
	public boolean loadSaveDataIntoCurrentMatch(final AirportMatchFullSaveRawData matchSaveData) {
		boolean loaded;
		if (matchSaveData == null) {
			loaded = false;

		} else {
			// Opened first so a report exists even when the save holds none.
			currentReportDataBeingBuilt = new AirportDayReportData(0);


			//header
			totalMatchTimeSeconds = matchSaveData.saveHeader.totalMatchTimeSeconds;
			currentTimeTicks = matchSaveData.saveHeader.currentTimeTicks;
			lastAirplaneAddedTick = matchSaveData.saveHeader.lastAirplaneAddedTick;
			lastVultureAddedTick = matchSaveData.saveHeader.lastVultureAddedTick;
			// Cash is stored as whole units plus cents: 123 and 45 give 123.45.
			currentCash = matchSaveData.saveHeader.currentCashInt + (matchSaveData.saveHeader.currentCashCents / 100f);
			currentScore = matchSaveData.saveHeader.currentScore;
			currentHardcoreLives = matchSaveData.saveHeader.currentHardcoreLives;

			currentResearchTechType = AirportTechnologyType.fromName(matchSaveData.saveHeader.currentResearchTechTypeName);
			currentResearchTechStartTick = matchSaveData.saveHeader.currentResearchTechStartTick;
			currentResearchTechEndTick = matchSaveData.saveHeader.currentResearchTechEndTick;

			countOfOverallAddedAirplanes[AirportAirplaneType.SMALL.ordinal()] = matchSaveData.saveHeader.countOfAddedAirplanesSmall;
			countOfOverallAddedAirplanes[AirportAirplaneType.BIG.ordinal()] = matchSaveData.saveHeader.countOfAddedAirplanesBig;
			countOfOverallAddedAirplanes[AirportAirplaneType.VIP.ordinal()] = matchSaveData.saveHeader.countOfAddedAirplanesVip;

			lastAccidentTick = matchSaveData.saveHeader.lastAccidentTick;
			lastPreviousAccidentTick = matchSaveData.saveHeader.lastPreviousAccidentTick;

			currentFiresCount = matchSaveData.saveHeader.currentFiresCount;
			currentCrashesCount = matchSaveData.saveHeader.currentCrashesCount;

			countOfObtainedGemsTodayByVips = matchSaveData.saveHeader.countOfObtainedGemsToday;
			lastExecutedQuickBoostTick = matchSaveData.saveHeader.lastExecutedQuickBoostTick;

			currentPassengersServed = matchSaveData.saveHeader.currentPassengersServed;
			currentTotalEarnedCash = matchSaveData.saveHeader.currentTotalEarnedCash;
			currentTotalEarnedGems = matchSaveData.saveHeader.currentTotalEarnedGems;
			currentTotalPurchasedPostcards = matchSaveData.saveHeader.currentTotalPurchasedPostcards;

			lastCreatedObjectId = matchSaveData.saveHeader.lastCreatedObjectId;

			countOfTakeoffsSmall = matchSaveData.saveHeader.countOfTakeoffsSmall;
			countOfTakeoffsBig = matchSaveData.saveHeader.countOfTakeoffsBig;
			countOfTakeoffsVIP = matchSaveData.saveHeader.countOfTakeoffsVIP;

			currentSandboxLoanToBePaid = matchSaveData.saveHeader.currentSandboxLoanToBePaid;
			countOfVulturesKilled = matchSaveData.saveHeader.countOfVulturesKilled;

			airportGame.questsManager.questStepCurrentNum = matchSaveData.saveHeader.questStepSeqNum;
			airportGame.questsManager.questStepInitialWorldValue = matchSaveData.saveHeader.questStepInitialWorldValue;
			airportGame.questsManager.questStepCurrentWorldValue = matchSaveData.saveHeader.questStepCurrentWorldValue;

			//map
			rebuildFloorWaypointsAndRoadTiles(matchSaveData.saveHeader.mapInnerSize);
			createBuildingGhost();
			createPathfindingExecutor();

			int startReleaseTick;
			int endReleaseTick;
			int currentReleaseTick;
			float deltaTicksPerRelease;
			int i;
			// Only counts were saved, so releases are spread evenly from 80 percent of a day ago
			// up to now, and start at tick 1 or later. If a day were 1000 ticks long and the clock
			// were at 5000, four small releases would land at 4200, 4400, 4600 and 4800.
			startReleaseTick = (int) (currentTimeTicks - AirportConfigConstants.MATCH_TICKS_PER_DAY * 0.8f);
			if (startReleaseTick <= 0) {
				startReleaseTick = 1;
			}
			endReleaseTick = currentTimeTicks;
			for (i = 0; i < matchSaveData.saveHeader.lastDayReleasedAirplanesSmall; i++) {
				deltaTicksPerRelease = 1f * (endReleaseTick - startReleaseTick) / matchSaveData.saveHeader.lastDayReleasedAirplanesSmall;
				currentReleaseTick = (int) (startReleaseTick + (i * deltaTicksPerRelease));
				if (currentReleaseTick > endReleaseTick) {
					currentReleaseTick = endReleaseTick;
				}
				lastAirplaneReleasesSmall.add(new AirportAirplaneRelease(AirportAirplaneType.SMALL, currentReleaseTick));
			}
			for (i = 0; i < matchSaveData.saveHeader.lastDayReleasedAirplanesBig; i++) {
				deltaTicksPerRelease = 1f * (endReleaseTick - startReleaseTick) / matchSaveData.saveHeader.lastDayReleasedAirplanesBig;
				currentReleaseTick = (int) (startReleaseTick + (i * deltaTicksPerRelease));
				if (currentReleaseTick > endReleaseTick) {
					currentReleaseTick = endReleaseTick;
				}
				lastAirplaneReleasesBig.add(new AirportAirplaneRelease(AirportAirplaneType.BIG, currentReleaseTick));
			}
			for (i = 0; i < matchSaveData.saveHeader.lastDayReleasedAirplanesVip; i++) {
				deltaTicksPerRelease = 1f * (endReleaseTick - startReleaseTick) / matchSaveData.saveHeader.lastDayReleasedAirplanesVip;
				currentReleaseTick = (int) (startReleaseTick + (i * deltaTicksPerRelease));
				if (currentReleaseTick > endReleaseTick) {
					currentReleaseTick = endReleaseTick;
				}
				lastAirplaneReleasesVip.add(new AirportAirplaneRelease(AirportAirplaneType.VIP, currentReleaseTick));
			}

			// Copies only the indices present in both arrays, so saves with fewer or more report
			// groups still load.
			if (matchSaveData.currentReportDataBeingBuilt != null) {
				currentReportDataBeingBuilt = new AirportDayReportData(matchSaveData.currentReportDataBeingBuilt.rawDayIndex);
				for (i = 0; i < currentReportDataBeingBuilt.groupData.length; i++) {
					if (i < matchSaveData.currentReportDataBeingBuilt.rawGroupData.length) {
						currentReportDataBeingBuilt.groupData[i] = matchSaveData.currentReportDataBeingBuilt.rawGroupData[i];
					}
				}
			}

			if (matchSaveData.lastCompleteReportData != null) {
				lastVisibleReportData = new AirportDayReportData(matchSaveData.lastCompleteReportData.rawDayIndex);
				for (i = 0; i < lastVisibleReportData.groupData.length; i++) {
					if (i < matchSaveData.lastCompleteReportData.rawGroupData.length) {
						lastVisibleReportData.groupData[i] = matchSaveData.lastCompleteReportData.rawGroupData[i];
					}
				}
			}

			AirportPostcardType postcardType;
			int postcardQuantity;
			// Names are mapped back through fromName, and the results are added to the collections
			// as they are.
			for (i = 0; i < matchSaveData.techsResearched.size(); i++) {
				techsResearched.add(AirportTechnologyType.fromName(matchSaveData.techsResearched.get(i).elementName));
			}
			for (i = 0; i < matchSaveData.ownedPostcards.size(); i++) {
				postcardType = AirportPostcardType.fromName(matchSaveData.ownedPostcards.get(i).elementName);
				postcardQuantity = matchSaveData.ownedPostcards.get(i).elementQuantity;
				ownedPostcards.put(postcardType, postcardQuantity);
			}
			for (i = 0; i < matchSaveData.purchasedPostcards.size(); i++) {
				postcardType = AirportPostcardType.fromName(matchSaveData.purchasedPostcards.get(i).elementName);
				postcardQuantity = matchSaveData.purchasedPostcards.get(i).elementQuantity;
				overallPurchasedPostcards.put(postcardType, postcardQuantity);
			}
			for (i = 0; i < matchSaveData.activePostcards.size(); i++) {
				final AirportActivePostcardRawData activePostcardRawData = matchSaveData.activePostcards.get(i);
				postcardType = AirportPostcardType.fromName(activePostcardRawData.rawPostcardTypeName);
				final AirportPostcardEffectType effectType = AirportPostcardEffectType.fromName(activePostcardRawData.rawEffectTypeName);
				final int effectValue = activePostcardRawData.rawEffectValue;
				final int startEffectTick = activePostcardRawData.rawStartEffectTick;
				final int endEffectTick = activePostcardRawData.rawEndEffectTick;
				activePostcards.add(new AirportActivePostcard(postcardType, effectType, effectValue, startEffectTick, endEffectTick));
			}

			final Json jsonMapper = new Json();
			for (i = 0; i < matchSaveData.worldObjectsRaw.size(); i++) {
				final AirportObjectRawData objectRawData = matchSaveData.worldObjectsRaw.get(i);
				// Every object is rebuilt from its raw data against the restored clock, using one
				// shared Json mapper.
				final AirportObject airportObject = AirportObject.buildFromRaw(objectRawData, currentTimeTicks, jsonMapper);
				addWorldObject(airportObject);
			}

			// The tutorial is resumed only in sandbox matches, and only when a step of 0 or more
			// was saved.
			if (matchSaveData.saveHeader.currentTutorialStep >= 0 && matchMode == AirportMatchMode.SANDBOX_MATCH) {
				tutorialFlow = new AirportTutorialFlowData(airportGame, this);
				tutorialFlow.advaceTutorialToStepNumber(matchSaveData.saveHeader.currentTutorialStep);
			}

			loaded = true;
		}
		return loaded;
	}

	/**
	 * Records the final statistics, reports the loss to analytics and the API, and deletes the
	 * saved match for this mode. The shown day is 1-based.
	 */
	public void finishCurrentSandboxMatch() {
		airportGame.showToast(airportGame.translationManager.getMatchLostSandboxMessage());
		final int countTotalResearchedTechs = airportGame.currentMatch.techsResearched.size();
		finished = new AirportMatchFinishedData(
			currentScore, getCurrentDayIndex() + 1, currentCrashesCount, currentFiresCount,
			currentPassengersServed, (int) currentTotalEarnedCash, currentTotalEarnedGems, countTotalResearchedTechs, currentTotalPurchasedPostcards);
		airportGame.sendEvent(AirportAnalyticsEventType.MATCH_FINISHED_LOST);
		airportGame.apiManager.doSendMatchLost(matchSeqNum, (int) totalMatchTimeSeconds, finished.dayNumber, finished.score);
		airportGame.interMatchManager.deleteOngoingMatch(matchMode);
	}

	/**
	 * Besides the sandbox steps, a positive score is added to the local hardcore leaderboard and
	 * the hardcore loss count is increased; no toast is shown.
	 */
	public void finishCurrentHardcoreMatch() {
		final int countTotalResearchedTechs = airportGame.currentMatch.techsResearched.size();
		finished = new AirportMatchFinishedData(
			currentScore, getCurrentDayIndex() + 1, currentCrashesCount, currentFiresCount,
			currentPassengersServed, (int) currentTotalEarnedCash, currentTotalEarnedGems, countTotalResearchedTechs, currentTotalPurchasedPostcards
		);
		if (finished.score > 0) {
			airportGame.leaderboardManager.addLocalHardcoreScore(finished.score, finished.dayNumber, finished.passengersServed, finished.earnedCash);
		}
		airportGame.prefsManager.incrementNumberOfMatchesLostHardcore();
		airportGame.sendEvent(AirportAnalyticsEventType.MATCH_FINISHED_LOST);
		airportGame.apiManager.doSendMatchLost(matchSeqNum, (int) totalMatchTimeSeconds, finished.dayNumber, finished.score);
		airportGame.interMatchManager.deleteOngoingMatch(matchMode);
	}

	/**
	 * The gained-life bubble uses the fixed -999_999 coordinates.
	 */
	public void incrementLivesCount() {
		currentHardcoreLives++;
		addLifeObtainedBubbleDeferred(-999_999, -999_999);
	}

	/**
	 * Plays the lost-life animation at the given position and sends an analytics event.
	 */
	public void decreaseLivesCounter(final float bubblePosX, final float bubblePosY) {
		currentHardcoreLives--;

		addLifeLostAnimationDeferred(bubblePosX, bubblePosY);
		airportGame.sendEvent(AirportAnalyticsEventType.LOST_LIFE_HARDCORE);
	}

	/**
	 * The ground-speed modifier is cached with the wall-clock time it was last read.
	 */
	private long lastUpdateAirplaneGroundSpeedModifiersMs;
	private float lastAirplaneGroundSpeedModifierFactor;

	/**
	 * Recomputes the modifier at most once every 500 ms of wall-clock time. The first call always
	 * refreshes, because the timestamp starts at 0. Base speed 65 is scaled by the cached factor.
	 */
	public float getAirplaneGroundSpeed() {
		if (lastUpdateAirplaneGroundSpeedModifiersMs + 500 < System.currentTimeMillis()) {
			lastUpdateAirplaneGroundSpeedModifiersMs = System.currentTimeMillis();
			lastAirplaneGroundSpeedModifierFactor = getGlobalSpeedModifierAirplaneGroundMoveSpeed();
		}

		return 65f * lastAirplaneGroundSpeedModifierFactor;
	}

	/**
	 * X is the centre of the first inner tile plus 50; Y is the centre of the middle tile on the
	 * waypoint ring's midpoint line.
	 */
	public float getPortalCenterPos(final boolean isX) {
		final float portalCenterPos;
		if (isX) {
			portalCenterPos = AirportUtil.convertTileToWorldCenterX(getMapInnerBottomLeftWorldLineOrCol(), getMapInnerBottomLeftWorldLineOrCol())
				+ 50f;
		} else {
			final int worldSmallLineOrCol = getMapInnerBottomLeftWorldLineOrCol() - 1;
			final int worldBigLineOrCol = getMapInnerTopRightWorldLineOrCol() + 1;
			final int worldMidLineOrCol = (worldSmallLineOrCol + worldBigLineOrCol) / 2;
			portalCenterPos = AirportUtil.convertTileToWorldCenterY(worldMidLineOrCol, worldMidLineOrCol);
		}

		return portalCenterPos;
	}

	/**
	 * Advances the tutorial and drops it once finished, so isTutorialActive turns false.
	 */
	public void tickTutorialIfApplicable() {
		if (tutorialFlow != null) {
			tutorialFlow.tickTutorial();
			if (tutorialFlow.isFinished()) {
				tutorialFlow = null;
			}
		}
	}

	public AirportObjectAirplane getFirstNonCrashedAirplane() {
		return worldObjectManager.getFirstNonCrashedAirplane();
	}

	public boolean isTutorialActive() {
		return tutorialFlow != null && !tutorialFlow.isFinished();
	}


	public int getCountOfFlyingNonFinishedAirplanes() {
		return worldObjectManager.getCountOfFlyingNonFinishedAirplanes();
	}

	/**
	 * Outside the tutorial anything may be built; during it, only a research lab and only at
	 * STEP_08_BUILD_RESEARCH_LAB.
	 */
	public boolean isAllowedToBuildDueToTutorial(final AirportBuildingType buildingType) {
		return !isTutorialActive()
			|| (tutorialFlow.getCurrentStep().stepType == AirportTutorialStepType.STEP_08_BUILD_RESEARCH_LAB && buildingType == AirportBuildingType.RESEARCHLAB);
	}

	/**
	 * Same sum as getTotalCountOfTakeoffs below.
	 */
	public int getTotalCountOfServedAirplanes() {
		return countOfTakeoffsSmall + countOfTakeoffsBig + countOfTakeoffsVIP;
	}

	public List<AirportObjectBuilding> getBuildingsCache() {
		return worldObjectManager.getAllBuildingsCache();
	}

	public List<AirportObject> getWorldObjectsSortedByZOrder() {
		return worldObjectManager.getWorldObjectsSortedByZOrder();
	}

	public AirportPointInterface getRandomWaypoint() {
		return worldObjectManager.getRandomWaypoint();
	}

	public AirportPointInterface getBestWaypointNearAirplane(final float airplaneCurrentX, final float airplaneCurrentY,
															 final boolean isClockwiseIdleAirplane) {
		return worldObjectManager.getBestWaypointNearAirplane(airplaneCurrentX, airplaneCurrentY, isClockwiseIdleAirplane);
	}

	public AirportPointInterface getBestIdleWaypointForCurrentTangent(final float airplaneCurrentX, final float airplaneCurrentY, final float airplaneCurrentAngle) {
		return worldObjectManager.getBestWaypointForCurrentTangent(airplaneCurrentX, airplaneCurrentY, airplaneCurrentAngle);
	}

	public void tickAllWorldObjects() {
		worldObjectManager.tickAllWorldObjects(currentTimeTicks);
	}

	public void updateLinkMechanicsCache(final List<AirportObjectMechanic> mechanicsCache, final int refParentTerminalId) {
		worldObjectManager.updateLinkMechanicsCache(mechanicsCache, refParentTerminalId);
	}

	public AirportObjectGateBus getBusOfTerminalFromObjectsList(final int refParentTerminalId) {
		return worldObjectManager.getBusOfTerminalFromObjectsList(refParentTerminalId);
	}

	public AirportObjectIdleRouteWaypoint getRandomWaypointOnLineOrCol(final int refLineOrCol, final boolean isLine) {
		return worldObjectManager.getRandomWaypointOnLineOrCol(refLineOrCol, isLine);
	}

	public boolean hasAnyAirplaneOnAirstripOrLandingOrTakingOff(final AirportObjectAirplane excludeAirplane, final AirportObjectBuildingAirstrip refAirstrip) {
		return worldObjectManager.hasAnyAirplaneOnAirstripOrLandingOrTakingOff(excludeAirplane, refAirstrip);
	}

	public void updateAddButtonGroupsToScreen(final Group layerButtonGroups) {
		worldObjectManager.updateAddButtonGroupsToScreen(layerButtonGroups);
	}

	public void addToCacheObjectWithButton(final AirportObject refObject) {
		worldObjectManager.addToCacheObjectWithButton(refObject);
	}

	public void addRandomNearbyVulturesToList(final List<AirportObjectVulture> searchVulturesHelper, final int searchRadiusWorld, final float animWorldPosCenterX, final float animWorldPosCenterY) {
		worldObjectManager.addRandomNearbyVulturesToList(searchVulturesHelper, searchRadiusWorld, animWorldPosCenterX, animWorldPosCenterY);
	}

	/**
	 * 80 plus 5 per day index, times the billboard income factor: day index 10 with a factor of
	 * 1.2 gives 156. The flag uses the previous day's index, and no billboard gives 0.
	 */
	public float getModifiedBannerIncomePerDay(final boolean usePreviousDay) {
		final float bannerIncome;
		final AirportObjectBuilding billboard = worldObjectManager.getFirstBuildingOfType(AirportBuildingType.BILLBOARD);
		if (billboard == null) {
			bannerIncome = 0;
		} else {
			final int dayNumber = usePreviousDay ? getCurrentDayIndex() - 1 : getCurrentDayIndex();
			final float bannerExtraIncomeDueToDayNumber = dayNumber * 5;
			final float incomeModifier = getGlobalIncomeIncreaseModifierForBillboard();
			bannerIncome = (80 + bannerExtraIncomeDueToDayNumber) * incomeModifier;
		}
		return bannerIncome;
	}

	/**
	 * 2 gems plus 1/8 per day index, truncated, so day index 8 gives 3; 0 without a billboard or
	 * the gems tech.
	 */
	public int getModifiedBannerGemsIncomePerDay() {
		int i = 0;
		final AirportObjectBuilding billboard = worldObjectManager.getFirstBuildingOfType(AirportBuildingType.BILLBOARD);
		if (billboard != null && airportGame.technologyManager.isTechResearched(AirportTechnologyType.INCREASE_BILLBOARD_REVENUE_TO_GEMS)) {
			final float bannerExtraIncomeDueToDayNumber = getCurrentDayIndex() * 0.125f;
			final float modifiedBannerDailyIncome = 2 + bannerExtraIncomeDueToDayNumber;
			i = (int) modifiedBannerDailyIncome;
		}
		return i;
	}

	/**
	 * 7 gems plus 1/4 per day index, truncated, under the same conditions as the banner gems.
	 */
	public int getModifiedVideoGemsPerExhibition() {
		int i = 0;
		final AirportObjectBuilding billboard = worldObjectManager.getFirstBuildingOfType(AirportBuildingType.BILLBOARD);
		if (billboard != null && airportGame.technologyManager.isTechResearched(AirportTechnologyType.INCREASE_BILLBOARD_REVENUE_TO_GEMS)) {
			final float bannerExtraIncomeDueToDayNumber = getCurrentDayIndex() * 0.25f;
			final float modifiedBannerDailyIncome = 7 + bannerExtraIncomeDueToDayNumber;
			i = (int) modifiedBannerDailyIncome;
		}
		return i;
	}

	/**
	 * 2.25 plus 1/8 per day index, truncated, so day index 6 gives 3.
	 */
	public int getModifiedInterstitialGemsPerExhibition() {
		int i = 0;
		final AirportObjectBuilding billboard = worldObjectManager.getFirstBuildingOfType(AirportBuildingType.BILLBOARD);
		if (billboard != null && airportGame.technologyManager.isTechResearched(AirportTechnologyType.INCREASE_BILLBOARD_REVENUE_TO_GEMS)) {
			final float bannerExtraIncomeDueToDayNumber = getCurrentDayIndex() * 0.125f;
			final float modifiedBannerDailyIncome = 2.25f + bannerExtraIncomeDueToDayNumber;
			i = (int) modifiedBannerDailyIncome;
		}
		return i;
	}

	/**
	 * Returned as a negative number: -180 minus 15 per day index, so day index 4 gives -240.
	 */
	public float getModifiedBannerExpensePerDay() {
		final float bannerExpense;
		final AirportObjectBuilding billboard = worldObjectManager.getFirstBuildingOfType(AirportBuildingType.BILLBOARD);
		if (billboard == null) {
			bannerExpense = 0;
		} else {
			final float bannerExtraExpenseDueToDayNumber = getCurrentDayIndex() * -15;
			bannerExpense = -180 + bannerExtraExpenseDueToDayNumber;
		}
		return bannerExpense;
	}

	/**
	 * One day is counted once 90 percent of a day's seconds have accumulated; that amount is
	 * subtracted and any remainder carries over.
	 */
	public boolean consumeOneDayOfBannerExhibition() {
		boolean consumed;
		if (billboardNumberOfSecondsOfBannerExhibition < AirportConfigDebug.getSecondsPerDay() * 0.9f) {
			consumed = false;
		} else {
			billboardNumberOfSecondsOfBannerExhibition -= AirportConfigDebug.getSecondsPerDay() * 0.9f;
			consumed = true;
		}
		return consumed;
	}

	/**
	 * 90 plus 5 per day index, times the billboard income factor, with no billboard required.
	 */
	public float getModifiedInterstitialMoneyPerExhibition() {
		final float extraInterstitialIncomeByDay = getCurrentDayIndex() * 5;
		final float incomeModifier = getGlobalIncomeIncreaseModifierForBillboard();
		final float modifiedInterstitialIncome = (90 + extraInterstitialIncomeByDay) * incomeModifier;
		return modifiedInterstitialIncome;
	}

	/**
	 * 280 plus 10 per day index, times the billboard income factor.
	 */
	public float getModifiedVideoMoneyPerExhibition() {
		final float extraVideoIncomeByDay = getCurrentDayIndex() * 10;
		final float incomeModifier = getGlobalIncomeIncreaseModifierForBillboard();
		final float modifiedVideoIncome = (280 + extraVideoIncomeByDay) * incomeModifier;
		return modifiedVideoIncome;
	}

	public int getTotalCountOfTakeoffs() {
		return countOfTakeoffsSmall + countOfTakeoffsBig + countOfTakeoffsVIP;
	}

	/**
	 * Pays out 1500 as income, which also counts in lifetime earnings and the report, and adds
	 * 1800 to the debt.
	 */
	public void giveLoanToPlayer() {
		final float mainPostAdditionalActionsCashGiven = 1500;
		increaseCashByType(mainPostAdditionalActionsCashGiven, AirportCashTransactionType.POS_LOAN_GIVEN, -999_999, -999_999);

		final int totalLoanToRepay = 1800;
		currentSandboxLoanToBePaid += totalLoanToRepay;

		airportGame.showToast(airportGame.translationManager.getToastLoanGivenAutomatically((int) mainPostAdditionalActionsCashGiven));
	}

	/**
	 * Rebuilds a shared airport for viewing and returns false for missing data or a size outside 1
	 * to 30. Buildings are created in order with terminal codes counting up from 1. Airplanes are
	 * added per count, and four vultures are queued as commands that log any failed response.
	 */
	public boolean loadAirportViewingData(final AirportPhotoShareContainer airportPhotoData, final int photoDataIndex) {
		final boolean loaded;
		if (airportPhotoData.data == null) {
			loaded = false;
		} else if (airportPhotoData.data.airportSize <= 0 || airportPhotoData.data.airportSize > 30) {
			Gdx.app.log(getClass().getName(), "loadAirportViewingData: invalid airport size [" + airportPhotoData.data.airportSize + "]");
			loaded = false;
		} else {
			visitPlayerName = airportPhotoData.gpgName;
			visitIndexInBlock = photoDataIndex;
			// The terrain is resized before any building is placed, so building coordinates fall
			// inside the new map.
			changeTerrainSizeTo(airportPhotoData.data.airportSize);

			int terminalCode = 1;
			int i;
			for (i = 0; i < airportPhotoData.data.numBuildings; i++) {
				AirportBuildingType buildingType = AirportBuildingType.fromName(airportPhotoData.data.buildingType.get(i));

				int buildingLine = airportPhotoData.data.buildingLine.get(i);
				int buildingCol = airportPhotoData.data.buildingCol.get(i);
				AirportBuildingRotation buildingRotation = AirportBuildingRotation.fromName(airportPhotoData.data.buildingRotation.get(i));
				int buildingModule0Level = airportPhotoData.data.buildingModule0Level.get(i);
				int buildingModule1Level = airportPhotoData.data.buildingModule1Level.get(i);
				int buildingModule2Level = airportPhotoData.data.buildingModule2Level.get(i);

				AirportObjectBuilding newBuilding = createBuildingForViewingMode(buildingType, buildingLine, buildingCol, buildingRotation, terminalCode);
				// A saved level of 1 or more is applied only when it is above the level the new
				// building already has.
				if (buildingModule0Level >= 1 && buildingModule0Level > newBuilding.currentModuleLevels.moduleLevel[0]) {
					newBuilding.setModuleLevelToNewLevel(0, buildingModule0Level);
				}
				if (buildingModule1Level >= 1 && buildingModule1Level > newBuilding.currentModuleLevels.moduleLevel[1]) {
					newBuilding.setModuleLevelToNewLevel(1, buildingModule1Level);
				}
				if (buildingModule2Level >= 1 && buildingModule2Level > newBuilding.currentModuleLevels.moduleLevel[2]) {
					newBuilding.setModuleLevelToNewLevel(2, buildingModule2Level);
				}
				// Terminal codes follow creation order, so the first terminal gets 1, the next 2,
				// and so on.
				if (buildingType == AirportBuildingType.TERMINAL) {
					terminalCode++;
				}
			}

			for (i = 0; i < airportPhotoData.data.airplanesFlyingIdleSmall; i++) {
				createAirplaneFlyingIdleForViewingMode(AirportAirplaneType.SMALL);
			}
			for (i = 0; i < airportPhotoData.data.airplanesFlyingIdleBig; i++) {
				createAirplaneFlyingIdleForViewingMode(AirportAirplaneType.BIG);
			}
			for (i = 0; i < airportPhotoData.data.airplanesFlyingIdleVip; i++) {
				createAirplaneFlyingIdleForViewingMode(AirportAirplaneType.VIP);
			}

			for (i = 0; i < airportPhotoData.data.airplanesGroundSmall; i++) {
				createAirplaneGroundIdleForViewingMode(AirportAirplaneType.SMALL);
			}
			for (i = 0; i < airportPhotoData.data.airplanesGroundBig; i++) {
				createAirplaneGroundIdleForViewingMode(AirportAirplaneType.BIG);
			}
			for (i = 0; i < airportPhotoData.data.airplanesGroundVip; i++) {
				createAirplaneGroundIdleForViewingMode(AirportAirplaneType.VIP);
			}


			// Vultures are created through the command manager rather than added directly.
			airportGame.commandManager.addCommand(new AirportCommandCreateVulture(false, new AirportResponseCallback() {
				@Override
				public void processResponseAsync(final AirportCommandAsyncResponse response) {
					if (response != null && !response.responseType.isSuccess()) {
						response.debugLogResponse();
					}
				}
			}));
			airportGame.commandManager.addCommand(new AirportCommandCreateVulture(false, new AirportResponseCallback() {
				@Override
				public void processResponseAsync(final AirportCommandAsyncResponse response) {
					if (response != null && !response.responseType.isSuccess()) {
						response.debugLogResponse();
					}
				}
			}));
			airportGame.commandManager.addCommand(new AirportCommandCreateVulture(false, new AirportResponseCallback() {
				@Override
				public void processResponseAsync(final AirportCommandAsyncResponse response) {
					if (response != null && !response.responseType.isSuccess()) {
						response.debugLogResponse();
					}
				}
			}));
			airportGame.commandManager.addCommand(new AirportCommandCreateVulture(false, new AirportResponseCallback() {
				@Override
				public void processResponseAsync(final AirportCommandAsyncResponse response) {
					if (response != null && !response.responseType.isSuccess()) {
						response.debugLogResponse();
					}
				}
			}));
			loaded = true;
		}
		return loaded;
	}

	private void createAirplaneGroundIdleForViewingMode(final AirportAirplaneType airplaneType) {
		createAirplaneFlyingIdleForViewingMode(airplaneType);
	}

	/**
	 * Starts at one random waypoint and heads for another drawn independently, with a template of
	 * the requested type and the current day number.
	 */
	private void createAirplaneFlyingIdleForViewingMode(final AirportAirplaneType airplaneType) {
		final AirportPointInterface startWaypoint = getRandomWaypoint();
		final int startWorldPosX = (int) startWaypoint.getWorldX();
		final int startWorldPosY = (int) startWaypoint.getWorldY();
		final AirportAirplaneTemplateType templateType = getRandomAirplaneOfType(airplaneType);
		final AirportObjectAirplane newAirplane = AirportObjectAirplane.buildNewAirplaneFromTemplate(
			startWorldPosX, startWorldPosY, templateType, getRandomWaypoint(), getCurrentDayIndex() + 1
		);
		addWorldObject(newAirplane);
	}

	/**
	 * Runs the create command synchronously instead of queuing it, so newBuilding is set and can
	 * be returned. The column is passed before the line in the command's arguments.
	 */
	private AirportObjectBuilding createBuildingForViewingMode(final AirportBuildingType buildingType,
															   final int buildingLine, final int buildingCol,
															   final AirportBuildingRotation buildingRotation, int terminalCode) {
		final AirportCommandCreateBuilding newBuildingCommand = new AirportCommandCreateBuilding(buildingType, buildingCol,
			buildingLine, buildingRotation, terminalCode, true,
			new AirportResponseCallback() {
				@Override
				public void processResponseAsync(final AirportCommandAsyncResponse response) {
					if (response != null && !response.responseType.isSuccess()) {
						response.debugLogResponse();
					}
				}
			});
		// Executed immediately so the caller can raise module levels on the returned building.
		newBuildingCommand.executeAndSendResponse();
		return newBuildingCommand.newBuilding;
	}
}
