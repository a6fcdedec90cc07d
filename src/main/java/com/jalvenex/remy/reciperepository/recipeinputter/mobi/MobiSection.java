/*
 * Holds a list of tokens after WebImportUtil.cleanRawTokens has run on it. The field keeps the
 * caller's list reference, not a copy, so getTokens returns that same list object.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.mobi;

import com.jalvenex.remy.reciperepository.recipeinputter.webimport.WebImportUtil;

import java.util.List;

public class MobiSection {

	private List<String> tokens;

	public MobiSection(final List<String> uncleanTokens) {
		WebImportUtil.cleanRawTokens(uncleanTokens);
		this.tokens = uncleanTokens;
	}

	public List<String> getTokens() {
		return tokens;
	}

}
