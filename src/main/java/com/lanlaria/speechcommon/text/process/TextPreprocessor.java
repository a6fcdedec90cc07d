package com.lanlaria.speechcommon.text.process;

/**
 * Simple class that cleans text before processing, so that algorithms can be
 * separated out from cleaning.
 * 
 * 
 */
public class TextPreprocessor {

	private static final String DELIMITER = " ";

	/**
	 * Null gives an empty string. Otherwise the text is lowercased, stop words are removed, and
	 * the words are rejoined with single spaces.
	 */
	public static String preprocess(String inputString) {
		if (inputString == null) {
			return "";
		}

		String inputLower = inputString.toLowerCase();
		String[] splits = StopWordRemoval.processString(inputLower).split(DELIMITER);

		String finalString = "";
		for (String string : splits) {

			finalString += string + " ";

		}

		// The trim drops the trailing space added after the last word.
		return finalString.trim();
	}

	public static String preprocessNoStopWord(String inputString) {
		return StopWordRemoval.processString(inputString, false, true, true);
	}

}
