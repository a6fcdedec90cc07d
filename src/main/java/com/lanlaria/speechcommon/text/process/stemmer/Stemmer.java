/*
 * Stems a single word by delegating to StemmerLucene.
 */
package com.lanlaria.speechcommon.text.process.stemmer;

public class Stemmer {

	public static String stem(String word) {
		String stemmed = StemmerLucene.stem(word);
		return stemmed;
	}

}
