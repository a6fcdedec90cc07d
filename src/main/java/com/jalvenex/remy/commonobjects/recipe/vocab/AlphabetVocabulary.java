/*
 * Holds the five lowercase vowels as a shared WordDictionary, which Spanish pluralization uses to
 * check word endings.
 */
package com.jalvenex.remy.commonobjects.recipe.vocab;

import com.lanlaria.speechcommon.text.process.WordDictionary;

public class AlphabetVocabulary {

    public static final WordDictionary VOWELS = new WordDictionary("a","e","i","o","u");

}
