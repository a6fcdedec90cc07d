/*
 * Compares words by Soundex from Commons Codec. Two words count as the same when at least a
 * threshold number of code positions agree. The string path uses the library's difference count.
 * The Word path encodes each Word once, caches the code on it, then counts agreeing positions with
 * differenceEncoded. Three shared instances preset the thresholds.
 */
package com.lanlaria.speechcommon.text.process.compare;

import com.lanlaria.speechcommon.text.objects.Word;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.language.Soundex;
import org.apache.log4j.Logger;

public class SoundexRunner implements TextComparer {

	private static final Logger logger = Logger.getLogger(SoundexRunner.class.getName());

	/**
	 * Standard Soundex codes have four characters, so the thresholds 2, 3 and 4 range from loose
	 * to requiring every position to agree.
	 */
	public final static SoundexRunner RUNNER_REALLY_LOW = new SoundexRunner(2);

	public final static SoundexRunner RUNNER_LOW = new SoundexRunner(3);

	public final static SoundexRunner RUNNER_HIGH = new SoundexRunner(4);

	private int similarThreshold;

	private Soundex comp;

	public SoundexRunner(int similarThreshold) {
		this.similarThreshold = similarThreshold;
		comp = new Soundex();
	}

	@Override
	public String getEncodedString(String stringToEncode) {
		return comp.soundex(stringToEncode);
	}

	@Override
	public boolean sameStringWord(final Word s1, final Word s2) {

		// Encodes only Words without a cached code, so repeated dictionary checks reuse earlier
		// work.
		setSoundEx(s1);
		setSoundEx(s2);

		int muchSame = differenceEncoded(s1.getSoundEx(), s2.getSoundEx());

		boolean isSame = checkSamenessThreshold(muchSame);

		return isSame;

	};

	@Override
	public boolean sameString(String s1, String s2) {

		int muchSame = howMuchSame(s1, s2);

		final boolean isSame = checkSamenessThreshold(muchSame);

		return isSame;

	}

	private boolean checkSamenessThreshold(int muchSame) {
		final boolean isSame;
		// Inclusive test; for example, RUNNER_LOW accepts a count of exactly 3.
		if (muchSame >= similarThreshold) {
			isSame = true;
		} else {
			isSame = false;
		}
		return isSame;
	}

	@Override
	public int howMuchSame(String s1, String s2) {
		int howManySame = 0;

		try {
			// Soundex difference yields 0 to 4 agreeing positions. An EncoderException leaves 0,
			// which falls below every preset threshold.
			howManySame = comp.difference(s1, s2);
		} catch (EncoderException e) {

		}

		return howManySame;
	}

	private int charactersSame(final String word1, final String word2) {

		int numSame = 0;

		for (int i = 0; i < word1.length(); i++) {

			if (word2.contains(word1.subSequence(i, i + 1))) {
				numSame++;
			}

		}

		return numSame;
	}

	private void setSoundEx(final Word word) {

		// A null code means this Word has not been encoded yet.
		if (word.getSoundEx() == null) {

			String soundEx = word.getWord();

			try {
				// If encoding throws, the raw word is cached in place of a code and is later
				// compared character by character.
				soundEx = comp.soundex(word.getWord());
			} catch (IllegalArgumentException e) {

			}

			word.setSoundEx(soundEx);
		}

	}

	// Counts the positions at which two already encoded strings hold the same character.
	static int differenceEncoded(final String es1, final String es2) {
		int diff = 0;
		if (es1 != null && es2 != null) {
			// Compares only up to the shorter length; for example, "R163" and "R150" agree at R
			// and 1, giving 2. Either code being null gives 0.
			final int lengthToMatch = Math.min(es1.length(), es2.length());
			for (int i = 0; i < lengthToMatch; i++) {
				if (es1.charAt(i) == es2.charAt(i)) {
					diff++;
				}
			}
		}
		return diff;
	}
}
