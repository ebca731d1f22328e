/*
 * Opens connections to the on-device dynamic database through the SQLDroid JDBC driver, building
 * and caching its URL on first use. openConnection locks on the activity and delegates to
 * openConnectionSynchronized. That method reports a still-held previous connection as a leak,
 * remembers the caller, then opens with the requested auto-commit and read-only settings. On any
 * failure it logs, reports and returns null.
 */
package com.altarex.airport.database;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportAndroidActivity;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.database.AirportDatabaseDynamics;
import com.altarex.airport.util.AirportUtil;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

public class AirportDatabaseDynamicsImplAndroid extends AirportDatabaseDynamics {

    private final AirportAndroidActivity baseActivity;
    private String databaseAbsolutePathWithProtocol;

    public AirportDatabaseDynamicsImplAndroid(AirportAndroidActivity baseActivity) {
        super(baseActivity.airportGame);
        this.baseActivity = baseActivity;
    }

    public static String makeFullPathWithProtocol(AirportAndroidActivity baseActivity, String databaseName) {
        // For example, a file /x/airportdyn gives jdbc:sqldroid:/x/airportdyn; failures while
        // creating directories are only logged.
        File databaseFile = baseActivity.airportGame.runtimeManager.getDatabaseFile(databaseName);

        try {
            File parentDir = databaseFile.getParentFile();
            parentDir.mkdirs(); //just in case its not created yet
        } catch (Exception e) {
            baseActivity.log(AirportDatabaseDynamicsImplAndroid.class.getName(), "Except creating parent dirs for DB: ", e);
        }

        String protocol = "jdbc:sqldroid:";
        String fileAbsPath = databaseFile.getAbsolutePath();
        String fullPathWithProtocol = protocol + fileAbsPath;
        return fullPathWithProtocol;
    }

    @Override public Connection openConnection(boolean isAutoCommit, String callerName, boolean isReadOnly) {
        // Locking on the activity means threads sharing it cannot interleave the leak check and
        // the lastConnection update.
        synchronized (baseActivity) {
            return openConnectionSynchronized(isAutoCommit, callerName, isReadOnly);
        }
    }

    private Connection openConnectionSynchronized(boolean isAutoCommit, String callerName, boolean isReadOnly) {

        Connection newConnection = null;

        // A connection left over from the previous open is reported as a leak, naming both
        // callers, but the new open still proceeds.
        if (lastConnection != null) {
            AirportErrorManager.logHandledException("OPEN_CONN_DYN_DB_LEAK",
                    "Last CallerName[" + lastCallerName + "]  CurrentCaller[" + callerName + "] Chain: " + lastChainString);
            baseActivity.airportGame.runtimeManager.reportError("OPEN_CONN_DYN_DB_LEAK_" + lastChainString);
        }

        // Recorded before opening so that a later leak report can name this call chain.
        lastChainString = AirportUtil.getCallerMethodName();
        lastCallerName = callerName;
        try{

            if(databaseAbsolutePathWithProtocol == null) {

                databaseAbsolutePathWithProtocol = AirportDatabaseDynamicsImplAndroid.makeFullPathWithProtocol(
                        baseActivity, "airportdyn");
                Gdx.app.log(this.getClass().getName(), "DB URL initialized: " + databaseAbsolutePathWithProtocol);
            }

            // Cleared first so that a failed open leaves no stale connection to trigger a false
            // leak report next time.
            lastConnection = null;

            // Loads the driver so that DriverManager can serve the sqldroid URL.
            Class.forName("org.sqldroid.SQLDroidDriver");

            //create-if-necessary flag, plus the read-only flag when requested
            int readOnlyFlag = isReadOnly? 1 : 0;
            // Read-only sets the lowest bit, so 0x10000000 becomes 0x10000001.
            int dbFlags = 0x10000000 | readOnlyFlag;

            Properties props = new Properties();
            props.put("AdditionalDatabaseFlags", dbFlags);
            lastConnection = DriverManager.getConnection(databaseAbsolutePathWithProtocol, props);

            //CONFIGURE
            try {
                // A failure here is reported, but the connection is still returned.
                lastConnection.setAutoCommit(isAutoCommit);
            } catch (Exception e) {
                Gdx.app.log(this.getClass().getName(), "openConnection: auto commit except: ", e);
                baseActivity.airportGame.runtimeManager.reportException(e);
            }

            newConnection = lastConnection;

        }catch (Exception e) {
            AirportErrorManager.logHandledException("DB_GET_CONN_EXCEPTION", e);
            baseActivity.airportGame.runtimeManager.reportException(e);
        }
        return newConnection;
    }
}
