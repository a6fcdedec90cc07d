/*
 * Supplies the page title as a single token. getTokens ignores the html markers passed to the base
 * class and tokenizes the whole page with "title" delimiters. It keeps only the first token,
 * removes each filter from it and trims it; with no title token, the empty list comes back
 * unchanged.
 */
package com.jalvenex.remy.reciperepository.recipeinputter.webimport;

import java.util.ArrayList;
import java.util.List;

public class TitleRecipeSection extends RecipeSection {
	public TitleRecipeSection(String... filters) {
		super("html", "/html>", "title", "title");
		this.filters = filters;
	}

	private String[] filters;

	public String cleanTitle(String titleSection) {
		for (String filter : filters) {
			// replaceAll treats each filter as a regular expression, so characters such as "." or
			// "|" act as patterns rather than literal text.
			titleSection = titleSection.replaceAll(filter, "");
		}
		titleSection = titleSection.trim();
		return titleSection;
	}

	@Override
	public List<String> getTokens(String contents) {
		List<String> tokens = WebImportUtil.getTokens(contents, tokStart, tokEnd, "");
		if (tokens.size() > 0) {
			String title = tokens.get(0);
			tokens = new ArrayList<String>();
			title = cleanTitle(title);
			tokens.add(title);
		}
		return tokens;
	}
}
