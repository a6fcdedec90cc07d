package com.lanlaria.speechcommon.text.process.stemmer;

import org.tartarus.snowball.ext.PorterStemmer;

/**
 * Porter stems through the Snowball Porter stemmer that ships with Lucene, e.g. "minutes" gives
 * "minut".
 */
public class StemmerLucene {

	/**
	 * A new stemmer each call, as the stemmer keeps the word it works on.
	 */
	public static String stem(String word) {
		PorterStemmer stemmer = new PorterStemmer();
		stemmer.setCurrent(word);
		stemmer.stem();
		return stemmer.getCurrent();
	}

}
