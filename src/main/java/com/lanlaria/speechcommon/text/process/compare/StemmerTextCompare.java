/*
 * Treats two strings as the same when their Stemmer stems are equal. It offers no graded score.
 */
package com.lanlaria.speechcommon.text.process.compare;

import com.lanlaria.speechcommon.text.objects.Word;
import com.lanlaria.speechcommon.text.process.stemmer.Stemmer;

/**
 * 
 * Stemming compare.
 * 
 * 
 */
public class StemmerTextCompare implements TextComparer {


	/**
	 * Shared stateless instance.
	 */
	public static final StemmerTextCompare INSTANCE = new StemmerTextCompare();

	

	
	@Override
	public String getEncodedString(String stringToEncode) {
		return stem(stringToEncode);
	}

	private String stem(String wordToStem) {
		return Stemmer.stem(wordToStem);
	}

	@Override
	public boolean sameStringWord(final Word s1, final Word s2) {
		// Relies on each Word's own stemmed value rather than stemming here.
		return s1.getStemmed().equals(s2.getStemmed());
	}

	@Override
	public boolean sameString(String s1, String s2) {
		return stem(s1).equals(stem(s2));
	}

	@Override
	public int howMuchSame(String s1, String s2) {
		// Fixed -1, since stemming gives only a yes or no.
		return -1;
	}
}
