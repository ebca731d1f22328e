/*
 * Loads libGDX texture atlases and bitmap fonts and hands out their regions, either as public
 * fields or through lookups that map game enums to regions. Common atlases and fonts load once in
 * initializeTextures. The main-menu and match groups load and unload in pairs, each guarded by a
 * null check on one atlas. The heart animation atlas loads on first request and is disposed once
 * match time passes the latest requested release time. Smaller packs are tracked per
 * AirportTexturePackType by lazily created load-data objects with use counts, which a throttled
 * tick asks to unload.
 */
package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadData;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataAirplaneExplosionAnim;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataBuildAnim;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataBuildingPanels;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataDayReport;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataDialog;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataExpandTerrain;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataGemShop;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataHelpBuildings;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataHelpMainButtons;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataOverallStats;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataPostcardInfo;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataQuestDetails;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataSettings;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataTutorial;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataUploadPanel;
import com.altarex.airport.manager.texpacks.AirportTexturePackLoadDataWaterHoseAnim;
import com.altarex.airport.model.entity.AirportGhostHandler;
import com.altarex.airport.model.entity.buildinglevels.AirportBuildingInternalModulesLevels;
import com.altarex.airport.model.type.AirportAirplaneTemplateType;
import com.altarex.airport.model.type.AirportBkgElementType;
import com.altarex.airport.model.type.AirportBuildingType;
import com.altarex.airport.model.type.AirportFloorTileType;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.model.type.AirportTechnologyType;
import com.altarex.airport.model.type.AirportTexturePackType;
import com.altarex.airport.model.type.AirportVultureType;

import java.util.IdentityHashMap;

/**
 * Most regions are public mutable fields that other classes read directly, so re-pointing one here
 * changes whatever draws it. The private regions can be reached only through the lookup methods
 * further down, which choose among them by enum value.
 */
public class AirportTextureManager {

	// static instance
	private static AirportTextureManager _INSTANCE = null;

	// main menu
	private TextureAtlas mainMenuTexAtlas;
	/**
	 * Main-menu regions stay null until loadMainMenuTextures runs. Array-typed fields come from
	 * findRegions, which gathers every region sharing one name in index order, as button states or
	 * frames. Single regions come from findRegion, which gives null when the atlas holds no region
	 * of that name.
	 */
	public TextureAtlas.AtlasRegion mainMenuTutorialChecked;
	public TextureAtlas.AtlasRegion mainMenuTutorialUnchecked;
	public Array<TextureAtlas.AtlasRegion> mainMenuBtnDeleteProgress;
	public TextureAtlas.AtlasRegion mainMenuAirportLogo;
	public TextureAtlas.AtlasRegion mainMenuLockedIcon;
	public Array<TextureAtlas.AtlasRegion> mainMenuBtnRightArrow;
	public Array<TextureAtlas.AtlasRegion> mainMenuBtnStartOrContinue;
	public TextureAtlas.AtlasRegion mainMenuBkg;
	public TextureAtlas.AtlasRegion mainMenuCloud;
	public Array<TextureAtlas.AtlasRegion> mainMenuTopBtnScore;
	public TextureAtlas.AtlasRegion mainMenuTitleBkg;
	public TextureAtlas.AtlasRegion mainMenuScoresDialogBkg;
	public Array<TextureAtlas.AtlasRegion> mainMenuScoresBtnLeftArrow;
	public Array<TextureAtlas.AtlasRegion> mainMenuScoresBtnRightArrow;
	public Array<TextureAtlas.AtlasRegion> mainMenuTopBtnGpgLogin;
	public Array<TextureAtlas.AtlasRegion> mainMenuTopBtnGpgLogout;
	public Array<TextureAtlas.AtlasRegion> mainMenuTopBtnGpgAchievements;
	public Array<TextureAtlas.AtlasRegion> mainMenuTopBtnGpgLeaderboards;
	public TextureAtlas.AtlasRegion mainMenuTopBtnGpgOnlineIcon;
	public TextureAtlas.AtlasRegion mainMenuTopBtnGpgVertSeparator;
	public Array<TextureAtlas.AtlasRegion> mainMenuBtnVisitAirports;

	// match hud
	private TextureAtlas matchHudTexAtlas;
	/**
	 * Match HUD regions are filled by loadMatchHudTextures as part of loadMatchTextures. Before
	 * that call, and for the fields that unloadMatchTextures resets, reading them gives null.
	 */
	public TextureAtlas.AtlasRegion matchHudTopBarBkg;
	public Array<TextureAtlas.AtlasRegion> matchHudTopBarBtnMenu;
	public Array<TextureAtlas.AtlasRegion> matchHudBottomButtonBlue;
	public Array<TextureAtlas.AtlasRegion> matchHudBottomButtonRed;
	public TextureAtlas.AtlasRegion matchHudBottomIconMissingBuilding;
	public TextureAtlas.AtlasRegion matchHudBottomBtnInnerCancel;
	public TextureAtlas.AtlasRegion matchHudBottomMainBtnInnerBuild;
	public TextureAtlas.AtlasRegion matchHudBottomMainBtnInnerMap;
	public TextureAtlas.AtlasRegion matchHudBottomMainBtnInnerPostcards;
	public TextureAtlas.AtlasRegion matchHudBottomMainBtnInnerResearch;
	public TextureAtlas.AtlasRegion matchHudBottomMainBtnInnerTower;
	public TextureAtlas.AtlasRegion matchHudBottomPostcardBtnInnerOpenShop;
	public TextureAtlas.AtlasRegion matchHudBottomPostcardBtnInnerCancel;
	/**
	 * These build-button inner icons are private and are reached only through
	 * getBuildBuildingInnerTexture, which picks one of them for each AirportBuildingType it knows.
	 */
	private TextureAtlas.AtlasRegion matchHudBottomBuildBtnInnerAirstrip;
	private TextureAtlas.AtlasRegion matchHudBottomBuildBtnInnerFireDept;
	private TextureAtlas.AtlasRegion matchHudBottomBuildBtnInnerGasTank;
	private TextureAtlas.AtlasRegion matchHudBottomBuildBtnInnerPostOffice;
	private TextureAtlas.AtlasRegion matchHudBottomBuildBtnInnerResearchLab;
	private TextureAtlas.AtlasRegion matchHudBottomBuildBtnInnerTerminal;
	private TextureAtlas.AtlasRegion matchHudBottomBuildBtnInnerTower;
	private TextureAtlas.AtlasRegion matchHudBottomBuildBtnInnerBillboard;
	public TextureAtlas.AtlasRegion matchHudBottomBlueBkg;
	public TextureAtlas.AtlasRegion matchHudBottomVerticalSeparator;
	public TextureAtlas.AtlasRegion matchHudBottomVerticalSeparatorWide;
	public TextureAtlas.AtlasRegion matchHudBottomInactiveBarBkg;
	public TextureAtlas.AtlasRegion matchHudBottomActiveBarBkg;
	public Array<TextureAtlas.AtlasRegion> matchHudBottomBarHelpButton;
	public Array<TextureAtlas.AtlasRegion> matchHudBuildingBtnConfirm;
	public Array<TextureAtlas.AtlasRegion> matchHudBuildingBtnCancel;
	public Array<TextureAtlas.AtlasRegion> matchHudBuildingBtnRotate;
	public Array<TextureAtlas.AtlasRegion> matchHudBuildingBtnInfo;
	public Array<TextureAtlas.AtlasRegion> matchHudBuildingBtnMove;
	public TextureAtlas.AtlasRegion matchHudTitleBkg;
	public TextureAtlas.AtlasRegion matchHudHorizSeparator;
	public TextureAtlas.AtlasRegion matchHudNewMoneyIconWithoutShadow;
	public TextureAtlas.AtlasRegion matchHudNewGemIconWithoutShadow;
	public TextureAtlas.AtlasRegion matchHudTabInactiveBkg;
	public TextureAtlas.AtlasRegion matchHudTabActiveBkg;
	public TextureAtlas.AtlasRegion matchHudNewStampBkg;
	/**
	 * Technology icons are shared across tech levels by getTechnologyTexture. For example,
	 * CHEAPER_FUEL_1, CHEAPER_FUEL_2 and CHEAPER_FUEL_3 all return matchHudTechsCheaperGas, so
	 * adding a tech level needs no new field.
	 */
	public TextureAtlas.AtlasRegion matchHudTechsCheaperGas;
	public TextureAtlas.AtlasRegion matchHudTechsCheaperConstruction;
	public TextureAtlas.AtlasRegion matchHudTechsCheaperMaintenance;
	public TextureAtlas.AtlasRegion matchHudTechsCheaperPostcards;
	public TextureAtlas.AtlasRegion matchHudTechsFasterEmbark;
	public TextureAtlas.AtlasRegion matchHudTechsFasterFirefighters;
	public TextureAtlas.AtlasRegion matchHudTechsFasterFuelRefill;
	public TextureAtlas.AtlasRegion matchHudTechsFasterMechanics;
	public TextureAtlas.AtlasRegion matchHudTechsFasterGroundSpeed;
	public TextureAtlas.AtlasRegion matchHudTechsIncreasePassengersPrice;
	public TextureAtlas.AtlasRegion matchHudTechsIncreaseSafetyBonus;
	public TextureAtlas.AtlasRegion matchHudTechsUnlockModuleAntenna;
	public TextureAtlas.AtlasRegion matchHudTechsUnlockModuleSniper;
	public TextureAtlas.AtlasRegion matchHudTechsUnlockModuleBigAirstrip;
	public TextureAtlas.AtlasRegion matchHudTechsUnlockModuleExtraCar;
	public TextureAtlas.AtlasRegion matchHudTechsUnlockModuleJetBridge;
	public TextureAtlas.AtlasRegion matchHudTechsUnlockModuleModernTerminal;
	public TextureAtlas.AtlasRegion matchHudTechsUnlockVipAirforceOne;
	public TextureAtlas.AtlasRegion matchHudTechsUnlockVipMilitary;
	public TextureAtlas.AtlasRegion matchHudTechsUnlockVipPopStar;
	public TextureAtlas.AtlasRegion matchHudTechsBillboardGem;
	public TextureAtlas.AtlasRegion matchHudTechsBillboardMoney;
	/**
	 * Postcard icons are shared between permanent and temporary postcards with the same effect.
	 * For example, getPostcardTexture returns matchHudPostcardsCheaperFuel for
	 * PERMANENT_CHEAPER_FUEL_1, PERMANENT_CHEAPER_FUEL_2 and TEMPORARY_CHEAPER_FUEL alike.
	 */
	public TextureAtlas.AtlasRegion matchHudPostcardsCheaperBuildings;
	public TextureAtlas.AtlasRegion matchHudPostcardsCheaperFuel;
	public TextureAtlas.AtlasRegion matchHudPostcardsCheaperResearch;
	public TextureAtlas.AtlasRegion matchHudPostcardsCheaperTerrain;
	public TextureAtlas.AtlasRegion matchHudPostcardsExtraIncomeFromPassengers;
	public TextureAtlas.AtlasRegion matchHudPostcardsExtraIncomeFromVultures;
	public TextureAtlas.AtlasRegion matchHudPostcardsExtraLife;
	public TextureAtlas.AtlasRegion matchHudPostcardsExtraSafetyBonus;
	public TextureAtlas.AtlasRegion matchHudPostcardsFasterEmbarkDisembark;
	public TextureAtlas.AtlasRegion matchHudPostcardsFasterFirefighters;
	public TextureAtlas.AtlasRegion matchHudPostcardsFasterMechanics;
	public TextureAtlas.AtlasRegion matchHudPostcardsFasterResearch;
	public TextureAtlas.AtlasRegion matchHudPostcardsIncreaseFlowSmall;
	public TextureAtlas.AtlasRegion matchHudPostcardsIncreaseFlowBig;
	public TextureAtlas.AtlasRegion matchHudPostcardsIncreaseFlowVip;
	public TextureAtlas.AtlasRegion matchHudPostcardsBoostPutOutAllFires;
	public TextureAtlas.AtlasRegion matchHudPostcardsReduceAirflow;
	public TextureAtlas.AtlasRegion matchHudPostcardsBoostRefillFuelAllAirplanes;
	public TextureAtlas.AtlasRegion matchHudPostcardsSlowerAirplanes;
	public TextureAtlas.AtlasRegion matchHudPostcardsFasterGroundSpeed;
	public TextureAtlas.AtlasRegion matchHudPostcardsMakeVulturesBigger;
	public Array<TextureAtlas.AtlasRegion> matchHudHintCloseBtn;
	public TextureAtlas.AtlasRegion matchHudNewHintAnchorTriangleBottom;
	public TextureAtlas.AtlasRegion matchHudNewHintAnchorTriangleLeft;
	public Array<TextureAtlas.AtlasRegion> matchHudNewDayReportBtn;
	public TextureAtlas.AtlasRegion matchHudNewSafetyIconFlag;
	public Array<TextureAtlas.AtlasRegion> matchHudNewProgressIncreaseAnim;
	public Array<TextureAtlas.AtlasRegion> matchHudNewProgressDecreaseAnim;
	public TextureAtlas.AtlasRegion matchHudNewProgressRepairWrench;
	public TextureAtlas.AtlasRegion matchHudNewTopbarLivesInfinity;
	public Array<TextureAtlas.AtlasRegion> matchHudNewQuestInfoIcon;
	public TextureAtlas.AtlasRegion matchHudNewTopSliderPanelBkg;
	public TextureAtlas.AtlasRegion matchHudNewTopSliderPin;
	public TextureAtlas.AtlasRegion matchHudNewTopSliderBarBkg;
	public TextureAtlas.AtlasRegion matchHudNewTopSliderBarDarkBkg;
	public TextureAtlas.AtlasRegion matchHudNewQuestTriangleIcon;
	public TextureAtlas.AtlasRegion matchHudNewQuestProgressBkg;
	/**
	 * The visiting-mode bars, arrow and black rectangle come from the same match HUD atlas, so
	 * they exist only while the match group is loaded.
	 */
	public TextureAtlas.AtlasRegion matchHudVisitingTopBarBkg;
	public TextureAtlas.AtlasRegion matchHudVisitingBottomBarBkg;
	public Array<TextureAtlas.AtlasRegion> matchHudVisitingTopBtnNext;
	public TextureAtlas.AtlasRegion matchHudVisitingBottomBlackRect;

	// match world new
	private TextureAtlas matchWorldNewTexAtlas;
	/**
	 * World regions from the matchworldnew atlas are filled by loadMatchWorldNewTextures. Their
	 * texture is disposed by unloadMatchTextures, after which they must not be drawn.
	 */
	public Array<TextureAtlas.AtlasRegion> matchWorldNewAirplane1;
	/**
	 * Building bodies are picked by getBuildingTextureFromType. Airstrip, gas tank, terminal and
	 * tower each have two variants, chosen by the first module level.
	 */
	public TextureAtlas.AtlasRegion matchWorldNewBuildingAirstripSmall;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingAirstripBig;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingGasTankBasic;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingGasTankAdvanced;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingPostOffice;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingBillboard;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingResearchLab;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingTerminalBasic;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingTerminalModern;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingTowerBasic;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingTowerAdvanced;
	public TextureAtlas.AtlasRegion matchWorldNewBackgroundMountain;
	/**
	 * Tree variants are picked at random by getBackgroundElementTexture, one per call.
	 */
	public Array<TextureAtlas.AtlasRegion> matchWorldNewBackgroundTree;
	public TextureAtlas.AtlasRegion matchWorldNewParkingSlot;
	public TextureAtlas.AtlasRegion matchWorldNewAirstripDot;
	public TextureAtlas.AtlasRegion matchWorldNewTerminalMechanicSign;
	public TextureAtlas.AtlasRegion matchWorldNewCityStreet;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneIconLanding;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneIconTakeoff;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneIconTakeoffDelayed;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneIconMicrophone;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneIconSendToGate;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneIconGem;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneIconFire;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneIconFuelEmpty;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneIconFuelLow;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneIconFuelMedium;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneIconFuelFull;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneIconExitingAirport;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneIconDestinationTerminal;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneIconCashAccumulatedBeforeReady;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneIconCashAccumulatedAfterReady;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingTerminalFuelHoleOpen;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingTerminalFuelHoleClosed;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingTerminalGateGroundMarkings;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingTerminalFixedFinger;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingTerminalFingerConnector;
	public TextureAtlas.AtlasRegion matchWorldNewCrashCross;
	public Array<TextureAtlas.AtlasRegion> matchWorldNewMechanicWalkAnim;
	public Array<TextureAtlas.AtlasRegion> matchWorldNewMechanicWorkAnim;
	/**
	 * The three vulture animations are returned whole by getVultureAnimTexture, and any other
	 * vulture type falls back to the first one.
	 */
	public Array<TextureAtlas.AtlasRegion> matchWorldNewVulture1Anim;
	public Array<TextureAtlas.AtlasRegion> matchWorldNewVulture2Anim;
	public Array<TextureAtlas.AtlasRegion> matchWorldNewVulture3Anim;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingTowerAntennaBase;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingTowerAntennaRotate;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingTowerSniperBase;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingTowerSniperCannon;
	public Array<TextureAtlas.AtlasRegion> matchWorldNewBuildingTowerCannonShooting;
	/**
	 * Fire department floors are chosen by getBuildingTextureFromType and roofs by
	 * getBuildingRoofTextureFromType. Both use the second module level to decide between one car
	 * and two.
	 */
	public TextureAtlas.AtlasRegion matchWorldNewBuildingFireDeptFloorSingleCar;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingFireDeptFloorTwoCars;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingFireDept1SingleCarRoof;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingFireDept1TwoCarsRoof;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingFireDept2SingleCarRoof;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingFireDept2TwoCarsRoof;
	public Array<TextureAtlas.AtlasRegion> matchWorldNewButtonCallFirefightersFree;
	public Array<TextureAtlas.AtlasRegion> matchWorldNewButtonCallFirefightersPaid;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneProgressBarIconFire;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneProgressBarIconFuel;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneProgressBarIconRepair;
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneProgressBarIconPassengers;
	public Array<TextureAtlas.AtlasRegion> matchWorldNewAirplaneProgressBarRedBkg;
	public Array<TextureAtlas.AtlasRegion> matchWorldNewAirplaneProgressBarGreenBkg;
	public Array<TextureAtlas.AtlasRegion> matchWorldNewAirplaneSmokeAnim;
	public Array<TextureAtlas.AtlasRegion> matchWorldNewAirplaneFireSmallAnim;
	public Array<TextureAtlas.AtlasRegion> matchWorldNewAirplaneFireBigAnim;
	public TextureAtlas.AtlasRegion matchWorldNewFireEngineLevel1;
	public TextureAtlas.AtlasRegion matchWorldNewFireEngineLevel2;
	public TextureAtlas.AtlasRegion matchWorldNewResearchLabCog;
	public TextureAtlas.AtlasRegion matchWorldNewBubbleTech;
	public TextureAtlas.AtlasRegion matchWorldNewTerminalBus;
	public TextureAtlas.AtlasRegion matchWorldNewBubbleMoneyNegative;
	public TextureAtlas.AtlasRegion matchWorldNewBubbleMoneyPositive;
	public TextureAtlas.AtlasRegion matchWorldNewSniperAim;
	public TextureAtlas.AtlasRegion matchWorldNewBubbleGem;
	public TextureAtlas.AtlasRegion matchWorldNewBubbleObtainedLife;
	public TextureAtlas.AtlasRegion matchWorldNewRoutePoint;
	/**
	 * Big and small airplane templates have one lights region and an Array of body colour
	 * variants. getAirplaneTextureRandomColor picks a random body from that Array on each call.
	 */
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneBigType1Lights;
	private Array<TextureAtlas.AtlasRegion> matchWorldNewAirplaneBigType1;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneBigType2Lights;
	private Array<TextureAtlas.AtlasRegion> matchWorldNewAirplaneBigType2;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneBigType3Lights;
	private Array<TextureAtlas.AtlasRegion> matchWorldNewAirplaneBigType3;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneBigType4Lights;
	private Array<TextureAtlas.AtlasRegion> matchWorldNewAirplaneBigType4;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneBigType5Lights;
	private Array<TextureAtlas.AtlasRegion> matchWorldNewAirplaneBigType5;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneSmallType1Lights;
	private Array<TextureAtlas.AtlasRegion> matchWorldNewAirplaneSmallType1;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneSmallType2Lights;
	private Array<TextureAtlas.AtlasRegion> matchWorldNewAirplaneSmallType2;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneSmallType3Lights;
	private Array<TextureAtlas.AtlasRegion> matchWorldNewAirplaneSmallType3;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneSmallType4Lights;
	private Array<TextureAtlas.AtlasRegion> matchWorldNewAirplaneSmallType4;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneSmallType5Lights;
	private Array<TextureAtlas.AtlasRegion> matchWorldNewAirplaneSmallType5;
	/**
	 * VIP templates have a single body region and a single lights region, so a VIP airplane always
	 * gets the same colour for its template.
	 */
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipAirforceOneType1Lights;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipAirforceOneType1;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipAirforceOneType2Lights;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipAirforceOneType2;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipAirforceOneType3Lights;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipAirforceOneType3;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipMilitaryType1Lights;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipMilitaryType1;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipMilitaryType2Lights;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipMilitaryType2;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipMilitaryType3Lights;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipMilitaryType3;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipMilitaryType4Lights;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipMilitaryType4;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPoliticType1Lights;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPoliticType1;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPoliticType2Lights;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPoliticType2;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPoliticType3Lights;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPoliticType3;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPoliticType4Lights;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPoliticType4;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPopstarType1Lights;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPopstarType1;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPopstarType2Lights;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPopstarType2;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPopstarType3Lights;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPopstarType3;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPopstarType4Lights;
	private TextureAtlas.AtlasRegion matchWorldNewAirplaneVipPopstarType4;
	/**
	 * The debris and billboard icon regions are filled by the same loader as the airplanes above.
	 */
	public TextureAtlas.AtlasRegion matchWorldNewAirplaneCrashedDebris;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingBillboardIconInterstitial;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingBillboardIconVideo;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingBillboardIconLoading;
	public TextureAtlas.AtlasRegion matchWorldNewBuildingBillboardIconAngle;

	// match world
	private TextureAtlas matchWorldTexAtlas;
	/**
	 * Besides holding the tire-mark region's texture, this atlas acts as the loaded flag for the
	 * whole match group. Both loadMatchTextures and unloadMatchTextures test it against null.
	 */
	public TextureAtlas.AtlasRegion matchWorldAirplaneTireMarks;

	// match not linear textures
	private TextureAtlas matchNotLinearTexAtlas;
	/**
	 * Floor and wall tiles come from an atlas with nearest filtering. getMatchFloorTexture
	 * alternates tile A and tile B in a checkerboard.
	 */
	public TextureAtlas.AtlasRegion matchWorldNewInnerTileA;
	public TextureAtlas.AtlasRegion matchWorldNewInnerTileB;
	public TextureAtlas.AtlasRegion matchWorldNewWallTileTop;
	public TextureAtlas.AtlasRegion matchWorldNewWallTileBottomRightCorner;

	// heart anim
	private TextureAtlas matchHeartAnimTexAtlas;
	/**
	 * Null until the first getHeartAnimTextures call, and null again after
	 * unloadHeartAnimIfTimeElapsed disposes the heart atlas.
	 */
	public Array<TextureAtlas.AtlasRegion> matchNewHeartAnim;
	/**
	 * The largest release time, in match seconds, passed to getHeartAnimTextures. It is only ever
	 * raised, never lowered. It starts at zero, so a request with a release time of zero or less
	 * leaves it unchanged.
	 */
	private float lastHeartAnimReleaseTimeSeconds;

	// common
	private TextureAtlas commonNewTexAtlas;
	/**
	 * Common regions are loaded once through initializeTextures. No method in this class disposes
	 * this atlas or resets these fields.
	 */
	public Array<TextureAtlas.AtlasRegion> commonNewBtnClosePanel;
	public Array<TextureAtlas.AtlasRegion> commonNewBtnRightArrow;
	public Array<TextureAtlas.AtlasRegion> commonNewBtnLeftArrow;
	public Array<TextureAtlas.AtlasRegion> commonNewTextButton;
	public TextureAtlas.AtlasRegion commonNewToastCharacter;
	public TextureAtlas.AtlasRegion commonNewToastLeftConnector;

	// common not linear
	private TextureAtlas commonNotLinearTexAtlas;
	/**
	 * The white square comes from an atlas loaded without an explicit filter, so its texture keeps
	 * whatever filter the atlas file declares.
	 */
	public TextureAtlas.AtlasRegion commonWhiteSquare;

	// font
	public BitmapFont fontSmallRegular;
	/**
	 * The four fonts are built by loadFont, with linear filtering and glyph texture coordinates
	 * pulled slightly inward.
	 */
	public BitmapFont fontSmallBold;
	public BitmapFont fontLargeRegular;
	public BitmapFont fontLargeBold;

	// texture packs
	private final IdentityHashMap<AirportTexturePackType, AirportTexturePackLoadData> texPackLoadData;

	// data
	private long lastCheckedReleaseUnusedPack;

	// reference
	private final AirportGame airportGame;

    /**
     * Registers the new object as the shared instance, so getInstance returns the most recently
     * constructed manager, or null before any exists. No textures load here. initializeTextures
     * must run before any region or font field is read.
     */
    public AirportTextureManager(AirportGame airportGame) {
        // Keyed by identity, which is enough for enum constants. Entries are added lazily by
        // getOrCreatePackLoadData and never removed in this class, so each pack type keeps one
        // load-data object for the manager's lifetime.
        texPackLoadData = new IdentityHashMap<AirportTexturePackType, AirportTexturePackLoadData>();
        this.airportGame = airportGame;
        _INSTANCE = this;
    }

	/**
	 * Loads only the resources every screen needs: the two common atlases, then the four fonts.
	 * None of these loads is guarded, unlike the main-menu and match loaders.
	 */
	public void initializeTextures() {
		loadCommonTextures();
		loadFontTextures();
	}

	/**
	 * Loads only when the atlas field is null, so repeated calls cost nothing. After
	 * unloadMainMenuTextures nulls the atlas, the next call builds a new atlas and refills every
	 * main-menu region field.
	 */
	public void loadMainMenuTextures() {
		if (mainMenuTexAtlas == null) {
			mainMenuTexAtlas = new TextureAtlas(Gdx.files.internal("gfx/packs/mainmenu.atlas"));
			for (Texture tex : mainMenuTexAtlas.getTextures()) {
				// Filters are set on each page texture, because an atlas can span several pages
				// and findRegion may return regions from any of them. Linear filtering smooths
				// regions drawn scaled.
				tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			mainMenuTutorialChecked = mainMenuTexAtlas.findRegion("tutorial_checked");
			mainMenuTutorialUnchecked = mainMenuTexAtlas.findRegion("tutorial_unchecked");
			mainMenuBtnDeleteProgress = mainMenuTexAtlas.findRegions("mainmenunew_trash_button");
			mainMenuAirportLogo = mainMenuTexAtlas.findRegion("airport_logo");
			mainMenuLockedIcon = mainMenuTexAtlas.findRegion("mainmenu_locked");
			mainMenuBtnRightArrow = mainMenuTexAtlas.findRegions("mainmenu_rightarrow");
			mainMenuBtnStartOrContinue = mainMenuTexAtlas.findRegions("mainmenu_btn_startcontinue");
			mainMenuBkg = mainMenuTexAtlas.findRegion("mainmenu_bkg");
			mainMenuCloud = mainMenuTexAtlas.findRegion("mainmenu_cloud_a");
			mainMenuTopBtnScore = mainMenuTexAtlas.findRegions("mainmenu_topbar_scorebtn");
			mainMenuTitleBkg = mainMenuTexAtlas.findRegion("mainmenu_title_bkg");
			mainMenuScoresDialogBkg = mainMenuTexAtlas.findRegion("mainmenu_scores_panel_bkg");
			mainMenuScoresBtnLeftArrow = mainMenuTexAtlas.findRegions("mainmenu_scores_btn_left");
			mainMenuScoresBtnRightArrow = mainMenuTexAtlas.findRegions("mainmenu_scores_btn_right");
			mainMenuTopBtnGpgLogin = mainMenuTexAtlas.findRegions("mainmenu_gpg_login");
			mainMenuTopBtnGpgLogout = mainMenuTexAtlas.findRegions("mainmenu_gpg_close");
			mainMenuTopBtnGpgAchievements = mainMenuTexAtlas.findRegions("mainmenu_gpg_achiev");
			mainMenuTopBtnGpgLeaderboards = mainMenuTexAtlas.findRegions("mainmenu_gpg_leaderboard");
			mainMenuTopBtnGpgOnlineIcon = mainMenuTexAtlas.findRegion("mainmenu_gpg_icon_online");
			mainMenuTopBtnGpgVertSeparator = mainMenuTexAtlas.findRegion("mainmenu_gpg_vert_separator");
			mainMenuBtnVisitAirports = mainMenuTexAtlas.findRegions("mainmenu_btn_visit_airport");
		}
	}

	/**
	 * Loads two weights, regular and bold, at two sizes. Each name becomes a .fnt and .png pair
	 * under the font folder via loadFont.
	 */
	private void loadFontTextures() {
		fontSmallRegular = loadFont("os_reg_small");
		fontSmallBold = loadFont("os_bold_small");
		fontLargeRegular = loadFont("os_reg_large");
		fontLargeBold = loadFont("os_bold_large");
	}

	/**
	 * Builds both file paths from one name. For example, os_bold_large gives
	 * font/os_bold_large.fnt and font/os_bold_large.png. The false argument leaves the y axis
	 * unflipped. The font returned already has linear filtering and adjusted glyph coordinates.
	 */
	private BitmapFont loadFont(String fontName) {
		final BitmapFont loadedFont = new BitmapFont(Gdx.files.internal("font/" + fontName + ".fnt"), Gdx.files.internal("font/" + fontName + ".png"), false);
		// Only the font's first region texture gets the filter. That covers the single png page
		// this constructor loads.
		loadedFont.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// The glyph adjustment runs exactly once per font here. Running it again would shrink each
		// glyph by a further 0.001 at its right and bottom edges.
		fixFontGlyphsForArtifacts(loadedFont);
		return loadedFont;
	}

	/**
	 * Pulls the right and bottom texture coordinates of every glyph inward, so that linear
	 * sampling at a glyph's edge is less likely to pick up texels just past it on the font page.
	 * The left and top coordinates, u and v, are left as they are.
	 */
	private void fixFontGlyphsForArtifacts(BitmapFont fontToFix) {
		// The glyph table is sparse: pages with no characters are null, and so are unused slots
		// inside a page. Both are skipped, so only glyphs the font defines are touched.
		for (BitmapFont.Glyph[] glyphPage : fontToFix.getData().glyphs) {
			if (glyphPage != null) {
				for (BitmapFont.Glyph g : glyphPage) {
					if (g != null) {
						// Coordinates are fractions of the page size, so on a 512-pixel-wide page
						// the 0.001 step is about half a pixel (0.512 px). On a 256-pixel page it
						// is about a quarter pixel.
						g.u2 -= 0.001f;
						g.v2 -= 0.001f;
					}
				}
			}
		}
	}

	/**
	 * The not-linear atlas loads before the linear one. Both must exist before any screen draws,
	 * because their regions are used outside the match and menu groups.
	 */
	private void loadCommonTextures() {
		loadCommonNotLinearTextures();
		loadCommonNewTextures();
	}

	/**
	 * Unguarded, unlike the menu and match loaders: each call creates a new atlas and reassigns
	 * every common region field from it.
	 */
	private void loadCommonNewTextures() {
		commonNewTexAtlas = new TextureAtlas(Gdx.files.internal("gfx/packs/commonnew.atlas"));
		for (Texture tex : commonNewTexAtlas.getTextures()) {
			tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		commonNewBtnClosePanel = commonNewTexAtlas.findRegions("commonnew_close_panel_button");
		commonNewBtnRightArrow = commonNewTexAtlas.findRegions("commonnew_btn_rightarrow");
		commonNewBtnLeftArrow = commonNewTexAtlas.findRegions("commonnew_btn_leftarrow");
		commonNewTextButton = commonNewTexAtlas.findRegions("commonnew_textbtn");
		commonNewToastCharacter = commonNewTexAtlas.findRegion("commonnew_toast_character");
		commonNewToastLeftConnector = commonNewTexAtlas.findRegion("commonnew_toast_left_connector");
	}

	/**
	 * No filter is set here, so these textures keep the filter named in the atlas file rather than
	 * the linear filter the other loaders force.
	 */
	private void loadCommonNotLinearTextures() {
		commonNotLinearTexAtlas = new TextureAtlas(Gdx.files.internal("gfx/packs/commonnotlinear.atlas"));
		commonWhiteSquare = commonNotLinearTexAtlas.findRegion("whitesquare");
	}

	/**
	 * Disposes the four match atlases together, which frees their textures. Regions taken from
	 * them must not be drawn afterwards. The heart animation atlas is not part of this group and
	 * is released separately by unloadHeartAnimIfTimeElapsed.
	 */
	public void unloadMatchTextures() {
		// Tests the same atlas that loadMatchTextures tests, so a load and an unload always pair
		// up. A second unload without a load in between does nothing.
		if (matchWorldTexAtlas != null) {
			matchWorldNewTexAtlas.dispose();
			matchWorldNewTexAtlas = null;

			matchWorldTexAtlas.dispose();
			matchWorldTexAtlas = null;

			matchNotLinearTexAtlas.dispose();
			matchNotLinearTexAtlas = null;

			matchHudTexAtlas.dispose();
			matchHudTexAtlas = null;

			// Resetting region fields to null makes a later read show up as null rather than as a
			// region whose texture has been disposed.
			matchWorldNewAirplane1 = null;
			matchWorldNewBuildingAirstripSmall = null;
			matchWorldNewBuildingAirstripBig = null;
			matchWorldNewBuildingGasTankBasic = null;
			matchWorldNewBuildingGasTankAdvanced = null;
			matchWorldNewBuildingPostOffice = null;
			matchWorldNewBuildingBillboard = null;
			matchWorldNewBuildingResearchLab = null;
			matchWorldNewBuildingTerminalBasic = null;
			matchWorldNewBuildingTerminalModern = null;
			matchWorldNewBuildingTowerBasic = null;
			matchWorldNewBackgroundMountain = null;
			matchWorldNewBackgroundTree = null;
			matchWorldNewParkingSlot = null;
			matchWorldNewAirstripDot = null;
			matchWorldNewTerminalMechanicSign = null;
			matchWorldNewCityStreet = null;
			matchWorldNewBubbleGem = null;
			matchWorldNewBubbleObtainedLife = null;
			matchWorldNewRoutePoint = null;

			// Both halves of each airplane template are reset together, the lights region and the
			// body colour Array, mirroring how they are loaded.
			matchWorldNewAirplaneBigType1Lights = null;
			matchWorldNewAirplaneBigType1 = null;

			matchWorldNewAirplaneBigType2Lights = null;
			matchWorldNewAirplaneBigType2 = null;

			matchWorldNewAirplaneBigType3Lights = null;
			matchWorldNewAirplaneBigType3 = null;

			matchWorldNewAirplaneBigType4Lights = null;
			matchWorldNewAirplaneBigType4 = null;

			matchWorldNewAirplaneBigType5Lights = null;
			matchWorldNewAirplaneBigType5 = null;

			matchWorldNewAirplaneSmallType1Lights = null;
			matchWorldNewAirplaneSmallType1 = null;

			matchWorldNewAirplaneSmallType2Lights = null;
			matchWorldNewAirplaneSmallType2 = null;

			matchWorldNewAirplaneSmallType3Lights = null;
			matchWorldNewAirplaneSmallType3 = null;

			matchWorldNewAirplaneSmallType4Lights = null;
			matchWorldNewAirplaneSmallType4 = null;

			matchWorldNewAirplaneSmallType5Lights = null;
			matchWorldNewAirplaneSmallType5 = null;

			matchWorldNewAirplaneVipAirforceOneType1Lights = null;
			matchWorldNewAirplaneVipAirforceOneType1 = null;

			matchWorldNewAirplaneVipAirforceOneType2Lights = null;
			matchWorldNewAirplaneVipAirforceOneType2 = null;

			matchWorldNewAirplaneVipAirforceOneType3Lights = null;
			matchWorldNewAirplaneVipAirforceOneType3 = null;

			matchWorldNewAirplaneVipMilitaryType1Lights = null;
			matchWorldNewAirplaneVipMilitaryType1 = null;

			matchWorldNewAirplaneVipMilitaryType2Lights = null;
			matchWorldNewAirplaneVipMilitaryType2 = null;

			matchWorldNewAirplaneVipMilitaryType3Lights = null;
			matchWorldNewAirplaneVipMilitaryType3 = null;

			matchWorldNewAirplaneVipMilitaryType4Lights = null;
			matchWorldNewAirplaneVipMilitaryType4 = null;

			matchWorldNewAirplaneVipPoliticType1Lights = null;
			matchWorldNewAirplaneVipPoliticType1 = null;

			matchWorldNewAirplaneVipPoliticType2Lights = null;
			matchWorldNewAirplaneVipPoliticType2 = null;

			matchWorldNewAirplaneVipPoliticType3Lights = null;
			matchWorldNewAirplaneVipPoliticType3 = null;

			matchWorldNewAirplaneVipPoliticType4Lights = null;
			matchWorldNewAirplaneVipPoliticType4 = null;

			matchWorldNewAirplaneVipPopstarType1Lights = null;
			matchWorldNewAirplaneVipPopstarType1 = null;

			matchWorldNewAirplaneVipPopstarType2Lights = null;
			matchWorldNewAirplaneVipPopstarType2 = null;

			matchWorldNewAirplaneVipPopstarType3Lights = null;
			matchWorldNewAirplaneVipPopstarType3 = null;

			matchWorldNewAirplaneVipPopstarType4Lights = null;
			matchWorldNewAirplaneVipPopstarType4 = null;

			// HUD regions reset here include the private build-button icons. Afterwards
			// getBuildBuildingInnerTexture returns null for every building type until the match
			// group loads again.
			matchHudTopBarBkg = null;
			matchHudTopBarBtnMenu = null;
			matchHudBottomButtonBlue = null;
			matchHudBottomButtonRed = null;
			matchHudBottomBtnInnerCancel = null;
			matchHudBottomIconMissingBuilding = null;
			matchHudBottomMainBtnInnerBuild = null;
			matchHudBottomMainBtnInnerMap = null;
			matchHudBottomMainBtnInnerPostcards = null;
			matchHudBottomMainBtnInnerResearch = null;
			matchHudBottomMainBtnInnerTower = null;
			matchHudBottomPostcardBtnInnerOpenShop = null;
			matchHudBottomPostcardBtnInnerCancel = null;
			matchHudBottomBuildBtnInnerAirstrip = null;
			matchHudBottomBuildBtnInnerFireDept = null;
			matchHudBottomBuildBtnInnerGasTank = null;
			matchHudBottomBuildBtnInnerPostOffice = null;
			matchHudBottomBuildBtnInnerResearchLab = null;
			matchHudBottomBuildBtnInnerTerminal = null;
			matchHudBottomBuildBtnInnerTower = null;
			matchHudBottomBuildBtnInnerBillboard = null;
			matchHudBottomBlueBkg = null;
			matchHudBottomVerticalSeparator = null;
			matchHudBottomVerticalSeparatorWide = null;
			matchHudBottomInactiveBarBkg = null;
			matchHudBottomActiveBarBkg = null;
			matchHudBottomBarHelpButton = null;
			matchHudBuildingBtnConfirm = null;
			matchHudBuildingBtnCancel = null;
			matchHudBuildingBtnRotate = null;
			matchHudBuildingBtnInfo = null;
			matchHudBuildingBtnMove = null;

			matchWorldAirplaneTireMarks = null;
		}
	}

	/**
	 * Disposing the atlas and nulling the field is what lets loadMainMenuTextures load it again.
	 * Fields for regions that are not reset here still point into the disposed texture until that
	 * reload reassigns them.
	 */
	public void unloadMainMenuTextures() {
		if (mainMenuTexAtlas != null) {
			mainMenuTexAtlas.dispose();
			mainMenuTexAtlas = null;
			mainMenuTutorialChecked = null;
			mainMenuTutorialUnchecked = null;
			mainMenuBtnDeleteProgress = null;
			mainMenuAirportLogo = null;
			mainMenuLockedIcon = null;
			mainMenuBtnRightArrow = null;
			mainMenuBtnStartOrContinue = null;
			mainMenuBkg = null;
			mainMenuCloud = null;
			mainMenuTopBtnScore = null;
		}
	}

	/**
	 * Loads HUD, world-new, world and not-linear atlases in that order. The guard checks
	 * matchWorldTexAtlas, which is assigned by the third loader, so a call that has got past that
	 * point is treated as loaded by later calls.
	 */
	public void loadMatchTextures() {
		if (matchWorldTexAtlas == null) {
			loadMatchHudTextures();
			loadMatchWorldNewTextures();
			loadMatchWorldTextures();
			loadMatchNotLinearTextures();
		}
	}

	/**
	 * Each call creates a new atlas and reassigns every world-new region field. Its only caller,
	 * loadMatchTextures, prevents a second load while the group is loaded.
	 */
	private void loadMatchWorldNewTextures() {
		matchWorldNewTexAtlas = new TextureAtlas(Gdx.files.internal("gfx/packs/matchworldnew.atlas"));
		for (Texture tex : matchWorldNewTexAtlas.getTextures()) {
			tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		// A name looked up with findRegions gives an Array, which is empty rather than null when
		// no region matches. A name looked up with findRegion gives null when missing.
		matchWorldNewAirplane1 = matchWorldNewTexAtlas.findRegions("worldnew_airplane1");
		matchWorldNewBuildingAirstripSmall = matchWorldNewTexAtlas.findRegion("worldnew_building_airstrip_small");
		matchWorldNewBuildingAirstripBig = matchWorldNewTexAtlas.findRegion("worldnew_building_airstrip_big");
		matchWorldNewBuildingGasTankBasic = matchWorldNewTexAtlas.findRegion("worldnew_building_gas_level1");
		matchWorldNewBuildingGasTankAdvanced = matchWorldNewTexAtlas.findRegion("worldnew_building_gas_level2");
		matchWorldNewBuildingPostOffice = matchWorldNewTexAtlas.findRegion("worldnew_building_postoffice");
		matchWorldNewBuildingBillboard = matchWorldNewTexAtlas.findRegion("worldnew_building_billboard_base");
		matchWorldNewBuildingResearchLab = matchWorldNewTexAtlas.findRegion("worldnew_building_researchlab");
		matchWorldNewBuildingTerminalBasic = matchWorldNewTexAtlas.findRegion("worldnew_building_terminal_basic_main");
		matchWorldNewBuildingTerminalModern = matchWorldNewTexAtlas.findRegion("worldnew_building_terminal_level2");
		matchWorldNewBuildingTowerBasic = matchWorldNewTexAtlas.findRegion("worldnew_building_tower1_base");
		matchWorldNewBuildingTowerAdvanced = matchWorldNewTexAtlas.findRegion("worldnew_building_tower2_base");
		matchWorldNewBackgroundMountain = matchWorldNewTexAtlas.findRegion("worldnew_bkg_mountain");
		matchWorldNewBackgroundTree = matchWorldNewTexAtlas.findRegions("worldnew_bkg_tree");
		matchWorldNewParkingSlot = matchWorldNewTexAtlas.findRegion("worldnew_parking_slot");
		matchWorldNewAirstripDot = matchWorldNewTexAtlas.findRegion("worldnew_airstrip_dot");
		matchWorldNewTerminalMechanicSign = matchWorldNewTexAtlas.findRegion("worldnew_building_terminal_mechanicsign");
		matchWorldNewCityStreet = matchWorldNewTexAtlas.findRegion("worldnew_city_street");
		// Status icons drawn over airplanes, such as landing, takeoff, fuel levels and cash. They
		// are read directly by callers, since no lookup method in this class selects among them.
		matchWorldNewAirplaneIconLanding = matchWorldNewTexAtlas.findRegion("worldnew_airplaneicon_landing");
		matchWorldNewAirplaneIconTakeoff = matchWorldNewTexAtlas.findRegion("worldnew_airplaneicon_takeoff");
		matchWorldNewAirplaneIconTakeoffDelayed = matchWorldNewTexAtlas.findRegion("worldnew_airplaneicon_takeoff_delayed");
		matchWorldNewAirplaneIconMicrophone = matchWorldNewTexAtlas.findRegion("worldnew_airplaneicon_microphone");
		matchWorldNewAirplaneIconSendToGate = matchWorldNewTexAtlas.findRegion("worldnew_airplaneicon_send_to_gate");
		matchWorldNewAirplaneIconGem = matchWorldNewTexAtlas.findRegion("worldnew_airplaneicon_vip_gem");
		matchWorldNewAirplaneIconFire = matchWorldNewTexAtlas.findRegion("worldnew_airplaneicon_fire");
		matchWorldNewAirplaneIconFuelEmpty = matchWorldNewTexAtlas.findRegion("worldnew_airplane_fuel_empty");
		matchWorldNewAirplaneIconFuelLow = matchWorldNewTexAtlas.findRegion("worldnew_airplane_fuel_low");
		matchWorldNewAirplaneIconFuelMedium = matchWorldNewTexAtlas.findRegion("worldnew_airplane_fuel_medium");
		matchWorldNewAirplaneIconFuelFull = matchWorldNewTexAtlas.findRegion("worldnew_airplane_fuel_full");
		matchWorldNewAirplaneIconExitingAirport = matchWorldNewTexAtlas.findRegion("worldnew_airplaneicon_exiting_airport");
		matchWorldNewAirplaneIconDestinationTerminal = matchWorldNewTexAtlas.findRegion("worldnew_airplaneicon_terminal");
		matchWorldNewAirplaneIconCashAccumulatedBeforeReady = matchWorldNewTexAtlas.findRegion("worldnew_airplaneicon_cash_accumulated");
		matchWorldNewAirplaneIconCashAccumulatedAfterReady = matchWorldNewTexAtlas.findRegion("worldnew_airplaneicon_cash_accumulated_after_ready");
		matchWorldNewBuildingTerminalFuelHoleOpen = matchWorldNewTexAtlas.findRegion("worldnew_gas_hose_open");
		matchWorldNewBuildingTerminalFuelHoleClosed = matchWorldNewTexAtlas.findRegion("worldnew_gas_hose_closed");
		matchWorldNewBuildingTerminalGateGroundMarkings = matchWorldNewTexAtlas.findRegion("worldnew_gate_left");
		matchWorldNewBuildingTerminalFixedFinger = matchWorldNewTexAtlas.findRegion("worldnew_terminal_jetbridge");
		matchWorldNewBuildingTerminalFingerConnector = matchWorldNewTexAtlas.findRegion("worldnew_terminal_jetbridge_connector");
		matchWorldNewCrashCross = matchWorldNewTexAtlas.findRegion("worldnew_heart_cross");
		// Animation frames come back ordered by the index stored with each region in the atlas.
		// That order is the frame order.
		matchWorldNewMechanicWalkAnim = matchWorldNewTexAtlas.findRegions("worldnew_mechanic_walkanim");
		matchWorldNewMechanicWorkAnim = matchWorldNewTexAtlas.findRegions("worldnew_mechanic_workanim");
		matchWorldNewVulture1Anim = matchWorldNewTexAtlas.findRegions("worldnew_bird1_anim");
		matchWorldNewVulture2Anim = matchWorldNewTexAtlas.findRegions("worldnew_bird2_anim");
		matchWorldNewVulture3Anim = matchWorldNewTexAtlas.findRegions("worldnew_bird3_anim");
		matchWorldNewBuildingTowerAntennaBase = matchWorldNewTexAtlas.findRegion("worldnew_tower_antenna_base");
		matchWorldNewBuildingTowerAntennaRotate = matchWorldNewTexAtlas.findRegion("worldnew_tower_antenna_rotate");
		matchWorldNewBuildingTowerSniperBase = matchWorldNewTexAtlas.findRegion("worldnew_tower_gun_base");
		matchWorldNewBuildingTowerSniperCannon = matchWorldNewTexAtlas.findRegion("worldnew_tower_gun_cannon");
		matchWorldNewBuildingTowerCannonShooting = matchWorldNewTexAtlas.findRegions("worldnew_tower_gun_firing");
		matchWorldNewBuildingFireDeptFloorSingleCar = matchWorldNewTexAtlas.findRegion("worldnew_building_firedept_1car_floor");
		matchWorldNewBuildingFireDeptFloorTwoCars = matchWorldNewTexAtlas.findRegion("worldnew_building_firedept_2cars_floor");
		matchWorldNewBuildingFireDept1SingleCarRoof = matchWorldNewTexAtlas.findRegion("worldnew_building_firedept1_base");
		matchWorldNewBuildingFireDept1TwoCarsRoof = matchWorldNewTexAtlas.findRegion("worldnew_building_firedept1_with_extra");
		matchWorldNewBuildingFireDept2SingleCarRoof = matchWorldNewTexAtlas.findRegion("worldnew_building_firedept2_base");
		matchWorldNewBuildingFireDept2TwoCarsRoof = matchWorldNewTexAtlas.findRegion("worldnew_building_firedept2_with_extra");
		matchWorldNewButtonCallFirefightersFree = matchWorldNewTexAtlas.findRegions("worldnew_btn_firefighters_free");
		matchWorldNewButtonCallFirefightersPaid = matchWorldNewTexAtlas.findRegions("worldnew_btn_firefighters_paid");
		matchWorldNewAirplaneProgressBarIconFire = matchWorldNewTexAtlas.findRegion("worldnew_airplane_progress_icon_fire");
		matchWorldNewAirplaneProgressBarIconFuel = matchWorldNewTexAtlas.findRegion("worldnew_airplane_progress_icon_fuel");
		matchWorldNewAirplaneProgressBarIconRepair = matchWorldNewTexAtlas.findRegion("worldnew_airplane_progress_icon_mechanic");
		matchWorldNewAirplaneProgressBarIconPassengers = matchWorldNewTexAtlas.findRegion("worldnew_airplane_progress_icon_passengers");
		matchWorldNewAirplaneProgressBarRedBkg = matchWorldNewTexAtlas.findRegions("worldnew_airplane_progress_red_level");
		matchWorldNewAirplaneProgressBarGreenBkg = matchWorldNewTexAtlas.findRegions("worldnew_airplane_progress_green_level");
		matchWorldNewAirplaneSmokeAnim = matchWorldNewTexAtlas.findRegions("worldnew_airplane_smokeanim");
		matchWorldNewAirplaneFireSmallAnim = matchWorldNewTexAtlas.findRegions("worldnew_turbine_fire_anim_small");
		matchWorldNewAirplaneFireBigAnim = matchWorldNewTexAtlas.findRegions("worldnew_turbine_fire_anim_big");
		matchWorldNewFireEngineLevel1 = matchWorldNewTexAtlas.findRegion("worldnew_fire_engine_level1");
		matchWorldNewFireEngineLevel2 = matchWorldNewTexAtlas.findRegion("worldnew_fire_engine_level2");
		matchWorldNewResearchLabCog = matchWorldNewTexAtlas.findRegion("worldnew_researchlab_cog");
		matchWorldNewBubbleTech = matchWorldNewTexAtlas.findRegion("worldnew_bubble_tech2");
		matchWorldNewTerminalBus = matchWorldNewTexAtlas.findRegion("worldnew_terminal_bus");
		matchWorldNewBubbleMoneyNegative = matchWorldNewTexAtlas.findRegion("worldnew_bubble_money_negative");
		matchWorldNewBubbleMoneyPositive = matchWorldNewTexAtlas.findRegion("worldnew_bubble_money_positive");
		matchWorldNewSniperAim = matchWorldNewTexAtlas.findRegion("worldnew_sniper_aim");
		matchWorldNewBubbleGem = matchWorldNewTexAtlas.findRegion("worldnew_bubble_gem");
		matchWorldNewBubbleObtainedLife = matchWorldNewTexAtlas.findRegion("worldnew_bubble_obtained_life");
		matchWorldNewRoutePoint = matchWorldNewTexAtlas.findRegion("worldnew_route_point");

		// Body colour variants share one *_color name and differ by index, so adding a colour to
		// the atlas file adds a choice for getAirplaneTextureRandomColor with no code change. Each
		// template has exactly one lights region.
		matchWorldNewAirplaneBigType1Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_big_type1_lights");
		matchWorldNewAirplaneBigType1 = matchWorldNewTexAtlas.findRegions("worldnew_airplane_big_type1_color");
		matchWorldNewAirplaneBigType2Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_big_type2_lights");
		matchWorldNewAirplaneBigType2 = matchWorldNewTexAtlas.findRegions("worldnew_airplane_big_type2_color");
		matchWorldNewAirplaneBigType3Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_big_type3_lights");
		matchWorldNewAirplaneBigType3 = matchWorldNewTexAtlas.findRegions("worldnew_airplane_big_type3_color");
		matchWorldNewAirplaneBigType4Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_big_type4_lights");
		matchWorldNewAirplaneBigType4 = matchWorldNewTexAtlas.findRegions("worldnew_airplane_big_type4_color");
		matchWorldNewAirplaneBigType5Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_big_type5_lights");
		matchWorldNewAirplaneBigType5 = matchWorldNewTexAtlas.findRegions("worldnew_airplane_big_type5_color");

		matchWorldNewAirplaneSmallType1Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_small_type1_lights");
		matchWorldNewAirplaneSmallType1 = matchWorldNewTexAtlas.findRegions("worldnew_airplane_small_type1_color");
		matchWorldNewAirplaneSmallType2Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_small_type2_lights");
		matchWorldNewAirplaneSmallType2 = matchWorldNewTexAtlas.findRegions("worldnew_airplane_small_type2_color");
		matchWorldNewAirplaneSmallType3Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_small_type3_lights");
		matchWorldNewAirplaneSmallType3 = matchWorldNewTexAtlas.findRegions("worldnew_airplane_small_type3_color");
		matchWorldNewAirplaneSmallType4Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_small_type4_lights");
		matchWorldNewAirplaneSmallType4 = matchWorldNewTexAtlas.findRegions("worldnew_airplane_small_type4_color");
		matchWorldNewAirplaneSmallType5Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_small_type5_lights");
		matchWorldNewAirplaneSmallType5 = matchWorldNewTexAtlas.findRegions("worldnew_airplane_small_type5_color");

		// VIP templates load a single body region each, with no colour variants, unlike the big
		// and small types above.
		matchWorldNewAirplaneVipAirforceOneType1Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_airforceone_type1_lights");
		matchWorldNewAirplaneVipAirforceOneType1 = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_airforceone_type1");
		matchWorldNewAirplaneVipAirforceOneType2Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_airforceone_type2_lights");
		matchWorldNewAirplaneVipAirforceOneType2 = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_airforceone_type2");
		matchWorldNewAirplaneVipAirforceOneType3Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_airforceone_type3_lights");
		matchWorldNewAirplaneVipAirforceOneType3 = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_airforceone_type3");

		matchWorldNewAirplaneVipMilitaryType1Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_military_type1_lights");
		matchWorldNewAirplaneVipMilitaryType1 = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_military_type1");
		matchWorldNewAirplaneVipMilitaryType2Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_military_type2_lights");
		matchWorldNewAirplaneVipMilitaryType2 = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_military_type2");
		matchWorldNewAirplaneVipMilitaryType3Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_military_type3_lights");
		matchWorldNewAirplaneVipMilitaryType3 = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_military_type3");
		matchWorldNewAirplaneVipMilitaryType4Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_military_type4_lights");
		matchWorldNewAirplaneVipMilitaryType4 = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_military_type4");

		matchWorldNewAirplaneVipPoliticType1Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_politic_type1_lights");
		matchWorldNewAirplaneVipPoliticType1 = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_politic_type1");
		matchWorldNewAirplaneVipPoliticType2Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_politic_type2_lights");
		matchWorldNewAirplaneVipPoliticType2 = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_politic_type2");
		matchWorldNewAirplaneVipPoliticType3Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_politic_type3_lights");
		matchWorldNewAirplaneVipPoliticType3 = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_politic_type3");
		matchWorldNewAirplaneVipPoliticType4Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_politic_type4_lights");
		matchWorldNewAirplaneVipPoliticType4 = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_politic_type4");

		matchWorldNewAirplaneVipPopstarType1Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_popstar_type1_lights");
		matchWorldNewAirplaneVipPopstarType1 = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_popstar_type1");
		matchWorldNewAirplaneVipPopstarType2Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_popstar_type2_lights");
		matchWorldNewAirplaneVipPopstarType2 = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_popstar_type2");
		matchWorldNewAirplaneVipPopstarType3Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_popstar_type3_lights");
		matchWorldNewAirplaneVipPopstarType3 = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_popstar_type3");
		matchWorldNewAirplaneVipPopstarType4Lights = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_popstar_type4_lights");
		matchWorldNewAirplaneVipPopstarType4 = matchWorldNewTexAtlas.findRegion("worldnew_airplane_vip_popstar_type4");

		matchWorldNewAirplaneCrashedDebris = matchWorldNewTexAtlas.findRegion("worldnew_airplane_debris");

		// The billboard icons, including a loading icon, load with the world atlas and are read
		// directly by callers.
		matchWorldNewBuildingBillboardIconInterstitial = matchWorldNewTexAtlas.findRegion("worldnew_billboard_icon_interstitial");
		matchWorldNewBuildingBillboardIconVideo = matchWorldNewTexAtlas.findRegion("worldnew_billboard_icon_video");
		matchWorldNewBuildingBillboardIconLoading = matchWorldNewTexAtlas.findRegion("worldnew_billboard_icon_loading");
		matchWorldNewBuildingBillboardIconAngle = matchWorldNewTexAtlas.findRegion("worldnew_billboard_icon_angle");
	}

	/**
	 * Creates the HUD atlas and fills every match HUD field from it, with linear filtering on each
	 * page. This includes the private build-button icons used by getBuildBuildingInnerTexture.
	 */
	private void loadMatchHudTextures() {
		matchHudTexAtlas = new TextureAtlas(Gdx.files.internal("gfx/packs/matchhud.atlas"));
		for (Texture tex : matchHudTexAtlas.getTextures()) {
			tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		matchHudTopBarBkg = matchHudTexAtlas.findRegion("match_topbar_bkg");
		// Buttons loaded with findRegions hold their state images as an Array in index order, so
		// widgets index into them rather than using separate fields.
		matchHudTopBarBtnMenu = matchHudTexAtlas.findRegions("match_top_btnmenu");
		matchHudBottomButtonBlue = matchHudTexAtlas.findRegions("match_bottom_btn_blue");
		matchHudBottomButtonRed = matchHudTexAtlas.findRegions("match_bottom_btn_red");
		matchHudBottomIconMissingBuilding = matchHudTexAtlas.findRegion("match_bottommain_icon_missing_build");
		matchHudBottomBtnInnerCancel = matchHudTexAtlas.findRegion("match_bottom_btn_inner_cancel");
		matchHudBottomMainBtnInnerBuild = matchHudTexAtlas.findRegion("match_bottommain_btn_inner_build");
		matchHudBottomMainBtnInnerMap = matchHudTexAtlas.findRegion("match_bottommain_btn_inner_map");
		matchHudBottomMainBtnInnerPostcards = matchHudTexAtlas.findRegion("match_bottommain_btn_inner_postcards");
		matchHudBottomMainBtnInnerResearch = matchHudTexAtlas.findRegion("match_bottommain_btn_inner_research");
		matchHudBottomMainBtnInnerTower = matchHudTexAtlas.findRegion("match_bottommain_btn_inner_tower");
		matchHudBottomPostcardBtnInnerOpenShop = matchHudTexAtlas.findRegion("match_bottompostcard_btn_inner_open_shop");
		matchHudBottomPostcardBtnInnerCancel = matchHudTexAtlas.findRegion("match_bottompostcard_btn_inner_cancel");
		matchHudBottomBuildBtnInnerAirstrip = matchHudTexAtlas.findRegion("match_bottombuild_btn_inner_airstrip");
		matchHudBottomBuildBtnInnerFireDept = matchHudTexAtlas.findRegion("match_bottombuild_btn_inner_firedept");
		matchHudBottomBuildBtnInnerGasTank = matchHudTexAtlas.findRegion("match_bottombuild_btn_inner_gastank");
		matchHudBottomBuildBtnInnerPostOffice = matchHudTexAtlas.findRegion("match_bottombuild_btn_inner_postoffice");
		matchHudBottomBuildBtnInnerResearchLab = matchHudTexAtlas.findRegion("match_bottombuild_btn_inner_researchlab");
		matchHudBottomBuildBtnInnerTerminal = matchHudTexAtlas.findRegion("match_bottombuild_btn_inner_terminal");
		matchHudBottomBuildBtnInnerTower = matchHudTexAtlas.findRegion("match_bottombuild_btn_inner_tower");
		matchHudBottomBuildBtnInnerBillboard = matchHudTexAtlas.findRegion("match_bottombuild_btn_inner_billboard");
		matchHudBottomBlueBkg = matchHudTexAtlas.findRegion("match_bottom_blue_bkg");
		matchHudBottomVerticalSeparator = matchHudTexAtlas.findRegion("match_bottom_vertical_separator");
		matchHudBottomVerticalSeparatorWide = matchHudTexAtlas.findRegion("match_bottom_vertical_separator_wide");
		matchHudBottomInactiveBarBkg = matchHudTexAtlas.findRegion("match_bottom_inactive_bkg");
		matchHudBottomActiveBarBkg = matchHudTexAtlas.findRegion("match_bottom_active_bkg");
		matchHudBottomBarHelpButton = matchHudTexAtlas.findRegions("match_bottom_infobtn");
		matchHudBuildingBtnConfirm = matchHudTexAtlas.findRegions("hudnew_button_accept");
		matchHudBuildingBtnCancel = matchHudTexAtlas.findRegions("hudnew_button_close");
		matchHudBuildingBtnRotate = matchHudTexAtlas.findRegions("hudnew_button_rotate");
		matchHudBuildingBtnInfo = matchHudTexAtlas.findRegions("hudnew_button_building_info");
		matchHudBuildingBtnMove = matchHudTexAtlas.findRegions("hudnew_button_building_move");
		matchHudTitleBkg = matchHudTexAtlas.findRegion("hudnew_title_bkg");
		matchHudHorizSeparator = matchHudTexAtlas.findRegion("hudnew_horiz_separator");
		matchHudNewMoneyIconWithoutShadow = matchHudTexAtlas.findRegion("hudnew_button_icon_coin");
		matchHudNewGemIconWithoutShadow = matchHudTexAtlas.findRegion("hudnew_button_icon_gem");
		matchHudTabInactiveBkg = matchHudTexAtlas.findRegion("hudnew_tab_inactive");
		matchHudTabActiveBkg = matchHudTexAtlas.findRegion("hudnew_tab_active");
		matchHudNewStampBkg = matchHudTexAtlas.findRegion("hudnew_stamp_bkg");
		// The technology and postcard icons below are the targets that getTechnologyTexture and
		// getPostcardTexture choose from.
		matchHudTechsCheaperGas = matchHudTexAtlas.findRegion("hudnew_techs_cheaper_gas");
		matchHudTechsCheaperConstruction = matchHudTexAtlas.findRegion("hudnew_techs_cheaper_construction");
		matchHudTechsCheaperMaintenance = matchHudTexAtlas.findRegion("hudnew_techs_cheaper_maintenance");
		matchHudTechsCheaperPostcards = matchHudTexAtlas.findRegion("hudnew_techs_cheaper_postcards");
		matchHudTechsFasterEmbark = matchHudTexAtlas.findRegion("hudnew_techs_faster_embark");
		matchHudTechsFasterFirefighters = matchHudTexAtlas.findRegion("hudnew_techs_faster_firefighters");
		matchHudTechsFasterFuelRefill = matchHudTexAtlas.findRegion("hudnew_techs_faster_gas_refill");
		matchHudTechsFasterMechanics = matchHudTexAtlas.findRegion("hudnew_techs_faster_mechanic");
		matchHudTechsFasterGroundSpeed = matchHudTexAtlas.findRegion("hudnew_techs_fasterground");
		matchHudTechsIncreasePassengersPrice = matchHudTexAtlas.findRegion("hudnew_techs_increase_pax_price");
		matchHudTechsIncreaseSafetyBonus = matchHudTexAtlas.findRegion("hudnew_techs_increase_safety_bonus");
		matchHudTechsUnlockModuleAntenna = matchHudTexAtlas.findRegion("hudnew_techs_unlock_module_antenna");
		matchHudTechsUnlockModuleSniper = matchHudTexAtlas.findRegion("hudnew_techs_unlock_module_sniper");
		matchHudTechsUnlockModuleBigAirstrip = matchHudTexAtlas.findRegion("hudnew_techs_unlock_module_big_airstrip");
		matchHudTechsUnlockModuleExtraCar = matchHudTexAtlas.findRegion("hudnew_techs_unlock_module_extra_car");
		matchHudTechsUnlockModuleJetBridge = matchHudTexAtlas.findRegion("hudnew_techs_unlock_module_jet_bridge");
		matchHudTechsUnlockModuleModernTerminal = matchHudTexAtlas.findRegion("hudnew_techs_unlock_module_modern_terminal");
		matchHudTechsUnlockVipAirforceOne = matchHudTexAtlas.findRegion("hudnew_techs_unlock_vip_airforce_one");
		matchHudTechsUnlockVipMilitary = matchHudTexAtlas.findRegion("hudnew_techs_unlock_vip_military");
		matchHudTechsUnlockVipPopStar = matchHudTexAtlas.findRegion("hudnew_techs_unlock_vip_pop_star");
		matchHudTechsBillboardGem = matchHudTexAtlas.findRegion("hudnew_techs_billboard_gem");
		matchHudTechsBillboardMoney = matchHudTexAtlas.findRegion("hudnew_techs_billboard_money");
		matchHudPostcardsCheaperBuildings = matchHudTexAtlas.findRegion("hudnew_postcard_cheaper_building");
		matchHudPostcardsCheaperFuel = matchHudTexAtlas.findRegion("hudnew_postcard_cheaper_gas");
		matchHudPostcardsCheaperResearch = matchHudTexAtlas.findRegion("hudnew_postcard_cheaper_research");
		matchHudPostcardsCheaperTerrain = matchHudTexAtlas.findRegion("hudnew_postcard_cheaper_terrain");
		matchHudPostcardsExtraIncomeFromPassengers = matchHudTexAtlas.findRegion("hudnew_postcard_extra_income_from_pax");
		matchHudPostcardsExtraIncomeFromVultures = matchHudTexAtlas.findRegion("hudnew_postcard_extra_income_from_vultures");
		matchHudPostcardsExtraLife = matchHudTexAtlas.findRegion("hudnew_postcard_extra_life");
		matchHudPostcardsExtraSafetyBonus = matchHudTexAtlas.findRegion("hudnew_postcard_extra_safety_bonus");
		matchHudPostcardsFasterEmbarkDisembark = matchHudTexAtlas.findRegion("hudnew_postcard_faster_embark");
		matchHudPostcardsFasterFirefighters = matchHudTexAtlas.findRegion("hudnew_postcard_faster_firefighters");
		matchHudPostcardsFasterMechanics = matchHudTexAtlas.findRegion("hudnew_postcard_faster_mechanics");
		matchHudPostcardsFasterResearch = matchHudTexAtlas.findRegion("hudnew_postcard_faster_research");
		matchHudPostcardsIncreaseFlowSmall = matchHudTexAtlas.findRegion("hudnew_postcard_increase_flow_small");
		matchHudPostcardsIncreaseFlowBig = matchHudTexAtlas.findRegion("hudnew_postcard_increase_flow_big");
		matchHudPostcardsIncreaseFlowVip = matchHudTexAtlas.findRegion("hudnew_postcard_increase_flow_vip");
		matchHudPostcardsBoostPutOutAllFires = matchHudTexAtlas.findRegion("hudnew_postcard_put_out_fires");
		matchHudPostcardsReduceAirflow = matchHudTexAtlas.findRegion("hudnew_postcard_reduce_airflow");
		matchHudPostcardsBoostRefillFuelAllAirplanes = matchHudTexAtlas.findRegion("hudnew_postcard_refill_gas");
		matchHudPostcardsSlowerAirplanes = matchHudTexAtlas.findRegion("hudnew_postcard_slower_airplanes");
		matchHudPostcardsFasterGroundSpeed = matchHudTexAtlas.findRegion("hudnew_postcard_fasterground");
		matchHudPostcardsMakeVulturesBigger = matchHudTexAtlas.findRegion("hudnew_postcard_make_vultures_bigger");
		matchHudHintCloseBtn = matchHudTexAtlas.findRegions("hudnew_hint_close_btn");
		matchHudNewHintAnchorTriangleBottom = matchHudTexAtlas.findRegion("hudnew_hint_anchor_bottom");
		matchHudNewHintAnchorTriangleLeft = matchHudTexAtlas.findRegion("hudnew_hint_anchor_left");
		matchHudNewDayReportBtn = matchHudTexAtlas.findRegions("hudnew_corner_report");
		matchHudNewSafetyIconFlag = matchHudTexAtlas.findRegion("hudnew_icon_safety");
		matchHudNewProgressIncreaseAnim = matchHudTexAtlas.findRegions("hudnew_progress_increase");
		matchHudNewProgressDecreaseAnim = matchHudTexAtlas.findRegions("hudnew_progress_decrease");
		matchHudNewProgressRepairWrench = matchHudTexAtlas.findRegion("hudnew_progress_repair_wrench");
		matchHudNewTopbarLivesInfinity = matchHudTexAtlas.findRegion("hudnew_topbar_lives_infinity");
		matchHudNewQuestInfoIcon = matchHudTexAtlas.findRegions("hudnew_quest_info");
		matchHudNewTopSliderPanelBkg = matchHudTexAtlas.findRegion("hudnew_top_airplane_flow_bkg");
		matchHudNewTopSliderPin = matchHudTexAtlas.findRegion("hudnew_top_airplane_flow_handle");
		matchHudNewTopSliderBarBkg = matchHudTexAtlas.findRegion("hudnew_top_airplane_flow_bar_bkg");
		matchHudNewTopSliderBarDarkBkg = matchHudTexAtlas.findRegion("hudnew_top_airplane_flow_slider_dark");
		matchHudNewQuestTriangleIcon = matchHudTexAtlas.findRegion("hudnew_quest_triangle_icon");
		matchHudNewQuestProgressBkg = matchHudTexAtlas.findRegion("hudnew_quest_progress_bkg");

		// The visiting-mode regions are assigned last but belong to the same atlas and share its
		// lifetime.
		matchHudVisitingTopBarBkg = matchHudTexAtlas.findRegion("hudnew_visit_topbar");
		matchHudVisitingBottomBarBkg = matchHudTexAtlas.findRegion("hudnew_view_bottombar");
		matchHudVisitingTopBtnNext = matchHudTexAtlas.findRegions("hudnew_visit_rightarrow");
		matchHudVisitingBottomBlackRect = matchHudTexAtlas.findRegion("hudnew_visit_bottom_rect_bkg");
	}

	/**
	 * Loads one region, the tire marks. The atlas field set here is also the loaded flag that
	 * loadMatchTextures and unloadMatchTextures test.
	 */
	private void loadMatchWorldTextures() {
		matchWorldTexAtlas = new TextureAtlas(Gdx.files.internal("gfx/packs/matchworld.atlas"));
		for (Texture tex : matchWorldTexAtlas.getTextures()) {
			tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
		matchWorldAirplaneTireMarks = matchWorldTexAtlas.findRegion("airplanetiremark");
	}

	/**
	 * Nearest filtering takes the single closest texel, so floor and wall tiles placed side by
	 * side keep hard pixel edges instead of blending with neighbouring atlas pixels at their
	 * borders.
	 */
	private void loadMatchNotLinearTextures() {
		matchNotLinearTexAtlas = new TextureAtlas(Gdx.files.internal("gfx/packs/matchnotlinear.atlas"));
		for (final Texture tex : matchNotLinearTexAtlas.getTextures()) {
			tex.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);
		}
		matchWorldNewInnerTileA = matchNotLinearTexAtlas.findRegion("worldnew_inner_tile_a");
		matchWorldNewInnerTileB = matchNotLinearTexAtlas.findRegion("worldnew_inner_tile_b");
		matchWorldNewWallTileTop = matchNotLinearTexAtlas.findRegion("worldnew_wall_tile_top");
		matchWorldNewWallTileBottomRightCorner = matchNotLinearTexAtlas.findRegion("worldnew_wall_tile_bottomright");
	}

	/**
	 * Returns whatever the last constructor call stored, or null if no manager has been built yet.
	 * Nothing here creates one on demand.
	 */
	public static AirportTextureManager getInstance() {
		return _INSTANCE;
	}

	/**
	 * Returns the tile region for one floor cell. Inside cells alternate between two tiles.
	 * Outside cells, and any other floor type after a log line, give null, so callers draw nothing
	 * from this method for them.
	 */
	public TextureAtlas.AtlasRegion getMatchFloorTexture(AirportFloorTileType floorType, int lineNum, int colNum) {
		TextureAtlas.AtlasRegion region = null;
		switch (floorType) {
			case FLOOR_INSIDE:
				// Cells whose row and column sum to an even number use tile A. For example, (1,1)
				// sums to 2 and gives A, while (2,3) sums to 5 and gives B. A negative sum such as
				// (-1,0) has Java remainder -1, not 0, so it gives B and the checkerboard still
				// alternates.
				region = (lineNum + colNum) % 2 == 0 ? matchWorldNewInnerTileA : matchWorldNewInnerTileB;
				break;
			case FLOOR_OUTSIDE:
				break;
			default:
				Gdx.app.log(getClass().getName(), "getMatchFloorTexture: invalid floor type: " + floorType);
				break;
		}
		return region;
	}

	/**
	 * Maps a building type to its build-button icon. A null type gives null without logging, and
	 * an unlisted type gives null after a log line. Outside a loaded match every result is null,
	 * because the icon fields are only set by loadMatchHudTextures.
	 */
	public TextureAtlas.AtlasRegion getBuildBuildingInnerTexture(AirportBuildingType refBuildingType) {
		TextureAtlas.AtlasRegion region = null;
		if (refBuildingType != null) {
			switch (refBuildingType) {
				case FIREDEPARTMENT:
					region = matchHudBottomBuildBtnInnerFireDept;
					break;
				case TERMINAL:
					region = matchHudBottomBuildBtnInnerTerminal;
					break;
				case TOWER:
					region = matchHudBottomBuildBtnInnerTower;
					break;
				case RESEARCHLAB:
					region = matchHudBottomBuildBtnInnerResearchLab;
					break;
				case FUELTANK:
					region = matchHudBottomBuildBtnInnerGasTank;
					break;
				case POSTOFFICE:
					region = matchHudBottomBuildBtnInnerPostOffice;
					break;
				case AIRSTRIP:
					region = matchHudBottomBuildBtnInnerAirstrip;
					break;
				case BILLBOARD:
					region = matchHudBottomBuildBtnInnerBillboard;
					break;
				default:
					Gdx.app.log(getClass().getName(), "getBuildBuildingInnerTexture: invalid building type: " + refBuildingType);
					break;
			}
		}
		return region;
	}

	/**
	 * Chooses the building body region. Variant buildings switch on module levels when levels are
	 * given and fall back to the basic region when buildingModules is null. The type must not be
	 * null, since a switch on a null enum throws NullPointerException.
	 */
	public TextureAtlas.AtlasRegion getBuildingTextureFromType(AirportBuildingType buildingTypeParam, final AirportBuildingInternalModulesLevels buildingModules) {
		TextureAtlas.AtlasRegion region;
        switch (buildingTypeParam) {
            case AIRSTRIP:
				// The first module level above 1 selects the big airstrip. For example, levels
				// {1,...} give the small strip and {2,...} give the big one. The same rule picks
				// the advanced gas tank, modern terminal and advanced tower below.
				region = buildingModules != null && buildingModules.moduleLevel[0] > 1 ? matchWorldNewBuildingAirstripBig : matchWorldNewBuildingAirstripSmall;
                break;
            case BILLBOARD:
				region = matchWorldNewBuildingBillboard;
                break;
            case FIREDEPARTMENT:
				// With no module levels the fire department floor is the single-car one. Otherwise
				// a second module level of 1 or more, such as {1,1}, selects the two-car floor,
				// while {2,0} still gives the single-car floor.
				if (buildingModules == null) {
					region = airportGame.texManager.matchWorldNewBuildingFireDeptFloorSingleCar;
				} else {
					boolean isTwoCars = buildingModules.moduleLevel[1] >= 1;
					region = isTwoCars ? airportGame.texManager.matchWorldNewBuildingFireDeptFloorTwoCars : airportGame.texManager.matchWorldNewBuildingFireDeptFloorSingleCar;
				}
                break;
            case FUELTANK:
				region = buildingModules != null && buildingModules.moduleLevel[0] > 1 ? matchWorldNewBuildingGasTankAdvanced : matchWorldNewBuildingGasTankBasic;
                break;
            case POSTOFFICE:
				region = matchWorldNewBuildingPostOffice;
                break;
            case RESEARCHLAB:
				region = matchWorldNewBuildingResearchLab;
                break;
            case TERMINAL:
				region = buildingModules != null && buildingModules.moduleLevel[0] > 1 ? matchWorldNewBuildingTerminalModern : matchWorldNewBuildingTerminalBasic;
                break;
            case TOWER:
				region = buildingModules != null && buildingModules.moduleLevel[0] > 1 ? matchWorldNewBuildingTowerAdvanced : matchWorldNewBuildingTowerBasic;
                break;
			default:
				// Unknown types log and return null, so callers must handle a null region.
				Gdx.app.log(AirportGhostHandler.class.getName(), "getBuildingTextureFromTypeAndRotation: ERROR unknown building type: " + buildingTypeParam);
				region = null;
				break;
        }
		return region;
	}

	/**
	 * Maps each technology to its HUD icon, sharing one icon across the levels of a tech. A null
	 * tech type throws from the switch. An unlisted type logs and returns null.
	 */
	public TextureAtlas.AtlasRegion getTechnologyTexture(AirportTechnologyType techType) {
		TextureAtlas.AtlasRegion region;
		switch (techType) {
			case CHEAPER_FUEL_1:
			case CHEAPER_FUEL_2:
			case CHEAPER_FUEL_3:
				region = matchHudTechsCheaperGas;
				break;
			case CHEAPER_POSTCARD_1:
			case CHEAPER_POSTCARD_2:
				region = matchHudTechsCheaperPostcards;
				break;
			case CHEAPER_BUILDING_MAINTENANCE:
				region = matchHudTechsCheaperMaintenance;
				break;
			case CHEAPER_BUILDING_AND_UPGRADE:
				region = matchHudTechsCheaperConstruction;
				break;
			case FASTER_GROUND_SPEED_1:
			case FASTER_GROUND_SPEED_2:
				region = matchHudTechsFasterGroundSpeed;
				break;
			case FASTER_EMBARK_DISEMBARK_1:
			case FASTER_EMBARK_DISEMBARK_2:
				region = matchHudTechsFasterEmbark;
				break;
			case FASTER_MECHANICS_1:
			case FASTER_MECHANICS_2:
				region = matchHudTechsFasterMechanics;
				break;
			case FASTER_FUEL_REFILL_1:
			case FASTER_FUEL_REFILL_2:
				region = matchHudTechsFasterFuelRefill;
				break;
			case FASTER_FIREFIGHTERS_1:
			case FASTER_FIREFIGHTERS_2:
				region = matchHudTechsFasterFirefighters;
				break;
			case UNLOCK_TERMINAL_FINGER:
				region = matchHudTechsUnlockModuleJetBridge;
				break;
			case UNLOCK_AIRSTRIP_BIG:
				region = matchHudTechsUnlockModuleBigAirstrip;
				break;
			case UNLOCK_TERMINAL_MODERN:
				region = matchHudTechsUnlockModuleModernTerminal;
				break;
			case UNLOCK_TOWER_SNIPER:
				region = matchHudTechsUnlockModuleSniper;
				break;
			case UNLOCK_TOWER_ANTENNA:
				region = matchHudTechsUnlockModuleAntenna;
				break;
			case UNLOCK_FIREDEPT_EXTRA_CAR:
				region = matchHudTechsUnlockModuleExtraCar;
				break;
			case INCREASE_PASSENGERS_PRICES:
				region = matchHudTechsIncreasePassengersPrice;
				break;
			case INCREASE_SAFETY_BONUS_LIMIT:
				region = matchHudTechsIncreaseSafetyBonus;
				break;
			case VIP_AIRFORCE_ONE:
				region = matchHudTechsUnlockVipAirforceOne;
				break;
			case VIP_POPSTAR:
				region = matchHudTechsUnlockVipPopStar;
				break;
			case VIP_MILITARY:
				region = matchHudTechsUnlockVipMilitary;
				break;
			case INCREASE_BILLBOARD_REVENUE_1:
			case INCREASE_BILLBOARD_REVENUE_2:
				region = matchHudTechsBillboardMoney;
				break;
			case INCREASE_BILLBOARD_REVENUE_TO_GEMS:
				region = matchHudTechsBillboardGem;
				break;
			default:
				Gdx.app.log(AirportTextureManager.class.getName(), "getTechnologyTexture: unknown tech " + techType);
				region = null;
				break;
		}
		return region;
	}

	/**
	 * Maps each postcard to its HUD icon. Permanent and temporary postcards with the same effect
	 * share an icon, and an unlisted type logs and returns null. A null postcard type throws from
	 * the switch.
	 */
	public TextureAtlas.AtlasRegion getPostcardTexture(AirportPostcardType postcardType) {
		TextureAtlas.AtlasRegion region;
		switch (postcardType) {
			case PERMANENT_CHEAPER_FUEL_1:
			case PERMANENT_CHEAPER_FUEL_2:
				region = matchHudPostcardsCheaperFuel;
				break;
			case PERMANENT_CHEAPER_BUILDINGS:
				region = matchHudPostcardsCheaperBuildings;
				break;
			case PERMANENT_CHEAPER_RESEARCH_1:
			case PERMANENT_CHEAPER_RESEARCH_2:
				region = matchHudPostcardsCheaperResearch;
				break;
			case PERMANENT_CHEAPER_TERRAIN:
				region = matchHudPostcardsCheaperTerrain;
				break;
			case PERMANENT_FASTER_FIREFIGHTERS:
				region = matchHudPostcardsFasterFirefighters;
				break;
			case PERMANENT_FASTER_MECHANICS:
				region = matchHudPostcardsFasterMechanics;
				break;
			case PERMANENT_FASTER_RESEARCH:
				region = matchHudPostcardsFasterResearch;
				break;
			case PERMANENT_FASTER_EMBARK_DISEMBARK:
				region = matchHudPostcardsFasterEmbarkDisembark;
				break;
			case PERMANENT_EXTRA_INCOME_FROM_PASSENGERS:
				region = matchHudPostcardsExtraIncomeFromPassengers;
				break;
			case PERMANENT_EXTRA_INCOME_FROM_VULTURES:
				region = matchHudPostcardsExtraIncomeFromVultures;
				break;
			case PERMANENT_EXTRA_SAFETY_BONUS_1:
			case PERMANENT_EXTRA_SAFETY_BONUS_2:
				region = matchHudPostcardsExtraSafetyBonus;
				break;
			case PERMANENT_MORE_SMALL_AIRPLANES_1:
			case PERMANENT_MORE_SMALL_AIRPLANES_2:
				region = matchHudPostcardsIncreaseFlowSmall;
				break;
			case PERMANENT_MORE_BIG_AIRPLANES_1:
			case PERMANENT_MORE_BIG_AIRPLANES_2:
				region = matchHudPostcardsIncreaseFlowBig;
				break;
			case PERMANENT_MORE_VIP_AIRPLANES_1:
			case PERMANENT_MORE_VIP_AIRPLANES_2:
				region = matchHudPostcardsIncreaseFlowVip;
				break;
			case PERMANENT_FASTER_GROUND_SPEED:
				region = matchHudPostcardsFasterGroundSpeed;
				break;
			case PERMANENT_MAKE_VULTURES_BIGGER:
				region = matchHudPostcardsMakeVulturesBigger;
				break;
			case TEMPORARY_CHEAPER_FUEL:
				region = matchHudPostcardsCheaperFuel;
				break;
			case TEMPORARY_FASTER_FIREFIGHTERS:
				region = matchHudPostcardsFasterFirefighters;
				break;
			case TEMPORARY_FASTER_MECHANICS:
				region = matchHudPostcardsFasterMechanics;
				break;
			case TEMPORARY_FASTER_EMBARK_DISEMBARK:
				region = matchHudPostcardsFasterEmbarkDisembark;
				break;
			case TEMPORARY_EXTRA_INCOME_FROM_PASSENGERS:
				region = matchHudPostcardsExtraIncomeFromPassengers;
				break;
			case TEMPORARY_EXTRA_SAFETY_BONUS:
				region = matchHudPostcardsExtraSafetyBonus;
				break;
			case TEMPORARY_MORE_SMALL_AIRPLANES:
				region = matchHudPostcardsIncreaseFlowSmall;
				break;
			case TEMPORARY_MORE_BIG_AIRPLANES:
				region = matchHudPostcardsIncreaseFlowBig;
				break;
			case TEMPORARY_MORE_VIP_AIRPLANES:
				region = matchHudPostcardsIncreaseFlowVip;
				break;
			case TEMPORARY_SLOWER_AIRPLANES:
				region = matchHudPostcardsSlowerAirplanes;
				break;
			case TEMPORARY_FASTER_GROUND_SPEED:
				region = matchHudPostcardsFasterGroundSpeed;
				break;
			case TEMPORARY_REDUCE_AIRFLOW:
				region = matchHudPostcardsReduceAirflow;
				break;
			case TEMPORARY_QUICK_PUT_OUT_FIRE:
				region = matchHudPostcardsBoostPutOutAllFires;
				break;
			case TEMPORARY_QUICK_REFILL_FUEL:
				region = matchHudPostcardsBoostRefillFuelAllAirplanes;
				break;
			// The hardcore-life purchase reuses the extra-life icon rather than having its own
			// region.
			case TEMPORARY_QUICK_BUY_HARDCORE_LIFE:
				region = matchHudPostcardsExtraLife;
				break;
			default:
				Gdx.app.log(AirportTextureManager.class.getName(), "getPostcardTexture: unknown postcard " + postcardType);
				region = null;
				break;
		}
		return region;
	}

	/**
	 * When isBody is true, returns a body region for the template, otherwise the lights region.
	 * Big and small bodies are drawn at random on every call, so a caller that needs an airplane
	 * to keep its colour must keep the region it got the first time.
	 */
	public TextureAtlas.AtlasRegion getAirplaneTextureRandomColor(final AirportAirplaneTemplateType templateType, final boolean isBody) {
		TextureAtlas.AtlasRegion region;
		switch (templateType) {
			case BIG_TYPE_1:
				// MathUtils.random(start, end) includes both ends. With 4 colour regions it draws
				// from 0 to 3, always a valid index. The Array must hold at least one region.
				region = isBody ? matchWorldNewAirplaneBigType1.get(MathUtils.random(0, matchWorldNewAirplaneBigType1.size - 1)) : matchWorldNewAirplaneBigType1Lights;
				break;
			case BIG_TYPE_2:
				region = isBody ? matchWorldNewAirplaneBigType2.get(MathUtils.random(0, matchWorldNewAirplaneBigType2.size - 1)) : matchWorldNewAirplaneBigType2Lights;
				break;
			case BIG_TYPE_3:
				region = isBody ? matchWorldNewAirplaneBigType3.get(MathUtils.random(0, matchWorldNewAirplaneBigType3.size - 1)) : matchWorldNewAirplaneBigType3Lights;
				break;
			case BIG_TYPE_4:
				region = isBody ? matchWorldNewAirplaneBigType4.get(MathUtils.random(0, matchWorldNewAirplaneBigType4.size - 1)) : matchWorldNewAirplaneBigType4Lights;
				break;
			case BIG_TYPE_5:
				region = isBody ? matchWorldNewAirplaneBigType5.get(MathUtils.random(0, matchWorldNewAirplaneBigType5.size - 1)) : matchWorldNewAirplaneBigType5Lights;
				break;
			case SMALL_TYPE_1:
				region = isBody ? matchWorldNewAirplaneSmallType1.get(MathUtils.random(0, matchWorldNewAirplaneSmallType1.size - 1)) : matchWorldNewAirplaneSmallType1Lights;
				break;
			case SMALL_TYPE_2:
				region = isBody ? matchWorldNewAirplaneSmallType2.get(MathUtils.random(0, matchWorldNewAirplaneSmallType2.size - 1)) : matchWorldNewAirplaneSmallType2Lights;
				break;
			case SMALL_TYPE_3:
				region = isBody ? matchWorldNewAirplaneSmallType3.get(MathUtils.random(0, matchWorldNewAirplaneSmallType3.size - 1)) : matchWorldNewAirplaneSmallType3Lights;
				break;
			case SMALL_TYPE_4:
				region = isBody ? matchWorldNewAirplaneSmallType4.get(MathUtils.random(0, matchWorldNewAirplaneSmallType4.size - 1)) : matchWorldNewAirplaneSmallType4Lights;
				break;
			case SMALL_TYPE_5:
				region = isBody ? matchWorldNewAirplaneSmallType5.get(MathUtils.random(0, matchWorldNewAirplaneSmallType5.size - 1)) : matchWorldNewAirplaneSmallType5Lights;
				break;
			// VIP bodies have no variants, so repeated calls for the same VIP template return the
			// same region.
			case VIP_AIRFORCEONE_TYPE_1:
				region = isBody ? matchWorldNewAirplaneVipAirforceOneType1 : matchWorldNewAirplaneVipAirforceOneType1Lights;
				break;
			case VIP_AIRFORCEONE_TYPE_2:
				region = isBody ? matchWorldNewAirplaneVipAirforceOneType2 : matchWorldNewAirplaneVipAirforceOneType2Lights;
				break;
			case VIP_AIRFORCEONE_TYPE_3:
				region = isBody ? matchWorldNewAirplaneVipAirforceOneType3 : matchWorldNewAirplaneVipAirforceOneType3Lights;
				break;
			// The VIP_POPSTAR_POLITIC_* templates use the Politic regions, while VIP_POPSTAR_*
			// uses the Popstar regions.
			case VIP_POPSTAR_POLITIC_TYPE_1:
				region = isBody ? matchWorldNewAirplaneVipPoliticType1 : matchWorldNewAirplaneVipPoliticType1Lights;
				break;
			case VIP_POPSTAR_POLITIC_TYPE_2:
				region = isBody ? matchWorldNewAirplaneVipPoliticType2 : matchWorldNewAirplaneVipPoliticType2Lights;
				break;
			case VIP_POPSTAR_POLITIC_TYPE_3:
				region = isBody ? matchWorldNewAirplaneVipPoliticType3 : matchWorldNewAirplaneVipPoliticType3Lights;
				break;
			case VIP_POPSTAR_POLITIC_TYPE_4:
				region = isBody ? matchWorldNewAirplaneVipPoliticType4 : matchWorldNewAirplaneVipPoliticType4Lights;
				break;
			case VIP_POPSTAR_TYPE_1:
				region = isBody ? matchWorldNewAirplaneVipPopstarType1 : matchWorldNewAirplaneVipPopstarType1Lights;
				break;
			case VIP_POPSTAR_TYPE_2:
				region = isBody ? matchWorldNewAirplaneVipPopstarType2 : matchWorldNewAirplaneVipPopstarType2Lights;
				break;
			case VIP_POPSTAR_TYPE_3:
				region = isBody ? matchWorldNewAirplaneVipPopstarType3 : matchWorldNewAirplaneVipPopstarType3Lights;
				break;
			case VIP_POPSTAR_TYPE_4:
				region = isBody ? matchWorldNewAirplaneVipPopstarType4 : matchWorldNewAirplaneVipPopstarType4Lights;
				break;
			case VIP_MILITARY_TYPE_1:
				region = isBody ? matchWorldNewAirplaneVipMilitaryType1 : matchWorldNewAirplaneVipMilitaryType1Lights;
				break;
			case VIP_MILITARY_TYPE_2:
				region = isBody ? matchWorldNewAirplaneVipMilitaryType2 : matchWorldNewAirplaneVipMilitaryType2Lights;
				break;
			case VIP_MILITARY_TYPE_3:
				region = isBody ? matchWorldNewAirplaneVipMilitaryType3 : matchWorldNewAirplaneVipMilitaryType3Lights;
				break;
			case VIP_MILITARY_TYPE_4:
				region = isBody ? matchWorldNewAirplaneVipMilitaryType4 : matchWorldNewAirplaneVipMilitaryType4Lights;
				break;
			// Unlike the other lookups, an unlisted template returns null here without a log line.
			default:
				region = null;
				break;
		}
		return region;
	}

	/**
	 * Mountains use one fixed region and trees a random variant per call. Any other element type
	 * gives null.
	 */
	public TextureAtlas.AtlasRegion getBackgroundElementTexture(AirportBkgElementType elemType) {
		TextureAtlas.AtlasRegion region;
		switch (elemType) {
			case MOUNTAIN:
				region = matchWorldNewBackgroundMountain;
				break;
			case TREE:
				// MathUtils.random(range) returns 0 to range inclusive, so size - 1 keeps the
				// index in bounds. For example, 3 tree regions give indices 0 to 2. At least one
				// tree region must exist.
				region = matchWorldNewBackgroundTree.get(MathUtils.random(matchWorldNewBackgroundTree.size - 1));
				break;
			default:
				region = null;
				break;
		}
		return region;
	}

	/**
	 * Returns the frame Array for a vulture type. Any type other than the three listed gets the
	 * first vulture's frames rather than null.
	 */
	public Array<TextureAtlas.AtlasRegion> getVultureAnimTexture(AirportVultureType vultureType) {
		Array<TextureAtlas.AtlasRegion> regions;
		switch (vultureType) {
			case TYPE_1:
				regions = matchWorldNewVulture1Anim;
				break;
			case TYPE_2:
				regions = matchWorldNewVulture2Anim;
				break;
			case TYPE_3:
				regions = matchWorldNewVulture3Anim;
				break;
			default:
				regions = matchWorldNewVulture1Anim;
				break;
		}
		return regions;
	}

	/**
	 * Records the release time, loads the heart atlas if it is absent, and returns its frames. For
	 * example, requests with 12.0 and then 9.5 leave the stored time at 12.0, so the atlas
	 * outlives the longer of the two uses.
	 */
	public Array<TextureAtlas.AtlasRegion> getHeartAnimTextures(float releaseTimeSeconds) {
		if (releaseTimeSeconds > lastHeartAnimReleaseTimeSeconds) {
			lastHeartAnimReleaseTimeSeconds = releaseTimeSeconds;
		}
		loadHeartAnimPackIfNeeded();
		return matchNewHeartAnim;
	}

	/**
	 * Loads at most once until unloadHeartAnimIfTimeElapsed nulls the atlas. The next request then
	 * builds it again.
	 */
	private void loadHeartAnimPackIfNeeded() {
		if (matchHeartAnimTexAtlas == null) {
			matchHeartAnimTexAtlas = new TextureAtlas(Gdx.files.internal("gfx/packs/heartanim.atlas"));
			for (Texture tex : matchHeartAnimTexAtlas.getTextures()) {
				tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			}
			matchNewHeartAnim = matchHeartAnimTexAtlas.findRegions("new_heart_anim");
		}
	}

	/**
	 * Call with the current match time to free the heart atlas once no requested use is still
	 * pending. Nothing is done if the atlas is not loaded.
	 */
	public void unloadHeartAnimIfTimeElapsed(float currentMatchTimeSecs) {
		// The atlas is disposed when the time is negative or later than the largest release time.
		// For example, with a stored time of 12.0, calls at 11.0 and 12.0 keep it, while a call at
		// 12.5 or at -1 disposes it.
		if (matchHeartAnimTexAtlas != null && (currentMatchTimeSecs < 0 || currentMatchTimeSecs > lastHeartAnimReleaseTimeSeconds)) {
			matchHeartAnimTexAtlas.dispose();
			matchHeartAnimTexAtlas = null;
			matchNewHeartAnim = null;
		}
	}

	/**
	 * Marks one more user of the pack. Each call should be paired with finishedUseOfTexturePack,
	 * since the count kept in the pack's load data is what the periodic tick can act on.
	 */
	public void startUseOfTexturePack(AirportTexturePackType packType) {
		incrementUseOfTexturePack(packType);
	}

	/**
	 * Resets the pack's use count through its load data, whatever its current value. This discards
	 * any unpaired start calls.
	 */
	public void resetUseOfTexturePack(AirportTexturePackType packType) {
		getOrCreatePackLoadData(packType).resetCountUse();
	}

	/**
	 * Reading the count also creates the pack's load data if it does not exist yet.
	 */
	public int getCountOfUseOfTexturePack(AirportTexturePackType packType) {
		return getOrCreatePackLoadData(packType).getCurrentUseCount();
	}

	private void incrementUseOfTexturePack(AirportTexturePackType packType) {
		getOrCreatePackLoadData(packType).incrementUseCount();
	}

	private void decrementUseOfTexturePack(AirportTexturePackType packType) {
		getOrCreatePackLoadData(packType).decrementUseCount();
	}

	/**
	 * Builds load data on the first request for a type and reuses it afterwards, so every accessor
	 * and counter for one type share one object. If buildFromType gives null, null is stored and
	 * returned, and the next call builds again because get still finds null.
	 */
	private AirportTexturePackLoadData getOrCreatePackLoadData(final AirportTexturePackType packType) {
		AirportTexturePackLoadData loadData = texPackLoadData.get(packType);
		if (loadData == null) {
			final AirportTexturePackLoadData newLoadData = AirportTexturePackLoadData.buildFromType(packType);
			texPackLoadData.put(packType, newLoadData);
			loadData = newLoadData;
		}
		return loadData;
	}

	/**
	 * Counterpart of startUseOfTexturePack. It lowers the count through the pack's load data
	 * rather than unloading anything directly.
	 */
	public void finishedUseOfTexturePack(AirportTexturePackType packType) {
		decrementUseOfTexturePack(packType);
	}

	/**
	 * Runs at most once every 789 milliseconds of wall-clock time and is cheap to call every
	 * frame. The field starts at 0, so the first call runs at once. For example, after a run at
	 * 10000 ms the next one happens at 10789 ms or later.
	 */
	public void tickReleaseUnusedTexturePacks() {
		if (lastCheckedReleaseUnusedPack + 789 <= System.currentTimeMillis()) {
			lastCheckedReleaseUnusedPack = System.currentTimeMillis();

			// Covers every pack type, creating load data even for packs that have never been used.
			// Each one then decides for itself, in tickUnloadIfNeeded, whether to release its
			// textures.
			for (AirportTexturePackType refTexPack : AirportTexturePackType.values()) {
				final AirportTexturePackLoadData texturePackLoadData = getOrCreatePackLoadData(refTexPack);
				if (texturePackLoadData == null) {
					Gdx.app.log(AirportTextureManager.class.getName(), "tickReleaseUnusedTexturePacks: xxxxxxxx provavelmente faltou implementar o buildFromType do: " + refTexPack.name());
				}

				texturePackLoadData.tickUnloadIfNeeded();
			}
		}
	}

	////////////////////////////////////
	//// TEXTURE PACK ACCESSORS
	////////////////////////////////////
	public AirportTexturePackLoadDataSettings getSettingsDataPack() {
		// Each accessor fetches or creates the load data for one fixed pack type and casts it to
		// the matching subclass. The cast holds only if buildFromType builds that subclass for the
		// type, otherwise ClassCastException is thrown. Fetching leaves the use count unchanged,
		// so callers still pair start and finished calls.
		return (AirportTexturePackLoadDataSettings)getOrCreatePackLoadData(AirportTexturePackType.HUD_SETTINGS);
	}

	public AirportTexturePackLoadDataDayReport getDayReportDataPack() {
		return (AirportTexturePackLoadDataDayReport)getOrCreatePackLoadData(AirportTexturePackType.HUD_DAY_REPORT);
	}

	public AirportTexturePackLoadDataPostcardInfo getPostcardInfoDataPack() {
		return (AirportTexturePackLoadDataPostcardInfo)getOrCreatePackLoadData(AirportTexturePackType.HUD_POSTCARD_INFO);
	}

	public AirportTexturePackLoadDataExpandTerrain getExpandTerrainDataPack() {
		return (AirportTexturePackLoadDataExpandTerrain)getOrCreatePackLoadData(AirportTexturePackType.HUD_EXPAND_TERRAIN);
	}

	public AirportTexturePackLoadDataGemShop getGemShopDataPack() {
		return (AirportTexturePackLoadDataGemShop)getOrCreatePackLoadData(AirportTexturePackType.HUD_GEM_SHOP);
	}

	public AirportTexturePackLoadDataBuildingPanels getBuildingPanelsDataPack() {
		return (AirportTexturePackLoadDataBuildingPanels)getOrCreatePackLoadData(AirportTexturePackType.HUD_BUILDING_PANEL);
	}

	public AirportTexturePackLoadDataHelpBuildings getHelpBuildingsDataPack() {
		return (AirportTexturePackLoadDataHelpBuildings)getOrCreatePackLoadData(AirportTexturePackType.HUD_HELP_BUILDINGS);
	}

	public AirportTexturePackLoadDataHelpMainButtons getHelpMainButtonsDataPack() {
		return (AirportTexturePackLoadDataHelpMainButtons)getOrCreatePackLoadData(AirportTexturePackType.HUD_HELP_MAIN_BUTTONS);
	}

	public AirportTexturePackLoadDataOverallStats getOverallStatsDataPack() {
		return (AirportTexturePackLoadDataOverallStats)getOrCreatePackLoadData(AirportTexturePackType.HUD_OVERALL_STATS);
	}

	public AirportTexturePackLoadDataAirplaneExplosionAnim getAirplaneExplosionDataPack() {
		return (AirportTexturePackLoadDataAirplaneExplosionAnim)getOrCreatePackLoadData(AirportTexturePackType.WORLD_AIRPLANE_EXPLOSION_ANIM);
	}

	public AirportTexturePackLoadDataWaterHoseAnim getWaterHoseAnimDataPack() {
		return (AirportTexturePackLoadDataWaterHoseAnim)getOrCreatePackLoadData(AirportTexturePackType.WORLD_WATER_HOSE_ANIM);
	}

	public AirportTexturePackLoadDataDialog getDialogDataPack() {
		return (AirportTexturePackLoadDataDialog)getOrCreatePackLoadData(AirportTexturePackType.GLOBAL_DIALOG);
	}

	public AirportTexturePackLoadDataTutorial getTutorialDataPack() {
		return (AirportTexturePackLoadDataTutorial)getOrCreatePackLoadData(AirportTexturePackType.HUD_TUTORIAL);
	}

	/**
	 * The caller chooses the pack type, so the type passed in must be one whose load data is a
	 * build-animation pack, or the cast fails.
	 */
	public AirportTexturePackLoadDataBuildAnim getBuildAnimDataPack(final AirportTexturePackType texturePackType) {
		return (AirportTexturePackLoadDataBuildAnim)getOrCreatePackLoadData(texturePackType);
	}

	public AirportTexturePackLoadDataQuestDetails getQuestPanelDataPack() {
		return (AirportTexturePackLoadDataQuestDetails)getOrCreatePackLoadData(AirportTexturePackType.HUD_QUEST_DETAILS);
	}

	public AirportTexturePackLoadDataUploadPanel getUploadPanelDataPack() {
		return (AirportTexturePackLoadDataUploadPanel)getOrCreatePackLoadData(AirportTexturePackType.HUD_UPLOAD_PHOTO_PANEL);
	}

	/**
	 * Only fire departments have a roof region here, and every other type gives null. The first
	 * module level at 2 or above selects the level-2 roof, and the second module level at 1 or
	 * above selects the two-car roof. With no module levels the result is the level-1 single-car
	 * roof.
	 */
	public TextureAtlas.AtlasRegion getBuildingRoofTextureFromType(AirportBuildingType buildingType, final AirportBuildingInternalModulesLevels refModuleLevels) {
		TextureAtlas.AtlasRegion region;
		if (buildingType == AirportBuildingType.FIREDEPARTMENT) {
			if (refModuleLevels == null) {
				region = airportGame.texManager.matchWorldNewBuildingFireDept1SingleCarRoof;
			} else {
				// For example, levels {2,1} give the level-2 two-car roof, {1,1} the level-1
				// two-car roof, and {2,0} the level-2 single-car roof. The level-2 check runs
				// after the first assignment and replaces it when true.
				boolean isTwoCars = refModuleLevels.moduleLevel[1] >= 1;
				boolean isLevel2 = refModuleLevels.moduleLevel[0] >= 2;
				region = isTwoCars ? airportGame.texManager.matchWorldNewBuildingFireDept1TwoCarsRoof : airportGame.texManager.matchWorldNewBuildingFireDept1SingleCarRoof;
				if (isLevel2) {
					region = isTwoCars ? airportGame.texManager.matchWorldNewBuildingFireDept2TwoCarsRoof : airportGame.texManager.matchWorldNewBuildingFireDept2SingleCarRoof;
				}
			}
		} else {
			region = null;
		}
		return region;
	}
}
