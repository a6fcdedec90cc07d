package com.lanlaria.speechcommon.text.process.compare;

import com.lanlaria.speechcommon.text.objects.Word;

/**
 * Simple class to encapsulate comparing two strings and all steps need to
 * compare them if multistep processing is needed, e.g. stemming.
 * 
 * 
 */
public interface TextComparer {

	
	/**
	 * The Word form lets implementations use values cached on Word.
	 */
	boolean sameStringWord(final Word s1, final Word s2);

	boolean sameString(String s1, String s2);

	String getEncodedString(String stringToEncode);
	
	/**
	 * Implementations return a graded score, 0 or 1, or -1 when no score is offered.
	 */
	int howMuchSame(String s1, String s2);

}
