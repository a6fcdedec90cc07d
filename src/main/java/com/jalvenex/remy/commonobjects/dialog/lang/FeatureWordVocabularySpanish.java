/*
 * Supplies the Spanish trigger words for each dialog command in the same shape as the English set.
 * A few English words such as cancel, next and go are also accepted. Each getter returns its
 * shared static dictionary.
 */
package com.jalvenex.remy.commonobjects.dialog.lang;

import com.lanlaria.speechcommon.text.process.WordDictionary;

import java.util.Arrays;
import java.util.List;

public class FeatureWordVocabularySpanish implements FeatureWordVocabulary {
	/**
	 * The timer entry is the same English word used in the English set.
	 */
	public static final WordDictionary TIMER_WORDS=new WordDictionary("timer");
	public static final WordDictionary CANCEL_WORDS=new WordDictionary("cancelar","cancel","gracias");
	public static final WordDictionary HELLO_WORDS=new WordDictionary("hola","bueno","hola");
	public static final WordDictionary LIST_INGREDIENTS=new WordDictionary("ingrediente","ingredientes");
	/**
	 * Accented and unaccented spellings are both listed, as for próximo below, so either written
	 * form is in the dictionary.
	 */
	public static final WordDictionary FINAL_STEP=new WordDictionary("último","ultimo");
	public static final WordDictionary FIRST_STEP=new WordDictionary("primer");
	public static final WordDictionary NEXT_STEP=new WordDictionary("siguiente","próximo","proximo","next");
	public static final WordDictionary PREVIOUS_STEP=new WordDictionary("anterior");
	public static final WordDictionary CURRENT_STEP=new WordDictionary("este");
	public static final WordDictionary GOTO_STEP=new WordDictionary("Vamos","go");
	
	@Override
	public List<String> protoTypicalWords() {
		// Builds a new fixed-size list on each call; as in the English example, the last phrase
		// carries a step number.
		return Arrays.asList("gracias","hola","ingredientes","primer","siguiente","anterior","este","Vamos a paso 3");
	}

	@Override
	public WordDictionary getTimerWords() {
		return TIMER_WORDS;
	}
	@Override
	public WordDictionary getCancelWords() {
		return CANCEL_WORDS;
	}
	@Override
	public WordDictionary getHelloWords() {
		return HELLO_WORDS;
	}
	@Override
	public WordDictionary getListIngredients() {
		return LIST_INGREDIENTS;
	}
	@Override
	public WordDictionary getFinalStep() {
		return FINAL_STEP;
	}
	@Override
	public WordDictionary getFirstStep() {
		return FIRST_STEP;
	}
	@Override
	public WordDictionary getNextStep() {
		return NEXT_STEP;
	}
	@Override
	public WordDictionary getPreviousStep() {
		return PREVIOUS_STEP;
	}
	@Override
	public WordDictionary getCurrentStep() {
		return CURRENT_STEP;
	}
	@Override
	public WordDictionary getGotoStep() {
		return GOTO_STEP;
	}

}
