/*
 * Search query text whose processed form comes from TextPreprocessor.preprocessNoStopWord applied
 * to the raw text.
 */
package com.jalvenex.remy.commonobjects.recipe;

import com.lanlaria.speechcommon.text.objects.ThingWithText;
import com.lanlaria.speechcommon.text.process.TextPreprocessor;

public class SearchTerms extends ThingWithText {

	public SearchTerms(String text) {
		super(text);
	}

	@Override
	protected String initializeProcessedText() {
		return TextPreprocessor.preprocessNoStopWord(getText());
	}

}
