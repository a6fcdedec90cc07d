/*
 * Treats two strings as the same when their depluralized forms from Depluralize are equal. It
 * offers no graded score.
 */
package com.lanlaria.speechcommon.text.process.compare;

import com.lanlaria.speechcommon.text.objects.Word;
import com.lanlaria.speechcommon.text.process.stemmer.Depluralize;

/**
 * 
 * Depluralizing compare.
 * 
 * 
 */
public class DepluralizeTextCompare implements TextComparer {


	/**
	 * Shared instance; the class holds no state, so one object serves every caller.
	 */
	public static final DepluralizeTextCompare INSTANCE = new DepluralizeTextCompare();

	

	
	@Override
	public String getEncodedString(String stringToEncode) {
		return depluralized(stringToEncode);
	}

	private String depluralized(String wordToStem) {
		return Depluralize.depluralize(wordToStem);
	}

	@Override
	public boolean sameStringWord(final Word s1, final Word s2) {
		// Uses the depluralized value each Word supplies instead of calling Depluralize here.
		return s1.getDepluralized().equals(s2.getDepluralized());
	}

	@Override
	public boolean sameString(String s1, String s2) {
		return depluralized(s1).equals(depluralized(s2));
	}

	@Override
	public int howMuchSame(String s1, String s2) {
		// Fixed -1, since this comparer only gives a yes or no.
		return -1;
	}
}
