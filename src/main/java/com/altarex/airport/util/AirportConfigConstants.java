package com.altarex.airport.util;

/**
 * This class is basically a bunch of simple tweaks and controls of how the game works.
 */
public class AirportConfigConstants {

	//game logic will run this number of times per second. Right now, ticks are "5% of a second" or "50 ms" long
	public static final float MATCH_SECONDS_PER_TICK = 0.05f;
	
	//how long does a day lasts. at the moment 120 seconds (2 minutes)
	protected static final int MATCH_SECONDS_PER_DAY = 120;
	
	//duration of a day converted to ticks
	public static final int MATCH_TICKS_PER_DAY = AirportUtil.convertSecondsToTicks(AirportConfigDebug.getSecondsPerDay());
	
	//base screen size, and world tile size in pixels
	public static final int SCREEN_WIDTH                 = 480;
	public static final int SCREEN_HEIGHT                = 800;
	public static final int WORLD_TILE_SIZE              = 100;
	
	//initial lives for hardcore/badge match
	public static final int WORLD_NUM_INITIAL_LIVES      = 5;
	
	//count for tiles inside the playable area for the initial map
	public static final int WORLD_INITIAL_MAP_INSIDE_BORDER_TILES = 11;

	//count for tiles outside the playable area to make beautiful borders on the playable area
	public static final int WORLD_MAP_OUTSIDE_BORDER_TILES = 4;
	
	public static final int WORLD_MAP_LINES_PER_EXPANSION = 4;
	
	//databases properties
	public static final String ANDROID_DB_SQLDROID_CLASS_NAME = "org.sqldroid.SQLDroidDriver";
	
	//days without accident needed to get the income bonus
	public static final int MATCH_DAYS_WITHOUT_ACCIDENT_TO_GIVE_INCOME_BONUS = 3;
	
	//how fast new airplanes are produced!
	public static final int WORLD_BASE_SMALL_FLOW_INCREASE_PER_DAYS_HARDCORE = 3;
	/**
	 * Hardcore flow starts at twice the sandbox value and grows on a shorter period, 3 against 5.
	 */
	public static final int WORLD_BASE_SMALL_FLOW_INCREASE_PER_DAYS_SANDBOX = 5;
	//starting state for flow
	public static final int WORLD_STARTING_BASE_SMALL_FLOW_HARDCORE = 6;
	public static final int WORLD_STARTING_BASE_SMALL_FLOW_SANDBOX = 3;
	
		//the base money received per embark block on the ground
		public static final float GROUND_CASH_BASE_EARNED_MONEY_PER_EMBARK_BLOCK = 18.599998f;
		
		//cash cost per fuel refill block
		public static final int CASH_BASE_COST_PER_FUEL_REFILL_BLOCK = 6;
		
		//price for buying new tiles on the terrain
		public static final int CASH_EXPANSION_PRICE_PER_TILE = 8;
		
		//how much does a VIP client pay over other's fare cost
		public static final float CASH_INCOME_FACTOR_FOR_VIP_AIRPLANE = 1.4f;

	//how much cash a gem is worth
	public static final float BASE_CASH_PER_GEM_CONVERSION_RATE = 40f;
	
	//VIP flow added per tech
	public static final int VIP_FLOW_ADDED_PER_TECH = 2;
	
	//how the flow is impacted by airport expansions
	public static final int WORLD_FLOW_ADDED_PER_AIRSTRIP = 1;
	
	/**
	 * With 100-unit tiles, the zoom range covers 600 to 2500 world units.
	 */
	public static final float CAMERA_ZOOMIN_MIN_VISIBLE_TILES = 6f; //how many tiles will the camera show when ZOOMED IN
	public static final float CAMERA_ZOOMOUT_MAX_VISIBLE_TILES = 25f; //...OUT
	
	//income reduction when a big airplane uses a small airstrip
	public static final float INCOME_REDUCER_DUE_TO_BIG_AIRPLANE_ON_SMALL_AIRSTRIP = 0.7f;
	
	public static final int WORLD_MAXIMUM_TERRAIN_SIZE_TILES = 30;
	
	public static final float CASH_TERRAIN_MAINTENANCE_PER_TILE = 0.4f;
	public static final float CASH_TERRAIN_MAINTENANCE_PER_EXTRA_TILE = 0.8f;
	
	//airplane templates
	public static final int TEMPLATES_BASE_TANK_SIZE = 100;
	public static final float TEMPLATES_BASE_AIR_SPEED = 120.00001f;
	public static final int TEMPLATES_BASE_MAINTENANCE_LEVEL = 100;
	public static final float TEMPLATES_BASE_AIRPLANE_SIZE = 70f;
	
	public static final float WORLD_BASE_MECHANIC_SPEED = 40f;
	
	public static final int POSTCARD_MAX_SECONDS_FOR_BOOST = 10;
	
	public static final int BASE_MAX_SAFETY_BONUS = 50;
	
		//maintenance lost on landing, by landing type
		public static final int AIRPLANE_BASE_MAINTENANCE_TO_REDUCE_DUE_TO_SAFE_LANDING = 5;
		public static final int AIRPLANE_BASE_MAINTENANCE_TO_REDUCE_DUE_TO_MEDIUM_LANDING = 10;
		public static final int AIRPLANE_BASE_MAINTENANCE_TO_REDUCE_DUE_TO_FORCED_LANDING = 20;
		
		//maintenance level at which an airplane can start a fire
		public static final int AIRPLANE_MIN_MAINTENANCE_LEVEL_FOR_FIRE_START = 50;
		/**
		 * At 0.05 s per tick, 13.37 s is about 267 ticks between 1-point maintenance losses while
		 * flying.
		 */
		public static final int AIRPLANE_MAINTENANCE_REDUCTION_PERIODICALY_WHILE_FLYING_TICKS = AirportUtil.convertSecondsToTicks(13.37f);
		public static final int AIRPLANE_MAINTENANCE_REDUCTION_PERIODICALY_WHILE_FLYING_VALUE = 1;
		
		/**
		 * About 107 ticks, so a burning airplane loses maintenance roughly 2.5 times faster than a
		 * plain flying one.
		 */
		public static final int AIRPLANE_MAINTENANCE_REDUCTION_PERIODICALY_WHILE_ONFIRE_TICKS = AirportUtil.convertSecondsToTicks(5.37f);
		public static final int AIRPLANE_MAINTENANCE_REDUCTION_PERIODICALY_WHILE_ONFIRE_VALUE = 1;
		
		//how long the extra icons stay visible after clicking an airplane
		public static final int AIRPLANE_CLICK_TO_SHOW_EXTRA_ICONS_TICKS = AirportUtil.convertSecondsToTicks(3);
		
		//how fast airplane's small fire grows up
		public static final int AIRPLANE_FIRE_TIME_PER_FIRE_INCREASE_TICKS = AirportUtil.convertSecondsToTicks(1);
		
		public static final int AIRPLANE_MAINTENANCE_TO_REDUCE_ON_VULTURE_COLLISION = 20;
		
		/**
		 * 5 s is 100 ticks.
		 */
		public static final int AIRPLANE_CRASHED_STATE_LENGTH_TICKS = AirportUtil.convertSecondsToTicks(5);
		/**
		 * 0.5 s is 10 ticks.
		 */
		public static final int AIRPLANE_DRAW_AIRPLANE_AFTER_EXPLOSION_TICKS = AirportUtil.convertSecondsToTicks(0.5f);
		
		public static final float AIRPLANE_GROUND_SPEED = 65;
		
		public static final float AIRPLANE_SPEED_FACTOR_TO_FINISH_LANDING = 0.15f;
		
		/**
		 * 7.5 s is 150 ticks.
		 */
		public static final int AIRPLANE_TIME_IDLE_ON_PATIO_TO_AUTO_ATTACH_TO_GATE_TICKS = AirportUtil.convertSecondsToTicks(7.5f);
		
		//how large should be the squared distance between points before creating a new point in a route
		public static final int WORLD_MIN_ROUTE_POINTS_DISTANCE_SQUARED = 2500;
		
		//sentinel values for uninitialized positions and angles, and invalid distances
		public static final int WORLD_UNINITIALIZED_POS      = -999999;
		public static final int WORLD_UNINITIALIZED_ANGLE    = -999;
		public static final int WORLD_INVALID_MAX_DISTANCE   = 999999;
		
			//background elements
			public static final int WORLD_BKG_ELEMENTS_TREES      = 200;
			public static final int WORLD_BKG_ELEMENTS_MOUNTAINS  = 60;
			
			//what number of clouds should be shown on main menu screen
			public static final int MAINMENU_NUMBER_OF_CLOUDS     = 3;	
			
		//values for main vulture actor
		public static final float WORLD_VULTURE_BASE_SPEED  = 100;
	
		//fade out time after takeoff
		public static final float WORLD_FADE_OUT_AFTER_TAKEOFF_SECONDS    = 4f;
			
		//control how long time can we keep manual route in buffer without dragging in ticks
		//controls the MANUAL ROUTE for airplanes
		public static final int TICKS_WITHOUT_DRAG_BEFORE_RESETTING_MANUAL_ROUTE = AirportUtil.convertSecondsToTicks(1f);
		
		//building modules and upgrade levels
		public static final int WORLD_MAX_NUMBER_OF_BUILDING_MODULES = 3;
		public static final int WORLD_MAX_NUMBER_OF_UPGRADE_LEVELS   = 3;
		
		public static final int RESEARCHLAB_ENGINEERS_PER_LAB = 8;

		//dates and real times constants
		public static final int RATING_TIME_MS_ON_REMIND_LATER = 29 * 60 * 60 * 1000;//29 hours in ms
		/**
		 * Built with int arithmetic: 6 min is 360,000 ms. Any value above about 24 days would
		 * overflow int.
		 */
		protected static final int TIME_BETWEEN_VIDEOS_MS = 6*60*1000; //6 minutes
		protected static final int TIME_BETWEEN_INTERSTITIAL_MS = 10*60*1000; //10 minutes
		
		public static final int MATCH_DAYS_WITH_2_ACCIDENTS_TO_GIVE_INCOME_PENALTY = 2;
		public static final int FIRE_ENGINE_FROM_CITY_COST = 100;
		
		//what extra size will receive a plane when it is on a higher altitude status
		public static final float SIZE_CORRECTION_FACTOR_FOR_HIGH_ALTITUDE = 0.35f;
	
	//amounts handled per ground block
	public static final int GROUND_FUEL_REFILL_PER_BLOCK = 3;
	public static final int GROUND_MAINTENANCE_PER_BLOCK = 3;
	public static final int GROUND_PASSENGERS_EMBARKDISEMBARK_PER_BLOCK = 6;
	
		//income factors
		public static final float CASH_EMBARK_INCOME_BONUS_FACTOR_FOR_NO_ACCIDENT = 1.2f;
		/**
		 * 0.8 cuts embark income by 20%, mirroring the 1.2 no-accident bonus.
		 */
		public static final float CASH_EMBARK_INCOME_PENALTY_FACTOR_FOR_MULTIPLE_ACCIDENTS = 0.8f;
		/**
		 * 1.25 adds 25% to the fare.
		 */
		public static final float CASH_INCOME_FACTOR_FOR_PREFERRED_TERMINAL = 1.25f;
	
	//gameplay main mechanics
	public static final float WORLD_BASE_BUS_SPEED = 160;
	public static final int BUS_MAX_PASSENGERS = 60;
	
	public static final int MAX_GATES_PER_TERMINAL = 2;
	public static final int MAX_PATIO_SLOTS_PER_TERMINAL = 4;
	public static final int MAX_AIRSTRIP_TAKEOFF_QUEUE_SIZE = 3;
	
	public static final int BILLBOARD_BASE_BANNER_INCOME = 80;
	public static final int BILLBOARD_EXTRA_BANNER_INCOME_PER_DAY = 5;
	/**
	 * Hidden expenses are stored as negative numbers. Keep the sign when changing them.
	 */
	public static final int BILLBOARD_BASE_BANNER_HIDDEN_EXPENSE = -180;
	/**
	 * Negative as well, so the hidden expense grows in size each day.
	 */
	public static final int BILLBOARD_EXTRA_BANNER_HIDDEN_EXPENSE_PER_DAY = -15;
	public static final int BILLBOARD_BASE_INTERSTITIAL_INCOME = 90;
	public static final int BILLBOARD_INTERSTITIAL_EXTRA_INCOME_PER_DAY = 5;
	public static final int BILLBOARD_BASE_VIDEO_INCOME = 280;
	public static final int BILLBOARD_VIDEO_EXTRA_INCOME_PER_DAY = 10;
	public static final float BILLBOARD_BASE_VIDEO_GEMS_INCOME = 7f; 
	public static final float BILLBOARD_BASE_BANNER_GEMS_INCOME = 2f;
	public static final float BILLBOARD_BASE_INTERSTITIAL_GEMS_INCOME = 2.25f;
	
	public static final float TECH_INCREASE_PAX_PRICE_SMALL_AIRPLANE_FLOW_REDUCTION = 0.5f;
	
	public static final float BILLBOARD_EXTRA_VIDEO_GEMS_INCOME_PER_DAY = 0.25f;
	public static final float BILLBOARD_EXTRA_BANNER_GEMS_INCOME_PER_DAY = 0.125f;
	public static final float BILLBOARD_EXTRA_INTERSTITIAL_GEMS_INCOME_PER_DAY = 0.125f;
	
	/**
	 * Module ids are only unique within one building type: 1 is also the fire department's extra
	 * car and the terminal's left gate. Read them together with the building type.
	 */
	public static final int BUILDING_MODULE_TOWER_ANTENNA = 1;
	public static final int BUILDING_MODULE_TOWER_SNIPER = 2;
	public static final int BUILDING_TOWER_BASE_SEARCH_RADIUS = 3;
	
	public static final int BUILDING_MODULE_FIREDEPT_EXTRA_CAR = 1;
	
	public static final int BUILDING_MODULE_TERMINAL_LEFT_GATE = 1;
	public static final int BUILDING_MODULE_TERMINAL_RIGHT_GATE = 2;
	
	/**
	 * A percentage, 8 meaning 8%, not a 0..1 fraction.
	 */
	public static final float BANNER_HEIGHT_PERCENT_IF_NO_BANNER = 8;
	
	/**
	 * A percentage from 0 to 100.
	 */
	public static final int HIT_VULTURE_SHOT_BASE_CHANCE_PCT = 75;
	public static final int VULTURE_SHOT_HITPOINTS_LOST = 48;
	
	//hint balloon time in ms
	public static final long HINT_BALLOON_ANIM_TIME_MS = 300;
	/**
	 * 800 * 3 = 2400 ms, eight times the 300 ms animation time.
	 */
	public static final long HINT_BALLOON_ANIM_MINIMUM_CLOSE_TIME_MS = 800 * 3;
	
	public static final long HUD_TIME_TO_UNSELECT_BUILDING_MS = 2500;
	
	public static final int WORLD_FREE_INITIAL_AIRSTRIPS  = 1;
	public static final int WORLD_FREE_INITIAL_TERMINALS  = 1;
	
	/**
	 * 1.7 s is 34 ticks.
	 */
	public static final int BUILDING_ANIM_TIME_TICKS = AirportUtil.convertSecondsToTicks(1.7f);
	public static final int BUS_TIME_BEFORE_START_EMBARKDISEMBARK_TICKS = AirportUtil.convertSecondsToTicks(0.5f);
	
	//constants ending in TICKS are a number of ticks
		public static final int VULTURE_COLLISION_TICKS_PER_CHECK = AirportUtil.convertSecondsToTicks(0.97f);
		public static final int VULTURE_COLLISION_EXPLOSTION_ANIM_LENGTH_TICKS = AirportUtil.convertSecondsToTicks(1f);
		
		/**
		 * 2.3 s is 46 ticks per fuel block, more than twice the 20-tick maintenance block.
		 */
		public static final int GROUND_TICKS_PER_FUEL_REFILL_BLOCK = AirportUtil.convertSecondsToTicks(2.3f);
		public static final int GROUND_TICKS_PER_MAINTENANCE_BLOCK = AirportUtil.convertSecondsToTicks(1f);
		/**
		 * 0.2 s is 4 ticks, the shortest ground block.
		 */
		public static final int GROUND_TICKS_PER_EMBARK_DISEMBARK_BLOCK = AirportUtil.convertSecondsToTicks(0.2f);
		
		/**
		 * 3.9 s is 78 ticks.
		 */
		public static final int TICKS_PER_GAS_SPEND = AirportUtil.convertSecondsToTicks(3.9f);
		/**
		 * 2.2 s is 44 ticks, close to but distinct from the 1.97 s period below.
		 */
		public static final int KILL_VULTURE_DETECT_PERIOD_TICKS = AirportUtil.convertSecondsToTicks(2.2f);
		public static final int ANIM_TIME_FOR_LIFE_BUBBLE_TICKS = AirportUtil.convertSecondsToTicks(4.5f);
		public static final int ANIM_TIME_FOR_GEM_BUBBLE_TICKS = AirportUtil.convertSecondsToTicks(3.5f);
		public static final int ANIM_TIME_FOR_RESEARCH_BUBBLE_TICKS = AirportUtil.convertSecondsToTicks(1.5f);
		public static final int ANIM_TIME_FOR_CASH_BUBBLE_TICKS = AirportUtil.convertSecondsToTicks(2.5f);
	
		/**
		 * 1.97 s is about 39 ticks.
		 */
		public final static int TICKS_PER_VULTURE_KILL_CHECK = AirportUtil.convertSecondsToTicks(1.97f);
	
	public static final int WORLD_AIRPLANE_EXPLODED_LOSE_CASH = 200;

		public static final float FIRE_ENGINE_BASE_MOVE_SPEED = 150;
		//how often a fire engine reduces an airplane's fire
		public final static int FIRE_ENGINE_TIME_PER_FIRE_DECREASE_TICKS = AirportUtil.convertSecondsToTicks(0.4f);
	
	/**
	 * 180 s is 3600 ticks.
	 */
	public final static int CROSS_TICKS_TO_DELETE = AirportUtil.convertSecondsToTicks(180f);

	public final static int DAY_REPORT_GROUP_RAW_SAVE_FIELDS = 25;
	public final static int NUM_MAX_SAVE_ROUTE_POINTS = 20;
	
	//for match config
	public final static int SANDBOX_LOAN_AMOUNT = 1500;
	public final static int SANDBOX_LOAN_INSTALLMENT_PAYMENT = 180;
	/**
	 * A negative cash threshold. It mirrors the positive loan limit below.
	 */
	public final static int SANDBOX_MINIMUM_CASH_TO_FINISH_MATCH = -7000;
	public final static int SANDBOX_MAXIMUM_LOAN_TO_FINISH_MATCH = 7000;
	
	public final static int RATING_NUMBER_OF_DAYS_NEEDED = 11;
	public final static int MAX_RATINGS_BEFORE_DOUBLE_TIME = 2;
	
	public final static int VULTURE_MIN_DAY_INDEX_TO_START_ADDING = 2;
	
	public final static float MATCH_STARTING_CASH = 2500; 
	
	public final static int MINIMUM_DAY_TO_UNLOCK_HARDCORE = 15;
	
	/**
	 * Android activity request codes must fit in 0..65535, and 15312 does.
	 */
	public final static int GAMESAPI_ANDROID_GOOGLE_REQUEST_CODE = 15312;
	public final static String API_URL_IOS = "http://airportios.example/gamesapi/GamesAPI";
    public final static String API_URL_ANDROID = "http://airportand.example/gamesapi/GamesAPI";
    
    public final static int OPTIMIZATION_STATE_MINIMUM_AIRPLANES = 20;
    
    public final static int MAX_COUNT_OF_AIRPLANES_FOR_SLOW_MUSIC = 10;
}
