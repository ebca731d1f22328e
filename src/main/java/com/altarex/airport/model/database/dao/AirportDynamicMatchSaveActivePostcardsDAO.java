/*
 * Stores and restores the postcard effects active in a saved match, one table row per postcard,
 * keyed by match sequence number. saveActivePostcards writes rows through a connection the caller
 * owns and leaves it open. loadActivePostcards opens and closes its own read-only connection. Each
 * row holds the postcard and effect type names as text, plus the effect value and its start and
 * end ticks. readActivePostcard turns the names back into types with fromName.
 */
package com.altarex.airport.model.database.dao;

import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.database.AirportDatabaseDynamics;
import com.altarex.airport.model.entity.raw.AirportActivePostcardRawData;
import com.altarex.airport.model.type.AirportDatabaseTableType;
import com.altarex.airport.model.type.AirportPostcardEffectType;
import com.altarex.airport.model.type.AirportPostcardType;
import com.altarex.airport.util.ValuePairs;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class AirportDynamicMatchSaveActivePostcardsDAO {


	private static final AirportDatabaseTableType TABLE_TYPE = AirportDatabaseTableType.DYN_SAVE_ACTIVE_POSTCARDS;


	//receive through contructor
	private final AirportGame airportGame;
	/**
	 * Only loadActivePostcards uses this; saving works on the connection passed in.
	 */
	private final AirportDatabaseDynamics databaseDynamics;

	public AirportDynamicMatchSaveActivePostcardsDAO(AirportGame baseActivity,
													   AirportDatabaseDynamics databaseDynamics
													   ) {
		this.airportGame = baseActivity;
		this.databaseDynamics = databaseDynamics;
	}



	/**
	 * There is no existence check, so an existing table makes execute throw. The statement is
	 * closed either way and the exception reaches the caller.
	 */
	public void createTable(Connection conn) throws Exception {
		String createTable = "CREATE TABLE " + TABLE_TYPE.tableName
		+ " (_id INTEGER PRIMARY KEY, match_seq_num INTEGER, postcard_type TEXT, effect_type TEXT, effect_value INTEGER,"
		+ " effect_start_tick INTEGER, effect_end_tick INTEGER ) ";

		Statement statement = conn.createStatement();
		try {
			statement.execute(createTable);
		} finally {
			try {
				statement.close();
			} catch (Exception e) {/**/}
		}
	}






	/**
	 * A null or empty list returns true without touching the database. Rows are only appended, so
	 * saving twice for the same matchSeqNum stores duplicate rows unless the caller deletes the
	 * old ones first.
	 */
	public boolean saveActivePostcards(Connection conn, int matchSeqNum, List<AirportActivePostcardRawData> activePostcards) {
		boolean success = true;
		if (activePostcards != null && activePostcards.size() != 0) {
			Statement statement = null;
			try {
				statement = conn.createStatement();

				// One statement serves every insert. The first failure ends the loop, and rows
				// already inserted are left as they are.
				for (AirportActivePostcardRawData refActivePostcard : activePostcards) {
					saveSingleActivePostcard(statement, matchSeqNum, refActivePostcard);
				}
			} catch (Exception e) {
				airportGame.runtimeManager.reportException(e);
				AirportErrorManager.logHandledException("DB_EXCEPT_SAVE_ACTIVE_POSTCARDS", e);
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




	private void saveSingleActivePostcard(Statement statement, int matchSeqNum, AirportActivePostcardRawData refActivePostcard) throws SQLException {
		// Null entries are skipped silently and do not count as a failure.
		if (refActivePostcard != null) {
			ValuePairs values = new ValuePairs();
			values.put("match_seq_num",       matchSeqNum);
			values.put("postcard_type",       refActivePostcard.rawPostcardTypeName);
			values.put("effect_type",         refActivePostcard.rawEffectTypeName);
			values.put("effect_value",        refActivePostcard.rawEffectValue);
			values.put("effect_start_tick",   refActivePostcard.rawStartEffectTick);
			values.put("effect_end_tick",     refActivePostcard.rawEndEffectTick);
			statement.executeUpdate("INSERT INTO " + TABLE_TYPE.tableName + " ( " + values.getColumns() + " ) VALUES ( " + values.getValues() + " ) ");
		}
	}
	

	
	
	
	
	
	
	
	
	
	public List<AirportActivePostcardRawData> loadActivePostcards(int matchSeqNum) {
		Connection conn = null;
		Statement statement = null;
		ResultSet rs = null;
		// The result is never null: it is an empty list when no rows match or when the query
		// fails.
		List<AirportActivePostcardRawData> activePostcards = new ArrayList<AirportActivePostcardRawData>();
		try {
			conn = databaseDynamics.openConnection(true, "LOAD_ACTIVE_POSTCARDS", true);
			statement = conn.createStatement();
			// The number is compared as a quoted literal; for example, match 12 gives
			// match_seq_num = '12'.
			rs = statement.executeQuery("SELECT * FROM " + TABLE_TYPE.tableName + " WHERE match_seq_num = '" + matchSeqNum + "' ; ");
			while(rs.next()) {
				activePostcards.add(readActivePostcard(rs));
			}			
		} catch (SQLException e) {
			airportGame.runtimeManager.reportException(e);
			AirportErrorManager.logHandledException("DB_EXCEPT_LOAD_ACTIVE_POSTCARDS", e);
		} finally {
			try {
				databaseDynamics.closeConnection(conn, statement, rs); 
			} catch (Exception e) {/**/}			
		}
		
		return activePostcards;		
	}
	
	
	
	
	private AirportActivePostcardRawData readActivePostcard(ResultSet rs) throws SQLException {
		String postcard_type  = rs.getString("postcard_type");
		String effect_type    = rs.getString("effect_type");
		// getInt gives 0 for a NULL column, so missing numbers load as 0.
		int effect_value      = rs.getInt("effect_value");
		int effect_start_tick = rs.getInt("effect_start_tick");
		int effect_end_tick   = rs.getInt("effect_end_tick");
		
		return new AirportActivePostcardRawData(AirportPostcardType.fromName(postcard_type),
												AirportPostcardEffectType.fromName(effect_type),
												effect_value, 
												effect_start_tick, 
												effect_end_tick);		
	}




}
