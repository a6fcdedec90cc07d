package com.lanlaria.speechcommon.text.process.stemmer;

import org.tartarus.snowball.ext.PorterStemmer;

/**
 * Porter stems through the Snowball Porter stemmer that ships with Lucene, e.g. "minutes" gives
 * "minut".
 */
public class StemmerLucene {

	/**
	 * One stemmer per thread, as the stemmer keeps the word it works on.
	 */
	private static final ThreadLocal<PorterStemmer> STEMMER = new ThreadLocal<PorterStemmer>() {
		@Override
		protected PorterStemmer initialValue() {
			return new PorterStemmer();
		}
	};

	public static String stem(String word) {
		PorterStemmer stemmer = STEMMER.get();
		stemmer.setCurrent(word);
		stemmer.stem();
		return stemmer.getCurrent();
	}

}
