/*
 * Keeps a table of high scores tagged by score type and reads back the best ones. addLocalScore
 * inserts one row of match totals for the local player. getTopFiveScores returns up to five rows
 * of a given type, highest score first, each turned into a raw score object by readObject. Both
 * open and close their own connection through AirportDatabaseDynamics, while createTable works on
 * a connection the caller owns.
 */
package com.altarex.airport.model.database.dao;

import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.database.AirportDatabaseDynamics;
import com.altarex.airport.model.entity.raw.AirportHighScoreElementRawData;
import com.altarex.airport.model.type.AirportDatabaseTableType;
import com.altarex.airport.model.type.AirportScoreTableType;
import com.altarex.airport.util.ValuePairs;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class AirportDynamicScoresDAO {

    //consts
    private static final String LOCAL_SCORE_PLAYER_NAME = "You";


    //internals
    private static final AirportDatabaseTableType TABLE_TYPE = AirportDatabaseTableType.DYN_SCORES;
    private final AirportGame airportGame;
    private final AirportDatabaseDynamics databaseDynamics;


    //ctor
    public AirportDynamicScoresDAO(AirportGame baseActivity, AirportDatabaseDynamics databaseDynamics) {
        airportGame = baseActivity;
        this.databaseDynamics = databaseDynamics;
    }


    //general DAO methods
    public void createTable(Connection conn) throws Exception {

        // day_number, passengers_served and earned_cash are written by addLocalScore but never
        // read back, since readObject uses only player_name and score_value.
        final String createTable = "CREATE TABLE " + TABLE_TYPE.tableName +
                " (" + "_id" + " INTEGER PRIMARY KEY, " +
                "score_type TEXT, " +
                "player_name TEXT, " +
                "score_value INTEGER, " +
                "day_number INTEGER, " +
                "passengers_served INTEGER, " +
                "earned_cash INTEGER " + ") ";

        Statement statement = conn.createStatement();
        try {
            statement.execute(createTable);
        } finally {
            statement.close();
        }
    }


    //READ METHODS!!!

    public List<AirportHighScoreElementRawData> getTopFiveScores(AirportScoreTableType scoreType) {

        Connection conn = null;
        Statement statement = null;
        ResultSet rs = null;

        // The list is created before the query, so callers get an empty list, not null, when no
        // rows match or a SQLException is caught. Any other exception type leaves the method once
        // the finally block has closed resources.
        List<AirportHighScoreElementRawData> rawScores = new ArrayList<>();

        try {
            conn = databaseDynamics.openConnection(true, "READ_TOP_FIVE_SCORES", true);
            statement = conn.createStatement();

            // The score type is inlined as its enum constant name, the same text addLocalScore
            // stores. Rows with equal score_value have no secondary sort, so their order among
            // ties is not fixed.
            rs = statement.executeQuery("SELECT * FROM " + TABLE_TYPE.tableName + " WHERE score_type = '" + scoreType.name() + "'" +
                    " ORDER BY score_value DESC LIMIT 5 ; ");
            while (rs.next()) {
                rawScores.add(readObject(rs));
            }

        } catch (SQLException e) {
            airportGame.runtimeManager.reportException(e);
            AirportErrorManager.logHandledException("DB_EXCEPT_READ_TOP_FIVE_LOCAL", e);
        } finally {
            try {
                databaseDynamics.closeConnection(conn, statement, rs);
            } catch (Exception except) {
            }
        }

        return rawScores;
    }


    /**
     * Expects the cursor to be on a row already and reads only the name and score columns.
     */
    private AirportHighScoreElementRawData readObject(ResultSet rs) throws SQLException {
        String player_name = rs.getString("player_name");
        int score_value = rs.getInt("score_value");
        return new AirportHighScoreElementRawData( player_name, score_value );
    }


    //SAVE METHODS

    public boolean addLocalScore(int score, int dayNumber, int passengersServed, int earnedCash) {
        // Starts true and becomes false only in the catch, so the return value tells the caller
        // whether the insert ran without an exception.
        boolean result = true;
        Connection conn = null;
        Statement statement = null;
        try {
            conn = databaseDynamics.openConnection(true, "ADD_LOCAL_SCORE", false);
            statement = conn.createStatement();

            ValuePairs values = new ValuePairs();
            // Every row written here is tagged SCORES_LOCAL_PLAYER with the fixed player name
            // "You", so getTopFiveScores must be asked for that type to read these rows back.
            values.put("score_type", AirportScoreTableType.SCORES_LOCAL_PLAYER.name());
            values.put("player_name", LOCAL_SCORE_PLAYER_NAME);
            values.put("score_value", score);
            values.put("day_number", dayNumber);
            values.put("passengers_served", passengersServed);
            values.put("earned_cash", earnedCash);
            statement.executeUpdate("INSERT INTO " + TABLE_TYPE.tableName + " ( " + values.getColumns() + " ) VALUES ( " +
                    values.getValues() + " ) ");


        } catch (Exception e) {
            airportGame.runtimeManager.reportException(e);
            AirportErrorManager.logHandledException("DB_EXCEPT_SAVE_HEADER", e);
            result = false;
        } finally {
            try {
                databaseDynamics.closeConnection(conn, statement, null);
            } catch (Exception e) {
            }
        }

        return result;

    }
}
