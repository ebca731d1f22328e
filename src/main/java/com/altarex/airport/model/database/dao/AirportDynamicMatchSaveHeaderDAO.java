/*
 * Keeps a match's summary state as one row per match sequence number in the dynamic save-header
 * table, and rebuilds that row into an AirportMatchSaveHeaderRawData on load. createTable must run
 * on a fresh database before any save, because the other methods expect the table and its columns
 * to exist. Saving runs on a connection the caller supplies, so the caller decides when and
 * whether the insert is committed. Loading opens and closes its own connection through the shared
 * database-dynamics object. Cash is split into a whole part and a cents part on save and joined
 * back into one float on load.
 */
package com.altarex.airport.model.database.dao;

import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.database.AirportDatabaseDynamics;
import com.altarex.airport.model.entity.raw.AirportMatchSaveHeaderRawData;
import com.altarex.airport.model.type.AirportDatabaseTableType;
import com.altarex.airport.util.ValuePairs;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class AirportDynamicMatchSaveHeaderDAO {
    
    /**
     * Table this class creates, writes and reads; its tableName is joined directly into every SQL
     * string below.
     */
    private static final AirportDatabaseTableType TABLE_TYPE = AirportDatabaseTableType.DYN_SAVE_HEADER;
    
    /**
     * Used here only to reach the runtime manager, which reports exceptions caught during save and
     * load.
     */
    private final AirportGame airportGame;
    /**
     * Supplies connections for the load path only; createTable and saveHeader work on a connection
     * passed in instead.
     */
    private final AirportDatabaseDynamics databaseDynamics;
    
    public AirportDynamicMatchSaveHeaderDAO(AirportGame baseActivity, AirportDatabaseDynamics databaseDynamics) {
        
        super();
        
        this.airportGame = baseActivity;
        this.databaseDynamics = databaseDynamics;
    }
    
    /**
     * Creates the header table with one column per header field. The column names here must match
     * the keys written in saveHeader and the names read in readMatchHeader, or the insert or read
     * fails with an SQLException. Any error from execute reaches the caller, and because the
     * statement has no existence check, running it where the table already exists fails.
     */
    public void createTable(Connection conn) throws Exception {
        final String createTable = "CREATE TABLE " + TABLE_TYPE.tableName
                + " (_id INTEGER PRIMARY KEY, "
                + "match_seq_num INTEGER, "
                + "curr_time_ticks INTEGER, "
                + "total_match_time_seconds INTEGER, "
                + "last_added_airplane_ticks INTEGER, "
                + "last_vulture_added_ticks INTEGER, "
                + "current_cash_int INTEGER, "
                + "current_cash_cents INTEGER, "
                + "current_score INTEGER, "
                + "current_research_tech_name TEXT, "
                + "current_research_start_tick INTEGER, "
                + "current_research_end_tick INTEGER, "
                + "count_added_airplanes_small INTEGER, "
                + "count_added_airplanes_big INTEGER, "
                + "count_added_airplanes_vip INTEGER, "
                + "last_day_released_count_small INTEGER, "
                + "last_day_released_count_big INTEGER, "
                + "last_day_released_count_vip INTEGER, "
                + "last_accident_tick INTEGER, "
                + "last_previous_accident_tick INTEGER, "
                + "total_fires_count INTEGER, "
                + "total_crashes_count INTEGER, "
                + "count_obtained_gems_today INTEGER, "
                + "last_executed_quick_boost_tick INTEGER, "
                + "match_mode TEXT, "
                + "map_inner_size INTEGER, "
                + "current_hardcore_lives INTEGER, "
                + "curr_tot_passengers INTEGER, "
                + "curr_tot_earned_cash INTEGER, "
                + "curr_tot_earned_gems INTEGER, "
                + "curr_tot_purchased_postcards INTEGER, "
                + "last_object_id INTEGER, "
                + "count_takeoff_small INTEGER, "
                + "count_takeoff_big INTEGER, "
                + "count_takeoff_vip INTEGER, "
                + "current_tutorial_step INTEGER, "
                + "current_sandbox_loan INTEGER,"
                + "count_vultures_killed INTEGER, "
                + "quest_current_step INTEGER, "
                + "quest_initial_world_value INTEGER, "
                + "quest_current_world_value INTEGER ) ";
        
        
        // Close runs in finally inside its own catch, so a failure to close cannot replace an
        // exception thrown by execute.
        final Statement statement = conn.createStatement();
        try {
            statement.execute(createTable);
        } finally {
            try {
                statement.close();
            } catch (Exception ex) { }
        }
    }
    
    /**
     * Inserts one header row for the match described by saveHeader. Returns true on success and
     * false if building or running the insert throws, which includes a null saveHeader. It neither
     * commits nor closes conn, because the caller owns the connection. Nothing checks for an
     * existing row with the same match_seq_num, so a second call adds a second row, and loadHeader
     * then returns whichever row its query yields first.
     */
    public boolean saveHeader(Connection conn, AirportMatchSaveHeaderRawData saveHeader) {
        
        boolean result = true;
        Statement statement = null;
        try {
            
            statement = conn.createStatement();
            
            // Keys are the column names from createTable. The cash goes into two separate columns,
            // currentCashInt and currentCashCents, which readMatchHeader later adds back together.
            final ValuePairs values = new ValuePairs();
            values.put("match_seq_num", saveHeader.matchSeqNum);
            values.put("curr_time_ticks", saveHeader.currentTimeTicks);
            values.put("total_match_time_seconds", saveHeader.totalMatchTimeSeconds);
            values.put("last_added_airplane_ticks", saveHeader.lastAirplaneAddedTick);
            values.put("last_vulture_added_ticks", saveHeader.lastVultureAddedTick);
            values.put("current_cash_int", saveHeader.currentCashInt);
            values.put("current_cash_cents", saveHeader.currentCashCents);
            values.put("current_score", saveHeader.currentScore);
            values.put("current_research_tech_name", saveHeader.currentResearchTechTypeName);
            values.put("current_research_start_tick", saveHeader.currentResearchTechStartTick);
            values.put("current_research_end_tick", saveHeader.currentResearchTechEndTick);
            
            values.put("count_added_airplanes_small", saveHeader.countOfAddedAirplanesSmall);
            values.put("count_added_airplanes_big", saveHeader.countOfAddedAirplanesBig);
            values.put("count_added_airplanes_vip", saveHeader.countOfAddedAirplanesVip);
    
            values.put("last_day_released_count_small", saveHeader.lastDayReleasedAirplanesSmall);
            values.put("last_day_released_count_big", saveHeader.lastDayReleasedAirplanesBig);
            values.put("last_day_released_count_vip", saveHeader.lastDayReleasedAirplanesVip);
            
            values.put("last_accident_tick", saveHeader.lastAccidentTick);
            values.put("last_previous_accident_tick", saveHeader.lastPreviousAccidentTick);
            values.put("total_fires_count", saveHeader.currentFiresCount);
            values.put("total_crashes_count", saveHeader.currentCrashesCount);
            values.put("count_obtained_gems_today", saveHeader.countOfObtainedGemsToday);
            values.put("last_executed_quick_boost_tick", saveHeader.lastExecutedQuickBoostTick);
            values.put("match_mode", saveHeader.matchModeName);
            values.put("map_inner_size", saveHeader.mapInnerSize);
            values.put("current_hardcore_lives", saveHeader.currentHardcoreLives);
            
            values.put("curr_tot_passengers", saveHeader.currentPassengersServed);
            values.put("curr_tot_earned_cash", saveHeader.currentTotalEarnedCash);
            values.put("curr_tot_earned_gems", saveHeader.currentTotalEarnedGems);
            values.put("curr_tot_purchased_postcards", saveHeader.currentTotalPurchasedPostcards);
            
            values.put("last_object_id", saveHeader.lastCreatedObjectId);
            
            values.put("count_takeoff_small", saveHeader.countOfTakeoffsSmall);
            values.put("count_takeoff_big", saveHeader.countOfTakeoffsBig);
            values.put("count_takeoff_vip", saveHeader.countOfTakeoffsVIP);
    
            values.put("current_tutorial_step", saveHeader.currentTutorialStep);
            values.put("current_sandbox_loan", saveHeader.currentSandboxLoanToBePaid);
            values.put("count_vultures_killed", saveHeader.countOfVulturesKilled);
            
            values.put("quest_current_step", saveHeader.questStepSeqNum);
            values.put("quest_initial_world_value", saveHeader.questStepInitialWorldValue);
            values.put("quest_current_world_value", saveHeader.questStepCurrentWorldValue);
            
            // Builds the INSERT from the collected column names and values; _id is left out of the
            // column list.
            statement.executeUpdate("INSERT INTO " + TABLE_TYPE.tableName + " ( " + values.getColumns() + " ) VALUES ( " + values.getValues() + " ) ");
            
        } catch (Exception e) {
            
            // Failure is signalled only through the return value; the exception is logged and
            // reported here and not rethrown.
            result = false;
            
            AirportErrorManager.logHandledException("DB_EXCEPT_SAVE_HEADER", e);
            airportGame.runtimeManager.reportException(e);
        } finally {
            // statement is still null if createStatement itself threw, so close is attempted only
            // for a statement that was actually created.
            if (statement != null) {
                try {
                    statement.close();
                } catch (Exception ex) { }
            }
        }
        
        return result;
    }
    
    /**
     * Looks up the header saved for matchSeqNum on a connection it opens itself. Returns null when
     * no row matches or when an SQLException occurs, so callers must handle null. Only the first
     * row of the result is read, even if several share the same sequence number.
     */
    public AirportMatchSaveHeaderRawData loadHeader(int matchSeqNum) {
        
        Connection conn = null;
        Statement statement = null;
        ResultSet rs = null;
        AirportMatchSaveHeaderRawData matchHeader = null;
        
        try {
            
            conn = databaseDynamics.openConnection(true, "LOAD_MATCH_HEADER",  true);
            statement = conn.createStatement();
            rs = statement.executeQuery("SELECT * FROM " + TABLE_TYPE.tableName + " WHERE match_seq_num = '" + matchSeqNum + "' ; ");
            
            if (rs.next()) {
                matchHeader = readMatchHeader(rs);
            }
    
        } catch (SQLException e) {
            // Only SQLException is caught here. Any other exception thrown while reading the row
            // reaches the caller after the finally block has run.
            airportGame.runtimeManager.reportException(e);
            AirportErrorManager.logHandledException("DB_EXCEPT_LOAD_MATCH_HEADER", e);
        } finally {
            try {
                // Result set, statement and connection are handed over together in finally, so
                // they are released on both the success path and the failure path. Any variable
                // still null from an early failure is passed as it is.
                databaseDynamics.closeConnection(conn, statement, rs);
            } catch (Exception e) { }
        }
        
        return matchHeader;
    }
    
    /**
     * Reads every column of the current row by name and passes the values to the raw-data
     * constructor in its positional order. A new column therefore needs matching changes in
     * createTable, saveHeader, this read and the constructor argument list. _id is not read.
     */
    private AirportMatchSaveHeaderRawData readMatchHeader(ResultSet rs) throws SQLException {
        
        final int match_seq_num = rs.getInt("match_seq_num");
        final int curr_time_ticks = rs.getInt("curr_time_ticks");
        final float total_match_time_seconds = rs.getFloat("total_match_time_seconds");
        final int last_added_airplane_ticks = rs.getInt("last_added_airplane_ticks");
        final int last_vulture_added_ticks = rs.getInt("last_vulture_added_ticks");
        final int current_cash_int = rs.getInt("current_cash_int");
        final int current_cash_cents = rs.getInt("current_cash_cents");
        final int current_score = rs.getInt("current_score");
        
        final String current_research_tech_name = rs.getString("current_research_tech_name");
        final int current_research_start_tick = rs.getInt("current_research_start_tick");
        final int current_research_end_tick = rs.getInt("current_research_end_tick");
        final int count_added_airplanes_small = rs.getInt("count_added_airplanes_small");
        final int count_added_airplanes_big = rs.getInt("count_added_airplanes_big");
        final int count_added_airplanes_vip = rs.getInt("count_added_airplanes_vip");
    
        final int last_day_released_count_small = rs.getInt("last_day_released_count_small");
        final int last_day_released_count_big = rs.getInt("last_day_released_count_big");
        final int last_day_released_count_vip = rs.getInt("last_day_released_count_vip");
        
        final int last_accident_tick = rs.getInt("last_accident_tick");
        final int last_previous_accident_tick = rs.getInt("last_previous_accident_tick");
        final int total_fires_count = rs.getInt("total_fires_count");
        final int total_crashes_count = rs.getInt("total_crashes_count");
        final int count_obtained_gems_today = rs.getInt("count_obtained_gems_today");
        final int last_executed_quick_boost_tick = rs.getInt("last_executed_quick_boost_tick");
        final String match_mode = rs.getString("match_mode");
        final int map_inner_size = rs.getInt("map_inner_size");
        final int current_hardcore_lives = rs.getInt("current_hardcore_lives");
    
        final int curr_tot_passengers = rs.getInt("curr_tot_passengers");
        final int curr_tot_earned_cash = rs.getInt("curr_tot_earned_cash");
        final int curr_tot_earned_gems = rs.getInt("curr_tot_earned_gems");
        final int curr_tot_purchased_postcards = rs.getInt("curr_tot_purchased_postcards");
        
        final int last_object_id = rs.getInt("last_object_id");
        
        final int count_takeoff_small = rs.getInt("count_takeoff_small");
        final int count_takeoff_big = rs.getInt("count_takeoff_big");
        final int count_takeoff_vip = rs.getInt("count_takeoff_vip");
    
        final int current_tutorial_step = rs.getInt("current_tutorial_step");
        final int current_sandbox_loan = rs.getInt("current_sandbox_loan");
        final int count_vultures_killed = rs.getInt("count_vultures_killed");
        
        final int quest_current_step = rs.getInt("quest_current_step");
        final int quest_initial_world_value = rs.getInt("quest_initial_world_value");
        final int quest_current_world_value = rs.getInt("quest_current_world_value");
        
        // Rebuilds the cash value from its two stored parts. For current_cash_int 250 and
        // current_cash_cents 75, the result is 250 + 75 / 100f = 250.75. Dividing by a float
        // literal keeps the cents; integer division would turn 75 / 100 into 0.
        final float currentCashFloat = current_cash_int + current_cash_cents / 100f;
        
        return new AirportMatchSaveHeaderRawData(match_seq_num, curr_time_ticks, total_match_time_seconds, last_added_airplane_ticks, last_vulture_added_ticks,
                currentCashFloat, current_score, current_research_tech_name, current_research_start_tick, current_research_end_tick,
                count_added_airplanes_small, count_added_airplanes_big, count_added_airplanes_vip,
                last_day_released_count_small, last_day_released_count_big, last_day_released_count_vip,
                last_accident_tick, last_previous_accident_tick, total_fires_count, total_crashes_count,
                count_obtained_gems_today, last_executed_quick_boost_tick, match_mode, map_inner_size,
                current_hardcore_lives, curr_tot_passengers, curr_tot_earned_cash, curr_tot_earned_gems,
                curr_tot_purchased_postcards, last_object_id,
                count_takeoff_small, count_takeoff_big, count_takeoff_vip, current_tutorial_step, current_sandbox_loan,
                count_vultures_killed,
                quest_current_step, quest_initial_world_value, quest_current_world_value);
    }
}
