/*
 * Compares two strings with Commons Codec DoubleMetaphone equality. The score method maps that
 * equality to 1 or 0.
 */
package com.lanlaria.speechcommon.text.process.compare;

import com.lanlaria.speechcommon.text.objects.Word;

import org.apache.commons.codec.language.DoubleMetaphone;
import org.apache.log4j.Logger;

public class DoubleMeta implements TextComparer {

	private static final Logger logger = Logger.getLogger(DoubleMeta.class.getName());
	
	@Override
	public boolean sameString(String s1, String s2) {
		
		// A fresh encoder per call keeps the comparer stateless.
		final DoubleMetaphone meta = new DoubleMetaphone();
		
		final boolean isSame = meta.isDoubleMetaphoneEqual(s1, s2);
		
		// Recomputes both codes just for logging.
		logger.debug("double: " + meta.encode(s1) + " and "+meta.encode(s2));
		
		return isSame;
	}

	@Override
	public String getEncodedString(final String stringToEncode) {
		// Returns the raw input, not a DoubleMetaphone code.
		return stringToEncode;
	}

	@Override
	public boolean sameStringWord(final Word s1, final Word s2) {
		return sameString(s1.getWord(), s2.getWord());
	}

	@Override
	public int howMuchSame(String s1, String s2) {
		
		// Gives 1 when the codes match and 0 otherwise.
		return sameString(s1, s2) ? 1 : 0;
		
	}

}
