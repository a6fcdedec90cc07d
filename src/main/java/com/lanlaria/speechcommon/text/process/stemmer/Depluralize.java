/*
 * Strips a simple English plural ending from a word.
 */
package com.lanlaria.speechcommon.text.process.stemmer;

public class Depluralize {
	public static String depluralize(String inputString) {
		
		String cpyResult;
		// Suffixes are checked longest first. So "berries" becomes "berr", "boxes" becomes "box",
		// "glasses" becomes "glass", and "cats" becomes "cat". A word with no trailing s is
		// returned unchanged.
		if(inputString.endsWith("ies")) {
			cpyResult = inputString.substring(0, inputString.length() - 3);
		} else if (inputString.endsWith("es")) {
			cpyResult = inputString.substring(0, inputString.length() - 2);
		} else if (inputString.endsWith("s")) {
			cpyResult = inputString.substring(0, inputString.length() - 1);
		} else {
			cpyResult = inputString;
		}
		return cpyResult;
	}

}
