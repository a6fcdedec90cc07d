/*
 * Supplies the English trigger words for each dialog command as shared static dictionaries, along
 * with a list of sample phrases. Each getter returns the matching static field, so every instance
 * hands out the same dictionary objects and creating several instances costs nothing extra.
 */
package com.jalvenex.remy.commonobjects.dialog.lang;

import com.lanlaria.speechcommon.text.process.WordDictionary;

import java.util.Arrays;
import java.util.List;

public class FeatureWordVocabularyEnglish implements FeatureWordVocabulary {
	public static final WordDictionary TIMER_WORDS=new WordDictionary("timer");
	public static final WordDictionary CANCEL_WORDS=new WordDictionary("cancel","thanks","thank");
	public static final WordDictionary HELLO_WORDS=new WordDictionary("hello","henry","hi","high");
	public static final WordDictionary LIST_INGREDIENTS=new WordDictionary("ingredient","ingredients");
	public static final WordDictionary FINAL_STEP=new WordDictionary("final","last");
	public static final WordDictionary FIRST_STEP=new WordDictionary("first","reset");
	/**
	 * Besides next and after, this list holds twelve other words, and any of them counts as a
	 * next-step word; removing one narrows what is accepted.
	 */
	public static final WordDictionary NEXT_STEP=new WordDictionary("next","after", "net","max","sex","mac","actor","death","nick","dex","pastor","napster","nextel","netstat");
	public static final WordDictionary PREVIOUS_STEP=new WordDictionary("previous","before", "back","b","poor","devore","cvs");
	public static final WordDictionary CURRENT_STEP=new WordDictionary("current","repeat","torrent","college","reach","wiki","parrot","reading","paris");
	public static final WordDictionary GOTO_STEP=new WordDictionary("goto","step","go");
	
	@Override
	public List<String> protoTypicalWords() {
		// Builds a new fixed-size list on each call. Its entries are separate from the
		// dictionaries above and mix single words with phrases, one of which includes a step
		// number.
		return Arrays.asList("cancel","hello","ingredients","first","after next","before previous","repeat current","goto step 3");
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
