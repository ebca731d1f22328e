/*
 * Names each database table or key. Static ones also carry a source text filename and a field
 * count, while dynamic ones carry only the name.
 */
package com.altarex.airport.model.type;

public enum AirportDatabaseTableType {

	//STATIC TABLES
	STATIC_DB_VERSION("static_db_ver", "static_version.txt", 1),
	STATIC_BOARD_DEF("static_board_def", "boardsraw.txt", 9),
	STATIC_ELEMENT_DEF("static_element_def", "elementsraw.txt", 6),

	//DYNAMIC TABLES AND KEYS
	DYN_SCORE("score"),

	DYN_DB_VERSION("dynamic_db_ver"),
	DYN_PREFERENCES("preferences"),
	DYN_SCORES("highscores"),


	DYN_SAVE_HEADER("save_header"),
	DYN_SAVE_DAY_REPORT("save_day_report"),
	DYN_SAVE_OBJECTS("save_objects"),
	DYN_SAVE_TECHS_AND_POSTCARDS("save_techs_and_postcards"),
	DYN_SAVE_ACTIVE_POSTCARDS("save_active_postcards"),


	;

	public final String tableName;
	public final String sourceFilename;
	public final int csvNumFields;
	AirportDatabaseTableType(final String tableName, final String sourceFilename, final int csvNumFields) {
		this.tableName = tableName;
		this.sourceFilename = sourceFilename;
		this.csvNumFields = csvNumFields;
	}
	
	/**
	 * Leaves sourceFilename null and csvNumFields zero, which is exactly what isStatic tests.
	 */
	AirportDatabaseTableType(final String tableName) {
		this.tableName = tableName;
		this.sourceFilename = null;
		this.csvNumFields = 0;
	}

	/**
	 * Keyed on the filename, so a static entry must always be given a non-null source file or it
	 * reads as dynamic.
	 */
	public boolean isStatic() {
		return sourceFilename != null;
	}

}
