/*
 * Callback that populateTable calls once per valid CSV line to insert its fields.
 */
package com.altarex.airport.model.database;

import com.altarex.airport.model.type.AirportDatabaseTableType;

import java.sql.Statement;

public interface SqlInsertExecution {

	public void execInsert(AirportDatabaseTableType tableType, String[] fields, Statement statement);
}
