/*
 * Builds error and debug log lines and sends them all through one private writer. Each
 * logHandledException overload formats an "Error - Code:" line from the code plus optional info
 * and throwable details. writeLogMessage tags that line with this class name and appends the
 * caller method name. It then writes to the libGDX log, or to standard output when no libGDX
 * application is set.
 */
package com.altarex.airport.manager;

import com.badlogic.gdx.Gdx;
import com.altarex.airport.util.AirportUtil;

public class AirportErrorManager {

	private AirportErrorManager(){ }
		
	
	public static void logHandledException(final String errorCode){
		writeLogMessage(AirportErrorManager.class.getName(), "Error - Code: "+errorCode);
	}
	
	
	public static void logHandledException(final String errorCode, final String errorInfo){
		writeLogMessage(AirportErrorManager.class.getName(), "Error - Code: "+errorCode+"  ///  Info:  "+errorInfo);
	}
	
	
	public static void logHandledException(final String errorCode, final Throwable e){
		String exceptClass;
		String exceptMessage;
		
		// A null throwable is logged as "(NULL)" for both class and message instead of throwing.
		if(e == null){
			exceptClass = "(NULL)";
			exceptMessage = "(NULL)";
		}else{
			exceptClass = e.getClass().getName();
			exceptMessage = e.getMessage();
		}
		
    	writeLogMessage(AirportErrorManager.class.getName(), "Error - Code: "+errorCode+"  ///  Except: "
				+ exceptClass + " / "+ exceptMessage); 
	}
	
	
	public static void logHandledException(final String errorCode, final String errorInfo, final Throwable e){
		String exceptClass;
		String exceptMessage;
		
		if(e == null){
			exceptClass = "(NULL)";
			exceptMessage = "(NULL)";
		}else{
			exceptClass = e.getClass().getName();
			exceptMessage = e.getMessage();
		}
		
		writeLogMessage(AirportErrorManager.class.getName(), "Error - Code: "+errorCode+"  ///  Info:  "+errorInfo + "  ///  Except: "
				+ exceptClass + " / "+ exceptMessage);
	}
	

	public static void logDebugMessage(final String debugMessage){
		writeLogMessage(AirportErrorManager.class.getName(), debugMessage);
	}
	
	
	private static void writeLogMessage(final String tag, final String text){
		String callerMethod = "";
		// If the caller lookup throws, its stack trace is printed and the message is still logged,
		// with an empty caller suffix.
		try {
			callerMethod = AirportUtil.getCallerMethodName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(Gdx.app != null){
			Gdx.app.log(tag, text + callerMethod);
		}else{
			System.out.println( tag + " : " + text + callerMethod);
		}
	}
}
