package com.lanlaria.speechcommon.text.process;

import org.apache.lucene.analysis.en.EnglishAnalyzer;

/**
 * Cleans text into single-space separated words: lower-cases it, turns punctuation into word
 * breaks and drops English stop words (Lucene's list: a, the, of, to, and ...). Words the dialog
 * listens for (next, previous, how, much, step ...) are not stop words.
 */
public class StopWordRemoval {

	private static final String DELIMITER = " ";

	/**
	 * Lower-cases, removes punctuation and removes stop words.
	 */
	public static String processString(String input) {
		return processString(input, true, true, true);
	}

	/**
	 * @param removeStopWords drop the stop words
	 * @param lowerCase lower-case the text first
	 * @param removePunctuation turn every character that is neither a letter, a digit nor an
	 *            apostrophe inside a word into a word break
	 */
	public static String processString(String input, boolean removeStopWords, boolean lowerCase,
			boolean removePunctuation) {
		if (input == null) {
			return "";
		}
		String text = lowerCase ? input.toLowerCase() : input;
		if (removePunctuation) {
			text = text.replaceAll("[^\\p{L}\\p{N}']+", DELIMITER).replaceAll("(^|\\s)'+|'+(\\s|$)", DELIMITER);
		}

		StringBuilder result = new StringBuilder();
		for (String word : text.trim().split("\\s+")) {
			if (word.length() == 0 || (removeStopWords && EnglishAnalyzer.ENGLISH_STOP_WORDS_SET.contains(word))) {
				continue;
			}
			if (result.length() > 0) {
				result.append(DELIMITER);
			}
			result.append(word);
		}
		return result.toString();
	}
}
