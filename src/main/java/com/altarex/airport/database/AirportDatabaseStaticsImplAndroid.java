/*
 * Opens connections to the on-device statics database, following the same steps as the dynamic
 * database class and reusing its URL builder. Unlike that class it takes no lock and no caller
 * name, and its leak log carries no details. Failures are only logged before null is returned.
 */
package com.altarex.airport.database;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportAndroidActivity;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.database.AirportDatabaseStatics;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

public class AirportDatabaseStaticsImplAndroid extends AirportDatabaseStatics {
    private final AirportAndroidActivity baseActivity;
    private String databaseAbsolutePathWithProtocol;

    public AirportDatabaseStaticsImplAndroid(AirportAndroidActivity baseActivity) {
        super(baseActivity.airportGame);
        this.baseActivity = baseActivity;
    }

    @Override public Connection openConnection(boolean isAutoCommit, boolean isReadOnly) {

        Connection newConnection = null;

        // A previous connection that has not been cleared is logged as a leak; opening continues
        // anyway.
        if (lastConnection != null) {
            AirportErrorManager.logHandledException("OPEN_CONN_STATIC_DB_LEAK");
        }

        try{

            if(databaseAbsolutePathWithProtocol == null) {
                databaseAbsolutePathWithProtocol = AirportDatabaseDynamicsImplAndroid.makeFullPathWithProtocol(
                        baseActivity, "airportstatics");

                Gdx.app.log(this.getClass().getName(), "DB URL initialized: " + databaseAbsolutePathWithProtocol);
            }

            // Cleared before opening so that a failed attempt leaves no connection behind for the
            // next leak check.
            lastConnection = null;

            Class.forName("org.sqldroid.SQLDroidDriver");

            //create-if-necessary flag, plus the read-only flag when requested
            int readOnlyFlag = isReadOnly? 1 : 0;
            // Read-only gives 0x10000001; otherwise the value is 0x10000000.
            int dbFlags = 0x10000000 | readOnlyFlag;

            Properties props = new Properties();
            props.put("AdditionalDatabaseFlags", dbFlags);
            lastConnection = DriverManager.getConnection(databaseAbsolutePathWithProtocol, props);

            //CONFIGURE
            try {
                // An auto-commit failure is only logged; the connection is still returned.
                lastConnection.setAutoCommit(isAutoCommit);
            } catch (Exception e) {
                Gdx.app.log(this.getClass().getName(), "createDatabaseAndTables: auto commit except: ", e);
            }

            newConnection = lastConnection;

        }catch (Exception e) {
            AirportErrorManager.logHandledException("DB_GET_CONN_EXCEPTION", e);
        }
        return newConnection;
    }
}
