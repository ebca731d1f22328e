/*
 * Stores named preferences in one database table, where each row holds a name with an integer
 * value and a text value. createTable builds the table on a connection the caller owns.
 * setPrefValue, getPrefValueInt and getPrefValueText each open their own connection through
 * AirportDatabaseDynamics and close it in a finally block. Errors in those three methods are
 * reported and logged rather than thrown, and reads fall back to the caller's default.
 */
package com.altarex.airport.model.database.dao;

import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.database.AirportDatabaseDynamics;
import com.altarex.airport.model.type.AirportDatabaseTableType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class AirportDynamicPrefsDAO {

    //internals
    private static final AirportDatabaseTableType TABLE_TYPE = AirportDatabaseTableType.DYN_PREFERENCES;
    private final AirportGame airportGame;
    private final AirportDatabaseDynamics databaseDynamics;

    public AirportDynamicPrefsDAO(AirportGame baseActivity, AirportDatabaseDynamics databaseDynamics) {
        airportGame = baseActivity;
        this.databaseDynamics = databaseDynamics;
    }

    /**
     * Runs a plain CREATE TABLE with no IF NOT EXISTS clause, so calling it when the table already
     * exists throws to the caller. The statement is closed even then, but the connection stays the
     * caller's to close.
     */
    public void createTable(Connection conn) throws Exception {

        final String createTable = "CREATE TABLE " + TABLE_TYPE.tableName +
                " (" + "_id" + " INTEGER PRIMARY KEY, " +
                "pref_name TEXT, " +
                "pref_value_int INTEGER, " +
                "pref_value_text TEXT " + ") ";

        Statement statement = conn.createStatement();
        try {
            statement.execute(createTable);
        } finally {
            statement.close();
        }
    }


    /**
     * Writes the integer and text values into the same row, so a caller meaning to store only one
     * of them still overwrites the other with whatever it passes. Any failure is swallowed after
     * reporting, and the caller gets no signal.
     */
    public void setPrefValue(String prefName, long prefValInt, String prefValText) {

        Connection conn = null;
        PreparedStatement statement = null;
        try {

            conn = databaseDynamics.openConnection(true, "SET_PREF_VALUE", false);

            //replace any previous value of this pref
            statement = conn.prepareStatement("DELETE FROM " + TABLE_TYPE.tableName + " WHERE pref_name = ?" + " ; ");
            // Deleting first keeps the insert from adding a second row for the same name. The name
            // is bound as a parameter, while the table name is concatenated into the SQL.
            statement.setString(1, prefName);
            statement.executeUpdate();
            statement.close();

            statement = conn.prepareStatement("INSERT INTO " + TABLE_TYPE.tableName + " ( pref_name, pref_value_int, pref_value_text ) VALUES ( ?, ?, ? ); ");
            statement.setString(1, prefName);
            statement.setLong(2, prefValInt);
            statement.setString(3, prefValText);
            statement.executeUpdate();

        } catch (Exception except) {
            airportGame.runtimeManager.reportException(except);
            AirportErrorManager.logHandledException("DB_PREFS_SET_VALUE_EXCEPT", except);
        } finally {
            try {
                databaseDynamics.closeConnection(conn, statement, null);
            } catch (Exception except) {
            }
        }
    }


    /**
     * Returns defaultVal when no row matches or when any exception occurs, because the parameter
     * is overwritten only after a row is read. With several rows for the name, only the first one
     * returned is used, and a SQL NULL in pref_value_int comes back as 0 from getLong.
     */
    public long getPrefValueInt(String prefName, long defaultVal) {

        Connection conn = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            conn = databaseDynamics.openConnection(true, "GET_PREF_INT", true);
            statement = conn.prepareStatement("SELECT * FROM " + TABLE_TYPE.tableName + " WHERE pref_name = ?" + " ; ");
            statement.setString(1, prefName);

            rs = statement.executeQuery();
            if (rs.next()) {
                defaultVal = rs.getLong("pref_value_int");
            }

        } catch (Exception except) {
            airportGame.runtimeManager.reportException(except);
            AirportErrorManager.logHandledException("DB_PREFS_GET_INT_EXCEPT", except);
        } finally {
            try {
                databaseDynamics.closeConnection(conn, statement, rs);
            } catch (Exception except) {
            }
        }

        return defaultVal;
    }


    /**
     * Mirrors getPrefValueInt on the text column: no row or an exception returns defaultVal, while
     * a stored SQL NULL returns null rather than the default.
     */
    public String getPrefValueText(String prefName, String defaultVal) {

        Connection conn = null;
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            conn = databaseDynamics.openConnection(true, "GET_PREF_STRING", true);
            statement = conn.prepareStatement("SELECT * FROM " + TABLE_TYPE.tableName + " WHERE pref_name = ?" + " ; ");
            statement.setString(1, prefName);

            rs = statement.executeQuery();
            if (rs.next()) {
                defaultVal = rs.getString("pref_value_text");
            }

        } catch (Exception except) {
            airportGame.runtimeManager.reportException(except);
            AirportErrorManager.logHandledException("DB_PREFS_GET_TEXT_EXCEPT", except);
        } finally {
            try {
                databaseDynamics.closeConnection(conn, statement, rs);
            } catch (Exception except) {
            }
        }

        return defaultVal;
    }
}
