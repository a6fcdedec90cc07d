/*
 * Comparer whose verdict ignores its inputs. sameString returns a fixed flag and the score is
 * always 0.
 */
package com.lanlaria.speechcommon.text.process.compare;

import com.lanlaria.speechcommon.text.objects.Word;

public class NoOpTextCompare implements TextComparer {

	
	/**
	 * Shared instance with the flag left false, so it never reports a match.
	 */
	public static final TextComparer NO_OP_COMPARE = new NoOpTextCompare();
	
	/**
	 * Fixed answer for every sameString call; false unless set by the constructor.
	 */
	private boolean alwaysReturn = false; 
	
	@Override
	public String getEncodedString(String stringToEncode) {
		return stringToEncode;
	}

	@Override
	public boolean sameStringWord(final Word s1, final Word s2) {
		return sameString(s1.getWord(), s2.getWord());
	}
	
	public NoOpTextCompare(final boolean alwaysReturn) {
		this.alwaysReturn = alwaysReturn;
	}
	
	public NoOpTextCompare() {
		
	}

	@Override
	public boolean sameString(String s1, String s2) {
		
		return alwaysReturn;
	}

	@Override
	public int howMuchSame(String s1, String s2) {
		
		return 0;
	}

}
