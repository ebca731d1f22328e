/*
 * Stores the world objects of a saved match as one row each, keyed by match sequence number, and
 * reads them back as AirportObjectRawData. createTable prepares the table once. saveObjects
 * inserts the rows through saveSingleObject on a connection the caller owns. loadObjects opens its
 * own connection and maps each matching row with readObject.
 */
package com.altarex.airport.model.database.dao;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.database.AirportDatabaseDynamics;
import com.altarex.airport.model.entity.raw.AirportObjectRawData;
import com.altarex.airport.model.type.AirportDatabaseTableType;
import com.altarex.airport.util.ValuePairs;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class AirportDynamicMatchSaveObjectsDAO {
    
    private static final AirportDatabaseTableType TABLE_TYPE = AirportDatabaseTableType.DYN_SAVE_OBJECTS;
    
    private final AirportGame airportGame;
    private final AirportDatabaseDynamics databaseDynamics;
    
    public AirportDynamicMatchSaveObjectsDAO(AirportGame baseActivity, AirportDatabaseDynamics databaseDynamics) {
        
        super();
        
        this.airportGame = baseActivity;
        this.databaseDynamics = databaseDynamics;
    }

    /**
     * Creates the objects table. An exception thrown by either execute or close here reaches the
     * caller.
     */
    public void createTable(Connection conn) throws Exception {
        final String createTable = "CREATE TABLE " + TABLE_TYPE.tableName
                + " (_id INTEGER PRIMARY KEY, "
                + "match_seq_num INTEGER, "
                + "pos_x FLOAT, "
                + "pos_y FLOAT, "
                + "angle FLOAT, "
                + "object_id INTEGER, "
                + "object_type TEXT, "
                + "custom_parms TEXT ) ";
        
        final Statement statement = conn.createStatement();
        try {
            statement.execute(createTable);
        } finally {
            statement.close();
        }
    }
    
    /**
     * Returns true straight away for a null or empty list, without touching conn. Otherwise all
     * inserts share one statement, and the first exception stops the loop and makes the method
     * return false. Rows inserted before the failure are neither removed nor committed here, so
     * whether they persist depends on how the caller handles conn.
     */
    public boolean saveObjects(Connection conn, int matchSeqNum, List<AirportObjectRawData> worldObjectsRaw) {
        
        boolean result = true;
        
        if (worldObjectsRaw == null || worldObjectsRaw.size() == 0) {
            //nothing to save
            return result;
        }
        
        Statement statement = null;
        try {
            statement = conn.createStatement();
            for (AirportObjectRawData refObject : worldObjectsRaw) {
                saveSingleObject(statement, matchSeqNum, refObject);
            }
        } catch (Exception e) {
            result = false;
    
            airportGame.runtimeManager.reportException(e);
            Gdx.app.log(this.getClass().getName(), "saveObjects: DB_EXCEPT_SAVE_OBJECTS : ", e);
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (Exception ex) { }
            }
        }
        
        return result;
    }
    
    /**
     * Null entries are skipped silently, so they do not make saveObjects fail. Position, angle,
     * object id, type name and the customDataJson string go into one row tagged with matchSeqNum.
     */
    private void saveSingleObject(Statement statement, int matchSeqNum, AirportObjectRawData refObject) throws SQLException {
        
        if (refObject == null) {
            return;
        }
        
        final ValuePairs values = new ValuePairs();
        values.put("match_seq_num", matchSeqNum);
        values.put("pos_x", refObject.rawPosX);
        values.put("pos_y", refObject.rawPosY);
        values.put("angle", refObject.rawAngle);
        values.put("object_id", refObject.rawObjectId);
        values.put("object_type", refObject.rawObjectTypeName);
        values.put("custom_parms", refObject.customDataJson);
    
        statement.executeUpdate("INSERT INTO " + TABLE_TYPE.tableName + " ( " + values.getColumns() + " ) VALUES ( " + values.getValues() + " ) ");
    }
    
    /**
     * Returns every object row saved for matchSeqNum, in the order the query yields them. The list
     * is never null: it is empty when nothing matches, and after an SQLException it holds only the
     * rows read before the failure.
     */
    public List<AirportObjectRawData> loadObjects(int matchSeqNum) {
        
        Connection conn = null;
        Statement statement = null;
        ResultSet rs = null;
        List<AirportObjectRawData> rawObjects = new ArrayList<>();
        
        try {
            conn = databaseDynamics.openConnection(true,  "LOAD_OBJECTS",  true);
            statement = conn.createStatement();
            rs = statement.executeQuery("SELECT * FROM " + TABLE_TYPE.tableName + " WHERE match_seq_num = '" + matchSeqNum + "' ; ");
            
            while (rs.next()) {
                
                rawObjects.add(readObject(rs));
                
            }
        } catch (SQLException e) {
            airportGame.runtimeManager.reportException(e);
            AirportErrorManager.logHandledException("DB_EXCEPT_LOAD_OBJECTS", e);
        } finally {
            try {
                databaseDynamics.closeConnection(conn, statement, rs);
            } catch (Exception e) { }
        }
        
        return rawObjects;
    }
    
    /**
     * _id and match_seq_num are not read; the rebuilt object holds only its own position, angle,
     * id, type and custom data.
     */
    private AirportObjectRawData readObject(ResultSet rs) throws SQLException {
        
        final float pos_x = rs.getFloat("pos_x");
        final float pos_y = rs.getFloat("pos_y");
        final float angle = rs.getFloat("angle");
        final int object_id = rs.getInt("object_id");
        final String object_type = rs.getString("object_type");
        final String custom_parms = rs.getString("custom_parms");
        
        return new AirportObjectRawData(pos_x, pos_y, angle, object_id, object_type, custom_parms);
    }
}
