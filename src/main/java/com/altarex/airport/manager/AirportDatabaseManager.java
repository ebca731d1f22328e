/*
 * Manages two SQLite databases through JDBC: a static content database shipped as an asset, and a
 * dynamic database for preferences, match saves and local scores.
 * openDatabasesAndInitializeIfNeeded must run before the rest. It loads the JDBC driver for the
 * runtime and copies the static asset over the device file. It rebuilds the static data from CSV
 * when the copy fails or a debug flag asks for it, then creates or upgrades the dynamic schema by
 * version. Preference access is serialized on one lock and match save, load and delete on another.
 * A save writes every section over one connection and deletes a partial save on failure.
 */
package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.altarex.airport.AirportGame;
import com.altarex.airport.model.database.AirportDatabaseDynamics;
import com.altarex.airport.model.database.AirportDatabaseStatics;
import com.altarex.airport.model.entity.raw.AirportActivePostcardRawData;
import com.altarex.airport.model.entity.raw.AirportDayReportDataRaw;
import com.altarex.airport.model.entity.raw.AirportHighScoreElementRawData;
import com.altarex.airport.model.entity.raw.AirportMatchFullSaveRawData;
import com.altarex.airport.model.entity.raw.AirportMatchSaveHeaderRawData;
import com.altarex.airport.model.entity.raw.AirportObjectRawData;
import com.altarex.airport.model.entity.raw.AirportTechOrPostcardRawData;
import com.altarex.airport.model.type.AirportMatchMode;
import com.altarex.airport.model.type.AirportRuntimeType;
import com.altarex.airport.model.type.AirportScoreTableType;
import com.altarex.airport.model.type.AirportTechOrPostcardSaveType;
import com.altarex.airport.util.AirportConfigDebug;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.util.List;

public class AirportDatabaseManager {

    /**
     * Separate locks let preference reads and writes proceed while a long match save holds the
     * match lock.
     */
    private final Object _lock_prefs_db = new Object();
    private final Object _lock_match_save = new Object();

    private final AirportGame airportGame;
    private final AirportDatabaseStatics databaseStatics;
    private final AirportDatabaseDynamics databaseDyn;

    /**
     * Set only after openDatabasesAndInitializeIfNeeded has finished every step.
     */
    private boolean isInitialized = false;

    public AirportDatabaseManager(AirportGame airportGame) {
        this.airportGame = airportGame;
        this.databaseStatics = airportGame.runtimeManager.buildDatabaseStatics();
        this.databaseDyn = airportGame.runtimeManager.buildDatabaseDyn();
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * Any exception from the version query leaves -1, and openDatabasesAndInitializeIfNeeded
     * treats a negative version as no dynamic database at all.
     */
    public int getDynamicDbVersion() {
        int version = -1;
        try {
            version = databaseDyn.dbVersionDAO.getCurrentVersion();
        } catch (Exception e) {
        }
        return version;
    }

    public void openDatabasesAndInitializeIfNeeded() {

        try {
            try {
                // Class.forName loads the JDBC driver class for the current runtime so JDBC can
                // find it: one class for Android, another for iOS, and a third for everything
                // else. A missing class is only printed and does not stop initialization.
                if (airportGame.runtimeManager.getRuntimeType() == AirportRuntimeType.ANDROID ) {
                    Class.forName("org.sqldroid.SQLDroidDriver");
                } else if (airportGame.runtimeManager.getRuntimeType() == AirportRuntimeType.IOS) {
                    Class.forName("SQLite.JDBCDriver");
                } else {
                    Class.forName("org.sqlite.JDBC");
                }
            } catch (ClassNotFoundException e) {
                System.out.println("Error class not found " + e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            airportGame.runtimeManager.reportFirebaseError("CLASS_SQLITE_NOT_FOUND", e);
        }

        // The debug flag deletes the dynamic database before its version is read below.
        if (AirportConfigDebug.is_DELETE_DATABASE_DYNAMIC()) {
            Gdx.app.log(this.getClass().getName(), "openDatabasesAndInitializeIfNeeded: DELETING DYNAMIC DB");
            airportGame.runtimeManager.deleteDatabase("airportdyn");
        }

        //BACKUP STATIC DATABASE ALWAYS
        final FileHandle srcStaticAssetFile = Gdx.files.internal("configs/airportstatics.db");
        final File destStaticsBkpFile = airportGame.runtimeManager.getDatabaseFile("airportstatics");
        try {
            // Parent folders must exist before FileOutputStream can create the file. A failure
            // here is ignored, and the copy below then fails and triggers the CSV path.
            destStaticsBkpFile.getParentFile().mkdirs();
        } catch (Exception e) {
        }

        boolean copyFileSuccess = false;
        try {
            final InputStream in = srcStaticAssetFile.read();
            try {
                final OutputStream out = new FileOutputStream(destStaticsBkpFile);
                try {
                    // Transfer bytes from in to out
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                    // loop.
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            // Reached only when both streams closed without an exception, so a partial copy leaves
            // the flag false.
            copyFileSuccess = true;

        } catch (Exception e) {
            Gdx.app.log(this.getClass().getName(), "openDatabasesAndInitializeIfNeeded: Failed to copy Statics DB ", e);
        }

        //update statics db!!
        if(!copyFileSuccess || AirportConfigDebug.is_DEBUG_REPLACE_STATIC_DATABASE_FROM_CSV()) {
            Gdx.app.log(this.getClass().getName(), "openDatabasesAndInitializeIfNeeded: CREATING DATABASE FROM CSVs!!!!!!!!!");
            databaseStatics.createDatabaseAndTablesFromCSV();
        }



        //open dynamics database always..
        int currentDynamicDbVersion = getDynamicDbVersion();
        int expectedDynamicDbVersion = AirportDatabaseDynamics.DATABASE_VERSION;
        AirportErrorManager.logDebugMessage("CurrDyn[" + currentDynamicDbVersion + "]  ExpDyn[" + expectedDynamicDbVersion + "]");

        // A stored version of -1 creates all tables. A stored 3 with an expected 5 runs
        // upgradeFromToVersions(3, 5). A stored version equal to or above the expected one leaves
        // the schema untouched.
        if (currentDynamicDbVersion < 0) { //no db presence
            //create-tables
            databaseDyn.createDatabaseAndTables();
        } else if (currentDynamicDbVersion < expectedDynamicDbVersion) {

            //upgrade between versions
            databaseDyn.upgradeFromToVersions(currentDynamicDbVersion, expectedDynamicDbVersion);
        }

        isInitialized = true;
    }

    /**
     * String and integer preferences share one setter: text values store 0 as the number, and
     * numeric values store an empty string as the text.
     */
    public void setPrefsString(String prefName, String value) {
        synchronized (_lock_prefs_db) {
            databaseDyn.prefsDAO.setPrefValue(prefName, 0L, value);
        }
    }

    public void setPrefsInt(String prefName, long value) {
        synchronized (_lock_prefs_db) {
            databaseDyn.prefsDAO.setPrefValue(prefName, value, "");
        }
    }

    public String getPrefsString(String prefName, String defaultVal) {
        synchronized (_lock_prefs_db) {
            return databaseDyn.prefsDAO.getPrefValueText(prefName, defaultVal);
        }
    }

    public long getPrefsInt(String prefName, long defaultVal) {
        synchronized (_lock_prefs_db) {
            return databaseDyn.prefsDAO.getPrefValueInt(prefName, defaultVal);
        }
    }

    /**
     * Deletes any existing save for the same matchSeqNum first, so the new rows replace the old
     * ones rather than mixing with them. A failed save is deleted after the lock is released;
     * deleteSave takes the lock again itself.
     */
    public void saveMatch(AirportMatchFullSaveRawData fullSaveData) {

        boolean pendingDelete = false;
        synchronized (_lock_match_save) {
            //any active match should be deleted first
            deleteSave(fullSaveData.saveHeader.matchSeqNum);

            Connection conn = databaseDyn.openConnection(false, "SAVE_FULL_MATCH_SHARED_CONN", false);
            if(!saveMatchInner(conn, fullSaveData)) {
                pendingDelete = true;
            }
            databaseDyn.closeConnection(conn, null, null);
        }
        //any pending delete can be performed outside the mutex lock
        if(pendingDelete) {
            Gdx.app.log(this.getClass().getName(), "saveMatch: error saving, will delete save");
            deleteSave(fullSaveData.saveHeader.matchSeqNum);
        }
    }

    /**
     * A matchSeqNum of zero or below means no match, the same rule loadCurrentMatch uses, so
     * nothing is deleted.
     */
    public void deleteSave(int matchSeqNum) {
        if(matchSeqNum > 0) {
            synchronized (_lock_match_save) {
                databaseDyn.deleteSaveForMatch(matchSeqNum);
            }
        }
    }

    /**
     * Writes the sections in a fixed order: header, day reports, objects, researched techs, owned
     * postcards, purchased postcards and active postcards. The first false result stops the chain
     * and is logged. An exception is reported and also counts as failure, so the method returns
     * true only when all seven writes succeed.
     */
    private boolean saveMatchInner(Connection conn, AirportMatchFullSaveRawData fullSaveData) {
        boolean saveSucceeded = false;

        try {
            final int matchSeqNum = fullSaveData.saveHeader.matchSeqNum;

            if (!databaseDyn.saveHeaderDAO.saveHeader(conn, fullSaveData.saveHeader)) {
                Gdx.app.log(this.getClass().getName(), "saveMatch: ERROR SAVING - HEADER");
            } else if (!databaseDyn.saveDayReportDAO.saveDayReports(conn, matchSeqNum, fullSaveData.lastCompleteReportData, fullSaveData.currentReportDataBeingBuilt)) {
                Gdx.app.log(this.getClass().getName(), "saveMatch: ERROR SAVING - DAY REPORT");
            } else if (!databaseDyn.saveObjectsDAO.saveObjects(conn, matchSeqNum, fullSaveData.worldObjectsRaw)) {
                Gdx.app.log(this.getClass().getName(), "saveMatch: ERROR SAVING - OBJECTS");
            } else if (!databaseDyn.saveTechsAndPostcardsDAO.saveTechsOrPostcardsList(conn, matchSeqNum, fullSaveData.techsResearched)) {
                Gdx.app.log(this.getClass().getName(), "saveMatch: ERROR SAVING - RESEARCHED TECHS");
            } else if (!databaseDyn.saveTechsAndPostcardsDAO.saveTechsOrPostcardsList(conn, matchSeqNum, fullSaveData.ownedPostcards)) {
                Gdx.app.log(this.getClass().getName(), "saveMatch: ERROR SAVING - OWNED POSTCARDS");
            } else if (!databaseDyn.saveTechsAndPostcardsDAO.saveTechsOrPostcardsList(conn, matchSeqNum, fullSaveData.purchasedPostcards)) {
                Gdx.app.log(this.getClass().getName(), "saveMatch: ERROR SAVING - OVERALL PURCHASED POSTCARDS");
            } else if (!databaseDyn.saveActivePostcardsDAO.saveActivePostcards(conn, matchSeqNum, fullSaveData.activePostcards)) {
                Gdx.app.log(this.getClass().getName(), "saveMatch: ERROR SAVING - ACTIVE POSTCARDS");
            } else {
                saveSucceeded = true;
            }
        } catch (Exception e) {
            airportGame.runtimeManager.reportException(e);
            Gdx.app.log(this.getClass().getName(), "saveMatchInner: EXCEPT SAVING: ", e);
        }
        return saveSucceeded;
    }

    public AirportMatchFullSaveRawData loadCurrentMatch(final AirportMatchMode matchMode) {

        synchronized (_lock_match_save) {

            // The latest saved match number is kept per match mode in preferences. This ties each
            // mode to a single resumable save.
            final int matchSeqNum = airportGame.prefsManager.getLatestSavedMatchSeqNumByMode(matchMode);
            if(matchSeqNum <= 0) {
                airportGame.runtimeManager.reportError("ERROR_LOADING_FROM_DB_SEQNUM_0");
                return null; //there haven't been any active matches
            }

            final AirportMatchSaveHeaderRawData matchHeader = databaseDyn.saveHeaderDAO.loadHeader(matchSeqNum);
            if (matchHeader == null) {
                airportGame.runtimeManager.reportError("ERROR_LOADING_FROM_DB_LOADHEADER_NULL");
                Gdx.app.log(this.getClass().getName(), "loadCurrentMatch: match not saved!!");
                return null;
            }

            // Each section is loaded on its own call. The null check below rejects the whole save
            // if any one section is missing.
            final List<AirportDayReportDataRaw> matchDayReportsList = databaseDyn.saveDayReportDAO.loadDayReports(matchSeqNum);
            final List<AirportObjectRawData> matchObjectsList = databaseDyn.saveObjectsDAO.loadObjects(matchSeqNum);
            final List<AirportTechOrPostcardRawData> researchedTechsList = databaseDyn.saveTechsAndPostcardsDAO.loadElementsList(matchSeqNum, AirportTechOrPostcardSaveType.TECHNOLOGY);
            final List<AirportTechOrPostcardRawData> ownedPostcardsList = databaseDyn.saveTechsAndPostcardsDAO.loadElementsList(matchSeqNum, AirportTechOrPostcardSaveType.POSTCARD_OWNED);
            final List<AirportTechOrPostcardRawData> overallPurchasedPostcardsList = databaseDyn.saveTechsAndPostcardsDAO.loadElementsList(matchSeqNum, AirportTechOrPostcardSaveType.POSTCARD_PURCHASED);
            final List<AirportActivePostcardRawData> activePostcardsList = databaseDyn.saveActivePostcardsDAO.loadActivePostcards(matchSeqNum);
            if (matchHeader == null || matchDayReportsList == null || matchObjectsList == null || researchedTechsList == null || ownedPostcardsList == null || activePostcardsList == null || overallPurchasedPostcardsList == null) {
                airportGame.runtimeManager.reportError("ERROR_LOADING_FROM_DB_ERROR_LOADING_ATTRIBS");
                Gdx.app.log(this.getClass().getName(), "loadCurrentMatch: ERROR LOADING attributes");
                return null;
            }

            AirportDayReportDataRaw currentReportDataBeingBuilt = null;
            AirportDayReportDataRaw lastCompleteReportData = null;
            // Two day-report rows are normal. Zero rows starts an empty in-progress report for day
            // 0, and one row becomes the in-progress report. With two rows, the lower rawDayIndex
            // is the last completed day, so indices 4 and 5 give day 4 as complete and day 5 as
            // current. More than two rows leaves both fields null and is only logged.
            if (matchDayReportsList.size() == 0) {
                currentReportDataBeingBuilt = new AirportDayReportDataRaw(0, new float[0]);
                lastCompleteReportData = null;
            } else if (matchDayReportsList.size() == 1) {
                currentReportDataBeingBuilt = matchDayReportsList.get(0);
                lastCompleteReportData = null;
            } else if (matchDayReportsList.size() == 2) {
                //two elements: the lower day index is the last completed day report, the other is in progress
                AirportDayReportDataRaw elemA = matchDayReportsList.get(0);
                AirportDayReportDataRaw elemB = matchDayReportsList.get(1);
                if (elemA.rawDayIndex < elemB.rawDayIndex) {
                    lastCompleteReportData = elemA;
                    currentReportDataBeingBuilt = elemB;
                } else {
                    currentReportDataBeingBuilt = elemA;
                    lastCompleteReportData = elemB;
                }
            } else {
                Gdx.app.log(this.getClass().getName(), "loadCurrentMatch: unknown match day reports size: " + matchDayReportsList.size());
            }

            AirportMatchFullSaveRawData fullSave = new AirportMatchFullSaveRawData(matchHeader, currentReportDataBeingBuilt, lastCompleteReportData, matchObjectsList, researchedTechsList, ownedPostcardsList, overallPurchasedPostcardsList, activePostcardsList);
            return fullSave;
        }
    }

    /**
     * Score calls take neither lock, unlike the preference and match-save methods.
     */
    public void addLocalHardcoreScore(int score, int dayNumber, int passengersServed, int earnedCash) {
        databaseDyn.scoresDAO.addLocalScore(score, dayNumber, passengersServed, earnedCash);
    }

    public List<AirportHighScoreElementRawData> getTopFiveScores(AirportScoreTableType tableType) {
        return databaseDyn.scoresDAO.getTopFiveScores(tableType);
    }
}
