/*
 * Saves and loads per-day report data for a match, where each row holds a match sequence number, a
 * day index and 25 float fields. saveDayReports writes up to two reports, the last complete one
 * and the one still being built, through a connection the caller owns. loadDayReports opens its
 * own read-only connection and returns every row for the match. The column names
 * group_data_field_0 to group_data_field_24 are built from the array index in both directions, so
 * a value's array position is its column number.
 */
package com.altarex.airport.model.database.dao;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.database.AirportDatabaseDynamics;
import com.altarex.airport.model.entity.raw.AirportDayReportDataRaw;
import com.altarex.airport.model.type.AirportDatabaseTableType;
import com.altarex.airport.util.ValuePairs;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class AirportDynamicMatchSaveDayReportDAO {


	private static final AirportDatabaseTableType TABLE_TYPE = AirportDatabaseTableType.DYN_SAVE_DAY_REPORT;


	//receive through contructor
	private final AirportGame airportGame;
	private final AirportDatabaseDynamics databaseDynamics;


	public AirportDynamicMatchSaveDayReportDAO(AirportGame baseActivity,
													   AirportDatabaseDynamics databaseDynamics
													   ) {
		this.airportGame = baseActivity;
		this.databaseDynamics = databaseDynamics;
	}



	/**
	 * Columns 0 to 24 are listed by hand, and saveSingleDay and readDayReport both expect exactly
	 * these 25 names.
	 */
	public void createTable(Connection conn) throws Exception {
		String createTable = "CREATE TABLE " + TABLE_TYPE.tableName
		+ " (_id INTEGER PRIMARY KEY, match_seq_num INTEGER, day_index INTEGER,"
		+ " group_data_field_0 FLOAT, group_data_field_1 FLOAT, group_data_field_2 FLOAT, group_data_field_3 FLOAT,  group_data_field_4 FLOAT,"
		+ " group_data_field_5 FLOAT, group_data_field_6 FLOAT, group_data_field_7 FLOAT, group_data_field_8 FLOAT, group_data_field_9 FLOAT,"
		+ " group_data_field_10 FLOAT,  group_data_field_11 FLOAT, group_data_field_12 FLOAT, group_data_field_13 FLOAT, group_data_field_14 FLOAT,"
		+ " group_data_field_15 FLOAT, group_data_field_16 FLOAT, group_data_field_17 FLOAT,  group_data_field_18 FLOAT, group_data_field_19 FLOAT,"
		+ " group_data_field_20 FLOAT, group_data_field_21 FLOAT, group_data_field_22 FLOAT, group_data_field_23 FLOAT, group_data_field_24 FLOAT ) ";

		Statement statement = conn.createStatement();
		try {
			statement.execute(createTable);
		} finally {
			// The statement is closed even when execute fails, and the exception then reaches the
			// caller.
			statement.close();
		}
	}






	/**
	 * Either report may be null, and with both null it returns true without opening a statement.
	 * Each non-null report adds a new row, so repeated saves for one matchSeqNum build up rows.
	 */
	public boolean saveDayReports(Connection conn, int matchSeqNum, AirportDayReportDataRaw lastCompleteReportData, AirportDayReportDataRaw currentReportDataBeingBuilt) {


		boolean success = true;


		if (lastCompleteReportData != null || currentReportDataBeingBuilt != null) {
			Statement statement = null;
			try {
				statement = conn.createStatement();

				// The complete report is written first; if it fails, the report still being built
				// is not attempted and false is returned.
				saveSingleDay(statement, matchSeqNum, lastCompleteReportData);
				saveSingleDay(statement, matchSeqNum, currentReportDataBeingBuilt);

			} catch (Exception e) {
				AirportErrorManager.logHandledException("DB_EXCEPT_SAVE_DAY_REPORT", e);
				airportGame.runtimeManager.reportException(e);
				success = false;
			} finally {
				if (statement != null) {
					try {
						statement.close();
					} catch (Exception e) {/**/}
				}
			}
		}
		return success;
	}


	private void saveSingleDay(Statement statement, int matchSeqNum, AirportDayReportDataRaw refDayData) throws SQLException {

		if (refDayData != null) {
			ValuePairs values = new ValuePairs();
			values.put("match_seq_num",   matchSeqNum);
			values.put("day_index",       refDayData.rawDayIndex);
			// rawGroupData must have at most 25 elements, since an index of 25 or more names a
			// column that createTable never made, and the insert then fails.
			for (int i = 0; i < refDayData.rawGroupData.length; i++) {
				values.put("group_data_field_" + i, refDayData.rawGroupData[i]);
			}
			statement.executeUpdate("INSERT INTO " + TABLE_TYPE.tableName + " ( " + values.getColumns() + " ) VALUES ( " + values.getValues() + " ) ");
		}
	}










	public List<AirportDayReportDataRaw> loadDayReports(int matchSeqNum) {
		Connection conn = null;
		Statement statement = null;
		ResultSet rs = null;
		// The list is returned even on error, so callers always get a list, possibly empty or
		// partial.
		List<AirportDayReportDataRaw> dayReports = new ArrayList<AirportDayReportDataRaw>();
		try {
			conn = databaseDynamics.openConnection(true, "LOAD_DAY_REPORTS", true);
			statement = conn.createStatement();
			// Rows come back in the order the database returns them; nothing here sorts by
			// day_index.
			rs = statement.executeQuery("SELECT * FROM " + TABLE_TYPE.tableName + " WHERE match_seq_num = '" + matchSeqNum + "' ; ");
			while(rs.next()) {
				dayReports.add(readDayReport(rs));
			}			
		} catch (SQLException e) {
			AirportErrorManager.logHandledException("DB_EXCEPT_LOAD_DAY_REPORTS", e);
			airportGame.runtimeManager.reportException(e);
		} finally {
			try {
				databaseDynamics.closeConnection(conn, statement, rs); 
			} catch (Exception e) {/**/}			
		}

		return dayReports;		
	}




	private AirportDayReportDataRaw readDayReport(ResultSet rs) throws SQLException {

		int day_index = rs.getInt("day_index");


		// The array always has 25 slots, however many values were saved. Columns never written are
		// NULL, and getFloat reads them as 0.0.
		float[] groupDataValues = new float[25];
		for (int i = 0; i < groupDataValues.length; i++) {
			try {
				groupDataValues[i] = rs.getFloat("group_data_field_" + i);
			} catch (Exception e) {
				Gdx.app.log(getClass().getName(), "readDayReport: ERROR loading field float element index: " + i);
			}
		}

		return new AirportDayReportDataRaw(day_index, groupDataValues);
	}




}
