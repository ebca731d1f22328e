/*
 * Reads and writes the single schema-version row for either the static or the dynamic database,
 * chosen once in the constructor. Connections are opened and closed through the private helpers,
 * which pick the database by tableType.isStatic(), so one instance only ever works against one of
 * the two databases. createTable builds the version table on a connection the caller supplies and
 * fills it. The static table is filled from rows supplied by databaseStatics, and the dynamic one
 * gets a fixed value through insertVersionDynamic. getCurrentVersion opens its own read-only
 * connection and returns -1 whenever no version can be read.
 */
package com.altarex.airport.model.database.dao;

import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.database.AirportDatabaseDynamics;
import com.altarex.airport.model.database.AirportDatabaseStatics;
import com.altarex.airport.model.database.SqlInsertExecution;
import com.altarex.airport.model.type.AirportDatabaseTableType;
import com.altarex.airport.util.ValuePairs;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class AirportBothVersionDAO {

	private final AirportGame airportGame;
	private final AirportDatabaseStatics databaseStatics;
	private final AirportDatabaseDynamics databaseDyn;
	private final AirportDatabaseTableType tableType;


	/**
	 * The isStatic flag fixes tableType for the life of the object, and every later query uses its
	 * table name and its isStatic() choice of database.
	 */
	public AirportBothVersionDAO(AirportGame airportGame, AirportDatabaseStatics databaseStatics,
								   AirportDatabaseDynamics databaseDyn,
								   boolean isStatic) {
		super();
		this.airportGame = airportGame;
		this.databaseStatics = databaseStatics;
		this.databaseDyn = databaseDyn;
		
		if (isStatic) {
			tableType = AirportDatabaseTableType.STATIC_DB_VERSION;
		} else {
			tableType = AirportDatabaseTableType.DYN_DB_VERSION;
		}
	}


	private Connection openDatabaseConnection(boolean isAutoCommit, boolean isReadOnly) {
		// Only the dynamic database takes a tag string; the static one is opened with the two
		// flags alone.
		return tableType.isStatic() ? databaseStatics.openConnection(isAutoCommit, isReadOnly)
				                    : databaseDyn    .openConnection(isAutoCommit, "GET_CURRENT_VERSION_DYN", isReadOnly);
	}


	private void closeDatabaseConnection(Connection conn, Statement statement, ResultSet rs) {
		if (tableType.isStatic()) {
			databaseStatics.closeConnection(conn, statement, rs);
		} else {
			databaseDyn    .closeConnection(conn, statement, rs);
		}
	}


	//-------------------------------------------------------------------------------------------
	// ----
	// get version (static or dynamic DB)
	// ----
	//-------------------------------------------------------------------------------------------


	public int getCurrentVersion() {

		Connection conn = null;
		Statement statement = null;
		ResultSet rs = null;

		try {

			conn = openDatabaseConnection(true, true);
			statement = conn.createStatement();

			// This stays -1 when the table has no rows, so callers see an empty table the same way
			// as a failure.
			int currentVer = -1;

			String select = "SELECT * FROM " + tableType.tableName + " ; ";
			rs = statement.executeQuery(select);
			// Only the first row is read, and any further rows are ignored.
			if (rs.next()) {
				currentVer = rs.getInt("db_version");
			}

			return currentVer;

		} catch (SQLException e) {
			return -1;
		} catch (Exception e) {
			airportGame.runtimeManager.reportException(e);
			AirportErrorManager.logHandledException("SQL_CURR_VER", "DB Table: " + tableType.name(), e);
			return -1;
		} finally {
			try {
				// The helper gets whatever was opened so far, so any of the three may still be
				// null if opening failed. Errors from closing are dropped so they cannot replace
				// the return value.
				closeDatabaseConnection(conn, statement, rs);
			} catch (Exception e) {/**/}
		}
	}





	//-------------------------------------------------------------------------------------------
	//
	// ----
	// shared create table
	// ----
	//
	//-------------------------------------------------------------------------------------------



	public void createTable(Connection conn) throws Exception {

		// Plain CREATE TABLE with no existence check, so calling this when the table already
		// exists throws. The exception reaches the caller after the statement is closed.
		String createTable = "CREATE TABLE " + tableType.tableName + " (_id INTEGER PRIMARY KEY, db_version INTEGER )";
		Statement statement = conn.createStatement();
		try {
			statement.execute(createTable);
		} catch (Exception ex) {
			statement.close();
			throw ex;
		}

		// the static table is populated through databaseStatics, while the
		// dynamic table gets the current version written directly


		if (!tableType.isStatic()) {
			// The statement is closed first because insertVersionDynamic creates and closes its
			// own statement on the same connection.
			statement.close(); // to be closed manually
			insertVersionDynamic(conn);
		} else {

			// The callback receives the table type, one row's fields and a statement, and each
			// call inserts one row.
			databaseStatics.populateTable(statement,
					tableType,
					new SqlInsertExecution() {
						@Override
						public void execInsert(AirportDatabaseTableType tableType,
												 String[] fields, Statement statement) {

							// Integer.parseInt throws NumberFormatException on a non-numeric
							// field, and since only SQLException is caught below, that exception
							// escapes the callback.
							int db_version = Integer.parseInt(fields[0]); //expected format: int

							ValuePairs values = new ValuePairs();
							values.put("db_version", db_version);

							try {
								statement.executeUpdate("INSERT INTO " + tableType.tableName
								+ " (" + values.getColumns() + ") VALUES (" + values.getValues() + ") ");
							} catch (SQLException e) {
								// A failed insert is reported and logged but not rethrown, so this
								// callback does not stop further rows.
								airportGame.runtimeManager.reportException(e);
								AirportErrorManager.logHandledException("DB_ERR_POPULATE_STATIC_TABLE", "DB: " + tableType.tableName, e);
							}
						}
					});


			statement.close(); // to be closed manually
		}
	}







	//-------------------------------------------------------------------------------------------
	//
	// ----
	// DYNAMIC db - update version
	// ----
	//
	//-------------------------------------------------------------------------------------------




	public void updateVersionDynamic(Connection conn) {
		// Same as insertVersionDynamic: it replaces whatever row is already there.
		this.insertVersionDynamic(conn);
	}

	private void insertVersionDynamic(Connection conn) {
		Statement statement = null;


		try {
			statement = conn.createStatement();
			// Deleting first keeps the table at one row, so the first-row read in
			// getCurrentVersion sees the value just written.
			statement.executeUpdate("DELETE FROM " + tableType.tableName + " ; ");
			// A failure in either statement is reported and swallowed, so the caller gets no
			// signal. If the failure comes after the DELETE, the table can be left empty, which
			// getCurrentVersion reads as -1.
			statement.executeUpdate("INSERT INTO " + tableType.tableName
			+ " ( db_version ) VALUES ( '7' ); ");

		} catch (Exception e) {
			airportGame.runtimeManager.reportException(e);
			AirportErrorManager.logHandledException("DB_INSERT_CURRENT_DYN_VER_EXCEPT", e);
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (Exception e) {/**/}
			}
		}
	}








}
