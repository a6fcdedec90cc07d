/*
 * Stems one word by feeding its characters one at a time into a StemmerAlgorithm, running the stem
 * step, and returning the result buffer as a string.
 */
package com.lanlaria.speechcommon.text.process.stemmer;

public class PorterStemmerRunner {
    
    private static StemmerAlgorithm stemmer = null;
    
    private static void reset() {
        stemmer = new StemmerAlgorithm();
    }
    
    public static String stem(String word) {
        // A fresh algorithm object is made for each call, so no characters from an earlier word
        // are carried into this one.
        reset();
        for (int j = 0; j < word.length(); j++) {
            final char currentChar = word.charAt(j);
            stemmer.add(currentChar);
        }
        stemmer.stem();
        
        final String result = new String(stemmer.getResultBuffer());
        return result;
    }

}
