/*
 * Implemented once per language to supply the trigger words for each dialog command, such as
 * timer, cancel, greeting, ingredient listing and step navigation, plus sample phrases for the
 * recognizer.
 */
package com.jalvenex.remy.commonobjects.dialog.lang;

import com.lanlaria.speechcommon.text.process.WordDictionary;

import java.util.List;

public interface FeatureWordVocabulary {
	/**
	 * returns a list of words to be definitely recognized in speech recognition.
	 */
	public List<String> protoTypicalWords();
	public WordDictionary getTimerWords();
	public WordDictionary getCancelWords();
	public WordDictionary getHelloWords();
	public WordDictionary getListIngredients();
	public WordDictionary getFinalStep();
	public WordDictionary getFirstStep();
	public WordDictionary getNextStep();
	public WordDictionary getPreviousStep();
	public WordDictionary getCurrentStep();
	public WordDictionary getGotoStep();

}
