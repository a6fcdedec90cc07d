/*
 * Chains several comparers. Two strings count as the same if any comparer says so, trying them in
 * the order given.
 */
package com.lanlaria.speechcommon.text.process.compare;

import com.lanlaria.speechcommon.text.objects.Word;

import org.apache.log4j.Logger;

public class MultiCompare implements TextComparer {

	/**
	 * Puts the strict Soundex check (threshold 4) first and the stemming check second.
	 */
	public static MultiCompare STEM_AND_SOUNDEX = new MultiCompare(SoundexRunner.RUNNER_HIGH,
			StemmerTextCompare.INSTANCE);

	private static final Logger logger = Logger.getLogger(MultiCompare.class.getName());

	/**
	 * Holds the varargs array as passed.
	 */
	private TextComparer[] comparers;

	public MultiCompare(final TextComparer... comparers2) {
		comparers = comparers2;
	}

	@Override
	public int howMuchSame(String s1, String s2) {
		
		int total = 0;

		for (TextComparer textCompare : comparers) {
			total = textCompare.howMuchSame(s1, s2);
		}
		
		return total;
		
	}

	@Override
	public boolean sameStringWord(final Word s1, final Word s2) {

		// Goes through plain strings, so values cached on the Word objects are not used here.
		return sameString(s1.getWord(), s2.getWord());
	}

	@Override
	public String getEncodedString(final String stringToEncode) {
		return stringToEncode;
	}

	@Override
	public boolean sameString(String s1, String s2) {
		boolean same = false;
		// Stops at the first comparer that reports a match; an empty array yields false.
		for (TextComparer textCompare : comparers) {
			same = textCompare.sameString(s1, s2);
			if (same) {
				break;
			}
		}

		return same;
	}

}
