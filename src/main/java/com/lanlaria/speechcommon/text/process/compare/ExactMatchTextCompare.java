/*
 * Compares two strings for equality, ignoring case.
 */
package com.lanlaria.speechcommon.text.process.compare;

import com.lanlaria.speechcommon.text.objects.Word;

/**
 * 
 * Exact match compare, ignoring case.
 * 
 * 
 */
public class ExactMatchTextCompare implements TextComparer {


	public static final ExactMatchTextCompare INSTANCE = new ExactMatchTextCompare();

	

	
	@Override
	public String getEncodedString(String stringToEncode) {
		return stringToEncode;
	}


	@Override
	public boolean sameStringWord(final Word s1, final Word s2) {
		return sameString(s1.getWord(), s2.getWord());
	}

	@Override
	public boolean sameString(String s1, String s2) {
		// A null s1 throws NullPointerException; a null s2 just gives false.
		return s1.equalsIgnoreCase(s2);
	}

	@Override
	public int howMuchSame(String s1, String s2) {
		// Fixed -1, since exact matching has no degrees.
		return -1;
	}
}
