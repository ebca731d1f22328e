/*
 * Saves and loads the techs and postcards of a match in one shared table, where element_type tells
 * the two kinds apart. Each list entry becomes a row holding the match sequence number, the type
 * name, the element name and a quantity. Saving uses a connection the caller owns.
 * loadElementsList opens its own connection and filters by both match and type, so techs and
 * postcards are read back as separate lists.
 */
package com.altarex.airport.model.database.dao;

import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.database.AirportDatabaseDynamics;
import com.altarex.airport.model.entity.raw.AirportTechOrPostcardRawData;
import com.altarex.airport.model.type.AirportDatabaseTableType;
import com.altarex.airport.model.type.AirportTechOrPostcardSaveType;
import com.altarex.airport.util.ValuePairs;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class AirportDynamicMatchSaveTechsAndPostcardsDAO {
    
    private static final AirportDatabaseTableType TABLE_TYPE = AirportDatabaseTableType.DYN_SAVE_TECHS_AND_POSTCARDS;
    
    private final AirportGame airportGame;
    private final AirportDatabaseDynamics databaseDynamics;
    
    
    public AirportDynamicMatchSaveTechsAndPostcardsDAO(AirportGame baseActivity, AirportDatabaseDynamics databaseDynamics) {
        
        super();
        
        this.airportGame = baseActivity;
        this.databaseDynamics = databaseDynamics;
    }
    
    /**
     * Creates the shared table. element_quantity lets one named element carry a count, and
     * exceptions from execute or close reach the caller.
     */
    public void createTable(Connection conn) throws Exception {
        final String createTable = "CREATE TABLE " + TABLE_TYPE.tableName
                + " (_id INTEGER PRIMARY KEY, match_seq_num INTEGER, element_type TEXT, element_name TEXT, element_quantity INTEGER ) ";
        
        final Statement statement = conn.createStatement();
        try {
            statement.execute(createTable);
        } finally {
            statement.close();
        }
    }
    
    /**
     * Returns true at once for a null or empty list. Each element's type is stored as its enum
     * name(), which readElement turns back into a type through fromName. Any exception, including
     * one from a null entry, stops the loop and makes the method return false. Rows already
     * inserted are left to the caller's handling of conn.
     */
    public boolean saveTechsOrPostcardsList(Connection conn, int matchSeqNum,  List<AirportTechOrPostcardRawData> elementsList) {
        
        boolean result = true;
        
        if (elementsList == null || elementsList.size() == 0) {
            //nothing to save
            return result;
        }
        
        Statement statement = null;
        try {
            statement = conn.createStatement();
            for (AirportTechOrPostcardRawData refElement : elementsList) {
                saveSingleElement(statement, matchSeqNum, refElement.elementType.name(), refElement.elementName, refElement.elementQuantity);
            }
        } catch (Exception e) {
            result = false;
    
            airportGame.runtimeManager.reportException(e);
            AirportErrorManager.logHandledException("DB_EXCEPT_SAVE_RESEARCHED_TECHS_OR_POSTCARDS", e);
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (Exception ignored) { }
            }
        }
        
        return result;
    }
    
    /**
     * Elements with a null or empty name are skipped without error, so no row is written for them
     * and they will not be loaded back.
     */
    private void saveSingleElement(Statement statement, int matchSeqNum, String elementType, String elementName,  int elementQuantity) throws SQLException {
        
        if (elementName == null || elementName.length() == 0) {
            return;
        }
        
        final ValuePairs values = new ValuePairs();
        values.put("match_seq_num", matchSeqNum);
        values.put("element_type", elementType);
        values.put("element_name", elementName);
        values.put("element_quantity", elementQuantity);
    
        statement.executeUpdate("INSERT INTO " + TABLE_TYPE.tableName + " ( " + values.getColumns() + " ) VALUES ( " + values.getValues() + " ) ");
    }
    
    /**
     * Returns the rows for matchSeqNum whose element_type equals elementType's name, as a list
     * that is never null. The list is empty when nothing matches or when an SQLException occurs.
     * elementType must not be null, because its name() is taken while the query is built, and the
     * resulting NullPointerException is not caught here.
     */
    public List<AirportTechOrPostcardRawData> loadElementsList(int matchSeqNum, AirportTechOrPostcardSaveType elementType) {
        
        Connection conn = null;
        Statement statement = null;
        ResultSet rs = null;
        List<AirportTechOrPostcardRawData> rawElementsList = new ArrayList<>();
        
        try {
            conn = databaseDynamics.openConnection(true, "LOAD_TECHS_AND_POSTS", true);
            statement = conn.createStatement();
            rs = statement.executeQuery("SELECT * FROM " + TABLE_TYPE.tableName + " WHERE match_seq_num = '" + matchSeqNum + "' AND element_type = '" + elementType.name() + "' ; ");

            while (rs.next()) {
                rawElementsList.add(readElement(rs));
            }
        } catch (SQLException e) {
            airportGame.runtimeManager.reportException(e);
            AirportErrorManager.logHandledException("DB_EXCEPT_LOAD_TECHS_AND_POSTS", e);
        } finally {
            try {
                databaseDynamics.closeConnection(conn, statement, rs);
            } catch (Exception ignored) { }
        }
        
        return rawElementsList;
    }
    
    /**
     * _id and match_seq_num are ignored; only the type, name and quantity rebuild the element.
     */
    private AirportTechOrPostcardRawData readElement(ResultSet rs) throws SQLException {
        
        final String element_type = rs.getString("element_type");
        final String element_name = rs.getString("element_name");
        final int element_quantity = rs.getInt("element_quantity");

        // Turns the stored enum name back into the save type, completing the round trip begun by
        // name() in saveTechsOrPostcardsList.
        final AirportTechOrPostcardSaveType elemType = AirportTechOrPostcardSaveType.fromName(element_type);
    
        return new AirportTechOrPostcardRawData(elemType, element_name, element_quantity);
    }
}
