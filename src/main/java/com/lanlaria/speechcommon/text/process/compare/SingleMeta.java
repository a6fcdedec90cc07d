/*
 * Compares two strings with Commons Codec Metaphone equality. The score method maps that equality
 * to 1 or 0.
 */
package com.lanlaria.speechcommon.text.process.compare;

import com.lanlaria.speechcommon.text.objects.Word;

import org.apache.commons.codec.language.Metaphone;
import org.apache.log4j.Logger;

public class SingleMeta implements TextComparer {

	private static final Logger logger = Logger.getLogger(SingleMeta.class.getName());
	
	@Override
	public boolean sameString(String s1, String s2) {
		
		// A new encoder per call keeps the comparer stateless.
		final Metaphone meta = new Metaphone();
		
		final boolean isSame = meta.isMetaphoneEqual(s1, s2);
		
		// Encodes both strings again just for the debug line.
		logger.debug("single: " + meta.encode(s1) + " and "+meta.encode(s2));
		
		return isSame;
	}

	@Override
	public boolean sameStringWord(final Word s1, final Word s2) {
		return sameString(s1.getWord(), s2.getWord());
	}

	@Override
	public String getEncodedString(final String stringToEncode) {
		// Returns null rather than an encoding, so callers must not rely on it.
		return null;
	}

	@Override
	public int howMuchSame(String s1, String s2) {

		final Metaphone meta = new Metaphone();
		
		// Reports 1 when the codes match and 0 otherwise.
		return sameString(s1, s2) ? 1 : 0;
		
	}

}
