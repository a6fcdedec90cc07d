/*
 * Holds one shared word dictionary made of the five English vowel letters.
 */
package com.jalvenex.remy.commonobjects.dialog.lang;

import com.lanlaria.speechcommon.text.process.WordDictionary;

public class AlphabetVocabulary {
	public static final WordDictionary VOWELS=new WordDictionary("a","e","i","o","u");
	
	

}
