/*
 * Compares two strings by their Caverphone codes from Commons Codec, giving an all-or-nothing
 * answer. The score method maps that answer to 1 or 0.
 */
package com.lanlaria.speechcommon.text.process.compare;

import com.lanlaria.speechcommon.text.objects.Word;

import org.apache.commons.codec.language.Caverphone;
import org.apache.log4j.Logger;

public class Carver implements TextComparer {

	private static final Logger logger = Logger.getLogger(Carver.class.getName());

	@Override
	public boolean sameString(String s1, String s2) {

		// A new encoder is created on every call, so no state is kept between comparisons.
		final Caverphone phone = new Caverphone();

		final boolean isSame = phone.isCaverphoneEqual(s1, s2);

		// Encodes both strings a second time just for the debug message.
		logger.debug("double: " + phone.encode(s1) + " and " + phone.encode(s2));

		return isSame;
	}

	@Override
	public String getEncodedString(final String stringToEncode) {
		// Returns the input unencoded rather than its Caverphone code.
		return stringToEncode;
	}

	@Override
	public boolean sameStringWord(final Word s1, final Word s2) {
		return sameString(s1.getWord(), s2.getWord());
	}

	@Override
	public int howMuchSame(String s1, String s2) {
		
		return sameString(s1, s2) ? 1 : 0;
		
	}

}
