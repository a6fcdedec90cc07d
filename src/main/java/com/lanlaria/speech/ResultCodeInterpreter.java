package com.lanlaria.speech;

import android.util.Log;

/**
 * Converts  the result code to something that a human can read.
 *
 */
public class ResultCodeInterpreter
{

	private static final String D_LOG = ResultCodeInterpreter.class.getName();

	
	/**
	 * Unknown codes log nothing.
	 */
	public static void logCode(int errorCode) {
		
		if( errorCode == 5 ) {
			Log.d(D_LOG,"audio error");
		} else if( errorCode == 2 ) {
			Log.d(D_LOG,"client error");
		} else if( errorCode == 4 ) {
			Log.d(D_LOG,"network error");
		} else if( errorCode == 1 ) {
			Log.d(D_LOG,"network error");
		} else if( errorCode == 3 ) {
			Log.d(D_LOG,"server error");
		}
		
	} // log error code

	/**
	 * 
	 * @param errorCode
	 * @return description of the int result code, or null if the code is unknown
	 */
	public static String  description(int errorCode) {
		
		// Stays null for any code not listed, so callers must handle null.
		String resultingStr = null;
		
		if( errorCode == 5 ) {
			resultingStr = "There was a problem hearing you.";
		} else if( errorCode == 2 ) {
			resultingStr = "There was a problem with the client.";
		} else if( errorCode == 4 ) {
			resultingStr =  "There was a problem with the network. The network may not be available.";
		} else if( errorCode == 1 ) {
			resultingStr = "There was a problem hearing you.";
		} else if( errorCode == 3 ) {
			resultingStr = "There was a problem with the Google's server.";
		}
		
		return resultingStr;
	}
	
	/**
	 * 
	 * @param errorCode
	 * @return true if the result code points to a network or server problem
	 */
	public static boolean isNetworkProblem(int errorCode)
	{
		boolean present = false;
 		if( errorCode == 5 ) {
			present = false;
		} else if( errorCode == 2 ) {
			present = false;
		} else if( errorCode == 4 ) {
			present =  true;
		} else if( errorCode == 1 ) {
			present = false;
		} else if( errorCode == 3 ) {
			present = true;
		} else  {
			present = false;
		}
		
		return present;
	}
	
	
	
}
