/*
 * Compares words by Commons Codec Refined Soundex. howMuchSame counts the positions where the two
 * encodings agree. sameString accepts only when that count equals the shorter raw input's length.
 */
package com.lanlaria.speechcommon.text.process.compare;

import com.lanlaria.speechcommon.text.objects.Word;

import org.apache.commons.codec.EncoderException;
import org.apache.commons.codec.language.RefinedSoundex;
import org.apache.log4j.Logger;

public class RefineSoundex implements TextComparer {

	
	private static final Logger logger = Logger.getLogger(RefineSoundex.class.getName());
	

	private RefinedSoundex comp;
	
	public RefineSoundex(){
		comp = new RefinedSoundex();
	}
	
	@Override
	public String getEncodedString(String stringToEncode) {
		return comp.soundex(stringToEncode);
	}

	@Override
	public boolean sameStringWord(Word s1, Word s2) {
		return sameString(s1.getWord(), s2.getWord());
	}

	@Override
	public boolean sameString(String s1, String s2) {
		// Counts positions in the encoded forms that agree.
		int muchSame = howMuchSame(s1, s2);
		
		// Measured on the raw inputs, not on the codes; for example, "cat" and "cats" match only
		// if the count is exactly 3.
		final int smallestLength = Math.min(s1.length(), s2.length());


		final boolean isSame;
		if (muchSame == smallestLength) {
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
			// An EncoderException is swallowed, leaving 0.
			howManySame = comp.difference(s1, s2);
		} catch (EncoderException e) {

		}

		

		return howManySame;
		
	}

}
