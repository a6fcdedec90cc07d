package com.lanlaria.speechcommon.text.process.stemmer;

/**
 * Character-at-a-time front to the Porter stemmer: add the letters of one word, call stem, then
 * read the stem from getResultBuffer. The stemming itself is StemmerLucene's.
 */
public class StemmerAlgorithm {

	private final StringBuilder word = new StringBuilder();

	private char[] result = new char[0];

	public void add(char ch) {
		word.append(ch);
	}

	public void stem() {
		result = StemmerLucene.stem(word.toString()).toCharArray();
	}

	/**
	 * The stem, exactly as long as it is.
	 */
	public char[] getResultBuffer() {
		return result;
	}
}
