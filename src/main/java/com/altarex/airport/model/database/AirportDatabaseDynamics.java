/*
 * Keeps the game's changing data (prefs, match saves and scores) in a database named
 * DATABASE_DYNAMICS_NAME, and holds one DAO per table, each built with this instance. Subclasses
 * supply openConnection. Each method here opens a connection through it and passes that connection
 * to closeConnection in a finally block, which also keeps the lastConnection bookkeeping.
 * createDatabaseAndTables wipes the schema and rebuilds it at the current version.
 * upgradeFromToVersions instead walks an older schema forward one version at a time through
 * upgradeVersionToNext and the private step methods, which signal failure through
 * upgradeStepFailed.
 */
package com.altarex.airport.model.database;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.database.dao.AirportBothVersionDAO;
import com.altarex.airport.model.database.dao.AirportDynamicMatchSaveActivePostcardsDAO;
import com.altarex.airport.model.database.dao.AirportDynamicMatchSaveDayReportDAO;
import com.altarex.airport.model.database.dao.AirportDynamicMatchSaveHeaderDAO;
import com.altarex.airport.model.database.dao.AirportDynamicMatchSaveObjectsDAO;
import com.altarex.airport.model.database.dao.AirportDynamicMatchSaveTechsAndPostcardsDAO;
import com.altarex.airport.model.database.dao.AirportDynamicPrefsDAO;
import com.altarex.airport.model.database.dao.AirportDynamicScoresDAO;
import com.altarex.airport.model.type.AirportDatabaseTableType;
import com.altarex.airport.util.AirportUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public abstract class AirportDatabaseDynamics {
	
	/**
	 * Passed to runtimeManager.deleteDatabase, both before the tables are rebuilt and after a
	 * failed build.
	 */
	public static final String DATABASE_DYNAMICS_NAME = "airportdyn";
	/**
	 * upgradeVersionToNext handles old versions 1 through 6. Raising this to 8 therefore needs a
	 * case 7 and a new step; otherwise upgrading from 7 hits the default branch, which only logs
	 * and reports.
	 */
	public static final int DATABASE_VERSION = 7;
	
	/**
	 * Gives this class and its subclasses access to runtimeManager for deleting the database and
	 * reporting errors.
	 */
	protected final AirportGame airportGame;

	
	/**
	 * Built with no statics instance, this dynamics instance and false; AirportDatabaseStatics
	 * builds the same DAO type with the two slots reversed and true.
	 */
	public final AirportBothVersionDAO dbVersionDAO;
	public final AirportDynamicPrefsDAO prefsDAO;
	public final AirportDynamicMatchSaveHeaderDAO saveHeaderDAO;
	public final AirportDynamicMatchSaveDayReportDAO saveDayReportDAO;
	public final AirportDynamicMatchSaveObjectsDAO saveObjectsDAO;
	public final AirportDynamicMatchSaveTechsAndPostcardsDAO saveTechsAndPostcardsDAO;
	public final AirportDynamicMatchSaveActivePostcardsDAO saveActivePostcardsDAO;
	public final AirportDynamicScoresDAO scoresDAO;

	
	
	/**
	 * Only wires each DAO to this instance; the constructor opens no connection and creates no
	 * table.
	 */
	public AirportDatabaseDynamics(AirportGame airportGame) {
		super();
		this.airportGame = airportGame;
		
		this.dbVersionDAO = new AirportBothVersionDAO(airportGame, null, this, false);
		this.prefsDAO = new AirportDynamicPrefsDAO(airportGame, this);
		this.saveHeaderDAO = new AirportDynamicMatchSaveHeaderDAO(airportGame, this);
		this.saveDayReportDAO = new AirportDynamicMatchSaveDayReportDAO(airportGame, this);
		this.saveObjectsDAO = new AirportDynamicMatchSaveObjectsDAO(airportGame, this);
		this.saveTechsAndPostcardsDAO = new AirportDynamicMatchSaveTechsAndPostcardsDAO(airportGame, this);
		this.saveActivePostcardsDAO = new AirportDynamicMatchSaveActivePostcardsDAO(airportGame, this);
		this.scoresDAO = new AirportDynamicScoresDAO(airportGame, this);
	}
	
	
	/**
	 * Callers in this class pass a label naming the operation, such as "DELETE_SAVE" or
	 * "UPGRADE_TO_3", and forceNew false. Each of them hands the result to closeConnection in a
	 * finally block.
	 */
	public abstract Connection openConnection(boolean allowWriting, String callerName, boolean forceNew);
	
	
	/**
	 * closeConnection compares this by identity with the connection it closes and clears it when
	 * they match.
	 */
	protected Connection lastConnection;
	/**
	 * Printed in closeConnection's mismatch log, and reset to null after every close of a non-null
	 * connection.
	 */
	protected String lastCallerName;
	/**
	 * Set after each non-null close to the chain from AirportUtil.getCallerMethodName, so the next
	 * mismatch log shows where the previous close came from.
	 */
	protected String lastChainString;
	/**
	 * Closes the result set, then the statement, then the connection, skipping any that is null.
	 * Errors closing the result set or statement are ignored. Connection errors are logged and do
	 * not stop the remaining steps.
	 */
	public final void closeConnection(Connection conn, Statement statement, ResultSet rs) {
		if (rs != null) {
			try {
				rs.close();
			} catch (Exception eio) {}
		}
		if (statement != null) {
			try {
				statement.close();
			} catch (Exception eio) {}
		}

		if (conn != null) {
			try {
				// Per JDBC, switching a connection back to auto-commit commits the open
				// transaction, so work done with auto-commit off is committed here before the
				// close.
				boolean autoCommit = conn.getAutoCommit();
				if (autoCommit == false) {
					conn.setAutoCommit(true);
				}
			} catch (Exception eio) {
				AirportErrorManager.logHandledException("DB_CLOSING_CONN_COMMIT_EXCEPT", eio);
			}
			
			try {
				conn.close();
			} catch (Exception eio) {
				AirportErrorManager.logHandledException("DB_CLOSE_CONN_EXCEPT", eio);
			}
			
			if (conn == lastConnection) {
				lastConnection = null;
			}
			else {
				// Logs only when a different connection is still tracked; closing an untracked
				// connection while nothing is tracked stays silent.
				if (lastConnection != null){
					Gdx.app.log(this.getClass().getName(),  "closeConnection DYN: Closed non-last conn. CallerName["+lastCallerName+"] Last Chain: "+lastChainString);
				}
			}
			
			lastChainString = AirportUtil.getCallerMethodName();
			lastCallerName = null;
		}
	}
	
	/**
	 * Deletes any existing dynamic database first, so every stored pref, save and score is lost,
	 * then creates all tables on one connection. On any failure the half-built database is deleted
	 * again, and the error is rethrown as a RuntimeException after the connection is closed.
	 */
	public final void createDatabaseAndTables() {
		try {
			// A failed delete is only logged, and table creation still goes ahead.
			airportGame.runtimeManager.deleteDatabase(DATABASE_DYNAMICS_NAME);
		} catch (Exception ex) {
			AirportErrorManager.logHandledException("DB_DYNAMICS_ON_CREATE_PRE_DELETE_EXCEPTION", ex);
		}
		
		Connection conn = null;
		try {
			conn = openConnection(false, "CREATE_DATABASE", false);
			Gdx.app.log(this.getClass().getName(), "createDatabaseAndTables: Creating DYNAMIC tables");

			// All createTable calls share conn; the first one that throws skips the rest and lands
			// in the catch.
			prefsDAO.createTable(conn);
			saveHeaderDAO.createTable(conn);
			saveObjectsDAO.createTable(conn);
			saveDayReportDAO.createTable(conn);
			saveTechsAndPostcardsDAO.createTable(conn);
			saveActivePostcardsDAO.createTable(conn);
			scoresDAO.createTable(conn);
			
			dbVersionDAO.createTable(conn);

		} catch (Exception ex) {
			AirportErrorManager.logHandledException("DB_DYNAMICS_ON_CREATE_EXCEPTION", "Database Dynamics - Failed to create the tables, aborting", ex);
			airportGame.runtimeManager.deleteDatabase(DATABASE_DYNAMICS_NAME);
			throw new RuntimeException(ex);
		} finally {
			closeConnection(conn, null, null);
		}

	}
	
	
	/**
	 * Runs one step per version. For example, old 4 and new 7 runs the 4→5, 5→6 and 6→7 steps.
	 * Nothing runs when oldVersion is not below newVersion. A failing step logs and stops the loop,
	 * so no later step runs and the stored version stays at the last step that succeeded.
	 */
	public void upgradeFromToVersions(int oldVersion, int newVersion) {
		int oldVer = oldVersion;
		// Cleared on each call, so a failure left over from an earlier call does not block this
		// one.
		upgradeStepFailed = false;
		while (oldVer < newVersion && !upgradeStepFailed) {
			// Each step opens and closes its own connection, so a step that finished stays applied
			// even if a later step fails.
			upgradeVersionToNext(oldVer);
			oldVer++;
		}
	}
	
	/** Set by a failing upgrade step so upgradeFromToVersions runs no later step. */
	private boolean upgradeStepFailed;
	
	/**
	 * Dispatches on the version being left: case n runs the step from n to n+1. The default branch
	 * reports and logs but leaves upgradeStepFailed false, so the loop keeps going. For example,
	 * old 0 and new 3 logs DB_MIGR_UNIMPLEMENTED for 0, then runs the 1→2 and 2→3 steps.
	 */
	private void upgradeVersionToNext(int oldVersion) {
		switch (oldVersion) {
			case 1:
				upgradeFromVersion1To2();
				break;
			case 2:
				upgradeFromVersion2To3();
				break;
			case 3:
				upgradeFromVersion3To4();
				break;
			case 4:
				upgradeFromVersion4To5();
				break;
			case 5:
				upgradeFromVersion5To6();
				break;
			case 6:
				upgradeFromVersion6To7();
				break;
			default:
				airportGame.runtimeManager.reportError("DB_MIGR_UNIMPLEMENTED_"+oldVersion);
				AirportErrorManager.logHandledException("DB_MIGR_UNIMPLEMENTED", "OldVer: "+oldVersion);
				break;
		}
	}
	
	
	
	
	/**
	 * Deletes one match's rows from the header, objects, day report, techs-and-postcards and
	 * active-postcards tables, in that order, through a single Statement; prefs and scores are
	 * left alone. The first failing delete skips the rest. Its exception is logged and reported
	 * but not rethrown, so callers get no failure signal.
	 */
	public void deleteSaveForMatch(int matchSeqNum) {
		Connection conn = null;
		Statement statement = null;
		
		try {
			conn = openConnection(true, "DELETE_SAVE", false);
			statement = conn.createStatement();
			 
			// matchSeqNum is an int, so the WHERE clause receives a plain numeric literal.
			statement.executeUpdate("DELETE FROM " + AirportDatabaseTableType.DYN_SAVE_HEADER.tableName + " WHERE match_seq_num = " + matchSeqNum + " ; ");
			statement.executeUpdate("DELETE FROM " + AirportDatabaseTableType.DYN_SAVE_OBJECTS.tableName + " WHERE match_seq_num = " + matchSeqNum + " ; ");
			statement.executeUpdate("DELETE FROM " + AirportDatabaseTableType.DYN_SAVE_DAY_REPORT.tableName + " WHERE match_seq_num = " + matchSeqNum + " ; ");
			statement.executeUpdate("DELETE FROM " + AirportDatabaseTableType.DYN_SAVE_TECHS_AND_POSTCARDS.tableName + " WHERE match_seq_num = " + matchSeqNum + " ; ");
			statement.executeUpdate("DELETE FROM " + AirportDatabaseTableType.DYN_SAVE_ACTIVE_POSTCARDS.tableName + " WHERE match_seq_num = " + matchSeqNum + " ; ");
			
		} catch (Exception ex) {
			AirportErrorManager.logHandledException("DB_ERR_DELETE_SAVE_FROM_ALL_TABLES", ex);
			airportGame.runtimeManager.reportException(ex);
		}
		finally {
			try {
				// closeConnection catches its own close errors; this wrapper also swallows
				// anything else it throws, so nothing from cleanup escapes the method.
				closeConnection(conn, statement, null);
			} catch (Exception exprev) {}
		}
	}
	
	
	
	/**
	 * Each migration follows this pattern: add nullable INTEGER columns to the save header, then
	 * stamp the new version. Rows saved earlier read NULL in the new columns. An SQLException is
	 * logged and stops the remaining steps; the version stays unbumped, but columns already added remain.
	 */
	private void upgradeFromVersion1To2() {
		Gdx.app.log(getClass().getName(), "upgradeFromVersion1To2 - Start...");
		Connection conn = null;
		List<String> updateStatementsList = new ArrayList<String>();
		updateStatementsList.add("ALTER TABLE "+AirportDatabaseTableType.DYN_SAVE_HEADER.tableName+" ADD count_takeoff_small INTEGER ; ");
		updateStatementsList.add("ALTER TABLE "+AirportDatabaseTableType.DYN_SAVE_HEADER.tableName+" ADD count_takeoff_big INTEGER ; ");
		updateStatementsList.add("ALTER TABLE "+AirportDatabaseTableType.DYN_SAVE_HEADER.tableName+" ADD count_takeoff_vip INTEGER ; ");
		// No WHERE clause, so every row of the version table gets db_version 2.
		String updateVersionSql = "UPDATE "+AirportDatabaseTableType.DYN_DB_VERSION.tableName+" SET db_version = 2 ;";
		
		try {
			conn = openConnection(false, "UPGRADE_TO_2", false);
			
			for (String s : updateStatementsList) {
				// Each ALTER runs on its own Statement. An exception skips that close and goes
				// straight to the catch.
				Statement updateStatement = conn.createStatement();
				updateStatement.execute(s);
				updateStatement.close();
			}

			// The version is stamped only after every ALTER in the list has succeeded.
			Statement updateStatement = conn.createStatement();
			updateStatement.execute(updateVersionSql);
			updateStatement.close();

			Gdx.app.log(getClass().getName(), "upgradeFromVersion1To2 - SUCCESS migrating");
		} catch (SQLException e) {
			Gdx.app.log(getClass().getName(), "upgradeFromVersion1To2: ERROR MIGRATING ", e);
			upgradeStepFailed = true;
		} finally {
			closeConnection(conn, null, null);
		}
		
	}
	
	
	/**
	 * Adds current_tutorial_step and stamps version 3, with the same flow and failure handling as
	 * the 1→2 step.
	 */
	private void upgradeFromVersion2To3() {
		Gdx.app.log(getClass().getName(), "upgradeFromVersion2To3 - Start...");
		Connection conn = null;
		List<String> updateStatementsList = new ArrayList<String>();
		updateStatementsList.add("ALTER TABLE "+AirportDatabaseTableType.DYN_SAVE_HEADER.tableName+" ADD current_tutorial_step INTEGER ; ");
		String updateVersionSql = "UPDATE "+AirportDatabaseTableType.DYN_DB_VERSION.tableName+" SET db_version = 3 ;";
		
		try {
			conn = openConnection(false, "UPGRADE_TO_3", false);
			
			for (String s : updateStatementsList) {
				Statement updateStatement = conn.createStatement();
				updateStatement.execute(s);
				updateStatement.close();
			}

			Statement updateStatement = conn.createStatement();
			updateStatement.execute(updateVersionSql);
			updateStatement.close();

			Gdx.app.log(getClass().getName(), "upgradeFromVersion2To3 - SUCCESS migrating");
		} catch (SQLException e) {
			Gdx.app.log(getClass().getName(), "upgradeFromVersion2To3: ERROR MIGRATING ", e);
			upgradeStepFailed = true;
		} finally {
			closeConnection(conn, null, null);
		}
	}

	
	/**
	 * Adds current_sandbox_loan and stamps version 4, following the same pattern.
	 */
	private void upgradeFromVersion3To4() {
		Gdx.app.log(getClass().getName(), "upgradeFromVersion3To4 - Start...");
		Connection conn = null;
		List<String> updateStatementsList = new ArrayList<String>();
		updateStatementsList.add("ALTER TABLE "+AirportDatabaseTableType.DYN_SAVE_HEADER.tableName+" ADD current_sandbox_loan INTEGER ; ");
		String updateVersionSql = "UPDATE "+AirportDatabaseTableType.DYN_DB_VERSION.tableName+" SET db_version = 4 ;";
		
		try {
			conn = openConnection(false, "UPGRADE_TO_4", false);
			
			for (String s : updateStatementsList) {
				Statement updateStatement = conn.createStatement();
				updateStatement.execute(s);
				updateStatement.close();
			}

			Statement updateStatement = conn.createStatement();
			updateStatement.execute(updateVersionSql);
			updateStatement.close();

			Gdx.app.log(getClass().getName(), "upgradeFromVersion3To4 - SUCCESS migrating");
		} catch (SQLException e) {
			Gdx.app.log(getClass().getName(), "upgradeFromVersion3To4: ERROR MIGRATING ", e);
			upgradeStepFailed = true;
		} finally {
			closeConnection(conn, null, null);
		}
	}
	
	
	/**
	 * Adds two columns and stamps version 5; if the second ALTER fails, the first column stays and
	 * the version remains 4.
	 */
	private void upgradeFromVersion4To5() {
		Gdx.app.log(getClass().getName(), "upgradeFromVersion4To5 - Start...");
		Connection conn = null;
		List<String> updateStatementsList = new ArrayList<String>();
		updateStatementsList.add("ALTER TABLE "+AirportDatabaseTableType.DYN_SAVE_HEADER.tableName+" ADD last_quest_worldvalue_seq_num INTEGER ; ");
		updateStatementsList.add("ALTER TABLE "+AirportDatabaseTableType.DYN_SAVE_HEADER.tableName+" ADD last_quest_worldvalue_value INTEGER ; ");
		String updateVersionSql = "UPDATE "+AirportDatabaseTableType.DYN_DB_VERSION.tableName+" SET db_version = 5 ;";
		
		try {
			conn = openConnection(false, "UPGRADE_TO_5", false);
			
			for (String s : updateStatementsList) {
				Statement updateStatement = conn.createStatement();
				updateStatement.execute(s);
				updateStatement.close();
			}

			Statement updateStatement = conn.createStatement();
			updateStatement.execute(updateVersionSql);
			updateStatement.close();

			Gdx.app.log(getClass().getName(), "upgradeFromVersion4To5 - SUCCESS migrating");
		} catch (SQLException e) {
			Gdx.app.log(getClass().getName(), "upgradeFromVersion4To5: ERROR MIGRATING ", e);
			upgradeStepFailed = true;
		} finally {
			closeConnection(conn, null, null);
		}
	}

	
	/**
	 * Adds count_vultures_killed and stamps version 6, following the same pattern.
	 */
	private void upgradeFromVersion5To6() {
		Gdx.app.log(getClass().getName(), "upgradeFromVersion5To6 - Start...");
		Connection conn = null;
		List<String> updateStatementsList = new ArrayList<String>();
		updateStatementsList.add("ALTER TABLE "+AirportDatabaseTableType.DYN_SAVE_HEADER.tableName+" ADD count_vultures_killed INTEGER ; ");
		String updateVersionSql = "UPDATE "+AirportDatabaseTableType.DYN_DB_VERSION.tableName+" SET db_version = 6 ;";
		
		try {
			conn = openConnection(false, "UPGRADE_TO_6", false);
			
			for (String s : updateStatementsList) {
				Statement updateStatement = conn.createStatement();
				updateStatement.execute(s);
				updateStatement.close();
			}

			Statement updateStatement = conn.createStatement();
			updateStatement.execute(updateVersionSql);
			updateStatement.close();

			Gdx.app.log(getClass().getName(), "upgradeFromVersion5To6 - SUCCESS migrating");
		} catch (SQLException e) {
			Gdx.app.log(getClass().getName(), "upgradeFromVersion5To6: ERROR MIGRATING ", e);
			upgradeStepFailed = true;
		} finally {
			closeConnection(conn, null, null);
		}
	}
	
	
	/**
	 * The last step: it brings the schema to DATABASE_VERSION by adding three columns and stamping
	 * version 7.
	 */
	private void upgradeFromVersion6To7() {
		Gdx.app.log(getClass().getName(), "upgradeFromVersion6To7 - Start...");
		Connection conn = null;
		List<String> updateStatementsList = new ArrayList<String>();
		updateStatementsList.add("ALTER TABLE "+AirportDatabaseTableType.DYN_SAVE_HEADER.tableName+" ADD quest_current_step INTEGER ; ");
		updateStatementsList.add("ALTER TABLE "+AirportDatabaseTableType.DYN_SAVE_HEADER.tableName+" ADD quest_initial_world_value INTEGER ; ");
		updateStatementsList.add("ALTER TABLE "+AirportDatabaseTableType.DYN_SAVE_HEADER.tableName+" ADD quest_current_world_value INTEGER ; ");
		String updateVersionSql = "UPDATE "+AirportDatabaseTableType.DYN_DB_VERSION.tableName+" SET db_version = 7 ;";
		
		try {
			conn = openConnection(false, "UPGRADE_TO_7", false);
			
			for (String s : updateStatementsList) {
				Statement updateStatement = conn.createStatement();
				updateStatement.execute(s);
				updateStatement.close();
			}

			Statement updateStatement = conn.createStatement();
			updateStatement.execute(updateVersionSql);
			updateStatement.close();

			Gdx.app.log(getClass().getName(), "upgradeFromVersion6To7 - SUCCESS migrating");
		} catch (SQLException e) {
			Gdx.app.log(getClass().getName(), "upgradeFromVersion6To7: ERROR MIGRATING ", e);
			upgradeStepFailed = true;
		} finally {
			closeConnection(conn, null, null);
		}
	}
	
	
}
