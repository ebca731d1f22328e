/*
 * Builds the static database named DATABASE_STATICS_NAME from CSV assets under configs/.
 * getExpectedStaticDbVersion reads the bundled version number, and createDatabaseAndTablesFromCSV
 * wipes the database and creates only the version table. populateTable empties one table and
 * refills it from its semicolon-separated file, on a Statement the caller owns, handing each line
 * to a SqlInsertExecution. Subclasses supply openConnection. closeConnection restores auto-commit,
 * closes the connection and clears lastConnection when that is the one closed.
 */
package com.altarex.airport.model.database;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.altarex.airport.AirportGame;
import com.altarex.airport.manager.AirportErrorManager;
import com.altarex.airport.model.database.dao.AirportBothVersionDAO;
import com.altarex.airport.model.type.AirportDatabaseTableType;

import java.io.BufferedReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public abstract class AirportDatabaseStatics {
    
	public static final String DATABASE_STATICS_NAME = "airportstatics";
	public static final int DATABASE_VERSION = 1;
	

	protected final AirportGame airportGame;
	
	public final AirportBothVersionDAO dbVersionDAO;
	
	
    public AirportDatabaseStatics(AirportGame airportGame) {
    	super();
    	this.airportGame = airportGame;
    	
    	// Same DAO type as the dynamic database, with this instance in the statics slot and true
    	// as the flag.
    	this.dbVersionDAO = new AirportBothVersionDAO(airportGame, this, null, true);
    }
    
    
	public abstract Connection openConnection(boolean allowWriting, boolean forceNew);
	
	protected Connection lastConnection = null;
	
	
	/**
	 * Limit -1 keeps trailing empty fields, so "a;b;" yields three fields rather than two, which
	 * matters for the field-count checks that follow.
	 */
	private String[] splitCSV(String line) {
		return (line == null? null : line.split(";", -1));
	}
	
	/**
	 * Returns the first field of the first line parsed as an int. It returns 0 when the file is
	 * empty, the first line is blank, the field count differs from csvNumFields, or reading or
	 * parsing fails.
	 */
	public int getExpectedStaticDbVersion() {
		int csvVersion = 0;
		String line = null;
		String[] fields = null;
		int lineNum = 0;
		Reader reader = null;
		BufferedReader buffReader = null;
		try {
			String sourceFilename = "configs/"+AirportDatabaseTableType.STATIC_DB_VERSION.sourceFilename;
			FileHandle handle = Gdx.files.internal(sourceFilename); 
			reader = handle.reader();
			buffReader = new BufferedReader(reader);
			
			// Only the first line of the file holds the version
			line = buffReader.readLine();
			if (line != null) {
				if (line.length() > 0) {
					fields = splitCSV(line);
					
					if (fields != null && fields.length == AirportDatabaseTableType.STATIC_DB_VERSION.csvNumFields) {
						// A non-numeric first field throws NumberFormatException, which the catch
						// below handles, leaving 0.
						csvVersion = Integer.parseInt(fields[0]);
					} else {
						csvVersion = 0;
						AirportErrorManager.logHandledException("STATICS_GET_CSV_VERSION_FIELDS", "getCsvVer["+AirportDatabaseTableType.STATIC_DB_VERSION+"] - Invalid number of fields! Line: " + lineNum );
					}
				}
				buffReader.readLine();
			}
			
			buffReader.close();
			reader.close();  	
		} catch (Exception ex) {
			airportGame.runtimeManager.reportException(ex);
			AirportErrorManager.logHandledException("STATICS_GET_CSV_VERSION_EXCEPTION", ex);
		} finally {
			try {
				if (buffReader != null) {
					buffReader.close();
				}
				if (reader != null) {
					reader.close();
				}
			} catch (Exception exClose) {}
		}
		return csvVersion;
	}
	
	/**
	 * Mirrors the dynamic rebuild: delete, recreate on one connection, and on failure delete again
	 * and rethrow as a RuntimeException. Only the version table is created here.
	 */
	public final void createDatabaseAndTablesFromCSV() {
		
		try {
			airportGame.runtimeManager.deleteDatabase(DATABASE_STATICS_NAME);
		} catch (Exception ex) {
			airportGame.runtimeManager.reportException(ex);
			AirportErrorManager.logHandledException("DB_STATICS_ON_CREATE_PRE_DELETE_EXCEPTION", ex);
		}
		
	 	Connection conn = null;
	 	try {
			conn = openConnection(false, false);
			Gdx.app.log(this.getClass().getName(), "createDatabaseAndTables: Creating STATIC tables");
			
			dbVersionDAO.createTable(conn);
			
	 	} catch (Exception ex2) {
			AirportErrorManager.logHandledException("DB_STATICS_ONCREATE_ERROR", ex2);
			airportGame.runtimeManager.deleteDatabase(DATABASE_STATICS_NAME);
			throw new RuntimeException(ex2);
	 	} finally {
			closeConnection(conn, null, null);
	 	}
	}

	
	
	/**
	 * Inserts one row per non-empty line through dbInsert on the caller's statement, which is not
	 * closed here. lineNum is zero-based and counts blank lines too. Each non-empty line must have
	 * exactly csvNumFields fields.
	 */
	public final void populateTable(Statement statement, AirportDatabaseTableType tableType, SqlInsertExecution dbInsert) {
		Reader reader = null;
		BufferedReader buffReader = null;
		String line = null;
		String[] fields = null;
		int lineNum = 0;
		
		try {
			String sourceFilename = "configs/"+tableType.sourceFilename;
			FileHandle handle = Gdx.files.internal(sourceFilename); 
			reader = handle.reader();
			buffReader = new BufferedReader(reader);
			
			line = buffReader.readLine();
			// Runs only after the file opened and its first line was read, so a missing asset
			// leaves the table's old rows in place.
			statement.executeUpdate("DELETE FROM "+tableType.tableName+" ; ");
			
			while (line != null) {
				if (line.length() <= 0){
					line = buffReader.readLine();
					lineNum++;
					continue;
				}
				
				fields = splitCSV(line);
				
				if (fields == null || fields.length != tableType.csvNumFields) {
					// The RuntimeException thrown below is caught by this method's own catch,
					// which only prints the stack trace. populateTable then returns normally, with
					// the rows before this line already inserted.
					AirportErrorManager.logHandledException("POPULATE_STATIC_FIELDS_ERROR", "populateTable[" + tableType + "] - Invalid number of fields! Line: " + lineNum + " Expected["+tableType.csvNumFields+"] Found["+fields.length+"]");
					try {
						if (buffReader != null) {
							buffReader.close();
						}
						if (reader != null) {
							reader.close();
						}
					} catch (Exception exClose) {
						exClose.printStackTrace();
					}
					throw new RuntimeException( "populateTable[" + tableType + "] - Invalid number of fields! Line: " + lineNum + " Expected["+tableType.csvNumFields+"] Found["+fields.length+"]");
				}
				
				dbInsert.execInsert(tableType, fields, statement);
				
				line = buffReader.readLine();
				lineNum++;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
	    } finally {
		    try {
		    	buffReader.close();
		    } catch (Exception exprev) {}

		    try {
		    	reader.close();
		    } catch (Exception exprev) {
				exprev.printStackTrace();
		    }
	    }
	}
	
	
	/**
	 * Follows the same steps as the dynamic closeConnection, but connection errors are also
	 * reported through runtimeManager. The mismatch message is logged whenever conn is not
	 * lastConnection, even when nothing is tracked.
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
				boolean autoCommit = conn.getAutoCommit();
				if (autoCommit == false) {
					conn.setAutoCommit(true);
				}
			} catch (Exception eio) {
				airportGame.runtimeManager.reportException(eio);
				AirportErrorManager.logHandledException("DB_CLOSING_CONN_COMMIT_EXCEPT", eio);
			}
			
			try {
				conn.close();
			} catch (Exception eio) {
				airportGame.runtimeManager.reportException(eio);
				AirportErrorManager.logHandledException("DB_CLOSE_CONN_EXCEPT", eio);
			}
			
			if (conn == lastConnection) {
				lastConnection = null;
			}
			else {
				Gdx.app.log(this.getClass().getName(),  "closeConnection STATIC: Closed another connection (and not the lastConnection)");
			}
		}
	}
    
    
}
